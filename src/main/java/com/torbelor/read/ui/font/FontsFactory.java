/*
 * Loads three typefaces from the app's assets once and hands the same Typeface objects to every
 * caller through a lazily created singleton. The constructor reads the application context from
 * SaxoBaseApplication, so that context must be set before the first getInstance call.
 */
package com.torbelor.read.ui.font;

import android.content.Context;
import android.graphics.Typeface;

import com.torbelor.read.core.application.SaxoBaseApplication;

/**
 * Font typeface factory
 * <p>
 * singleton Class
 *
 * @see SaxoBaseApplication
 */
public final class FontsFactory {

    // font type faces
    private Typeface sentinelBold;
    private Typeface latoRegular;
    private Typeface latoBold;

    // single instance
    private static final class InstanceHolder {
        /**
         * The JVM initializes this holder class, and so runs the constructor, only on the first
         * getInstance call. Class initialization is thread-safe, so no locking is needed.
         */
        private static final FontsFactory INSTANCE = new FontsFactory();
    }

    // the singleton instance
    public static FontsFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    // create the type-faces
    private FontsFactory() {
        // If this context is not yet set when getInstance is first called, construction fails.
        Context context = SaxoBaseApplication.getAppContext();
        this.sentinelBold = Typeface.createFromAsset(context.getAssets(), "fonts/Sentinel-Bold.ttf");
        this.latoRegular = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Regular.ttf");
        this.latoBold = Typeface.createFromAsset(context.getAssets(), "fonts/Lato-Bold.ttf");

    }

    /**
     * @return [com.torbelor.read.ui.font.FontsFactory.sentinelBold]
     */
    public Typeface getBoldSentinelTypeface() {
        return this.sentinelBold;
    }

    /**
     * @return [com.torbelor.read.ui.font.FontsFactory.latoRegular]
     */
    public Typeface getLatoRegular() {
        return latoRegular;
    }

    /**
     * @return [com.torbelor.read.ui.font.FontsFactory.latoBold]
     */
    public Typeface getLatoBold() {
        return latoBold;
    }
}
