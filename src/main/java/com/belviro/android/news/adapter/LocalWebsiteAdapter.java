/*
 * Drives an expandable list of local websites, in which each website row is followed by news rows
 * and a trailing "more" row. convert casts each MultiItemEntity by its item type, so the data must
 * pair type 0 with LocalWebsiteLevel, types 1 and 2 with LocalWebsiteNewsLevel, and type 3 with
 * LocalWebsiteMoreView. Tapping the more row inserts the parent's extra news items just above it
 * or removes them again, keeping adapter positions (which count header rows) in step with mData,
 * and then scrolls back to the website row. News text turns grey when the SharedPreferences holds
 * true under the news id.
 */
package com.belviro.android.news.adapter;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.common.util.ImageUtils;
import com.belviro.android.mall.utils.NumFormatUtils;
import com.belviro.android.news.entity.localwebsite.LocalWebsiteLevel;
import com.belviro.android.news.entity.localwebsite.LocalWebsiteMoreView;
import com.belviro.android.news.entity.localwebsite.LocalWebsiteNewsLevel;
import com.belviro.base_library.utils.ImageLoadUtil;

import io.reactivex.functions.Consumer;

import java.util.List;

public class LocalWebsiteAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>{

    /**
     * Holds the read flags for news rows, keyed by the string form of the news id.
     */
    private SharedPreferences sharedPreferences;

    /**
     * 网站
     */
    public static final int TYPE_LEVEL_WEBSITE = 0;
    /**
     * 新闻
     */
    public static final int TYPE_LEVEL_NEWS_PIC = 1;
    /**
     * Picture and text news rows share the same binding code and differ only in their layout.
     */
    public static final int TYPE_LEVEL_NEWS_TEXT = 2;
    /**
     * 查看详情
     */
    public static final int TYPE_LEVEL_NEWS_MORE = 3;

