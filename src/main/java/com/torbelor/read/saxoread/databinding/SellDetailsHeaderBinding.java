/*
 * Binds the sell_details_header tree to typed fields for the product's author, cover frame, cover
 * image, title and author title. inflate loads the layout and passes the tree to bind. bind looks
 * up all five children by id in order, then casts the root to ConstraintLayout for the
 * constructor. The first child not found stops the lookups and causes a NullPointerException
 * naming its id, so a returned binding has every field filled.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.torbelor.read.saxoread.R;
import com.torbelor.read.ui.view.SaxoTextView;

public final class SellDetailsHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SaxoTextView productAuthor;

  /**
   * The cover FrameLayout and the ShapeableImageView below it are two separate lookups, each of
   * which must succeed.
   */
  @NonNull
  public final FrameLayout productCover;

  @NonNull
  public final ShapeableImageView productImageCover;

  @NonNull
  public final SaxoTextView productTitle;

  @NonNull
  public final SaxoTextView tvAuthorTitle;

  private SellDetailsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull SaxoTextView productAuthor, @NonNull FrameLayout productCover,
      @NonNull ShapeableImageView productImageCover, @NonNull SaxoTextView productTitle,
      @NonNull SaxoTextView tvAuthorTitle) {
    this.rootView = rootView;
    this.productAuthor = productAuthor;
    this.productCover = productCover;
    this.productImageCover = productImageCover;
    this.productTitle = productTitle;
    this.tvAuthorTitle = tvAuthorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellDetailsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only to build layout params during inflation. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.sell_details_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellDetailsHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that a break leaves it naming the missing view. If
    // product_image_cover is absent, the title and author-title lookups are skipped and the
    // message names product_image_cover.
    missingId: {
      id = R.id.product_author;
      SaxoTextView productAuthor = ViewBindings.findChildViewById(rootView, id);
      if (productAuthor == null) {
        break missingId;
      }

      id = R.id.product_cover;
      FrameLayout productCover = ViewBindings.findChildViewById(rootView, id);
      if (productCover == null) {
        break missingId;
      }

      id = R.id.product_image_cover;
      ShapeableImageView productImageCover = ViewBindings.findChildViewById(rootView, id);
      if (productImageCover == null) {
        break missingId;
      }

      id = R.id.product_title;
      SaxoTextView productTitle = ViewBindings.findChildViewById(rootView, id);
      if (productTitle == null) {
        break missingId;
      }

      id = R.id.tv_author_title;
      SaxoTextView tvAuthorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorTitle == null) {
        break missingId;
      }

      // The cast here means a root that is not a ConstraintLayout throws ClassCastException, not
      // the missing-view exception.
      return new SellDetailsHeaderBinding((ConstraintLayout) rootView, productAuthor, productCover,
          productImageCover, productTitle, tvAuthorTitle);
    }
    // Reached only through a break, because the block otherwise ends in a return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
