/*
 * Confirmation dialog for enabling an idle car, with a fixed message. On confirm it shows the
 * spinner and sends a useCar request with the stored uid, session id and car id.
 * EnableCarResultCallback handles the reply and calls the callback's onOpen on success.
 */
package com.cn.melritia.dialog;

import android.content.Context;

import com.cn.melritia.listener.ActionListener;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.jj.mitao2.R;

public class EnableCarDialog extends BaseCarDialog {
	private int carId;
	ActionListener callback;

	public EnableCarDialog(Context context, int theme, int carId,
			String carName, ActionListener callback) {
		super(context, theme, R.layout.dialog_car_result_enable);
		setContent(getContext().getString(R.string.car_dialog_enabled));
		this.carId = carId;
		this.callback = callback;
	}

	@Override
	public void onConfirm() {
		showProgress(true);
		String uid = UserInfoPrefs.getInstance(getContext()).getString("uid");
		String sessionId = MemberPrefs.getInstance(getContext()).getSessionId();
		ApiClient.getInstance(getContext()).useCar(uid, sessionId,
				carId, new EnableCarResultCallback(this));
	}
}
