/*
 * Receives the untrimmed text SendClickListener passes when the input is not blank.
 */
package com.cn.melritia.dialog;

public interface FeedbackListener {
    void onFeedback(String feedback);
}
