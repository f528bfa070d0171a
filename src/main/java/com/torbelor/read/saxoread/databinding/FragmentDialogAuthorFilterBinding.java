/*
 * Binds the author-filter dialog layout, a LinearLayoutCompat root with a RecyclerView and a title
 * text view, to typed fields. inflate creates the view tree and hands its root to bind. bind
 * resolves the two children in order and constructs the holder only when both are present. Callers
 * reach the views through the public final fields and the root through getRoot.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class FragmentDialogAuthorFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rvAuthors;

  @NonNull
  public final AppCompatTextView tvAuthorTitle;

  private FragmentDialogAuthorFilterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rvAuthors, @NonNull AppCompatTextView tvAuthorTitle) {
    this.rootView = rootView;
    this.rvAuthors = rvAuthors;
    this.tvAuthorTitle = tvAuthorTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogAuthorFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogAuthorFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even for attaching callers, so bind works on the layout's own
    // root rather than on parent. addView then attaches it, which requires parent to be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dialog_author_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogAuthorFilterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so it can be reported by name.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first miss: with rv_authors absent, id still
      // holds rv_authors and tv_author_title is never searched.
      id = R.id.rv_authors;
      RecyclerView rvAuthors = ViewBindings.findChildViewById(rootView, id);
      if (rvAuthors == null) {
        break missingId;
      }

      id = R.id.tv_author_title;
      AppCompatTextView tvAuthorTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthorTitle == null) {
        break missingId;
      }

      return new FragmentDialogAuthorFilterBinding((LinearLayoutCompat) rootView, rvAuthors,
          tvAuthorTitle);
    }
    // Reached only through a break, so id names the view that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
