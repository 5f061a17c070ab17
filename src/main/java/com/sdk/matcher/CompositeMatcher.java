package com.sdk.matcher;

import com.sdk.core.BaseMatcher;
import com.sdk.core.Description;
import com.sdk.core.Matcher2;

/**
 * Runs its matchers in order and stops at the first one whose result equals the shortcut value
 * (true for "or"); when none does, the result is the opposite of the shortcut.
 */
abstract class CompositeMatcher<T> extends BaseMatcher<T> {
    private final Iterable<Matcher2<? super T>> matchers;

    CompositeMatcher(Iterable<Matcher2<? super T>> matchers) {
        this.matchers = matchers;
    }

    protected boolean matches(Object o, boolean shortcut) {
        for (Matcher2<? super T> matcher : matchers) {
            if (matcher.matches(o) == shortcut) {
                return shortcut;
            }
        }
        return !shortcut;
    }

    public void describeTo(Description description, String operator) {
        description.appendList("(", " " + operator + " ", ")", matchers);
    }
}
