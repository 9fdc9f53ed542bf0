/*
 * Fills each task row from TaskUniqueVo with the publisher, executor, content, unread dot, state
 * text and colour, and period, taking labels and colours from TaskUniqueVo helpers. A negative
 * timeoutLength is highlighted inside the period text that was already set. mType chooses which
 * option buttons and which closed icon show for the outbox (1), inbox (2) or drafts (3). Any other
 * value changes none of them. Clicks on both option buttons are registered as child clicks of the
 * adapter.
 */
package com.belviro.android.hmt.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.com.belviro.R
import com.belviro.android.chci.terminal.utils.SpanUtils
import com.belviro.android.common.activity.NewApplication
import com.belviro.android.hmt.entity.TaskUniqueVo

class TaskUniqueAdapter : BaseQuickAdapter<TaskUniqueVo, BaseViewHolder>(R.layout.item_task_unique_layout) {

    /**
     * Box type read in convert; the initial -1 matches none of 1, 2 or 3.
     */
    var mType = -1

    override fun convert(helper: BaseViewHolder?, item: TaskUniqueVo?) {
        // The base class passes nullable parameters; if the item or the holder is missing, nothing
        // is bound.
        if (item == null || helper == null) return
        val task = item
        helper.setText(
            R.id.tv_task_first,
            getPublisherStr(task.publisher)
        )
            .setText(R.id.tv_task_second, getExecutorStr(task.executor))
            .setText(R.id.tv_task_content, task.content)
            .setVisible(R.id.iv_dot, task.isRead == TaskUniqueVo.DOT_UNREAD)
            .setText(R.id.tv_task_state, TaskUniqueVo.taskStateStr(task.status))
            .setTextColor(
                R.id.tv_task_state,
                mContext.resources.getColor(TaskUniqueVo.taskStateColor(task.status))
            )
            .setText(R.id.tv_task_period, TaskUniqueVo.taskPeriod(task.status, item))

        //给接收任务处理时间时间差值添加高亮
        if (task.timeoutLength < 0){
            // Runs after the period text has been set, because the span is built from the text
            // already in the view.
            val textView = helper.getView<TextView>(R.id.tv_task_period)
            // If building the span fails, the stack trace is printed and the plain period text
            // stays.
            try {
                val foreColor = mContext.resources.getColor(R.color.f8422f)
                // The keyword is the negative timeout as text, e.g. "-3", coloured inside the full
                // period string.
                val spannableStr = SpanUtils.getKeyWordSpan(foreColor,textView.text.toString(), item.timeoutLength.toString())
                textView.text = spannableStr
            }catch (e:Exception){
                e.printStackTrace()
            }

        }
        //发件箱
        if (mType == 1) {
            // Outbox: the first button is hidden; the second shows the sender action until
            // COMPLETED, and at that point the closed icon shows instead.
            helper.setVisible(R.id.tv_option_first, false)
                .setVisible(R.id.tv_option_second, task.status != TaskUniqueVo.COMPLETED)
                .setText(R.id.tv_option_second, TaskUniqueVo.taskSenderOption(task.status))
                .setVisible(R.id.iv_closed, task.status == TaskUniqueVo.COMPLETED)
        }
        //收件箱
        if (mType == 2) {
            // Inbox: the first button shows only while the task is IN_PROGRESS; the second shows
            // the receiver action unless the task is COMPLETED.
            helper.setVisible(R.id.tv_option_first, task.status == TaskUniqueVo.IN_PROGRESS)
                .setVisible(R.id.tv_option_second, task.status != TaskUniqueVo.COMPLETED)
                .setText(R.id.tv_option_second, TaskUniqueVo.taskReceiverOption(task.status))
                .setVisible(
                    R.id.iv_closed,
                    if (task.status == TaskUniqueVo.COMPLETED) true else false
                )
        }
        //草稿箱
        if (mType == 3) {
            // Drafts show no option buttons and no closed icon.
            helper.setVisible(R.id.tv_option_first, false)
            helper.setVisible(R.id.tv_option_second, false)
            helper.setVisible(R.id.iv_closed, false)
        }
        // Registered on every bind, even when the buttons are hidden.
        helper.addOnClickListener(R.id.tv_option_first)
            .addOnClickListener(R.id.tv_option_second)
    }

    /**
     * 处理 发布者
     */
    fun getPublisherStr(publisher: String): String {
        // Compared with the real name of the current OA user; if the user or the name is null,
        // equals returns false and the raw publisher is shown.
        val username = NewApplication.instance?.getOaUser()?.getRealname()
        if (username.equals(publisher)) {
            // Shows 我 ("me") when the current user published the task.
            return "我"
        }
        return publisher
    }

    /**
     * 处理 执行者
     */
    fun getExecutorStr(executor: String): String {
        // Same rule as getPublisherStr, applied to the executor name.
        val username = NewApplication.instance?.getOaUser()?.getRealname()

        if (username.equals(executor)) {
            return "我"
        }
        return executor
    }

}
