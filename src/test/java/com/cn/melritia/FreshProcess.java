package com.cn.melritia;

import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.manager.socket.SocketManager;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Robolectric builds a new application for each test but keeps static fields: this drops the app's
 * process-wide singletons so that each test runs as a freshly started process.
 */
public class FreshProcess {

    public static MelritiaApplication start() throws Exception {
        set(MelritiaApplication.class, RuntimeEnvironment.getApplication());
        for (Class<?> singleton : new Class<?>[]{ApiClient.class, SocketManager.class, MemberPrefs.class, UserInfoPrefs.class}) {
            set(singleton, null);
        }
        return MelritiaApplication.getInstance();
    }

    private static void set(Class<?> owner, Object value) throws Exception {
        Field field = owner.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, value);
    }
}
