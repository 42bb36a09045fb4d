/*
 * Describes one item in a gift or tool list: buildJson sends only the list type under "a", and
 * parseJson reads the type, text, image, price, count and buy flag from keys "a" to "g". Fields
 * have getters only, so parseJson is their sole source.
 */
package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class ToolVo extends JsonParseInterface
{
	private int type;//0:myGift
	 private String name;
	 private String info;
	private String image;
	private long gold;
	 private int number;
	private int buyAble;//礼物可购买标识,0:可购和可免费领取,1:可购,2:免费领取
	
	@Override
	public JSONObject buildJson(){
		try {
			json = new JSONObject();
			put("a", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	
	@Override
	public void parseJson(JSONObject json) {
		if (json == null)
			return;
		this.json = json;
		type = getInt("a", 0);
		name = getString("b");
		info = getString("c");
		image = getString("d");
		// Read as a long, unlike the other numeric fields, so large prices are not cut to int
		// range.
		gold = getLong("e", 0);
		number = getInt("f", 0);
		buyAble  = getInt("g", 0);
	}

	@Override
	public String getShortName() {
		return ToolVo.class.getSimpleName().toLowerCase();
	}

	public String getImage() {
		return image;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getInfo() {
		return info;
	}

	public long getGold() {
		return gold;
	}

	public int getNumber() {
		return number;
	}
	
	public int getBuyAble(){
		return buyAble;
	}

}
