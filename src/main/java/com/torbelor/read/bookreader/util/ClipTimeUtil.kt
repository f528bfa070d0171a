package com.torbelor.read.bookreader.util

object ClipTimeUtil {
    fun parseClipTimeIntoMillis(clipTime: String): Long {
        return when {
            // Check order matters: colon-with-dot before plain colon, and "ms" before "s" because
            // every "ms" value also contains "s". Unmatched forms give 0; bad numbers make toLong
            // throw NumberFormatException.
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
        return clipTime.removeSuffix("min").toLong() * 60 * 1000
    }

    @Suppress("MagicNumber")
    private fun parseMsClipTime(clipTime: String): Long{
        return clipTime.removeSuffix("ms").toLong()
    }

    private fun parseDotClipTime(clipTime: String): Long{
        val splitClipTime = clipTime.split(".")
        // The part after the dot is added as whole milliseconds, e.g. "12.345" gives 12345.
        return splitClipTime[0].toLong() * 1000 + splitClipTime[1].toLong()
    }

    @Suppress("MagicNumber")
    private fun parseSemiColonWithDotClipTime(clipTime: String): Long{
        val splitClipTime = (clipTime.split(":"))
        return when(splitClipTime.size){
            2 -> {
                val minutes = splitClipTime[0].toLong()
                val seconds = splitClipTime[1].split(".")
                val secondValue = seconds[0].toLong() * 1000 + seconds[1].toLong()
                secondValue + minutes * 60000
            }
            3 -> {
                val hours = splitClipTime[0].toLong()
                val minutes = splitClipTime[1].toLong()
                val seconds = splitClipTime[2].split(".")
                val secondValue = seconds[0].toLong() * 1000 + seconds[1].toLong()
                secondValue + minutes * 60000 + hours * 3600000
            }
            else -> 0L
        }
    }

    @Suppress("MagicNumber")
    private fun parseSemiColon(clipTime: String): Long{
        val splitClipTime = (clipTime.split(":"))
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
        // Expects "<sec>.<ms>s", e.g. "3.250s" gives 3250.
        val splitClipTime = clipTime.removeSuffix("s").split(".")
        return splitClipTime[0].toLong() * 1000 + splitClipTime[1].toLong()
    }
}
