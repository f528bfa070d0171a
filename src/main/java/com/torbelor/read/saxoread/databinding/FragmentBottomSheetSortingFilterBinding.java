/*
 * Binds the fragment_bottom_sheet_sorting_filter layout: a LinearLayoutCompat root with a slider
 * View and a SortingFilterView. Both inflate overloads create the root unattached, add it to the
 * parent if asked, and call bind. bind looks up view_slider before view_sorting_filter. It builds
 * the binding only when both are present and otherwise throws a NullPointerException with the
 * missing id's resource name.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;
import com.torbelor.read.saxoread.ui.view.SortingFilterView;

public final class FragmentBottomSheetSortingFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final View viewSlider;

  /**
   * Typed as SortingFilterView, so the found child must be of that class. The generic
   * findChildViewById result is assigned straight to it.
   */
  @NonNull
  public final SortingFilterView viewSortingFilter;

  private FragmentBottomSheetSortingFilterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull View viewSlider, @NonNull SortingFilterView viewSortingFilter) {
    this.rootView = rootView;
    this.viewSlider = viewSlider;
    this.viewSortingFilter = viewSortingFilter;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetSortingFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetSortingFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_sorting_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetSortingFilterBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so the error can name the missing one.
    int id;
    // For example, if view_slider is present and view_sorting_filter is not, id ends as
    // R.id.view_sorting_filter and the message names that entry.
    missingId: {
      id = R.id.view_slider;
      View viewSlider = ViewBindings.findChildViewById(rootView, id);
      if (viewSlider == null) {
        break missingId;
      }

      id = R.id.view_sorting_filter;
      SortingFilterView viewSortingFilter = ViewBindings.findChildViewById(rootView, id);
      if (viewSortingFilter == null) {
        break missingId;
      }

      // The cast expects a LinearLayoutCompat root.
      return new FragmentBottomSheetSortingFilterBinding((LinearLayoutCompat) rootView, viewSlider,
          viewSortingFilter);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
