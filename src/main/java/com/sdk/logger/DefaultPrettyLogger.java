package com.sdk.logger;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.json.JSONArray;
import org.json.JSONObject;

import com.orhanobut.logger.LogLevel;

/**
 * The default PrettyLogger: formats the message and hands each level to the settings' printer
 * (no box drawing). Nothing is printed when the log level is NONE.
 */
public class DefaultPrettyLogger implements PrettyLogger {
    private String tag = Logger.TAG;
    private LoggerSettings settings = new LoggerSettings();

    @Override
    public LoggerSettings initSettings(String tag) {
        this.tag = tag;
        return settings;
    }

    @Override
    public LoggerSettings getSettings() {
        return settings;
    }

    /** A new logger with this one's printer and level, the given method count, and the given tag (or this one's when null). */
    @Override
    public PrettyLogger withTagAndMethodCount(String tag, int methodCount) {
        DefaultPrettyLogger logger = new DefaultPrettyLogger();
        logger.initSettings(tag != null ? tag : this.tag).setMethodCount(methodCount)
                .setMethodOffset(settings.getMethodOffset()).setLogLevel(settings.getLogLevel()).setPrinter(settings.getPrinter());
        logger.settings.showThreadInfo = settings.isShowThreadInfo();
        return logger;
    }

    @Override
    public void clearLogs() {
        settings.reset();
    }

    @Override
    public void log(int priority, String tag, String message, Throwable throwable) {
        if (settings.getLogLevel() == LogLevel.NONE) {
            return;
        }
        if (throwable != null) {
            message = (message == null ? "" : message + " : ") + LogUtils.getStackTraceString(throwable);
        }
        if (LogUtils.isEmpty(message)) {
            message = "Empty/NULL log message";
        }
        String logTag = tag != null ? tag : this.tag;
        Printer printer = settings.getPrinter();
        switch (priority) {
            case Logger.LEVEL_VERBOSE: printer.verbose(logTag, message); break;
            case Logger.LEVEL_INFO: printer.info(logTag, message); break;
            case Logger.LEVEL_WARN: printer.warn(logTag, message); break;
            case Logger.LEVEL_ERROR: printer.error(logTag, message); break;
            case Logger.LEVEL_ASSERT: printer.wtf(logTag, message); break;
            default: printer.debug(logTag, message); break;
        }
    }

    private void print(int priority, Throwable t, String message, Object... args) {
        log(priority, null, args == null || args.length == 0 ? message : String.format(message, args), t);
    }

    @Override
    public void debug(String message, Object... args) {
        print(Logger.LEVEL_DEBUG, null, message, args);
    }

    @Override
    public void error(String message, Object... args) {
        print(Logger.LEVEL_ERROR, null, message, args);
    }

    @Override
    public void wtf(String message, Object... args) {
        print(Logger.LEVEL_ASSERT, null, message, args);
    }

    @Override
    public void info(String message, Object... args) {
        print(Logger.LEVEL_INFO, null, message, args);
    }

    @Override
    public void verbose(String message, Object... args) {
        print(Logger.LEVEL_VERBOSE, null, message, args);
    }

    /** The warn-level call of the set (the only one left for LEVEL_WARN). */
    @Override
    public void logMessage(String message, Object... args) {
        print(Logger.LEVEL_WARN, null, message, args);
    }

    @Override
    public void logThrowable(Throwable t, String message, Object... args) {
        print(Logger.LEVEL_ERROR, t, message, args);
    }

    @Override
    public void logObject(Object object) {
        String text = Arrays.deepToString(new Object[]{object}); // arrays (nested too) show their items
        debug(text.substring(1, text.length() - 1));
    }

    /** Logs the JSON object or array indented by 2, or an error when it is not JSON. */
    @Override
    public void json(String json) {
        try {
            String text = json.trim();
            debug(text.startsWith("[") ? new JSONArray(text).toString(2) : new JSONObject(text).toString(2));
        } catch (Exception e) {
            error("Invalid Json");
        }
    }

    /** Logs the XML indented by 2, or an error when it is not XML. */
    @Override
    public void xml(String xml) {
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
            StringWriter out = new StringWriter();
            transformer.transform(new StreamSource(new StringReader(xml)), new StreamResult(out));
            debug(out.toString());
        } catch (Exception e) {
            error("Invalid xml");
        }
    }
}
