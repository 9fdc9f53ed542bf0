/*
 * Collects a site name, an enterprise id and a final-level area with a coordinate, and submits
 * them through ChciViewModel.perfectData; on success it opens PushCloudDetailActivity and
 * finishes. On start, getConnectUser is requested. A connected user's enterprise fills mId and
 * triggers getAreaPath, whose result sets arealayer, islast, level and coordinate and draws the
 * area chain. The area can also change through SelecectAddressPop, an EventBus OnSubject event or
 * an address JSON returned for SELECT_ADDRESS. All of these write the same fields, and the next
 * button checks those fields in a fixed order before submitting.
 */
package com.belviro.android.chci.openchci

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.example.com.belviro.R
import com.example.com.belviro.databinding.ActivityNewChciMateBinding
import com.belviro.android.chci.entity.ChciMaterial
import com.belviro.android.common.activity.MyApplication
import com.belviro.android.common.activity.NewApplication
import com.belviro.android.common.tool.UrlTools
import com.belviro.android.common.util.Dbutils
import com.belviro.android.common.util.SelecectAddressPop
import com.belviro.android.hmt.activity.PushCloudDetailActivity
import com.belviro.android.mall.utils.ToastTools
import com.belviro.android.news.entity.AreaEntity
import com.belviro.base_library.activity.BaseDataBindActivity
import com.belviro.collect_library.CollectSdk
import com.belviro.collect_library.comm.EventMsg

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import org.xutils.DbManager

/**
 *新建云站点流程
 */
class NewChciMateActivity : BaseDataBindActivity<ActivityNewChciMateBinding>() {
    /**
     * Same literal key that the two-argument start writes as an intent extra.
     */
    private val RES_INFO:String = "resInfo"

    /**
     * Enterprise id, set either from the connected user's enterprise or from an OnSubject event;
     * while empty, submission is refused.
     */
    private var mId = ""
    /**
     * Written only by onSearchDate; setName shows the search prompt when it is empty and a locked
     * name otherwise.
     */
    private var mName = ""

    /**
     * Created in initViewModel; every use goes through ?., so calls made before it exists do
     * nothing.
     */
    private var mChciViewModel : ChciViewModel? = null
    private var mChciMaterial: ChciMaterial? = null

    /**
     * Depth handed to SelecectAddressPop; overwritten by area data and address JSON, and forced to
     * 5 by setAddressName when the path has four segments.
     */
    private var level = 2
    /**
     * Kept as the strings "YES"/"NO"; submission is blocked only when the value is exactly "NO".
     */
    private var islast = "NO"
    private var arealayer = ""
    private var areaName = ""
    private val mDbManager: DbManager = Dbutils.getInstance().dm
    /**
     * Stored as "longitude,latitude", e.g. longitude 120.1 and latitude 30.2 give "120.1,30.2".
     */
    private var coordinate = ""

    private val SELECT_ADDRESS: Int = 100
    /**
     * Last filled area level, passed to the pop so it opens there; stays null until setAddressName
     * reaches a "请选择" branch.
     */
    private var currentAreaEntity: AreaEntity? = null

    /**
     * Registration is needed for onSearchDate to receive OnSubject events.
     */
    override fun useEventbus(): Boolean {
        return true
    }
    override fun getLayoutId(): Int = R.layout.activity_new_chci_mate
    override fun initView(savedInstanceState: Bundle?) {
        initClick()
        initViewModel()
    }

    private fun initViewModel(){
        mChciViewModel = ViewModelProvider(this).get(ChciViewModel::class.java)
        mChciViewModel?.areaData?.observe(this, Observer {
            // The chain is redrawn only for a non-empty path, but islast, level and coordinate
            // below are copied regardless.
            if (it.areapath!=null&&it.areapath.length != 0) {
                arealayer = it.kqlayer
                setAddressName(it.areapath)
            }
            islast = it.islast
            level = it.level
            coordinate = "${it.longitude},${it.latitude}"
            hideLoadingPop()
            // The address row is shown only once area data has arrived.
            mDataBind.rlAddress.visibility = View.VISIBLE
        })
        mChciViewModel?.areaError?.observe(this, Observer {
            hideLoadingPop()
        })

        mChciViewModel?.connectUserData?.observe(this, Observer {
            hideLoadingPop()
            // Re-enabled first so the name stays editable unless a non-empty enterprise name locks
            // it below.
            mDataBind.tvNameValue.setEnabled(true)
            if (it.connected) {
                val enterprise = it.enterprise
                if (enterprise!=null){
                    mId = enterprise.id
                    var enterpriseName = enterprise.name
                    if (enterpriseName.length > 0) {
                        mDataBind.tvNameValue.text = enterprise.name
                        mDataBind.tvNameValue.setEnabled(false)
                        mDataBind.tvNameValue.setTextColor(resources.getColor(R.color.c222222))
                        mDataBind.ivNameGo.visibility = View.INVISIBLE
                    }
                    var areaLayer = enterprise.areaLayer
                    // Chains the lookups: the enterprise's area layer drives the area request
                    // whose result the areaData observer handles.
                    mChciViewModel?.getAreaPath(areaLayer)
                }
            }
        })

        mChciViewModel?.connectUserError?.observe(this, Observer {
            hideLoadingPop()
        })

        mChciViewModel?.successData?.observe(this, Observer {
            hideLoadingPop()
            startPushCloud()
            finish()
        })

        mChciViewModel?.errorData?.observe(this, Observer {
            hideLoadingPop()
            // An error with code 0 is handled like success.
            if (it.errorCode==0){
                startPushCloud()
                finish()
            }
        })
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        NewApplication.instance.loginUserName?.let { mDataBind.tvDefaultUrlMaterial.text = "http://${it}.portal.example" }
        // The loader is hidden by the connectUserData or connectUserError observer.
        showLoadingPop("")
        mChciViewModel?.getConnectUser()
    }

