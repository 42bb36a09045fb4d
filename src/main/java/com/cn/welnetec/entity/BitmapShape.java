/*
 * Draws a bitmap at the position PaintShape passes in, with the given alpha, either at its natural
 * pixel size or stretched to the size set through setSize. Once setSize has run, getWidth and
 * getHeight report that size instead of the bitmap's. If a draw finds the bitmap recycled, the
 * bitmap is dropped: later draws do nothing and both sizes report 0.
 */
package com.cn.welnetec.entity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.NonNull;

/**
 * 使用Bitmap的PaintShape。
 */
public class BitmapShape extends PaintShape {
    private static final String TAG = BitmapShape.class.getSimpleName();

    private Bitmap bitmap;
    private boolean customSize = false;
    private float sourceWidth;
    private float sourceHeight;
    private Rect srcRect;
    /**
     * Allocated once in setSize and reset on every draw, so no rectangle is created per frame.
     */
    private RectF dstRect;

    public BitmapShape(@NonNull Bitmap bitmap) {
        super(new Paint());
        this.bitmap = bitmap;
    }

    @Override
    public float getWidth() {
        return this.bitmap == null ? 0f : (customSize ? sourceWidth : this.bitmap.getWidth());
    }

    public BitmapShape setSize(float width, float height, int bitmapWidth, int bitmapHeight) {
        customSize = true;
        sourceWidth = width;
        sourceHeight = height;
        // The source region starts at the bitmap's top-left, so bitmapWidth x bitmapHeight pixels
        // are scaled into width x height.
        srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
        dstRect = new RectF();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas, float x, float y, int alpha) {
        if (bitmap != null) {
            if (bitmap.isRecycled()) {
                bitmap = null;
            } else {
                paint.setAlpha(alpha);
                if (customSize) {
                    dstRect.set(x, y, x + sourceWidth, y + sourceHeight);
                    canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
                } else {
                    canvas.drawBitmap(bitmap, x, y, paint);
                }
            }
        }
    }

    @Override
    public float getHeight() {
        return this.bitmap == null ? 0f : (customSize ? sourceHeight : this.bitmap.getHeight());
    }

}
