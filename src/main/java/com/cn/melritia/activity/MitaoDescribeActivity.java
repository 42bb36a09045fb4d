/*
 * Shows a static description screen, running the shared initApp and back-button binding and then
 * setting its title.
 */
package com.cn.melritia.activity;

import android.os.Bundle;

import com.cn.melritia.custom.YActivity;
import com.jj.mitao2.R;

public class MitaoDescribeActivity extends YActivity {
	
	@Override
	protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mitao_describe);
        initApp();
        bindBackButton();

        setTitle(getString(R.string.mitao_describe_title));
		
	}

}
