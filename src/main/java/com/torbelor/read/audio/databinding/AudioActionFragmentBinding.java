/*
 * Binds the audio_action_fragment layout, giving typed access to its FrameLayout root and the
 * rvHolder list. inflate passes the inflated view to bind, which requires rv_holder to be present
 * before it constructs the binding. A layout without that view causes a NullPointerException
 * instead of a partly filled binding.
 */
package com.torbelor.read.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.audio.R;

public final class AudioActionFragmentBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final RecyclerView rvHolder;

    private AudioActionFragmentBinding(FrameLayout frameLayout, RecyclerView recyclerView) {
        this.rootView = frameLayout;
        this.rvHolder = recyclerView;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static AudioActionFragmentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, (ViewGroup) null, false);
    }

    /**
     * With z true, the view is added to viewGroup after inflation, so viewGroup must not be null.
     * With z false, the view stays detached and viewGroup only shapes its layout params.
     */
    public static AudioActionFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View view = layoutInflater.inflate(R.layout.audio_action_fragment, viewGroup, false);
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * The view passed in must be a FrameLayout holding rv_holder. The cast runs only after the
     * lookup succeeds.
     */
    public static AudioActionFragmentBinding bind(View view) {
        int i = R.id.rv_holder;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, i);
        if (recyclerView != null) {
            return new AudioActionFragmentBinding((FrameLayout) view, recyclerView);
        }
        // The message carries the full resource name of rv_holder.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
