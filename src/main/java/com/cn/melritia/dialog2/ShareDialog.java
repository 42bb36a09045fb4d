/*
 * Rank dialog used for sharing. Building its views starts a rank query with the stored text. Its
 * own avatar loads from imageUrl, while other avatars load from the URL the base class passes.
 * Dismissing it closes the controller's other shown dialogs.
 */
package com.cn.melritia.dialog2;

import android.content.Context;
import android.widget.ImageView;

import com.cn.jalletor.dialog.RankNoDialog;

class ShareDialog extends RankNoDialog {
    private final RedpacketDialogController owner;
    final String imageUrl;
    final String text;

    ShareDialog(RedpacketDialogController controller, Context context, int theme, String packetId, String imageUrl, String text) {
        // packetId goes only to the base class; showShareDialog passes the uid used in the grab
        // flow here.
        super(context, theme, packetId);
        this.owner = controller;
        this.imageUrl = imageUrl;
        this.text = text;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Starting the query here ties the rank requests to the dialog's view setup, so every new
        // share dialog fetches fresh rank data.
        owner.queryRank(text);
    }

    @Override
    public void loadAvatar(ImageView view) {
        super.loadAvatar(view);
        owner.loadImageInto(view, imageUrl);
    }

    @Override
    public void loadAvatar(final ImageView view, String avatarUrl) {
        super.loadAvatar(view, avatarUrl);
        owner.loadImageInto(view, avatarUrl);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        owner.dismissShownDialogs();
    }
}
