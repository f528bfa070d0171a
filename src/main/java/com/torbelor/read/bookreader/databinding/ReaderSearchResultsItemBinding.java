/*
 * Binds one search result card with its title, its text and a separator view. The card root is
 * exposed twice, through getRoot and through searchResultsItem. inflate passes the card to bind,
 * which checks the three children and throws naming the first one missing.
 */
package com.torbelor.read.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.bookreader.R;
import com.torbelor.read.ui.view.SaxoCardView;
import com.torbelor.read.ui.view.SaxoTextView;

public final class ReaderSearchResultsItemBinding implements ViewBinding {
  @NonNull
  private final SaxoCardView rootView;

  /**
   * Always the same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final SaxoCardView searchResultsItem;

  @NonNull
  public final SaxoTextView searchResultsItemText;

  @NonNull
  public final SaxoTextView searchResultsItemTitle;

  @NonNull
  public final View searchResultsSeparator;

  private ReaderSearchResultsItemBinding(@NonNull SaxoCardView rootView,
      @NonNull SaxoCardView searchResultsItem, @NonNull SaxoTextView searchResultsItemText,
      @NonNull SaxoTextView searchResultsItemTitle, @NonNull View searchResultsSeparator) {
    this.rootView = rootView;
    this.searchResultsItem = searchResultsItem;
    this.searchResultsItemText = searchResultsItemText;
    this.searchResultsItemTitle = searchResultsItemTitle;
    this.searchResultsSeparator = searchResultsSeparator;
  }

  @Override
  @NonNull
  public SaxoCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReaderSearchResultsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent layout parameters; the caller attaches the card later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReaderSearchResultsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given, attachToRoot stays false so the card gets parent layout parameters
    // without being added twice when attachToParent is true.
    View root = inflater.inflate(R.layout.reader_search_results_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReaderSearchResultsItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root cast runs before any lookup, so a root of the wrong class throws
      // ClassCastException even when all children exist. No break may come before id is first set,
      // because Java would reject reading the unassigned id after the block.
      SaxoCardView searchResultsItem = (SaxoCardView) rootView;

      id = R.id.search_results_item_text;
      SaxoTextView searchResultsItemText = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsItemText == null) {
        break missingId;
      }

      // Text is checked before title, so if both are missing the error names
      // search_results_item_text.
      id = R.id.search_results_item_title;
      SaxoTextView searchResultsItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsItemTitle == null) {
        break missingId;
      }

      id = R.id.search_results_separator;
      View searchResultsSeparator = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsSeparator == null) {
        break missingId;
      }

      return new ReaderSearchResultsItemBinding((SaxoCardView) rootView, searchResultsItem,
          searchResultsItemText, searchResultsItemTitle, searchResultsSeparator);
    }
    // id names the first child whose lookup returned null; that resource name goes into the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
