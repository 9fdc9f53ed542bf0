package com.belviro.android.hmt.im.utils;

import android.text.TextUtils;

import com.belviro.android.common.activity.MyApplication;

public class NetPathUtils {

    /**
     * 补全网络地址: 以 http:// 或 https:// 开头的原样返回, 否则在前面拼接 HMT_HOST
     */
    public static String getNetSuffix(String path){

        if(TextUtils.isEmpty(path)){
            return path;
        }

        if(path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        } else {
            return MyApplication.HMT_HOST + path;
        }
    }

    /**
     * Applies the same rule but uses a host supplied by the caller.
     */
    public static String getNetSuffix(String HOST, String path){

        if(TextUtils.isEmpty(path)){
            return path;
        }

        if(path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        } else {
            return HOST + path;
        }
    }
}
