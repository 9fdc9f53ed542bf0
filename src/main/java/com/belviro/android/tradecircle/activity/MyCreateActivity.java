/*
 * Two-page screen whose mode comes from the "type" extra ("MyCreate", "MyFollow" or "MyJoin"); the
 * mode sets the title and is forwarded to each page's list loader. Page 0 holds ThExhibitsFragment
 * and page 1 holds ThCircleFragment. A tab tap moves the pager, and onPageSelected then updates
 * the title and highlight and calls that fragment's getList with the mode. The first page is
 * loaded by a direct getList call in initView, because the page listener is attached after it. The
 * JsonInterface callbacks have empty bodies, so the screen handles no request results itself.
 */
package com.belviro.android.tradecircle.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.com.belviro.R;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.tradecircle.fragment.ThCircleFragment;
import com.belviro.android.tradecircle.fragment.ThExhibitsFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

/**
 * 我的创建
 */
public class MyCreateActivity extends FragmentActivity implements View.OnClickListener, JsonInterface {
    private TextView mShopText;
    private View rightView;
    private View leftView;
    private TextView mGoodsText;
    private TextView mTopText;

    private Fragment mThCircleFragment;
    private Fragment mThExhibitsFragment;
    private ViewPager mViewPager;
    private FragmentPagerAdapter mAdapter;
    private List<Fragment> mFragmentsList;
    private LinearLayout mBack;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_create);
        // Null when the extra is absent; every check below is written as literal.equals(type), so
        // a null type simply matches nothing.
        type = getIntent().getStringExtra("type");
        initView();
        initEvent();
        mShopText.setTextColor(getResources().getColor(R.color.business_bg));
        leftView.setVisibility(View.VISIBLE);
        mViewPager.setCurrentItem(0);
    }

    @Override
    public void onClick(View v) {
        // Sets highlight and page directly. When the page actually changes, ViewPager also calls
        // onPageSelected, which repeats this styling and loads that page's list.
        if (v.getId() == R.id.name_goods) {
            rightView.setVisibility(View.VISIBLE);
            leftView.setVisibility(View.GONE);
            mShopText.setTextColor(getResources().getColor(R.color.release_top_text_color));
            mGoodsText.setTextColor(getResources().getColor(R.color.business_bg));
            mViewPager.setCurrentItem(1);


        } else if (v.getId() == R.id.name_shop) {

            leftView.setVisibility(View.VISIBLE);
            rightView.setVisibility(View.GONE);
            mShopText.setTextColor(getResources().getColor(R.color.business_bg));
            mGoodsText.setTextColor(getResources().getColor(R.color.release_top_text_color));
            mViewPager.setCurrentItem(0);
        }

    }

    private void initEvent() {
        mShopText.setOnClickListener(this);
        mGoodsText.setOnClickListener(this);
    }

    private void initView() {
        mViewPager = (ViewPager) findViewById(R.id.my_view_page);
        mShopText = (TextView) findViewById(R.id.name_shop);
        mGoodsText = (TextView) findViewById(R.id.name_goods);
        leftView = findViewById(R.id.line_left);
        rightView = findViewById(R.id.line_right);
        mBack = (LinearLayout) findViewById(R.id.ly_back);
        mTopText = (TextView) findViewById(R.id.top_tv);
        //不要忘记初始化要装载fragment的集合
        mFragmentsList = new ArrayList<Fragment>();

        mThExhibitsFragment = new ThExhibitsFragment();
        mThCircleFragment = new ThCircleFragment();
        // Exhibits are page 0 and circles page 1, matching name_shop and name_goods in onClick.
        mFragmentsList.add(mThExhibitsFragment);
        mFragmentsList.add(mThCircleFragment);

        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int i) {
                return mFragmentsList.get(i);
            }

            @Override
            public int getCount() {
                return 2;
            }
        };

        mViewPager.setAdapter(mAdapter);
        mViewPager.setCurrentItem(0);

        // Only the three mode strings set a title here; any other value keeps whatever the layout
        // sets.
        if ("MyCreate".equals(type)) {
            mTopText.setText("我创建的");
        } else if ("MyFollow".equals(type)) {
            mTopText.setText("我的关注");
        } else if ("MyJoin".equals(type)) {
            mTopText.setText("我加入的");
        }
        // Loads page 0's list on the new fragment before the pager shows it. The listener below is
        // not yet attached, so at startup this is the only load for the first page.
        if(mThExhibitsFragment!=null) {
            ((ThExhibitsFragment) mThExhibitsFragment).getList(type);
        }


        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Runs each time a page is selected, so returning to a page reloads its list; a
                // type outside the three modes loads nothing here.
                if (i == 0) {
                    if ("MyCreate".equals(type)) {
                        mTopText.setText("我创建的");
                        if(mThExhibitsFragment!=null) {
                            ((ThExhibitsFragment) mThExhibitsFragment).getList("MyCreate");
                        }
                    }
                    if ("MyFollow".equals(type)) {
                        mTopText.setText("我的关注");
                        if(mThExhibitsFragment!=null) {
                            ((ThExhibitsFragment) mThExhibitsFragment).getList("MyFollow");
                        }
                    }
                    if ("MyJoin".equals(type)) {
                        mTopText.setText("我加入的");
                        if(mThExhibitsFragment!=null) {
                            ((ThExhibitsFragment) mThExhibitsFragment).getList("MyJoin");
                        }
                    }

                    leftView.setVisibility(View.VISIBLE);
                    rightView.setVisibility(View.GONE);
                    mShopText.setTextColor(getResources().getColor(R.color.business_bg));
                    mGoodsText.setTextColor(getResources().getColor(R.color.release_top_text_color));
                    mViewPager.setCurrentItem(0);
                } else if (1 == i) {
                    if ("MyCreate".equals(type)) {
                        mTopText.setText("我创建的");
                        if(mThCircleFragment!=null) {
                            ((ThCircleFragment) mThCircleFragment).getList("MyCreate");
                        }
                    }
                    if ("MyFollow".equals(type)) {
                        mTopText.setText("我的关注");
                        if(mThCircleFragment!=null) {
                            ((ThCircleFragment) mThCircleFragment).getList("MyFollow");
                        }
                    }
                    if ("MyJoin".equals(type)) {
                        mTopText.setText("我加入的");
                        if(mThCircleFragment!=null) {
                            ((ThCircleFragment) mThCircleFragment).getList("MyJoin");
                        }
                    }

                    rightView.setVisibility(View.VISIBLE);
                    leftView.setVisibility(View.GONE);
                    mShopText.setTextColor(getResources().getColor(R.color.release_top_text_color));
                    mGoodsText.setTextColor(getResources().getColor(R.color.business_bg));
                    mViewPager.setCurrentItem(1);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A "create" type gets the same title as "MyCreate". It is passed unchanged to the first
        // getList call above, but onPageSelected does not match it, so page changes load nothing
        // for it.
        if ("create".equals(type)) {
            mTopText.setText("我创建的");
        }


    }


    /**
     * These callbacks do nothing: the activity starts no requests of its own, and the fragments
     * are driven only through getList.
     */
    @Override
    public void onReceiveMsg(Object t) {

    }

    @Override
    public void onReceiveMsg(Object t, int status) {

    }

    @Override
    public void onReceiveMsg(List<? extends Object> t) {

    }

    @Override
    public void onReceiveMsg(List<? extends Object> t, int status) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onError(Throwable ex) {

    }

    @Override
    public void onError(Throwable ex, int status) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }
}
