/*
 * Drives the account and password login screen and its third-party login entries, and reports the
 * outcome to the launching screen. onCreate binds the views, prefills stored credentials, creates
 * the third-party helper, registers a broadcast receiver and builds the ImLoginManager with a
 * LoginSocketListener. attemptLogin validates the typed credentials and passes them to
 * loginManager. Results from other activities come back through onActivityResult. The back paths
 * and a positive isLogin result all end in finishWithResult.
 */
package com.cn.melritia.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cn.melritia.custom.YActivity;
import com.cn.melritia.extlogin.ThirdPartyLoginHelper;
import com.cn.melritia.manager.ImLoginManager;
import com.cn.melritia.util.AppUtil;
import com.cn.melritia.util.UserInfoPrefs;
import com.cn.bravatix.util.StringUtils;
import com.cn.garvelio.broadcast.ExtLoginBroadcast;
import com.jj.mitao2.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class LoginActivity extends YActivity {

    private EditText userNameEdit;

    private EditText passwordEdit;

    private ImageView weiboIcon;

    private ImageView wechatIcon;

    private ImageView qqIcon;

    ThirdPartyLoginHelper extLoginHelper;

    ExtLoginBroadcast loginReceiver;

    /**
     * Set by isValidAccount during attemptLogin and then passed to loginWithAccount, so it
     * reflects the most recently validated user name.
     */
    private boolean isPhoneLogin=true;

    private Button loginButton;

    ImLoginManager loginManager;

    /**
     * Toggles the login button and the three third-party icons together. A non-null loginButton is
     * taken to mean bindBackButton has run, and that method also assigns the icons.
     */
    void setButtonsEnabled(boolean enabled) {
        if(loginButton!=null){
            loginButton.setEnabled(enabled);

            qqIcon.setEnabled(enabled);
            weiboIcon.setEnabled(enabled);
            wechatIcon.setEnabled(enabled);
        }
    }

    /**
     * The outcome travels only in the isLogin extra, because the result code is RESULT_CANCELED in
     * both cases. The receiver stays registered here and is removed in onDestroy.
     */
    void finishWithResult(boolean isLogin) {
        Intent intent = new Intent();
        intent.putExtra("isLogin", isLogin);
        setResult(RESULT_CANCELED, intent);
        unregisterApp();
    }

    /**
     * The filter matches only the single action below, so broadcasts with any other action never
     * reach loginReceiver.
     */
    private void registerLoginReceiver(){
        loginReceiver = new ExtLoginBroadcast(new SocketReconnectCallback(this));
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.cn.garvelio.extapi.login");
        registerReceiver(loginReceiver, filter);
    }

    /**
     * Stores in isPhoneLogin whether the name passes StringUtils.isMobileNumber, and returns true
     * for any input, so a non-numeric name is accepted as a non-phone login.
     */
    private boolean isValidAccount(String username) {
        if(StringUtils.isMobileNumber(username)){
            isPhoneLogin=true;
        }else {
            isPhoneLogin=false;
        }
        return true;
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
     * and catching it lets onDestroy complete.
     */
    private void unregisterLoginReceiver() {
        if (loginReceiver != null)
            try {
                unregisterReceiver(loginReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Requires at least six characters. A five-character password fails and a six-character one
     * passes, counted in UTF-16 chars.
     */
    private boolean isValidPassword(String password) {
        return password.length() > 5;
    }

    /**
     * The null check creates the helper and its LoginTaskDoneCallback listener only once.
     */
    private void initExtLogin() {
        if (extLoginHelper == null) {
            extLoginHelper = new ThirdPartyLoginHelper(this);
            extLoginHelper.setListener(new LoginTaskDoneCallback(this));
        }
    }

    @Override
    protected void bindBackButton() {
        super.bindBackButton();
        userNameEdit = (EditText) findViewById(R.id.user_name_input);
        passwordEdit = (EditText) findViewById(R.id.user_pw_input);
        // Prefills the name from stored preferences. An empty value leaves the field as the layout
        // defines it.
        String username = UserInfoPrefs.getInstance(this).getString("username");
        if (!StringUtils.isEmpty(username))
            userNameEdit.setText(username);
        // The password field is prefilled the same way from the pw2 key.
        String password = UserInfoPrefs.getInstance(this).getString("pw2");
        if (!StringUtils.isEmpty(password))
            passwordEdit.setText(password);

        loginButton=(Button) findViewById(R.id.loginBtn);
        loginButton.setOnClickListener(new LoginClickListener(this));
        TextView retrievePasswordBtn = (TextView) findViewById(R.id.user_pw_retrievePW);
        retrievePasswordBtn.setOnClickListener(new OpenRetrievePasswordListener(this));
        TextView registBtn = (TextView) findViewById(R.id.user_register);
        registBtn.setOnClickListener(new OpenRegisterListener(this));

        qqIcon = (ImageView) findViewById(R.id.extLogin_qq);
        qqIcon.setOnClickListener(new PrimaryLoginClickListener(this));
        weiboIcon = (ImageView) findViewById(R.id.extLogin_weibo);
        weiboIcon.setOnClickListener(new SecondaryLoginClickListener(this));
        wechatIcon = (ImageView) findViewById(R.id.extLogin_wechat);
        wechatIcon.setOnClickListener(new TertiaryLoginClickListener(this));

        TextView extLoginHint = (TextView) findViewById(R.id.extLogin_hint);
        LinearLayout extLoginLayout = (LinearLayout) findViewById(R.id.extLogin_layout);
        // derived packages hide the third-party login entries
        String packageName = AppUtil.getPackageName(this);
        // The array is copied into a HashSet so the package check is a single contains call. Both
        // branches set visibility explicitly, so the layout default never decides it.
        Set<String> set = new HashSet<String>(Arrays.asList(getResources().getStringArray(R.array.derivedPackageNameArray)));
        if (set.contains(packageName)) {
            extLoginHint.setVisibility(View.GONE);
            extLoginLayout.setVisibility(View.GONE);
        } else {
            extLoginHint.setVisibility(View.VISIBLE);
            extLoginLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one field shows an error:
     * empty name, empty password, account, then length. For example, name "alice" with password
     * "abc" fails only the length check, so the password field gets error_invalid_password and
     * focus.
     */
    public void attemptLogin() {
        // Clears errors from the previous attempt before revalidating.
        userNameEdit.setError(null);
        passwordEdit.setError(null);

        String userName = userNameEdit.getText().toString();
        String password = passwordEdit.getText().toString();
        boolean cancel = false;
        View focusView = null;
        if (TextUtils.isEmpty(userName)) {
            userNameEdit.setError(getString(R.string.error_field_required));
            focusView = userNameEdit;
            cancel = true;
        } else if (TextUtils.isEmpty(password)) {
            passwordEdit.setError(getString(R.string.error_field_required));
            focusView = passwordEdit;
            cancel = true;
        } else if (!isValidAccount(userName)) {
            userNameEdit.setError(getString(R.string.error_invalid_account));
            focusView = userNameEdit;
            cancel = true;
        } else if (!isValidPassword(password)) {
            passwordEdit.setError(getString(R.string.error_invalid_password));
            focusView = passwordEdit;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
            // After a failed check the buttons are re-enabled so the user can correct the input
            // and retry.
            setButtonsEnabled(true);
        } else {
            showProgress(true);
            // loginManager is assigned at the end of onCreate, so this call relies on onCreate
            // having finished.
            loginManager.loginWithAccount(userName, password,isPhoneLogin);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Buttons are re-enabled for any result, since this screen is active again.
        setButtonsEnabled(true);

        // If the result carries isLogin, true finishes with success and false leaves the screen
        // open. Any other result, including null data, goes to the third-party helper.
        if (data != null && data.getExtras() != null && data.getExtras().containsKey("isLogin")) {
            if (data.getExtras().getBoolean("isLogin"))
            {
                finishWithResult(true);
            }
        } else {
            extLoginHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                cancelRequest();
                finishWithResult(false);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);
        initApp();
        bindBackButton();
        setTitle(getResources().getString(R.string.title_activity_login));
        initProgressView();

        // The helper must exist before onActivityResult forwards results to it. The receiver
        // registered next is released in onDestroy.
        initExtLogin();
        registerLoginReceiver();
        loginManager=new ImLoginManager(this, new LoginSocketListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterLoginReceiver();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels any pending request and reports isLogin false before the default key
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            cancelRequest();
            finishWithResult(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-enables the buttons each time the screen returns to the foreground.
        setButtonsEnabled(true);
    }


}
