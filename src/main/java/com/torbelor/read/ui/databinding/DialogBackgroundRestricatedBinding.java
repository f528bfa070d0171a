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
public final class DialogBackgroundRestricatedBinding implements ViewBinding {
  /**
   * The root view of this layout binding.<br/>
   * <em>In the "dialog_background_restricated" resource file, the root view is of type LinearLayout.</em>
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both buttons are non-null once built through bind.
   */
  public final MaterialButton btnCancel;

  public final MaterialButton btnConfirm;

  private DialogBackgroundRestricatedBinding(@NonNull LinearLayout rootView,
      MaterialButton btnCancel, MaterialButton btnConfirm) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackgroundRestricatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBackgroundRestricatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root, not the parent, comes back; the parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialog_background_restricated, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackgroundRestricatedBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is updated before each lookup so the error below names the first view not found;
    // btn_cancel is checked before btn_confirm.
    missingId: {
      id = R.id.btn_cancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails with ClassCastException.
      return new DialogBackgroundRestricatedBinding((LinearLayout) rootView, btnCancel, btnConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