    private fun initClick() {
        val listener = View.OnClickListener {
            when(it.id){
                R.id.iv_add_location_material -> showAddressPop()
                R.id.ll_location -> showAddressPop()
                R.id.iv_back_material -> finish()
                R.id.next_material->{
                    // Checks run in order, name, enterprise, area, last-level area; the first
                    // failure shows a toast and returns without a request.
                    var name = mDataBind.tvDefaultNameMaterial.text.toString()
                    if (name.isEmpty()) {
                        ToastTools.show("请填写网站名称")
                        return@OnClickListener
                    }
                    if (mId.isEmpty()) {
                        ToastTools.show("请选择企业")
                        return@OnClickListener
                    }
                    if (arealayer.isEmpty()) {
                        ToastTools.show("请选择地区")
                        return@OnClickListener
                    }
                    if ("NO" == islast) {
                        ToastTools.show("请选择到最后一级地区")
                        return@OnClickListener
                    }
                    // The loader is hidden by the successData or errorData observer.
                    showLoadingPop("")
                    mChciViewModel?.perfectData(name,mId,arealayer,coordinate)
                }
                R.id.tvNameValue->{//查看指定企业信息
                    CollectSdk.setRole("collect").searchCloud()
                }
            }
        }
        // Only these five views get the listener; once tvNameValue is disabled it no longer reacts
        // to taps.
        onClick(listener, mDataBind.ivBackMaterial,mDataBind.tvNameValue,mDataBind.ivAddLocationMaterial,mDataBind.nextMaterial, mDataBind.llLocation)

    }

    private fun showAddressPop(){
        // Opens at the current level and starts from currentAreaEntity when one has been recorded.
        var areaPop = SelecectAddressPop(this, mDataBind.llLocation,"needLast",level,true)
        // The callback replaces layer, name and islast, but leaves coordinate as it was.
        areaPop?.setConFirmAddressInterface {
            arealayer = it.layer
            areaName = it.detailName
            islast = if (it.isLast) "YES" else "NO"
            setAddressName(areaName)
        }
        areaPop?.show(currentAreaEntity)
    }

