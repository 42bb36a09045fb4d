/*
 * Owns the red-packet dialogs of one screen and the requests behind them. Its show methods create
 * dialogs, and the helper listener and dialog classes call back into its package-private fields
 * and methods. Sending, grabbing, history and rank requests go through ApiClient with the uid from
 * UserInfoPrefs and the session id from MemberPrefs; each callback updates whichever dialog field
 * is set and showing. The balance is stored in UserInfoPrefs under "newGold". History and rank
 * loads each take two requests, and the first callback starts the second.
 */
package com.cn.melritia.dialog2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.cn.common.util.ToastUtil;
import com.cn.melritia.entity.im.forhttp.Page;
import com.cn.melritia.manager.ApiClient;
import com.cn.melritia.util.MemberPrefs;
import com.cn.melritia.util.UserInfoPrefs;
import com.android.volley.toolbox.ImageLoader;
import com.cn.jalletor.dialog.RankNoDialog;
import com.cn.jalletor.dialog.RankYesDialog;
import com.cn.jalletor.dialog.ReceiveHistoryDialog;
import com.cn.jalletor.dialog.RedPacketOpenDialog;
import com.cn.jalletor.dialog.SendHistoryDialog;
import com.cn.jalletor.dialog.SendRedpacketDialog;
import com.cn.jalletor.entity.RedpacketReceiveVo;
import com.cn.jalletor.entity.RedpacketSendVo;
import com.jj.mitao2.R;

import java.util.ArrayList;

public class RedpacketDialogController {
    /**
     * May be null; the toast, broadcast and show-send paths check it first.
     */
    Context context;
    /**
     * May be null; every listener checks it before forwarding an event.
     */
    DialogCallback callback;
    /**
     * Created once by showSendDialog and reused; callbacks read its shown balance to compute the
     * new one.
     */
    SendRedpacketDialog payDialog;
    private ImageLoader imageLoader;
    /**
     * Null until loadIcon's request returns a bitmap; the history dialogs use it only when it is
     * non-null.
     */
    Bitmap defaultBitmap;
    /**
     * Replaced on each showRedPacket, so grab callbacks act on the latest open dialog.
     */
    RedPacketOpenDialog imagesDialog;

    SendHistoryDialog sendDialog;
    ReceiveHistoryDialog receiveDialog;

    /**
     * Holds the ImageDialog built by showActionDialog; rank callbacks fill whichever of these two
     * dialogs is showing.
     */
    RankYesDialog sendHistoryDialog;
    /**
     * Holds the ShareDialog built by showShareDialog.
     */
    RankNoDialog receiveHistoryDialog;

    public RedpacketDialogController(Context context, DialogCallback callback, ImageLoader imageLoader) {
        this.context = context;
        this.callback = callback;
        this.imageLoader = imageLoader;
    }

    /**
     * Posts a request to split money into count packets. Progress stays visible until
     * SendResultCallback hides it, and money goes to that callback so it can subtract it from the
     * balance. Example: count 5 and money 100 give sendVo.amount "5" and sendVo.message "100".
     */
    void sendRedpacket(int count, long money, String packetId, String remark) {
        String uid = UserInfoPrefs.getInstance(context).getString("uid");
        String sessionId = MemberPrefs.getInstance(context).getSessionId();
        RedpacketSendVo sendVo = new RedpacketSendVo();
        sendVo.message = money + "";
        sendVo.amount = count + "";
        sendVo.avatar = context.getString(R.string.red_packets_open_hint2);
        if (payDialog != null) {
            payDialog.setProgressVisible(true);
        }
        ApiClient.getInstance(context).sendRedpacket(uid, packetId, remark, sessionId, sendVo, new SendResultCallback(this, money));
    }

    /**
     * Puts the shown history dialog into its reload state with an empty list, checking the send
     * dialog first so only one is touched. clearProgress true also zeroes the totals; the first
     * history step passes true and the second passes false to keep them.
     */
    void clearDialogs(boolean clearProgress) {
        if (sendDialog != null && sendDialog.isShowing()) {
            if (clearProgress) {
                sendDialog.setTotalMoney("0");
                sendDialog.setSendCount("0");
            }
            sendDialog.showReloadView();
            sendDialog.setRecords(new ArrayList<RedpacketSendVo>());
        } else if (receiveDialog != null && receiveDialog.isShowing()) {
            if (clearProgress) {
                receiveDialog.setTotalMoney("0");
                receiveDialog.setCounts("0", "0");
            }
            receiveDialog.showReloadView();
            receiveDialog.setRecords(new ArrayList<RedpacketReceiveVo>());
        }
        stopDialogLoading();
    }

