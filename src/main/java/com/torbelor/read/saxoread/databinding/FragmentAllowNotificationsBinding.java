/*
 * Binds a ConstraintLayout-rooted screen with a Lottie animation, title and subtitle texts,
 * continue and cancel buttons, a gradient View and a Guideline. The inflate overloads build the
 * tree and pass it to bind, which resolves seven children by id and then reuses the root itself as
 * vMain. Any missing child stops binding with a NullPointerException that names it, so an instance
 * exists only with every field set.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.torbelor.read.saxoread.R;

public final class FragmentAllowNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnContinue;

  /**
   * Guideline from ConstraintLayout; it positions other views and draws nothing itself.
   */
  @NonNull
  public final Guideline guideTop;

  @NonNull
  public final LottieAnimationView lavNotifications;

  /**
   * Typed only as View, so callers get no methods beyond those of View.
   */
  @NonNull
  public final View topGradient;

  @NonNull
  public final TextView tvMsgSubtitle;

  @NonNull
  public final TextView tvMsgTitle;

  /**
   * Same object as rootView, so vMain and getRoot() always return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout vMain;

  private FragmentAllowNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnContinue,
      @NonNull Guideline guideTop, @NonNull LottieAnimationView lavNotifications,
      @NonNull View topGradient, @NonNull TextView tvMsgSubtitle, @NonNull TextView tvMsgTitle,
      @NonNull ConstraintLayout vMain) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnContinue = btnContinue;
    this.guideTop = guideTop;
    this.lavNotifications = lavNotifications;
    this.topGradient = topGradient;
    this.tvMsgSubtitle = tvMsgSubtitle;
    this.tvMsgTitle = tvMsgTitle;
    this.vMain = vMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllowNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllowNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the inflater returns the layout root. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_allow_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllowNotificationsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.guide_top;
      Guideline guideTop = ViewBindings.findChildViewById(rootView, id);
      if (guideTop == null) {
        break missingId;
      }

      id = R.id.lav_notifications;
      LottieAnimationView lavNotifications = ViewBindings.findChildViewById(rootView, id);
      if (lavNotifications == null) {
        break missingId;
      }

      id = R.id.top_gradient;
      View topGradient = ViewBindings.findChildViewById(rootView, id);
      if (topGradient == null) {
        break missingId;
      }

      id = R.id.tv_msg_subtitle;
      TextView tvMsgSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_msg_title;
      TextView tvMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMsgTitle == null) {
        break missingId;
      }

      // vMain needs no lookup or null check because it is the root view, so it can never be the
      // reason bind throws.
      ConstraintLayout vMain = (ConstraintLayout) rootView;

      // The root is cast twice, once for rootView and once through vMain above. A
      // non-ConstraintLayout root fails at the earlier cast.
      return new FragmentAllowNotificationsBinding((ConstraintLayout) rootView, btnCancel,
          btnContinue, guideTop, lavNotifications, topGradient, tvMsgSubtitle, tvMsgTitle, vMain);
    }
    // If lav_notifications is missing, id still holds its value here, and top_gradient and the
    // later ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
