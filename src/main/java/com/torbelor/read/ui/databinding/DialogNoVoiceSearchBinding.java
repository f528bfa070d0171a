package com.torbelor.read.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torbelor.read.ui.R;

/**
 * A view binding for a layout resource.
 * <p>
 * Instances of this class hold references to views defined in a layout resource on a hierarchical
 * basis <em>(i.e. they do not hold references to any views that are not in the same layout
 * resource)</em>.
 * <p>
 * Instances of this class should be created from one of the inflate(...) methods, though
 * bind(...) is also available for scenarios where the layout was inflated outside of a View
 * Binding class.
 */
public final class DialogNoVoiceSearchBinding implements ViewBinding {
  /**
   * The root view of this layout binding.<br/>
   * <em>In the "dialog_no_voice_search" resource file, the root view is of type LinearLayout.</em>
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Non-null whenever the binding comes from bind.
   */
  public final MaterialButton btnConfirm;

  private DialogNoVoiceSearchBinding(@NonNull LinearLayout rootView, MaterialButton btnConfirm) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoVoiceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no layout params come from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoVoiceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept unattached so inflate returns this layout's root; attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_no_voice_search, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoVoiceSearchBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // With a single required view, a break always means btn_confirm is missing.
    missingId: {
      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new DialogNoVoiceSearchBinding((LinearLayout) rootView, btnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
