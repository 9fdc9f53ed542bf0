/*
 * Shows a form for adding a device, or a read-only view of a device address, and picks which panel
 * to show from the launch extras. initView reads the extras into fields and into one shared
 * HmCDeviceAddParam, then shows the panel for the collect type and calls initClick and
 * initViewModel. A "next" tap asks the view model to generate an address. The liveUrlData observer
 * then stores that address in the param and switches to the content panel, where tvComplete sends
 * the param through deviceAdd. A deviceData result posts a DeviceAddEvent and closes the screen,
 * while errorLiveData only closes it.
 */
package com.belviro.collect_library.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.ToastUtils
import com.belviro.base_library.activity.BaseDataBindActivity
import com.belviro.base_library.manager.EventBusManager
import com.belviro.collect_library.R
import com.belviro.collect_library.comm.EventMsg
import com.belviro.collect_library.comm.entity.HmCDeviceAddParam
import com.belviro.collect_library.databinding.HmCActivityDeviceAddBinding
import com.belviro.collect_library.utils.HmCEmojiFilters
import com.belviro.collect_library.vm.AdOutdoorViewModel

class DeviceAddActivity : BaseDataBindActivity<HmCActivityDeviceAddBinding>() {

    /**
     * Built on first use through ViewModelProvider with this activity as owner, so the click
     * handlers and the observers share one instance.
     */
    private val mOutDoorViewModel: AdOutdoorViewModel by lazy {
        ViewModelProvider(this).get(
            AdOutdoorViewModel::class.java
        )
    }

    private var mClipboardManager: ClipboardManager? = null
    private var mKqLayer:String=""
    private var mRelationId="";
    private var mCheckLED = false
    private var mCollectType = ""
    /**
     * One param object is filled step by step, by initView, initViewModel, the click handlers and
     * the liveUrl observer, before deviceAdd sends it.
     */
    private val mHmCDeviceAddParam: HmCDeviceAddParam by lazy {
        HmCDeviceAddParam()
    }

    override fun getLayoutId(): Int {
        return R.layout.hm_c_activity_device_add
    }

    override fun initView(savedInstanceState: Bundle?) {
        mClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        mKqLayer = intent.getStringExtra(KQ_LAYER)
        mRelationId = intent.getStringExtra(RELATION_ID)
        mCollectType = intent.getStringExtra(COLLECT_TYPE)
        mCheckLED = intent.getBooleanExtra(CHECK_LED, false)
        // Only the six-argument start overload puts RELATION_NAME, so after the five-argument one
        // getStringExtra gives null here.
        mHmCDeviceAddParam.relationUserName =intent.getStringExtra(RELATION_NAME)
        // All three inputs share the same filter array.
        val emojiFiltersAbstract: Array<InputFilter?> = HmCEmojiFilters.getFilters2()
        mDataBind.etName.filters = emojiFiltersAbstract
        mDataBind.etNumber.filters = emojiFiltersAbstract
        mDataBind.etNumberOther.filters = emojiFiltersAbstract
        // Picks the panel from the collect type. For example, "1" with checkLED true shows
        // llOutDoorCollector, "1" with checkLED false shows llOutDoorOther, and "2" or "3" shows
        // llShop.
        when (mCollectType) {
            OUTDOOR -> {
                if (mCheckLED) {
                    mDataBind.llOutDoorCollector.visibility = View.VISIBLE
                } else {
                    mDataBind.llOutDoorOther.visibility = View.VISIBLE
                }
                mDataBind.llAddDevice.visibility = View.VISIBLE
                initClick()
                initViewModel()

            }
            SHOP,HOUSE ->{
                mDataBind.llShop.visibility = View.VISIBLE
                mDataBind.llAddDevice.visibility = View.VISIBLE
                initClick()
                initViewModel()
            }
            // Shows the address at once, with relationId as the serial number and kqLayer as the
            // address, and relabels tvComplete so that tapping it only closes.
            LOOK_DEVICE_URL -> {
                mDataBind.tvTitle.text = "设备地址"
                mDataBind.tvSerialNumber.text = "序列号：  " + mRelationId
                mDataBind.tvDeviceAddress.text = mKqLayer
                mDataBind.tvComplete.text = "确定"
                mDataBind.tvSerialNumber.visibility = View.VISIBLE

                mDataBind.llContent.visibility = View.VISIBLE
                mDataBind.llAddDevice.visibility = View.VISIBLE
                initClick()
                initViewModel()
            }
            else -> {
                // finish() only asks for the activity to close, so the setup calls below still
                // run.
                finish()
                initClick()
                initViewModel()
            }
        }
    }


