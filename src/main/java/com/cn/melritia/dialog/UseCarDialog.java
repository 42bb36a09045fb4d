/*
 * Confirmation dialog for putting a car into use; confirm sends a useCar request that
 * UseCarResultCallback handles. With canCancel set, the cancel button is relabeled. Through the
 * CancelClickListener wired in the base class, that button then sends a cancelUseCar request,
 * handled by CancelUseResultCallback, instead of just closing.
 */
package com.cn.melritia.dialog;

import android.content.Context;
import android.widget.TextView;

import com.cn.melritia.listener.ActionListener;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.jj.mitao2.R;

public class UseCarDialog extends BaseCarDialog {
	private int carId;
	ActionListener callback;
	private boolean canCancel;

	public UseCarDialog(Context context, int theme, int carId, String days,
			boolean canCancel, ActionListener callback) {
		super(context, theme, R.layout.dialog_car_result_used);
		setContent(getContext().getString(R.string.car_dialog_used));
		this.carId = carId;
		this.callback = callback;
		this.canCancel = canCancel;

		if (canCancel) {
			TextView cancel = (TextView) findViewById(R.id.cancel);
			cancel.setText(getContext().getString(R.string.car_cancelUsed));
		}
	}

	@Override
	public void closeDialog() {
		// Without canCancel the cancel button only dismisses. With it, the dialog stays open with
		// the spinner until the cancel-use reply arrives.
		if (!canCancel) {
			super.closeDialog();
		} else {
			showProgress(true);

			String uid = UserInfoPrefs.getInstance(getContext()).getString(
					"uid");
			String sessionId = MemberPrefs.getInstance(getContext())
					.getSessionId();
			ApiClient.getInstance(getContext()).cancelUseCar(uid, sessionId,
					new CancelUseResultCallback(this));
		}
	}

	@Override
	public void onConfirm() {

		showProgress(true);

		String uid = UserInfoPrefs.getInstance(getContext()).getString("uid");
		String sessionId = MemberPrefs.getInstance(getContext()).getSessionId();
		ApiClient.getInstance(getContext()).useCar(uid, sessionId,
				carId, new UseCarResultCallback(this));
	}
}
