/*
 * Combines matchers with logical OR on top of CompositeMatcher, which holds the list. Matching and
 * description come from that base, fed here with the flag true and the word "or". The static anyOf
 * overloads gather an iterable, a varargs array, or two to six single matchers into a list and
 * build an AnyOf.
 */
package com.sdk.matcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.hamcrest.Factory;

import com.sdk.core.Description;
import com.sdk.core.Matcher2;

/**
 * Calculates the logical disjunction of multiple matchers.  Evaluation is shortcut, so
 * subsequent matchers are not run after the first returns true.
 */
public class AnyOf<T> extends CompositeMatcher<T> {
    public AnyOf(Iterable<Matcher2<? super T>> matchers) {
        super(matchers);
    }

    public void describeTo(Description description) {
        // Delegates to the base describeTo, giving "or" as the word placed between the matchers.
        describeTo(description, "or");
    }

    @Factory
    public static <T> AnyOf<T> anyOf(Iterable<Matcher2<? super T>> matchers) {
        return new AnyOf<T>(matchers);
    }

    @SafeVarargs
    @Factory
    public static <T> AnyOf<T> anyOf(Matcher2<? super T>... matchers) {
        // Arrays.asList gives a fixed-size list view over the varargs array rather than a copy.
        return AnyOf.<T>anyOf(Arrays.asList(matchers));
    }

    @Factory
    public static <T> AnyOf<T> anyOf(Matcher2<T> first, Matcher2<? super T> second) {
        // Unlike AllOf, these lists start with the default capacity. The order of the add calls
        // sets the order in which the matchers are held.
        List<Matcher2<? super T>> matchers = new ArrayList<Matcher2<? super T>>();
        matchers.add(first);
        matchers.add(second);
        return anyOf(matchers);
    }

    @Factory
    public static <T> AnyOf<T> anyOf(Matcher2<T> first, Matcher2<? super T> second, Matcher2<? super T> third) {
        List<Matcher2<? super T>> matchers = new ArrayList<Matcher2<? super T>>();
        matchers.add(first);
        matchers.add(second);
        matchers.add(third);
        return anyOf(matchers);
    }

    @Factory
    public static <T> AnyOf<T> anyOf(Matcher2<T> first, Matcher2<? super T> second, Matcher2<? super T> third, Matcher2<? super T> fourth) {
        List<Matcher2<? super T>> matchers = new ArrayList<Matcher2<? super T>>();
        matchers.add(first);
        matchers.add(second);
        matchers.add(third);
        matchers.add(fourth);
        return anyOf(matchers);
    }

    @Factory
    public static <T> AnyOf<T> anyOf(Matcher2<T> first, Matcher2<? super T> second, Matcher2<? super T> third, Matcher2<? super T> fourth, Matcher2<? super T> fifth) {
        List<Matcher2<? super T>> matchers = new ArrayList<Matcher2<? super T>>();
        matchers.add(first);
        matchers.add(second);
        matchers.add(third);
        matchers.add(fourth);
        matchers.add(fifth);
        return anyOf(matchers);
    }

    @Factory
    public static <T> AnyOf<T> anyOf(Matcher2<T> first, Matcher2<? super T> second, Matcher2<? super T> third, Matcher2<? super T> fourth, Matcher2<? super T> fifth, Matcher2<? super T> sixth) {
        List<Matcher2<? super T>> matchers = new ArrayList<Matcher2<? super T>>();
        matchers.add(first);
        matchers.add(second);
        matchers.add(third);
        matchers.add(fourth);
        matchers.add(fifth);
        matchers.add(sixth);
        return anyOf(matchers);
    }

    public boolean matches(Object o) {
        // Passes true to the base two-argument matches; what the flag selects is defined in
        // CompositeMatcher.
        return matches(o, true);
    }
}
