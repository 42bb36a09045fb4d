/*
 * Hosts password recovery as a sequence of fragments in one frame layout. The first step is added
 * only on a fresh start. Later steps arrive through the listener callbacks this activity
 * implements, and each callback replaces the current fragment with the next step: phone or email
 * verification, new password entry, then a login result screen. Every replacement goes on the back
 * stack, so back returns to the previous step.
 */
package com.cn.melritia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.cn.common.log.Logger;
import com.cn.melritia.custom.YFragmentActivity;
import com.cn.melritia.fragment.ResultLoginFragment;
import com.cn.melritia.fragment.RetrievePasswordFragment1;
import com.cn.melritia.fragment.RetrievePasswordFragment2email;
import com.cn.melritia.fragment.RetrievePasswordFragment2phone;
import com.cn.melritia.fragment.RetrievePasswordFragment3NewPW;
import com.cn.melritia.listener.StringListener;
import com.cn.melritia.listener.VarargListener;
import com.jj.mitao2.R;

/**
 *
 * 找回密码主界面
 *
 */
public class RetrievePasswordActivity extends YFragmentActivity implements VarargListener, StringListener {
	// android specific
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_retrieve_pw);
		this.initApp();
		this.bindBackButton();

		this.setTitle(this.getResources().getString(R.string.title_activity_retrievePW));
		
		// first start 
		if ( savedInstanceState == null ) {
			RetrievePasswordFragment1 fragment = new RetrievePasswordFragment1();

			this.getSupportFragmentManager()
				.beginTransaction()
				.add(R.id.frameLayout, fragment)
				.commit();
		}
	}

	/**
	 * Each step change uses commitAllowingStateLoss, so a callback that arrives after the state
	 * was saved still switches steps, but that change is lost if the activity is later restored.
	 */
	private void showPhoneFragment ( String userName ) {
		RetrievePasswordFragment2phone fragment = RetrievePasswordFragment2phone.newInstance(userName);
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.frameLayout, fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
	}

	private void showEmailFragment( String email, String api ) {
		RetrievePasswordFragment2email fragment = RetrievePasswordFragment2email.newInstance(email, api);
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.frameLayout, fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
	}

	private void showNewPasswordFragment ( String account, boolean accFlag,String code ) {
		RetrievePasswordFragment3NewPW fragment = RetrievePasswordFragment3NewPW.newInstance(account,accFlag, code);
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.frameLayout, fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onMessage(String phone) {
		this.showPhoneFragment(phone);
	}

	@Override
	public void onMessageWithTag(String email, String api) {
		this.showEmailFragment(email, api);
  	}

	@Override
	public void onMessageWithFlag(String success,boolean accFlag, String username) {
		// Arguments are passed by position: success becomes the account and username becomes the
		// code of the new-password step.
		this.showNewPasswordFragment(success, accFlag,username);
	}

	@Override
	public void onResult( Object... results) {
		// reset password success, show logined fragment/
		// with username and new password;
		String userName = (String) results[0];
		String password = (String) results[1];
		Logger.log("relogin : usernamne : " ,userName);
		// A missing or empty user name or password restarts at the first step, again on the back
		// stack; otherwise the login result fragment receives the new credentials.
		if( userName == null || "".equals(userName) || password == null || "".equals(password) ){
			// back to first retrieve password fragment
			RetrievePasswordFragment1 fragment = new RetrievePasswordFragment1();
			FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.frameLayout, fragment);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack(null);
			transaction.commitAllowingStateLoss();

		}else{
			ResultLoginFragment fragment = ResultLoginFragment.newInstance(userName,password,"",true,false);
			FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
			transaction.replace(R.id.frameLayout, fragment);
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack(null);
			transaction.commitAllowingStateLoss();
		}
 	}

	@Override
	public void onRetry() {
		// The result code is RESULT_CANCELED even here; only the isLogin extra marks this exit.
		Intent intent =  new Intent ();
		intent.putExtra("isLogin", true);
		this.setResult(Activity.RESULT_CANCELED, intent); // RESULT_OK(-1)   RESULT_CANCELED(0)
		this.unregisterApp();
    }
}
