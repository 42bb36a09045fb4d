/*
 * Builds raw lists of ShapePoint outlines: each single shape (line, circle, corner, star,
 * triangle, rectangle strokes, arc, heart) is drawn into an android Path, and PathMeasure then
 * samples a requested number of points spaced evenly by arc length from the path start. The
 * composite methods concatenate those lists in drawing order, so the result order is the order the
 * shapes are traced. The class has no fields; each call builds its own Path and list.
 * PointXComparator is used only to order the arc samples by x before the U-shaped arc path is
 * built.
 */
package com.cn.welnetec.shape;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.Pair;

import com.cn.welnetec.geometry.ShapePoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 生成各种图形轮廓点集的工具
 */
public class PathShapes {

    /**
     * Takes whole degrees, so sinDeg(90) is 1 and cosDeg(180) is -1.
     */
    static float sinDeg(int deg) {
        return (float) Math.sin(deg * Math.PI / 180);
    }

    static float cosDeg(int deg) {
        return (float) Math.cos(deg * Math.PI / 180);
    }



    /**
     * Traces a U: from (left of the oval, startPointY) down through the lower half of a small oval
     * and back up to (radiusX, startPointY). It returns amount - 1 points, and amount must be at
     * least 1 because remove(0) needs an element. startPointX is not read.
     */
    public static List sortedArcPoints(int startPointX, int startPointY, int radiusX, int radiusY, int amount) {

        List result = new ArrayList();
        Path path = new Path();
        // The oval spans [radiusX - radiusX/5, radiusX] by [radiusY - radiusY/5, radiusY] with
        // integer division; a 0..90 sweep is its lower-right quarter, going clockwise on screen.
        RectF rectF1 = new RectF(radiusX - radiusX / 5, radiusY - radiusY / 5, radiusX, radiusY);
        path.addArc(rectF1, 0, 90);

        int fragment = 6;
        PathMeasure mMeasure = new PathMeasure(path, false);
        List pathPoint = new ArrayList<>();

        for (int i = 0; i < fragment; i++) {
            float[] aPos = new float[]{0f, 0f};
            // Only i/6 for i 0..5 is sampled, so the bottom-middle end of the quarter is never
            // taken.
            mMeasure.getPosTan(mMeasure.getLength() * i / fragment, aPos, null);
            pathPoint.add(new ShapePoint(aPos[0], aPos[1]));
            float temp = aPos[0];
            // Mirrors x about the oval's vertical centre line: with radiusX 100 the oval spans
            // 80..100, the sum is 180, and x 100 maps to 80.
            aPos[0] = radiusX * 2 - radiusX / 5 - temp;
            pathPoint.add(new ShapePoint(aPos[0], aPos[1]));
        }

        //根据x轴坐标从小到大对点排序
        Collections.sort(pathPoint, new PointXComparator());

        path.reset();
        // The path starts level with startPointY above the oval's left edge, so sorting the points
        // by x turns them into a left-to-right run.
        path.moveTo(radiusX - radiusX / 5, startPointY);

        for (Iterator iter = pathPoint.iterator(); iter.hasNext(); ) {
            ShapePoint ll = (ShapePoint) iter.next();

            path.lineTo(ll.x, ll.y);
        }
        path.lineTo(radiusX, startPointY);

        PathMeasure iPM = new PathMeasure(path, false);

        // Each sample lies at length * i / amount for i from 0 to amount - 1, so the first point
        // is the path start and the path end is never reached; amount 0 gives an empty list.
        for (int i = 0; i < amount; i++) {
            float[] brrfff = new float[]{0.0f, 0.0f};
            iPM.getPosTan(iPM.getLength() * i / amount, brrfff, null);
            result.add(new ShapePoint(brrfff[0], brrfff[1]));
        }
        // Drops the sample at the moveTo point, leaving only points that lie on the walls and
        // bottom of the U.
        result.remove(0);
        return result;
    }

    /**
     * 堆起来的角点图形
     *
     * @param startPointX 起始点X
     * @param startPointY 起始点Y
     * @param radiusX     终点X
     * @param radiusY     终点Y
     * @param amount      粒子数量
     * @return 图形描出点集
     */
    public static List cornerPoints(int startPointX, int startPointY, int radiusX, int radiusY, int amount) {

        List result = new ArrayList();

        Path path = new Path();
        // An L shape: a vertical stroke from the start to y = radiusY, then a horizontal stroke to
        // x = radiusX; the corner is hit only if the length splits evenly.
        path.moveTo(startPointX, startPointY);
        path.lineTo(startPointX, radiusY);
        path.lineTo(radiusX, radiusY);

        PathMeasure iPM = new PathMeasure(path, false);

        for (int i = 0; i < amount; i++) {
            float[] brrfff = new float[]{0.0f, 0.0f};
            iPM.getPosTan(iPM.getLength() * i / amount, brrfff, null);
            result.add(new ShapePoint(brrfff[0], brrfff[1]));
        }

        return result;
    }


