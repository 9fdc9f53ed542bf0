/*
 * Hosts a two-page tabbed messages screen. A ViewPager holds an InformationMerchantFragment built
 * from the launch number and a PersonalExhibitionFragment built with 2, tied to a SlidingTabLayout
 * whose titles come from the merchant_information string array. initViews reads the num extra,
 * sets up the header, then builds the pager before the tabs, because setViewPager needs the
 * pager's adapter to be set already.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.com.belviro.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.news.adapter.FragmentAdapter;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.sensor.view.BaseFragment;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class MerchantInformationActivity extends BaseActivity {

    @BindView(R.id.infomation_tab)
    SlidingTabLayout infomationTab;
    @BindView(R.id.infomation_viewpager)
    ViewPager infomationViewpager;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.top_line)
    View topLine;


    private String[] tabTitles;
    List<BaseFragment> fragments = new ArrayList<>();
    private int num;

    public static void start(Context context,int num){
        Intent intent=new Intent(context,MerchantInformationActivity.class);
        intent.putExtra("num",num);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_merchant_information;
    }

    @Override
    protected void initViews() {
        // Defaults to 0 when the screen is started without the extra.
        num=getIntent().getIntExtra("num",0);

        ivBack.setImageResource(R.mipmap.icon_back_black_arrow);
        tvTitle.setText("消息");
        topLine.setVisibility(View.GONE);

        // Titles must be loaded before initViewPager and initTab, which both use them; the array
        // should hold one title per fragment.
        tabTitles = getResources().getStringArray(R.array.merchant_information);
        initViewPager();
        initTab();
        //返回
        RxViewUtils.aviodDoubleClick(ivBack, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
    }

    private void initTab() {
        // Links tabs to pager pages by index and labels them with tabTitles.
        infomationTab.setViewPager(infomationViewpager,tabTitles);
        infomationTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

            }

            @Override
            public void onTabReselect(int position) {

            }
        });

    }

    private void initViewPager() {
        // The order of adds fixes the tab order: the first tab gets num and the second gets the
        // constant 2.
        fragments.add(InformationMerchantFragment.newInstance(num));
        fragments.add(PersonalExhibitionFragment.newInstance(2));
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);

        infomationViewpager.setAdapter(fragmentAdapter);
        // A limit of 2 keeps both pages alive while switching tabs, so neither one is recreated.
        infomationViewpager.setOffscreenPageLimit(2);
        infomationViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

            }
        });

    }




    @Override
    protected void initDatas() {

    }
}
