/*
 * Holds the views of the line-height settings layout so callers can reach them without their own
 * lookups. Both inflate overloads load the layout and pass the root to bind, which finds each of
 * the four children by ID and hands them to the private constructor. Every field is assigned once
 * and stays fixed for the life of the object. If any child is absent, bind throws a
 * NullPointerException naming that ID instead of returning an object with holes in it.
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

public final class BottomConfigLineHeightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView configBigLine;

  @NonNull
  public final Slider configLineHeightBar;

  @NonNull
  public final ImageView configSmallLine;

  @NonNull
  public final TextView tvLineHeightTitle;

  private BottomConfigLineHeightBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView configBigLine, @NonNull Slider configLineHeightBar,
      @NonNull ImageView configSmallLine, @NonNull TextView tvLineHeightTitle) {
    this.rootView = rootView;
    this.configBigLine = configBigLine;
    this.configLineHeightBar = configLineHeightBar;
    this.configSmallLine = configSmallLine;
    this.tvLineHeightTitle = tvLineHeightTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomConfigLineHeightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomConfigLineHeightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the right layout params for the root.
    // The inflater's own attach flag is always false, so the root is added at most once, by the
    // explicit addView below.
    View root = inflater.inflate(R.layout.bottom_config_line_height, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomConfigLineHeightBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break leaves id holding the ID that failed.
    // Lookups run in field order, so if config_big_line and tv_line_height_title were both absent,
    // only config_big_line would be reported.
    missingId: {
      id = R.id.config_big_line;
      ImageView configBigLine = ViewBindings.findChildViewById(rootView, id);
      if (configBigLine == null) {
        break missingId;
      }

      id = R.id.config_line_height_bar;
      Slider configLineHeightBar = ViewBindings.findChildViewById(rootView, id);
      if (configLineHeightBar == null) {
        break missingId;
      }

      id = R.id.config_small_line;
      ImageView configSmallLine = ViewBindings.findChildViewById(rootView, id);
      if (configSmallLine == null) {
        break missingId;
      }

      id = R.id.tv_line_height_title;
      TextView tvLineHeightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLineHeightTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new BottomConfigLineHeightBinding((ConstraintLayout) rootView, configBigLine,
          configLineHeightBar, configSmallLine, tvLineHeightTitle);
    }
    // The int ID is turned into its full package:type/entry name so the message says which view is
    // absent, not just a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
