/*
 * A two-layer TransitionDrawable that fades from an earlier drawable to a new one in a fixed time.
 */
package com.torbelor.read.ui.utils.fixedCrossFadeGlide;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

// cross-fades from the previous drawable to the current one
public class CrossFadeDrawable extends TransitionDrawable {

    /**
     * Used by the no-argument startTransition.
     */
    private static final int DURATION_MS = 300;

    public CrossFadeDrawable(Drawable previous, Drawable current) {
        super(new Drawable[]{previous, current});
    }

    public void startTransition() {
        startTransition(DURATION_MS);
    }
}
