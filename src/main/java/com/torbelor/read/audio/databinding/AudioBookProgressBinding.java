/*
 * Binds the audio_book_progress layout, a seek Slider with an undo icon and two text views, into
 * typed fields. inflate and bind follow the same path: load the layout, find the four children by
 * ID in order, then build the binding. The first child that is not found stops bind with a
 * NullPointerException that names the resource, so no half-filled binding is ever returned.
 */
package com.torbelor.read.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.torbelor.read.audio.R;
import com.torbelor.read.ui.view.SaxoTextView;

public final class AudioBookProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivUndo;

  @NonNull
  public final Slider sliderAudio;

  @NonNull
  public final SaxoTextView tvProgress;

  @NonNull
  public final SaxoTextView tvTotal;

  private AudioBookProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivUndo, @NonNull Slider sliderAudio,
      @NonNull SaxoTextView tvProgress, @NonNull SaxoTextView tvTotal) {
    this.rootView = rootView;
    this.ivUndo = ivUndo;
    this.sliderAudio = sliderAudio;
    this.tvProgress = tvProgress;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioBookProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioBookProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached whether or not a parent is given. addView joins it to the
    // parent only when attachToParent is set, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.audio_book_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in order iv_undo, slider_audio, tv_progress, tv_total. If several are absent,
   * the error always names the earliest one in that order.
   */
  @NonNull
  public static AudioBookProgressBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_undo;
      AppCompatImageView ivUndo = ViewBindings.findChildViewById(rootView, id);
      if (ivUndo == null) {
        break missingId;
      }

      id = R.id.slider_audio;
      // The lookup result is typed to the field, so a view with this ID that is not a Slider fails
      // when it is assigned, not with the missing-view message.
      Slider sliderAudio = ViewBindings.findChildViewById(rootView, id);
      if (sliderAudio == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      SaxoTextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_total;
      SaxoTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every lookup has passed.
      return new AudioBookProgressBinding((ConstraintLayout) rootView, ivUndo, sliderAudio,
          tvProgress, tvTotal);
    }
    // Turns the numeric id from the failed lookup into its resource name, so the message names the
    // missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
