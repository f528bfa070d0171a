/*
 * Binds the layout_book_details_action_buttons layout into a ViewBinding whose fields mix required
 * and optional views. bind requires the main action button and three included sub-layouts: two are
 * wrapped as LayoutActionButtonBinding and one as LayoutBookProgressBinding. It throws on the
 * first of these that is missing. Four other views are looked up without a check and stay null
 * when the inflated variant lacks them, so callers must null-check those @Nullable fields before
 * use.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torbelor.read.saxoread.R;
import com.torbelor.read.ui.databinding.LayoutActionButtonBinding;

public final class LayoutBookDetailsActionButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnMainAction;

  /**
   * Null when the inflated layout variant has no guide_triangle; bind does not treat its absence
   * as an error.
   */
  @Nullable
  public final Guideline guideTriangle;

  @NonNull
  public final LayoutActionButtonBinding layoutDownload;

  @NonNull
  public final LayoutActionButtonBinding layoutSave;

  /**
   * This field, llBottomContent and llContent may all be null for the same reason as
   * guideTriangle.
   */
  @Nullable
  public final ConstraintLayout layoutTopButtons;

  @Nullable
  public final LinearLayout llBottomContent;

  @Nullable
  public final LinearLayout llContent;

  /**
   * A nested binding for the progress sub-layout; LayoutBookProgressBinding defines its views.
   */
  @NonNull
  public final LayoutBookProgressBinding llProgress;

  private LayoutBookDetailsActionButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnMainAction, @Nullable Guideline guideTriangle,
      @NonNull LayoutActionButtonBinding layoutDownload,
      @NonNull LayoutActionButtonBinding layoutSave,
      @Nullable ConstraintLayout layoutTopButtons, @Nullable LinearLayout llBottomContent,
      @Nullable LinearLayout llContent, @NonNull LayoutBookProgressBinding llProgress) {
    this.rootView = rootView;
    this.btnMainAction = btnMainAction;
    this.guideTriangle = guideTriangle;
    this.layoutDownload = layoutDownload;
    this.layoutSave = layoutSave;
    this.layoutTopButtons = layoutTopButtons;
    this.llBottomContent = llBottomContent;
    this.llContent = llContent;
    this.llProgress = llProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBookDetailsActionButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookDetailsActionButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives this layout's ConstraintLayout root. When
    // attachToParent is true, the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.layout_book_details_action_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookDetailsActionButtonsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_main_action;
      MaterialButton btnMainAction = ViewBindings.findChildViewById(rootView, id);
      if (btnMainAction == null) {
        break missingId;
      }

      // Optional: only present in some layout variants
      Guideline guideTriangle = ViewBindings.findChildViewById(rootView, R.id.guide_triangle);

      // Each included sub-layout is first found as a plain View, checked for null, and only then
      // wrapped in its own binding.
      id = R.id.layout_download;
      View layoutDownload = ViewBindings.findChildViewById(rootView, id);
      if (layoutDownload == null) {
        break missingId;
      }
      LayoutActionButtonBinding binding_layoutDownload = LayoutActionButtonBinding.bind(layoutDownload);

      id = R.id.layout_save;
      View layoutSave = ViewBindings.findChildViewById(rootView, id);
      if (layoutSave == null) {
        break missingId;
      }
      LayoutActionButtonBinding binding_layoutSave = LayoutActionButtonBinding.bind(layoutSave);

      // Optional: only present in some layout variants
      ConstraintLayout layoutTopButtons = ViewBindings.findChildViewById(rootView, R.id.layout_top_buttons);
      // These lookups pass the id directly instead of assigning id. A missing optional view
      // therefore leaves id unchanged and never reaches the exception.
      LinearLayout llBottomContent = ViewBindings.findChildViewById(rootView, R.id.ll_bottom_content);
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, R.id.ll_content);

      id = R.id.ll_progress;
      View llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }
      LayoutBookProgressBinding binding_llProgress = LayoutBookProgressBinding.bind(llProgress);

      // Example: in a variant without ll_content, llContent is null here and the instance is still
      // built. A missing ll_progress would instead have broken out before this return.
      return new LayoutBookDetailsActionButtonsBinding((ConstraintLayout) rootView, btnMainAction,
          guideTriangle, binding_layoutDownload, binding_layoutSave, layoutTopButtons,
          llBottomContent, llContent, binding_llProgress);
    }
    // id is one of btn_main_action, layout_download, layout_save or ll_progress, never the id of
    // an optional view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
