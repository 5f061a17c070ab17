/*
 * Finds by reflection, once per instance, the first parameter type of matchesSafely, then guards
 * matches and describeMismatch so matchesSafely only ever sees non-null items of that type.
 */
package com.sdk.core;

import java.lang.reflect.Method;

/**
 * A diagnosing matcher for items of one type: null and items of other types never match. The
 * type is the first parameter of the subclass's matchesSafely(T, Description).
 */
public abstract class TypedDiagnosingMatcher<T> extends BaseMatcher<T> {
    private final Class<?> expectedType = findExpectedType(getClass());

    protected abstract boolean matchesSafely(T item, Description mismatchDescription);

    private static Class<?> findExpectedType(Class<?> c) {
        // Searches from the concrete class upward, so a declaration in an intermediate superclass
        // is found; synthetic bridge methods are skipped since their parameter is erased to
        // Object.
        for (; c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals("matchesSafely") && method.getParameterTypes().length == 2 && !method.isSynthetic()) {
                    return method.getParameterTypes()[0];
                }
            }
        }
        // Thrown during field initialisation, so constructing such a subclass fails.
        throw new Error("Cannot determine correct type for matchesSafely() method.");
    }

    @SuppressWarnings("unchecked")
    public final boolean matches(Object item) {
        return item != null && expectedType.isInstance(item) && matchesSafely((T) item, new Description());
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void describeMismatch(Object item, Description mismatchDescription) {
        if (item == null || !expectedType.isInstance(item)) {
            super.describeMismatch(item, mismatchDescription);
        } else {
            matchesSafely((T) item, mismatchDescription);
        }
    }
}
