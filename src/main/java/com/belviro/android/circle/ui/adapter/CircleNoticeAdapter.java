package com.belviro.android.circle.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.circle.CircleNoticeProcesserContext;
import com.belviro.android.circle.dto.NoticeCircleEntity;
import com.belviro.android.circle.utils.DateUtils;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.hmt.im.utils.GlideImageUtils;

import java.util.Date;

/**
 * Circle notices (likes, comments on my posts); each notice type takes its layout and binding
 * from the processer registered for it in CircleNoticeProcesserContext. Every type's row is a
 * CircleNoticeView, whose frame (circle_notice_layout) shows the sender's head picture, name and
 * the notice's time, bound here once for all types; tapping the picture or the name is a child
 * tap (the hosts open the sender's profile).
 */
public class CircleNoticeAdapter extends MyBaseMultiItemQuickAdapter<NoticeCircleEntity, BaseViewHolder> {

    public CircleNoticeAdapter() {
        super(null);
        CircleNoticeProcesserContext.INSTANCE.loadType(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeCircleEntity item) {
        GlideImageUtils.loadRoundImage(mContext, MyApplication.LOGIN_HOST + item.getNoticePic(), R.mipmap.head_default, 5,
                (ImageView) helper.getView(R.id.circle_notice_pic));
        helper.setText(R.id.circle_notice_name, TextUtils.isEmpty(item.getNoticeNickName()) ? item.getNoticeUserName() : item.getNoticeNickName());
        helper.setText(R.id.circle_notice_time, item.getNoticeTime() == null ? "" : DateUtils.getShortTime(new Date(item.getNoticeTime())));
        helper.addOnClickListener(R.id.circle_notice_pic, R.id.circle_notice_name);
        CircleNoticeProcesserContext.INSTANCE.convert(mContext, this, helper, item);
    }
}
