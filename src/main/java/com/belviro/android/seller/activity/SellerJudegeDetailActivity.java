/*
 * Shows review details for one product. It reads the product id from the launching intent, builds
 * four tabs with four JudgeFragment pages (all, good, medium and poor reviews), then posts a
 * comment request whose reply arrives in dealData. That reply fills in the product image and name,
 * the three rate rows and the count badge on each tab. Tabs and pages stay in step both ways:
 * swiping moves the tab through TabLayoutOnPageChangeListener, and a selected tab moves the pager
 * and asks that page's fragment to load with initData1(true). onCreate must run getDataFromIntent
 * before initData, because the request sends pid.
 */
package com.belviro.android.seller.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.belviro.android.common.activity.BaseFragmentActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.seller.adapter.StockPagerAdapter;
import com.belviro.android.seller.entity.CommentEntity;
import com.belviro.android.seller.entity.CommentResInfo;
import com.belviro.android.seller.entity.CommentStatistics;
import com.belviro.android.seller.entity.JudgeListProduct;
import com.belviro.android.seller.fragment.JudgeFragment;
import com.belviro.android.seller.view.SellerJudgePercentItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 评价详情页
 */
public class SellerJudegeDetailActivity extends BaseFragmentActivity implements TabLayout.OnTabSelectedListener {
    private RelativeLayout back_malls;

    private ImageView addressPic;
    private TextView address_text;

    /**
     * Static, so one value is shared by every instance of this activity and by any class that
     * reads it; each onCreate overwrites it with the newest intent's value.
     */
    public static int pid;
    private ImageView store_image;
    private TextView title;
    private SellerJudgePercentItem good_judge;
    private SellerJudgePercentItem normal_judge;
    private SellerJudgePercentItem bad_judge;

    private List<String> titleList;
    private ViewPager viewPager;
    private List<Fragment> fragmentList;

    private JudgeFragment allJudgeFragment;
    private JudgeFragment goodJudgeFragment;
    private JudgeFragment normalJudgeFragment;
    private JudgeFragment badJudgeFragment;