    /**
     * One listener handles all six views registered at the end and tells them apart by view id.
     */
    private fun initClick() {
        val listener = View.OnClickListener {
            when (it.id) {
                // The outdoor form needs a non-blank serial number and name after trim before it
                // asks for an address. For example, a serial of "  " trims to empty, so only a
                // toast is shown.
                R.id.tvNextOutDoor -> {
                    mHmCDeviceAddParam.serialNo = mDataBind.etNumber.text.toString().trim()
                    mHmCDeviceAddParam.name = mDataBind.etName.text.toString().trim()
                    if (mHmCDeviceAddParam.serialNo.isEmpty()) {
                        ToastUtils.showShort("请填写序列号")
                    } else if (mHmCDeviceAddParam.name.isNullOrEmpty()) {
                        ToastUtils.showShort("请填写序列号")
                    }else {
                        showLoadingPop("")
                        mOutDoorViewModel.generateAddress()
                    }
                }
                // The collector path asks for an address without reading any input and without
                // showing the loading pop-up.
                R.id.tvNextCollector  ->{
                    mOutDoorViewModel.generateAddress()
                }
                R.id.tvNextOutDoorOther  -> {
                    mHmCDeviceAddParam.serialNo = mDataBind.etNumberOther.text.toString().trim()
                    if (mHmCDeviceAddParam.serialNo.isEmpty()) {
                        ToastUtils.showShort("请填写序列号")
                    }else {
                        showLoadingPop("")
                        mOutDoorViewModel.generateAddress()
                    }
                }
                // Sends the param with every field gathered so far, including liveUrl when an
                // address was generated first.
                R.id.tvComplete -> {
                    if (mCollectType ==LOOK_DEVICE_URL){
                        finish()
                    }else {
                        showLoadingPop("")
                        mOutDoorViewModel.deviceAdd(
                            mCheckLED,
                            mHmCDeviceAddParam
                        )

                    }
                }
                R.id.tvCopy -> {
                    // Copies the address shown on screen as plain text. If the clipboard service
                    // is null the copy is skipped, but the toast is still shown.
                    val cm: ClipData = ClipData.newPlainText("a", mDataBind.tvDeviceAddress.text.toString())
                    mClipboardManager?.setPrimaryClip(cm)
                    ToastUtils.showShort("复制成功")
                }
                R.id.mRoot ->{
                    finish()
                }
            }
        }
        onClick(listener, mDataBind.tvNextOutDoor,mDataBind.tvNextCollector,mDataBind.tvNextOutDoorOther, mDataBind.tvComplete, mDataBind.tvCopy,mDataBind.mRoot)
    }

    /**
     * Copies the launch values into the param. The observers use this activity as lifecycle owner,
     * so they stop when it is destroyed.
     */
    private fun initViewModel(){
        with(mHmCDeviceAddParam){
            collectType = mCollectType
            kqLayer = mKqLayer
                relationId = mRelationId
        }
        // On any error the pop-up is hidden and the screen closes without posting an event.
        mOutDoorViewModel.errorLiveData.observe(this, Observer {
            hideLoadingPop()
            finish()
        })
        // Hides every input panel, keeps the URL in the param for deviceAdd, and shows it in the
        // content panel where tvCopy can copy it.
        mOutDoorViewModel.liveUrlData.observe(this, Observer {
            hideLoadingPop()
            mDataBind.llOutDoorCollector.visibility = View.GONE
            mDataBind.llOutDoorOther.visibility = View.GONE
            mDataBind.llShop.visibility = View.GONE
            mHmCDeviceAddParam.liveUrl = it
            mDataBind.tvDeviceAddress.text = it
            mDataBind.llContent.visibility = View.VISIBLE
        })
        // Tells subscribers through the event bus that a device was added, then closes.
        mOutDoorViewModel.deviceData.observe(this, Observer{
            hideLoadingPop()
            EventBusManager.INSTNNCE.post(EventMsg.DeviceAddEvent())
            finish()
        })
    }


    /**
     * Holds the intent keys that initView reads and the collect type values that select the panel.
     */
    companion object {
        //跳转key
        private const val KQ_LAYER = "kqLayer"
        private const val RELATION_ID = "relationId"
        private const val RELATION_NAME = "relationUserName"
        private const val COLLECT_TYPE = "collectType"
        private const val CHECK_LED = "checkLED"

        //跳转用
        const val LOOK_DEVICE_URL = "-1"
        const val OUTDOOR = "1"
        const val SHOP = "2"
        const val HOUSE = "3"


        /**
         * Puts every extra except the relation user name.
         */
        @JvmStatic
        fun start(
            context: Context,
            kqLayer: String,
            relationId: String,
            collectType: String,
            checkLED: Boolean?
            ) {
            val starter = Intent(context, DeviceAddActivity::class.java)
            starter.putExtra(KQ_LAYER, kqLayer)
            starter.putExtra(RELATION_ID, relationId)
            starter.putExtra(COLLECT_TYPE, collectType)
            starter.putExtra(CHECK_LED, checkLED)
            context.startActivity(starter)
        }

        /**
         * Same as the overload above, and also puts the relation user name that initView copies
         * into the param.
         */
        @JvmStatic
        fun start(
            context: Context,
            kqLayer: String,
            relationId: String,
            collectType: String,
            checkLED: Boolean?,
            relationUserName: String?
        ) {
            val starter = Intent(context, DeviceAddActivity::class.java)
            starter.putExtra(KQ_LAYER, kqLayer)
            starter.putExtra(RELATION_ID, relationId)
            starter.putExtra(COLLECT_TYPE, collectType)
            starter.putExtra(CHECK_LED, checkLED)
            starter.putExtra(RELATION_NAME, relationUserName)
            context.startActivity(starter)
        }

    }


}
