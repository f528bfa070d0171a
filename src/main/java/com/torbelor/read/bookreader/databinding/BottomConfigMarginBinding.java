/*
 * Binds the margin settings layout: a title, a slider and two image views around it. Both inflate
 * overloads load the layout and pass the root to bind. Bind looks up each child by ID and returns
 * a binding whose public fields are already resolved and never reassigned. A missing child stops
 * binding with a NullPointerException carrying that resource's name.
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

public final class BottomConfigMarginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView configBigMargin;

  @NonNull
  public final Slider configMarginBar;

  @NonNull
  public final ImageView configSmallMargin;

  @NonNull
  public final TextView tvMarginTitle;

  private BottomConfigMarginBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView configBigMargin, @NonNull Slider configMarginBar,
      @NonNull ImageView configSmallMargin, @NonNull TextView tvMarginTitle) {
    this.rootView = rootView;
    this.configBigMargin = configBigMargin;
    this.configMarginBar = configMarginBar;
    this.configSmallMargin = configSmallMargin;
    this.tvMarginTitle = tvMarginTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomConfigMarginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomConfigMarginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand rather than by the inflater, so parent only supplies layout params
    // unless attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_config_margin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomConfigMarginBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup jumps past the return to the error path below. Because id is set before each
    // lookup, it names the failing view. The check order decides which ID is reported when several
    // are gone: config_big_margin first, tv_margin_title last.
    missingId: {
      id = R.id.config_big_margin;
      ImageView configBigMargin = ViewBindings.findChildViewById(rootView, id);
      if (configBigMargin == null) {
        break missingId;
      }

      id = R.id.config_margin_bar;
      Slider configMarginBar = ViewBindings.findChildViewById(rootView, id);
      if (configMarginBar == null) {
        break missingId;
      }

      id = R.id.config_small_margin;
      ImageView configSmallMargin = ViewBindings.findChildViewById(rootView, id);
      if (configSmallMargin == null) {
        break missingId;
      }

      id = R.id.tv_margin_title;
      TextView tvMarginTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMarginTitle == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout and throws
      // ClassCastException otherwise.
      return new BottomConfigMarginBinding((ConstraintLayout) rootView, configBigMargin,
          configMarginBar, configSmallMargin, tvMarginTitle);
    }
    // The name is resolved only on the failure path, so successful binds never touch Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
