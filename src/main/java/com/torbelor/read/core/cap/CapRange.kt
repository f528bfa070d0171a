/*
 * Sorts a remaining-cap value into four tiers, each with a numeric id and a descending integer
 * progression. getRange finds a tier by id, and inRange finds it by value. The progressions do not
 * overlap and together cover 0 through 610.
 */
package com.torbelor.read.core.cap

enum class CapRange(val id: Int, val range: IntProgression) {
    CAP_TIME_LEFT_10_HOURS(0, (610 downTo 361)),
    CAP_TIME_LEFT_5_HOURS(1, (360 downTo 91)),
    CAP_TIME_LEFT_1_HOUR(2, (90 downTo 1)),
    CAP_TIME_LEFT_0_HOUR(3, (0 downTo 0));

    companion object {
        fun getRange(id: Int) = when (id) {
            CAP_TIME_LEFT_10_HOURS.id -> CAP_TIME_LEFT_10_HOURS
            CAP_TIME_LEFT_5_HOURS.id -> CAP_TIME_LEFT_5_HOURS
            CAP_TIME_LEFT_1_HOUR.id -> CAP_TIME_LEFT_1_HOUR
            CAP_TIME_LEFT_0_HOUR.id -> CAP_TIME_LEFT_0_HOUR
            else -> null
        }

        /**
         * For example, 100 falls in 360 downTo 91 and returns CAP_TIME_LEFT_5_HOURS, while 0
         * returns CAP_TIME_LEFT_0_HOUR. Negative values and values above 610 return null.
         */
        fun inRange(value: Int) = when (value) {
            in (CAP_TIME_LEFT_10_HOURS.range) -> CAP_TIME_LEFT_10_HOURS
            in (CAP_TIME_LEFT_5_HOURS.range) -> CAP_TIME_LEFT_5_HOURS
            in (CAP_TIME_LEFT_1_HOUR.range) -> CAP_TIME_LEFT_1_HOUR
            in (CAP_TIME_LEFT_0_HOUR.range) -> CAP_TIME_LEFT_0_HOUR
            else -> null
        }
    }
}
