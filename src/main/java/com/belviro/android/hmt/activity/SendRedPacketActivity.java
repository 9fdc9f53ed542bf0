/*
 * Builds the send-red-packet screen, with one ViewPager page per packet type and a TabLayout over
 * them. initViews reads the target friend or group from the intent. For a group it first fetches
 * the member count from the server and shows a loading dialog; getCusNumToInitViews then moves
 * back to the main thread through mHandler, which builds the fragments. A "SELF_SEND" page builds
 * them at once, without the lucky tab. Touches outside a focused EditText hide the keyboard, and
 * the static weak reference to the activity is cleared on back and destroy.
 */
package com.belviro.android.hmt.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.event.CertificationEvent;
import com.belviro.android.common.util.EventBusUtils;
import com.belviro.android.common.util.TreasureExploreUtils;
import com.belviro.android.hmt.adapter.RedPacketFragmentAdapter;
import com.belviro.android.hmt.entity.TabItemEntity;
import com.belviro.android.hmt.fragment.RedBaseFragment;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.DensityUtil;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SendRedPacketActivity extends FragmentActivity {
    @BindView(R.id.ly_back)
    LinearLayout lyBack;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_top)
    TextView tvTop;
    @BindView(R.id.top_tv_right)
    TextView topTvRight;
    @BindView(R.id.activity_select_type)
    RelativeLayout activitySelectType;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tl_send_red)
    TabLayout tlSendRed;
    @BindView(R.id.vp_tl_send_red)
    ViewPager vpTlSendRed;

    private RedPacketFragmentAdapter fragmentAdapter;
    public Context mContext;
    SFProgrssDialog sfProgrssDialog;
    /**
     * Target fields filled from intent extras in initViews. friendId comes from the extra
     * "friendName".
     */
    public String friendId;
    public String friendMarkName;
    public String friendHeadPic;
    public String groupId;
    public String groupName;
    public String groupHeadPic;
    /**
     * Set only by getCusNumToInitViews; it stays 0 on the "SELF_SEND" path.
     */
    public int memberCount;
    public String pageType;
    /**
     * Public static weak handle to the running instance, nulled on back press, the back button and
     * onDestroy.
     */
    public static WeakReference<SendRedPacketActivity> sendRedPacketActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_red_packte);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        sendRedPacketActivity = new WeakReference<>(this);
        mContext = this;
        tvTop.setText("发送红包");
        Intent intent = getIntent();
        pageType = intent.getStringExtra("pageType");
        friendId = intent.getStringExtra("friendName");
        friendMarkName = intent.getStringExtra("friendMarkName");
        friendHeadPic = intent.getStringExtra("friendHeadPic");

        groupId = intent.getStringExtra("groupId");
        groupName = intent.getStringExtra("groupName");
        groupHeadPic = intent.getStringExtra("groupHeadPic");


        tlSendRed.setTabMode(TabLayout.MODE_FIXED);

        // Any pageType other than "SELF_SEND", including null, takes the group path and waits for
        // the member count.
        if (!"SELF_SEND".equals(pageType)) {
            getGroupCusNum();
        }else {
            initFragments();
        }

        // Registered here and unregistered in onDestroy, so CertificationEvent.NeedEvent reaches
        // this screen only while it lives.
        EventBusUtils.getInstance().register(this);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent me) {
        if (me.getAction() == MotionEvent.ACTION_DOWN) {  //判断手势按下
            View v = getCurrentFocus();
            // Only a press outside the focused EditText hides the keyboard. The event is still
            // passed on, so the tap itself behaves normally.
            if (isShouldHideKeyboard(v, me)) { //判断用户点击的是否是输入框以外的区域
                hideKeyboard(v.getWindowToken());   //收起键盘
            }
        }
        return super.dispatchTouchEvent(me);
    }


    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Non-EditText focus, or no focus at all, never hides the keyboard.
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // True when the touch lies outside the box or on its edge, because the comparisons are
            // strict. For example, an EditText at left 100 and width 200 has right 300, so a touch
            // at x 350 gives true.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // With no focused view there is no token, and nothing is done.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void getGroupCusNum() {
        // The dialog stays up until mHandler or a certification event dismisses it.
        showLoadingPop("");
        Call call = new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "groupMemberAction", "getMemberCount",
                new Class[]{String.class}, new Object[]{groupId}, NewApplication.instance.getTicketKey());
        CallUtils.sendClient(call, false);
    }

    /**
     * Only stores the count and signals mHandler, so it can be called off the main thread; the
     * groupId argument is not used.
     */
    public void getCusNumToInitViews(String groupId, int cusNum) {
        memberCount = cusNum;
        mHandler.sendEmptyMessage(1);
    }

    /**
     * Built with no looper argument while the activity is being constructed, so it handles
     * messages on the main thread. Message 1 is the only one it acts on.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                hindLoadingPop();
                initFragments();
            }
        }
    };


    private void initFragments() {
        // Private sends get two tabs (normal and command). Group sends also get the lucky tab
        // first, giving three.
        boolean isPrivate = "SELF_SEND".equals(pageType);
        List<TabItemEntity> list = new ArrayList<>();
        if (!isPrivate)
            list.add(new TabItemEntity("拼手气红包", "LUCKY"));
        list.add(new TabItemEntity("普通红包", "NORMAL"));
        list.add(new TabItemEntity("口令红包", "COMMAND"));
        List<RedBaseFragment> fragments = new ArrayList<>();
        for (TabItemEntity item : list) {
            // One fragment per tab, in the same order as list, so the adapter pairs titles and
            // pages by index.
            fragments.add(RedBaseFragment.create(item.getType(), isPrivate));
        }
        fragmentAdapter = new RedPacketFragmentAdapter(getSupportFragmentManager(), list, fragments);
        vpTlSendRed.setAdapter(fragmentAdapter);
        tlSendRed.setupWithViewPager(vpTlSendRed);
        vpTlSendRed.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Called on every page change, before the user has finished swiping.
                fragmentAdapter.selectNewFragment();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        ViewGroup.LayoutParams params = tlSendRed.getLayoutParams();
        // Each tab gets 120 dip, for example 240 dip for a private send and 360 dip for a group
        // send.
        params.width = DensityUtil.dip2px(mContext, 120 * list.size());
        tlSendRed.requestLayout();
        // Posted so the indicator margins are applied after setupWithViewPager has created the tab
        // views.
        tlSendRed.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tlSendRed, 20, 20);
            }
        });

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusUtils.getInstance().unRegister(this);
        sendRedPacketActivity=null;

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick({R.id.ly_back, R.id.top_tv_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_back:
                // Clears the static handle before finishing, so nothing reaches this screen while
                // it is closing.
                sendRedPacketActivity=null;
                finish();
                break;
            case R.id.top_tv_right:
                Intent intent = new Intent(mContext, RedWelfareRecordActivity.class);
                startActivity(intent);
                break;
        }
    }

    public void showLoadingPop(String str) {
        if (sfProgrssDialog == null) {
            sfProgrssDialog = SFProgrssDialog.createProgrssDialog(mContext);
        }
        // The dialog is created once and reused, and a second call while it is showing does not
        // stack another one.
        if (!sfProgrssDialog.isShowing()) {
            sfProgrssDialog.showCustomProgrssDialog(str);
        }
    }

    public void hindLoadingPop() {
        if (sfProgrssDialog != null && sfProgrssDialog.isShowing()) {
            sfProgrssDialog.dismiss();
        }
    }

    public void getPoint() {
        TreasureExploreUtils.INSTANCE.explore(1104);
    }

    /**
     * Reads the TabLayout's private "slidingTabIndicator" strip by reflection and gives each tab
     * an equal weight with side margins. Dips are converted with the system display metrics, so 20
     * dip at density 2.0 becomes 40 px.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 splits the strip evenly among the tabs, and the margins then
            // narrow each tab's indicator.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sendRedPacketActivity=null;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCertificationEvent(CertificationEvent.NeedEvent event) {
        hindLoadingPop();
    }

}
