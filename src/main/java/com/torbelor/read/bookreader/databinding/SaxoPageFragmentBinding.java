/*
 * Binds a page layout holding a loading view, a web view pager and a web view wrapper inside a
 * constraint layout root. inflate passes the root to bind. bind looks up the three children,
 * reuses the root as webViewLayout, and throws naming the first missing child.
 */
package com.torbelor.read.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.bookreader.R;
import com.torbelor.read.bookreader.reader.LoadingView;
import com.torbelor.read.bookreader.reader.SaxoWebViewWrapper;
import com.torbelor.read.bookreader.reader.WebViewPager;

public final class SaxoPageFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoadingView loadingView;

  /**
   * Always identical to the root view; bind takes it from the root rather than looking it up.
   */
  @NonNull
  public final ConstraintLayout webViewLayout;

  @NonNull
  public final WebViewPager webViewPager;

  @NonNull
  public final SaxoWebViewWrapper webViewWrapper;

  private SaxoPageFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoadingView loadingView, @NonNull ConstraintLayout webViewLayout,
      @NonNull WebViewPager webViewPager, @NonNull SaxoWebViewWrapper webViewWrapper) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.webViewLayout = webViewLayout;
    this.webViewPager = webViewPager;
    this.webViewWrapper = webViewWrapper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaxoPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the page is inflated detached and with no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaxoPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the page root itself. It is added to the parent only
    // on request, which requires the parent to be non-null.
    View root = inflater.inflate(R.layout.saxo_page_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaxoPageFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.loading_view;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // If loading_view is missing, that error is thrown first. Otherwise a root that is not a
      // ConstraintLayout throws ClassCastException here, before the pager and wrapper are checked.
      ConstraintLayout webViewLayout = (ConstraintLayout) rootView;

      id = R.id.web_view_pager;
      WebViewPager webViewPager = ViewBindings.findChildViewById(rootView, id);
      if (webViewPager == null) {
        break missingId;
      }

      // The wrapper is checked last, so its absence is reported only when the loader and pager are
      // present.
      id = R.id.web_view_wrapper;
      SaxoWebViewWrapper webViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (webViewWrapper == null) {
        break missingId;
      }

      return new SaxoPageFragmentBinding((ConstraintLayout) rootView, loadingView, webViewLayout,
          webViewPager, webViewWrapper);
    }
    // id names the first child whose lookup returned null; the self-referencing webViewLayout step
    // never changes it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
