/*
 * Binds the views of the audio_book_content layout into typed, non-null fields. Both inflate
 * overloads load the layout and pass its root to bind. bind finds each required child by resource
 * ID and hands the whole set to the private constructor. The binding either holds every view or is
 * never built: the first missing ID makes bind throw a NullPointerException that names that
 * resource. The root ConstraintLayout is returned by getRoot and is also stored as
 * audioBookContent, so both give the same object.
 */
package com.torbelor.read.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.torbelor.read.audio.R;
import com.torbelor.read.ui.view.SaxoTextView;

public final class AudioBookContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout audioBookContent;

  @NonNull
  public final MaterialButton btnAddTime;

  @NonNull
  public final MaterialButton btnCancelTimer;

  @NonNull
  public final ConstraintLayout containerTimer;

  @NonNull
  public final Guideline guideTop;

  @NonNull
  public final ShapeableImageView ivBookCover;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ConstraintLayout lTitleGroup;

  @NonNull
  public final SaxoTextView tvAuthor;

  @NonNull
  public final AppCompatTextView tvCountDownTimer;

  @NonNull
  public final SaxoTextView tvNarrators;

  @NonNull
  public final AppCompatTextView tvTimerExplanation;

  @NonNull
  public final AppCompatTextView tvTimerTitle;

  @NonNull
  public final SaxoTextView tvTitle;

  private AudioBookContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout audioBookContent, @NonNull MaterialButton btnAddTime,
      @NonNull MaterialButton btnCancelTimer, @NonNull ConstraintLayout containerTimer,
      @NonNull Guideline guideTop, @NonNull ShapeableImageView ivBookCover,
      @NonNull ImageView ivClose, @NonNull ConstraintLayout lTitleGroup,
      @NonNull SaxoTextView tvAuthor, @NonNull AppCompatTextView tvCountDownTimer,
      @NonNull SaxoTextView tvNarrators, @NonNull AppCompatTextView tvTimerExplanation,
      @NonNull AppCompatTextView tvTimerTitle, @NonNull SaxoTextView tvTitle) {
    this.rootView = rootView;
    this.audioBookContent = audioBookContent;
    this.btnAddTime = btnAddTime;
    this.btnCancelTimer = btnCancelTimer;
    this.containerTimer = containerTimer;
    this.guideTop = guideTop;
    this.ivBookCover = ivBookCover;
    this.ivClose = ivClose;
    this.lTitleGroup = lTitleGroup;
    this.tvAuthor = tvAuthor;
    this.tvCountDownTimer = tvCountDownTimer;
    this.tvNarrators = tvNarrators;
    this.tvTimerExplanation = tvTimerExplanation;
    this.tvTimerTitle = tvTimerTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container
   * until someone adds it to one.
   */
  @NonNull
  public static AudioBookContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToParent false, so inflate returns the layout root
   * rather than the parent; attaching is then done here with addView. When attachToParent is true,
   * parent must not be null, because addView is called on it directly.
   */
  @NonNull
  public static AudioBookContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.audio_book_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order and stops at the first missing one, so only the first
   * absent ID is ever reported even if several are missing.
   */
  @NonNull
  public static AudioBookContentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the ID that
    // failed, which the code after the block uses to build the error message.
    missingId: {
      // The root is cast rather than looked up, so a root that is not a ConstraintLayout fails
      // with a ClassCastException before any missing-view check runs.
      ConstraintLayout audioBookContent = (ConstraintLayout) rootView;

      id = R.id.btn_add_time;
      MaterialButton btnAddTime = ViewBindings.findChildViewById(rootView, id);
      if (btnAddTime == null) {
        break missingId;
      }

      id = R.id.btn_cancel_timer;
      MaterialButton btnCancelTimer = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelTimer == null) {
        break missingId;
      }

      id = R.id.container_timer;
      ConstraintLayout containerTimer = ViewBindings.findChildViewById(rootView, id);
      if (containerTimer == null) {
        break missingId;
      }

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

      id = R.id.l_title_group;
      ConstraintLayout lTitleGroup = ViewBindings.findChildViewById(rootView, id);
      if (lTitleGroup == null) {
        break missingId;
      }

      id = R.id.tv_author;
      SaxoTextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tv_count_down_timer;
      AppCompatTextView tvCountDownTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDownTimer == null) {
        break missingId;
      }

      id = R.id.tv_narrators;
      SaxoTextView tvNarrators = ViewBindings.findChildViewById(rootView, id);
      if (tvNarrators == null) {
        break missingId;
      }

      id = R.id.tv_timer_explanation;
      AppCompatTextView tvTimerExplanation = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerExplanation == null) {
        break missingId;
      }

      id = R.id.tv_timer_title;
      AppCompatTextView tvTimerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      SaxoTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new AudioBookContentBinding((ConstraintLayout) rootView, audioBookContent, btnAddTime,
          btnCancelTimer, containerTimer, guideTop, ivBookCover, ivClose, lTitleGroup, tvAuthor,
          tvCountDownTimer, tvNarrators, tvTimerExplanation, tvTimerTitle, tvTitle);
    }
    // Example: if tv_author is absent, id still equals R.id.tv_author at the break, so the message
    // ends with that ID's full resource name in the package:id/tv_author form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
