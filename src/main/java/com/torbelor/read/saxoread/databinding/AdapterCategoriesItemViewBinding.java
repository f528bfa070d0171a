/*
 * Holds the categories container layout, whose only required child is a RecyclerView, and gives
 * callers typed access to that list. The inflate overloads inflate the layout and delegate to
 * bind, which looks up the list, casts the root to ConstraintLayout and builds the holder.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torbelor.read.saxoread.R;

public final class AdapterCategoriesItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvCategories;

  private AdapterCategoriesItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvCategories) {
    this.rootView = rootView;
    this.rvCategories = rvCategories;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCategoriesItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCategoriesItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. Adding the root to it happens in the next
    // step and only when attachToParent is true, so a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.adapter_categories_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCategoriesItemViewBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    missingId: {
      id = R.id.rv_categories;
      // If the RecyclerView is absent, id still holds R.id.rv_categories, so the thrown message
      // names that resource.
      RecyclerView rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      return new AdapterCategoriesItemViewBinding((ConstraintLayout) rootView, rvCategories);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
