/*
 * Runs once per second on the fragment's handler. Each tick decrements every carport's remaining
 * seconds and refreshes its formatted duration, then asks the handler to redraw carports with
 * message 1. A run of ticks in which some carport has just expired also requests a gift reload
 * with message 2.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.entity.CarportVo;
import com.cn.melritia.util.DateUtils2;

import java.util.List;

class CarportCountdownTask implements Runnable {
    final ActShowFragment fragment;
    
    CarportCountdownTask(final ActShowFragment pFragment) {
        fragment = pFragment;
    }
    
    @Override
    public void run() {
        boolean refresh = false;
        for (CarportVo car : (List<CarportVo>) fragment.carportList) {
            long time = car.getTime();
            time = time - 1;

            if (time < 0) {
            	// A stored value of 0 becomes -1 here, sets refresh and is stored back as 0, so an
            	// expired carport counts as expiring on every tick. A stored value of -998 or
            	// lower is left unchanged but is shown as 0.
            	if(time > -999) {
	                refresh = true;
	                car.setTime(0);
            	}
                time = 0;
            }
            else {
                car.setTime(time);
            }

            car.setTimeDifference(DateUtils2.formatDuration(time));
        }

        // counter counts consecutive ticks that had an expiry. Any tick without one resets it to
        // 1.
        if (refresh) {
            fragment.counter += 1;
        }
        else {
        	fragment.counter = 1;
        }

        // Starting from 1, seven expiring ticks in a row bring counter to 8, which triggers the
        // reload and resets counter.
        if (fragment.counter >= 8) {
        	fragment.counter = 1;
            if(fragment.handler != null) {
                fragment.handler.sendEmptyMessage(2);
            }
        }

        // Without a handler nothing reposts this task, so the countdown stops.
        if(fragment.handler != null) {
            fragment.handler.sendEmptyMessage(1);
            fragment.handler.postDelayed(this, 1000);
        }
    }
}
