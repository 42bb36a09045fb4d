/*
 * Open-packet dialog that starts loading the same image URL into both avatar views through the
 * controller, after the base class has handled them.
 */
package com.cn.melritia.dialog2;

import android.content.Context;
import android.widget.ImageView;

import com.cn.jalletor.dialog.DataListener;
import com.cn.jalletor.dialog.RedPacketOpenDialog;

class ImagesDialog extends RedPacketOpenDialog {
    private final RedpacketDialogController owner;
    final String imageUrl;

    ImagesDialog(RedpacketDialogController controller, Context context, int theme, String name, int remark, DataListener listener, String imageUrl) {
        super(context, theme, name, remark, listener);
        this.owner = controller;
        this.imageUrl = imageUrl;
    }

    @Override
    public void loadAvatars(ImageView view1, ImageView view2) {
        // The loads start after the base call, so a loaded image is set after anything the base
        // method put in the views.
        super.loadAvatars(view1, view2);
        owner.loadImageInto(view1, imageUrl);
        owner.loadImageInto(view2, imageUrl);
    }
}
