/*
 * Binds the debug info bar layout, a LinearLayout root holding four SaxoTextView fields for the
 * consumed, first index, last index and total count values. Inflate loads the layout and hands it
 * to bind. Bind looks up the four text views by ID, then uses the root itself as the bar field and
 * builds the binding. A missing text view makes bind throw a NullPointerException naming its ID.
 */
package com.torbelor.read.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.bookreader.R;
import com.torbelor.read.ui.view.SaxoTextView;

public final class DebugBottomInfoLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SaxoTextView bottomInfoConsumed;

  @NonNull
  public final SaxoTextView bottomInfoFirstIndex;

  @NonNull
  public final SaxoTextView bottomInfoLastIndex;

  @NonNull
  public final SaxoTextView bottomInfoTotalCount;

  /**
   * This is the root view, not a separate child, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout debugBottomInfoBar;

  private DebugBottomInfoLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SaxoTextView bottomInfoConsumed, @NonNull SaxoTextView bottomInfoFirstIndex,
      @NonNull SaxoTextView bottomInfoLastIndex, @NonNull SaxoTextView bottomInfoTotalCount,
      @NonNull LinearLayout debugBottomInfoBar) {
    this.rootView = rootView;
    this.bottomInfoConsumed = bottomInfoConsumed;
    this.bottomInfoFirstIndex = bottomInfoFirstIndex;
    this.bottomInfoLastIndex = bottomInfoLastIndex;
    this.bottomInfoTotalCount = bottomInfoTotalCount;
    this.debugBottomInfoBar = debugBottomInfoBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugBottomInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugBottomInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens below and only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.debug_bottom_info_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugBottomInfoLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the text view that was missing.
    // Only the four text views are ever checked. If both bottom_info_consumed and
    // bottom_info_total_count were absent, only bottom_info_consumed would be reported.
    missingId: {
      id = R.id.bottom_info_consumed;
      SaxoTextView bottomInfoConsumed = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoConsumed == null) {
        break missingId;
      }

      id = R.id.bottom_info_first_index;
      SaxoTextView bottomInfoFirstIndex = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoFirstIndex == null) {
        break missingId;
      }

      id = R.id.bottom_info_last_index;
      SaxoTextView bottomInfoLastIndex = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoLastIndex == null) {
        break missingId;
      }

      id = R.id.bottom_info_total_count;
      SaxoTextView bottomInfoTotalCount = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoTotalCount == null) {
        break missingId;
      }

      // No lookup is made for the bar. The root is cast and reused, so this step cannot trigger
      // the missing-ID path, but it throws ClassCastException if the root is not a LinearLayout.
      LinearLayout debugBottomInfoBar = (LinearLayout) rootView;

      return new DebugBottomInfoLayoutBinding((LinearLayout) rootView, bottomInfoConsumed,
          bottomInfoFirstIndex, bottomInfoLastIndex, bottomInfoTotalCount, debugBottomInfoBar);
    }
    // The numeric ID is converted to its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
