/*
 * Binds the zs_activity_help_center layout, whose root is a CoordinatorLayout, to typed fields for
 * the contact button, fragment container, loading view, shadow view and toolbar. inflate inflates
 * without attaching, adds the root to the parent by hand if asked, and passes it to bind. bind
 * finds each child by id in order. It either returns an instance holding them all or throws a
 * NullPointerException naming the first missing id.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.torbelor.read.saxoread.R;

public final class ZsActivityHelpCenterBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton contactUsButton;

  @NonNull
  public final FrameLayout fragmentContainer;

  /**
   * loadingView and supportCompatShadow are typed as plain View, so bind accepts any view class
   * under those two ids.
   */
  @NonNull
  public final View loadingView;

  @NonNull
  public final View supportCompatShadow;

  @NonNull
  public final Toolbar supportToolbar;

  private ZsActivityHelpCenterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton contactUsButton, @NonNull FrameLayout fragmentContainer,
      @NonNull View loadingView, @NonNull View supportCompatShadow, @NonNull Toolbar supportToolbar) {
    this.rootView = rootView;
    this.contactUsButton = contactUsButton;
    this.fragmentContainer = fragmentContainer;
    this.loadingView = loadingView;
    this.supportCompatShadow = supportCompatShadow;
    this.supportToolbar = supportToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ZsActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZsActivityHelpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as the layout root rather than the
    // parent, which is what bind needs. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.zs_activity_help_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZsActivityHelpCenterBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    // id is reassigned before each lookup, so a break leaves it at the child that was not found.
    // Lookups run in declaration order, so if both contact_us_button and support_toolbar are
    // missing, only contact_us_button is reported.
    missingId: {
      id = R.id.contact_us_button;
      FloatingActionButton contactUsButton = ViewBindings.findChildViewById(rootView, id);
      if (contactUsButton == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.loading_view;
      View loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.support_compat_shadow;
      View supportCompatShadow = ViewBindings.findChildViewById(rootView, id);
      if (supportCompatShadow == null) {
        break missingId;
      }

      id = R.id.support_toolbar;
      Toolbar supportToolbar = ViewBindings.findChildViewById(rootView, id);
      if (supportToolbar == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a CoordinatorLayout throws
      // ClassCastException here, after all five children were found.
      return new ZsActivityHelpCenterBinding((CoordinatorLayout) rootView, contactUsButton,
          fragmentContainer, loadingView, supportCompatShadow, supportToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId)) ;
  }
}
