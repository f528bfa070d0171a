/*
 * Wraps the mini_player layout so callers get typed references to its views instead of repeated id
 * lookups. Either inflate overload loads the layout and hands the resulting tree to bind. bind
 * resolves each required child by id and passes all of them to the private constructor, and it can
 * also be called directly on a view tree that already exists. The binding keeps final references
 * taken at bind time, and a missing child makes bind throw rather than return a partial binding.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.torbelor.read.saxoread.R;

public final class MiniPlayerBinding implements ViewBinding {
  /**
   * Top of the tree, returned by getRoot; it is the same object that the public root field holds.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivBlackMask;

  @NonNull
  public final ImageView ivBlurredCover;

  @NonNull
  public final MediaRouteButton ivCast;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ShapeableImageView ivCover;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ConstraintLayout layoutControls;

  @NonNull
  public final ProgressBar progressLoading;

  /**
   * Not looked up by id: bind fills it with rootView itself, cast to CardView.
   */
  @NonNull
  public final CardView root;

  @NonNull
  public final AppCompatTextView tvTitle;

  private MiniPlayerBinding(@NonNull CardView rootView, @NonNull ImageView ivBlackMask,
      @NonNull ImageView ivBlurredCover, @NonNull MediaRouteButton ivCast,
      @NonNull ImageView ivClose, @NonNull ShapeableImageView ivCover, @NonNull ImageView ivPlay,
      @NonNull ConstraintLayout layoutControls, @NonNull ProgressBar progressLoading,
      @NonNull CardView root, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivBlackMask = ivBlackMask;
    this.ivBlurredCover = ivBlurredCover;
    this.ivCast = ivCast;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.ivPlay = ivPlay;
    this.layoutControls = layoutControls;
    this.progressLoading = progressLoading;
    this.root = root;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MiniPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MiniPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from parent without adding
    // the view, and the attach is then done explicitly. When attachToParent is true, parent must
    // be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.mini_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MiniPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so when a lookup returns null and breaks out of
    // this labelled block, id still names the view that was missing. For example, if iv_cover is
    // absent, control leaves with id = R.id.iv_cover and the later lookups never run.
    missingId: {
      id = R.id.iv_black_mask;
      ImageView ivBlackMask = ViewBindings.findChildViewById(rootView, id);
      if (ivBlackMask == null) {
        break missingId;
      }

      id = R.id.iv_blurred_cover;
      ImageView ivBlurredCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBlurredCover == null) {
        break missingId;
      }

      id = R.id.iv_cast;
      MediaRouteButton ivCast = ViewBindings.findChildViewById(rootView, id);
      if (ivCast == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ShapeableImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.layout_controls;
      ConstraintLayout layoutControls = ViewBindings.findChildViewById(rootView, id);
      if (layoutControls == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      // Taken by cast rather than lookup, so it cannot lead to the missing-id path. A root that is
      // not a CardView throws ClassCastException here instead.
      CardView root = (CardView) rootView;

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new MiniPlayerBinding((CardView) rootView, ivBlackMask, ivBlurredCover, ivCast,
          ivClose, ivCover, ivPlay, layoutControls, progressLoading, root, tvTitle);
    }
    // Reached only through a break, because the block otherwise ends in a return; the id becomes
    // its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
