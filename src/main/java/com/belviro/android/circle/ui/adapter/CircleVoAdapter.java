package com.belviro.android.circle.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belviro.android.circle.CircleVoContext;
import com.belviro.android.circle.vo.SuperCircleVo;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;

/**
 * The friends' feed: each row type (text, picture, video, link, likes and comments...) takes
 * its layout and binding from the processer registered for it in CircleVoContext.
 */
public class CircleVoAdapter extends MyBaseMultiItemQuickAdapter<SuperCircleVo, BaseViewHolder> {

    private final Context context;

    public CircleVoAdapter(Context context) {
        super(null);
        this.context = context;
        CircleVoContext.INSTANCE.loadType(this, context);
    }

    @Override
    protected void convert(BaseViewHolder helper, SuperCircleVo item) {
        CircleVoContext.INSTANCE.convert(context, this, helper, item);
    }
}
