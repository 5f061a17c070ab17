/*
 * Fades one line's stroke alpha as an Android Animation: the constructor stores endpoints relative
 * to their midpoint and sets up a stroked anti-aliased paint, applyTransformation writes
 * interpolated alpha into it, and drawLine renders with it.
 */
package com.sdk.animation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.util.Random;

public class LineAnimation extends Animation {
    public float fromAlpha;
    public float toAlpha;
    public final Paint paint = new Paint();
    public PointF startPoint, endPoint, center;
    public float delay;
    public int index;

    public LineAnimation(int index ,PointF S, PointF E, int color, int width) {
        this.index = index;
        // For S=(0,0), E=(10,4) the center is (5,2), start (-5,-2), end (5,2), so the canvas must
        // be translated by center for the line to land at S–E.
        center = new PointF((S.x + E.x) / 2, (S.y + E.y) / 2);
        this.fromAlpha = 1.0f;
        this.toAlpha = 0.4f;
        this.startPoint = new PointF(S.x - center.x, S.y - center.y);
        this.endPoint = new PointF(E.x - center.x, E.y - center.y);
        this.setColor(color);
        this.setStrokeWidth(width);
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.STROKE);


    }

    public void setRandomDelay(int max) {
        Random random = new Random();
        // Gives a value from 1 to max, e.g. max=5 makes nextInt return 0..4 and delay 5..1; max
        // must be positive or nextInt throws.
        this.delay = -random.nextInt(max) + max;                 // delay=-[0,max)+max

    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        float alpha = fromAlpha + ((toAlpha - fromAlpha) * interpolatedTime);
        this.setAlpha(alpha);
    }

    public void setColor(int color) {
        this.paint.setColor(color);
    }

    public void setStrokeWidth(int width) {
        this.paint.setStrokeWidth(width);
    }

    public void startFade(float fromAlpha, float toAlpha) {
        this.fromAlpha = fromAlpha;
        this.toAlpha = toAlpha;
        start();
    }

    public void setAlpha(float alpha) {
        // Scales to 0–255 with truncation: 1.0 gives 255, 0.5 gives 127.
        this.paint.setAlpha((int) (alpha * 255));
    }

    public void drawLine(Canvas canvas) {
        canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, paint);
    }


}
