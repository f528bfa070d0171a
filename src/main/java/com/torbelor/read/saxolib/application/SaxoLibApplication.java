/*
 * Abstract application base for this library that adds nothing to its parent's startup.
 */
package com.torbelor.read.saxolib.application;

import com.torbelor.read.core.application.SaxoBaseApplication;

public abstract class SaxoLibApplication extends SaxoBaseApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
