/*
 * Sends only error logging to Firebase Crashlytics; debug, info and verbose calls do nothing.
 * Error text becomes a breadcrumb log, and an attached throwable is recorded as a non-fatal
 * report. Before recording, the throwable's message is extended with the auth and user identifiers
 * from AuthDataApi when that service is registered.
 */
package com.torbelor.read.saxoread.helper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.torbelor.read.core.services.AppServices;
import com.torbelor.read.core.services.api.AuthDataApi;
import com.torbelor.read.core.services.api.LoggerApi;

import java.lang.reflect.Field;

public class CrashlyticsLogger implements LoggerApi {

	private enum Level {
		INFO,
		VERBOSE,
		ERROR
	}

	@Override
	public void debug(String tag, String msg) {

	}

	@Override
	public void info(String tag, String msg) {

	}

	@Override
	public void verbose(String tag, String msg) {

	}

	@Override
	public void error(String tag, String msg) {
		// The tag is folded into the message text, so log() receives a null tag and never reads
		// it.
		log(Level.ERROR, null, tag + ", " + msg, null);
	}

	@Override
	public void error(String tag, String msg, Throwable exception) {
		log(Level.ERROR, null, tag + ", " + msg, exception);
	}

	@Override
	public void error(Throwable exception) {

		FirebaseCrashlytics.getInstance().recordException(exception);
	}

	private void log(Level level, String tag, String msg, Throwable exception) {

		FirebaseCrashlytics.getInstance().log("Error - " + msg);

		if (exception != null && level == Level.ERROR) {

			String exceptionMessage = exception.getMessage();

			AuthDataApi authDataApi = AppServices.get(AuthDataApi.class);

			// Without the service or an existing message the throwable is recorded unchanged;
			// otherwise a message "timeout" becomes "timeout;\n Auth ID: <auth id>;\n User ID:
			// <user uuid>.".
			if (authDataApi != null && exceptionMessage != null) {

				StringBuilder builder = new StringBuilder(exceptionMessage);
				builder.append(";\n Auth ID: ");
				builder.append(authDataApi.getAuthID());
				builder.append(";\n User ID: ");
				builder.append(authDataApi.getUserUUID());
				builder.append(".");

				// Rewrite the exception's message so the report carries the user identifiers
				try {
					Field field = Throwable.class.getDeclaredField("detailMessage");
					field.setAccessible(true);
					field.set(exception, builder.toString());
				} catch (NoSuchFieldException | IllegalAccessException e) {
					// If the field cannot be reached, the stack trace is printed and the exception
					// is still recorded with its original message.
					e.printStackTrace();
				}

				builder.setLength(0);
			}

			FirebaseCrashlytics.getInstance().recordException(exception);
		}
	}
}
