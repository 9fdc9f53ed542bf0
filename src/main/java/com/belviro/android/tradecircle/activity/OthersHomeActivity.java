/*
 * Shows another user's profile page. It posts the "userName" extra to the user lookup endpoint and
 * fills the header (avatar, nickname, name and follow label) from the reply that comes back
 * through onReceiveMsg with request code 0. A three-page ViewPager holds the topic, circle and
 * exhibits fragments, and tab clicks or swipes highlight one of three labels. Each page change
 * asks the matching fragment to load lists for the user. The follow label posts to the follow or
 * cancel endpoint according to the cached follow flag, and a successful reply with code 1 flips
 * that flag and the label. userName and follow stay empty and null until the profile reply
 * arrives, so earlier page changes skip the fragment loads.
 */
package com.belviro.android.tradecircle.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.com.belviro.R;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.entity.TradeBase;
import com.belviro.android.tradecircle.entity.circle.UserVo;
import com.belviro.android.tradecircle.fragment.OthersCircleFragment;
import com.belviro.android.tradecircle.fragment.OthersExhibitsFragment;
import com.belviro.android.tradecircle.fragment.OthersTopicFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Implementing JsonInterface lets HttpUtils deliver replies here, and the int request code given
 * to each PostEntity tells onReceiveMsg which request answered.
 */
public class OthersHomeActivity extends FragmentActivity implements View.OnClickListener, JsonInterface {

    private LinearLayout back;
    private List<Fragment> mFragmentList;
    private Fragment othersCircleFragment;
    private Fragment othersExhibitionFragment;
    private Fragment othersTopicFragment;
    private FragmentPagerAdapter pagerAdapter;
    private ImageView otherHeadPic;
    private TextView otherName;
    private TextView otherBriefing;
    private TextView topText;
    private TextView mArea;
    private TextView mExhibition;
    private TextView Info;
    private TextView mTopic;
    private TextView followText;
    private ViewPager vp;
    private String userId;

    /**
     * Text form ("true" or "false") of the ifFollow flag from the profile reply.
     */
    private String isFriend;
    /**
     * Null until a profile reply with state 0 arrives; afterwards it picks the follow or cancel
     * endpoint and is inverted on each successful follow reply.
     */
    private Boolean follow;
    /**
     * The name passed in through the intent, kept apart from userName, which holds the name the
     * server returned.
     */
    private String other;
    /**
     * Starts empty so the isEmpty checks in the page listener skip fragment loads until the
     * profile reply sets it.
     */
    private String userName="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_others_home);
        mFragmentList = new ArrayList<Fragment>();

        othersCircleFragment =new OthersCircleFragment();
        othersExhibitionFragment =new OthersExhibitsFragment();
        othersTopicFragment =new OthersTopicFragment();

        // Insertion order fixes the pager positions: 0 is the topic fragment, 1 the circle
        // fragment, 2 the exhibits fragment.
        mFragmentList.add(othersTopicFragment);
        mFragmentList.add(othersCircleFragment);
        mFragmentList.add(othersExhibitionFragment);

