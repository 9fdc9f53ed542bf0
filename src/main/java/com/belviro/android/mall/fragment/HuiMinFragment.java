/*
 * Shows a swipeable image pager: a MyPagerAdapter over two URL arrays, wrapped in an
 * InfinitePagerAdapter, drives a MyViewPager whose scrolling is animated by a
 * RotationPageTransformer.
 */
package com.belviro.android.mall.fragment;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

import com.example.com.belviro.R;
import com.belviro.android.mall.adapter.MyPagerAdapter;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.mall.view.InfinitePagerAdapter;
import com.belviro.android.mall.view.MyViewPager;
import com.belviro.android.mall.view.RotationPageTransformer;

/**
 * 惠民
 */
public class HuiMinFragment extends BaseFragment{
    private View view;
    private MyViewPager mViewPager;  // 1、添加ViewPager
    /**
     * Static handle to the fragment, set to whichever instance last ran initViews.
     */
    public static HuiMinFragment mFragment;
    private PagerAdapter mPagerAdapter; // 2、添加适配器

    /**
     * Both arrays are passed together to MyPagerAdapter in initViews.
     */
    private String[] pic = {"http://img06.tooopen.com/images/20160921/tooopen_sy_179583447187.jpg", "http://p3.wmpic.me/article/2017/11/03/1509688487_JaqSOFGN.jpg",
            "https://www.fotor.com/images2/features/crop/crop_2.jpg", "http://seopic.699pic.com/photo/50035/0520.jpg_wh1200.jpg"};
    private String[] pic2={"http://pic.qiantucdn.com/58pic/11/62/42/97G58PIC7hc.jpg!/fw/780/watermark/url/L3dhdGVybWFyay12MS4zLnBuZw==/align/center",
    "http://www.keaitupian.com/uploads/allimg/151024/223932F53-0.jpg","http://p2.wmpic.me/article/2017/04/22/1492839241_nciiNHzu_215x185.jpg",
                    "http://p2.wmpic.me/article/2017/04/05/1491360811_KGDMrHbN_215x185.jpg"};
    @Override
    public View initViews() {
        mFragment = this;
        view = View.inflate(getActivity(), R.layout.fragment_change, null);
        // 3、获取ViewPager控件
        mViewPager = (MyViewPager) view.findViewById(R.id.viewpager);
        // 4、设置viewpager的适配器
        mPagerAdapter = new InfinitePagerAdapter(new MyPagerAdapter(pic,pic2, getActivity()));

        mViewPager.setAdapter(mPagerAdapter);
        // 设置viewpager滚动时的动画
       mViewPager.setPageTransformer(true, new RotationPageTransformer());
        // Keeps three pages on each side of the current one alive instead of recreating them while
        // swiping.
        mViewPager.setOffscreenPageLimit(3);
        return view;
    }
}
