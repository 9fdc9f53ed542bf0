/*
 * Shows a task screen whose layout depends on the list type passed in the launch intent. For list
 * type 1 (`LIST_TWO`) it builds two custom tabs and two `TaskUniqueFragment` pages. The pager and
 * tabs are linked both ways: tab taps move the pager, and pager swipes select the tab through
 * `TabLayoutOnPageChangeListener`. For any other type it shows one fragment filtered by
 * `executorId`, with the tab bar hidden. Fragments report counts back through `onChangeTotal`, and
 * `OnUpdateTaskEvent` events jump to the matching page.
 */
package com.belviro.android.hmt.activity

import android.content.Context
import android.content.Intent
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import butterknife.BindView

import com.example.com.belviro.R
import com.google.android.material.tabs.TabLayout
import com.belviro.android.chci.terminal.view.BaseActivity
import com.belviro.android.hmt.EbHmtEvent
import com.belviro.android.hmt.fragment.TaskUniqueFragment
import com.belviro.android.hmt.im.mvp.IPresenter
import com.belviro.android.news.adapter.FragmentAdapter
import com.belviro.android.oa.activity.CreateTaskActivity
import com.belviro.android.sensor.view.BaseFragment

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TaskAllReviewActivity : BaseActivity<IPresenter>(), TaskUniqueFragment.OnChangeTotalLisenter {
    @BindView(R.id.iv_back)
    lateinit var ivBack: ImageView

    @BindView(R.id.tv_right)
    lateinit var tvRight: TextView

    @BindView(R.id.tv_title)
    lateinit var tvTitle: TextView

    @BindView(R.id.tabLayout)
    lateinit var tabLayout: TabLayout

    @BindView(R.id.viewPager)
    lateinit var viewPager: ViewPager
    /**
     * Format strings that each take one integer count. Index 0 and 1 line up with tab positions 0
     * and 1.
     */
    private var mTabTitles: Array<String> = arrayOf()
    /**
     * Page order matters here. In two-tab mode, position 0 holds the fragment built with type 2
     * and position 1 holds the one built with type 1, which is the order `getPosition` relies on.
     */
    var fragments: MutableList<BaseFragment> = arrayListOf()
    var mListType: Int = 0
    var executorId: String? = null

    override fun getLayoutId(): Int {
        return com.example.com.belviro.R.layout.activity_task_all_review_layout
    }

    override fun initViews() {
        // A missing extra gives 0, which matches neither constant. That case falls through to the
        // single-fragment layout with the create button still visible.
        mListType = intent.getIntExtra(KEY_LIST_TYPE, 0)
        executorId = intent.getStringExtra(KEY_EXECUTORID)
        tvTitle.text = "任务"
        tvRight.text = "创建任务"

        mTabTitles = resources.getStringArray(R.array.task_all_tab)
        if (mListType == LIST_TWO) {
            initTab()
        } else if (mListType == LIST_ONE) {
            tvRight.visibility = View.GONE
        }
        // The literal 1 here is `LIST_TWO`, so the tab bar is shown only when `initTab` has
        // actually added tabs.
        tabLayout.visibility = if (mListType == 1) View.VISIBLE else View.GONE
        initViewPager()
        onClick({ v ->
            val viewId = v?.id
            if (viewId == ivBack.id) {
                finish()
            } else if (viewId == tvRight.id) {
                CreateTaskActivity.start(this)
            }
        }, ivBack, tvRight)
    }


    private fun initTab() {
        repeat(2){
            val view: View = LayoutInflater.from(this).inflate(R.layout.item_tab_task_title_layout, null)
            val titleTv: TextView = view.findViewById(R.id.tv_tab_title)
            val tabTitle = String.format(mTabTitles[it], 0)
            titleTv.text = tabTitle
            titleTv.isSelected = false
            tabLayout.addTab(tabLayout.newTab().setCustomView(view))
        }
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                changeTab(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setSelect(tab.customView, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

        })
        // Highlights the first tab directly. The pager has no adapter yet at this point, so its
        // current item is already 0 and only the styling changes.
        changeTab(0)
    }

    private fun changeTab(currentItem: Int) {
        // The pager moves only when a different page is requested; the tab is highlighted either
        // way.
        if (currentItem != viewPager.currentItem) viewPager.currentItem = currentItem
        setSelect(tabLayout.getTabAt(currentItem)?.customView, true)

    }

    private fun initViewPager() {
        // Must run after `initTab`, because the page-change listener drives the tabs created
        // there.
        if (mListType == LIST_TWO) {
            fragments.add(TaskUniqueFragment.newInstance(2))
            fragments.add(TaskUniqueFragment.newInstance(1))
            val fragmentAdapter = FragmentAdapter(supportFragmentManager, fragments, mTabTitles)
            viewPager.adapter = fragmentAdapter
            viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        } else {
            // Only one page exists in this mode, so no titles are passed and no tabs are synced.
            fragments.add(TaskUniqueFragment.newInstance(3, executorId))
            val fragmentAdapter = FragmentAdapter(supportFragmentManager, fragments, null)
            viewPager.adapter = fragmentAdapter
        }
    }

    /**
     * A selected title is drawn at 17sp with its underline shown; an unselected one is drawn at
     * 15sp with the underline gone. A null view is ignored.
     */
    private fun setSelect(view: View?, select: Boolean) {
        view?.run {
            val titleTv: TextView = view.findViewById(R.id.tv_tab_title)
            titleTv.isSelected = select
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (select) 17F else 15F)
            val line: View = view.findViewById(R.id.vw_line)
            line.visibility = if (select) View.VISIBLE else View.GONE
        }
    }

    /**
     * Fragments call this with `type` as the tab index. For example, type 1 with total 5 sets the
     * second tab's title to its format string filled with 5. The red dot shows when `hasNotRed` is
     * true. With no tabs, as in single-page mode, `getTabAt` returns null and nothing changes.
     */
    override fun onChangeTotal(type: Int, total: Int, hasNotRed: Boolean) {
        if (isFinishing) return
        tabLayout.getTabAt(type)?.customView?.run {
            val titleTv: TextView = this.findViewById(R.id.tv_tab_title)
            val tabTitle = String.format(mTabTitles[type], total)
            titleTv.text = tabTitle
            val redDot: ImageView = this.findViewById(R.id.iv_dot)
            redDot.visibility = if (hasNotRed) View.VISIBLE else View.GONE
        }
    }

    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    fun onUpdateTask(event: EbHmtEvent.OnUpdateTaskEvent) {
        if (isDestroyed) return
        // Converts the event's list type into a pager position before switching pages.
        changeTab(getPosition(event.type))

    }

    /**
     * Maps `LIST_ONE` (2) to position 0 and `LIST_TWO` (1) to position 1; any other value yields
     * -1.
     */
    fun getPosition(type: Int): Int {
        var pos = -1
        if (type == LIST_ONE) pos = 0 else if (type == LIST_TWO) pos = 1
        return pos
    }

    override fun initDatas() {
    }

    companion object {
        const val KEY_LIST_TYPE = "list_type"
        const val KEY_EXECUTORID = "executorId"
        const val LIST_ONE = 2
        const val LIST_TWO = 1

        @JvmStatic
        fun start(activity: Context, listType: Int) {
            val intent = Intent(activity, TaskAllReviewActivity::class.java)
            intent.putExtra(KEY_LIST_TYPE, listType)
            activity.startActivity(intent)
        }

        /**
         * Unlike the two-argument overload, this one also passes an executor id, which `initViews`
         * reads back and the single-fragment page receives.
         */
        @JvmStatic
        fun start(activity: Context, listType: Int, executorId:String?) {
            val intent = Intent(activity, TaskAllReviewActivity::class.java)
            intent.putExtra(KEY_LIST_TYPE, listType)
            intent.putExtra(KEY_EXECUTORID, executorId)
            activity.startActivity(intent)
        }
    }
}
