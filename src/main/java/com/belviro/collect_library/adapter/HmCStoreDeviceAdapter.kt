/*
 * Binds camera device rows, showing each device's name and a status label. Each row also has a
 * more icon whose clicks go to the adapter's child-click listener, and the mode passed to setType
 * decides whether that icon is shown.
 */
package com.belviro.collect_library.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belviro.collect_library.R
import com.belviro.collect_library.comm.entity.CameraDeviceDto

class HmCStoreDeviceAdapter : BaseQuickAdapter<CameraDeviceDto, BaseViewHolder>(R.layout.hm_c_item_store_device) {

    private var mType = TYPE_SHOW
    fun setType(type: String){
        mType=type
    }

    companion object{
        const val TYPE_SHOW = "show"
        const val TYPE_EDIT = "edit"
    }

    /**
     * Status 1 hides the label and the abnormal overlay. Status 2 shows the offline label, the
     * overlay and abnormalTime. Status 0 shows the uninitialised label and the overlay but no
     * date. The more icon shows in any mode other than TYPE_SHOW, and setType does not refresh
     * rows already bound.
     */
    override fun convert(helper: BaseViewHolder, item: CameraDeviceDto) {
        helper.setText(R.id.tvDeviceState, getDeviceStateStr(item.status))
            .setText(R.id.tvDeviceDate, item.abnormalTime)
            .setText(R.id.tvDeviceName, item.name)
            .setVisible(R.id.tvDeviceState, item.status != 1)
            .setVisible(R.id.tvDeviceDate, item.status == 2)
            .setVisible(R.id.ivMore, if(mType != TYPE_SHOW) true else false)
            .setVisible(R.id.ivUnNormalCover, item.status != 1)
            .addOnClickListener(R.id.ivMore)
    }

    //1正常 0未初始  2离线
    private fun getDeviceStateStr(state:Int): String{
        return when(state){
            0 -> "设备未初始化"
            2 -> "设备已离线"
            else -> ""
        }
    }
}
