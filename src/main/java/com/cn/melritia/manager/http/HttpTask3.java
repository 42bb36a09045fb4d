/*
 * Runs one HTTP request on an AsyncTask background thread with HttpURLConnection, writing a POST
 * body through StreamDecoder and reading the reply back through it. Failures become integer codes
 * posted to a TaskHandler, which calls the matching ResponseListener method on the thread that
 * called startRequest. Separately, onPostExecute passes the result to deliverResult, which reports
 * empty or non-empty text. startRequest must run first, because it stores the listener, context
 * and handler before execute starts doInBackground. Since an AsyncTask executes only once, each
 * request needs a new instance.
 */
package com.cn.melritia.manager.http;

import android.content.Context;
import android.os.AsyncTask;
import android.os.NetworkOnMainThreadException;

import com.codec.stream.StreamDecoder;
import com.cn.common.log.Logger;
import com.cn.melritia.manager.listener.ResponseListener;
import com.cn.melritia.network.NetUtils;
import com.cn.bravatix.util.StringUtils;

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

public class HttpTask3 extends AsyncTask<String, Integer, String>{

    public int connectTimeout;
    public int readTimeout;
    public ResponseListener listener;
    public boolean useHandler = true;
    public TaskHandler handler;
    public Context context;
    /**
     * Selects the mode string passed to StreamDecoder.write for the request body; reading always
     * uses "0" whatever this is.
     */
    public boolean encrypt = false;

    public HttpTask3()
    {
        this.connectTimeout = 15000;
        this.readTimeout = 15000;
    }


    public HttpTask3(boolean encrypt)
    {
        this.encrypt = encrypt;
        this.connectTimeout = 15000;
        this.readTimeout = 15000;
    }

    public HttpTask3(boolean encrypt, int connectTimeout, int readTimeout)
    {
        this.encrypt = encrypt;
        this.connectTimeout = connectTimeout;// 连接超时时间
        this.readTimeout = readTimeout;// 读取超时时间
    }


    /**
     * 读取输入流
     */
    protected String readStream(InputStream in) {

        String result = null;
        // A null stream returns null without posting 1002, so the listener later sees only
        // onEmptyResponse.
        if(in==null)
        {
            Logger.debug("输入流为空");
            return null;
        }

        result=  StreamDecoder.read(in, "0");

        // 返回内容为空时通知解析失败
        if(StringUtils.isEmpty(result) && handler!=null)
        {
            // The empty result is still returned, so onEmptyResponse is also called from
            // deliverResult in addition to onParserFail.
            handler.sendEmptyMessage(1002);
        }
        return result;
    }


