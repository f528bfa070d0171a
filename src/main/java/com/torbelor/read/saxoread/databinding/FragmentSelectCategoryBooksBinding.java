/*
 * Binds the layout that lists books for a chosen category. It has a scrolling main area, a bottom
 * panel with continue and skip buttons, loading placeholders, and a toolbar described by its own
 * nested binding. Both inflate variants lead into bind, which resolves twelve children in a fixed
 * order and stops at the first missing one with a NullPointerException that names it. During bind
 * the toolbar child becomes a LayoutSelectCategoryBooksToolbarBinding, so callers reach its views
 * through the toolbar field rather than through a plain View.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.torbelor.read.saxoread.R;

public final class FragmentSelectCategoryBooksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomReaderBarShadow;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final ProgressBar btnProgressLoading;

  @NonNull
  public final MaterialButton btnSkip;

  @NonNull
  public final ConstraintLayout llBottomPanel;

  @NonNull
  public final RecyclerView rvBooks;

  @NonNull
  public final RecyclerView rvLoadingBooks;

  @NonNull
  public final NestedScrollView svMain;

  /**
   * Wraps the view with id toolbar. Its inner views are reached through this nested binding, not
   * through fields of this class.
   */
  @NonNull
  public final LayoutSelectCategoryBooksToolbarBinding toolbar;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ShimmerFrameLayout viewLoading;

  /**
   * Callers cannot build this directly. bind supplies each view only after its lookup succeeded,
   * which keeps the NonNull markings true.
   */
  private FragmentSelectCategoryBooksBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomReaderBarShadow, @NonNull MaterialButton btnContinue,
      @NonNull ProgressBar btnProgressLoading, @NonNull MaterialButton btnSkip,
      @NonNull ConstraintLayout llBottomPanel, @NonNull RecyclerView rvBooks,
      @NonNull RecyclerView rvLoadingBooks, @NonNull NestedScrollView svMain,
      @NonNull LayoutSelectCategoryBooksToolbarBinding toolbar, @NonNull TextView tvMsg,
      @NonNull TextView tvTitle, @NonNull ShimmerFrameLayout viewLoading) {
    this.rootView = rootView;
    this.bottomReaderBarShadow = bottomReaderBarShadow;
    this.btnContinue = btnContinue;
    this.btnProgressLoading = btnProgressLoading;
    this.btnSkip = btnSkip;
    this.llBottomPanel = llBottomPanel;
    this.rvBooks = rvBooks;
    this.rvLoadingBooks = rvLoadingBooks;
    this.svMain = svMain;
    this.toolbar = toolbar;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectCategoryBooksBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and asking for no attach, so the root comes back detached and
    // without parent-based layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectCategoryBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the inflated root itself. When
    // attaching is requested, it is done by hand in the next step.
    View root = inflater.inflate(R.layout.fragment_select_category_books, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectCategoryBooksBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // The check order decides which id the error names when several views are missing. With both
      // btn_continue and tv_msg absent, the message names btn_continue because it is checked
      // first.
      id = R.id.bottom_reader_bar_shadow;
      View bottomReaderBarShadow = ViewBindings.findChildViewById(rootView, id);
      if (bottomReaderBarShadow == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_progress_loading;
      ProgressBar btnProgressLoading = ViewBindings.findChildViewById(rootView, id);
      if (btnProgressLoading == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      MaterialButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.ll_bottom_panel;
      ConstraintLayout llBottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (llBottomPanel == null) {
        break missingId;
      }

      id = R.id.rv_books;
      RecyclerView rvBooks = ViewBindings.findChildViewById(rootView, id);
      if (rvBooks == null) {
        break missingId;
      }

      id = R.id.rv_loading_books;
      RecyclerView rvLoadingBooks = ViewBindings.findChildViewById(rootView, id);
      if (rvLoadingBooks == null) {
        break missingId;
      }

      id = R.id.sv_main;
      NestedScrollView svMain = ViewBindings.findChildViewById(rootView, id);
      if (svMain == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View, because only the nested binding below needs its inner
      // structure.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs before tv_msg, tv_title and view_loading are checked, so it does its
      // work even when one of those later lookups then fails.
      LayoutSelectCategoryBooksToolbarBinding binding_toolbar = LayoutSelectCategoryBooksToolbarBinding.bind(toolbar);

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_loading;
      ShimmerFrameLayout viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Any other root type ends in a ClassCastException
      // here, after all twelve lookups have passed.
      return new FragmentSelectCategoryBooksBinding((ConstraintLayout) rootView,
          bottomReaderBarShadow, btnContinue, btnProgressLoading, btnSkip, llBottomPanel, rvBooks,
          rvLoadingBooks, svMain, binding_toolbar, tvMsg, tvTitle, viewLoading);
    }
    // The name has the form package:type/entry, for example "com.torbelor.read.saxoread:id/tv_msg"
    // when tv_msg is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view surfaces as a NullPointerException, not as a resource
    // error, so callers catching missing-view problems must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
