/*
 * Shows a paged list of device items in a RecyclerView, fetching pages through RequestViewModel
 * and appending more when the user loads more at the bottom. initView builds the adapter, empty
 * view and item clicks. lazyInit then registers observers on goodsSuccess and goodsError, requests
 * page one and installs the load-more listener. pageNum is shared state: getData(true) resets it
 * to 1, and each page of at least pageSize items advances it, while a short, empty or failed page
 * turns load-more off for good. Pull-to-refresh is disabled, so after the first page only
 * load-more fetches data.
 */
package com.belviro.android.storemonitor

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.com.belviro.R
import com.example.com.belviro.databinding.FragmentDeviceSellBinding
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.belviro.android.mall.activity.GoodsDetailActivity
import com.belviro.android.oa.utils.RxViewUtils
import com.belviro.android.storemonitor.bean.Device2SellDto
import com.belviro.android.storemonitor.bean.MultiPageBase
import com.belviro.android.vm.RequestViewModel
import com.belviro.base_library.fragment.BaseDataBingFragment
import com.belviro.base_library.http.ApiException
import com.belviro.collect_library.utils.HmCCommonAdapterHelper

class DeviceSellFragment : BaseDataBingFragment<FragmentDeviceSellBinding>() {
    var mHelper: HmCCommonAdapterHelper? = null
    var deviceSellAdapter: DeviceSellAdapter? = null
    /**
     * Page to request next; it is advanced only by the success observer, never by the request
     * itself.
     */
    var pageNum = 1
    /**
     * Sent with every request and also used as the end-of-data test: a page with fewer items than
     * this means no more pages.
     */
    var pageSize = 15

    var funcVm: RequestViewModel? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_device_sell
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The ViewModel is scoped to this fragment, so its LiveData observers below belong to this
        // fragment.
        funcVm = ViewModelProvider(this).get(RequestViewModel::class.java)
        mDataBind.userClickLisenter = this

        deviceSellAdapter = DeviceSellAdapter()
        // The helper joins the RecyclerView, adapter and an empty-data layout; mHelper.noData()
        // later relies on that layout.
        mHelper = HmCCommonAdapterHelper.Builder(activity)
            .setRecyclerView(
                requireView().findViewById(R.id.recyclerview),
                LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
            )
            .setAdapter(deviceSellAdapter)
            .setNoDataView(R.layout.empty_mall_notice_layout)
            .build()

        // Customises the helper's empty view with a device-specific message, image and extra
        // bottom padding of 40dp.
        val emptyDataView: View = mHelper!!.emptyDataView
        val tvEmpty: TextView = emptyDataView.findViewById(R.id.tv_empty_record)
        tvEmpty.text = "暂无设备"
        val ivEmpty: ImageView = emptyDataView.findViewById(R.id.iv_empty)
        ivEmpty.setImageResource(R.mipmap.icon_device_sell_empty)
        ivEmpty.setPadding(0, 0, 0, SizeUtils.dp2px(40f))

