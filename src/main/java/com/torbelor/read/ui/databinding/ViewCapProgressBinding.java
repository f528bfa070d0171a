/*
 * Binds the view_cap_progress layout: a ConstraintLayout root with a progress bar, two text views
 * and a separator. inflate creates the tree and passes its root to bind. bind checks the children
 * in a fixed order and throws, naming the first missing id. The root is exposed twice, through
 * getRoot and through the public root field.
 */
package com.torbelor.read.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.ui.R;

public final class ViewCapProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbCapProgress;

  /**
   * Same object as rootView; bind fills it by casting the root view itself, not by searching for a
   * child.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tvExaplanation;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewSeparator;

  private ViewCapProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbCapProgress, @NonNull ConstraintLayout root,
      @NonNull TextView tvExaplanation, @NonNull TextView tvTitle, @NonNull View viewSeparator) {
    this.rootView = rootView;
    this.pbCapProgress = pbCapProgress;
    this.root = root;
    this.tvExaplanation = tvExaplanation;
    this.tvTitle = tvTitle;
    this.viewSeparator = viewSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCapProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCapProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_cap_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCapProgressBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id was not found.
    int id;
    missingId: {
      // Order of checks: progress bar, explanation text, title, separator. The first absent one
      // ends the block with id still pointing at it.
      id = R.id.pb_cap_progress;
      ProgressBar pbCapProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbCapProgress == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a ConstraintLayout therefore fails with
      // ClassCastException only once pb_cap_progress has been found, and before the text views are
      // checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tv_exaplanation;
      TextView tvExaplanation = ViewBindings.findChildViewById(rootView, id);
      if (tvExaplanation == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_separator;
      // The separator is typed as plain View, so a view of any class carrying this id is accepted.
      View viewSeparator = ViewBindings.findChildViewById(rootView, id);
      if (viewSeparator == null) {
        break missingId;
      }

      return new ViewCapProgressBinding((ConstraintLayout) rootView, pbCapProgress, root,
          tvExaplanation, tvTitle, viewSeparator);
    }
    // The missing id is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
