/*
 * Draws outlined text by letting TextView draw twice in each frame. The first pass uses the outer
 * color with a 5-pixel fill-and-stroke and fake bold to lay down the outline. The second pass
 * draws the inner color without stroke on top of it. Each color is written by reflection into
 * TextView's private current-color field and onto the shared paint. The XML constructor reads both
 * colors from Styleables, and the other constructors take them as arguments.
 */
package com.cn.bravatix.custom.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cn.bravatix.Styleables;

import java.lang.reflect.Field;

/**
 * 带描边的textview
 * 
 */
public class  StrokeTextView extends TextView{
	
		// 描边颜色
		int outerColor;
		
		// 文字颜色
		int innerColor;
		
		// 是否描边
		private boolean strokeEnabled = true;
		
		/**
		 * This is the view's own paint, so changes made here shape what super.onDraw draws.
		 */
		TextPaint textPaint = getPaint();
		
        /**
         * 自定义属性的构造方法
         * @param context
         * @param attrs
         */
		public StrokeTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, Styleables.StrokeTextView);
			// The default 0xffffff has zero alpha, so an attribute left unset gives transparent
			// text or outline.
			innerColor = a.getColor(Styleables.StrokeTextView_innnerColor, 0xffffff);
			outerColor = a.getColor(Styleables.StrokeTextView_outerColor, 0xffffff);
        }

		public StrokeTextView(Context context, int outerColor, int innerColor ) {
			super(context);
			this.innerColor = innerColor;
			this.outerColor = outerColor;
			
		}

		public StrokeTextView(Context context, AttributeSet attrs,
				int defStyle, int outerColor, int innerColor ) {
			super(context, attrs, defStyle);
			this.innerColor = innerColor ;
			this.outerColor = outerColor ;
		}
	    // 通过Java反射的API来为mCurTextColor设置指定的颜色
	    // （mCurTextColor是TextView内部用于存储当前文字颜色的字段）
	    private void setTextColorUseReflection(int color) {
	    	Field textColor = null;
	    	
			try {
				// 获得TextView中名为mCurTextColor字段的反射对象
				textColor = TextView.class.getDeclaredField("mCurTextColor");
				// 设置可操作权限（很重要，否则会抛出异常）
				textColor.setAccessible(true);
				// 为该字段设置颜色值
				textColor.set(this, color);
				textColor.setAccessible(false);
				
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			// The paint color is set even when the reflective write fails and its exception is
			// only printed.
			textPaint.setColor(color);	        
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// strokeEnabled is private and never changed in this class, so the outline pass always
			// runs.
			if (strokeEnabled) {
				// 如果描边属性为true
				setTextColorUseReflection(outerColor);
				// [1] 设置描边宽度
				textPaint.setStrokeWidth(5);
				// [2] 设置画笔风格 会填充内部并且描边
				textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
				// [3] 描边绘制
				textPaint.setFakeBoldText(true);
				// 清除景深
				textPaint.setShadowLayer(1f, 0f, 0f, 0);
				// This first pass paints the thick outer-colored outline.
				super.onDraw(canvas);

				// The paint is restored to inner color and zero stroke, so the final draw puts the
				// fill on top of the outline.
				setTextColorUseReflection(innerColor);
				// 清除描边宽度
				textPaint.setStrokeWidth(0);
				textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
				// 清除描边设置
				textPaint.setFakeBoldText(false);
				textPaint.setShadowLayer(0, 0, 0, 0);
			}
			// This draws the visible text; when stroke is disabled, it is the only pass.
			super.onDraw(canvas);
		}
	
}
