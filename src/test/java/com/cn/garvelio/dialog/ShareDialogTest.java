package com.cn.garvelio.dialog;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.GridView;
import android.widget.TextView;

import com.cn.garvelio.SocialSdkIds;
import com.cn.garvelio.share.ShareItem;
import com.jj.mitao2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The room's share dialog: lists the share targets; a tap reaches the share stand-in, which cancels. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareDialogTest {

    @Test
    public void listsTargetsAndATapCancels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List items = new ArrayList();
        items.add(new ShareItem(R.drawable.logo_wechat, activity.getString(R.string.live_more_share_2wechat)));
        items.add(new ShareItem(R.drawable.logo_weibo, activity.getString(R.string.live_more_share_2weibo)));
        items.add(new ShareItem(R.drawable.logo_qq, activity.getString(R.string.live_more_share_2qq)));
        ShareDialog dialog = new ShareDialog(activity, R.style.Theme_dialog, items);
        dialog.show();
        GridView grid = (GridView) dialog.findViewById(SocialSdkIds.social_sdk_gridView);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 400);
        ShadowLooper.idleMainLooper();

        assertEquals(3, grid.getCount());
        TextView weibo = (TextView) grid.getAdapter().getView(1, null, grid).findViewById(SocialSdkIds.social_sdk_textView);
        assertEquals(activity.getString(R.string.live_more_share_2weibo), weibo.getText().toString());

        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals(activity.getString(R.string.social_sdk_toast_auth_canceled), ShadowToast.getTextOfLatestToast());
    }
}
