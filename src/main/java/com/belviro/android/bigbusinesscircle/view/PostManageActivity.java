/*
 * Hosts the post-management screen for one circle: a two-page pager, with pending review at index
 * 0 and displayed posts at index 1, is linked to a sliding tab strip, and an edit/delete button is
 * shown only on page 1. The whetherCheckBox flag holds the edit-mode state. Clicks, back presses
 * and incoming EventBus events flip it, and each flip goes through setTvEditText, which updates
 * the button and broadcasts a ShowDelete event carrying the new state.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.belviro.android.bigbusinesscircle.BCEvent;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.news.adapter.FragmentAdapter;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.sensor.view.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 帖子管理
 */

public class PostManageActivity extends BaseActivity {
    @BindView(R.id.SlidingTabLayout)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.ViewPager)
    ViewPager mViewPager;
    private int circleId;
    private String[] tabTitles;
    /**
     * The page order is fixed by initViewPager, and setShowTvEdit relies on index 1 being the
     * DisplayFragment.
     */
    List<BaseFragment> fragments = new ArrayList<>();

    /**
     * The circle id travels under the "circleId" key; initViews reads it back and defaults to 0
     * when it is absent.
     */
    public static void start(Context context, int circleId) {
        Intent intent = new Intent(context, PostManageActivity.class);
        intent.putExtra("circleId", circleId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_post_manage;
    }

    @Override
    protected void initViews() {
        // circleId and tabTitles are loaded before the pager and tabs are built, because the
        // fragments and the adapter both consume them.
        circleId = getIntent().getIntExtra("circleId", 0);
        tabTitles = getResources().getStringArray(R.array.post_manage);
        // The pager gets its adapter before the tab strip is attached to it, so the strip binds to
        // pages that already exist.
        initViewPager();
        initTab();
    }

    private void initTab() {
        mSlidingTabLayout.setViewPager(mViewPager, tabTitles);
        mSlidingTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tapping a tab and swiping the pager both route to setShowTvEdit, so the button's
                // visibility stays in step either way.
                setShowTvEdit(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    private void initViewPager() {
        fragments.add(ReviewFragment.newInstance(circleId));
        fragments.add(DisplayFragment.newInstance(circleId));
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        mViewPager.setAdapter(fragmentAdapter);
        // A limit of 2 covers both pages, so neither fragment is torn down while the other is
        // shown.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setShowTvEdit(position);
            }
        });
    }

    @Override
    protected void initDatas() {

    }

    /**
     * True in edit mode, where the button reads delete and a further tap posts DeleteData instead
     * of toggling the mode.
     */
    private boolean whetherCheckBox;

    @OnClick({R.id.const_return, R.id.tv_edit})
    public void onViewClicked(View view) {
        // Clicks for which isFastDoubleClick(500) reports true are dropped before any state
        // changes.
        if (RxViewUtils.isFastDoubleClick(500)) {
            return;
        }
        switch (view.getId()) {
            case R.id.const_return:
                // The return button first leaves edit mode when the edit button is visible, and
                // only otherwise closes the activity. For example, in edit mode on page 1 the
                // first tap resets the button to edit and the second tap finishes.
                if (whetherCheckBox && (tvEdit.getVisibility() == View.VISIBLE)) {
                    whetherCheckBox = false;
                    setTvEditText();
                } else {
                    finish();
                }
                break;
            case R.id.tv_edit:
                if (whetherCheckBox) {
                    EventBus.getDefault().post(new BCEvent.DeleteData());
                } else {
                    whetherCheckBox = true;
                    setTvEditText();
                }
                break;
        }
    }

    /**
     * Positions other than 0 and 1 leave the visibility unchanged, and page 0 (review) never shows
     * the button.
     */
    private void setShowTvEdit(int position) {
        if (position == 1) {
            tvEdit.setVisibility(View.VISIBLE);
        } else if (position == 0) {
            tvEdit.setVisibility(View.GONE);
        }
    }

    private void setTvEditText() {
        if (whetherCheckBox) {
            tvEdit.setText("删除");
            tvEdit.setBackgroundResource(R.drawable.shape_oval_c61f46_transparent_15);
        } else {
            tvEdit.setText("编辑");
            tvEdit.setBackgroundResource(R.drawable.shape_oval_c61f46_15);
        }
        // Posted on every mode change, both entering and leaving edit mode, with the new flag
        // value.
        EventBus.getDefault().post(new BCEvent.ShowDelete(whetherCheckBox));
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * haveData true selects the solid background and false the transparent one; only the
     * background changes, not the label or the mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setEditBg(BCEvent.EditValue editValue) {
        if (editValue.haveData) {
            tvEdit.setBackgroundResource(R.drawable.shape_oval_c61f46_15);
        } else {
            tvEdit.setBackgroundResource(R.drawable.shape_oval_c61f46_transparent_15);
        }

    }

    /**
     * Any ShowEdit event forces the screen out of edit mode and rebroadcasts ShowDelete(false).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showEdits(BCEvent.ShowEdit showEdit) {
        whetherCheckBox = false;
        setTvEditText();
    }

    @Override
    public void onBackPressedSupport() {
        // Mirrors the return button: back leaves edit mode first when the button is visible, and
        // only otherwise falls through to the default back handling.
        if (whetherCheckBox && (tvEdit.getVisibility() == View.VISIBLE)) {
            whetherCheckBox = false;
            setTvEditText();
        } else {
            super.onBackPressedSupport();
        }
    }
}
