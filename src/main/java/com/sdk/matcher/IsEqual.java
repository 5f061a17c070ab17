/*
 * Tests a value against an expected value with equals, except that two arrays are compared first
 * by length and then element by element through java.lang.reflect.Array, recursing into nested
 * arrays. describeTo shows the expected value.
 */
package com.sdk.matcher;

import java.lang.reflect.Array;

import org.hamcrest.Factory;

import com.sdk.core.BaseMatcher;
import com.sdk.core.Description;
import com.sdk.core.Matcher2;

/**
 * Is the value equal to another value, as tested by the
 * equals method? Arrays are compared element by element.
 */
public class IsEqual<T> extends BaseMatcher<T> {
    public final Object expected;

    public IsEqual(T expected) {
        this.expected = expected;
    }

    @SuppressWarnings("unchecked")
    public boolean matches(Object actual) {
        return areEqual(actual, this.expected);
    }

    public void describeTo(Description description) {
        description.appendValue(this.expected);
    }

    @Factory
    public static <T> Matcher2<T> equalTo(T operand) {
        return new IsEqual<T>(operand);
    }

    public static boolean arraysEqual(Object actual, Object expected) {
        // Assumes expected is at least as long as actual; arraysMatch ensures this by checking
        // sameLength first.
        for (int i = 0; i < Array.getLength(actual); ++i) {
            // Elements go back through areEqual, so nested arrays and primitive arrays, which
            // Array.get boxes, compare by content, e.g. int[]{1, 2} equals int[]{1, 2}.
            if (!areEqual(Array.get(actual, i), Array.get(expected, i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean sameLength(Object actualArray, Object expectedArray) {
        return Array.getLength(actualArray) == Array.getLength(expectedArray);
    }

    public static boolean arraysMatch(Object actual, Object expected) {
        return sameLength(actual, expected) && arraysEqual(actual, expected);
    }

    public static boolean isArray(Object actual) {
        return actual.getClass().isArray();
    }

    public static boolean areEqual(Object actual, Object expected) {
        if (actual == null) {
            // Null matches only null.
            return expected == null;
        }

        // An array equals only another array with the same contents. When expected is null, the
        // result comes from actual.equals(null).
        if (expected != null && isArray(actual)) {
            return isArray(expected) && arraysMatch(actual, expected);
        }
        return actual.equals(expected);
    }

}
