/*
 * Holds direct references to the views of the future-release layout, including a nested
 * action-button binding for the favorite control. inflate builds the view tree without attaching
 * it, optionally adds it to the parent, and then hands it to bind. bind looks up each required
 * child by id in a fixed order. At the first one not found it stops and throws a
 * NullPointerException naming that id's resource. The root is stored twice, as rootView_ returned
 * by getRoot and as the public rootView field, and both point to the same layout.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.torbelor.read.saxoread.R;
import com.torbelor.read.ui.databinding.LayoutActionButtonBinding;

public final class LayoutFutureReleaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ShapeableImageView ivBookCoverFuture;

  /**
   * A binding for a nested layout rather than a plain view, built by
   * LayoutActionButtonBinding.bind on the child found under layout_favorite.
   */
  @NonNull
  public final LayoutActionButtonBinding layoutFavorite;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvReleaseDateTitle;

  @NonNull
  public final AppCompatTextView tvReleaseDateValue;

  @NonNull
  public final ImageView viewBgTriangle;

  @NonNull
  public final View viewDummyCenter;

  @NonNull
  public final View viewDummyMarginTop;

  private LayoutFutureReleaseBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ShapeableImageView ivBookCoverFuture, @NonNull LayoutActionButtonBinding layoutFavorite,
      @NonNull ConstraintLayout rootView, @NonNull AppCompatTextView tvReleaseDateTitle,
      @NonNull AppCompatTextView tvReleaseDateValue, @NonNull ImageView viewBgTriangle,
      @NonNull View viewDummyCenter, @NonNull View viewDummyMarginTop) {
    this.rootView_ = rootView_;
    this.ivBookCoverFuture = ivBookCoverFuture;
    this.layoutFavorite = layoutFavorite;
    this.rootView = rootView;
    this.tvReleaseDateTitle = tvReleaseDateTitle;
    this.tvReleaseDateValue = tvReleaseDateValue;
    this.viewBgTriangle = viewBgTriangle;
    this.viewDummyCenter = viewDummyCenter;
    this.viewDummyMarginTop = viewDummyMarginTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LayoutFutureReleaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the result stands alone until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFutureReleaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true the view is added here, so parent
    // must then be non-null.
    View root = inflater.inflate(R.layout.layout_future_release, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFutureReleaseBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    missingId: {
      id = R.id.iv_book_cover_future;
      ShapeableImageView ivBookCoverFuture = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCoverFuture == null) {
        break missingId;
      }

      id = R.id.layout_favorite;
      View layoutFavorite = ViewBindings.findChildViewById(rootView, id);
      if (layoutFavorite == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so any failure inside the nested bind surfaces ahead of
      // the checks on the later views.
      LayoutActionButtonBinding binding_layoutFavorite = LayoutActionButtonBinding.bind(layoutFavorite);

      // The root must be a ConstraintLayout; any other type fails this cast with a
      // ClassCastException.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tv_release_date_title;
      AppCompatTextView tvReleaseDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseDateTitle == null) {
        break missingId;
      }

      id = R.id.tv_release_date_value;
      AppCompatTextView tvReleaseDateValue = ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseDateValue == null) {
        break missingId;
      }

      id = R.id.view_bg_triangle;
      ImageView viewBgTriangle = ViewBindings.findChildViewById(rootView, id);
      if (viewBgTriangle == null) {
        break missingId;
      }

      id = R.id.view_dummy_center;
      View viewDummyCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewDummyCenter == null) {
        break missingId;
      }

      id = R.id.view_dummy_margin_top;
      View viewDummyMarginTop = ViewBindings.findChildViewById(rootView, id);
      if (viewDummyMarginTop == null) {
        break missingId;
      }

      // rootLayout is passed for both rootView_ and rootView.
      return new LayoutFutureReleaseBinding(rootLayout, ivBookCoverFuture,
          binding_layoutFavorite, rootLayout, tvReleaseDateTitle, tvReleaseDateValue, viewBgTriangle,
          viewDummyCenter, viewDummyMarginTop);
    }
    // Reached only through a break, so id still holds the lookup that came back null;
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
