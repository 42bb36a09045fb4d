package com.cn.garvelio.sso;

import android.app.Activity;
import android.os.Bundle;

/**
 * Plain stand-in for the single sign-on screen, whose SDK is not available here: it answers
 * "cancelled" (RESULT_CANCELED) to the screen that opened it and closes.
 */
public class SsoLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
