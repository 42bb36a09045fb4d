/*
 * Acts as a MessageListener for BindingActivity. Both callbacks hide the progress indicator, and
 * onEvent parses the JSON string in args[0] as a Result. Status 0 shows a success toast, then
 * moves to binding step 2 with the phone number when fromLogin is set. Otherwise it starts the
 * countdown in the fragment at index 1. Any other status shows result.decr, and a failed parse
 * shows a failure toast.
 */
package com.cn.melritia.activity;

import com.cn.melritia.entity.im.forhttp.Code;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.fragment.BindingFragmentStep2;
import com.cn.melritia.manager.listener.MessageListener;
import com.jj.mitao2.R;

class GetCodeCallback implements MessageListener {

    final BindingActivity activity;
    final boolean fromLogin;
    final String phone;

    GetCodeCallback(BindingActivity activity, boolean fromLogin, String phone) {
        this.activity = activity;
        this.fromLogin = fromLogin;
        this.phone = phone;
    }

    @Override
    public void onReady() {
        activity.showProgress(false);
    }

    @Override
    public void onEvent(Object... args) {
        activity.showProgress(false);
        Result result = (Result) JsonUtil.parseJSonObject(Result.class,
                (String) args[0]);
        Code code = (Code) JsonUtil.parseJSonObject(Code.class, (String) args[0]);
        if (result == null) {
            activity.showToast(R.string.toast_getCode_fail);
        } else if (result.status == 0) {
            activity.showToast(R.string.toast_getCode_succeed);
            if (fromLogin) {
                activity.showBindingStep2(phone);
            } else {
                ((BindingFragmentStep2) activity.getSupportFragmentManager().getFragments().get(1)).startCountdown();
            }
        } else {
            activity.showToast(result.decr);
        }
    }
}
