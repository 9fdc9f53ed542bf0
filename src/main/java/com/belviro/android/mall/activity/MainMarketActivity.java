/*
 * Hosts the mall's six-page ViewPager (home, market, shop, cart, buyer "mine" and seller "mine")
 * along with its header and bottom tab bar. Tab clicks and other entry points go through
 * setSelectPage, which records visited pages in memList so that backAction can step back through
 * them and exit on a double back press. onPageSelected rebuilds the header for each page, while
 * setSelect highlights the matching tab. userState decides whether the mine tab shows the buyer or
 * the seller page, and it is switched after a CHCI identity check and a seller-info request.
 * Login, address, category and message flows go out through startActivityForResult and come back
 * in onActivityResult, and location fixes arrive through the MapLocationInterface callbacks.
 */
package com.belviro.android.mall.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.com.belviro.R;
import com.belviro.android.common.Interface.MapLocationInterface;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.entity.UserIdentifys;
import com.belviro.android.common.tool.MapUtils;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.PermissionDenyUtils;
import com.belviro.android.common.util.RequestPermissionUtils;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.hmt.util.PopupWindowUtils;
import com.belviro.android.mall.base.BaseFragmentActivity;
import com.belviro.android.mall.entity.AddressLinkedMap;
import com.belviro.android.mall.entity.ChangeAddresssEntity;
import com.belviro.android.mall.entity.shopCar.ShopCarFatherEntity;
import com.belviro.android.mall.fragment.HomeFragment;
import com.belviro.android.mall.fragment.MarketFragment;
import com.belviro.android.mall.fragment.MineFragment;
import com.belviro.android.mall.fragment.ShopCarFragment;
import com.belviro.android.mall.fragment.ShopFragment;
import com.belviro.android.mall.tool.EnumLocationStatus;
import com.belviro.android.mall.tool.SellerInfoUtils;
import com.belviro.android.mall.utils.ChangeAllArea;
import com.belviro.android.mall.utils.ModleJump;
import com.belviro.android.mall.utils.PhoneProving;
import com.belviro.android.mall.utils.SpRememberLayer;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.android.seller.activity.UpLoadApplyImgActivity;
import com.belviro.android.seller.entity.ApplyShop.AppSellerData;
import com.belviro.android.seller.entity.SwitchUserEntity;
import com.belviro.android.seller.fragment.MineSellFragment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;

public class MainMarketActivity extends BaseFragmentActivity implements View.OnClickListener, MapLocationInterface{

    /**
     * Permission request code for coarse location, checked in onRequestPermissionsResult. It
     * shares the value 1 with the login activity request code, which does no harm because
     * permission results and activity results arrive through different callbacks.
     */
    private static final int REQUEST_LOCATION = 1;
    //创建的集合，fragment对象
    private Fragment mMineFragment, mHomeFragment, mMarketFragment, sellerFragment,
            mShopFragment, mShopCarFragment;
    private LinearLayout lyBack, lySearch, lyWishList, lyMessage, lyScan, lySwitchSeller;
    private ImageView ivTriangleDown, ivBack, ivAddress;
    private TextView tvBack, tvTop, topIvRight3;
    private RelativeLayout rlTopFa, carTab, rlTop;
    private LinearLayout homeTab, marketTab, shoppingTab, mineTab, lySelectIcon;
    //tab上的imagview
    private ImageView mHome, mMarket, mShop, mCar, mMine, rightIcon, rightIconGlass;
    private TextView mTvHome, mTvMarket, mTvShop, mTvCar, mTvMine;
    /**
     * Backs the pager adapter with indices 0 to 5 in the order they are added in initview, and
     * that order must stay in step with the HOME to SELLER constants used by the switch
     * statements.
     */
    private List<Fragment> mList;
    private FragmentPagerAdapter mAdapter;
    private ViewPager viewPager;
    private PopupWindow popupWindow;
    /**
     * Database handle that setLastLayer uses to read the last saved mall address.
     */
    private DbManager dm = Dbutils.getInstance().getDM();
    /**
     * Navigation history of page indices, newest last. It starts as [0] so that home is the bottom
     * entry, and backAction pops from it.
     */
    private List<Integer> memList;
    /**
     * Stays 0 until the first category result arrives in onActivityResult case 3 and is then set
     * to 1, so firstCate is applied only once.
     */
    public int mMarketCate;
    /**
     * Page indices into mList. MINE and SELLER both belong to the bottom "mine" tab.
     */
    public static final int HOME = 0;
    public static final int MARKET = 1;
    public static final int SHOP = 2;
    public static final int CART = 3;
    public static final int MINE = 4;
    public static final int SELLER = 5;
    private TextView tvPrompt;
    private View popupView, switchPupView;
    private PhoneProving phoneProving;
    private SharedPreferences sharedPreferences;
    private Button btSwitchCancel;
    private Button btSwitchSubmit;
    /**
     * Apply-or-refuse value from the seller-info reply, forwarded to the upload page in
     * onReceiveMsg.
     */
    private String switchUserState;
    private SFProgrssDialog sfProgrssDialog;
    private TextView shopCarCount;
    /**
     * Permission request code for the camera, used by the scan entry and checked again in
     * onRequestPermissionsResult.
     */
    private final int CAMERA_PERMITION = 100;

