/*
 * Presents the user's orders as six OrderFragment pages in a ViewPager bound to a TabLayout,
 * opening on the page index passed as the pageNum extra. The fragments list is shared by initView,
 * which builds it, the pager adapter, which swaps in the instances the fragment manager actually
 * uses, and the listeners that ask the selected fragment to load page 0 of its data. The activity
 * is registered on the event bus between onCreate and onDestroy and keeps the order ids of the
 * last purchase-success event, which saveTracks passes on after a payment result arrives through
 * onActivityResult.
 */
package com.belviro.android.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.belviro.android.common.util.EventBusUtils;
import com.belviro.android.common.util.PayCodeUtils;
import com.belviro.android.mall.EBMallEvent;
import com.belviro.android.mall.fragment.OrderFragment;
import com.belviro.android.mall.persenter.StoreTracksUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListActivity extends FragmentActivity {
    private LinearLayout lyBack;
    private TextView tvTop;
    private TabLayout tabLayout;

    private ViewPager viewPager;

    private TextView tvGoshop;
    private FragmentManager fragmentManager;

    private List<OrderFragment> fragments;
    private OrderFragment orderAllFragment;//全部
    private OrderFragment ordercancelFragment;//已取消
    private OrderFragment orderDoneFragment;//已完成
    private OrderFragment orderWaitpayFragment;//待支付
    private OrderFragment orderWaitrecFragment;
    private OrderFragment orderWaittakeFragment;
    private List<String> listTit;

    /**
     * Index of the opening tab, read from the launch intent's pageNum extra with a default of 0;
     * onNewIntent does not update it.
     */
    private int pageNum;//当前页码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        tabLayout =findViewById(R.id.tablayout);
        viewPager =findViewById(R.id.viewpager);
        tvGoshop=findViewById(R.id.tv_go_shop);
        tvTop=findViewById(R.id.top_tv);
        tvTop.setText("订单");
        lyBack = findViewById(R.id.ly_back);
        lyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        EventBusUtils.getInstance().register(this);

        initView();
        initData();
    }

    /**
     * Must run before initData, because the pager adapter and the listeners there index into
     * listTit and fragments.
     */
    public void initView() {
        tabLayout.setOverScrollMode(TabLayout.OVER_SCROLL_NEVER);
        listTit = new ArrayList<>();
        listTit.add("全部");
        listTit.add("待付款");
        listTit.add("待发货");
        listTit.add("待收货");
        listTit.add("已完成");
        listTit.add("已取消");

        // Each fragment gets its list position as its type, 0 through 5 in the order they are
        // added below.
        orderAllFragment = new OrderFragment();
        orderAllFragment.setType(0);
        ordercancelFragment = new OrderFragment();
        ordercancelFragment.setType(1);
        orderDoneFragment = new OrderFragment();
        orderDoneFragment.setType(2);
        orderWaitpayFragment = new OrderFragment();
        orderWaitpayFragment.setType(3);
        orderWaitrecFragment = new OrderFragment();
        orderWaitrecFragment.setType(4);
        orderWaittakeFragment = new OrderFragment();
        orderWaittakeFragment.setType(5);

      fragments = new ArrayList<>();
        fragments.add(orderAllFragment);
        fragments.add(ordercancelFragment);
        fragments.add(orderDoneFragment);
        fragments.add(orderWaitpayFragment);
        fragments.add(orderWaitrecFragment);
        fragments.add(orderWaittakeFragment);
    }

    public void initData() {
        //获取fragment的逻辑部分处理
        fragmentManager =getSupportFragmentManager();

        // Titles and fragments are matched by index, so both lists must keep the same length and
        // order.
        viewPager.setAdapter(new PagerAdapter(fragmentManager,listTit));
        tabLayout.setupWithViewPager(viewPager);
        pageNum = getIntent().getIntExtra("pageNum",0);
        // The page-change listener is added only afterwards, so this initial selection does not
        // trigger onPageSelected and the starting page loads through the posted call instead.
        viewPager.setCurrentItem(pageNum);
        // The page's list exists only after the pager's first layout, so its data is fetched then.
        viewPager.post(() -> fragments.get(pageNum).getDataFromServer(0));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index into the same list that instantiateItem keeps updated, so the call reaches
                // the fragment actually attached to the pager.
                OrderFragment orderFragment = fragments.get(position);
                orderFragment.getDataFromServer(0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.getInstance().unRegister(this);

    }

    /**
     * Holds the order ids of the most recent purchase-success event; null until one arrives, and
     * overwritten by each later event.
     */
    private String mOrderIds;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPurchaseSuccess(EBMallEvent.OnPurchaseGoodsSuccess event) {
        mOrderIds = event.getOrderIds();
    }

    class PagerAdapter extends FragmentPagerAdapter {
        private List<String> listTitles;

        public PagerAdapter(FragmentManager fm, List<String> listTitles) {
            super(fm);
            this.listTitles = listTitles;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            OrderFragment fragment = (OrderFragment) super.instantiateItem(container, position);
            // A fragment restored by the fragment manager has lost its type.
            fragment.setType(position);
            // Keeping the list entry in step with the attached instance lets the page listeners
            // and onNewIntent call the fragment that is on screen.
            fragments.set(position, fragment);
            return fragment;
        }


        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return listTitles.get(position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 65535 that carries an Intent is handled; every
        // other result is ignored.
        if (resultCode == RESULT_OK && requestCode == 65535) {
            if (data != null) {
                int code = data.getIntExtra("code", 0);
                String resInfo = data.getStringExtra("resInfo");
                PayCodeUtils.star(this,code,resInfo,null);
                saveTracks(code);
            }
        }
    }

    public void saveTracks(int code){
        // Both conditions are needed: a code of 2 with no stored order ids, or any other code,
        // records nothing.
        if (code == 2 && !TextUtils.isEmpty(mOrderIds)){
            StoreTracksUtils.INSTANCE.getStoreDetailByOrderIds(mOrderIds);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A local value that shadows the field; an index outside 0 to 5 makes fragments.get throw.
        int pageNum = intent.getIntExtra("pageNum", 0);
        if (viewPager != null){
            // Switches without animation; the explicit load below covers the case where the target
            // page is already current, because then onPageSelected does not fire.
            viewPager.setCurrentItem(pageNum,false);
            OrderFragment orderFragment = fragments.get(pageNum);
            orderFragment.getDataFromServer(0);
        }
    }
}
