/*
 * Covers TimerUpdateService with the app signed in as Tom against the stub server. signIn relies
 * on SignIn.as starting the service and keeps that start intent, so each test builds its own
 * service from it through Robolectric. The tests then wait on broadcasts, files under the frame
 * path, database rows or the application's caches. Each wait goes through FreshProcess.until,
 * since the results arrive asynchronously.
 */
package com.cn.melritia.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.cn.melritia.FreshProcess;
import com.cn.melritia.LaunchActivity;
import com.cn.melritia.MelritiaApplication;
import com.cn.melritia.SignIn;
import com.cn.melritia.database.CarDao;
import com.cn.melritia.database.GiftDao;
import com.cn.melritia.database.ZipInfoDao;
import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.CarVo;
import com.cn.melritia.entity.Gift;
import com.cn.melritia.entity.VideoUrlEncrypt;
import com.cn.melritia.entity.ZipInfo;
import com.cn.melritia.manager.socket.SocketManager;
import com.cn.melritia.util.SdCardFiles;
import com.jj.mitao2.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.MitaoServer;

/**
 * The background refresh service, started as the IM verify and the live list start it: the gift
 * and car lists stored in the database, the resource zip fetched on its timer, checked and
 * unpacked, the stream addresses of the listed rooms and the start image.
 */
@RunWith(RobolectricTestRunner.class)
public class TimerUpdateServiceTest {

    private MitaoServer server;
    private MelritiaApplication app;
    private Intent start;

    @Before
    public void signIn() throws Exception {
        server = FreshProcess.serve();
        app = MelritiaApplication.getInstance();
        SignIn.as("13800000001", "tom123");
        // getNextStartedService takes the first recorded start, so the assert fails if sign-in
        // started any other service first.
        start = shadowOf(app).getNextStartedService();
        assertEquals(TimerUpdateService.class.getName(), start.getComponent().getClassName());
    }

    @After
    public void stop() {
        SocketManager.getInstance(app).disconnect();
        server.stop();
    }

    @Test
    public void giftAndCarListsAreStoredInTheDatabase() throws Exception {
        // The listeners are set up before the service starts, so neither success broadcast can be
        // missed.
        List<Intent> gifts = FreshProcess.listen("com.cn.gift.info.result.succeed");
        List<Intent> cars = FreshProcess.listen("com.cn.show.update.car.succeed");
        // startCommand(0, 1) passes flags 0 and start id 1 after create, running the command path
        // for the saved start intent.
        Robolectric.buildService(TimerUpdateService.class, start).create().startCommand(0, 1);
        FreshProcess.until("lists stored", () -> !gifts.isEmpty() && !cars.isEmpty());

        List<String> expected = new ArrayList<>();
        // The stored list is expected to open with the free gift named by the app's own string,
        // then the seeded gifts in seed order. The subList compare ignores any entries after
        // those.
        expected.add(app.getString(R.string.gift_free_name));
        JSONArray seeded = server.state.seed.getJSONArray("gifts");
        for (int i = 0; i < seeded.length(); i++) {
            expected.add(seeded.getJSONObject(i).getString("name"));
        }
        List<String> stored = new ArrayList<>();
        for (Object gift : new GiftDao(app).getGiftList()) {
            stored.add(((Gift) gift).getName());
        }
        assertEquals(expected, stored.subList(0, expected.size()));
        // The list leaves out the basic car (type 1) that the user does not hold.
        List<String> expectedCars = new ArrayList<>();
        JSONArray seededCars = server.state.seed.getJSONArray("cars");
        for (int i = 0; i < seededCars.length(); i++) {
            if (seededCars.getJSONObject(i).getInt("type") != 1) {
                expectedCars.add(seededCars.getJSONObject(i).getString("name"));
            }
        }
        List<String> storedCars = new ArrayList<>();
        for (Object car : new CarDao(app).loadCars()) {
            storedCars.add(((CarVo) car).getCarName());
        }
        assertEquals(expectedCars, storedCars);
    }

