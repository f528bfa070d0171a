/*
 * Sets up reader list screens: it turns off pull-to-refresh, stores the cached color mode in a
 * field subclasses can read, and paints the list background with that mode's color.
 */
package com.torbelor.read.bookreader.fragment.base;

import android.view.View;

import com.torbelor.read.bookreader.util.ColorMode;
import com.torbelor.read.bookreader.util.ConfigCache;
import com.torbelor.read.bookreader.util.ResourceUtils;
import com.torbelor.read.ui.fragment.SaxoListFragment;

public abstract class ReadListFragment extends SaxoListFragment {

    protected ColorMode colorMode;

    @Override
    protected void onConfigure(View view) {
        disablePullToRefresh();
        colorMode = ConfigCache.getInstance().getColorMode();
        recyclerView.setBackgroundColor(ResourceUtils.INSTANCE.getColorByName(getActivity(), ConfigCache.getInstance().getColorMode().getColor()));
    }
}
