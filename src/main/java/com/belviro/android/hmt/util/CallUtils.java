/*
 * Wraps a remote method call in a Call carrying the app, the client type and the current ticket
 * key. It sends the Call over the shared SingleClient connection. When there is no connection, the
 * call is queued in ClientCache and the push service is started instead.
 */
package com.belviro.android.hmt.util;

import android.content.Context;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.client.ClientCache;
import com.belviro.client.SingleClient;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.push.service.PushService;

public class CallUtils {

	public static boolean sendClient(String className, String methodName, Class[] classes, Object[] params,Context context) {
		return sendClientWithNoTools(className, methodName, classes, params);
	}
	
	public static boolean sendClient(String className, String methodName, Class[] classes, Object[] params) {
		return sendClientWithNoTools(className, methodName, classes, params);
	}

	public static boolean sendClientWithNoTools(String className, String methodName, Class[] classes, Object[] params) {
		Call call = new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, className, methodName, classes, params, NewApplication.instance.getTicketKey());

		// The send result is ignored here, so callers get true even when the call was only queued.
		sendClient(call,false);
		return true;
	}

	public static boolean sendClient(Call call,boolean ifFinish) {
		if(!SingleClient.INSTANCE.isConnected()) {
			ClientCache.INSTANCE.add(call);
			PushService.startServiceByTicketKey(NewApplication.instance);
			// false means the call was queued for later, not sent.
			return false;
		}else {
			// With ifFinish the call is marked finished and sent with writeFinish; otherwise it
			// goes out with a plain write.
			if(ifFinish) {
				call.setFinish(ifFinish);
				SingleClient.INSTANCE.writeFinish(call);
			}else {
				SingleClient.INSTANCE.write(call);
			}
			return true;
		}
	}
}
