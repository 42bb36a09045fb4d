/*
 * Carries a text value captured at construction and passes it to the fragment's loadIntimacy when
 * run.
 */
package com.cn.melritia.fragment;

class ScoreboardRunnable implements Runnable {
    final AllScoreboard2LiveFragment fragment;
    final String text;
    ScoreboardRunnable(AllScoreboard2LiveFragment fragment, String text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void run() {
        fragment.loadIntimacy(text);
    }
}
