package com.belviro.android.bigbusinesscircle.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.android.material.appbar.AppBarLayout;
import com.belviro.android.bigbusinesscircle.presenter.MerChantPresenter;
import com.belviro.android.bigbusinesscircle.presenter.MineCirclePresenter;
import com.belviro.android.bigbusinesscircle.vo.MerchatFunctionVo;
import com.belviro.android.bigbusinesscircle.vo.MineInfoVo;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.circle.ui.NewMyCircleActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.hmt.card.SelfCardDetailActivity;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.hmt.im.utils.ItemClickUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.adapter.FragmentAdapter;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.sensor.view.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PersonalActivity extends BaseActivity {

  @BindView(R.id.personal_iv_back)
  ImageView personalIvBack;
  @BindView(R.id.personal_tv_title)
  TextView personalTvTitle;
  @BindView(R.id.personal_top_line)
  View personalTopLine;
  @BindView(R.id.personal_rl_top)
  RelativeLayout personalRlTop;
  @BindView(R.id.personal_iv_pic)
  ImageView personalIvPic;
  @BindView(R.id.personal_tv_nick_name)
  TextView personalTvNickName;
  @BindView(R.id.personal_tv_name)
  TextView personalTvName;
  @BindView(R.id.personal_tab)
  SlidingTabLayout personalTab;
  @BindView(R.id.personal_viewpager)
  ViewPager personalViewpager;
  @BindView(R.id.personal_tv_card)
  TextView personalTvCard;
  @BindView(R.id.personal_tv_chat)
  TextView personalTvChat;
  @BindView(R.id.personal_line)
  View personalLine;
  @BindView(R.id.personal_ll_bottom)
  LinearLayout personalLlBottom;
  @BindView(R.id.personal_app_bar)
  AppBarLayout personalAppBar;
  @BindView(R.id.personal_bg)
  View personalBg;
  private String[] tabTitles;
  List<BaseFragment> fragments = new ArrayList<>();
  private String userName;
  private Integer selfCardId;

  public static void start(Context context, String userName) {
    NewMyCircleActivity.start(context, userName);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_personal;
  }

  @Override
  protected void initViews() {
    userName = getIntent().getStringExtra("userName");
    if (userName.equals(NewApplication.instance.getLoginUserName())){
      personalTvChat.setVisibility(View.GONE);
    }else {
      personalTvChat.setVisibility(View.VISIBLE);
      personalLine.setVisibility(View.VISIBLE);
    }
    tabTitles = getResources().getStringArray(R.array.personal_home);
    initViewPager();
    initTab();
    initToolBar();
  }

  private void initTab() {
    personalTab.setViewPager(personalViewpager, tabTitles);
    personalTab.setOnTabSelectListener(new OnTabSelectListener() {
      @Override
      public void onTabSelect(int position) {

      }

      @Override
      public void onTabReselect(int position) {

      }
    });
  }

  private void initViewPager() {
    fragments.add(InvitationFragment.newInstance(userName));
    fragments.add(BusinessCircleFragment.newInstance(userName));
    fragments.add(ExhibitsFragment.newInstance(userName));
    FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments, tabTitles);
    personalViewpager.setAdapter(fragmentAdapter);
    personalViewpager.setOffscreenPageLimit(3);
    personalViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {

      }
    });
  }

  private void initToolBar() {
    int alphaMaxOffset = DiPUtils.Dp2Px(this, 40);
    personalAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
      @Override
      public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (-verticalOffset >= alphaMaxOffset) {// 距离顶部alphaMaxOffset显示标题
          personalTvTitle.setVisibility(View.VISIBLE);
          personalRlTop.getBackground().setAlpha(0);
          personalBg.setBackgroundColor(getResources().getColor(R.color.C71E46));
          personalIvBack.setImageResource(R.mipmap.icon_back_black_arrow);
        } else if (verticalOffset == 0) {
          personalRlTop.getBackground().setAlpha(255);
          personalTvTitle.setVisibility(View.GONE);
          personalBg.setBackgroundColor(getResources().getColor(R.color.C71E46));
          personalIvBack.setImageResource(R.mipmap.icon_back_white_red_arrow);
        } else if (-verticalOffset < alphaMaxOffset) {
          personalTvTitle.setVisibility(View.GONE);
          personalBg.setBackgroundColor(getResources().getColor(R.color.C71E46));
          personalRlTop.getBackground().setAlpha(255 + verticalOffset * 255 / alphaMaxOffset);
          personalIvBack.setImageResource(R.mipmap.icon_back_white_red_arrow);
        }
      }
    });
  }

  @Override
  protected void initDatas() {
    getSelfCardId();
    MineCirclePresenter.getMineInfo(userName, new BeanResponseListener<MineInfoVo>() {
      @Override
      public void onSuccess(MineInfoVo result) {
        MineInfoVo.UserBean user = result.getUser();
        if (user != null) {
          GlideImageUtils.loadRoundImage(NewApplication.instance,
                  UrlTools.isNetUrl(user.getHeadpic()) ? user.getHeadpic() : MyApplication.LOGIN_HOST + user.getHeadpic(), 4, personalIvPic);
          personalTvNickName.setText(user.getNickname());
          personalTvName.setText(user.getName());
        }
      }

      @Override
      public void onFail(Object object) {
        ToastTools.show((String) object);
      }
    });
  }

  @OnClick({R.id.personal_iv_back, R.id.personal_tv_card, R.id.personal_tv_chat})
  public void onViewClicked(View view) {
    if (RxViewUtils.isFastDoubleClick(view.getId(), 500L)) {
      return;
    }
    switch (view.getId()) {
      case R.id.personal_iv_back:
        finish();
        break;
      case R.id.personal_tv_card:
        SelfCardDetailActivity.start(this, selfCardId);
        break;
      case R.id.personal_tv_chat:
        ItemClickUtils.INSTANCE.showGroupMemberDetail(this, userName);
        break;
    }
  }

  private void getSelfCardId() {
    MerChantPresenter.getLower(userName, new BeanResponseListener<MerchatFunctionVo>() {
      @Override
      public void onSuccess(MerchatFunctionVo result) {
        if (result != null) {
          selfCardId = result.getSelfCardId();
          if (selfCardId == null){
            personalTvCard.setVisibility(View.GONE);
            personalLine.setVisibility(View.GONE);
          }else {
            personalTvCard.setVisibility(View.VISIBLE);
          }
        } else {
          personalTvCard.setVisibility(View.GONE);
          personalLine.setVisibility(View.GONE);
        }
      }

      @Override
      public void onFail(Object object) {
        personalTvCard.setVisibility(View.GONE);
        personalLine.setVisibility(View.GONE);
      }
    });
  }
}
