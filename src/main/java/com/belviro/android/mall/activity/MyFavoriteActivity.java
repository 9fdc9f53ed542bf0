/*
 * Hosts a two-page favorites screen: a ViewPager holds a shop fragment at index 0 and a goods
 * fragment at index 1, with two tab labels and underlines kept in step with the page. Tapping a
 * label moves the pager. onPageSelected then recolours the labels, swaps the underline and sets
 * the edit button's text from that page's own toggle flag. While the network is available, the
 * edit button calls into the current page's fragment through a static field on its class and flips
 * that page's flag. The JsonInterface callbacks are empty or only log.
 */
package com.belviro.android.mall.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.com.belviro.R;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.tool.CheckNetwork;
import com.belviro.android.mall.fragment.FavoriteGoodsFragment;
import com.belviro.android.mall.fragment.FavoriteShopFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class MyFavoriteActivity extends FragmentActivity implements View.OnClickListener,JsonInterface {
    private ViewPager mViewPager;
    private List<Fragment> mFragmentsList;//fragment集合
    private FragmentPagerAdapter mAdapter;
    private TextView mShopText,mGoodsText,mEdit;
    private View leftView,rightView;
    private Fragment mShopFragment,mGoodsFragment;
    /**
     * Edit-mode flags: left is for the shop page and right is for the goods page. Each starts
     * false and is flipped by changeFragment for its own page only.
     */
    private boolean left,right;
    private LinearLayout mBack;
    private TextView mTopText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_favorite);
        initView();
        initEvent();
        // Set by hand because setting the pager to page 0 while it is already on page 0 does not
        // fire onPageSelected, so the first tab's colour and underline would otherwise stay at the
        // layout defaults.
        mShopText.setTextColor(getResources().getColor(
                R.color.mall_bg));
        leftView.setVisibility(View.VISIBLE);
        mViewPager.setCurrentItem(0);
    }

    private void initEvent() {
        mShopText.setOnClickListener(this);
        mGoodsText.setOnClickListener(this);
        mEdit.setOnClickListener(this);
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.my_view_page);
        mShopText = (TextView) findViewById(R.id.name_shop);
        mGoodsText = (TextView) findViewById(R.id.name_goods);
        leftView=findViewById(R.id.line_left);
        rightView=findViewById(R.id.line_right);
        mEdit=(TextView)findViewById(R.id.top_iv_right3);
        mBack = (LinearLayout) findViewById(R.id.ly_back);//返回键
        mTopText= (TextView) findViewById(R.id.top_tv);//标题
        mTopText.setText("收藏夹");
        mEdit.setVisibility(View.VISIBLE);

        mFragmentsList = new ArrayList<Fragment>();
        mShopFragment=new FavoriteShopFragment();
        mGoodsFragment=new FavoriteGoodsFragment();
        mFragmentsList.add(mShopFragment);
        mFragmentsList.add(mGoodsFragment);
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // Fixed at 2, which must match the size of mFragmentsList, since getItem indexes
                // that list directly by position.
                return 2;
            }
            @Override
            public Fragment getItem(int position) {
                return mFragmentsList.get(position);
            }
        };
        mViewPager.setAdapter(mAdapter);
        // This listener is the only place the edit label is set. It runs on swipes and on label
        // taps that change the page.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        leftView.setVisibility(View.VISIBLE);
                        rightView.setVisibility(View.GONE);
                        mShopText
                                .setTextColor(getResources().getColor(
                                        R.color.mall_bg));
                        mGoodsText
                                .setTextColor(getResources().getColor(
                                        R.color.release_top_text_color));
                        // The pager is already on this page, so this call triggers no further
                        // selection event.
                        mViewPager.setCurrentItem(0);
                        // For example, after one edit tap on the shop page left is true, so
                        // returning to that page shows "完成". changeFragment itself does not change
                        // the label.
                        if(!left) mEdit.setText("编辑");
                        else mEdit.setText("完成");
                        break;
                    case 1:
                        rightView.setVisibility(View.VISIBLE);
                        leftView.setVisibility(View.GONE);
                        mShopText.setTextColor(getResources().getColor(
                                R.color.release_top_text_color));
                        mGoodsText.setTextColor(getResources().getColor(
                                R.color.mall_bg));
                        mViewPager.setCurrentItem(1);
                        if(!right) mEdit.setText("编辑");
                        else mEdit.setText("完成");
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Label taps only move the pager and restyle the tabs; the edit label follows through
        // onPageSelected.
        switch (v.getId()) {
            case R.id.name_shop:
                leftView.setVisibility(View.VISIBLE);
                rightView.setVisibility(View.GONE);

                mShopText.setTextColor(getResources().getColor(
                        R.color.mall_bg));
                mGoodsText.setTextColor(getResources().getColor(
                        R.color.release_top_text_color));
                mViewPager.setCurrentItem(0);// 设置当前的fragment
                break;
            case R.id.name_goods:
                rightView.setVisibility(View.VISIBLE);
                leftView.setVisibility(View.GONE);

                mShopText.setTextColor(getResources().getColor(
                        R.color.release_top_text_color));
                mGoodsText.setTextColor(getResources().getColor(
                        R.color.mall_bg));
                mViewPager.setCurrentItem(1);// 设置当前的fragment
                break;
            case R.id.top_iv_right3:
                changeFragment();
                break;
        }
    }

    // 修改fragment
    private void changeFragment() {
        // Offline, only a toast is shown: no fragment is called and neither flag changes.
        if (CheckNetwork.isNetworkAvailable(this)) {
            int position = mViewPager.getCurrentItem();
            if(position==0){
                // The fragment is reached through a static field on its class, so that field must
                // be non-null when the button is tapped.
                FavoriteShopFragment.shopFragment.shopFragment();
                left=!left;
            }
            if(1==position){
                // Same pattern for the goods page at index 1; the flag flips only after the
                // fragment call returns.
                FavoriteGoodsFragment.goodsFragment.GoodsFragment();
                right=!right;
            }
        } else {
            Toast.makeText(MyFavoriteActivity.this, "请检查网络连接…", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onReceiveMsg(Object object) {

    }

    @Override
    public void onReceiveMsg(Object object, int requestCode) {
        Log.e("", "");
    }

    @Override
    public void onReceiveMsg(List<? extends Object> list) {
        Log.e("", "");
    }

    @Override
    public void onReceiveMsg(List<? extends Object> list, int requestCode) {
        Log.e("", "");
    }

    @Override
    public void onError(Throwable ex) {
        Log.e("", "");
    }

    @Override
    public void onError(Throwable ex, int requestCode) {
        Log.e("", "");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        Log.e("", "");
    }

    @Override
    public void onFinished() {
        Log.e("", "");
    }
}
