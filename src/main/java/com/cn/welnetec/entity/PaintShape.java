/*
 * Base for shapes drawn with a Paint. draw applies scale and rotation around origins offset from
 * the draw position, then lets the subclass paint in onDraw. The canvas is saved before and
 * restored after, so these transforms never carry over to later drawing.
 */
package com.cn.welnetec.entity;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.cn.welnetec.Renderable;

public abstract class PaintShape implements Renderable {
    protected final Paint paint;
    /**
     * Pivot offsets measured from (x, y); at 0 the transforms pivot on the draw position itself.
     */
    protected float scaleOriginX = 0.0F;
    protected float scaleOriginY = 0.0F;
    protected float rotateOriginX = 0.0F;
    protected float rotateOriginY = 0.0F;

    /**
     * 具有绘制油漆的实体
     *
     * @param paint 油漆绘图
     */
    public PaintShape(Paint paint) {
        this.paint = paint;
    }

    /**
     * 绘图在这里出现
     *
     * @param alpha 透明度
     **/
    protected abstract void onDraw(Canvas canvas, float x, float y, int alpha);

    @Override
    public void draw(Canvas canvas, float x, float y, int alpha, float scaleX, float scaleY, float rotation) {
        canvas.save();
        canvas.scale(scaleX, scaleY, scaleOriginX + x, scaleOriginY + y);
        canvas.rotate(rotation, rotateOriginX + x, rotateOriginY + y);
        this.onDraw(canvas, x, y, alpha);
        canvas.restore();
    }
}
