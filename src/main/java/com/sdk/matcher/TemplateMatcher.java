/*
 * Wraps a matcher and keeps its matches and describeMismatch, but builds the description from a
 * template in which each %N mark is replaced by the argument at index N, counted from zero.
 */
package com.sdk.matcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.hamcrest.Factory;

import com.sdk.core.BaseMatcher;
import com.sdk.core.Description;
import com.sdk.core.Matcher2;

/**
 * String description for a matcher.
 */

public class TemplateMatcher<T> extends BaseMatcher<T> {
    public static final Pattern ARGUMENT_PATTERN = Pattern.compile("%([0-9]+)");

    public final String template;
    public final Matcher2<T> matcher;
    public final Object[] arguments;

    public TemplateMatcher(String template, Matcher2<T> matcher, Object[] arguments) {
        this.template = template;
        this.matcher = matcher;
        // The array is cloned, so later changes to the caller's array do not alter the
        // description, though the elements themselves are shared; a null array throws
        // NullPointerException here.
        this.arguments = arguments.clone();
    }

    @Factory
    public static <T> Matcher2<T> templated(String template, Matcher2<T> matcher, Object... arguments) {
        return new TemplateMatcher<T>(template, matcher, arguments);
    }

    public void describeMismatch(Object item, Description mismatch) {
        matcher.describeMismatch(item, mismatch);
    }

    public void describeTo(Description description) {
        int fragmentStart = 0;
        Matcher templateMatcher = TemplateMatcher.ARGUMENT_PATTERN.matcher(template);
        // Trace for template "between %0 and %1" with arguments [1, 9]: appends "between ", value
        // 1, " and ", value 9, and fragmentStart ends equal to the length, so no tail is added.
        while (templateMatcher.find()) {
            description.appendText(template.substring(fragmentStart, templateMatcher.start()));
            int argumentNumber = Integer.parseInt(templateMatcher.group(1));
            // A mark with no matching argument, e.g. %2 with two arguments, throws
            // ArrayIndexOutOfBoundsException.
            description.appendValue(arguments[argumentNumber]);
            fragmentStart = templateMatcher.end();
        }

        // Adds any literal text after the last mark, or the whole template when it has no marks.
        if (fragmentStart < template.length()) {
            description.appendText(template.substring(fragmentStart));
        }
    }

    public boolean matches(Object o) {
        return matcher.matches(o);
    }
}
