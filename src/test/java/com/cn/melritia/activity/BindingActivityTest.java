/*
 * Before each test, logs Lily (10001) in, walks the me tab, settings and missions to the mission
 * list, picks the mission with taskType 1 and confirms its dialog to reach BindingActivity. The
 * main test enters a number, answers the image-code dialog with the code the server holds, then
 * enters the SMS code the server stored for that number. It then checks the server user's mobile
 * and the mission's finish flag. The other test checks that a short number gets a field error and
 * no image-code dialog.
 */
package com.cn.melritia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.cn.melritia.FreshProcess;
import com.cn.melritia.MainActivity;
import com.cn.melritia.dialog.ImageCodeDialog;
import com.cn.melritia.entity.TaskVo;
import com.jj.mitao2.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.MitaoServer;
import server.State;

/**
 * Binding a phone from the binding mission (me tab, settings, missions): the number, the image code
 * the server drew, the SMS code it issued, then U39.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingActivityTest {

    private MitaoServer server;
    /**
     * The server's own record of the user; its mobile is read after the binding.
     */
    private State.User lily;
    private MissionActivity mission;
    private BindingActivity activity;

    @Before
    public void start() throws Exception {
        server = FreshProcess.serve();
        lily = server.state.find("10001");
        MainActivity main = Screens.main();
        Screens.logIn(main, "10001", "lily123", "Lily");
        Screens.meTabView(main, R.id.personal_info_moreSettingLayout).performClick();
        SettingActivity setting = Screens.next(main, SettingActivity.class);
        setting.findViewById(R.id.setting_mission_rLayout).performClick();
        mission = Screens.next(setting, MissionActivity.class);
        // The task list fills in asynchronously, so the row is looked up only once it is
        // non-empty.
        FreshProcess.until("the missions", () -> !mission.taskList.isEmpty());
        // The same row is passed as both the position and the id of the click.
        int row = mission.taskList.indexOf(bindTask());
        ((ListView) mission.findViewById(R.id.listView)).performItemClick(null, row, row);
        // Confirms the dialog the mission tap opens, which leads to the binding screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        activity = Screens.next(mission, BindingActivity.class);
    }

    /**
     * Returns the first task with taskType 1, and fails the test when there is none.
     */
    private TaskVo bindTask() {
        for (Object task : mission.taskList) {
            if (((TaskVo) task).taskType == 1) {
                return (TaskVo) task;
            }
        }
        throw new AssertionError("no binding mission");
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

        // The security-code field exists only in step two, so it is null until the image code is
        // accepted.
        FreshProcess.until("step 2", () -> activity.findViewById(R.id.securityCodeET) != null);
        ((EditText) activity.findViewById(R.id.securityCodeET)).setText(server.state.codes.get("13911112222"));
        activity.findViewById(R.id.complete).performClick();
        // Going back to the missions makes them visible again for the finish check below.
        Screens.back(activity, mission);

        assertEquals("13911112222", lily.mobile);
        // "n" marks an unfinished mission; the wait ends once the flag has any other value.
        FreshProcess.until("the mission done", () -> !"n".equals(bindTask().isFinish));
    }

    @Test
    public void aMalformedNumberIsRefusedBeforeAnyRequest() {
        EditText phone = (EditText) activity.findViewById(R.id.phoneET);
        phone.setText("1391111");
        activity.findViewById(R.id.nextBtn).performClick();
        assertEquals(activity.getString(R.string.binding_phone_fail), phone.getError().toString());
        // No ImageCodeDialog means the image-code step, and with it any request, never began.
        assertFalse(ShadowDialog.getLatestDialog() instanceof ImageCodeDialog);
    }
}