    /**
     * Rank-dialog counterpart of clearDialogs: it checks the send-side dialog first, switches it
     * to its list view and hides its progress.
     */
    final void resetHistoryDialog() {
        if (sendHistoryDialog != null && sendHistoryDialog.isShowing()) {
            sendHistoryDialog.showListView();
        } else if (receiveHistoryDialog != null && receiveHistoryDialog.isShowing()) {
            receiveHistoryDialog.showListView();
        }
        stopHistoryLoading();
    }

    final void stopHistoryLoading() {
        if (sendHistoryDialog != null && sendHistoryDialog.isShowing()) {
            sendHistoryDialog.setProgressVisible(false);
        } else if (receiveHistoryDialog != null && receiveHistoryDialog.isShowing()) {
            receiveHistoryDialog.setProgressVisible(false);
        }
    }

    /**
     * Same send-first order as clearDialogs; a dialog that is not showing keeps its progress
     * state.
     */
    final void stopDialogLoading() {
        if (sendDialog != null && sendDialog.isShowing()) {
            sendDialog.setProgressVisible(false);
        } else if (receiveDialog != null && receiveDialog.isShowing()) {
            receiveDialog.setProgressVisible(false);
        }
    }

    /**
     * Starts loading the user's icon into defaultBitmap. The history dialogs read it only in
     * loadAvatar, so a load that ends later does not update an already open dialog.
     */
    public void loadIcon() {
        String iconUrl = UserInfoPrefs.getInstance(context).getString("icon");
        imageLoader.get(iconUrl, new AvatarLoadListener(this));
    }

