/*
 * Binds the book-version filter dialog, whose LinearLayoutCompat root holds an included
 * bottom-buttons layout, a RecyclerView and a title text view. bind finds each child in order,
 * wrapping the included layout in its own LayoutBottomButtonsBinding. It constructs this holder
 * only when every lookup succeeds. Both inflate overloads create the view tree and delegate to
 * bind, so both paths run the same checks.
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

public final class FragmentDialogBookVersionFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Nested binding for the included layout; its inner views are reached through this field rather
   * than directly on this class.
   */
  @NonNull
  public final LayoutBottomButtonsBinding layoutBottomContent;

  @NonNull
  public final RecyclerView rvBookVersions;

  @NonNull
  public final AppCompatTextView tvVersionTitle;

  private FragmentDialogBookVersionFilterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LayoutBottomButtonsBinding layoutBottomContent,
      @NonNull RecyclerView rvBookVersions, @NonNull AppCompatTextView tvVersionTitle) {
    this.rootView = rootView;
    this.layoutBottomContent = layoutBottomContent;
    this.rvBookVersions = rvBookVersions;
    this.tvVersionTitle = tvVersionTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogBookVersionFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogBookVersionFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned root is the layout's own root; parent, when given, only
    // supplies layout parameters until addView attaches it.
    View root = inflater.inflate(R.layout.fragment_dialog_book_version_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogBookVersionFilterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so it can be reported by name.
    int id;
    missingId: {
      id = R.id.layout_bottom_content;
      // Typed as plain View because only the included layout's root is needed here;
      // LayoutBottomButtonsBinding.bind resolves its inner views.
      View layoutBottomContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottomContent == null) {
        break missingId;
      }
      // The nested bind runs before rv_book_versions is looked up, so anything it throws surfaces
      // ahead of a later missing-view error.
      LayoutBottomButtonsBinding binding_layoutBottomContent = LayoutBottomButtonsBinding.bind(layoutBottomContent);

      id = R.id.rv_book_versions;
      RecyclerView rvBookVersions = ViewBindings.findChildViewById(rootView, id);
      if (rvBookVersions == null) {
        break missingId;
      }

      id = R.id.tv_version_title;
      AppCompatTextView tvVersionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionTitle == null) {
        break missingId;
      }

      // Casting assumes the layout's top element is a LinearLayoutCompat.
      return new FragmentDialogBookVersionFilterBinding((LinearLayoutCompat) rootView,
          binding_layoutBottomContent, rvBookVersions, tvVersionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
