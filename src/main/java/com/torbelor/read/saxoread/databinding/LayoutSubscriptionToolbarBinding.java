/*
 * Binds the subscription toolbar layout, whose only required child is a close image view, together
 * with its ConstraintLayout root. inflate creates the tree from the layout resource and passes it
 * to bind. bind looks up the child and throws with its resource name when it is absent.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class LayoutSubscriptionToolbarBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  private LayoutSubscriptionToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose) {
    this.rootView = rootView;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSubscriptionToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSubscriptionToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. A true attachToParent needs a
    // non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.layout_subscription_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSubscriptionToolbarBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.iv_close;
      // There is only one required view, so when bind throws, the id named in the message is
      // always this close view's id.
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new LayoutSubscriptionToolbarBinding((ConstraintLayout) rootView, ivClose);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
