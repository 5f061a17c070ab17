/*
 * Declares an empty final class with no members.
 */
package com.sdk.imagecompress;

public final class CompressorConstants
{
}
