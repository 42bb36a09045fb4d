package com.cn.melritia.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.cn.melritia.FreshProcess;
import com.cn.melritia.MainActivity;
import com.cn.melritia.util.UserInfoPrefs;
import com.jj.mitao2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.MitaoServer;

/** Retrieving a password from the login screen: the account, the code sent to it, a new password. */
@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordActivityTest {

    private MitaoServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theCodeSentToThePhoneSetsANewPasswordThatLogsIn() throws Exception {
        server = FreshProcess.serve();
        MainActivity main = Screens.main();
        LoginActivity login = Screens.loginFromMeTab(main);
        login.findViewById(R.id.user_pw_retrievePW).performClick();
        RetrievePasswordActivity retrieve = Screens.next(login, RetrievePasswordActivity.class);

        ((EditText) retrieve.findViewById(R.id.user_name_input)).setText("13800000002");
        retrieve.findViewById(R.id.nextBtn).performClick();
        FreshProcess.until("the code step", () -> retrieve.findViewById(R.id.retrievePW_input_phone_code) != null);
        ((EditText) retrieve.findViewById(R.id.retrievePW_input_phone_code)).setText(server.state.codes.get("13800000002"));
        retrieve.findViewById(R.id.submit).performClick();
        FreshProcess.until("the new-password step", () -> retrieve.findViewById(R.id.setinput) != null);
        ((EditText) retrieve.findViewById(R.id.setinput)).setText("jerry456");
        retrieve.findViewById(R.id.submit).performClick();
        FreshProcess.until("the login offer", () -> retrieve.findViewById(R.id.resultLogin_hint_tv) != null);
        assertEquals("jerry456", server.state.find("13800000002").password);

        retrieve.findViewById(R.id.loginBtn).performClick();
        Screens.back(retrieve, login);
        Screens.back(login, main);
        assertEquals("30002", UserInfoPrefs.getInstance(main).getString("uid"));
    }
}
