/*
 * Scales a bitmap so its shorter side matches a target edge, keeping the aspect ratio. It then
 * crops a square of that size from the top-left corner.
 */
package com.cn.bravatix.util;

import android.graphics.Bitmap;

/**
 * 等比例缩放并采用合适方法剪切图片工具类
 * 
 */
public class BitmapScaler {
	
    /**
     * 等比例缩放并采用合适方法剪切图片
     * @param bitmap 原图
     * @param edgeLength 期望边长
     * @return 缩放剪切后的图
     */
	public static Bitmap scaleAndCropSquare(Bitmap bitmap, int edgeLength){
		if (bitmap == null){
            return null;
        }
        // An edge of 0 or less returns the input unchanged.
        if(edgeLength <= 0){
            return bitmap;
        }
        
        Bitmap result = null;
        
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        
        int minWH = Math.min(width, height);
        int maxWH = Math.max(width, height);
        // For example, 400x300 with edge 150 gives newEdge = 400*150/300 = 200. The bitmap is
        // scaled to 200x150, and then a 150x150 square is cut from its left side.
        int newEdge = maxWH * edgeLength / minWH;
        
        int newWidth = width > height ? newEdge : edgeLength;
        int newHeigth = width > height ? edgeLength : newEdge;
        
        try {
        	Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeigth, true);
            result =  Bitmap.createBitmap(scaledBitmap, 0, 0, edgeLength, edgeLength);
            // 缩放或剪切可能直接返回原图，此时不能回收
            if (scaledBitmap != bitmap && scaledBitmap != result) {
            	scaledBitmap.recycle();
            }
		} catch (OutOfMemoryError oom) {
			oom.printStackTrace();
		}catch (Exception e) {

		}
        
        return result;
	}
}
