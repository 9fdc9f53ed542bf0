/*
 * Shows a store's name, its device count and the logged-in username, using a StoreWithDevicesDto
 * passed through the intent. Tapping the store name starts a CollectSdk collect flow. The flow
 * uses operation 1 when the data has no storeVo and operation 2 with the store id and mapped type
 * otherwise. After a successful collect, the activity asks RequestViewModel to refetch devices and
 * posts a DeviceAddEvent. The fetched result then replaces storeInfo and re-renders the views, and
 * hasEmptyStore, set during each render, decides which collect branch the next tap takes.
 */
package com.belviro.android.storemonitor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import com.example.com.belviro.R
import com.example.com.belviro.databinding.ActivityStoreDetailBinding
import com.belviro.android.common.activity.NewApplication
import com.belviro.android.storemonitor.bean.StoreWithDevicesDto
import com.belviro.android.vm.RequestViewModel
import com.belviro.base_library.activity.BaseDataBindActivity
import com.belviro.base_library.manager.EventBusManager
import com.belviro.collect_library.CallBack
import com.belviro.collect_library.CollectSdk
import com.belviro.collect_library.comm.EventMsg

/**
 * 店铺详情
 */
class StoreDetailActivity : BaseDataBindActivity<ActivityStoreDetailBinding>() {

    companion object {
        /**
         * start and initView both use this as the intent extra name for the serialized store data.
         */
        const val KEY_STORE_INFO = "storeInfo"
        @JvmStatic
        fun start(context: Context, storeInfo: StoreWithDevicesDto) {
            context.startActivity(Intent(context, StoreDetailActivity::class.java).apply {
                // It is read back under the same key in initView.
                putExtra(KEY_STORE_INFO, storeInfo)
            })
        }
    }

    var funcVm: RequestViewModel? = null
    var storeInfo: StoreWithDevicesDto? =null
    /**
     * setStoreDetail sets this when the store data has no storeVo, and the store-name click reads
     * it to choose between the operation-1 and operation-2 collect flows.
     */
    var hasEmptyStore =false

    override fun getLayoutId(): Int {
        return R.layout.activity_store_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        funcVm = ViewModelProvider(this).get(RequestViewModel::class.java)
        // Each successful device fetch replaces storeInfo and re-renders the screen, and that is
        // how the screen refreshes after a collect succeeds.
        funcVm?.deviceByUnSuccess?.observe(this, Observer {
            storeInfo = it
            setStoreDetail()
        })
        funcVm?.deviceByUnError?.observe(this, Observer {
        })
        onClick(View.OnClickListener { v ->
            when (v.id) {
                R.id.ivBack -> {
                    finish()
                }
                R.id.tvAddMember -> {
                    //开发中
                    ToastUtils.showShort("开发中，敬请期待")
                }
                R.id.tvStoreNameValue -> {
                    if (hasEmptyStore) {
                        // Without a storeVo there is no store id or type, so this collect runs
                        // with an empty type and operation 1 only.
                        CollectSdk.setCollectType("")
                            .setRole("store_monitor")
                            .setOperation(1)
                            .setCallBack(object : CallBack {
                                override fun onCollectSuccess() {
                                    getDevices()
                                    EventBusManager.INSTNNCE.post(EventMsg.DeviceAddEvent())
                                }
                                override fun onCollectFailed(msg: String?) {}
                            })
                            .collectWithType()
                    } else {
                        // When storeId is null, nothing is launched.
                        storeInfo?.storeVo?.storeId?.let {
                            CollectSdk.setCollectType(
                                getStoreType(storeInfo?.storeVo?.storeType))
                                .setRole("store_monitor")
                                .setOperation(2, it)
                                .setCallBack(object : CallBack {
                                    override fun onCollectSuccess() {
                                        getDevices()
                                        EventBusManager.INSTNNCE.post(EventMsg.DeviceAddEvent())
                                    }

                                    override fun onCollectFailed(msg: String?) {
                                    }
                                })
                                .collectWithType()
                        }
                    }
                }
            }
        }, mDataBind.ivBack, mDataBind.tvStoreNameValue, mDataBind.tvAddMember)
        // The non-null cast throws when the extra is absent, so callers must go through start.
        // setStoreDetail returns early while storeInfo is still null.
        storeInfo = intent.getSerializableExtra(KEY_STORE_INFO) as StoreWithDevicesDto
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        setStoreDetail()
    }

    /**
     * Maps the store type code to a collect type name: "0" gives foodDrug, "1" gives other, and
     * null or any other code gives an empty string.
     */
    internal fun getStoreType(storeType: String?): String {
        return when (storeType) {
            "0" -> {
                "foodDrug"
            }
            "1" -> {
                "other"
            }
            else -> {
                ""
            }
        }
    }

    private fun setStoreDetail() {
        storeInfo ?: return
        val storeName = storeInfo?.storeVo?.storeName ?: ""
        var deviceCount = 0
        storeInfo?.storeVo?.run {
            // deviceCount stays 0 for a null or empty camera list, and a list of three cameras
            // renders as 3 followed by the unit text.
            if (deviceCameraDtos?.isNullOrEmpty() == false) {
                deviceCount = storeInfo?.storeVo?.deviceCameraDtos?.size ?: 0
            }
        }

        // This is recomputed on every render, so after a fetch that returns store data, the next
        // tap on the store name switches to the operation-2 flow.
        hasEmptyStore = storeInfo?.storeVo == null
        findViewById<TextView>(R.id.tvStoreNameValue).text = storeName
        findViewById<TextView>(R.id.tvTotalDeviceValue).text = "${deviceCount}个设备"
        findViewById<TextView>(R.id.tvMemberUsername).text = NewApplication.instance.loginUserName
    }

    fun getDevices() {
        funcVm?.getDevicesByUsername()
    }
}
