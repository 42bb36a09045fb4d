/*
 * Confirmation dialog for buying a car, either for the user or as a gift to targetUid. The
 * constructor fills the message from the price, name and lifetime. On confirm it shows the spinner
 * and sends a buyCar request with the stored uid, session id and token; BuyCarResultCallback
 * handles the reply.
 */
package com.cn.melritia.dialog;

import android.content.Context;

import com.cn.melritia.listener.ActionListener;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.jj.mitao2.R;

import java.text.DecimalFormat;

public class BuyCarDialog extends BaseCarDialog {
	private int carId;
	ActionListener callback;
	String targetUid;

	public BuyCarDialog(Context context, int theme, int carId, double price,
			String displayName, int carEffectiveDays, String targetUid,
			ActionListener callback) {
		super(context, theme, R.layout.dialog_car_result_buy);
		// The pattern "#" prints no decimals, e.g. 1500.0 becomes "1500".
		DecimalFormat df = new DecimalFormat("#");
		setContent(String.format(getContext().getString(R.string.car_dialog_buy),
				df.format(price), displayName, carEffectiveDays));
		this.carId = carId;
		this.callback = callback;
		this.targetUid = targetUid;
	}

	@Override
	public void onConfirm() {
		this.showProgress(true);
		String uid = UserInfoPrefs.getInstance(getContext()).getString("uid");
		String sessionId = MemberPrefs.getInstance(getContext()).getSessionId();
		String tag = MemberPrefs.getInstance(getContext()).getToken();
		ApiClient.getInstance(getContext()).buyCar(uid, sessionId,
				tag, carId, targetUid,
				new BuyCarResultCallback(this));
	}

}
