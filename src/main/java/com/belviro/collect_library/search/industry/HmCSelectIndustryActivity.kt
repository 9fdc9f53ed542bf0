/*
 * Lets the user walk an industry tree that StoreTagService.getIndustryNew loads one level at a
 * time, starting with an empty layer for the top level. A tap stores the item in picked and loads
 * the children of its layer into the same list. When that load comes back empty, the item itself
 * is chosen. A later tap on an item with the same layer as picked chooses it directly. Choosing
 * posts OnChangeIndustryEvent with the sourcePage extra to EventBus and closes the screen. Loads
 * run in a main-thread scope that onDestroy cancels.
 */
package com.belviro.collect_library.search.industry

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belviro.collect_library.R
import com.belviro.collect_library.comm.EventMsg
import com.belviro.collect_library.comm.entity.HmCIndustryChildBean
import com.belviro.collect_library.http.RetrofitManager
import com.belviro.collect_library.vm.StoreTagService
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * Picks an industry, one level at a time from the top: tapping an industry with children opens
 * them, tapping a leaf (or the same one again) sends OnChangeIndustryEvent(sourcePage, industry).
 */
class HmCSelectIndustryActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun start(activity: Activity, tradeLayer: String?, sourcePage: Int) {
            activity.startActivity(Intent(activity, HmCSelectIndustryActivity::class.java)
                .putExtra("tradeLayer", tradeLayer)
                .putExtra("sourcePage", sourcePage))
        }
    }

    private val adapter = object : BaseQuickAdapter<HmCIndustryChildBean, BaseViewHolder>(R.layout.hm_c_item_pop_text) {
        override fun convert(helper: BaseViewHolder, item: HmCIndustryChildBean) {
            helper.setText(R.id.tv_pop_text, item.text ?: "")
        }
    }
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var sourcePage = 0
    private var picked: HmCIndustryChildBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hm_c_activity_select_industry)
        sourcePage = intent.getIntExtra("sourcePage", 0)
        findViewById<TextView>(R.id.tv_industry_back).setOnClickListener { finish() }
        val rv = findViewById<RecyclerView>(R.id.rv_industry)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.data[position]
            // The match is by layer, not identity. With picked still null, an item whose layer is
            // null also matches (null == null) and is chosen on its first tap.
            if (picked?.layer == item.layer) {
                choose(item)
            } else {
                picked = item
                // A null layer is sent as "", the same argument used for the first load.
                load(item.layer ?: "", item)
            }
        }
        load("", null)
    }

    private fun load(layer: String, parent: HmCIndustryChildBean?) {
        scope.launch {
            val list = try {
                withContext(Dispatchers.IO) {
                    RetrofitManager.getApiService(StoreTagService::class.java).getIndustryNew(layer).data()
                }
            } catch (e: Exception) {
                // Failure resets the pick only if it is still the item this load was started for,
                // so a newer tap is not cleared. The list stays as it was.
                if (picked === parent) picked = null
                return@launch
            }
            // A null or empty child list means the tapped item is a leaf, so it is chosen. For the
            // top-level load the parent is null and nothing happens.
            if (list.isNullOrEmpty()) {
                parent?.let { choose(it) }
            } else {
                // The children replace the list in place. There is no way back up a level; back
                // finishes the screen.
                adapter.setNewData(list.toMutableList())
            }
        }
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    private fun choose(item: HmCIndustryChildBean) {
        EventBus.getDefault().post(EventMsg.OnChangeIndustryEvent(sourcePage, item))
        finish()
    }
}