    /**
     * Ten vertices alternate between outer points at deg + 72k and inner points at deg + 72k + 36;
     * close() adds the last edge back to the first tip, so sampling covers the full outline.
     */
    private static Path starPath(int deg, int x, int y, float radius, float innerRadius) {
        Path path = new Path();
        path.moveTo(x + cosDeg(deg + 0) * radius, y + sinDeg(deg + 0) * radius);
        path.lineTo(x + cosDeg(deg + 0 + 36) * innerRadius, y + sinDeg(deg + 0 + 36) *
                innerRadius);
        path.lineTo(x + cosDeg(deg + 72) * radius, y + sinDeg(deg + 72) * radius);
        path.lineTo(x + cosDeg(deg + 72 + 36) * innerRadius, y + sinDeg(deg + 72 + 36) *
                innerRadius);
        path.lineTo(x + cosDeg(deg + 144) * radius, y + sinDeg(deg + 144) * radius);
        path.lineTo(x + cosDeg(deg + 144 + 36) * innerRadius, y + sinDeg(deg + 144 + 36) *
                innerRadius);
        path.lineTo(x + cosDeg(deg + 216) * radius, y + sinDeg(deg + 216) * radius);
        path.lineTo(x + cosDeg(deg + 216 + 36) * innerRadius, y + sinDeg(deg + 216 + 36) *
                innerRadius);
        path.lineTo(x + cosDeg(deg + 288) * radius, y + sinDeg(deg + 288) * radius);
        path.lineTo(x + cosDeg(deg + 288 + 36) * innerRadius, y + sinDeg(deg + 288 + 36) *
                innerRadius);

        path.close();

        return path;
    }

    /**
     * 五角星点集
     */
    public static List starPoints(int centerX, int centerY, int radius, int amount) {
        List result = new ArrayList();

        float radius1 = radius;
        // sin18 / sin126 is about 0.382, which puts the inner vertices on the straight edges of a
        // regular pentagram; radius 100 gives about 38.2.
        float radius2 = radius * sinDeg(18) / sinDeg(126);

        // 270 degrees has sine -1, so the first tip sits straight above the centre on a y-down
        // screen.
        Path path = starPath(270, centerX, centerY, radius1, radius2);

        PathMeasure iPM = new PathMeasure(path, false);

        for (int i = 0; i < amount; i++) {
            float[] brrfff = new float[]{0.0f, 0.0f};
            iPM.getPosTan(iPM.getLength() * i / amount, brrfff, null);
            result.add(new ShapePoint(brrfff[0], brrfff[1]));
        }
        path.close();
        return result;
    }

    private static Pair rotatePoint(float x, float y, float cx, float cy, int deg) {
        // Rotates about (cx, cy); on a y-down screen this looks counterclockwise, so deg 90 moves
        // a point 10 px right of the centre to 10 px above it, and deg 0 leaves it unchanged.
        float nx = (x - cx) * cosDeg(deg) + (y - cy) * sinDeg(deg) + cx;
        float ny = (y - cy) * cosDeg(deg) - (x - cx) * sinDeg(deg) + cy;
        return new Pair(nx, ny);
    }

    /**
     * 画圆点集
     */
    public static List circlePoints(int startPointX, int startPointY, int radius, int amount) {

        List result = new ArrayList();

        Point o = new Point(startPointX, startPointY);
        RectF oval = new RectF(o.x - radius, o.y - radius, o.x + radius, o.y + radius);

        // The full sweep starts at angle 0, so with centre (100, 100), radius 50 and amount 4 the
        // points are (150,100), (100,150), (50,100), (100,50).
        Path path = new Path();
        //画整圆
        path.addArc(oval, 0, 360 - 0);

        PathMeasure iPM = new PathMeasure(path, false);

        for (int i = 0; i < amount; i++) {
            float[] brrfff = new float[]{0.0f, 0.0f};
            iPM.getPosTan(iPM.getLength() * i / amount, brrfff, null);
            result.add(new ShapePoint(brrfff[0], brrfff[1]));
        }
        path.close();
        return result;
    }

