/*
 * Gives the reader screen typed access to its parts: the page pager and page info label, the
 * search panel with its loader and result list, the action and virtual content frames, a toolbar
 * shadow and a nested toolbar binding. inflate builds the screen layout and bind resolves each
 * part in a fixed order, stopping at the first missing one with an error naming its resource id.
 * The toolbar's own binding is created inside bind, so this binding exists only when the toolbar's
 * icons are present too.
 */
package com.torbelor.read.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.bookreader.R;
import com.torbelor.read.bookreader.reader.BookViewPager;
import com.torbelor.read.ui.view.SaxoTextView;

public final class ReaderActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FrameLayout actionContent;

  @NonNull
  public final ConstraintLayout activityLayout;

  /**
   * This is the same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final CoordinatorLayout readContent;

  @NonNull
  public final FrameLayout readVirtualContent;

  @NonNull
  public final FrameLayout readerSearchContainer;

  @NonNull
  public final ProgressBar readerSearchProgressLoader;

  @NonNull
  public final RecyclerView readerSearchRecyclerView;

  @NonNull
  public final SaxoTextView readerTvPageInfo;

  @NonNull
  public final BookViewPager readerViewPager;

  /**
   * A full child binding rather than a plain view, reached through it are the toolbar's back and
   * contents icons.
   */
  @NonNull
  public final ReaderToolbarBinding toolbar;

  /**
   * Held as a plain View because bind asks for no more specific class.
   */
  @NonNull
  public final View toolbarShadow;

  private ReaderActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FrameLayout actionContent, @NonNull ConstraintLayout activityLayout,
      @NonNull CoordinatorLayout readContent, @NonNull FrameLayout readVirtualContent,
      @NonNull FrameLayout readerSearchContainer,
      @NonNull ProgressBar readerSearchProgressLoader,
      @NonNull RecyclerView readerSearchRecyclerView, @NonNull SaxoTextView readerTvPageInfo,
      @NonNull BookViewPager readerViewPager, @NonNull ReaderToolbarBinding toolbar,
      @NonNull View toolbarShadow) {
    this.rootView = rootView;
    this.actionContent = actionContent;
    this.activityLayout = activityLayout;
    this.readContent = readContent;
    this.readVirtualContent = readVirtualContent;
    this.readerSearchContainer = readerSearchContainer;
    this.readerSearchProgressLoader = readerSearchProgressLoader;
    this.readerSearchRecyclerView = readerSearchRecyclerView;
    this.readerTvPageInfo = readerTvPageInfo;
    this.readerViewPager = readerViewPager;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the screen layout is inflated detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReaderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then adding by hand keeps the root passed to bind the layout's own
    // root. With attachToParent true a parent is required, or addView throws.
    View root = inflater.inflate(R.layout.reader_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReaderActivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.action_content;
      FrameLayout actionContent = ViewBindings.findChildViewById(rootView, id);
      if (actionContent == null) {
        break missingId;
      }

      id = R.id.activity_layout;
      ConstraintLayout activityLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityLayout == null) {
        break missingId;
      }

      // No lookup happens here because the content area is the root itself, so id is not updated.
      // The cast runs only after action_content and activity_layout are found; with those present,
      // a non-CoordinatorLayout root throws ClassCastException before the remaining checks.
      CoordinatorLayout readContent = (CoordinatorLayout) rootView;

      id = R.id.read_virtual_content;
      FrameLayout readVirtualContent = ViewBindings.findChildViewById(rootView, id);
      if (readVirtualContent == null) {
        break missingId;
      }

      id = R.id.reader_search_container;
      FrameLayout readerSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (readerSearchContainer == null) {
        break missingId;
      }

      id = R.id.reader_search_progress_loader;
      ProgressBar readerSearchProgressLoader = ViewBindings.findChildViewById(rootView, id);
      if (readerSearchProgressLoader == null) {
        break missingId;
      }

      id = R.id.reader_search_recycler_view;
      RecyclerView readerSearchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (readerSearchRecyclerView == null) {
        break missingId;
      }

      id = R.id.reader_tv_page_info;
      SaxoTextView readerTvPageInfo = ViewBindings.findChildViewById(rootView, id);
      if (readerTvPageInfo == null) {
        break missingId;
      }

      id = R.id.reader_view_pager;
      BookViewPager readerViewPager = ViewBindings.findChildViewById(rootView, id);
      if (readerViewPager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View so that it can be handed to the toolbar's own bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind throws its own error if iv_back or iv_toc is missing. That message names
      // the toolbar's child, and the toolbar_shadow check below never runs.
      ReaderToolbarBinding binding_toolbar = ReaderToolbarBinding.bind(toolbar);

      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      // The same root is passed both as the binding root and, through readContent, as a field.
      return new ReaderActivityBinding((CoordinatorLayout) rootView, actionContent, activityLayout,
          readContent, readVirtualContent, readerSearchContainer, readerSearchProgressLoader,
          readerSearchRecyclerView, readerTvPageInfo, readerViewPager, binding_toolbar,
          toolbarShadow);
    }
    // id holds the last id tried, so a missing reader_view_pager, for example, is named exactly. A
    // failure inside the toolbar binding never reaches this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
