/*
 * Draws outlined text by running TextView's own onDraw twice: first in the outer colour with a
 * thick stroke, then in the inner colour with no stroke on top of it. Colours come from
 * constructor arguments, or from XML attributes that default to white.
 */
package com.cyvaza.common.live.sdk.middleware.widget.giftshow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cyvaza.common.live.middleware.R;

import java.lang.reflect.Field;

/**
 * 加入了描边功能的TextView
 */
@SuppressLint("AppCompatCustomView")
public class StrokeTextView extends TextView {

    // 是否开启描边
    public boolean strokeEnabled = true;

    // 内部和外部颜色
    public int innerColor;
    public int outerColor;
    public TextPaint textPaint;

    // 构造器
    public StrokeTextView(Context context, int borderColor, int textColor) {
        super(context);
        textPaint = getPaint();

        this.innerColor = textColor;
        this.outerColor = borderColor;
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = getPaint();

        TypedArray mTypedArray =
                context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        // 获取内部和外部颜色
        innerColor =
                mTypedArray.getColor(R.styleable.StrokeTextView_innnerColor, 0xffffffff);
        outerColor =
                mTypedArray.getColor(R.styleable.StrokeTextView_outerColor, 0xffffffff);
        mTypedArray.recycle();
    }

    public StrokeTextView(
            Context context, AttributeSet attrs, int defStyleAttr, int borderColor, int textColor) {
        super(context, attrs, defStyleAttr);
        textPaint = getPaint();

        this.innerColor = textColor;
        this.outerColor = borderColor;
    }

    // 反射设置内容颜色
    private void setTextColorUseReflection(int color) {
        Field textColorField;

        try {
            // TextView sets its paint colour from this private field while drawing, so writing
            // only textPaint would be overwritten; writing the field directly also avoids
            // setTextColor, which would request another redraw from inside onDraw.
            textColorField = TextView.class.getDeclaredField("mCurTextColor");
            textColorField.setAccessible(true);
            textColorField.set(this, color);

            textColorField.setAccessible(false);
        } catch (NoSuchFieldException e) {

            // Reflection failures are only printed; the paint colour below is set either way.
            e.printStackTrace();
        } catch (IllegalArgumentException e) {

            e.printStackTrace();
        } catch (IllegalAccessException e) {

            e.printStackTrace();
        }

        // 设置字体颜色值
        textPaint.setColor(color);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // When disabled, the text is drawn once with whatever colour the field and paint already
        // hold.
        if (strokeEnabled) {
            // 绘制描边
            setTextColorUseReflection(outerColor);

            // 画笔设置为描边模式
            textPaint.setStrokeWidth(5);
            // A 5 px stroke with FILL_AND_STROKE grows each glyph outward, and this wider copy
            // becomes the border once the inner pass covers its middle.
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);

            // 绘制文字描边
            super.onDraw(canvas);

            // 绘制内容
            setTextColorUseReflection(innerColor);

            // 画笔设置
            textPaint.setStrokeWidth(0);
            // A stroke width of 0 keeps the glyphs at normal size in the inner colour; the field
            // keeps innerColor after this draw.
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        }

        // 绘制文字
        super.onDraw(canvas);
    }
}
