/*
 * Keeps one handler per circle item type and passes list-binding work to it. On first use of
 * INSTANCE, the constructor collects every instance carrying @CircleVoInvoke and keeps those that
 * implement CircleVoInterface. It registers each one under the hash of every type name in its
 * CircleVoAnnotation. convert and updateMarkName then pick a handler by the entity's
 * getItemType(), while loadType lets every registered handler prepare the adapter.
 */
package com.belviro.android.circle;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.EnumLocalCircleVoType;
import com.belviro.android.circle.vo.SuperCircleVo;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.hmt.util.AnnotationInvokeUtils;
import com.belviro.annotation.CircleVoInvoke;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum  CircleVoContext {
       INSTANCE;
    /**
     * Keyed by String.hashCode() of a type name. For a CircleEntity, getItemType() hashes its
     * circleType string, so a lookup hits only when that string equals the enum constant's name.
     */
    Map<Integer, CircleVoInterface> processers = new ConcurrentHashMap<>();

    CircleVoContext() {
        List<Object> objectList = AnnotationInvokeUtils.getClassInstanceWithAnnotation( CircleVoInvoke.class );
        for (Object object : objectList) {
            if (object instanceof CircleVoInterface) {
                CircleVoAnnotation annotation = object.getClass().getAnnotation( CircleVoAnnotation.class );
                CircleVoInterface circleVoInterface = (CircleVoInterface) object;
                EnumLocalCircleVoType[] circleTypes = annotation.circleType();
                for (EnumLocalCircleVoType circleType : circleTypes) {
                    // When two handlers claim the same type, the one registered later replaces the
                    // earlier.
                    processers.put(circleType.name().hashCode(), circleVoInterface);
                }
            }
        }
    }
    public void loadType(MyBaseMultiItemQuickAdapter adapter, Context context) {
        // ConcurrentHashMap gives no iteration order, so no handler may depend on running before
        // another.
        for (CircleVoInterface processer : processers.values()) {
            processer.loadType(adapter,context);
        }
    }
    public void convert(Context context, BaseQuickAdapter adapter, BaseViewHolder helper, SuperCircleVo entity) {
        Integer key = getKey(entity);
        CircleVoInterface processer = processers.get(key);
        // An item whose type has no handler is left unbound and raises no error.
        if (processer == null) {
            return;
        }
        processer.convert(context,adapter,helper,entity);
    }
    /**
     * 数据和界面更新昵称
     */
    public void updateMarkName(SuperCircleVo entity,String friendName,String friendMarkName) {
        CircleVoInterface processer = get(entity);
        if (processer == null) {
            return;
        }
        processer.updateMarkName(entity,friendName,friendMarkName);
    }

    public boolean isCircleEntity(SuperCircleVo superCircleVo){
        if (superCircleVo instanceof CircleEntity ){
            return true;
        }
        return false;
    }

    /**
     * Matches with equals(), so the result is -1 when no element matches.
     */
    public Integer getVoIndex(List<SuperCircleVo> entities, SuperCircleVo nowCircleVo) {
        return entities.indexOf(nowCircleVo);
    }
    private CircleVoInterface get(SuperCircleVo entity) {
        Integer key = getKey(entity);
        return processers.get(key);
    }

    private Integer getKey(SuperCircleVo entity) {
          return entity.getItemType();
    }
}
