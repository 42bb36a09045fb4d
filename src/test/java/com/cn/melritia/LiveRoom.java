/*
 * Opens a live room and gives gifts in it for tests. open() runs TimerUpdateService once, waits
 * until GiftDao holds gift images, then builds LiveActivity with the room and anchor extras.
 * give() sends a gift through ApiClient with the uid, session id and token a RoomUser got when it
 * joined, and waits on a Reply for the server's JSON.
 */
package com.cn.melritia;

import android.content.Intent;

import com.cn.melritia.activity.LiveActivity;
import com.cn.melritia.database.GiftDao;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.service.TimerUpdateService;

import org.robolectric.Robolectric;

/**
 * The live room of an anchor, started with the extras the anchor lists put in, and gifts given in
 * it over HTTP by users already joined (RoomUser).
 */
public class LiveRoom {

    /** Opens the room as a tap on an anchor does once the home screen's refresh service has stored the gift list. */
    public static LiveActivity open(String roomId, String anchorId, String nickname) throws Exception {
        MelritiaApplication app = MelritiaApplication.getInstance();
        // startCommand(0, 1) delivers the start intent once, with start id 1 and no flags.
        Robolectric.buildService(TimerUpdateService.class, new Intent(app, TimerUpdateService.class)
                .putExtra("com.cn.get.except.video", true)).create().startCommand(0, 1);
        // The room is built only after the gift list is stored, so it finds gifts to show.
        FreshProcess.until("the gift list stored", () -> !new GiftDao(app).getGiftImages().isEmpty());
        // Extra keys are kept as they stand; the target's levels are fixed at V1 and S1.
        Intent intent = new Intent(app, LiveActivity.class).putExtra("roomId", roomId)
                .putExtra("targetId", anchorId).putExtra("nikename", nickname).putExtra("targetUserlevel", "V1")
                .putExtra("targetAnchorlevel", "S1");
        return Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
    }

    /** Gives num of the gift to the anchor in the room; the server's answer. */
    public static String give(RoomUser from, String anchorId, String roomId, String giftId, int num) throws Exception {
        Reply reply = new Reply();
        // A failed request ends in Reply.await failing with "no answer".
        ApiClient.getInstance(MelritiaApplication.getInstance()).sendGiftRequest(from.uid, anchorId, roomId,
                from.sessionId, giftId, from.token, num, reply);
        return reply.await();
    }
}
