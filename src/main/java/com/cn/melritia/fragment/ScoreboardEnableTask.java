/*
 * Re-enables the scoreboard's update button and stops its animation. It skips silently if the
 * button view has not been set.
 */
package com.cn.melritia.fragment;

class ScoreboardEnableTask implements Runnable {
    final AllScoreboard2LiveFragment fragment;
    
    ScoreboardEnableTask(final AllScoreboard2LiveFragment pFragment) {
        fragment = pFragment;
    }

    @Override
    public void run() {
        if(fragment.updateButton != null) {
            fragment.updateButton.setEnabled(true);
            fragment.updateButton.clearAnimation();
        }
    }
}
