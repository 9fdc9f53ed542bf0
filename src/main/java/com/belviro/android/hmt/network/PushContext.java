package com.belviro.android.hmt.network;

import android.util.Log;

import com.belviro.android.hmt.util.AnnotationInvokeUtils;
import com.belviro.annotation.RemotePush;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Enum singleton that routes a server push (YunShuoPushProcessor.push) to the RemotePushProcessor
 * registered for its push id. The processors are the classes AnotationInvokDelegate lists under
 * RemotePush, keyed by the pushId of their @RemotePush; they are created once, on first use of
 * INSTANCE.
 */
public enum PushContext {
    INSTANCE;

    private final Map<String, RemotePushProcessor> processors = new ConcurrentHashMap<>();

    PushContext() {
        List<Object> objectList = AnnotationInvokeUtils.getClassInstanceWithAnnotation(RemotePush.class);
        for (Object object : objectList) {
            if (object instanceof RemotePushProcessor) {
                RemotePush annotation = object.getClass().getAnnotation(RemotePush.class);
                if (annotation != null) {
                    processors.put(annotation.pushId(), (RemotePushProcessor) object);
                }
            }
        }
    }

    /**
     * Hands the push's JSON payload to the processor of pushId; a push id nobody registered is
     * logged and dropped.
     */
    public void invoke(String pushId, String pushJsonObj) {
        RemotePushProcessor processor = pushId == null ? null : processors.get(pushId);
        if (processor == null) {
            Log.w("PushContext", "no processor for push " + pushId);
            return;
        }
        processor.invoke(pushJsonObj);
    }
}
