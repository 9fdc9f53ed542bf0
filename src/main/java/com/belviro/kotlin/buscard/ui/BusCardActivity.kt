/*
 * Shows the user's business cards as a swipeable, zooming ViewPager with a row of page dots, plus
 * bottom actions for scanning, the card folder and contacts. Cards come from
 * CardPresenter.getCard, and addData rebuilds the list, adapter and dots together and then picks
 * the page to show. A CardEvent repeats that load. The list may end in a null entry that stands
 * for the add-a-card page. The send button either shares the current card or opens card creation
 * with the identifier from a sticky CreateCardStickyEvent.
 */
package com.belviro.kotlin.buscard.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ScreenUtils
import com.example.com.belviro.R
import com.belviro.android.chci.terminal.view.BaseActivity
import com.belviro.android.common.util.RequestPermissionUtils
import com.belviro.android.common.view.ViewPagerAllResponse
import com.belviro.android.common.view.ZoomOutPageTransformer
import com.belviro.android.hmt.card.CardBookActivity
import com.belviro.android.hmt.card.ExpandContactsActivity
import com.belviro.android.hmt.entity.SelfCard
import com.belviro.android.hmt.im.mvp.IPresenter
import com.belviro.android.hmt.util.ShareCardUtlis
import com.belviro.android.mall.activity.MipcaActivityCapture
import com.belviro.android.mall.utils.ToastTools
import com.belviro.android.news.activity.CardActivity
import com.belviro.android.news.entity.CardEvent
import com.belviro.android.oa.listener.BeanResponseListener
import com.belviro.android.oa.utils.RxViewUtils
import com.belviro.kotlin.buscard.adapter.CardBusViewPagerAdapter
import com.belviro.kotlin.buscard.presenter.CardPresenter
import com.belviro.kotlin.buscard.vo.BusCardVo
import com.belviro.kotlin.sign_in.vo.CreateCardStickyEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BusCardActivity :BaseActivity<IPresenter>(){
    /**
     * Index of the last selected page. onClick reads it to choose between sharing and creating a
     * card, and upDate resets it to 0.
     */
    var cardPosition = 0//当前名片位置
    /**
     * 名片集合
     */
    private  var list: MutableList<SelfCard?> = ArrayList()
    /**
     * Holds one dot per list entry, in page order, so onPageSelected can recolor the dots by
     * index.
     */
    private val dotViews = mutableListOf<ImageView>()
    private lateinit var mViewPagerAdapter : CardBusViewPagerAdapter
    lateinit var shareCardUtils:ShareCardUtlis
    /**
     * Set only by the sticky event handler. It is copied into the adapter when addData runs and
     * passed to CardActivity when a card is created.
     */
    private var mItemUnique:String? =null  //创建名片标识

    companion object{
        /**
         * When the server returns exactly this many cards, addData leaves out the trailing null
         * add-card page.
         */
        const val CARD_SIZE = 5//最多名片数
        const val CAMERA_PERMITION = 1

        @JvmStatic
        fun start(context:Context){
            val intent = Intent(context,BusCardActivity::class.java)
            context.startActivity(intent)
        }



    }





    override fun getLayoutId(): Int {
        return R.layout.activity_bus_card
    }

    override fun initViews() {

        //标题栏
        findViewById<ImageView>(R.id.iv_right).visibility = View.GONE
        findViewById<TextView>(R.id.tv_title).text = "名片"

        /***
         * 初始列表添加一张空卡片，用作添加名片卡
         */
        list.add(null)
        shareCardUtils = ShareCardUtlis()
        // The list must be non-empty before this call, because addDot highlights dotViews[0]. The
        // null entry added above guarantees at least one dot.
        initViewPager()

        initClick()
    }

    private fun initClick(){
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        //发送名片
        findViewById<LinearLayout>(R.id.mSendCard).setOnClickListener(this)
        //扫一扫
        findViewById<LinearLayout>(R.id.mBottomScan).setOnClickListener(this)
        //卡包
        findViewById<LinearLayout>(R.id.mBottomFolder).setOnClickListener(this)
        //好友
        findViewById<LinearLayout>(R.id.mBottomConnections).setOnClickListener(this)
    }

    /**
     * @Description: 初始化ViewPager
     */
    private fun initViewPager(){
        //根布局的触摸事件交给ViewPager处理
        findViewById<RelativeLayout>(R.id.mRoot).setOnTouchListener { v, event -> findViewById<ViewPagerAllResponse>(R.id.myViewPager).dispatchTouchEvent(event) }

        // The root is half the screen height plus 120 px, matching the pager. It forwards every
        // touch to the pager, so swipes outside the narrower pager still turn pages.
        var rll : ViewGroup.LayoutParams = findViewById<RelativeLayout>(R.id.mRoot).layoutParams
        rll.height = ScreenUtils.getScreenHeight() / 2 + 120
        findViewById<RelativeLayout>(R.id.mRoot).layoutParams = rll

        //宽度为屏幕的三分之二
        val mLp = findViewById<ViewPagerAllResponse>(R.id.myViewPager).layoutParams
        // The width keeps two thirds of the screen. On a 1080 px screen that is 1080 - 360 = 720
        // px.
        mLp.width = ScreenUtils.getScreenWidth() - ScreenUtils.getScreenWidth() / 3
        //高度为屏幕的一半再加120
        mLp.height = ScreenUtils.getScreenHeight() / 2 + 120
        findViewById<ViewPagerAllResponse>(R.id.myViewPager).layoutParams = mLp

        // With five or fewer cards there are at most five pages, so this limit keeps every page
        // built.
        findViewById<ViewPagerAllResponse>(R.id.myViewPager).offscreenPageLimit = 5
        findViewById<ViewPagerAllResponse>(R.id.myViewPager).setPageTransformer(true, ZoomOutPageTransformer())
        findViewById<ViewPagerAllResponse>(R.id.myViewPager).pageMargin = 0

        //添加小圆点图标
        addDot()

        //切换页面时更新小圆点
        findViewById<ViewPagerAllResponse>(R.id.myViewPager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener(){


            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                cardPosition = position
                //对应位置index的小原点图标
                val size = dotViews.size
                for (i in 0 until size) {
                    if (i == position) {
                        dotViews[i].setImageResource(R.mipmap.icon_dot_white_select)
                    } else {
                        dotViews[i].setImageResource(R.mipmap.icon_dot_white_noselect)
                    }
                }
            }
        })
    }

    private fun addDot(){
        val mParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)
        mParams.setMargins(10, 0, 10, 0)

        //添加原点之前先清空小原点的集合
        dotViews.clear()
        //然后清空小圆点的布局
        findViewById<LinearLayout>(R.id.mDot).removeAllViews()
        //根据数据源添加小圆点
        val size = list.size
        // Adds one dot per list entry, including the null add-card page, so the dot count always
        // equals the page count.
        for (i in 0 until size) {
            val dot = ImageView(this)
            dot.layoutParams = mParams
            dot.setImageResource(R.mipmap.icon_dot_white_noselect)
            dotViews.add(dot)
            findViewById<LinearLayout>(R.id.mDot).addView(dot)
        }
        //默认显示第一个
        dotViews.get(0).setImageResource(R.mipmap.icon_dot_white_select)
    }

    override fun initDatas() {
        getCardData()
    }

    override fun onClick(view: View) {
        super.onClick(view)
        // A true result from isDoubleClick(500) ends the tap here, before any navigation, dialog
        // or permission request.
        if (RxViewUtils.isDoubleClick(500)) {
            return
        }
        when(view.id){
            R.id.iv_back ->finish()
            //好友
            R.id.mBottomConnections ->ExpandContactsActivity.start(this)
            //卡包
            R.id.mBottomFolder ->CardBookActivity.start(this)
            //扫一扫
            R.id.mBottomScan ->{
                // If this returns false, the scan starts only from onRequestPermissionsResult,
                // which matches on CAMERA_PERMITION.
                if (RequestPermissionUtils.hasPermission(this,
                                Manifest.permission.CAMERA, CAMERA_PERMITION))
                    jumpScan()

            }
            //发送名片
            R.id.mSendCard ->{
                // A null entry is the add-card page. Tapping send there opens card creation with
                // mItemUnique instead of sharing.
                val selfCard = list[cardPosition]
                if (selfCard != null) {
                    ShareCardDialog.newInstance(this,selfCard)
                } else {// 创建名片
                    CardActivity.start(this, mItemUnique)
                }

            }

        }
    }

    private fun jumpScan(){
        val intent = Intent(this, MipcaActivityCapture::class.java)
        startActivity(intent)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // isNotEmpty guards index 0 of grantResults. The first requested permission must be CAMERA
        // and must be granted before the scan opens.
        if(requestCode == CAMERA_PERMITION && grantResults.isNotEmpty() && Manifest.permission.CAMERA == permissions[0]
                && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            jumpScan()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun getCardData(){
        CardPresenter.getCard(object : BeanResponseListener<BusCardVo> {
            override fun onSuccess(result: BusCardVo?) {
                // A successful call with a null result leaves the current list, pages and dots
                // unchanged.
                if (result != null) {
                    val selfCards = result.selfCards
                    addData(selfCards)
                }
            }

            override fun onFail(info: Any?) {
                // info is cast to String. An empty card list is then shown, which leaves only the
                // add-card page.
                ToastTools.show(info as String)
                addData(mutableListOf<SelfCard>())
            }

        })
    }

    private fun addData(selfCards : List<SelfCard>){
        list.clear()
        // For example, 3 cards give [c0, c1, c2, null]. Exactly 5 cards give [c0..c4] with no add
        // page.
        if (selfCards.size != CARD_SIZE) {
            //最多可添加五张名片
            list.addAll(selfCards)
            list.add(null)
        } else {
            list.addAll(selfCards)
        }
        // A new adapter is built on every load. It gets the value mItemUnique holds at this
        // moment, and a later sticky event does not reach it until the next load.
        mViewPagerAdapter = CardBusViewPagerAdapter(this,list)
        findViewById<ViewPagerAllResponse>(R.id.myViewPager).adapter = mViewPagerAdapter
        mViewPagerAdapter.mItemUnique = mItemUnique

        addDot()

        // Opens on the last real card. [c0, c1, c2, null] has size 4, which gives item 2, and five
        // cards with no null give item 4. Lists of one or two entries stay on page 0.
        if (list.size > 2) { //默认显示最后一张名片
            if (list[list.size - 1] != null) {
                findViewById<ViewPagerAllResponse>(R.id.myViewPager).currentItem = list.size - 1
            } else {
                findViewById<ViewPagerAllResponse>(R.id.myViewPager).currentItem = list.size - 2
            }
        }


    }


    override fun useEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun upDate(cardEvent: CardEvent){
        // Reset because the list is rebuilt, and the old index could exceed the new size.
        cardPosition = 0
        getCardData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    fun task(createCardStickyEvent: CreateCardStickyEvent){
        mItemUnique = createCardStickyEvent.itemUnique
        // Removing the sticky event means each identifier is delivered once and is not replayed to
        // a later subscriber.
        EventBus.getDefault().removeStickyEvent(createCardStickyEvent)
    }
}
