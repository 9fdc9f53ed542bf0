/*
 * Weekend punch screen, which offers only a title bar titled "打卡". Its left action closes the
 * screen, and its right action opens the punch history with the start info taken from the
 * launching intent. All setup happens in initView, and initData is empty.
 */
package com.belviro.android.oa.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.common.view.MyTitleBar;
import com.belviro.android.oa.entity.PunchStartResEntity;

//周末的打卡界面
public class PunchWeekendActivity extends OABaseActivity {

    @BindView(com.example.com.belviro.R.id.myTitleBar)
    MyTitleBar myTitleBar;

  /**
   * Set to the activity in initVariables; used as the context when building the history intent in
   * the right-click listener.
   */
  private Context mContext;

  @Override
  public void initVariables() {
    setContentView(R.layout.activity_punch_weekend);
    ButterKnife.bind(this);
    mContext = this;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    Intent intent = getIntent();
    // Declared final so that the anonymous right-click listener can capture it; it is null if the
    // extra was absent.
    final PunchStartResEntity startInfoEntity = (PunchStartResEntity) intent.getSerializableExtra("startInfoEntity");
    myTitleBar.setTitleText("打卡");
    // The right-hand area is shown while its text label is hidden.
    myTitleBar.setRightVisable(true);
    myTitleBar.setRightTvVisable(false);
    myTitleBar.setLeftTvVisable(false);
    myTitleBar.setLeftClick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    myTitleBar.setRightClick(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(mContext, PunchHistoryActivity.class);
        intent.putExtra("startInfoEntity", startInfoEntity);
        intent.putExtra("isShowLinkText", true);
        startActivity(intent);
      }
    });
  }

  @Override
  public void initData() {
  }
}
