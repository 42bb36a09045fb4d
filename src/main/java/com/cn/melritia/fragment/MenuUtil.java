/*
 * Small view helpers for scoreboard rows, each acting directly on the view it is given.
 */
package com.cn.melritia.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cn.melritia.util.Smile2LevelUtils;

/**
 * Row decorations of the scoreboards: the level badge and a background drawable.
 */
public class MenuUtil {

	public static void setIntimacy(int level, TextView view) {
		// Builds the text "V" plus the level, e.g. "V3", and passes it to Smile2LevelUtils to
		// become the badge.
		view.setText(Smile2LevelUtils.getSmiledText(view.getContext(), "V" + level));
	}

	public static void setViewBackgroundDrawable(View view, int drawableId, Context context) {
		view.setBackgroundDrawable(context.getResources().getDrawable(drawableId));
	}
}
