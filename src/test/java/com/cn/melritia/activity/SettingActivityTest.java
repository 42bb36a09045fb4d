/*
 * Before each test, Tom is signed in against a fresh server; after each test, the app's socket is
 * disconnected and the server stopped. One test sends feedback from a dialog and follows the
 * server's answer, which arrives as a socket message, into the inbox notice list. The other seeds
 * a newer release on the server, checks the update dialog's title and text, and opens the
 * downloaded package to read its version.
 */
package com.cn.melritia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.bravatix.pulltorefresh.PullToRefreshListView;
import com.cn.melritia.FreshProcess;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.MainActivity;
import com.cn.melritia.manager.socket.SocketManager;
import com.jj.mitao2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipFile;

import server.MitaoServer;

/**
 * The settings screen: feedback sent to the server, and the update check that offers a newer
 * release and downloads its package.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private MitaoServer server;
    private MelritiaApplication app;
    private MainActivity main;

    @Before
    public void start() throws Exception {
        server = FreshProcess.serve();
        app = MelritiaApplication.getInstance();
        main = Screens.signedIn("13800000001", "tom123", "Tom");
    }

    @After
    public void stop() {
        // SocketManager is reached through getInstance, so its connection is shared by the
        // application and is closed here rather than left open for the next test.
        SocketManager.getInstance(app).disconnect();
        server.stop();
    }

    @Test
    public void feedbackReachesTheServerWhichAnswersWithANoticeInTheInbox() throws Exception {
        // Listening starts before the feedback is sent, so the socket broadcast cannot arrive
        // unrecorded; kept collects the intents with the action socket.get.msg.
        List<Intent> kept = FreshProcess.listen("socket.get.msg");
        SettingActivity settings = Screens.open(main, R.id.personal_info_moreSettingLayout, SettingActivity.class);
        settings.findViewById(R.id.setting_feedback_rLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.setting_feedback_input)).setText("more rooms at night");
        dialog.findViewById(R.id.send).performClick();
        // Two separate waits are needed: the toast shows that the send succeeded, and the heard
        // 11002 shows that the reply came back, both before the inbox is opened.
        FreshProcess.until("feedback sent", () -> ShadowToast.showedToast(app.getString(R.string.toast_feedback_succeed)));
        FreshProcess.until("notice kept", () -> Screens.heard(kept, 11002));

        InboxActivity inbox = Screens.open(main, R.id.personal_info_inbox, InboxActivity.class);
        // The red point marks the unread notice even before the notice list is opened.
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.inbox_notice_redPoint).getVisibility());
        MessageInfoActivity notices = Screens.open(inbox, R.id.inbox_notice_rLayout, MessageInfoActivity.class);
        // settle lets the notice list load before row 1 is read; that row holds the feedback text
        // echoed back after a fixed prefix.
        Screens.settle();
        ListView rows = ((PullToRefreshListView) notices.findViewById(R.id.listView)).getRefreshableView();
        assertEquals("已收到您的反馈：more rooms at night", Screens.text(rows, 1, R.id.inbox_lv_item_msg));
    }

    @Test
    public void updateCheckOffersTheNewerReleaseAndDownloadsIt() throws Exception {
        // Raising the seeded release to 1.1 makes the server offer an update. Its message has a
        // <br> break, which the dialog shows as two lines, each ending in a newline:
        // "新功能\n修复问题\n".
        server.state.seed.getJSONObject("release").put("version", "1.1").put("message", "新功能<br>修复问题");
        SettingActivity settings = Screens.open(main, R.id.personal_info_moreSettingLayout, SettingActivity.class);
        settings.findViewById(R.id.setting_update_rLayout).performClick();
        FreshProcess.until("update offered", () -> ShadowDialog.getLatestDialog() != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        // The title is the prompt format string with the offered version, 1.1, filled in.
        assertEquals(String.format(app.getString(R.string.toast_checkUpdate_prompt), "1.1"),
                ((TextView) offer.findViewById(R.id.setting_update_title)).getText().toString());
        assertEquals("新功能\n修复问题\n", ((TextView) offer.findViewById(R.id.setting_update_yes_msg)).getText().toString());

        // Activities started earlier are dropped, so the next one peeked is the intent that opens
        // the package.
        Screens.forgetStarted(settings);
        offer.findViewById(R.id.confirm).performClick();
        FreshProcess.until("package opened", () -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent's data is a file path. The package is opened as a zip, and the first line of
        // its version.txt must be the seeded 1.1, which proves the file downloaded is the server's
        // new release.
        try (ZipFile apk = new ZipFile(install.getData().getPath())) {
            assertEquals("1.1", new Scanner(apk.getInputStream(apk.getEntry("version.txt")), "UTF-8").nextLine());
        }
    }
}
