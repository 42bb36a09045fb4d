/*
 * Carries one client app version record converted to and from JSON under keys a to f, with
 * buildJson2 writing only the first four.
 */
package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class Appinfo extends JsonParseInterface {
	private String appType;//客户端类型
	private String version;//版本号
	private String url;//版本更新地址
	private String addTime;//添加时间
	private int state;
	private String message;
	public Appinfo(){

	}

	/**
	 * Puts all six fields under keys a to f through the inherited put helper, which declares
	 * JSONException; on that exception the partly filled object is still returned.
	 */
	@Override
	public JSONObject buildJson() {
		try {
			json = new JSONObject();
			put("a", appType);
			put("b", version);
			put("c", url);
			put("d", addTime);
			put("e", state);
			put("f", message);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Same as buildJson but stops after addTime, leaving state and message out.
	 */
	public JSONObject buildJson2() {
		try {
			json = new JSONObject();
			put("a", appType);
			put("b", version);
			put("c", url);
			put("d", addTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	/**
	 * Uses the class literal rather than getClass(), so a subclass still reports "appinfo".
	 */
	@Override
	public String getShortName() {
		return Appinfo.class.getSimpleName().toLowerCase();
	}

	/**
	 * A null argument changes nothing; an absent e key sets state to 0.
	 */
	@Override
	public void parseJson(JSONObject json) {
		if(json!=null){
			this.json = json;
			this.appType = this.getString("a");
			this.version = this.getString("b");
			this.url = this.getString("c");
			this.addTime = this.getString("d");
			this.state = this.getInt("e",0);
			this.message = this.getString("f");
		}
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * message is not included in the text.
	 */
	@Override
	public String toString() {
		return "Appinfo{" +
				"appType='" + appType + '\'' +
				", version='" + version + '\'' +
				", url='" + url + '\'' +
				", addTime='" + addTime + '\'' +
				", state=" + state +
				'}';
	}
}
