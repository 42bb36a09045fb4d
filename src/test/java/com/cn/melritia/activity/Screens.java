/*
 * MainActivity is built and waited on until its guest login is done. A logged-out tap on the me
 * tab starts the login screen, and logIn completes a password login and waits for the nickname on
 * the me tab. next builds the started screen from its recorded intent without removing that
 * record, and back later takes the same intent when the screen finishes and hands the screen's
 * result to the caller. The remaining helpers read a visible me tab, bind a list row, advance the
 * looper, and search a list of broadcasts.
 */
package com.cn.melritia.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cn.melritia.FreshProcess;
import com.cn.melritia.MainActivity;
import com.cn.melritia.fragment.NewMeTabFragment;
import com.cn.melritia.util.MemberPrefs;
import com.jj.mitao2.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part for the screens: MainActivity up (its guest login done), the screen an activity
 * asked for started from its intent, a finished screen's result handed back to the one that asked
 * for it, and what a list shows.
 */
class Screens {

    /** MainActivity after its guest login and socket verify. */
    static MainActivity main() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // isLogin becomes true after the guest login, while the password login tests check
        // isIfUserLogin.
        FreshProcess.until("the guest login", () -> MemberPrefs.getInstance(main).isLogin());
        return main;
    }

    /** A logged-out user's tap on the me tab, which asks for the login screen. */
    static LoginActivity loginFromMeTab(MainActivity main) throws Exception {
        main.findViewById(R.id.main_tab_me).performClick();
        return next(main, LoginActivity.class);
    }

    /** A password login from the me tab, back on the me tab once it shows the user. */
    static void logIn(MainActivity main, String account, String password, String nickname) throws Exception {
        LoginActivity login = loginFromMeTab(main);
        ((EditText) login.findViewById(R.id.user_name_input)).setText(account);
        ((EditText) login.findViewById(R.id.user_pw_input)).setText(password);
        login.findViewById(R.id.loginBtn).performClick();
        back(login, main);
        main.findViewById(R.id.main_tab_me).performClick();
        FreshProcess.until("the me tab", () -> nickname.equals(meTabText(main, R.id.personal_info_name)));
    }

    /** A view of the me tab, or null while the tab is not shown. */
    static View meTabView(MainActivity main, int id) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewMeTabFragment && fragment.isVisible()) {
                // The first visible me tab fragment is used.
                return fragment.getView().findViewById(id);
            }
        }
        return null;
    }

    static String meTabText(MainActivity main, int id) {
        View view = meTabView(main, id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    /** The activity that the given one started last, created from its intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // peek leaves the record in place, because back takes this same intent to deliver the
        // result.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        // A wrong screen fails with the class name compared, rather than building the wrong
        // activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the screen finishes, then gives its result to the activity that started it. */
    static void back(Activity screen, Activity caller) throws Exception {
        // The label names the screen in the message when the wait fails.
        FreshProcess.until(screen.getLocalClassName() + " to finish", screen::isFinishing);
        Intent started = shadowOf(caller).getNextStartedActivity();
        // The caller gets the finished screen's result code and data as the result of the intent
        // it started.
        shadowOf(caller).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        // Work posted by the result handling runs here, before the caller is checked.
        ShadowLooper.idleMainLooper();
    }

    /** Drops the record of the screens started so far, so that the next one is the newest. */
    static void forgetStarted(Activity activity) {
        // Each call removes one record, so the empty loop runs until no record is left.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    /** A click on the view of the activity, and the screen it started. */
    static <T extends Activity> T open(Activity from, int view, Class<T> type) {
        // With the old records gone, next sees only the screen started by this click.
        forgetStarted(from);
        from.findViewById(view).performClick();
        return next(from, type);
    }

    /** MainActivity signed in with the password account, on its me tab. */
    static MainActivity signedIn(String account, String password, String nickname) throws Exception {
        MainActivity main = main();
        logIn(main, account, password, nickname);
        return main;
    }

    /** The text of the view id in row i of the list, as the adapter binds it. */
    static String text(ListView list, int i, int id) {
        // A null convertView makes the adapter bind a fresh row, so the text comes from the
        // adapter's data, independent of what the list has laid out.
        View row = list.getAdapter().getView(i, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Runs the main looper past the screens' 200 ms delayed loads. */
    static void settle() {
        // 300 ms covers the 200 ms delay with room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Whether a socket message of the type was broadcast (after the app kept it). */
    static boolean heard(List<Intent> broadcasts, int type) {
        // The loop reads a copy, so broadcasts added to the list during the search do not disturb
        // it.
        for (Intent intent : new ArrayList<>(broadcasts)) {
            // An intent without a type extra reads as 0, so asking for type 0 also matches every
            // such intent.
            if (intent.getIntExtra("type", 0) == type) {
                return true;
            }
        }
        return false;
    }
}
