/*
 * Binds a ConstraintLayout-rooted review form: a RatingView, a feedback text field with its title
 * and count, submit and delete buttons, a scroll container, a progress bar and an included
 * toolbar. The inflate overloads create the tree and defer to bind, which resolves ten children by
 * id in a fixed order and returns one holder with all of them. The toolbar differs from the rest:
 * it is kept as a LayoutPdpToolbarBinding, so its own children are reached through that nested
 * object rather than through fields here.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.torbelor.read.saxoread.R;
import com.torbelor.read.ui.view.RatingView;

public final class FragmentAddReviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnDelete;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final MaterialCardView cvFeedback;

  @NonNull
  public final AppCompatEditText edFeedback;

  @NonNull
  public final RatingView rbRate;

  @NonNull
  public final NestedScrollView svMain;

  /**
   * Nested binding over the included toolbar view, built in bind from the view found under
   * R.id.toolbar.
   */
  @NonNull
  public final LayoutPdpToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView tvFeedbackCount;

  @NonNull
  public final AppCompatTextView tvFeedbackTitle;

  @NonNull
  public final ProgressBar viewLoading;

  private FragmentAddReviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnDelete, @NonNull MaterialButton btnSubmit,
      @NonNull MaterialCardView cvFeedback, @NonNull AppCompatEditText edFeedback,
      @NonNull RatingView rbRate, @NonNull NestedScrollView svMain,
      @NonNull LayoutPdpToolbarBinding toolbar, @NonNull AppCompatTextView tvFeedbackCount,
      @NonNull AppCompatTextView tvFeedbackTitle, @NonNull ProgressBar viewLoading) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSubmit = btnSubmit;
    this.cvFeedback = cvFeedback;
    this.edFeedback = edFeedback;
    this.rbRate = rbRate;
    this.svMain = svMain;
    this.toolbar = toolbar;
    this.tvFeedbackCount = tvFeedbackCount;
    this.tvFeedbackTitle = tvFeedbackTitle;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attaching is left to the code below. A null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_add_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddReviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_delete;
      MaterialButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cv_feedback;
      MaterialCardView cvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (cvFeedback == null) {
        break missingId;
      }

      id = R.id.ed_feedback;
      AppCompatEditText edFeedback = ViewBindings.findChildViewById(rootView, id);
      if (edFeedback == null) {
        break missingId;
      }

      id = R.id.rb_rate;
      RatingView rbRate = ViewBindings.findChildViewById(rootView, id);
      if (rbRate == null) {
        break missingId;
      }

      id = R.id.sv_main;
      NestedScrollView svMain = ViewBindings.findChildViewById(rootView, id);
      if (svMain == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is fetched as a plain View and checked for null here. Only after that is it
      // wrapped by LayoutPdpToolbarBinding.bind, so a missing toolbar is reported by this method's
      // message.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any handling of the toolbar's inner views is left to LayoutPdpToolbarBinding.bind; the
      // lookups after this line run only once it returns.
      LayoutPdpToolbarBinding binding_toolbar = LayoutPdpToolbarBinding.bind(toolbar);

      id = R.id.tv_feedback_count;
      AppCompatTextView tvFeedbackCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackCount == null) {
        break missingId;
      }

      id = R.id.tv_feedback_title;
      AppCompatTextView tvFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTitle == null) {
        break missingId;
      }

      id = R.id.view_loading;
      ProgressBar viewLoading = ViewBindings.findChildViewById(rootView, id);
      if (viewLoading == null) {
        break missingId;
      }

      // All ten lookups succeeded. The root cast throws ClassCastException if the view given to
      // bind is not a ConstraintLayout.
      return new FragmentAddReviewBinding((ConstraintLayout) rootView, btnDelete, btnSubmit,
          cvFeedback, edFeedback, rbRate, svMain, binding_toolbar, tvFeedbackCount, tvFeedbackTitle,
          viewLoading);
    }
    // id holds the last id tried. If edFeedback is missing, the message names ed_feedback, and
    // rb_rate and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
