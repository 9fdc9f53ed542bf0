/*
 * Groups a list of tasks with a total count and an unread count.
 */
package com.belviro.android.hmt.entity

class TaskListVo {
    var total: Int = 0
    var unreadTotal: Int = 0
    var tasks: List<TaskUniqueVo> = arrayListOf()
}