    /**
     * Delivered on the main thread because the handler updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchDate(onSubject: EventMsg.OnSubject) {
        // One event sets both enterprise and area; getAreaPath then refreshes islast, level and
        // coordinate for that layer.
        arealayer = onSubject.kqLayer
        mId = onSubject.hmCSubjectVo.id
        mName = onSubject.hmCSubjectVo.name
        setName()
        showLoadingPop("")
        mChciViewModel?.getAreaPath(arealayer)
    }

    /**
     * Empty name shows the blue search prompt and enables the field; otherwise the name is shown
     * locked with the arrow hidden.
     */
    private fun setName() {
        if (mName == "") {
            mDataBind.tvNameValue.text = "搜索企业名称"
            mDataBind.tvNameValue.setTextColor(resources.getColor(R.color.c0096ff))
            mDataBind.tvNameValue.isEnabled = true
            mDataBind.ivNameGo.visibility = View.VISIBLE
        } else {
            mDataBind.tvNameValue.text = mName
            mDataBind.tvNameValue.setTextColor(resources.getColor(R.color.c222222))
            mDataBind.tvNameValue.isEnabled = false
            mDataBind.ivNameGo.visibility = View.INVISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                SELECT_ADDRESS -> {
                    // Expects a JSON string with a "kqBean" object under the "address" extra.
                    var address = data!!.getStringExtra("address")
                    try {
                        // Labels are hidden before parsing; if parsing throws, the trace is
                        // printed and they stay hidden.
                        mDataBind.provinceMaterial.visibility = View.GONE
                        mDataBind.cityMaterial.visibility = View.GONE
                        mDataBind.areaMaterial.visibility = View.GONE
                        mDataBind.countyMaterial.visibility = View.GONE
                        mDataBind.villageMaterial.visibility = View.GONE
                        setAddress(JSONObject(address))
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    private fun setAddress(jsonObject: JSONObject) {
        var kqBean = jsonObject.optJSONObject("kqBean")
        arealayer = kqBean.optString("kqlayer")
        // optDouble yields NaN for a missing key, so the coordinate becomes "NaN,NaN"; optString
        // gives "" and optInt gives 0 for missing keys.
        coordinate = kqBean.optDouble("longitude").toString() + "," + kqBean.optDouble("latitude")
        islast = kqBean.optString("islast")
        level = kqBean.optInt("level")
        areaName = kqBean.optString("areapath")
        // An empty areapath leaves the labels as they were.
        if (!TextUtils.isEmpty(areaName)) {
            setAddressName(areaName)
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context){
            val intent = Intent(context, NewChciMateActivity::class.java)
            context.startActivity(intent)
        }

        @JvmStatic
        fun start(context: Context,resInfo:String){
            val intent = Intent(context, NewChciMateActivity::class.java)
            intent.putExtra("resInfo",resInfo)
            context.startActivity(intent)
        }
    }

    private fun startPushCloud() {
        // Builds the detail page URL from the two hosts kept in MyApplication; the page opens with
        // title "终端" and istoShow false.
        val processUrl = UrlTools.getTotalPathURL(MyApplication.LOGIN_HOST2, MyApplication.CHCI_MOBILE_ADMIN_HOST2)
        var intent = Intent(this, PushCloudDetailActivity::class.java)
        intent.putExtra("url", processUrl)
        intent.putExtra("istoShow", false)
        intent.putExtra("title", "终端")
        startActivity(intent)
    }

    /**
     * Splits a "-"-separated path into up to five labels and marks the first missing level with a
     * highlighted "请选择". For example, "A-B-C" shows A, B, C and a prompt in the county slot,
     * recording AreaEntity(arealayer, "C", false). With five segments, every label is filled and
     * currentAreaEntity keeps its old value.
     */
    private fun setAddressName(detailName:String){
        // Colours are reset first because an earlier call may have left a slot in the highlight
        // colour.
        mDataBind.provinceMaterial.setTextColor(resources.getColor(R.color.c222222))
        mDataBind.cityMaterial.setTextColor(resources.getColor(R.color.c222222))
        mDataBind.areaMaterial.setTextColor(resources.getColor(R.color.c222222))
        mDataBind.countyMaterial.setTextColor(resources.getColor(R.color.c222222))
        mDataBind.villageMaterial.setTextColor(resources.getColor(R.color.c222222))
        mDataBind.provinceMaterial.visibility = View.GONE
        mDataBind.cityMaterial.visibility = View.GONE
        mDataBind.areaMaterial.visibility = View.GONE
        mDataBind.countyMaterial.visibility = View.GONE
        mDataBind.villageMaterial.visibility = View.GONE
        // Splitting always returns at least one element, even for "", so name[0] is available in
        // the last else branch.
        val name = detailName.split(Regex("-")).toTypedArray()
        if (name.isNotEmpty()) {
            mDataBind.provinceMaterial.text = name[0]
            mDataBind.provinceMaterial.visibility = View.VISIBLE
        }
        if (name.size > 1) {
            mDataBind.cityMaterial.text = name[1]
            mDataBind.cityMaterial.visibility = View.VISIBLE
            if (name.size > 2) {
                mDataBind.areaMaterial.text = name[2]
                mDataBind.areaMaterial.visibility = View.VISIBLE
                if (name.size > 3) {
                    mDataBind.countyMaterial.text = name[3]
                    mDataBind.countyMaterial.visibility = View.VISIBLE
                    if (name.size > 4) {
                        mDataBind.villageMaterial.text = name[4]
                        mDataBind.villageMaterial.visibility = View.VISIBLE
                    } else {
                        // Four segments means only the village remains, so level becomes 5 and the
                        // entity is flagged true for this final step.
                        level = 5
                        mDataBind.villageMaterial.text = "请选择"
                        mDataBind.villageMaterial.setTextColor(resources.getColor(R.color.c289fff))
                        mDataBind.villageMaterial.visibility = View.VISIBLE
                        currentAreaEntity = AreaEntity(arealayer, name[3], true)
                        mDataBind.llLocation.isEnabled = true
                    }
                } else {
                    mDataBind.countyMaterial.text = "请选择"
                    mDataBind.countyMaterial.setTextColor(resources.getColor(R.color.c289fff))
                    mDataBind.countyMaterial.visibility = View.VISIBLE
                    mDataBind.villageMaterial.visibility = View.GONE
                    currentAreaEntity = AreaEntity(arealayer, name[2], false)
                    mDataBind.llLocation.isEnabled = true
                }
            } else {
                mDataBind.areaMaterial.text = "请选择"
                mDataBind.areaMaterial.visibility = View.VISIBLE
                mDataBind.areaMaterial.setTextColor(resources.getColor(R.color.c289fff))
                mDataBind.areaMaterial.visibility = View.VISIBLE
                currentAreaEntity = AreaEntity(arealayer, name[1], false)
                mDataBind.llLocation.isEnabled = true
            }
        } else {
            mDataBind.cityMaterial.text = "请选择"
            mDataBind.cityMaterial.visibility = View.VISIBLE
            mDataBind.cityMaterial.setTextColor(resources.getColor(R.color.c289fff))
            mDataBind.cityMaterial.visibility = View.VISIBLE
            currentAreaEntity = AreaEntity(arealayer, name[0], false)
            mDataBind.llLocation.isEnabled = true
        }
    }
}
