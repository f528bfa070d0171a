/*
 * Hosts one fragment on a screen that intent extras configure. onCreate reads an optional title
 * string, an optional title resource, and a full-screen flag that hides the action bar and gives
 * the status bar, the container and the navigation bar one background color. The title extras and
 * the flag are read only when an action bar exists. The fragment class comes from the
 * FRAGMENT_TYPE extra and is created by reflection. If it is a Fragment, it gets any custom
 * argument bundle before it is placed in the container.
 */
package com.torbelor.read.saxoread.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.torbelor.read.saxoread.R;
import com.torbelor.read.ui.activity.base.BaseActivity;

public class BottomMenuActivity extends BaseActivity {

    public final static String TITLE_KEY = "menu.title";
    public final static String TITLE_RES_KEY = "menu.title.res";
    public final static String FRAGMENT_TYPE = "fragment.type";
    public final static String SHOW_FULL_SCREEN = "show.fragment.in.full.screen";
    private View mainContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bottom_menu_activity);

        mainContent = findViewById(R.id.menu_activity_container);
        initSnackBarView(mainContent);

        ActionBar supportActionBar = getSupportActionBar();

        if (supportActionBar!=null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeAsUpIndicator(R.drawable.ic_back_rounded_red);

            String menuTitle = getIntent().getStringExtra(TITLE_KEY);
            if (menuTitle != null) {
                supportActionBar.setTitle(menuTitle);
            }

            // -1 marks a missing extra. A resource given here is applied after the string title,
            // so it wins when both are set.
            int res = getIntent().getIntExtra(TITLE_RES_KEY,-1);
            if (res>-1){
                supportActionBar.setTitle(getString(res));
            }

            if (getIntent().getBooleanExtra(SHOW_FULL_SCREEN, false)) {
                supportActionBar.hide();
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.day_night_background));
                mainContent.setBackgroundColor(ContextCompat.getColor(this, R.color.day_night_background));
                setNavigationColor(R.color.day_night_background);
            }
        }
        try {
            // If the class cannot be instantiated or accessed, the stack trace is printed and the
            // activity finishes.
            Object newFragment = ((Class)getIntent().getSerializableExtra(FRAGMENT_TYPE)).newInstance();
            if (newFragment instanceof Fragment){

                Fragment fragment = (Fragment)newFragment;

                checkInjectCustomData(fragment);

            }
            // The object is passed on even when it is not a Fragment; only a Fragment gets the
            // custom arguments.
            placeFragment(newFragment, R.id.menu_activity_container);

        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
            finish();
        }
    }

    private void checkInjectCustomData(Fragment newFragment) {
        Bundle customBundle = getIntent().getBundleExtra("fragment.custom.bundle.data");
        if (customBundle!=null){
            newFragment.setArguments(customBundle);
        }
    }


}
