/*
 * Carries one task's fields together with its log entries, which TaskLogAdapter displays.
 */
package com.belviro.android.oa.entity

data class TaskDetailsVo(
    var taskId: Int,
    var content: String,
    var executor: String,
    var timeLength: String,
    var attachments: String,
    var status: Int,
    var role: Int,//角色
    var logs: MutableList<TaskLogVo>
)
