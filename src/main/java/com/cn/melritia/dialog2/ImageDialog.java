/*
 * Rank dialog that hooks a RedpacketDialogController owner into its lifecycle: view setup queries
 * the owner's rank by tagText, each avatar load also loads through the owner, and dismissal also
 * dismisses the owner's shown dialogs.
 */
package com.cn.melritia.dialog2;

import android.content.Context;
import android.widget.ImageView;

import com.cn.jalletor.dialog.RankYesDialog;

class ImageDialog extends RankYesDialog {
    final String imageUrl, numberText, tagText;
    final RedpacketDialogController owner;

    ImageDialog(RedpacketDialogController owner, Context context, int rankType, String name, String imageUrl, String numberText, String tagText) {
        super(context, rankType, name);
        this.owner = owner;
        this.imageUrl = imageUrl;
        this.numberText = numberText;
        this.tagText = tagText;
    }

    @Override
    public void initViews() {
        super.initViews();
        owner.queryRank(tagText);
    }

    @Override
    public void setMoney(long money) {
        // The passed amount is replaced by numberText when it parses: "500" shows 500, while "abc"
        // prints a stack trace and keeps the passed value.
        try {
            money = Long.parseLong(numberText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.setMoney(money);
    }

    @Override
    public void loadAvatar(ImageView view) {
        super.loadAvatar(view);
        owner.loadImageInto(view, imageUrl);
    }

    @Override
    public void loadAvatar(ImageView view, String url) {
        super.loadAvatar(view, url);
        owner.loadImageInto(view, url);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        owner.dismissShownDialogs();
    }
}
