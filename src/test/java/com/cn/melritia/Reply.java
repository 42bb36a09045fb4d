/*
 * Collects the single answer of one ApiClient request: onEvent keeps its first argument as the
 * body, onReady marks a failure, and await() pumps the main looper until one of them has happened.
 */
package com.cn.melritia;

import static org.junit.Assert.assertNotNull;

import com.cn.melritia.manager.listener.MessageListener;

import org.robolectric.shadows.ShadowLooper;

/** What one ApiClient request delivered to its MessageListener. */
public class Reply implements MessageListener {
    Object body;
    boolean failed;

    public void onReady() {
        failed = true;
    }

    public void onEvent(Object... data) {
        body = data[0];
    }

    /** Runs the main looper until the answer is in; the JSON text. */
    public String await() throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s; the loop ends early once a body or a failure is
        // in.
        for (int i = 0; i < 500 && body == null && !failed; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // A failure and a timeout both end here with "no answer".
        assertNotNull("no answer", body);
        return body.toString();
    }
}
