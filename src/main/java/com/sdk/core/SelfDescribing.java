package com.sdk.core;

/** Something that can write a description of itself (used by the com.sdk.matcher matchers). */
public interface SelfDescribing {
    void describeTo(Description description);
}
