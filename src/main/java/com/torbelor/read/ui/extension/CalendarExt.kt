/*
 * Returns true when this calendar's day-of-month field is 1, whatever date the calendar actually
 * holds.
 */
package com.torbelor.read.ui.extension

import java.util.Calendar

fun Calendar.isTodayStartOfTheMonth() = get(Calendar.DAY_OF_MONTH) == 1
