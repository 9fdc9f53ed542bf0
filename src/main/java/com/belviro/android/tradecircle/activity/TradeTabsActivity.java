package com.belviro.android.tradecircle.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.com.belviro.R;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.tradecircle.base.RedPoint;
import com.belviro.android.tradecircle.entity.TipsBadge;
import com.belviro.android.tradecircle.entity.myArea.TipsBadges;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.util.List;

/**
 * Screens of "my trade circle" made of three tabs of fragments under a title bar
 * (layout activity_trade_tabs). Each tab may carry an unread badge type: the badges come from
 * /phone/tipsBadge/getMy.do when the screen opens and again whenever a fragment reports, through
 * RedPoint.setRead, that it has shown its unread items.
 */
public abstract class TradeTabsActivity extends FragmentActivity implements RedPoint, JsonInterface, View.OnClickListener {

    private static final int REQUEST_BADGES = 0;

    private TextView[] tabs;
    private View[] dots;
    private ViewPager viewPager;
    private List<Fragment> fragments;

    /** Title shown in the bar. */
    protected abstract String getTitleText();

    /** The three tab titles, in tab order. */
    protected abstract String[] getTabTitles();

    /** The three fragments, in tab order. */
    protected abstract List<Fragment> createFragments();

    /** Badge type of each tab (TipsBadge.getType()), -1 for none. */
    protected abstract int[] getBadgeTypes();

    /** Tab shown first. */
    protected int getFirstTab() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_tabs);
        ((TextView) findViewById(R.id.top_tv)).setText(getTitleText());
        findViewById(R.id.ly_back).setOnClickListener(this);
        tabs = new TextView[]{findViewById(R.id.tv_tab_0), findViewById(R.id.tv_tab_1), findViewById(R.id.tv_tab_2)};
        dots = new View[]{findViewById(R.id.red_tab_0), findViewById(R.id.red_tab_1), findViewById(R.id.red_tab_2)};
        String[] titles = getTabTitles();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setText(titles[i]);
            tabs[i].setOnClickListener(this);
            dots[i].setVisibility(View.GONE);
        }
        fragments = createFragments();
        viewPager = findViewById(R.id.vp_trade_tabs);
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        int first = getFirstTab();
        viewPager.setCurrentItem(first);
        selectTab(first);
        requestBadges();
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
            tabs[i].setTextColor(ContextCompat.getColor(this, i == position ? R.color.trade_tab_selected : R.color.trade_tab_normal));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ly_back) {
            finish();
        } else if (id == R.id.tv_tab_0) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.tv_tab_1) {
            viewPager.setCurrentItem(1);
        } else if (id == R.id.tv_tab_2) {
            viewPager.setCurrentItem(2);
        }
    }

    @Override
    public void setRead(int type) {
        requestBadges();
    }

    private void requestBadges() {
        if (!NewApplication.instance.isLogin()) {
            return;
        }
        RequestParams params = new RequestParams(MyApplication.EXHIBATION_HOST + "/phone/tipsBadge/getMy.do");
        HttpUtils.getInstance().postEntity(new PostEntity(this, REQUEST_BADGES, TipsBadges.class, params));
    }

    @Override
    public void onReceiveMsg(Object obj, int requestSerialNo) {
        if (requestSerialNo != REQUEST_BADGES || !(obj instanceof TipsBadges)) {
            return;
        }
        TipsBadges tipsBadges = (TipsBadges) obj;
        if (tipsBadges.getState() != 0 || tipsBadges.getResInfo() == null || tipsBadges.getResInfo().getTipsBadges() == null) {
            return;
        }
        int[] types = getBadgeTypes();
        for (int i = 0; i < dots.length; i++) {
            boolean unread = false;
            for (TipsBadge badge : tipsBadges.getResInfo().getTipsBadges()) {
                if (badge.getType() == types[i] && badge.getCount() > 0) {
                    unread = true;
                }
            }
            dots[i].setVisibility(unread ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onReceiveMsg(Object obj) {
    }

    @Override
    public void onReceiveMsg(List<?> list) {
    }

    @Override
    public void onReceiveMsg(List<?> list, int type) {
    }

    @Override
    public void onError(Throwable ex) {
    }

    @Override
    public void onError(Throwable ex, int type) {
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }
}
