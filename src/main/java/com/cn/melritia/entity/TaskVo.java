/*
 * Describes one task and its reward: parseJson fills all sixteen public fields from keys "a" to
 * "p", in field order, and buildJson sends back only the task ID, gift type and refresh mode.
 * Fields are public with no getters or setters, so callers read and write them directly.
 */
package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskVo extends JsonParseInterface {
    public int taskId; // taskId(integer):12345,
    public String taskName; // taskName(string):新手课程,
    public int gold; // gold(integer):1000，奖励金币
    public int status; // status(integer):1,状态；1：完成；2：未完成；3：已领取
    public String beginTime; // beginTime(string):2017-02-16,任务开始时间
    public String endTime; // endTime(string):2017-02-18,任务结束时间
    public String comment; // comment(string):恭喜您成功完成任务并获得
    public String receiveUserId; // receiveUserId(string):12345,对接人uid(APP上不用显示)
    public String receiveTime; // receiveTime(string):2017-02-16,任务领取时间
    public String receiveComment; // receiveComment（可空）(string):恭喜您成功完成任务并获得,领取时的comment，与comment区分；-1和-2这种状态的就可以显示独立文案
    public String isReceive; // isReceive(string):1,是否是可领取任务；1：是；2：否
    public String isFinish; // isFinish(string):1,是否是已完成任务；1：是；2：否
    public int taskType; // taskType(integer):0：普通任务；1：领取红包任务；
    public String prizeDetail; // prizeDetail(string):「【甜橙】牙签」*1,奖励详情
    public int giftType; // -1：金币
    public int isDynamic; // 0：只显示一次，1：4个小时刷新一次

    @Override
    public JSONObject buildJson() {
        try {
            // A new object replaces the inherited json field on each call; the other thirteen
            // fields are left out of the request, and a JSONException only prints its trace before
            // the partial object is returned.
            json = new JSONObject();
            put("a", taskId);
            put("o", giftType);
            put("p", isDynamic);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public void parseJson(JSONObject json) {
        // A null reply returns early with every field unchanged.
        if (json == null)
            return;
        this.json = json;
        taskId = getInt("a", 0);
        taskName = getString("b");
        gold = getInt("c", 0);
        status = getInt("d", 0);
        beginTime = getString("e");
        endTime = getString("f");
        comment = getString("g");
        receiveUserId = getString("h");
        receiveTime = getString("i");
        receiveComment = getString("j");
        isReceive = getString("k");
        isFinish = getString("l");
        // Integer codes pass 0 as the default, which for giftType is distinct from the -1 gold
        // case.
        taskType = getInt("m", 0);
        prizeDetail = getString("n");
        giftType = getInt("o", 0);
        isDynamic = getInt("p", 0);
    }

    @Override
    public String getShortName() {
        return TaskVo.class.getSimpleName().toLowerCase();
    }
}
