/*
 * Binds the sort-and-filter bar layout, exposing an edit-shelf text view and a selected-filter
 * text view next to the ConstraintLayout root. Both inflate overloads create the tree from the
 * layout resource and then call bind. bind requires both children and throws, naming the first one
 * it cannot find.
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

public final class LayoutSortFilterBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvEditShelf;

  @NonNull
  public final AppCompatTextView tvSelectedFilter;

  private LayoutSortFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvEditShelf, @NonNull AppCompatTextView tvSelectedFilter) {
    this.rootView = rootView;
    this.tvEditShelf = tvEditShelf;
    this.tvSelectedFilter = tvSelectedFilter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSortFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no container layout params are applied and the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSortFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated against the parent without attaching, so layout params come from the
    // parent while addView below does the attaching. A true flag therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_sort_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSortFilterBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.tv_edit_shelf;
      AppCompatTextView tvEditShelf = ViewBindings.findChildViewById(rootView, id);
      if (tvEditShelf == null) {
        break missingId;
      }

      // This view is checked second. If both views are missing, the edit-shelf id is the one
      // reported, because the first failure breaks out of the block.
      id = R.id.tv_selected_filter;
      AppCompatTextView tvSelectedFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedFilter == null) {
        break missingId;
      }

      // The cast succeeds only if the layout's root element is a ConstraintLayout.
      return new LayoutSortFilterBinding((ConstraintLayout) rootView, tvEditShelf, tvSelectedFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
