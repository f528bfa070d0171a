/*
 * Binds the layout_action_button layout, a LinearLayoutCompat holding a static image, a Lottie
 * animation view and a title text. inflate creates the tree, and bind checks the three ids in
 * order, keeping the typed views in final fields so the binding stays tied to one tree. If any id
 * is absent, bind throws a NullPointerException naming the first missing one.
 */
package com.torbelor.read.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.torbelor.read.ui.R;

public final class LayoutActionButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView ivAction;

  /**
   * The animation view sits beside ivAction in the same root, so both image views exist at once.
   * This binding sets no visibility on either.
   */
  @NonNull
  public final LottieAnimationView ivAnimation;

  @NonNull
  public final AppCompatTextView tvActionTitle;

  private LayoutActionButtonBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView ivAction, @NonNull LottieAnimationView ivAnimation,
      @NonNull AppCompatTextView tvActionTitle) {
    this.rootView = rootView;
    this.ivAction = ivAction;
    this.ivAnimation = ivAnimation;
    this.tvActionTitle = tvActionTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutActionButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and is added by hand only when asked.
    View root = inflater.inflate(R.layout.layout_action_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutActionButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // If iv_action is missing, the first check breaks out with id still set to R.id.iv_action,
      // and no later lookup runs.
      id = R.id.iv_action;
      AppCompatImageView ivAction = ViewBindings.findChildViewById(rootView, id);
      if (ivAction == null) {
        break missingId;
      }

      id = R.id.iv_animation;
      LottieAnimationView ivAnimation = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimation == null) {
        break missingId;
      }

      id = R.id.tv_action_title;
      AppCompatTextView tvActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat, so binding a view whose root is a plain
      // LinearLayout throws ClassCastException even when all three ids are present.
      return new LayoutActionButtonBinding((LinearLayoutCompat) rootView, ivAction, ivAnimation,
          tvActionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
