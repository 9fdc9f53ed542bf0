/*
 * Collects a new subject's details, saves them through AddSubjectViewModel and broadcasts the
 * saved record. initView reads four required intent extras into an HmCSubjectVo that is bound to
 * the layout. Area picking goes through an address popup whose confirmAddress callback writes the
 * chosen layer back, while industry picking returns later through an EventBus event. Submitting
 * calls addSubject; when subjectData emits an id, the id is stored on the record, an OnSubject
 * event carries areaLayer, kqName and the record, and the screen closes. A static value-change
 * listener keeps submit disabled until five fields are filled.
 */
package com.belviro.collect_library.view

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.belviro.base_library.activity.BaseDataBindActivity
import com.belviro.base_library.manager.EventBusManager
import com.belviro.collect_library.CollectSdk
import com.belviro.collect_library.R
import com.belviro.collect_library.comm.EventMsg
import com.belviro.collect_library.comm.entity.HmCSubjectVo
import com.belviro.collect_library.comm.entity.locate.AreaEntity
import com.belviro.collect_library.databinding.HmCActivityAddSubjectBinding
import com.belviro.collect_library.locate.SelecectAddressPop
import com.belviro.collect_library.search.industry.HmCSelectIndustryActivity
import com.belviro.collect_library.vm.AddSubjectViewModel
import com.belviro.collect_library.widget.HmCValueText
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddSubjectActivity : BaseDataBindActivity<HmCActivityAddSubjectBinding>() ,
    SelecectAddressPop.ConFirmAddressInterface{
    private lateinit var selecectAddressPop: SelecectAddressPop
    /**
     * Starting entity handed to the popup every time it opens.
     */
    private lateinit var currentAreaEntity:AreaEntity
    private lateinit var hmCSubjectVo:HmCSubjectVo
    private var addSubjectViewModel:AddSubjectViewModel? = null
    private var name  = ""
    private var kqName = ""
    /**
     * Overwritten from the intent in initView and again by confirmAddress, so the posted event
     * carries the latest choice.
     */
    private var areaLayer =  "bbbbbbbb"
    private var mCollectType = ""
    private lateinit var valueChangeLisenter: HmCValueText.OnValueChangeLisenter
    companion object{
        const val KEY_NAME = "name"
        const val KEY_KQ_NAME = "kqName"
        const val AREA_LAYER = "areaLayer"
        const val KEY_COLLECT_TYPE = "collectType"
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDataBind.mClTop.mAppCompatTvTitle.text = "新增企业主体"
         // Each !! requires the extra to be present; a missing one throws NullPointerException
         // inside initView.
         name  =  intent.getStringExtra(KEY_NAME)!!
         areaLayer  =  intent.getStringExtra(AREA_LAYER)!!
         kqName  =  intent.getStringExtra(KEY_KQ_NAME)!!
         mCollectType  =  intent.getStringExtra(KEY_COLLECT_TYPE)!!
        hmCSubjectVo = HmCSubjectVo()
        hmCSubjectVo.areaLayer = areaLayer
        hmCSubjectVo.name = name
        // "foodDrug" gives "1" and "ts" gives "2". "cloud terminal" gives an empty string and also
        // fills connectUser. Any other type gives null.
        hmCSubjectVo.applyTypes = (when(mCollectType){
            "foodDrug" -> "1"
            "ts" -> "2"
            "cloud terminal" ->{
                hmCSubjectVo.connectUser = CollectSdk.getCloudSign()
                ""
            }
            else -> null
        })
        mDataBind.subject = hmCSubjectVo
        initPop()
        onClick({
            when(it.id){
                R.id.mAppCompatIvBack -> {
                    finish()
                }

                R.id.mSArea -> {
                    hideSoftInputView()
                    // The popup opens from the fixed initial entity each time, not from the last
                    // confirmed area.
                    selecectAddressPop.show(currentAreaEntity)

                }

                R.id.mIndustry -> {
                    // source page 1 marks the industry result as meant for this screen
                    HmCSelectIndustryActivity.start(this,hmCSubjectVo.tradeLayer,1)
                }

                R.id.mSubmit -> {
                    addSubjectViewModel?.addSubject(
                        mCollectType,
                        hmCSubjectVo)
                }

            }
        },mDataBind.mClTop.mAppCompatIvBack,mDataBind.mSubmit,mDataBind.mSArea,mDataBind.mIndustry)

        addSubjectViewModel =  ViewModelProvider(this).get(AddSubjectViewModel::class.java)
        // The id is set on the record before posting, so subscribers receive the record with its
        // new id.
        addSubjectViewModel?.subjectData?.observe(this, Observer {
            hmCSubjectVo.id  = it
            EventBusManager.INSTNNCE.post(EventMsg.OnSubject(areaLayer,kqName,hmCSubjectVo))
            finish()
        })
        valueChangeLisenter = object : HmCValueText.OnValueChangeLisenter{
            override fun onValueChange(view: HmCValueText) {
                // Name, legal, code, phone and industry must all be non-empty; the area field is
                // not checked.
                mDataBind.mSubmit.isEnabled = mDataBind.mSName.text != "" && mDataBind.mSLegal.text != "" && mDataBind.mSCode.text != "" && mDataBind.mSPhone.text != "" && mDataBind.mIndustry.text != ""
            }
        }
        // This is a static field on HmCValueText, so one listener serves every instance until it
        // is replaced or cleared.
        HmCValueText.mValueChangeLisenter = valueChangeLisenter
    }

    private fun initPop() {
        selecectAddressPop = SelecectAddressPop(true,this,mDataBind.mClTop.mAppCompatIvBack, "onlyCity")
        selecectAddressPop.lifecycle = lifecycle
        selecectAddressPop.viewModelStore = viewModelStore
        selecectAddressPop.conFirmAddressInterface = this
        currentAreaEntity = AreaEntity("bbbbbbbb","中国",false)
        currentAreaEntity.fatherLayer = null
    }

    override fun getLayoutId(): Int {
        return R.layout.hm_c_activity_add_subject
    }

    override fun useEventbus(): Boolean {
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is cleared only while it is still this activity's own, so one installed by
        // another screen stays. The isInitialized check covers the case where initView never ran.
        if (::valueChangeLisenter.isInitialized && HmCValueText.mValueChangeLisenter === valueChangeLisenter) {
            HmCValueText.mValueChangeLisenter = null
        }
    }

    override fun confirmAddress(areaEntity: AreaEntity) {
        // The field and the record are updated together, so the submission and the OnSubject event
        // agree on the area.
        areaLayer = areaEntity.layer
        hmCSubjectVo.areaLayer = areaLayer
        mDataBind.mSArea.text = areaEntity.name
        selecectAddressPop.setClose()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun OnChangeIndustryEvent(event:EventMsg.OnChangeIndustryEvent) {
        if(event.sourcePage != 1)return;
        val hmCIndustryChildBean = event.mIndustryChildBean
        // A null child bean leaves the previous industry values unchanged.
        hmCIndustryChildBean?.let {
            hmCSubjectVo.tradeLayer = hmCIndustryChildBean.layer
            hmCSubjectVo.tradeName = hmCIndustryChildBean.text
        }
    }
}