        deviceSellAdapter?.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View, position: Int
            ) {
                if (RxViewUtils.isFastDoubleClick(position, 500)) {//防止重复点击
                    return
                }
                // The tapped item's id goes through toInt() before the detail screen opens; a null
                // adapter or data list makes this a no-op.
                val deviceVo: Device2SellDto? = deviceSellAdapter?.getData()?.get(position)
                deviceVo?.let { GoodsDetailActivity.start(requireActivity(), it.id.toInt(),0) }
            }
        }
        val smartRefreshLayout: SmartRefreshLayout =
            requireView().findViewById(R.id.smartRefreshLayout)
        // Only load-more is used here; turning refresh off keeps the list from being reloaded by a
        // pull gesture.
        smartRefreshLayout.setEnableRefresh(false)

    }

    override fun lazyInit() {
        funcVm?.goodsSuccess?.observe(this, object : Observer<MultiPageBase<Device2SellDto>> {
            override fun onChanged(page: MultiPageBase<Device2SellDto>) {
                // A refresh result replaces the list, a load-more result appends to it.
                if (page.isRefresh()) {
                    // An empty first page shows the no-data view and stops further loading.
                    if (page.getData() == null || page.getData().isEmpty()) {
                        mHelper?.noData()
                        val smartRefreshLayout: SmartRefreshLayout =
                            requireView().findViewById(R.id.smartRefreshLayout)
                        smartRefreshLayout.setEnableLoadMore(false)
                    } else {
                        deviceSellAdapter?.setNewData(page.data)
                        // With pageSize 15, a first page of 10 items disables load-more, while 15
                        // items moves pageNum to 2 so the next load-more asks for page 2.
                        if (page.data.size < pageSize) {
                            val smartRefreshLayout: SmartRefreshLayout =
                                requireView().findViewById(R.id.smartRefreshLayout)
                            smartRefreshLayout.setEnableLoadMore(false)
                        } else {
                            pageNum++
                        }
                    }
                } else {
                    val smartRefreshLayout: SmartRefreshLayout =
                        requireView().findViewById(R.id.smartRefreshLayout)
                    // The load-more spinner is stopped first, whatever the page holds.
                    smartRefreshLayout.finishLoadMore()
                    // An empty follow-up page ends paging but keeps the rows already shown.
                    if (page.getData() == null || page.getData().isEmpty()) {
                        val smartRefreshLayout: SmartRefreshLayout =
                            requireView().findViewById(R.id.smartRefreshLayout)
                        smartRefreshLayout.setEnableLoadMore(false)
                    } else {
                        // Rows are appended; the same short-page test as above decides whether
                        // paging continues.
                        deviceSellAdapter?.addData(page.data)
                        if (page.data.size < pageSize) {
                            val smartRefreshLayout: SmartRefreshLayout =
                                requireView().findViewById(R.id.smartRefreshLayout)
                            smartRefreshLayout.setEnableLoadMore(false)
                        } else {
                            pageNum++
                        }
                    }
                }
            }
        })
        // Any failure stops the spinner and disables load-more; nothing shown here retries, so the
        // list stays as it was.
        funcVm?.goodsError?.observe(this, object : Observer<ApiException?> {
            override fun onChanged(error: ApiException?) {
                val smartRefreshLayout: SmartRefreshLayout =
                    requireView().findViewById(R.id.smartRefreshLayout)
                smartRefreshLayout.finishLoadMore()
                val smartRefreshLayout2: SmartRefreshLayout =
                    requireView().findViewById(R.id.smartRefreshLayout)
                smartRefreshLayout2.setEnableLoadMore(false)
            }
        })

        // The first request is sent only after both observers are registered, and the load-more
        // listener is installed afterwards.
        getData(true)
        val smartRefreshLayout: SmartRefreshLayout =
            requireView().findViewById(R.id.smartRefreshLayout)
        smartRefreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Load-more passes false, so pageNum keeps the value the success observer left.
                getData(false)
            }
        })
    }

    /**
     * A refresh resets to page 1; a load-more reuses pageNum, which has already been bumped past
     * the last full page.
     */
    fun getData(isRefresh: Boolean) {
        if (isRefresh) {
            pageNum = 1
        }
        funcVm?.getGoods(isRefresh, pageNum, pageSize)
    }

    override fun onClick(view: View) {
        // Repeated taps on the same view id are dropped by doubleClick before the view is handled.
        if (doubleClick(view.id)) {
            return
        }
        when (view.id) {
            // The back icon closes the host activity, unless it is absent or already finishing.
            mDataBind.ivBack.id -> {
                val activity: FragmentActivity? = activity
                if (activity != null) {
                    if (activity.isFinishing) return
                    activity.finish()
                }
            }
            else -> {}
        }
    }

    companion object {
        /**
         * 使用 Fragment 中的静态工厂方法构建fragment 的实例
         *
         * @return A new instance of fragment DeviceSellFragment.
         */
        @JvmStatic
        fun newInstance(): DeviceSellFragment {
            return DeviceSellFragment().apply {
                    arguments = Bundle()
            }
        }
    }
}
