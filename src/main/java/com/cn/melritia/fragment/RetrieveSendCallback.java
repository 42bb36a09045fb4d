/*
 * Handles a retrieval reply that may carry a content field. The progress and inputs are restored
 * first, then the reply is read both as a Result and as raw JSON. On status 0 the phone and
 * content are handed to the fragment's callback.
 */
package com.cn.melritia.fragment;

import android.util.Log;

import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;
import com.jj.mitao2.R;

import org.json.JSONObject;

class RetrieveSendCallback implements MessageListener {

    final RetrievePasswordFragment1 fragment;
    final String phone;

    RetrieveSendCallback(RetrievePasswordFragment1 retrievepasswordfragment1, String s) {
        this.fragment = retrievepasswordfragment1;
        this.phone = s;
    }

    @Override
    public void onReady() {
        this.fragment.setInputEnabled(true);
        this.fragment.showProgress(false);
    }

    @Override
    public void onEvent(Object... objArr) {
        // Done before the try block, so the form is restored even if parsing throws.
        this.fragment.showProgress(false);
        this.fragment.setInputEnabled(true);
        try {
            Result result = (Result) JsonUtil.parseJSonObject(Result.class, (String) objArr[0]);
            String response = (String) objArr[0];
            Log.d("cdebug", "response -> " + response);
            // A reply that is not a JSON object throws here and is only printed, so neither the
            // decr toast nor retrieveP_Fail is shown.
            JSONObject jSONObject = new JSONObject(response);
            String str = "content";
            // A missing or null "content" gives null, which is still passed on to onMessageWithTag.
            String content = jSONObject.isNull("content") ? null : jSONObject.getString("content");
            // Status 0 with a callback set passes the content on, and any other status shows decr.
            // JSON that cannot be read as a Result shows retrieveP_Fail.
            if ((result != null) && (result.status == 0)) {
                if (this.fragment.callback != null) {
                    if (str != null) {
                        this.fragment.callback.onMessageWithTag(this.phone, content);
                    }
                }
            } else if ((result != null) && (result.status != 0)) {
                this.fragment.showToast(result.decr);
            } else {
                this.fragment.showToast((int) R.string.retrieveP_Fail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
