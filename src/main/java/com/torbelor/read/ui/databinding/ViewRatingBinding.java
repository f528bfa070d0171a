/*
 * Binds the view_rating layout: a LinearLayout root holding an included sub-layout and a score
 * description text view. bind finds the include's root view by id and hands it to
 * LayoutRatingViewBinding.bind, which binds that sub-layout's own views. It then looks up the text
 * view and throws, naming the first missing id.
 */
package com.torbelor.read.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.ui.R;

public final class ViewRatingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding: the included layout's views are reached through this object rather than
   * through fields here.
   */
  @NonNull
  public final LayoutRatingViewBinding layoutRatingView;

  @NonNull
  public final AppCompatTextView tvScoreDescription;

  private ViewRatingBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutRatingViewBinding layoutRatingView,
      @NonNull AppCompatTextView tvScoreDescription) {
    this.rootView = rootView;
    this.layoutRatingView = layoutRatingView;
    this.tvScoreDescription = tvScoreDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_rating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRatingBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.layout_rating_view;
      // Looked up as a plain View, because typing its contents is left to
      // LayoutRatingViewBinding.bind.
      View layoutRatingView = ViewBindings.findChildViewById(rootView, id);
      if (layoutRatingView == null) {
        break missingId;
      }
      // Delegation happens before tv_score_description is checked. Any exception from the nested
      // bind is not caught, so it leaves this method directly rather than through the missing-id
      // message below.
      LayoutRatingViewBinding binding_layoutRatingView = LayoutRatingViewBinding.bind(layoutRatingView);

      id = R.id.tv_score_description;
      AppCompatTextView tvScoreDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreDescription == null) {
        break missingId;
      }

      return new ViewRatingBinding((LinearLayout) rootView, binding_layoutRatingView,
          tvScoreDescription);
    }
    // Builds the readable resource name of the missing id for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
