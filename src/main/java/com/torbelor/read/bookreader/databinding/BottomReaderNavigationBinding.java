/*
 * Binds the reader's bottom navigation layout, whose root is a CoordinatorLayout. The layout
 * contains the bar, its shadow view, a back button, chapter and page text views and a slider.
 * Inflate loads the layout and hands the root to bind, which resolves the six children by ID in a
 * fixed order. Bind then builds an object with public, final references. If any of the six is
 * absent, bind throws a NullPointerException naming it, so a returned binding always has every
 * view present.
 */
package com.torbelor.read.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.Slider;
import com.torbelor.read.bookreader.R;
import com.torbelor.read.ui.view.SaxoTextView;

public final class BottomReaderNavigationBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout bottomReaderBar;

  /**
   * Typed as a plain View, so any view class carrying this ID satisfies the lookup.
   */
  @NonNull
  public final View bottomReaderBarShadow;

  @NonNull
  public final AppCompatImageView navigationBtnBack;

  @NonNull
  public final SaxoTextView navigationChapterText;

  @NonNull
  public final SaxoTextView navigationPagesText;

  @NonNull
  public final Slider navigationSeekBar;

  private BottomReaderNavigationBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout bottomReaderBar, @NonNull View bottomReaderBarShadow,
      @NonNull AppCompatImageView navigationBtnBack, @NonNull SaxoTextView navigationChapterText,
      @NonNull SaxoTextView navigationPagesText, @NonNull Slider navigationSeekBar) {
    this.rootView = rootView;
    this.bottomReaderBar = bottomReaderBar;
    this.bottomReaderBarShadow = bottomReaderBarShadow;
    this.navigationBtnBack = navigationBtnBack;
    this.navigationChapterText = navigationChapterText;
    this.navigationPagesText = navigationPagesText;
    this.navigationSeekBar = navigationSeekBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomReaderNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomReaderNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take layout params from parent while
    // leaving the decision to attach to the caller's flag below.
    View root = inflater.inflate(R.layout.bottom_reader_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomReaderNavigationBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the ID of the view that was not
    // found. Lookups stop at the first failure. If navigation_btn_back and navigation_seek_bar
    // were both missing, the message would name only navigation_btn_back, the earlier of the two.
    missingId: {
      id = R.id.bottom_reader_bar;
      ConstraintLayout bottomReaderBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomReaderBar == null) {
        break missingId;
      }

      id = R.id.bottom_reader_bar_shadow;
      View bottomReaderBarShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomReaderBarShadow == null) {
        break missingId;
      }

      id = R.id.navigation_btn_back;
      AppCompatImageView navigationBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (navigationBtnBack == null) {
        break missingId;
      }

      id = R.id.navigation_chapter_text;
      // The two text views are declared with the custom SaxoTextView type, so the view found under
      // each ID must be a SaxoTextView or the lookup's cast fails with ClassCastException.
      SaxoTextView navigationChapterText = ViewBindings.findChildViewById(rootView, id);
      if (navigationChapterText == null) {
        break missingId;
      }

      id = R.id.navigation_pages_text;
      SaxoTextView navigationPagesText = ViewBindings.findChildViewById(rootView, id);
      if (navigationPagesText == null) {
        break missingId;
      }

      id = R.id.navigation_seek_bar;
      Slider navigationSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationSeekBar == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a CoordinatorLayout, otherwise
      // ClassCastException is thrown.
      return new BottomReaderNavigationBinding((CoordinatorLayout) rootView, bottomReaderBar,
          bottomReaderBarShadow, navigationBtnBack, navigationChapterText, navigationPagesText,
          navigationSeekBar);
    }
    // Reached only through a break; the ID is converted to its resource name so the exception
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
