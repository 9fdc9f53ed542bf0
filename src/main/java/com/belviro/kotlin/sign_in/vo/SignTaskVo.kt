/*
 * Pairs a list of TaskVo with one allFinish flag for the set.
 */
package com.belviro.kotlin.sign_in.vo

class SignTaskVo (
var signTasks: List<TaskVo>,
var allFinish: Boolean
)
