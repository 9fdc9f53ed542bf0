/*
 * Drives a form for recording one piece of special equipment. It loads the record from the local
 * database or from the SDK's held record, then binds it to the layout. Dictionary lists come from
 * the view model and open in popups. `setEnable` re-checks the required fields after every edit to
 * gate the complete button. `submit` validates the phone numbers and passes the record to
 * `CollectMainActivity`, while EventBus events either reset the form or fill in the using
 * organization.
 */
package com.belviro.collect_library.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belviro.base_library.dialog.CustomTipsDialog
import com.belviro.base_library.listener.UserClickLisenter
import com.belviro.collect_library.CollectSdk
import com.belviro.collect_library.R
import com.belviro.collect_library.adapter.HmCTsTypeAdapter
import com.belviro.collect_library.comm.EventMsg
import com.belviro.collect_library.comm.entity.SpecialTypeVo
import com.belviro.collect_library.comm.entity.TsTypeVo
import com.belviro.collect_library.databinding.HmCCollectNewSpecDeviceBinding
import com.belviro.collect_library.utils.HmCCollectElderlyDbUtil
import com.belviro.collect_library.vm.SpecDeviceNewViewModel
import com.belviro.collect_library.widget.HmCPopupDialog
import com.belviro.collect_library.widget.HmCValueText
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Calendar

class SpecDeviceNewFragment : BaseCollectFragment<HmCCollectNewSpecDeviceBinding>() {

    private var mHintDialog: CustomTipsDialog? = null
    private var mSpecDeviceNewViewModel: SpecDeviceNewViewModel? = null
    private var mDeviceTypeAdapter: HmCTsTypeAdapter? = null
    private var mUsageAdapter: HmCTsTypeAdapter? = null
    private var mDeviceTypePop: HmCPopupDialog? = null
    private var mUsagePop: HmCPopupDialog? = null
    private var mUseLifeAdapter: HmCTsTypeAdapter? = null
    private var mUseLifePop: HmCPopupDialog? = null
    /**
     * Replaced wholesale by `setCommon`, so any change of record must also rebind
     * `mDataBind.specialTypeVo`, or the layout keeps editing the old object.
     */
    var mSpecialTypeVo = SpecialTypeVo()
    private var hintMap: MutableMap<String, String>? = null
    private var mValueChangeLisenter: HmCValueText.OnValueChangeLisenter? = null


    override fun getLayoutId(): Int {
        return R.layout.hm_c_collect_new_spec_device
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDataBind.tvFTitle.text = "-特种设备-"
        mDataBind.tvComplete.text = getTvComplete()

        // The cast requires this fragment to implement `UserClickLisenter`, and clicks from the
        // layout then arrive in `onClick`.
        mDataBind.userClickLisenter = this as UserClickLisenter
        mDataBind.sameAsUser = false
        mDataBind.specialTypeVo = mSpecialTypeVo
        // Checking the box marks the property-right unit as the same as the using unit, which also
        // drops the three property fields from the required set in `setEnable`.
        mDataBind.checkUnit.setOnCheckedChangeListener { buttonView, isChecked ->
            mDataBind.sameAsUser = isChecked
            setEnable()
        }


        // Order matters here: the observer in `initViewModel` dereferences the adapters with `!!`,
        // so `initPop` must run first, and `getTsData` rebinds through `setCommon` after the
        // initial binding above.
        initPop()

        initViewModel()
        getTsData()

        val hintKeys = resources.getStringArray(R.array.hm_c_ts_hint_key)
        val hintValues = resources.getStringArray(R.array.hm_c_ts_hint_value)
        hintMap = mutableMapOf()
        // Keys and values are paired by index, so the value array must be at least as long as the
        // key array or this loop throws.
        for (i in hintKeys.indices) {
            hintMap!![hintKeys[i]] = hintValues[i]
        }

    }


    /**
     * 获取特种设备数据
     */
    private fun getTsData() {
        // Operation 1 reads the record from the local database. Any other value reuses the
        // SDK-held record and copies its `id` into `equipmentId`. If that record is null, the
        // empty instance from the field initializer is kept.
        if (CollectSdk.mOperation == 1) {
            mSpecialTypeVo = HmCCollectElderlyDbUtil.getTsData()
        } else {
            CollectSdk.mSpecialTypeVo?.let {
                mSpecialTypeVo = it
                it.equipmentId = it.id
            }
        }
        setCommon(mSpecialTypeVo)
    }

