/*
 * Shows one store's camera devices in a two-column grid, and lets the user view, rename and delete
 * them, open warnings and store details, add a device or create a store. The user's clicks and the
 * adapter's item and menu listeners call methods on RequestViewModel. The results come back
 * through LiveData observers in initVm, which update the binding and the list. Every path that
 * changes data ends in getDevices, which reloads the whole store. mCurDevice links the popup menu
 * to the edit and delete dialogs, which act on whichever device's menu was opened last.
 */
package com.belviro.android.storemonitor

import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.example.com.belviro.R
import com.example.com.belviro.databinding.FragmentStoreMainBinding
import com.belviro.android.oa.utils.RxViewUtils
import com.belviro.android.storemonitor.bean.StoreWithDevicesDto
import com.belviro.android.tradecircle.utils.SpaceItemDecoration
import com.belviro.android.vm.RequestViewModel
import com.belviro.base_library.fragment.BaseDataBingFragment
import com.belviro.collect_library.CallBack
import com.belviro.collect_library.CollectSdk
import com.belviro.collect_library.adapter.HmCStoreDeviceAdapter
import com.belviro.collect_library.comm.EventMsg
import com.belviro.collect_library.comm.entity.CameraDeviceDto
import com.belviro.collect_library.storemonitor.CameraDeviceDetailActivity
import com.belviro.collect_library.utils.HmCCommonAdapterHelper
import com.belviro.collect_library.view.DeviceAddActivity

