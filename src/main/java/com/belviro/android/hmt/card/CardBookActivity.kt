/*
 * Shows the user's collected cards in two horizontal lists that stay in step: a paged top list
 * with one large card per page and a narrower bottom strip. The presenter loads pages of
 * collections; the first page replaces both adapters and later pages append to both, so the same
 * position means the same card in each list. Snapping or clicking in one list scrolls the other
 * and updates the shared lastSelectPos and currentCard. Deletion from the dialog goes through the
 * presenter, and EventBus events add or remove cards from both lists without a reload.
 */
package com.belviro.android.hmt.card

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.example.com.belviro.R
import com.example.kotlinexcesice.CardBottomAdapter
import com.example.kotlinexcesice.CardTopAdapter
import com.example.kotlinexcesice.TYPE_BIG
import com.belviro.android.advertisement.dialog.CustomAlertDialog
import com.belviro.android.chci.terminal.view.BaseActivity
import com.belviro.android.common.util.PictureViewerUtilsSingleton
import com.belviro.android.hmt.entity.PhotoEntity
import com.belviro.android.hmt.entity.SelfCardCollection
import com.belviro.android.hmt.presenter.SelfCardContract
import com.belviro.android.hmt.presenter.SelfCardPresenter
import com.belviro.android.news.entity.BusinessCardEntity
import com.belviro.android.news.entity.CardCollectionEvent
import com.belviro.android.tradecircle.utils.SpaceItemDecorationLinear
import com.belviro.kotlin.buscard.ui.CameraActivity
import com.belviro.kotlin.buscard.vo.PicCardVo
import kotlinx.android.synthetic.main.activity_card_book.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CardBookActivity : BaseActivity<SelfCardContract.Presenter>(), SelfCardContract.View {

    /**
     * Blocks a second page request while one is in flight; the scroll listener sets it, and both
     * the success and failure callbacks clear it.
     */
    private var isLoading = false
    /**
     * True when the last page came back full, which suggests another page may exist; it is copied
     * into the bottom adapter on each success.
     */
    var hasMore = false
    lateinit var cardTopAdapter: CardTopAdapter;
    lateinit var cardBottomAdapter: CardBottomAdapter
    lateinit var cardTopSnapHelper: MyPagerSnapHelper
    lateinit var cardBottomSnapHelper: MyLinearSnapHelper
    /**
     * The card the delete dialog acts on. Item clicks, the snap helpers, setFunUI and
     * cancelCollect keep it aligned with cardBottomAdapter.lastSelectPos.
     */
    var currentCard: SelfCardCollection? = null
    var deletDilog: CustomAlertDialog? = null;

    override fun useEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_card_book
    }

    override fun initViews() {
        // The presenter instance is not stored here; mPresenter is assigned only through
        // setPresenter.
        SelfCardPresenter(this);
        deletDilog = CustomAlertDialog.Builder(this)
            .setTitle("是否删除当前收藏?")
            .setLeftButtonText("否")
            .setLeftButtonClick(View.OnClickListener {
                deletDilog?.dismiss()
            })
            .setRightButtonText("是")
            .setRightButtonClick(View.OnClickListener {
                deletDilog?.dismiss()
                currentCard?.let {
                    mPresenter.removeCardCollections(it.id, true)
                }
            })
            .cerat()

        rv_top.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        cardTopAdapter = CardTopAdapter(TYPE_BIG)
        rv_top.adapter = cardTopAdapter
        cardTopSnapHelper = MyPagerSnapHelper()
        cardTopSnapHelper.attachToRecyclerView(rv_top)
        rv_top.addItemDecoration(SpaceItemDecorationLinear(40))
        rv_top.addOnScrollListener(MyOnScrollListener())
        // Type 2 opens the picture viewer and type 1 opens the detail screen; any other type does
        // nothing.
        cardTopAdapter.setOnItemClickListener { adapter, view, position ->
            val data = cardTopAdapter.data.get(position) as SelfCardCollection
            if (2 == data.type) {
                checkBig(data, view);
            } else if (1 == data.type) {
                SelfCardDetailActivity.start(this@CardBookActivity, data.selfCardId)
            }
        }


        rv_bottom.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The bottom item width is half of the screen width minus the dimen44 margin, e.g. (1080 -
        // 132) / 2 = 474 px.
        cardBottomAdapter = CardBottomAdapter(
            (ScreenUtils.getScreenWidth() - resources.getDimensionPixelOffset(
                R.dimen.dimen44
            )) / 2
        );
        rv_bottom.adapter = cardBottomAdapter
        cardBottomSnapHelper = MyLinearSnapHelper()
        cardBottomSnapHelper.attachToRecyclerView(rv_bottom)
        rv_bottom.addItemDecoration(SpaceItemDecorationLinear(10))
        rv_bottom.addOnScrollListener(MyOnScrollListener())
        // Scrolling the top list to the same index depends on both adapters holding identical
        // lists in identical order.
        cardBottomAdapter.setOnItemClickListener { adapter, view, position ->
            cardBottomAdapter.lastSelectPos = position
            currentCard = cardBottomAdapter.data.get(position) as SelfCardCollection
            rv_top.scrollToPosition(position)
        }
        // The views are spread as varargs so that one listener serves all four buttons.
        onClick({
            when (it.id) {
                R.id.iv_back -> {
                    finish();
                }
                R.id.iv_search -> {
                    SearchCardBookActivity.start(this);
                }
                R.id.iv_delete -> {
                    deletDilog?.show()
                }
                R.id.iv_capture -> {
                    CameraActivity.start(this)
                }
            }
        }, *arrayOf(iv_back, iv_search, iv_delete,iv_capture))
    }

    /**
     * Wraps the single card picture URL in a one-element list and opens the viewer at index 0,
     * anchored on the tapped view.
     */
    private fun checkBig(
        data: SelfCardCollection,
        view: View
    ) {
        val list: MutableList<PhotoEntity> = ArrayList()
        val entity = PhotoEntity()
        entity.netUrl = data.cardPicUrl
        entity.isReal = "YES"
        list.add(entity)
        PictureViewerUtilsSingleton.INTANCE.showPv(this, 0, list, view)
    }

    override fun initDatas() {
        mPresenter.getCardCollections(pageNo, pageSize)
    }

    /**
     * A refresh restarts paging at page 1; otherwise the current pageNo is requested.
     */
    fun getData(isRefresh: Boolean) {
        if (isRefresh) {
            pageNo = 1
        }
        mPresenter.getCardCollections(pageNo, pageSize)
    }

    override fun isActive(): Boolean {
        return !isFinishing
    }

    override fun saveCardFail(errorMsg: String?) {

    }

    override fun getCardSuccess(entity: BusinessCardEntity?) {

    }

    /**
     * A failed first-page load shows the empty state. A failed later page leaves the lists as they
     * are, and because isLoading is reset, the next scroll to the end tries again.
     */
    override fun getCardCollectionsFail(isRefresh: Boolean, errorMsg: String?) {
        isLoading = false
        if (isRefresh) {
            setEmptyUI();
        }
    }

    /**
     * Clears the top list, shows the empty layout and hides the bottom strip, delete and search
     * buttons.
     */
    fun setEmptyUI() {
        cardTopAdapter.setNewData(null);
        cardTopAdapter.setEmptyView(R.layout.layout_empty_card_book, rv_top)
        setFunUI(View.GONE);
    }

    fun setFunUI(visibility: Int) {
        rv_bottom.visibility = visibility;
        iv_delete.visibility = visibility;
        iv_search.visibility = visibility;
        // Making the lists visible always selects index 0, so this needs at least one item in the
        // bottom adapter.
        if (View.VISIBLE == visibility) {
            cardBottomAdapter.lastSelectPos = 0
            currentCard = cardBottomAdapter.data.get(0) as SelfCardCollection
        }

    }

    override fun saveCardSuccess(selfCard: SelfCardCollection?) {

    }

    override fun getCardFail(errorMsg: String?) {

    }

    override fun removeCardFail(errorMsg: String?) {
        ToastUtils.showShort("取消收藏失败")
    }

    /**
     * A server-side removal reports the collection id, so the lookup matches on the first
     * constructor argument.
     */
    override fun removeCardSuccess(cardId: Int, msg: String) {
        ToastUtils.showShort("取消收藏成功")
        cancelCollect(cardId, false)
    }

    /**
     * Builds a probe SelfCardCollection with one id set and the other 0, then finds it with
     * indexOf, which uses SelfCardCollection's equals. The flag chooses which constructor slot
     * receives the id. The same probe is searched in both adapters and each match is removed.
     */
    private fun cancelCollect(selfCardId: Int, isNeedSelfCardId: Boolean) {
        val indexOfTop = cardTopAdapter.data.indexOf(
            SelfCardCollection(
                if (isNeedSelfCardId) 0 else selfCardId,
                if (isNeedSelfCardId) selfCardId else 0
            )
        )
        if (indexOfTop > -1) {
            cardTopAdapter.remove(indexOfTop)
        }

        val indexOfBottom = cardBottomAdapter.data.indexOf(
            SelfCardCollection(
                if (isNeedSelfCardId) 0 else selfCardId,
                if (isNeedSelfCardId) selfCardId else 0
            )
        )
        if (indexOfBottom > -1) {
            cardBottomAdapter.remove(indexOfBottom)
        }

        //删除的是第一项
        if (indexOfTop == 0) {

            if (cardTopAdapter.data == null || cardTopAdapter.data.isEmpty()) {
                cardBottomAdapter.lastSelectPos = -1
                currentCard = null
            } else {
                cardBottomAdapter.lastSelectPos = 0
                rv_top.scrollToPosition(0)
                currentCard = cardBottomAdapter.data.get(cardBottomAdapter.lastSelectPos)
            }
            //删除的是之后的项, 选中其前一项
        } else if (indexOfTop > 0) {

            cardBottomAdapter.lastSelectPos = indexOfTop - 1
            rv_top.scrollToPosition(cardBottomAdapter.lastSelectPos)
            currentCard = cardBottomAdapter.data.get(cardBottomAdapter.lastSelectPos)

        }
        // Once the last card is gone, the screen switches to the empty state.
        if (cardTopAdapter.data == null || cardTopAdapter.data.size == 0) {
            setEmptyUI();
        }
    }

    override fun setPresenter(presenter: SelfCardContract.Presenter?) {
        mPresenter = presenter
    }

    /**
     * A full page suggests more may follow, e.g. with a page size of 10, receiving 10 sets hasMore
     * and receiving 7 clears it. Each adapter gets its own copy of the list, so removing from one
     * does not affect the other's backing list.
     */
    override fun getCardCollectionsSuccess(isRefresh: Boolean, cardList: MutableList<SelfCardCollection>) {
        isLoading = false
        hasMore = cardList.size >= pageSize
        cardBottomAdapter.hasMore = hasMore;
        // Page 1 replaces the contents and resets the selection to the first card; later pages
        // only append.
        if (pageNo == 1) {
            cardTopAdapter.setNewData(cardList.toMutableList());
            cardBottomAdapter.setNewData(cardList.toMutableList())
            setFunUI(View.VISIBLE)
        } else {
            cardTopAdapter.addData(cardList.toMutableList())
            cardBottomAdapter.addData(cardList.toMutableList())
        }

        center();
        // Advances only after a successful load, so a failed page is requested again with the same
        // number.
        pageNo++
    }

    fun center() {
    }

    /**
     * Removal raised elsewhere carries the card id, which goes in the second slot of the probe in
     * cancelCollect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCardEvent(event: CardCollectionEvent.CancelCollectionEvent) {
        val cardId = event.cardId
        cancelCollect(cardId, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUpdateCardEvent(event: CardCollectionEvent.AddCollectionEvent) {
        val selfCard = event.selfCard
        addCollect(selfCard)
    }

    /**
     * A card captured through CameraActivity arrives here and is added to the front of both lists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeActivity(picCardVo: PicCardVo) {
        addCollect(picCardVo.selfCardCollection)

    }

    /**
     * Inserts at the head of both lists so the positions stay aligned; setFunUI then selects the
     * new first card.
     */
    private fun addCollect(selfCard: SelfCardCollection) {
        cardTopAdapter.addData(0, selfCard)
        cardBottomAdapter.addData(0, selfCard)
        setFunUI(View.VISIBLE)
    }


    /**
     * The same listener type is attached to both lists, so reaching the end of either one can load
     * the next page.
     */
    inner class MyOnScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(
            recyclerView: RecyclerView,
            newState: Int
        ) {
            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            val totalItemCount = linearLayoutManager.itemCount
            val lastVisibleItem = linearLayoutManager.findLastCompletelyVisibleItemPosition()

            //是否还能继续向右滑动
            val isCanContinueDrag: Boolean = recyclerView.canScrollHorizontally(1)
            // Loads only when idle, not already loading, the last item is fully visible, more data
            // is expected and the list cannot scroll further right.
            if (!isLoading && newState == RecyclerView.SCROLL_STATE_IDLE
                && lastVisibleItem == totalItemCount - 1 && hasMore && !isCanContinueDrag
            ) {
                isLoading = true
                initDatas()
            }
        }
    }

    /**
     * Hooks the top list's snap target to move the bottom strip and the selection to the same
     * position.
     */
    inner class MyPagerSnapHelper : PagerSnapHelper() {
        override fun findTargetSnapPosition(
            layoutManager: RecyclerView.LayoutManager,
            velocityX: Int,
            velocityY: Int
        ): Int {
            val targetSnapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
            // The parent can return -1 (no position), so the index is checked against the data
            // size before it is used.
            if (targetSnapPosition > -1 && targetSnapPosition < cardTopAdapter.data.size) {
                rv_bottom.scrollToPosition(targetSnapPosition)
                cardBottomAdapter.lastSelectPos = targetSnapPosition
                currentCard = cardBottomAdapter.data.get(targetSnapPosition) as SelfCardCollection
            }
            return targetSnapPosition
        }


    }

    /**
     * The mirror of the top helper: a snap in the bottom strip moves the top pager and updates the
     * selection.
     */
    inner class MyLinearSnapHelper : LinearSnapHelper() {
        override fun findTargetSnapPosition(
            layoutManager: RecyclerView.LayoutManager,
            velocityX: Int,
            velocityY: Int
        ): Int {
            val targetSnapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
            if (targetSnapPosition > -1 && targetSnapPosition < cardBottomAdapter.data.size) {
                rv_top.scrollToPosition(targetSnapPosition)
                cardBottomAdapter.lastSelectPos = targetSnapPosition
                currentCard = cardBottomAdapter.data.get(targetSnapPosition) as SelfCardCollection
            }
            return targetSnapPosition
        }

    }

    /**
     * Dismisses the dialog so it does not outlive the activity window.
     */
    override fun onDestroy() {
        super.onDestroy()
        deletDilog?.dismiss()
    }

    companion object {

        /**
         * 启动
         */
        @JvmStatic
        fun start(activity: Activity) {
            // Plain launch with no extras; the screen loads everything itself in initDatas.
            val intent = Intent(activity, CardBookActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