    override fun lazyInit() {
        super.lazyInit()
        // 任一输入项变化时刷新完成按钮状态
        mValueChangeLisenter = object : HmCValueText.OnValueChangeLisenter {
            override fun onValueChange(view: HmCValueText) {
                setEnable()
            }
        }
        // The listener is a single static slot shared by every `HmCValueText`, so the last
        // fragment to assign it receives all value changes; `onDestroy` clears it only if it is
        // still this one.
        HmCValueText.mValueChangeLisenter = mValueChangeLisenter
    }

    private fun setEnable() {
        var enable: Boolean
        // The button is enabled only when every listed field is non-empty; a single blank field
        // disables it.
        enable = !mSpecialTypeVo.getCategoryStr().isEmpty()//设备种类
                && !mSpecialTypeVo.getStatusStr().isEmpty()//设备使用状态
                && !mSpecialTypeVo.getName().isEmpty()//品种名称
                && !mSpecialTypeVo.getCode().isEmpty()//产品代码
                && !mSpecialTypeVo.getDesignOrgName().isEmpty()//设计单位名称
                && !mSpecialTypeVo.getManufactureOrgName().isEmpty()//制造单位名称
                && !mSpecialTypeVo.getConstructionOrgName().isEmpty()//施工单位名称
                && !mSpecialTypeVo.getSuperviseInspectionOrgName().isEmpty()//监督检验机构名称
                && !mSpecialTypeVo.equipmentUse.useOrgUsci.isEmpty()//使用单位统一社会代码
                && !mSpecialTypeVo.equipmentUse.useOrgAddr.isEmpty()//使用单位详细地址
                && !mSpecialTypeVo.equipmentUse.useDate.isEmpty()//投入使用日期
                && !mSpecialTypeVo.equipmentUse.useOrgTelephone.isEmpty()//单位固定电话
                && !mSpecialTypeVo.equipmentUse.securityAdminName.isEmpty()//安全管理员
                && !mSpecialTypeVo.equipmentUse.securityAdminPhone.isEmpty()//移动电话
        // When the unit box is checked, the property-right name, credit code and telephone are not
        // required.
        if (!mDataBind.checkUnit.isChecked) {
            enable = enable
                    && !mSpecialTypeVo.equipmentUse.propertyRightOrgName.isEmpty()//产权单位信息
                    && !mSpecialTypeVo.equipmentUse.propertyRightOrgUsci.isEmpty()//产权单位统一社会代码
                    && !mSpecialTypeVo.equipmentUse.propertyRightOrgTelephone.isEmpty()//联系电话
        }
        mDataBind.tvComplete.isEnabled = enable
    }


    private fun initViewModel() {
        mSpecDeviceNewViewModel = ViewModelProvider(this).get<SpecDeviceNewViewModel>(SpecDeviceNewViewModel::class.java)
        if (mSpecDeviceNewViewModel == null) return
        // Both dictionary requests share this one LiveData, so the result is routed by the first
        // item's `parentType`: 1 fills the device-type popup and 2 the usage popup. Any other
        // value, or an empty list, shows nothing.
        mSpecDeviceNewViewModel!!.listDictSuccessData?.observe(this, Observer { tsTypeVos: List<TsTypeVo>? ->
            if (tsTypeVos.isNullOrEmpty()) return@Observer
            val parentType = tsTypeVos[0].parentType
            when (parentType) {
                1 -> {
                    mDeviceTypeAdapter!!.setNewData(tsTypeVos)
                    mDeviceTypePop?.show()
                }
                2 -> {
                    mUsageAdapter!!.setNewData(tsTypeVos)
                    mUsagePop?.show()
                }
            }
        })
    }

