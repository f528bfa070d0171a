/*
 * Binds the audio_bottom_settings row, with bookmark, cast, timer and speed controls, into typed
 * fields. inflate loads the layout and hands the root to bind, which finds each child by ID and
 * builds the binding once all are present. The root ConstraintLayout is both getRoot's result and
 * the layoutBottomSettings field. If a child is missing, bind throws a NullPointerException naming
 * it.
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
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.audio.R;

public final class AudioBottomSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBookmarks;

  /**
   * A MediaRouteButton from the AndroidX media router library, held as a required view like the
   * others.
   */
  @NonNull
  public final MediaRouteButton ivCast;

  @NonNull
  public final ImageView ivTimer;

  @NonNull
  public final ConstraintLayout layoutBottomSettings;

  @NonNull
  public final TextView tvSpeed;

  private AudioBottomSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBookmarks, @NonNull MediaRouteButton ivCast, @NonNull ImageView ivTimer,
      @NonNull ConstraintLayout layoutBottomSettings, @NonNull TextView tvSpeed) {
    this.rootView = rootView;
    this.ivBookmarks = ivBookmarks;
    this.ivCast = ivCast;
    this.ivTimer = ivTimer;
    this.layoutBottomSettings = layoutBottomSettings;
    this.tvSpeed = tvSpeed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioBottomSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioBottomSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. When attachToParent is true, the root is added to parent by
    // hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.audio_bottom_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is iv_bookmarks, iv_cast, iv_timer, tv_speed. The root cast comes between
   * iv_timer and tv_speed.
   */
  @NonNull
  public static AudioBottomSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_bookmarks;
      ImageView ivBookmarks = ViewBindings.findChildViewById(rootView, id);
      if (ivBookmarks == null) {
        break missingId;
      }

      id = R.id.iv_cast;
      MediaRouteButton ivCast = ViewBindings.findChildViewById(rootView, id);
      if (ivCast == null) {
        break missingId;
      }

      id = R.id.iv_timer;
      ImageView ivTimer = ViewBindings.findChildViewById(rootView, id);
      if (ivTimer == null) {
        break missingId;
      }

      // layoutBottomSettings is the root itself, not a child. Because this cast comes after three
      // lookups, a root of the wrong type is reported as a ClassCastException only if those three
      // views were found.
      ConstraintLayout layoutBottomSettings = (ConstraintLayout) rootView;

      id = R.id.tv_speed;
      TextView tvSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeed == null) {
        break missingId;
      }

      return new AudioBottomSettingsBinding((ConstraintLayout) rootView, ivBookmarks, ivCast,
          ivTimer, layoutBottomSettings, tvSpeed);
    }
    // Example: with iv_timer missing, the break leaves id at R.id.iv_timer, and the exception
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
