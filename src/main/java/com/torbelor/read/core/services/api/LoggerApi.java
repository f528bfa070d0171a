/*
 * Declares logging by level with a tag and message, plus error overloads that take a Throwable
 * alone or together with a tag and message.
 */
package com.torbelor.read.core.services.api;

public interface LoggerApi {
    public void verbose(String tag, String message);

    public void info(String tag, String message);

    public void debug(String tag, String message);

    public void error(String tag, String message);

    public void error(Throwable err);

    public void error(String tag, String message, Throwable err);
}
