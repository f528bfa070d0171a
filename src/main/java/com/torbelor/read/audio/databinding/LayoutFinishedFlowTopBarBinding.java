/*
 * Binds a top bar built on a FrameLayout: a close ImageView, a title AppCompatTextView and an
 * underline View, plus layoutTop, which is the root frame itself. bind resolves the three children
 * in order and places the cast for layoutTop between the first and second lookups. It returns the
 * wrapper only when all three children are found.
 */
package com.torbelor.read.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.audio.R;

public final class LayoutFinishedFlowTopBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final FrameLayout layoutTop;

  @NonNull
  public final AppCompatTextView tvTopBarTitle;

  @NonNull
  public final View viewTopLayoutUnderline;

  private LayoutFinishedFlowTopBarBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivClose, @NonNull FrameLayout layoutTop,
      @NonNull AppCompatTextView tvTopBarTitle, @NonNull View viewTopLayoutUnderline) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.layoutTop = layoutTop;
    this.tvTopBarTitle = tvTopBarTitle;
    this.viewTopLayoutUnderline = viewTopLayoutUnderline;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFinishedFlowTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFinishedFlowTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_finished_flow_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFinishedFlowTopBarBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Taken from rootView by cast rather than found by id. If rootView is not a FrameLayout, a
      // ClassCastException is thrown here, after iv_close was found and before tv_top_bar_title is
      // looked up.
      FrameLayout layoutTop = (FrameLayout) rootView;

      id = R.id.tv_top_bar_title;
      AppCompatTextView tvTopBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopBarTitle == null) {
        break missingId;
      }

      // Declared as a plain View, so a widget of any type with this id passes; only its absence
      // stops the binding.
      id = R.id.view_top_layout_underline;
      View viewTopLayoutUnderline = ViewBindings.findChildViewById(rootView, id);
      if (viewTopLayoutUnderline == null) {
        break missingId;
      }

      // The first and third constructor arguments are the same FrameLayout, so getRoot() and
      // layoutTop return one object.
      return new LayoutFinishedFlowTopBarBinding((FrameLayout) rootView, ivClose, layoutTop,
          tvTopBarTitle, viewTopLayoutUnderline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
