/*
 * Starts xUtils HTTP POST uploads whose results are handled only through a progress callback
 * adapter, with a connect timeout of 600000 ms, which is ten minutes.
 */
package com.belviro.android.hmt.util;

import com.belviro.android.hmt.model.ProgressCallbackAdapter;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FileUploadUtils {
	
	public static Callback.Cancelable uploadWithNoResult(RequestParams params){
		params.setConnectTimeout(600000); 
		return x.http().post(params, new ProgressCallbackAdapter());
	}
	/**
	 * A null adapter falls back to the overload above, which uses a plain ProgressCallbackAdapter;
	 * the Cancelable returned by either overload can stop the request.
	 */
	public static Callback.Cancelable uploadWithNoResult(RequestParams params,ProgressCallbackAdapter progressCallbackAdapter){
		if(progressCallbackAdapter == null){
			return uploadWithNoResult(params);
		}
		params.setConnectTimeout(600000); 
		return x.http().post(params, progressCallbackAdapter);
	}
	

}
