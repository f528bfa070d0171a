package com.torbelor.read.core.manager.logging;

import com.torbelor.read.core.services.api.LoggerApi;

/**
 * Logging manager to be able to log from all modules in same way to different sources.
 * It is necessary to init {@link LoggingManagerApi} before any log will be called.
 */
public interface LoggingManagerApi extends LoggerApi {

}
