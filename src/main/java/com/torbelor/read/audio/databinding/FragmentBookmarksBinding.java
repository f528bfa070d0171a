/*
 * Binds the bookmarks layout, whose root is a LinearLayout, to a holder with the cancel and
 * create-bookmark buttons, the bookmarks RecyclerView, two plain shadow views, and the title and
 * subtitle text. bind runs the lookups in a fixed order, and the first child not found ends
 * binding with a NullPointerException carrying its resource name. No layouts are nested here, so
 * every field is a direct descendant view found by id.
 */
package com.torbelor.read.audio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.torbelor.read.audio.R;

public final class FragmentBookmarksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnCreateBookmark;

  @NonNull
  public final RecyclerView rvBookmarks;

  /**
   * Typed only as View; bind checks that it is present and nothing else.
   */
  @NonNull
  public final View shadowAboveRvBottomDummy;

  @NonNull
  public final View shadowAboveRvTopDummy;

  @NonNull
  public final AppCompatTextView tvBookmarksSubTitle;

  @NonNull
  public final AppCompatTextView tvBookmarksTitle;

  private FragmentBookmarksBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnCreateBookmark,
      @NonNull RecyclerView rvBookmarks, @NonNull View shadowAboveRvBottomDummy,
      @NonNull View shadowAboveRvTopDummy, @NonNull AppCompatTextView tvBookmarksSubTitle,
      @NonNull AppCompatTextView tvBookmarksTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnCreateBookmark = btnCreateBookmark;
    this.rvBookmarks = rvBookmarks;
    this.shadowAboveRvBottomDummy = shadowAboveRvBottomDummy;
    this.shadowAboveRvTopDummy = shadowAboveRvTopDummy;
    this.tvBookmarksSubTitle = tvBookmarksSubTitle;
    this.tvBookmarksTitle = tvBookmarksTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookmarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookmarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attaching is done by addView so that bind
    // receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.fragment_bookmarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookmarksBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before it checks, so a break leaves the id of the first missing view.
    // For example, a missing rv_bookmarks stops here before the shadow views are checked.
    missingId: {
      id = R.id.btn_cancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_create_bookmark;
      MaterialButton btnCreateBookmark = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateBookmark == null) {
        break missingId;
      }

      id = R.id.rv_bookmarks;
      RecyclerView rvBookmarks = ViewBindings.findChildViewById(rootView, id);
      if (rvBookmarks == null) {
        break missingId;
      }

      id = R.id.shadow_above_rv_bottom_dummy;
      View shadowAboveRvBottomDummy = ViewBindings.findChildViewById(rootView, id);
      if (shadowAboveRvBottomDummy == null) {
        break missingId;
      }

      id = R.id.shadow_above_rv_top_dummy;
      View shadowAboveRvTopDummy = ViewBindings.findChildViewById(rootView, id);
      if (shadowAboveRvTopDummy == null) {
        break missingId;
      }

      id = R.id.tv_bookmarks_sub_title;
      AppCompatTextView tvBookmarksSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookmarksSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_bookmarks_title;
      AppCompatTextView tvBookmarksTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBookmarksTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentBookmarksBinding((LinearLayout) rootView, btnCancel, btnCreateBookmark,
          rvBookmarks, shadowAboveRvBottomDummy, shadowAboveRvTopDummy, tvBookmarksSubTitle,
          tvBookmarksTitle);
    }
    // Converts the failing id into its full resource name so the exception says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
