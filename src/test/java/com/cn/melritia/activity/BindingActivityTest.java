package com.cn.melritia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageView;

import com.cn.melritia.FreshProcess;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.jj.mitao2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.MitaoServer;
import server.State;

/**
 * Binding a phone: the number, the image code the server drew, the SMS code it issued, then U39.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingActivityTest {

    private MitaoServer server;
    private State.User jerry;
    private BindingActivity activity;

    @Before
    public void start() throws Exception {
        server = FreshProcess.serve();
        jerry = server.state.find("13800000002");
        // The session and uid that a password login stores.
        MemberPrefs.getInstance(RuntimeEnvironment.getApplication()).setSessionId(server.state.openSession(jerry));
        UserInfoPrefs.getInstance(RuntimeEnvironment.getApplication()).setString("uid", jerry.uid);
        activity = Robolectric.buildActivity(BindingActivity.class).setup().get();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void aNewPhoneIsBoundWithTheCodesTheServerIssued() throws Exception {
        ((EditText) activity.findViewById(R.id.phoneET)).setText("13911112222");
        activity.findViewById(R.id.nextBtn).performClick();
        Dialog imageCode = ShadowDialog.getLatestDialog();
        FreshProcess.until("the image code", () -> ((ImageView) imageCode.findViewById(R.id.dialog_imageCode_image)).getDrawable() != null);
        ((EditText) imageCode.findViewById(R.id.dialog_imageCode_input)).setText(server.state.imageCodes.values().iterator().next());
        imageCode.findViewById(R.id.confirm).performClick();

        FreshProcess.until("step 2", () -> activity.findViewById(R.id.securityCodeET) != null);
        ((EditText) activity.findViewById(R.id.securityCodeET)).setText(server.state.codes.get("13911112222"));
        activity.findViewById(R.id.complete).performClick();
        FreshProcess.until("the binding answer", () -> activity.isFinishing());

        assertEquals("13911112222", jerry.mobile);
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("isBindingSucceed", false));
    }

    @Test
    public void aMalformedNumberIsRefusedBeforeAnyRequest() {
        EditText phone = (EditText) activity.findViewById(R.id.phoneET);
        phone.setText("1391111");
        activity.findViewById(R.id.nextBtn).performClick();
        assertEquals(activity.getString(R.string.binding_phone_fail), phone.getError().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
