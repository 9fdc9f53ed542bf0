package com.belviro.collect_library.storemonitor

/**
 * One day of a camera's recordings ("实时" for the live picture) with its recorded spans.
 */
data class DateVo(var dateStr: String, var timeSpans: List<TimeSpan>)
