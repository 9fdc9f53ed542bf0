/*
 * Fills each task log row with the log content and a short time formatted from createTime. It also
 * loads the operator's avatar as a circle from LOGIN_HOST plus operateUserHeadImgUrl.
 */
package com.belviro.android.oa.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.com.belviro.R
import com.belviro.android.circle.utils.DateUtils
import com.belviro.android.common.activity.MyApplication
import com.belviro.android.oa.entity.TaskLogVo
import com.belviro.base_library.utils.ImageLoadUtil
import java.util.Date

class TaskLogAdapter: BaseQuickAdapter<TaskLogVo, BaseViewHolder>(R.layout.item_task_details){
    override fun convert(helper: BaseViewHolder?, item: TaskLogVo?) {
        if (item == null || helper == null) return
        helper.setText(R.id.tv_title_task, item.content)
            .setText(R.id.tv_time_task, DateUtils.getShortTimes(Date(item.createTime)))
        ImageLoadUtil.loadCircle(mContext, MyApplication.LOGIN_HOST + item.operateUserHeadImgUrl, helper.getView<ImageView>(R.id.iv_pic_task))
    }
}
