/*
 * Holds one processor per circle notice type and hands each notice operation to the processor
 * whose registered type equals the notice's item type. The map is filled once, when INSTANCE is
 * first touched, from the objects AnnotationInvokeUtils returns for the
 * CircleNoticeAnotationInvoke annotation; later calls only read it. getLocalByNetFCNotice turns a
 * network notice into a local entity, initLocalCircleNotice fills a stored entity's business
 * object, circle and display fields, and convert renders it.
 */
package com.belviro.android.circle;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.NoticeCircleEntity;
import com.belviro.android.circle.network.entity.FCNotice;
import com.belviro.android.circle.network.entity.FCSubjectAbsract;
import com.belviro.android.circle.utils.CircleEntityUtils;
import com.belviro.android.common.entity.UserEntity;
import com.belviro.android.common.util.UserEntityUtils;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.hmt.util.AnnotationInvokeUtils;
import com.belviro.android.hmt.util.ContactPersonFriendUtils;
import com.belviro.android.hmt.util.GsonUtils;
import com.belviro.annotation.CircleNoticeAnotationInvoke;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 朋友圈 提醒消息处理接口的map执行器，按提醒类型分发到各处理类
 */
public enum CircleNoticeProcesserContext {
    // There is only one enumerated instance
    INSTANCE;

    /**
     * Keyed by the CircleNoticeRunAnnotation type of each processor class; if two processors share
     * a type, only the one registered last remains.
     */
    Map<Integer, CircleNoticeProceeserInterface> processers = new ConcurrentHashMap<>();

    /**
     * Objects of other classes are skipped; each object that implements the interface must carry
     * CircleNoticeRunAnnotation, since its type() is read without a check.
     */
    CircleNoticeProcesserContext() {
        List<Object> objectList = AnnotationInvokeUtils.getClassInstanceWithAnnotation(CircleNoticeAnotationInvoke.class);
        for (Object object : objectList) {
            if(object instanceof CircleNoticeProceeserInterface) {
                CircleNoticeRunAnnotation annotation = object.getClass().getAnnotation(CircleNoticeRunAnnotation.class);
                CircleNoticeProceeserInterface circleNoticeProceeserInterface = (CircleNoticeProceeserInterface) object;
                int circleNoticeTypes = annotation.type();
                processers.put(circleNoticeTypes, circleNoticeProceeserInterface);
            }
        }
    }

    /**
     * Parses jsonObject into the netTypeObjClass declared on the processor registered for type, so
     * the JSON must match that class; type must be registered, since the processor is used without
     * a null check.
     */
    public Object getTypeObj(Integer type, JsonObject jsonObject) {
        CircleNoticeProceeserInterface circleTypeProceeserInterface = processers.get(type);
        CircleNoticeRunAnnotation annotation = circleTypeProceeserInterface.getClass().getAnnotation(CircleNoticeRunAnnotation.class);
        return GsonUtils.getBasicGson().fromJson(jsonObject, annotation.netTypeObjClass());

    }

    /**
     * 加载朋友圈消息处理类型
     *
     * @param adapter
     */
    public void loadType(MyBaseMultiItemQuickAdapter adapter) {
        // Every processor registers its layouts on the same adapter; the map's iteration order is
        // unspecified, so no processor may depend on running before another.
        Collection<CircleNoticeProceeserInterface> circleTypeProceeserInterfaces = processers.values();
        for (CircleNoticeProceeserInterface circleTypeProceeserInterface : circleTypeProceeserInterfaces) {
            circleTypeProceeserInterface.loadType(adapter);
        }
    }

