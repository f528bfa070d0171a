/*
 * Binds a settings-style row made of a material switch and its title label. inflate builds the row
 * and passes it to bind, which resolves the switch and then the title. bind returns both only when
 * both exist and otherwise throws, naming the first one missing.
 */
package com.torbelor.read.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.torbelor.read.bookreader.R;
import com.torbelor.read.ui.view.SaxoTextView;

public final class ItemSwitchActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchMaterial swAction;

  @NonNull
  public final SaxoTextView tvActionTitle;

  private ItemSwitchActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchMaterial swAction, @NonNull SaxoTextView tvActionTitle) {
    this.rootView = rootView;
    this.swAction = swAction;
    this.tvActionTitle = tvActionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwitchActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row is inflated detached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSwitchActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, only shapes layout parameters during inflation. Attachment is done
    // explicitly so that bind always receives the row's own root.
    View root = inflater.inflate(R.layout.item_switch_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwitchActionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The switch is checked first, so if both views are missing the error names sw_action.
      id = R.id.sw_action;
      SwitchMaterial swAction = ViewBindings.findChildViewById(rootView, id);
      if (swAction == null) {
        break missingId;
      }

      id = R.id.tv_action_title;
      SaxoTextView tvActionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after both lookups, so a root of another class fails with
      // ClassCastException, not with the missing-view message.
      return new ItemSwitchActionBinding((ConstraintLayout) rootView, swAction, tvActionTitle);
    }
    // id still holds the id whose lookup returned null, giving the exact resource name in the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
