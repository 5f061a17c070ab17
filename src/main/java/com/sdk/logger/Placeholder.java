/*
 * Declares an empty final class with no members.
 */
package com.sdk.logger;

public final class Placeholder {
}
