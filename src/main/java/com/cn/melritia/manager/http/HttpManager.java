/*
 * Entry point for outgoing requests: send checks the URL and body, logs them, runs the
 * onBeforeRequest hook, then hands the work to a new HttpTask whose outcomes go to a
 * ToastCallback. That callback forwards data to the caller's MessageListener and turns failures
 * into toasts, gated by toastEnabled.
 */
package com.cn.melritia.manager.http;

import android.content.Context;

import com.cn.common.util.ToastUtil;
import com.cn.common.log.Logger;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.bravatix.util.StringUtils;

public class HttpManager {
    public boolean toastEnabled = true;
    private boolean encrypted = true;

    /**
     * Any exception from resolving the string or showing the toast, such as one caused by a null
     * context, is printed and swallowed, so a failed toast cannot break the response path.
     */
    final void showToast(Context context, int id, boolean enabled) {
        if (enabled)
            try {
                ToastUtil.show(context, context.getString(id));
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Stops the background work of the HTTP layer; called once, when the app exits.
     */
    public static void release() {
        MainHandler.pool.shutdownNow();
    }

    public void onBeforeRequest() {

    }

    public void post(Context context, String url, String body, boolean inflater, MessageListener listener) {
        send("POST", context, url, body, inflater, listener);
    }

    public void send(String method, Context context, String url, String body, boolean unzip, MessageListener listener) {
        if (url == null) {
            Logger.debug("url == null   无法完成访问");
            return;
        }
        // Only POST demands a non-empty body; a GET with an empty or null body still goes out.
        if (StringUtils.isEmpty(body) && method.equals("POST")) {
            Logger.debug("提交的数据为空");
            return;
        }

        Logger.log(url, body);
        onBeforeRequest();

        HttpTask task = new HttpTask(unzip);
        // encrypted is never changed in this class, so every task gets a ResponseHandler and
        // reports its results through callbacks; without one, HttpTask would report nothing.
        task.setUseHandler(encrypted);
        task.start(method, context, url, body, new ToastCallback(this, listener, context));
    }

}
