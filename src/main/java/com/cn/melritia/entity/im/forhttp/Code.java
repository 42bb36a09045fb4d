/*
 * Carries a code with either its source or a uuid, under short JSON keys: "a" is the code, "b" the
 * source, "c" the uuid. buildJson writes code and source, buildJson2Code writes code and uuid;
 * each replaces the shared json field and drops null or empty strings. parseJson reads all three
 * back, turning missing keys into "".
 */
package com.cn.melritia.entity.im.forhttp;

import org.json.JSONObject;

public class Code extends JsonParseInterface {
	
	 public String code;
	 public String from;
	 public String uuid;
	 
	 @Override
	public JSONObject buildJson() {
		 try {
	        	json = new JSONObject();
	            put("a",code);
	            put("b",from);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return json;
	}
	 
	 public JSONObject buildJson2Code() {
		 try {
	        	json = new JSONObject();
	            put("a",code);
	            put("c",uuid);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        return json;
	}
	

	public String getCode() {
		return code;
	}

	public String getFrom() {
		return from;
	}

	@Override
	public String getShortName() {
		return Code.class.getSimpleName().toLowerCase();
	}

	@Override
	public void parseJson(JSONObject jObject) {
		if(jObject!=null){
			json = jObject;
			code = getString("a");	
			from = getString("b");
			try {
				// getString already catches JSONException and returns "" when "c" is missing, so
				// this catch only sees other runtime failures.
				uuid = getString("c");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setFrom(String from) {
		this.from = from;
	}
	
	
	

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	@Override
	public String toString() {
		// The uuid is left out of this printed form.
		return "Code{" +
				"code='" + code + '\'' +
				", from=" + from +
				'}';
	}
}
