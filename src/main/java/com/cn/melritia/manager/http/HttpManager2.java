/*
 * Entry point for sending GET and POST requests: it checks the URL and body, calls the
 * onBeforeRequest hook, then hands the request to a new HttpTask2 or HttpTask3 depending on
 * useJobTask. The caller's MessageListener is wrapped in a JobCallback or a TaskCallback. The
 * timeout, handler and toast settings held here are read when each request is built, so changing
 * them affects only later requests. The callbacks read the showToast field back through
 * showErrorToast when a failure arrives.
 */
package com.cn.melritia.manager.http;

import android.content.Context;

import com.cn.common.util.ToastUtil;
import com.cn.common.log.Logger;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.bravatix.util.StringUtils;

public class HttpManager2 {

    /**
     * Passed to each task's setUseHandler; for HttpTask3, false means no TaskHandler is created,
     * so its coded failures reach no callback.
     */
    private boolean sendMessages = true;
    private boolean useJobTask = true;
    public int connectTimeout = 15000;// 连接超时时间
    public int readTimeout = 15000;// 读取超时时间
    public boolean showToast = true;
    public HttpManager2()
    {

    }

    /**
     * Catches any exception from the resource lookup or the toast itself, so a bad id or context
     * only prints a stack trace instead of breaking the callback.
     */
    final void showErrorToast(Context mContext, int coreId, boolean showToast)
    {
        if(showToast)
        {
            try {
                ToastUtil.show(mContext, mContext.getString(coreId));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onBeforeRequest()
    {

    }

    public void setTimeouts(int connectTimeout, int readTimeout)
    {
        this.connectTimeout = connectTimeout;// 连接超时时间
        this.readTimeout = readTimeout;// 读取超时时间
    }


    public void post(Context context, String url, String params, boolean showToast, MessageListener callback)
    {
        request("POST" , context, url, params, showToast, callback);
    }


    public void get(Context context, String url, boolean showToast, MessageListener callback)
    {
        // GET sends an empty body, which passes the empty-data check in request because that check
        // applies only to POST.
        request("GET" , context, url, "", showToast, callback);
    }


    /**
     * 构造请求信息,发送请求
     *
     * @param type 请求方法
     */
    public void request(final String type, final Context context, String reqURL, String requestData, boolean showToast, final MessageListener callback) {

        // A null URL or an empty POST body returns before any task exists, so the callback is
        // never called and the caller gets only a log line.
        if(reqURL==null)
        {
            Logger.error("url == null   无法完成访问");
            return;
        }

        if(StringUtils.isEmpty(requestData)&&type.equals("POST"))
        {
            Logger.error("提交的数据为空");
            return;
        }

        Logger.debug(new Object[]{reqURL , requestData});

        onBeforeRequest();
        if(useJobTask)
        {
            // The per-call showToast goes into the task constructor, while toasts shown by the
            // callbacks follow the manager's showToast field instead.
            HttpTask2 task = new HttpTask2(showToast, connectTimeout , readTimeout);
            task.setUseHandler(sendMessages);
            task.init(type,context,reqURL,requestData,new JobCallback(HttpManager2.this, callback,context));
        }
        else
        {
            HttpTask3 task = new HttpTask3(showToast, connectTimeout , readTimeout);
            task.setUseHandler(sendMessages);
            task.startRequest(type,context,reqURL,requestData,
                    new TaskCallback(HttpManager2.this, callback,context));
        }



    }




    public void setShowToast(boolean showToast)
    {
        this.showToast = showToast;
    }


    public void setUseJobTask(boolean useJobTask) {
        this.useJobTask = useJobTask;
    }


    public void setSendMessages(boolean sendMessages) {
        this.sendMessages = sendMessages;
    }

}
