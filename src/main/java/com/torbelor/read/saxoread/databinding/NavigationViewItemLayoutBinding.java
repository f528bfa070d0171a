/*
 * Binds the navigation_view_item_layout tree to typed fields for its icon and its text view.
 * inflate loads the layout and passes it to bind, which looks up both children by id. The binding
 * is built only if both are found; otherwise bind throws NullPointerException naming the id that
 * was not found.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;
import com.torbelor.read.ui.view.SaxoTextView;

public final class NavigationViewItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView navigationViewIcon;

  @NonNull
  public final SaxoTextView navigationViewText;

  private NavigationViewItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView navigationViewIcon, @NonNull SaxoTextView navigationViewText) {
    this.rootView = rootView;
    this.navigationViewIcon = navigationViewIcon;
    this.navigationViewText = navigationViewText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationViewItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationViewItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so the root still gets layout params from parent.
    // With attachToParent true, parent must be non-null since addView is called on it.
    View root = inflater.inflate(R.layout.navigation_view_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationViewItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so after a break it identifies the absent view. If
    // navigation_view_icon is found but navigation_view_text is not, the message names
    // navigation_view_text.
    missingId: {
      id = R.id.navigation_view_icon;
      ImageView navigationViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigationViewIcon == null) {
        break missingId;
      }

      id = R.id.navigation_view_text;
      SaxoTextView navigationViewText = ViewBindings.findChildViewById(rootView, id);
      if (navigationViewText == null) {
        break missingId;
      }

      // rootView is cast here, so a root that is not a ConstraintLayout throws ClassCastException
      // rather than the missing-view exception.
      return new NavigationViewItemLayoutBinding((ConstraintLayout) rootView, navigationViewIcon,
          navigationViewText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
