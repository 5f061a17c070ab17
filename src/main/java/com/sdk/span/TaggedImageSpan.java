/*
 * An ImageSpan that carries a free-form string tag. Each constructor hands its arguments unchanged
 * to the matching ImageSpan constructor, so drawing, alignment and the image source behave exactly
 * as in the base class. The tag stays null until setTag is called, and nothing here reads it while
 * drawing. It is separate from the source string taken by the last two constructors, which
 * ImageSpan exposes through getSource.
 */
package com.sdk.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

/**
 * 可附带标签的图片span
 */
public class TaggedImageSpan extends ImageSpan {

    // 图片span 的标签
    public String tag;

    public TaggedImageSpan(Drawable b) {
        super(b);
    }

    public TaggedImageSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    public TaggedImageSpan(Context context, Uri uri) {
        super(context, uri);
    }

    public TaggedImageSpan(Context context, Uri uri, int verticalAlignment) {
        super(context, uri, verticalAlignment);
    }

    public TaggedImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    public TaggedImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    public TaggedImageSpan(Bitmap bitmap) {
        super(bitmap);
    }

    public TaggedImageSpan(Bitmap bitmap, int verticalAlignment) {
        super(bitmap, verticalAlignment);
    }

    public TaggedImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    public TaggedImageSpan(Context context, Bitmap bitmap, int verticalAlignment) {
        super(context, bitmap, verticalAlignment);
    }

    public TaggedImageSpan(Drawable drawable, String source) {
        super(drawable, source);
    }

    public TaggedImageSpan(Drawable drawable, String source, int verticalAlignment) {
        super(drawable, source, verticalAlignment);
    }

    public String getTag() {
        return tag;
    }

    /**
     * The tag is stored as given, and null is accepted.
     */
    public void setTag(String tag) {
        this.tag = tag;
    }
}
