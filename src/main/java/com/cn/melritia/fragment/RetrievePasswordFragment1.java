/*
 * Runs the first step of password recovery: it checks the typed account, asks the server through
 * ApiClient.resetPassword to start a reset, and on success hands the account name to the host
 * activity. The Next button first calls validateAccount, whose format check also sets isPhone.
 * That flag then picks the request: a phone number goes to requestPhoneCode, and an account
 * containing '@' goes to submitReset. Both requests show progress while pending and hide it on
 * every outcome, and only a result with errorCode 0 moves the flow on.
 */
package com.cn.melritia.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.cn.melritia.custom.YFragmentV4;
import com.cn.melritia.listener.StringListener;
import com.cn.melritia.manager.ApiClient;
import com.cn.bravatix.util.StringUtils;
import com.jj.mitao2.R;

/**
 * 忘记密码界面
 *
 */
public class RetrievePasswordFragment1 extends YFragmentV4 {

    EditText userNameInput;
    /**
     * Set only as a side effect of checkAccountFormat, and the click handler reads it straight
     * after validation passes, so the value always matches the account just checked.
     */
    boolean isPhone = true;

    /**
     * 由Activity实现，用来传递用户输入的用户名
     */
    StringListener callback;

    /**
     * 重置密码用户等按钮
     */
    private Button nextButton;

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one has
     * to stay.
     */
    public RetrievePasswordFragment1() {

    }

    /**
     * 前往设置新密码界面
     */
    final void submitReset(String resetCode, final String pw) {

        // Sends the reset with the true flag plus the given code and second value, reading the
        // account from the field at call time. Failure and error only hide progress and leave the
        // user on this screen.
        showProgress(true);
        final String userName = userNameInput.getText().toString();
        ApiClient.getInstance(getActivity()).resetPassword(userName, true, resetCode, pw, new CallBack(
                getActivity(), ResultParser.class, false) {
            @Override
            protected void onSuccess(String soap, Object resultObj) {
                showProgress(false);
                ResultParser result = (ResultParser) resultObj;
                if (result != null && result.errorCode == 0) {
                    // 完成了步骤1，通过callback传递用户输入的用户名后，开始进入下一步
                    callback.onMessage(userName);
                }
            }

            @Override
            protected void onFailure(String soap, Exception e) {
                showProgress(false);
            }

            @Override
            protected void onError(String soap, int errorCode, String msg) {
                showProgress(false);
            }
        });

    }

    /**
     * 设置输入框和按钮是否可用
     */
    void setInputEnabled(boolean isEnable) {
        nextButton.setEnabled(isEnable);
        userNameInput.setEnabled(isEnable);
    }

    final boolean validateAccount() {
        boolean valid = true;
        // A previous error is cleared first, so a now-valid account shows no old message. An empty
        // account is rejected before the format check runs, so isPhone is not touched in that
        // case.
        userNameInput.setError(null);
        // 获取账号
        String account = userNameInput.getText().toString();
        if (TextUtils.isEmpty(account)) {
            userNameInput.setError(getString(R.string.error_field_required));
            valid = false;
        } else if (!checkAccountFormat(account)) {
            // 判断是否为有效的账号，即账号的格式为{邮箱，手机}的格式
            userNameInput.setError(getString(R.string.error_invalid_account));
            valid = false;
        }
        return valid;
    }

    /**
     * 发送手机验证码
     */
    final void requestPhoneCode() {
        showProgress(true);
        final String userName = userNameInput.getText().toString();
        // Sends the same request as submitReset but with the false flag and empty code and
        // password values. A success with errorCode 0 sends the host the same onMessage
        // notification.
        ApiClient.getInstance(getActivity()).resetPassword(userName, false, "", "", new CallBack(getActivity(),
                ResultParser.class, false) {

            @Override
            protected void onSuccess(String soap, Object resultObj) {
                showProgress(false);

                ResultParser result = (ResultParser) resultObj;
                if (result != null && result.errorCode == 0) {

                    // 完成了步骤1，通过callback传递用户输入的用户名后，开始进入下一步
                    callback.onMessage(userName);
                }
            }

            @Override
            protected void onFailure(String soap, Exception e) {
                showProgress(false);
            }

            @Override
            protected void onError(String soap, int errorCode, String msg) {
                showProgress(false);
            }
        });
    }

    /**
     * 判断输入的账号字符串是否正确的格式，即{邮箱，手机}
     */
    private boolean checkAccountFormat(String account) {

        // Examples: a string accepted by StringUtils.isMobileNumber returns true with isPhone
        // true. "name@host" fails that check, sets isPhone false and passes because it contains
        // '@'. "name" sets isPhone false and fails.
        if (StringUtils.isMobileNumber(account))
            isPhone = true;
        else {
            isPhone = false;
            return account.contains("@");
        }

        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement StringListener; otherwise attaching fails with a
            // ClassCastException that names the activity.
            callback = (StringListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "未实现RetrievePasswordCallback接口");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_retrieve_pw1, container, false);
        // The views are stored in fields here, so validation and both requests can only run after
        // this method has returned.
        userNameInput = (EditText) view.findViewById(R.id.user_name_input);
        nextButton = (Button) view.findViewById(R.id.nextBtn);
        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 验证输入的帐号
                if (!validateAccount()) {
                    return;
                }

                // 判断账号是邮箱格式还是手机格式，邮箱格式，则输入重置码，手机格式，则输入手机验证码
                if (isPhone) {
                    // 发送验证码
                    requestPhoneCode();
                } else {
                    // 输入验证码
                    String cs_send_emial = Constant.CS_SEND_EMAIL;
                    // In the email branch, a fixed code string and Constant.CS_SEND_EMAIL are
                    // passed in the code and password positions of submitReset.
                    submitReset("resetPasswordConfirm open send email", cs_send_emial);
                }

            }
        });

        initProgressView(view);
        return view;
    }

}
