/*
 * Enum singleton that maps each chat message kind to the processor that renders it. When first
 * used, it takes the objects that AnnotationInvokeUtils finds for MessageViewAnotationInvoke. For
 * each pair of sub type and message type in that object's ChatMessageProcesserAnnotation, it
 * stores the object under the hash of the two names joined. Lookups build the same key from a
 * ChatEntity's getSubType() and getMessageType() strings, so those strings must hold the enum
 * names. Binding and long-press setup are then forwarded to the processor found.
 */
package com.belviro.android.hmt.im;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.im.adapter.MyBaseMultiItemQuickAdapter;
import com.belviro.android.hmt.im.adapter.OnPopLongClicked;
import com.belviro.android.hmt.util.AnnotationInvokeUtils;
import com.belviro.annotation.MessageViewAnotationInvoke;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public  enum  ViewProcesserContext {
    INSTANCE;
    /**
     * Keyed by (subTypeName + messageTypeName).hashCode(); a later registration for the same pair
     * replaces an earlier one.
     */
    Map<Integer, ChatMessageProcesserInterface> processers = new ConcurrentHashMap<>();

    ViewProcesserContext(){
        List<Object> objectList = AnnotationInvokeUtils.getClassInstanceWithAnnotation(MessageViewAnotationInvoke.class);

        for (Object object : objectList){
            if (object instanceof ChatMessageProcesserInterface){
                // Each ChatMessageProcesserInterface instance is expected to carry
                // ChatMessageProcesserAnnotation, because its arrays are read without a null
                // check.
                ChatMessageProcesserAnnotation annotation = object.getClass().getAnnotation(ChatMessageProcesserAnnotation.class);
                ChatMessageProcesserInterface chatMessageProcesserInterface = (ChatMessageProcesserInterface)(object);
                EnumLocalMessageType[] enumLocalMessageTypes = annotation.messageType();
                for(EnumLocalMessageType messageType: enumLocalMessageTypes){
                    EnumLocalMessageType[] subTypes = annotation.subType();
                    for (EnumLocalMessageType subType : subTypes){
                        // Sub type name first, then message type: AUDIO with MESSAGE_PRIVATE gives
                        // "AUDIOMESSAGE_PRIVATE", the same string getKey builds.
                        StringBuilder builder = new StringBuilder(subType.name());
                        builder.append(messageType.name());
                        processers.put(builder.toString().hashCode(), chatMessageProcesserInterface);
                    }
                }
            }
        }

    }


    /**
     * 加在Type 注册
     * @param multiItemQuickAdapter
     */
    public void loadType(MyBaseMultiItemQuickAdapter multiItemQuickAdapter){
        // A processor stored under several pairs appears once per pair in values(), so its
        // loadType runs that many times.
        for(ChatMessageProcesserInterface processer : processers.values()){
            processer.loadType( multiItemQuickAdapter);
        }
    }

    /**
     * 加在UI刷新
     * @param baseQuickAdapter
     * @param helper
     * @param item
     */
    public void convert(Context context,BaseQuickAdapter baseQuickAdapter, BaseViewHolder helper, ChatEntity item){
        Integer key = getKey(item);
        ChatMessageProcesserInterface processer = processers.get(key);
        // A message kind with no processor leaves the holder as it was.
        if (processer == null){
            return;
        }
        // Only MESSAGE_RECEIEVE counts as received; any other getFromOrTo value is rendered as
        // sent.
        if(item.getFromOrTo().equals(EnumLocalMessageType.MESSAGE_RECEIEVE.name())){
            processer.convertReceive(context, baseQuickAdapter, helper, item);
        }else{
            processer.convertSend(context, baseQuickAdapter, helper, item);
        }
    }

    /**
     * 长按事件的注册
     * @param mOnPopLongClicked
     * @param helper
     * @param item
     */
    public void initLongPop(OnPopLongClicked mOnPopLongClicked, BaseViewHolder helper, ChatEntity item) {
        ChatMessageProcesserInterface processer = processers.get(getKey(item));
        if (processer == null){
            return;
        }
        processer.initLongPop(mOnPopLongClicked,helper,item);
    }


    //获取与类型匹配的key
    private Integer getKey(ChatEntity item){
        // Must join in the same order as the constructor, sub type then message type, or no key
        // will match.
        Integer key  = (item.getSubType() + item.getMessageType()).hashCode();
        return key;
    }
}
