package com.cn.melritia.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.cn.melritia.FreshProcess;
import com.cn.melritia.entity.Anchorinfo;
import com.jj.mitao2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import server.MitaoServer;
import server.State;

/**
 * The user card of a room (U60): what the server knows of the user in that room, and the card's
 * buttons reporting to the chat that opened it.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoDialogTest {

    private MitaoServer server;
    private final List<String> actions = new ArrayList<>();
    private Anchorinfo detail;

    private final UserInfoActionListener chat = new UserInfoActionListener() {
        public void onDetailClick(String userId, Anchorinfo anchorInfo) {
            actions.add("detail " + userId);
            detail = anchorInfo;
        }

        public void onGagClick(String userId, String userName) {
            actions.add("gag " + userId);
        }

        public void onCancelGagClick(String userid, String userName) {
            actions.add("ungag " + userid);
        }

        public void onKillClick(String userId, String userName) {
            actions.add("kick " + userId);
        }

        public void onChatClick(String userId, String userName) {
            actions.add("chat " + userId);
        }
    };

    @Before
    public void start() throws Exception {
        server = FreshProcess.serve();
    }

    @After
    public void stop() {
        server.stop();
    }

    private UserInfoDialog open(String uid, String nickname) throws Exception {
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoDialog card = new UserInfoDialog(room, R.style.Theme_dialog, uid, "20001", nickname, null, chat);
        card.show();
        FreshProcess.until("the card's info", () -> card.anchorInfo != null);
        return card;
    }

    @Test
    public void theCardShowsTheUsersGagAndCarInTheRoom() throws Exception {
        State.User jerry = server.state.users.get("30002");
        server.state.gags.computeIfAbsent("20001", k -> new HashMap<>()).put(jerry.uid, Long.MAX_VALUE);
        jerry.carId = 2;
        UserInfoDialog card = open(jerry.uid, "Jerry");
        assertEquals("解除禁言", ((TextView) card.findViewById(R.id.uPermission_gagRoom_Text)).getText().toString());
        assertEquals("2", card.anchorInfo.getCarId());

        card.findViewById(R.id.uPermission_gagRoom).performClick();
        open(jerry.uid, "Jerry").findViewById(R.id.uPermission_go2DetailedInfo).performClick();
        assertEquals("[ungag 30002, detail 30002]", actions.toString());
        assertEquals("Jerry", detail.getNickName());
    }

    @Test
    public void aUserNotGaggedHereOffersTheGag() throws Exception {
        server.state.gags.computeIfAbsent("20002", k -> new HashMap<>()).put("30002", Long.MAX_VALUE);
        UserInfoDialog card = open("30002", "Jerry");
        assertEquals("禁言", ((TextView) card.findViewById(R.id.uPermission_gagRoom_Text)).getText().toString());
        card.findViewById(R.id.uPermission_gagRoom).performClick();
        assertEquals("[gag 30002]", actions.toString());
    }
}
