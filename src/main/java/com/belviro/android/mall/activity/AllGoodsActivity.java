/*
 * Shows a store's goods split into one tab per store category. onCreate reads the store id and
 * name, binds the views and, only when a store id is present, posts a category request whose reply
 * arrives in onReceiveMsg with type 1. That reply builds one title and one AllGoodsFragment per
 * category, then attaches the inner PagerAdapter and links the TabLayout to the ViewPager. An
 * empty category list or any reported error hides the tabs and shows the empty view.
 */
package com.belviro.android.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.entity.StoreCategory;
import com.belviro.android.mall.entity.StoreCategoryEntity;
import com.belviro.android.mall.fragment.AllGoodsFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class AllGoodsActivity extends FragmentActivity implements JsonInterface {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FragmentManager fragmentManager;
    /**
     * Created once in initData and filled by the category reply; the inner PagerAdapter reads it
     * directly for pages and count, while titles come from the list given to its constructor, so
     * the two lists must line up index for index.
     */
    private List<AllGoodsFragment> fragmentList;//添加fragment
    private FragmentPagerAdapter mAdapter;
    private List<StoreCategoryEntity> mCategoryList;
    private List<String> listTitles;

    private LinearLayout mBack;
    private TextView topShopName;
    private String myShopName;
    private String myStoreId;

    private LinearLayout noData;
    private TextView mTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_goods);
        Intent intent = this.getIntent();
        myStoreId = intent.getStringExtra("storeId");
        myShopName = intent.getStringExtra("storeName");

        // Must run first, since it creates fragmentList and binds the views that the reply handler
        // and setCurrentItem use.
        initData();

        // Without a store id no request is sent, so the pager never gets an adapter and neither
        // the tabs nor the empty view change.
        if (myStoreId != null) {
            getClassifyData(myStoreId);
        }
        // 设置第一个显示
        viewPager.setCurrentItem(0);
    }

    private void initData() {

        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.pagerview);
        fragmentList = new ArrayList<>();
        tabLayout.setOverScrollMode(TabLayout.OVER_SCROLL_NEVER);

        mBack = (LinearLayout) findViewById(R.id.ly_back);
        topShopName = (TextView) findViewById(R.id.top_tv);
        topShopName.setText(myShopName);
        noData = (LinearLayout) findViewById(R.id.ly_no_order);
        mTv = (TextView) findViewById(R.id.id_text);

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getClassifyData(String storeId) {
        RequestParams params = new RequestParams(MyApplication.MALL_HOST + "/storeCategory/cates");
        params.setMultipart(true);
        // The body is multipart and carries the store id; the fixed "wd" query parameter rides
        // along on the URL.
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("storeId", storeId);
        // Type 1 is the tag that onReceiveMsg matches to recognise this reply.
        PostEntity<StoreCategory> entity = new PostEntity<>(this, 1, StoreCategory.class, params);
        HttpUtils.getInstance().postEntity(entity);
    }


    @Override
    public void onReceiveMsg(Object t) {

    }

    @Override
    public void onReceiveMsg(Object t, int type) {

        // Only a type 1 reply holding a StoreCategory is handled; anything else is ignored.
        if (type == 1) {
            if (t instanceof StoreCategory) {
                StoreCategory storeCategory = (StoreCategory) t;
                mCategoryList = storeCategory.getResInfo();
                listTitles = new ArrayList<>();
                // A null category list is guarded in the loop test and yields no titles; three
                // categories give three titles in list order.
                for (int i = 0; mCategoryList != null && i < mCategoryList.size(); i++) {
                    listTitles.add(mCategoryList.get(i).getCategoryName());
                }
                // No titles means nothing to page through, so the empty view replaces the tab
                // strip.
                if (listTitles.isEmpty() || listTitles.size() == 0) {

                    noData.setVisibility(View.VISIBLE);
                    tabLayout.setVisibility(View.GONE);
                } else {
                    noData.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.VISIBLE);
                }

                // Fragments are appended to fragmentList, which is not cleared here, in the same
                // order as the titles, so tab i shows category i.
                if (mCategoryList != null && !mCategoryList.isEmpty()) {
                    for (int i = 0; i < mCategoryList.size(); i++){
                        AllGoodsFragment f = new AllGoodsFragment();
                        // Each page gets the store id and its category's layer to load that
                        // category's goods.
                        f.setFragmentType(myStoreId, mCategoryList.get(i).getCategoryLayer());
                        fragmentList.add(f);
                    }

                    fragmentManager = getSupportFragmentManager();
                    // The adapter is set only after the fragments exist, so getCount sees them;
                    // setupWithViewPager then builds one tab per page from getPageTitle.
                    viewPager.setAdapter(new PagerAdapter(fragmentManager,listTitles));
                    tabLayout.setupWithViewPager(viewPager);

                }

            }
        }
    }

    @Override
    public void onReceiveMsg(List<? extends Object> t) {
        Log.e("", "");
    }

    @Override
    public void onReceiveMsg(List<? extends Object> t, int status) {
        Log.e("", "");
    }

    /**
     * A failed category request leaves no tabs to show, so the empty view is displayed instead.
     */
    @Override
    public void onError(Throwable ex) {
        Log.e("", "", ex);
        noData.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.GONE);
    }

    @Override
    public void onError(Throwable ex, int status) {
        Log.e("", "", ex);
        noData.setVisibility(View.VISIBLE);
        tabLayout.setVisibility(View.GONE);

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        Log.e("", "");

    }

    @Override
    public void onFinished() {
        Log.e("", "");
    }

    /**
     * Serves pages from the activity's fragmentList and titles from its own list; both come from
     * the same category list, so positions stay in range.
     */
    class PagerAdapter extends FragmentPagerAdapter {
        private List<String> listTitles;

        public PagerAdapter(FragmentManager fm, List<String> listTitle) {
            super(fm);
            listTitles = listTitle;
        }

        @Override
        public Fragment getItem(int position) {

            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return listTitles.get(position);
        }

    }
}
