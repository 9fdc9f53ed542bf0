/*
 * Data-binding adapters that push bound values into views: a height switch, a map image load,
 * image lists for HmCAd5ImageAdapter and tag lists for HmCStoreTagFullAdapter. The list adapters
 * expect the RecyclerView's adapter to be attached already and to be of the cast type. They do
 * nothing while an upload runs, and they choose between a grid and a single vertical column from
 * the data. Editable lists go through setNewDataWithAdd and detail lists through setNewData.
 */
package com.belviro.collect_library.utils

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.belviro.collect_library.CollectSdk
import com.belviro.collect_library.R
import com.belviro.collect_library.adapter.HmCAd5ImageAdapter
import com.belviro.collect_library.adapter.HmCStoreTagFullAdapter
import com.belviro.collect_library.comm.entity.HmCAdImageVo
import com.belviro.collect_library.comm.entity.HmCStoreTagItemVo
import kotlin.jvm.JvmStatic

object VMBindAdapter {

    /**
     * 动态设置View高度
     */
    @BindingAdapter("setDynamicHeight")
    @JvmStatic
    fun setDynamicHeight(view: ViewGroup, showWifi : Boolean){
        // The view must sit in a FrameLayout, because the cast fails for any other LayoutParams
        // type; the height becomes 80dp when showWifi is true and 50dp otherwise.
        val params: FrameLayout.LayoutParams = view.layoutParams as FrameLayout.LayoutParams
        params.height = if (showWifi) SizeUtils.dp2px(80f) else SizeUtils.dp2px(50f)
        view.minimumHeight = if (showWifi) SizeUtils.dp2px(80f) else SizeUtils.dp2px(50f)
    }

    /**
     * 加载地图图片
     */
    @BindingAdapter("loadMapImage")
    @JvmStatic
    fun loadMapImage(view: ImageView, url: String?) {
        // A null url is passed as an empty string, and the placeholder resource is given for the
        // image engine to use.
        CollectSdk.getImageEngine().loadImage(view.context.applicationContext,
            url ?: "", R.mipmap.hm_c_img_location_pos_defatult_bg, view)
    }

    /**
     * With requireAll false, an attribute left unset arrives as its type default: false for the
     * flags, 0 for rowCount and null for the list.
     */
    @BindingAdapter(requireAll = false, value = ["isUploading", "rowCount", "isDetail", "oneVideo", "loadRcImage"])
    @JvmStatic
    fun loadRcImage(recyclerView: RecyclerView, isUploading : Boolean, rowCount: Int, isDetail: Boolean, oneVideo: Boolean,
                    list: MutableList<HmCAdImageVo>?) {
        // Without an attached adapter the bound list is dropped until binding runs again.
        if (recyclerView.adapter == null) {
            return
        }
        // While uploading, the shown items are left as they are.
        if (isUploading){
            return
        }
        val adapter = recyclerView.adapter as HmCAd5ImageAdapter
        // For a null or empty list, detail mode hands the list straight to setNewData, and edit
        // mode passes a fresh empty list to setNewDataWithAdd; the grid then has rowCount columns,
        // so a rowCount of 3 lays out three items per row.
        if (list == null || list.isEmpty()) {
            if (isDetail) {
                adapter.setNewData(list)
            } else {
                adapter.setNewDataWithAdd(ArrayList<HmCAdImageVo>())
            }
            recyclerView.layoutManager =
                GridLayoutManager(recyclerView.context.applicationContext, rowCount)
        } else if (oneVideo) {
            //仅显示一条视频的情况
            adapter.setNewData(list)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context.applicationContext,
                LinearLayoutManager.VERTICAL, false)
        } else {
            if (isDetail) {
                adapter.setNewData(list)
            } else {
                adapter.setNewDataWithAdd(list)
            }
            recyclerView.layoutManager =
                GridLayoutManager(recyclerView.context.applicationContext, rowCount)
        }
    }

    /**
     * Same flow as loadRcImage but always edit mode with three columns, and video is detected from
     * the list by HmCAd5ImageAdapter.isVideo instead of a bound flag.
     */
    @BindingAdapter(requireAll = false, value = ["isUploading", "loadRvImage"])
    @JvmStatic
    fun loadRvImage(recyclerView: RecyclerView, isUploading: Boolean,
        list: MutableList<HmCAdImageVo>?) {
        if (recyclerView.adapter == null) {
            return
        }
        if (isUploading){
            return
        }
        val adapter = recyclerView.adapter as HmCAd5ImageAdapter
        if (list == null || list.isEmpty()) {
            adapter.setNewDataWithAdd(ArrayList<HmCAdImageVo>())
            recyclerView.layoutManager =
                GridLayoutManager(recyclerView.context.applicationContext, 3)
        } else if (HmCAd5ImageAdapter.isVideo(list)) {
            //仅显示一条视频的情况
            adapter.setNewData(list)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context.applicationContext,
                LinearLayoutManager.VERTICAL, false)
        } else {
            adapter.setNewDataWithAdd(list)
            recyclerView.layoutManager =
                GridLayoutManager(recyclerView.context.applicationContext, 3)
        }
    }

    /**
     * The adapter comes from a binding attribute rather than from the RecyclerView, and the layout
     * manager is left untouched.
     */
    @BindingAdapter(requireAll = false, value = ["loadRvImageA", "adapter"])
    @JvmStatic
    fun loadRvImageA(recyclerView: RecyclerView, list: List<HmCAdImageVo>?,
        adapter: HmCAd5ImageAdapter?) {
        if (list == null || adapter == null) {
            return
        }
        adapter.setNewDataWithAdd(list)
    }


    /**
     * 绑定标签
     */
    @BindingAdapter("loadLabels")
    @JvmStatic
    fun loadLabels(recyclerView: RecyclerView, list: List<HmCStoreTagItemVo>?) {
        if (list == null || recyclerView.adapter == null){
            return
        }
        val adapter = recyclerView.adapter as HmCStoreTagFullAdapter
        // The first item's type is applied to the whole list, and an empty list resets the type to
        // 0 and clears the data.
        if(list.isNotEmpty()){
            adapter.type = list[0].type
            adapter.setNewData(list)
        } else {
            adapter.type = 0
            adapter.setNewData(null)
        }
    }

}
