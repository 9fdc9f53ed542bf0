/*
 * Hosts three pages in a ViewPager (circle list, exhibition list and the user's own page) under a
 * custom bottom tab bar, with a top bar that shows the current area name. Tab clicks, page swipes,
 * onNewIntent and login results all end in iconSelect, which marks one tab as selected and shows
 * or hides the top-bar widgets for that page. The user page needs a login: selecting it while
 * logged out opens LoginActivity with the MINE request code, and a successful result shows page 2.
 * A broadcast receiver, registered in onCreate and unregistered in onDestroy, reloads the list
 * fragments when the area changes or a circle is created. On resume, and when setRead is called, a
 * badge query is posted through HttpUtils with this activity as the JsonInterface callback, and
 * the reply decides whether the red dot is shown.
 */
package com.belviro.android.tradecircle.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.UserUtils;
import com.belviro.android.hmt.view.HomeTabIndicator;
import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.android.mall.tool.EnumLocationStatus;
import com.belviro.android.mall.utils.ChangeAllArea;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.android.seller.adapter.SellWishPagerAdapter;
import com.belviro.android.tradecircle.base.RedPoint;
import com.belviro.android.tradecircle.entity.TipsBadge;
import com.belviro.android.tradecircle.entity.myArea.TipsBadges;
import com.belviro.android.tradecircle.fragment.CircleHomeFragment;
import com.belviro.android.tradecircle.fragment.ExhibationFragment;
import com.belviro.android.tradecircle.fragment.MeFragment;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

