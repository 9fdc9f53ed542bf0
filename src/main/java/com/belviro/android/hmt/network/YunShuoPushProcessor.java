/*
 * Sends a push entity to PushContext by its push id, together with its JSON payload, for dispatch.
 */
package com.belviro.android.hmt.network;

import com.belviro.hmt.domain.YunShuoPushEntity;

public class YunShuoPushProcessor {
	
    public void push(YunShuoPushEntity yunShuoPushEntity) {
    	PushContext.INSTANCE.invoke(yunShuoPushEntity.getPushId(), yunShuoPushEntity.getPushJsonObj());
    }

}
