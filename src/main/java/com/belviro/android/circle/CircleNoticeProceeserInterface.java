/*
 * Contract for a circle notice processor, one per notice type. It registers row layouts on the
 * adapter, renders a notice row, builds and fills the local business object behind a notice, and
 * saves, looks up and removes that data.
 */
package com.belviro.android.circle;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belviro.android.circle.dto.NoticeCircleEntity;
import com.belviro.android.circle.network.entity.FCNotice;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;

public interface CircleNoticeProceeserInterface {

    void loadType(MyBaseMultiItemQuickAdapter adapter);

    void convert(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, NoticeCircleEntity entity);

    /**
     * 获取本地表对象
     * @param type
     * @return
     */
    Object getLocalTypeObj(Integer type);

    /**
     * 初始化本地表对象
     * @param circleEntity
     * @param localTypeObj
     */
    void initLocalByNet(NoticeCircleEntity circleEntity, Object localTypeObj);

    /**
     * Takes the network FCNotice rather than the local entity, unlike the other data methods.
     */
    void save(FCNotice entity);

    /**
     * 本地数据是否存在，存在返回更改后的实体，在存在返回空
     * @param typeObj
     * @return
     */
    NoticeCircleEntity getDataNotice(NoticeCircleEntity typeObj);

    /**
     * 删除type所引用的业务表
     * @param typeObj
     */
    void remove(NoticeCircleEntity typeObj);
}
