/*
 * Implements a search screen over collected cards, shown in a three-column grid. Each change of
 * the search text runs a fresh search through the presenter. Results come back through the view
 * callbacks and fill the adapter page by page, using the shared pageNo counter. Scrolling to the
 * last item asks for the next page only while hasMore is set. Event bus subscribers keep the list
 * in step with cards collected or uncollected elsewhere.
 */
package com.belviro.android.hmt.card

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.com.belviro.R
import com.example.kotlinexcesice.CardTopAdapter
import com.example.kotlinexcesice.TYPE_SMALL
import com.belviro.android.chci.terminal.view.BaseActivity
import com.belviro.android.common.util.EmojiFilters
import com.belviro.android.common.util.PictureViewerUtilsSingleton
import com.belviro.android.hmt.entity.PhotoEntity
import com.belviro.android.hmt.entity.SelfCardCollection
import com.belviro.android.hmt.im.mvp.IPresenter
import com.belviro.android.hmt.presenter.SelfCardContract
import com.belviro.android.hmt.presenter.SelfCardPresenter
import com.belviro.android.news.entity.BusinessCardEntity
import com.belviro.android.news.entity.CardCollectionEvent
import com.belviro.android.oa.listener.StringResponseListener
import com.belviro.android.oa.utils.RxViewUtils
import com.belviro.android.tradecircle.utils.SpaceItemDecoration

