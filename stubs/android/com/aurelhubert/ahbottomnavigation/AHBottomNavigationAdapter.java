// Stand-in for the unserved AHBottomNavigation library: fills the navigation from a menu resource.
package com.aurelhubert.ahbottomnavigation;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupMenu;

public class AHBottomNavigationAdapter {

    private final Menu menu;

    public AHBottomNavigationAdapter(Activity activity, int menuRes) {
        menu = new PopupMenu(activity, null).getMenu();
        activity.getMenuInflater().inflate(menuRes, menu);
    }

    /** Adds one item per menu entry; the colours argument is not used by the app (null). */
    public void setupWithBottomNavigation(AHBottomNavigation navigation, int[] colors) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            navigation.addItem(item.getTitle(), item.getIcon());
        }
    }
}
