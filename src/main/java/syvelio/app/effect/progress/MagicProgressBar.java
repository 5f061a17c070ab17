/*
 * A bar that fills its width from the left up to a clamped fraction, in the paint colour. Each
 * setter stores its value and calls invalidate, and onDraw draws one rectangle.
 */
package syvelio.app.effect.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A bar filled from the left to the given share (0..1) of its width in the fill colour. */
public class MagicProgressBar extends View {

    /**
     * A new Paint is black, so the bar is drawn black until setFillColor is called.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float percent;

    public MagicProgressBar(Context context) {
        super(context);
    }

    public MagicProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPercent(float percent) {
        // Clamped to the range 0 to 1. For example, 1.3 becomes 1 and -0.2 becomes 0, so the bar
        // never draws past its edges or backwards.
        this.percent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    public void setFillColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For example, a width of 200 and a percent of 0.25 fill 0 to 50px, at full height.
        canvas.drawRect(0, 0, getWidth() * percent, getHeight(), paint);
    }
}
