/*
 * Handler contract for the diary-style list: bind one CircleEntity to a view holder and prepare
 * the adapter, both called through DiaryCircleVoContext.
 */
package com.belviro.android.circle;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;

public interface DiaryCircleVoInterface {
    void convert(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, CircleEntity entity);
    void loadType(MyBaseMultiItemQuickAdapter adapter, Context context);
}
