/*
 * Renders each peach user row for Act2LiveFragment as two peach images and a nickname. It also
 * animates an add hint on a selected row. SelectableAdapter calls convert to bind a row, which
 * hides the hint. It calls onItemSelected and onItemUnselected to show the hint with the
 * fragment's peachAnimation or to stop and hide it. The images come from the fragment's
 * bitmapCache, keyed by a planIconIds entry plus a side suffix.
 */
package com.cn.melritia.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.cn.melritia.chat.SelectableAdapter;
import com.cn.melritia.entity.GamePeachUserVo;
import com.cn.melritia.entity.GamePeachVo;
import com.cn.bravatix.adapter.ViewHolder;
import com.jj.mitao2.R;

import java.util.List;

class PeachUserAdapter extends SelectableAdapter {

	final Act2LiveFragment fragment;

	PeachUserAdapter(Act2LiveFragment fragment, Context context, List list,
			int res) {
		super(context, list, res);
		this.fragment = fragment;
	}

	public void showAddHint(ViewHolder viewHolder, GamePeachUserVo vo) {
		viewHolder.getView(R.id.act_peach_addHint).setVisibility(View.VISIBLE);

		// Any animation already running on the hint is cleared before peachAnimation starts on it.
		viewHolder.getView(R.id.act_peach_addHint).clearAnimation();
		viewHolder.getView(R.id.act_peach_addHint)
				.startAnimation(fragment.peachAnimation);
	}

	public void hideAddHint(ViewHolder viewHolder, GamePeachUserVo vo) {
		viewHolder.getView(R.id.act_peach_addHint).clearAnimation();
		viewHolder.getView(R.id.act_peach_addHint).setVisibility(View.GONE);
	}

	public void bindPeachUser(ViewHolder viewHolder, GamePeachUserVo vo) {
		viewHolder.getView(R.id.act_peach_addHint).setVisibility(View.GONE);

		try {
			// Element 1 of the peach list feeds the left image and element 0 the right. With fewer
			// than two entries the code throws into the catch, which blanks both images.
			if ("y".equals(((GamePeachVo) vo.getGamePeachVoList().get(1))
					.getIsHavePluck())) {
				// A plucked peach uses planIconIds[5] whatever its level.
				viewHolder.setImageBitmap(R.id.act_peach_leftImage,
						fragment.bitmapCache.getBitmap(fragment.planIconIds[5] + "left"));
			} else {
				// The icon index is peachLevel - 1, so level 3 picks planIconIds[2]. A level
				// outside 1 to the array length throws into the catch.
				viewHolder.setImageBitmap(
						R.id.act_peach_leftImage,
						fragment.bitmapCache.getBitmap(fragment.planIconIds[(((GamePeachVo) vo
								.getGamePeachVoList().get(1)).getPeachLevel() - 1)]
								+ "left"));
			}
			if ("y".equals(((GamePeachVo) vo.getGamePeachVoList().get(0))
					.getIsHavePluck())) {
				viewHolder.setImageBitmap(R.id.act_peach_rightImage,
						fragment.bitmapCache.getBitmap(fragment.planIconIds[5] + "right"));
			} else {
				viewHolder.setImageBitmap(
						R.id.act_peach_rightImage,
						fragment.bitmapCache.getBitmap(fragment.planIconIds[(((GamePeachVo) vo
								.getGamePeachVoList().get(0)).getPeachLevel() - 1)]
								+ "right"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Both sides are cleared, so a failing row shows neither image.
			viewHolder.setImageBitmap(R.id.act_peach_leftImage, (Bitmap) null);
			viewHolder.setImageBitmap(R.id.act_peach_rightImage, (Bitmap) null);
		}
		// Set outside the try, so the nickname appears even when the images fail.
		viewHolder.setText(R.id.act_peach_username, vo.getPeachUserNickName());
	}

	@Override
	public void convert(ViewHolder viewHolder, Object itemData) {
		bindPeachUser(viewHolder, (GamePeachUserVo) itemData);
	}

	@Override
	public void onItemSelected(ViewHolder viewHolder, Object itemData) {
		showAddHint(viewHolder, (GamePeachUserVo) itemData);
	}

	@Override
	public void onItemUnselected(ViewHolder viewHolder, Object itemData) {
		hideAddHint(viewHolder, (GamePeachUserVo) itemData);
	}
}
