/*
 * Gives typed access to a toolbar layout for selecting category books: a ConstraintLayout root
 * with a dummy back image, a back image and title and subtitle texts. Either inflate overload
 * builds the tree and hands it to bind, or callers pass an existing view to bind directly. bind
 * finds each child by id and builds the holder only when all four are present, so a returned
 * binding is always fully filled.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class LayoutSelectCategoryBooksToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView dummyBackView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatTextView tvToolbarSubtitle;

  @NonNull
  public final AppCompatTextView tvToolbarTitle;

  /**
   * Private, so bind is the only way to create an instance.
   */
  private LayoutSelectCategoryBooksToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView dummyBackView, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatTextView tvToolbarSubtitle, @NonNull AppCompatTextView tvToolbarTitle) {
    this.rootView = rootView;
    this.dummyBackView = dummyBackView;
    this.ivBack = ivBack;
    this.tvToolbarSubtitle = tvToolbarSubtitle;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectCategoryBooksToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectCategoryBooksToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand below keeps the return value as the
    // inflated root, while a given parent still supplies layout params. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_select_category_books_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectCategoryBooksToolbarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Each lookup sets id first, so a break leaves id naming the view that was not found. If only
    // tv_toolbar_subtitle is absent, the message names it, and tv_toolbar_title is never searched.
    missingId: {
      id = R.id.dummy_back_view;
      AppCompatImageView dummyBackView = ViewBindings.findChildViewById(rootView, id);
      if (dummyBackView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_subtitle;
      AppCompatTextView tvToolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      AppCompatTextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutSelectCategoryBooksToolbarBinding((ConstraintLayout) rootView, dummyBackView,
          ivBack, tvToolbarSubtitle, tvToolbarTitle);
    }
    // Only the breaks above reach this line, and the remaining id is turned into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
