/*
 * Binds the sorting-filter dialog layout, a FrameLayout root wrapping one SortingFilterView, to a
 * typed holder. inflate builds the view tree and passes its root to bind. bind finds the
 * view_sorting_filter child and either wraps it or throws with its resource name.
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

public final class FragmentDialogSortingFilterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SortingFilterView viewSortingFilter;

  private FragmentDialogSortingFilterBinding(@NonNull FrameLayout rootView,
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
  public static FragmentDialogSortingFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogSortingFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root. addView does the attaching and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dialog_sorting_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogSortingFilterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so it can be reported by name.
    int id;
    missingId: {
      id = R.id.view_sorting_filter;
      // The result is assigned straight to SortingFilterView, so a view with this id but of
      // another class fails with ClassCastException rather than with the missing-view error.
      SortingFilterView viewSortingFilter = ViewBindings.findChildViewById(rootView, id);
      if (viewSortingFilter == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a FrameLayout.
      return new FragmentDialogSortingFilterBinding((FrameLayout) rootView, viewSortingFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
