/*
 * Handles the reply to an app-update check. It parses the JSON into a status Result and an
 * Appinfo, then compares the server's version with the installed one. It either offers the update
 * in a dialog wired to UpdateConfirmListener or reports that the app is current. showPrompt
 * controls whether the up-to-date and failure notices appear, while an available update is offered
 * regardless. The progress indicator is hidden both on readiness and on the reply.
 */
package com.cn.melritia.custom;

import android.app.Activity;

import com.cn.common.util.ToastUtil;
import com.cn.melritia.dialog.UpdateDialog;
import com.cn.melritia.entity.Appinfo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.melritia.util.AppUtil;
import com.cn.bravatix.util.StringUtils;
import com.jj.mitao2.R;

class UpdateCheckCallback implements MessageListener {
    /**
     * Supplies the context, toasts, progress control and download state that the confirm listener
     * uses later.
     */
    final ApkDownloader updater;
    final boolean showPrompt;

    UpdateCheckCallback(ApkDownloader updater, boolean showPrompt) {
        this.updater = updater;
        this.showPrompt = showPrompt;
    }

    @Override
    public void onReady() {
        this.updater.setProgressVisible(false);
    }

    @Override
    public void onEvent(Object... args) {
        this.updater.setProgressVisible(false);
        // The first argument is taken as the raw JSON reply text. Both objects are parsed from
        // that same text.
        String json = (String)args[0];
        Result result = (Result)JsonUtil.parseJSonObject(Result.class, json);
        Appinfo appinfo = (Appinfo)JsonUtil.parseJSonObject(Appinfo.class, json);
        // A null Result is treated as a failed check.
        if(result == null) {
            if(this.showPrompt) {
                this.updater.showToast(R.string.toast_checkUpdate_fail);
            }

        } else if(result.status == 0 && appinfo != null) {
            // State 1 leads to a version comparison, 0 shows the up-to-date notice, and any other
            // state is a server error.
            if(appinfo.getState() == 1) {
                // non-zero: the installed version is not older than the server's
                byte upToDate = 1;
                String remoteVersion;
                // A missing server version is compared as 1.0.0.
                if(StringUtils.isEmpty(appinfo.getVersion())) {
                    remoteVersion = "1.0.0";
                } else {
                    remoteVersion = appinfo.getVersion().trim();
                }

                String localVersion = AppUtil.getVersionName(this.updater.context).trim();
                // Identical strings go straight to the up-to-date notice. With prompts off,
                // nothing is shown.
                if(remoteVersion.equals(localVersion)) {
                    if(this.showPrompt && this.updater.context != null) {
                        try {
                            (new UpdateDialog(this.updater.context, R.style.Theme_dialog, false, "", this.updater.context.getString(R.string.update_prompt), null)).show();
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                } else {
                    try {
                        String[] remoteParts = remoteVersion.split("\\.");
                        String[] localParts = localVersion.split("\\.");
                        int index = 0;
                        byte lowerFound = 0;

                        // Walks the remote parts in order. A lower remote part at index 0 means
                        // the server is not newer. At index 1 or 2, a lower part means newer only
                        // if the part before it is higher; otherwise it is remembered. Reaching
                        // the end sets upToDate to that memory. For example, remote 1.2.0 against
                        // local 1.1.5 offers the update, while remote 1.0.3 against local 1.1.0
                        // does not.
                        while(true) {
                            if(index >= remoteParts.length) {
                                upToDate = lowerFound;
                                break;
                            }

                            if(Integer.parseInt(remoteParts[index]) < Integer.parseInt(localParts[index])) {
                                if(index == 0) {
                                    break;
                                }

                                if(index == 1 && Integer.parseInt(remoteParts[0]) > Integer.parseInt(localParts[0])) {
                                    upToDate = 0;
                                    break;
                                }

                                if(index == 2 && Integer.parseInt(remoteParts[1]) > Integer.parseInt(localParts[1])) {
                                    upToDate = 0;
                                    break;
                                }

                                lowerFound = 1;
                            }

                            ++index;
                        }

                        if(upToDate != 0) {
                            if(this.showPrompt && this.updater.context != null) {
                                try {
                                    (new UpdateDialog(this.updater.context, R.style.Theme_dialog, false, "", this.updater.context.getString(R.string.update_prompt), null)).show();
                                    return;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    return;
                                }
                            }

                            return;
                        }
                    } catch (Exception e) {
                        // Any failure in the comparison, such as a non-numeric part or a local
                        // version with fewer parts, lands here and falls through to offering the
                        // update.
                        e.printStackTrace();
                    }

                    StringBuilder message = new StringBuilder();
                    // The server message uses <br> as a separator, and each piece gets a trailing
                    // newline. So a<br>b becomes a, newline, b, newline.
                    String[] lines = appinfo.getMessage().split("<br>");
                    String[] parts = lines;
                    int count = lines.length;

                    for(int i = 0; i < count; ++i) {
                        String line = parts[i];
                        message.append(line);
                        message.append("\n");
                    }

                    if(this.updater.context != null) {
                        try {
                            // The title formats the server version as sent, not the trimmed copy,
                            // into the prompt string.
                            String title = String.format(this.updater.context.getString(R.string.toast_checkUpdate_prompt), new Object[]{appinfo.getVersion()});
                            (new UpdateDialog(this.updater.context, R.style.Theme_dialog, true, title, message.toString(), new UpdateConfirmListener(this, appinfo))).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if(appinfo.getState() == 0) {
                if(this.showPrompt && this.updater.context != null) {
                    try {
                        (new UpdateDialog(this.updater.context, R.style.Theme_dialog, false, "", this.updater.context.getString(R.string.update_prompt), null)).show();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            } else if(this.showPrompt) {
                this.updater.showToast(R.string.toast_server_Exception);
            }

        } else {
            try {
                if(this.showPrompt) {
                    // Reached when the Result parsed but its status is non-zero or no Appinfo was
                    // read. Its decr text is shown, and the cast needs the context to be an
                    // Activity.
                    ToastUtil.show((Activity)this.updater.context, result.decr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
