/*
 * Builds chained matchers. both(a).and(b) wraps a and b in an AllOf, and either(a).or(b) wraps
 * them in an AnyOf. Each further and or or call nests the current matcher with the new one in a
 * fresh CombinableMatcher. Matching and description are delegated to the single held matcher.
 */
package com.sdk.matcher;

import java.util.ArrayList;

import org.hamcrest.Factory;

import com.sdk.core.Description;
import com.sdk.core.Matcher2;
import com.sdk.core.TypedDiagnosingMatcher;

/**
 * Supports building a combined matcher out of a list of matchers.
 */
public class CombinableMatcher<T> extends TypedDiagnosingMatcher<T> {
    public final Matcher2<? super T> matcher;

    public CombinableMatcher(Matcher2<? super T> matcher) {
        this.matcher = matcher;
    }

    @Factory
    public static <LHS> CombinableMatcher.AndBuilder<LHS> both(Matcher2<? super LHS> matcher) {
        return new CombinableMatcher.AndBuilder<LHS>(matcher);
    }

    @Factory
    public static <LHS> CombinableMatcher.OrBuilder<LHS> either(Matcher2<? super LHS> matcher) {
        return new CombinableMatcher.OrBuilder<LHS>(matcher);
    }

    private ArrayList<Matcher2<? super T>> listWith(Matcher2<? super T> another) {
        // Returns a new two-element list with the held field first and the argument second.
        ArrayList<Matcher2<? super T>> matchers = new ArrayList<Matcher2<? super T>>();
        matchers.add(matcher);
        matchers.add(another);
        return matchers;
    }

    @Override
    public boolean matchesSafely(T t, Description mismatch) {
        if (!matcher.matches(t)) {
            // Only the inner matcher's mismatch text is written; no prefix is added.
            matcher.describeMismatch(t, mismatch);
            return false;
        } else {
            return true;
        }
    }

    public CombinableMatcher<T> or(Matcher2<? super T> matcher) {
        // Nests rather than flattens: both(a).and(b).or(c) becomes AnyOf of [AllOf of [a, b], c],
        // so and and or apply strictly left to right with no precedence.
        return new CombinableMatcher<T>(new AnyOf<T>(listWith(matcher)));
    }

    public void describeTo(Description description) {
        description.appendDescriptionOf(matcher);
    }

    public CombinableMatcher<T> and(Matcher2<? super T> matcher) {
        // The parameter shadows the field, but listWith reads the field, so the new list is
        // [current matcher, argument].
        return new CombinableMatcher<T>(new AllOf<T>(listWith(matcher)));
    }

    public static final class AndBuilder<X> {
        public final Matcher2<? super X> matcher;

        public AndBuilder(Matcher2<? super X> matcher) {
            this.matcher = matcher;
        }

        public CombinableMatcher<X> and(Matcher2<? super X> other) {
            // Wraps the first matcher alone, then calls and, giving AllOf of [first, other].
            return new CombinableMatcher<X>(matcher).and(other);
        }
    }

    public static final class OrBuilder<X> {
        public final Matcher2<? super X> matcher;

        public OrBuilder(Matcher2<? super X> matcher) {
            this.matcher = matcher;
        }

        public CombinableMatcher<X> or(Matcher2<? super X> other) {
            return new CombinableMatcher<X>(matcher).or(other);
        }
    }
}
