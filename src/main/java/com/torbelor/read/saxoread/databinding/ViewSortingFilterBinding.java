/*
 * Binds the view_sorting_filter layout: a LinearLayoutCompat root with a title text view, a
 * RecyclerView of filters and an included bottom-buttons layout. inflate creates the tree,
 * attaches it to the parent only when asked, and passes the root to bind. bind resolves each child
 * by id and hands the included layout's root to LayoutBottomButtonsBinding.bind. The result is a
 * binding that holds another binding. A missing id is reported by its resource name.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class ViewSortingFilterBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Holds a nested binding rather than a view, so the buttons inside the included layout are
     * reached through this object's own fields.
     */
    public final LayoutBottomButtonsBinding layoutBottomContent;

    public final RecyclerView rvFilters;

    public final AppCompatTextView tvFilterTitle;

    private ViewSortingFilterBinding(@NonNull LinearLayoutCompat rootView,
            LayoutBottomButtonsBinding layoutBottomContent, RecyclerView rvFilters,
            AppCompatTextView tvFilterTitle) {
        this.rootView = rootView;
        this.layoutBottomContent = layoutBottomContent;
        this.rvFilters = rvFilters;
        this.tvFilterTitle = tvFilterTitle;
    }

    @NonNull
    @Override
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSortingFilterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSortingFilterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params and the addView below attaches the tree, so
        // attachToParent true with a null parent fails at that call.
        View root = inflater.inflate(R.layout.view_sorting_filter, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSortingFilterBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // The checks run in this order: included layout, filter list, title. If the included
        // layout is missing, id stays layout_bottom_content and the later views are not looked up.
        missingId: {
            id = R.id.layout_bottom_content;
            View layoutBottomContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutBottomContent == null) {
                break missingId;
            }
            // The nested bind runs before rv_filters is looked up, so any exception it raises
            // surfaces first and comes from that class, not from this block's throw.
            LayoutBottomButtonsBinding binding_layoutBottomContent = LayoutBottomButtonsBinding.bind(layoutBottomContent);

            id = R.id.rv_filters;
            RecyclerView rvFilters = ViewBindings.findChildViewById(rootView, id);
            if (rvFilters == null) {
                break missingId;
            }

            id = R.id.tv_filter_title;
            AppCompatTextView tvFilterTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFilterTitle == null) {
                break missingId;
            }

            // The root is cast only after every lookup and the nested bind have passed, so a root
            // of another type fails here.
            return new ViewSortingFilterBinding((LinearLayoutCompat) rootView,
                    binding_layoutBottomContent, rvFilters, tvFilterTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
