/*
 * Orders ShapePoint objects by ascending x, ignoring y; the raw compare casts both arguments, so
 * any other element type throws ClassCastException.
 */
package com.cn.welnetec.shape;

import com.cn.welnetec.geometry.ShapePoint;

import java.util.Comparator;

/**
 * 按X轴排序规则
 */
public final class PointXComparator implements Comparator {

    public int compareByX(ShapePoint v1, ShapePoint v2) {
        float v1X = v1.x;
        float v2X = v2.x;
        // Equal x gives 0, so the stable Collections.sort keeps such points in insertion order.
        if (v1X < v2X)
            return -1;
        else if (v1X > v2X)
            return 1;
        else
            return 0;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByX((ShapePoint) o1, (ShapePoint) o2);

    }
}
