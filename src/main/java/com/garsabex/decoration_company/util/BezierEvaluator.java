/*
 * Computes points on a cubic Bézier curve for property animation: the animator's start and end
 * values are the endpoints, and the two constructor points are fixed control points.
 */
package com.garsabex.decoration_company.util;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * 贝塞尔曲线估值器
 */
public class BezierEvaluator implements TypeEvaluator<PointF> {

    private PointF mPointF1;
    private PointF mPointF2;

    public BezierEvaluator(PointF pointF1, PointF pointF2) {
        this.mPointF1 = pointF1;
        this.mPointF2 = pointF2;
    }

    /**
     * At time 0 this returns the start, at 1 the end; at 0.5 the four points weigh 1/8, 3/8, 3/8
     * and 1/8.
     */
    @Override
    public PointF evaluate(float time, PointF startValue, PointF endValue) {
        float timeLeft = 1.0f - time;
        PointF point = new PointF();//结果

        point.x = timeLeft * timeLeft * timeLeft * (startValue.x)
                + 3 * timeLeft * timeLeft * time * (mPointF1.x)
                + 3 * timeLeft * time * time * (mPointF2.x)
                + time * time * time * (endValue.x);

        point.y = timeLeft * timeLeft * timeLeft * (startValue.y)
                + 3 * timeLeft * timeLeft * time * (mPointF1.y)
                + 3 * timeLeft * time * time * (mPointF2.y)
                + time * time * time * (endValue.y);

        return point;
    }

}
