/*
 * Drives a sign-in and task screen. On start it shows a loading popup, fetches a SignInVo through
 * SignPresenter, and fills a continuous-sign row, a novice row, and the daily and growth lists
 * from it, then may show a first-visit guide. Taps on task buttons go through setMoreTask, which
 * either opens the screen where the task is done (often after posting a sticky EventBus event
 * carrying the task's itemUnique) or claims the reward through receiveTask. mTaskVo holds the task
 * last tapped or picked and is read later by the reward and EventBus handlers. A SignUpDataEvent
 * reloads everything.
 */
package com.belviro.kotlin.sign_in

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.example.com.belviro.R
import com.belviro.android.bigbusinesscircle.view.BigMallActivity
import com.belviro.android.bigbusinesscircle.view.DiscoverCircleActivity
import com.belviro.android.chci.terminal.view.BaseActivity
import com.belviro.android.circle.release.CircleEvent
import com.belviro.android.circle.ui.CircleMainActivity
import com.belviro.android.common.activity.DownLoadCodeActivity
import com.belviro.android.common.activity.NewApplication
import com.belviro.android.common.tool.CertificationUtils
import com.belviro.android.common.util.NoticeUtils
import com.belviro.android.common.util.PointAnim
import com.belviro.android.data.bean.hmt.CertificateVo
import com.belviro.android.hmt.activity.CreateGroupActivity
import com.belviro.android.hmt.card.ExpandContactsActivity
import com.belviro.android.hmt.im.mvp.IPresenter
import com.belviro.android.mall.activity.MainMarketActivity
import com.belviro.android.mall.utils.ToastTools
import com.belviro.android.news.activity.NewMainInfoCenterActivity
import com.belviro.android.news.util.AppSharedPreferencesUtlis
import com.belviro.android.oa.listener.BeanResponseListener
import com.belviro.android.oa.utils.RxViewUtils
import com.belviro.kotlin.buscard.ui.BusCardActivity
import com.belviro.kotlin.sign_in.adapter.ContinuityAdapter
import com.belviro.kotlin.sign_in.adapter.MoreTaskAdapter
import com.belviro.kotlin.sign_in.adapter.NoviceAdapter
import com.belviro.kotlin.sign_in.vo.AddCircleStickyEvent
import com.belviro.kotlin.sign_in.vo.BuyShopStickyEvent
import com.belviro.kotlin.sign_in.vo.CollectionCardStickyEvent
import com.belviro.kotlin.sign_in.vo.CreateCardStickyEvent
import com.belviro.kotlin.sign_in.vo.CreateCircleStickyEvent
import com.belviro.kotlin.sign_in.vo.SeeNewSpaperEvent
import com.belviro.kotlin.sign_in.vo.ShareWeChatStickyEvent
import com.belviro.kotlin.sign_in.vo.SignInVo
import com.belviro.kotlin.sign_in.vo.SignUpDataEvent
import com.belviro.kotlin.sign_in.vo.TaskVo

import com.belviro.paylibrary.HMPaySDK
import com.belviro.paylibrary.callback.AddCardCallBack
import com.belviro.paylibrary.data.binding.BankCardVo

