/*
 * The Before method opens the login screen from the me tab and then the retrieve screen from its
 * retrieve link. The phone test steps through account, code and new password, each step waiting
 * for its views to appear. It checks the server's stored password, then logs in from the result
 * view and hands results back to MainActivity. The e-mail test gives Jerry's record an address and
 * checks that the code is issued under that address.
 */
package com.cn.melritia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.cn.melritia.FreshProcess;
import com.cn.melritia.MainActivity;
import com.cn.melritia.util.UserInfoPrefs;
import com.jj.mitao2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.MitaoServer;

/** Retrieving a password from the login screen: the account, the code sent to it, a new password. */
@RunWith(RobolectricTestRunner.class)
public class RetrievePasswordActivityTest {

    private MitaoServer server;
    private MainActivity main;
    private LoginActivity login;
    private RetrievePasswordActivity retrieve;

    @Before
    public void start() throws Exception {
        server = FreshProcess.serve();
        main = Screens.main();
        login = Screens.loginFromMeTab(main);
        login.findViewById(R.id.user_pw_retrievePW).performClick();
        retrieve = Screens.next(login, RetrievePasswordActivity.class);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theCodeSentToThePhoneSetsANewPasswordThatLogsIn() throws Exception {
        ((EditText) retrieve.findViewById(R.id.user_name_input)).setText("13800000002");
        // Next asks the server to send a code to the account, and the stub server stores that code
        // in state.codes.
        retrieve.findViewById(R.id.nextBtn).performClick();
        // The code input exists only once the account has been accepted.
        FreshProcess.until("the code step", () -> retrieve.findViewById(R.id.retrievePW_input_phone_code) != null);
        ((EditText) retrieve.findViewById(R.id.retrievePW_input_phone_code)).setText(server.state.codes.get("13800000002"));
        // The same submit button serves both the code step and the new-password step.
        retrieve.findViewById(R.id.submit).performClick();
        FreshProcess.until("the new-password step", () -> retrieve.findViewById(R.id.setinput) != null);
        ((EditText) retrieve.findViewById(R.id.setinput)).setText("jerry456");
        retrieve.findViewById(R.id.submit).performClick();
        FreshProcess.until("the login offer", () -> retrieve.findViewById(R.id.resultLogin_hint_tv) != null);
        // The server now holds the new password for 13800000002.
        assertEquals("jerry456", server.state.find("13800000002").password);

        retrieve.findViewById(R.id.loginBtn).performClick();
        Screens.back(retrieve, login);
        Screens.back(login, main);
        // 30002 is Jerry's uid, so the login used the new password.
        assertEquals("30002", UserInfoPrefs.getInstance(main).getString("uid"));
    }

    @Test
    public void anEmailAccountGetsItsCodeByEmail() throws Exception {
        // The address goes onto Jerry's server record first, so the server can find the account by
        // that address.
        server.state.find("13800000002").email = "jerry@example.com";
        ((EditText) retrieve.findViewById(R.id.user_name_input)).setText("jerry@example.com");
        retrieve.findViewById(R.id.nextBtn).performClick();
        FreshProcess.until("the code step", () -> retrieve.findViewById(R.id.retrievePW_input_phone_code) != null);
        // The code is keyed by the e-mail address rather than by the phone number.
        assertTrue(server.state.codes.containsKey("jerry@example.com"));
    }
}
