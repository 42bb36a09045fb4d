/*
 * Checks the user card that opens when a name is tapped in the room's chat, against a stub server.
 * Jerry speaks, and tapping his name in the last chat row opens the card. The card must show the
 * server's view of him, and the manager's gag from the card must take effect on the server. The
 * card's profile link leads to a profile page whose follow button records the follow. Each tap
 * goes through `tapName`, which waits for the card's server data before any assertion reads it.
 */
package com.cn.melritia.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.melritia.FreshProcess;
import com.cn.melritia.LiveRoom;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.RoomUser;
import com.cn.melritia.activity.LiveActivity;
import com.cn.melritia.activity.NewPersonalInfoActivity;
import com.jj.mitao2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import server.MitaoServer;

/**
 * The user card opened from a name in the room's chat, against stubs/server: what the server knows
 * of the user in the room (U60), a room manager's gag from the card, and the profile it opens,
 * whose follow button follows the user.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoDialogTest {

    private MitaoServer server;
    private LiveActivity room;

    @Before
    public void start() throws Exception {
        server = FreshProcess.serve();
    }

    @After
    public void stop() {
        RoomUser.leaveAll();
        server.stop();
    }

    /** The clickable name in the chat row of the user's line, or null. */
    private static ClickableSpan nameIn(View view) {
        // Searches depth-first and returns the first clickable span found. It looks only in
        // visible TextViews with styled text, so hidden views and plain text are skipped.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ClickableSpan span = nameIn(((ViewGroup) view).getChildAt(i));
                if (span != null) {
                    return span;
                }
            }
        } else if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
            return spans.length > 0 ? spans[0] : null;
        }
        return null;
    }

    /** Taps the name of the chat's last line and waits for the card it opens. */
    private UserInfoDialog tapName() throws Exception {
        ListView chat = (ListView) room.chatFragment.getView().findViewById(R.id.listView);
        // Builds a fresh view for the adapter's last row, which is the newest chat line. The view
        // is never attached to the list.
        View row = chat.getAdapter().getView(chat.getAdapter().getCount() - 1, null, chat);
        // The row must hold a clickable name, because a null result here would fail with an
        // exception rather than an assertion.
        nameIn(row).onClick(row);
        UserInfoDialog card = (UserInfoDialog) ShadowDialog.getLatestDialog();
        // The card fills `anchorInfo` only after the server answers, and the assertions below read
        // it.
        FreshProcess.until("the card's info", () -> card.anchorInfo != null);
        return card;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void theCardFromAChatNameGagsAndOpensTheProfileToFollow() throws Exception {
        RoomUser.join("13800000001", "tom123", "20001", true);
        RoomUser jerry = RoomUser.join("13800000002", "jerry123", "20001", false);
        // The car id set on the server is the value the card later reports as "2".
        server.state.users.get(jerry.uid).carId = 2;
        room = LiveRoom.open("20001", "10001", "Lily");
        FreshProcess.until("room joined", () -> room.connected);
        ListView chat = (ListView) room.chatFragment.getView().findViewById(R.id.listView);
        // Counting the lines before Jerry speaks lets the wait below detect his new line, whatever
        // the room already showed.
        int lines = chat.getAdapter().getCount();
        jerry.say("20001", "hi");
        FreshProcess.until("Jerry's line", () -> chat.getAdapter().getCount() > lines);

        UserInfoDialog card = tapName();
        assertEquals("Jerry", text(card.findViewById(R.id.personal_info_name)));
        // Before the gag, the card offers "禁言" (gag). After the gag, the same view reads "解除禁言"
        // (lift the gag).
        assertEquals("禁言", text(card.findViewById(R.id.uPermission_gagRoom_Text)));
        assertEquals("2", card.anchorInfo.getCarId());
        card.findViewById(R.id.uPermission_gagRoom).performClick();
        // The gag goes through a confirmation dialog, and only its confirm button sends it.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        FreshProcess.until("the gag", () -> "禁言成功".equals(ShadowToast.getTextOfLatestToast()));

        // The card is opened again to show the server's gag state as it stands now.
        card = tapName();
        assertEquals("解除禁言", text(card.findViewById(R.id.uPermission_gagRoom_Text)));
        card.findViewById(R.id.uPermission_go2DetailedInfo).performClick();
        // The profile is started from the application context, so its intent is taken from the
        // application's shadow rather than the room's.
        Intent profile = shadowOf(MelritiaApplication.getInstance()).getNextStartedActivity();
        assertEquals(NewPersonalInfoActivity.class.getName(), profile.getComponent().getClassName());
        NewPersonalInfoActivity page = Robolectric.buildActivity(NewPersonalInfoActivity.class, profile).setup().get();
        // Idling the main looper runs the work the profile posted during setup before the follow
        // button is tapped.
        ShadowLooper.idleMainLooper();
        page.findViewById(R.id.personal_info_like).performClick();
        // The follow is checked on the server's own record of follows for account 30001.
        FreshProcess.until("the follow", () -> server.state.followsOf("30001").contains(jerry.uid));
        FreshProcess.until("the button", () -> "取消关注".equals(text(page.findViewById(R.id.personal_info_like))));
        // The gag stays recorded on the server after the profile and follow steps.
        assertTrue(server.state.gagged("20001", jerry.uid));
    }
}
