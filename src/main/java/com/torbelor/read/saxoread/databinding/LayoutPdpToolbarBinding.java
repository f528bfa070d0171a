/*
 * Gives typed access to a toolbar layout with a ConstraintLayout root, two image views with back
 * and more ids, their two dummy image views, and title and subtitle texts. Either inflate overload
 * builds the view tree and hands it to bind, or callers pass an existing view straight to bind.
 * bind looks up every child and calls the constructor only once all of them are found. The
 * holder's fields are final, so a returned binding always has all six children and its root.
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

public final class LayoutPdpToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView dummyBackView;

  @NonNull
  public final AppCompatImageView dummyMoreView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatTextView tvToolbarBookSubtitle;

  @NonNull
  public final AppCompatTextView tvToolbarBookTitle;

  /**
   * Private, so bind is the only way to create an instance, and it passes in only views it has
   * already found.
   */
  private LayoutPdpToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView dummyBackView, @NonNull AppCompatImageView dummyMoreView,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivMore,
      @NonNull AppCompatTextView tvToolbarBookSubtitle,
      @NonNull AppCompatTextView tvToolbarBookTitle) {
    this.rootView = rootView;
    this.dummyBackView = dummyBackView;
    this.dummyMoreView = dummyMoreView;
    this.ivBack = ivBack;
    this.ivMore = ivMore;
    this.tvToolbarBookSubtitle = tvToolbarBookSubtitle;
    this.tvToolbarBookTitle = tvToolbarBookTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the same view that was passed to bind, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static LayoutPdpToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPdpToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view by hand below lets a given parent supply layout
    // params while the return value stays the inflated root. Passing attachToParent true with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_pdp_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPdpToolbarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // id is set before each search, so a break leaves it holding the id that was not found. For
    // example, if both dummy views are found but iv_back is not, id equals R.id.iv_back when
    // control reaches the message below.
    missingId: {
      id = R.id.dummy_back_view;
      AppCompatImageView dummyBackView = ViewBindings.findChildViewById(rootView, id);
      if (dummyBackView == null) {
        break missingId;
      }

      id = R.id.dummy_more_view;
      AppCompatImageView dummyMoreView = ViewBindings.findChildViewById(rootView, id);
      if (dummyMoreView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_more;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_book_subtitle;
      AppCompatTextView tvToolbarBookSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarBookSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_book_title;
      AppCompatTextView tvToolbarBookTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarBookTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // children were found.
      return new LayoutPdpToolbarBinding((ConstraintLayout) rootView, dummyBackView, dummyMoreView,
          ivBack, ivMore, tvToolbarBookSubtitle, tvToolbarBookTitle);
    }
    // Only the breaks above reach this line. getResourceName turns the int id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
