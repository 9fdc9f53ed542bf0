package com.belviro.collect_library.view

import android.os.Bundle
import android.view.View
import com.belviro.collect_library.R
import com.belviro.collect_library.comm.EventMsg
import com.belviro.collect_library.comm.entity.HmCCollectAdOutdoor
import com.belviro.collect_library.databinding.HmCCollectAdOutdoorBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Outdoor advertisement form: title, classification, media type, grade, owner and bidder, photos,
 * and whether the ad is reported as faulty. The record goes to CollectMainActivity on "complete".
 */
class AdOutDoorFragment : BaseCollectFragment<HmCCollectAdOutdoorBinding>() {

    private var ad = HmCCollectAdOutdoor()

    override fun getLayoutId(): Int = R.layout.hm_c_collect_ad_outdoor

    override fun initView(savedInstanceState: Bundle?) {
        mDataBind.tvFTitle.text = "-户外广告-"
        mDataBind.tvComplete.text = getTvComplete()
        mDataBind.isUploading = false
        mDataBind.isShowError = false
        mDataBind.userClickLisenter = this
        ad.enableSubmit = true   // the binding enables 完成 by this; CollectMainActivity checks the record on submit
        mDataBind.adOutdoor = ad
        mDataBind.rgReportError.setOnCheckedChangeListener { _, checkedId ->
            mDataBind.isShowError = checkedId == mDataBind.rbReportErrorYes.id
        }
    }

    override fun useEventbus(): Boolean = true

    override fun onClick(view: View) {
        if (doubleClick(view.id)) return
        if (view.id == mDataBind.tvComplete.id) {
            clearEditFocus()
            (mActivity as? OnChildSubmitClickLisenter)?.onChildSubmit(ad)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAdDetail(event: EventMsg.AdOutdoorDetail) {
        ad = event.detail
        ad.enableSubmit = true
        mDataBind.adOutdoor = ad
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCollectReset(event: EventMsg.OnCollectReset) {
        ad = HmCCollectAdOutdoor()
        ad.enableSubmit = true
        mDataBind.adOutdoor = ad
        parentFocus(mDataBind.nestedSV)
    }
}
