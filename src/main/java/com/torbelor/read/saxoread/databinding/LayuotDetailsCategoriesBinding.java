/*
 * Binds the categories section of the details screen: a chip group for the list and a title text,
 * under a ConstraintLayout root. inflate builds the tree from the layout resource and hands it to
 * bind. bind requires both children, checks the chip group before the title, and throws naming the
 * first one that is missing.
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

import com.google.android.material.chip.ChipGroup;
import com.torbelor.read.saxoread.R;

public final class LayuotDetailsCategoriesBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup cgList;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayuotDetailsCategoriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup cgList, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.cgList = cgList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayuotDetailsCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no container layout params are applied and the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayuotDetailsCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params while inflating. A true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.layuot_details_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayuotDetailsCategoriesBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.cg_list;
      ChipGroup cgList = ViewBindings.findChildViewById(rootView, id);
      if (cgList == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // The title id is searched only among this root's descendants, so another binding that uses
      // the same id name does not interfere.
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new LayuotDetailsCategoriesBinding((ConstraintLayout) rootView, cgList, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
