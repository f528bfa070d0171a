/*
 * Gives typed access to the views of the home_activity layout, whose root is a DrawerLayout.
 * inflate creates the layout and hands its root to bind. bind looks up eleven required children in
 * order, wrapping the four navigation item views in NavigationViewItemLayoutBinding objects and
 * the bookshelf editing view in a ViewEditBookshelfBinding. The root itself doubles as the drawer
 * field. A missing child ends bind with a NullPointerException naming the first absent id, so any
 * instance bind returns has all thirteen fields filled.
 */
package com.torbelor.read.saxoread.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.torbelor.read.saxoread.R;
import com.torbelor.read.saxoread.ui.view.GlobalBannerView;

public final class HomeActivityBinding implements ViewBinding {
  /**
   * rootView and drawer are the same DrawerLayout instance, since bind casts the given root once
   * for each.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final LinearLayout homeBottomContent;

  @NonNull
  public final AHBottomNavigation homeBottomTab;

  @NonNull
  public final CoordinatorLayout homeContent;

  @NonNull
  public final FrameLayout homeNavigationContent;

  /**
   * The four navigation fields share one binding type. Each one wraps a different child found
   * under its own id.
   */
  @NonNull
  public final NavigationViewItemLayoutBinding navigationLayoutHelp;

  @NonNull
  public final NavigationViewItemLayoutBinding navigationLayoutLogout;

  @NonNull
  public final NavigationViewItemLayoutBinding navigationLayoutProfile;

  @NonNull
  public final NavigationViewItemLayoutBinding navigationLayoutSettings;

  /**
   * Typed as a plain View, so bind places no class requirement on the view found under
   * tabbar_shadow.
   */
  @NonNull
  public final View tabbarShadow;

  @NonNull
  public final ViewEditBookshelfBinding viewEditBookshelf;

  /**
   * The lookup's generic result is assigned straight to this type. A view of another class under
   * view_global_banner would therefore fail with ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final GlobalBannerView viewGlobalBanner;

  private HomeActivityBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawer,
      @NonNull LinearLayout homeBottomContent, @NonNull AHBottomNavigation homeBottomTab,
      @NonNull CoordinatorLayout homeContent, @NonNull FrameLayout homeNavigationContent,
      @NonNull NavigationViewItemLayoutBinding navigationLayoutHelp,
      @NonNull NavigationViewItemLayoutBinding navigationLayoutLogout,
      @NonNull NavigationViewItemLayoutBinding navigationLayoutProfile,
      @NonNull NavigationViewItemLayoutBinding navigationLayoutSettings,
      @NonNull View tabbarShadow, @NonNull ViewEditBookshelfBinding viewEditBookshelf,
      @NonNull GlobalBannerView viewGlobalBanner) {
    this.rootView = rootView;
    this.drawer = drawer;
    this.homeBottomContent = homeBottomContent;
    this.homeBottomTab = homeBottomTab;
    this.homeContent = homeContent;
    this.homeNavigationContent = homeNavigationContent;
    this.navigationLayoutHelp = navigationLayoutHelp;
    this.navigationLayoutLogout = navigationLayoutLogout;
    this.navigationLayoutProfile = navigationLayoutProfile;
    this.navigationLayoutSettings = navigationLayoutSettings;
    this.tabbarShadow = tabbarShadow;
    this.viewEditBookshelf = viewEditBookshelf;
    this.viewGlobalBanner = viewGlobalBanner;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root, not the parent, must reach bind, because bind casts it to DrawerLayout.
    // Inflating with attachToRoot true would return the parent instead.
    View root = inflater.inflate(R.layout.home_activity, parent, false);
    // addView needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order and id is reassigned before each one, so the first missing view
    // decides which id is reported after the block.
    missingId: {
      // No lookup is needed for drawer, so it is taken before id is first assigned. A root that is
      // not a DrawerLayout throws ClassCastException here, not the missing-view exception.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.home_bottom_content;
      LinearLayout homeBottomContent = ViewBindings.findChildViewById(rootView, id);
      if (homeBottomContent == null) {
        break missingId;
      }

      id = R.id.home_bottom_tab;
      AHBottomNavigation homeBottomTab = ViewBindings.findChildViewById(rootView, id);
      if (homeBottomTab == null) {
        break missingId;
      }

      id = R.id.home_content;
      CoordinatorLayout homeContent = ViewBindings.findChildViewById(rootView, id);
      if (homeContent == null) {
        break missingId;
      }

      id = R.id.home_navigation_content;
      FrameLayout homeNavigationContent = ViewBindings.findChildViewById(rootView, id);
      if (homeNavigationContent == null) {
        break missingId;
      }

      id = R.id.navigation_layout_help;
      View navigationLayoutHelp = ViewBindings.findChildViewById(rootView, id);
      if (navigationLayoutHelp == null) {
        break missingId;
      }
      // The nested binding is built only after the null check, so its bind always receives a real
      // view; the same holds for the other three navigation items and the bookshelf view.
      NavigationViewItemLayoutBinding binding_navigationLayoutHelp = NavigationViewItemLayoutBinding.bind(navigationLayoutHelp);

      id = R.id.navigation_layout_logout;
      View navigationLayoutLogout = ViewBindings.findChildViewById(rootView, id);
      if (navigationLayoutLogout == null) {
        break missingId;
      }
      NavigationViewItemLayoutBinding binding_navigationLayoutLogout = NavigationViewItemLayoutBinding.bind(navigationLayoutLogout);

      id = R.id.navigation_layout_profile;
      View navigationLayoutProfile = ViewBindings.findChildViewById(rootView, id);
      if (navigationLayoutProfile == null) {
        break missingId;
      }
      NavigationViewItemLayoutBinding binding_navigationLayoutProfile = NavigationViewItemLayoutBinding.bind(navigationLayoutProfile);

      id = R.id.navigation_layout_settings;
      View navigationLayoutSettings = ViewBindings.findChildViewById(rootView, id);
      if (navigationLayoutSettings == null) {
        break missingId;
      }
      NavigationViewItemLayoutBinding binding_navigationLayoutSettings = NavigationViewItemLayoutBinding.bind(navigationLayoutSettings);

      id = R.id.tabbar_shadow;
      View tabbarShadow = ViewBindings.findChildViewById(rootView, id);
      if (tabbarShadow == null) {
        break missingId;
      }

      id = R.id.view_edit_bookshelf;
      View viewEditBookshelf = ViewBindings.findChildViewById(rootView, id);
      if (viewEditBookshelf == null) {
        break missingId;
      }
      ViewEditBookshelfBinding binding_viewEditBookshelf = ViewEditBookshelfBinding.bind(viewEditBookshelf);

      id = R.id.view_global_banner;
      GlobalBannerView viewGlobalBanner = ViewBindings.findChildViewById(rootView, id);
      if (viewGlobalBanner == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The root is cast again for rootView, which
      // gives the same object as drawer.
      return new HomeActivityBinding((DrawerLayout) rootView, drawer, homeBottomContent,
          homeBottomTab, homeContent, homeNavigationContent, binding_navigationLayoutHelp,
          binding_navigationLayoutLogout, binding_navigationLayoutProfile,
          binding_navigationLayoutSettings, tabbarShadow, binding_viewEditBookshelf,
          viewGlobalBanner);
    }
    // Example: if home_bottom_content and home_bottom_tab are found but home_content is not, id
    // still holds R.id.home_content, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
