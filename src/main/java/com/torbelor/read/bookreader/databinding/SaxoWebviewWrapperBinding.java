/*
 * Binds a constraint layout that holds two web views, a main page and a second page. inflate
 * builds the layout and hands it to bind. bind finds the main page and then the second one, and
 * throws naming the first one missing.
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
import com.torbelor.read.bookreader.reader.SaxoWebView;

public final class SaxoWebviewWrapperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by main_web_page; the layout must declare it with this exact web view class, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SaxoWebView mainWebPage;

  /**
   * A second instance of the same web view class, looked up by its own id.
   */
  @NonNull
  public final SaxoWebView secondWebPage;

  private SaxoWebviewWrapperBinding(@NonNull ConstraintLayout rootView,
      @NonNull SaxoWebView mainWebPage, @NonNull SaxoWebView secondWebPage) {
    this.rootView = rootView;
    this.mainWebPage = mainWebPage;
    this.secondWebPage = secondWebPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SaxoWebviewWrapperBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the wrapper is detached and the caller adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaxoWebviewWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here. Attachment happens below on request and fails
    // if the parent is null.
    View root = inflater.inflate(R.layout.saxo_webview_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaxoWebviewWrapperBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The main page is checked first, so with both web views missing the error names
      // main_web_page.
      id = R.id.main_web_page;
      SaxoWebView mainWebPage = ViewBindings.findChildViewById(rootView, id);
      if (mainWebPage == null) {
        break missingId;
      }

      id = R.id.second_web_page;
      SaxoWebView secondWebPage = ViewBindings.findChildViewById(rootView, id);
      if (secondWebPage == null) {
        break missingId;
      }

      // The root cast follows both lookups, so a root of another class fails with
      // ClassCastException only after both web views are found.
      return new SaxoWebviewWrapperBinding((ConstraintLayout) rootView, mainWebPage, secondWebPage);
    }
    // id holds the id of the web view whose lookup returned null, resolved to its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
