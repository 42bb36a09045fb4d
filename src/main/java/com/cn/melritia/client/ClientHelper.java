/*
 * Keeps the given listener and the application context taken from the given context, so no
 * Activity is kept reachable through this helper.
 */
package com.cn.melritia.client;

import android.content.Context;

public class ClientHelper {

    private Context appContext;
    private ClientListener callback;
    private int attempts = 0;




    public ClientHelper(Context context, ClientListener listener) {
        appContext = context.getApplicationContext();
        callback = listener;
    }




}
