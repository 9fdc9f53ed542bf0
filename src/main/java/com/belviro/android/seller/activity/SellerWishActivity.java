/*
 * Shows a page with a red header and three tabs, each backed by its own SellerWishFragment made
 * with index 0, 1 or 2 and held in a ViewPager. onCreate runs initView before initListners,
 * because the listeners need the views found first. The first tab's data is loaded once through a
 * posted call with false. Each later tab selection, whether tapped or reached by swiping, loads
 * that tab's fragment with true.
 */
package com.belviro.android.seller.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.belviro.android.common.activity.BaseFragmentActivity;
import com.belviro.android.seller.adapter.SellWishPagerAdapter;
import com.belviro.android.seller.fragment.SellerWishFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 卖家端求购信息页面
 */
public class SellerWishActivity extends BaseFragmentActivity implements View.OnClickListener, TabLayout.OnTabSelectedListener {

    private RelativeLayout back_malls;

    //顶部控件
    private ImageView addressPic;
    private TextView address_text,adress_finish;
    private TextView adress_name;
    private TabLayout tablayout;
    private ViewPager viewPager;
    private FragmentManager fragmentManager;
    private List<Fragment> fragmentList;
    /**
     * These are kept in fragmentList in this order, so a tab position is also the list index.
     */
    private SellerWishFragment sellerWishFragment,hasReplyFragment,attentionWishFragment;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_wish);
        initView();
        initListners();
    }

    private void initView() {
        // The header view is looked up with an id from the matisse R class, then recolored for
        // this page.
        View view = findViewById(com.zhihu.matisse.R.id.top);
        view.setBackgroundColor(getResources().getColor(R.color.common_red));

        back_malls=findViewById(R.id.back_malls);

        //初始化顶部控件
        addressPic=findViewById(R.id.address_pic);
        addressPic.setImageResource(R.mipmap.back_top1);
        address_text=findViewById(R.id.address_text);
        address_text.setTextColor(getResources().getColor(com.mingle.headsUp.R.color.white));
        adress_finish=findViewById(R.id.adress_finish);
        // The header's finish text is not used on this page, so it is hidden.
        adress_finish.setVisibility(View.GONE);
        adress_name=findViewById(R.id.adress_name);
        adress_name.setText("求购信息");
        adress_name.setTextColor(getResources().getColor(com.mingle.headsUp.R.color.white));

        //tablayout设置
        fragmentList = new ArrayList<>();
        sellerWishFragment = SellerWishFragment.newInstance(0);
        fragmentList.add(sellerWishFragment);
        hasReplyFragment = SellerWishFragment.newInstance(1);
        fragmentList.add(hasReplyFragment);
        attentionWishFragment = SellerWishFragment.newInstance(2);
        fragmentList.add(attentionWishFragment);

        tablayout=findViewById(R.id.tablayout);
        viewPager=findViewById(R.id.vp_view);
        fragmentManager = getSupportFragmentManager();

        SellWishPagerAdapter sellWishPagerAdapter = new SellWishPagerAdapter(fragmentManager, fragmentList);

        viewPager.setAdapter(sellWishPagerAdapter);
        // The tabs are built from the adapter's pages and follow the pager.
        tablayout.setupWithViewPager(viewPager);

        // The tab listener is attached only later in initListners, so the initial selection of tab
        // 0 never reaches onTabSelected, and this explicit load covers it.
        SellerWishFragment frag = (SellerWishFragment) fragmentList.get(0);
        viewPager.post(() -> frag.initData1(false));   // once the pager has made the fragment's views
    }

    private void initListners() {
        back_malls.setOnClickListener(this);
        // Swiping the pager selects the matching tab, which in turn reaches onTabSelected.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tablayout));
        tablayout.setOnTabSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back area is the only view registered here, and it closes the page.
        if (v.getId()==R.id.back_malls){
            finish();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        viewPager.setCurrentItem(position);
        SellerWishFragment frag = (SellerWishFragment) fragmentList.get(position);
        // This runs on every selection, so a tab's data is loaded again each time it is shown.
        // Reselecting the current tab does nothing.
        frag.initData1(true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
