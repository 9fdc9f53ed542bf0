package com.belviro.android.circle.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belviro.android.circle.DiaryCircleVoContext;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;

/**
 * A person's own posts as a diary; each post type takes its layout and binding from the
 * processer registered for it in DiaryCircleVoContext.
 */
public class DiaryCircleVoAdapter extends MyBaseMultiItemQuickAdapter<CircleEntity, BaseViewHolder> {

    private final Context context;

    public DiaryCircleVoAdapter(Context context) {
        super(null);
        this.context = context;
        DiaryCircleVoContext.INSTANCE.loadType(this, context);
    }

    @Override
    protected void convert(BaseViewHolder helper, CircleEntity item) {
        DiaryCircleVoContext.INSTANCE.convert(context, this, helper, item);
    }
}
