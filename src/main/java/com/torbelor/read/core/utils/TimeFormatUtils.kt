/*
 * Turns microsecond timestamps, epoch-millisecond values, server date strings, minute counts and
 * second counts into display text for reviews, bookmarks, highlights, upcoming releases, payments
 * and countdowns. The companion helpers keep no state. Each instance builds each SimpleDateFormat
 * lazily, with the locale LocaleResolver reports at that first use, and then reuses it. Danish
 * ("da") gets its own patterns for reviews and release details, and every other language gets the
 * month-first patterns.
 */
package com.torbelor.read.core.utils

import android.content.Context
import android.os.Build
import com.torbelor.read.core.R
import com.torbelor.read.ui.extension.ordinalAbbreviation
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.concurrent.TimeUnit

class TimeFormatUtils {
  companion object {
    private const val DAY = 0
    private const val MONTH = 1
    private const val YEAR = 2

    /**
     * Zero or negative input counts as absent and gives null; positive input is microseconds, so
     * 1_700_000_000_000_000 becomes a Date at 1_700_000_000_000 ms.
     */
    fun toDate(value: Long?) = value?.let { if (it > 0) Date(microToMs(it)) else null }

    /**
     * Integer division truncates, so 1999 gives 1.
     */
    fun microToMs(mc: Long): Long = mc / 1000

    /**
     * Splits minutes into whole hours and the remainder, so 135 gives 2 to 15; below API 26
     * java.time.Duration is unavailable, so plain arithmetic is used there.
     */
    fun toHoursAndMin(valueMinutes: Int): Pair<Int, Int> {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        val h = valueMinutes / 60
        val m = valueMinutes - h * 60
        return h to m
      }
      val time = Duration.ofMinutes(valueMinutes.toLong())
      val hours = time.toHours()
      val minutes = time.minusHours(hours).toMinutes()
      return hours.toInt() to minutes.toInt()
    }
  }

  /**
   * The pattern has no zone, so parsed timestamps are read in the device's default time zone.
   */
  private val serverReviewFormat by lazy { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", LocaleResolver.getCurrentLocale()) }
  private val bookmarkDateDisplayFormat by lazy {
    SimpleDateFormat(
        "dd. MMM yyyy",
        LocaleResolver.getCurrentLocale()
    )
  }
  private val highlightTimeDisplayFormat by lazy {
    SimpleDateFormat(
        "MMM dd, yyyy | HH:mm",
        LocaleResolver.getCurrentLocale()
    )
  }

  private val reviewDisplayFormatEN by lazy { SimpleDateFormat("MMM d, yyyy", LocaleResolver.getCurrentLocale()) }
  private val reviewDisplayFormatDK by lazy { SimpleDateFormat("d. MMMM yyyy", LocaleResolver.getCurrentLocale()) }
  private val upcomingReleaseDisplayFormat by lazy { SimpleDateFormat("dd-MM-yy", LocaleResolver.getCurrentLocale()) }
  private val upcomingReleaseDetailsDisplayFormatEN by lazy { SimpleDateFormat("MMMM d yyyy", LocaleResolver.getCurrentLocale()) }
  private val upcomingReleaseDetailsDisplayFormatDK by lazy { SimpleDateFormat("d. MMMM yyyy", LocaleResolver.getCurrentLocale()) }
  private val upcomingReleaseDetailsDisplayFormatShortDK by lazy { SimpleDateFormat("d MMM yyyy", LocaleResolver.getCurrentLocale()) }

  private val sellListItemPaymentDate by lazy { SimpleDateFormat("MMMM yyyy", LocaleResolver.getCurrentLocale()) }

  /**
   * Splits the seconds into fields, so 3725 gives 1, 2, 5, which fill the three placeholders of
   * left_time_format in that order; hours are not capped at 24.
   */
  fun toTimeLeft(context: Context, allSeconds: Long): String {
    val hours = TimeUnit.SECONDS.toHours(allSeconds)
    val minutes = TimeUnit.SECONDS.toMinutes(allSeconds - TimeUnit.HOURS.toSeconds(hours))
    val seconds = TimeUnit.SECONDS.toSeconds(allSeconds - TimeUnit.HOURS.toSeconds(hours) - TimeUnit.MINUTES.toSeconds(minutes))
    return String.format(
        context.getString(R.string.left_time_format),
        hours,
        minutes,
        seconds
    )
  }

  fun toBookmarkDateFormat(time: Long): String = bookmarkDateDisplayFormat.format(Date(time))

  fun toHighlightItemDateFormat(time: Long): String = highlightTimeDisplayFormat.format(Date(time))

  /**
   * Takes microseconds; null gives an empty string.
   */
  fun toUpcomingReleaseFormat(time: Long?): String = time?.let { upcomingReleaseDisplayFormat.format(Date(microToMs(it))) } ?: ""
  /**
   * Only the Danish branch uses longDate. The English branch expects exactly three space-separated
   * parts, so "March 3 2024" becomes "March 3" plus ordinalAbbreviation of 3, then " 2024".
   */
  fun toUpcomingReleaseFormatInDetails(time: Long?, longDate: Boolean = true): String = time?.let {
    if (LocaleResolver.getCurrentLocale().language.equals("da")) {
      if (longDate)
        upcomingReleaseDetailsDisplayFormatDK.format(Date(microToMs(it)))
      else
        upcomingReleaseDetailsDisplayFormatShortDK.format(Date(microToMs(it)))
    } else {
      // "month day year" with an ordinal suffix appended to the day
      upcomingReleaseDetailsDisplayFormatEN.format(Date(microToMs(it))).split(" ").let {
        "${it[0]} ${it[1]}${it[1].toInt().ordinalAbbreviation} ${it[2]}"
      }
    }

  } ?: ""


  /**
   * Text that cannot be parsed is logged and gives an empty string, as does a null parse result.
   */
  fun toReviewDateFormat(jsonValue: String) = try {
    serverReviewFormat.parse(jsonValue)?.run(::toReviewDateFormat) ?: ""
  } catch (e: ParseException) {
    e.printStackTrace()
    ""
  }

  private fun toReviewDateFormat(time: Date) = if (LocaleResolver.getCurrentLocale().language.equals("da"))
    reviewDisplayFormatDK.format(time)
  else reviewDisplayFormatEN.format(time)


  /**
   * The month and year, such as "March 2024", fill the placeholder of sell_payment_date.
   */
  fun toPaymentDateFormat(context: Context, time: Date) =
      String.format(context.getString(R.string.sell_payment_date), sellListItemPaymentDate.format(time))
}
