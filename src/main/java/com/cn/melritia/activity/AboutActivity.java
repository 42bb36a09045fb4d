package com.cn.melritia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.melritia.custom.YActivity;
import com.cn.melritia.util.AppUtil;
import com.cn.melritia.util.UserInfoPrefs;
import com.jj.mitao2.R;

import java.util.Arrays;
import java.util.HashSet;

public class AboutActivity extends YActivity {
	private AboutHandler clickHandler;
	/**
	 * Tap counters, all starting at 0; within this class only onClick changes them.
	 */
	int copyrightClickCount;
	int iconClickCount;
	int versionClickCount;

	public AboutActivity() {
		this.iconClickCount = 0;
		this.copyrightClickCount = 0;
		this.versionClickCount = 0;
	}

	/**
	 * Opens WebviewActivity with the given address under the "url" extra.
	 */
	final void openWebview(String url) {
		Intent webViewIntent = new Intent();
		webViewIntent.setClass(this, WebviewActivity.class);
		webViewIntent.putExtra("url", url);
		this.startActivity(webViewIntent);
	}

	@Override
	protected void bindBackButton() {
		super.bindBackButton();
		TextView versionView = (TextView) this
				.findViewById(R.id.about_content_versioin);
		// Fills the placeholder of the version resource string with the installed version name.
		versionView.setText(String.format(
				getString(R.string.about_content_versioin),
				AppUtil.getVersionName(this)));
		versionView.setOnClickListener(this);
		TextView nineShowView = (TextView) this.findViewById(R.id.about_9show);
		String packageName = AppUtil
				.getPackageName(this);
		// The entry is hidden when the running package name appears in derivedPackageNameArray and
		// shown otherwise; the HashSet makes the lookup a single membership check.
		HashSet<String> derivedSet = new HashSet<String>(
				Arrays.asList(getResources().getStringArray(
						R.array.derivedPackageNameArray)));
		if (derivedSet.contains(packageName)) {
			nineShowView.setVisibility(View.GONE);
		} else {
			nineShowView.setVisibility(View.VISIBLE);
		}
		nineShowView.setOnClickListener(new AboutUrlClickListener(this));
		TextView agreementView = (TextView) this
				.findViewById(R.id.about_agreement);
		agreementView.setOnClickListener(new AgreementClickListener(this));
		ImageView iconView = (ImageView) this.findViewById(R.id.about_icon);
		TextView testView1 = (TextView) this.findViewById(R.id.about_test_tv1);
		TextView testView2 = (TextView) this.findViewById(R.id.about_test_tv2);
		TextView testView3 = (TextView) this.findViewById(R.id.about_test_tv3);
		TextView testView4 = (TextView) this.findViewById(R.id.about_test_tv4);
		// These views all route to onClick below, which tells them apart by view id.
		iconView.setOnClickListener(this);
		testView1.setOnClickListener(this);
		testView2.setOnClickListener(this);
		testView3.setOnClickListener(this);
		testView4.setOnClickListener(this);
		TextView copyrightView = (TextView) this
				.findViewById(R.id.about_copyright);
		copyrightView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.about_content_versioin:
			// The count is read before it is incremented, so the ninth tap (count 8) shows the
			// hint and the tenth (count 9) opens registration; later taps see 10 or more and open
			// nothing.
			if (this.versionClickCount == 8) {
				this.showToast("再点击一次进入VIP注册模式");
			}
			if (this.versionClickCount == 9) {
				Intent registerIntent = new Intent(this, RegisterActivity.class);
				registerIntent.addFlags(0x4400000);
				registerIntent.putExtra("isTestMode", true);
				this.startActivityForResult(registerIntent, 0);
			}
			++this.versionClickCount;
			// Cancelling and then re-posting message 2 means AboutHandler only receives it after
			// 3000 ms pass with no version tap.
			this.clickHandler.removeMessages(2);
			this.clickHandler.sendEmptyMessageDelayed(2, 3000L);
			break;
		case R.id.about_copyright:
			if (this.copyrightClickCount == 8) {
				this.showToast("再点击一次进入VIP充值模式");
			}
			if (this.copyrightClickCount == 9) {
				// The cached gold balance is passed along to the recharge screen under "gold".
				long gold = UserInfoPrefs.getInstance(this).getLong(
						"newGold");
				Intent rechargeIntent = new Intent(this, RechargeActivity.class);
				rechargeIntent.putExtra("gold", gold);
				rechargeIntent.putExtra("isTestMode", true);
				this.startActivityForResult(rechargeIntent, 0);
			}
			++this.copyrightClickCount;
			this.clickHandler.removeMessages(1);
			this.clickHandler.sendEmptyMessageDelayed(1, 3000L);
			break;
		case R.id.about_icon:{
            // This check comes first, so reaching 9 and opening the room happen on separate taps;
            // the branch breaks before message 0 is re-posted.
            if (this.iconClickCount == 9) {
                Intent liveIntent = new Intent(this, LiveActivity.class);
                liveIntent.putExtra("roomId", "103742");
                liveIntent.putExtra("targetId", "104573");
                liveIntent.putExtra("isAttention", 0);
                liveIntent.putExtra("attentionCount", 0);
                liveIntent.putExtra("avatar", "http://cdn.example/images/icon/145371871649324.JPEG");
                liveIntent.putExtra("nikename", "\u6d4b\u8bd5\u4e3b\u64ad");
                liveIntent.putExtra("targetUserlevel", "");
                liveIntent.putExtra("targetAnchorlevel", "");
                this.startActivity(liveIntent);
                break;
            }
            // The checks run from high to low, so each icon tap advances the count by one step.
            // After the four labels leave it at 4, taps one to five move it 4→5→6→7→8→9, and the
            // fifth tap also shows a toast. The sixth tap opens the room. Below 4, an icon tap
            // changes nothing but the timer.
            if (this.iconClickCount == 8) {
                this.showToast("\u871c\u6843\u554a\uff0c\u8d50\u6211\u529b\u91cf\u5427\uff01");
                this.iconClickCount = 9;
            }
            if (this.iconClickCount == 7) {
                this.iconClickCount = 8;
            }
            if (this.iconClickCount == 6) {
                this.iconClickCount = 7;
            }
            if (this.iconClickCount == 5) {
                this.iconClickCount = 6;
            }
            if (this.iconClickCount == 4) {
                this.iconClickCount = 5;
            }
            this.clickHandler.removeMessages(0);
            this.clickHandler.sendEmptyMessageDelayed(0, 3000L);
            break;
        }
		case R.id.about_test_tv1:
			// Always restarts the sequence at 1, whatever the count was before.
			this.iconClickCount = 1;
			this.clickHandler.removeMessages(0);
			this.clickHandler.sendEmptyMessageDelayed(0, 3000L);
			break;
		case R.id.about_test_tv2:
			// Each label advances the count only from the exact previous step, so tapping out of
			// order leaves the count unchanged.
			if (this.iconClickCount == 1) {
				this.iconClickCount = 2;
			}
			this.clickHandler.removeMessages(0);
			this.clickHandler.sendEmptyMessageDelayed(0, 3000L);
			break;
		case R.id.about_test_tv3:
			if (this.iconClickCount == 2) {
				this.iconClickCount = 3;
			}
			this.clickHandler.removeMessages(0);
			this.clickHandler.sendEmptyMessageDelayed(0, 3000L);
			break;
		case R.id.about_test_tv4:
			if (this.iconClickCount == 3) {
				this.iconClickCount = 4;
			}
			this.clickHandler.removeMessages(0);
			this.clickHandler.sendEmptyMessageDelayed(0, 3000L);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_about);
		super.initApp();
		this.bindBackButton();
		this.setTitle(this.getString(R.string.title_activity_about));
		// The handler is created after the views are bound, but clicks are dispatched on the main
		// thread only after onCreate returns, so onClick never sees a null clickHandler.
		this.clickHandler = new AboutHandler(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers a destroy before the handler was created; removing all three
		// what-codes keeps delayed messages from arriving after the activity is gone.
		if (this.clickHandler != null) {
			this.clickHandler.removeMessages(0);
			this.clickHandler.removeMessages(1);
			this.clickHandler.removeMessages(2);
		}
	}
}
