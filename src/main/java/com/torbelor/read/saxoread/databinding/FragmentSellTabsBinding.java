package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.torbelor.read.saxoread.R;

/**
 * A view binding class for the {@code fragment_sell_tabs.xml} layout resource file.
 */
public final class FragmentSellTabsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot(), which must return the layout's top-level view
   * under the ViewBinding contract.
   */
  private final LinearLayout rootView;

  public final FloatingActionButton floatingBtnAdd;

  public final LinearLayout layoutTopContent;

  public final TabLayout tabLayout;

  /**
   * A view of the {@code layout_sell_toolbar.xml} layout resource file with the ID {@code R.id.toolbar}.
   */
  public final LayoutSellToolbarBinding toolbar;

  public final View toolbarShadow;

  public final ViewPager viewPagerSellTab;

  private FragmentSellTabsBinding(LinearLayout rootView,
      FloatingActionButton floatingBtnAdd, LinearLayout layoutTopContent, TabLayout tabLayout,
      LayoutSellToolbarBinding toolbar, View toolbarShadow, ViewPager viewPagerSellTab) {
    this.rootView = rootView;
    this.floatingBtnAdd = floatingBtnAdd;
    this.layoutTopContent = layoutTopContent;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
    this.viewPagerSellTab = viewPagerSellTab;
  }

  /**
   * Get the root view of the {@code fragment_sell_tabs.xml} layout resource file.
   * @return The root view of the layout resource file.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate an instance of the {@link FragmentSellTabsBinding} class without attaching it to a parent.
   * @return The inflated instance.
   */
  @NonNull
  public static FragmentSellTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate an instance of the {@link FragmentSellTabsBinding} class.
   * @param inflater The layout inflater used to inflate the binding set.
   * @param parent The ViewGroup that the binding set is attached to.
   * @param attachToParent Whether the inflated binding set gets attached to {@code parent} or not.
   * @return The inflated instance.
   */
  @NonNull
  public static FragmentSellTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToRoot false, so the inflater returns this layout's own root and
    // never parent. The root is then added by hand, which lets bind() receive the LinearLayout it
    // casts.
    View root = inflater.inflate(R.layout.fragment_sell_tabs, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind the given root view to an instance of the {@link FragmentSellTabsBinding} class.
   * The supplied root view must include all views with the IDs declared in the layout resource file.
   * @param rootView The root view.
   * @return An instance of the inflated binding set.
   */
  @NonNull
  public static FragmentSellTabsBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it still holds the ID of the first view that was
    // not found.
    int id;

    // Each lookup leaves this block at the first missing view. Falling through to the return means
    // every required view exists.
    missingId:
    {
      id = R.id.floating_btn_add;
      FloatingActionButton floatingBtnAdd = ViewBindings.findChildViewById(rootView, id);
      if (floatingBtnAdd == null) {
        break missingId;
      }

      id = R.id.layout_top_content;
      LinearLayout layoutTopContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopContent == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is an included layout. It is found as a plain View and then wrapped in its own
      // binding, which checks that layout's inner views.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutSellToolbarBinding toolbarBinding = LayoutSellToolbarBinding.bind(toolbar);

      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      id = R.id.view_pager_sell_tab;
      ViewPager viewPagerSellTab = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerSellTab == null) {
        break missingId;
      }

      // rootView must be a LinearLayout. Any other root type fails this cast with
      // ClassCastException rather than with the missing-view error.
      return new FragmentSellTabsBinding((LinearLayout) rootView, floatingBtnAdd, layoutTopContent,
          tabLayout, toolbarBinding, toolbarShadow, viewPagerSellTab);
    }
    // getResourceName gives the full "package:id/name" form, so the message names the absent view,
    // for example ending in "id/tabLayout".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