    private fun initPop() {
        mDeviceTypeAdapter = HmCTsTypeAdapter()
        mDeviceTypePop = HmCPopupDialog(mActivity, mDeviceTypeAdapter)

        mDeviceTypeAdapter!!.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val listDictVo = mDeviceTypeAdapter!!.data[position]
            // The code value goes into the record, while the display name only goes to the view.
            mSpecialTypeVo.category = listDictVo.typeValue
            mDataBind.deviceType.text = listDictVo.typeName
            setEnable()
            mDeviceTypePop?.dismiss()
        })

        mUsageAdapter = HmCTsTypeAdapter()
        mUsagePop = HmCPopupDialog(mActivity, mUsageAdapter)
        mUsageAdapter!!.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val listDictVo = mUsageAdapter!!.data[position]
            mSpecialTypeVo.status = listDictVo.typeValue
            mDataBind.deviceUse.text = listDictVo.typeName
            setEnable()
            mUsagePop?.dismiss()
        })
        // 使用年限
        val stringArray = resources.getStringArray(R.array.hm_c_use_Life)
        // The service-life choices are built locally from a string array with only `typeName` set,
        // and a selection here writes only the `deviceUseYear` text.
        var useLifData: MutableList<TsTypeVo> = ArrayList()
        for (string in stringArray) {
            var tsTypeVo = TsTypeVo()
            tsTypeVo.typeName = string
            useLifData.add(tsTypeVo)
        }
        mUseLifeAdapter = HmCTsTypeAdapter()
        mUseLifePop = HmCPopupDialog(mActivity, mUseLifeAdapter)

        mUseLifeAdapter!!.setNewData(useLifData)

        mUseLifeAdapter!!.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val listDictVo = mUseLifeAdapter!!.data[position]
            mDataBind.deviceUseYear.text = listDictVo.typeName
            setEnable()
            mUseLifePop?.dismiss()
        })
    }

    private fun showDeviceType() {
        // Only starts the request; the popup opens later, when the observer in `initViewModel`
        // receives a list with `parentType` 1.
        mSpecDeviceNewViewModel?.listDict(1)

    }

    private fun showEquipment() {
        mSpecDeviceNewViewModel?.listDict(2)
    }

    override fun onClick(view: View) {
        // Repeated taps on the same view are dropped by `doubleClick` before any branch runs.
        if (doubleClick(view.id)) return
        val id = view.id
        //完成
        if (id == mDataBind.tvComplete.id) {
            submit()
        } else if (id == mDataBind.deviceType.id) {
            showDeviceType()
        } else if (id == mDataBind.deviceUse.id) {
            showEquipment()
        } else if (id == mDataBind.dateOfUse.id) {
            hideSoftInputView()
            showTimePicker(OnTimeSelectListener { date, v ->
                val calendar = Calendar.getInstance()
                calendar.time = date

                // The record stores the date as epoch milliseconds, while the label shows the
                // formatted calendar date.
                mSpecialTypeVo.equipmentUse.useBeginDate = date.time
                mDataBind.dateOfUse.text = getFormatDate(calendar)
                setEnable()
            })
        } else if (id == mDataBind.deviceUseYear.id) {
            mUseLifePop?.show()
        } else if (id == mDataBind.categoryTip.id || id == mDataBind.varietiesTip.id || id == mDataBind.productTip.id || id == mDataBind.codeTip.id || id == mDataBind.modelTip.id || id == mDataBind.designUnitTip.id || id == mDataBind.manufacturerTip.id || id == mDataBind.constructionUnitTip.id || id == mDataBind.inspectionOrganizationTip.id || id == mDataBind.testOrganizationTip.id || id == mDataBind.useCreditCodeTip.id || id == mDataBind.postalCodeTip.id || id == mDataBind.unitNoTip.id || id == mDataBind.fixedLineTelephoneTip.id || id == mDataBind.securityAdministratorTip.id || id == mDataBind.mobilePhoneTip.id || id == mDataBind.propertyRightUnitTip.id || id == mDataBind.propertyCreditCodeTip.id || id == mDataBind.contactNumberTip.id) {
            // Each tip view's tag must be a String. It is both the dialog title and the key into
            // `hintMap`, and the title itself is shown when no hint matches.
            val title = view.tag as String
            mHintDialog = CustomTipsDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(hintMap?.get(title) ?: title)
                    .setSubmitText("我知道了")
                    .setSubmitClick(View.OnClickListener { view ->
                        mHintDialog?.dismissTip()
                    }).creat()
            mHintDialog?.show()
        }
    }

    override fun onDestroy() {
        mHintDialog?.dismissTip()
        // The identity check leaves the static listener alone if another fragment has since
        // replaced it.
        if (mValueChangeLisenter != null && HmCValueText.mValueChangeLisenter === mValueChangeLisenter) {
            HmCValueText.mValueChangeLisenter = null
        }
        mValueChangeLisenter = null
        super.onDestroy()
    }

    /**
     * 回显
     */
    private fun setCommon(specialTypeVo: SpecialTypeVo) {
        mSpecialTypeVo = specialTypeVo
        mDataBind.specialTypeVo = mSpecialTypeVo
        // Only the value 1 counts as same-as-user; any other value leaves the box unchecked and
        // the property fields required.
        mDataBind.sameAsUser = specialTypeVo.equipmentUse.isPropertySameUseOrg == 1
        mDataBind.checkUnit.isChecked = specialTypeVo.equipmentUse.isPropertySameUseOrg == 1
        (mActivity as CollectMainActivity).onsetTsDetail(mSpecialTypeVo)
    }

    /**
     * Checks run in order and the first invalid phone returns without submitting. The
     * property-right telephone is only checked when the unit box is unchecked, and the
     * same-as-user flag is stored as 1 or 0 just before hand-off.
     */
    private fun submit() {
        //校验电话
        if (checkPhoneInValid(mSpecialTypeVo!!.equipmentUse.useOrgTelephone, "单位固定电话")) return
        if (checkPhoneInValid(mSpecialTypeVo!!.equipmentUse.securityAdminPhone, "移动电话")) return
        if (mDataBind.checkUnit.isChecked) {
            mSpecialTypeVo!!.equipmentUse.isPropertySameUseOrg = 1
        } else {
            if (checkPhoneInValid(mSpecialTypeVo!!.equipmentUse.propertyRightOrgTelephone, "联系电话")) return
            mSpecialTypeVo!!.equipmentUse.isPropertySameUseOrg = 0
        }
        (mActivity as CollectMainActivity).tsSubmit(mSpecialTypeVo)
    }

    override fun useEventbus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCollectReset(detail: EventMsg.OnCollectReset) {
        // Swapping in a blank record also clears the same-as-user flag and checkbox, and the
        // inputs locked by `onSearchEcno` are made editable again.
        setCommon(SpecialTypeVo())
        mDataBind.useCreditCode.canInput(true)
        mDataBind.useOrgAddress.canInput(true)
        parentFocus(mDataBind.nestedSV)
        clearEditFocus()
        // Disabled directly because clearing the record fires no value-change callback to rerun
        // `setEnable`.
        mDataBind.tvComplete.isEnabled = false
    }


    /**
     * Priority 2 makes EventBus deliver this event here before lower-priority subscribers on the
     * main thread.
     */
    @Subscribe(priority = 2, threadMode = ThreadMode.MAIN)
    fun onSearchEcno(event: EventMsg.OnSubject) {
        val hmCSubjectVo = event.hmCSubjectVo
        // The organization id and name are always overwritten, even with null values from the
        // event.
        mSpecialTypeVo!!.equipmentUse.useOrgId = hmCSubjectVo.id
        mSpecialTypeVo!!.equipmentUse.useOrgName = hmCSubjectVo.name

        var str = hmCSubjectVo.unifiedCreditCode
        // The credit code and address are taken only when non-empty, and each such field is then
        // locked against manual input until the next reset.
        if (!str.isNullOrEmpty()) {
            mSpecialTypeVo!!.equipmentUse.useOrgUsci = str
            mDataBind.useCreditCode.canInput(false)
        }
        str = hmCSubjectVo.address
        if (!str.isNullOrEmpty()) {
            mSpecialTypeVo!!.equipmentUse.useOrgAddr = str
            mDataBind.useOrgAddress.canInput(false)
        }
        // Rebinding pushes the changed record fields into the layout.
        mDataBind.specialTypeVo = mSpecialTypeVo

    }


}
