/*
 * Binds the view_cap_profile layout: a ConstraintLayout root holding four text views, a
 * CapProgressView and a plain separator view. inflate creates the tree, attaches it to the parent
 * when asked, and passes the root to bind. bind resolves the six ids one by one and stops at the
 * first one missing. Only when all six are found does it build the holder, so every public field
 * of a returned binding is non-null.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;
import com.torbelor.read.ui.cap.view.CapProgressView;

public final class ViewCapProfileBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    public final AppCompatTextView tvActionOne;

    public final AppCompatTextView tvActionTwo;

    public final AppCompatTextView tvCapProfileSubtitle;

    public final AppCompatTextView tvCapProfileTitle;

    public final CapProgressView viewCapProgress;

    /**
     * Typed only as View, so callers get the base View methods and nothing specific to the widget.
     */
    public final View viewSeparator;

    private ViewCapProfileBinding(@NonNull ConstraintLayout rootView, AppCompatTextView tvActionOne,
            AppCompatTextView tvActionTwo, AppCompatTextView tvCapProfileSubtitle,
            AppCompatTextView tvCapProfileTitle, CapProgressView viewCapProgress,
            View viewSeparator) {
        this.rootView = rootView;
        this.tvActionOne = tvActionOne;
        this.tvActionTwo = tvActionTwo;
        this.tvCapProfileSubtitle = tvCapProfileSubtitle;
        this.tvCapProfileTitle = tvCapProfileTitle;
        this.viewCapProgress = viewCapProgress;
        this.viewSeparator = viewSeparator;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCapProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCapProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater uses the parent only for layout params, never to attach, so parent.addView
        // below is the single place the tree is added. A null parent with attachToParent true
        // fails at that call.
        View root = inflater.inflate(R.layout.view_cap_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCapProfileBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Lookups run in field order: action one, action two, subtitle, title, progress,
        // separator. For example, if the subtitle and separator are both absent, id is
        // tv_cap_profile_subtitle when the block breaks, and the exception names that id alone.
        missingId: {
            id = R.id.tv_action_one;
            AppCompatTextView tvActionOne = ViewBindings.findChildViewById(rootView, id);
            if (tvActionOne == null) {
                break missingId;
            }

            id = R.id.tv_action_two;
            AppCompatTextView tvActionTwo = ViewBindings.findChildViewById(rootView, id);
            if (tvActionTwo == null) {
                break missingId;
            }

            id = R.id.tv_cap_profile_subtitle;
            AppCompatTextView tvCapProfileSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCapProfileSubtitle == null) {
                break missingId;
            }

            id = R.id.tv_cap_profile_title;
            AppCompatTextView tvCapProfileTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCapProfileTitle == null) {
                break missingId;
            }

            id = R.id.view_cap_progress;
            // The generic findChildViewById returns the type the variable asks for; a view with
            // this id that is not a CapProgressView would throw a ClassCastException here rather
            // than a missing-view error.
            CapProgressView viewCapProgress = ViewBindings.findChildViewById(rootView, id);
            if (viewCapProgress == null) {
                break missingId;
            }

            id = R.id.view_separator;
            View viewSeparator = ViewBindings.findChildViewById(rootView, id);
            if (viewSeparator == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs after all six lookups, so a root of another type gets
            // past the lookups and fails only here.
            return new ViewCapProfileBinding((ConstraintLayout) rootView, tvActionOne, tvActionTwo,
                    tvCapProfileSubtitle, tvCapProfileTitle, viewCapProgress, viewSeparator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
