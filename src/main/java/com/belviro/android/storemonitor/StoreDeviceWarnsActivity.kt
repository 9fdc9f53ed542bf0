/*
 * Shows a list of device warning messages loaded through ChciViewModel for an optional relation
 * id, and keeps that list current from EventBus events. initView reads the id from the intent and
 * wires the adapter into an HmCCommonAdapterHelper that owns the recycler view and its empty
 * layout. initData registers observers on the data and error streams before it requests the
 * messages, and a loading popup stays up until either stream delivers. When no relation id was
 * passed, DeviceVo events posted on the bus are merged into the adapter's list.
 */
package com.belviro.android.storemonitor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.com.belviro.R
import com.example.com.belviro.databinding.ActivityStoreDeviceWarnsBinding
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.belviro.android.chci.openchci.ChciViewModel
import com.belviro.android.hmt.entity.DeviceVo
import com.belviro.base_library.activity.BaseDataBindActivity
import com.belviro.collect_library.utils.HmCCommonAdapterHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StoreDeviceWarnsActivity : BaseDataBindActivity<ActivityStoreDeviceWarnsBinding>() {

    /**
     * Obtained from ViewModelProvider(this), so the model is scoped to this activity and kept
     * across configuration changes.
     */
    private val mChciViewModel: ChciViewModel by lazy {
        ViewModelProvider(this).get(ChciViewModel::class.java)
    }
    /**
     * Null when the activity is opened with start(context) and no id; only in that case does
     * upData merge bus events into the list.
     */
    private var mRelationId :String ?= null
    var deviceWarnAdapter: StoreDeviceWarnAdapter ?= null
    var mHelper: HmCCommonAdapterHelper? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_store_device_warns
    }
    override fun initView(savedInstanceState: Bundle?) {
        mRelationId = intent.getStringExtra(KEY_RELATION_ID)
        deviceWarnAdapter = StoreDeviceWarnAdapter()

        mHelper = HmCCommonAdapterHelper.Builder(this)
            .setRecyclerView(
                findViewById(R.id.recyclerview),
                LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            )
            .setAdapter(deviceWarnAdapter)
            .setNoDataView(R.layout.empty_mall_notice_layout)
            .build()
        // Pull-to-refresh is turned off, so the list is loaded only once, in initData.
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).setEnableRefresh(false)
        onClick({
            if(it.id == R.id.ivBack){
                finish()
            }
        },mDataBind.ivBack)
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        mChciViewModel.mDeviceMsgData.observe(this, Observer {
            hideLoadingPop()
            // An empty result shows the no-data layout and leaves the adapter's current rows as
            // they are.
            if(it.size == 0){
                mHelper?.noData()
            }else{
                deviceWarnAdapter?.setNewData(it)
            }
        })
        // Any error ends the loading popup and falls back to the same no-data view.
        mChciViewModel.mDeviceMsgError.observe(this, Observer {
            hideLoadingPop()
            mHelper?.noData()
        })
        showLoadingPop("")
        mChciViewModel.getDeviceMsg(mRelationId)
    }
    override fun useEventbus(): Boolean {
        return true
    }
    /**
     * Delivered on the main thread because the handler changes adapter data; useEventbus returning
     * true opts this activity into delivery.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upData(deviceVo: DeviceVo){
        if(mRelationId.isNullOrEmpty()){
            // indexOf compares with DeviceVo equality: an unknown device gives -1 and is inserted
            // at the top, while a match at index 3 replaces row 3 in place.
            val indexOf = deviceWarnAdapter?.data?.indexOf(deviceVo)
            if(indexOf == -1){
                deviceWarnAdapter?.data?.add(0,deviceVo)
            }else{
                deviceWarnAdapter?.data?.set(indexOf!!,deviceVo)
            }
            // Redraws the whole list, because the change may be either an insert or an update.
            deviceWarnAdapter?.notifyDataSetChanged()
        }
    }
    companion object{
        /**
         * Shared key between the second start overload and initView.
         */
        private const val KEY_RELATION_ID = "relationId"
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, StoreDeviceWarnsActivity::class.java)
            context.startActivity(intent)
        }
        @JvmStatic
        fun start(context: Context,relationId:String) {
            val intent = Intent(context, StoreDeviceWarnsActivity::class.java)
            intent.putExtra(KEY_RELATION_ID,relationId)
            context.startActivity(intent)
        }
    }
}
