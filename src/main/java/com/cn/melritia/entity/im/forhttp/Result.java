/*
 * Response status wrapper: parseJson reads the status from "a" and the description from "b", and
 * buildJson writes them back. The time field is set by neither method.
 */
package com.cn.melritia.entity.im.forhttp;

import org.json.JSONException;
import org.json.JSONObject;

public class Result extends JsonParseInterface{
	
	 public int status;
	 public String decr;
	 public Long time;
	 
	 @Override
	public JSONObject buildJson() {
		 try {
	        	json = new JSONObject();
	            put("a",status);
	            put("b",decr);
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	        return json;
	}

	
	@Override
	public String getShortName() {
		return Result.class.getSimpleName().toLowerCase();
	}
	

	@Override
	public void parseJson(JSONObject jObject) {
		if(jObject!=null){
			json = jObject;
			// The default 1 applies when "a" is absent, JSON null or not numeric; {"b":"x"} yields
			// status 1.
			status = getInt("a",1);	
			decr = getString("b");
		}
	}

	@Override
	public String toString() {
		return "Result [status=" + status + ", desc=" + decr
				+ "]";
	}
	
}