    /**
     * Order matters here: initview creates sharedPreferences and every view before setLastLayer
     * and initEvent use them. The page comes from the intent's pageNum and falls back to 0, and
     * any saved state restored afterwards overrides that choice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market);
        ModleJump modleJump = new ModleJump(this);
        addContentView(modleJump.getBaseView(), modleJump.getParms());
        initview();
        setLastLayer();
        // 初始化点击事件
        initEvent();

        // Gives the home tab its initial highlight, which setSelect below replaces with the tab of
        // the chosen page.
        userState = MINE;
        mHome.setImageResource(R.mipmap.home_focus);
        mTvHome.setTextColor(Color.parseColor("#ec2727"));
        Intent intent = getIntent();
        int pageNum = intent.getIntExtra("pageNum", -1);
        // Buyer or seller mode for the mine tab, set to MINE when the intent carries no value.
        userState = intent.getIntExtra("userState", MINE);
        if (pageNum != -1 && viewPager != null) {
            viewPager.setCurrentItem(pageNum, false);
            setSelect(pageNum);
        } else {
            viewPager.setCurrentItem(0, false);
            setSelect(0);
        }
        // Restored last so that the saved history and role win over the intent extras after a
        // recreation.
        if (savedInstanceState != null) {
            saveInstance(savedInstanceState);
        }
    }

    //切换区域地址
    private void setMallArea(boolean isChangeAll) {
        // Reads the area remembered by SpRememberLayer and makes it the app's mall area. Only when
        // isChangeAll is true is the change also pushed out through ChangeAllArea as a manual
        // selection.
        AreaEntity areaEntity = SpRememberLayer.getRemLayer(this);
        NewApplication.instance.setMallAreaEntity(areaEntity);
        if (isChangeAll) {
            ChangeAllArea.changAll(areaEntity, EnumLocationStatus.MANUALMANUAL);
        }
    }

    //恢复保存的页面记录
    private void saveInstance(Bundle savedInstanceState) {
        // Restores what onSaveInstanceState wrote. The current page is the last history entry, but
        // when that entry is 4 or 5 the pager goes to userState instead, so the mine tab reopens
        // in the saved role. Example: history [0, 3, 4] with userState 5 highlights the mine tab
        // and shows the seller page.
        memList = (List<Integer>) savedInstanceState.getSerializable("memList");
        userState = savedInstanceState.getInt("userState");
        // An empty saved history leaves the page chosen in onCreate.
        if (memList.size() > 0) {
            int curentPage = memList.get(memList.size() - 1);
            setSelect(curentPage);
            if (curentPage == 4 || curentPage == 5) {
                viewPager.setCurrentItem(userState, false);
            } else {
                viewPager.setCurrentItem(curentPage, false);
            }
        }
    }
    //初始化界面元素
    private void initview() {
        // Collects every view reference, inflates the two popup contents, and creates the history
        // and the six fragments. It then wires the pager and its page-change handling and starts
        // automatic location when needed. sharedPreferences is set first because setLastLayer,
        // called next in onCreate, reads it.
        sharedPreferences = getSharedPreferences("mall_guide_page", MODE_PRIVATE);
        tvTop = (TextView) findViewById(R.id.top_tv);// 顶部的TextView
        lyBack = (LinearLayout) findViewById(R.id.ly_back);
        ivBack = (ImageView) findViewById(R.id.top_iv_left); //返回
        tvBack = (TextView) findViewById(R.id.tv_back);
        rlTopFa = (RelativeLayout) findViewById(R.id.rl_top_father);
        ivTriangleDown = (ImageView) findViewById(R.id.triangle_down);
        lySelectIcon = (LinearLayout) findViewById(R.id.ly_select_icon);
        ivAddress = (ImageView) findViewById(R.id.adress);
        viewPager = (ViewPager) findViewById(R.id.id_mall_viewpager);
        homeTab = (LinearLayout) findViewById(R.id.bottom_rc);
        marketTab = (LinearLayout) findViewById(R.id.bottom_cp);
        shoppingTab = (LinearLayout) findViewById(R.id.bottom_sp);
        carTab = (RelativeLayout) findViewById(R.id.bottom_ac);
        mineTab = (LinearLayout) findViewById(R.id.bottom_ia);
        mHome = (ImageView) findViewById(R.id.home);
        mMarket = (ImageView) findViewById(R.id.market);
        mShop = (ImageView) findViewById(R.id.shop);
        mCar = (ImageView) findViewById(R.id.shop_car);
        mMine = (ImageView) findViewById(R.id.mine);
        rightIcon = (ImageView) findViewById(R.id.top_iv_right);
        rightIconGlass = (ImageView) findViewById(R.id.top_iv_right2);
        mTvHome = (TextView) findViewById(R.id.tv_home);
        topIvRight3 = findViewById(R.id.top_iv_right3);
        // A tag of true means the cart button reads as edit and the next tap enters edit mode.
        // clickEdit flips this tag and hideEdit resets it.
        topIvRight3.setTag(true);
        topIvRight3.setVisibility(View.GONE);

        mTvMarket = (TextView) findViewById(R.id.tv_market);
        mTvShop = (TextView) findViewById(R.id.tv_shop);
        mTvCar = (TextView) findViewById(R.id.tv_car);
        mTvMine = (TextView) findViewById(R.id.tv_mine);
        rlTop = (RelativeLayout) findViewById(R.id.rl_top);

        // Content of the header's dropdown menu. Its rows are wired in initEvent and shown by
        // popupWindow(View).
        popupView = View.inflate(this, R.layout.mall_home_pup, null);
        lySearch = (LinearLayout) popupView.findViewById(R.id.ly_search);
        lyWishList = (LinearLayout) popupView.findViewById(R.id.ly_wishlist);
        lyMessage = (LinearLayout) popupView.findViewById(R.id.ly_message);
        lyScan = (LinearLayout) popupView.findViewById(R.id.ly_scan);
        shopCarCount = (TextView) findViewById(R.id.id_shop_car_count);

        // Switch-to-seller prompt. getSellerInfo fills it and PopupWindowUtils shows it, and its
        // buttons either dismiss it or start the seller application.
        switchPupView = View.inflate(this, R.layout.mall_switch_user_pup, null);
        btSwitchCancel = switchPupView.findViewById(R.id.bt_cancel);
        btSwitchSubmit = switchPupView.findViewById(R.id.bt_submit);
        tvPrompt = switchPupView.findViewById(R.id.tv_prompt);
        lySwitchSeller = (LinearLayout) findViewById(R.id.ly_order);

        // Shared phone-verification popup used by provPhone. Cancelling it sends the user back to
        // the home page.
        phoneProving = new PhoneProving(this, lyBack);
        memList = new ArrayList<>();
        // Home is always the first history entry at startup.
        memList.add(0);

        mHomeFragment = new HomeFragment();
        mMarketFragment = new MarketFragment();
        mShopFragment = new ShopFragment();
        mShopCarFragment = new ShopCarFragment();
        mMineFragment = new MineFragment();
        sellerFragment = new MineSellFragment();

        // The header title starts as the current app area name.
        tvTop.setText(NewApplication.instance.getAreaEntity().getName());
        ivAddress.setVisibility(View.VISIBLE);
        rightIcon.setVisibility(View.VISIBLE);
        lySelectIcon.setVisibility(View.VISIBLE);
        mList = new ArrayList<Fragment>();
        mList.add(mHomeFragment);

        mList.add(mMarketFragment);
        mList.add(mShopFragment);
        mList.add(mShopCarFragment);
        mList.add(mMineFragment);
        mList.add(sellerFragment);
        // getItem hands out the fragments already created above instead of building new ones.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return mList.get(position);
            }

            @Override
            public int getCount() {
                return mList.size();
            }
        };
        viewPager.setAdapter(mAdapter);

        // Cancelling verification switches to page 0, which also clears the history, and the
        // method returns true.
        phoneProving.setCancelOnclickListener(new PhoneProving.CancelClickListener() {
            @Override
            public boolean cancelClick() {
                setSelectPage(0);
                return true;
            }
        });

        // Every page change first resets the header to the coloured style, hides all optional
        // header items and leaves cart edit mode via hideEdit. Each case then turns on only what
        // its page uses. Home, market and shop show the area title and address selector, cart
        // shows the edit button only when it has items, and the two mine pages use the white style
        // and show the role switch only for CHCI users.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // setTab accepts both view ids and page indices. SELLER (5) has no case there, so
                // the tab highlight is left unchanged for that page.
                setTab(position);
                setTopStyle(false);
                rightIcon.setVisibility(View.GONE);
                ivAddress.setVisibility(View.GONE);
                rightIconGlass.setVisibility(View.GONE);
                ivTriangleDown.setVisibility(View.GONE);
                lySwitchSeller.setVisibility(View.GONE);
                topIvRight3.setVisibility(View.GONE);
                // Called before the switch so that leaving the cart ends edit mode without a
                // network update (isNet false).
                hideEdit();
                switch (position) {
                    case HOME: {
                        rightIcon.setVisibility(View.VISIBLE);
                        ivAddress.setVisibility(View.VISIBLE);
                        ivTriangleDown.setVisibility(View.VISIBLE);
                        tvTop.setText(NewApplication.instance.getAreaEntity().getName());
                        break;
                    }
                    case MARKET: {
                        rightIconGlass.setVisibility(View.VISIBLE);
                        ivAddress.setVisibility(View.VISIBLE);
                        ivTriangleDown.setVisibility(View.VISIBLE);
                        tvTop.setText(NewApplication.instance.getAreaEntity().getName());
                        break;
                    }
                    case SHOP: {
                        rightIconGlass.setVisibility(View.VISIBLE);
                        ivAddress.setVisibility(View.VISIBLE);
                        ivTriangleDown.setVisibility(View.VISIBLE);
                        tvTop.setText(NewApplication.instance.getAreaEntity().getName());
                        break;
                    }
                    case CART: {
                        // Runs after hideEdit, so the edit button reappears only when the cart
                        // list is non-empty.
                        showEdit();
                        tvTop.setText("购物车");
                        break;
                    }
                    case MINE: {
                        setTopStyle(true);
                        if (isChciUser()) {
                            lySwitchSeller.setVisibility(View.VISIBLE);
                        }
                        tvTop.setText("买家369");
                        break;
                    }
                    case SELLER: {
                        setTopStyle(true);
                        if (isChciUser()) {
                            lySwitchSeller.setVisibility(View.VISIBLE);
                        }
                        tvTop.setText("卖家369");
                        break;
                    }
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Automatic location is attempted only when the current area was chosen automatically, and
        // a manually chosen area is left as it is.
        if (EnumLocationStatus.AUTO == NewApplication.instance.getAreaEntity().getEnumLocationStatus()) {
            // When the permission is already held, a single location fix is requested with this
            // activity as the listener. Otherwise the grant result is handled in
            // onRequestPermissionsResult under REQUEST_LOCATION.
            boolean hasPermission = RequestPermissionUtils.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION, REQUEST_LOCATION);
            if (hasPermission) {
                MapUtils.getInstance().onCurrentLocationOnce(getApplicationContext(), this);
            }
        }

    }

    /**
     * Asks SellerInfoUtils whether the user's shop is valid and reacts through the callback. A
     * valid shop switches userState to SELLER, shows the seller page without a new history entry
     * and keeps the store id. An invalid shop only updates the prompt text of the switch popup,
     * and the not-processed case stores the apply-or-refuse value and shows that popup. onFinish
     * closes the progress dialog opened by the ly_order click.
     */
    public void getSellerInfo(int status) {
        SellerInfoUtils.getSellerInfoAndForwardInValidate(this, new SellerInfoUtils.SellerInfoResultCallBack() {

            @Override
            public void validateShop(SwitchUserEntity switchUserEntity) {
                userState = SELLER;
                // isChange is true so the role switch replaces the mine page in place instead of
                // pushing a new history entry.
                setSelectPage(SELLER, true);
                storeId = switchUserEntity.getResInfo();
            }

            @Override
            public void inValidateShop(SwitchUserEntity switchUserEntity) {
                tvPrompt.setText(switchUserEntity.getStateInfo());
            }

            @Override
            public void inValidateNotProcess(SwitchUserEntity switchUserEntity) {
                String apply_or_refuse = switchUserEntity.getResInfo();
                switchUserState = apply_or_refuse;
                // Kept in the shared popupWindow field so that the bt_cancel and bt_submit clicks
                // can dismiss it.
                popupWindow = PopupWindowUtils.popupWindow(lyBack, switchPupView, MainMarketActivity.this);
            }

            @Override
            public void onFinish() {
                sfProgrssDialog.dismiss();
            }
        });
    }

