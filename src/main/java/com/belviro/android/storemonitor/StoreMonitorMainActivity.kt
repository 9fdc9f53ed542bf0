/*
 * Hosts three fragments in a ViewPager under a TabLayout whose tabs are custom icon-plus-title
 * views. initViews loads the tab titles first, then builds the pager, then the tabs, because both
 * the adapter and the tab loop read mTabTitles. Swipes reach the tabs through
 * TabLayoutOnPageChangeListener, and tab taps reach the pager through updateSelect. Selection is
 * shown by toggling isSelected on each tab's title and pic, so their selector drawables switch.
 * lastPos remembers which tab was last marked selected, so that tab can be cleared.
 */
package com.belviro.android.storemonitor

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.example.com.belviro.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayout.OnTabSelectedListener
import com.google.android.material.tabs.TabLayout.Tab
import com.google.android.material.tabs.TabLayout.TabLayoutOnPageChangeListener
import com.belviro.android.chci.terminal.view.BaseActivity
import com.belviro.android.hmt.im.mvp.IPresenter
import com.belviro.android.news.adapter.FragmentAdapter2
import com.belviro.base_library.fragment.BaseFragment

class StoreMonitorMainActivity : BaseActivity<IPresenter>() {
    private lateinit var mTabTitles: Array<String>
    /**
     * Starts at 0 to match the tab that getTab marks selected by default.
     */
    private var lastPos: Int = 0
    var fragments: MutableList<BaseFragment> = ArrayList()
    override fun getLayoutId(): Int {
        return R.layout.activity_store_monitor_main
    }

    override fun initViews() {
        mTabTitles = resources.getStringArray(R.array.store_monitor_main)
        initViewPager()
        getTab()
    }

    override fun initDatas() {

    }
    /**
     * ViewPager初始化
     */
    private fun initViewPager() {
        //创建fragment的集合
        fragments.add(StoreMainFragment.newInstance())
        // Order here must match the order of the title array and of tabIcons in getTab, because
        // tab i shows page i.
        fragments.add(DeviceSellFragment.newInstance())
        fragments.add(SeekHelpFragment.newInstance())
        //配置适配器
        val fragmentAdapter =
            FragmentAdapter2(supportFragmentManager, fragments, mTabTitles)
        findViewById<ViewPager>(R.id.viewPager).adapter = fragmentAdapter
        // A limit of 3 covers every page, so no fragment is torn down when the user switches tabs.
        findViewById<ViewPager>(R.id.viewPager).offscreenPageLimit = 3
        //页面发生改变时，使tab标签与页面同步切换
        findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(
            TabLayoutOnPageChangeListener(findViewById<TabLayout>(R.id.tabLayout))
        )
    }

    private fun getTab() {
        val tabIcons = intArrayOf(
            R.drawable.selector_store_main,
            R.drawable.selector_device_sell,
            R.drawable.selector_seek_help
        )
        // One tab is built per title, and tabIcons is read with the same index, so the title array
        // must not be longer than the three icons.
        for (i in mTabTitles.indices) {
            val view = LayoutInflater.from(this)
                .inflate(R.layout.item_store_monitor_main_tab, null)
            val title = view.findViewById<TextView>(butterknife.R.id.title)
            title.text = mTabTitles[i]
            title.isSelected = false
            val pic = view.findViewById<ImageView>(R.id.pic)
            pic.setImageResource(tabIcons[i])
            title.isSelected = false
            val tab = findViewById<TabLayout>(R.id.tabLayout).newTab()
            tab.customView = view
            findViewById<TabLayout>(R.id.tabLayout).addTab(tab)
        }

        //默认 更新选中
        findViewById<ViewPager>(R.id.viewPager).currentItem = 0
        // TabLayout selects the first tab added before the listener below exists, so onTabSelected
        // never runs for tab 0 and its look is set here instead.
        val view: View? = findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.customView
        setSelect(view, true)
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : OnTabSelectedListener {
            override fun onTabSelected(tab: Tab) {
                //更新选中
                updateSelect(tab)
            }

            // Clears the selected look of the tab being left, whether it was left by a tap or by a
            // swipe.
            override fun onTabUnselected(tab: Tab) {
                val view = tab.customView
                setSelect(
                    view,
                    false
                )
            }

            // Tapping the current tab changes nothing.
            override fun onTabReselected(tab: Tab) {}
        })
    }

    /**
     * 更新选中
     */
    private fun updateSelect(tab: Tab) {
        // After a swipe, this position is already the pager's current item, so setting it again
        // does not move the page.
        val position = tab.position
        findViewById<ViewPager>(R.id.viewPager).currentItem = position
        val view: View? = tab.customView
        setSelect(view, true)
        // For a move from tab 0 to tab 2, tab 2 is marked selected, tab 0 is cleared, and lastPos
        // becomes 2.
        val lastPosView: View? = findViewById<TabLayout>(R.id.tabLayout).getTabAt(lastPos)?.customView
        setSelect(lastPosView, false)
        lastPos = position
    }

    private fun setSelect(view: View?, select: Boolean) {
        // Every tab built in getTab has a custom view, so the non-null assertion holds for those
        // tabs.
        val title = view!!.findViewById<TextView>(butterknife.R.id.title)
        title.isSelected = select
        val pic = view.findViewById<ImageView>(R.id.pic)
        // Both title and pic get the same state, so text and icon switch together.
        pic.isSelected = select
    }

    companion object{
        @JvmStatic
        fun start(context: Context) {
            // Starts the activity with no extras; it reads no intent data.
            val intent = Intent(context, StoreMonitorMainActivity::class.java)
            context.startActivity(intent)
        }
    }
}
