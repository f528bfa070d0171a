/*
 * Binds the sell_no_books_msg tree, whose root is a LinearLayout, to its title and subtitle text
 * views. inflate loads the layout and passes it to bind. bind looks up both views by id and builds
 * the binding only if both are found, otherwise it throws naming the missing one.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class SellNoBooksMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmptySubtitle;

  @NonNull
  public final TextView tvEmptyTitle;

  private SellNoBooksMsgBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEmptySubtitle,
      @NonNull TextView tvEmptyTitle) {
    this.rootView = rootView;
    this.tvEmptySubtitle = tvEmptySubtitle;
    this.tvEmptyTitle = tvEmptyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SellNoBooksMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SellNoBooksMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params during inflation. Attaching is done explicitly and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sell_no_books_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SellNoBooksMsgBinding bind(@NonNull View rootView) {
    int id;
    // id holds the value being searched before each lookup, so a missing tv_empty_title, for
    // example, leaves id = R.id.tv_empty_title for the message.
    missingId: {
      id = R.id.tv_empty_subtitle;
      TextView tvEmptySubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptySubtitle == null) {
        break missingId;
      }

      id = R.id.tv_empty_title;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new SellNoBooksMsgBinding((LinearLayout) rootView, tvEmptySubtitle, tvEmptyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
