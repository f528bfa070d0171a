/*
 * Wraps the brightness section of the bottom config layout: two icons, a Material Slider and a
 * title, all under a ConstraintLayout root. bind looks up the four children in a fixed order and
 * builds the holder only if every one is found. Otherwise it throws with the name of the first id
 * that was not found, and both inflate overloads end in bind.
 */
package com.torbelor.read.bookreader.databinding;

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

import com.google.android.material.slider.Slider;
import com.torbelor.read.bookreader.R;

public final class BottomConfigBrightnessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView configBigBright;

  /**
   * A Material Slider, not a SeekBar, despite the field name.
   */
  @NonNull
  public final Slider configBrightSeekBar;

  @NonNull
  public final ImageView configSmallBright;

  @NonNull
  public final TextView tvBrightnessTitle;

  private BottomConfigBrightnessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView configBigBright, @NonNull Slider configBrightSeekBar,
      @NonNull ImageView configSmallBright, @NonNull TextView tvBrightnessTitle) {
    this.rootView = rootView;
    this.configBigBright = configBigBright;
    this.configBrightSeekBar = configBrightSeekBar;
    this.configSmallBright = configSmallBright;
    this.tvBrightnessTitle = tvBrightnessTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomConfigBrightnessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomConfigBrightnessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.bottom_config_brightness, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomConfigBrightnessBinding bind(@NonNull View rootView) {

    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the throw,
    // with id still holding the failed lookup.
    missingId: {
      // Lookups run in this order, so if several views are absent only config_big_bright, the
      // first in the order, is reported.
      id = R.id.config_big_bright;
      ImageView configBigBright = ViewBindings.findChildViewById(rootView, id);
      if (configBigBright == null) {
        break missingId;
      }

      id = R.id.config_bright_seek_bar;
      Slider configBrightSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (configBrightSeekBar == null) {
        break missingId;
      }

      id = R.id.config_small_bright;
      ImageView configSmallBright = ViewBindings.findChildViewById(rootView, id);
      if (configSmallBright == null) {
        break missingId;
      }

      id = R.id.tv_brightness_title;
      TextView tvBrightnessTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBrightnessTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; a root that is not a ConstraintLayout fails
      // at this cast.
      return new BottomConfigBrightnessBinding((ConstraintLayout) rootView, configBigBright,
          configBrightSeekBar, configSmallBright, tvBrightnessTitle);
    }
    // The id becomes a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
