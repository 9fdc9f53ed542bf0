/*
 * Wraps three card-related HTTP calls in one object: fetching the user's card list, uploading a
 * picture file, and asking the server to build a picture card from a capture URL and a name. Each
 * method builds a string parameter map and hands it to HttpManager with a BaseCallBack. The
 * callback turns the reply into calls on the caller's BeanResponseListener. A transport failure
 * reports the localized error_net string. A parsed reply with state 0 forwards resInfo, and any
 * other state forwards stateInfo. No state is kept between calls.
 */
package com.belviro.kotlin.buscard.presenter

import com.example.com.belviro.R
import com.belviro.android.common.activity.MyApplication
import com.belviro.android.common.activity.NewApplication
import com.belviro.android.common.network.BaseCallBack
import com.belviro.android.common.network.HttpManager
import com.belviro.android.data.bean.BaseResultBeanObj
import com.belviro.android.news.entity.CardVideoVo
import com.belviro.android.oa.listener.BeanResponseListener
import com.belviro.kotlin.buscard.CardHost
import com.belviro.kotlin.buscard.vo.BusCardVo
import com.belviro.kotlin.buscard.vo.PicCardVo
import java.io.File
import java.util.HashMap

object CardPresenter{
    //获取名片
    fun getCard(listener: BeanResponseListener<BusCardVo>){
        // Posts an empty parameter map, so the request is identified only by the CardHost.MY_CARDS
        // URL.
        HttpManager.getInstance().post(CardHost.MY_CARDS, HashMap<String, String>(),
                object : BaseCallBack<BaseResultBeanObj<BusCardVo>>() {
                    override fun onFailure(code: Int, e: Exception?) {
                        listener.onFail(NewApplication.instance.resources.getString(R.string.error_net))
                    }


                    override fun onSuccess(mBaseResultBean: BaseResultBeanObj<BusCardVo>) {
                        // Only state 0 counts as success. A non-zero state is reported as a
                        // failure with the server's stateInfo, even though the HTTP call itself
                        // worked.
                        if (mBaseResultBean.state == 0) {
                            val resInfo = mBaseResultBean.getResInfo()
                            listener.onSuccess(resInfo)
                        } else {
                            listener.onFail(mBaseResultBean.getStateInfo())

                        }
                    }
                })

    }
    //上传图片
    fun upLoadPic(filePath : String,listener: BeanResponseListener<CardVideoVo>){
        val params = HashMap<String,String>()
        params["picId"] = filePath
        val map = HashMap<String, File>()
        // The file map is keyed by the same path that is sent as picId, so one upload sends
        // exactly one file.
        map[filePath] = File(filePath)
        HttpManager.getInstance().uploadImage(MyApplication.HMT_HOST + "/upload/pic.do", params, map, object : BaseCallBack<BaseResultBeanObj<CardVideoVo>>() {
            override fun onFailure(code: Int, e: Exception?) {
                listener.onFail(NewApplication.instance.resources.getString(R.string.error_net))

            }

            override fun onSuccess(mBaseResultBean: BaseResultBeanObj<CardVideoVo>) {
                if (mBaseResultBean.state == 0) {
                    listener.onSuccess(mBaseResultBean.resInfo)

                } else {
                    listener.onFail(mBaseResultBean.stateInfo)
                }
            }

        })

    }
    //生成图片名片
    fun productionPicCard(captureUrl : String,realName : String,
                          listener: BeanResponseListener<PicCardVo>){
        val params = HashMap<String,String>()
        params["captureUrl"] = captureUrl
        params["realName"] = realName
        // Both values are sent as plain form fields, and empty strings are passed through
        // unchecked.
        HttpManager.getInstance().post(MyApplication.HMT_HOST + "/self_card/saveCaptureCollection.do", params, object : BaseCallBack<BaseResultBeanObj<PicCardVo>>() {
            override fun onFailure(code: Int, e: Exception?) {
                listener.onFail(NewApplication.instance.resources.getString(R.string.error_net))
            }

            override fun onSuccess(mBaseResultBean: BaseResultBeanObj<PicCardVo>) {
                if (mBaseResultBean.state == 0) {
                    listener.onSuccess(mBaseResultBean.resInfo)
                } else {
                    listener.onFail(mBaseResultBean.stateInfo)
                }
            }

        })
    }

}
