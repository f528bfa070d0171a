/*
 * Binds the home_bottom_reader layout into a ViewBinding; the layout is a RelativeLayout root
 * holding a close icon, a title text view and a second icon. inflate creates the layout, and bind
 * finds the three children, throwing on the first one that is missing.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;
import com.torbelor.read.ui.view.SaxoTextView;

public final class HomeBottomReaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bottomBarClose;

  /**
   * Not a separate child: bind sets it to the root itself, so it is the same object as rootView.
   */
  @NonNull
  public final RelativeLayout bottomBarParent;

  /**
   * Typed as SaxoTextView, so the view under bottom_bar_title must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SaxoTextView bottomBarTitle;

  @NonNull
  public final ImageView homeBottomIcon;

  private HomeBottomReaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView bottomBarClose, @NonNull RelativeLayout bottomBarParent,
      @NonNull SaxoTextView bottomBarTitle, @NonNull ImageView homeBottomIcon) {
    this.rootView = rootView;
    this.bottomBarClose = bottomBarClose;
    this.bottomBarParent = bottomBarParent;
    this.bottomBarTitle = bottomBarTitle;
    this.homeBottomIcon = homeBottomIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBottomReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBottomReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.home_bottom_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBottomReaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.bottom_bar_close;
      ImageView bottomBarClose = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarClose == null) {
        break missingId;
      }

      // The root is used as bottomBarParent without a lookup. id is not reassigned here, so it
      // still holds bottom_bar_close until the next lookup.
      RelativeLayout bottomBarParent = (RelativeLayout) rootView;

      id = R.id.bottom_bar_title;
      SaxoTextView bottomBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (bottomBarTitle == null) {
        break missingId;
      }

      id = R.id.home_bottom_icon;
      ImageView homeBottomIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeBottomIcon == null) {
        break missingId;
      }

      return new HomeBottomReaderBinding((RelativeLayout) rootView, bottomBarClose,
          bottomBarParent, bottomBarTitle, homeBottomIcon);
    }
    // id holds whichever of bottom_bar_close, bottom_bar_title or home_bottom_icon was looked up
    // last, which is the first one not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
