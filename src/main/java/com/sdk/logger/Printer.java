/*
 * Defines the six level-specific outputs a logger writes to, each taking a tag and message.
 */
package com.sdk.logger;

public interface Printer {
    void warn(String tag, String message);

    void error(String tag, String message);

    void verbose(String tag, String message);

    void wtf(String tag, String message);

    void debug(String tag, String message);

    void info(String tag, String message);
}
