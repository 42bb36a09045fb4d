/*
 * Handles the avatar upload response. It hides progress, parses the first result as a JSON Result,
 * and picks the outcome from it.
 */
package com.cn.melritia.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.jj.mitao2.R;

/**
 *
 * 上传头像回调
 *
 */
class UploadIconCallback implements MessageListener {
    final EditUserInfoActivity activity;

    UploadIconCallback(EditUserInfoActivity activity) { this.activity = activity; }

    @Override
    public void onReady() {
       this.activity.showProgress(false);
    }

    @Override
    public void onEvent(Object... results) {
       this.activity.showProgress(false);
        // results[0] must be the response String; another type throws on the cast.
        Result results2Result = (Result) JsonUtil.parseJSonObject(Result.class,
                (String) results[0]);

        // A null parse gives the generic failure toast. Status 0 is success: it shows the local
        // image file as the avatar and sets isUpdated. Any other status shows the server's decr
        // text.
        if (results2Result == null)
            this.activity.showToast(R.string.edit_userinfo_uploadIcon_fail);
        else if (results2Result.status == 0 ) {
            Bitmap bp = BitmapFactory.decodeFile(this.activity.imageFile.getPath());
            this.activity.avatarView.setImageBitmap(bp);
            this.activity.showToast(R.string.edit_userinfo_uploadIcon_succeed);
            this.activity.isUpdated = true;
        }else {
            this.activity.showToast(results2Result.decr);
        }
    }
}
