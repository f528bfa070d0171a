/*
 * Binds the activity_sample_reader layout: a ConstraintLayout root with a FrameLayout container
 * and an included toolbar layout. The toolbar is bound in turn by LayoutPdpToolbarBinding, so its
 * own views are reached through the toolbar field. bind fails with NullPointerException if the
 * container or toolbar id is missing.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class ActivitySampleReaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LayoutPdpToolbarBinding toolbar;

  private ActivitySampleReaderBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final FrameLayout container, @NonNull final LayoutPdpToolbarBinding toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySampleReaderBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySampleReaderBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The layout is inflated unattached and added only when attachToParent is true; that path
    // needs a non-null parent.
    final View root = inflater.inflate(R.layout.activity_sample_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySampleReaderBinding bind(@NonNull View rootView) {
    final FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.container);
    if (container == null) {
      final int id = R.id.container;
      final String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }

    // The toolbar id is looked up as a plain View because it marks an included layout. Its own
    // children are checked afterwards by LayoutPdpToolbarBinding.bind.
    final View toolbarView = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (toolbarView == null) {
      final int id = R.id.toolbar;
      final String idName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(idName));
    }
    // Any exception thrown by the nested bind propagates out of this bind, so no
    // ActivitySampleReaderBinding is created.
    final LayoutPdpToolbarBinding toolbar = LayoutPdpToolbarBinding.bind(toolbarView);

    return new ActivitySampleReaderBinding((ConstraintLayout) rootView, container, toolbar);
  }
}
