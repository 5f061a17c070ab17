/*
 * Declares what a pretty logger offers: level-specific methods taking a message and arguments,
 * JSON, XML, throwable and object logging, and access to its LoggerSettings. It can also derive a
 * logger with another tag and method count.
 */
package com.sdk.logger;

public interface PrettyLogger {
    void log(int priority, String tag, String message, Throwable throwable);

    LoggerSettings initSettings(String tag);

    PrettyLogger withTagAndMethodCount(String tag, int methodCount);

    void clearLogs();

    void debug(String message, Object... args);

    void error(String message, Object... args);

    void wtf(String message, Object... args);

    void info(String message, Object... args);

    void verbose(String message, Object... args);

    void json(String json);

    void xml(String xml);

    void logMessage(String message, Object... args);

    void logThrowable(Throwable t, String message, Object... args);

    void logObject(Object object);

    LoggerSettings getSettings();
}
