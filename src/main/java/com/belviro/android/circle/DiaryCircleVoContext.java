/*
 * Uses the same dispatch scheme as CircleVoContext, but for DiaryCircleVoInterface handlers found
 * through @DiaryCircleVoInvoke, and it binds only CircleEntity items. Handlers are still keyed by
 * CircleVoAnnotation type names hashed with String.hashCode(), which matches
 * CircleEntity.getItemType() hashing its circleType.
 */
package com.belviro.android.circle;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.EnumLocalCircleVoType;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.hmt.util.AnnotationInvokeUtils;
import com.belviro.annotation.DiaryCircleVoInvoke;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum  DiaryCircleVoContext {
       INSTANCE;
    Map<Integer, DiaryCircleVoInterface> processers = new ConcurrentHashMap<>();

    DiaryCircleVoContext() {
        List<Object> objectList = AnnotationInvokeUtils.getClassInstanceWithAnnotation( DiaryCircleVoInvoke.class );
        for (Object object : objectList) {
            if (object instanceof DiaryCircleVoInterface) {
                CircleVoAnnotation annotation = object.getClass().getAnnotation( CircleVoAnnotation.class );
                DiaryCircleVoInterface circleVoInterface = (DiaryCircleVoInterface) object;
                EnumLocalCircleVoType[] circleTypes = annotation.circleType();
                for (EnumLocalCircleVoType circleType : circleTypes) {
                    // A later handler naming the same type overwrites the earlier one.
                    processers.put(circleType.name().hashCode(), circleVoInterface);
                }
            }
        }
    }
    public void convert(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, CircleEntity entity) {
        Integer key = getKey(entity);
        DiaryCircleVoInterface processer = processers.get(key);
        // When no handler exists for the entity's type, the item is simply not bound.
        if (processer == null) {
            return;
        }
        processer.convert(context,adapter,helper,entity);
    }
    public void loadType(MyBaseMultiItemQuickAdapter adapter, Context context) {
        // Values come out of the ConcurrentHashMap in no set order, so handlers must not rely on
        // running before one another.
        for (DiaryCircleVoInterface processer : processers.values()) {
            processer.loadType(adapter,context);
        }
    }
    private Integer getKey(CircleEntity entity) {
        return entity.getItemType();
    }
}
