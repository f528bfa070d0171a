/*
 * Forwards every log call to each LoggerApi given to the constructor, in the order they were
 * given. The list is filled only at construction and addLogger is private, so the set of targets
 * is fixed for the life of the manager.
 */
package com.torbelor.read.core.manager.logging;

import com.torbelor.read.core.services.api.LoggerApi;

import java.util.ArrayList;
import java.util.List;

/**
 * Logging manager to be able to log from all modules in same way to different sources.
 * It is necessary to init {@link LoggingManager} before any log will be called.
 */
public class LoggingManager implements LoggingManagerApi {

    /**
     * Duplicates are kept, and a logger passed twice receives each call twice.
     */
    private final List<LoggerApi> loggers = new ArrayList<>();

    /**
     * With no arguments the list stays empty and every log call does nothing. A null element is
     * stored as-is and causes a NullPointerException on the first log call.
     */
    public LoggingManager(LoggerApi... providedLoggers) {
        for (LoggerApi logger : providedLoggers) {
            addLogger(logger);
        }
    }

    @Override
    public void verbose(String tag, String message) {
        for (LoggerApi logger : loggers) {
            logger.verbose(tag, message);
        }
    }

    @Override
    public void info(String tag, String message) {
        for (LoggerApi logger : loggers) {
            logger.info(tag, message);
        }
    }

    @Override
    public void error(String tag, String message) {
        for (LoggerApi logger : loggers) {
            logger.error(tag, message);
        }
    }

    @Override
    public void error(String tag, String message, Throwable et) {
        for (LoggerApi logger : loggers) {
            logger.error(tag, message, et);
        }
    }

    @Override
    public void error(Throwable et) {
        for (LoggerApi logger : loggers) {
            logger.error(et);
        }
    }

    @Override
    public void debug(String tag, String message) {
        // Forwarded like the other levels, although Logger itself discards debug calls.
        for (LoggerApi logger : loggers) {
            logger.debug(tag, message);
        }
    }

    private void addLogger(LoggerApi logger) {
        loggers.add(logger);
    }
}
