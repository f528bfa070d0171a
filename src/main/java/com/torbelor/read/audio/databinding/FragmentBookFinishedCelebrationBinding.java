/*
 * Binds the fragment_book_finished_celebration layout into typed fields: cover, close button,
 * rating controls, two confetti views and a bottom-button section. inflate loads the layout and
 * passes the root to bind, which finds each child by ID in a fixed order. The bottom section is
 * found as a plain View and then bound by LayoutFinishedFlowBottomButtonsBinding.bind, so this
 * binding holds a nested binding instead of a single view. Any missing view, here or inside the
 * nested layout, makes bind throw instead of returning a partial binding.
 */
package com.torbelor.read.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.torbelor.read.audio.R;
import com.torbelor.read.ui.view.RatingView;

import nl.dionsegijn.konfetti.KonfettiView;

public final class FragmentBookFinishedCelebrationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideTop;

  @NonNull
  public final ShapeableImageView ivBookCover;

  @NonNull
  public final ImageView ivClose;

  /**
   * Holds a nested binding for the bottom-button section rather than a view. Its own root and
   * children are reached through that object.
   */
  @NonNull
  public final LayoutFinishedFlowBottomButtonsBinding layoutBottomContent;

  @NonNull
  public final LinearLayout layoutRating;

  @NonNull
  public final AppCompatTextView tvRateThisBookText;

  @NonNull
  public final KonfettiView viewConfettiBack;

  @NonNull
  public final KonfettiView viewConfettiForeground;

  /**
   * Typed as a plain View, so callers can use only what View offers without casting.
   */
  @NonNull
  public final View viewDummyDeltaFromTop;

  @NonNull
  public final RatingView viewRating;

  private FragmentBookFinishedCelebrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideTop, @NonNull ShapeableImageView ivBookCover,
      @NonNull ImageView ivClose, @NonNull LayoutFinishedFlowBottomButtonsBinding layoutBottomContent,
      @NonNull LinearLayout layoutRating, @NonNull AppCompatTextView tvRateThisBookText,
      @NonNull KonfettiView viewConfettiBack, @NonNull KonfettiView viewConfettiForeground,
      @NonNull View viewDummyDeltaFromTop, @NonNull RatingView viewRating) {
    this.rootView = rootView;
    this.guideTop = guideTop;
    this.ivBookCover = ivBookCover;
    this.ivClose = ivClose;
    this.layoutBottomContent = layoutBottomContent;
    this.layoutRating = layoutRating;
    this.tvRateThisBookText = tvRateThisBookText;
    this.viewConfettiBack = viewConfettiBack;
    this.viewConfettiForeground = viewConfettiForeground;
    this.viewDummyDeltaFromTop = viewDummyDeltaFromTop;
    this.viewRating = viewRating;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookFinishedCelebrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookFinishedCelebrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. When attachToParent is true, the root is added with addView, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_book_finished_celebration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookFinishedCelebrationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.guide_top;
      Guideline guideTop = ViewBindings.findChildViewById(rootView, id);
      if (guideTop == null) {
        break missingId;
      }

      id = R.id.iv_book_cover;
      ShapeableImageView ivBookCover = ViewBindings.findChildViewById(rootView, id);
      if (ivBookCover == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_bottom_content;
      // Found as a plain View, because only its presence is checked here. Its children are checked
      // by the nested bind call that follows.
      View layoutBottomContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomContent == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. A missing child inside the bottom
      // section throws from LayoutFinishedFlowBottomButtonsBinding.bind, even if views later in
      // this method are also missing.
      LayoutFinishedFlowBottomButtonsBinding binding_layoutBottomContent = LayoutFinishedFlowBottomButtonsBinding.bind(layoutBottomContent);

      id = R.id.layout_rating;
      LinearLayout layoutRating = ViewBindings.findChildViewById(rootView, id);
      if (layoutRating == null) {
        break missingId;
      }

      id = R.id.tv_rate_this_book_text;
      AppCompatTextView tvRateThisBookText = ViewBindings.findChildViewById(rootView, id);
      if (tvRateThisBookText == null) {
        break missingId;
      }

      // These two IDs are written in camelCase, unlike the others, and must match the names in the
      // layout exactly.
      id = R.id.viewConfettiBack;
      KonfettiView viewConfettiBack = ViewBindings.findChildViewById(rootView, id);
      if (viewConfettiBack == null) {
        break missingId;
      }

      id = R.id.viewConfettiForeground;
      KonfettiView viewConfettiForeground = ViewBindings.findChildViewById(rootView, id);
      if (viewConfettiForeground == null) {
        break missingId;
      }

      id = R.id.view_dummy_delta_from_top;
      View viewDummyDeltaFromTop = ViewBindings.findChildViewById(rootView, id);
      if (viewDummyDeltaFromTop == null) {
        break missingId;
      }

      id = R.id.view_rating;
      RatingView viewRating = ViewBindings.findChildViewById(rootView, id);
      if (viewRating == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup and the nested bind have
      // succeeded.
      return new FragmentBookFinishedCelebrationBinding((ConstraintLayout) rootView, guideTop,
          ivBookCover, ivClose, binding_layoutBottomContent, layoutRating, tvRateThisBookText,
          viewConfettiBack, viewConfettiForeground, viewDummyDeltaFromTop, viewRating);
    }
    // Reached only by a break, with id set to the first ID that was missing from this layout.
    // Errors from inside the nested bottom-section bind never reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
