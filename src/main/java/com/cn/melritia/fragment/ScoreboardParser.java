/*
 * Reads the base status, then turns each Anchorinfo row of the answer's "data" list into a display
 * item; a missing list adds no items.
 */
package com.cn.melritia.fragment;

import com.cn.melritia.entity.Anchorinfo;
import com.cn.melritia.entity.im.forhttp.JsonUtil;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * A scoreboard page (the rank answer): its "data" rows as items, the gold each gave under lovePoint.
 */
public class ScoreboardParser extends ResultParser {
	public List<ScoreboardLevelItem> items = new ArrayList<ScoreboardLevelItem>();

	@Override
	public void parse(String json) throws JSONException {
		super.parse(json);
		List rows = JsonUtil.parseJSonList(Anchorinfo.class, json, "data");
		for (int i = 0; rows != null && i < rows.size(); i++) {
			Anchorinfo row = (Anchorinfo) rows.get(i);
			ScoreboardLevelItem item = new ScoreboardLevelItem();
			item.id = row.getUserId();
			item.nickName = row.getNickName();
			item.icon = row.getIcon();
			item.birthday = row.getBrithday();
			// Only an exact match of that one string gives SEX_MALE; any other value, null
			// included, gives SEX_FEMALE.
			item.sex = "男".equals(row.getSex()) ? SexEnum.SEX_MALE : SexEnum.SEX_FEMALE;
			// Keeps only the digits of the level, so "Lv12" becomes "12" and then 12; a null or
			// digit-free level gives 0.
			String level = row.getUserLevel() == null ? "" : row.getUserLevel().replaceAll("\\D", "");
			item.level = level.isEmpty() ? 0 : Integer.parseInt(level);
			item.lovePoint = String.valueOf(row.getGold());
			items.add(item);
		}
	}
}
