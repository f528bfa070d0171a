/*
 * Binds the saxo_loading_view layout to typed fields. inflate builds the view tree and hands its
 * root to bind, which looks up the required children in a fixed order. bind throws with the
 * resource name of the first child it cannot find. The root FrameLayout is kept twice: as the
 * private field returned by getRoot and as the public saxoLoadingView field.
 */
package com.torbelor.read.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.torbelor.read.ui.R;

public final class SaxoLoadingViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView saxoBrokenView;

  @NonNull
  public final LinearLayout saxoLoadingContent;

  @NonNull
  public final LinearProgressIndicator saxoLoadingIndicator;

  @NonNull
  public final FrameLayout saxoLoadingView;

  private SaxoLoadingViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView saxoBrokenView, @NonNull LinearLayout saxoLoadingContent,
      @NonNull LinearProgressIndicator saxoLoadingIndicator,
      @NonNull FrameLayout saxoLoadingView) {
    this.rootView = rootView;
    this.saxoBrokenView = saxoBrokenView;
    this.saxoLoadingContent = saxoLoadingContent;
    this.saxoLoadingIndicator = saxoLoadingIndicator;
    this.saxoLoadingView = saxoLoadingView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaxoLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaxoLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView lets the parent supply layout params, while
    // bind still receives the inflated root rather than the parent. Passing attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.saxo_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaxoLoadingViewBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id was not found.
    int id;
    // Each lookup sets id before searching, so when the block is left early, id still holds the
    // missing view's id and the message names exactly that view.
    missingId: {
      id = R.id.saxo_broken_view;
      ImageView saxoBrokenView = ViewBindings.findChildViewById(rootView, id);
      if (saxoBrokenView == null) {
        break missingId;
      }

      id = R.id.saxo_loading_content;
      LinearLayout saxoLoadingContent = ViewBindings.findChildViewById(rootView, id);
      if (saxoLoadingContent == null) {
        break missingId;
      }

      id = R.id.saxo_loading_indicator;
      LinearProgressIndicator saxoLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (saxoLoadingIndicator == null) {
        break missingId;
      }

      // The root itself is the loading view, so no lookup is done for it. A root that is not a
      // FrameLayout fails here with ClassCastException instead of the missing-view error.
      FrameLayout saxoLoadingView = (FrameLayout) rootView;

      return new SaxoLoadingViewBinding((FrameLayout) rootView, saxoBrokenView, saxoLoadingContent,
          saxoLoadingIndicator, saxoLoadingView);
    }
    // getResourceName turns the numeric id back into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
