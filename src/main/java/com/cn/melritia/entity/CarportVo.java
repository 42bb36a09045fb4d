/*
 * Maps a parking space to and from JSON through JsonParseInterface. parseJson keeps the object and
 * reads all five fields, while buildJson writes only the space number under "a". timeDifference is
 * never read from JSON and is filled only through its setter.
 */
package com.cn.melritia.entity;

import com.cn.melritia.entity.im.forhttp.JsonParseInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A parking space in a room: "a" space number (1-3), "b" status (1 free), "c" car id, "d" parker's
 * nickname, "e" seconds left.
 */
public class CarportVo extends JsonParseInterface {
	private int carport;
	private int status;
	private int carId;
	private String nickname;
	private long time;
	private String timeDifference;

	public CarportVo() {
	}

	/**
	 * Sets only the space number and the status; the other fields keep their defaults.
	 */
	public CarportVo(int carport, int status) {
		this.carport = carport;
		this.status = status;
	}

	@Override
	public JSONObject buildJson() {
		try {
			// A new object is made on every call, so the one kept by parseJson is replaced.
			json = new JSONObject();
			put("a", carport);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	@Override
	public void parseJson(JSONObject json) {
		// A null object leaves every field as it was.
		if (json == null)
			return;
		this.json = json;
		carport = getInt("a", 0);
		// Status is given 1, the free value, as its fallback, while the other numbers fall back to
		// 0.
		status = getInt("b", 1);
		carId = getInt("c", 0);
		nickname = getString("d");
		time = getLong("e", 0);
	}

	@Override
	public String getShortName() {
		return "carportvo";
	}

	public int getCarport() {
		return carport;
	}

	public void setCarport(int carport) {
		this.carport = carport;
	}

	public int getStatus() {
		return status;
	}

	public int getCarId() {
		return carId;
	}

	public String getNickname() {
		return nickname;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getTimeDifference() {
		return timeDifference;
	}

	public void setTimeDifference(String timeDifference) {
		this.timeDifference = timeDifference;
	}
}
