/*
 * Shows the seller's orders in six status pages above four order-count rows. Each
 * SellerOrderFragment gets a type code (6 for all, 1 to 5 for the other pages in tab order), and
 * the inner PagerAdapter serves them from listFragment. A page fetches its orders with
 * getDataFromServer(0) when first shown and each time it is selected. Separately, getOrderCount
 * requests the order statistics under identifier 0, and onReceiveMsg writes them into the count
 * rows. Opening the screen also resets NotifyOrderUtils.count and cancels the order notification.
 */
package com.belviro.android.seller.activity;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.hmt.util.NotifycationTools;
import com.belviro.android.mall.base.BaseFragmentActivity;
import com.belviro.android.mall.utils.NotifyOrderUtils;
import com.belviro.android.seller.entity.OrderCountEntivity;
import com.belviro.android.seller.fragment.SellerOrderFragment;
import com.belviro.android.seller.view.SellerStockItem;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 订单管理
 */
public class SellerOrderActivity extends BaseFragmentActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private FragmentManager fragmentManager;

    private List<String> listTit;

    /**
     * Held in tab order. The pager, the page listener and changePageTo all index into it, so it
     * must stay parallel to listTit.
     */
    private List<SellerOrderFragment> listFragment;
    private SellerOrderFragment allOrderFragment;
    private SellerOrderFragment unPaidFragment;
    private SellerOrderFragment waitConfirmFragment;
    private SellerOrderFragment hasSendFragment;
    private SellerOrderFragment dealDoneFragment;
    private SellerOrderFragment orderCancelFragment;

    private SellerStockItem newOrder,dayOrder,monthOrder,allOrder;

    private LinearLayout lyBack;
    private TextView topTv;
    private RelativeLayout lySearchOrder;

    /**
     * Start page from the intent, defaulting to 0. It indexes listFragment directly, so it must be
     * 0 to 5.
     */
    private int pageNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_order);

        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        newOrder = (SellerStockItem) findViewById(R.id.ssi_new_order);
        dayOrder = (SellerStockItem) findViewById(R.id.ssi_day_order);
        monthOrder = (SellerStockItem) findViewById(R.id.ssi_month_order);
        allOrder = (SellerStockItem) findViewById(R.id.ssi_total_order);

        lyBack = (LinearLayout) findViewById(R.id.ly_back);
        topTv = (TextView) findViewById(R.id.top_tv);
        lySearchOrder = (RelativeLayout) findViewById(R.id.ly_search_order);

        initView();
        initData();
        // Runs independently of the pages; its reply comes back through onReceiveMsg.
        getOrderCount();
        // Resets the static counter in NotifyOrderUtils once the orders screen is open.
        NotifyOrderUtils.count =0;
    }

    public void initView(){
        topTv.setText("我的订单");
        lyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        lySearchOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SellerOrderActivity.this, SearchOrderActivity.class);
                startActivity(intent);
            }
        });

        listTit = new ArrayList<>();
        listFragment = new ArrayList<>();
        listTit.add("全部");
        listTit.add("未支付");
        listTit.add("待发货");
        listTit.add("已发货");
        listTit.add("已完成");
        listTit.add("已取消");

        // All orders use type 6, while the other pages use their tab position 1 to 5. The restore
        // loop in initData repeats this mapping, so both must change together.
        allOrderFragment = new SellerOrderFragment();
        allOrderFragment.setType(6);

        unPaidFragment = new SellerOrderFragment();
        unPaidFragment.setType(1);

        waitConfirmFragment = new SellerOrderFragment();
        waitConfirmFragment.setType(2);

        hasSendFragment = new SellerOrderFragment();
        hasSendFragment.setType(3);

        dealDoneFragment = new SellerOrderFragment();
        dealDoneFragment.setType(4);

        orderCancelFragment = new SellerOrderFragment();
        orderCancelFragment.setType(5);

        listFragment.add(allOrderFragment);
        listFragment.add(unPaidFragment);
        listFragment.add(waitConfirmFragment);
        listFragment.add(hasSendFragment);
        listFragment.add(dealDoneFragment);
        listFragment.add(orderCancelFragment);

    }
    public void initData(){
        fragmentManager = getSupportFragmentManager();
        // After recreation the pager reuses the fragments restored by the fragment manager, so
        // listFragment is pointed at those instances.
        for (int i = 0; i < listFragment.size(); i++) {
            // The tag follows FragmentPagerAdapter's naming of container id plus position. It
            // matches here because PagerAdapter keeps the default item id, which is the position.
            Fragment restored = fragmentManager.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i);
            if (restored instanceof SellerOrderFragment) {
                ((SellerOrderFragment) restored).setType(i == 0 ? 6 : i);
                listFragment.set(i, (SellerOrderFragment) restored);
            }
        }
        viewPager.setAdapter(new PagerAdapter(fragmentManager, listTit));

        // Tab titles come from getPageTitle, which reads listTit by position.
        tabLayout.setupWithViewPager(viewPager);

        pageNum = getIntent().getIntExtra("pageNum", 0);

        // The page listener is added only later, so this jump does not fire onPageSelected; the
        // post below does the first load instead.
        viewPager.setCurrentItem(pageNum);

        // A pageNum outside 0 to 5 from the intent makes this get throw.
        SellerOrderFragment sellerOrderFragment = listFragment.get(pageNum);
        // The page's list exists only after the pager's first layout, so its data is fetched then.
        viewPager.post(() -> sellerOrderFragment.getDataFromServer(0));

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                SellerOrderFragment sellerOrderFragment = listFragment.get(position);
                // Every page change reloads the selected page, so returning to a page fetches its
                // orders again.
                sellerOrderFragment.getDataFromServer(0);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(
                NOTIFICATION_SERVICE);
        // Clears the order notification now that the orders are on screen.
        mNotificationManager
                .cancel(NotifycationTools.I369_ORDER_NOTIFY_ID);
    }

    public void changePageTo(int pageNum){
        // Only positions 0 to size-1 are accepted. Any out-of-range value is ignored.
        if (pageNum >= 0 && pageNum < listFragment.size()){
            // Moving to another page triggers onPageSelected and so a reload. Asking for the
            // current page changes nothing.
            viewPager.setCurrentItem(pageNum);
        }
    }

    /**
     * Serves fragments straight from the outer listFragment, so the pager shows the same instances
     * the activity calls getDataFromServer on. Titles come from the list passed in.
     */
    class PagerAdapter extends FragmentPagerAdapter {
        private List<String> listTitles;
        public PagerAdapter(FragmentManager fm, List<String> list) {
            super(fm);
            this.listTitles = list;
        }
        @Override
        public Fragment getItem(int i) {
            return listFragment.get(i);
        }

        @Override
        public int getCount() {
            return listFragment.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return listTitles.get(position);
        }
    }

    public void getOrderCount(){
        String orderCountUrl = MyApplication.MALL_HOST + "/orders/statsOrderCount";

        RequestParams requestParams = new RequestParams(orderCountUrl);
        requestParams.addQueryStringParameter("wd", "xUtils");

        // Identifier 0 is what onReceiveMsg checks to recognise this reply.
        PostEntity postEntity = new PostEntity(SellerOrderActivity.this, 0, OrderCountEntivity.class, requestParams);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    @Override
    public void onReceiveMsg(Object o, int identify) {
        if (identify == 0){
            OrderCountEntivity resultEntity = (OrderCountEntivity) o;
            OrderCountEntivity.ResInfo resInfo = resultEntity.getResInfo();

            // Each count is shown with the suffix 笔, so a newOrder of 3 shows "3笔". The new-order
            // value is labelled 未支付.
            newOrder.setContent("未支付",resInfo.getNewOrder()+"笔",true);
            dayOrder.setContent("今日成交",resInfo.getDayOrder()+"笔",true);
            monthOrder.setContent("本月成交",resInfo.getMonthOrder()+"笔",true);
            allOrder.setContent("总成交",resInfo.getTotalOrder()+"笔",true);
        }
    }
}
