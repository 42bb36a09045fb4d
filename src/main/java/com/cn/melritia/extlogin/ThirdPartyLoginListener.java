/*
 * Has one callback, which ThirdPartyLoginSdkListener.onSuccess calls before showing its dialog.
 */
package com.cn.melritia.extlogin;

public interface ThirdPartyLoginListener {
    void onSdkError();
}
