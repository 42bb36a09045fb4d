/*
 * Carries a change notice as four strings under the keys "a" to "d". parseJson reads them and
 * buildJson writes them back with the same keys, so a parse then a build reproduces the four
 * values.
 */
package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class FreeGiftUpdateInfo extends JsonParseInterface {

	//变化值
	private String changeNum;
	
	//总值类型 
	private String sumType;
	
	//主播id
	private String anchorId;
	
	//类型
	private String type;
	
	@Override
	public String getShortName() {
		return FreeGiftUpdateInfo.class.getSimpleName().toLowerCase();
	}

	/**
	 * Null input leaves all four fields as they were. Otherwise json is stored first, then each
	 * string is read.
	 */
	@Override
	public void parseJson(JSONObject json) {
		if (null != json) {
			this.json = json;
			this.changeNum = getString("a");
			this.sumType = getString("b");
			this.anchorId = getString("c");
			this.type = getString("d");
		}
	}

	/**
	 * Writes all four fields, including ones never set. It replaces the json field, and after a
	 * put failure it still returns the partial object.
	 */
	@Override
	public JSONObject buildJson() {
		try {
			json = new JSONObject();
			put("a",changeNum );
			put("b", sumType);
			put("c", anchorId);
			put("d", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public String getChangeNum() {
		return changeNum;
	}

	public void setChangeNum(String changeNum) {
		this.changeNum = changeNum;
	}

	public String getSumType() {
		return sumType;
	}

	public void setSumType(String sumType) {
		this.sumType = sumType;
	}

	public String getAnchorId() {
		return anchorId;
	}

	public void setAnchorId(String anchorId) {
		this.anchorId = anchorId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

}
