/*
 * Binds the saxo_toolbar layout: an AppBarLayout root holding a logo image, a Toolbar and a title
 * text view. inflate creates the view tree and passes its root to bind. bind resolves the three
 * children in order and throws, naming the first id it cannot find.
 */
package com.torbelor.read.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.torbelor.read.ui.R;

public final class SaxoToolbarBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final ImageView ivSaxoLogo;

  @NonNull
  public final Toolbar saxoToolbarView;

  @NonNull
  public final TextView tvSearchResultsTitle;

  private SaxoToolbarBinding(@NonNull AppBarLayout rootView, @NonNull ImageView ivSaxoLogo,
      @NonNull Toolbar saxoToolbarView, @NonNull TextView tvSearchResultsTitle) {
    this.rootView = rootView;
    this.ivSaxoLogo = ivSaxoLogo;
    this.saxoToolbarView = saxoToolbarView;
    this.tvSearchResultsTitle = tvSearchResultsTitle;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaxoToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaxoToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so bind receives the AppBarLayout root rather than the
    // parent even when attachToParent is true.
    View root = inflater.inflate(R.layout.saxo_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaxoToolbarBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id was not found.
    int id;
    // Lookup order is logo, toolbar, title. Leaving the block early keeps id on the missing view,
    // which the exception message then names.
    missingId: {
      id = R.id.iv_saxo_logo;
      ImageView ivSaxoLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivSaxoLogo == null) {
        break missingId;
      }

      id = R.id.saxo_toolbar_view;
      Toolbar saxoToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (saxoToolbarView == null) {
        break missingId;
      }

      id = R.id.tv_search_results_title;
      TextView tvSearchResultsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchResultsTitle == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a root of another type surfaces
      // as ClassCastException, not as a missing-view error.
      return new SaxoToolbarBinding((AppBarLayout) rootView, ivSaxoLogo, saxoToolbarView,
          tvSearchResultsTitle);
    }
    // The numeric id is resolved back to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
