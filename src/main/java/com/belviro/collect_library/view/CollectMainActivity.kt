/*
 * Hosts a data-collection form: a fixed header for economic subject, collection type and location,
 * plus one type-specific fragment swapped into fragmentC. Results flow in through LiveData from
 * CollectMainViewModel, MapViewModel and SelectAddressViewModel, and the activity pushes state to
 * the fragments through EventBus. commonParam is the record being edited and commonParamSource is
 * a snapshot of it. On exit the two are compared with equals to choose between closing at once and
 * showing a dialog; ts records use mSpecialTypeVo and mSpecialTypeVoSource the same way.
 * Submissions come in through onChildSubmit or tsSubmit, and collectSuccess picks the closing
 * dialog by role and operation.
 */
package com.belviro.collect_library.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.belviro.base_library.activity.BaseDataBindActivity
import com.belviro.base_library.dialog.CustomTipsDialog
import com.belviro.base_library.dialog.CustomTipsDialogUtils
import com.belviro.base_library.http.ApiException
import com.belviro.base_library.manager.EventBusManager
import com.belviro.collect_library.CollectSdk
import com.belviro.collect_library.CollectSdk.getMCallBack
import com.belviro.collect_library.CollectSdk.mCollectType
import com.belviro.collect_library.CollectSdk.mOperation
import com.belviro.collect_library.CollectSdk.mRole
import com.belviro.collect_library.HmCCollectType
import com.belviro.collect_library.R
import com.belviro.collect_library.adapter.HmCListAdapter
import com.belviro.collect_library.comm.EventMsg
import com.belviro.collect_library.comm.entity.CollectAdParam
import com.belviro.collect_library.comm.entity.CollectRequestParam
import com.belviro.collect_library.comm.entity.CommonParam
import com.belviro.collect_library.comm.entity.EnterpirseDto
import com.belviro.collect_library.comm.entity.HmCAdSimilarVo
import com.belviro.collect_library.comm.entity.HmCCollectAdOutdoor
import com.belviro.collect_library.comm.entity.HmCCollectBaseVo
import com.belviro.collect_library.comm.entity.HmCCollectCommStore
import com.belviro.collect_library.comm.entity.HmCCollectSpecDevice
import com.belviro.collect_library.comm.entity.SpecialTypeVo
import com.belviro.collect_library.databinding.HmCActivityCollectMainBinding
import com.belviro.collect_library.locate.SelectAddressViewModel
import com.belviro.collect_library.locate.SelectLocationActivity
import com.belviro.collect_library.map.MapViewModel
import com.belviro.collect_library.utils.CollectSdkUtil
import com.belviro.collect_library.utils.HmCCollectElderlyDbUtil
import com.belviro.collect_library.utils.HmCKQBeanUtils
import com.belviro.collect_library.utils.HmCRxPermissionUtil
import com.belviro.collect_library.utils.HmCSerializableUtils
import com.belviro.collect_library.vm.CollectMainViewModel
import com.belviro.collect_library.widget.HmCPopupDialog

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements the fragment submit listener so a child form's body reaches onChildSubmit, where the
 * header fields are validated and combined with it before the request is sent.
 */
