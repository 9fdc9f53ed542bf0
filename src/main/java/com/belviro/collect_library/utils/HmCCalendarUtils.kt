/*
 * Formats a Calendar's date as yyyy-MM-dd, building a new SimpleDateFormat on every call.
 */
package com.belviro.collect_library.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object HmCCalendarUtils {
    /** yyyy-MM-dd of the calendar's date. */
    @JvmStatic
    fun getFormatDate(calendar: Calendar): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.time)
}
