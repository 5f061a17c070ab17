/*
 * Matches an iterable that holds at least one item accepted by the wrapped matcher. hasItem builds
 * one such matcher, either from a matcher or from a value compared through IsEqual. hasItems
 * builds one per argument and joins them with AllOf, so every argument must be found.
 */
package com.sdk.matcher;

import java.util.ArrayList;
import java.util.List;

import org.hamcrest.Factory;

import com.sdk.core.Description;
import com.sdk.core.Matcher2;
import com.sdk.core.TypedDiagnosingMatcher;

/**
 * Tests whether a collection contains an element matched by a given matcher, (the
 * collection is known to be of a specific, parametrized type.)
 */
public class IsCollectionContaining<T> extends TypedDiagnosingMatcher<Iterable<? super T>> {
    public final Matcher2<? super T> matcher;

    public IsCollectionContaining(Matcher2<? super T> matcher) {
        this.matcher = matcher;
    }

    public void describeTo(Description description) {
        description.appendText("a collection containing ").appendDescriptionOf(matcher);
    }

    @Override
    public boolean matchesSafely(Iterable<? super T> ts, Description mismatch) {
        boolean isPastFirst = false;

        // Returns true at the first accepted item. An empty iterable gives false with nothing
        // written to the mismatch.
        for (Object item : ts) {
            if (matcher.matches(item)) {
                return true;
            }

            // Commas go between items, never before the first: for [1, 2] checked against
            // equalTo(3) the text is the mismatch for 1, ", ", then the mismatch for 2.
            if (isPastFirst) {
                mismatch.appendText(", ");
            }
            matcher.describeMismatch(item, mismatch);
            isPastFirst = true;
        }

        return false;
    }

    @Factory
    public static <T> Matcher2<Iterable<? super T>> hasItem(Matcher2<? super T> itemMatcher) {
        return new IsCollectionContaining<T>(itemMatcher);
    }

    @Factory
    public static <T> Matcher2<Iterable<? super T>> hasItem(T item) {
        return new IsCollectionContaining<T>(IsEqual.<T>equalTo(item));
    }

    @SafeVarargs
    @Factory
    public static <T> Matcher2<Iterable<T>> hasItems(Matcher2<? super T>... itemMatchers) {
        List<Matcher2<? super Iterable<T>>> all = new ArrayList<Matcher2<? super Iterable<T>>>(itemMatchers.length);
        for (Matcher2<? super T> elementMatcher : itemMatchers) {
            // Each per-argument matcher scans the whole iterable on its own, so one element may
            // satisfy several arguments and element order does not matter. With no arguments the
            // list is empty and AllOf matches any iterable.
            all.add(new IsCollectionContaining<T>(elementMatcher));
        }
        return AllOf.allOf(all);
    }

    @SafeVarargs
    @Factory
    public static <T> Matcher2<Iterable<T>> hasItems(T... items) {
        List<Matcher2<? super Iterable<T>>> all = new ArrayList<Matcher2<? super Iterable<T>>>(items.length);
        for (T element : items) {
            // Same as the matcher form after wrapping each value in IsEqual.equalTo.
            all.add(hasItem(element));
        }
        return AllOf.allOf(all);
    }
}
