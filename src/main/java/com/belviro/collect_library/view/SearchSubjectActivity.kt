/*
 * Lets the user search subjects by name inside one area and return the tapped subject to the rest
 * of the app over the event bus. Each search goes through AddSubjectViewModel.searchSubject, and
 * results arrive through its searchData LiveData, which fills HmCSearchSubjectAdapter. The area
 * code in areaLayer starts from CollectSdk.kqLayer. For two roles the device location can replace
 * it, and the address popup can replace it through confirmAddress. For collectType foodDrug and ts
 * the list pages with pull-to-refresh and load-more. The shared listFirst flag is set before each
 * request and read when the result arrives, to decide whether rows are replaced or appended.
 */
package com.belviro.collect_library.view

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.belviro.base_library.activity.BaseDataBindActivity
import com.belviro.base_library.listener.StringResponseListener
import com.belviro.base_library.manager.EventBusManager
import com.belviro.base_library.utils.HmCRxViewUtil
import com.belviro.collect_library.CollectSdk
import com.belviro.collect_library.R
import com.belviro.collect_library.adapter.HmCSearchSubjectAdapter
import com.belviro.collect_library.comm.EventMsg
import com.belviro.collect_library.comm.entity.locate.AreaEntity
import com.belviro.collect_library.databinding.HmCActivitySearchSubjectBinding
import com.belviro.collect_library.locate.SelecectAddressPop
import com.belviro.collect_library.locate.SelectAddressViewModel
import com.belviro.collect_library.map.MapViewModel
import com.belviro.collect_library.utils.HmCKQBeanUtils
import com.belviro.collect_library.utils.HmCRxPermissionUtil
import com.belviro.collect_library.vm.AddSubjectViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchSubjectActivity : BaseDataBindActivity<HmCActivitySearchSubjectBinding>(),
    SelecectAddressPop.ConFirmAddressInterface {

    companion object {

        /** collectType:药监：foodDrug，特检：ts
         * */
        fun start(context: Context, collectType: String) {
            // Starting an activity from a non-Activity context, such as an application context,
            // needs FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
            context.startActivity(Intent(context, SearchSubjectActivity::class.java).apply {
                putExtra("collectType", collectType)
                if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }

    private lateinit var selecectAddressPop: SelecectAddressPop
    /**
     * Handed to the popup each time it opens; it starts as the country-level entity built in
     * initView.
     */
    private lateinit var currentAreaEntity: AreaEntity

    private var addSubjectViewModel: AddSubjectViewModel? = null
    private var mapViewModel: MapViewModel? = null

    /**
     * Sent with every search and posted with the chosen subject; replaced by the located area or
     * by confirmAddress.
     */
    private var areaLayer: String = CollectSdk.kqLayer
    /**
     * Only these two roles get an enabled location label and an area taken from the map location.
     */
    private var isButterfly: Boolean = CollectSdk.mRole == "collect" || CollectSdk.mRole == "store_monitor"
    /**
     * Stays false until the first searchData emission, so the empty view is attached from the
     * second emission onward.
     */
    private var isFirst: Boolean = false
    private lateinit var hmCSearchSubjectAdapter: HmCSearchSubjectAdapter
    private lateinit var emptyView: View
    private var selectAddressViewModel: SelectAddressViewModel? = null
    /**
     * True means the next result replaces the list (first page), false means it is appended;
     * whoever starts a search sets it first.
     */
    private var listFirst: Boolean = true
    private var mCollectType = ""

    override fun getLayoutId() = R.layout.hm_c_activity_search_subject

    override fun initView(savedInstanceState: Bundle?) {
        //地址选择
        selecectAddressPop =
            SelecectAddressPop(true, this@SearchSubjectActivity, mDataBind.mTvLocation, "onlyCity").apply {
                setLifecycle(lifecycle)
                setViewModelStore(viewModelStore)
                setConFirmAddressInterface(this@SearchSubjectActivity)
            }
        //按照默认国家
        currentAreaEntity = AreaEntity("bbbbbbbb", "中国", false)
        currentAreaEntity.fatherLayer = null

        // Must be read before initRe, which picks paging behaviour from this value.
        mCollectType = intent.getStringExtra("collectType")

        mDataBind.mTvLocation.text = CollectSdk.kqName
        mDataBind.mTvAddress.text = String.format(resources.getString(R.string.hm_c_subject_tip, CollectSdk.kqName))

        // initRe runs first because the observers registered in initViewModel use
        // hmCSearchSubjectAdapter and emptyView, lateinit fields that throw if read before
        // assignment.
        initRe()
        initViewModel()
        initClick()
        setLocation()
    }


    private fun initClick() {
        // Every text change restarts from the first page. Clearing the text sets searchData to
        // null, and the data observer then passes null to the adapter instead of running a search.
        HmCRxViewUtil.textChange(mDataBind.mEtSearch, object : StringResponseListener {
            override fun onSuccess(it: String?) {
                it?.run {
                    listFirst = true
                    if (it == "") {
                        mDataBind.mIvClear.visibility = View.INVISIBLE
                        addSubjectViewModel?.searchData?.value = null
                    } else {
                        mDataBind.mIvClear.visibility = View.VISIBLE
                        addSubjectViewModel?.searchSubject(listFirst, mCollectType, areaLayer, it)
                    }
                }
            }
        })

        // One listener serves the four views passed after it, dispatched by view id.
        onClick(object : View.OnClickListener {
            override fun onClick(it: View?) {
                when (it?.id) {
                    R.id.mTvCancel -> {
                        finish()
                    }
                    R.id.mIvClear -> {
                        mDataBind.mEtSearch.setText(null)
                    }
                    R.id.mTvLocation -> {
                        hideSoftInputView()
                        selecectAddressPop.show(currentAreaEntity)
                    }
                    // Passes the typed name, area code and shown area name to AddSubjectActivity;
                    // this screen stays open.
                    R.id.mSubmit -> {
                        startActivity(Intent(
                            this@SearchSubjectActivity,
                            AddSubjectActivity::class.java
                        ).apply {
                            putExtra("areaLayer", areaLayer)
                            putExtra("collectType", mCollectType)
                            putExtra("name", mDataBind.mEtSearch.text.toString().trim())
                            putExtra("kqName", mDataBind.mTvLocation.text.toString())
                        })
                    }
                    else -> {
                    }
                }
            }
        }, mDataBind.mIvClear, mDataBind.mTvCancel, mDataBind.mTvLocation, mDataBind.mSubmit)
    }

    private fun initViewModel() {
        addSubjectViewModel = ViewModelProvider(this)[AddSubjectViewModel::class.java]
        //搜索数据
        addSubjectViewModel?.searchData?.observe(this, {
            // Skipped on the first emission only; see isFirst.
            if(isFirst){
                hmCSearchSubjectAdapter.setEmptyView(emptyView)
            }
            if (!isFirst) {
                isFirst = true
            }

            // Page size is inferred from the result: exactly 30 rows enables load-more, since more
            // may follow, while 12 rows, an empty list or null disables it as the last page.
            if (mCollectType == "foodDrug" || mCollectType == "ts") {
                findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishLoadMore(true)
                findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh(true)
                if(!it.isNullOrEmpty() && it.size==30){
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableLoadMore(true)
                }else{
                    findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableLoadMore(false)
                }
                // A refresh or new query replaces the rows; load-more appends, and a null page
                // appends nothing.
                if (listFirst) {
                    hmCSearchSubjectAdapter.setNewData(it)
                } else {
                    if (it != null) hmCSearchSubjectAdapter.addData(it)
                }
            } else {
                // Without paging, every result replaces the whole list.
                hmCSearchSubjectAdapter.setNewData(it)
            }
        })

        addSubjectViewModel?.searchError?.observe(this, {
            if (mCollectType == "foodDrug" || mCollectType == "ts") {
                findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishLoadMore(false)
                findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh(false)
                findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableLoadMore(false)
            }
            // A failed search clears the data, and the data observer then empties the list; a
            // failed load-more keeps the rows already shown.
            addSubjectViewModel?.searchData?.value = null
        })

        //地址解析
        selectAddressViewModel = ViewModelProvider(this)[SelectAddressViewModel::class.java]
        selectAddressViewModel?.getCurrentOnlyByPosition?.observe(this, {
            // areaLayer becomes the value getUpLayerLyLevel returns for the located layer with
            // level 3, so later searches use it.
            areaLayer=HmCKQBeanUtils.getUpLayerLyLevel(it.kqBean.kqlayer,3)
        })

        mapViewModel = ViewModelProvider(this)[MapViewModel::class.java]

        if (isButterfly) {
            mDataBind.mTvLocation.isEnabled = true
            // A map fix shows its district in both labels, then asks for the area at those
            // coordinates; that result reaches areaLayer through the observer above.
            mapViewModel?.mapData?.observe(this, {
                mDataBind.mTvLocation.text = it.district
                mDataBind.mTvAddress.text = String.format(resources.getString(R.string.hm_c_subject_tip, it.district))
                selectAddressViewModel?.getCurrentOnlyByPosition(it.longitude, it.latitude)
            })
        } else {
            // Other roles keep the SDK area, and the disabled label stops the popup from opening.
            mDataBind.mTvLocation.isEnabled = false
        }
    }

    private fun initRe() {

        // Same collectType check as the data observer, so only these types page.
        if (mCollectType == "foodDrug" || mCollectType == "ts") {
            findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableRefresh(true)
            findViewById<SmartRefreshLayout>(R.id.smart_refresh).setEnableLoadMore(true)

            findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnRefreshListener(object : OnRefreshListener{
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    listFirst = true
                    val searchStr: String = findViewById<EditText>(R.id.mEtSearch).text.toString().trim()
                    // With no text, the refresh is finished at once so the indicator does not stay
                    // spinning, and no request is made.
                    if (searchStr == "") {
                        ToastUtils.showShort("请输入企业主体名称")
                        findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishRefresh(true)
                        return
                    }

                    addSubjectViewModel?.searchSubject(listFirst, mCollectType, areaLayer, searchStr)
                }
            })

            findViewById<SmartRefreshLayout>(R.id.smart_refresh).setOnLoadMoreListener(object : OnLoadMoreListener{
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    // False makes the incoming page append to the current rows.
                    listFirst = false
                    val searchStr: String = findViewById<EditText>(R.id.mEtSearch).text.toString().trim()
                    // Same empty-text guard as refresh, ending the load-more indicator without a
                    // request.
                    if (searchStr == "") {
                        ToastUtils.showShort("请输入企业主体名称")
                        findViewById<SmartRefreshLayout>(R.id.smart_refresh).finishLoadMore(true)
                        return
                    }
                    addSubjectViewModel?.searchSubject(listFirst, mCollectType, areaLayer, searchStr)
                }
            })
        }

        hmCSearchSubjectAdapter = HmCSearchSubjectAdapter()
        emptyView = View.inflate(this, R.layout.hm_c_empty_record_layout, null)
        emptyView.findViewById<ImageView>(R.id.iv_empty)
                .setImageResource(R.mipmap.hm_c_empty_sj)
        (emptyView.findViewById<View>(R.id.tv_empty_record) as TextView).text = "无相关主体"
        mDataBind.recyclerView.layoutManager = LinearLayoutManager(this)
        mDataBind.recyclerView.adapter = hmCSearchSubjectAdapter
        hmCSearchSubjectAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, _, position ->
            if (HmCRxViewUtil.isDoubleClick(position)) {
                return@OnItemClickListener
            }

            val hmCSubjectVo = hmCSearchSubjectAdapter.data[position]
            hmCSubjectVo.run {
                //存在绑定
                if(this.connectUser != null && this.connectUser != CollectSdk.getCloudSign()){
                    ToastUtils.showShort("该企业已被其他云号关联")
                    return@OnItemClickListener
                }
            }

            // The subject is posted only when areaLayer differs from this literal, which is also
            // the layer of the default entity; any subscriber to OnSubject, including onSearchEcno
            // here, receives it.
            if ("bbbbbbbb" != areaLayer) {
                EventBusManager.INSTNNCE.post(EventMsg.OnSubject(areaLayer,
                        mDataBind.mTvLocation.text.toString(), hmCSubjectVo))
                finish()
            } else {
                ToastUtils.showShort("地区不可用")
            }
        })
    }

    private fun setLocation() {
        //开启定位
        HmCRxPermissionUtil.request(this, object : HmCRxPermissionUtil.OnRequestPermissionListener2 {
            override fun onRequestPermission(granted: Boolean) {
                // The location result is delivered through mapData, which only the butterfly roles
                // observe.
                mapViewModel?.startMapLocation()
            }
        }, Manifest.permission.ACCESS_COARSE_LOCATION)
    }


    /**
     * Callback from the address popup: adopts the picked area, updates both labels, closes the
     * popup and reruns the search for that area.
     */
    override fun confirmAddress(areaEntity: AreaEntity) {
        areaLayer = areaEntity.layer
        mDataBind.mTvAddress.text = String.format(resources.getString(R.string.hm_c_subject_tip, areaEntity.name))
        mDataBind.mTvLocation.text = areaEntity.name
        selecectAddressPop.setClose()

        // A new area starts a new first page, so its result replaces the list.
        listFirst = true
        val trim = mDataBind.mEtSearch.text.toString().trim()
        // With empty text after a first result, the list is cleared; otherwise a first-page search
        // runs, even with an empty string if no result has arrived yet.
        if (trim == "" && isFirst) {
            addSubjectViewModel?.searchData?.value = null
        } else {
            addSubjectViewModel?.searchSubject(listFirst, mCollectType, areaLayer, trim)
        }
    }

    override fun useEventbus(): Boolean {
        // Returning true has the base activity register this instance on the event bus, so
        // onSearchEcno is delivered.
        return true
    }

    /**
     * Any OnSubject posted on the bus closes this screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchEcno(evenMsg: EventMsg.OnSubject) {
        finish()
    }
}
