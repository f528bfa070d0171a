/*
 * Binds a layout whose FrameLayout root wraps a single FrameLayout, child_container, giving
 * callers a typed handle to that container. Inflation leads into bind as in the other bindings,
 * but bind makes a single lookup and needs no labeled block.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class FragmentSellContainerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Separate from rootView, because it is found among the root's descendants by id rather than
   * being the root itself.
   */
  @NonNull
  public final FrameLayout childContainer;

  private FragmentSellContainerLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout childContainer) {
    this.rootView = rootView;
    this.childContainer = childContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSellContainerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSellContainerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation, so the returned root is always the inflated FrameLayout.
    // A null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.fragment_sell_container_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSellContainerLayoutBinding bind(@NonNull View rootView) {
    int id = R.id.child_container;
    FrameLayout childContainer = ViewBindings.findChildViewById(rootView, id);
    // With only one child to find, the check throws directly instead of breaking out of a block.
    if (childContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a FrameLayout, or this cast throws a ClassCastException.
    return new FragmentSellContainerLayoutBinding((FrameLayout) rootView, childContainer);
  }
}
