/*
 * Holds typed references to the views of the category selection layout, so callers do not have to
 * look each one up. A caller either inflates the layout through one of the inflate methods or
 * passes an already inflated root to bind. Both paths end in bind, which finds each required child
 * by id and fails on the first one that is missing. Once built, the binding returns the root
 * through getRoot and exposes each child as a final field that never changes.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.torbelor.read.saxoread.R;

public final class FragmentSelectCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSkip;

  @NonNull
  public final TextView btnSkipLoading;

  @NonNull
  public final RecyclerView lvCategories;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ShimmerFrameLayout viewLoading;

  /**
   * Private, so instances come only from bind, which passes a view here only after its lookup
   * succeeded.
   */
  private FragmentSelectCategoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSkip, @NonNull TextView btnSkipLoading,
      @NonNull RecyclerView lvCategories, @NonNull TextView tvMsg, @NonNull TextView tvTitle,
      @NonNull ShimmerFrameLayout viewLoading) {
    this.rootView = rootView;
    this.btnSkip = btnSkip;
    this.btnSkipLoading = btnSkipLoading;
    this.lvCategories = lvCategories;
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
  public static FragmentSelectCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout parameters declared on the root are not resolved against a
    // container, and the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the inflated root itself and not the
    // parent. The parent only supplies layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_select_category, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectCategoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in a fixed order, so when several views are missing the error names only the
      // first. For example, btn_skip is reported before btn_skip_loading.
      id = R.id.btn_skip;
      MaterialButton btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btn_skip_loading;
      TextView btnSkipLoading = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipLoading == null) {
        break missingId;
      }

      id = R.id.lv_categories;
      RecyclerView lvCategories = ViewBindings.findChildViewById(rootView, id);
      if (lvCategories == null) {
        break missingId;
      }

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

      // The root must be a ConstraintLayout. Any other root type fails this cast with a
      // ClassCastException, and only after every lookup has passed.
      return new FragmentSelectCategoryBinding((ConstraintLayout) rootView, btnSkip, btnSkipLoading,
          lvCategories, tvMsg, tvTitle, viewLoading);
    }
    // getResourceName turns the numeric id of the failed lookup into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
