/*
 * Holds references to three text views of a global banner (an action, an event text and a title)
 * under a ConstraintLayout root. inflate creates the tree detached, attaches it to the parent only
 * on request, and hands it to bind. bind resolves each text view by id in turn and throws a
 * NullPointerException carrying the resource name of the first one it cannot find.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class LayoutGlobalBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvBannerAction;

  @NonNull
  public final TextView tvBannerTextEvent;

  @NonNull
  public final TextView tvBannerTitle;

  private LayoutGlobalBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvBannerAction, @NonNull TextView tvBannerTextEvent,
      @NonNull TextView tvBannerTitle) {
    this.rootView = rootView;
    this.tvBannerAction = tvBannerAction;
    this.tvBannerTextEvent = tvBannerTextEvent;
    this.tvBannerTitle = tvBannerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGlobalBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attaching; the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGlobalBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent is used directly and must be non-null.
    View root = inflater.inflate(R.layout.layout_global_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGlobalBannerBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // The lookups run in the order action, event text, title; with several views absent, the
    // message names the earliest in that order.
    missingId: {
      id = R.id.tv_banner_action;
      TextView tvBannerAction = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerAction == null) {
        break missingId;
      }

      id = R.id.tv_banner_text_event;
      TextView tvBannerTextEvent = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerTextEvent == null) {
        break missingId;
      }

      id = R.id.tv_banner_title;
      TextView tvBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; another root type throws a ClassCastException.
      return new LayoutGlobalBannerBinding((ConstraintLayout) rootView, tvBannerAction,
          tvBannerTextEvent, tvBannerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
