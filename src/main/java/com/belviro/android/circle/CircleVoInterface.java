/*
 * Handler contract: prepare the adapter, bind one circle item to a view holder, and update a
 * friend's shown name in data and view.
 */
package com.belviro.android.circle;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belviro.android.circle.vo.SuperCircleVo;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;

public interface CircleVoInterface {

    void loadType(MyBaseMultiItemQuickAdapter adapter, Context context);
    void convert(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, SuperCircleVo entity);
    void updateMarkName(SuperCircleVo entity,String friendName,String friendMarkName);
}