    /**
     * 直线点集
     */
    public static List linePoints(int startPointX, int startPointY, int endPointX, int endPointY,
                                  int amount) {

        List result = new ArrayList();
        Path path = new Path();
        path.moveTo(startPointX, startPointY);
        path.lineTo(endPointX, endPointY);

        PathMeasure iPM = new PathMeasure(path, false);

        // The end point is excluded: (0,0) to (0,100) with amount 4 gives y values 0, 25, 50 and
        // 75.
        for (int i = 0; i < amount; i++) {
            float[] brrfff = new float[]{0.0f, 0.0f};
            iPM.getPosTan(iPM.getLength() * i / amount, brrfff, null);
            result.add(new ShapePoint(brrfff[0], brrfff[1]));
        }
        return result;
    }

    /**
     * Lower lobe of the heart, defined for |x| <= 2: 0 at x = ±2 and about -2.545 at x = 0, which
     * becomes the tip.
     */
    private static double heartLowerY(double x) {
        return -2.14 * Math.sqrt(Math.sqrt(2.0) - Math.sqrt(Math.abs(x)));
    }

    /**
     * Upper lobes: 0 at x = 0 and ±2 and peaks of 1 at x = ±1; outside [-2, 2] Math.sqrt returns
     * NaN.
     */
    private static double heartUpperY(double x) {
        return Math.sqrt(2 * Math.sqrt(x * x) - x * x);
    }

    /**
     * 爱心图案点集
     */
    public static List heartCurvePoints(int centerX, int centerY, int radius, float step, int
            amount, int rotate) {


        List result = new ArrayList();

        Path path = new Path();

        // x = -2 maps to (centerX - 2*radius, centerY) before rotation; the screen y is centerY
        // minus the curve value times radius, so positive values go up.
        Pair pair = rotatePoint(centerX + radius * -2, (float) (centerY - 1 * heartUpperY(-2) *
                radius), centerX, centerY, rotate);

        path.moveTo((float) pair.first, (float) pair.second);

        // Upper curve left to right, then the lower curve right to left; step must be positive or
        // neither loop ends, and each loop adds about 4 / step vertices.
        for (double i = -2; i < 2; i += step) {
            Pair pair3 = rotatePoint((float) (centerX + radius * i), (float) (centerY - 1 *
                    heartUpperY(i) * radius), centerX, centerY, rotate);
            path.lineTo((float) pair3.first, (float) pair3.second);
        }

        for (double i = 2; i > -2; i -= step) {
            Pair pair2 = rotatePoint((float) (centerX + radius * i),
                    (float) (centerY - 1 * heartLowerY(i) * radius), centerX, centerY, rotate);
            path.lineTo((float) pair2.first, (float) pair2.second);
        }

        // The path is not closed before measuring, so the short gap from the last lower vertex
        // back to the start holds no samples. Radius 10 about (100, 100) with rotate 0 puts the
        // peaks at (90, 90) and (110, 90) and the tip near (100, 125).
        PathMeasure iPM = new PathMeasure(path, false);

        for (int i = 0; i < amount; i++) {
            float[] brrfff = new float[]{0.0f, 0.0f};
            iPM.getPosTan(iPM.getLength() * i / amount, brrfff, null);
            result.add(new ShapePoint(brrfff[0], brrfff[1]));
        }
        path.close();
        return result;
    }

    /**
     * 同心爱心点集
     */
    public static List concentricCurvePoints(int centerX, int centerY, int radius, float step, int
            amount, int rotate) {

        // Four hearts scaled to 10/10, 7/10, 4/10 and 1/10 of radius with integer division,
        // holding amount, amount - 10, amount - 20 and amount - 40 points; a count of 0 or less
        // gives an empty heart, and from amount 40 up the total is 4 * amount - 70.
        List result = new ArrayList();
        result.addAll(heartCurvePoints(centerX, centerY, radius, step, amount, rotate));
        result.addAll(heartCurvePoints(centerX, centerY, radius * 7 / 10, step, amount - 10,
                rotate));
        result.addAll(heartCurvePoints(centerX, centerY, radius * 4 / 10, step, amount - 20,
                rotate));
        result.addAll(heartCurvePoints(centerX, centerY, radius * 1 / 10, step, amount - 40,
                rotate));
        return result;
    }

    /**
     * 同心爱心点集
     */
    public static List concentricHeartPoints(int centerX, int centerY, int radius, float step, int
            amount, int rotate) {

        List result = new ArrayList();
        result.addAll(heartCurvePoints(centerX, centerY, radius, step, amount, rotate));
        result.addAll(heartCurvePoints(centerX, centerY, radius * 7 / 10, step, amount - 10,
                rotate));
        result.addAll(heartCurvePoints(centerX, centerY, radius * 4 / 10, step, amount - 20,
                rotate));
        result.addAll(heartCurvePoints(centerX, centerY, radius * 1 / 10, step, amount - 40,
                rotate));
        return result;
    }

