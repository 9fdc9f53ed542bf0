/*
 * Shows one product on a three-page swipe screen (goods, detail, reviews) with tabs, plus a bottom
 * bar for chat, save, shop, add to cart, buy now, share and cart. The static start helpers pack a
 * ProductInfo and optional flags into the intent. onCreate reads them, builds the pager and wires
 * the buttons. Most bottom-bar actions are delegated to a BuyOrAddGoods object, which must be
 * registered through setBuyOrAddGoods before those buttons are tapped. Share results arrive
 * through the PlatformActionListener callbacks, and SaveOrDelete callbacks update the save icon
 * and the cart badge.
 */
package com.belviro.android.mall.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerTabStrip;
import androidx.viewpager.widget.PagerTitleStrip;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.blankj.utilcode.util.ToastUtils;
import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.NewShareTools;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.util.PictureViewerUtils;
import com.belviro.android.common.util.TreasureExploreUtils;
import com.belviro.android.hmt.activity.ShareToChooseActivity;
import com.belviro.android.mall.Interface.SaveOrDelete;
import com.belviro.android.mall.adapter.GoodsDetailPagerAdapter;
import com.belviro.android.mall.entity.ProductInfo;
import com.belviro.android.mall.fragment.GoodsDetailFragment;
import com.belviro.android.mall.fragment.GoodsFragment;
import com.belviro.android.mall.fragment.GoodsJudgeFragment;
import com.belviro.android.mall.utils.ModleJump;
import com.belviro.android.mall.utils.PhoneProving;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Acts as click handler for the bottom bar, listener for share results, and receiver of save and
 * cart updates.
 */
