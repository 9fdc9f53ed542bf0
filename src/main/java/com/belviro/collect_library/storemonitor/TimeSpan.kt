package com.belviro.collect_library.storemonitor

/**
 * One recorded span of a camera: start and end ("yyyy-MM-dd HH:mm:ss") and the URL that plays it.
 */
data class TimeSpan(var startDate: String, var endDate: String, var videoUrl: String)
