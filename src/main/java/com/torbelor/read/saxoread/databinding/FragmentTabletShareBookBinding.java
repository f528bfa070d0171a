/*
 * Wraps the fragment_tablet_share_book layout in a ViewBinding; its only bound child is a
 * FragmentContainerView. inflate creates the layout, and bind checks that the container is present
 * before building the holder.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class FragmentTabletShareBookBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The container that bind finds under fragment_container. It is non-null in every instance,
   * because bind throws instead of building an instance without it.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  private FragmentTabletShareBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabletShareBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabletShareBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the layout's own root, which bind needs.
    // A given parent only supplies layout params; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_tablet_share_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabletShareBookBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      return new FragmentTabletShareBookBinding((ConstraintLayout) rootView, fragmentContainer);
    }
    // Reached only when the fragment_container lookup fails, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
