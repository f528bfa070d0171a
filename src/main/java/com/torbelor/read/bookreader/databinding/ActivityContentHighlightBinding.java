/*
 * Wraps the content/highlight layout, whose root is itself the ViewPager. Only the tab strip is
 * looked up as a child. Both inflate overloads go through bind, which fails with a named id if the
 * tab strip is absent.
 */
package com.torbelor.read.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.torbelor.read.bookreader.R;

public final class ActivityContentHighlightBinding implements ViewBinding {
  @NonNull
  private final ViewPager rootView;

  @NonNull
  public final ViewPager contentHighlightPager;

  @NonNull
  public final PagerTabStrip contentTab;

  private ActivityContentHighlightBinding(@NonNull ViewPager rootView,
      @NonNull ViewPager contentHighlightPager, @NonNull PagerTabStrip contentTab) {
    this.rootView = rootView;
    this.contentHighlightPager = contentHighlightPager;
    this.contentTab = contentTab;
  }

  @Override
  @NonNull
  public ViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContentHighlightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContentHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added manually, so when attachToParent is true the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_content_highlight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContentHighlightBinding bind(@NonNull View rootView) {

    int id;
    missingId: {
      // No lookup is needed here, because the root view is the pager; a root of another type fails
      // with a ClassCastException.
      ViewPager contentHighlightPager = (ViewPager) rootView;

      // content_tab is the only required child; ContentHighlightActivity finds it through
      // findViewById.
      id = R.id.content_tab;
      PagerTabStrip contentTab = ViewBindings.findChildViewById(rootView, id);
      if (contentTab == null) {
        break missingId;
      }

      return new ActivityContentHighlightBinding((ViewPager) rootView, contentHighlightPager,
          contentTab);
    }
    // Reports the absent child by resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
