/*
 * Checks TimeFormatUtils' date formatting, including English ordinal suffixes, and what it returns
 * for null, unreadable or zero input.
 */
package com.torbelor.read.core

import com.torbelor.read.core.utils.TimeFormatUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import com.torbelor.read.AppTestRunner
import java.util.Calendar
import java.util.Locale

@RunWith(AppTestRunner::class)
class TimeFormatUtilsTest {

    /**
     * Builds a local-time instant at noon on the given day, with seconds and milliseconds cleared,
     * in microseconds (milliseconds times 1000); month is a zero-based Calendar constant.
     */
    private fun micros(year: Int, month: Int, day: Int) =
        Calendar.getInstance().apply { clear(); set(year, month, day, 12, 0) }.timeInMillis * 1000

    @Test
    fun releaseDatesInEnglishCarryTheOrdinalOfTheDay() {
        // setDefault changes the locale for the whole JVM, so it stays in force for tests that run
        // after this one.
        Locale.setDefault(Locale.US)
        val utils = TimeFormatUtils()

        assertEquals("March 2nd 2024", utils.toUpcomingReleaseFormatInDetails(micros(2024, Calendar.MARCH, 2)))
        assertEquals("March 11th 2024", utils.toUpcomingReleaseFormatInDetails(micros(2024, Calendar.MARCH, 11)))
        assertEquals("", utils.toUpcomingReleaseFormatInDetails(null))
    }

    @Test
    fun unreadableReviewDatesAndEmptyTimesGiveNoDate() {
        assertEquals("", TimeFormatUtils().toReviewDateFormat("yesterday"))
        assertNull(TimeFormatUtils.toDate(0))
        // 135 minutes are 2 hours (135 / 60) and 15 minutes (135 % 60).
        assertEquals(2 to 15, TimeFormatUtils.toHoursAndMin(135))
    }
}
