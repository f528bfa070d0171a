/*
 * Binds the reading-mode settings layout, which has day, night and sepia entries, each with a
 * button image and a content row, plus a title. Inflate loads the layout, optionally adds it to a
 * parent, and delegates to bind. Bind resolves all seven children by ID in declaration order and
 * passes them to the private constructor. The fields are final and public, so callers read them
 * directly, and getRoot gives the root ConstraintLayout to attach or show.
 */
package com.torbelor.read.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.bookreader.R;

public final class BottomConfigViewModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView configDayButton;

  @NonNull
  public final LinearLayout configDayContent;

  @NonNull
  public final ImageView configNightButton;

  @NonNull
  public final LinearLayout configNightContent;

  @NonNull
  public final ImageView configSepiaButton;

  @NonNull
  public final LinearLayout configSepiaContent;

  @NonNull
  public final TextView tvModeTitle;

  /**
   * Only bind calls this, after every lookup has succeeded, so none of the seven references can be
   * null.
   */
  private BottomConfigViewModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView configDayButton, @NonNull LinearLayout configDayContent,
      @NonNull ImageView configNightButton, @NonNull LinearLayout configNightContent,
      @NonNull ImageView configSepiaButton, @NonNull LinearLayout configSepiaContent,
      @NonNull TextView tvModeTitle) {
    this.rootView = rootView;
    this.configDayButton = configDayButton;
    this.configDayContent = configDayContent;
    this.configNightButton = configNightButton;
    this.configNightContent = configNightContent;
    this.configSepiaButton = configSepiaButton;
    this.configSepiaContent = configSepiaContent;
    this.tvModeTitle = tvModeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomConfigViewModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomConfigViewModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is withheld from the inflater so the root gets layout params from parent
    // without being attached. The addView below then attaches it only when asked.
    View root = inflater.inflate(R.layout.bottom_config_view_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomConfigViewModeBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups share one exit: any null result breaks out of the block with id still set to
    // the view just searched for. For example, if config_night_button were absent, the day lookups
    // succeed, the third fails, and the error names config_night_button even if later views are
    // also missing.
    missingId: {
      id = R.id.config_day_button;
      ImageView configDayButton = ViewBindings.findChildViewById(rootView, id);
      if (configDayButton == null) {
        break missingId;
      }

      id = R.id.config_day_content;
      LinearLayout configDayContent = ViewBindings.findChildViewById(rootView, id);
      if (configDayContent == null) {
        break missingId;
      }

      id = R.id.config_night_button;
      ImageView configNightButton = ViewBindings.findChildViewById(rootView, id);
      if (configNightButton == null) {
        break missingId;
      }

      id = R.id.config_night_content;
      LinearLayout configNightContent = ViewBindings.findChildViewById(rootView, id);
      if (configNightContent == null) {
        break missingId;
      }

      id = R.id.config_sepia_button;
      ImageView configSepiaButton = ViewBindings.findChildViewById(rootView, id);
      if (configSepiaButton == null) {
        break missingId;
      }

      id = R.id.config_sepia_content;
      LinearLayout configSepiaContent = ViewBindings.findChildViewById(rootView, id);
      if (configSepiaContent == null) {
        break missingId;
      }

      id = R.id.tv_mode_title;
      TextView tvModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvModeTitle == null) {
        break missingId;
      }

      // The cast to ConstraintLayout fails with ClassCastException if the layout's root element
      // has a different type.
      return new BottomConfigViewModeBinding((ConstraintLayout) rootView, configDayButton,
          configDayContent, configNightButton, configNightContent, configSepiaButton,
          configSepiaContent, tvModeTitle);
    }
    // getResourceName converts the numeric ID into the resource's full name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
