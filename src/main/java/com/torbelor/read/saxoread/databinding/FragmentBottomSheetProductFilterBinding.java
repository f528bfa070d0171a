/*
 * Binds the fragment_bottom_sheet_product_filter layout: a LinearLayoutCompat root with an options
 * RecyclerView, a menu-title AppCompatTextView and a slider View. Both inflate overloads create
 * the view unattached, add it to the parent if asked, and delegate to bind. bind resolves
 * rv_options, tv_options_menu_title and view_slider in that order. It returns a binding only when
 * all three exist and otherwise throws a NullPointerException naming the first missing id.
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

public final class FragmentBottomSheetProductFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final AppCompatTextView tvOptionsMenuTitle;

  @NonNull
  public final View viewSlider;

  private FragmentBottomSheetProductFilterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rvOptions, @NonNull AppCompatTextView tvOptionsMenuTitle,
      @NonNull View viewSlider) {
    this.rootView = rootView;
    this.rvOptions = rvOptions;
    this.tvOptionsMenuTitle = tvOptionsMenuTitle;
    this.viewSlider = viewSlider;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetProductFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, which yields a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetProductFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_product_filter, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetProductFilterBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so the error can name the missing one.
    int id;
    // Leaving this block by break is the only way to reach the error path. A complete match
    // returns inside it.
    missingId: {
      id = R.id.rv_options;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.tv_options_menu_title;
      AppCompatTextView tvOptionsMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionsMenuTitle == null) {
        break missingId;
      }

      id = R.id.view_slider;
      View viewSlider = ViewBindings.findChildViewById(rootView, id);
      if (viewSlider == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayoutCompat.
      return new FragmentBottomSheetProductFilterBinding((LinearLayoutCompat) rootView, rvOptions,
          tvOptionsMenuTitle, viewSlider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is built from the resource name, such as the view_slider entry, not from the raw
    // int.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
