/*
 * Holds session fields that travel as JSON under single-letter keys: parseJson fills time,
 * sessionid and from from keys a, b and c, and three build methods each write a different subset
 * back out. Every build call replaces the inherited json field with a new object.
 */
package com.cn.melritia.entity.im.forhttp;

import org.json.JSONException;
import org.json.JSONObject;

public class Session extends JsonParseInterface{
private double time;
private String token;  
private String sessionid;  
private String from;
public Session(){
	
}
	public JSONObject buildJson(){
		try {			
			this.json = new JSONObject();
			put("a", time);
			put("b", sessionid);
			put("c", from);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	/**
	 * Writes only b and d; token is set solely through setToken, since parseJson never reads d.
	 */
	public JSONObject buildJson2Gift(){
		try {			
			this.json = new JSONObject();			
			put("b", sessionid);
			put("d", token);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	public JSONObject buildJson2Sessionid(){
		try {			
			this.json = new JSONObject();			
			put("b", sessionid);
			put("c", from);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public String getSessionid() {
		return sessionid;
	}

	public String getShortName() {
		return Session.class.getSimpleName().toLowerCase();
	}

	public double getTime() {
		return time;
	}
	
	public String getToken() {
		return token;
	}

	public void parseJson(JSONObject json) {
		if(json != null){
			this.json = json;
			// The current time in milliseconds is passed as the second argument, and the long
			// result is widened to double.
			this.time = getLong("a", System.currentTimeMillis());
			this.sessionid = getString("b");
			this.from = getString("c");
		}
	}

	public void setSessionid(String sessionid) {
		this.sessionid = sessionid;
	}

	public void setToken(String token) {
		this.token = token;
	}

	@Override
	public String toString() {
		return "Session [time=" + time + ", sessionid=" + sessionid + ", from="
				+ from + "]";
	}

}
