/*
 * Provides a transparent SurfaceView drawn above the window, whose surface creation builds 60 gift
 * items. Each gift gets its own decoded bitmap and a straight vertical path from the top edge down
 * to the measured height. The path's x is random and lies in the left four-fifths of the width.
 * The fields are public so a subclass can share the holder, canvas, sizes, gift list and path
 * measurer. When the surface is destroyed, every bitmap is recycled and the list is cleared.
 */
package com.cn.melritia.widget.BFestival;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cn.common.log.Logger;
import com.jj.mitao2.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class BFestivalBaseView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	public SurfaceHolder holder;
	public Canvas canvas;
	public int width;
	public int height;
	public List gifts;
	public PathMeasure pathMeasure = null;
	/**
	 * Forty dp converted to pixels, subtracted from each drawn y so a gift starts above its path
	 * point.
	 */
	public float yOffset = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());

	public BFestivalBaseView(Context context) {
		super(context);
		init();
	}

	public BFestivalBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public BFestivalBaseView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		holder = getHolder();
		holder.addCallback(this);
		// Placing the surface on top with a translucent format lets whatever lies behind show
		// through the cleared areas.
		setZOrderOnTop(true);
		holder.setFormat(PixelFormat.TRANSLUCENT);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setKeepScreenOn(true);
		pathMeasure = new PathMeasure();
	}

	/**
	 * 加载图片
	 */
	private Bitmap loadBitmap(int id) {
		Bitmap bitmap = null;
		InputStream stream = null;
		try {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inDither = false;
			// This later assignment replaces RGB_565, leaving the decoder to pick the bitmap
			// config.
			opt.inPreferredConfig = null;
			opt.inPurgeable = true;// 同时设置才会有效
			opt.inInputShareable = true;// 当系统内存不够时候图片自动被回收
			stream = getResources().openRawResource(id);
			bitmap = BitmapFactory.decodeStream(stream, null, opt);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (stream != null) {
				try {
					stream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Returns null when decoding throws, and GiftItem callers check for a null bitmap before
		// drawing.
		return bitmap;
	}

	public void spawnGifts(int count) {
		int margin = 10;
		// Worked example for width 500: spanHeight is 400, nextInt gives 0 to 399, and x % 391 +
		// 10 maps this to 10 to 400.
		int spanHeight = (int) (width * 4 / 5.0f);
		Random rand = new Random();
		for (int i = 0; i < count; i++) {
			int x = rand.nextInt(spanHeight);
			x = x % (spanHeight - margin + 1) + margin;

			Path path = new Path();
			path.moveTo(x, 0);
			path.lineTo(x, height);

			GiftItem gift = new GiftItem();
			gift.setPath(path);
			// Each gift decodes its own copy of the same drawable, so 60 gifts hold 60 bitmaps.
			gift.setBitmap(loadBitmap(R.drawable.gift_bfestival));

			gifts.add(gift);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = getMeasuredWidth();
		height = getMeasuredHeight();

		// The view is forced square at width by width, but the height field keeps the measured
		// height that the paths use.
		setMeasuredDimension(width, width);
	}

	@Override
	public void run() {

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Logger.log(new Object[]{"surfaceChanged"});
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Logger.log(new Object[]{"surfaceCreated"});
		// The list is rebuilt on every surface creation.
		gifts = new ArrayList();
		spawnGifts(60);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Logger.log(new Object[]{"surfaceDestroyed"});

		// 释放资源
		try {
			if (null != gifts) {
				for (Object g : gifts) {
					GiftItem gift = (GiftItem) g;
					if (gift != null && gift.getBitmap() != null) {
						// Bitmaps are recycled before clearing, so no gift may be drawn after this
						// point.
						gift.getBitmap().recycle();
					}
				}
				gifts.clear();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
