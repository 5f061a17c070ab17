/*
 * Combines matchers with logical AND. matches walks the matchers in iteration order and stops at
 * the first one that fails, writing that matcher's description and its own mismatch text into the
 * mismatch Description. describeTo lists all matchers joined by " and ". The static allOf
 * overloads package their arguments into a list and wrap it in an AllOf.
 */
package com.sdk.matcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.hamcrest.Factory;

import com.sdk.core.Description;
import com.sdk.core.DiagnosingMatcher;
import com.sdk.core.Matcher2;

/**
 * Calculates the logical conjunction of multiple matchers.  Evaluation is shortcut, so
 * subsequent matchers are not run after the first returns false.
 */

public class AllOf<T> extends DiagnosingMatcher<T> {
    /**
     * Kept as given, not copied, so later changes to a mutable iterable passed in change what is
     * checked.
     */
    public final Iterable<Matcher2<? super T>> matchers;

    public AllOf(Iterable<Matcher2<? super T>> matchers) {
        this.matchers = matchers;
    }


    @Override
    public boolean matches(Object o, Description mismatch) {
        // An empty iterable skips the loop and matches anything. Matchers after the first failure
        // are never run, e.g. for allOf(a, b, c) where b fails, c is not called.
        for (Matcher2<? super T> matcher : matchers) {
            if (!matcher.matches(o)) {
                // The mismatch gets the failing matcher's description, a space, then that
                // matcher's explanation of why the item failed.
                mismatch.appendDescriptionOf(matcher).appendText(" ");
                matcher.describeMismatch(o, mismatch);
                return false;
            }
        }
        return true;
    }

    public void describeTo(Description description) {
        // Passes "(", " and " and ")" as the opening, separator and closing text for the listed
        // matchers.
        description.appendList("(", " and ", ")", matchers);
    }

    @Factory
    public static <T> Matcher2<T> allOf(Iterable<Matcher2<? super T>> matchers) {
        return new AllOf<T>(matchers);
    }

    @SafeVarargs
    @Factory
    public static <T> Matcher2<T> allOf(Matcher2<? super T>... matchers) {
        // Arrays.asList wraps the varargs array as a fixed-size list backed by it, with no copy.
        return AllOf.<T>allOf(Arrays.asList(matchers));
    }

    @Factory
    public static <T> Matcher2<T> allOf(Matcher2<? super T> first, Matcher2<? super T> second) {
        @SuppressWarnings("unchecked")
        List<Matcher2<? super T>> matchers = new ArrayList<Matcher2<? super T>>(2);
        matchers.add(first);
        matchers.add(second);
        return allOf(matchers);
    }

    @Factory
    public static <T> Matcher2<T> allOf(Matcher2<? super T> first, Matcher2<? super T> second, Matcher2<? super T> third) {
        @SuppressWarnings("unchecked")
        List<Matcher2<? super T>> matchers = new ArrayList<Matcher2<? super T>>(3);
        matchers.add(first);
        matchers.add(second);
        matchers.add(third);
        return allOf(matchers);
    }

    @Factory
    public static <T> Matcher2<T> allOf(Matcher2<? super T> first, Matcher2<? super T> second, Matcher2<? super T> third, Matcher2<? super T> fourth) {
        @SuppressWarnings("unchecked")
        List<Matcher2<? super T>> matchers = new ArrayList<Matcher2<? super T>>(4);
        matchers.add(first);
        matchers.add(second);
        matchers.add(third);
        matchers.add(fourth);
        return allOf(matchers);
    }

    @Factory
    public static <T> Matcher2<T> allOf(Matcher2<? super T> first, Matcher2<? super T> second, Matcher2<? super T> third, Matcher2<? super T> fourth, Matcher2<? super T> fifth) {
        @SuppressWarnings("unchecked")
        List<Matcher2<? super T>> matchers = new ArrayList<Matcher2<? super T>>(5);
        matchers.add(first);
        matchers.add(second);
        matchers.add(third);
        matchers.add(fourth);
        matchers.add(fifth);
        return allOf(matchers);
    }

    @Factory
    public static <T> Matcher2<T> allOf(Matcher2<? super T> first, Matcher2<? super T> second, Matcher2<? super T> third, Matcher2<? super T> fourth, Matcher2<? super T> fifth, Matcher2<? super T> sixth) {
        @SuppressWarnings("unchecked")
        List<Matcher2<? super T>> matchers = new ArrayList<Matcher2<? super T>>(6);
        matchers.add(first);
        matchers.add(second);
        matchers.add(third);
        matchers.add(fourth);
        matchers.add(fifth);
        matchers.add(sixth);
        return allOf(matchers);
    }
}
