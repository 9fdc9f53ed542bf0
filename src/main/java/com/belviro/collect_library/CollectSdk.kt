/*
 * Holds the collection SDK's process-wide settings in one singleton object. The host calls initSDK
 * once from its Application. It then chains the setters that return the object to choose role,
 * operation, collect type, callbacks and signing values, and finally calls collectWithType or
 * searchCloud, which open screens using the stored application context. All fields are mutable and
 * shared, so a value stays until the next call overwrites it. Several settings have two setters, a
 * plain one and a chainable one, that write the same field.
 */
package com.belviro.collect_library

import android.app.Application
import android.content.Context

import com.google.gson.Gson
import com.belviro.base_library.BaseApplication
import com.belviro.base_library.engine.HmCGlideImageEngine
import com.belviro.base_library.engine.HmCImageEngine
import com.belviro.collect_library.comm.entity.HmCCollectBaseVo
import com.belviro.collect_library.comm.entity.SpecialTypeVo
import com.belviro.collect_library.db.ObjectBox
import com.belviro.collect_library.engine.MediaOpreation
import com.belviro.collect_library.view.CollectMainActivity
import com.belviro.collect_library.view.SearchSubjectActivity

import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.Interceptor

object CollectSdk {
    const val ROLE_COMPANY = "company" //传主体
    const val ROLE_COLLECT = "collect" //传主体
    const val ROLE_MANAGER = "manager" //传点位
    const val ROLE_STORE_MONITOR = "store_monitor" //传点位
    var mRole = ROLE_STORE_MONITOR

    //使用的入口
    const val ENTRANCE_IN = "intelligenceNetwork"
    const val ENTRANCE_BF = "butterfly"
    var mEntrance = ENTRANCE_IN
    //操作
    const val OPERATION_CREATE = 1
    const val OPERATION_EDIT = 2
    var mOperation = OPERATION_CREATE
    //企业/门店采集
    var mCollectType = ""

    const val defaultLayer = "bbbbbbbb"

