/*
 * Wraps the bottom config dialog layout, whose LinearLayout root doubles as the config container,
 * together with its title TextView. Both inflate overloads delegate to bind, which throws with a
 * named id if the title is absent.
 */
package com.torbelor.read.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.bookreader.R;

public final class BottomConfigDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, exposed under the container name for callers that add content
   * into it.
   */
  @NonNull
  public final LinearLayout configContainer;

  @NonNull
  public final TextView configTitle;

  private BottomConfigDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout configContainer, @NonNull TextView configTitle) {
    this.rootView = rootView;
    this.configContainer = configContainer;
    this.configTitle = configTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomConfigDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomConfigDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added manually, so a true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.bottom_config_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomConfigDialogBinding bind(@NonNull View rootView) {

    // This cast runs before any lookup, so a root that is not a LinearLayout fails here, before
    // the title check.
    LinearLayout configContainer = (LinearLayout) rootView;

    int id;
    missingId: {
      // The title is the only child that is looked up, and this id is what the exception reports
      // if it is absent.
      id = R.id.config_title;
      TextView configTitle = ViewBindings.findChildViewById(rootView, id);
      if (configTitle == null) {
        break missingId;
      }

      return new BottomConfigDialogBinding((LinearLayout) rootView, configContainer, configTitle);
    }
    // Converts the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
