/*
 * Shows a full-width login sheet at the bottom of the screen, prefilled from saved credentials,
 * and validates the input before reporting it. Cancel, register and retrieve-password each have a
 * handler that dismisses the sheet and calls the matching LoginListener method, while the login
 * button calls submitLogin. submitLogin checks the fields in a fixed order and marks and focuses
 * only the first failure. If every check passes, it closes the sheet and passes the username, the
 * password and the usernameValid flag to the listener.
 */
package com.cn.melritia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.common.util.ScreenUtil;
import com.cn.melritia.util.UserInfoPrefs;
import com.cn.bravatix.util.StringUtils;
import com.jj.mitao2.R;

/**
 * 登录对话框
 */
public class LoginDialog extends Dialog {

    private EditText userNameInput;
    private EditText passwordInput;

    LoginListener listener;

    /**
     * Set by validateUsername during submitLogin and passed on as ifValidName; it stays true until
     * a submit with both fields filled runs.
     */
    private boolean usernameValid = true;

    public LoginDialog(Context context, int theme, LoginListener listener) {
        super(context, theme);

        this.listener = listener;

        configureWindow(context);

        bindButtons();
    }

    private void configureWindow(Context context) {
        WindowManager.LayoutParams wl;
        setContentView(R.layout.dialog_login);
        getWindow().setGravity(Gravity.BOTTOM);
        wl = getWindow().getAttributes();
        // Uses the full first screen dimension with no margin, unlike the centered dialogs that
        // subtract 100.
        wl.width = ScreenUtil.getScreenSize(context).first;
        getWindow().setAttributes(wl);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    /**
     * Records in usernameValid whether StringUtils accepts the account, but returns true either
     * way. A name StringUtils rejects is therefore still submitted, with the flag set to false.
     */
    private boolean validateUsername(String username) {
        if(StringUtils.isValidAccount(username)) {
            usernameValid = true;
        } else {
            usernameValid = false;
        }
        return true;
    }

    private void bindButtons() {
        // 取消
        ((TextView) findViewById(R.id.cancel)).setOnClickListener(new LoginCancelClickListener(this));

        userNameInput = (EditText) findViewById(R.id.user_name_input);
        passwordInput = (EditText) findViewById(R.id.user_pw_input);

        //设置上次登录账号和密码
        String username = UserInfoPrefs.getInstance(getContext()).getString("username");
        // Only non-empty saved values replace the inputs' layout text; the password is read from
        // the pw2 key.
        if(!StringUtils.isEmpty(username)) {
            userNameInput.setText(username);
        }
        String password = UserInfoPrefs.getInstance(getContext()).getString("pw2");
        if(!StringUtils.isEmpty(password)) {
            passwordInput.setText(password);
        }

        // 登录
        ((Button) findViewById(R.id.loginBtn)).setOnClickListener(new LoginButtonClickListener(this));

        // 找回密码
        ((TextView) findViewById(R.id.user_pw_retrievePW)).setOnClickListener(new LoginRetrievePasswordClickListener(this));

        // 注册
        ((TextView) findViewById(R.id.user_register)).setOnClickListener(new LoginRegisterClickListener(this));
    }

    /**
     * 判断密码是否够长
     */
    private boolean isPasswordLongEnough(String password) {
        // More than 5 characters means at least 6, so "abcde" fails and "abcdef" passes.
        return password.length() > 5;
    }

    public void submitLogin() {
        // 重置提示
        userNameInput.setError(null);
        passwordInput.setError(null);

        // 输入框信息
        String username = userNameInput.getText().toString();
        String password = passwordInput.getText().toString();

        // 是否需要获取焦点
        boolean cancel = false;
        // 需要获取焦点的输入框
        View focusView = null;

        // The checks run in order: empty username, empty password, account, then length. Only the
        // first failing check gets an error.
        if(TextUtils.isEmpty(username)) {
            userNameInput.setError(getContext().getString(R.string.error_field_required));
            focusView = userNameInput;
            cancel = true;
        } else if (TextUtils.isEmpty(password)) {
            passwordInput.setError(getContext().getString(R.string.error_field_required));
            focusView = passwordInput;
            cancel = true;
        } else if (!validateUsername(username)) {
            userNameInput.setError(getContext().getString(R.string.error_invalid_account));
            focusView = userNameInput;
            cancel = true;
        } else if (!isPasswordLongEnough(password)) {
            passwordInput.setError(getContext().getString(R.string.error_invalid_password));
            focusView = passwordInput;
            cancel = true;
        }

        // focusView is non-null whenever cancel is true, because every failing branch sets both.
        if (cancel) {
            // 检查失败，请求获取焦点
            focusView.requestFocus();
        } else {
            // The sheet is dismissed before the listener call, and only after all checks pass.
            dismiss();
            if(listener != null) {
                listener.onLoginSubmitted(username, password, usernameValid);
            }
        }
    }
}
