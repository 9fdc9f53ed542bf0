/*
 * A search screen that looks up companies or shops by the typed text, shows the results as a paged
 * list, and sends the chosen entry, or a new one built from the typed text, over EventBus before
 * it closes. Each text change starts a fresh search, and the refresh layout's load-more asks for
 * the next page. The location flag and the title from the intent decide which
 * SearchCompanyViewModel query runs. When the flag is set, a location permission request starts
 * MapViewModel, whose updates fill the coordinates used by later searches. Results come back
 * through LiveData observers that turn off load-more once a page holds fewer than 30 items.
 */
package com.belviro.collect_library.search

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.belviro.base_library.activity.BaseDataBindActivity
import com.belviro.base_library.listener.StringResponseListener
import com.belviro.base_library.utils.HmCRxViewUtil
import com.belviro.collect_library.R
import com.belviro.collect_library.comm.EventMsg
import com.belviro.collect_library.databinding.HmCActivityAdSearchCompanyBinding
import com.belviro.collect_library.map.MapViewModel
import com.belviro.collect_library.utils.HmCCommonAdapterHelper
import com.belviro.collect_library.utils.HmCEmojiFilters
import com.belviro.collect_library.utils.HmCRxPermissionUtil
import org.greenrobot.eventbus.EventBus

class AdSearchCompanyActivity : BaseDataBindActivity<HmCActivityAdSearchCompanyBinding>() {

    companion object {
        const val KEY_TITLE: String = "title"
        const val KEY_LOCATION: String = "location"
        const val KEY_AREALAYER: String = "areaLayer"

        /**
         * Starts the screen with only a title, so in initView the location flag falls back to
         * false and areaLayer is null.
         */
        @JvmStatic
        fun start(activity: Activity, title: String) {
            val intent = Intent(activity, AdSearchCompanyActivity::class.java)
            intent.putExtra(KEY_TITLE, title)
            activity.startActivity(intent)
        }

        /**
         * With isLocation true, searches send coordinates and go to the shop or food query instead
         * of the company query.
         */
        @JvmStatic
        fun start(context: Context, title: String, isLocation: Boolean) {
            val intent = Intent(context, AdSearchCompanyActivity::class.java)
            intent.putExtra(KEY_TITLE, title)
            intent.putExtra(KEY_LOCATION, isLocation)
            context.startActivity(intent)
        }

        /**
         * areaLayer is used only by the company query, which runs when isLocation is false.
         */
        @JvmStatic
        fun start(context: Context, title: String, isLocation: Boolean, areaLayer: String) {
            val intent = Intent(context, AdSearchCompanyActivity::class.java)
            intent.putExtra(KEY_TITLE, title)
            intent.putExtra(KEY_LOCATION, isLocation)
            intent.putExtra(KEY_AREALAYER, areaLayer)
            context.startActivity(intent)
        }
    }


    private lateinit var title: String
    private var isLocation: Boolean = false
    private lateinit var hmCAdSearchCompanyAdapter: HmCAdSearchCompanyAdapter
    /**
     * Trimmed text of the last search, compared against each new text so an unchanged value does
     * not search again.
     */
    private var lastSearchKey = ""
    /**
     * True while the current request is a refresh; the shop observer uses it to replace the list
     * rather than append to it.
     */
    private var checkFirst = true


    /**
     * Both values stay 0.0 until MapViewModel reports a location, so searches sent before that
     * carry zeros; dimension holds the latitude.
     */
    private var longitude: Double = 0.0
    private var dimension: Double = 0.0

    private var mapViewModel: MapViewModel? = null
    private var searchCompanyViewModel: SearchCompanyViewModel? = null
    private lateinit var hmCCommonAdapterHelper: HmCCommonAdapterHelper
    private var areaLayer: String? = ""

    override fun getLayoutId(): Int {
        return R.layout.hm_c_activity_ad_search_company
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The !! throws if the screen is started without a title; every start overload above
        // supplies one.
        title = intent.getStringExtra(KEY_TITLE)!!
        areaLayer = intent.getStringExtra(KEY_AREALAYER)
        isLocation = intent.getBooleanExtra(KEY_LOCATION, false)
        mDataBind.mTop.mAppCompatTvTitle.text = title

        mapViewModel = ViewModelProvider(this)[MapViewModel::class.java]
        searchCompanyViewModel = ViewModelProvider(this)[SearchCompanyViewModel::class.java]
        //绑定过滤表情。
        mDataBind.etSearchStore.filters = arrayOf(HmCEmojiFilters.getFilters())
        HmCRxViewUtil.textChange(mDataBind.etSearchStore, object : StringResponseListener {
            override fun onSuccess(result: String) {
                //相同搜索不再搜索
                if (lastSearchKey == result) return
                findViewById<View>(R.id.iv_clear).visibility =
                    if (result.isEmpty()) View.INVISIBLE else View.VISIBLE
                // getListDatas reads the edit text itself rather than result, and trims it before
                // deciding whether to search.
                getListDatas(true)
                lastSearchKey = result.trim { it <= ' ' }
            }

            override fun onFail(obj: String?) {

            }
        })

        initRec()

        // The listener is attached only to the four views passed after it.
        onClick(object : View.OnClickListener {
            override fun onClick(v: View) {
                when (v.id) {
                    R.id.mAppCompatIvBack, R.id.tv_cancel -> finish()
                    // Clearing the text fires the text-change callback with an empty value, which
                    // empties the list without sending a request.
                    R.id.iv_clear -> mDataBind.etSearchStore.setText("")
                    R.id.tv_create_store -> createNewCompany()
                }
            }
        }, mDataBind.mTop.mAppCompatIvBack, mDataBind.tvCancel, mDataBind.ivClear, mDataBind.tvCreateStore)

    }

