/*
 * Last recovery step: the user types a new password, and submitNewPassword sends it through
 * resetPasswordWithCode along with the account name and the earlier verification code. The name,
 * the phone-or-email flag and the code arrive in newInstance's arguments and are read in onCreate.
 * No progress view is shown here. A failure or a server error produces no visible reaction, and
 * only errorCode 0 notifies the host.
 */
package com.cn.melritia.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.cn.melritia.custom.YFragmentV4;
import com.cn.melritia.listener.VarargListener;
import com.cn.melritia.manager.ApiClient;
import com.jj.mitao2.R;

/**
 * 忘记密码 - 设置新密码界面
 *
 */
public class RetrievePasswordFragment3NewPW extends YFragmentV4 {

    EditText newPasswordInput;
    Button submitButton;
    // 用户名
    String userName;
    // 是否是电话
    private boolean isPhone;
    // 验证码
    private String verifyCode;
    // 由Activity实现的组件，用来告诉Activity已经完成了输入新密码操作
    VarargListener callback;

    public static RetrievePasswordFragment3NewPW newInstance(String username, boolean isPhone, String verifyCode) {
        RetrievePasswordFragment3NewPW fragment = new RetrievePasswordFragment3NewPW();
        Bundle args = new Bundle();
        // The keys "username", "isPhone" and "code" must match the ones onCreate reads.
        args.putString("username", username);
        args.putBoolean("isPhone", isPhone);
        args.putString("code", verifyCode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 提交新的密码
     */
    public void submitNewPassword(String newPassword) {

        // Maps the route to the request's code type: phone gives 2 and email gives 1, so isPhone
        // false sends codeType 1.
        int codeType = 0;
        if (isPhone) {
            // 手机验证码
            codeType = 2;
        } else {
            // email地址验证码
            codeType = 1;
        }

        ApiClient.getInstance(getActivity()).resetPasswordWithCode(userName, newPassword, verifyCode, codeType, new CallBack(
                getActivity(), ResultParser.class, false) {
            @Override
            protected void onSuccess(String soap, Object resultObj) {
                ResultParser result = (ResultParser) resultObj;
                if (result != null && result.errorCode == 0) {
                    // Sends the user name, the typed password and the route flag to the activity once the server
                    // returns errorCode 0.
                    callback.onResult(userName, newPasswordInput.getText().toString(), isPhone);
                }
            }

            @Override
            protected void onFailure(String soap, Exception e) {
            }

            @Override
            protected void onError(String soap, int errorCode, String msg) {
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement VarargListener; otherwise attaching fails with a
            // ClassCastException that names the activity.
            callback = (VarargListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "未实现ResultLoginCallback接口");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userName = getArguments().getString("username");
        isPhone = getArguments().getBoolean("isPhone");
        verifyCode = getArguments().getString("code");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_retrieve_pw3_newpw, container, false);
        newPasswordInput = (EditText) view.findViewById(R.id.setinput);
        submitButton = (Button) view.findViewById(R.id.submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password is sent as typed, including an empty one; no check runs before the
                // request.
                submitNewPassword(newPasswordInput.getText().toString());

            }
        });

        return view;
    }
}