import kotlinx.android.synthetic.main.activity_search_card_book.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SearchCardBookActivity : BaseActivity<SelfCardContract.Presenter>(), SelfCardContract.View {

    lateinit var cardTopAdapter: CardTopAdapter
    /**
     * True only when the last page came back full, or when a later page failed and should be
     * retried; the scroll listener reads it to decide whether to load more.
     */
    var hasMore: Boolean = false

    companion object {
        @JvmStatic
        fun start(activity: Activity) {
            val intent = Intent(activity, SearchCardBookActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search_card_book
    }

    override fun initViews() {
        // The new instance is not kept here; mPresenter is assigned only through setPresenter.
        SelfCardPresenter(this)
        val emojiFilters = EmojiFilters.getFilters(this)
        et_search_store.filters = arrayOf(emojiFilters)
        RxViewUtils.textChange(et_search_store,object : StringResponseListener {
            override fun onSuccess(s: String) {
                // lastSearchKey is stored trimmed but s is not, so "abc " after "abc" does not
                // match and runs the search again.
                if (TextUtils.equals(lastSearchKey, s))
                    return
                val length = s.length
                if(length > 0){
                    et_search_store.setSelection(length)
                }
                // Always a refresh: page 1 and a cleared list, so results for the old text never
                // mix with the new ones.
                search(true)
                lastSearchKey = s.trim()
                iv_clear.visibility = if (s.isEmpty()) View.GONE else View.VISIBLE
            }

            override fun onFail(`object`: Any) {

            }
        })
        rv_search.layoutManager = GridLayoutManager(this,3)
        cardTopAdapter = CardTopAdapter(TYPE_SMALL)
        rv_search.adapter = cardTopAdapter
        rv_search.addItemDecoration(SpaceItemDecoration(3,40,true))
        rv_search.addOnScrollListener(MyOnScrollListener())
        cardTopAdapter.setOnItemClickListener { adapter, view, position ->
            val selfCardCollection = cardTopAdapter.data[position] as SelfCardCollection
                when {
                    2 == selfCardCollection.type -> {//大图片
                        checkBig(selfCardCollection, view)
                    }
                    1 == selfCardCollection.type -> {//个人名片
                        SelfCardDetailActivity.start(this@SearchCardBookActivity, selfCardCollection.selfCardId)
                    }
                }

        }


        onClick(View.OnClickListener {view ->
            when(view.id){
                R.id.iv_clear -> {
                    et_search_store.setText("")
                }
                R.id.tv_cancel -> {
                    finish()
                }
            }

        },tv_cancel,iv_clear)
    }

    /**
     * Wraps the single card picture in a one-item list and opens the viewer at index 0, passing
     * the tapped view.
     */
    private fun checkBig(
        selfCardCollection: SelfCardCollection,
        view: View
    ) {
        val photoEntities: MutableList<PhotoEntity> = ArrayList()
        val photoEntity = PhotoEntity()
        photoEntity.netUrl = selfCardCollection.cardPicUrl
        photoEntity.isReal = "YES"
        photoEntities.add(photoEntity)
        PictureViewerUtilsSingleton.INTANCE.showPv(this, 0, photoEntities, view)
    }

    override fun initDatas() {
    }

    /**
     * Starts empty, so the first non-empty text always triggers a search.
     */
    var lastSearchKey = ""

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCardEvent(cancelCollectionEvent: CardCollectionEvent.CancelCollectionEvent) {
        val cardId = cancelCollectionEvent.cardId
        // The id is matched as a self card id; a null id throws here.
        cancelCollect(cardId!!, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCardEvent(addCollectionEvent: CardCollectionEvent.AddCollectionEvent) {
        // Appends to the end whatever the current search text is, without filtering.
        cardTopAdapter.addData(addCollectionEvent.selfCard)
    }

    /**
     * The query is read from the field at call time, so a load-more uses the current text.
     */
    fun search(isRefresh: Boolean){
        if(isRefresh){
            pageNo = 1
            cardTopAdapter.setNewData(null)
        }
        val searchValue = et_search_store.text.toString().trim()
        mPresenter.searchCardCollections(searchValue,pageNo, pageSize)
    }

    override fun isActive(): Boolean {
        return !isFinishing
    }

    override fun saveCardFail(errorMgs: String) {

    }

    override fun setPresenter(presenter: SelfCardContract.Presenter) {
        mPresenter= presenter
    }

    override fun getCardSuccess(card: BusinessCardEntity) {

    }

    /**
     * With a pageSize of 20, a page of 20 sets hasMore and a page of 12 clears it. Page 1 replaces
     * the data and later pages append. pageNo rises only on success, so the next request asks for
     * the following page.
     */
    override fun getCardCollectionsSuccess(isRefresh: Boolean, cardList: MutableList<SelfCardCollection>) {
        tv_empty_search.visibility = View.GONE
        hasMore = cardList.size >= pageSize
        if(pageNo == 1)
            cardTopAdapter.setNewData(cardList.toMutableList())
        else
            cardTopAdapter.addData(cardList.toMutableList())
        pageNo++
    }

    /**
     * pageNo is not advanced, so restoring hasMore lets the next scroll to the end request the
     * same page again.
     */
    override fun getCardCollectionsFail(isRefresh: Boolean, errorMsg: String) {
        tv_empty_search.visibility = View.VISIBLE
        if (pageNo > 1)
            hasMore = true
    }

    override fun saveCardSuccess(selfCard: SelfCardCollection) {

    }

    override fun getCardFail(errorMgs: String) {

    }

    override fun removeCardSuccess(cardId: Int,msg: String) {

    }

    override fun removeCardFail(errorMsg: String) {

    }

    override fun useEventBus(): Boolean {
        return true
    }

    private fun cancelCollect(cardId: Int, isSelfCardId: Boolean) {
        // Builds a probe carrying cardId in the slot chosen by isSelfCardId and 0 in the other. A
        // match depends on SelfCardCollection's equality, and -1 means the card is not listed.
        val indexOf = cardTopAdapter.data.indexOf(SelfCardCollection(if (isSelfCardId) 0 else cardId, if (isSelfCardId) cardId else 0))
        if (indexOf > -1) {
            cardTopAdapter.remove(indexOf)
        }
    }



    inner class MyOnScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Checks only once scrolling stops, and only when the last item is completely visible.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val linearLayoutManager = recyclerView.layoutManager as GridLayoutManager
                val itemCount = linearLayoutManager.itemCount
                val lastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition()
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == itemCount - 1) {
                    if (hasMore) {
                        // Cleared until the requested page answers, so it isn't requested twice.
                        hasMore = false
                        search(false)
                    }

                }
            }
        }
    }



}
