/*
 * Holds nine on/off switches that default to true and travel as JSON under the keys "a" to "i".
 * buildJson writes all nine, and parseJson reads them back with true as the default, so a parse
 * after a build returns the same values. toString lists every switch by name.
 */
package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述：渠道开关信息
 */
public class ChannelVo extends JsonParseInterface {

    /**
     * The fields are public and start true, so an instance that has never been parsed reports
     * every switch as on.
     */
    public boolean channel_register = true;

    public boolean channel_main_me = true;

    public boolean channel_me_mission = true;

    public boolean channel_mission_item = true;

    public boolean channel_mission_done = true;

    public boolean channel_live_chat = true;

    public boolean channel_live_attention = true;

    public boolean channel_live_redpackets = true;

    public boolean channel_live_gift = true;

    /**
     * Writes the nine flags in the same key order parseJson reads. This replaces the json field.
     */
    @Override
    public JSONObject buildJson() {
        try {
            json = new JSONObject();
            put("a", channel_register);
            put("b", channel_main_me);
            put("c", channel_me_mission);
            put("d", channel_mission_item);
            put("e", channel_mission_done);
            put("f", channel_live_chat);
            put("g", channel_live_attention);
            put("h", channel_live_redpackets);
            put("i", channel_live_gift);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;

    }

    /**
     * A null argument keeps the current values. A missing key sets its switch back to true, even
     * if it was false before this call.
     */
    @Override
    public void parseJson(JSONObject json) {
        if (json != null) {
            this.json = json;

            this.channel_register = getBoolean("a", true);

            this.channel_main_me = getBoolean("b", true);

            this.channel_me_mission = getBoolean("c", true);

            this.channel_mission_item = getBoolean("d", true);

            this.channel_mission_done = getBoolean("e", true);

            this.channel_live_chat = getBoolean("f", true);

            this.channel_live_attention = getBoolean("g", true);

            this.channel_live_redpackets = getBoolean("h", true);

            this.channel_live_gift = getBoolean("i", true);
        }
    }

    /**
     * Returns "channelvo".
     */
    @Override
    public String getShortName() {
        return ChannelVo.class.getSimpleName().toLowerCase();
    }

    @Override
    public String toString() {
        return "ChannelVo{"
                + "channel_register=" + channel_register
                + ", channel_main_me=" + channel_main_me
                + ", channel_me_mission=" + channel_me_mission
                + ", channel_mission_item=" + channel_mission_item
                + ", channel_mission_done=" + channel_mission_done
                + ", channel_live_chat=" + channel_live_chat
                + ", channel_live_attention=" + channel_live_attention
                + ", channel_live_redpackets=" + channel_live_redpackets
                + ", channel_live_gift=" + channel_live_gift
                + '}';
    }
}
