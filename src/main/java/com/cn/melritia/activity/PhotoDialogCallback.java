/*
 * Receives the choice made in the photo picker dialog and forwards it to the edit-profile
 * activity, reached through the click listener: take a photo or pick one from the gallery.
 */
package com.cn.melritia.activity;

import com.cn.melritia.dialog.SelectPicListener;

class PhotoDialogCallback implements SelectPicListener {
    final PhotoDialogClickListener clickListener;

    PhotoDialogCallback(PhotoDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onTakePic() {
        // take a photo
        this.clickListener.activity.takePhoto();
    }

    @Override
    public void onPickPic() {
        this.clickListener.activity.pickImageFromGallery();
    }
}
