/*
 * Shows two staff lists as swipeable tabs, each backed by an AddStaffFragment of person type 1 or
 * 2. A dialog lets the user add a person of either type. initViews fills the header, builds the
 * dialog, and then sets the pager adapter before linking the tab strip to the pager. When an
 * UpDateAddStaff event arrives, the tab that matches its person type is selected.
 */
package com.belviro.android.news.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.news.adapter.FragmentAdapter;
import com.belviro.android.news.entity.UpDateAddStaff;
import com.belviro.android.news.fragment.AddStaffFragment;
import com.belviro.android.news.view.AddInfoPersonnelDialog;
import com.belviro.android.sensor.view.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 信息采集人员
 */

public class InformationAcquisitionActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.top_line)
    View topLine;
    @BindView(R.id.Slidtab)
    SlidingTabLayout Slidtab;
    @BindView(R.id.info_viewPager)
    ViewPager infoViewPager;
    private AddInfoPersonnelDialog personnelDialog;
    /**
     * The titles are in the same order as the fragments added in initViewPager; the adapter and
     * the tab strip both rely on index i of each naming the same page.
     */
    private String[] tabTitles = new String[]{"信息采集人员", "市场推广人员"};
    List<BaseFragment> fragments = new ArrayList<>();

    /**
     * Starts the screen from any Context, with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, InformationAcquisitionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_information_acquisition;
    }

    @Override
    protected void initViews() {
        ivBack.setImageResource(R.mipmap.back_red_black);
        tvTitle.setText(getString(R.string.information_acquisition));
        ivRight.setImageResource(R.mipmap.add_red_black);
        ivRight.setVisibility(View.VISIBLE);
        topLine.setVisibility(View.GONE);
        initDialog();
        // initViewPager must run before initTab, because the tab strip reads the pager's adapter
        // when it is linked.
        initViewPager();
        initTab();
    }

    private void initDialog() {
        personnelDialog = new AddInfoPersonnelDialog(this);
        // Each choice opens AddingStaffActivity with the matching person type, 1 or 2, and then
        // closes the dialog.
        personnelDialog.setAddInfoLisner(new AddInfoPersonnelDialog.AddInfoLisner() {
            @Override
            public void collection() {
                //信息采集人员
                AddingStaffActivity.start(InformationAcquisitionActivity.this, 1);
                personnelDialog.dismiss();
            }

            @Override
            public void extension() {
                //市场推广人员
                AddingStaffActivity.start(InformationAcquisitionActivity.this, 2);
                personnelDialog.dismiss();
            }
        });
    }

    private void initViewPager() {
        fragments.add(AddStaffFragment.newInstance(1));//信息采集
        fragments.add(AddStaffFragment.newInstance(2));//市场推广

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
        infoViewPager.setAdapter(fragmentAdapter);
    }

    private void initTab() {
        Slidtab.setViewPager(infoViewPager, tabTitles);
    }

    @Override
    protected void initDatas() {

    }

    @OnClick({R.id.iv_back, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_right:
                personnelDialog.show();
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateData(UpDateAddStaff upDateAddStaff) {
        // Type 1 selects tab 0 and type 2 selects tab 1; any other type leaves the current tab as
        // it is.
        if (upDateAddStaff.getPersonType() == 1) {
            Slidtab.setCurrentTab(0);
        } else if (upDateAddStaff.getPersonType() == 2) {
            Slidtab.setCurrentTab(1);
        }
    }
}
