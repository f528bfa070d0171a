/*
 * Shows a two-page pager for one book, with a table of contents first and its highlight list
 * second. onCreate inflates the layout, registers itself as the page-change listener, and colors
 * the action bar and tab strip from the cached color mode. It then reads the book id, title,
 * selected chapter position and navigation points, taking them from the launching intent on a
 * fresh start or from the saved bundle after recreation, and finally builds the pager from those
 * values. onSaveInstanceState writes the same four keys that onCreate reads back. Screen
 * brightness is adjusted while the activity is resumed and restored when it pauses.
 */
package com.torbelor.read.bookreader.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.ViewPager;

import com.torbelor.read.bookreader.R;
import com.torbelor.read.bookreader.adapter.ContentPagerAdapter;
import com.torbelor.read.bookreader.fragment.HighlightListFragment;
import com.torbelor.read.bookreader.fragment.TableOfContentFragment;
import com.torbelor.read.bookreader.util.ColorMode;
import com.torbelor.read.bookreader.util.ConfigCache;
import com.torbelor.read.bookreader.util.ResourceUtils;
import com.torbelor.read.bookreader.util.SystemSettingUtils;
import com.torbelor.read.saxolib.parser.model.NavPoint;
import com.torbelor.read.ui.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ContentHighlightActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Index the pager opens on; 0 is the table-of-contents page because initPager adds that
     * fragment first.
     */
    public static final int DEF_POSITION = 0;

    ViewPager mPager;
    PagerTabStrip pagerTabStrip;
    /**
     * Book id, handed to both fragments in initPager and kept across recreation under the key
     * "bookId".
     */
    private String mIdentity;

    private String mTitle;

    /**
     * Navigation points handed only to the table-of-contents fragment; null if neither the intent
     * nor the bundle carried them.
     */
    private ArrayList<NavPoint> navPoints;

    /**
     * Chapter position handed to the table-of-contents fragment; it defaults to 0 when the extra
     * or saved key is absent.
     */
    private int mSelectedChapterPosition;

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with restoreBrightness in onPause, so the adjusted brightness lasts only while
        // this screen is in front.
        SystemSettingUtils.INSTANCE.adjustBrightness(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SystemSettingUtils.INSTANCE.restoreBrightness(this);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // These keys must match the ones onCreate reads in its restore branch, or a recreated
        // activity would come back with defaults and nulls.
        outState.putInt("selected_chapter_position", mSelectedChapterPosition);
        outState.putString("bookId", mIdentity);
        outState.putString("bookName", mTitle);
        outState.putParcelableArrayList("bookNavPoints", navPoints);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_content_highlight);
        mPager = findViewById(R.id.content_highlight_pager);
        // Registered here so that each page switch replaces the title with that page's tab title.
        mPager.addOnPageChangeListener(this);
        pagerTabStrip = findViewById(R.id.content_tab);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_rounded_red);
        }
        ColorMode colorMode = ConfigCache.getInstance().getColorMode();
        // Both the bar background and the bar color are resolved by name from the cached color
        // mode before the book data is read.
        updateBar(
                ResourceUtils.INSTANCE.getColorByName(this, ConfigCache.getInstance().getColorMode().getColor()),
                ResourceUtils.INSTANCE.getColorByName(this, colorMode.getBarColor()),
                false
        );

        updateTabStrip(colorMode, pagerTabStrip);

        // A null bundle means a fresh start, so the values come from the intent; otherwise the
        // bundle written by onSaveInstanceState wins.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            mSelectedChapterPosition = intent.getIntExtra("selected_chapter_position", 0);
            mIdentity = intent.getStringExtra("bookId");
            mTitle = intent.getStringExtra("bookName");
            navPoints = intent.getParcelableArrayListExtra("bookNavPoints");
        } else {
            mSelectedChapterPosition = savedInstanceState.getInt("selected_chapter_position", 0);
            mIdentity = savedInstanceState.getString("bookId");
            mTitle = savedInstanceState.getString("bookName");
            navPoints = savedInstanceState.getParcelableArrayList("bookNavPoints");
        }

        // This must run after the values above are set, because both fragments are built from
        // them.
        initPager();
    }

    @Override
    public void onPageSelected(int pos) {
        // Uses the adapter's tab titles; for example, position 1 shows the highlights title in
        // place of the book name that initPager set.
        setTitle(mPager.getAdapter().getPageTitle(pos));
    }

    @Override
    public void onPageScrolled(int pos, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    private void initPager() {
        // The table of contents gets the id, the chapter position and the nav points, while the
        // highlight list needs only the id.
        final TableOfContentFragment tocFragment = TableOfContentFragment.newInstance(mIdentity, mSelectedChapterPosition, navPoints);
        final HighlightListFragment anchorListFragment = HighlightListFragment.newInstance(mIdentity);
        // List order fixes the page index and must match the tab title order in
        // ContentPagerAdapter.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(tocFragment);
        fragments.add(anchorListFragment);

        ContentPagerAdapter pagerAdapter =
                new ContentPagerAdapter(
                        fragments, ContentHighlightActivity.this, getSupportFragmentManager()
                );

        mPager.setAdapter(pagerAdapter);
        mPager.setCurrentItem(DEF_POSITION);
        // The book name stays as the title until onPageSelected replaces it with a tab title.
        setTitle(mTitle);
    }

    /**
     * Sets the strip background to the color mode's main color, the same color passed as the bar
     * background in onCreate.
     */
    public void updateTabStrip(ColorMode colorMode, PagerTabStrip pagerTabStrip) {
        pagerTabStrip.setBackgroundDrawable(
                new ColorDrawable(ResourceUtils.INSTANCE.getColorByName(this, colorMode.getColor()))
        );
    }
}
