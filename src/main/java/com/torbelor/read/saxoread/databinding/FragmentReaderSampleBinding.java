/*
 * Binds the fragment_reader_sample layout, a LinearLayoutCompat root holding an included toolbar
 * and a WebView, into two final fields. inflate builds the layout and passes its root to bind,
 * which finds both children, wraps the toolbar in LayoutPdpToolbarBinding, and throws a
 * NullPointerException naming the first one that is absent.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class FragmentReaderSampleBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LayoutPdpToolbarBinding toolbar;

  @NonNull
  public final WebView webView;

  private FragmentReaderSampleBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LayoutPdpToolbarBinding toolbar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReaderSampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReaderSampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_reader_sample, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReaderSampleBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id kept for the error message.
    int id;
    // The toolbar is checked first, so when both views are missing the error names the toolbar.
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutPdpToolbarBinding binding_toolbar = LayoutPdpToolbarBinding.bind(toolbar);

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Here the root must be a LinearLayoutCompat for this cast to succeed.
      return new FragmentReaderSampleBinding((LinearLayoutCompat) rootView, binding_toolbar,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
