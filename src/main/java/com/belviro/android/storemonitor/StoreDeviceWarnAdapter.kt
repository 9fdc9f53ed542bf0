/*
 * Binds each DeviceVo into an item_device_warn row, putting title, contend and createTime into
 * three text views. The icon shows the abnormal picture when isIfException is true and the online
 * picture otherwise.
 */
package com.belviro.android.storemonitor

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.com.belviro.R
import com.belviro.android.hmt.entity.DeviceVo

class StoreDeviceWarnAdapter :
    BaseQuickAdapter<DeviceVo, BaseViewHolder>(R.layout.item_device_warn) {
    override fun convert(helper: BaseViewHolder?, item: DeviceVo?) {
        // A null item leaves the row unbound.
        item?:return
        helper?.run {
            setText(R.id.tvDeviceWarnDesc, item.title)
                .setText(R.id.tvWarnSource, item.contend)
                .setText(R.id.tvDate, item.createTime)
            val ivDevicePic = getView<ImageView>(R.id.ivDevicePic)
            ivDevicePic.setImageResource(
                if (item.isIfException) R.mipmap.hm_c_device_abnormal else R.mipmap.hm_c_device_online
            )
        }
    }
}
