/*
 * Binds the five playback-control views of the audio_book_controller layout to typed fields.
 * inflate loads the layout and passes its root to bind, which finds each child by ID, checks it is
 * present and builds the binding. A missing view stops bind with a NullPointerException that names
 * the resource, so a binding that exists has every field set.
 */
package com.torbelor.read.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.audio.R;

public final class AudioBookControllerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivForwardButton;

  @NonNull
  public final ImageView ivPlayButton;

  @NonNull
  public final ImageView ivRewindButton;

  @NonNull
  public final ConstraintLayout layoutControlsTop;

  @NonNull
  public final ProgressBar progressAudioBar;

  private AudioBookControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivForwardButton, @NonNull ImageView ivPlayButton,
      @NonNull ImageView ivRewindButton, @NonNull ConstraintLayout layoutControlsTop,
      @NonNull ProgressBar progressAudioBar) {
    this.rootView = rootView;
    this.ivForwardButton = ivForwardButton;
    this.ivPlayButton = ivPlayButton;
    this.ivRewindButton = ivRewindButton;
    this.layoutControlsTop = layoutControlsTop;
    this.progressAudioBar = progressAudioBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioBookControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioBookControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root from the parent's layout params even when it
    // is not attached. Attaching is done only by the addView below, and only when asked for.
    View root = inflater.inflate(R.layout.audio_book_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the root, layoutControlsTop is a ConstraintLayout found among the descendants, so it is
   * a separate view from the one getRoot returns.
   */
  @NonNull
  public static AudioBookControllerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_forward_button;
      ImageView ivForwardButton = ViewBindings.findChildViewById(rootView, id);
      if (ivForwardButton == null) {
        break missingId;
      }

      id = R.id.iv_play_button;
      ImageView ivPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayButton == null) {
        break missingId;
      }

      id = R.id.iv_rewind_button;
      ImageView ivRewindButton = ViewBindings.findChildViewById(rootView, id);
      if (ivRewindButton == null) {
        break missingId;
      }

      id = R.id.layout_controls_top;
      ConstraintLayout layoutControlsTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutControlsTop == null) {
        break missingId;
      }

      id = R.id.progress_audio_bar;
      ProgressBar progressAudioBar = ViewBindings.findChildViewById(rootView, id);
      if (progressAudioBar == null) {
        break missingId;
      }

      // The root is cast only at this point, after all five lookups have passed, so a root of the
      // wrong type shows up as a ClassCastException instead of the missing-view error.
      return new AudioBookControllerBinding((ConstraintLayout) rootView, ivForwardButton,
          ivPlayButton, ivRewindButton, layoutControlsTop, progressAudioBar);
    }
    // id holds whichever lookup failed last before the break. For example, a missing
    // progress_audio_bar makes the message name that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
