/*
 * Binds a preset item whose FrameLayout root contains one ImageView and one TextView. Instances
 * come only from inflate or bind, since the constructor is private. bind finds both children by id
 * and throws a NullPointerException naming the first one it could not find.
 */
package com.torbelor.read.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.audio.R;

public final class LayoutPresetItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivPreset;

  @NonNull
  public final TextView tvPreset;

  private LayoutPresetItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivPreset,
      @NonNull TextView tvPreset) {
    this.rootView = rootView;
    this.ivPreset = ivPreset;
    this.tvPreset = tvPreset;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPresetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPresetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached. When attachToParent is true it is then appended with
    // addView, which places it after parent's existing children and needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_preset_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPresetItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    // If ivPreset is found but tvPreset is absent, control leaves the block with id equal to
    // R.id.tv_preset, skips the constructor and reaches the throw below.
    missingId: {
      id = R.id.iv_preset;
      ImageView ivPreset = ViewBindings.findChildViewById(rootView, id);
      if (ivPreset == null) {
        break missingId;
      }

      id = R.id.tv_preset;
      TextView tvPreset = ViewBindings.findChildViewById(rootView, id);
      if (tvPreset == null) {
        break missingId;
      }

      return new LayoutPresetItemBinding((FrameLayout) rootView, ivPreset, tvPreset);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
