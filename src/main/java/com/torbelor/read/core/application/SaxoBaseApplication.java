/*
 * Abstract application base that keeps a static reference to itself, loads the native-lib library
 * on creation and installs MultiDex when the base context is attached. Subclasses supply service
 * registration, snack bar messages, error reporting, logout and a debug screen, which other code
 * such as RefreshHelper reaches through getAppContext.
 */
package com.torbelor.read.core.application;

import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.torbelor.read.core.error.SaxoError;
import com.torbelor.read.core.net.model.NetResponse;

/**
 * Saxo Application containing some of base objects.
 */
public abstract class SaxoBaseApplication extends MultiDexApplication {

    /**
     * Stays null until onCreate runs, so getAppContext returns null before that point.
     */
    private static SaxoBaseApplication INSTANCE;

    /**
     * @return Application context of {@link SaxoBaseApplication}.
     */
    public static SaxoBaseApplication getAppContext() {
        return INSTANCE;
    }

    public abstract void registerAppServices();

    @Override
    public void onCreate() {
        super.onCreate();

        INSTANCE = this;
        // Runs after INSTANCE is assigned; if the library cannot be loaded, an
        // UnsatisfiedLinkError ends start-up here.
        System.loadLibrary("native-lib");
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes in secondary dex files can be loaded before
        // onCreate runs.
        MultiDex.install(this);
    }

    public abstract void showSnackBar(String text, int duration);

    public abstract void showSnackBar(int text, int duration);

    public abstract <T> void report(T message, SaxoError error);

    public abstract void logout(NetResponse netResponse);

    public abstract void logoutWithIntentExtrasBundle(NetResponse netResponse, Bundle extras);

    public abstract void showDebugActivity();
}
