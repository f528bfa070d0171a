/*
 * Binds the fragment_bottom_sheet_book_version_filter layout: a LinearLayoutCompat root with an
 * included bottom-buttons layout, a versions RecyclerView, a title text view and a slider View.
 * Inflation creates the tree detached, attaches it only on request, and always ends in bind. bind
 * checks four ids in order. It wraps the included layout's root in its own
 * LayoutBottomButtonsBinding as soon as that root is found, before the other lookups run. A
 * missing id stops the sequence and throws a NullPointerException carrying that id's resource
 * name.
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

public final class FragmentBottomSheetBookVersionFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Holds the nested binding for the included layout, not a bare View, so its buttons are reached
   * through this object.
   */
  @NonNull
  public final LayoutBottomButtonsBinding layoutBottomContent;

  @NonNull
  public final RecyclerView rvBookVersions;

  @NonNull
  public final AppCompatTextView tvVersionTitle;

  @NonNull
  public final View viewSlider;

  private FragmentBottomSheetBookVersionFilterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LayoutBottomButtonsBinding layoutBottomContent,
      @NonNull RecyclerView rvBookVersions, @NonNull AppCompatTextView tvVersionTitle,
      @NonNull View viewSlider) {
    this.rootView = rootView;
    this.layoutBottomContent = layoutBottomContent;
    this.rvBookVersions = rvBookVersions;
    this.tvVersionTitle = tvVersionTitle;
    this.viewSlider = viewSlider;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetBookVersionFilterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetBookVersionFilterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached. Attaching, if wanted, happens through addView so
    // that bind sees the same root either way.
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_book_version_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetBookVersionFilterBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      // layout_bottom_content is checked first, so a tree missing several ids reports this one
      // before the others.
      id = R.id.layout_bottom_content;
      View layoutBottomContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomContent == null) {
        break missingId;
      }
      // Delegates the included layout's own child lookups to LayoutBottomButtonsBinding.bind.
      // Anything it throws leaves this method before the remaining ids are checked.
      LayoutBottomButtonsBinding binding_layoutBottomContent = LayoutBottomButtonsBinding.bind(layoutBottomContent);

      id = R.id.rv_book_versions;
      RecyclerView rvBookVersions = ViewBindings.findChildViewById(rootView, id);
      if (rvBookVersions == null) {
        break missingId;
      }

      id = R.id.tv_version_title;
      AppCompatTextView tvVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionTitle == null) {
        break missingId;
      }

      id = R.id.view_slider;
      View viewSlider = ViewBindings.findChildViewById(rootView, id);
      if (viewSlider == null) {
        break missingId;
      }

      // Casts the root to LinearLayoutCompat and passes the nested binding in place of the raw
      // included view.
      return new FragmentBottomSheetBookVersionFilterBinding((LinearLayoutCompat) rootView,
          binding_layoutBottomContent, rvBookVersions, tvVersionTitle, viewSlider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
