/*
 * Shows the signed-in OA user's profile: avatar, name, team and department. It routes three
 * company-info rows and a logout row through one click handler. initVariable takes the user from
 * NewApplication and initView inflates the layout and calls initData, which fills the texts only
 * when that user exists.
 */
package com.belviro.android.oa.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.news.fragment.BaseAppFragment;
import com.belviro.android.oa.activity.CompanyInfoActivity;
import com.belviro.android.oa.entity.OAUser;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 工作模块的 个人模块
 */
public class PersonalFragment extends BaseAppFragment implements View.OnClickListener{

    private View mainView;
    private OAUser oaUser;
    private TextView tvUserName;
    private TextView tvCompanyName;
    private TextView tvApartmentName;
    private RelativeLayout rlCompanyIntroduction;
    private RelativeLayout rlCompanyRule;
    private RelativeLayout rlCompanyBenefit;
    private RelativeLayout rlLogout;
    private ImageView ivHeadPic;


    @Override
    public View initView() {
        mainView = View.inflate(mActivity, R.layout.fragment_oa_personal, null);
        tvUserName = mainView.findViewById(R.id.tv_user_name);
        tvCompanyName = mainView.findViewById(R.id.tv_company_name);
        tvApartmentName = mainView.findViewById(R.id.tv_apartment_name);
        rlCompanyIntroduction = mainView.findViewById(R.id.rl_company_introduction);
        rlCompanyRule = mainView.findViewById(R.id.rl_company_rule);
        rlCompanyBenefit = mainView.findViewById(R.id.rl_company_benefit);
        rlLogout = mainView.findViewById(R.id.rl_logout_oa);
        ivHeadPic = mainView.findViewById(R.id.iv_head_pic);
        initData();
        return mainView;
    }

    @Override
    public void initVariable() {
        // May be null; initData then leaves the profile fields at their layout defaults but still
        // wires the clicks.
        oaUser = NewApplication.instance.getOaUser();
    }


    public static PersonalFragment newInstance() {
        PersonalFragment personalFragment=new PersonalFragment();
        return personalFragment;
    }

    private void initData() {
        rlCompanyIntroduction.setOnClickListener(this);
        rlCompanyRule.setOnClickListener(this);
        rlCompanyBenefit.setOnClickListener(this);
        rlLogout.setOnClickListener(this);
        if (null != oaUser) {
            // 图片加载
            x.image().bind(ivHeadPic,MyApplication.LOGIN_HOST+oaUser.getHeadPic()  ,new ImageOptions.Builder()
                    .setCircular(true)
                    .build());
            tvUserName.setText(oaUser.getRealname());
            // A missing team shows an empty name, while a missing department leaves that field
            // untouched.
            tvCompanyName.setText(oaUser.getTeam() == null ? "" : oaUser.getTeam().getName());
           if(null != oaUser.getTeamOrganizational()){
               tvApartmentName.setText(oaUser.getTeamOrganizational().getName());
           }
        }

    }

    /**
     * The int passed as "type" tells CompanyInfoActivity which section to show: 0 is introduction,
     * 1 is rules, 2 is benefits.
     */
    private void startCompanyActivity(int type) {
        // 跳转 公司信息 详情页面
        Intent intent = new Intent(mActivity, CompanyInfoActivity.class);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_company_introduction:
                startCompanyActivity(0);
                break;
            case R.id.rl_company_rule:
                startCompanyActivity(1);
                break;
            case R.id.rl_company_benefit:
                startCompanyActivity(2);
                break;
            case R.id.rl_logout_oa:
                // Logout here only closes the hosting activity; nothing else about the user is
                // changed in this code.
                mActivity.finish();
                break;
                default:
                    break;
        }
    }
}
