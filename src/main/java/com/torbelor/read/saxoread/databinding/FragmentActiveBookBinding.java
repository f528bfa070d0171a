/*
 * Binds a LinearLayoutCompat-rooted layout that carries a title text and a RecyclerView, exposing
 * both as final fields. Inflation and binding share one path: the inflate overloads build the tree
 * and delegate to bind. Bind looks up each child by id and either returns a complete holder or
 * throws.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class FragmentActiveBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rvShare;

  @NonNull
  public final AppCompatTextView tvOptionsMenuTitle;

  private FragmentActiveBookBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rvShare, @NonNull AppCompatTextView tvOptionsMenuTitle) {
    this.rootView = rootView;
    this.rvShare = rvShare;
    this.tvOptionsMenuTitle = tvOptionsMenuTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActiveBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActiveBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the layout root itself, which bind needs.
    // Parent is used only for layout params, and a true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.fragment_active_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActiveBookBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.rv_share;
      RecyclerView rvShare = ViewBindings.findChildViewById(rootView, id);
      if (rvShare == null) {
        break missingId;
      }

      id = R.id.tv_options_menu_title;
      AppCompatTextView tvOptionsMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionsMenuTitle == null) {
        break missingId;
      }

      // Reached only when both lookups found views. The root cast fails if the passed view is not
      // a LinearLayoutCompat.
      return new FragmentActiveBookBinding((LinearLayoutCompat) rootView, rvShare,
          tvOptionsMenuTitle);
    }
    // id holds whichever lookup failed, so the message names that one; for example,
    // tv_options_menu_title when rv_share was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
