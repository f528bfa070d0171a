/*
 * Holds references to a subject text and a title text under a LinearLayoutCompat root for the
 * header info details layout. inflate creates the tree detached, attaches it only if asked, and
 * passes it to bind. bind finds both texts by id and throws a NullPointerException naming the
 * first one missing.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class LayoutHeaderInfoDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView tvSubject;

  @NonNull
  public final AppCompatTextView tvTitle;

  private LayoutHeaderInfoDetailsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView tvSubject, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.tvSubject = tvSubject;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeaderInfoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeaderInfoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. A true attachToParent adds the root here, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_header_info_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeaderInfoDetailsBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out and report its ID.
    int id;
    // tv_subject is looked up before tv_title, so if both are missing only tv_subject is reported.
    missingId: {
      id = R.id.tv_subject;
      AppCompatTextView tvSubject = ViewBindings.findChildViewById(rootView, id);
      if (tvSubject == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root to LinearLayoutCompat throws a ClassCastException for any other root
      // type.
      return new LayoutHeaderInfoDetailsBinding((LinearLayoutCompat) rootView, tvSubject, tvTitle);
    }
    // Reached only by a break, with id left at the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
