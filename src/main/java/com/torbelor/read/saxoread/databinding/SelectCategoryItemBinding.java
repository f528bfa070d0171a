/*
 * Binds the select_category_item tree, whose root is a MaterialCardView, to typed fields for its
 * arrow, icons, loading icon and text views. inflate loads the layout and passes it to bind. bind
 * takes the card itself as cvContent, then looks up five children by id, and it builds the binding
 * or throws naming the first id it could not find.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.torbelor.read.saxoread.R;

public final class SelectCategoryItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The same MaterialCardView as rootView, taken by cast, not found by id.
   */
  @NonNull
  public final MaterialCardView cvContent;

  @NonNull
  public final AppCompatImageView ivArrowRight;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivLoadingIcon;

  @NonNull
  public final TextView tvIcon;

  @NonNull
  public final TextView tvTitle;

  private SelectCategoryItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cvContent, @NonNull AppCompatImageView ivArrowRight,
      @NonNull ImageView ivIcon, @NonNull ImageView ivLoadingIcon, @NonNull TextView tvIcon,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cvContent = cvContent;
    this.ivArrowRight = ivArrowRight;
    this.ivIcon = ivIcon;
    this.ivLoadingIcon = ivLoadingIcon;
    this.tvIcon = tvIcon;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and never attaches. Attaching happens only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.select_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectCategoryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast comes before any id is stored. No break can happen before the first id
      // assignment, so id always holds a value when it is read after the block. A root that is not
      // a MaterialCardView throws ClassCastException here.
      MaterialCardView cvContent = (MaterialCardView) rootView;

      // From here each id is recorded before its lookup, so a null result leaves id naming that
      // view; a missing tv_icon, for instance, yields a message with tv_icon's resource name.
      id = R.id.iv_arrow_right;
      AppCompatImageView ivArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowRight == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_loading_icon;
      ImageView ivLoadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingIcon == null) {
        break missingId;
      }

      id = R.id.tv_icon;
      TextView tvIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView appears twice, as the private root and again through cvContent, so both refer to
      // the same card.
      return new SelectCategoryItemBinding((MaterialCardView) rootView, cvContent, ivArrowRight,
          ivIcon, ivLoadingIcon, tvIcon, tvTitle);
    }
    // Reached only by a break out of the labelled block, because the block otherwise returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
