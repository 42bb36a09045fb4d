/*
 * Drives the profile editor end to end against a fresh test server: each test logs in through the
 * real screens, opens the editor from the me tab, and checks the outcome both on screen and in the
 * server's own user record. The user record in tom is the object the server changes, so assertions
 * read it directly instead of asking the server again. Waits on asynchronous answers go through
 * FreshProcess.until, which takes a label and a condition, and each test ends with the server
 * stopped.
 */
package com.cn.melritia.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import com.cn.bravatix.custom.wheel.WheelView;
import com.cn.melritia.FreshProcess;
import com.cn.melritia.MainActivity;
import com.cn.melritia.util.SdCardFiles;
import com.jj.mitao2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Calendar;

import javax.imageio.ImageIO;

import server.MitaoServer;
import server.State;

/**
 * The profile editor opened from the me tab, against stubs/server: nickname, birthday and region
 * wheels saved with U11, an avatar picked, cropped and uploaded with F1.
 */
@RunWith(RobolectricTestRunner.class)
public class EditUserInfoActivityTest {

    /**
     * Served fresh for each test and stopped in stop(), so no server state carries over between
     * tests.
     */
    private MitaoServer server;
    /**
     * Server-side record of the account logged in below; its nickname and profile show what the
     * save reached.
     */
    private State.User tom;
    private MainActivity main;
    private EditUserInfoActivity activity;

