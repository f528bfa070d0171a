/*
 * Wraps the action fragment layout, whose root is a FrameLayout, and exposes its one required
 * child, the settings RecyclerView. Both inflate overloads finish in bind, which looks up the
 * child and throws if it is absent.
 */
package com.torbelor.read.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.bookreader.R;

public final class ActionFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvSettings;

  private ActionFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvSettings) {
    this.rootView = rootView;
    this.rvSettings = rvSettings;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added by hand, so when attachToParent is true the parent
    // must be non-null.
    View root = inflater.inflate(R.layout.action_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionFragmentBinding bind(@NonNull View rootView) {

    int id;
    missingId: {
      // id is set before each lookup, so after the break it names the view that was not found.
      id = R.id.rv_settings;
      RecyclerView rvSettings = ViewBindings.findChildViewById(rootView, id);
      if (rvSettings == null) {
        break missingId;
      }

      return new ActionFragmentBinding((FrameLayout) rootView, rvSettings);
    }
    // The missing id is reported by its resource name, for example "package:id/rv_settings",
    // rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
