package com.sdk.core;

/** Base of the matchers: a mismatch reads "was &lt;item&gt;", toString() is the description. */
public abstract class BaseMatcher<T> implements Matcher2<T> {
    public void describeMismatch(Object item, Description description) {
        description.appendText("was ").appendValue(item);
    }

    @Override
    public String toString() {
        Description description = new Description();
        describeTo(description);
        return description.toString();
    }
}
