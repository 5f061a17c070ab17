/*
 * Base for inline text elements: plain start and end offsets with no range checks, plus abstract
 * hooks for display text and its spannable form.
 */
package com.sdk.span;

import android.text.SpannableString;

public abstract class SpanElement {

    public int start = 0;

    public int end = 0;

    public SpanElement() {

    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public abstract CharSequence getDisplayText();

    public abstract SpannableString createSpannable(CharSequence sequence);

}
