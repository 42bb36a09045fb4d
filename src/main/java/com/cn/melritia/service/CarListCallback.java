/*
 * Turns the car-list response into CarVo objects and hands them to CarSaveTask, which reports
 * success to the owning TimerUpdateService once saved; each failure path calls service.sendCarFail
 * instead. The response string is read twice, first through JsonUtil for its status and then
 * through org.json for the page.d array.
 */
package com.cn.melritia.service;

import com.cn.melritia.entity.CarVo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;
import com.cn.melritia.entity.im.forhttp.Result;
import com.cn.melritia.manager.listener.MessageListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CarListCallback implements MessageListener {
    final TimerUpdateService service;

    CarListCallback(TimerUpdateService service) {
        this.service = service;
    }

    @Override
    public void onReady() {
        // onReady is treated as the request failing, so it reports a car failure.
        service.sendCarFail();
    }

    @Override
    public void onEvent(Object... data) {
        Result result = JsonUtil.parseJSonObject(Result.class, (String) data[0]);
        try {
            if (result != null && result.status == 0) {
                JSONObject jsonObj = new JSONObject((String) data[0]);
                JSONObject pageObj = jsonObj.optJSONObject("page");
                JSONArray dataArr = pageObj.optJSONArray("d");
                List<CarVo> cars = new ArrayList<CarVo>();
                // A missing d array still passes an empty list to saveCars.
                if (dataArr != null) {
                    for (int index = 0; index < dataArr.length(); ++index) {
                        CarVo car = CarVo.parse(dataArr.optJSONObject(index));
                        cars.add(car);
                    }
                }
                new CarSaveTask(this, service.context).saveCars(cars);
            } else {
                service.sendCarFail();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            service.sendCarFail();
        }
    }
}
