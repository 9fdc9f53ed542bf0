/*
 * Shows two tabs of ExamineFragment lists in a ViewPager linked to a TabLayout: approvals waiting
 * for the user, and ones already handled. initVariables builds the fragments and titles and
 * registers a broadcast receiver, and initView finds the views. initData needs both the lists and
 * the views, so both must run before it. A "cancel_examine" or "agree_examine" broadcast removes
 * that applyId from the waiting tab only, since the handled tab is never updated.
 */
package com.belviro.android.oa.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.belviro.android.oa.adapter.ExaminePageAdapter;
import com.belviro.android.oa.fragment.ExamineFragment;

import java.util.ArrayList;
import java.util.List;

public class WaitExamineActivity extends OABaseActivity {
  private ExamineFragment waitExamineFragment;
  private ExamineFragment haveExamineFragment;

  private List<ExamineFragment> fragments;
  private List<String> tabTitles;

  private TabLayout tabLayout;
  private ViewPager viewPager;
  private RelativeLayout rlBack;
  private TextView tvTop;
  private ExamineReceiver receiver;

  @Override
  public void initVariables() {
    //通过第二个参数区分“待我审批的”和“我已审批的”
    waitExamineFragment = ExamineFragment.newInstance(1, 1);
    haveExamineFragment = ExamineFragment.newInstance(1, 2);

    fragments = new ArrayList<>();
    // List order sets tab order: index 0 is the waiting list and index 1 the handled list,
    // matching the titles below.
    fragments.add(waitExamineFragment);
    fragments.add(haveExamineFragment);

    tabTitles = new ArrayList<>();
    tabTitles.add("待我审批的");
    tabTitles.add("我已审批的");

    receiver = new ExamineReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction("cancel_examine");
    filter.addAction("agree_examine");
    registerReceiver(receiver, filter);
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_my_apply);
    tabLayout = findViewById(R.id.tabs);
    viewPager = findViewById(R.id.viewpager);
    rlBack = findViewById(R.id.rl_back);
    tvTop = findViewById(R.id.tv_top);
  }

  @Override
  public void initData() {
    ExaminePageAdapter examinePageAdapter = new ExaminePageAdapter(getSupportFragmentManager(), fragments);
    examinePageAdapter.setTitList(tabTitles);
    viewPager.setAdapter(examinePageAdapter);
    tabLayout.setupWithViewPager(viewPager);
    rlBack.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    tvTop.setText("我的审批");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Releases the receiver registered in initVariables, so broadcasts stop reaching fragments of
    // a destroyed activity.
    unregisterReceiver(receiver);
  }

  class ExamineReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if ("cancel_examine".equals(action) ||
              "agree_examine".equals(action)){
        // A broadcast without applyId yields 0, which is still passed on to deleteItem.
        int id = intent.getIntExtra("applyId", 0);
        waitExamineFragment.deleteItem(id);
      }
    }
  }
}
