/*
 * Gives typed access to the views of the fragment_bookshelf layout, including a ViewPager, a
 * TabLayout, a FrameLayout, two inner ConstraintLayouts, a plain View and two included layouts.
 * inflate builds the tree and passes its root to bind. bind looks up each required id beneath that
 * root in field order and wraps the sort and toolbar includes in their own bindings. The private
 * constructor runs only when all eight lookups succeed; otherwise bind throws a
 * NullPointerException naming the first absent id.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torbelor.read.saxoread.R;

public final class FragmentBookshelfBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager bookshelfPager;

  /**
   * A binding for the layout included under id bookshelf_sort_view, not a view.
   */
  @NonNull
  public final LayoutSortFilterBinding bookshelfSortView;

  @NonNull
  public final TabLayout bookshelfTabLayout;

  @NonNull
  public final FrameLayout childContainer;

  @NonNull
  public final ConstraintLayout contentParent;

  @NonNull
  public final ConstraintLayout layoutTopContent;

  /**
   * Held as a plain View, so any view class with id toolbar_shadow satisfies the lookup.
   */
  @NonNull
  public final View toolbarShadow;

  /**
   * Binding of the toolbar include rooted at the view with id toolbar_shelf.
   */
  @NonNull
  public final LayoutMainToolbarBinding toolbarShelf;

  private FragmentBookshelfBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager bookshelfPager, @NonNull LayoutSortFilterBinding bookshelfSortView,
      @NonNull TabLayout bookshelfTabLayout, @NonNull FrameLayout childContainer,
      @NonNull ConstraintLayout contentParent, @NonNull ConstraintLayout layoutTopContent,
      @NonNull View toolbarShadow, @NonNull LayoutMainToolbarBinding toolbarShelf) {
    this.rootView = rootView;
    this.bookshelfPager = bookshelfPager;
    this.bookshelfSortView = bookshelfSortView;
    this.bookshelfTabLayout = bookshelfTabLayout;
    this.childContainer = childContainer;
    this.contentParent = contentParent;
    this.layoutTopContent = layoutTopContent;
    this.toolbarShadow = toolbarShadow;
    this.toolbarShelf = toolbarShelf;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookshelfBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout_ attributes on the root element are not applied until the view is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBookshelfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below; attachToParent true with a null parent throws a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_bookshelf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBookshelfBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bookshelf_pager;
      // Ids are checked in this order and the first absent one is reported; a layout lacking both
      // child_container and toolbar_shelf yields a message naming child_container.
      ViewPager bookshelfPager = ViewBindings.findChildViewById(rootView, id);
      if (bookshelfPager == null) {
        break missingId;
      }

      id = R.id.bookshelf_sort_view;
      View bookshelfSortView = ViewBindings.findChildViewById(rootView, id);
      if (bookshelfSortView == null) {
        break missingId;
      }
      // Bound at once, so anything it throws surfaces before bookshelf_tab_layout and later ids
      // are checked.
      LayoutSortFilterBinding binding_bookshelfSortView = LayoutSortFilterBinding.bind(bookshelfSortView);

      id = R.id.bookshelf_tab_layout;
      TabLayout bookshelfTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookshelfTabLayout == null) {
        break missingId;
      }

      id = R.id.child_container;
      FrameLayout childContainer = ViewBindings.findChildViewById(rootView, id);
      if (childContainer == null) {
        break missingId;
      }

      id = R.id.content_parent;
      ConstraintLayout contentParent = ViewBindings.findChildViewById(rootView, id);
      if (contentParent == null) {
        break missingId;
      }

      id = R.id.layout_top_content;
      ConstraintLayout layoutTopContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopContent == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      id = R.id.toolbar_shelf;
      View toolbarShelf = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShelf == null) {
        break missingId;
      }
      LayoutMainToolbarBinding binding_toolbarShelf = LayoutMainToolbarBinding.bind(toolbarShelf);

      // Throws ClassCastException if the view passed to bind is not a ConstraintLayout.
      return new FragmentBookshelfBinding((ConstraintLayout) rootView, bookshelfPager,
          binding_bookshelfSortView, bookshelfTabLayout, childContainer, contentParent,
          layoutTopContent, toolbarShadow, binding_toolbarShelf);
    }
    // The id reported is whichever one was assigned just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
