/*
 * Single tag made of an image and a text label, which onFinishInflate finds by id. The setters
 * change the icon, the label text, the label colour and the label background. The image, text and
 * colour setters do nothing before inflation.
 */
package com.cyvaza.vip.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.cyvaza.vip.framework.R;

/**
 * 用户标签View(Tag)
 */
public class FPUserTagView extends RelativeLayout {

    /**
     * Both stay null until onFinishInflate runs. getIvImage and getTvContent return them as they
     * are.
     */
    public ImageView tagImage;
    public TextView tagContent;

    public FPUserTagView(Context context) {
        super(context);
    }

    public FPUserTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FPUserTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ImageView getIvImage() {
        return tagImage;
    }

    public TextView getTvContent() {
        return tagContent;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        tagImage = findViewById(R.id.tag_image);
        tagContent = findViewById(R.id.tag_content);
    }

    /**
     * The background goes on the text label, not the whole tag. Requires onFinishInflate to have
     * run, since tagContent is used directly here.
     */
    public void setTagBackground(@DrawableRes int drawableResId) {
        tagContent.setBackgroundResource(drawableResId);
    }

    public void setTagContent(String content) {
        if (tagContent != null) {
            tagContent.setText(content);
        }
    }

    public void setTagImage(@DrawableRes int drawableResId) {
        if (tagImage != null) {
            tagImage.setImageResource(drawableResId);
        }
    }

    public void setTextColor(@ColorInt int color) {
        if (tagContent != null) {
            tagContent.setTextColor(color);
        }
    }
}
