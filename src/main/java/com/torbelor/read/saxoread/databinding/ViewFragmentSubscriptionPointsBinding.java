/*
 * Binds the view_fragment_subscription_points layout: a ConstraintLayout root with three image
 * views and three text views, numbered one to three. inflate creates the tree, attaches it to the
 * parent only when asked, and passes the root to bind. bind resolves all six ids and stops at the
 * first one missing, then builds a holder whose fields are all non-null. The icon and text with
 * the same number are separate fields; nothing here links them.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class ViewFragmentSubscriptionPointsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Declared as ImageView; a view with this id of another class would fail with a
     * ClassCastException in bind.
     */
    public final ImageView checkIcon1;

    public final ImageView checkIcon2;

    public final ImageView checkIcon3;

    public final TextView checkText1;

    public final TextView checkText2;

    public final TextView checkText3;

    private ViewFragmentSubscriptionPointsBinding(@NonNull ConstraintLayout rootView,
            ImageView checkIcon1, ImageView checkIcon2, ImageView checkIcon3, TextView checkText1,
            TextView checkText2, TextView checkText3) {
        this.rootView = rootView;
        this.checkIcon1 = checkIcon1;
        this.checkIcon2 = checkIcon2;
        this.checkIcon3 = checkIcon3;
        this.checkText1 = checkText1;
        this.checkText2 = checkText2;
        this.checkText3 = checkText3;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewFragmentSubscriptionPointsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewFragmentSubscriptionPointsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Giving the parent lets the inflater build layout params for the root without attaching
        // it. The separate addView then attaches the tree, so attachToParent true needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.view_fragment_subscription_points, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewFragmentSubscriptionPointsBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // All three icons are checked before any text. For example, if check_icon3 and check_text1
        // are both absent, the block breaks at check_icon3, and only that id is named in the
        // exception.
        missingId: {
            id = R.id.check_icon1;
            ImageView checkIcon1 = ViewBindings.findChildViewById(rootView, id);
            if (checkIcon1 == null) {
                break missingId;
            }

            id = R.id.check_icon2;
            ImageView checkIcon2 = ViewBindings.findChildViewById(rootView, id);
            if (checkIcon2 == null) {
                break missingId;
            }

            id = R.id.check_icon3;
            ImageView checkIcon3 = ViewBindings.findChildViewById(rootView, id);
            if (checkIcon3 == null) {
                break missingId;
            }

            id = R.id.check_text1;
            TextView checkText1 = ViewBindings.findChildViewById(rootView, id);
            if (checkText1 == null) {
                break missingId;
            }

            id = R.id.check_text2;
            TextView checkText2 = ViewBindings.findChildViewById(rootView, id);
            if (checkText2 == null) {
                break missingId;
            }

            id = R.id.check_text3;
            TextView checkText3 = ViewBindings.findChildViewById(rootView, id);
            if (checkText3 == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs only after all six lookups succeed, so a root of
            // another type fails here.
            return new ViewFragmentSubscriptionPointsBinding((ConstraintLayout) rootView, checkIcon1,
                    checkIcon2, checkIcon3, checkText1, checkText2, checkText3);
        }
        // getResourceName turns the last id tried into its resource name for the message, so the
        // error shows a name instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