    /**
     * 波浪瓣点集
     */
    public static List wavePetalPoints(int centerX, int centerY, int radius, float step, int
            amount, int rotate) {
        // Four shapes in a row, each reaching from centerY - radius down to centerY + 2.5 * radius
        // (truncated): an 8-point corner starting at x 30, hearts centred one radius left of
        // centerX, an 8-point V and a 21-point rectangle stroke set; rotate is not used.
        List result = new ArrayList();
        //画角
        result.addAll(cornerPoints(30, centerY - radius, centerX - radius * 3, (int) (centerY +
                1 * 2.5 * radius), 8));
        //画心
        result.addAll(concentricHeartPoints(centerX - radius, centerY, radius, step, amount, 0));
        //画三角形
        result.addAll(triangleEdgePoints(centerX + radius * 2 + 10, centerY - radius, centerX +
                radius * 4 + 10, (int) (centerY + 1 * 2.5 * radius), 7));
        //画矩形
        result.addAll(rectangleEdgePoints(centerX + radius * 6, centerY - radius, centerX +
                radius * 8, (int) (centerY + 1 * 2.5 * radius), 11));

        return result;
    }

    /**
     * 三角形的边点集
     */
    public static List triangleEdgePoints(int startPointX, int startPointY, int endPointX, int
            endPointY, int amount) {

        List result = new ArrayList();

        Path path = new Path();

        path.moveTo(startPointX, startPointY);
        // Two sides only: down from the start to an apex at the integer midpoint x and endPointY,
        // then up to (endPointX, startPointY).
        path.lineTo((startPointX + endPointX) / 2, endPointY);
        path.lineTo(endPointX, startPointY);

        PathMeasure iPM = new PathMeasure(path, false);

        for (int i = 0; i < amount; i++) {
            float[] brrfff = new float[]{0.0f, 0.0f};
            iPM.getPosTan(iPM.getLength() * i / amount, brrfff, null);
            result.add(new ShapePoint(brrfff[0], brrfff[1]));
        }

        // Sampling stops short of the end, so the end is appended explicitly, giving amount + 1
        // points.
        result.add(new ShapePoint(endPointX, startPointY));

        return result;
    }

    /**
     * 矩形的边点集
     */
    public static List rectangleEdgePoints(int startPointX, int startPointY, int endPointX, int
            endPointY, int amount) {

        List result = new ArrayList();

        Path path = new Path();

        // First stroke: the top edge right to left, the left side down to the middle, then the
        // middle bar left to right.
        path.moveTo(endPointX, startPointY);
        path.lineTo(startPointX, startPointY);
        path.lineTo(startPointX, (startPointY + endPointY) / 2);
        path.lineTo(endPointX, (startPointY + endPointY) / 2);

        PathMeasure iPM = new PathMeasure(path, false);

        for (int i = 0; i < amount; i++) {
            float[] brrfff = new float[]{0.0f, 0.0f};
            iPM.getPosTan(iPM.getLength() * i / amount, brrfff, null);
            result.add(new ShapePoint(brrfff[0], brrfff[1]));
        }

        path.reset();
        // Second stroke: the left side from the middle down, then the bottom edge left to right,
        // giving an E-like outline.
        path.moveTo(startPointX, (startPointY + endPointY) / 2);
        path.lineTo(startPointX, endPointY);
        path.lineTo(endPointX, endPointY);

        PathMeasure iPM2 = new PathMeasure(path, false);

        for (int i = 0; i < amount; i++) {
            float[] brrfff = new float[]{0.0f, 0.0f};
            iPM2.getPosTan(iPM2.getLength() * i / amount, brrfff, null);
            result.add(new ShapePoint(brrfff[0], brrfff[1]));
        }

        // Removes the top-right start point, leaving 2 * amount - 1 points; amount 0 leaves an
        // empty list and this call then throws.
        result.remove(0);

        return result;
    }

    /**
     * 三种图形点集(直线、爱心和弧线)
     */
    public static List starsAndHeartPoints(int centerX, int centerY, int radius, float step, int
            amount) {

        // The vertical line yields 8 points and the arc yields 15, since sortedArcPoints drops one
        // of its 16; the arc's width comes from centerX + 5 * radius divided by 5, not from radius
        // alone.
        List result = new ArrayList();
        //左边直线
        result.addAll(linePoints(centerX - radius * 3, centerY - radius, centerX - radius * 3,
                (int) (centerY + 1 * 2.5 * radius), 8));
        //中间爱心
        result.addAll(concentricCurvePoints(centerX, centerY, radius, step, amount, 0));
        //右边弧线
        result.addAll(sortedArcPoints(centerX + radius * 3, centerY - radius, centerX + radius *
                5, (int) (centerY + 1 * 2.5 * radius), 16));

        return result;
    }