    @Test
    public void resourceZipIsFetchedOnTheTimerCheckedAndUnpacked() throws Exception {
        // A phone with its SD card in: the frame folder lives there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SdCardFiles.init();
        TimerUpdateService service = Robolectric.buildService(TimerUpdateService.class, start).create().get();
        // Ten seconds of main-looper time lets the service's timer fire and queue the resource
        // zip.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        File frame = new File(SdCardFiles.getFramePath(), "act/act_1/1/1.png");
        // An empty zipQueue as well as the file shows the service has finished with the queue, not
        // just written the first frame.
        FreshProcess.until("zip unpacked", () -> frame.isFile() && service.zipQueue.isEmpty());
        ZipInfoDao zips = new ZipInfoDao(app);
        // Afterwards exactly one row is at download state 1 and none remains at state 0. The
        // second frame file shows more than one entry of the archive was unpacked.
        assertEquals(1, zips.getByDownloadState(1).size());
        assertTrue(new File(SdCardFiles.getFramePath(), "act/act_1/2/1.png").isFile());
        assertTrue(zips.getByDownloadState(0).isEmpty());
    }

    @Test
    public void aResourceZipThatIsNotFoundDoesNotHoldUpTheNextInTheQueue() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SdCardFiles.init();
        // A stored archive, not yet downloaded, that the server no longer has: it heads the queue.
        ZipInfo missing = new ZipInfo();
        // The row points at a path the server does not serve. It is inserted before the service is
        // built, so it is already stored when the service runs.
        missing.setZipUrl(server.url("/act_0.zip"));
        new ZipInfoDao(app).insert(missing);
        TimerUpdateService service = Robolectric.buildService(TimerUpdateService.class, start).create().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        File frame = new File(SdCardFiles.getFramePath(), "act/act_1/1/1.png");
        FreshProcess.until("zip unpacked", () -> frame.isFile() && service.zipQueue.isEmpty());
        // Only the good archive reaches state 1, and the failed fetch ahead of it must not stop
        // that archive being fetched and unpacked.
        assertEquals(1, new ZipInfoDao(app).getByDownloadState(1).size());
    }

    @Test
    public void carsSavedAfterASaveThatFailedAreStillStoredWhenTheAppStartsAgain() throws Exception {
        // The save of null comes first. The test then checks that a following save still leaves
        // one stored car after FreshProcess.start.
        new CarDao(app).saveCars(null);
        CarVo car = new CarVo();
        car.setCarName("car");
        List<CarVo> cars = new ArrayList<>();
        cars.add(car);
        new CarDao(app).saveCars(cars);
        FreshProcess.start();
        assertEquals(1, new CarDao(app).loadCars().size());
    }

    @Test
    public void streamAddressesOfTheListedRoomsAndTheStartImageAreFetched() throws Exception {
        Anchorinfo lily = new Anchorinfo();
        lily.setUserId("10001");
        lily.setRoomId("20001");
        lily.setStatus(1);
        ArrayList<Anchorinfo> anchors = new ArrayList<>();
        anchors.add(lily);
        // The anchorInfo extra holds one live anchor, status 1 in room 20001, which is the room
        // whose stream address is fetched.
        Intent listed = new Intent(app, TimerUpdateService.class).putParcelableArrayListExtra("anchorInfo", anchors);
        Robolectric.buildService(TimerUpdateService.class, listed).create().startCommand(0, 1);

        // The stream address is cached under the room number as an int key, 20001.
        FreshProcess.until("stream address", () -> app.indexedCache.get(20001) != null);
        VideoUrlEncrypt stream = (VideoUrlEncrypt) app.indexedCache.get(20001);
        assertTrue(stream.isLive);
        // On the channel the server named for the service's room lookup, not the placeholder host.
        assertTrue(stream.liveUrl, stream.liveUrl.startsWith(server.baseUrl() + "/live/20001.flv?"));
        // The image loader hands its answers over in batches 100 ms apart.
        FreshProcess.until("start image", () -> {
            // Each poll advances 100 ms of main-looper time so the next batch is delivered.
            // imageCache may still be null until it has been set up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return app.imageCache != null && app.imageCache.getBitmap(LaunchActivity.launchDefaultUrlKey) != null;
        });
    }
}
