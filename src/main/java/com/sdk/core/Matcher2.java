package com.sdk.core;

/** A match rule over values; describes itself and, on a miss, why the value missed. */
public interface Matcher2<T> extends SelfDescribing {
    boolean matches(Object item);

    void describeMismatch(Object item, Description mismatchDescription);
}
