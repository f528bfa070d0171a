/*
 * Binds the fragment_book_finished layout, a FrameLayout root that holds one FrameLayout
 * container, container_finished. bind looks up that single child and throws a NullPointerException
 * naming it if it is absent; otherwise it returns a binding whose two fields are always non-null.
 */
package com.torbelor.read.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.audio.R;

public final class FragmentBookFinishedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout containerFinished;

  private FragmentBookFinishedBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout containerFinished) {
    this.rootView = rootView;
    this.containerFinished = containerFinished;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only on request, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_book_finished, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookFinishedBinding bind(@NonNull View rootView) {
    // With only one required view, the check and the throw sit inline, with no labeled block.
    int id = R.id.container_finished;
    FrameLayout containerFinished = ViewBindings.findChildViewById(rootView, id);
    if (containerFinished == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a FrameLayout, or this cast throws a ClassCastException.
    return new FragmentBookFinishedBinding((FrameLayout) rootView, containerFinished);
  }
}
