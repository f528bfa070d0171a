/*
 * Wraps the inflated categories-item layout so its background image and title text can be reached
 * as typed fields instead of repeated id lookups. Callers get an instance from either inflate
 * overload, which inflates the layout and hands the root to bind, or from bind directly on an
 * existing view. bind resolves both children, casts the root and builds the holder, whose fields
 * never change afterwards.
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

public final class AdapterCategoriesItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCategoryBackground;

  @NonNull
  public final TextView tvCategoryTitle;

  private AdapterCategoriesItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCategoryBackground, @NonNull TextView tvCategoryTitle) {
    this.rootView = rootView;
    this.ivCategoryBackground = ivCategoryBackground;
    this.tvCategoryTitle = tvCategoryTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCategoriesItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCategoriesItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against the parent but never attached here, so the parent's layout
    // params still shape the root. Attaching is done by hand below only when asked, which requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.adapter_categories_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCategoriesItemLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.iv_category_background;
      ImageView ivCategoryBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryBackground == null) {
        break missingId;
      }

      id = R.id.tv_category_title;
      TextView tvCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      // The cast runs only after both children are found, so a root of another type fails with
      // ClassCastException rather than the missing-view error.
      return new AdapterCategoriesItemLayoutBinding((ConstraintLayout) rootView,
          ivCategoryBackground, tvCategoryTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
