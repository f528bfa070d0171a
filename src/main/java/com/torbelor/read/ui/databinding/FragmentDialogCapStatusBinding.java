/*
 * Wraps the fragment_dialog_cap_status layout, a ConstraintLayout whose only bound child is the
 * included view_cap_status. bind locates that child and delegates to FragmentCapStatusBinding.bind
 * for the button, texts and progress view. The result is kept as viewCapStatus.
 */
package com.torbelor.read.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.ui.R;

public final class FragmentDialogCapStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentCapStatusBinding viewCapStatus;

  private FragmentDialogCapStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentCapStatusBinding viewCapStatus) {
    this.rootView = rootView;
    this.viewCapStatus = viewCapStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogCapStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogCapStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets layout attributes on the root be
    // resolved against it. addView then attaches the view, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dialog_cap_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogCapStatusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.view_cap_status;
      View viewCapStatus = ViewBindings.findChildViewById(rootView, id);
      if (viewCapStatus == null) {
        break missingId;
      }
      FragmentCapStatusBinding binding_viewCapStatus = FragmentCapStatusBinding.bind(viewCapStatus);

      // Only one lookup precedes construction, so the exception below can only name
      // view_cap_status. Failures inside the included layout surface from the nested bind instead.
      return new FragmentDialogCapStatusBinding((ConstraintLayout) rootView, binding_viewCapStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
