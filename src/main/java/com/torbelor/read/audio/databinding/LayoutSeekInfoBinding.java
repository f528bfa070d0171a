/*
 * Binds a seek info layout: a ConstraintLayout root holding a single AppCompatTextView,
 * tvSeekAmount. bind casts the root first, then finds the text view by id. The root is stored both
 * as the private rootView and as the public root field.
 */
package com.torbelor.read.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.audio.R;

public final class LayoutSeekInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView tvSeekAmount;

  private LayoutSeekInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout root,
      @NonNull AppCompatTextView tvSeekAmount) {
    this.rootView = rootView;
    this.root = root;
    this.tvSeekAmount = tvSeekAmount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSeekInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSeekInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_seek_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSeekInfoBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException even if tv_seek_amount exists beneath it.
    ConstraintLayout root = (ConstraintLayout) rootView;

    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.tv_seek_amount;
      AppCompatTextView tvSeekAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvSeekAmount == null) {
        break missingId;
      }

      // rootView and root are the same object, and this is the only call to the private
      // constructor, so getRoot() and the root field always match.
      return new LayoutSeekInfoBinding((ConstraintLayout) rootView, root, tvSeekAmount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
