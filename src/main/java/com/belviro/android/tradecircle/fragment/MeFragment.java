/*
 * Builds the user's "me" screen for the trade circle: it inflates one layout that holds two header
 * blocks and picks which one shows, based on whether the current user has the CHCI identity or is
 * merely logged in. Logged-in users without that identity also get a three-page ViewPager with
 * matching tabs. Taps open other activities. Creating an exhibition or circle first passes through
 * login and a CHCI check, and resumes through onActivityResult after a successful login. Three
 * network requests (follow counts, badge list, mark-read) are posted with tags 0, 1 and 2, and
 * every reply comes back through onReceiveMsg, which dispatches on tag and result type to update
 * counters and red dots.
 */
package com.belviro.android.tradecircle.fragment;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.UserUtils;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.activity.AreaMessageActivity;
import com.belviro.android.tradecircle.activity.CreateCircleActivity;
import com.belviro.android.tradecircle.activity.CreateExhibitionActivity;
import com.belviro.android.tradecircle.activity.MineNewestActivity;
import com.belviro.android.tradecircle.activity.MyAreaFollowActivity;
import com.belviro.android.tradecircle.activity.MyCreateActivity;
import com.belviro.android.tradecircle.activity.MyFavriteExhibitsActivity;
import com.belviro.android.tradecircle.activity.MyReleaExhibitsActivity;
import com.belviro.android.tradecircle.adapter.SingleExhibitsPageradapter;
import com.belviro.android.tradecircle.base.RedPoint;
import com.belviro.android.tradecircle.entity.TipsBadge;
import com.belviro.android.tradecircle.entity.TradeBase;
import com.belviro.android.tradecircle.entity.myArea.CorncernCount;
import com.belviro.android.tradecircle.entity.myArea.TipsBadges;
import com.belviro.android.tradecircle.view.CirecleView;
import com.belviro.android.tradecircle.view.ExhibitionView;
import com.belviro.android.tradecircle.view.TopicView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * BaseFragment declares the initViews, onClick and onReceiveMsg hooks overridden here, and the
 * fragment is itself the click listener for most rows.
 */
public class MeFragment extends BaseFragment {

    private TextView mName;
    private TextView mProfiles;
    private List<View> viewList;
    private ViewPager vp;
    private TextView mArea;
    private TextView mExhibition;
    private TextView mTopic;
    private RelativeLayout mRl_1;
    private RelativeLayout mRl_2;
    private RelativeLayout mRl_3;
    private RelativeLayout mRl_4;
    private RelativeLayout mRl_5;
    private RelativeLayout mRl_6;
    private RelativeLayout mRl_7;
    private RelativeLayout mRl_8;
    private RelativeLayout mRl_9;
    /**
     * Root of the inflated layout, built once in initViews and returned to the base class.
     */
    private View view;
    private RelativeLayout unChciFollow;
    private RelativeLayout unfavorite;
    private RelativeLayout unMse;

    private CoordinatorLayout coordinatorLayout;
    private RelativeLayout client;
    private TextView mConcerning;
    /**
     * Each counter or header view has a twin with a Zd suffix, and the code always writes both
     * with the same value, whichever header block is visible.
     */
    private TextView mConcrened;
    private TextView mConcerningZd;
    private TextView mConcrenedZd;
    private RelativeLayout conRelaing;
    private RelativeLayout conRelaed;
    private RelativeLayout left_follow;
    private RelativeLayout right_follow;
    private TextView redPoint1;
    private TextView redPoint2;
    private TextView redPoint3;

    /**
     * Request codes passed to startActivityForResult when login is required, and matched again in
     * onActivityResult; MINE is only matched and is never used to launch anything in this class.
     */
    private static final int CREATE_EXHIBITION = 0;
    private static final int CREATE_CIRCLE = 1;
    private static final int MINE = 2;
    private ImageView myImg;
    private ImageView myImgZd;
    private TextView mNameZd;
    private TextView mProfilesZd;
    private TextView redPoint10;
    private TextView redPoint11;
    private TextView redPoint12;
    /**
     * Assigned only after a successful mark-read reply, by casting the host activity.
     */
    private RedPoint mRedPoint;

