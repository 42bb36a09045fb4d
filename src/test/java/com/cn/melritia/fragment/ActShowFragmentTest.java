/*
 * Drives the room's gift-effect overlay end to end against the in-process server: each test opens
 * room 20001, gives gifts through ApiClient as the app would, then polls with AppHost.until while
 * reading the fragment's own fields (giftQueue, giftSurface, chestQueue, animating). The engine's
 * sprite list and their poses are private, so sprites() and pose() reach them by reflection.
 * enter() must run before anything reads user, room or show, and every gift given needs the gift
 * images stored first. stop() releases the surface only when enter() got far enough to set show.
 */
package com.cn.melritia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.melritia.AppHost;
import com.cn.melritia.FreshProcess;
import com.cn.melritia.LiveRoom;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.RoomUser;
import com.cn.melritia.activity.LiveActivity;
import com.cn.melritia.database.GiftDao;
import com.cn.melritia.dialog.AskOpenChestDialog;
import com.cn.melritia.entity.Chest;
import com.cn.melritia.entity.Gift;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.melritia.util.SdCardFiles;
import com.cn.welnetec.FPSSurfaceView;
import com.cn.welnetec.TweenAnimator;
import com.cn.welnetec.TweenPose;
import com.jj.mitao2.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import server.MitaoServer;

/**
 * The room's effects overlay against stubs/server: gifts pushed over the socket play through the
 * effects engine one after another, the peach plan ripening plays the mature effect, fireworks end
 * by themselves, and a chest earned by giving is opened through the server. The clock moves only
 * as the test runs the looper (AppHost.until), so view animations take their own time; the engine
 * draws in real time.
 */
@RunWith(RobolectricTestRunner.class)
public class ActShowFragmentTest {

    /**
     * Started fresh for each test; user, room and show are set only by enter(), so they stay null
     * in a test that fails before it.
     */
    private MitaoServer server;
    private RoomUser user;
    private LiveActivity room;
    private ActShowFragment show;

    @Before
    public void start() throws Exception {
        server = FreshProcess.serve();
        // With the shadow choreographer paused, frame callbacks do not fire on their own, so view
        // animations advance only as the looper is run.
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void stop() {
        if (show != null) {
            // Only a test that got through enter() has a surface to release, and it is released
            // before the users leave and the server stops.
            show.giftSurface.release();
        }
        RoomUser.leaveAll();
        server.stop();
    }

    /** Enters room 20001 as Tom, with the services the room starts run as the system would. */
    @SuppressWarnings("unchecked")
    private void enter() throws Exception {
        // Tom joins as an app user, which is the last argument, as the scoreboard test's join
        // helper names it.
        user = RoomUser.join("13800000001", "tom123", "20001", true);
        room = LiveRoom.open("20001", "10001", "Lily");
        show = room.actShowFragment;
        Intent intent;
        // Opening the room only records the services it asks for; each is built and started here
        // by hand, draining the queue until getNextStartedService returns null.
        while ((intent = shadowOf(MelritiaApplication.getInstance()).getNextStartedService()) != null) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            Robolectric.buildService(type, intent).create().startCommand(0, 1);
        }
        // A gift without an image is dropped (see the second test), so nothing is given until the
        // local gift table holds images.
        AppHost.until("the gifts", () -> new GiftDao(room).getGiftImages().size() > 0);
    }

    /** Tom gives num of the gift to Lily as the gift dialog does, and the server answers. */
    private void give(String giftId, int num) throws Exception {
        // One-slot array so the anonymous listener can write it: null means no answer yet, an
        // empty string means onReady came, anything else is the event's first datum.
        String[] answer = new String[1];
        ApiClient.getInstance(room).sendGiftRequest(user.uid, "10001", "20001", user.sessionId, giftId, user.token, num,
                new MessageListener() {
                    public void onReady() {
                        answer[0] = "";
                    }

                    public void onEvent(Object... data) {
                        answer[0] = (String) data[0];
                    }
                });
        // Returns once either callback fired; it does not check whether the server accepted the
        // gift.
        AppHost.until("the gift given", () -> answer[0] != null);
    }

    /** The sprite groups on the surface now. */
    private static List<?> sprites(FPSSurfaceView surface) throws Exception {
        // Copies the surface's private children list, so later checks compare a snapshot with the
        // live list rather than the same object.
        Field children = FPSSurfaceView.class.getDeclaredField("children");
        children.setAccessible(true);
        return new ArrayList<>((List<?>) children.get(surface));
    }

    /**
     * The cast assumes every sprite group on the surface is a TweenAnimator holding a pose.
     */
    private static TweenPose pose(Object sprite) throws Exception {
        Field pose = TweenAnimator.class.getDeclaredField("pose");
        pose.setAccessible(true);
        return (TweenPose) pose.get(sprite);
    }

