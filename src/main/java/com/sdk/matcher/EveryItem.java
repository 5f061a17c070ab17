/*
 * Matches an iterable only when the wrapped matcher accepts each of its items, checking them in
 * iteration order.
 */
package com.sdk.matcher;

import org.hamcrest.Factory;

import com.sdk.core.Description;
import com.sdk.core.Matcher2;
import com.sdk.core.TypedDiagnosingMatcher;

/**
 * Matches if every item in a collection matches a specified matcher.
 */
public class EveryItem<T> extends TypedDiagnosingMatcher<Iterable<T>> {
    public final Matcher2<? super T> matcher;

    public EveryItem(Matcher2<? super T> matcher) {
        this.matcher = matcher;
    }

    public void describeTo(Description description) {
        description.appendText("every item is ").appendDescriptionOf(matcher);
    }

    @Override
    public boolean matchesSafely(Iterable<T> ts, Description mismatch) {
        // An empty iterable matches. Checking stops at the first rejected item, and later items
        // are not examined.
        for (T item : ts) {
            if (!matcher.matches(item)) {
                // The mismatch text is "an item " followed by the item matcher's own explanation
                // for that item.
                mismatch.appendText("an item ");
                matcher.describeMismatch(item, mismatch);
                return false;
            }
        }
        return true;
    }

    @Factory
    public static <U> Matcher2<Iterable<U>> everyItem(Matcher2<U> itemMatcher) {
        return new EveryItem<U>(itemMatcher);
    }
}
