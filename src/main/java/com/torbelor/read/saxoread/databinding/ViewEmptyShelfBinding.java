/*
 * Binds the view_empty_shelf layout: a LinearLayoutCompat root with a title and a subtitle text
 * view. The inflate overloads create the tree, optionally attach it, and pass the root to bind.
 * bind exposes the root twice, once through getRoot and once through the public root field, then
 * resolves the two text views and throws with the name of the first id not found.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class ViewEmptyShelfBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Holds the same object as rootView, cast the same way, so callers can use the root without
     * calling getRoot.
     */
    public final LinearLayoutCompat root;

    public final AppCompatTextView tvSubTitle;

    public final AppCompatTextView tvTitle;

    private ViewEmptyShelfBinding(@NonNull LinearLayoutCompat rootView, LinearLayoutCompat root,
            AppCompatTextView tvSubTitle, AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.root = root;
        this.tvSubTitle = tvSubTitle;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewEmptyShelfBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewEmptyShelfBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater takes the parent only for layout params, and the addView below attaches the
        // tree; attachToParent true with a null parent fails at that call.
        View root = inflater.inflate(R.layout.view_empty_shelf, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewEmptyShelfBinding bind(@NonNull View rootView) {
        // This cast runs before any lookup, so a root of another type fails with a
        // ClassCastException before either text view is looked for.
        LinearLayoutCompat root = (LinearLayoutCompat) rootView;

        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // tv_sub_title is checked before tv_title, so a layout missing both reports tv_sub_title.
        missingId: {
            id = R.id.tv_sub_title;
            AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubTitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The constructor receives the root twice: once for getRoot and once for the public
            // root field.
            return new ViewEmptyShelfBinding((LinearLayoutCompat) rootView, root, tvSubTitle,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