    /**
     * The head of the queue is the gift playing now; null when nothing is queued.
     */
    private String head() {
        return show.giftQueue.isEmpty() ? null : ((Gift) show.giftQueue.get(0)).getGiftId();
    }

    /** The shapes' points come from android.graphics paths, which only native graphics measure. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void giftsPushedToTheRoomPlayThroughTheEngineFrameByFrameOneAfterAnother() throws Exception {
        enter();
        give("101", 99);
        // The gift shows only after the server's answer reaches the room, so it is polled; begin
        // is read after the sprites appear, so the timing check measures from there.
        AppHost.until("the gift on the surface", () -> show.giftSurface.getChildrenSize() > 0);
        long begin = System.currentTimeMillis();
        assertEquals(View.VISIBLE, show.giftSurface.getVisibility());
        List<?> first = sprites(show.giftSurface);
        assertTrue(first.size() > 1);

        // 99 of a gift float in from the sides to their places on the shape, then fade out.
        AppHost.until("the first frame", () -> pose(first.get(0)).y != 0);
        float[] xs = new float[first.size()];
        for (int i = 0; i < xs.length; i++) {
            xs[i] = pose(first.get(i)).x;
        }
        // One sprite moving is enough to show the engine is drawing frames.
        AppHost.until("the sprites moving", () -> {
            for (int i = 0; i < xs.length; i++) {
                if (pose(first.get(i)).x != xs[i]) {
                    return true;
                }
            }
            return false;
        });
        // Given while 101 still plays, so it joins the queue behind it instead of starting at
        // once.
        give("102", 10);
        AppHost.until("the next gift queued", () -> show.giftQueue.size() == 2);
        assertEquals("101", head());
        // A pose alpha under 128 means the first gift has started to fade.
        AppHost.until("the sprites faded", () -> pose(first.get(0)).alpha < 128);
        // 102 at the head with sprites on the surface means 101 was removed and the next gift
        // started.
        AppHost.until("the next gift", () -> "102".equals(head()) && !sprites(show.giftSurface).isEmpty());
        // The engine paces its frames in real time: 1 s of floating and 2 s of fading.
        assertTrue(System.currentTimeMillis() - begin >= 2500);
        List<?> second = sprites(show.giftSurface);
        // No sprite group of the second gift may be one left over from the first.
        for (Object s : second) {
            assertFalse(first.contains(s));
        }
        // With 101 gone, 102 is the only entry while it plays.
        assertEquals(1, show.giftQueue.size());

        // 10 of a gift stay in place and fade out, in, and out again; then the surface is put away.
        int alpha = pose(second.get(0)).alpha;
        AppHost.until("the second fading", () -> pose(second.get(0)).alpha != alpha);
        // The queue empties and the surface hides together once the last gift ends; the children
        // check confirms the sprites were cleared as well.
        AppHost.until("the queue done", () -> show.giftQueue.isEmpty() && show.giftSurface.getVisibility() == View.GONE);
        assertEquals(0, show.giftSurface.getChildrenSize());
    }

    /** As above, native graphics measure the first gift's shape. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aQueuedGiftWithoutAnImageIsDroppedAndTheGiftQueuedAfterItStillPlays() throws Exception {
        enter();
        give("101", 99);
        AppHost.until("the gift on the surface", () -> show.giftSurface.getChildrenSize() > 0);
        // Gift 999 goes straight into the fragment's queue, between two gifts given through the
        // server, and has no image in the gift table.
        show.enqueueGift(new Gift("999"));
        give("102", 10);
        // Three entries: 101 playing, then 999, then 102.
        AppHost.until("the next gifts queued", () -> show.giftQueue.size() == 3);
        // 102 reaching the head with its own sprites shows 999 was skipped without holding the
        // queue up.
        AppHost.until("the gift after it", () -> "102".equals(head()) && !sprites(show.giftSurface).isEmpty());
    }

    /** Native graphics decode the effect's frame files for real. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theGiftThatRipensThePeachPlanQueuesTheMatureEffectAfterItsOwn() throws Exception {
        // Frame files are read from external storage, so it must appear mounted before the room
        // starts.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Tom (uid 30001, as the wealth ranking in DiscoverTabFragmentTest names him) gets gold
        // before entering so the 300 gifts can be paid for.
        server.state.users.get("30001").gold = 30000;
        enter();
        // Two frame images must be on the card under act/act_1/1/ before giving; the frames view
        // later holds exactly these two.
        AppHost.until("the effect frames", () -> SdCardFiles.listImagePaths(SdCardFiles.getFramePath() + "/act/act_1/1/").size() == 2);
        View mature = show.getView().findViewById(R.id.gift_MTMature);
        ImageView frames = (ImageView) show.getView().findViewById(R.id.gift_MTMature_composeImage1);
        give("102", 300);
        // The ripening gift stays at the head, and a gift with id 1000000 is queued behind it for
        // the mature effect.
        AppHost.until("the mature effect queued", () -> show.giftQueue.size() == 2);
        assertEquals("102", head());
        assertEquals("1000000", ((Gift) show.giftQueue.get(1)).getGiftId());
        TextView marquee = (TextView) room.findViewById(R.id.act_horn_show_msg);
        // The room's marquee announces the ripening, and the line ends with the anchor's name.
        AppHost.until("the ripening told", () -> marquee.getText().toString().endsWith("Lily蜜桃成熟了"));

        // The mature view shows only after 102's own effect ends and 1000000 becomes the head,
        // with animating true while it plays.
        AppHost.until("the mature effect", () -> mature.getVisibility() == View.VISIBLE);
        assertEquals("1000000", head());
        assertTrue(show.animating);
        assertEquals(View.VISIBLE, frames.getVisibility());
        assertEquals(2, ((AnimationDrawable) frames.getDrawable()).getNumberOfFrames());
        // The mature view later gets an AnimationDrawable of its own, with one frame, as the
        // effect's second part.
        AppHost.until("its second part", () -> ((ImageView) mature).getDrawable() instanceof AnimationDrawable);
        assertEquals(1, ((AnimationDrawable) ((ImageView) mature).getDrawable()).getNumberOfFrames());

        // At the end both views hide, the queue empties and animating is cleared, so the next gift
        // can start.
        AppHost.until("the effect over", () -> mature.getVisibility() == View.GONE);
        assertEquals(View.GONE, frames.getVisibility());
        assertTrue(show.giftQueue.isEmpty());
        assertFalse(show.animating);

        // Fireworks (520 of gift 138) end by themselves and free the queue.
        Gift fireworks = new Gift("138");
        fireworks.setNum(520);
        show.enqueueGift(fireworks);
        View sparks = show.getView().findViewById(R.id.gift_fireworks);
        assertEquals(View.VISIBLE, sparks.getVisibility());
        // Nothing here ends them: they must hide the view, empty the queue and clear animating by
        // themselves.
        AppHost.until("the fireworks over", () -> sparks.getVisibility() == View.GONE);
        assertTrue(show.giftQueue.isEmpty());
        assertFalse(show.animating);
    }

    @Test
    public void aChestEarnedByGivingIsOpenedThroughTheServerWithAKeyAndThenWantsGold() throws Exception {
        // 10000 is two of gift 103, which the scoreboard test shows at 5000 each, so Tom has no
        // gold left after giving, as the final check expects.
        server.state.users.get("30001").gold = 10000;
        // Seeds the server's chest prizes with gift 102, which the prize entry later carries.
        server.state.seed.put("chest", new JSONArray().put("102"));
        enter();
        give("103", 2);
        // Giving 103 earns the chest, and chestLayout shows once it arrives.
        AppHost.until("the chest", () -> show.chestLayout.getVisibility() == View.VISIBLE);
        Chest chest = (Chest) show.chestQueue.get(0);
        // giftType 5 matches tool 5 on the server, and after one opening both that tool's count
        // and giftNum read 2.
        assertEquals(5, chest.giftType);
        assertEquals(3, chest.giftNum);

        // Clicking the chest only asks; nothing goes to the server until the dialog is confirmed.
        show.chestBigImage.performClick();
        AppHost.until("the question", () -> ShadowDialog.getLatestDialog() instanceof AskOpenChestDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        AppHost.until("the chest opened", () -> "宝箱已打开".equals(ShadowToast.getTextOfLatestToast()));
        // The opening spent what tool 4 held, leaving it at 0, so the second try finds no key.
        assertEquals(2, (int) server.state.tools(user.uid).get(5));
        assertEquals(0, (int) server.state.tools(user.uid).get(4));
        assertEquals(2, chest.giftNum);
        // The prize arrives as a second chest entry of giftType 1 carrying the seeded gift 102.
        AppHost.until("the prize told", () -> show.chestQueue.size() == 2);
        Chest prize = (Chest) show.chestQueue.get(1);
        assertEquals(1, prize.giftType);
        assertEquals(102, prize.giftId);

        // No key left and no gold: the server refuses and the chest stays.
        AppHost.until("the chest again", () -> show.chestBigImage.isEnabled());
        show.chestBigImage.performClick();
        AppHost.until("the question again", () -> ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        AppHost.until("the refusal", () -> "没有钥匙，金币也不足".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal changes neither the tool count nor the gold.
        assertEquals(2, (int) server.state.tools(user.uid).get(5));
        assertEquals(0, server.state.users.get(user.uid).gold);
    }
}