    //申请页面
    public void toAptitudePage() {
        // Posts to the store aptitude endpoint. The same 1 and AppSellerData class appear in the
        // taskId 1 branch of onReceiveMsg, which opens the upload page with the reply.
        String url = MyApplication.MALL_HOST + "/storeAptitude/toAptitudePage";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addQueryStringParameter("wd", "xUtils");
        PostEntity postEntity = new PostEntity(this, 1, AppSellerData.class, requestParams);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * true gives a light bar with dark #333333 text and a black back arrow, which the mine pages
     * use. false gives the mall colour with white text for the other pages.
     */
    public void setTopStyle(boolean isWhite) {
        if (isWhite) {
            rlTopFa.setBackgroundResource(R.color.mid_item_search);
            tvBack.setTextColor(Color.parseColor("#333333"));
            tvTop.setTextColor(Color.parseColor("#333333"));
            ivBack.setImageResource(R.mipmap.back_top_black);
        } else {
            rlTopFa.setBackgroundResource(R.color.mall_bg);
            tvBack.setTextColor(Color.parseColor("#ffffff"));
            tvTop.setTextColor(Color.parseColor("#ffffff"));
            ivBack.setImageResource(R.mipmap.back_top1);
        }
    }

    @Override
    public void onReceiveMsg(Object msg) {
        super.onReceiveMsg(msg);
    }

    /**
     * Routes every registered view to onClick. It needs the views and popup contents that initview
     * inflated, so it must run after initview.
     */
    private void initEvent() {
        // 初始化按钮
        homeTab.setOnClickListener(this);
        marketTab.setOnClickListener(this);
        shoppingTab.setOnClickListener(this);
        carTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);

        rightIconGlass.setOnClickListener(this);
        lyBack.setOnClickListener(this);
        rlTop.setOnClickListener(this);
        rightIcon.setOnClickListener(this);
        lySearch.setOnClickListener(this);
        lyWishList.setOnClickListener(this);
        lyMessage.setOnClickListener(this);
        lyScan.setOnClickListener(this);

        btSwitchSubmit.setOnClickListener(this);
        btSwitchCancel.setOnClickListener(this);
        lySwitchSeller.setOnClickListener(this);
        topIvRight3.setOnClickListener(this);
    }

