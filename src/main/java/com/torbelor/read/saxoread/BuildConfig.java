package com.torbelor.read.saxoread;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.torbelor.saxoread";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "production";
  public static final int VERSION_CODE = 256;
  public static final String VERSION_NAME = "6.3.9";
  public static final String API_ENDPOINT = "api.reader.example";
  public static final String AUTH_ENDPOINT = "auth.reader.example";
  public static final String NOTIFICATIONS_ENDPOINT = "notifications.reader.example";
  public static final String EVENTS_ENDPOINT = "events.reader.example";
  public static final Boolean ENABLE_HTTP_INTERCEPTORS = false;
  public static final Boolean USE_EXPONEA_PROD = true;
}