        initView();
        initEvent();
    }

    /**
     * Sends the lookup asynchronously with request code 0 and UserData as the reply type, so the
     * result is handled in the code-0 branch of onReceiveMsg and not here.
     */
    private void getUserInfo(String userName) {

        String URL="/user/getUser.do?";
        RequestParams requestParams = new RequestParams(MyApplication.EXHIBATION_HOST + URL);

        //设置请求参数
        requestParams.addQueryStringParameter("wd", "xUtils");
        requestParams.addBodyParameter("userName",userName);
        PostEntity postEntity = new PostEntity(this,0,UserData.class, requestParams);
        HttpUtils.getInstance().postEntity(postEntity);

    }

    private void initView() {
        topText=findViewById(R.id.top_tv);
        topText.setText("他的主页");
        back=findViewById(R.id.ly_back);
        otherHeadPic=findViewById(R.id.my_img);
        otherName=findViewById(R.id.my_name);
        otherBriefing=findViewById(R.id.briefing);

        mArea = findViewById(R.id.id_area);
        mExhibition= findViewById(R.id.id_exhibition);
        mTopic= findViewById(R.id.id_topic);
        followText=findViewById(R.id.id_follow);
        Info=findViewById(R.id.id_info);

        vp=findViewById(2131302571);
        //拿到1个other
        Intent intent=getIntent();
        String other=intent.getStringExtra("userName");
        this.other=other;
        // Without the extra no lookup is sent and the header keeps whatever the layout shows.
        if (other!=null){
            getUserInfo(other);
        }
        // The page count is hard-coded to 3, matching the three fragments added in onCreate;
        // adding a page needs both changed.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()){
            @Override
            public Fragment getItem(int i) {
                return mFragmentList.get(i);
            }
            @Override
            public int getCount() {
                return 3;
            }
        };
        vp.setAdapter(pagerAdapter);
        // Initial highlight: the first label gets business_bg and the other two the plain colour,
        // matching page 0 chosen below.
        mArea.setTextColor(getResources().getColor(R.color.business_bg));
        mExhibition.setTextColor(getResources().getColor(R.color.release_top_text_color));
        mTopic.setTextColor(getResources().getColor(R.color.release_top_text_color));
        vp.setCurrentItem(0);
        //拿到一个others
        if (othersTopicFragment!=null &&other!=null&& !other.isEmpty()){
            ((OthersTopicFragment) othersTopicFragment).getOthersList(other);
        }
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // 当视图在滑动的时候
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            //默认的选中切换
            @Override
            public void onPageSelected(int position) {
                // Each branch asks its fragment to load data for the server-returned userName,
                // then recolours the labels so only the selected one uses business_bg.
                if(position==0){
                    //拿到others
                    if (othersTopicFragment!=null &&userName!=null&& !userName.isEmpty()){
                        ((OthersTopicFragment) othersTopicFragment).getOthersList(userName);
                    }
                    mArea.setTextColor(getResources().getColor(R.color.business_bg));
                    mExhibition.setTextColor(getResources().getColor(R.color.release_top_text_color));
                    mTopic.setTextColor(getResources().getColor(R.color.release_top_text_color));
                    vp.setCurrentItem(0);
                }

                else if(1==position){
                    if (othersCircleFragment!=null&&userName!=null&& !userName.isEmpty()){
                        ((OthersCircleFragment) othersCircleFragment).getOthersList(userName);
                    }
                    mExhibition.setTextColor(getResources().getColor(R.color.business_bg));
                    mArea.setTextColor(getResources().getColor(R.color.release_top_text_color));
                    mTopic.setTextColor(getResources().getColor(R.color.release_top_text_color));
                    vp.setCurrentItem(1);
                }

                else if(2==position){

                    if (othersExhibitionFragment!=null&&userName!=null&& !userName.isEmpty()){
                        ((OthersExhibitsFragment) othersExhibitionFragment).getOthersList(userName);
                    }
                    mTopic.setTextColor(getResources().getColor(R.color.business_bg));
                    mExhibition.setTextColor(getResources().getColor(R.color.release_top_text_color));
                    mArea.setTextColor(getResources().getColor(R.color.release_top_text_color));
                    vp.setCurrentItem(2);
                }

            }

            //当视图状态改变的时候
            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * All clickable views share onClick, which tells them apart by view id.
     */
    private void initEvent() {
        back.setOnClickListener(this);

        mArea.setOnClickListener(this);
        mExhibition.setOnClickListener(this);
        mTopic.setOnClickListener(this);
        followText.setOnClickListener(this);
        Info.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            // Tab clicks only move the pager; the fragment load for the new page happens in
            // onPageSelected.
            case R.id.id_area:
                mArea.setTextColor(getResources().getColor(R.color.business_bg));
                mExhibition.setTextColor(getResources().getColor(R.color.release_top_text_color));
                mTopic.setTextColor(getResources().getColor(R.color.release_top_text_color));
                vp.setCurrentItem(0);
                break;
            case R.id.id_exhibition:
                mExhibition.setTextColor(getResources().getColor(R.color.business_bg));
                mArea.setTextColor(getResources().getColor(R.color.release_top_text_color));
                mTopic.setTextColor(getResources().getColor(R.color.release_top_text_color));
                vp.setCurrentItem(1);
                break;
            case R.id.id_topic:
                mTopic.setTextColor(getResources().getColor(R.color.business_bg));
                mExhibition.setTextColor(getResources().getColor(R.color.release_top_text_color));
                mArea.setTextColor(getResources().getColor(R.color.release_top_text_color));
                vp.setCurrentItem(2);
                break;
            case R.id.ly_back:
                finish();
                break;

            case R.id.id_follow:
                //拿到该用户名称
                String befollowName=otherBriefing.getText().toString();
                //拿到follow状态
                if (befollowName!=null&& !befollowName.isEmpty()){
                    // follow is still null when no successful profile reply has arrived, which is
                    // reported as an unknown user.
                    if (follow!=null){
                        getfollow(follow,befollowName);
                    } else {
                        Toast.makeText(this,"用户不存在",Toast.LENGTH_LONG).show();

                    }
                }else {
                    Toast.makeText(this,"用户名不能为空",Toast.LENGTH_LONG).show();
                }
                break;
            // Passes the server-returned userName, which is still an empty string if the profile
            // reply has not arrived.
            case R.id.id_info:
                //传递一个user
                Intent intent2 =new Intent(this,NoServiceProviderActivity.class);
                intent2.putExtra("userName",userName);
                startActivity(intent2);
                break;

        }

    }

    /**
     * A false flag (not yet following) selects follow.do and a true flag selects cancelFollow.do;
     * e.g. follow=false posts befollowName to "/phone/followPeple/follow.do" with request code 1
     * and a TradeBase reply type.
     */
    private void getfollow(Boolean b,String follow) {
        String Surl="/phone/followPeple/follow.do";
        String Qurl="/phone/followPeple/cancelFollow.do";
        String url;
        if (!b) {
            url = Surl;
        }else {
            url = Qurl;

        }
        RequestParams requestParams = new RequestParams(MyApplication.EXHIBATION_HOST + url);
        //设置请求参数
        requestParams.addQueryStringParameter("wd", "xUtils");
        requestParams.addBodyParameter("befollowName",follow);
        PostEntity postEntity = new PostEntity(this,1, TradeBase.class, requestParams);
        HttpUtils.getInstance().postEntity(postEntity);

    }

    @Override
    public void onReceiveMsg(Object t) {

    }

    /**
     * Dispatches on request code and reply class: code 0 with UserData is the profile lookup, code
     * 1 with TradeBase is a follow or cancel.
     */
    @Override
    public void onReceiveMsg(Object t, int i) {
        //解析数据
        if (0==i && t instanceof UserData){
            UserData userData=(UserData)t;

            // State -1 shows ToastTools' default message, 0 means success, and any other state
            // shows the server's stateInfo text.
            if (-1==userData.getState()) {
                ToastTools.show(this);
            }else  if (userData.getState()==0){
                // userId and userName both take the user's name field.
                userId=userData.getResInfo().getUser().getName();

                String isFriend_string=userData.getResInfo().getUser().isIfFollow()+"";
                isFriend=isFriend_string;

                String headpic=userData.getResInfo().getUser().getHeadpic();

                ImageOptions imageOptions = new ImageOptions.Builder().setConfig(Bitmap.Config.RGB_565)
                        .setCircular(true)
                        .build();
                // The avatar URL is LOGIN_HOST joined with the returned headpic path, drawn
                // circular in RGB_565 by the xUtils image loader.
                x.image().bind(otherHeadPic, MyApplication.LOGIN_HOST+headpic,imageOptions);
                otherName.setText(userData.getResInfo().getUser().getNickname());
                userName=userData.getResInfo().getUser().getName();
                // The name shown here is read back by the follow click as the name to follow, so
                // that view's text must stay the plain user name.
                otherBriefing.setText(userName);

                //拿到follow状态boolean
                boolean isFollow=userData.getResInfo().getUser().isIfFollow();

                // Caches the server's follow state so the next click chooses the right endpoint.
                follow=isFollow;

                if (isFollow) {
                    followText.setText("已关注");
                    followText.setTextColor(getResources().getColor(R.color.business_bg));

                }else {
                    followText.setText("关注");
                    followText.setTextColor(getResources().getColor(R.color.release_top_text_color));

                }

            }else {
                Toast.makeText(this,userData.getStateInfo(),Toast.LENGTH_LONG).show();
            }
        }
        if (1==i && t instanceof TradeBase){
            TradeBase trade=(TradeBase) t;
            if (-1==trade.getState()) {
                ToastTools.show(this);
            }else  if (trade.getState()==0){

                // The label is chosen from the flag before it is inverted: follow=false means the
                // follow request just succeeded, so it shows "已关注" and follow becomes true.
                if (!follow) {

                    Toast.makeText(this, "关注成功", Toast.LENGTH_LONG).show();
                    followText.setText("已关注");
                    followText.setTextColor(getResources().getColor(R.color.business_bg));
                    follow=!follow;
                }else {

                    Toast.makeText(this, "取消关注成功", Toast.LENGTH_LONG).show();
                    followText.setText("关注");
                    followText.setTextColor(getResources().getColor(R.color.release_top_text_color));
                    follow=!follow;
                }

            }else {
                Toast.makeText(this,trade.getStateInfo(),Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public void onReceiveMsg(List<? extends Object> list) {

    }

    @Override
    public void onReceiveMsg(List<? extends Object> list, int i) {

    }

    @Override
    public void onError(Throwable ex) {

    }

    @Override
    public void onError(Throwable ex, int i) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    /**
     * 获取用户信息实体类
     */
    class UserData extends TradeBase {
        /**
         * Shape of the getUser.do reply: TradeBase's state and stateInfo plus resInfo.user holding
         * the profile.
         */
        private UserResInfo resInfo;

        public UserResInfo getResInfo() {
            return resInfo;
        }

        public void setResInfo(UserResInfo resInfo) {
            this.resInfo = resInfo;
        }
    }

    class UserResInfo {
        private UserVo user;

        public UserVo getUser() {
            return user;
        }

        public void setUser(UserVo user) {
            this.user = user;
        }
    }
}
