/*
 * Binds the view_description_details layout, whose LinearLayoutCompat root holds a spacer view,
 * three text views and a FiveStarsView rating. The inflate overloads create the tree, attach it to
 * the parent only when asked, and pass the root to bind. bind resolves each id in turn, throws a
 * NullPointerException naming the first one it cannot find, and otherwise returns a holder with
 * all five views set.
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
import com.torbelor.read.saxoread.activity.layout.FiveStarsView;

public final class ViewDescriptionDetailsBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Declared as a plain View, so the binding accepts any widget type under the empty_view id.
     */
    public final View emptyView;

    public final AppCompatTextView tvDescriptionSubValue;

    public final AppCompatTextView tvDescriptionTitle;

    public final AppCompatTextView tvDescriptionValue;

    /**
     * Checked for null in bind before construction, like every other field, so callers can use it
     * without a null check.
     */
    public final FiveStarsView viewDescriptionRating;

    private ViewDescriptionDetailsBinding(@NonNull LinearLayoutCompat rootView, View emptyView,
            AppCompatTextView tvDescriptionSubValue, AppCompatTextView tvDescriptionTitle,
            AppCompatTextView tvDescriptionValue, FiveStarsView viewDescriptionRating) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.tvDescriptionSubValue = tvDescriptionSubValue;
        this.tvDescriptionTitle = tvDescriptionTitle;
        this.tvDescriptionValue = tvDescriptionValue;
        this.viewDescriptionRating = viewDescriptionRating;
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDescriptionDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewDescriptionDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false the inflater still uses the parent to build the root's layout
        // params. The explicit addView then attaches the tree, and calling with attachToParent
        // true and a null parent fails at that call.
        View root = inflater.inflate(R.layout.view_description_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewDescriptionDetailsBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // The checks follow the field order: empty view, sub value, title, value, rating. If the
        // title and rating are both missing, the block breaks with id equal to
        // tv_description_title, and that is the only name reported.
        missingId: {
            id = R.id.empty_view;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.tv_description_sub_value;
            AppCompatTextView tvDescriptionSubValue = ViewBindings.findChildViewById(rootView, id);
            if (tvDescriptionSubValue == null) {
                break missingId;
            }

            id = R.id.tv_description_title;
            AppCompatTextView tvDescriptionTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDescriptionTitle == null) {
                break missingId;
            }

            id = R.id.tv_description_value;
            AppCompatTextView tvDescriptionValue = ViewBindings.findChildViewById(rootView, id);
            if (tvDescriptionValue == null) {
                break missingId;
            }

            id = R.id.view_description_rating;
            // The target type comes from the assignment, so a view with this id of another class
            // fails with a ClassCastException rather than the missing-view exception.
            FiveStarsView viewDescriptionRating = ViewBindings.findChildViewById(rootView, id);
            if (viewDescriptionRating == null) {
                break missingId;
            }

            // The root is cast only after all five lookups pass, so a root that is not a
            // LinearLayoutCompat fails here.
            return new ViewDescriptionDetailsBinding((LinearLayoutCompat) rootView, emptyView,
                    tvDescriptionSubValue, tvDescriptionTitle, tvDescriptionValue,
                    viewDescriptionRating);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
