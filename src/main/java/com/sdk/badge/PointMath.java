/*
 * Static 2D helpers on PointF for distance, relative quadrant, angle conversion and placing a pair
 * of points on either side of a center.
 */
package com.sdk.badge;

import android.graphics.PointF;

import java.util.List;

public class PointMath {

    public static final double TWO_PI = Math.PI * 2;

    /**
     * 计算两个点之间的距离
     */
    public static float distance(PointF from, PointF to) {
        return (float) Math.sqrt(Math.pow(from.x - to.x, 2.0d) + Math.pow(from.y - to.y, 2.0d));
    }

    /**
     * 计算点在坐标系的4个象限的哪个位置
     */
    public static int quadrant(PointF from, PointF to) {
        // Compares from against to; for from (5,5) and to (0,0) the result is 4. Any tie on x or y
        // gives -1.
        if (from.x > to.x) {
            if (from.y > to.y) {
                return 4;
            } else if (from.y < to.y) {
                return 1;
            }
        } else if (from.x < to.x) {
            if (from.y > to.y) {
                return 3;
            } else if (from.y < to.y) {
                return 2;
            }
        }
        return -1;
    }

    /**
     * 添加垂直点
     */
    public static void addPerpendicularPoints(PointF from, float length, Double angle, List<PointF> points) {
        float offsetY = 0;
        float offsetX = length;
        if (angle != null) {
            // angle is taken as a slope: 1.0 gives an atan of 45 degrees, so with length 10 both
            // offsets are about 7.07 and the two points land on opposite sides of from. A null
            // angle keeps a purely horizontal offset.
            double tetaA = (float) Math.atan(angle);
            offsetY = (float) (length * Math.sin(tetaA));
            offsetX = (float) (length * Math.cos(tetaA));
        }
        points.add(new PointF(from.x + offsetX, from.y + offsetY));
        points.add(new PointF(from.x - offsetX, from.y - offsetY));
    }

    /**
     * 弧度转为角度
     */
    public static double toDegrees(double theta) {
        return (theta / TWO_PI) * 360f;
    }

    /**
     * 根据象限调整角度大小
     */
    public static double adjustAngle(double angle, int quadrant) {
        if (angle < 0) {
            angle += Math.PI/2.0f;
        }
        return angle + ((quadrant -1) * Math.PI/2.0f);
    }
}