    public String runRequest(String... params)
    {

        // Checked before opening any connection; with no network the result is null, so the
        // listener gets onNoNetwork through code 1000 when a handler exists, and also
        // onEmptyResponse.
        if(!NetUtils.isNetworkConnected(context))
        {
            Logger.error("No network ");
            if(handler!=null)
            {
                handler.sendEmptyMessage(1000);
            }

            return null;
        }

        HttpURLConnection conn = null;
        OutputStream out = null;
        InputStream inputStream = null;
        String result=null;
        try
        {
            // params arrive in the order startRequest passes them to execute: [0] body, [1] URL,
            // [2] method; e.g. execute("a=1", url, "POST") writes "a=1" to url.
            conn = createUrlConnection( params[1]);
            conn.setRequestProperty("Content-Type", "text/html; charset=UTF-8");
            conn.setRequestProperty("Charset", "utf-8");
            conn.setRequestMethod(params[2]);
            // Overrides the doOutput set to true in createUrlConnection so only a POST is prepared
            // to send a body; this works because the connection is not opened until
            // getOutputStream or getInputStream.
            conn.setDoOutput(params[2].equals("POST"));
            if (params[2].equals("POST")) {
                out = conn.getOutputStream();
                if(encrypt)
                {
                    StreamDecoder.write(out, params[0], "1");//传输是否用加密协议加密
                }
                else
                {
                    StreamDecoder.write(out, params[0], "0");
                }
            }

            inputStream = conn.getInputStream();
            result = readStream(inputStream);

            // This pause is why InterruptedException is caught below; an interrupt here keeps the
            // result already read.
            Thread.sleep(10);
        }
        catch(UnknownHostException e)
        {
            // An unresolvable host is reported with the same code 1000 as having no network.
            e.printStackTrace();
            if(handler!=null)
            {
                handler.sendEmptyMessage(1000);
            }
        }catch (SocketTimeoutException e) {
            // Caught ahead of IOException, its superclass, so a connect or read timeout maps to
            // 408 rather than 1003.
            e.printStackTrace();
            if(handler!=null)
            {
                handler.sendEmptyMessage(408);
            }

        } catch (ConnectException e) {
            // ConnectException is a SocketException, so it must stay above that catch; both a
            // refused connection and other socket errors end as 1001.
            e.printStackTrace();
            if(handler!=null)
            {
                handler.sendEmptyMessage(1001);
            }

        }catch (SocketException e){
            e.printStackTrace();
            if(handler!=null)
            {
                handler.sendEmptyMessage(1001);
            }

        } catch (NetworkOnMainThreadException e) {
            // Only printed; no code is posted, so the listener learns of it only through the null
            // result reaching onEmptyResponse.
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
            if(handler!=null)
            {
                handler.sendEmptyMessage(1004);
            }
        } catch (FileNotFoundException e) {
            // Mapped to 404, which TaskHandler turns into onNotFound.
            e.printStackTrace();
            if(handler!=null)
            {
                handler.sendEmptyMessage(404);
            }
        } catch (IOException e) {
            e.printStackTrace();
            if(handler!=null)
            {
                handler.sendEmptyMessage(1003);
            }
        } catch (InterruptedException e) {
            // An interrupt is logged with the URL; nothing is posted to the handler.
            Logger.debug("终止线程运行", params[1], e.getMessage());
            e.printStackTrace();
        } catch(Exception exception)
        {
            // Runtime errors not matched above are reported as 500, which TaskHandler turns into
            // onInternalServerError.
            exception.printStackTrace();
            if(handler!=null)
            {
                handler.sendEmptyMessage(500);
            }

        }
        finally
        {
            // The body stream, reply stream and connection are released in that order, each close
            // catching its own IOException so one failure does not skip the rest.
            if(out!=null)
            {
                try {
                    out.flush();
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.debug(e.getMessage());
                }
            }

            if(inputStream!=null)
            {
                try {
                    inputStream.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                    Logger.debug(e1.getMessage());
                }
            }

            if(conn!=null)
            {
                conn.disconnect();
            }

        }
        // Null after every failure path, which makes deliverResult call onEmptyResponse in
        // addition to any coded error.
        return result;
    }


    /**
     * Runs on the UI thread through onPostExecute; null and empty both go to onEmptyResponse,
     * anything else to onResponse. listener is set here because startRequest returns before
     * execute when it is null.
     */
    protected void deliverResult(String result)
    {
        super.onPostExecute(result);
        Logger.debug(new Object[]{"response" , result});
        if(StringUtils.isEmpty(result))
        {
            listener.onEmptyResponse();
            return;
        }

        listener.onResponse(result);
    }

    /**
     * 创建一个HttpURLConnection
     *
     * @param reqURL
     *            : 请求的url
     * @return 连接
     * @throws IOException
     */
    private HttpURLConnection createUrlConnection(String reqURL) throws IOException {
        // openConnection does not connect yet, so the settings below and the method chosen in
        // runRequest still take effect; timeouts are in milliseconds, 15000 in the default
        // constructors.
        HttpURLConnection conn = null;

        URL url = new URL(reqURL);
        conn = (HttpURLConnection) url.openConnection();
        conn.setDoOutput(true);
        conn.setDoInput(true);
        conn.setUseCaches(false);// 不缓存数据
        conn.setConnectTimeout(connectTimeout);// 连接超时时间
        conn.setReadTimeout(readTimeout);// 读取超时时间
        return conn;
    }



    public void startRequest(String requestMethod, Context context, final String requestURL, String requestData, ResponseListener listener) {

        // Without a listener the task is never executed, so deliverResult and TaskHandler can rely
        // on listener being set.
        if(listener==null)
        {
            Logger.error("回调监听器为空");
            return;
        }
        this.listener = listener;
        this.context = context;
        // TaskHandler's implicit Handler constructor binds to the calling thread's Looper, so
        // startRequest must run on a thread that has one, and coded errors are delivered there.
        if(useHandler)
        {
            handler = new TaskHandler(this);
        }

        // The argument order fixes the params indices used in runRequest; execute throws if this
        // task was already started.
        this.execute(requestData ,requestURL,requestMethod);
    }


    /**
     * Must be called before startRequest, because the handler is only created there.
     */
    public void setUseHandler(boolean useHandler)
    {
        this.useHandler = useHandler;
    }
    @Override
    public String doInBackground(String... params) {
        return runRequest(params);

    }


    @Override
    protected void onPostExecute(String result) {
        deliverResult(result);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
