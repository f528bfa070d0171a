/*
 * Gives typed access to the adapter_book_version layout: a ConstraintLayout root and eleven child
 * views, each found by ID. No field other than rootView refers to the root. inflate builds the
 * tree and passes it to bind, which checks the IDs in field order, stops at the first missing one
 * and throws with its resource name. Otherwise it returns a binding holding every view, including
 * a FiveStarsView.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.torbelor.read.saxoread.R;
import com.torbelor.read.saxoread.activity.layout.FiveStarsView;

public final class AdapterBookVersionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivBookCover;

  @NonNull
  public final AppCompatImageView ivLanguageFlag;

  @NonNull
  public final AppCompatImageView ivVersionUnchecked;

  /**
   * layoutBookInfo and layoutRating are LinearLayoutCompat, so the views under those IDs must be
   * of that class or bind's typed lookups throw ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat layoutBookInfo;

  @NonNull
  public final LinearLayoutCompat layoutRating;

  @NonNull
  public final FrameLayout layoutSelect;

  @NonNull
  public final FrameLayout layoutVersionChecked;

  @NonNull
  public final AppCompatTextView tvMadeBy;

  @NonNull
  public final AppCompatTextView tvRating;

  @NonNull
  public final AppCompatTextView tvVersionDetails;

  /**
   * bind requires the view under view_rating to be a FiveStarsView.
   */
  @NonNull
  public final FiveStarsView viewRating;

  /**
   * Parameters come in the same order as bind's single constructor call.
   */
  private AdapterBookVersionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivBookCover, @NonNull AppCompatImageView ivLanguageFlag,
      @NonNull AppCompatImageView ivVersionUnchecked,
      @NonNull LinearLayoutCompat layoutBookInfo, @NonNull LinearLayoutCompat layoutRating,
      @NonNull FrameLayout layoutSelect, @NonNull FrameLayout layoutVersionChecked,
      @NonNull AppCompatTextView tvMadeBy, @NonNull AppCompatTextView tvRating,
      @NonNull AppCompatTextView tvVersionDetails, @NonNull FiveStarsView viewRating) {
    this.rootView = rootView;
    this.ivBookCover = ivBookCover;
    this.ivLanguageFlag = ivLanguageFlag;
    this.ivVersionUnchecked = ivVersionUnchecked;
    this.layoutBookInfo = layoutBookInfo;
    this.layoutRating = layoutRating;
    this.layoutSelect = layoutSelect;
    this.layoutVersionChecked = layoutVersionChecked;
    this.tvMadeBy = tvMadeBy;
    this.tvRating = tvRating;
    this.tvVersionDetails = tvVersionDetails;
    this.viewRating = viewRating;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBookVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBookVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the parent only shapes the root's LayoutParams. The step
    // below calls addView on the parent, so it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_book_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBookVersionBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so on a break it still holds the ID that found no view.
    int id;
    missingId: {
      id = R.id.iv_book_cover;
      // findChildViewById searches the root's descendants and returns null on no match. A matching
      // view of the wrong class throws ClassCastException here instead of taking the break.
      ShapeableImageView ivBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.iv_language_flag;
      AppCompatImageView ivLanguageFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivLanguageFlag == null) {
        break missingId;
      }

      id = R.id.iv_version_unchecked;
      AppCompatImageView ivVersionUnchecked = ViewBindings.findChildViewById(rootView, id);
      if (ivVersionUnchecked == null) {
        break missingId;
      }

      id = R.id.layout_book_info;
      LinearLayoutCompat layoutBookInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutBookInfo == null) {
        break missingId;
      }

      id = R.id.layout_rating;
      LinearLayoutCompat layoutRating = ViewBindings.findChildViewById(rootView, id);
      if (layoutRating == null) {
        break missingId;
      }

      id = R.id.layout_select;
      FrameLayout layoutSelect = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelect == null) {
        break missingId;
      }

      id = R.id.layout_version_checked;
      FrameLayout layoutVersionChecked = ViewBindings.findChildViewById(rootView, id);
      if (layoutVersionChecked == null) {
        break missingId;
      }

      id = R.id.tv_made_by;
      AppCompatTextView tvMadeBy = ViewBindings.findChildViewById(rootView, id);
      if (tvMadeBy == null) {
        break missingId;
      }

      id = R.id.tv_rating;
      AppCompatTextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tv_version_details;
      AppCompatTextView tvVersionDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionDetails == null) {
        break missingId;
      }

      id = R.id.view_rating;
      FiveStarsView viewRating = ViewBindings.findChildViewById(rootView, id);
      if (viewRating == null) {
        break missingId;
      }

      // Reached only when all eleven lookups return views. The root cast assumes the layout root
      // is a ConstraintLayout.
      return new AdapterBookVersionBinding((ConstraintLayout) rootView, ivBookCover,
          ivLanguageFlag, ivVersionUnchecked, layoutBookInfo, layoutRating, layoutSelect,
          layoutVersionChecked, tvMadeBy, tvRating, tvVersionDetails, viewRating);
    }
    // Example: with tv_rating absent, the eight lookups before it pass and id stays at
    // R.id.tv_rating. The message ends with that ID's full resource name, and tv_version_details
    // and view_rating are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
