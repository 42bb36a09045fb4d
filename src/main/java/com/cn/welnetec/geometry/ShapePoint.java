/*
 * Mutable pair of float coordinates; the fields are public and set directly.
 */
package com.cn.welnetec.geometry;

/**
 * 形状点 (x, y) 单精度
 */
public class ShapePoint {
    public float x;
    public float y;

    public ShapePoint(float pointX, float pointY) {
        this.x = pointX;
        this.y = pointY;
    }
}
