package com.sdk.core;

/** A matcher that writes its mismatch text while it matches. */
public abstract class DiagnosingMatcher<T> extends BaseMatcher<T> {
    protected abstract boolean matches(Object item, Description mismatchDescription);

    public final boolean matches(Object item) {
        return matches(item, new Description());
    }

    @Override
    public final void describeMismatch(Object item, Description mismatchDescription) {
        matches(item, mismatchDescription);
    }
}
