package com.belviro.android.bigbusinesscircle.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.circle.utils.CircleRedEntityUtils;
import com.belviro.android.circle.utils.NoticeCircleEntityUtils;
import com.belviro.android.hmt.view.BadgeCount;
import com.belviro.android.news.adapter.FragmentAdapter;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.sensor.view.BaseFragment;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class NewMessageCenterActivity extends BaseActivity {
    private static final String KEY_TYPE = "key_type";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.top_line)
    View topLine;
    @BindView(R.id.tableLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    private String[] tabTitles;
    List<BaseFragment> fragments = new ArrayList<>();
    private int type;

    public static void start(Context context, int type){
        Intent intent = new Intent(context,NewMessageCenterActivity.class);
        intent.putExtra(KEY_TYPE,type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_new_message_center;
    }

    @Override
    protected void initViews() {
        type = getIntent().getIntExtra(KEY_TYPE, 1);
        ivBack.setImageResource(R.mipmap.icon_back_black_arrow);
        tvTitle.setText("消息");
        topLine.setVisibility(View.GONE);
        tabTitles  = getResources().getStringArray(R.array.merchant_information_center);
        initTab();
        initViewPager();
        setCurrentType();

        RxViewUtils.aviodDoubleClick(ivBack, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
    }

    @Override
    protected void initDatas() {

    }
    private void initViewPager() {

        fragments.add(FriendCircleNoticeFragment.newInstance(getNoReadCountByTabIndex(0)));
        fragments.add(InformationMerchantFragment.newInstance(getNoReadCountByTabIndex(1)));
        fragments.add(PersonalExhibitionFragment.newInstance(2));

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),fragments,tabTitles);
        mViewPager.setAdapter(fragmentAdapter);
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
    }

    private Integer getNoReadCountByTabIndex(Integer tabIndex) {
        Integer tabTypeByTabIndex = getTabTypeByTabIndex(tabIndex);
        if (tabTypeByTabIndex == null)
            return 0;

        Integer count = NoticeCircleEntityUtils.INSTANCE.get(tabTypeByTabIndex).getCount();
        return count;
    }

    private Integer getTabTypeByTabIndex(Integer tabIndex) {
        Integer type = null;
        if (tabIndex == 0) {
            type = 1;
        } else if (tabIndex == 1) {
            type = 2;
        }
        return type;

    }

    private Integer getTabIndexByType(Integer type) {
        Integer tabIndex = 2;
        if (type == 1) {
            tabIndex = 0;
        } else if (type == 2) {
            tabIndex = 1;
        }
        return tabIndex;
    }

    private void initTab() {
        for (int i = 0; i < tabTitles.length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_merchant_info_center_tab, null);
            TextView titleTv = view.findViewById(R.id.title);
            titleTv.setText(tabTitles[i]);

            Integer tabTypeByTabIndex = getTabTypeByTabIndex(i);
            BadgeCount badgeCount = view.findViewById(R.id.messge_count);
            if (tabTypeByTabIndex != null && tabTypeByTabIndex == type) {
                titleTv.setSelected(true);

                badgeCount.setMsgCount(0);
            } else {
                titleTv.setSelected(false);
                badgeCount.setMsgCount(getNoReadCountByTabIndex(i));
            }
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setCustomView(view);
            mTabLayout.addTab(tab);
        }
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                setCurrentTabIndex(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                setSelect(view, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void setCurrentType() {
        Integer tabIndexByType = getTabIndexByType(type);
        setCurrentTabIndex(tabIndexByType);
    }

    private void setCurrentTabIndex(Integer tabIndexByType) {
        mViewPager.setCurrentItem(tabIndexByType);
        View view = mTabLayout.getTabAt(tabIndexByType).getCustomView();
        setSelect(view, true);

        Integer tabTypeByTabIndex = getTabTypeByTabIndex(tabIndexByType);
        if (tabTypeByTabIndex != null) {
            CircleRedEntityUtils.INSATTNCE.resetNoticeCount(tabTypeByTabIndex);
            setMessageCount(view, 0);
        }
    }

    /**
     * 选中tab样式设置
     *
     * @param view
     * @param select
     */
    private void setSelect(View view, boolean select) {
        TextView titleTv = view.findViewById(R.id.title);
        titleTv.setSelected(select);
    }


    private void setMessageCount(View view, int count) {
        BadgeCount badgeCount = view.findViewById(R.id.messge_count);
        badgeCount.setMsgCount(count);
    }
}
