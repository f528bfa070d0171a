/*
 * Binds the fragment_bottom_sheet_author_filter layout: a LinearLayoutCompat root with an authors
 * RecyclerView, a title AppCompatTextView and a slider View. Each inflate overload creates the
 * tree detached, adds it to the parent only when asked, and then calls bind. bind finds the three
 * children in order (rv_authors, tv_author_title, view_slider) and fails fast with a
 * NullPointerException naming the first id it cannot find.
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

public final class FragmentBottomSheetAuthorFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rvAuthors;

  @NonNull
  public final AppCompatTextView tvAuthorTitle;

  @NonNull
  public final View viewSlider;

  private FragmentBottomSheetAuthorFilterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rvAuthors, @NonNull AppCompatTextView tvAuthorTitle,
      @NonNull View viewSlider) {
    this.rootView = rootView;
    this.rvAuthors = rvAuthors;
    this.tvAuthorTitle = tvAuthorTitle;
    this.viewSlider = viewSlider;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomSheetAuthorFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomSheetAuthorFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_bottom_sheet_author_filter, parent, false);
    // With attachToParent true a null parent fails here at addView, before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomSheetAuthorFilterBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so the error can name the missing one.
    int id;
    // For example, if rv_authors exists but tv_author_title does not, id holds
    // R.id.tv_author_title when the block breaks, and the message names that entry; view_slider is
    // never looked up.
    missingId: {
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

      id = R.id.view_slider;
      View viewSlider = ViewBindings.findChildViewById(rootView, id);
      if (viewSlider == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws.
      return new FragmentBottomSheetAuthorFilterBinding((LinearLayoutCompat) rootView, rvAuthors,
          tvAuthorTitle, viewSlider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