import kotlinx.android.synthetic.main.fragment_store_main.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A simple [Fragment] subclass.
 * Use the [StoreMainFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class StoreMainFragment : BaseDataBingFragment<FragmentStoreMainBinding>() {

    var storeDeviceAdapter: HmCStoreDeviceAdapter? = null
    var mHelper: com.belviro.collect_library.utils.HmCCommonAdapterHelper? = null
    var funcVm: RequestViewModel? = null
    /**
     * Holds the last successful store result. onClick reads it to open warnings, store details and
     * device adding, and it stays null until the first successful load.
     */
    var storeInfo: StoreWithDevicesDto? = null
    var mEditDialog: EditOrDeleteDialog? = null
    var mDeleteDialog: EditOrDeleteDialog? = null
    /**
     * Set by a child click before the menu is shown. The edit and delete dialogs act on it, and it
     * is never cleared, so it keeps the last chosen device.
     */
    private var mCurDevice: CameraDeviceDto? = null
    /**
     * Starts at -1 until the first menu opens; StoreDeviceUtil.show receives it as the previously
     * clicked position.
     */
    private var lastClickPos: Int = -1;
    private var mMenuUtil: StoreDeviceUtil?=null


    override fun getLayoutId() = R.layout.fragment_store_main

    /**
     * initVm runs first so the observers exist before lazyInit triggers the first load. The popup
     * is created after the adapter listeners, which is fine because they only read mMenuUtil when
     * a click happens.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mDataBind.userClickLisenter = this
        initVm()
        // Typed text only reaches editNameStr through onEditEnsure. The right button refuses an
        // empty name with a toast, and the dialog is dismissed only by the editSuccess observer,
        // so it stays open while the request runs or if it fails.
        mEditDialog = EditOrDeleteDialog.Builder(mActivity).setEditView(object :
            EditOrDeleteDialog.OnEditEnsureListener {
            override fun onEditEnsure(str: String) {
                editNameStr = str
            }
        }).setLeft(null).setRight(object : EditOrDeleteDialog.OnClickListener {
            override fun onClick(v: View) {
                mCurDevice?.let {
                    if (editNameStr.isNullOrEmpty()) {
                        ToastUtils.showShort("请填写修改的设备名称")
                        return
                    }
                    funcVm?.editCamera(it.kqLayer, editNameStr, it.id)
                }
            }
        }).creat()

        // Confirming removes the current device by id; with no device chosen the button does
        // nothing.
        mDeleteDialog = EditOrDeleteDialog.Builder(mActivity).setDeleteView()
            .setLeft(null).setRight(object : EditOrDeleteDialog.OnClickListener {
                override fun onClick(v: View) {
                    if (mCurDevice != null) {
                        funcVm?.removeCamera(mCurDevice!!.id!!)
                    }
                }
            }).creat()


        storeDeviceAdapter = HmCStoreDeviceAdapter().apply {
            setType("edit")
        }


        // The helper ties the adapter to the grid and shows empty_rv_layout when noData is called.
        mHelper = HmCCommonAdapterHelper.Builder(activity)
            .setRecyclerView(requireView().recyclerView, GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false))
            .setAdapter(storeDeviceAdapter!!).setNoDataView(R.layout.empty_rv_layout)
            .build()

        requireView().recyclerView.addItemDecoration(SpaceItemDecoration(2, 15, true))

        // 滚动监听
        requireView().recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Any scroll closes the device popup so it never floats over items that have moved.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (mMenuUtil!=null) {
                    mMenuUtil!!.dismiss()
                }
            }
        })


        // A second tap on the same position within 500 ms is ignored; otherwise the device's id,
        // collectType and kqLayer open its detail screen.
        storeDeviceAdapter?.setOnItemClickListener { adapter, view, position ->
            if (RxViewUtils.isFastDoubleClick(position, 500L)) {
                return@setOnItemClickListener
            }
            val deviceVo: CameraDeviceDto? =
                if (storeDeviceAdapter != null && storeDeviceAdapter!!.data != null) {
                    storeDeviceAdapter!!.getData()[position]
                } else {
                    null
                }


            if (deviceVo != null) {
                CameraDeviceDetailActivity.start(
                    false,
                    deviceVo.id,deviceVo.collectType,deviceVo.kqLayer,false,null
                )
            }
        }


        //item增加一个子view的点击事件
        storeDeviceAdapter?.setOnItemChildClickListener { adapter, view, position ->
            if (RxViewUtils.isFastDoubleClick(position, 500L)) {
                return@setOnItemChildClickListener
            }

            // Same 500 ms guard as the item click, then the tapped device becomes the target of
            // the popup menu.
            val deviceVo: CameraDeviceDto? =
                if (storeDeviceAdapter != null && storeDeviceAdapter!!.data != null) {
                    storeDeviceAdapter!!.getData()[position]
                } else {
                    null
                }

            if(deviceVo!=null){
                // mCurDevice is set before show, and lastClickPos is updated after it, so show
                // sees old and new positions. For example, a first tap at 3 calls show(view, -1,
                // 3) and a later tap at 5 calls show(view, 3, 5).
                mCurDevice = deviceVo
                mMenuUtil?.show(view,lastClickPos,position)
                lastClickPos = position
            }

        }



        mMenuUtil = StoreDeviceUtil(activity)

        // Both menu entries close the popup first. Edit pre-fills the dialog with the device name,
        // or empty text if the name is null.
        mMenuUtil?.popView?.findViewById<TextView>(R.id.item_edit)?.
        setOnClickListener {
            mMenuUtil?.dismiss()
            mEditDialog?.showWithName(mCurDevice?.name ?: "")
        }
        mMenuUtil?.popView?.findViewById<TextView>(R.id.item_delete)?.
        setOnClickListener {
            mMenuUtil?.dismiss()
            mDeleteDialog?.show()
        }

    }

    //修改后的设备名称
    private var editNameStr = ""
    /**
     * Every observer uses the fragment as lifecycle owner, and all view updates go through
     * requireView, so they assume the view exists when results arrive.
     */
    private fun initVm() {
        funcVm = ViewModelProvider(this).get(RequestViewModel::class.java)

        funcVm?.let {
            // A null or empty count shows 0; otherwise the text is parsed, so "4" shows 4, and
            // Integer.parseInt throws on non-numeric text. A count error also shows 0.
            it.msgCountSuccess.observe(this, Observer {
                if (it.isNullOrEmpty()) {
                    requireView().warnCount.setMsgCount(0)
                } else {
                    requireView().warnCount.setMsgCount(Integer.parseInt(it))
                }
            })
        }
        funcVm?.let {
            it.msgCountError.observe(this, Observer {
                requireView().warnCount.setMsgCount(0)
            })
        }


        funcVm?.let {
            // On success the store is bound and the more icon shown. With a storeVo it requests
            // the unread count and either fills the grid or shows the empty view. Without one it
            // shows the hint and the create-store prompt.
            it.deviceByUnSuccess.observe(this, Observer {
                storeInfo = it
                requireView().ivStoreMore.visibility = View.VISIBLE
                mDataBind.storeInfo = it
                mDataBind.requsetError = false
                mDataBind.hasStore = it.storeVo != null
                if (it.storeVo != null) {
                    funcVm?.noReadCount(
                        it.storeVo.storeId,
                        it.storeVo.collectType
                    )
                    val devicesList = it.storeVo?.deviceCameraDtos

                    if (devicesList.isNullOrEmpty()) {
                        mHelper?.noData()
                    } else {
                        storeDeviceAdapter?.setNewData(devicesList)
                    }
                } else {
                    requireView().tvHint.visibility = View.VISIBLE
                    requireView().ivEmpty.setImageResource(R.mipmap.icon_store_emtpy)
                    requireView().tvCreateStore.text = "创建门店"
                }

            })
        }


        funcVm?.let {
            // Error code -1 flags the request error, toasts the message and closes the activity.
            // Code 0 switches to the no-information placeholder with the more icon hidden. Any
            // other code only clears requsetError.
            it.deviceByUnError.observe(this, Observer {
                if (it.errorCode == -1) {
                    mDataBind.requsetError = true
                    ToastUtils.showShort(it.errorMessage)
                    finishThis()
                } else {
                    mDataBind.requsetError = false

                    if (it.errorCode == 0) {
                        requireView().tvStoreName.text = "暂无信息"
                        requireView().tvHint.visibility = View.GONE
                        requireView().ivStoreMore.visibility = View.GONE
                        requireView().ivEmpty.setImageResource(R.mipmap.icon_empty_enterpirse)
                        requireView().tvCreateStore.text = "创建信息"
                    }
                }

            })
        }

        funcVm?.let {
            // After an edit or a removal the full device list is fetched again instead of patching
            // the adapter.
            it.editSuccess.observe(this, Observer {
                ToastUtils.showShort("修改成功")
                mEditDialog?.dismiss()
                getDevices()
            })
        }
        funcVm?.let {
            it.removeSuccess.observe(this, Observer {
                ToastUtils.showShort("删除成功")
                getDevices()
            })
        }


    }

    /**
     * The first load waits for lazyInit rather than initView.
     */
    override fun lazyInit() {
        getDevices()
    }


    /**
     * Single reload entry, used by lazyInit, edit and remove success, store collection and the
     * device-added event.
     */
    fun getDevices() {
        funcVm?.getDevicesByUsername()
    }


    /**
     * Closes the popup before the fragment pauses so it does not outlive the visible screen.
     */
    override fun onPause() {
        if (mMenuUtil!=null) {
            mMenuUtil?.dismiss()
        }
        super.onPause()
    }

    /**
     * Taps repeated on the same view id are dropped by doubleClick; the branches then dispatch on
     * the view's id.
     */
    override fun onClick(v: View?) {
        if (doubleClick(v!!.id)) {
            return
        }

        if (v.id == mDataBind.ivBack.id) {
            finishThis()
        } else if (v!!.id == (mDataBind.ivWarnings.id)) {

            if (mActivity != null) {
                if (mActivity!!.isFinishing) {
                    return
                }

                // Passes an empty store id when no store is loaded, and clears the badge locally
                // without waiting for the server.
                StoreDeviceWarnsActivity.start(mActivity, storeInfo?.storeVo?.storeId?: "")
                //警告次数置零
                requireView().warnCount.setMsgCount(0)
            }


        } else if (v!!.id == mDataBind.tvStoreName.id) {
            if (storeInfo != null) {
                StoreDetailActivity.start(mActivity, storeInfo!!)
            }
        } else if (v!!.id == mDataBind.tvCreateStore.id) {
            collectStore()
        } else if (v.id == mDataBind.ivAdd.id) {
            // Adding a device needs a loaded store; its kqLayer, storeId and collectUserName are
            // passed on together with the fixed "3" and false arguments.
            if (storeInfo != null && storeInfo!!.storeVo != null) {
                var storeVo = storeInfo!!.storeVo
                DeviceAddActivity.start(
                    mActivity,
                    storeVo!!.kqLayer,
                    storeVo.storeId,
                    "3",
                    false,
                    storeVo.collectUserName
                )
            }
        }


    }

    /**
     * Starts CollectSdk with role store_monitor and operation 1. Success reloads the store, and a
     * failure leaves the screen unchanged.
     */
    private fun collectStore() {
        CollectSdk.setCollectType("").setRole("store_monitor").setOperation(1)
            .setCallBack(object : CallBack {
                override fun onCollectSuccess() {
                    getDevices()
                }

                override fun onCollectFailed(msg: String) {
                }
            }).collectWithType()
    }


    /**
     * Delivered on the main thread, which is why it can go straight into getDevices; it arrives
     * only because useEventbus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onDeviceAddEvent(event: EventMsg.DeviceAddEvent) {
        getDevices()
    }

    /**
     * Does nothing while the activity is already finishing, so repeated error or back paths do not
     * call finish twice.
     */
    private fun finishThis() {
        if (mActivity != null) {
            if (mActivity!!.isFinishing) {
                return
            }
        }

        mActivity?.finish()
    }

    override fun useEventbus(): Boolean {
        return true
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment StoreMainFragment.
         */
        @JvmStatic
        fun newInstance() = StoreMainFragment().apply {
            // Gives the fragment an empty arguments Bundle, so the arguments it is created with
            // are never null.
            arguments = Bundle()
        }
    }

    /**
     * Dismisses both dialogs and the popup when the fragment is destroyed, including any that are
     * not showing.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mEditDialog != null) {
            mEditDialog!!.dismiss()
        }
        if (mDeleteDialog != null) {
            mDeleteDialog!!.dismiss()
        }
        if (mMenuUtil!=null) {
            mMenuUtil!!.dismiss()
        }
    }
}
