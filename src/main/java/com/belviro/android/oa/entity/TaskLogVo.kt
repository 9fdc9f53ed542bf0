/*
 * One task log entry: acting user, content, creation time and avatar path.
 */
package com.belviro.android.oa.entity

data class TaskLogVo(
    var operateUser: String,
    var content: String,
    var createTime: Long,
    var operateUserHeadImgUrl: String
)
