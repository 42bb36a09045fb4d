package com.cn.bravatix.custom.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class YRoundImage2BG extends ImageView {
    /**
     * Stays empty until the first layout, so drawing before then uses an empty layer.
     */
    private final RectF bounds = new RectF();
    /**
     * In dp until initPaints scales it to pixels; at density 3 the default becomes 18 px.
     */
    private float cornerRadius = 6.0f;
    private final Paint imagePaint = new Paint();
    private final Paint maskPaint = new Paint();


    public YRoundImage2BG(Context context,  AttributeSet attrs) {
        super(context, attrs);

        initPaints();
    }

    /**
     * Initializes the Paint objects.
     */
    private void initPaints() {
        imagePaint.setAntiAlias(true);

        // This looks tricky, but basically always draw whatever is on top, using whatever was on the bottom's alpha channel.
        imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // Draw with white, use whatever is on top's alpha channel.
        maskPaint.setAntiAlias(true);
        // Only the mask's alpha matters, so the colour must be fully opaque.
        maskPaint.setColor(0xFFFFFFFF);

        // Apply the appropriate dp scale for the corner radius.
        final float scale = getResources().getDisplayMetrics().density;
        // Runs once in the constructor; setRectAdius later bypasses this scaling.
        cornerRadius *= scale;
    }


    /**
     * @see android.widget.ImageView#draw(android.graphics.Canvas)
     */
    @Override
    public void draw(Canvas canvas) {
        // Draw a rounded rect into the canvas.
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, maskPaint);

        // Draw the image into the canvas.
        canvas.saveLayer(bounds, imagePaint, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();

    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Local coordinates starting at 0,0, matching the canvas passed to draw.
        bounds.set(0, 0, getWidth(), getHeight());
    }


    /**
     * Takes pixels, not dp, and redraws with the new radius.
     */
    public void setRectAdius(float ac){
        cornerRadius=ac;
        invalidate();
    }
}
