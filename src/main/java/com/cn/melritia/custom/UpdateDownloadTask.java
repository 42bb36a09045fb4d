/*
 * Downloads the update APK on a background thread, writes it to a .tmp file and renames it into
 * place when complete. Progress percentages go to the host's progress dialog. Network failures are
 * sent as codes to a DownloadMessageHandler for toasts. The final result opens the file or reports
 * failure on the main thread. The raw AsyncTask overrides only cast and forward to the typed
 * methods.
 */
package com.cn.melritia.custom;

import android.os.AsyncTask;

import com.cn.common.log.Logger;
import com.jj.mitao2.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

class UpdateDownloadTask extends AsyncTask {
    final ApkDownloader host;
    private String downloadUrl;
    private String saveDir;
    /**
     * Created together with the task, so its messages run on the looper of the thread that
     * constructed the task.
     */
    private DownloadMessageHandler handler;

    public UpdateDownloadTask(ApkDownloader host, String downloadUrl, String saveDir) {
        this.host = host;
        this.saveDir = saveDir;
        this.downloadUrl = downloadUrl;
        this.handler = new DownloadMessageHandler(host);
    }

    protected Boolean downloadInBackground(String ... params) {
        FileOutputStream output = null;
        // The target is saveDir plus the URL tail from the last slash, slash included. For
        // example, a URL ending in /app.apk saves as saveDir + /app.apk. Any old copy is deleted
        // first.
        String filePath = this.saveDir + this.downloadUrl.substring(this.downloadUrl.lastIndexOf("/"));
        File file = new File(filePath);
        if(file.exists()) {
            file.delete();
        }

        HttpClient client = null;
        File tempFile = null;

        try {
            client = new DefaultHttpClient();
            HttpResponse response = client.execute(new HttpGet(this.downloadUrl));
            InputStream content = response.getEntity().getContent();
            // A non-200 status returns false with no failure code sent, so only the generic
            // download-failed toast appears.
            if(response.getStatusLine().getStatusCode() != 200) {
                return false;
            }

            // download into a temporary file, renamed once complete
            tempFile = new File(filePath + ".tmp");
            if(content != null) {
                long contentLength = response.getEntity().getContentLength();
                int downloaded = 0;
                output = new FileOutputStream(tempFile);
                byte[] buffer = new byte[1024];

                int read;
                while((read = content.read(buffer)) != -1) {
                    downloaded += read;
                    // The percentage of the declared content length; for example, 512 of 2048
                    // bytes gives 25.
                    int percent = (int)((float)downloaded / (float)contentLength * 100.0F);
                    this.publishProgress(new Integer[]{Integer.valueOf(percent)});
                    output.write(buffer, 0, read);
                }
            }

            if(output != null) {
                output.flush();
                output.close();
            }

            if(content != null) {
                // The rename happens only after the stream is flushed and closed, so the final
                // name appears only for a fully written file.
                tempFile.renameTo(new File(filePath));
                try {
                    content.close();
                    client.getConnectionManager().shutdown();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return true;
            }

            // Reached only when the response had no content stream; the method then returns false.
            Thread.sleep(80L);
        } catch (InterruptedException e) {
            // An interrupt is logged without sending a failure code.
            Object[] logArgs = new Object[]{"终止线程运行", e.getMessage()};
            Logger.log(logArgs);
            e.printStackTrace();
            client.getConnectionManager().shutdown();
        } catch (ConnectException e) {
            // Connection and timeout failures delete the partial temp file before reporting codes
            // 100 and 101.
            if(tempFile != null && tempFile.exists()) {
                tempFile.delete();
            }

            e.printStackTrace();
            client.getConnectionManager().shutdown();
            this.handler.sendEmptyMessage(100);
        } catch (SocketTimeoutException e) {
            if(tempFile != null && tempFile.exists()) {
                tempFile.delete();
            }

            client.getConnectionManager().shutdown();
            e.printStackTrace();
            this.handler.sendEmptyMessage(101);
        } catch (UnknownHostException e) {
            client.getConnectionManager().shutdown();
            this.handler.sendEmptyMessage(102);
        } catch (Exception e) {
            e.printStackTrace();
            if(client != null) {
                client.getConnectionManager().shutdown();
            }

            // Any other failure, including file errors, reports code 103.
            this.handler.sendEmptyMessage(103);
        }

        return false;
    }

    /**
     * Runs on the main thread. It checks again that the final file exists before handing it to the
     * host to open.
     */
    protected void handleDownloadResult(Boolean success) {
        super.onPostExecute(success);
        this.host.showProgress(false);
        if(success.booleanValue()) {
            String filePath = this.saveDir + this.downloadUrl.substring(this.downloadUrl.lastIndexOf("/"));
            File file = new File(filePath);
            if(file.exists()) {
                this.host.showToast(R.string.toast_msg_download_succeed);
                this.host.openApk(file);
            } else {
                this.host.showToast(R.string.toast_msg_download_fail);
            }
        } else {
            this.host.showToast(R.string.toast_msg_download_fail);
        }

    }

    protected void updateProgress(Integer ... values) {
        super.onProgressUpdate(values);
        // Uses the first value, which is the percentage published by the download loop.
        this.host.progressDialog.setProgress(values[0].intValue());
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // execute was passed a String[], so the varargs array is a String[] and this cast holds.
        return this.downloadInBackground((String[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.handleDownloadResult((Boolean)result);
    }

    /**
     * publishProgress always passes an Integer[], which this cast relies on.
     */
    @Override
    protected void onProgressUpdate(Object[] values) {
        this.updateProgress((Integer[])values);
    }
}
