/*
 * Carries one task's display data, and its companion object turns a status code into a label, a
 * color resource, period text and the sender or receiver action label. Status codes run from 0 to
 * 3: to be accepted, in progress, paused and completed. taskPeriod picks the time field that fits
 * the status and formats it through getDateStr, getTaskPeriod1 or getTaskPeriod2. The read flags
 * reuse 0 and 1, which are also status codes.
 */
package com.belviro.android.hmt.entity

import com.blankj.utilcode.util.TimeUtils
import com.example.com.belviro.R
import com.belviro.android.hmt.tool.DateUtils
import java.util.Calendar
import java.util.Date
import kotlin.jvm.JvmStatic

class TaskUniqueVo {
    var content: String = ""
    var publisher: String = ""
    var executor: String = ""
    /**
     * Defaults to 1, the DOT_READED value, so a task built with the no-arg constructor counts as
     * read.
     */
    var isRead: Int = 1
    var status: Int = 0
    var taskId: Int = 0

    /**待接受任务，任务时间，单位天*/
    var timeLength: Double = 0.00
    /**进行中任务，任务结束时间*/
    var planEndTime: Long = 0
    /**已暂停任务，已进行任务的时间*/
    var begunTimeLength: Double = 0.00
    /**超时时间长度,负数时代表离预期执行完毕剩余天数*/
    var timeoutLength: Double = 0.00

    constructor():super()

    constructor(publisher: String, executor: String, isRead: Int, status: Int, content: String) {
        this.publisher = publisher
        this.executor = executor
        this.isRead = isRead
        this.status = status
        this.content = content

    }


    companion object {
        //任务类型
        const val TYPE_SEND: Int = 1
        const val TYPE_RECEVIED: Int = 2
        const val TYPE_CHECK: Int = 3

        //任务状态
        var DOT_READED: Int = 1 //已读
            private set
        val DOT_UNREAD: Int = 0 //未读
        val TO_BE_ACCEPTED: Int = 0 //待接受
        var IN_PROGRESS: Int = 1 //进行中
            private set
        var PAUSED: Int = 2 //已暂停
            private set
        var COMPLETED: Int = 3 //已完成
            private set

        @JvmStatic
        fun taskStateStr(state: Int): String {
            return if (state == IN_PROGRESS) /*进行中*/
                "进行中"
            else if (state == TO_BE_ACCEPTED) /*没有状态 则是 待接受*/
                "待接受"
            else if (state == PAUSED) /*已暂停*/
                "已暂停"
            else if (state == COMPLETED) /*已完成*/
                "已完成"
            else
                ""
        }

        /**
         * Returns a color resource id for each status; any code outside 0 to 3 gets R.color.black.
         */
        @JvmStatic
        fun taskStateColor(state: Int): Int {
            return if (state == IN_PROGRESS) /*进行中*/
                R.color.c3bd11e
            else if (state == TO_BE_ACCEPTED) /*没有状态 则是 待接受*/
                R.color.f8422f
            else if (state == PAUSED) /*已暂停*/
                R.color.c222222
            else if (state == COMPLETED) /*已完成*/
                R.color.c888888
            else
                R.color.black
        }


        @JvmStatic
        fun taskPeriod(state: Int, taskItem: TaskUniqueVo): String =
            when (state) {
                // Shows the end date on one line and the remaining or overdue text below it; for
                // example, a timeoutLength of -2.5 gives 2.5 days remaining.
                IN_PROGRESS -> "${getDateStr(taskItem.planEndTime)}截止" + "\n" + getTaskPeriod1(taskItem.timeoutLength)
                TO_BE_ACCEPTED -> "任务时间" + taskItem.timeLength + "天"
                PAUSED -> "任务时间" + taskItem.timeLength + "天" + "\n" + "进行了" + taskItem.begunTimeLength + "天" + "已暂停"
                COMPLETED -> getTaskPeriod2(taskItem.timeoutLength)
                else -> ""
            }

        /**
         * A positive value means overdue; zero or a negative value shows the remaining days as its
         * absolute value, so -3.0 reads as 3.0 days left. The empty branch is reached only for
         * NaN.
         */
        fun getTaskPeriod1(timeoutLength: Double) = if (timeoutLength > 0) {
            "已超时"
        } else if (timeoutLength <= 0) {
            "剩余${Math.abs(timeoutLength)}天"
        } else {
            ""
        }


        /**
         * Zero means done on time, a positive value gives days over, and a negative value gives
         * days early as a positive number, so -1.5 yields 1.5 days early. NaN fails every test and
         * yields empty.
         */
        fun getTaskPeriod2(timeoutLength: Double): String {
            return if (timeoutLength == 0.0) {
                "按时完成"
            } else if (timeoutLength > 0) {
                "超时${timeoutLength}天"
            } else if (timeoutLength < 0) {
                "提前${-timeoutLength}天"
            } else {
                ""
            }
        }


        fun getDateStr(date: Long): String {
            // Today and any other date in the current year share the month-day-time format; only
            // dates in other years add the year.
            val dateStr: String = if (TimeUtils.isToday(date)) {
                DateUtils.longToString(date, "MM月dd日 HH:mm")
            } else {
                if (matchSameYear(Date(), Date(date))) {
                    DateUtils.longToString(date, "MM月dd日 HH:mm")
                } else {
                    DateUtils.longToString(date, "yyyy年MM月dd日 HH:mm")
                }
            }
            return dateStr
        }

        fun matchSameYear(date1: Date, date2: Date): Boolean {
            val cal1 = Calendar.getInstance()
            cal1.time = date1
            val cal2 = Calendar.getInstance()
            cal2.time = date2
            // Compares only the YEAR fields, using the default calendar and time zone.
            return cal1[Calendar.YEAR] == cal2[Calendar.YEAR]
        }

        /**
         * Every status except completed, unknown codes included, offers the revoke action.
         */
        @JvmStatic
        fun taskSenderOption(state: Int): String {
            return if (state == COMPLETED) /*已完成*/
                ""
            else
                "撤销任务"
        }

        /**
         * Completed and unknown statuses return empty, so no receiver action is offered.
         */
        @JvmStatic
        fun taskReceiverOption(state: Int): String {
            return if (state == IN_PROGRESS) /*进行中*/
                "完成任务"
            else if (state == TO_BE_ACCEPTED) /*没有状态 则是 待接受*/
                "接受任务"
            else if (state == PAUSED) /*已暂停*/
                "继续执行"
            else
                ""
        }


    }
}
