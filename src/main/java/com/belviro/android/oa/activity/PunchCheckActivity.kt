/*
 * Screen that shows a loading popup, gets a location fix through AmapLocationUtils, posts the
 * coordinates to the OA team_rule endpoint and opens one of three punch screens based on the
 * reply. Control runs from initViews through the location listener to onLocationSuccess, then
 * getLocationFromNet and finally onReceiveClickRule. Location failure, network failure or a
 * rejected reply closes the screen instead.
 */
package com.belviro.android.oa.activity

import android.content.Context
import android.content.Intent

import com.amap.api.location.AMapLocation
import com.blankj.utilcode.util.ToastUtils
import com.example.com.belviro.R
import com.belviro.android.chci.terminal.view.BaseActivity
import com.belviro.android.common.activity.MyApplication
import com.belviro.android.common.activity.NewApplication
import com.belviro.android.common.network.BaseCallBack
import com.belviro.android.common.network.HttpManager
import com.belviro.android.hmt.im.mvp.IPresenter
import com.belviro.android.mallnew.AmapLocationUtils
import com.belviro.android.oa.entity.PunchStartReceiveEntity

import java.io.Serializable
import java.lang.ref.WeakReference

class PunchCheckActivity : BaseActivity<IPresenter>() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, PunchCheckActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_punch_check
    }

    override fun initViews() {
        showLoadingPop("定位中，请耐心等待...")
        // The listener holds this activity only weakly, so a result that arrives after the
        // activity is gone is dropped.
        AmapLocationUtils.INSTANCE.with(this, OnLocatedSuccessListener(this))
    }


    /**
     * 定位成功，并获取最新的班次信息
     */
    private fun onLocationSuccess(aMapLocation: AMapLocation) {
        hindLoadingPop()
        // The popup is hidden here even though a network request follows, and the request
        // callbacks hide it again.
        getLocationFromNet(aMapLocation)
    }

    private fun onLocationFail() {
        // Location failure closes the screen without any message.
        hindLoadingPop()
        finish()
    }

    override fun initDatas() {

    }


    /**
     * 请求当前最新的班次信息
     */
    private fun getLocationFromNet(currentLoation: AMapLocation) {
        // Longitude and latitude of the fix are sent as decimal strings.
        val params = mutableMapOf<String, String>()
        params["clockLongitude"] = currentLoation.longitude.toString() + ""
        params["clockLatitude"] = currentLoation.latitude.toString() + ""

        // Both callbacks hide the popup, and every path except a successful routing ends with
        // finish.
        HttpManager.getInstance().post("${MyApplication.OA_HOST}/team_rule/get.do", params, object : BaseCallBack<PunchStartReceiveEntity>() {
            override fun onFailure(code: Int, e: Exception) {
                hindLoadingPop()
                ToastUtils.showShort(NewApplication.instance.getString(R.string.net_error))
                finish()
            }

            override fun onSuccess(bean: PunchStartReceiveEntity) {
                hindLoadingPop()
                // Only state 0 goes on to routing; any other state shows the server's stateInfo
                // and closes the screen.
                if (bean.state == 0) {
                    if (bean.state != 0) {
                        ToastUtils.showShort(bean.stateInfo)
                        finish()
                        return
                    }
                    onReceiveClickRule(bean)
                } else {
                    ToastUtils.showShort(bean.stateInfo)
                    finish()
                }
            }
        })
    }

    private fun onReceiveClickRule(receiveEntity: PunchStartReceiveEntity?) {
        // A null entity returns quietly and leaves this screen open.
        receiveEntity ?: return
        val startInfoEntity = receiveEntity.resInfo
        val nowDate = startInfoEntity.nowDate
        val teamRule = startInfoEntity.teamRule
        val clockStartTime = teamRule.clockStartTime //启示时间
        // Status 3 goes to PunchCompleteActivity, a non-workday without overtime goes to
        // PunchWeekendActivity, and all else goes to PunchActivity with no extras. For example,
        // status 1 with isWorkDay false and isHaveOverTime true opens PunchActivity.
        val intent = if (receiveEntity.resInfo.status == 3) {
            Intent(this, PunchCompleteActivity::class.java).apply {
                putExtra("startInfoEntity", startInfoEntity as Serializable)
            }
        } else if (!receiveEntity.resInfo.isWorkDay && !receiveEntity.resInfo.isHaveOverTime) {
            Intent(this, PunchWeekendActivity::class.java).apply {
                putExtra("startInfoEntity", startInfoEntity as Serializable)
            }
        } else {
            Intent(this, PunchActivity::class.java)
        }
        startActivity(intent)
        // Finishing means pressing back on the next screen skips this check screen.
        finish()
    }


    private class OnLocatedSuccessListener(activity: PunchCheckActivity) : AmapLocationUtils.OnLocatedSuccessListener {
        private val mallMainActivityWeakReference: WeakReference<PunchCheckActivity> = WeakReference(activity)
        override fun onLocationSuccess(aMapLocation: AMapLocation) {
            // If the activity has already been collected, get returns null and the callback does
            // nothing.
            mallMainActivityWeakReference.get()?.apply {
                onLocationSuccess(aMapLocation)
            }
        }

        override fun onLocationFail() {
            mallMainActivityWeakReference.get()?.apply {
                onLocationFail()
            }
        }
    }
}
