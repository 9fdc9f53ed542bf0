/*
 * Shows the "我的发布" screen: a title bar with a back arrow and a ViewPager holding one
 * InvitationFragment built for the logged-in user's name. initViews sets up the title bar, fills
 * the pager and makes the back arrow finish the activity; initDatas does nothing.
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
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.news.adapter.FragmentAdapter;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.sensor.view.BaseFragment;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MineReleaseActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.top_line)
    View topLine;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Pager pages in display order; initViewPager adds exactly one.
     */
    List<BaseFragment> fragments = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, MineReleaseActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_release;
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initViews() {
        ivBack.setImageResource(R.mipmap.icon_back_black_arrow);
        tvTitle.setText("我的发布");
        // The divider under the title bar is hidden.
        topLine.setVisibility(View.GONE);
        initViewPager();
        // The back arrow's click goes through RxViewUtils.aviodDoubleClick, and the consumer
        // finishes the activity.
        RxViewUtils.aviodDoubleClick(ivBack, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
    }

    private void initViewPager() {
        // The user name is read once, when the page is built, and passed to the fragment through
        // newInstance.
        fragments.add(InvitationFragment.newInstance(NewApplication.instance.getLoginUserName()));

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, null);
        viewpager.setAdapter(fragmentAdapter);
    }
}
