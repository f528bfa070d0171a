/*
 * Hosts the debug preference screen. It sets the debug layout, hands the debug_content container
 * to the base activity's snack bar setup, shows a red back arrow when an action bar exists, and
 * places a new DebugFragment into that same container.
 */
package com.torbelor.read.saxoread.debug;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;

import com.torbelor.read.saxoread.R;
import com.torbelor.read.ui.activity.base.BaseActivity;

@SuppressWarnings("deprecation")
public class DebugActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_activity);
        initSnackBarView(findViewById(R.id.debug_content));

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_rounded_red);
        }

        // PreferenceFragment is a platform fragment, so it needs the platform fragment manager.
        // The replace runs on every onCreate, recreation included, and commitAllowingStateLoss
        // lets it commit even after state was saved.
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.debug_content, new DebugFragment())
                .commitAllowingStateLoss();
    }

}
