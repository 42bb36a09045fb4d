/*
 * Asks for a system setting by code under key "a" and reads back the code and a boolean flag under
 * "b", with false passed as its default.
 */
package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class SysConfigVo extends JsonParseInterface {
	private String code;
	private boolean flag;
	
	@Override
	public JSONObject buildJson() {
		try {
			json = new JSONObject();
			put("a", code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void parseJson(JSONObject json) {
		if(json==null)
			return;
		this.json = json;
		code = getString("a");
		flag = getBoolean("b", false);
	}

	@Override
	public String getShortName() {
		// A fixed name, not derived from the class name as in the other entities above.
		return "sysconfvo";
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}


}