    @Override
    public View initViews() {
        // Inflated with no parent, so root layout params come only from the XML.
        view = View.inflate(getActivity(), R.layout.fragment_me, null);
        // Has to exist before initJoinChatBt runs below, because that method appends the pager
        // pages to it.
        viewList = new ArrayList<>();
        mName = (TextView) view.findViewById(R.id.my_name);
        mNameZd = (TextView) view.findViewById(R.id.my_namezd);
        mProfiles = (TextView) view.findViewById(R.id.briefing);
        mProfilesZd = (TextView) view.findViewById(R.id.briefing_zd);
        mConcerning = (TextView) view.findViewById(R.id.concerning);
        mConcerningZd = (TextView) view.findViewById(R.id.concerning_zd);
        mConcrened = (TextView) view.findViewById(R.id.concerned);
        mConcrenedZd = (TextView) view.findViewById(R.id.concerned_zd);
        myImg = (ImageView) view.findViewById(R.id.my_img);
        myImgZd = (ImageView) view.findViewById(R.id.my_imgzd);
        unChciFollow = (RelativeLayout) view.findViewById(R.id.unimportant_rl_5);
        unfavorite = (RelativeLayout) view.findViewById(R.id.unimportant_rl_4);
        unMse = (RelativeLayout) view.findViewById(R.id.unimportant_rl_6);
        left_follow = (RelativeLayout) view.findViewById(R.id.left_follow);
        right_follow = (RelativeLayout) view.findViewById(R.id.right_follow);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorlayout);
        client = (RelativeLayout) view.findViewById(R.id.ll_zhongduan);
        conRelaing = (RelativeLayout) view.findViewById(R.id.coning_zd);
        conRelaed = (RelativeLayout) view.findViewById(R.id.coned_zd);
        mRl_1 = (RelativeLayout) view.findViewById(R.id.rl_1);
        mRl_2 = (RelativeLayout) view.findViewById(R.id.rl_2);
        mRl_3 = (RelativeLayout) view.findViewById(R.id.rl_3);
        mRl_4 = (RelativeLayout) view.findViewById(R.id.rl_4);
        mRl_5 = (RelativeLayout) view.findViewById(R.id.rl_5);
        mRl_6 = (RelativeLayout) view.findViewById(R.id.rl_6);
        mRl_7 = (RelativeLayout) view.findViewById(R.id.rl_7);
        mRl_8 = (RelativeLayout) view.findViewById(R.id.rl_8);
        mRl_9 = (RelativeLayout) view.findViewById(R.id.rl_9);
        mArea = (TextView) view.findViewById(R.id.id_area);
        mExhibition = (TextView) view.findViewById(R.id.id_exhibition);
        mTopic = (TextView) view.findViewById(R.id.id_topic);
        vp = (ViewPager) view.findViewById(R.id.vp_me_center);
        redPoint1 = (TextView) view.findViewById(R.id.redpoint1);
        redPoint2 = (TextView) view.findViewById(R.id.redpoint2);
        redPoint3 = (TextView) view.findViewById(R.id.redpoint3);
        redPoint10 = (TextView) view.findViewById(R.id.redpoint10);
        redPoint11 = (TextView) view.findViewById(R.id.redpoint11);
        redPoint12 = (TextView) view.findViewById(R.id.redpoint12);
        // Both calls depend on the fields looked up above, so they must stay after the
        // findViewById block.
        initJoinChatBt();
        initEvent();
        return view;

    }

    public void initJoinChatBt() {
        // The CHCI check runs first, so a CHCI user gets the client header and no pager even when
        // logged in.
        if (UserUtils.isIdentify(NewApplication.instance.getCurrentUser(), "CHCI")) {
            coordinatorLayout.setVisibility(View.GONE);
            client.setVisibility(View.VISIBLE);
        } else if (NewApplication.instance.isLogin()) {
            coordinatorLayout.setVisibility(View.VISIBLE);
            client.setVisibility(View.GONE);
            CirecleView cv = new CirecleView(getActivity());
            ExhibitionView ev = new ExhibitionView(getActivity());
            TopicView tv = new TopicView(getActivity());
            View initViews = cv.initViews();
            View initViews2 = ev.initViews();
            View initViews3 = tv.initViews();
            // List order fixes the page index: 0 is the circle view, 1 the exhibition view and 2
            // the topic view, matching the tabs mArea, mExhibition and mTopic.
            viewList.add(initViews);
            viewList.add(initViews2);
            viewList.add(initViews3);
            SingleExhibitsPageradapter adapter = new SingleExhibitsPageradapter(viewList);
            vp.setAdapter(adapter);
            vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Array order must match page order, so index i == position picks the
                    // highlighted tab and every other tab gets the plain color.
                    TextView[] tabs = {mArea, mExhibition, mTopic};
                    for (int i = 0; i < tabs.length; i++) {
                        tabs[i].setTextColor(getResources().getColor(i == position ? R.color.business_bg : R.color.release_top_text_color));
                    }
                    // Page index maps to a badge type, not to itself: page 0 marks type 1 read,
                    // page 1 marks type 2 and page 2 marks type 0. These are the same types that
                    // drive redPoint10, redPoint11 and redPoint12 in onReceiveMsg.
                    setRead(position == 0 ? 1 : (position == 1 ? 2 : 0));
                }
            });
            // Sets the starting colors by hand with the first tab highlighted; unlike a tab tap,
            // this path sends no setRead request.
            mArea.setTextColor(getResources().getColor(R.color.business_bg));
            mExhibition.setTextColor(getResources().getColor(R.color.release_top_text_color));
            mTopic.setTextColor(getResources().getColor(R.color.release_top_text_color));
            vp.setCurrentItem(0);
        }

    }

    /**
     * Public entry point that is not called inside this class. It reads the stored user, writes
     * nickname and id into both headers, and loads the avatar into both image views. The id is
     * shown after a fixed label prefix.
     */
    public void getUserInfo() {
        String name = NewApplication.instance.getHmtUser().getNickname();
        mName.setText(name);
        mNameZd.setText(name);
        String profiles = NewApplication.instance.getHmtUser().getUserid();
        mProfiles.setText("云号:" + profiles);
        mProfilesZd.setText("云号:" + profiles);
        // The avatar URL is the login host plus the relative path stored on the user, so a path
        // that is already absolute would end up doubled.
        String headPic = MyApplication.LOGIN_HOST + NewApplication.instance.getHmtUser().getHeadpic();
        // One options object serves both image views: a 120dp circular crop with memory caching,
        // showing the launcher icon while loading and on failure.
        ImageOptions options = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(120), DensityUtil.dip2px(120))
                .setRadius(DensityUtil.dip2px(5))
                .setCrop(true)
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(com.mingle.headsUp.R.drawable.ic_launcher)
                .setFailureDrawableId(com.mingle.headsUp.R.drawable.ic_launcher)
                .setUseMemCache(true)
                .setIgnoreGif(false)
                .setCircular(true)
                .build();
        x.image().bind(myImg, headPic, options);
        x.image().bind(myImgZd, headPic, options);


        // Follow counts are only requested for a logged-in user; the reply fills the counters in
        // onReceiveMsg with status 0.
        if (NewApplication.instance.isLogin()) {
            getConcrenCount();
        }
    }

    /**
     * Registers the fragment as listener for every row, so onClick must handle each of these ids.
     * The three tabs get their own listeners instead.
     */
    private void initEvent() {
        mRl_1.setOnClickListener(this);
        mRl_2.setOnClickListener(this);
        mRl_3.setOnClickListener(this);
        mRl_4.setOnClickListener(this);
        mRl_5.setOnClickListener(this);
        mRl_6.setOnClickListener(this);
        mRl_9.setOnClickListener(this);
        mRl_7.setOnClickListener(this);
        mRl_8.setOnClickListener(this);
        unChciFollow.setOnClickListener(this);
        unfavorite.setOnClickListener(this);
        left_follow.setOnClickListener(this);
        right_follow.setOnClickListener(this);
        unMse.setOnClickListener(this);
        conRelaing.setOnClickListener(this);
        conRelaed.setOnClickListener(this);

        // Each tab tap highlights its tab, moves the pager and marks one badge type read, using
        // the same page-to-type mapping as the page listener: area to 1, exhibition to 2, topic to
        // 0.
        mArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mArea.setTextColor(getResources().getColor(R.color.business_bg));
                mExhibition.setTextColor(getResources().getColor(R.color.release_top_text_color));
                mTopic.setTextColor(getResources().getColor(R.color.release_top_text_color));
                vp.setCurrentItem(0);
                setRead(1);
            }
        });
        mExhibition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mExhibition.setTextColor(getResources().getColor(R.color.business_bg));
                mArea.setTextColor(getResources().getColor(R.color.release_top_text_color));
                mTopic.setTextColor(getResources().getColor(R.color.release_top_text_color));
                vp.setCurrentItem(1);
                setRead(2);
            }
        });
        mTopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTopic.setTextColor(getResources().getColor(R.color.business_bg));
                mExhibition.setTextColor(getResources().getColor(R.color.release_top_text_color));
                mArea.setTextColor(getResources().getColor(R.color.release_top_text_color));
                vp.setCurrentItem(2);
                setRead(0);

            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed login returns without action, so the create flow only continues
        // after a RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Re-runs the create flow that started the login. That flow checks login and CHCI identity
        // again, so a newly logged-in user who lacks CHCI gets the toast instead of the create
        // screen.
        switch (requestCode) {
            case CREATE_EXHIBITION:
                jumpToCreateExhibite();
                break;
            case CREATE_CIRCLE:
                jumpToCreateCircle();
                break;
            case MINE:
                Log.e("", "");
        }
    }

    /**
     * Checks run in a fixed order: login first, which suspends the flow until onActivityResult,
     * then CHCI identity, which ends it with a toast. Only a logged-in CHCI user reaches
     * CreateExhibitionActivity.
     */
    private void jumpToCreateExhibite() {
        if (!NewApplication.instance.isLogin()) {
            Intent loginIntent = new Intent(getActivity(),LoginActivity.class);
            // CREATE_EXHIBITION brings the result back to the matching case in onActivityResult.
            startActivityForResult(loginIntent, CREATE_EXHIBITION);
            return;
        }
        if (!UserUtils.isIdentify(NewApplication.instance.getCurrentUser(), "CHCI")) {
            ToastTools.show(getActivity(), "你还不是CHCI用户哦");
            return;
        }
        Intent createExhibitionIntent = new Intent(getActivity(), CreateExhibitionActivity.class);
        startActivity(createExhibitionIntent);

    }

    private void getConcrenCount() {
        // Fetches how many users the current user follows and how many follow them.
        RequestParams params = new RequestParams(MyApplication.EXHIBATION_HOST + "/phone/followPeple/getCount.do");
        params.addQueryStringParameter("wd", "xUtils");
        // The 0 passed here matches the status onReceiveMsg checks together with CorncernCount.
        PostEntity<CorncernCount> postEntity = new PostEntity<CorncernCount>(this, 0, CorncernCount.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * Several ids lead to the same screen: rl_4 and unimportant_rl_4 both open favorites, rl_5 and
     * unimportant_rl_5 both open MyFollow, rl_2 and unimportant_rl_6 both open messages, and the
     * follow rows pair up with the coning_zd and coned_zd rows. Each pair spans the two header
     * variants.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_1:
                Intent newest = new Intent(getActivity(), MineNewestActivity.class);
                startActivity(newest);
                break;
            case R.id.rl_2:
                Intent message = new Intent(getActivity(), AreaMessageActivity.class);
                startActivity(message);
                break;
            case R.id.rl_3:
                Intent myReleased = new Intent(getActivity(), MyReleaExhibitsActivity.class);
                startActivity(myReleased);
                break;
            case R.id.rl_4:
                Intent myFavorite = new Intent(getActivity(), MyFavriteExhibitsActivity.class);
                startActivity(myFavorite);
                break;
            case R.id.rl_5:
                Intent concern = new Intent(getActivity(), MyCreateActivity.class);
                // MyCreateActivity receives its "type" extra as a String, whereas
                // MyAreaFollowActivity below receives an int under the same key.
                concern.putExtra("type", "MyFollow");
                startActivity(concern);
                break;
            case R.id.rl_6:
                Intent createTopic = new Intent(getActivity(), MyCreateActivity.class);
                createTopic.putExtra("type", "MyCreate");
                startActivity(createTopic);
                break;
            case R.id.rl_7:
                jumpToCreateExhibite();
                break;
            case R.id.rl_8:
                jumpToCreateCircle();
                break;
            case R.id.rl_9:
                Intent join = new Intent(getActivity(), MyCreateActivity.class);
                join.putExtra("type", "MyJoin");
                startActivity(join);
                break;

            case R.id.unimportant_rl_4:
                Intent un_favorite = new Intent(getActivity(), MyFavriteExhibitsActivity.class);
                startActivity(un_favorite);
                break;
            case R.id.unimportant_rl_5:
                Intent unconcern = new Intent(getActivity(), MyCreateActivity.class);
                unconcern.putExtra("type", "MyFollow");
                startActivity(unconcern);
                break;
            case R.id.unimportant_rl_6:
                Intent un_message = new Intent(getActivity(), AreaMessageActivity.class);
                startActivity(un_message);
                break;

            case R.id.left_follow:
                Intent l_follow = new Intent(getActivity(), MyAreaFollowActivity.class);
                // An int type of 0 is used by both left_follow and coning_zd, next to the
                // following counter; 1 is used by right_follow and coned_zd.
                l_follow.putExtra("type", 0);
                startActivity(l_follow);
                break;

            case R.id.right_follow:
                Intent r_follow = new Intent(getActivity(), MyAreaFollowActivity.class);
                r_follow.putExtra("type", 1);
                startActivity(r_follow);
                break;

            case R.id.coning_zd:
                Intent coning_follow = new Intent(getActivity(), MyAreaFollowActivity.class);
                coning_follow.putExtra("type", 0);
                startActivity(coning_follow);
                break;

            case R.id.coned_zd:
                Intent coned_follow = new Intent(getActivity(), MyAreaFollowActivity.class);
                coned_follow.putExtra("type", 1);
                startActivity(coned_follow);
                break;

        }
    }

    private void jumpToCreateCircle() {
        if (!NewApplication.instance.isLogin()) {
            Intent circleIntent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(circleIntent, CREATE_CIRCLE);
            return;
        }
        if (!UserUtils.isIdentify(NewApplication.instance.getCurrentUser(), "CHCI")) {
            ToastTools.show(getActivity(), "你还不是CHCI用户哦");
            return;
        }
        Intent createCircleIntent = new Intent(getActivity(), CreateCircleActivity.class);
        startActivity(createCircleIntent);
    }


    /**
     * Requests the user's badge list; the 1 matches the status onReceiveMsg pairs with TipsBadges.
     */
    private void RedPoint() {
        RequestParams params = new RequestParams(MyApplication.EXHIBATION_HOST + "/phone/tipsBadge/getMy.do");
        params.addQueryStringParameter("wd", "xUtils");
        PostEntity<TipsBadges> postEntity = new PostEntity(this, 1, TipsBadges.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (NewApplication.instance.isLogin()) {
            RedPoint();
        }
    }

    /**
     * Marks one badge type as read on the server. The 2 tags the reply for onReceiveMsg, which
     * then refetches the badges.
     */
    public void setRead(int type) {
        RequestParams params = new RequestParams(MyApplication.EXHIBATION_HOST + "/phone/tipsBadge/setRead.do");
        params.addQueryStringParameter("wd", "xUtils");
        // The type is sent as a string form parameter, for example "1" for the area tab.
        params.addBodyParameter("type", "" + type);
        PostEntity<TradeBase> postEntity = new PostEntity<TradeBase>(this, 2, TradeBase.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * Single callback for all three requests. The status tag and the runtime type both have to
     * match before the result is cast, and sum and tabBadgeSum start at zero on each call.
     */
    @Override
    public void onReceiveMsg(Object t, int status) {
        Log.e("","");
        int sum = 0;
        int tabBadgeSum = 0;
        // Writes both counters into both headers, so whichever header is visible shows current
        // numbers.
        if (0 == status && t instanceof CorncernCount) {
            CorncernCount concernCount = (CorncernCount) t;
            mConcerning.setText("" + concernCount.getResInfo().getMyFollowcount());
            mConcerningZd.setText("" + concernCount.getResInfo().getMyFollowcount());
            mConcrened.setText("" + concernCount.getResInfo().getBeFollowcount());
            mConcrenedZd.setText("" + concernCount.getResInfo().getBeFollowcount());
        }
        if (1 == status && t instanceof TipsBadges) {
            TipsBadges tipsBadge = (TipsBadges) t;
            int state = tipsBadge.getState();
            // State 0 means success and updates the dots. State 1 shows the server's message, and
            // any other state shows ToastTools' default toast.
            if (state == 0) {
                TipsBadges.TipsResInfo resInfo = tipsBadge.getResInfo();
                List<TipsBadge> tipsBadges = resInfo.getTipsBadges();
                // badge types 0/1/2 drive the tab dots and redPoint1, types 3/4/5 the counters
                redPoint10.setVisibility(View.GONE);
                redPoint11.setVisibility(View.GONE);
                redPoint12.setVisibility(View.GONE);
                // The three resets just above make any type missing from the list read as hidden,
                // and the loop only turns on the dots whose type is present with a positive count.
                for (TipsBadge tb : tipsBadges) {
                    // Null entries are skipped, and types outside 0 to 5 fall through both
                    // branches and are ignored.
                    if (tb == null) {
                        continue;
                    }
                    if(tb.getType() == 0 || tb.getType() == 1|| tb.getType() == 2){
                        if (tb.getType() == 1) {
                            if(tb.getCount() > 0){
                                redPoint10.setVisibility(View.VISIBLE);
                            }else{
                                redPoint10.setVisibility(View.GONE);
                            }
                        }
                        if (tb.getType() == 2) {
                            if(tb.getCount() > 0){
                                redPoint11.setVisibility(View.VISIBLE);
                            }else{
                                redPoint11.setVisibility(View.GONE);
                            }
                        }
                        if(tb.getType() == 0){
                            if(tb.getCount() > 0){
                                redPoint12.setVisibility(View.VISIBLE);
                            }else{
                                redPoint12.setVisibility(View.GONE);
                            }
                        }
                        // Only positive counts from types 0 to 2 count toward redPoint1. For
                        // example, type 1 with count 2 and type 0 with count 0 give tabBadgeSum 2,
                        // so redPoint1 and redPoint10 show and redPoint12 stays hidden.
                        if(tb.getCount() > 0){
                            tabBadgeSum += tb.getCount();
                        }
                    }
                    // Types 3 to 5 are added with no sign check. For example, counts 4 for type 3
                    // and 1 for type 5 give sum 5, which shows redPoint2 and redPoint3 with the
                    // text "5".
                    if (tb.getType() == 3 || tb.getType() == 4||tb.getType() == 5) {
                        sum += tb.getCount();
                    }

                }
                if(tabBadgeSum > 0) {
                    redPoint1.setVisibility(View.VISIBLE);
                }else{
                    redPoint1.setVisibility(View.GONE);
                }
                if (sum > 0) {
                    redPoint2.setVisibility(View.VISIBLE);
                    redPoint3.setVisibility(View.VISIBLE);
                } else {
                    redPoint2.setVisibility(View.GONE);
                    redPoint3.setVisibility(View.GONE);
                }
                // The text is written even when the dots are hidden, so an empty list leaves them
                // hidden with "0".
                redPoint2.setText("" + sum);
                redPoint3.setText("" + sum);
            } else if (1 == state) {
                Toast.makeText(getActivity(), tipsBadge.getStateInfo(), Toast.LENGTH_LONG).show();
            } else {
                ToastTools.show(getActivity());
            }
        }

        // After a successful mark-read, the badge list is fetched again so the dots reflect the
        // server state rather than a local guess.
        if (2 == status && t instanceof TradeBase) {
            TradeBase tradeBase = (TradeBase) t;
            if (tradeBase.getState() == 0) {
                RedPoint();
                // The host activity must implement RedPoint, or this cast throws. It is told
                // setRead(1) whichever type was marked read.
                mRedPoint = (RedPoint) getActivity();
                mRedPoint.setRead(1);
            } else if (1 == tradeBase.getState()) {
                Toast.makeText(getActivity(), tradeBase.getStateInfo(), Toast.LENGTH_LONG).show();
            } else {
                ToastTools.show(getActivity());
            }
        }
    }
}
