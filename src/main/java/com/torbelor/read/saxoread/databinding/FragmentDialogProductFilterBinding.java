/*
 * Binds the product-filter dialog layout, a LinearLayoutCompat root with an options RecyclerView
 * and a menu title text view, to typed fields. The one-argument inflate passes a null parent and
 * no attaching to the three-argument form, which inflates and calls bind. bind locates both
 * children in order and builds the holder, or throws naming the first one absent.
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

public final class FragmentDialogProductFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RecyclerView rvOptions;

  @NonNull
  public final AppCompatTextView tvOptionsMenuTitle;

  private FragmentDialogProductFilterBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RecyclerView rvOptions, @NonNull AppCompatTextView tvOptionsMenuTitle) {
    this.rootView = rootView;
    this.rvOptions = rvOptions;
    this.tvOptionsMenuTitle = tvOptionsMenuTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogProductFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container, and addView is
    // skipped because attachToParent is false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogProductFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dialog_product_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogProductFilterBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so it can be reported by name.
    int id;
    missingId: {
      // Each step sets id before searching so the failure path below reports the exact view. For
      // example, if only tv_options_menu_title is absent, rv_options passes and id ends as
      // tv_options_menu_title.
      id = R.id.rv_options;
      RecyclerView rvOptions = ViewBindings.findChildViewById(rootView, id);
      if (rvOptions == null) {
        break missingId;
      }

      id = R.id.tv_options_menu_title;
      AppCompatTextView tvOptionsMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionsMenuTitle == null) {
        break missingId;
      }

      // Construction happens only inside the labelled block, after every lookup returned a
      // non-null view, which is what lets the fields be NonNull.
      return new FragmentDialogProductFilterBinding((LinearLayoutCompat) rootView, rvOptions,
          tvOptionsMenuTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
