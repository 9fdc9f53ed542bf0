/*
 * Holds two SignTaskVo groups, two TaskVo lists, finance as text, two flags and lastDayIndex.
 */
package com.belviro.kotlin.sign_in.vo

class SignInVo(
    var newerSignTaskVo: SignTaskVo,
    var signTasks: List<TaskVo>,
    var dayTasks: List<TaskVo>,
    var finance: String,
    var growUpSignTaskVo: SignTaskVo,
    var isSignRemind: Boolean,
    var lastDayIndex: Int,
    var signTaskReceive: Boolean,
)
