/*
 * Binds the text_selection layout to typed fields so callers can reach its copy, share and delete
 * controls and its five colour-highlight icons without looking each one up. Both inflate overloads
 * build the view tree and pass its root to bind. bind finds each required child by ID and builds
 * the binding only when all eleven are present. A missing child stops the lookup and throws a
 * NullPointerException naming the resource, so the layout and this class must keep the same IDs,
 * view types and a FrameLayout root.
 */
package com.torbelor.read.bookreader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.bookreader.R;
import com.torbelor.read.ui.view.SaxoTextView;

/**
 * Instances come only from bind, since the constructor is private, so every public field holds a
 * view already found in the inflated tree.
 */
public final class TextSelectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView blueHighlight;

  @NonNull
  public final SaxoTextView copySelection;

  @NonNull
  public final ImageView deleteHighlight;

  @NonNull
  public final View firstHorizontalDivider;

  @NonNull
  public final LinearLayout firstSectionLayout;

  @NonNull
  public final ImageView greenHighlight;

  @NonNull
  public final HorizontalScrollView highlightScrollView;

  @NonNull
  public final ImageView pinkHighlight;

  @NonNull
  public final ImageView redHighlight;

  @NonNull
  public final SaxoTextView shareSelection;

  @NonNull
  public final ImageView yellowHighlight;

  /**
   * Only stores views that bind has already checked for null; it performs no lookup of its own.
   */
  private TextSelectionBinding(@NonNull FrameLayout rootView, @NonNull ImageView blueHighlight,
      @NonNull SaxoTextView copySelection, @NonNull ImageView deleteHighlight,
      @NonNull View firstHorizontalDivider, @NonNull LinearLayout firstSectionLayout,
      @NonNull ImageView greenHighlight, @NonNull HorizontalScrollView highlightScrollView,
      @NonNull ImageView pinkHighlight, @NonNull ImageView redHighlight,
      @NonNull SaxoTextView shareSelection, @NonNull ImageView yellowHighlight) {
    this.rootView = rootView;
    this.blueHighlight = blueHighlight;
    this.copySelection = copySelection;
    this.deleteHighlight = deleteHighlight;
    this.firstHorizontalDivider = firstHorizontalDivider;
    this.firstSectionLayout = firstSectionLayout;
    this.greenHighlight = greenHighlight;
    this.highlightScrollView = highlightScrollView;
    this.pinkHighlight = pinkHighlight;
    this.redHighlight = redHighlight;
    this.shareSelection = shareSelection;
    this.yellowHighlight = yellowHighlight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards, so the call returns the layout's own
    // root rather than the parent, and bind always receives the view it casts to FrameLayout.
    View root = inflater.inflate(R.layout.text_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextSelectionBinding bind(@NonNull View rootView) {
    // id always holds the ID currently being looked up, so after a break it still names the first
    // child that was not found.
    int id;
    // Children are looked up in this fixed order, and any null lookup breaks out of the block;
    // reaching the return means all eleven were found.
    missingId: {
      id = R.id.blueHighlight;
      // findChildViewById searches the root's subtree. Its result is assigned to the declared
      // type, so a view of another class under this ID fails with a ClassCastException instead of
      // the missing-view error.
      ImageView blueHighlight = ViewBindings.findChildViewById(rootView, id);
      if (blueHighlight == null) {
        break missingId;
      }

      id = R.id.copySelection;
      SaxoTextView copySelection = ViewBindings.findChildViewById(rootView, id);
      if (copySelection == null) {
        break missingId;
      }

      id = R.id.deleteHighlight;
      ImageView deleteHighlight = ViewBindings.findChildViewById(rootView, id);
      if (deleteHighlight == null) {
        break missingId;
      }

      id = R.id.firstHorizontalDivider;
      View firstHorizontalDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstHorizontalDivider == null) {
        break missingId;
      }

      id = R.id.firstSectionLayout;
      LinearLayout firstSectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstSectionLayout == null) {
        break missingId;
      }

      id = R.id.greenHighlight;
      ImageView greenHighlight = ViewBindings.findChildViewById(rootView, id);
      if (greenHighlight == null) {
        break missingId;
      }

      id = R.id.highlightScrollView;
      HorizontalScrollView highlightScrollView = ViewBindings.findChildViewById(rootView, id);
      if (highlightScrollView == null) {
        break missingId;
      }

      id = R.id.pinkHighlight;
      ImageView pinkHighlight = ViewBindings.findChildViewById(rootView, id);
      if (pinkHighlight == null) {
        break missingId;
      }

      id = R.id.redHighlight;
      ImageView redHighlight = ViewBindings.findChildViewById(rootView, id);
      if (redHighlight == null) {
        break missingId;
      }

      id = R.id.shareSelection;
      SaxoTextView shareSelection = ViewBindings.findChildViewById(rootView, id);
      if (shareSelection == null) {
        break missingId;
      }

      id = R.id.yellowHighlight;
      ImageView yellowHighlight = ViewBindings.findChildViewById(rootView, id);
      if (yellowHighlight == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new TextSelectionBinding((FrameLayout) rootView, blueHighlight, copySelection,
          deleteHighlight, firstHorizontalDivider, firstSectionLayout, greenHighlight,
          highlightScrollView, pinkHighlight, redHighlight, shareSelection, yellowHighlight);
    }
    // Turns the numeric ID left in id into its full resource name in the form package:id/entry,
    // for example ending in id/copySelection when that child was absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without a required view fails here, at bind time, instead of later through a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
