package com.belviro.collect_library.view

import android.os.Bundle
import android.view.View
import com.belviro.collect_library.R
import com.belviro.collect_library.comm.EventMsg
import com.belviro.collect_library.comm.entity.HmCCollectCommStore
import com.belviro.collect_library.databinding.HmCCollectFoodsDrugsBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Store form of a food / drug store collect: name, tags, photos, licence, staff. The record is
 * handed to CollectMainActivity on "complete"; a loaded record replaces the form.
 */
open class FoodDrugFragment : BaseCollectFragment<HmCCollectFoodsDrugsBinding>() {

    protected var store = HmCCollectCommStore()

    open fun formTitle(): String = "-食品药品-"

    override fun getLayoutId(): Int = R.layout.hm_c_collect_foods_drugs

    override fun initView(savedInstanceState: Bundle?) {
        mDataBind.tvFTitle.text = formTitle()
        mDataBind.tvComplete.text = getTvComplete()
        mDataBind.isUploading = false
        mDataBind.userClickLisenter = this
        store.enableSubmit = true   // the binding enables 完成 by this; CollectMainActivity checks the record on submit
        mDataBind.foodDrugVo = store
        mDataBind.tvComplete.setOnClickListener { onClick(it) }
    }

    override fun useEventbus(): Boolean = true

    override fun onClick(view: View) {
        if (doubleClick(view.id)) return
        if (view.id == mDataBind.tvComplete.id) {
            clearEditFocus()
            (mActivity as? OnChildSubmitClickLisenter)?.onChildSubmit(store)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStoreDetail(event: EventMsg.StoreDetail) {
        store = event.detail
        store.enableSubmit = true
        mDataBind.foodDrugVo = store
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCollectReset(event: EventMsg.OnCollectReset) {
        store = HmCCollectCommStore()
        store.enableSubmit = true
        mDataBind.foodDrugVo = store
        parentFocus(mDataBind.nestedSV)
    }
}
