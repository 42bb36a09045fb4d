/*
 * Second step of phone-based recovery: the user types the code sent to the phone, and submitCode
 * checks that it is not empty. verifyPhoneCode then asks the server through checkRegisterCode
 * whether the code matches the account. On errorCode 0 the host activity receives the account, the
 * phone flag and the typed code through onMessageWithFlag. The account name comes from the
 * "username" argument, written by newInstance and read in onCreate.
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
import android.widget.TextView;

import com.cn.melritia.custom.YFragmentV4;
import com.cn.melritia.listener.StringListener;
import com.cn.melritia.manager.ApiClient;
import com.jj.mitao2.R;

/**
 * 忘记密码 －- 查看手机验证码
 *
 */
public class RetrievePasswordFragment2phone extends YFragmentV4 {


    // 手机验证码输入框
    private EditText phoneCodeInput;
    // 用户名
    String userName;
    // 向上层传递，完成当前步骤
    StringListener callback;

    public static RetrievePasswordFragment2phone newInstance(String username) {
        RetrievePasswordFragment2phone fragment = new RetrievePasswordFragment2phone();
        Bundle args = new Bundle();
        // Uses the same "username" key that onCreate reads back.
        args.putString("username", username);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 验证手机验证码
     *
     * @param phoneCode 手机验证码
     * @param isPhone   判断此时是否是手机号码
     */
    public void verifyPhoneCode(String phoneCode, final boolean isPhone) {

        // 显示等待
        showProgress(true);
        // 查验手机验证码
        ApiClient.getInstance(getActivity()).checkRegisterCode(userName, phoneCode, isPhone, new CallBack(getActivity(),
                ResultParser.class, false) {
            @Override
            protected void onSuccess(String soap, Object resultObj) {
                // The code handed on is read from the field again when the response arrives, not
                // taken from the phoneCode argument. An edit made while waiting therefore changes
                // what the host receives.
                showProgress(false);
                ResultParser result = (ResultParser) resultObj;
                if (result != null && result.errorCode == 0) {
                    callback.onMessageWithFlag(userName, isPhone, phoneCodeInput.getText().toString());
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
     * An empty code sets the field error and moves focus there without sending anything. Otherwise
     * the code is sent with the flag set to true.
     */
    public void submitCode() {
        // Reset errors.
        phoneCodeInput.setError(null);
        // 获取输入的验证码
        String phoneCode = phoneCodeInput.getText().toString();
        // 检查验证码是否为空
        boolean cancel = false;
        View focusView = null;
        if (TextUtils.isEmpty(phoneCode)) {
            phoneCodeInput.setError(getString(R.string.error_field_required));
            focusView = phoneCodeInput;
            cancel = true;
        }

        if (cancel) {
            // 有错误时不提交，并让出错的输入框获取焦点
            focusView.requestFocus();
        } else {
            verifyPhoneCode(phoneCode, true);
        }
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
        // The bundle must hold "username"; a fragment created without arguments fails here.
        userName = getArguments().getString("username");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_retrieve_pw2_phone, container, false);

        Button submitButton = (Button) view.findViewById(R.id.submit);
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                submitCode();

            }
        });

        TextView phone_prompt = (TextView) view.findViewById(R.id.retrievePW_phone_prompt);
        // The prompt is formatted with the account name, so it relies on onCreate having read the
        // argument first.
        phone_prompt.setText(String.format(getString(R.string.retrievePW_verificationCode_prompt), userName));

        phoneCodeInput = (EditText) view.findViewById(R.id.retrievePW_input_phone_code);

        return view;
    }

}
