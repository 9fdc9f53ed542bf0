package com.belviro.android.circle.ui.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.belviro.android.circle.CircleNoticeProcesserContext;
import com.belviro.android.circle.dto.NoticeCircleEntity;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;

/**
 * Circle notices (likes, comments on my posts); each notice type takes its layout and binding
 * from the processer registered for it in CircleNoticeProcesserContext.
 */
public class CircleNoticeAdapter extends MyBaseMultiItemQuickAdapter<NoticeCircleEntity, BaseViewHolder> {

    public CircleNoticeAdapter() {
        super(null);
        CircleNoticeProcesserContext.INSTANCE.loadType(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeCircleEntity item) {
        CircleNoticeProcesserContext.INSTANCE.convert(mContext, this, helper, item);
    }
}
