/*
 * Starts a local test server and a fresh process, opens a live room, then taps more and share.
 * After the main looper runs, the latest dialog must be a ShareDialog whose grid holds five
 * targets, with the third labelled as the weibo entry. Tapping that item must end with the
 * auth-canceled toast.
 */
package com.cn.garvelio.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.TextView;

import com.cn.garvelio.SocialSdkIds;
import com.cn.melritia.FreshProcess;
import com.cn.melritia.LiveRoom;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.activity.LiveActivity;
import com.cn.melritia.manager.socket.SocketManager;
import com.jj.mitao2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import server.MitaoServer;

/** The room's share button: the dialog lists the share targets; a tap reaches the share stand-in, which cancels. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    private MitaoServer server;

    @After
    public void stop() {
        // The socket singleton is disconnected before the server it talks to stops.
        SocketManager.getInstance(MelritiaApplication.getInstance()).disconnect();
        server.stop();
    }

    @Test
    public void roomShareListsTargetsAndATapCancels() throws Exception {
        server = FreshProcess.serve();
        LiveActivity room = LiveRoom.open("20001", "10001", "Lily");
        room.findViewById(R.id.live_more).performClick();
        room.findViewById(R.id.live_more_share).performClick();
        // Runs the posted work so that the dialog opened by the click is showing before it is
        // looked up.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShareDialog);
        GridView grid = (GridView) dialog.findViewById(SocialSdkIds.social_sdk_gridView);
        assertEquals(5, grid.getCount());
        // getView with a null convert view builds the cell for position 2 fresh.
        TextView weibo = (TextView) grid.getAdapter().getView(2, null, grid).findViewById(SocialSdkIds.social_sdk_textView);
        assertEquals(room.getString(R.string.live_more_share_2weibo), weibo.getText().toString());

        // performItemClick calls the grid's item listener for position 2 with id 2; no view is
        // needed for it.
        grid.performItemClick(null, 2, 2);
        assertEquals(room.getString(R.string.social_sdk_toast_auth_canceled), ShadowToast.getTextOfLatestToast());
    }
}
