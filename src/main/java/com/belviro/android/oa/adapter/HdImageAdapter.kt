/*
 * Renders rounded-corner image tiles with upload progress and an optional delete button. Each tile
 * loads the local file when one is set, otherwise the server path. The bottom progress area stays
 * visible until the item's uploadState is UPLOADED. Taps on the image and on the delete icon go to
 * the adapter's child click listener.
 */
package com.belviro.android.oa.adapter

import android.widget.ImageView
import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.example.com.belviro.R
import com.belviro.android.common.network.HdApiConstants
import com.belviro.android.oa.entity.HdAdImageVo
import com.belviro.base_library.utils.ImageLoadUtil

class HdImageAdapter : BaseQuickAdapter<HdAdImageVo, BaseViewHolder>(R.layout.hd__item_collect_ad_image_layout){
    override fun convert(helper: BaseViewHolder?, item: HdAdImageVo?) {
        if (item == null || helper == null) return
        val imageView = helper.getView<ImageView>(R.id.iv_image)
        // An empty localUrl means only a server copy exists; for example, a netUrl of "a.jpg"
        // loads from OA_IMAGE + "a.jpg".
        if (item.localUrl.isEmpty()) {
            ImageLoadUtil.loadFillet(
                mContext,
                HdApiConstants.OA_IMAGE + item.netUrl,
                imageView,
                8
            )
        } else {
            ImageLoadUtil.loadFillet(mContext, item.localUrl, imageView, 8)
        }

        val progressBar = helper.getView<ProgressBar>(R.id.progress_bar)
        progressBar.progress = item.mProgress.toInt()
        helper.setVisible(R.id.iv_delete_image, item.isEditable)
        // Every state other than UPLOADED, including UNKOWNN, keeps the progress area visible.
        helper.setVisible(R.id.rl_bottom_down_state, item.uploadState != HdAdImageVo.UPLOADED)
        helper.addOnClickListener(R.id.iv_image).addOnClickListener(R.id.iv_delete_image)
    }
}
