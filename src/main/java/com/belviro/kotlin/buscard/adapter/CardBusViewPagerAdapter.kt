/*
 * Shows a list of SelfCard entries as ViewPager pages, where a null entry shows an add-card page
 * instead of a card. Each page is inflated fresh in instantiateItem, added to the container and
 * returned as its own key, which isViewFromObject compares by equality and destroyItem removes.
 * getItemPosition returns POSITION_NONE, so every notifyDataSetChanged rebuilds all pages. Tapping
 * a page opens the card detail for a real card, or CardActivity with mItemUnique for the null
 * slot.
 */
package com.belviro.kotlin.buscard.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.example.com.belviro.R
import com.belviro.android.hmt.card.SelfCardDetailActivity
import com.belviro.android.hmt.entity.SelfCard
import com.belviro.android.hmt.im.utils.GlideImageUtils
import com.belviro.android.news.activity.CardActivity
import com.belviro.android.oa.utils.RxViewUtils

/**
 *  功能：名片夹ViewPager adapter
 */
class CardBusViewPagerAdapter(var context: Context, var list: MutableList<SelfCard?>) : PagerAdapter() {

    /**
     * Passed to CardActivity.start only from the null-entry page. It is read at tap time, so a
     * value set after the page is built still applies.
     */
    var mItemUnique :String? = null
    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view == o
    }

    override fun getCount(): Int = list.size

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * Pages capture their entry in click closures, so they must be recreated when the list
     * changes.
     */
    override fun getItemPosition(`object`: Any): Int = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val info: SelfCard? = list[position]

        // Inflated without a parent; container.addView below attaches it.
        val view = mInflater.inflate(R.layout.item_card_bus, null)
        view.tag = position

        val root: LinearLayout = view.findViewById(R.id.ll_root)
        val image: ImageView = view.findViewById(R.id.card_image)

        val addCard: LinearLayout = view.findViewById(R.id.ll_add_card)

        val card: LinearLayout = view.findViewById(R.id.ll_card)
        val cardName: TextView = view.findViewById(R.id.card_name)
        val cardCompany: TextView = view.findViewById(R.id.card_company)
        val cardJob: TextView = view.findViewById(R.id.card_job)

        if(info == null){
            card.visibility = View.GONE
            addCard.visibility = View.VISIBLE
        }else{

            GlideImageUtils.loadImage(
                context, info.cardPicUrl, R.mipmap.card_bg,
                image
            )
            cardName.text = info.realName
            cardCompany.text = info.company
            cardJob.text = info.companyPosition

            card.visibility = View.VISIBLE
            addCard.visibility = View.GONE
        }

        root.setOnClickListener {
            if (RxViewUtils.isFastDoubleClick(500L)) return@setOnClickListener
            // info is the entry captured when the page was built, so the target follows the list
            // as it was then.
            if(info == null) {
                CardActivity.start(context, mItemUnique)
            }else{
                SelfCardDetailActivity.start(context, info.id)
            }

        }

        container.addView(view)

        return view
    }
}
