/*
 * Turns a topic name into the display text "#name#" and wraps the given text in a single span over
 * its whole length. When clickable is false, the span only sets the foreground colour. When
 * clickable is true, a ClickableSpan paints the text in that colour without underline or shadow
 * and forwards taps to the listener. The colour and listener are read when drawing or clicking, so
 * later changes reach spans that already exist.
 */
package com.sdk.span;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public class HashtagSpan extends SpanElement {

    // 话题名字
    public String topicName;

    // 是否可点击
    public boolean clickable = false;

    // 字体颜色
    public int color = 0xFFFFFF00;

    // 点击事件
    public HashtagClickListener clickListener;

    public HashtagSpan() {

    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public HashtagClickListener getClickListener() {
        return clickListener;
    }

    public int getColor() {
        return color;
    }

    public void setColor(@ColorInt int color) {
        this.color = color;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Attaching a listener forces clickable on, and a later setClickable(false) falls back to the
     * plain colour span.
     */
    public void setClickListener(@NonNull HashtagClickListener listener) {
        this.clickable = true;
        this.clickListener = listener;
    }

    @Override
    public CharSequence getDisplayText() {
        // String concatenation turns a null topicName into "#null#".
        return "#" + topicName + "#";
    }

    public static int colorOf(HashtagSpan span) {
        return span.color;
    }

    public static HashtagClickListener listenerOf(HashtagSpan span) {
        return span.clickListener;
    }

    @Override
    public SpannableString createSpannable(CharSequence text) {

        SpannableString spannable = new SpannableString(text);

        // The span covers 0 to text.length(), so empty text gets a zero-length span.
        if (!clickable) {

            // 设置文字颜色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
            spannable.setSpan(colorSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else {

            // 可点击，并设置文字颜色
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The listener is fetched at click time, and a null listener makes the tap do
                    // nothing.
                    if (listenerOf(HashtagSpan.this) != null) {
                        listenerOf(HashtagSpan.this).onHashtagClick(HashtagSpan.this);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // super applies the default link colour and underline, which the next three
                    // calls then override.
                    super.updateDrawState(ds);
                    ds.setColor(colorOf(HashtagSpan.this));
                    ds.setUnderlineText(false);
                    ds.clearShadowLayer();
                }
            };
            spannable.setSpan(clickableSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }

        return spannable;
    }

    public interface HashtagClickListener {
        void onHashtagClick(HashtagSpan span);
    }
}
