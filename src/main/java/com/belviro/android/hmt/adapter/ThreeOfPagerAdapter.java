/*
 * ViewPager adapter for SelfCard business cards. Each page is sized as a fraction of the screen
 * width so about three fit side by side. Every page is inflated fresh in instantiateItem and
 * filled with the card's name, position, company and image. A tap passes the position and card to
 * an optional listener, and repeat taps are filtered out.
 */
package com.belviro.android.hmt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.ScreenUtils;
import com.example.com.belviro.R;
import com.belviro.android.common.util.ImageUtils;
import com.belviro.android.hmt.entity.SelfCard;
import com.belviro.android.oa.utils.RxViewUtils;

import java.util.List;

public class ThreeOfPagerAdapter extends PagerAdapter {

    private List<SelfCard> list;
    private Context context;
    /**
     * Pixel width of one page, worked out once from the screen width. For a 1080 px screen:
     * 1080-160 = 920, 920/3 = 306, 920%3 = 2, so 308.
     */
    int mItemWidth;

    private OnItemClickLisenter mOnItemClickLisenter;

    public ThreeOfPagerAdapter(List<SelfCard> list, Context context) {
        this.list = list;
        this.context = context;
        mItemWidth = (ScreenUtils.getScreenWidth() - 160) / 3 + (ScreenUtils.getScreenWidth() - 160) % 3;
    }

    /**
     * Every page reports the same fraction, e.g. 308/1080 ≈ 0.285 of the pager width.
     */
    @Override
    public float getPageWidth(int position) {
        return (float) mItemWidth / ((float) ScreenUtils.getScreenWidth());
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and rebuild every page on
        // notifyDataSetChanged, because pages have no update path of their own.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return null == list ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key object returned by instantiateItem is the page view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with no parent, so the pager supplies the layout params when the view is added
        // below.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_area_local_friend_layout_vp, null);
        SelfCard item = list.get(position);
        TextView tv_friend_name = inflate.findViewById(R.id.tv_friend_name);
        TextView tv_friend_position = inflate.findViewById(R.id.tv_friend_position);
        TextView tv_friend_company = inflate.findViewById(R.id.tv_friend_company);
        ImageView iv_card_img = inflate.findViewById(R.id.iv_card_img);
        tv_friend_name.setText(item.getRealName());
        tv_friend_position.setText(item.getCompanyPosition());
        tv_friend_company.setText(item.getCompany());
        ImageUtils.loadImg(context, iv_card_img, item.getCardPicUrl(), R.mipmap.info_background2, R.mipmap.info_background2);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that RxViewUtils reports as fast repeats within 500 ms are dropped.
                if (RxViewUtils.isFastDoubleClick(500)) return;
                if (null != mOnItemClickLisenter) {
                    // position and item are captured when the page is built.
                    mOnItemClickLisenter.onItemClick(position, item);
                }
            }
        });
        container.addView(inflate);
        return inflate;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added.
        container.removeView((View) object);
    }

    public void setOnItemClickLisenter(OnItemClickLisenter onItemClickLisenter) {
        mOnItemClickLisenter = onItemClickLisenter;
    }

    public interface OnItemClickLisenter {
        void onItemClick(int position, SelfCard item);
    }
}