    /**
     * Skipped while the isfirstGuidArea preference is true, which is also its default when it was
     * never written. Otherwise the latest saved address of type "mall" becomes the app mall area:
     * orderBy with true sorts date descending in xUtils, and findFirst takes the top row. When no
     * row exists or the database throws, the error is only printed and the area stays unchanged.
     */
    public void setLastLayer() {
        boolean isfirstGuidArea =
                sharedPreferences.getBoolean("isfirstGuidArea", true);
        if (isfirstGuidArea) {
            return;
        }
        try {
            ChangeAddresssEntity addresssEntity = dm.selector(ChangeAddresssEntity.class).
                    where("type", "=", "mall").orderBy("date", true).findFirst();
            if (addresssEntity != null) {
                AreaEntity areaEntity = new AreaEntity();
                String layer = addresssEntity.getLayer();
                String name = addresssEntity.getText();
                String detailName = addresssEntity.getDetailFatherName();
                areaEntity.setLayer(layer);
                areaEntity.setName(name);
                areaEntity.setDetailName(detailName);
                areaEntity.setIsLast(addresssEntity.isLast());
                NewApplication.instance.setMallAreaEntity(areaEntity);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only a real page change touches the history: going to 0 clears it, and unless isChange is
     * set the new index is appended. Example: from [0], tapping market then cart gives [0, 1, 3],
     * and tapping home afterwards gives [0]. Switching role from [0, 4] with isChange leaves [0,
     * 4] but shows page 5. Reselecting the current page leaves the history as it is.
     */
    public void setSelectPage(int tabNum, boolean isChange) {
        if (viewPager.getCurrentItem() != tabNum) {
            if (tabNum == 0) {
                memList.clear();//回到首页，清除页面记录
            }
            if (!isChange) {
                memList.add(tabNum);
            }
        }
        setSelect(tabNum);
        viewPager.setCurrentItem(tabNum, false);
    }

    public void setSelectPage(int tabNum) {
        setSelectPage(tabNum, false);
    }

    /**
     * Shows the phone-verification popup unless the user's validate status is one of the two
     * phone-validated values. Callers still switch page, so the popup appears over the new page.
     */
    public void provPhone() {
        String validatestatus = NewApplication.instance.getCurrentUser().getValidatestatus();
        if (!"ONLY_VALIDATE_MOBLIEPHONE".equals(validatestatus) &&
                !"ONLY_VALIDATE_EMAIL_MOBLIEPHONE".equals(validatestatus)) {
            phoneProving.popupWindow();
        }
    }

    /*去验证我的收藏页面*/
    public void MyWishProvPhone() {
        // Verified users go straight to the wish list. Others get their own PhoneProving, whose
        // submit callback opens the wish list after a successful check.
        String validatestatus = NewApplication.instance.getCurrentUser().getValidatestatus();
        if (!"ONLY_VALIDATE_MOBLIEPHONE".equals(validatestatus) &&
                !"ONLY_VALIDATE_EMAIL_MOBLIEPHONE".equals(validatestatus)) {
            PhoneProving phoneProving = new PhoneProving(this, lyBack);
            phoneProving.setSubmitClickListener(new PhoneProving.SubmitClickListener() {
                @Override
                public boolean provSuccess() {
                    Intent intent = new Intent(MainMarketActivity.this, MyWishListActivity.class);
                    startActivity(intent);
                    return false;
                }
            });
            phoneProving.popupWindow();
        } else {
            Intent intent = new Intent(this, MyWishListActivity.class);
            startActivity(intent);
        }
    }

    /**
     * The search page type follows the current page: product on market, store on shop, and no
     * extra anywhere else.
     */
    public void clickSearchGlass() {
        Intent intent = new Intent(this, SearchActivity.class);
        if (viewPager.getCurrentItem() == MARKET) {
            intent.putExtra("pageType", "product");
        } else if (viewPager.getCurrentItem() == SHOP) {
            intent.putExtra("pageType", "store");
        }
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom_rc://bottom_发现
                setSelectPage(HOME);
                break;
            // Role switch button. In buyer mode it requires a CHCI identity, then asks for seller
            // info behind a progress dialog. In seller mode it returns straight to the buyer page
            // without a history entry.
            case R.id.ly_order:
                if (userState == MINE) {
                    if (!isChciUser()) {
                        Toast.makeText(this, "你还不是CHCI用户", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    getSellerInfo(0);
                    sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
                    sfProgrssDialog.showCustomProgrssDialog("");
                } else {
                    userState = MINE;
                    setSelectPage(userState, true);
                }
                break;
            case R.id.bottom_cp:
                setSelectPage(MARKET);
                break;
            case R.id.bottom_sp:
                setSelectPage(SHOP);
                break;
            // Logged-out users go to login with clickPosition "ac", and onActivityResult case 1
            // reads that value back to finish the navigation.
            case R.id.bottom_ac://购物车
                if (!NewApplication.instance.isLogin()) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("clickPosition", "ac");
                    startActivityForResult(intent, 1);
                } else {
                    provPhone();
                    setSelectPage(CART);
                }
                break;
            // Shows the buyer or seller page according to userState, and the history records
            // whichever index is opened.
            case R.id.bottom_ia://bottom_我的
                if (!NewApplication.instance.isLogin()) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("clickPosition", "ia");
                    startActivityForResult(intent, 1);
                } else {
                    provPhone();
                    if (userState == MINE) {
                        setSelectPage(MINE);
                    } else if (userState == SELLER) {
                        setSelectPage(SELLER);
                    }
                }
                break;
            case R.id.ly_back:
                backAction();
                break;
            // The address picker opens only from home, market and shop, the pages whose header
            // shows the area, and its result returns as request 0.
            case R.id.rl_top:
                int currentItem = viewPager.getCurrentItem();
                if (currentItem == 0 || currentItem == 1 || currentItem == 2) {
                    MallChangeAddressActivity.startForResultFromMall(this, 0, false);
                }
                break;
            case R.id.top_iv_right:
                // Opens the dropdown menu with search, wish list, message and scan.
                popupWindow(rightIcon);
                break;
            case R.id.top_iv_right2:
                clickSearchGlass();
                break;
            case R.id.ly_search:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    popupWindow.dismiss();
                }
                Intent it = new Intent(this, SearchActivity.class);
                startActivity(it);
                break;
            case R.id.ly_wishlist:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Logged-out users log in first, and request 2 then resumes the wish list flow in
                // onActivityResult.
                if (NewApplication.instance.isLogin()) {
                    MyWishProvPhone();
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 2);
                }

                break;
            case R.id.ly_message:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Request 4 opens the message home after a successful login.
                if (NewApplication.instance.isLogin()) {
                    Intent intent = new Intent(this, HomeActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivityForResult(intent, 4);
                }
                break;
            case R.id.ly_scan:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // When the permission is missing, the scanner is opened from
                // onRequestPermissionsResult once CAMERA_PERMITION is granted.
                boolean cameraPermission = RequestPermissionUtils.hasPermission(this, Manifest.permission.CAMERA, CAMERA_PERMITION);
                if (cameraPermission) {
                    Intent scanIntent = new Intent(this, MipcaActivityCapture.class);
                    startActivity(scanIntent);
                }
                break;
            case R.id.bt_cancel:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.bt_submit:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                // Dismisses the switch popup and starts the seller application request.
                toAptitudePage();
                break;
            // Skipping verification goes to the home page, which resets the history to [0].
            case R.id.ll_jump_pro:// 跳过当前页面，进行购物、
                phoneProving.dismiss();
                setSelectPage(0);
                break;
            // The edit toggle acts only on the cart page, and ending edit mode from here passes
            // isNet true.
            case R.id.top_iv_right3:
                if (viewPager.getCurrentItem() == CART) {
                    clickEdit(true);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Flips the mode held in the tag. From true (showing 编辑) it puts the cart fragment into edit
     * mode and relabels the button 完成. From false it ends edit mode and passes isNet through to
     * editFinish.
     */
    public void clickEdit(boolean isNet) {
        boolean isShowEdit = (boolean) topIvRight3.getTag();
        if (isShowEdit) {
            topIvRight3.setTag(!isShowEdit);
            topIvRight3.setText("完成");
            if (mShopCarFragment != null) {
                ((ShopCarFragment) mShopCarFragment).edit();
            }
        } else {
            topIvRight3.setTag(!isShowEdit);
            topIvRight3.setText("编辑");
            if (mShopCarFragment != null) {
                ((ShopCarFragment) mShopCarFragment).editFinish(isNet);
            }
        }
    }

    /**
     * Forces the button back to its initial state (tag true, 编辑), ends cart editing with isNet
     * false and hides the button. It runs on every page change.
     */
    public void hideEdit() {
        topIvRight3.setTag(true);
        topIvRight3.setText("编辑");
        if (mShopCarFragment != null) {
            ((ShopCarFragment) mShopCarFragment).editFinish(false);
        }
        topIvRight3.setVisibility(View.GONE);
    }

    /**
     * Reads the cart fragment's list directly, so a null or empty cart keeps the button hidden.
     */
    public void showEdit() {
        if (viewPager.getCurrentItem() == CART) {
            List<ShopCarFatherEntity> shopCarAllList = ((ShopCarFragment) mShopCarFragment).shopCarAllList;
            if (shopCarAllList != null && !shopCarAllList.isEmpty()) {
                topIvRight3.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Scans the current user's identities for "CHCI" and stops at the first match. An empty list
     * yields false.
     */
    public boolean isChciUser() {
        String assembleName = "CHCI";
        List<UserIdentifys> userIdentifys = NewApplication.instance.getCurrentUser().getUserIdentifys();
        boolean isChci = false;
        for (UserIdentifys identifys : userIdentifys) {
            if (assembleName.equals(identifys.getIdentify())) {
                isChci = true;
                break;
            }
        }
        return isChci;
    }

    /**
     * Handles the seller application reply from task 1. State 0 maps to APPLY and any other state
     * to REFUSE, and version 2 maps to CLIENT and any other version to UNIT. The switchUserState
     * from the seller-info popup is passed along too. Example: state 1 with version 2 sends REFUSE
     * and CLIENT.
     */
    @Override
    public void onReceiveMsg(Object t, int taskId) {
        if (taskId == 1) {
            //申请页面
            AppSellerData appSellerData = (AppSellerData) t;
            Intent intent = new Intent(this, UpLoadApplyImgActivity.class);
            intent.putExtra("appSellerData", appSellerData);
            intent.putExtra("APPLY_OR_REFUSE", appSellerData.getState() == 0 ? "APPLY" : "REFUSE");
            intent.putExtra("CLIENT_OR_UNIT", appSellerData.getResInfo().getVersion() == 2 ? "CLIENT" : "UNIT");
            intent.putExtra("switchUserState", switchUserState);
            startActivity(intent);
        }
    }

    /**
     * Dismisses the progress dialog created by the ly_order click.
     */
    @Override
    public void onFinished() {
        sfProgrssDialog.dismiss();
    }

    /**
     * Time in milliseconds of the last back press that showed the exit hint, or 0 if none has yet.
     */
    private long currentBckeTime = 0;

    /**
     * With only the home entry left, a first press shows a hint and a second press within 2000 ms
     * finishes the activity. Example: a press at 10000 ms shows the hint and a press at 11500 ms
     * exits, while a press at 13000 ms would show the hint again. With more entries it shows the
     * second-to-last entry and pops the last one, with entries 4 and 5 resolving to userState. An
     * empty history does nothing.
     */
    public void backAction() {
        if (memList.size() == 1) {//如果是第一个页面按返回键
            if (System.currentTimeMillis() - currentBckeTime > 2000) {
                currentBckeTime = System.currentTimeMillis();
                Toast.makeText(this, "再按一次退出商城", Toast.LENGTH_SHORT).show();
            } else {
                finish();
            }
        }
        if (memList.size() > 1) {
            int curentPage = memList.get(memList.size() - 2);
            setSelect(curentPage);
            if (curentPage == 4 || curentPage == 5) {
                viewPager.setCurrentItem(userState, false);
            } else {
                viewPager.setCurrentItem(curentPage, false);
            }
            memList.remove(memList.size() - 1);
        }
    }

    /**
     * The back key shares the same history logic as the header back button.
     */
    @Override
    public void onBackPressed() {
        backAction();
    }

    //调整到切换位置
    public void refreshAll(AreaEntity addressEntity) {
        // Only home, market and shop react to an area change, and on cart and the mine pages
        // nothing, including the title, is updated. Otherwise the title shows the app area, and
        // the current page plus the pages on either side are refreshed. Page 0 refreshes 0 and 1,
        // page 1 refreshes 0 to 2, and page 2 refreshes 1 to 3.
        int currentPage = viewPager.getCurrentItem();
        if (currentPage > SHOP) {
            return;
        }
        tvTop.setText(NewApplication.instance.getAreaEntity().getName());
        if (currentPage == 0) {
            ((HomeFragment) mHomeFragment).refreshPage(addressEntity);
            ((MarketFragment) mMarketFragment).refresh(null, null, null);
        }
        if (currentPage == 1) {
            ((HomeFragment) mHomeFragment).refreshPage(addressEntity);
            ((MarketFragment) mMarketFragment).refresh(null, null, null);
            ((ShopFragment) mShopFragment).refresh(addressEntity);
        }
        if (currentPage == 2) {
            ((MarketFragment) mMarketFragment).refresh(null, null, null);
            ((ShopFragment) mShopFragment).refresh(addressEntity);
            ((ShopCarFragment) mShopCarFragment).refresh();
        }
    }

    /**
     * Only RESULT_OK results that carry data are handled, so a cancelled or empty result changes
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // Address picker result. The area is pushed out as a manual choice and remembered via
            // SpRememberLayer. setMallArea(false) reads it back into the app mall area, and then
            // the visible pages refresh.
            case 0:
                //地址
                AreaEntity addressEntity = (AreaEntity) data.getSerializableExtra("areaEntity");
                ChangeAllArea.changAll(addressEntity, EnumLocationStatus.MANUALMANUAL);
                AddressLinkedMap map = (AddressLinkedMap) data.getSerializableExtra("addressLinkedMap");
                String lastLayer = data.getStringExtra("lastName");
                String linkedAddress = data.getStringExtra("addressUrl");
                SpRememberLayer.setRemLayer(this, linkedAddress, lastLayer);
                setMallArea(false);
                refreshAll(addressEntity);
                break;
            // After login the home fragment reloads its data and the clicked tab is completed from
            // the returned clickPosition. Unlike the tab click, the "ia" path always opens the
            // buyer page.
            case 1://goto 我的 或者 购物车
                ((HomeFragment) mHomeFragment).getRemoteDate();
                String intent = data.getStringExtra("clickPosition");
                if ("ac".equals(intent)) {
                    provPhone();
                    setSelectPage(CART);
                } else if ("ia".equals(intent)) {
                    provPhone();
                    setSelectPage(MINE);
                }
                break;
            case 2: //收藏
                MyWishProvPhone();
                break;
            // Only the first category result is handed to the market fragment through firstCate,
            // and later results just switch to the market page.
            case 3: //分类
                if (mMarketCate == 0) {
                    mMarketCate = 1;
                    Bundle bundle = data.getExtras();
                    String img = bundle.getString("img");
                    String name = bundle.getString("name");
                    String cateLayer = bundle.getString("cateLayer");
                    ((MarketFragment) mMarketFragment).firstCate(img, name, cateLayer);
                    setSelectPage(MARKET);
                } else {
                    setSelectPage(MARKET);
                }
                break;
            case 4:
                Intent intent1 = new Intent(this, HomeActivity.class);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Saves the history and role that saveInstance reads back. The cast holds because memList is
     * only assigned an ArrayList, either created in initview or restored from this same key.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("memList", (ArrayList<Integer>) memList);
        outState.putInt("userState", userState);
    }

    /**
     * Works like onCreate's intent handling but with a smooth scroll. Without a pageNum the
     * current page stays, yet userState still falls back to MINE when that extra is absent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int pageNum = intent.getIntExtra("pageNum", -1);
        userState = intent.getIntExtra("userState", MINE);
        if (pageNum != -1 && viewPager != null) {
            viewPager.setCurrentItem(pageNum);
            setSelect(pageNum);
        }
    }

    /**
     * Greys every tab through reSetImg and then highlights only the tab for page i. MINE and
     * SELLER share the mine tab, and an unknown index leaves all tabs grey.
     */
    private void setSelect(int i) {
        // 把所有图片变灰
        reSetImg();
        switch (i) {
            case HOME:
                mHome.setImageResource(R.mipmap.home_focus);
                mTvHome.setTextColor(Color.parseColor("#F0301A"));
                break;
            case MARKET:
                mMarket.setImageResource(R.mipmap.market_focus);
                mTvMarket.setTextColor(Color.parseColor("#F0301A"));
                break;

            case SHOP:
                mShop.setImageResource(R.mipmap.shop_focus);
                mTvShop.setTextColor(Color.parseColor("#F0301A"));
                break;
            case CART:
                mCar.setImageResource(R.mipmap.shop_car_focus);
                mTvCar.setTextColor(Color.parseColor("#F0301A"));
                break;
            case MINE:
                mMine.setImageResource(R.mipmap.mine_focus);
                mTvMine.setTextColor(Color.parseColor("#F0301A"));
                break;
            case SELLER:
                mMine.setImageResource(R.mipmap.mine_focus);
                mTvMine.setTextColor(Color.parseColor("#F0301A"));
                break;
            default:
                break;
        }
    }

    /**
     * Maps either a bottom tab view id or a page index to setSelect, and onPageSelected passes
     * page indices.
     */
    private void setTab(int id) {
        switch (id) {
            case R.id.bottom_rc:
                setSelect(HOME);
                break;
            case R.id.bottom_sp:
                setSelect(SHOP);
                break;
            case R.id.bottom_cp:
                setSelect(MARKET);
                break;
            case R.id.bottom_ac:
                setSelect(CART);
                break;
            case R.id.bottom_ia:
                setSelect(MINE);
                break;
            case MINE:
                setSelect(MINE);
                break;
            case HOME:
                setSelect(HOME);
                break;
            case MARKET:
                setSelect(MARKET);
                break;
            case SHOP:
                setSelect(SHOP);
                break;
            case CART:
                setSelect(CART);
                break;
            default:
                break;
        }
    }

    /*重置tab*/
    private void reSetImg() {
        // Resets all five tab icons and labels to the unselected look before setSelect highlights
        // one of them.
        mHome.setImageResource(R.mipmap.home);
        mMarket.setImageResource(R.mipmap.market);
        mShop.setImageResource(R.mipmap.shop);
        mCar.setImageResource(R.mipmap.shop_car);
        mMine.setImageResource(R.mipmap.mine);
        mTvHome.setTextColor(getResources().getColor(R.color.mall_btm_tv_color));
        mTvMarket.setTextColor(getResources().getColor(R.color.mall_btm_tv_color));
        mTvShop.setTextColor(getResources().getColor(R.color.mall_btm_tv_color));
        mTvCar.setTextColor(getResources().getColor(R.color.mall_btm_tv_color));
        mTvMine.setTextColor(getResources().getColor(R.color.mall_btm_tv_color));
    }

    /**
     * Which page the mine tab shows: MINE for buyer or SELLER for seller. It is saved and restored
     * together with the history.
     */
    private int userState;

    /**
     * Switches to the given page index and, for the market page, also loads the given category
     * into the market fragment.
     */
    public void setItem(String id, int index, String img, String name) {
        setSelectPage(index);
        if (index == 1) {
            ((MarketFragment) mMarketFragment).refresh(id, img, name);
        }
    }

    /**
     * Dims the activity window to 0.8 alpha while the current popupWindow is open and restores 1.0
     * on dismiss. It attaches the listener to whatever popupWindow holds, so it must run after
     * that field is assigned.
     */
    public void setWindowBackground() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.8f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Replaces any open popup with a new focusable one over popupView, dims the window, then drops
     * the popup 2 px below the anchor.
     */
    public void popupWindow(View v) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // PopupWindow needs a background on older Android versions for outside touches to dismiss
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 控制popupwindow的显示位置
        int loaction[] = new int[2];
        v.getLocationInWindow(loaction);
        setWindowBackground();
        // 显示popupWindow
        popupWindow.showAsDropDown(v, 0, 2);
    }

    /**
     * Store id from a valid seller-info reply. It stays null until the first successful switch to
     * seller mode.
     */
    private String storeId;

    public String getStoreId() {
        return storeId;
    }

    /**
     * A camera grant opens the scanner. A location grant starts a one-time fix, and a denial for
     * which the system will no longer show a rationale shows a popup pointing the user to
     * settings. Request codes other than REQUEST_LOCATION, the camera one included, also reach the
     * superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == CAMERA_PERMITION) {
            if (grantResults.length > 0 && Manifest.permission.CAMERA.equals(permissions[0]) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent scanIntent = new Intent(this, MipcaActivityCapture.class);
                startActivity(scanIntent);
            }
        }
        if (requestCode == REQUEST_LOCATION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //权限回调
                MapUtils.getInstance().onCurrentLocationOnce(getApplicationContext(), this);
            } else {
                // 查询权限勾选不再提醒，自动弹出dialog
                boolean shouldShowPermission = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION);
                if (!shouldShowPermission) {
                    PermissionDenyUtils.showDenyPermissionPop(this, "定位被禁用", "请前往设置中打开示例应用的定位权限！", mHome);
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Acts only when the located layer differs from the current app area's layer. In that case the
     * UI is updated through ChangeAllArea and the visible pages refresh.
     */
    @Override
    public void onLocationSuccess(AreaEntity addressEntity) {
        String lastLayer = NewApplication.instance.getAreaEntity().getLayer();
        String nowLayer = addressEntity.getLayer();
        if (!lastLayer.equals(nowLayer)) {
            ChangeAllArea.changAllUI(addressEntity);
            refreshAll(addressEntity);
        }
    }

    @Override
    public void onLocationError(String errorMsg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