    /**
     * 嵌套型点集
     */
    public static List nestedCirclePoints(int centerX, int centerY, int radius, int amount) {

        List result = new ArrayList();
        // Three concentric stars: radius 140 and amount 100 give radii 140, 70 and 20 holding 100,
        // 50 and 10 points.
        result.addAll(starPoints(centerX, centerY, radius, amount));
        result.addAll(starPoints(centerX, centerY, radius / 2, amount / 2));
        result.addAll(starPoints(centerX, centerY, radius / 7, amount / 10));
        return result;
    }

    /**
     * 框架型点集
     */
    public static List arcFramePoints(int centerX, int centerY, int radius, int count, int
            verticalCount, int arcCount) {
        List result = new ArrayList();

        //画圆
        result.addAll(circlePoints(centerX, centerY, radius, count));

        // end is the top-left and start the bottom-right corner of a small oval left of centre; a
        // 0..-90 sweep runs counterclockwise from its right middle to its top middle.
        ShapePoint end = new ShapePoint(centerX - radius * 3 / 5, centerY - radius / 2);
        ShapePoint start = new ShapePoint(centerX - radius / 6, centerY);
        RectF rectF1 = new RectF(end.x, end.y, start.x, start.y);

        Path path = new Path();
        //画左上半弧线
        path.addArc(rectF1, 0, -90);

        PathMeasure mMeasure = new PathMeasure(path, false);
        //根据粒子参数数量确定分割段数
        int fragmentX = verticalCount / 2;

        // Each sample yields 4 points, so this adds 4 * (verticalCount / 2) points; an odd
        // verticalCount loses one.
        for (int i = 0; i < fragmentX; i++) {
            float[] aPos = new float[]{0f, 0f};
            //计算分割点坐标
            mMeasure.getPosTan(mMeasure.getLength() * i / fragmentX, aPos, null);
            float temp = aPos[0];
            // Mirrors x about the small oval's vertical centre, giving the left half of its upper
            // arch.
            float tmep2 = end.x + start.x - temp;
            //画x轴中心左右对称上行点
            result.add(new ShapePoint(aPos[0], aPos[1]));
            //画x轴中心左右对称上行点
            result.add(new ShapePoint(tmep2, aPos[1]));
            //画x轴中心左右对称上行点
            result.add(new ShapePoint((centerX * 2 - aPos[0]), aPos[1]));
            //画x轴中心左右对称上行点
            result.add(new ShapePoint(centerX * 2 - tmep2, aPos[1]));
        }

        //中心上行点
        int tempX = (int) start.x - ((int) start.x - (int) end.x) / 2;
        // The samples never reach the arch tops, so each top (the oval's centre x, truncated, at
        // its top y) is added explicitly.
        int tempY = (int) end.y;
        result.add(new ShapePoint(tempX, tempY));
        result.add(new ShapePoint(centerX * 2 - tempX, tempY));

        //画下方的1/4弧线
        RectF rectF2 = new RectF(centerX - radius / 2, (int) centerY, centerX + radius / 2, (int)
                (centerY + radius * 2 / 3));

        path.reset();
        // The lower-right quarter of an oval spanning centerX ± radius/2 and centerY to centerY +
        // 2*radius/3, from its right middle clockwise toward its bottom.
        path.addArc(rectF2, 0, 90);

        PathMeasure mMeasure2 = new PathMeasure(path, false);
        int fragment2 = arcCount / 2;

        for (int i = 0; i < fragment2; i++) {
            float[] aPos = new float[]{0f, 0f};
            mMeasure2.getPosTan(mMeasure2.getLength() * i / fragment2, aPos, null);

            //画x轴中心左右对称下侧点
            result.add(new ShapePoint(aPos[0], aPos[1]));
            //画x轴中心左右对称下侧点
            result.add(new ShapePoint((centerX * 2 - aPos[0]), aPos[1]));
        }

        // Adds the bottom point the samples never reach; the list totals count +
        // 4*(verticalCount/2) + 2 + 2*(arcCount/2) + 1 points.
        result.add(new ShapePoint(centerX, (int) (centerY + radius * 2 / 3)));

        path.close();

        return result;
    }
}
