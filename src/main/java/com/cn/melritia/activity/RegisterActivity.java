/*
 * Hosts the registration flow as fragments swapped into R.id.frameLayout. On first creation it
 * starts with the phone form, or goes straight to the email form when the launching intent has any
 * extras. Fragments call back through the two listener interfaces: onComplete switches to the
 * email form, onResult shows the login result page, and onRetry leaves registration either back to
 * the caller or into the live room of the last stored anchor.
 */
package com.cn.melritia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.custom.YFragmentActivity;
import com.cn.melritia.database.AnchorInfoDao;
import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.fragment.RegisterFragmentEmail;
import com.cn.melritia.fragment.RegisterFragmentPhone;
import com.cn.melritia.fragment.ResultLoginFragment;
import com.cn.melritia.listener.VarargListener;
import com.cn.melritia.listener.VoidListener;
import com.cn.bravatix.util.StringUtils;
import com.jj.mitao2.R;

public class RegisterActivity extends YFragmentActivity implements VoidListener , VarargListener {
	
	private boolean hasExtras = false;

	/** 显示登录结果页 */
	@Override
	public void onResult(Object... obj) {
		// obj must hold at least four elements in this order: phone number, password, a Boolean
		// registration flag and the validation value; any other shape throws.
		String phoneNumber = obj[0].toString();
		String pwd = obj[1].toString();
		boolean isReg = (Boolean)obj[2];
		String validate = obj[3].toString();
		ResultLoginFragment fragment = ResultLoginFragment.newInstance(phoneNumber, pwd, validate, isReg, true);
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.frameLayout, fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// The back-stack entry lets back return to the form; commitAllowingStateLoss lets the
		// commit go through even after the activity state has been saved.
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
	}

	/**切换到邮箱注册*/
	@Override
	public void onComplete() {
		RegisterFragmentEmail fragment = RegisterFragmentEmail.newInstance();
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		transaction.replace(R.id.frameLayout, fragment);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack(null);
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onRetry() {
		// Without a stored anchor that has a user id, the caller receives RESULT_CANCELED with
		// isLogin true; otherwise open login and live screens are closed by class name and a new
		// LiveActivity opens for that anchor.
		Anchorinfo lastAnchorInfo = new AnchorInfoDao(this).getAnchorInfo();
		if (lastAnchorInfo==null || StringUtils.isEmpty(lastAnchorInfo.getUserId())){
			Intent intent = new Intent();
			intent.putExtra("isLogin", true);
			setResult(RESULT_CANCELED, intent);
			unregisterApp();
		}else {
			unregisterApp();
			MelritiaApplication.getInstance().finishActivityByName("com.cn.melritia.activity.LoginActivity");
			MelritiaApplication.getInstance().finishActivityByName("com.cn.melritia.activity.LiveActivity");
	    	Intent intent = new Intent(this,LiveActivity.class);
        	intent.putExtra("roomId", lastAnchorInfo.getRoomId());
        	intent.putExtra("targetId", lastAnchorInfo.getUserId());
        	intent.putExtra("isAttention", lastAnchorInfo.getAttention());
			intent.putExtra("attentionCount", lastAnchorInfo.getAttentionCount());
        	intent.putExtra("avatar", lastAnchorInfo.getIcon());
        	intent.putExtra("nikename", lastAnchorInfo.getNickName());
        	intent.putExtra("targetUserlevel", lastAnchorInfo.getUserLevel());
			intent.putExtra("targetAnchorlevel", lastAnchorInfo.getAnchorLevel());
        	startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_register);
		initApp();
		bindBackButton();
		setTitle(getString(R.string.title_activity_register));
		hasExtras = getIntent().getExtras() != null;
		// On recreation the fragment manager restores the current fragment, so one is added only
		// on first creation; the phone form is added without a back-stack entry.
		if (savedInstanceState == null) {
			if (hasExtras) {
				onComplete();
			} else {
				RegisterFragmentPhone fragment = new RegisterFragmentPhone();
				getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, fragment).commit();
			}
		}
	}
}
