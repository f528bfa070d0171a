/*
 * Wraps the font size section of the bottom config layout: small and big font icons, a Material
 * Slider and a title under a ConstraintLayout root. bind looks up the four children in order and
 * returns a holder only when each one is found. Otherwise it throws, naming the first id that was
 * not found. Both inflate overloads finish in bind.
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

public final class BottomConfigFontSizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView configBigFont;

  /**
   * A Material Slider, even though the field name says seek bar.
   */
  @NonNull
  public final Slider configFontSeekBar;

  @NonNull
  public final ImageView configSmallFont;

  @NonNull
  public final TextView tvFontSizeTitle;

  private BottomConfigFontSizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView configBigFont, @NonNull Slider configFontSeekBar,
      @NonNull ImageView configSmallFont, @NonNull TextView tvFontSizeTitle) {
    this.rootView = rootView;
    this.configBigFont = configBigFont;
    this.configFontSeekBar = configFontSeekBar;
    this.configSmallFont = configSmallFont;
    this.tvFontSizeTitle = tvFontSizeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomConfigFontSizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomConfigFontSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and added afterwards, so a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.bottom_config_font_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomConfigFontSizeBinding bind(@NonNull View rootView) {

    int id;
    // A break from this labeled block leads straight to the throw, with id still set to the lookup
    // that failed.
    missingId: {
      // Checks run big icon, slider, small icon, title; only the first absent view is reported.
      id = R.id.config_big_font;
      ImageView configBigFont = ViewBindings.findChildViewById(rootView, id);
      if (configBigFont == null) {
        break missingId;
      }

      id = R.id.config_font_seek_bar;
      Slider configFontSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (configFontSeekBar == null) {
        break missingId;
      }

      id = R.id.config_small_font;
      ImageView configSmallFont = ViewBindings.findChildViewById(rootView, id);
      if (configSmallFont == null) {
        break missingId;
      }

      id = R.id.tv_font_size_title;
      TextView tvFontSizeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFontSizeTitle == null) {
        break missingId;
      }

      // Built only after all four lookups succeed; the root must be a ConstraintLayout for this
      // cast.
      return new BottomConfigFontSizeBinding((ConstraintLayout) rootView, configBigFont,
          configFontSeekBar, configSmallFont, tvFontSizeTitle);
    }
    // The failed id is reported by its resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