class CollectMainActivity : BaseDataBindActivity<HmCActivityCollectMainBinding>(),
    BaseCollectFragment.OnChildSubmitClickLisenter {

    /**
     * Request code passed to SelectLocationActivity and matched again in onActivityResult.
     */
    val SELECT_LOCATION = 100
    var tvComplete: String = "完成"
    /**
     * Message shown by both success dialogs; changeTypeStr rewrites it for the role and type, then
     * calls initDialog again so the dialogs pick up the new text.
     */
    var successStr: String = "采集成功"

    private val collectMainViewModel by lazy {
        CollectMainViewModel()
    }

    /**
     * Bound to the header layout; typeCode holds the chosen type code and is compared against ""
     * before the subject search may open.
     */
    val collectRequestParam: CollectRequestParam by lazy { CollectRequestParam() }

    /**
     * Replaced wholesale by setDetailCommon, onSetDetail and reset, which is why each of them
     * reassigns mDataBind.commonParam afterwards.
     */
    var commonParam = CommonParam()
    var mSpecialTypeVo: SpecialTypeVo = SpecialTypeVo()
    /**
     * Baseline for ts records; checkChange compares it with mSpecialTypeVo to decide whether there
     * are unsaved edits.
     */
    var mSpecialTypeVoSource: SpecialTypeVo = SpecialTypeVo()
    /**
     * Baseline for non-ts records; values written to both this and commonParam, such as the
     * auto-located address or the bound enterprise, do not count as edits.
     */
    private var commonParamSource = CommonParam()
    private val mapViewModel by lazy { MapViewModel() }
    /**
     * While true, the next location fix is also written into the baselines, so an automatic first
     * locate is not reported as a change on exit.
     */
    private var isFirstLocate = true
    private var lastTypePos = -1
    /**
     * -1 means no type has been picked from the popup yet; initPop uses this to skip the change
     * check on the first pick.
     */
    private var currentTypePos = -1
    /**
     * Last known area layer; the area observer in initData posts UpFoodAndOther only when a lookup
     * returns a different value.
     */
    var mAreaLayer = CollectSdk.kqLayer

    var cTypeListAdapter: HmCListAdapter? = null
    var mEnterprise: EnterpirseDto.EnterpriseBean? = null
    /**
     * Latest coordinates, either from a map fix or from the location picker; tsSubmit and
     * checkChange copy them into the ts record.
     */
    private var mLatitude = 0.0
    private var mLongitude = 0.0

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity Context.
         */
        @JvmStatic
        fun start(activity: Context) {
            val intent = Intent(activity, CollectMainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.hm_c_activity_collect_main
    }

    override fun initView(savedInstanceState: Bundle?) {
        mDataBind.collectRequestParam = collectRequestParam
        mDataBind.commonParam = commonParam
        mDataBind.showWifi = true
        getEnterpirse()
        initDialog()
        initPop()
        // 禁止拖动AppBar
        setAppBarDragCallback(object : AppBarLayout.Behavior.DragCallback() {
            override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                return false
            }
        })

        // Every click first posts OnClearFocus so fragments drop input focus before the header
        // reacts.
        val listener = View.OnClickListener {

            EventBusManager.INSTNNCE.post(EventMsg.OnClearFocus())

            when (it?.id) {
                R.id.mAppCompatIvBack -> {
                    checkChange()
                }
                R.id.economicObjectValue -> {
                    //门店角色编辑时不可修改
                    if (mOperation == 2 && mRole == "store_monitor") {
                        return@OnClickListener
                    }
                    //基层管理&&食药类型&&编辑&&已经被商户绑定时不可以切换
                    if (mRole == "manager"
                        && mCollectType == "foodDrug"
                        && mOperation == 2 && commonParam is HmCCollectCommStore
                    ) {
                        val store: HmCCollectCommStore = commonParam as HmCCollectCommStore
                        if (store.collectUser.isNullOrEmpty()) {
                            //为空即未被绑定可以切换
                        } else {
                            ToastUtils.showShort("该店铺已被主体绑定，不可修改。")
                            return@OnClickListener
                        }
                    }

                    //门店及食药企业已绑定经济主体后不可改
                    if (mRole == "store_monitor" || (mRole == "company" && mCollectType == "foodDrug")) {
                        // Example: store_monitor creating a record with an enterprise already
                        // resolved by getEnterpirse returns here; with none resolved it falls
                        // through to the subject search. Editing is always blocked for these
                        // roles.
                        if (mOperation == 1 && mEnterprise != null) {
                            return@OnClickListener
                        } else if (mOperation == 2) {
                            return@OnClickListener
                        }
                    }
                    //判断是否选择采集类型
                    if (collectRequestParam.typeCode == "") {
                        ToastUtils.showShort("请先选择采集类型")
                        return@OnClickListener
                    }
                    val intent = Intent(this@CollectMainActivity, SearchSubjectActivity::class.java)
                    intent.putExtra("collectType", collectRequestParam.typeCode)
                    startActivity(intent)
                }
                R.id.collectTypeValue -> {
                    mCollectTypePop.show()
                }
                R.id.locationValue -> {
                    // The picked address comes back in onActivityResult under SELECT_LOCATION.
                    SelectLocationActivity.start(
                        this@CollectMainActivity,
                        200,
                        SELECT_LOCATION
                    )
                }
                R.id.tvReLocate -> {
                    // Clearing isFirstLocate makes the new fix update only commonParam, so a
                    // manual relocate counts as an edit.
                    isFirstLocate = false
                    reLocate()
                }
                R.id.mTvWifiDelete -> {
                    mDataBind.showWifi = false
                }
            }
        }

        onClick(
            listener,
            mDataBind.mTopLayout.mAppCompatIvBack,
            mDataBind.mHeader.economicObjectValue,
            mDataBind.mHeader.collectTypeValue,
            mDataBind.mHeader.locationValue,
            mDataBind.mHeader.tvReLocate,
            mDataBind.mWifi.mTvWifiDelete
        )

        // Only a connected result stores the enterprise; setEnterprise then writes it into both
        // the record and its baseline.
        collectMainViewModel?.epSuccessData?.observe(this, Observer {
            if (it.isConnected) {
                mEnterprise = it.enterprise
                setEnterprise()
            }
        })

        collectMainViewModel?.epError?.observe(this, Observer<ApiException> { })

        // A first-locate fix also asks for the area layer of the position and fills the baselines;
        // later fixes only update the current record.
        mapViewModel?.mapData?.observe(this, Observer {
            mLatitude = it.latitude
            mLongitude = it.longitude
            if (isFirstLocate) {
                selectAddressViewModel?.getCurrentOnlyByPosition(it.longitude, it.latitude)
                setFirstAddress(it.address, it.longitude, it.latitude)
            } else {
                setAddress(it.address, it.longitude, it.latitude)
            }
        })

        // Feeds the collection-type popup.
        collectMainViewModel.typeList.observe(this, Observer {
            cTypeListAdapter?.setNewData(it)
        })

        collectMainViewModel.connectCount.observe(this, Observer {
            collectRequestParam.collectedCount = it.count
        })
        // The type list is only loaded when creating; in edit mode the type stays as set in
        // CollectSdk.
        if (mOperation == 1) {
            collectMainViewModel.getCollectTypeList(mRole == "store_monitor")
        }

        // Both the general and the advertisement success results end the loading state and go to
        // the same success handling.
        collectMainViewModel.collectData.observe(this, Observer {
            hideLoadingPop()
            collectSuccess()
        })
        collectMainViewModel.collectAdData.observe(this, Observer {
            hideLoadingPop()
            collectSuccess()
        })
        collectMainViewModel.errorApiData.observe(this, Observer {
            collectError(it)
        })
        collectMainViewModel.errorAdData.observe(this, Observer {
            collectError(it)
        })

        // Runs last, after initDialog and initPop, so the title, success text and first fragment
        // reflect the role and type stored in CollectSdk.
        initRole()
    }

    /**
     * Applies only in the locked-enterprise case that unChangeEnterprise describes. Writing the
     * same values into the record and its baseline keeps the auto-filled enterprise from looking
     * like an unsaved change.
     */
    private fun setEnterprise() {
        if (!unChangeEnterprise()) {
            return
        }
        mEnterprise?.let {
            commonParam.enterpriseId = it.id
            commonParam.enterpriseName = it.name
            commonParam.gcloudAreaLayer = it.areaLayer
            commonParamSource.enterpriseId = it.id
            commonParamSource.enterpriseName = it.name
            commonParamSource.gcloudAreaLayer = it.areaLayer
        }
    }

    /**
     * An error code of 0 is handled as success. For manager and collect roles, resInfo is parsed
     * as a JSON array of HmCAdSimilarVo and posted as OnAdSimilar so the form can show similar
     * records. A null or empty resInfo, or an empty array, posts nothing; other roles only get the
     * loading popup hidden.
     */
    private fun collectError(it: ApiException) {
        hideLoadingPop()
        if (it.errorCode == 0) {
            collectSuccess()
        } else {
            val resInfo = it.resInfo
            if (mRole == "manager" || mRole == "collect") {
                if (resInfo.isNullOrEmpty()) return
                val gson = Gson()
                val fromJson = gson.fromJson(resInfo, Array<HmCAdSimilarVo>::class.java)
                val item = fromJson?.toMutableList()
                if (item.isNullOrEmpty()) return
                EventBusManager.INSTNNCE.post(EventMsg.OnAdSimilar(item))
            }
        }
    }

    /**
     * The hint shows while locating; the location starts from the permission callback and the fix
     * arrives through mapData, observed in initView.
     */
    private fun reLocate() {
        mDataBind.mHeader.locationValue.hint = "定位中..."
        HmCRxPermissionUtil.request(this, object : HmCRxPermissionUtil.OnRequestPermissionListener2 {
            override fun onRequestPermission(granted: Boolean) {
                mapViewModel.startMapLocation()
            }
        }, "android.permission.ACCESS_COARSE_LOCATION")
    }

    /**
     * Editing shows a toast, notifies the SDK callback and closes. Creating first clears the
     * locally stored draft for the type (ts has its own delete), then shows a back-only dialog for
     * the locked-enterprise roles or the back/continue dialog otherwise. Any other mOperation
     * value does nothing.
     */
    private fun collectSuccess() {
        if (mOperation == 2) {
            ToastUtils.showShort("修改成功")
            getMCallBack()?.onCollectSuccess()
            finish()
        } else if (mOperation == 1) {
            if (collectRequestParam.typeCode == "ts") {
                HmCCollectElderlyDbUtil.deleteTs()
            } else {
                HmCCollectElderlyDbUtil.delete(collectRequestParam.typeCode)
            }
            getMCallBack()?.onCollectSuccess()
            if (mRole == "store_monitor" || (mRole == "company" && mCollectType == "foodDrug")) {
                mSuccessBackDialog?.show()
            } else {
                mSuccessDialog?.show()
            }
        }

    }

    private fun initRole() {
        changeTypeStr()
        // mCollectType must already be set in CollectSdk; the !! throws if it is null.
        collectRequestParam.typeName = HmCCollectType.getCollectTitle(mCollectType!!)
        collectRequestParam.typeCode = mCollectType!!
        changeCollectTypeFm(mCollectType!!)
    }

    /**
     * Sets the title, the success text and whether the type may be changed. For example, role
     * company with type kitchen falls into the last branch and gets the advertisement filing
     * title. An unknown role leaves the title empty and canChange untouched. The closing
     * initDialog rebuilds every dialog so the new successStr takes effect.
     */
    private fun changeTypeStr() {
        var title = ""
        when (mRole) {
            "manager" -> {
                title = if (mCollectType == "ts") {
                    successStr = "添加设备成功"
                    "添加设备"
                } else {
                    successStr = "采检成功"
                    "采检"
                }
                collectRequestParam.canChange = false
            }

            "collect" -> {
                title = if (mCollectType == "ts") {
                    successStr = "添加设备成功"
                    "添加设备"
                } else {
                    successStr = "采集成功"
                    "采集"
                }
                collectRequestParam.canChange = mOperation == 1
            }

            "company" -> {
                title = if (mCollectType == "ts") {
                    successStr = "添加设备成功"
                    "添加设备"
                } else if (mCollectType == "foodDrug") {
                    //经济主体类型或备案模式
                    successStr = "备案已提交审核"
                    "备案"
                } else {
                    //经济主体类型或备案模式
                    successStr = "备案已提交审核"
                    "广告备案"
                }
                collectRequestParam.canChange = false
            }

            "store_monitor" -> {
                successStr = "采集成功"
                title = "门店采集"
                collectRequestParam.canChange = mOperation == 1
            }
        }
        mDataBind.mTopLayout.mAppCompatTvTitle.text = title
        initDialog()
    }

    /**
     * Created in initPop; onDestroy dismisses it.
     */
    private lateinit var mCollectTypePop: HmCPopupDialog
    /**
     * The popup reuses cTypeListAdapter, whose data comes from the typeList observer.
     */
    private fun initPop() {
        cTypeListAdapter = HmCListAdapter(HmCListAdapter.ITEM)
        mCollectTypePop = HmCPopupDialog(this, cTypeListAdapter!!)
        cTypeListAdapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                mCollectTypePop.dismiss()
                // Example: picking position 2 first switches at once, and changeCollectType sets
                // lastTypePos to 2; picking 2 again later returns early. A different pick switches
                // directly if the record equals its baseline, otherwise only after confirming in
                // mChangeTypeDialog.
                if (currentTypePos != -1) {
                    currentTypePos = position
                    if (currentTypePos == lastTypePos) {
                        return
                    }
                    CollectSdk.notCheckHead = true
                    if (commonParam == commonParamSource) {
                        currentTypePos = position
                        changeCollectType()
                    } else {
                        mChangeTypeDialog.show()
                    }
                } else {
                    currentTypePos = position
                    changeCollectType()
                }
            }
        })
    }

    private var selectAddressViewModel: SelectAddressViewModel? = null

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        selectAddressViewModel = ViewModelProvider(this).get(SelectAddressViewModel::class.java)
        // Maps the located area to a layer value with getUpLayerLyLevel. The collect role stores
        // it in CollectSdk, a first locate also writes it into the ts baseline, and only a changed
        // value posts UpFoodAndOther.
        selectAddressViewModel?.getCurrentOnlyByPosition?.observe(this, Observer {
            var hmcAddressVo = it
            val upLayerLyLevel =
                HmCKQBeanUtils.getUpLayerLyLevel(hmcAddressVo?.kqBean?.kqlayer, 3)
            if (mRole == "collect") {
                CollectSdk.setKqLayer(upLayerLyLevel)
            }
            if (isFirstLocate) {
                mSpecialTypeVoSource.equipmentUse.useAddrAreaId = upLayerLyLevel
            }
            if (mAreaLayer == upLayerLyLevel) {
                return@Observer
            }
            mAreaLayer = upLayerLyLevel
            EventBusManager.INSTNNCE.post(EventMsg.UpFoodAndOther())
        })

        // Handles a loaded ts detail: the tsCheck dates and number are copied onto the top-level
        // fields. While switching types the header address typed so far is kept instead of the
        // loaded one.
        collectMainViewModel.detailTsData.observe(this, Observer {
            if (ifDelete(it.status)) {
                ToastUtils.showShort("该数据已被删除")
                return@Observer
            }
            setDetailCommon(it)
            it.checkDate = it.tsCheck.checkDate
            it.nextCheckDate = it.tsCheck.nextCheckDate
            it.checkNumber = it.tsCheck.checkNumber

            // While switching types the address already entered in the header is kept instead of
            // the loaded one.
            if (!isChangingType) {
                commonParam.addressCut = CollectSdkUtil.getCutArea(it.mapAddress)
                commonParam.detailAddress = it.useDetailAddress
            }
            mDataBind.mHeader.locationValue.text = it.mapAddress
            mDataBind.mHeader.detailAddressValue.text = it.useDetailAddress
            // onSetDetail takes a fresh baseline, so the loaded detail starts out as unchanged.
            onSetDetail(it)

            EventBusManager.INSTNNCE.post(EventMsg.SpecDeviceDetail(it))
        })
        // ifDelete can only be true in edit mode, so a fresh record never triggers the deleted
        // message.
        collectMainViewModel.detailAdData.observe(this, Observer {
            if (ifDelete(it.status)) {
                ToastUtils.showShort("该数据已被删除")
                return@Observer
            }
            setDetailCommon(it)
            EventBusManager.INSTNNCE.post(EventMsg.AdOutdoorDetail(it))
        })
        collectMainViewModel.detailStoreData.observe(this, Observer {
            if (ifDelete(it.status)) {
                ToastUtils.showShort("该数据已被删除")
                return@Observer
            }
            setDetailCommon(it)
            onSetDetail(it)
            EventBusManager.INSTNNCE.post(EventMsg.StoreDetail(it))
        })
        //首次进入定位
        if (mRole == "collect") {
            isFirstLocate = true
            reLocate()
        }
    }

    /**
     * No request is made without an area layer. The three store types share one request and ad has
     * its own; ts and any other code request nothing here.
     */
    private fun getDetail() {
        if (CollectSdk.kqLayer.isNullOrEmpty()) return
        when (CollectSdk.mCollectType) {
            "kitchen", "other", "foodDrug" -> collectMainViewModel.getDetailStore(
                CollectSdk.mCollectType, CollectSdk.recordId, CollectSdk.kqLayer
            )
            "ts" -> {


            }
            "ad" -> {
                collectMainViewModel.getDetailAd(
                    CollectSdk.mCollectType, CollectSdk.recordId, CollectSdk.kqLayer
                )
            }
        }
    }

    /**
     * The bound enterprise is only fetched in the locked case, creating as store_monitor or as
     * company with foodDrug.
     */
    private fun getEnterpirse() {
        if (unChangeEnterprise()) {
            collectMainViewModel?.findEnterpriseByConnectUser(CollectSdk.getCloudSign())
        }
    }

    private fun unChangeEnterprise(): Boolean {
        // && binds tighter than ||, so this reads mOperation == 1 && (store_monitor || (company &&
        // foodDrug)).
        return mOperation == 1 && (mRole == "store_monitor" || mRole == "company" && mCollectType == "foodDrug")
    }

    /**
     * When switching types during creation, the enterprise and address entered so far are copied
     * onto the newly loaded record so they are not lost. The record then replaces commonParam (the
     * cast throws for anything that is not a CommonParam), an empty area layer falls back to
     * CollectSdk.kqLayer, and the address is applied with dimension as latitude.
     */
    private fun setDetailCommon(item: HmCCollectBaseVo) {
        if (isChangingType && mOperation == 1) {
            item?.enterpriseId = commonParam.enterpriseId
            item?.enterpriseName = commonParam.enterpriseName
            item?.gcloudAreaLayer = commonParam.gcloudAreaLayer
            item?.address = commonParam.address
            item?.addressCut = commonParam.addressCut
            item?.dimension = commonParam.dimension
            item?.longitude = commonParam.longitude
            item?.detailAddress = commonParam.detailAddress
        }
        commonParam = item as CommonParam
        setEnterprise()
        mDataBind.commonParam = commonParam
        if (commonParam.gcloudAreaLayer.isNullOrEmpty()) {
            commonParam.gcloudAreaLayer = CollectSdk.kqLayer
        }
        setAddress(item.address, item.longitude, item.dimension)
    }

    lateinit var mSuccessDialog: CustomTipsDialog
    lateinit var mSuccessBackDialog: CustomTipsDialog
    lateinit var mChangeEditDialog: CustomTipsDialog
    lateinit var mCancelDialog: CustomTipsDialog
    private lateinit var mSaveEditDialog: CustomTipsDialog
    private lateinit var mChangeTypeDialog: CustomTipsDialog
    /**
     * May run more than once (from initView and from changeTypeStr); each run replaces every
     * dialog, so a dialog built earlier keeps its old text.
     */
    private fun initDialog() {
        val btnListSave = resources.getStringArray(R.array.hm_c_dialog_save)
        val btnListChange = resources.getStringArray(R.array.hm_c_dialog_change)
        val btnListDiscard = resources.getStringArray(R.array.hm_c_dialog_discard)
        val btnListCancel = resources.getStringArray(R.array.hm_c_dialog_cancel_collect)

        // "返回" closes the screen, while "继续添加" keeps it open and clears the form through reset for
        // another entry.
        mSuccessDialog = CustomTipsDialog.Builder(this)
            .setTitle("")
            .setMessage(successStr)
            .setLeftText("返回")
            .setLeftClick(View.OnClickListener {
                mSuccessDialog?.dismiss()
                finish()
            })
            .setRightClick(View.OnClickListener {
                mSuccessDialog?.dismiss()
                reset()
            })
            .setRightText("继续添加")
            .createNoDismiss()

        mSuccessBackDialog = CustomTipsDialog.Builder(this)
            .setTitle("")
            .setMessage(successStr)
            .setSubmitText("确定")
            .setSubmitClick(View.OnClickListener {
                mSuccessBackDialog?.dismiss()
                finish()
            })
            .createNoDismiss()

        // Used when creating with unsaved edits: the left button deletes the stored draft for the
        // type and closes, and the right button saves it (mSpecialTypeVo for ts, commonParam under
        // typeCode otherwise) and closes.
        mSaveEditDialog = CustomTipsDialogUtils
            .createDialog(this, btnListSave, object : CustomTipsDialogUtils.DialogQuestionCallBack {
                override fun leftClick() {
                    mSaveEditDialog?.dismiss()
                    if (collectRequestParam.typeCode == "ts") {
                        HmCCollectElderlyDbUtil.deleteTs()
                    } else {
                        HmCCollectElderlyDbUtil.delete(collectRequestParam.typeCode)
                    }
                    finish()
                }

                override fun rightClick() {
                    mSaveEditDialog?.dismiss()
                    if (collectRequestParam.typeCode == "ts") {
                        HmCCollectElderlyDbUtil.saveOrUpdateTs(mSpecialTypeVo)
                    } else {
                        HmCCollectElderlyDbUtil.saveOrUpdate(
                            collectRequestParam.typeCode, commonParam
                        )
                    }
                    finish()
                }
            })

        // Used in edit mode: the right button closes without saving and the left only dismisses.
        mChangeEditDialog = CustomTipsDialogUtils.createDialog(
            this,
            btnListDiscard,
            object : CustomTipsDialogUtils.DialogQuestionCallBack {
                override fun leftClick() {
                    mChangeEditDialog?.dismiss()
                }

                override fun rightClick() {
                    mChangeEditDialog?.dismiss()
                    finish()
                }
            })
        mCancelDialog = CustomTipsDialogUtils.createDialog(
            this,
            btnListCancel,
            object : CustomTipsDialogUtils.DialogQuestionCallBack {
                override fun leftClick() {
                    mCancelDialog?.dismiss()
                }

                override fun rightClick() {
                    mCancelDialog?.dismiss()
                    finish()
                }
            })
        // Confirms a type switch while edits are pending; only the right button performs
        // changeCollectType.
        mChangeTypeDialog = CustomTipsDialogUtils.createDialog(
            this,
            btnListChange,
            object : CustomTipsDialogUtils.DialogQuestionCallBack {
                override fun leftClick() {
                    mChangeTypeDialog?.dismiss()
                }

                override fun rightClick() {
                    mChangeTypeDialog?.dismiss()
                    changeCollectType()
                }
            })
    }

    /**
     * The area layer is set before the Gson copy so the new baseline equals the new record. The
     * relocate with isFirstLocate fills both, OnCollectReset lets fragments clear themselves, and
     * the header scrolls back into view.
     */
    private fun reset() {
        commonParam = CommonParam()
        mDataBind.commonParam = commonParam
        commonParam.gcloudAreaLayer = CollectSdk.kqLayer
        commonParamSource = HmCSerializableUtils.copyWithGson(commonParam) as CommonParam
        mDataBind.showWifi = true
        isFirstLocate = true
        reLocate()
        EventBusManager.INSTNNCE.post(EventMsg.OnCollectReset())
        scrollToTop()
    }

    /**
     * An offset of 0 expands the app bar fully; nothing happens unless its behavior is an
     * AppBarLayout.Behavior.
     */
    fun scrollToTop() {
        val layoutParams = mDataBind.appBar.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = layoutParams.behavior
        if (behavior is AppBarLayout.Behavior) {
            behavior.setTopAndBottomOffset(0)
        }
    }

    private fun setAppBarDragCallback(dragCallback: AppBarLayout.Behavior.DragCallback?) {
        // Deferred with post so it runs after the current main-thread work, once the app bar's
        // layout params and behavior are in place.
        mDataBind.appBar.post(Runnable {
            val layoutParams = mDataBind.appBar.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = layoutParams.behavior
            if (behavior != null && behavior is AppBarLayout.Behavior) {
                behavior.setDragCallback(dragCallback)
            }
        })
    }

    /**
     * Null data or a result other than RESULT_OK is ignored; missing coordinates default to 0.0.
     * The picked address goes only into the current record, so it counts as an edit, and the area
     * layer is looked up again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }
        if (requestCode == SELECT_LOCATION) {
            if (resultCode != Activity.RESULT_OK) {
                return
            }
            val address = data.getStringExtra("address")
            val lat = data.getDoubleExtra("latitude", 0.0)
            val lng = data.getDoubleExtra("longitude", 0.0)
            mLatitude = lat
            mLongitude = lng
            selectAddressViewModel?.getCurrentOnlyByPosition(mLongitude, mLatitude)
            setAddress(address, mLongitude, mLatitude)
        }
    }

    /**
     * 首次定位时同时更新当前参数和源参数的地址及经纬度
     * */
    private fun setFirstAddress(address: String, longitude: Double, latitude: Double) {
        // HmCCollectSpecDevice records keep their own coordinates; the ts baseline still receives
        // them, along with the cut address and the current mAreaLayer.
        val cutArea = CollectSdkUtil.getCutArea(address)
        commonParam.address = address
        commonParam.addressCut = cutArea
        if (commonParam !is HmCCollectSpecDevice) {
            commonParam.longitude = longitude
            commonParam.dimension = latitude
        }
        commonParamSource.address = address
        commonParamSource.addressCut = cutArea
        if (commonParamSource !is HmCCollectSpecDevice) {
            commonParamSource.longitude = longitude
            commonParamSource.dimension = latitude
        }
        mSpecialTypeVoSource.equipmentUse.useAddrLatitude = latitude
        mSpecialTypeVoSource.equipmentUse.useAddrLongitude = longitude
        mSpecialTypeVoSource.equipmentUse.useAddr = cutArea
        mSpecialTypeVoSource.equipmentUse.useAddrAreaId = mAreaLayer
    }

    //更新地址及经纬度
    private fun setAddress(address: String, longitude: Double, latitude: Double) {
        // Unlike setFirstAddress, the baselines are left alone, so the change is reported on exit.
        val cutArea = CollectSdkUtil.getCutArea(address)
        commonParam.address = address
        commonParam.addressCut = cutArea
        if (commonParam !is HmCCollectSpecDevice) {
            commonParam.longitude = longitude
            commonParam.dimension = latitude
        }
    }

    /**
     * Set by changeCollectType; afterwards the detail observers carry entered data over and
     * changeCollectTypeFm reruns changeTypeStr.
     */
    var isChangingType = false

    /**
     * The adapter data must be loaded and currentTypePos valid, or the !! or the index throws.
     * CollectSdk.mCollectType is updated so getDetail requests the new type.
     */
    fun changeCollectType() {
        isChangingType = true
        lastTypePos = currentTypePos
        val collectType = cTypeListAdapter?.data!![currentTypePos]
        collectRequestParam.typeName = collectType.name
        collectRequestParam.typeCode = collectType.code
        CollectSdk.mCollectType = collectType.code
        changeCollectTypeFm(collectType.code)
    }

    /**
     * Maps a type code to its fragment and whether the header shows the spec-device layout. An
     * unknown code returns early, leaving the current fragment and sending no detail request.
     */
    private fun changeCollectTypeFm(collectType: String?, detail: HmCCollectBaseVo? = null) {
        val fragment = when (collectType) {
            "foodDrug" -> {
                mDataBind.mHeader.specDevice = false
                FoodDrugFragment()
            }
            "kitchen" -> {
                mDataBind.mHeader.specDevice = false
                BrightStoveFragment()
            }
            "ad" -> {
                mDataBind.mHeader.specDevice = false
                AdOutDoorFragment()
            }
            "other" -> {
                mDataBind.mHeader.specDevice = false
                OtherFragment()
            }
            "ts" -> {
                mDataBind.mHeader.specDevice = true
                SpecDeviceNewFragment()
            }
            else -> {
                mDataBind.mHeader.specDevice = false
                return
            }
        }
        if (isChangingType) {
            changeTypeStr()
        }
        // The fragment is replaced before getDetail, so the detail events posted by the observers
        // reach the new form.
        supportFragmentManager.beginTransaction().replace(R.id.fragmentC, fragment).commit()

        getDetail()
    }


    override fun useEventbus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClearFocus(detail: EventMsg.OnHeaderClearFocus) {
        clearEditFocus()
    }

    /**
     * (特种设备)更新main中的数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upDataTsData(event: EventMsg.SpecDeviceDetailToMain) {
        mSpecialTypeVo = event.specialTypeVo
    }

    /**
     * Priority 1 makes EventBus deliver this before lower-priority main-thread subscribers of the
     * same event. For outdoor ads the whole subject is kept, and onChildSubmit later reads the
     * operator details from it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
    fun onSearchEcno(event: EventMsg.OnSubject) {

        val hmCSubjectVo = event.hmCSubjectVo
            commonParam?.let {
                if (it is HmCCollectAdOutdoor) {
                    it.enterpriseDto = hmCSubjectVo
            }
                it.enterpriseName = hmCSubjectVo.name
                it.enterpriseId = hmCSubjectVo.id
                it.gcloudAreaLayer = event.kqLayer
            }

    }

    /**
     * Checks run in order: deleted record, economic subject, type, then location; the first
     * failure shows a toast and stops before the loading popup appears.
     */
    override fun onChildSubmit(childBody: HmCCollectBaseVo) {
        if (ifDelete(commonParam.status)) {
            ToastUtils.showShort("该数据已被删除")
            return
        }
        if (commonParam?.enterpriseId.isNullOrEmpty()) {
            ToastUtils.showShort("请选择经济主体")
            return
        }
        if (collectRequestParam.typeCode.isNullOrEmpty()) {
            ToastUtils.showShort("请选择采集类型")
            return
        }
        if (commonParam?.address.isNullOrEmpty()) {
            ToastUtils.showShort("请选择采集位置")
            return
        }
        showLoadingPop("")
        // Ads are sent as a CollectAdParam whose nested details are also serialised into
        // jsonString. Operator fields fall back to "" when the subject's values are null, and are
        // left unset when there is no subject.
        if (collectRequestParam.typeCode == "ad") {
            val adOutdoor = childBody as HmCCollectAdOutdoor
            val adParam = CollectAdParam().apply {
                type = adOutdoor.getType
                areaLayer = CollectSdk.kqLayer
                userName = CollectSdk.getCloudSign()
                isNormal = adOutdoor.normal
                unNormalReason = adOutdoor.unNormalReason
                json = CollectAdParam.AdDetailJson().apply {
                    adCategoryCode = adOutdoor.adCategoryCode
                    categoryName = adOutdoor.adCategoryName
                    adTitle = adOutdoor.adTitle
                    address = adOutdoor.address
                    images = adOutdoor.images
                    bidImages = adOutdoor.bidImages
                    bidder = adOutdoor.bidder
                    bidderEnpId = adOutdoor.bidderEnpId
                    bidderPhone = adOutdoor.bidderPhone
                    detailAddress = adOutdoor.detailAddress
                    grade = adOutdoor.grade
                    id = adOutdoor.adId
                    latitude = adOutdoor.dimension
                    longitude = adOutdoor.longitude
                    mediaId = adOutdoor.type
                    mediaDesc = adOutdoor.typeDesc
                    owner = adOutdoor.owner
                    ownerEnpId = adOutdoor.ownerEnpId
                    ownerPhone = adOutdoor.ownerPhone
                    size = adOutdoor.size
                    val enterpriseDto = adOutdoor.enterpriseDto
                    enterpriseDto?.let {
                        operator = it.name ?: ""
                        operatorEnpId = it.id ?: ""
                        operatorPhone = it.phone ?: ""
                        unifiedCreditCode = it.unifiedCreditCode ?: ""
                    }
                    secondSubmit = adOutdoor.secondSubmit
                }
            }
            val json = Gson().toJson(adParam.json)
            adParam.jsonString = json
            LogUtils.e(adParam.toString())
            collectMainViewModel.collectAd(adParam)

        } else {
            // The Gson round trip yields a plain CommonParam holding only the base-class fields,
            // while the type-specific fields travel as the serialised child body.
            val fromJson = Gson().toJson(childBody)
            val gson = Gson()
            gson.serializeNulls()
            val otherCommmonParam = gson.fromJson(gson.toJson(commonParam), CommonParam::class.java)
            collectRequestParam.commonParam = otherCommmonParam

            collectRequestParam.body = fromJson
            // store_monitor submits under the layer of the bound enterprise; other roles use the
            // SDK layer.
            if (mRole == "store_monitor") {
                collectMainViewModel.collect(
                    commonParam.gcloudAreaLayer, collectRequestParam
                )
            } else {
                collectMainViewModel.collect(CollectSdk.kqLayer, collectRequestParam)
            }
        }
    }

    /**
     * Validates the use organisation and the header location text. When isPropertySameUseOrg is 1,
     * the property-right organisation is copied from the use organisation. The address then comes
     * from the header views and the coordinates from mLatitude and mLongitude.
     */
    fun tsSubmit(specialTypeVo: SpecialTypeVo) {
        if (specialTypeVo.equipmentUse.useOrgId.isNullOrEmpty()) {
            ToastUtils.showShort("请选择使用单位")
            return
        }
        val address = mDataBind.mHeader.locationValue.text.toString()
        if (address.isEmpty()) {
            ToastUtils.showShort("请选择采集位置")
            return
        }
        if (specialTypeVo.equipmentUse.isPropertySameUseOrg == 1) {
            specialTypeVo.equipmentUse.propertyRightOrgName =
                specialTypeVo.equipmentUse.useOrgName
            specialTypeVo.equipmentUse.propertyRightOrgTelephone =
                specialTypeVo.equipmentUse.useOrgTelephone
            specialTypeVo.equipmentUse.propertyRightOrgUsci = specialTypeVo.equipmentUse.useOrgUsci
        }
        specialTypeVo.equipmentUse.useAddrAreaId = CollectSdk.kqLayer
        specialTypeVo.equipmentUse.useAddrLatitude = mLatitude
        specialTypeVo.equipmentUse.useAddrLongitude = mLongitude
        specialTypeVo.equipmentUse.useAddr = address
        specialTypeVo.equipmentUse.useDetailAddr = mDataBind.mHeader.detailAddressValue.text.toString()
        showLoadingPop("")
        collectMainViewModel.collectTs(specialTypeVo)

    }

    /**
     * Only edit mode can report a deleted record; the status check itself is
     * CommonParam.checkStatus.
     */
    fun ifDelete(status: String): Boolean {
        return mOperation == 2 && commonParam.checkStatus(status)
    }

    /**
     * The Gson copy makes the baseline a separate object equal to the loaded detail. A new record
     * with no address starts a first locate.
     */
    override fun onSetDetail(detail: HmCCollectBaseVo) {
        commonParam = detail as CommonParam
        mDataBind.commonParam = commonParam
        commonParamSource = HmCSerializableUtils.copyWithGson(commonParam) as CommonParam
        if (mOperation == 1 && commonParam.address.isEmpty()) {
            isFirstLocate = true
            reLocate()
        }
    }

    /**
     * The ts baseline is taken before any change. In edit mode the saved use organisation and
     * address are mirrored into the header record and coordinates; in create mode a missing
     * address starts a first locate.
     */
    fun onsetTsDetail(specialTypeVo: SpecialTypeVo) {
        mSpecialTypeVo = specialTypeVo
        mSpecialTypeVoSource = HmCSerializableUtils.copyWithGson(mSpecialTypeVo) as SpecialTypeVo
        if (mOperation == 2) {
            mLatitude = specialTypeVo.equipmentUse.useAddrLatitude
            mLongitude = specialTypeVo.equipmentUse.useAddrLongitude
            commonParam.enterpriseId = specialTypeVo.equipmentUse.useOrgId
            commonParam.enterpriseName = specialTypeVo.equipmentUse.useOrgName
            commonParam.addressCut = specialTypeVo.equipmentUse.useAddr
            commonParam.detailAddress = specialTypeVo.equipmentUse.useDetailAddr
        } else {
            if (commonParam.address.isEmpty()) {
                isFirstLocate = true
                reLocate()
            }
        }
    }

    /**
     * Dismisses every dialog and the popup as the activity goes away, so none stays showing on a
     * destroyed window.
     */
    override fun onDestroy() {
        super.onDestroy()
        mSuccessDialog?.dismiss()
        mSuccessBackDialog?.dismiss()
        mChangeEditDialog?.dismiss()
        mCancelDialog?.dismiss()
        mSaveEditDialog?.dismiss()
        mChangeTypeDialog?.dismiss()
        mCollectTypePop?.dismiss()
    }

    /**
     * super is not called; leaving goes through checkChange, so pending edits can raise a dialog
     * first.
     */
    override fun onBackPressed() {
        checkChange()
    }

    /**
     * For ts, the current location is written into mSpecialTypeVo before comparing, so a location
     * change also counts as an edit. No difference closes the screen. With differences, creating
     * as collect (non-ts: collect or store_monitor) shows the discard dialog, other creators get
     * the save-draft dialog, and editing gets the discard-changes dialog.
     */
    fun checkChange() {
        if (collectRequestParam.typeCode == "ts") { //特种设备数据不一样
            if (mSpecialTypeVo == null || mSpecialTypeVoSource == null) {
                back()
            }
            mSpecialTypeVo.equipmentUse.useAddrLatitude = mLatitude
            mSpecialTypeVo.equipmentUse.useAddrLongitude = mLongitude
            mSpecialTypeVo.equipmentUse.useAddr = commonParam.addressCut
            mSpecialTypeVo.equipmentUse.useDetailAddr = commonParam.detailAddress
            mSpecialTypeVo.equipmentUse.useAddrAreaId = mAreaLayer

            if (mSpecialTypeVo == mSpecialTypeVoSource) {
                back()
            } else {
                if (mOperation == 1) {
                    if (mRole == "collect") {
                        mCancelDialog?.show()
                    } else {
                        mSaveEditDialog?.show()
                    }
                } else {
                    mChangeEditDialog?.show()
                }
            }
        } else {
            if (commonParam == null || commonParamSource == null) {
                back()
            }
            CollectSdk.notCheckHead = false
            if (commonParam == commonParamSource) {
                back()
            } else {
                if (mOperation == 1) {
                    if (mRole == "collect" || mRole == "store_monitor") {
                        mCancelDialog?.show()
                    } else {
                        mSaveEditDialog?.show()
                    }
                } else {
                    mChangeEditDialog?.show()
                }
            }
        }
    }

    /**
     * Closes the activity without saving anything.
     */
    private fun back() {
        finish()
    }

}
