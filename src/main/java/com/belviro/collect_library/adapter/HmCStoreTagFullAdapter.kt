/*
 * Binds a grid of store tags whose text colour and background come from TagResUtil for the
 * adapter-wide type, and collects the tags marked selected. convert stamps the adapter's type onto
 * every item it binds, so type should be set before the data is shown. When onlyShow is false,
 * each item's selected flag drives the selected state of its views; otherwise selection is not
 * applied.
 */
package com.belviro.collect_library.adapter

import android.util.TypedValue
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belviro.collect_library.R
import com.belviro.collect_library.comm.entity.HmCStoreTagAllVo
import com.belviro.collect_library.comm.entity.HmCStoreTagItemVo
import com.belviro.collect_library.utils.TagResUtil

class HmCStoreTagFullAdapter(var onlyShow:Boolean) : BaseQuickAdapter<HmCStoreTagItemVo, BaseViewHolder>(R.layout.hm_c_item_store_tag_layout) {
    var selectCount = 0
    val tagResUtil = TagResUtil()
    var type = 0

    override fun convert(helper: BaseViewHolder, item: HmCStoreTagItemVo) {
        item.type = type
        val view = helper.getView<TextView>(R.id.tv_tag_name)
        helper.setText(R.id.tv_tag_name, item.labelFormat)
        //设置文字颜色
        view.setTextColor(tagResUtil.createColorStateList(mContext, item.type))
        //单行时字号稍大
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F)
        // Text starts at 12sp. On the first pre-draw after layout, the listener checks the wrapped
        // line count and drops to 11sp if the name needs two or more lines. It removes itself so
        // it runs once per bind, and returning true lets that frame draw.
        view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                view.viewTreeObserver.removeOnPreDrawListener(this)
                view.setTextSize(
                    TypedValue.COMPLEX_UNIT_SP,
                    if (view.lineCount == 1) 12F else 11F
                )
                return true
            }
        })
        //设置背景
        val layout = helper.getView<RelativeLayout>(R.id.cl_tag_bg)
        //动态生成Drawable背景颜色
        layout.background = tagResUtil.createDrawableList(mContext, item.type)//shape背景
        if(!onlyShow){
            layout.isSelected = item.selected
            view.isSelected = item.selected
        }
    }

    /**
     * Maps the item's type to a selector drawable; any type other than the three listed falls back
     * to the blue one.
     */
    fun getTagBgRes(item: HmCStoreTagItemVo): Int {
        return when (item.type) {
            HmCStoreTagAllVo.TYPE_FOOD_TRANS -> R.drawable.hm_c_selector_store_tag_red_6
            HmCStoreTagAllVo.TYPE_DINNER -> R.drawable.hm_c_selector_store_tag_green_6
            HmCStoreTagAllVo.TYPE_DRUG -> R.drawable.hm_c_selector_store_tag_blue_6
            else -> R.drawable.hm_c_selector_store_tag_blue_6
        }
    }

    /**
     * The count is only stored as given; it is not derived from the items' selected flags.
     */
    fun setSelectedCount(count: Int) {
        selectCount = count
    }

    fun getSelectedCount(): Int {
        return selectCount
    }

    //获取所有选中项
    fun getAllSelectedItem(): List<HmCStoreTagItemVo> {
        val selectList = ArrayList<HmCStoreTagItemVo>()
        data.forEach {
            if (it.selected) selectList.add(it)
        }
        return selectList
    }

}