    @Before
    public void start() throws Exception {
        server = FreshProcess.serve();
        // The picture folder lies on the (Robolectric's temporary) SD card.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Runs only after the card has been marked mounted on the line above.
        SdCardFiles.init();
        tom = server.state.find("13800000001");
        main = Screens.main();
        Screens.logIn(main, "13800000001", "tom123", "Tom");
        // The me tab's change-info entry opens the editor; Screens.next then takes the activity it
        // started.
        Screens.meTabView(main, R.id.personal_info_changeInfo).performClick();
        activity = Screens.next(main, EditUserInfoActivity.class);
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void nicknameBirthdayAndRegionAreSavedThroughTheServerAndShowOnTheMeTab() throws Exception {
        EditText nickname = (EditText) activity.findViewById(R.id.personal_info_nickname);
        assertEquals("Tom", nickname.getText().toString());
        nickname.setText("Tommy the cat");
        // The field keeps only the first 8 characters: "Tommy the cat" (13) becomes "Tommy th".
        assertEquals("Tommy th", nickname.getText().toString());

        activity.findViewById(R.id.personal_info_birthday).performClick();
        Dialog birthday = ShadowDialog.getLatestDialog();
        // The year wheel counts from 100 years before the current year, so index 100 - (year -
        // 1990) lands on 1990; in 2024 that is index 66, and 1924 + 66 = 1990. Month and day
        // indexes are zero-based: 4 is May and 19 is the 20th, as the asserted text shows.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        ((WheelView) birthday.findViewById(R.id.year)).setCurrentItem(100 - (year - 1990));
        ((WheelView) birthday.findViewById(R.id.month)).setCurrentItem(4);
        ((WheelView) birthday.findViewById(R.id.day)).setCurrentItem(19);
        birthday.findViewById(R.id.confirm).performClick();
        assertEquals("1990-05-20", ((TextView) activity.findViewById(R.id.personal_info_birthday)).getText().toString());

        activity.findViewById(R.id.personal_info_address).performClick();
        Dialog address = ShadowDialog.getLatestDialog();
        ((WheelView) address.findViewById(R.id.id_province)).setCurrentItem(2);
        ((WheelView) address.findViewById(R.id.id_city)).setCurrentItem(1);
        ((WheelView) address.findViewById(R.id.id_district)).setCurrentItem(1);
        address.findViewById(R.id.confirm).performClick();
        // The picked region shows on screen as the three names joined with no separator.
        assertEquals("广东省深圳市南山区", ((TextView) activity.findViewById(R.id.personal_info_address)).getText().toString());

        activity.findViewById(R.id.save).performClick();
        // The save answer arrives asynchronously, so the test polls for the success toast before
        // reading the server record.
        FreshProcess.until("the save answer", () -> activity.getString(R.string.toast_edit_userInfo_succeed).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Tommy th", tom.nickname);
        // The server keeps the birthday under profile key "m" and the region as three separate
        // parts under "x", "y" and "z".
        assertEquals("1990-05-20", tom.profile.getString("m"));
        assertEquals("广东省/深圳市/南山区", tom.profile.getString("x") + "/" + tom.profile.getString("y") + "/" + tom.profile.getString("z"));

        // Leaving the editor returns to the main screen, whose me tab refreshes on its own; the
        // wait below covers that refresh.
        activity.findViewById(R.id.back).performClick();
        Screens.back(activity, main);
        FreshProcess.until("the me tab", () -> "Tommy th".equals(Screens.meTabText(main, R.id.personal_info_name)));
        // The me tab's location shows only the city part of the saved region.
        assertEquals("深圳市", Screens.meTabText(main, R.id.personal_info_location));
    }

    @Test
    public void februaryOfALeapYearOffersThe29thOnTheBirthdayWheels() {
        activity.findViewById(R.id.personal_info_birthday).performClick();
        Dialog birthday = ShadowDialog.getLatestDialog();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        ((WheelView) birthday.findViewById(R.id.year)).setCurrentItem(100 - (year - 2000));
        ((WheelView) birthday.findViewById(R.id.month)).setCurrentItem(1);
        ((WheelView) birthday.findViewById(R.id.day)).setCurrentItem(28);
        birthday.findViewById(R.id.confirm).performClick();
        assertEquals("2000-02-29", ((TextView) activity.findViewById(R.id.personal_info_birthday)).getText().toString());
    }

    @Test
    public void aBirthdayInTheFutureIsRefusedBeforeSaving() {
        // Set directly, bypassing the wheels, to put a next-year date in front of the save check.
        activity.birthday = (Calendar.getInstance().get(Calendar.YEAR) + 1) + "-01-01";
        activity.findViewById(R.id.save).performClick();
        assertEquals(activity.getString(R.string.edit_userinfo_birthdate_prompt2), ShadowToast.getTextOfLatestToast());
        // The nickname is still the server's starting one, so the refusal came before anything was
        // saved.
        assertEquals("Tom", tom.nickname);
    }

    @Test
    public void aPickedAndCroppedPictureIsUploadedAndServedBack() throws Exception {
        // Changing the avatar opens a chooser dialog whose picture option starts a gallery pick
        // for a result.
        activity.findViewById(R.id.edit_userinfo_change_avatar_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.edit_userinfo_picture).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Feeding back a content Uri as the pick result makes the activity start the cropper next.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());

        // The test plays the cropper itself: a 48×48 JPEG encoded in the JVM is written to the
        // path the crop intent named as its output.
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        byte[] picture = jpeg.toByteArray();
        File out = new File(((Uri) crop.getParcelableExtra("output")).getPath());
        // The output path must lie on the external storage set up in start().
        assertTrue(out.getPath(), out.getPath().startsWith(Environment.getExternalStorageDirectory().getPath()));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            stream.write(picture);
        }
        // The crop result carries no data, so the activity has to take the picture from its own
        // output file.
        shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
        FreshProcess.until("the upload answer", () -> activity.getString(R.string.edit_userinfo_uploadIcon_succeed).equals(ShadowToast.getTextOfLatestToast()));

        // The avatar link must point at the test server, fetching it must return the exact bytes
        // written, and the cropped file stays in place.
        assertTrue(tom.avatar, tom.avatar.startsWith(server.baseUrl()));
        assertArrayEquals(picture, read(new URL(tom.avatar).openStream()));
        assertArrayEquals(picture, Files.readAllBytes(out.toPath()));
    }

    /**
     * Reads the stream one byte at a time until read() returns -1, then closes it; enough for the
     * small test picture.
     */
    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0; ) {
            out.write(b);
        }
        in.close();
        return out.toByteArray();
    }
}
