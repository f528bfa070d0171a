/*
 * Binds a ConstraintLayout-rooted screen with a title, a message and two buttons, cancel and
 * confirm, each paired with its own ProgressBar. The inflate overloads create the view tree and
 * hand it to bind; bind may also be called directly on a view inflated elsewhere. Six lookups run
 * in order, and the holder is built only when all of them return a view.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torbelor.read.saxoread.R;

public final class FragmentAllowMarketingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  /**
   * ProgressBar kept as its own view beside btnCancel. Nothing in this class links their states,
   * so callers switch each one themselves.
   */
  @NonNull
  public final ProgressBar btnCancelLoading;

  @NonNull
  public final MaterialButton btnConfirm;

  /**
   * Likewise a separate view from btnConfirm, with no state shared through this class.
   */
  @NonNull
  public final ProgressBar btnConfirmLoading;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  private FragmentAllowMarketingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull ProgressBar btnCancelLoading,
      @NonNull MaterialButton btnConfirm, @NonNull ProgressBar btnConfirmLoading,
      @NonNull TextView tvMsg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCancelLoading = btnCancelLoading;
    this.btnConfirm = btnConfirm;
    this.btnConfirmLoading = btnConfirmLoading;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllowMarketingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllowMarketingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is asked not to attach, so that it returns the layout root. Parent still
    // supplies layout params, and addView below attaches only when asked, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_allow_marketing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllowMarketingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_cancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_cancel_loading;
      ProgressBar btnCancelLoading = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelLoading == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_confirm_loading;
      ProgressBar btnConfirmLoading = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmLoading == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six views were found. The cast fails with ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentAllowMarketingBinding((ConstraintLayout) rootView, btnCancel,
          btnCancelLoading, btnConfirm, btnConfirmLoading, tvMsg, tvTitle);
    }
    // id holds the failing lookup, for example btn_confirm when both cancel views were found.
    // getResourceName turns it into a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
