/*
 * Checks DecreaseCapTimeWorker, which lowers the stored remaining cap minutes by characters read
 * and minutes listened and reports the CapRange the new total falls in, as well as CapRange's
 * bounds. storeCap writes the cap rows that the worker and PublicationDBUtils.getStreamingCapInfo
 * read. The rows are deleted before each test because the database outlives a single test.
 */
package com.torbelor.read.saxolib

import androidx.work.ListenableWorker
import androidx.work.testing.TestWorkerBuilder
import androidx.work.workDataOf
import com.torbelor.read.core.cap.CapRange
import com.torbelor.read.saxolib.cap.work.DecreaseCapTimeWorker
import com.torbelor.read.saxolib.cap.work.DecreaseCapTimeWorker.Companion.hitRange
import com.torbelor.read.saxolib.entity.CapInfoEntity
import com.torbelor.read.saxolib.entity.StreamingCapEntity
import com.torbelor.read.saxolib.ormlite.DatabaseHelper
import com.torbelor.read.saxolib.publication.utils.PublicationDBUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import com.torbelor.read.AppTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

@RunWith(AppTestRunner::class)
@Config(application = TestSaxoApplication::class)
class CapCountingTest {

    @Before
    fun clearCap() {
        DatabaseHelper.getInstance().streamingCapEntityDao.deleteBuilder().delete()
        DatabaseHelper.getInstance().capInfoEntityDao.deleteBuilder().delete()
    }

    /**
     * The info row is created first, since the streaming cap row refers to it.
     */
    private fun storeCap(remainingMinutes: Int, charsPerHour: Int) {
        val info = CapInfoEntity(id = 1, remainingMinutes = remainingMinutes)
        DatabaseHelper.getInstance().capInfoEntityDao.create(info)
        DatabaseHelper.getInstance().streamingCapEntityDao
            .create(StreamingCapEntity(id = 1, hasStreamingCap = true, charsPerHourSetting = charsPerHour, info = info))
    }

    /**
     * Runs the worker's doWork directly on the test thread with the given input, with no
     * scheduling.
     */
    private fun decrease(vararg input: Pair<String, Int>) =
        TestWorkerBuilder.from(RuntimeEnvironment.getApplication(), DecreaseCapTimeWorker::class.java, Executors.newSingleThreadExecutor())
            .setInputData(workDataOf(*input)).build().doWork()

    @Test
    fun readCharactersAndListenedMinutesCountDownTheCapAndReportTheRangeHit() {
        storeCap(remainingMinutes = 400, charsPerHour = 3000)

        // 500 characters at 3000 an hour are 10 minutes, plus 35 listened
        val result = decrease(DecreaseCapTimeWorker.ItemCharacters to 500, DecreaseCapTimeWorker.ItemTimeMin to 35)

        // 400 - (10 + 35) = 355 minutes left; 355 is not above 360, so it falls in the five-hour
        // range.
        assertEquals(355, PublicationDBUtils.getStreamingCapInfo()!!.info!!.remainingMinutes)
        assertEquals(CapRange.CAP_TIME_LEFT_5_HOURS, (result as ListenableWorker.Result.Success).outputData.hitRange())
    }

    @Test
    fun theCapStopsAtZero() {
        storeCap(remainingMinutes = 5, charsPerHour = 3000)

        val result = decrease(DecreaseCapTimeWorker.ItemTimeMin to 30)

        // 5 - 30 would be -25, so the remaining time is held at 0, which is the zero-hour range.
        assertEquals(0, PublicationDBUtils.getStreamingCapInfo()!!.info!!.remainingMinutes)
        assertEquals(CapRange.CAP_TIME_LEFT_0_HOUR, (result as ListenableWorker.Result.Success).outputData.hitRange())
    }

    @Test
    fun noConsumptionFailsAndAUserWithoutCapHitsNoRange() {
        // No cap rows are stored yet, so the worker still succeeds but hits no range.
        assertNull((decrease(DecreaseCapTimeWorker.ItemTimeMin to 3) as ListenableWorker.Result.Success).outputData.hitRange())

        storeCap(remainingMinutes = 100, charsPerHour = 3000)
        // With no input at all the worker fails and leaves the stored 100 minutes untouched.
        assertEquals(ListenableWorker.Result.failure(), decrease())
        assertEquals(100, PublicationDBUtils.getStreamingCapInfo()!!.info!!.remainingMinutes)
    }

    @Test
    fun capRangesMeetAtTheirBounds() {
        // 360 minutes belongs to the five-hour range and 361 to the ten-hour one; 611 lies in no
        // range.
        assertEquals(CapRange.CAP_TIME_LEFT_10_HOURS, CapRange.inRange(361))
        assertEquals(CapRange.CAP_TIME_LEFT_5_HOURS, CapRange.inRange(360))
        assertEquals(CapRange.CAP_TIME_LEFT_1_HOUR, CapRange.inRange(90))
        assertNull(CapRange.inRange(611))
    }
}
