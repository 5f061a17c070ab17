/*
 * Draws a circular progress indicator: an outer ring, an optional filled background disc, an
 * optional centred percentage and a progress arc or pie that begins at startAngle. Colours, sizes,
 * max, style and start angle come from XML attributes with fixed defaults and can be changed later
 * through fields and setters. Geometry is taken from the view's width alone, so the circle is
 * sized for a square view. setProgress clamps to max and schedules a redraw, while the other
 * setters only store values for the next draw.
 */
package com.cyvaza.common.live.sdk.middleware.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.cyvaza.common.live.middleware.R;

public class LiveUIBaseRoundProgressBar extends View {

    public Paint paint = new Paint();

    // 外环颜色
    public int circleColor;

    // 外环进度颜色
    public int circleProgressColor;

    // 字体颜色
    public int textColor;

    // 背景颜色
    public int backColor;

    // 字体大小
    public float textSize;

    // 圆环宽度
    public float roundWidth;

    // 最大进度
    public int max;

    // 当前进度
    public int progress;

    // 是否显示百分比文字
    public boolean textIsDisplayable;

    // 样式
    public int style;

    // 进度条开始的角度
    public int startAngle;

    /**
     * These match the style attribute read in the constructor; any other value draws only the ring
     * and background, with no text and no arc.
     */
    public final static int STYLE_STROKE = 0;
    public final static int STYLE_FILL = 1;

    public LiveUIBaseRoundProgressBar(Context context) {
        this(context, null);
    }

    public LiveUIBaseRoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveUIBaseRoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Missing attributes fall back to a red ring, green progress and text, 15 px text, a 5 px
        // ring width, max 100, stroke style, a backColor of 0 that means no disc, and a start
        // angle of -90, which in Canvas angles (0 at three o'clock, clockwise) is twelve o'clock.
        // getDimension defaults are raw pixels, not dp.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.LiveUIBaseRoundProgressBar);

        // 获取外环颜色
        circleColor = mTypedArray.getColor(R.styleable.LiveUIBaseRoundProgressBar_live_ui_base_rpb_roundColor,
                Color.RED);

        // 获取外环进度颜色
        circleProgressColor = mTypedArray.getColor(
                R.styleable.LiveUIBaseRoundProgressBar_live_ui_base_rpb_roundProgressColor, Color.GREEN);

        // 获取字体颜色
        textColor = mTypedArray.getColor(R.styleable.LiveUIBaseRoundProgressBar_live_ui_base_rpb_textColor,
                Color.GREEN);

        // 获取字体大小
        textSize = mTypedArray.getDimension(R.styleable.LiveUIBaseRoundProgressBar_live_ui_base_rpb_textSize, 15);

        //获取背景颜色
        backColor = mTypedArray.getColor(R.styleable.LiveUIBaseRoundProgressBar_live_ui_base_rpb_backColor, 0);

        // 获取进度宽度
        roundWidth = mTypedArray.getDimension(R.styleable.LiveUIBaseRoundProgressBar_live_ui_base_rpb_roundWidth, 5);

        // 获取最大进度
        max = mTypedArray.getInteger(R.styleable.LiveUIBaseRoundProgressBar_live_ui_base_rpb_max, 100);

        // 是否有进度文字
        textIsDisplayable = mTypedArray.getBoolean(
                R.styleable.LiveUIBaseRoundProgressBar_live_ui_base_rpb_textIsDisplayable, true);

        // 获取进度样式
        style = mTypedArray.getInt(R.styleable.LiveUIBaseRoundProgressBar_live_ui_base_rpb_style, STYLE_STROKE);

        // 进度开始角度
        startAngle = mTypedArray.getInt(R.styleable.LiveUIBaseRoundProgressBar_live_ui_base_rpb_startAngle, -90);

