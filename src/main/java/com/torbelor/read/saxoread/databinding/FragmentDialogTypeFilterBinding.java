/*
 * Binds the type-filter dialog layout, a FrameLayout root with one SortingFilterView under
 * view_sorting_filter. It uses the same id and view type as FragmentDialogSortingFilterBinding but
 * reads them from fragment_dialog_type_filter. inflate creates the tree and delegates to bind,
 * which returns the holder or throws naming the absent view.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;
import com.torbelor.read.saxoread.ui.view.SortingFilterView;

public final class FragmentDialogTypeFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SortingFilterView viewSortingFilter;

  private FragmentDialogTypeFilterBinding(@NonNull FrameLayout rootView,
      @NonNull SortingFilterView viewSortingFilter) {
    this.rootView = rootView;
    this.viewSortingFilter = viewSortingFilter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogTypeFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogTypeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind sees the layout's own FrameLayout root. parent must be non-null if
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_dialog_type_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogTypeFilterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so it can be reported by name.
    int id;
    missingId: {
      id = R.id.view_sorting_filter;
      // The id is resolved within this tree only, so reusing view_sorting_filter in another layout
      // does not clash here.
      SortingFilterView viewSortingFilter = ViewBindings.findChildViewById(rootView, id);
      if (viewSortingFilter == null) {
        break missingId;
      }

      return new FragmentDialogTypeFilterBinding((FrameLayout) rootView, viewSortingFilter);
    }
    // id here is always view_sorting_filter, the only lookup in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
