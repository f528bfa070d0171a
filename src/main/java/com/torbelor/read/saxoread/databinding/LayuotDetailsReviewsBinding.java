/*
 * Binds the reviews section: a write text view, a RelativeLayout body, a loading progress bar, a
 * RecyclerView of reviews, and two included layouts for the empty state and the header. The
 * included layouts are wrapped in their own binding classes. bind finds all six children in
 * declaration order and binds each included layout as soon as it is found. It throws on the first
 * missing id. None of the children is optional, so every field is non-null after a successful
 * bind.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class LayuotDetailsReviewsBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnWrite;

  @NonNull
  public final RelativeLayout lBody;

  /**
   * A nested binding for the included empty-card layout. Its own children are reached through this
   * object.
   */
  @NonNull
  public final LayoutDetailsReviewsEmptyCardBinding lEmpty;

  /**
   * A nested binding for the included header layout, filled by the header layout's own bind.
   */
  @NonNull
  public final LayoutDetailsReviewsHeaderBinding lHeader;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final RecyclerView rvReviews;

  private LayuotDetailsReviewsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnWrite, @NonNull RelativeLayout lBody,
      @NonNull LayoutDetailsReviewsEmptyCardBinding lEmpty,
      @NonNull LayoutDetailsReviewsHeaderBinding lHeader, @NonNull ProgressBar progressLoading,
      @NonNull RecyclerView rvReviews) {
    this.rootView = rootView;
    this.btnWrite = btnWrite;
    this.lBody = lBody;
    this.lEmpty = lEmpty;
    this.lHeader = lHeader;
    this.progressLoading = progressLoading;
    this.rvReviews = rvReviews;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayuotDetailsReviewsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, no container layout params are applied and the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayuotDetailsReviewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. A true attachToParent needs a
    // non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.layuot_details_reviews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayuotDetailsReviewsBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.btn_write;
      AppCompatTextView btnWrite = ViewBindings.findChildViewById(rootView, id);
      if (btnWrite == null) {
        break missingId;
      }

      id = R.id.l_body;
      RelativeLayout lBody = ViewBindings.findChildViewById(rootView, id);
      if (lBody == null) {
        break missingId;
      }

      id = R.id.l_empty;
      View lEmpty = ViewBindings.findChildViewById(rootView, id);
      if (lEmpty == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups. If a view inside the empty card is missing,
      // it throws first, even if the header or list is missing too.
      LayoutDetailsReviewsEmptyCardBinding binding_lEmpty = LayoutDetailsReviewsEmptyCardBinding.bind(lEmpty);

      id = R.id.l_header;
      View lHeader = ViewBindings.findChildViewById(rootView, id);
      if (lHeader == null) {
        break missingId;
      }
      // The header is bound the same way. Its failure takes precedence over a missing progress bar
      // or review list.
      LayoutDetailsReviewsHeaderBinding binding_lHeader = LayoutDetailsReviewsHeaderBinding.bind(lHeader);

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.rv_reviews;
      RecyclerView rvReviews = ViewBindings.findChildViewById(rootView, id);
      if (rvReviews == null) {
        break missingId;
      }

      // The raw views are passed for the plain children and the binding objects for the two
      // included layouts. The cast requires a ConstraintLayout root.
      return new LayuotDetailsReviewsBinding((ConstraintLayout) rootView, btnWrite, lBody,
          binding_lEmpty, binding_lHeader, progressLoading, rvReviews);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break. The message uses the full resource name of the first missing
    // id in lookup order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
