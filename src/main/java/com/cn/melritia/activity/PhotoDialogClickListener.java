/*
 * Opens the avatar source dialog on click. Each click builds a new SelectPicDialog with
 * Theme_dialog and wires in a PhotoDialogCallback that routes the choice back through this
 * listener.
 */
package com.cn.melritia.activity;

import android.view.View;

import com.cn.melritia.dialog.SelectPicDialog;
import com.jj.mitao2.R;

// profle photo dialog on click listener
// 头像dialog 选择头像事件回调
class PhotoDialogClickListener implements View.OnClickListener {
    final EditUserInfoActivity activity;

    PhotoDialogClickListener(EditUserInfoActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View v) {
        SelectPicDialog dialog = new SelectPicDialog(this.activity, R.style.Theme_dialog, new PhotoDialogCallback(this));
        dialog.show();
    }
}
