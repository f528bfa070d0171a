/*
 * Binds the sell toolbar layout to typed fields: the profile image and the title text, alongside
 * the ConstraintLayout root. Both inflate overloads build the view tree from the layout resource
 * and then call bind. bind is also the entry point for a tree that already exists; it looks up
 * each child among the root's descendants and throws if either is absent.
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

public final class LayoutSellToolbarBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivProfile;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutSellToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivProfile, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivProfile = ivProfile;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSellToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSellToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching
    // happens separately below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_sell_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSellToolbarBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.iv_profile;
      AppCompatImageView ivProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout. Any other root type
      // fails here with a ClassCastException.
      return new LayoutSellToolbarBinding((ConstraintLayout) rootView, ivProfile, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
