package com.cyvaza.vip.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A switch look: a pink track with the knob on the right when on, a grey one with it on the left when off. */
public class OnOffView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean on;

    public OnOffView(Context context) {
        super(context);
    }

    public OnOffView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the shown state; true shows "on". */
    public void setDefOff(boolean on) {
        this.on = on;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float radius = h / 2f;
        track.set(0, 0, getWidth(), h);
        paint.setColor(on ? Color.parseColor("#FF4081") : Color.parseColor("#CCCCCC"));
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(on ? getWidth() - radius : radius, radius, radius - 3, paint);
    }
}
