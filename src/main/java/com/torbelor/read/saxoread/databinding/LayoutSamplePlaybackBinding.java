/*
 * Gives typed access to a sample playback layout: a LinearLayoutCompat root holding a play-sample
 * image view, a play-sample FrameLayout, sample and timeline text views and a
 * CircularProgressIndicator. The inflate overloads create the view tree and pass it to bind, which
 * looks up each child by id and builds the holder only when none is missing. Callers that already
 * have the view tree can call bind directly. Because every field is final and non-null, a returned
 * binding always has all five children and its root.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.torbelor.read.saxoread.R;

public final class LayoutSamplePlaybackBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivPlaySample;

  @NonNull
  public final FrameLayout layoutPlaySample;

  @NonNull
  public final AppCompatTextView tvAudioSample;

  @NonNull
  public final AppCompatTextView tvAudioTimeline;

  @NonNull
  public final CircularProgressIndicator viewProgress;

  /**
   * Private, so bind is the only way to create an instance, and it passes in only views it has
   * already found.
   */
  private LayoutSamplePlaybackBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivPlaySample, @NonNull FrameLayout layoutPlaySample,
      @NonNull AppCompatTextView tvAudioSample, @NonNull AppCompatTextView tvAudioTimeline,
      @NonNull CircularProgressIndicator viewProgress) {
    this.rootView = rootView;
    this.ivPlaySample = ivPlaySample;
    this.layoutPlaySample = layoutPlaySample;
    this.tvAudioSample = tvAudioSample;
    this.tvAudioTimeline = tvAudioTimeline;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // This is the view given to bind, cast to LinearLayoutCompat.
    return rootView;
  }

  @NonNull
  public static LayoutSamplePlaybackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSamplePlaybackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here. Attaching happens below on request, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_sample_playback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSamplePlaybackBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // Because id is assigned before each search, a break leaves it on the failing view. If
    // iv_play_sample and layout_play_sample are found but tv_audio_sample is not, the message
    // names tv_audio_sample, and the later two views are never searched.
    missingId: {
      id = R.id.iv_play_sample;
      AppCompatImageView ivPlaySample = ViewBindings.findChildViewById(rootView, id);
      if (ivPlaySample == null) {
        break missingId;
      }

      id = R.id.layout_play_sample;
      FrameLayout layoutPlaySample = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaySample == null) {
        break missingId;
      }

      id = R.id.tv_audio_sample;
      AppCompatTextView tvAudioSample = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioSample == null) {
        break missingId;
      }

      id = R.id.tv_audio_timeline;
      AppCompatTextView tvAudioTimeline = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioTimeline == null) {
        break missingId;
      }

      id = R.id.view_progress;
      CircularProgressIndicator viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayoutCompat, even if all
      // children were found.
      return new LayoutSamplePlaybackBinding((LinearLayoutCompat) rootView, ivPlaySample,
          layoutPlaySample, tvAudioSample, tvAudioTimeline, viewProgress);
    }
    // Only the breaks above reach this line. getResourceName gives the package:type/name form of
    // the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
