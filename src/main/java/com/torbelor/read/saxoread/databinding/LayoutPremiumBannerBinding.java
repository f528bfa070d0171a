/*
 * Gives typed access to a layout whose ConstraintLayout root holds one banner ImageView, exposed
 * as ivBanner. The inflate overloads build the view tree and pass it to bind, which looks up the
 * image by id before building the holder. A missing image or a root of another type ends in an
 * exception, and no binding is returned.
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

public final class LayoutPremiumBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBanner;

  /**
   * Private, so bind is the only way to create an instance.
   */
  private LayoutPremiumBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBanner) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPremiumBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPremiumBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here. Attaching happens below, and attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_premium_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPremiumBannerBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new LayoutPremiumBannerBinding((ConstraintLayout) rootView, ivBanner);
    }
    // Only the break above reaches this line, so id is R.id.iv_banner and its resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
