/*
 * Receives a request's outcome: the raw response text on success, or a bare failure.
 */
package com.cn.melritia.custom;

public interface ResponseCallback {
   void onFailure();

   void onSuccess(String response);
}
