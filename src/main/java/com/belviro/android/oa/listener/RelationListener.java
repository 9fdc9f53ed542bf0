package com.belviro.android.oa.listener;

/**
 * 描述: 与客户建立关系回调
 */
public interface RelationListener {
    //回调 作用设置此通讯录用户为联系人
    void relationPhone();
}