        // All values must be read before recycling, since the TypedArray goes back to the system
        // pool.
        mTypedArray.recycle();
    }

    public int getCircleColor() {
        return circleColor;
    }

    public int getCircleProgressColor() {
        return circleProgressColor;
    }

    /**
     * getMax, getProgress, setMax and setProgress share this view's monitor, so max cannot change
     * through setMax while setProgress is clamping against it.
     */
    public synchronized int getMax() {
        return max;
    }

    // 这里使用了synchronized锁，后面的setMax也使用了
    public synchronized int getProgress() {
        return progress;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With a width of 100 and roundWidth 5, centre is 50 and radius is 47.5, truncated to 47;
        // the stroke straddles that radius, so the ring spans 44.5 to 49.5 px from the centre and
        // fits inside the view.
        super.onDraw(canvas);

        // 获取中心点
        int centre = getWidth() / 2;

        // 半径
        float radius = centre - roundWidth / 2;

        // 半径取整，圆和RectF都使用同一个整数半径
        int intRadius = (int) (radius);

        // 进行基本设置
        paint.setColor(circleColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(roundWidth);
        paint.setAntiAlias(true);

        //先进行空心圆的绘制，以达到外边缘的效果
        canvas.drawCircle(centre, centre, intRadius, paint);

        // A backColor of 0 skips the disc; otherwise the fill also covers the inner half of the
        // ring stroke drawn just before it.
        if (backColor != 0) {
            paint.setAntiAlias(true);
            paint.setColor(backColor);
            paint.setStyle(Paint.Style.FILL);

            // 背景内容其实就是实心圆的绘制
            canvas.drawCircle(centre, centre, intRadius, paint);
        }

        // 设置画笔的属性，用于绘制百分比文字
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD);

        // 根据进度计算百分比
        int percentNum = (int) (((float) progress / (float) max) * 100);

        // 计算好了百分比
        String percentStr = percentNum + "%";
        // With progress 450 and max 1000 the float division gives 45, shown as 45%; the measured
        // width lets drawText start half of it left of the centre.
        float textWidth = paint.measureText(percentStr);

        // No text is drawn at 0% or in fill style; adding textSize / 2 to the baseline roughly
        // centres the glyphs vertically.
        if (textIsDisplayable && percentNum != 0 && style == STYLE_STROKE) {
            // 如果样式使用的是STYLE_STROKE，则是在圆中间绘制一个百分比文字
            canvas.drawText(percentStr, centre - textWidth / 2, centre + textSize / 2, paint);
        }

        // 设置画笔的属性，用于绘制进度圆弧
        paint.setStrokeWidth(roundWidth);
        paint.setColor(circleProgressColor);
        // The arc uses the same integer radius as the ring, so the progress lies exactly over it.
        RectF mRectF =
                new RectF(centre - intRadius, centre - intRadius, centre + intRadius, centre + intRadius);

        if (style == STYLE_STROKE) {

            paint.setStyle(Paint.Style.STROKE);
            // The sweep uses integer arithmetic: 450 * 360 / 1000 gives 162 degrees, and any
            // remainder is dropped.
            canvas.drawArc(mRectF, startAngle, progress * 360 / max, false, paint);

        } else if (style == STYLE_FILL) {

            paint.setStyle(Paint.Style.FILL_AND_STROKE);

            // Fill style draws a pie wedge joined to the centre (useCenter is true); at progress 0
            // nothing is drawn.
            if (progress != 0) {
                canvas.drawArc(mRectF, startAngle, progress * 360 / max, true, paint);
            }

        }

    }

    /**
     * None of the colour or size setters invalidates, so their values show only on the next draw.
     */
    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setCircleProgressColor(int circleProgressColor) {
        this.circleProgressColor = circleProgressColor;
    }

    /**
     * Unlike setProgress, this neither redraws nor re-clamps a stored progress that is above the
     * new max.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }

        // 若传入的进度大于设定的最大值，就将progress设置为最大值
        if (progress > max) {
            // For example, 1200 with a max of 1000 is stored as 1000.
            progress = max;
        }

        if (progress <= max) {
            this.progress = progress;
            // postInvalidate posts the redraw, so progress may be set from a non-UI thread.
            postInvalidate();
        }
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