    /**
     * 初始化朋友圈消息
     *
     * @param noticeCircleEntity
     */
    public void initLocalCircleNotice(NoticeCircleEntity noticeCircleEntity) {
        //初始化内部表
        Integer key = getKey(noticeCircleEntity);
        // The item type must have a registered processor here, unlike in convert, which tolerates
        // a missing one.
        CircleNoticeProceeserInterface processer = processers.get(key);
        //初始化本地业务表
        Object localTypeObj = processer.getLocalTypeObj(noticeCircleEntity.getNoticeTypeNetId());
        // The object the processor returns for getNoticeTypeNetId is stored as is, null included.
        noticeCircleEntity.setTypeObj(localTypeObj);
        //初始化朋友圈实体
        CircleEntity circleEntity = CircleEntityUtils.getInstance().getDataByNetId(noticeCircleEntity.getCircleNetId());
        noticeCircleEntity.setCircleEntity(circleEntity);
        //初始化备注名和头像
        String markName = ContactPersonFriendUtils.getMarkName(noticeCircleEntity.getNoticeUserName());
        // A non-empty remark name overrides the notice's nickname; with none, the existing
        // nickname stays.
        if(!TextUtils.isEmpty(markName)) {
            noticeCircleEntity.setNoticeNickName(markName);
        }
        UserEntity userEntity = UserEntityUtils.get(noticeCircleEntity.getNoticeUserName());
        // The avatar is replaced only when a user record exists for the notice's user name.
        if(userEntity != null) {
            noticeCircleEntity.setNoticePic(userEntity.getHeadpic());
        }
    }

    /**
     * 将网络实体转为本地实体
     *
     * @param fcNotice
     * @return
     */
    public NoticeCircleEntity getLocalByNetFCNotice(FCNotice fcNotice) {
        // The network notice supplies the local entity, and that entity's item type then selects
        // the processor that stores the business object.
        NoticeCircleEntity noticeCircleEntity = fcNotice.getLocal();
        //初始化内部表
        Integer key = getKey(noticeCircleEntity);
        CircleNoticeProceeserInterface processer = processers.get(key);
        //初始化本地业务表
        Object typeObj = fcNotice.getTypeObj();
        //本地业务表存入业务数据表
        processer.initLocalByNet(noticeCircleEntity, typeObj);
        //保存本地朋友圈对象，修正NetId
        FCSubjectAbsract fcSubjectAbsract = fcNotice.getFcSubjectAbsract();
        // Without a subject, the circle entity and circle net id stay as getLocal produced them.
        if(fcSubjectAbsract != null) {
            Log.e("fcSubjectAbsract",""+fcSubjectAbsract);
            CircleEntity circleEntity = fcSubjectAbsract.getLocal();
            if(circleEntity != null) {
                // The subject's circle is saved locally through CircleProcesserContext and then
                // linked to the notice.
                CircleProcesserContext.INSTANCE.onlySaveLocal(circleEntity);
                noticeCircleEntity.setCircleEntity(circleEntity);
            }
            // The circle net id comes from the subject even when the subject has no local circle
            // entity.
            noticeCircleEntity.setCircleNetId(fcSubjectAbsract.getId());
        }
        return noticeCircleEntity;
    }

    /**
     * 执行删除操作
     *
     * @param noticeCircleEntity
     * @return
     */
    public NoticeCircleEntity removeLocalTypeObJByNet(NoticeCircleEntity noticeCircleEntity) {

        Integer key = getKey(noticeCircleEntity);
        CircleNoticeProceeserInterface processer = processers.get(key);
        // The processor removes the data, and the same entity that was passed in is returned.
        processer.remove(noticeCircleEntity);
        return noticeCircleEntity;
    }

    /**
     * 本地数据是否存在，存在返回更改后的实体，在存在返回空
     *
     * @param noticeCircleEntity
     * @return
     */
    public NoticeCircleEntity getDataExsitsCircleEntity(NoticeCircleEntity noticeCircleEntity) {

        Integer key = getKey(noticeCircleEntity);
        CircleNoticeProceeserInterface processer = processers.get(key);
        return processer.getDataNotice(noticeCircleEntity);
    }

    /**
     * 渲染朋友圈工具类
     *
     * @param helper
     * @param entity
     */
    public void convert(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, NoticeCircleEntity entity) {
        Integer key = getKey(entity);
        CircleNoticeProceeserInterface processer = processers.get(key);
        // An item type without a processor renders nothing instead of throwing, leaving the row as
        // the adapter's layout shows it.
        if (processer == null) {
            return;
        }
        processer.convert(context, adapter, helper, entity);
    }

    /**
     * 获取key
     *
     * @param entity
     * @return
     */
    private Integer getKey(NoticeCircleEntity entity) {
        // The item type doubles as the processor key, so adapter item types and
        // CircleNoticeRunAnnotation types must use the same numbers.
        return entity.getItemType();
    }
}
