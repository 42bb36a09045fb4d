/*
 * Single-method callback with no arguments that asks for a refresh.
 */
package com.cn.melritia.listener;

public interface RefreshListener {
    void onRefresh();
}