    public LocalWebsiteAdapter(SharedPreferences sharedPreferences) {
        super(null);
        this.sharedPreferences = sharedPreferences;
        addItemType(TYPE_LEVEL_WEBSITE, R.layout.item_expandable_website); //0
        addItemType(TYPE_LEVEL_NEWS_PIC, R.layout.item_expandable_news_pic);//1
        addItemType(TYPE_LEVEL_NEWS_TEXT, R.layout.item_expandable_news_text);//2
        addItemType(TYPE_LEVEL_NEWS_MORE, R.layout.item_expandable_news_more);//3
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity multiItemEntity) {

        int type = multiItemEntity.getItemType();
        switch (type) {
            case TYPE_LEVEL_WEBSITE:
                LocalWebsiteLevel localWebsiteLevel = (LocalWebsiteLevel)multiItemEntity;
                helper.setText(R.id.tv_website_name, localWebsiteLevel.getSiteName());

                // A null or empty follower text falls back to the fixed "0人已关注"; otherwise the
                // string is shown as given.
                helper.setText(R.id.tv_website_subscriber,
                        TextUtils.isEmpty(localWebsiteLevel.getAttent()) ? "0人已关注"
                                : localWebsiteLevel.getAttent()); //客户端自己关注的人数

                helper.setVisible(R.id.tv_certified,
                        localWebsiteLevel.getCheckStatus() == LocalWebsiteLevel.WEBSITE_CERTIFIED ? true : false);
                //当前登录用户关注文章所属网站
                helper.setVisible(R.id.iv_current_user_subscribe, localWebsiteLevel.getIsAttent() == LocalWebsiteLevel.USER_SUBSCRIBE);

                //如果没有下级新闻信息列表则隐藏虚线
                boolean hasInfoList = localWebsiteLevel.getInfoList() != null && !localWebsiteLevel.getInfoList().isEmpty();
                helper.setVisible(R.id.view_dash_line, hasInfoList);

                //加载图片
                ImageView websiteLogo = helper.getView(R.id.iv_website_logo);
                ImageUtils.loadRoundImg(mContext ,websiteLogo, localWebsiteLevel.getImageUrl());

                // Share taps reach the adapter's child-click listener.
                helper.addOnClickListener(R.id.iv_website_share);

                break;
            case TYPE_LEVEL_NEWS_PIC:
            case TYPE_LEVEL_NEWS_TEXT:

                LocalWebsiteNewsLevel localWebsiteNewsLevel = (LocalWebsiteNewsLevel) multiItemEntity;
                helper.setText(R.id.tv_news_title, localWebsiteNewsLevel.getTitle());
                helper.setText(R.id.tv_news_relase_time, localWebsiteNewsLevel.getDistanceTime());

                //设置 阅读量显示
                helper.setText(R.id.tv_news_pageviews, NumFormatUtils.formatNum(localWebsiteNewsLevel.getReadNumber()));

                // getView returns null when the bound layout has no cover view, so the picture is
                // loaded only into layouts that contain one.
                ImageView newsCover = helper.getView(R.id.iv_news_cover);
                //图片
                if (newsCover != null) {
                    ImageLoadUtil.INSTANCE.load(mContext, localWebsiteNewsLevel.getPicSrc(), newsCover);
                }

                //已经看过置灰
                boolean isRead = sharedPreferences.getBoolean(localWebsiteNewsLevel.getId() + "", false);
                setAlreadyRead(helper, isRead);

                break;
            case TYPE_LEVEL_NEWS_MORE:
                LocalWebsiteMoreView localWebsiteMoreView = (LocalWebsiteMoreView) multiItemEntity;

                // Without a parent website the row is left as it was last bound, and no click
                // handler is set in this pass.
                final LocalWebsiteLevel superItem = localWebsiteMoreView.getSuperItem();
                if (superItem == null) return;
                final List<LocalWebsiteNewsLevel> subItems = superItem.getSubItems();


                // An empty list of extra news hides the row; the click handler below is still
                // attached.
                if (subItems == null || subItems.size() == 0) {
                    helper.itemView.setVisibility(View.GONE);
                } else {
                    helper.itemView.setVisibility(View.VISIBLE);
                    setMoreText(helper, superItem);
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Evaluated at click time, so both positions reflect earlier inserts and
                        // removals. pos is the more row's adapter position and parentPos the
                        // website row's; both count header views.
                        int pos = helper.getAdapterPosition();
                        int parentPos = mData.indexOf(superItem) + getHeaderLayoutCount();
                        if (superItem.isExpanded()) {
                            // Assumes two rows sit between the website row and the first inserted
                            // item, because expanding inserts items directly above the more row.
                            // Example: with one header and the website at data index 4, parentPos
                            // is 5 and startIndex is 8, so three sub items cover positions 8 to
                            // 10.
                            int startIndex = parentPos + 1 + 2; //新闻包含TextView
                            int removeCounter = 0;
                            // Each sub item is found and removed from mData by its current index;
                            // removeCounter ends equal to subItems.size().
                            for (int i = subItems.size() - 1; i >= 0; i--) {
                                int index = mData.indexOf(subItems.get(i));
                                mData.remove(index);
                                removeCounter++;
                            }
                            notifyItemRangeRemoved(startIndex, removeCounter);
                            notifyItemChanged(parentPos);
                            // Rebinds the two rows now starting at startIndex, where the more row
                            // sits after the removal, so its label switches back.
                            notifyItemRangeChanged(startIndex, 2);

                            // The flag is flipped after the notifications; setMoreText reads it
                            // the next time the more row is bound.
                            superItem.setExpanded(false);
                        } else {
                            // Inserts at the more row's data index, so the sub items land just
                            // above it and push it down.
                            addData(pos - getHeaderLayoutCount(), subItems);
                            //重置查看更多 更换文字
                            notifyItemChanged(parentPos);
                            superItem.setExpanded(true);
                        }

                        // After 100 ms the list scrolls to the website row and the more row is
                        // refreshed. Its index is recomputed because the insertion or removal
                        // moved it.
                        RxTaskUtils.delayMain(100, new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {

                                // Does nothing if the adapter is no longer attached to a
                                // RecyclerView by then.
                                if(getRecyclerView() == null ) return ;

                                getRecyclerView().scrollToPosition(parentPos);

                                int moreViewPos = mData.indexOf(localWebsiteMoreView) + getHeaderLayoutCount();
                                notifyItemChanged(moreViewPos);
                            }
                        });

                    }
                });
                break;
                default:

                    break;
        }
    }

    /**
     * When expanded, shows the collapse label with the arrow-up image level. When collapsed, shows
     * the "more" string filled with the sub item count (e.g. 5) and the arrow-down level.
     */
    private void setMoreText(BaseViewHolder helper, LocalWebsiteLevel localWebsiteLevel) {

        ImageView ivMore = helper.getView(R.id.iv_news_more_collapse);
        if (localWebsiteLevel.isExpanded()) {
            helper.setText(R.id.tv_news_more_collapse, R.string.local_website_news_collapse);
            ivMore.setImageLevel(LocalWebsiteMoreView.NEWS_ARROW_UP);
        } else {
            helper.setText(R.id.tv_news_more_collapse,
                    String.format(mContext.getString(R.string.local_website_news_more), localWebsiteLevel.getSubItems().size()));
            ivMore.setImageLevel(LocalWebsiteMoreView.NEWS_ARROW_DOWN);
        }
    }

    /**
     * 已浏览新闻文字灰色标识
     * @param helper
     * @param isRead
     */
    private void setAlreadyRead(BaseViewHolder helper, boolean isRead) {

        //已浏览新闻文字灰色标识
        helper.setTextColor(R.id.tv_news_title, isRead ? Color.GRAY : Color.parseColor("#222222"));
        // Unread rows use #222222 for the title and #999999 for the time and pageviews; read rows
        // use grey for all three.
        helper.setTextColor(R.id.tv_news_relase_time, isRead ? Color.GRAY : Color.parseColor("#999999"));
        helper.setTextColor(R.id.tv_news_pageviews, isRead ? Color.GRAY : Color.parseColor("#999999"));
    }
}
