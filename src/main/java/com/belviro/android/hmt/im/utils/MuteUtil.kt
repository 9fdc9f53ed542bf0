/*
 * Wraps three server requests about muting a user: asking whether a user is muted, muting them,
 * and lifting the mute. whetherShowMute reads a locally stored group-manager flag first and
 * queries the mute state only when that flag is true. The query answers through a
 * BeanResponseListener, while mute and unmute answer through a Consumer and toasts. Each request
 * posts a single userName parameter to a path appended to MyApplication.HMT_HOST.
 */
package com.belviro.android.hmt.im.utils

import android.content.Context

import com.blankj.utilcode.util.ToastUtils
import com.example.com.belviro.R
import com.belviro.android.common.activity.MyApplication
import com.belviro.android.common.activity.NewApplication
import com.belviro.android.common.network.BaseCallBack
import com.belviro.android.common.network.HttpManager
import com.belviro.android.common.util.ShareprefrenceUtils
import com.belviro.android.data.bean.BaseResult
import com.belviro.android.data.bean.BaseResultBeanObj
import com.belviro.android.oa.listener.BeanResponseListener

import io.reactivex.functions.Consumer

object MuteUtil {
    fun whetherShowMute(context: Context, userId: String, listener: BeanResponseListener<Boolean>){
        //是否有群管理权限
        val isManage = ShareprefrenceUtils.getBoolean(context, "GroupManagerRight","whetherHaveRight")
        if(isManage){
            //是否禁言
            whetherMuted(userId, listener)
        }else{
            // Without the right, no request is sent and onSuccess is never called, so callers must
            // treat onFail as the "hide mute controls" case.
            listener.onFail("无权限")
        }
    }

    /**
     * The answer arrives asynchronously in one of the callbacks below, never as a return value.
     */
    fun whetherMuted(userName: String, listener: BeanResponseListener<Boolean>){
        val url = MyApplication.HMT_HOST + "/getWhetherForBidden.do"
        val params: MutableMap<String, String> = java.util.HashMap()
        params["userName"] = userName
        HttpManager.getInstance().postByKey(url, params,
            object : BaseCallBack<BaseResultBeanObj<Boolean>>("whetherForBidden") {
                override fun onFailure(code: Int, e: Exception) {
                    listener.onFail(
                        NewApplication.instance.getString(R.string.net_error))
                }

                override fun onSuccess(result: BaseResultBeanObj<Boolean>) {
                    // Any non-zero state yields the same net_error text as a transport failure, so
                    // the listener cannot tell a server refusal from a connection problem.
                    if (result.state == 0) {
                        listener.onSuccess(result.resInfo)
                    } else {
                        listener.onFail(
                            NewApplication.instance.getString(R.string.net_error))
                    }
                }
            }
        )
    }

    fun mutePerson(userName: String, consumer: Consumer<Boolean>){
        val url = MyApplication.HMT_HOST + "/userSetForBidden.do"
        val params: MutableMap<String, String> = java.util.HashMap()
        params["userName"] = userName
        // Unlike whetherMuted, this uses post without a key, and the result carries no payload
        // beyond state and stateInfo.
        HttpManager.getInstance().post(url, params,
            object : BaseCallBack<BaseResult>() {
                override fun onFailure(code: Int, e: Exception) {
                    ToastUtils.showShort(
                        NewApplication.instance.getString(R.string.net_error))
                }

                override fun onSuccess(result: BaseResult) {
                    // The consumer receives true only when the server answers state 0; a refusal
                    // shows its stateInfo. On network failure the consumer is never called.
                    if (result.state == 0) {
                        consumer.accept(true)
                        ToastUtils.showShort("禁言成功")
                    } else {
                        ToastUtils.showShort(result.stateInfo)
                    }
                }
            }
        )
    }

    /**
     * Differs from mutePerson only in the path, the value passed to the consumer and the success
     * text.
     */
    fun cancelMutePerson(userName: String, consumer: Consumer<Boolean>) {
        val url = MyApplication.HMT_HOST + "/cancelUserSetForBidden.do"
        val params: MutableMap<String, String> = java.util.HashMap()
        params["userName"] = userName
        HttpManager.getInstance().post(url, params,
            object : BaseCallBack<BaseResult>() {
                override fun onFailure(code: Int, e: Exception) {
                    ToastUtils.showShort(
                        NewApplication.instance.getString(R.string.net_error))
                }

                override fun onSuccess(result: BaseResult) {
                    // As with muting, false reaches the consumer only when the server answers
                    // state 0; a refusal shows its stateInfo.
                    if (result.state == 0) {
                        consumer.accept(false)
                        ToastUtils.showShort("取消禁言成功")
                    } else {
                        ToastUtils.showShort(result.stateInfo)
                    }
                }
            }
        )
    }
}