    // 网络请求码标识
    private static final int STATUS_GET_COMMENT = 0;
    /**
     * Endpoint for the comment summary; its reply is parsed as CommentEntity and handled in
     * dealData.
     */
    private String getCommentUrl = MyApplication.MALL_HOST + "/product/getCommentDto";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_judege_detail);

        // Must come before initData, which sends pid in the request body.
        getDataFromIntent();
        initView();
        initData();
    }

    private TextView adress_finish;
    private TextView adress_name;

    private TabLayout tablayout;

    // 初始化控件
    @SuppressLint("ResourceAsColor")
    private void initView() {
        View view = findViewById(com.zhihu.matisse.R.id.top);
        view.setBackgroundColor(getResources().getColor(R.color.common_red));

        back_malls = (RelativeLayout) findViewById(R.id.back_malls);
        addressPic = (ImageView) findViewById(R.id.address_pic);
        addressPic.setImageResource(R.mipmap.back_top1);
        address_text = (TextView) findViewById(R.id.address_text);
        address_text.setTextColor(getResources().getColor(com.mingle.headsUp.R.color.white));
        adress_finish = (TextView) findViewById(R.id.adress_finish);
        adress_finish.setVisibility(View.GONE);
        adress_name = (TextView) findViewById(R.id.adress_name);
        adress_name.setText("评价详情");
        adress_name.setTextColor(getResources().getColor(com.mingle.headsUp.R.color.white));

        store_image = (ImageView) findViewById(R.id.store_image);
        title = (TextView) findViewById(butterknife.R.id.title);
        good_judge = (SellerJudgePercentItem) findViewById(R.id.good_judge);
        normal_judge = (SellerJudgePercentItem) findViewById(R.id.normal_judge);
        bad_judge = (SellerJudgePercentItem) findViewById(R.id.bad_judge);
        back_malls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tablayout = (TabLayout) findViewById(R.id.tablayout);
        titleList = new ArrayList<>();
        fragmentList = new ArrayList<>();
        titleList.add("全部评价");
        titleList.add("好评");
        titleList.add("中评");
        titleList.add("差评");
        // Tabs are appended in list order, so tab positions 0 to 3 line up with the fragments
        // added below and with the position checks in dealData.
        for (String title : titleList) {
            getTab(title, 0);
        }

        viewPager = (ViewPager) findViewById(R.id.vp_view);
        // The argument is the page index 0 to 3, in the same order as the tab titles.
        allJudgeFragment = JudgeFragment.newInstance(0);
        fragmentList.add(allJudgeFragment);
        goodJudgeFragment = JudgeFragment.newInstance(1);
        fragmentList.add(goodJudgeFragment);
        normalJudgeFragment = JudgeFragment.newInstance(2);
        fragmentList.add(normalJudgeFragment);
        badJudgeFragment = JudgeFragment.newInstance(3);
        fragmentList.add(badJudgeFragment);

        FragmentManager fragmentManager = getSupportFragmentManager();
        StockPagerAdapter stockPagerAdapter = new StockPagerAdapter(fragmentManager, fragmentList, 4);
        //给ViewPager设置适配器

        viewPager.setAdapter(stockPagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout));
        // This is set after the tabs are added, so selecting the first tab during addTab never
        // reached onTabSelected. The first page is therefore loaded by the post below instead.
        tablayout.setOnTabSelectedListener(this);
        JudgeFragment judgeFragment = (JudgeFragment) fragmentList.get(0);
        viewPager.post(() -> judgeFragment.initData1(false));   // once the pager has made the fragment's views

    }

    @SuppressLint("InflateParams")
    private void getTab(String title, int number) {
        // The view is inflated with a null parent because it only serves as a tab's custom view;
        // dealData finds it again through getCustomView to update the badge.
        View view = LayoutInflater.from(this).inflate(R.layout.item_detail_judge_count, null);
        TextView titleTv = (TextView) view.findViewById(butterknife.R.id.title);
        titleTv.setText(title);
        TabLayout.Tab tab = tablayout.newTab();

        tab.setCustomView(view);

        tablayout.addTab(tab);
    }

    /**
     * Works on a tab's custom view. A count of 0 hides the badge row; any other number shows it as
     * text, so 12 becomes "12".
     */
    private void changeCount(View view, int number) {
        LinearLayout ll_count = (LinearLayout) view.findViewById(R.id.ll_count);
        TextView count = (TextView) view.findViewById(R.id.count);
        if (number == 0) {
            ll_count.setVisibility(View.GONE);
        } else {
            ll_count.setVisibility(View.VISIBLE);
            count.setText(number + "");
        }
    }


    public void getDataFromIntent() {
        // Falls back to -1 when the intent has no "pid" extra, and that -1 is then sent as the
        // productId.
        pid = getIntent().getIntExtra("pid", -1);
    }

    // 初始化数据
    private void initData() {

        RequestParams params = new RequestParams(getCommentUrl);
        params.addBodyParameter("productId", pid + "");

        getDataFromNet(params, STATUS_GET_COMMENT, CommentEntity.class);
    }

    // 网络访问
    private void getDataFromNet(RequestParams params, int status, Class classObj) {
        // 设置超时
        params.setConnectTimeout(8000);
        // 最大重试次数
        params.setMaxRetryCount(5);
        // status is the code dealData checks to recognise this reply.
        PostEntity postEntity = new PostEntity(this, status, classObj, params, this);
        HttpUtils.getInstance().newPostEntity(postEntity);
    }

    // 处理网上请求的方法
    @Override
    protected void dealData(Object o, int status) {
        if (status == STATUS_GET_COMMENT) {
            CommentEntity responseObject = (CommentEntity) o;
            // A state of 1 only shows stateInfo as a toast; any other state is read as data.
            if (1 == responseObject.getState()) {
                ToastTools.show(this, responseObject.getStateInfo());
            } else {
                CommentResInfo resInfo = responseObject.getResInfo();
                CommentStatistics commentStatistics = resInfo.getCommentStatistics();
                JudgeListProduct product = resInfo.getProduct();
                x.image().bind(store_image, product.getImage());
                title.setText(product.getName());
                // Each rate row gets a whole percentage plus the raw rate. Building the BigDecimal
                // from String.valueOf keeps the printed decimal (0.857 stays 0.857, not its binary
                // expansion). movePointRight(2) gives 85.7 and intValue drops the fraction, giving
                // 85.
                good_judge.setContent("好评：", new BigDecimal(String.valueOf(commentStatistics.getGoodRate())).movePointRight(2).intValue(), commentStatistics.getGoodRate());
                normal_judge.setContent("中评：", new BigDecimal(String.valueOf(commentStatistics.getMediumRate())).movePointRight(2).intValue(), commentStatistics.getMediumRate());
                bad_judge.setContent("差评：", new BigDecimal(String.valueOf(commentStatistics.getPoorRate())).movePointRight(2).intValue(), commentStatistics.getPoorRate());

                // Badges are set by tab position. The all-reviews tab always gets 0, so its badge
                // is hidden, and positions 1 to 3 get the good, medium and poor counts.
                for (int i = 0; i < tablayout.getTabCount(); i++) {
                    TabLayout.Tab tab = tablayout.getTabAt(i);
                    if (tab != null) {
                        View view = tab.getCustomView();
                        if (tab.getPosition() == 0) {
                            changeCount(view, 0);
                        } else if (tab.getPosition() == 1) {
                            changeCount(view, commentStatistics.getGoodCount());
                        } else if (tab.getPosition() == 2) {
                            changeCount(view, commentStatistics.getMediumCount());
                        } else if (tab.getPosition() == 3) {
                            changeCount(view, commentStatistics.getPoorCount());
                        }
                    }

                }
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // This also runs when the user swipes, because the page listener selects the matching tab;
        // in that case the pager is already on this page.
        viewPager.setCurrentItem(position);
        JudgeFragment judgeFragment = (JudgeFragment) fragmentList.get(position);
        // Runs on every switch to a tab, so a page is asked to load each time it becomes current.
        // Tapping the tab that is already selected goes to onTabReselected, which does nothing.
        judgeFragment.initData1(true);

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
