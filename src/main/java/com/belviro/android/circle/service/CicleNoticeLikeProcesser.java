/*
 * Handles circle notices of type 12, whose payload is a like. loadType registers the praise row
 * layout, and convert picks the like icon by relation type. initLocalByNet saves the network
 * FCLike as a local PraiseCircleEntity, posts CircleEvent.OnPrasie and attaches the like to the
 * notice. remove and getLocalTypeObj work on likes keyed by network id.
 */
package com.belviro.android.circle.service;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.circle.CircleNoticeProceeserInterface;
import com.belviro.android.circle.CircleNoticeRunAnnotation;
import com.belviro.android.circle.dto.NoticeCircleEntity;
import com.belviro.android.circle.dto.PraiseCircleEntity;
import com.belviro.android.circle.network.entity.FCLike;
import com.belviro.android.circle.network.entity.FCNotice;
import com.belviro.android.circle.release.CircleEvent;
import com.belviro.android.circle.utils.NoticeCircleEntityUtils;
import com.belviro.android.circle.utils.PraiseCircleEntityUtils;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;

import org.greenrobot.eventbus.EventBus;

/**
 * Type 12 matches the item type registered in loadType.
 */
@CircleNoticeRunAnnotation(netTypeObjClass = FCLike.class, type = 12)
public class CicleNoticeLikeProcesser implements CircleNoticeProceeserInterface {

    @Override
    public void loadType(MyBaseMultiItemQuickAdapter multiItemQuickAdapter) {
        multiItemQuickAdapter.addItemType(12, R.layout.circle_notice_praise_layout);
    }

    @Override
    public void convert(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, NoticeCircleEntity fcNotie) {
        ImageView notice_fabulous = helper.getView(R.id.notice_fabulous);
        // Relation type 1 shows the fabulous icon. Any other value shows the praise-yes icon.
        if(fcNotie.getRelationType() ==1){
            notice_fabulous.setImageResource(R.mipmap.fabulous);
        }else{
            notice_fabulous.setImageResource(R.mipmap.icon_merchantpraise_yes);
        }
    }

    @Override
    public void save(FCNotice fcNotie) {

    }

    @Override
    public Object getLocalTypeObj(Integer noticeTypeNetId) {
        return PraiseCircleEntityUtils.getInstance().getByNetId(noticeTypeNetId);
    }

    @Override
    public void initLocalByNet(NoticeCircleEntity noticeCircleEntity, Object netTypeObj) {
        FCLike fcLike = (FCLike) netTypeObj;
        // A null network object returns early and leaves the notice untouched.
        if (fcLike == null) {
            return;
        }
        PraiseCircleEntity local = fcLike.getLocal();
        PraiseCircleEntityUtils.getInstance().saveData(local);
        // The like is saved before the event is posted, and the notice receives it last.
        EventBus.getDefault().post(new CircleEvent.OnPrasie(fcLike));
        noticeCircleEntity.setTypeObj(local);
    }

    @Override
    public void remove(NoticeCircleEntity noticeCircleEntity) {
        // Deletes the local like whose network id equals the notice's type net id.
        PraiseCircleEntityUtils.getInstance().deleteDataByCirclePraiseNetId(noticeCircleEntity.getNoticeTypeNetId());
    }

    @Override
    public NoticeCircleEntity getDataNotice(NoticeCircleEntity noticeCircleEntity) {
        // Unlike the comment processor, this looks the notice up with selectByCircleNetId.
        return NoticeCircleEntityUtils.INSTANCE.selectByCircleNetId(noticeCircleEntity);
    }
}
