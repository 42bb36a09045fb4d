/*
 * Declares a single reload callback with no arguments and no result.
 */
package com.cn.melritia.fragment;

public interface ReloadListener {
  void reload();
}
