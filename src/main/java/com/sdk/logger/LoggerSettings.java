/*
 * Holds mutable logger options with chainable setters: method count, method offset, whether thread
 * info is shown, log level and output printer.
 */
package com.sdk.logger;

import com.orhanobut.logger.LogLevel;

public final class LoggerSettings {

	public int methodCount = 2;
	public boolean showThreadInfo = true;
	public int methodOffset = 0;
	public Printer printer;
	public LogLevel logLevel = LogLevel.FULL;

	public LoggerSettings setMethodCount(int count) {
		// Negative counts are clamped, so -3 stores 0.
		methodCount = count < 0 ? 0 : count;
		return this;
	}

	public LoggerSettings setMethodOffset(int methodOffset) {
		this.methodOffset = methodOffset;
		return this;
	}

	public int getMethodCount() {
		return methodCount;
	}

	public int getMethodOffset() {
		return methodOffset;
	}


	public LoggerSettings hideThreadInfo() {
		showThreadInfo = false;
		return this;
	}

	public boolean isShowThreadInfo() {
		return showThreadInfo;
	}

	/**
	 * Restores the field-initializer defaults but leaves the chosen printer in place.
	 */
	public void reset() {
		methodCount = 2;
		methodOffset = 0;
		showThreadInfo = true;

		logLevel = LogLevel.FULL;
	}

	public LoggerSettings setLogLevel(LogLevel logLevel) {
		this.logLevel = logLevel;
		return this;
	}

	public LogLevel getLogLevel() {
		return logLevel;
	}

	public LoggerSettings setPrinter(Printer printer) {
		this.printer = printer;
		return this;
	}

	/**
	 * Creates and keeps an AndroidLogPrinter on the first call when none was set, so later calls
	 * return that same printer.
	 */
	public Printer getPrinter() {
		if (this.printer == null) {
			this.printer = new AndroidLogPrinter();
		}

		return this.printer;
	}
}
