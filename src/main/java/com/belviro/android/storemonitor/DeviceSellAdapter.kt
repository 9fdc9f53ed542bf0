/*
 * Shows each Device2SellDto's name and splits its price string at the first dot into an integer
 * part and a decimal part for two text views.
 */
package com.belviro.android.storemonitor

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.com.belviro.R
import com.belviro.android.storemonitor.bean.Device2SellDto

class DeviceSellAdapter : BaseQuickAdapter<Device2SellDto, BaseViewHolder>(R.layout.item_device_sell) {
    override fun convert(helper: BaseViewHolder, item: Device2SellDto) {
        var total = ""
        var decimal = ""
        if(item.price!=null){
            // For "12.50" the dot is at 2, giving "12" and "50"; "12" has no dot, so the decimal
            // view shows only "."; a null price leaves both parts empty.
            val dot = item.price!!.indexOf(".")
            total = if (dot >= 0) item.price!!.substring(0, dot) else item.price!!
            decimal = if (dot >= 0) item.price!!.substring(dot+1,item.price!!.length) else ""
        }
        helper.setText(R.id.tvDeviceName, item.name)
            .setText(R.id.tvMoneyInt, total)
            .setText(R.id.tvMoneyDecimal, ".$decimal")
    }
}
