package com.payeco.android.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Plain stand-in for the Payeco payment plugin: no payment is made here, it answers the
 * merchant's broadcast with "cancelled by the user" (respCode W101) and closes.
 */
public class PayecoPluginLoadingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent(getIntent().getStringExtra("Broadcast"));
        result.setPackage(getPackageName());
        result.putExtra("upPay.Rsp", "{\"respCode\":\"W101\"}");
        sendBroadcast(result);
        finish();
    }
}
