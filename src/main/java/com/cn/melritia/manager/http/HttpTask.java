/*
 * Performs one HTTP request on a background thread and reports the outcome through a
 * ResponseHandler. start stores the request and listener, creates the handler when useHandler is
 * set, and submits the task to MainHandler. run then calls request, which maps each failure to a
 * numeric message code, and finally posts message 88888 carrying the body or null. ResponseHandler
 * turns those codes into ResponseListener calls, and deliver sends a non-empty body to onData and
 * anything else to onFinish.
 */
package com.cn.melritia.manager.http;

import android.content.Context;
import android.os.Message;
import android.os.NetworkOnMainThreadException;

import com.codec.stream.StreamDecoder;
import com.cn.common.log.Logger;
import com.cn.melritia.manager.listener.ResponseListener;
import com.cn.melritia.network.NetUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * http Task
 */
public class HttpTask implements Runnable {

    private String method;
    private String url;
    private String body;
    /**
     * 响应回调监听
     */
    public ResponseListener listener;
    /**
     * 知否启用ResponseHandler,默认为true
     */
    public boolean useHandler = true;

    public boolean encrypted = false;

    public ResponseHandler handler;
    public Context context;

    public HttpTask() {

    }

    /**
     * This flag only chooses the "1" or "0" argument passed to StreamDecoder.write for a POST
     * body.
     */
    public HttpTask(boolean encrypted) {
        this.encrypted = encrypted;
    }

    /**
     * A null listener aborts before anything is queued. The ResponseHandler is created here, so it
     * binds to the calling thread's Looper; that thread must have one, because Handler's
     * constructor throws otherwise, and every later callback runs on it.
     */
    public void start(String method, Context context, String url, String body, ResponseListener listener) {

        if (listener == null) {
            Logger.debug("回调监听器为空");
            return;
        } else {
            this.listener = listener;
        }
        this.context = context;
        this.method = method;
        this.url = url;
        this.body = body;

        if (useHandler) {
            this.handler = new ResponseHandler(this);
        }

        MainHandler.execute(this);

    }


    public void setUseHandler(boolean useHandler) {
        this.useHandler = useHandler;
    }

    /**
     * 将响应交给监听器，响应为空时回调onFinish
     *
     * @param response byte[]
     */
    public void deliver(byte[] response) {


        Logger.log("response", response);
        if (response != null && response.length > 0) {
            listener.onData(response);
        } else {
            listener.onFinish();
        }
    }

    /**
     * Arguments are positional, as run passes them: index 0 is the body, 1 the URL and 2 the
     * method. The method returns the whole body, or null on any failure; failures are signalled
     * only as handler codes, so with no handler they are just logged.
     */
    public byte[] request(String... mirror) {
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        byte[] bao = null;
        if (!NetUtils.isNetworkConnected(context)) {
            Logger.debug("No network ");
            if (handler != null)
                handler.sendEmptyMessage(1000);
            return null;
        }
        try {
            connection = (HttpURLConnection) new URL(mirror[1]).openConnection();
            // Only POST opens an output stream; for any other method the body at index 0 is
            // ignored.
            connection.setDoOutput(mirror[2].equals("POST"));

            connection.setDoInput(true);
            connection.setUseCaches(false);
            // Connect and read timeouts are 15000 ms each, and either one expiring is reported as
            // code 408.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "text/html; charset=UTF-8");
            connection.setRequestProperty("Charset", "utf-8");

            connection.setRequestMethod(mirror[2]);
            if (mirror[2].equals("POST")) {
                outputStream = connection.getOutputStream();

                if (encrypted) {
                    StreamDecoder.write(outputStream, mirror[0], "1");
                } else {
                    StreamDecoder.write(outputStream, mirror[0], "0");
                }
            }
            // HttpURLConnection throws FileNotFoundException here for a 404 or 410 status, which
            // becomes code 404; other error statuses surface as IOException and become code 1003.
            inputStream = connection.getInputStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;

            // A read error partway through is rethrown, so a partial body is never returned as the
            // response.
            try {
                while ((len = inputStream.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
            bao = baos.toByteArray();
            Thread.sleep(10);

        } catch (InterruptedException e) {
            Logger.log("终止线程运行", mirror[1], e.getMessage());
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            e.printStackTrace();
            if (handler != null)
                handler.sendEmptyMessage(408);
        } catch (NetworkOnMainThreadException e) {
            e.printStackTrace();
        } catch (UnknownHostException e) {
            e.printStackTrace();
            if (handler != null)
                handler.sendEmptyMessage(1000);
        } catch (ProtocolException e) {
            e.printStackTrace();
            if (handler != null) {
                handler.sendEmptyMessage(1004);
            }
        } catch (ConnectException e) {
            e.printStackTrace();
            if (handler != null)
                handler.sendEmptyMessage(1001);
        } catch (SocketException e) {
            e.printStackTrace();
            if (handler != null)
                handler.sendEmptyMessage(1001);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (handler != null) {
                handler.sendEmptyMessage(404);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if (handler != null) {
                handler.sendEmptyMessage(1003);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (handler != null) {
                handler.sendEmptyMessage(500);
            }
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.log(e.getMessage());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.log(e.getMessage());
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        return bao;
    }

    @Override
    public void run() {
        // Even after a failure this posts 88888 with a null body, so the listener gets the error
        // callback first and then onFinish, in that order on the handler's thread.
        byte[] responseByteArray = request(body, url, method);
        Message msg = new Message();
        msg.what = 88888;
        msg.obj = responseByteArray;
        if (handler != null) {
            handler.sendMessage(msg);
        }

    }

}
