/*
 * A singleton that sends sign-in task requests through HttpManager and turns the replies into
 * BeanResponseListener callbacks. Each POST method builds a string parameter map and treats state
 * 0 as success. Any other state passes stateInfo to onFail, and network failures report the
 * error_net string. completeTask and receiveTask also post SignUpDataEvent after a success so
 * subscribers can refresh. openTerminal checks the chci status with a GET and then either
 * completes the task itself or hands off to OpenChciActivity through a sticky event.
 */
package com.belviro.kotlin.sign_in

import com.example.com.belviro.R
import com.belviro.android.chci.openchci.OpenChciActivity
import com.belviro.android.common.activity.MyApplication
import com.belviro.android.common.activity.NewApplication
import com.belviro.android.common.network.BaseCallBack
import com.belviro.android.common.network.HttpManager
import com.belviro.android.data.bean.BaseResult
import com.belviro.android.data.bean.BaseResultBeanObj
import com.belviro.android.oa.listener.BeanResponseListener
import com.belviro.kotlin.sign_in.vo.OpenTerminalStickyEvent
import com.belviro.kotlin.sign_in.vo.SignInVo
import com.belviro.kotlin.sign_in.vo.SignUpDataEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

object SignPresenter {

    fun getSignData(listener: BeanResponseListener<SignInVo>){
        // No parameters are sent; resInfo from the reply goes to the listener unchanged.
        val map = HashMap<String, String>()

        HttpManager.getInstance().post(
            MyApplication.LOGIN_HOST + "/signTask/index.do", map, object : BaseCallBack<BaseResultBeanObj<SignInVo>>() {
                //                Method that call back when the http request fails.
                override fun onFailure(code: Int, e: Exception?) {
                    listener.onFail(NewApplication.instance.resources.getString(R.string.error_net))
                }

                //                Method that call back when the http request succeeds.
                override fun onSuccess(t: BaseResultBeanObj<SignInVo>) {
                    // State 0 is the only success value; anything else sends the server's
                    // stateInfo text to onFail.
                    if (t.state == 0) {
                        listener.onSuccess(t.resInfo)

                    } else {
                        listener.onFail(t.stateInfo)
                    }
                }
            })
    }

    /** 完成任务 */
    fun completeTask (itemUnique:String, listener: BeanResponseListener<Boolean>?){
        // The listener may be null, as in openTerminal; then only the SignUpDataEvent posted after
        // a success shows the result.
        val map = HashMap<String, String>()
        map["itemUnique"] = itemUnique

        HttpManager.getInstance().post(
            MyApplication.LOGIN_HOST + "/signTask/add.do", map, object : BaseCallBack<BaseResult>() {
                //                Method that call back when the http request fails.
                override fun onFailure(code: Int, e: Exception?) {
                    listener?.onFail(NewApplication.instance.resources.getString(R.string.error_net))

                }

                //                Method that call back when the http request succeeds.
                override fun onSuccess(t: BaseResult) {
                    if (t.state == 0) {
                        // The listener is notified first, and the refresh event is posted
                        // afterwards, only on state 0.
                        listener?.onSuccess(true)
                        //通知刷新页面
                        EventBus.getDefault().post(SignUpDataEvent())
                    } else {
                        listener?.onFail(t.stateInfo)
                    }
                }
            })
    }

    /** 领取任务 */
    fun receiveTask(itemUnique:String,listener: BeanResponseListener<Boolean>?) {
        val map = HashMap<String, String>()
        // itemUnique is sent under the same key as in completeTask; a success also posts
        // SignUpDataEvent.
        map["itemUnique"] = itemUnique

        HttpManager.getInstance().post(MyApplication.LOGIN_HOST + "/signTask/receive.do",
            map, object : BaseCallBack<BaseResult>() {
                //                Method that call back when the http request fails.
                override fun onFailure(code: Int, e: Exception?) {
                    listener?.onFail(NewApplication.instance.resources.getString(R.string.error_net))
                }

                //                Method that call back when the http request succeeds.
                override fun onSuccess(t: BaseResult) {
                    if (t.state == 0) {
                        listener?.onSuccess(true)
                        EventBus.getDefault().post(SignUpDataEvent())
                    } else {
                        listener?.onFail(t.stateInfo)
                    }
                }
            })
    }


    fun remindTask(ifRemind:Boolean,listener: BeanResponseListener<Boolean>) {
        val map = HashMap<String, String>()
        // The Boolean is sent as the text "true" or "false".
        map["ifRemind"] = ifRemind.toString()

        HttpManager.getInstance().post(MyApplication.LOGIN_HOST + "/signTask/setRemind.do",
            map, object : BaseCallBack<BaseResult>() {
                //                Method that call back when the http request fails.
                override fun onFailure(code: Int, e: Exception?) {
                    // Unlike completeTask and receiveTask, this listener is required, and no event
                    // is posted on either outcome.
                    listener.onFail(NewApplication.instance.resources.getString(R.string.error_net))
                }

                //                Method that call back when the http request succeeds.
                override fun onSuccess(t: BaseResult) {
                    if (t.state == 0) {
                        listener.onSuccess(true)
                    } else {
                        listener.onFail(t.stateInfo)
                    }
                }
            })
    }

    /** 查询chci开通状态，如果开通了即可完成任务 */
    fun openTerminal(itemUnique:String) {

        // The ticket key is sent as the SSOID query parameter, and the reply is parsed as raw JSON
        // text.
        HttpManager.getInstance().get(
            MyApplication.CHCI_MOBILE_OPEN_HOST + "/app/chciStatus.vhtm?SSOID=" + NewApplication.instance.ticketKey, object : BaseCallBack<String>() {
                // A failed request is ignored, so nothing is completed and no event is posted.
                override fun onFailure(code: Int, e: Exception?) {

                }

                override fun onSuccess(t: String?) {
                    // An empty or null body is skipped.
                    t?.apply {
                        val json = JSONObject(t)
                        // optInt returns 0 for a missing "state", so a reply without one is
                        // treated as success; a nonzero state ends here with no action.
                        val state = json.optInt("state")
                        if (state == 0) {
                            val resInfo = json.optJSONObject("resInfo")
                            // A missing resInfo or status counts as 0. For example,
                            // {"state":0,"resInfo":{"status":1}} completes the task directly,
                            // while {"state":0} leads to the sticky event and the activity.
                            val status = resInfo?.optInt("status") ?: 0
                            if (status == 1) {
                                // Passing a null listener means the only sign of success is the
                                // SignUpDataEvent that completeTask posts.
                                completeTask(itemUnique, null)
                            } else {
                                //进入status为0未开通页面，通知页面进入后再调完成接口
                                EventBus.getDefault().postSticky(OpenTerminalStickyEvent(itemUnique))
                                // The sticky event is posted before the activity starts, so it is
                                // kept for a subscriber that registers later and can then complete
                                // the task.
                                OpenChciActivity.start(NewApplication.instance.applicationContext, "0")
                            }
                        }
                    }
                }
            })
    }

}
