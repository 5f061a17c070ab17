/*
 * Wraps another matcher without changing its result: matches and describeMismatch pass straight
 * through, and only describeTo adds the prefix "is ". The static helpers build the wrapped matcher
 * from a value through IsEqual or from a class through InstanceOfMatcher.
 */
package com.sdk.matcher;

import org.hamcrest.Factory;

import com.sdk.core.BaseMatcher;
import com.sdk.core.Description;
import com.sdk.core.Matcher2;

/**
 * Decorates another Matcher2, retaining the behavior but allowing tests to
 * be slightly more expressive.
 * <p/>
 * e.g. assertThat(cheese, equalTo(smelly))
 * <p/>
 * vs.  assertThat(cheese, is(equalTo(smelly)))
 */
public class Is<T> extends BaseMatcher<T> {
    public final Matcher2<T> matcher;

    public Is(Matcher2<T> matcher) {
        this.matcher = matcher;
    }

    public void describeMismatch(Object item, Description mismatch) {
        matcher.describeMismatch(item, mismatch);
    }

    public void describeTo(Description description) {
        description.appendText("is ").appendDescriptionOf(matcher);
    }

    public boolean matches(Object arg) {
        return matcher.matches(arg);
    }

    @Factory
    public static <T> Matcher2<T> is(Matcher2<T> matcher) {
        return new Is<T>(matcher);
    }

    @Factory
    public static <T> Matcher2<T> is(T value) {
        // A plain value is turned into an equality matcher first, so is(5) behaves like
        // is(equalTo(5)).
        return is(IsEqual.<T>equalTo(value));
    }

    @Factory
    public static <T> Matcher2<T> isA(Class<T> type) {
        return is(InstanceOfMatcher.<T>instanceOf(type));
    }

    @Factory
    @Deprecated
    public static <T> Matcher2<T> instanceOf(Class<T> type) {
        // Builds exactly the same matcher as isA.
        return is(InstanceOfMatcher.<T>instanceOf(type));
    }
}