@Deprecated
public class ExhibitionActivity extends AppCompatActivity
        implements ExhibationFragment.OnFragmentInteractionListener, ViewPager.OnPageChangeListener, RedPoint, JsonInterface, View.OnClickListener {
    /**
     * Request codes passed to startActivityForResult and told apart in onActivityResult; they only
     * need to be distinct from each other.
     */
    private static final int CHANGE_ADDRESS = 0;
    private static final int LOGIN = 1;
    private static final int MINE = 2;
    private RelativeLayout rl_top;
    private RelativeLayout rl_top_father;
    private TextView tvTop;
    private TextView redPoint;
    private ExhibationFragment exhibationFragment;
    private HomeTabIndicator tab_circle;
    private HomeTabIndicator tab_exhibation;
    private HomeTabIndicator tab_my;
    private ImageView iv_share;
    private ViewPager viewpager;
    private FragmentManager fragmentManager;
    /**
     * The order of this list fixes the page indexes: 0 is the circle page, 1 the exhibition page
     * and 2 the user page, and onClick, iconSelect and onActivityResult all hard-code those
     * numbers.
     */
    private List<Fragment> fragmentList;
    /**
     * Set from the address picker result or the area broadcast; only addressName is read
     * afterwards, to update the title.
     */
    private String addressName;
    private String currentUrl;
    private CircleHomeFragment circleHomeFragment;
    private MeFragment me;
    private LinearLayout ly_back;
    private TabLayout tablayout;
    private ImageView adress;
    private LinearLayout ll_triangle_down;
    /**
     * Kept in a field so onDestroy can unregister the same instance that initReciver registered.
     */
    private AddressReceiver receiver;
    private TextView top_iv_right3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exhibition);

        // Order matters: initFragment needs the pager and calls iconSelect, which touches every
        // view found in initView; the page-change listener is attached only afterwards, so the
        // first setCurrentItem does not go through onPageSelected.
        initView();
        initFragment();
        initListners();
        initReciver();

        // Both the support and the platform action bars are hidden because the layout supplies its
        // own top bar.
        if (getSupportActionBar() != null){
            getSupportActionBar().hide();
        }

        if (getActionBar() != null){
        getActionBar().hide();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The badge is re-queried each time the screen returns to the foreground, but only for a
        // logged-in user.
        if (NewApplication.instance.isLogin())
            RedPoint();
    }

    private void initView() {
        rl_top_father = (RelativeLayout) findViewById(R.id.rl_top_father);
        rl_top_father.setBackgroundColor(getResources().getColor(R.color.exhibition_top_bg));
        rl_top = (RelativeLayout) findViewById(R.id.rl_top);
        tvTop = (TextView) findViewById(R.id.top_tv);
        // The title starts from the application's current area entity, so getAreaEntity must
        // return a non-null value before this screen opens.
        tvTop.setText(NewApplication.instance.getAreaEntity().getName());
        ly_back = (LinearLayout) findViewById(R.id.ly_back);
        adress = (ImageView) findViewById(R.id.adress);
        adress.setVisibility(View.VISIBLE);
        ll_triangle_down = (LinearLayout) findViewById(R.id.ly_select_icon);
        ll_triangle_down.setVisibility(View.VISIBLE);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setImageResource(R.mipmap.more_select);
        iv_share.setVisibility(View.VISIBLE);
        top_iv_right3 = (TextView) findViewById(R.id.top_iv_right3);
        top_iv_right3.setText("个人资料");
        redPoint = (TextView) findViewById(R.id.redpoint);
        viewpager = (ViewPager) findViewById(R.id.viewpager);

        tab_circle = (HomeTabIndicator) findViewById(R.id.tab_circle);
        tab_exhibation = (HomeTabIndicator) findViewById(R.id.tab_exhibation);
        tab_my = (HomeTabIndicator) findViewById(R.id.tab_my);

        // Each tab gets a label at size 12 and a pair of icons for its unselected and selected
        // states.
        tab_circle.setTheme("圈子", 12);
        tab_circle.setImageIcon(R.mipmap.circle_normal, R.mipmap.circle_selected);
        tab_exhibation.setTheme("展会", 12);
        tab_exhibation.setImageIcon(R.mipmap.exhibation_normal, R.mipmap.exhibation_selected);
        tab_my.setTheme("我的", 12);
        tab_my.setImageIcon(R.mipmap.trade_my_normal, R.mipmap.trade_my_selected);

    }

    private void initFragment() {
        fragmentList = new ArrayList<>();
        circleHomeFragment = new CircleHomeFragment();
        fragmentList.add(circleHomeFragment);
        exhibationFragment = ExhibationFragment.newInstance("", "");
        fragmentList.add(exhibationFragment);
        me = new MeFragment();
        fragmentList.add(me);

        fragmentManager = getSupportFragmentManager();
        SellWishPagerAdapter sellWishPagerAdapter = new SellWishPagerAdapter
                (fragmentManager, fragmentList);
        viewpager.setAdapter(sellWishPagerAdapter);

        // The start page comes from the "pageNum" extra, default 0. With pageNum 2 and no
        // logged-in user, iconSelect opens the login screen instead of selecting the tab, while
        // the pager still moves to page 2.
        int currentItem = getIntent().getIntExtra("pageNum", 0);
        iconSelect(currentItem);
        viewpager.setCurrentItem(currentItem);

    }

    private void initListners() {
        rl_top.setOnClickListener(this);
        ly_back.setOnClickListener(this);
        // Swipes reach onPageSelected, so the tab state follows the visible page.
        viewpager.setOnPageChangeListener(this);
        tab_circle.setOnClickListener(this);
        tab_exhibation.setOnClickListener(this);
        tab_my.setOnClickListener(this);
        iv_share.setOnClickListener(this);
        top_iv_right3.setOnClickListener(this);

    }

    private void initReciver() {
        receiver = new AddressReceiver();
        IntentFilter filter = new IntentFilter();
        // Both actions are handled in AddressReceiver.onReceive.
        filter.addAction("address_change");
        filter.addAction("circle_create");
        registerReceiver(receiver, filter);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tab_circle:
                iconSelect(0);
                viewpager.setCurrentItem(0);
                break;
            case R.id.tab_exhibation:
                iconSelect(1);
                viewpager.setCurrentItem(1);
                break;
            // The user tab checks the login first; a logged-out user goes to LoginActivity under
            // MINE, and page 2 is shown from onActivityResult once the login succeeds.
            case R.id.tab_my:
                Log.e("", "");
                if (!NewApplication.instance.isLogin()) {
                    Intent user = new Intent(ExhibitionActivity.this, LoginActivity.class);
                    ExhibitionActivity.this.startActivityForResult(user, MINE);
                } else {
                    viewpager.setCurrentItem(2);
                    iconSelect(2);
                }
                break;
            // The top-right button opens a create screen for the visible page: a circle on page 0,
            // an exhibition on page 1. It does so only for users that UserUtils.isIdentify accepts
            // with "CHCI"; for others a toast is shown and the inner break skips startActivity.
            case R.id.iv_share:
                if (!NewApplication.instance.isLogin()) {
                    intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, LOGIN);
                } else {
                    if (UserUtils.isIdentify(NewApplication.instance.getCurrentUser(), "CHCI")) {
                        if (viewpager.getCurrentItem() == 0) {
                            intent = new Intent(this, CreateCircleActivity.class);
                        } else if (1 == viewpager.getCurrentItem()) {
                            intent = new Intent(this, CreateExhibitionActivity.class);
                        }
                    } else {
                        ToastTools.show(this, "你还不是CHCI用户哦");
                        break;
                    }
                    startActivity(intent);
                }
                break;
            case R.id.ly_back:
                finish();
                break;
            // Tapping the top bar opens the address picker, whose result comes back under
            // CHANGE_ADDRESS.
            case R.id.rl_top:
                MallChangeAddressActivity.startForResultNotMall(this, CHANGE_ADDRESS);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored for every request code, so a dismissed login
        // leaves the pager and tabs unchanged.
        if (data == null || resultCode != RESULT_OK) return;
        switch (requestCode) {
            case CHANGE_ADDRESS:
                addressName = data.getStringExtra("lastName");
                currentUrl = data.getStringExtra("addressUrl");
                if (addressName != null)
                    tvTop.setText(addressName);
                // The chosen area is passed to ChangeAllArea with the manual status, then both
                // list fragments reload for the new area.
                AreaEntity areaEntity = (AreaEntity) data.getSerializableExtra("areaEntity");
                ChangeAllArea.changAll(areaEntity, EnumLocationStatus.MANUALMANUAL);
                exhibationFragment.initData();
                circleHomeFragment.refresh();
                break;
            // After a login started from the create button, the same page check as in onClick
            // runs, so the user goes on to the create screen without tapping again; on page 2 the
            // intent stays null and nothing starts.
            case LOGIN:
                if (NewApplication.instance.isLogin()) {
                    if (UserUtils.isIdentify(NewApplication.instance.getCurrentUser(), "CHCI")) {
                        Intent intent = null;
                        if (viewpager.getCurrentItem() == 0) {
                            intent = new Intent(this, CreateCircleActivity.class);
                        } else if (1 == viewpager.getCurrentItem()) {
                            intent = new Intent(this, CreateExhibitionActivity.class);
                        }
                        if (intent != null)
                            startActivity(intent);
                    } else {
                        ToastTools.show(this, "你还不是CHCI用户哦！");
                    }
                }
                break;
            // A successful login from the user tab shows page 2, refreshes the user page's
            // join-chat button and sets the top bar for the user page directly.
            case MINE:
                viewpager.setCurrentItem(2);
                iconSelect(2);
                me.initJoinChatBt();
                adress.setVisibility(View.GONE);
                ll_triangle_down.setVisibility(View.GONE);
                tvTop.setText("我的主页");
                break;
        }
    }

    /**
     * Reached from onNewIntent when a running instance receives pageNum 2; if the page actually
     * changes, onPageSelected also runs iconSelect(2).
     */
    private void enterPersonal() {
        viewpager.setCurrentItem(2);
        me.getUserInfo();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The default of -1 means an intent without the extra never matches page 2.
        if ((intent.getIntExtra("pageNum", -1)) == 2)
            enterPersonal();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.e("", "");
    }

    @Override
    public void onPageSelected(int position) {
        iconSelect(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate, and all video players are released when
        // the screen goes away.
        unregisterReceiver(receiver);
        super.onDestroy();
        JCVideoPlayer.releaseAllVideos();
    }

    /**
     * Clears all three tabs, then applies one page's state. Pages 0 and 1 show the create button
     * and the area selector with the area name. Page 2 hides them and loads user info, but only
     * when logged in; otherwise it opens the login screen under MINE and leaves every tab
     * unselected. Positions outside 0 to 2 also leave every tab unselected.
     */
    public void iconSelect(int position) {
        tab_exhibation.setSelectStatus(false);
        tab_circle.setSelectStatus(false);
        tab_my.setSelectStatus(false);
        if (position == 0) {
            tab_circle.setSelectStatus(true);
            iv_share.setVisibility(View.VISIBLE);
            top_iv_right3.setVisibility(View.GONE);
            adress.setVisibility(View.VISIBLE);
            ll_triangle_down.setVisibility(View.VISIBLE);
            tvTop.setText(NewApplication.instance.getAreaEntity().getName());
        }
        if (position == 1) {
            tab_exhibation.setSelectStatus(true);
            iv_share.setVisibility(View.VISIBLE);
            top_iv_right3.setVisibility(View.GONE);
            adress.setVisibility(View.VISIBLE);
            ll_triangle_down.setVisibility(View.VISIBLE);
            tvTop.setText(NewApplication.instance.getAreaEntity().getName());
        }
        if (position == 2) {
            Log.e("", "");
            if (!NewApplication.instance.isLogin()) {
                Intent user = new Intent(ExhibitionActivity.this, LoginActivity.class);
                ExhibitionActivity.this.startActivityForResult(user, MINE);
            } else {
                tab_my.setSelectStatus(true);
                iv_share.setVisibility(View.GONE);
                top_iv_right3.setVisibility(View.GONE);
                adress.setVisibility(View.GONE);
                ll_triangle_down.setVisibility(View.GONE);
                tvTop.setText("我的主页");
                me.getUserInfo();
            }
        }
    }

    @Override
    public void setRead(int size) {
        if (NewApplication.instance.isLogin())
            RedPoint();
    }

    private void RedPoint() {
        // PostEntity ties the request to this activity as the callback, serial number 0 and
        // TipsBadges as the response type, so the reply arrives in onReceiveMsg(Object, int) with
        // requestSerialNo 0.
        RequestParams params = new RequestParams(MyApplication.EXHIBATION_HOST + "/phone/tipsBadge/getMy.do");
        params.addQueryStringParameter("wd", "xUtils");
        PostEntity postEntity = new PostEntity(this, 0, TipsBadges.class, params);
        HttpUtils.getInstance().postEntity(postEntity);

    }

    @Override
    public void onReceiveMsg(Object obj) {

    }

    @Override
    public void onReceiveMsg(Object obj, int requestSerialNo) {
        // Only serial 0 replies that are TipsBadges instances are handled; all other callbacks are
        // left empty.
        if (requestSerialNo == 0) {
            if (obj instanceof TipsBadges) {
                TipsBadges tipsBadges = (TipsBadges) obj;
                // State 0 is success: the red dot is hidden first and shown as soon as any badge
                // has a positive count. Counts [0, 3] show it at the second entry and return
                // early; an empty list leaves it hidden. State 1 shows the server's message, and
                // any other state shows a generic toast.
                if (tipsBadges.getState() == 0) {
                    TipsBadges.TipsResInfo resInfo = tipsBadges.getResInfo();
                    List<TipsBadge> tipsBadgesList = resInfo.getTipsBadges();
                    redPoint.setVisibility(View.GONE);
                    for (TipsBadge tipsBadge : tipsBadgesList) {
                        if (tipsBadge.getCount() > 0) {
                            redPoint.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                } else if (1 == tipsBadges.getState()) {
                    Toast.makeText(this, tipsBadges.getStateInfo(), Toast.LENGTH_LONG)
                            .show();
                } else {
                    ToastTools.show(this);
                }
            }


        }
    }

    @Override
    public void onReceiveMsg(List<? extends Object> objList) {

    }

    @Override
    public void onReceiveMsg(List<? extends Object> objList, int requestSerialNo) {

    }

    @Override
    public void onError(Throwable ex) {

    }

    @Override
    public void onError(Throwable ex, int requestSerialNo) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    /**
     * Declared as an inner class so it can reach the activity's title view and fragments directly.
     */
    class AddressReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reads the area from the application rather than from the intent, updates the title
            // and reloads both list fragments, like the CHANGE_ADDRESS path but without calling
            // ChangeAllArea.
            if ("address_change".equals(intent.getAction())) {
                addressName = NewApplication.instance.getAreaEntity().getName();
                currentUrl = (NewApplication.instance.getAreaEntity().getName());
                if (addressName != null)
                    tvTop.setText(addressName);
                exhibationFragment.initData();
                circleHomeFragment.refresh();
            }
            // A new circle reloads only the circle list.
            if ("circle_create".equals(intent.getAction())) {
                circleHomeFragment.getCircleList();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The video player gets the back press first; only when it does not use it does the screen
        // close as usual.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }
}