    private fun initRec() {
        hmCAdSearchCompanyAdapter = HmCAdSearchCompanyAdapter()

        hmCCommonAdapterHelper = HmCCommonAdapterHelper.Builder(this).setRecyclerView(
            mDataBind.recyclerView,
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        ).setNoDataTextStr("暂无数据").setAdapter(hmCAdSearchCompanyAdapter).build()

        hmCAdSearchCompanyAdapter.setOnItemClickListener { _, _, position ->
            if (HmCRxViewUtil.isFastDoubleClick(position, 500L)) return@setOnItemClickListener

            val hmCAdSearchCompanyVo = hmCAdSearchCompanyAdapter.data[position]
            updateCompany(hmCAdSearchCompanyVo)

        }
        // Load-more asks for the next page with isRefresh false, so results are added below the
        // current ones.
        mDataBind.smartRefresh.setOnLoadMoreListener {
            getListDatas(false)
        }
        mapViewModel?.mapData?.observe(this) {
            longitude = it.longitude
            dimension = it.latitude
        }

        // This observer always appends, which relies on getListDatas having cleared the adapter on
        // refresh. For example, a page of 12 items is added and load-more is turned off because 12
        // < 30.
        searchCompanyViewModel?.searchData?.observe(this) {
            mDataBind.smartRefresh.finishLoadMore()
            if (it.orEmpty().size < 30) {
                mDataBind.smartRefresh.setEnableLoadMore(false)
            }
            hmCAdSearchCompanyAdapter.addData(it)
        }
        // A true value shows the no-data text; load-more is turned off whether the value is true
        // or false.
        searchCompanyViewModel?.searchErrorData?.observe(this) {
            mDataBind.smartRefresh.finishLoadMore()
            if (it) {
                hmCCommonAdapterHelper.noDataText()
            }
            mDataBind.smartRefresh.setEnableLoadMore(false)
        }

        // The first page replaces the list and later pages are appended; a full page of 30 keeps
        // load-more on.
        searchCompanyViewModel?.searchShopData?.observe(this) {
            mDataBind.smartRefresh.finishLoadMore()
            if (it.orEmpty().size < 30) {
                mDataBind.smartRefresh.setEnableLoadMore(false)
            }
            if (checkFirst) {
                hmCAdSearchCompanyAdapter.setNewData(it)
            } else {
                hmCAdSearchCompanyAdapter.addData(it)
            }

        }
        searchCompanyViewModel?.searchShopErrorData?.observe(this) {
            mDataBind.smartRefresh.finishLoadMore()
            if (it) {
                hmCCommonAdapterHelper.noDataText()
            }
            mDataBind.smartRefresh.setEnableLoadMore(false)
        }
    }

    /**
     * 选择了商家
     */
    private fun updateCompany(item: HmCAdSearchCompanyVo) {
        // false marks an existing entry picked from the list, unlike the manual entry in
        // createNewCompany.
        EventBus.getDefault().post(EventMsg.OnSearchCompanyEvent(false, title, item))
        finish()
    }


    private fun createNewCompany() {
        // Blank input only shows a toast; otherwise the event carries true and an entry built from
        // the trimmed text.
        val searchValue = mDataBind.etSearchStore.text.toString().trim { it <= ' ' }

        // 检查商家输入是否为空
        if (searchValue.isEmpty()) {
            ToastUtils.showShort("请输入要设置的${title}")
        } else {
            // 处理手动创建商家的逻辑
            EventBus.getDefault()
                .post(EventMsg.OnSearchCompanyEvent(true, title, HmCAdSearchCompanyVo(searchValue)))
            finish()
        }
    }

    private fun getListDatas(isRefresh: Boolean) {
        // checkFirst is set before the empty check, so it reflects even a request that ends up not
        // being sent.
        checkFirst = isRefresh
        val searchValue = mDataBind.etSearchStore.text.toString().trim { it <= ' ' }

        // 检查商家输入是否为空
        if (searchValue.isEmpty()) {
            // Empty text clears the list and stops paging without querying.
            mDataBind.smartRefresh.setEnableLoadMore(false)
            hmCAdSearchCompanyAdapter.setNewData(null)
            return
        } else {
            // A refresh turns paging back on, clears the old results and shows the loading state.
            if (isRefresh) {
                mDataBind.smartRefresh.setEnableLoadMore(true)
                hmCAdSearchCompanyAdapter.setNewData(null)
                hmCCommonAdapterHelper.loading()
            }
        }

        // With the location flag, the title "食品药品" selects searchFood and any other title selects
        // searchShop. Without it, searchEnp runs with areaLayer, or an empty string when areaLayer
        // is null.
        if (isLocation) {
            if (title == "食品药品") {
                searchCompanyViewModel?.searchFood(
                    longitude, dimension, searchValue, isRefresh
                )
            } else {
                searchCompanyViewModel?.searchShop(
                    longitude, dimension, searchValue, isRefresh
                )
            }

        } else {
            searchCompanyViewModel?.searchEnp(searchValue, isRefresh, areaLayer ?: "")
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)

        // The permission request is made only for location searches.
        if (isLocation) setLocation()

    }

    private fun setLocation() {
        HmCRxPermissionUtil.request(this,
            object : HmCRxPermissionUtil.OnRequestPermissionListener2 {
                // Location starts whatever value the permission result carries.
                override fun onRequestPermission(it: Boolean) {
                    mapViewModel?.startMapLocation()
                }
            },
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
    }

}
