/*
 * Gives typed access to five image views, iv_rating1 to iv_rating5, inside the LinearLayout root
 * of layout_rating_view. bind resolves them strictly in numeric order and constructs the binding
 * only when all five exist, so a binding never holds a partial set. The five are held as separate
 * final fields, with no array or count.
 */
package com.torbelor.read.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.ui.R;

public final class LayoutRatingViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivRating1;

  @NonNull
  public final AppCompatImageView ivRating2;

  @NonNull
  public final AppCompatImageView ivRating3;

  @NonNull
  public final AppCompatImageView ivRating4;

  @NonNull
  public final AppCompatImageView ivRating5;

  private LayoutRatingViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivRating1, @NonNull AppCompatImageView ivRating2,
      @NonNull AppCompatImageView ivRating3, @NonNull AppCompatImageView ivRating4,
      @NonNull AppCompatImageView ivRating5) {
    this.rootView = rootView;
    this.ivRating1 = ivRating1;
    this.ivRating2 = ivRating2;
    this.ivRating3 = ivRating3;
    this.ivRating4 = ivRating4;
    this.ivRating5 = ivRating5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRatingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRatingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the caller is responsible for placing getRoot() in a container;
    // the parent is used here only for resolving layout params.
    View root = inflater.inflate(R.layout.layout_rating_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRatingViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is overwritten before each lookup, a layout lacking only iv_rating4 fails after
    // three successful lookups, with the message naming iv_rating4. iv_rating5 is never searched.
    missingId: {
      id = R.id.iv_rating1;
      AppCompatImageView ivRating1 = ViewBindings.findChildViewById(rootView, id);
      if (ivRating1 == null) {
        break missingId;
      }

      id = R.id.iv_rating2;
      AppCompatImageView ivRating2 = ViewBindings.findChildViewById(rootView, id);
      if (ivRating2 == null) {
        break missingId;
      }

      id = R.id.iv_rating3;
      AppCompatImageView ivRating3 = ViewBindings.findChildViewById(rootView, id);
      if (ivRating3 == null) {
        break missingId;
      }

      id = R.id.iv_rating4;
      AppCompatImageView ivRating4 = ViewBindings.findChildViewById(rootView, id);
      if (ivRating4 == null) {
        break missingId;
      }

      id = R.id.iv_rating5;
      AppCompatImageView ivRating5 = ViewBindings.findChildViewById(rootView, id);
      if (ivRating5 == null) {
        break missingId;
      }

      // The LinearLayout cast fails with ClassCastException if the bound root is a different
      // ViewGroup type.
      return new LayoutRatingViewBinding((LinearLayout) rootView, ivRating1, ivRating2, ivRating3,
          ivRating4, ivRating5);
    }
    // getResourceName turns the integer id into a package:type/entry string. It throws
    // Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
