/*
 * Chooses Glide transitions: images served from the memory cache appear at once with no animation,
 * and every other source gets a CrossFadeTransition.
 */
package com.torbelor.read.ui.utils.fixedCrossFadeGlide;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.NoTransition;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

public class CrossFadeFactory implements TransitionFactory<Drawable> {
    @Override
    public Transition<Drawable> build(DataSource dataSource, boolean isFirstResource) {
        // isFirstResource is ignored, so any load from disk or network cross-fades.
        if (dataSource == DataSource.MEMORY_CACHE) {
            return NoTransition.get();
        }

        return new CrossFadeTransition();
    }
}
