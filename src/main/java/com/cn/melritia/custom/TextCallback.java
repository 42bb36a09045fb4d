/*
 * The same shape as ResponseCallback: the raw response text on success, or a bare failure.
 */
package com.cn.melritia.custom;

public interface TextCallback {
   void onFailure();

   void onSuccess(String response);
}
