package com.cn.melritia.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.melritia.MainActivity;
import com.jj.mitao2.R;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Reaching the app's screens the way a user does, and reading what their lists show.
 */
class Screens {

    /** The main screen on the tab of the button (home, or me when signed in). */
    static MainActivity main(int tab) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(tab).performClick();
        return main;
    }

    /** Clicks the view and builds the screen that the click started. */
    static <T extends Activity> T open(Activity from, int view, Class<T> screen) {
        from.findViewById(view).performClick();
        Intent started = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** The settings screen, from the me tab. */
    static SettingActivity settings() {
        return open(main(R.id.main_tab_me), R.id.personal_info_moreSettingLayout, SettingActivity.class);
    }

    /** The text of the view id in row i of the list, as the adapter binds it. */
    static String text(ListView list, int i, int id) {
        ListAdapter adapter = list.getAdapter();
        View row = adapter.getView(i, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Runs the main looper past the screens' 200 ms delayed loads. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Whether a socket message of the type was broadcast (after the app kept it). */
    static boolean heard(List<Intent> broadcasts, int type) {
        for (Intent intent : new ArrayList<>(broadcasts)) {
            if (intent.getIntExtra("type", 0) == type) {
                return true;
            }
        }
        return false;
    }
}
