package com.belviro.collect_library.storemonitor

/**
 * One recorded span of a camera: start and end ("yyyy-MM-dd HH:mm:ss"), the URL that plays it, and
 * where in that recording to start (playMills, set when the user scrolls into the span).
 */
data class TimeSpan(var startDateStr: String, var endDateStr: String, var videoUrl: String) {
    var playMills: Long = 0
}
