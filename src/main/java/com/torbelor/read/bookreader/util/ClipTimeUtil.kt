/*
 * Converts clip time strings into milliseconds. It accepts clock times with colons, values
 * suffixed ms, s or min, and bare decimal seconds. The public parser picks a private helper from
 * the separators and suffixes the text contains, and the fractional forms share secondsToMillis.
 * Unrecognised text yields 0, while malformed numbers throw NumberFormatException.
 */
package com.torbelor.read.bookreader.util

import kotlin.math.roundToLong

object ClipTimeUtil {
    /**
     * Order matters here. The colon-with-dot case must come before the plain colon case, whose
     * toLong would reject fractions. The ms case must come before the s case, because every ms
     * value also contains s.
     */
    fun parseClipTimeIntoMillis(clipTime: String): Long {
        return when {
            clipTime.contains(":") && clipTime.contains(".") -> parseSemiColonWithDotClipTime(clipTime)
            clipTime.contains(":") -> parseSemiColon(clipTime)
            clipTime.contains("ms") -> parseMsClipTime(clipTime)
            clipTime.contains("s") -> parseSecondsClipTime(clipTime)
            clipTime.contains("min") -> parseMinClipTime(clipTime)
            clipTime.contains(".") -> parseDotClipTime(clipTime)
            else -> 0L
        }
    }

    @Suppress("MagicNumber")
    private fun parseMinClipTime(clipTime: String): Long{
        // Takes whole minutes only, e.g. "3min" gives 3 * 60 * 1000 = 180000.
        return clipTime.removeSuffix("min").toLong() * 60 * 1000
    }

    @Suppress("MagicNumber")
    private fun parseMsClipTime(clipTime: String): Long{
        return clipTime.removeSuffix("ms").toLong()
    }

    private fun parseDotClipTime(clipTime: String): Long{
        // Seconds with a decimal fraction, e.g. "12.345" gives 12345 and "12.5" gives 12500.
        return secondsToMillis(clipTime)
    }

    @Suppress("MagicNumber")
    private fun parseSemiColonWithDotClipTime(clipTime: String): Long{
        val splitClipTime = (clipTime.split(":"))
        // Two parts read as m:ss.fff and three as h:mm:ss.fff, e.g. "1:02:03.5" gives 3500 +
        // 120000 + 3600000 = 3723500. Any other part count gives 0.
        return when(splitClipTime.size){
            2 -> {
                val minutes = splitClipTime[0].toLong()
                secondsToMillis(splitClipTime[1]) + minutes * 60000
            }
            3 -> {
                val hours = splitClipTime[0].toLong()
                val minutes = splitClipTime[1].toLong()
                secondsToMillis(splitClipTime[2]) + minutes * 60000 + hours * 3600000
            }
            else -> 0L
        }
    }

    @Suppress("MagicNumber")
    private fun parseSemiColon(clipTime: String): Long{
        val splitClipTime = (clipTime.split(":"))
        // Uses the same layout as above but with whole seconds only, e.g. "01:30" gives 30000 +
        // 60000 = 90000.
        return when(splitClipTime.size){
            2 -> {
                val minutes = splitClipTime[0].toLong()
                val seconds = splitClipTime[1].toLong()
                seconds * 1000 + minutes * 60000
            }
            3 -> {
                val hours = splitClipTime[0].toLong()
                val minutes = splitClipTime[1].toLong()
                val seconds = splitClipTime[2].toLong()
                seconds * 1000 + minutes * 60000 + hours * 3600000
            }
            else -> 0L
        }
    }

    @Suppress("MagicNumber")
    private fun parseSecondsClipTime(clipTime: String): Long{
        // "3.250s" gives 3250, "1.5s" gives 1500 and "12s" gives 12000.
        return secondsToMillis(clipTime.removeSuffix("s"))
    }

    @Suppress("MagicNumber")
    private fun secondsToMillis(seconds: String): Long = (seconds.toDouble() * 1000).roundToLong()
}
