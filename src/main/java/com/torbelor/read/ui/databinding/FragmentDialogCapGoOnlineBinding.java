/*
 * Wraps the fragment_dialog_cap_go_online layout, whose ConstraintLayout root contains one
 * included view_cap_go_online subtree. bind finds that subtree and hands it to
 * FragmentCapGoOnlineBinding.bind. Callers therefore reach the button and texts through
 * viewCapGoOnline rather than through fields of this class.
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

public final class FragmentDialogCapGoOnlineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Inner binding over the included subtree. Its getRoot() is the view found under
   * view_cap_go_online, not this binding's root.
   */
  @NonNull
  public final FragmentCapGoOnlineBinding viewCapGoOnline;

  private FragmentDialogCapGoOnlineBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentCapGoOnlineBinding viewCapGoOnline) {
    this.rootView = rootView;
    this.viewCapGoOnline = viewCapGoOnline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogCapGoOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogCapGoOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dialog_cap_go_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogCapGoOnlineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.view_cap_go_online;
      View viewCapGoOnline = ViewBindings.findChildViewById(rootView, id);
      if (viewCapGoOnline == null) {
        break missingId;
      }
      // A missing child inside the included subtree, such as tv_title, throws from the inner bind
      // with that inner id before this method's own handler runs.
      FragmentCapGoOnlineBinding binding_viewCapGoOnline = FragmentCapGoOnlineBinding.bind(viewCapGoOnline);

      return new FragmentDialogCapGoOnlineBinding((ConstraintLayout) rootView,
          binding_viewCapGoOnline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
