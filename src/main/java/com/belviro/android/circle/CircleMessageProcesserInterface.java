/*
 * Contract for a per-type circle message processor. It registers item layouts on the adapter,
 * renders an entity into a row, and saves, finds, updates and removes the local data behind that
 * entity.
 */
package com.belviro.android.circle;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;

public interface CircleMessageProcesserInterface {

    void loadType(MyBaseMultiItemQuickAdapter adapter);

    /**
     * Fills the view holder helper from entity; context and adapter are passed through for the
     * implementation's own use.
     */
    void convert(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, com.belviro.android.circle.dto.CircleEntity entity);

    /**
     * 本地数据保存
     * @param typeObj
     */
    void save(CircleEntity typeObj);

    /**
     * 本地数据是否存在，存在返回更改后的实体，在存在返回空
     * @param typeObj
     * @return
     */
    CircleEntity get(CircleEntity typeObj);

    /**
     * 修改type所引用的业务表
     * @param typeObj
     */
    void update(CircleEntity typeObj);

    /**
     * 删除type所引用的业务表
     * @param typeObj
     */
    void remove(CircleEntity typeObj);
}