    var recordId = ""
    private var mCallBack: CallBack? = null
    private var specialTypeVo: SpecialTypeVo? = null
    //编辑的详情
    var recordDetail: HmCCollectBaseVo? = null
    /**
     * Takes the first trust manager from the platform's default TrustManagerFactory initialised
     * with a null KeyStore, which selects the system's default trusted certificates.
     */
    var trustManager: X509TrustManager = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(null as KeyStore?) }.trustManagers[0] as X509TrustManager
    var ticket = ""

    // 云端签名
    private var mCloudSign = ""
    private var whetherOpenDebug = false
    var netHost = "https://gcloud.example/"

    var notCheckHead = true

    private var interceptor: Interceptor? = null

    /**
     * Built once, when the object is first initialised, from the trustManager value at that
     * moment; assigning trustManager later does not rebuild this factory.
     */
    var sslSocketFactory: SSLSocketFactory = SSLContext.getInstance("TLS").apply { init(null, arrayOf(trustManager), null) }.socketFactory

    private val imageEngine: HmCImageEngine = HmCGlideImageEngine()

    //FileProvider 的 authority
    private var fileProvider = ""

    //保存视频 图片等媒体资源
    private var mMediaOpreation: MediaOpreation? = null

    var isOfficial = false

    fun getWhetherOpenDebug(): Boolean {
        return whetherOpenDebug
    }

    fun setWhetherOpenDebug(whetherOpenDebug: Boolean) {
        this.whetherOpenDebug = whetherOpenDebug
    }

    fun getInterceptor(): Interceptor? {
        return interceptor
    }

    fun setInterceptor(interceptor: Interceptor?) {
        this.interceptor = interceptor
    }

    fun getImageEngine(): HmCImageEngine{
        return imageEngine
    }

    fun getFileProvider(): String{
        return fileProvider
    }

    fun setFileProvider(fileProvider: String) {
        this.fileProvider = fileProvider
    }

    fun getMMediaOpreation(): MediaOpreation? {
        return mMediaOpreation
    }

    fun setMMediaOpreation(mMediaOpreation: MediaOpreation?) {
        this.mMediaOpreation = mMediaOpreation
    }

    fun getMCallBack(): CallBack? {
        return mCallBack
    }

    fun setMCallBack(mCallBack: CallBack?) {
        this.mCallBack = mCallBack
    }

    /**
     * Must run before collectWithType or searchCloud, because those read the
     * BaseApplication.context set here; the cast always succeeds because an Application is a
     * Context.
     */
    fun initSDK(context: Application, isOfficial: Boolean) {
        com.belviro.base_library.BaseApplication.context = context as Context
        ObjectBox.init(context)
        this.isOfficial = isOfficial
    }

    fun setTicketKey(ticket: String): CollectSdk {
        this.ticket = ticket
        return this
    }

    //开启中心
    fun collectWithType() {
        CollectMainActivity.start(BaseApplication.context)
    }

    //搜索
    fun searchCloud() {
        // Opens search fixed to the cloud terminal code, for which HmCCollectType.getCollectTitle
        // returns an empty title.
        SearchSubjectActivity.start(BaseApplication.context, HmCCollectType.CLOUD_TERMINAL)
    }

    //企业拍摄系数
    fun setKqLayer(kqLayer: String): CollectSdk {
        // Writes the kqLayer property declared further down; its setter is private, so this
        // chainable call is the only way to change it from outside.
        this.kqLayer = kqLayer
        return this
    }

    //品牌shortName
    fun setKqName(kqName: String): CollectSdk {
        this.kqName = kqName
        return this
    }

    fun setProvider(fileProvider: String): CollectSdk {
        this.fileProvider = fileProvider
        return this
    }

    fun setCollectType(type: String): CollectSdk {
        mCollectType = type
        return this
    }

    /**
     * Starts a fresh operation: clears both recordId and recordDetail so data from an earlier edit
     * does not carry into this one.
     */
    fun setOperation(opreate: Int): CollectSdk {
        mOperation = opreate
        recordId = ""
        recordDetail = null
        return this
    }

    /**
     * Sets only the id and leaves recordDetail as it was, so call the one-argument overload first
     * to clear an older detail.
     */
    fun setOperation(opreate: Int, id: String): CollectSdk {
        mOperation = opreate
        recordId = id
        return this
    }

    /**
     * Sets only the detail and leaves recordId untouched.
     */
    fun setOperation(opreate: Int, detail: HmCCollectBaseVo?): CollectSdk {
        mOperation = opreate
        recordDetail = detail
        return this
    }

    fun setRole(role: String): CollectSdk {
        mRole = role
        return this
    }

    fun setCallBack(callBack: CallBack): CollectSdk {
        mCallBack = callBack
        return this
    }

    /**
     * Writes the same field as setWhetherOpenDebug, but returns the object for chaining.
     */
    fun setOpenDebug(show: Boolean): CollectSdk {
        this.whetherOpenDebug = show
        return this
    }

    fun setMediaOpreation(mediaOperation: MediaOpreation): CollectSdk {
        this.mMediaOpreation = mediaOperation
        return this
    }

    var kqLayer = ""
        private set

    var kqName = ""
        private set

    /**
     * Stores a copy made by serialising to JSON with Gson and parsing it back, so later changes to
     * the caller's object do not reach the SDK; a null argument is ignored and keeps the previous
     * value.
     */
    fun setMSpecialTypeVo(mSpecialTypeVo: SpecialTypeVo?): CollectSdk {
        mSpecialTypeVo?.let {
            val gson = Gson()
            val gsonStr = gson.toJson(it)
            this.specialTypeVo = gson.fromJson(gsonStr, SpecialTypeVo::class.java)
        }
        return this
    }

    val mSpecialTypeVo: SpecialTypeVo?
        get() = specialTypeVo


    fun setCloudSign(cloudSign: String): CollectSdk {
        mCloudSign = cloudSign
        return this
    }

    fun getCloudSign(): String {
        return mCloudSign
    }
}
