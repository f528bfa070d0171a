/*
 * Binds the tablet bookmarks layout, which exposes no child views, only its ConstraintLayout root
 * through getRoot.
 */
package com.torbelor.read.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torbelor.read.audio.R;

public final class FragmentBookmarksTabletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentBookmarksTabletBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookmarksTabletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookmarksTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; adding is done afterwards so that bind receives the
    // inflated view.
    View root = inflater.inflate(R.layout.fragment_bookmarks_tablet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookmarksTabletBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation. Its message is the
    // parameter name, not a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
    return new FragmentBookmarksTabletBinding((ConstraintLayout) rootView);
  }
}