    /**
     * Exceptions from getString, such as an unknown resource id, are logged instead of thrown.
     */
    public void showToast(int messageId) {
        try {
            if (context != null) {
                ToastUtil.show(context, context.getString(messageId));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only updates the pay dialog's shown balance; the stored "newGold" value is written by the
     * callbacks.
     */
    public void setGold(long money) {
        if (payDialog != null) {
            payDialog.setBalance(money);
        }
    }

    public void loadImageInto(final ImageView view, String avatarUrl) {
        imageLoader.get(avatarUrl, new ImageViewLoadListener(this, view));
    }

    public void showToastText(String message) {
        if (context != null) {
            ToastUtil.show(context, message);
        }
    }

    /**
     * The pay dialog and its DialogListener are created on the first call only, so later calls
     * keep the uid and message given then. Each call refreshes the shown balance from storage,
     * whether or not the dialog was already showing.
     */
    public void showSendDialog(String uid, String message) {
        if (context != null) {
            if (payDialog == null) {
                payDialog = new SendRedpacketDialog(context, R.style.Theme_dialog, getGold(), new DialogListener(this, uid, message));
            }
            if (!payDialog.isShowing()) {
                payDialog.show();
                setGold(getGold());
            } else {
                setGold(getGold());
            }
        }
    }

    public void showRedPacket(String uid, String avatarUrl, int remark, String message) {
        imagesDialog = new ImagesDialog(this, context, R.style.Theme_dialog, uid, remark, new DialogActionListener(this, uid, avatarUrl, message), avatarUrl);
        imagesDialog.show();
    }

    /**
     * Replaces receiveHistoryDialog; the new ShareDialog starts a rank query from initViews.
     */
    public void showShareDialog(String packetId, String avatarUrl, String message) {
        receiveHistoryDialog = new ShareDialog(this, context, R.style.Theme_dialog, packetId, avatarUrl, message);
        receiveHistoryDialog.show();
    }

    /**
     * gold is the received amount text that the result dialog shows.
     */
    public void showActionDialog(String uid, String avatarUrl, String message, String gold) {
        sendHistoryDialog = new ImageDialog(this, context, R.style.Theme_dialog, uid, avatarUrl, gold, message);
        sendHistoryDialog.show();
    }

    /**
     * message is sent as the grab request's packet argument. uid and avatarUrl only travel to the
     * callback for the follow-up dialogs.
     */
    public void receiveRedpacket(String uid, String avatarUrl, String message, boolean share) {
        String selfUid = UserInfoPrefs.getInstance(context).getString("uid");
        String sessionId = MemberPrefs.getInstance(context).getSessionId();
        ApiClient.getInstance(context).grabRedpacket(selfUid, sessionId, message, new ReceiveResultCallback(this, share, uid, avatarUrl, message));
    }

    /**
     * First history step: SendHistoryCallback fills the totals and then calls requestSendHistory
     * with the same arguments.
     */
    public void requestHistory(boolean isSend, String message) {
        String uid = UserInfoPrefs.getInstance(context).getString("uid");
        String sessionId = MemberPrefs.getInstance(context).getSessionId();
        ApiClient.getInstance(context).fetchHistory(isSend, uid, sessionId, message, new SendHistoryCallback(this, isSend, message));
    }

    public long getGold() {
        return UserInfoPrefs.getInstance(context).getLong("newGold");
    }

    /**
     * First rank step: SendRankCallback sets the rank info and then calls queryReceiveRank with
     * the same message.
     */
    public void queryRank(String message) {
        String uid = UserInfoPrefs.getInstance(context).getString("uid");
        String sessionId = MemberPrefs.getInstance(context).getSessionId();
        ApiClient.getInstance(context).queryRank(uid, sessionId, message, new SendRankCallback(this, message));
    }

    /**
     * Second history step. It asks for page 1 with a limit of 1000, so only that first page of
     * records is ever loaded.
     */
    public void requestSendHistory(boolean isSend, String message) {
        String uid = UserInfoPrefs.getInstance(context).getString("uid");
        String sessionId = MemberPrefs.getInstance(context).getSessionId();
        Page page = new Page();
        page.setPageNum("1");
        page.setPagelimit("1000");
        ApiClient.getInstance(context).fetchHistoryPage(isSend, uid, sessionId, message, page, new ReceiveHistoryCallback(this, isSend));
    }

    /**
     * Sends a system broadcast with this action after a balance change, so receivers registered
     * for it can reload user info.
     */
    public void sendUserInfoBroadcast() {
        if (context != null) {
            Intent broadIntent = new Intent("com.cn.melritia.broadcast.get.user.info");
            context.sendBroadcast(broadIntent);
        }
    }

    public void queryReceiveRank(String message) {
        String uid = UserInfoPrefs.getInstance(context).getString("uid");
        String sessionId = MemberPrefs.getInstance(context).getSessionId();
        Page page = new Page();
        page.setPageNum("1");
        page.setPagelimit("1000");
        ApiClient.getInstance(context).queryReceiveRank(uid, sessionId, message, page, new ReceiveRankCallback(this));
    }

    /**
     * Each call makes a new dialog; its loadData starts the history request with isSend true.
     */
    public void openSendDialog() {
        sendDialog = new SendDialog(this, context, R.style.Theme_dialog, UserInfoPrefs.getInstance(context).getString("nickname"));
        sendDialog.show();
    }

    public void openReceiveDialog() {
        receiveDialog = new ReceiveDialog(this, context, R.style.Theme_dialog, UserInfoPrefs.getInstance(context).getString("nickname"));
        receiveDialog.show();
    }

    public boolean isImagesDialogShowing() {
        return imagesDialog != null && imagesDialog.isShowing();
    }

    /**
     * Called from each history dialog's dismiss, so closing one closes the rest; the isShowing
     * checks stop the calls from repeating.
     */
    public void dismissShownDialogs() {
        if (receiveDialog != null && receiveDialog.isShowing()) {
            receiveDialog.dismiss();
        }
        if (sendDialog != null && sendDialog.isShowing()) {
            sendDialog.dismiss();
        }
        if (receiveHistoryDialog != null && receiveHistoryDialog.isShowing()) {
            receiveHistoryDialog.dismiss();
        }
        if (sendHistoryDialog != null && sendHistoryDialog.isShowing()) {
            sendHistoryDialog.dismiss();
        }
    }

    /**
     * Dismisses and drops the two history dialogs and the open dialog; the pay dialog and the two
     * rank dialogs are left as they are.
     */
    public void releaseDialogs() {
        if (sendDialog != null) {
            sendDialog.dismiss();
            sendDialog = null;
        }
        if (receiveDialog != null) {
            receiveDialog.dismiss();
            receiveDialog = null;
        }
        if (imagesDialog != null) {
            imagesDialog.dismiss();
            imagesDialog = null;
        }
    }
}
