/*
 * Binds the fragment_cap_status layout: a ConstraintLayout holding a continue button, title and
 * message text views, and a CapProgressView. bind resolves the four children in lookup order and
 * constructs the binding only once all of them are found; otherwise it throws a
 * NullPointerException naming the first absent id. The same bind is also reached from the
 * bottom-sheet and dialog status bindings, which pass it their included view rather than a freshly
 * inflated tree.
 */
package com.torbelor.read.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torbelor.read.ui.R;
import com.torbelor.read.ui.cap.view.CapProgressView;

public final class FragmentCapStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnContinue;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final CapProgressView viewCapProgress;

  private FragmentCapStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnContinue, @NonNull TextView tvMessage, @NonNull TextView tvTitle,
      @NonNull CapProgressView viewCapProgress) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
    this.viewCapProgress = viewCapProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCapStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no container to resolve against, and the
    // caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCapStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cap_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCapStatusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.btn_continue;
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_cap_progress;
      // The lookup assigns the result as a CapProgressView. A view with this id but of another
      // type would fail with ClassCastException rather than taking the missing-id path.
      CapProgressView viewCapProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewCapProgress == null) {
        break missingId;
      }

      return new FragmentCapStatusBinding((ConstraintLayout) rootView, btnContinue, tvMessage,
          tvTitle, viewCapProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