import kotlinx.android.synthetic.main.activity_sing_in.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SignInActivity : BaseActivity<IPresenter>() {
    /**
     * Copied from the result in setData and used only to build the day-count text.
     */
    private var lastDayIndex: Int = 0//连续签到天数
    private lateinit var mContinuityAdapter: ContinuityAdapter//连续签到任务
    private lateinit var mNoviceAdapter: NoviceAdapter//新手任务
    private lateinit var mDailyAdapter: MoreTaskAdapter//每日任务
    private lateinit var mGrowUpAdapter: MoreTaskAdapter//成长任务
    /**
     * setData resets this to false, so the icon refresh after a load shows no toast. It is set to
     * true only after a successful reminder toggle, so the on/off toast appears only then.
     */
    private var mShow: Boolean = false//是否提醒 弹窗提示
    /**
     * Mirrors the server's reminder flag. onClick reads it to decide which state to request, and
     * it changes only after the server accepts.
     */
    private var signRemind: Boolean = false//签到提醒标志位
    private var guideNumber: Int = 0
    /**
     * Cached screen Y of mNestedScrollView. Zero means not yet measured, so it is measured on the
     * first scroll and reused after that.
     */
    private var nestedScrollViewTop: Int = 0//滚动坐标
    /**
     * Stays null until the ViewStub is inflated. The null check in setGuideView relies on this,
     * because a ViewStub can be inflated only once.
     */
    var inflateView: View? = null//引导页view
    /**
     * Last task tapped in a list or picked by screenItemUnique. receiveTask reads its money, and
     * the bus handlers read its itemUnique to choose which task to complete.
     */
    private var mTaskVo: TaskVo? = null
    /**
     * A successful claim of one of these codes shows the SignInComplete dialog; any other code
     * gets the point animation instead.
     */
    private val itemUniques: List<String> = listOf("8101", "8102", "8103", "8104", "8105", "8106", "8107")
    /**
     * infoId of the last news event handled, so an immediate repeat of the same id is ignored.
     */
    private var mInfoId: String? = null

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, SignInActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * Preference key for the guide. Its default is true, meaning the guide has not been
         * finished yet.
         */
        const val SIGN_IN = "signIn"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sing_in
    }

    override fun initViews() {
        initClick()
        initRecyclerView()
    }

    /**
     * Both callbacks in getData hide this popup, on success and on failure.
     */
    override fun initDatas() {
        showLoadingPop("")
        getData()
    }

    /**
     * 初始化适配器
     */
    private fun initRecyclerView() {
        //连续签到适配器
        mContinuityAdapter = ContinuityAdapter()
        val continuityManager = LinearLayoutManager(this)
        // The continuous-sign row scrolls sideways, and so does the novice row below.
        continuityManager.orientation = LinearLayoutManager.HORIZONTAL
        mContinuityRecyclerView.layoutManager = continuityManager
        mContinuityRecyclerView.adapter = mContinuityAdapter
        //新手任务适配器
        mNoviceAdapter = NoviceAdapter()
        val noviceManager = LinearLayoutManager(this)
        noviceManager.orientation = LinearLayoutManager.HORIZONTAL
        mNoviceRecyclerView.layoutManager = noviceManager
        mNoviceRecyclerView.adapter = mNoviceAdapter
        //新手任务点击事件
        mNoviceAdapter.setOnItemChildClickListener { adapter, view, position ->
            mTaskVo = adapter.data[position] as TaskVo
            if (view.id == R.id.mNoviceBtn) {
                setMoreTask(mTaskVo!!)
            }
        }
        //每日任务适配器
        mDailyAdapter = MoreTaskAdapter()
        val dailyManager = LinearLayoutManager(this)
        mDailyRecyclerView.layoutManager = dailyManager
        mDailyRecyclerView.adapter = mDailyAdapter
        // Nested scrolling is disabled so this list moves with mNestedScrollView instead of
        // scrolling on its own; the growth list does the same.
        mDailyRecyclerView.isNestedScrollingEnabled = false
        //每日任务点击事件
        mDailyAdapter.setOnItemChildClickListener { adapter, view, position ->
            mTaskVo = adapter.data[position] as TaskVo
            if (view.id == R.id.mTaskBtn) {
                setMoreTask(mTaskVo!!)
            }
        }
        //成长任务适配器
        mGrowUpAdapter = MoreTaskAdapter()
        val growUpManager = LinearLayoutManager(this)
        mGrowUpRecyclerView.layoutManager = growUpManager
        mGrowUpRecyclerView.adapter = mGrowUpAdapter
        mGrowUpRecyclerView.isNestedScrollingEnabled = false
        //成长任务点击事件
        mGrowUpAdapter.setOnItemChildClickListener { adapter, view, position ->
            mTaskVo = adapter.data[position] as TaskVo
            if (view.id == R.id.mTaskBtn) {
                setMoreTask(mTaskVo!!)
            }
        }
    }

    private fun initClick() {
        mBack.setOnClickListener(this)//返回
        mIvRemind.setOnClickListener(this)//签到提醒
        mContinuitySign.setOnClickListener(this)//签到
    }

    /**
     * 首次进入显示引导页
     */
    private fun setGuideView() {
        // The flag turns false only when the last guide button is pressed. Leaving the screen
        // earlier shows the guide again on the next visit.
        if (AppSharedPreferencesUtlis.getBoolean(SIGN_IN, true)) {
            if (inflateView == null) {
                // The guide buttons used below only exist after this inflation.
                inflateView = mViewStub.inflate()
                // The guide steps novice → daily → growth. Each button hides its panel, shows the
                // next one and scrolls that section into view.
                mBtnNovice.setOnClickListener {
                    mLlNovice.visibility = View.GONE
                    mLlDaily.visibility = View.VISIBLE
                    scrollView(mDailyTask)
                }
                mBtnDaily.setOnClickListener {
                    mLlDaily.visibility = View.GONE
                    mLlGrowUp.visibility = View.VISIBLE
                    scrollView(mGrowUpTask)
                }
                mBtnGrowUp.setOnClickListener {
                    // The guide is only hidden, not removed. The inflateView check keeps later
                    // reloads from inflating it again.
                    inflateView?.visibility = View.GONE//关闭引导
                    //缓存记录第一次进入
                    AppSharedPreferencesUtlis.putBoolean(SIGN_IN, false)
                }
            }
        }
    }

    override fun onClick(v: View) {
        super.onClick(v)
        // A second tap on the same view within 500 ms is dropped. super.onClick has already run by
        // then.
        if (RxViewUtils.isFastDoubleClick(v.id, 500L)) return
        when (v.id) {
            R.id.mBack -> {//返回
                finish()
            }
            R.id.mIvRemind -> {//签到提醒
                // When notifications are off, the permission prompt is shown and the reminder is
                // not toggled.
                if (NoticeUtils.isNotificationEnabled(this)) {
                    if (signRemind) {
                        setRemind(false)//关闭签到提醒
                    } else {
                        setRemind(true)//开启签到提醒
                    }
                } else {
                    SignInNotice.newInstance(this)//权限申请弹窗
                }
            }
            R.id.mContinuitySign -> {//签到
                // screenItemUnique picks the first continuity task with status 0. If none matches,
                // the empty initial value is passed on unchanged.
                receiveTask(screenItemUnique())
            }
        }
    }

    /**
     * dy is a screen Y coordinate. The distance is measured from the scroll view's own top: for
     * example, a target at 1400 with the top at 200 scrolls by 1200.
     */
    private fun scrollByDistance(dy: Int) {
        if (nestedScrollViewTop == 0) {
            val location = IntArray(2)
            mNestedScrollView.getLocationOnScreen(location)
            val top = location[1]
            nestedScrollViewTop = top
        }
        val distance = dy - nestedScrollViewTop
        // Two calls start here: a fling that uses the distance as its vertical velocity, and a
        // smooth scroll by the same distance.
        mNestedScrollView.fling(distance)
        mNestedScrollView.smoothScrollBy(0, distance)
    }

    private fun scrollView(view: View) {
        val location = IntArray(2)
        // Uses the view's current on-screen position, so the result depends on how far the page
        // has already scrolled.
        view.getLocationOnScreen(location)
        val top = location[1]
        scrollByDistance(top)
    }

    /**
     * 首次进入获取数据
     */
    private fun getData() {
        // The data is applied only when the result is non-null. A failure shows the failure
        // object's text as a toast.
        SignPresenter.getSignData(object : BeanResponseListener<SignInVo> {
            override fun onSuccess(result: SignInVo?) {
                hindLoadingPop()
                result?.let { setData(it) }
            }

            override fun onFail(obj: Any?) {
                hindLoadingPop()
                ToastTools.show(obj.toString())
            }
        })
    }

    /**
     * 获取数据成功设置签到数据
     */
    private fun setData(result: SignInVo) {
        // Cleared first so the setRemind call below updates the icon without a toast.
        mShow = false
        lastDayIndex = result.lastDayIndex
        mContinuityDay.text = "已连续签到${lastDayIndex}天"//连续签到天数
        setSignBtn(result.signTaskReceive)//签到按钮状态
        mCloudValue.text = result.finance
        signRemind = result.isSignRemind//是否已打开签到提醒
        // The no-argument overload only redraws the icon from signRemind.
        setRemind()
        mContinuityAdapter.setNewData(result.signTasks)//连续签到任务
        //新手任务
        val newerSignTaskVo = result.newerSignTaskVo
        mNoviceAdapter.setNewData(newerSignTaskVo.signTasks)//新手任务
        // Once every novice task is finished, the novice section is swapped for mTask; otherwise
        // the novice section stays and mTask is hidden.
        if (newerSignTaskVo.allFinish) {//新手任务是否全部完成
            mNovice.visibility = View.GONE
            mTask.visibility = View.VISIBLE
        } else {
            mNovice.visibility = View.VISIBLE
            mTask.visibility = View.GONE
        }
        mDailyAdapter.setNewData(result.dayTasks)//每日任务
        //成长任务
        val growUpSignTaskVo = result.growUpSignTaskVo
        mGrowUpAdapter.setNewData(growUpSignTaskVo.signTasks)//成长任务
        // The scroll view is made visible only here, after every list has been filled.
        mNestedScrollView.visibility = View.VISIBLE//全部数据获取成功显示界面
        // Runs after each successful load, including reloads from SignUpDataEvent. The null check
        // inside prevents a second inflation.
        setGuideView()//首次进入设置引导
    }

    /**
     * 签到按钮状态设置
     */
    private fun setSignBtn(signTaskReceive: Boolean) {
        // Disabled once the sign reward has been received, so the button cannot send another
        // claim.
        mContinuitySign.isEnabled = !signTaskReceive
        if (signTaskReceive) {
            mContinuitySign.text = "已 签 到"
        } else {
            mContinuitySign.text = "签 到"
        }
    }

    /**
     * 签到提醒标志按钮设置
     */
    private fun setRemind() {
        // Picks the icon from signRemind. A toast is shown only when mShow was set by a successful
        // toggle.
        if (signRemind) {
            if (mShow) ToastTools.show("签到提醒已开启")
            mIvRemind.setImageResource(R.mipmap.icon_remind_open)
        } else {
            if (mShow) ToastTools.show("签到提醒已关闭")
            mIvRemind.setImageResource(R.mipmap.icon_remind_close)
        }
    }

    /**
     * Sends the requested state to the server. The flag and icon change only on success, so a
     * failure leaves both as they were.
     */
    private fun setRemind(ifRemind: Boolean) {
        showLoadingPop("")
        SignPresenter.remindTask(ifRemind, object : BeanResponseListener<Boolean> {
            override fun onSuccess(result: Boolean?) {
                hindLoadingPop()
                mShow = true//标记 弹窗提示
                signRemind = ifRemind//签到提醒标记
                setRemind()//设置提醒按钮
            }

            override fun onFail(obj: Any?) {
                hindLoadingPop()
                ToastTools.show(obj.toString())
            }
        })
    }

    /**
     * 任务点击
     *
     */
    private fun setMoreTask(taskVo: TaskVo) {
        //status     int    0-前往 1-领取
        when (taskVo.status) {
            // Status 0 opens the place where the task is done and 1 claims the reward; any other
            // status does nothing.
            0 -> {//前往完成任务
                // Codes not listed here do nothing.
                when (taskVo.itemUnique) {
                    "8201" -> {//实名认证
                        realName(taskVo.itemUnique)
                    }
                    "8202" -> {//创建群聊
                        val intent = Intent(this, CreateGroupActivity::class.java)
                        // This task passes itemUnique as an intent extra instead of posting a
                        // sticky event.
                        intent.putExtra("itemUnique", taskVo.itemUnique)
                        startActivity(intent)
                    }
                    "8203" -> {//创建名片
                        // A sticky event stays on the bus, so a subscriber that registers later in
                        // the started screen still receives it.
                        EventBus.getDefault().postSticky(CreateCardStickyEvent(taskVo.itemUnique))
                        BusCardActivity.start(this)
                    }
                    "8204" -> {//创建圈子
                        CircleMainActivity.start(this)
                    }
                    "8205" -> {//加入圈子
                        EventBus.getDefault().postSticky(AddCircleStickyEvent(taskVo.itemUnique))
                        DiscoverCircleActivity.start(this)
                    }
                    "8301" -> {//阅读
                        NewMainInfoCenterActivity.start(this)
                    }
                    "8302" -> {//分享名片
                        EventBus.getDefault().postSticky(ShareWeChatStickyEvent(taskVo.itemUnique))
                        startActivity(Intent(this, DownLoadCodeActivity::class.java))
                    }
                    "8303" -> {//收藏名片
                        EventBus.getDefault().postSticky(CollectionCardStickyEvent(taskVo.itemUnique))
                        ExpandContactsActivity.start(this)
                    }
                    "8401" -> {//开通刷卡器
                        val itemUnique = taskVo.itemUnique
                        // No screen is opened here; only the presenter call is made.
                        SignPresenter.openTerminal(itemUnique)
                    }
                    "8402" -> {//创建生意圈
                        EventBus.getDefault().postSticky(CreateCircleStickyEvent(taskVo.itemUnique))
                        BigMallActivity.start(this, 0)
                    }
                    "8403" -> {//购买商品
                        EventBus.getDefault().postSticky(BuyShopStickyEvent(taskVo.itemUnique))
                        val intent = Intent(this, MainMarketActivity::class.java)
                        startActivity(intent)
                    }
                }
            }
            1 -> {//领取任务奖励
                // The reward amount shown on success comes from mTaskVo, which was set by the tap.
                receiveTask(taskVo.itemUnique)
            }
        }
    }

    override fun useEventBus(): Boolean {
        return true
    }

    /**
     * 订阅刷新任务完成状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upData(signUpDataEvent: SignUpDataEvent) {
        // Reloads the whole screen without showing the loading popup.
        getData()
    }

    /**
     * 发朋友圈
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upCircleFriends(onReleaseSuccessEvent: CircleEvent.OnReleaseSuccessEvent) {
        // Completes whichever task mTaskVo holds at that moment. The listener is null, so the
        // result is not observed here.
        mTaskVo?.let {
            //触发完成任务
            SignPresenter.completeTask(it.itemUnique, null)
        }
    }

    /**
     * 阅读新闻
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upNewSpaper(seeNewSpaperEvent: SeeNewSpaperEvent) {
        // Only an immediate repeat is skipped. If another id arrives in between, the first id
        // counts again.
        if (mInfoId == seeNewSpaperEvent.infoId) return//防抖
        mInfoId = seeNewSpaperEvent.infoId
        mTaskVo?.let {
            //触发完成任务
            SignPresenter.completeTask(it.itemUnique, null)
        }
    }

    /**
     * 领取任务奖励
     *
     */
    private fun receiveTask(itemUnique: String) {
        // No loading popup is shown and the lists are not refreshed here. Both success branches
        // read money from mTaskVo rather than looking up the claimed code, so mTaskVo must already
        // hold the matching task.
        SignPresenter.receiveTask(itemUnique, object : BeanResponseListener<Boolean> {
            override fun onSuccess(result: Boolean?) {
                if (itemUniques.contains(itemUnique)) {//是否是 完成任务弹窗
                    SignInComplete.newInstance(this@SignInActivity, mTaskVo!!.money)
                } else {
                    mTaskVo?.let {
                        val pointAnim = PointAnim(this@SignInActivity)
                        pointAnim.setPointText(it.money)
                        // The animation is anchored to the currently focused view.
                        pointAnim.show(currentFocus)
                    }
                }
            }

            override fun onFail(obj: Any?) {
                ToastTools.show(obj.toString())
            }
        })
    }

    /**
     * 筛选可领取的连续签到
     *
     */
    private fun screenItemUnique(): String {
        var itemUnique = ""
        // Keeps only tasks with status 0 and takes the first one. For example, statuses [1, 1, 0,
        // 0] pick index 2.
        mContinuityAdapter.data.filter { taskVo ->
            taskVo.status == 0
        }.apply {
            if (this.isNotEmpty()) {
                // As a side effect, this sets mTaskVo so the later reward dialog shows this task's
                // money.
                mTaskVo = this[0]
                itemUnique = this[0].itemUnique
            }
        }
        return itemUnique
    }

    /**
     * 任务：实名认证
     */
    private fun realName(itemUnique: String) {
        showLoadingPop("")
        // All three callbacks hide the loading popup. needLogin and error do nothing else.
        CertificationUtils.certificationForShowPop(object : CertificationUtils.CallBack {
            override fun needLogin() {
                hindLoadingPop()
            }

            override fun error(code: Int, e: Exception?) {
                hindLoadingPop()
            }

            override fun success(certificateVo: CertificateVo?) {
                hindLoadingPop()
                certificateVo?.let {
                    // An authenticated user completes the task directly. Otherwise the pay SDK's
                    // add-bank-card flow opens with the application's ticketKey, and the task
                    // completes only after a card is added; a failed add leaves the task open.
                    if (it.isIsAuthenticated) {//实名认证
                        SignPresenter.completeTask(itemUnique, null)//触发完成事件
                    } else {//添加银行卡
                        HMPaySDK.addRealNameBankCard(
                                NewApplication.instance.ticketKey,
                                object : AddCardCallBack {
                                    override fun onAddCardSuccess(bankCardVo: BankCardVo?) {
                                        SignPresenter.completeTask(itemUnique, null)//触发完成事件
                                    }

                                    override fun onAddCardFailed(message: String?) {

                                    }

                                })
                    }
                }
            }

        })
    }

}
