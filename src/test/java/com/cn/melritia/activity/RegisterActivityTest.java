/*
 * The Before method opens MainActivity and the login screen from the me tab, then the registration
 * screen from the login screen's register link. The phone test requests an image code, answers it
 * from the server's state, and waits for the SMS code and the button countdown. It then registers,
 * logs in from the result view and returns results through the login screen to MainActivity. The
 * e-mail test switches to the e-mail form and types the code the screen itself shows. The last
 * test checks the local validation messages, which are shown before any dialog opens.
 */
package com.cn.melritia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.melritia.FreshProcess;
import com.cn.melritia.MainActivity;
import com.cn.melritia.util.UserInfoPrefs;
import com.jj.mitao2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.MitaoServer;
import server.State;

/**
 * Registering from the me tab: a phone with the image and SMS codes, or an e-mail address with the
 * code the screen shows; then the login.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private MitaoServer server;
    private MainActivity main;
    private LoginActivity login;
    private RegisterActivity register;

    @Before
    public void start() throws Exception {
        server = FreshProcess.serve();
        main = Screens.main();
        login = Screens.loginFromMeTab(main);
        login.findViewById(R.id.user_register).performClick();
        // Screens.next checks that the register tap started RegisterActivity and builds it from
        // that intent.
        register = Screens.next(login, RegisterActivity.class);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aNewUserRegistersWithTheIssuedCodeAndLandsLoggedIn() throws Exception {
        ((EditText) register.findViewById(R.id.user_name_input)).setText("13712345678");
        // With a valid phone number, the code button first opens the image code dialog.
        register.findViewById(R.id.register_get_phoneCode).performClick();
        Dialog imageCode = ShadowDialog.getLatestDialog();
        // The dialog's image is set only after the server returns the image code.
        FreshProcess.until("the image code", () -> ((ImageView) imageCode.findViewById(R.id.dialog_imageCode_image)).getDrawable() != null);
        ((EditText) imageCode.findViewById(R.id.dialog_imageCode_input)).setText(server.state.imageCodes.values().iterator().next());
        // Confirming sends the image code, and the stub server then issues an SMS code under the
        // phone number.
        imageCode.findViewById(R.id.confirm).performClick();
        FreshProcess.until("the SMS code", () -> server.state.codes.containsKey("13712345678"));
        // The code button stays disabled while the resend countdown runs.
        FreshProcess.until("the countdown", () -> !register.findViewById(R.id.register_get_phoneCode).isEnabled());

        ((EditText) register.findViewById(R.id.register_code_input)).setText(server.state.codes.get("13712345678"));
        ((EditText) register.findViewById(R.id.user_pw_input)).setText("secret1");
        register.findViewById(R.id.confirm).performClick();
        // resultLogin_hint_tv exists only once the registration succeeded and the result view is
        // shown.
        FreshProcess.until("the login offer", () -> register.findViewById(R.id.resultLogin_hint_tv) != null);
        State.User user = server.state.find("13712345678");
        // The server keeps the password exactly as it was typed.
        assertEquals("secret1", user.password);

        register.findViewById(R.id.loginBtn).performClick();
        // The result is handed back twice, register to login and login to main, as each screen
        // finishes in turn.
        Screens.back(register, login);
        Screens.back(login, main);
        assertEquals(user.uid, UserInfoPrefs.getInstance(main).getString("uid"));
        main.findViewById(R.id.main_tab_me).performClick();
        // A user registered by phone is shown with the phone number as the name.
        FreshProcess.until("the me tab", () -> "13712345678".equals(Screens.meTabText(main, R.id.personal_info_name)));
    }

    @Test
    public void anEmailAccountRegistersWithTheCodeShownOnScreen() throws Exception {
        // More ways switches to the e-mail form, which is ready once its spinner exists.
        register.findViewById(R.id.register_more_ways).performClick();
        FreshProcess.until("the e-mail form", () -> register.findViewById(R.id.register_spinner) != null);
        ((EditText) register.findViewById(R.id.user_name_input)).setText("lucy");
        ((EditText) register.findViewById(R.id.register_code_input)).setText(((TextView) register.findViewById(R.id.register_update_emailCode)).getText());
        ((EditText) register.findViewById(R.id.user_pw_input)).setText("secret2");
        // The e-mail form's code is the one displayed in register_update_emailCode and copied into
        // the input, with no server round trip.
        register.findViewById(R.id.confirm).performClick();
        FreshProcess.until("the login offer", () -> register.findViewById(R.id.resultLogin_hint_tv) != null);
        assertEquals("secret2", server.state.find("lucy@qq.com").password);
    }

    @Test
    public void anEmptyOrMalformedPhoneIsRefusedWithItsMessage() {
        EditText phone = (EditText) register.findViewById(R.id.user_name_input);
        register.findViewById(R.id.register_get_phoneCode).performClick();
        // An empty number gets the required-field error on the input.
        assertEquals(register.getString(R.string.error_field_required), phone.getError().toString());
        // Ten digits starting with 2 do not pass as an account, so the invalid-account error
        // replaces the first one.
        phone.setText("2371234567");
        register.findViewById(R.id.register_get_phoneCode).performClick();
        assertEquals(register.getString(R.string.error_invalid_account), phone.getError().toString());
        // Neither tap opened the image code dialog, so the validation stopped both requests.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
