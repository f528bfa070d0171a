/*
 * Binds the activity_audio_content layout, exposing its single required child, audioBookmarks,
 * next to the CoordinatorLayout root. inflate feeds the inflated view into bind, which checks the
 * child and then builds the object. The binding cannot exist with that child missing.
 */
package com.torbelor.read.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.audio.R;

public final class ActivityAudioContentBinding implements ViewBinding {
    public final FrameLayout audioBookmarks;
    private final CoordinatorLayout rootView;

    private ActivityAudioContentBinding(CoordinatorLayout coordinatorLayout, FrameLayout frameLayout) {
        this.rootView = coordinatorLayout;
        this.audioBookmarks = frameLayout;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    public static ActivityAudioContentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * The parent only supplies layout params here. Attaching happens through addView when z is
     * true, and that step needs a non-null viewGroup.
     */
    public static ActivityAudioContentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.activity_audio_content, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * The cast to CoordinatorLayout happens only after the child is found, so a wrong root type
     * surfaces as ClassCastException only when audio_bookmarks exists.
     */
    public static ActivityAudioContentBinding bind(View view) {
        int i = R.id.audio_bookmarks;
        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
        if (frameLayout != null) {
            return new ActivityAudioContentBinding((CoordinatorLayout) view, frameLayout);
        }
        // Reports the resource name of audio_bookmarks when that view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
