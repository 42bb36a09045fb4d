/*
 * Tom signs in, and the room of anchor 10001 is built straight from an intent. The anchor's avatar
 * in the room opens the profile page, which fills in the name, id and fans count once the server
 * answers. The follow button is tapped, and the test checks both the changed label and the follow
 * recorded in the server's state. The socket and the server are closed in finally.
 */
package com.cn.melritia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cn.melritia.FreshProcess;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.manager.socket.SocketManager;
import com.jj.mitao2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.MitaoServer;

/**
 * An anchor's profile page, opened from the anchor's avatar in the room: the anchor's data from
 * the server, and the follow button.
 */
@RunWith(RobolectricTestRunner.class)
public class NewPersonalInfoActivityTest {

    @Test
    public void showsTheAnchorAndFollowsIt() throws Exception {
        MitaoServer server = FreshProcess.serve();
        MelritiaApplication app = MelritiaApplication.getInstance();
        try {
            // Tom signs in first, so the follow below is recorded under his uid, 30001.
            Screens.signedIn("13800000001", "tom123", "Tom");
            // The extras name the room, the anchor and the nickname, using the keys exactly as
            // written here.
            Intent room = new Intent(app, LiveActivity.class).putExtra("roomId", "20001").putExtra("targetId", "10001")
                    .putExtra("nikename", "Lily");
            LiveActivity live = Robolectric.buildActivity(LiveActivity.class, room).setup().get();
            // Screens.open clears the screens the room started earlier, so the intent checked is
            // the one this avatar tap started.
            NewPersonalInfoActivity page = Screens.open(live, R.id.personal_info_avatar, NewPersonalInfoActivity.class);
            TextView name = (TextView) page.findViewById(R.id.personal_info_name);
            // The name shows only after the profile request comes back, so the other fields are
            // read after this wait.
            FreshProcess.until("profile loaded", () -> "Lily".equals(name.getText().toString()));
            assertEquals("10001", ((TextView) page.findViewById(R.id.personal_info_userId)).getText().toString());
            // The stub anchor has no fans, so the formatted count text is built with 0.
            assertEquals(String.format(app.getString(R.string.personal_info_fans_count), 0),
                    ((TextView) page.findViewById(R.id.personal_info_fans_count)).getText().toString());

            TextView like = (TextView) page.findViewById(R.id.personal_info_like);
            // The button starts with the follow label and should switch to the unfollow label
            // after the server accepts.
            assertEquals(app.getString(R.string.personal_info_attention), like.getText().toString());
            like.performClick();
            FreshProcess.until("followed", () -> ShadowToast.showedToast(app.getString(R.string.toast_attention_succeed)));
            assertEquals(app.getString(R.string.personal_info_unAttention), like.getText().toString());
            // The server's own record confirms the follow, apart from what the screen shows.
            assertTrue(server.state.followsOf("30001").contains("10001"));
        } finally {
            SocketManager.getInstance(app).disconnect();
            server.stop();
        }
    }
}
