/*
 * LoggerApi implementation that writes to the Android log. Verbose, info and error go to Log.v,
 * Log.i and Log.e. Throwables are printed with printStackTrace, and debug calls produce no output.
 * Category holds the tag strings that callers pass in.
 */
package com.torbelor.read.core.logger;

import android.util.Log;

import com.torbelor.read.core.services.api.LoggerApi;

public final class Logger implements LoggerApi {

    /**
     * These are public static strings that are not final, so any code can reassign them. Some of
     * them are whole phrases rather than short tags, but they are still passed as the tag
     * argument.
     */
    public static class Category {
        public static String SaxoCore = "SaxoCore";
        public static String SaxoAudio = "SaxoAudio";
        public static String SaxoRead = "SaxoRead";
        public static String SaxoIndex = "SaxoIndex";
        public static String SaxoDatabaseError = "SaxoDatabaseError";
        public static String SaxoBookInfo = "SaxoBookInfo";
        public static String SaxoDownloadInfo = "SaxoDownloadInfo";
        public static String SaxoLib = "SaxoLib";
        public static String SaxoOperation = "SaxoOperation";
        public static String SaxoEvents ="SaxoEvents";

        public static String SaxoSendEventsWorkerGetEvents = "SaxoSendEventsWorker get events failed or empty";
        public static String SaxoSendEventsWorkerHasMoreEvents = "SaxoSendEventsWorker has more events failed";
        public static String SaxoSendEventsWorkerDeleteEvents = "SaxoSendEventsWorker delete events failed";
        public static String SaxoSendEventsWorker = "SaxoSendEventsWorker";
        public static String SaxoCheckHasMoreEventsWorker = "SaxoCheckHasMoreEventsWorker";
        public static String SaxoAPI = "SaxoAPI";
        public static String SaxoCredentials = "SaxoCredentials";
        public static String SaxoEncryption = "SaxoEncryption";
    }

    @Override
    public void verbose(String tag, String message) {
        Log.v(tag, message);
    }

    public void info(String tag, String message) {
        Log.i(tag, message);
    }

    public void error(String tag, String message) {
        Log.e(tag, message);
    }

    public void error(String tag, String message, Throwable throwable) {
        // The stack trace is printed apart from the log entry. The message is logged only when it
        // is non-null, so a null message with a throwable yields just the trace.
        if (throwable != null) throwable.printStackTrace();
        if (message != null) Log.e(tag, message);
    }

    public void error(Throwable et) {
        // A null throwable writes nothing.
        if (et != null) et.printStackTrace();
    }

    /**
     * Debug output is dropped, so debug calls routed here through LoggingManager, such as
     * RefreshHelper's, leave no trace from this logger.
     */
    public void debug(String tag, String message) {
        // NOTHING
    }
}
