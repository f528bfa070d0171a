/*
 * Binds a bookmark banner layout whose ConstraintLayout root holds one ImageView and two
 * TextViews. inflate builds the tree from layout_bookmark_banner, optionally adds it to a parent,
 * and delegates to bind. bind resolves each child id and stores the results in final fields. The
 * only way to get an instance is through these static methods, because the constructor is private.
 */
package com.torbelor.read.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.audio.R;

public final class LayoutBookmarkBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBannerBookmarks;

  @NonNull
  public final TextView tvBannerAction;

  @NonNull
  public final TextView tvBannerText;

  private LayoutBookmarkBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBannerBookmarks, @NonNull TextView tvBannerAction,
      @NonNull TextView tvBannerText) {
    this.rootView = rootView;
    this.ivBannerBookmarks = ivBannerBookmarks;
    this.tvBannerAction = tvBannerAction;
    this.tvBannerText = tvBannerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookmarkBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookmarkBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_bookmark_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be used on a view tree inflated elsewhere, as long as its root is a ConstraintLayout
   * and all three ids are found beneath it. Otherwise it throws ClassCastException or
   * NullPointerException.
   */
  @NonNull
  public static LayoutBookmarkBannerBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.iv_banner_bookmarks;
      ImageView ivBannerBookmarks = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerBookmarks == null) {
        break missingId;
      }

      id = R.id.tv_banner_action;
      TextView tvBannerAction = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerAction == null) {
        break missingId;
      }

      id = R.id.tv_banner_text;
      TextView tvBannerText = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerText == null) {
        break missingId;
      }

      return new LayoutBookmarkBannerBinding((ConstraintLayout) rootView, ivBannerBookmarks,
          tvBannerAction, tvBannerText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // reads like "Missing required view with ID: <package>:id/tv_banner_action" rather than a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
