/*
 * Wraps an inflated banner whose ConstraintLayout root holds one ImageView and one TextView, so
 * callers reach both children through typed final fields instead of repeated lookups. Either
 * inflate overload builds the view tree and passes it to bind. bind finds each child by id in a
 * fixed order, then either returns the wrapper or throws a NullPointerException naming the first
 * child it could not find.
 */
package com.torbelor.read.audio.databinding;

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

import com.torbelor.read.audio.R;

public final class LayoutActionBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBannerAction;

  @NonNull
  public final TextView tvBannerText;

  private LayoutActionBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBannerAction, @NonNull TextView tvBannerText) {
    this.rootView = rootView;
    this.ivBannerAction = ivBannerAction;
    this.tvBannerText = tvBannerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActionBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters while inflating, because false is always passed to the
   * inflater. The view is then added by hand, so attachToParent set to true needs a non-null
   * parent or addView throws a NullPointerException.
   */
  @NonNull
  public static LayoutActionBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_action_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActionBannerBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.iv_banner_action;
      ImageView ivBannerAction = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerAction == null) {
        break missingId;
      }

      id = R.id.tv_banner_text;
      TextView tvBannerText = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerText == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException even when both children were found.
      return new LayoutActionBannerBinding((ConstraintLayout) rootView, ivBannerAction,
          tvBannerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
