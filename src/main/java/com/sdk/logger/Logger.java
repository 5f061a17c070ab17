package com.sdk.logger;

/**
 * Static front for a shared PrettyLogger. Level values match the android.util.Log priorities 2 to
 * 7.
 */
public final class Logger {

	public static final String TAG = "PRETTYLOGGER";

	public static final int LEVEL_VERBOSE = 2;
	public static final int LEVEL_DEBUG = 3;
	public static final int LEVEL_INFO = 4;
	public static final int LEVEL_WARN = 5;
	public static final int LEVEL_ERROR = 6;
	public static final int LEVEL_ASSERT = 7;
	public static PrettyLogger instance = new DefaultPrettyLogger();

	/**
	 * Like initSettings, this replaces the shared logger, so settings made earlier are dropped.
	 */
	public static LoggerSettings getSettings() {
		return initSettings(TAG);
	}

	/**
	 * It is used to get the settings object in order to change settings
	 *
	 * @param tag the tag for the settings
	 * @return the settings object
	 */
	public static LoggerSettings initSettings(String tag) {
		// Replaces the shared logger before returning its settings, so earlier settings do not
		// carry over.
		instance = new DefaultPrettyLogger();
		return instance.initSettings(tag);
	}

	public static void clearLogs() {
		instance.clearLogs();
	}

	/**
	 * @param priority int
	 * @param tag      tag of the log
	 * @param message  message to be logged
	 * @param t        throwable message to be logged
	 */
	public static void log(int priority, String tag, String message, Throwable t) {
		instance.log(priority, tag, message, t);
	}

	/**
	 * This method is used to create a new instance of logger functions
	 * using the tag passed as parameter
	 *
	 * @param tag Custom tag for the new logger
	 * @return new logger instance
	 */
	public static PrettyLogger withTag(String tag) {
		// The new logger keeps the method count of the current shared settings.
		return instance.withTagAndMethodCount(tag, instance.getSettings().getMethodCount());
	}

	/**
	 * This method is used to create a new instance of logger functions
	 * with selected methodCount for stack
	 *
	 * @param methodCount method count
	 * @return new logger instance
	 */
	public static PrettyLogger withMethodCount(int methodCount) {
		// A null tag is passed, so the tag is left to the implementation.
		return instance.withTagAndMethodCount(null, methodCount);
	}

	/**
	 * This method is used to create a new instance of logger functions
	 * using the tag passed as parameter
	 *
	 * @param tag         Custom tag for the new logger
	 * @param methodCount method count
	 * @return new logger instance
	 */
	public static PrettyLogger withTagAndMethodCount(String tag, int methodCount) {
		return instance.withTagAndMethodCount(tag, methodCount);
	}

	public static void debug(String message, Object... args) {
		instance.debug(message, args);
	}

	public static void error(String message, Object... args) {
		instance.error(message, args);
	}

	public static void wtf(String message, Object... args) {
		instance.wtf(message, args);
	}

	public static void verbose(String message, Object... args) {
		instance.verbose(message, args);
	}

	public static void info(String message, Object... args) {
		instance.info(message, args);
	}

	public static void json(String message) {
		instance.json(message);
	}

	public static void xml(String message) {
		instance.xml(message);
	}

	public static void logMessage(String message, Object... args) {
		instance.logMessage(message, args);
	}

	public static void logThrowable(Throwable t, String message, Object... args) {
		instance.logThrowable(t, message, args);
	}

	public static void logObject(Object object) {
		instance.logObject(object);
	}
}
