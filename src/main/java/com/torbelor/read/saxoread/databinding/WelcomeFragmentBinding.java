/*
 * Binds the welcome_fragment layout to typed fields. inflate inflates the layout without attaching
 * it, adds it to the parent by hand if asked, and then passes the root to bind. bind looks up each
 * required child by id in a fixed order. It then either builds an instance holding all of them or
 * throws an exception naming the first id it could not find. The layout root must be a
 * ConstraintLayout, and the same root object is kept both as rootView for getRoot and as
 * rootWelcome.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torbelor.read.saxoread.R;

public final class WelcomeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCreateProfile;

  @NonNull
  public final AppCompatButton btnSignIn;

  @NonNull
  public final AppCompatImageView ivBackground;

  @NonNull
  public final AppCompatImageView ivGradient;

  @NonNull
  public final AppCompatImageView ivLogo;

  /**
   * rootWelcome is the very same object as rootView, because bind casts the root itself instead of
   * looking up a child with that id.
   */
  @NonNull
  public final ConstraintLayout rootWelcome;

  @NonNull
  public final AppCompatTextView tvSubtitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  private WelcomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCreateProfile, @NonNull AppCompatButton btnSignIn,
      @NonNull AppCompatImageView ivBackground, @NonNull AppCompatImageView ivGradient,
      @NonNull AppCompatImageView ivLogo, @NonNull ConstraintLayout rootWelcome,
      @NonNull AppCompatTextView tvSubtitle, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.btnCreateProfile = btnCreateProfile;
    this.btnSignIn = btnSignIn;
    this.ivBackground = ivBackground;
    this.ivGradient = ivGradient;
    this.ivLogo = ivLogo;
    this.rootWelcome = rootWelcome;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelcomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root are resolved without a parent,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelcomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching would make it return the parent
    // instead of the layout root. Attaching is done by hand below so that bind still receives the
    // root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.welcome_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelcomeFragmentBinding bind(@NonNull View rootView) {
    // Any missing child breaks out with its id, which is reported below.
    int id;
    // Each lookup stores its id before searching, so after a break id holds the one that failed.
    // For example, if iv_logo is absent, the first four lookups succeed and the message names
    // iv_logo.
    missingId: {
      id = R.id.btn_create_profile;
      MaterialButton btnCreateProfile = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateProfile == null) {
        break missingId;
      }

      id = R.id.btn_sign_in;
      AppCompatButton btnSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btnSignIn == null) {
        break missingId;
      }

      id = R.id.iv_background;
      AppCompatImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_gradient;
      AppCompatImageView ivGradient = ViewBindings.findChildViewById(rootView, id);
      if (ivGradient == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      AppCompatImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      // The root itself serves as rootWelcome. This cast throws ClassCastException if the layout
      // root is not a ConstraintLayout, even when every child was found.
      ConstraintLayout rootWelcome = (ConstraintLayout) rootView;

      id = R.id.tv_subtitle;
      AppCompatTextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new WelcomeFragmentBinding((ConstraintLayout) rootView, btnCreateProfile, btnSignIn,
          ivBackground, ivGradient, ivLogo, rootWelcome, tvSubtitle, tvTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId)) ;
  }
}
