/*
 * Callback for an image download that reports either failure or success with the OkHttp Response.
 */
package com.belviro.android.common.Interface;

import okhttp3.Response;

public abstract class DownLoadImageCallBack {

    public abstract void onFailure();

    public abstract void onSuccess(Response response) ;
}
