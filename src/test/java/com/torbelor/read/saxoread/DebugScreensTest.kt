/*
 * Drives the debug screens through their preferences and checks the effect in stored settings and
 * in the database reached through DatabaseHelper. The checks cover toggling a stored switch,
 * counting queued events, opening the events list, setting the local cap's minutes through
 * presets, and listing every queued event in DebugEventsActivity. Each test restores the setting
 * or removes the rows it added.
 */
package com.torbelor.read.saxoread

import android.os.Looper
import android.preference.SwitchPreference
import androidx.recyclerview.widget.RecyclerView
import com.torbelor.read.AppTestRunner
import com.torbelor.read.until
import com.torbelor.read.core.utils.CorePreferences
import com.torbelor.read.saxolib.entity.CapInfoEntity
import com.torbelor.read.saxolib.entity.EventEntity
import com.torbelor.read.saxolib.ormlite.DatabaseHelper
import com.torbelor.read.saxolib.publication.utils.PublicationDBUtils
import com.torbelor.read.saxoread.debug.DebugActivity
import com.torbelor.read.saxoread.debug.DebugFragment
import com.torbelor.read.saxoread.debug.events.DebugEventsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The debug screen uses the deprecated framework preference classes, such as SwitchPreference and
 * findPreference.
 */
@Suppress("DEPRECATION")
@RunWith(AppTestRunner::class)
class DebugScreensTest {

    /**
     * The database singleton, used here both to add rows and to read counts back.
     */
    private val db get() = DatabaseHelper.getInstance()

    private fun debugFragment(): DebugFragment {
        val activity = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The fragment sits in the framework fragmentManager, not the support one, under
        // debug_content.
        return activity.fragmentManager.findFragmentById(R.id.debug_content) as DebugFragment
    }

    private fun DebugFragment.click(key: String) {
        // performClick with the screen runs the same click handling as a tap, and the idle lets
        // any posted work finish.
        findPreference(key).performClick(preferenceScreen)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theDebugScreenSwitchesASettingCountsEventsAndOpensTheEventsList() {
        val fragment = debugFragment()
        // The starting value is kept, so the check works from either state and can restore it at
        // the end.
        val before = CorePreferences.getBoolValue("color_indexing", false)

        fragment.click("color_indexing")
        assertEquals(!before, CorePreferences.getBoolValue("color_indexing", false))
        assertEquals(!before, (fragment.findPreference("color_indexing") as SwitchPreference).isChecked)

        fragment.click("get_events_count")
        // The summary must show the same number as the DAO's own count.
        assertEquals("Count: ${db.eventsEntityDao.countOf()}", fragment.findPreference("get_events_count").summary)

        fragment.click("view_events")
        assertEquals(DebugEventsActivity::class.java.name, shadowOf(fragment.activity).nextStartedActivity.component!!.className)
        CorePreferences.putBoolData("color_indexing", before)
    }

    @Test
    fun everyLocalCapPresetSetsItsMinutes() {
        db.capInfoEntityDao.deleteBuilder().delete()
        // Only one cap row is left, with 5 minutes, so every preset below starts from a known row.
        db.capInfoEntityDao.create(CapInfoEntity(id = 1, remainingMinutes = 5))
        val fragment = debugFragment()

        for (minutes in listOf(2, 10, 160, 460, 910)) {
            fragment.click("cap_set_local_left_to_${minutes}_min")
            // Each preset key carries its minute count, and getCapLeftTimeMinutes must return
            // exactly that count.
            assertEquals(minutes, PublicationDBUtils.getCapLeftTimeMinutes())
        }
        db.capInfoEntityDao.deleteBuilder().delete()
    }

    @Test
    fun theEventsListShowsEveryQueuedEventPastTheFirstPage() {
        val dao = db.eventsEntityDao
        // 150 events of type debug.list are queued, enough to need more than one page in the list.
        repeat(150) { dao.create(EventEntity.EventEntityBuilder().setType("debug.list").setData("{\"n\":$it}").setExtras("{}").build()) }
        try {
            val activity = Robolectric.buildActivity(DebugEventsActivity::class.java).setup().get()

            val count = dao.countOf().toInt()
            // Other events may already be queued, so the count is at least 150 rather than exactly
            // 150.
            assertTrue(count >= 150)
            // pages are read off the main thread and appended on it
            until("every event listed") { activity.findViewById<RecyclerView>(R.id.rv_list).adapter!!.itemCount >= count }
            // Once every event is listed, the adapter must hold exactly the database count, with
            // no duplicates from repeated pages.
            assertEquals(count, activity.findViewById<RecyclerView>(R.id.rv_list).adapter!!.itemCount)
        } finally {
            // Only the rows this test added are deleted, matched by their debug.list type.
            dao.deleteBuilder().apply { where().eq("type", "debug.list") }.delete()
        }
    }
}