public class GoodsDetailActivity extends FragmentActivity implements
    View.OnClickListener, PlatformActionListener, SaveOrDelete {

  /**
   * Base of the shared link; getShareModel appends the product id to it.
   */
  public static final String GOODS_DETAIL_URL = "http://mall.example/product/detail/";

  private ViewPager goodsViewPager;
  private ArrayList<Fragment> goodsFragmentList;//viewPager存放的容器
  private PagerTabStrip pagerTabStrip;//编写子标题的时候用到的组件
  private PagerTitleStrip pagerTitleStrip; //用来编写标题一些属性的组件
  private ArrayList<String> titleList;//存放标题的容器
  private GoodsFragment goodsFragment;
  private GoodsJudgeFragment goodsJudgeFragment;
  private GoodsDetailFragment goodsDetailFragment;
  private ProductInfo productInfo;
  /**
   * Read from the PURCHASE extra; equal to TYPE_PURCHASE means the fragments get ProductInfo.getId
   * as pid, otherwise getProductId.
   */
  private int type;
  private ImageView top_iv_right;
  private ImageView share;
  private PhoneProving phoneProving;
  private TextView shopcart_count;//购物车消息条数
  private TabLayout tablayout;
  public LinearLayout ll_privateChat;
  public LinearLayout ll_save;
  public LinearLayout ll_shop;
  public Button addToCart;
  public Button order_now;
  public ImageView saveShop;
  public PictureViewerUtils pictureViewerUtils;
  private FrameLayout fl_jumptoshopcar;
  private int bmpW;// 动画图片宽度
  private ImageView adress;
  private TextView top_tv;
  private LinearLayout ly_back;
  private TextView textView1, textView2, textView3;
  /**
   * Running cart total for the badge. It starts at 0 and changes only through addCartSuccess.
   */
  private int totaoCount;//购物车总数量
  public static final int TYPE_PURCHASE = 1;
  public static final String PURCHASE = "PURCHASE";//接收参数
  public static final String ORIGINAL = "original";//接收参数
  private ImageView viewPagerIndicator; //动画效果
  private int currIndex = 0;//显示fragment的页面
  private int offset = 0;// 动画图片偏移量
  /**
   * Stays null until setBuyOrAddGoods is called; onClick calls it without a check.
   */
  private BuyOrAddGoods buyOrAddGoods;
  private String original;

  /**
   * Sets both id and productId to pid, so the pager passes the same value whichever id the type
   * selects.
   */
  public static void start(Context context, int pid, int type) {
    ProductInfo productInfo = new ProductInfo();
    productInfo.setProductId(pid);
    productInfo.setId(pid);
    Intent intent = new Intent(context, GoodsDetailActivity.class);
    intent.putExtra("productInfo", productInfo);
    intent.putExtra(PURCHASE, type);
    context.startActivity(intent);
  }

  public static void start(Context context, int pid, int type, String original) {
    ProductInfo productInfo = new ProductInfo();
    productInfo.setProductId(pid);
    productInfo.setId(pid);
    Intent intent = new Intent(context, GoodsDetailActivity.class);
    intent.putExtra("productInfo", productInfo);
    intent.putExtra(PURCHASE, type);
    intent.putExtra(ORIGINAL, original);
    context.startActivity(intent);
  }

  /**
   * Puts no PURCHASE extra, so type reads as 0 and the fragments receive getProductId.
   */
  public static void start(Context context, ProductInfo product, String original) {
    Intent intent = new Intent(context, GoodsDetailActivity.class);
    intent.putExtra("productInfo", product);
    intent.putExtra(ORIGINAL, original);
    context.startActivity(intent);
  }

  /**
   * getDataFromIntent must run before InitViews, because InitViewPager reads productInfo and type.
   * initListners must run after InitViews, because it uses the views found there.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_goods_detail);
    getDataFromIntent();
    InitViews();
    initListners();
    TreasureExploreUtils.INSTANCE.explore(1117); //探宝成就
    ModleJump modleJump = new ModleJump(this);
    // Adds the ModleJump view on top of the inflated layout.
    this.addContentView(modleJump.getBaseView(),modleJump.getParms());
  }

  private void initListners() {
    ll_privateChat.setOnClickListener(this);
    ll_save.setOnClickListener(this);
    ll_shop.setOnClickListener(this);
    addToCart.setOnClickListener(this);
    order_now.setOnClickListener(this);
    share.setOnClickListener(this);
    fl_jumptoshopcar.setOnClickListener(this);
  }

  private void getDataFromIntent() {
    Intent intent = getIntent();
    // InitViewPager dereferences this directly, so every start helper puts the extra.
    productInfo = (ProductInfo) intent.getSerializableExtra("productInfo");
    // Defaults to 0 when the extra is absent, which selects getProductId.
    type = intent.getIntExtra(PURCHASE,0);
    original = intent.getStringExtra(ORIGINAL);
  }

  private void InitViews() {
    InitViewPager();
    top_iv_right = (ImageView) findViewById(R.id.top_iv_right);
    top_iv_right.setVisibility(View.GONE);
    adress = (ImageView) findViewById(R.id.adress);
    adress.setVisibility(View.GONE);
    top_tv = (TextView) findViewById(R.id.top_tv);
    top_tv.setText("产品详情");
    ly_back = (LinearLayout) findViewById(R.id.ly_back);
    ly_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    ll_privateChat = (LinearLayout) findViewById(R.id.ll_privateChat);
    ll_save = (LinearLayout) findViewById(R.id.ll_save);
    saveShop = (ImageView) findViewById(R.id.saveShop);
    ll_shop = (LinearLayout) findViewById(R.id.ll_shop);
    addToCart = (Button) findViewById(R.id.addToCart);
    order_now = (Button) findViewById(R.id.order_now);
    share = (ImageView) findViewById(R.id.iv_share);
    share.setVisibility(View.VISIBLE);
    pictureViewerUtils = new PictureViewerUtils(this);
    fl_jumptoshopcar = (FrameLayout) findViewById(R.id.fl_jumptoshopcar);
    shopcart_count = (TextView) findViewById(R.id.shopcart_count);
    fl_jumptoshopcar.setVisibility(View.VISIBLE);//购物车
    phoneProving = new PhoneProving(this, share);
  }
  /**
   * Builds three fragments whose order matches the tips titles. An offscreen limit of 2 keeps all
   * three alive from any page, so goodsFragment and its proDetail stay in memory while the user is
   * on the reviews tab.
   */
  private void InitViewPager() {//商品viewPager
    goodsViewPager = (ViewPager) findViewById(R.id.goods_fl_container);
    goodsViewPager.setOffscreenPageLimit(2);
    //viewPager展示的子界面
    goodsFragmentList = new ArrayList<>();
    goodsFragment = new GoodsFragment();//商品
    Bundle bundle1 = new Bundle();
    // Chooses the id by type. For example, start(ctx, 42, 1) gives "42" from getId, and type 0
    // would also give "42" because start set both ids.
    bundle1.putString("pid", type == TYPE_PURCHASE ? productInfo.getId() + "" : productInfo.getProductId() + "");
    bundle1.putString("cateLayer", productInfo.getCategoryLayer());
    bundle1.putString("storeId", productInfo.getStoreId() + "");
    bundle1.putString(ORIGINAL,original);
    goodsFragment.setArguments(bundle1);
    goodsFragmentList.add(goodsFragment);
    goodsDetailFragment = new GoodsDetailFragment();//商品详情
    Bundle bundle2 = new Bundle();
    bundle2.putString("pid", type == TYPE_PURCHASE ? productInfo.getId() + "" : productInfo.getProductId() + "");
    goodsDetailFragment.setArguments(bundle2);
    goodsFragmentList.add(goodsDetailFragment);
    goodsJudgeFragment = new GoodsJudgeFragment();//评论
    Bundle  bundle = new Bundle();
    bundle.putString("pid", type == TYPE_PURCHASE ? productInfo.getId() + "" : productInfo.getProductId() + "");
    goodsJudgeFragment.setArguments(bundle);
    goodsFragmentList.add(goodsJudgeFragment);
    String[] tips = new String[]{"商品", "详情", "评价"};
    //采用的Fragment管理器获取viewPager所要加载的Fragment
    FragmentManager fag = getSupportFragmentManager();

    tablayout = (TabLayout) findViewById(R.id.tablayout);
    //实现最后的关键适配器，setAdapter是进行数据来源装载的方法，形参我们需要的就是自定义的适配器类型
    GoodsDetailPagerAdapter myadapter = new GoodsDetailPagerAdapter(fag, goodsFragmentList, tips);
    goodsViewPager.setAdapter(myadapter);
    goodsViewPager.setCurrentItem(0);//默认显示第一页goodsFragment

    // Binds the tabs to the pager, so tapping a tab switches pages and swiping moves the selected
    // tab.
    tablayout.setupWithViewPager(goodsViewPager);
  }


  /**
   * Login-gated actions open LoginActivity and return without acting, so the user has to tap again
   * after logging in.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.ll_privateChat:
        // checkIfReady has already shown its toast when this breaks out.
        if(!checkIfReady("聊天")) break;
        ShareTools.ShareUrlModel chatModel = getShareModel();
        buyOrAddGoods.jumpToChatWithGoodPrice(chatModel);
        break;
      case R.id.ll_save:
        if (!NewApplication.instance.isLogin()) {//判断是否登录了商城账号
          Intent intent2 = new Intent(this, LoginActivity.class);
          startActivity(intent2);
          return;
        }
        // Saving additionally needs a validated phone. provPhone opens the phone popup and returns
        // false otherwise.
        boolean isProveSave = provPhone();//是否绑定手机
        if (isProveSave) {
          buyOrAddGoods.saveGoods();
        }

        break;
      // Opening the shop has no login check.
      case R.id.ll_shop:
        buyOrAddGoods.jumpToShop();
        break;
      case R.id.addToCart:
        if (!NewApplication.instance.isLogin()) {//判断是否登录了商城账号
          Intent intent2 = new Intent(this, LoginActivity.class);
          startActivity(intent2);
          return;
        }
        buyOrAddGoods.addGoods();
        break;
      case R.id.order_now:
        if (!NewApplication.instance.isLogin()) {//判断是否登录了商城账号
          Intent intent2 = new Intent(this, LoginActivity.class);
          startActivity(intent2);
          return;
        }
        buyOrAddGoods.buyGoods();
        break;
      case R.id.iv_share:
        if(!checkIfReady("分享")) break;
        ShareTools.ShareUrlModel model = getShareModel();
        NewShareTools.newInstance(model, this, this);
        break;
      //跳转到更多悬浮购物车商品
      case R.id.fl_jumptoshopcar://购物车
        if (!NewApplication.instance.isLogin()) {//判断是否登录了商城账号
          Intent intent2 = new Intent(this, LoginActivity.class);
          startActivity(intent2);
          return;
        }
        Intent targetIntent = new Intent(GoodsDetailActivity.this, MainMarketActivity.class);
        // MainMarketActivity receives pageNum 3 as an extra.
        targetIntent.putExtra("pageNum", 3);
        startActivity(targetIntent);
        break;
    }
  }

  /**
   * Reads name, image and sell price from goodsFragment.proDetail, so callers run checkIfReady
   * first. The link always uses productId, even when the pager used getId. For example, productId
   * 42 gives the base URL plus "42", and the description is the price prefixed with ￥.
   */
  private ShareTools.ShareUrlModel getShareModel() {
    String title = goodsFragment.proDetail.getName();
    String link=GOODS_DETAIL_URL + productInfo.getProductId();
    String imgUrl=goodsFragment.proDetail.getImage();
    String contentDescription="￥"+goodsFragment.proDetail.getSellPrice();
    return new ShareTools.ShareUrlModel(title,link,imgUrl,contentDescription,"GOODS","share");
  }

  /**
   * Runs both checks without stopping early, so both toasts can appear. It returns false if either
   * productInfo or proDetail is null.
   */
  private boolean checkIfReady(String reason) {
    boolean lagLegit=true;
    if(productInfo==null){
      ToastTools.show(MainActivity.mActivity, "正在加载产品信息,还不能"+reason);
      lagLegit=false;
    }
    if(goodsFragment.proDetail==null){
      ToastTools.show(MainActivity.mActivity, "先看看商品吧，别急着聊天"+reason);
      lagLegit=false;
    }
    return lagLegit;
  }

  /**
   * Share SDK success callback; shows a short toast.
   */
  @Override
  public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
    ToastUtils.showShort("操作成功");
  }

  /**
   * Posts to the UI thread so the toasts run on the main thread. WeChat failures are matched by
   * exception class simple name, while the QQ case is matched by the exception message text.
   * Anything else shows a generic failure toast.
   */
  @Override
  public void onError(Platform platform, int i, Throwable throwable) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        String message = throwable.getMessage();
        String expName = throwable.getClass().getSimpleName();
        if ("WechatClientNotExistException".equals(expName) || "WechatTimelineNotSupportedException".equals(expName)
                || "WechatFavoriteNotSupportedException".equals(expName)) {
          ToastTools.showShort("您尚未安装微信客户端");
        } else if ("QQClientNotExistException".equals(message)) {
          ToastTools.showShort("您尚未安装QQ客户端");
        } else {
          ToastTools.showShort("分享失败");
        }
      }
    });
  }

  @Override
  public void onCancel(Platform platform, int i) {
    ToastUtils.showShort("您已取消操作");
  }

  /**
   * Results other than RESULT_OK are dropped. Request code 2 forwards the returned transferObj to
   * ShareToChooseActivity.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (resultCode != Activity.RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case 2:
        Intent intent = new Intent(this, ShareToChooseActivity.class);
        intent.putExtra("transferObj", data.getSerializableExtra("transferObj"));
        startActivity(intent);
        break;
    }

  }

  /**
   * Moves an indicator image between tab positions. Field initializers run when an instance is
   * created, so offset and bmpW are captured at that moment. With offset 10 and bmpW 100, one is
   * 120 and two is 240.
   */
  public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
    int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
    int two = one * 2;// 页卡1 -> 页卡3 偏移量

    @Override
    public void onPageScrolled(int i, float v, int i1) {
      Log.e("das", "asda");
    }

    @Override
    public void onPageSelected(int position) {
      // Slides from the old page's x to the new one. For example, going from page 0 to page 2 with
      // one = 120 translates from 0 to 240.
      Animation animation = new TranslateAnimation(one * currIndex, one * position, 0, 0);//平移动画
      currIndex = position;
      animation.setFillAfter(true);// True:图片停在动画结束位置
      animation.setDuration(300);
      viewPagerIndicator.startAnimation(animation);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
      Log.e("das", "asda");
    }
  }

  /**
   * Jumps the pager to the fixed page index given at construction.
   */
  private class MyOnClickListener implements View.OnClickListener {
    private int index = 0;

    public MyOnClickListener(int i) {
      index = i;
    }

    @Override
    public void onClick(View v) {
      goodsViewPager.setCurrentItem(index);
    }
  }
  /**
   * Called by the component that implements the bottom-bar actions. It must be called before chat,
   * save, shop, cart or buy buttons are tapped.
   */
  public void setBuyOrAddGoods(BuyOrAddGoods buyOrAddGoods) {
    this.buyOrAddGoods = buyOrAddGoods;
  }

  /**
   * Operations the bottom bar delegates to. Only chat-with-price, save, shop, add and buy are
   * called from onClick.
   */
  public interface BuyOrAddGoods {
    void buyGoods();

    void addGoods();

    void jumpToShop();

    void jumpToChat();

    void saveGoods();

    void jumpToChatWithGoodPrice(ShareTools.ShareUrlModel model);

  }

  /**
   * Swaps the save icon to the given drawable and optionally plays the pop-in animation on it.
   */
  @Override
  public void changeSaveStatus(int resourceId, boolean animation) {
    saveShop.setImageResource(resourceId);
    if (animation) {
      AnimatorSet enterAnimatorSet = getEnterAnimator(saveShop);
      enterAnimatorSet.start();
    }
  }

  /**
   * Adds num to the total, hides the badge at zero or below, and caps the text at "99+". For
   * example, a total of 98 plus 3 gives 101, which shows "99+"; a total of 2 plus -2 gives 0,
   * which hides the badge.
   */
  @Override
  public void addCartSuccess(int num) {
    int tem = totaoCount+num;
    totaoCount = tem;
    if(tem<=0){
      shopcart_count.setVisibility(View.GONE);
    }else{
      shopcart_count.setVisibility(View.VISIBLE);
    }
    if(tem>99){
      shopcart_count.setText("99+");
    }else{
      shopcart_count.setText(tem+"");
    }
  }

  /**
   * Returns true only for the two mobile-validated statuses. Any other status opens the
   * PhoneProving popup anchored at share and returns false.
   */
  public boolean provPhone() {
    String validateStatus = NewApplication.instance.getCurrentUser().getValidatestatus();
    if ("ONLY_VALIDATE_MOBLIEPHONE".equals(validateStatus) || "ONLY_VALIDATE_EMAIL_MOBLIEPHONE".equals(validateStatus)) {
      return true;
    }
    phoneProving.popupWindow();
    return false;
  }

  /**
   * Fades and scales the view from 0.2 to full size together over 500 ms with linear timing. The
   * caller has to start the returned set.
   */
  private AnimatorSet getEnterAnimator(View targetView) {
    ObjectAnimator alpha = ObjectAnimator.ofFloat(targetView, View.ALPHA, 0.2f, 1f);
    ObjectAnimator scaleX = ObjectAnimator.ofFloat(targetView, View.SCALE_X, 0.2f, 1f);
    ObjectAnimator scaleY = ObjectAnimator.ofFloat(targetView, View.SCALE_Y, 0.2f, 1f);

    AnimatorSet enterSet = new AnimatorSet();
    enterSet.setDuration(500);
    enterSet.setInterpolator(new LinearInterpolator());
    enterSet.playTogether(alpha, scaleX, scaleY);
    enterSet.setTarget(targetView);
    return enterSet;
  }
}
