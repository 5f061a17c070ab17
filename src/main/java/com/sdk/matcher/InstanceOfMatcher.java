/*
 * Matches objects by their runtime type with Class.isInstance, so subclasses and implementing
 * classes also match; on failure it writes the reason into the mismatch description.
 */
package com.sdk.matcher;

import com.sdk.core.Description;
import com.sdk.core.DiagnosingMatcher;
import com.sdk.core.Matcher2;

/** Matches items that are instances of the given class. */
public class InstanceOfMatcher extends DiagnosingMatcher<Object> {
    private final Class<?> expectedClass;

    public InstanceOfMatcher(Class<?> expectedClass) {
        this.expectedClass = expectedClass;
    }

    @Override
    protected boolean matches(Object item, Description mismatch) {
        // null is never an instance, so it fails here with the text "null" before isInstance is
        // asked.
        if (item == null) {
            mismatch.appendText("null");
            return false;
        }
        if (!expectedClass.isInstance(item)) {
            // Example: when Integer is expected and "x" is given, the description holds the
            // appended value followed by " is a java.lang.String".
            mismatch.appendValue(item).appendText(" is a " + item.getClass().getName());
            return false;
        }
        return true;
    }

    public void describeTo(Description description) {
        description.appendText("an instance of ").appendText(expectedClass.getName());
    }

    @SuppressWarnings("unchecked")
    public static <T> Matcher2<T> instanceOf(Class<?> type) {
        // The unchecked cast lets the result serve as a matcher of any T; the type check itself
        // still happens only at run time.
        return (Matcher2<T>) new InstanceOfMatcher(type);
    }
}
