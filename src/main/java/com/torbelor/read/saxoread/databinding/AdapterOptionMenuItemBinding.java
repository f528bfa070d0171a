/*
 * Binds the option-menu item layout, exposing its icon and title as typed fields. The inflate
 * overloads inflate the layout and delegate to bind, which finds the icon before the title, stops
 * at whichever is absent, then casts the root to ConstraintLayout.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class AdapterOptionMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivMenuIcon;

  @NonNull
  public final AppCompatTextView tvMenuTitle;

  private AdapterOptionMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivMenuIcon, @NonNull AppCompatTextView tvMenuTitle) {
    this.rootView = rootView;
    this.ivMenuIcon = ivMenuIcon;
    this.tvMenuTitle = tvMenuTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterOptionMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterOptionMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against the parent for layout params without being attached. Attaching
    // happens below only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.adapter_option_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterOptionMenuItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.iv_menu_icon;
      AppCompatImageView ivMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMenuIcon == null) {
        break missingId;
      }

      id = R.id.tv_menu_title;
      AppCompatTextView tvMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMenuTitle == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here instead of the missing-view error.
      return new AdapterOptionMenuItemBinding((ConstraintLayout) rootView, ivMenuIcon, tvMenuTitle);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the message
    // identifies the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
