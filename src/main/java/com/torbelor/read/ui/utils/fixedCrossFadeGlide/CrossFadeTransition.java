/*
 * Glide transition that wraps the outgoing and incoming drawables in one CrossFadeDrawable, starts
 * it, and puts it on the target through the view adapter.
 */
package com.torbelor.read.ui.utils.fixedCrossFadeGlide;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

// cross-fades from the current drawable, or from transparent when there is none
public class CrossFadeTransition implements Transition<Drawable> {

    @Override
    public boolean transition(Drawable current, ViewAdapter adapter) {

        Drawable previous = adapter.getCurrentDrawable();
        if(previous == null) {
            previous = new ColorDrawable(Color.TRANSPARENT);
        }

        CrossFadeDrawable drawable = new CrossFadeDrawable(previous, current);
        drawable.setCrossFadeEnabled(true);
        drawable.startTransition();

        adapter.setDrawable(drawable);
        // Returning true tells Glide the adapter already received the drawable, so Glide does not
        // set the resource itself.
        return true;
    }
}
