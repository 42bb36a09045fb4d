/*
 * Builds the carport list from a server reply and installs it in the fragment and its adapter.
 * Three placeholder slots are created first, then overwritten by parsed entries according to their
 * carport number. Afterwards it clears pending messages 1 and 2 and any queued dismissTask on the
 * fragment's handler, and posts dismissTask on MainHandler.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.entity.CarportVo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.http.MainHandler;
import com.cn.melritia.manager.listener.MessageListener;
import com.cn.melritia.util.DateUtils2;

import java.util.ArrayList;
import java.util.List;

class CarportLoadCallback implements MessageListener {
    final ActShowFragment fragment;
    
    CarportLoadCallback(final ActShowFragment pFragment) {
        fragment = pFragment;
    }

    @Override
    public void onReady() {
    	// onReady reschedules the gift reload (message 2) for 60 seconds later and drops any
    	// earlier pending one.
    	if (fragment.handler != null) {
            fragment.handler.removeMessages(2);
            fragment.handler.sendEmptyMessageDelayed(2, 60 * 1000);
        }
    }

    @Override
    public void onEvent(Object... args) {
        Result result = (Result) JsonUtil.parseJSonObject(Result.class, (String) args[0]);
        
        List<CarportVo> carports = new ArrayList<CarportVo>();
        // 默认填充三个车位
        carports.add(new CarportVo(1, 1));
        carports.add(new CarportVo(2, 1));
        carports.add(new CarportVo(3, 1));
        

        // A null parse keeps the three placeholders. A non-zero status shows the server's text and
        // also keeps them.
        if (result == null) {
        }
        else if (result.status == 0) {
            List<CarportVo> values = JsonUtil.parseJSonList(CarportVo.class,
                    (String) args[0], "list");
            
            if(values != null) {
                for (CarportVo value : values) {
                    if(value == null) continue;
                    value.setTimeDifference(DateUtils2.formatDuration(value.getTime()));
                    // Carport numbers are 1-based and must be 1 to 3 here, since only three slots
                    // exist. For example, carport 2 replaces index 1, and a later entry with the
                    // same number overwrites an earlier one.
                    carports.set(value.getCarport() - 1, value);
                }    
            }
        }
        else {
            fragment.showToast(result.decr);
        }

        try {
            fragment.carportList = carports;
            fragment.carportAdapter.setData(
                    fragment.carportList);
            
            // A null handler lands in the catch block, but only after the new list has already
            // been installed.
            fragment.handler.removeMessages(2);
            
            fragment.handler.removeMessages(1);
            fragment.handler.removeCallbacks(fragment.dismissTask);
            MainHandler.getInstance().post(fragment.dismissTask);            
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
