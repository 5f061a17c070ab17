/*
 * Matcher whose matches returns true for every item, null included, and whose description is a
 * fixed text, "ANYTHING" unless another text is given.
 */
package com.sdk.matcher;

import org.hamcrest.Factory;

import com.sdk.core.BaseMatcher;
import com.sdk.core.Description;
import com.sdk.core.Matcher2;

/**
 * A matcher that always matches, described by the given text.
 */
public class Anything<T> extends BaseMatcher<T> {
    public final String description;

    public Anything() {
        this("ANYTHING");
    }

    public Anything(String description) {
        this.description = description;
    }

    @Factory
    public static Matcher2<Object> anything() {
        return new Anything<Object>();
    }

    @Factory
    public static Matcher2<Object> anything(String description) {
        return new Anything<Object>(description);
    }

    public boolean matches(Object item) {
        return true;
    }

    public void describeTo(Description desc) {
        desc.appendText(description);
    }
}
