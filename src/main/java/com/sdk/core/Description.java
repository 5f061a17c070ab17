/*
 * Accumulates text in one StringBuilder; every append returns this instance so calls chain, and
 * toString() returns all text appended so far.
 */
package com.sdk.core;

/** Collects the text of matcher descriptions and mismatches; toString() gives the text. */
public class Description {
    private final StringBuilder text = new StringBuilder();

    public Description appendText(String part) {
        text.append(part);
        return this;
    }

    /** Strings are quoted, other values shown as &lt;value&gt;. */
    public Description appendValue(Object value) {
        // appendValue("a") adds "a" in quotes; appendValue(5) adds <5>, and null takes the else
        // branch as <null>.
        if (value instanceof String) {
            text.append('"').append(value).append('"');
        } else {
            text.append('<').append(value).append('>');
        }
        return this;
    }

    public Description appendDescriptionOf(SelfDescribing value) {
        value.describeTo(this);
        return this;
    }

    public Description appendList(String start, String separator, String end, Iterable<? extends SelfDescribing> values) {
        text.append(start);
        // The separator goes only between items: three items give start, a, sep, b, sep, c, end;
        // an empty list gives just start and end.
        boolean first = true;
        for (SelfDescribing value : values) {
            if (!first) {
                text.append(separator);
            }
            appendDescriptionOf(value);
            first = false;
        }
        text.append(end);
        return this;
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
