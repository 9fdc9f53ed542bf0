/*
 * Drives adding one product to the shopping cart from a host Activity. addToShopCart first checks
 * login, starting the login screen for a result and resuming from onActivityResult, which the host
 * has to forward because this class is not an Activity. It then checks phone binding through
 * provPhone and fetches the product's spec. A product with no color and no size names is posted
 * with amount 1; otherwise a full-screen popup lets the user pick color, size and count before
 * posting. The chosen skus live in cSpec and sSpec and are matched against the values list to
 * refresh the shown price and stock, and a successful post shows a short success popup and posts
 * an UpdateShopCartEvent on EventBus.
 */
package com.belviro.android.agricultural.common.utils;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.constants.UrlConstants;
import com.belviro.android.agricultural.common.data.dto.GoodsSpec;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.ImageUtils;
import com.belviro.android.common.view.FlowLayout;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.data.event.EBCommEvent;
import com.belviro.android.hmt.util.PopupWindowUtils;
import com.belviro.android.mall.entity.Specification.ColorNames;
import com.belviro.android.mall.entity.Specification.FatherData;
import com.belviro.android.mall.entity.Specification.SizeNames;
import com.belviro.android.mall.entity.Specification.Values;
import com.belviro.android.mall.entity.shopCar.CommitResInfo;
import com.belviro.android.mall.utils.PhoneProving;
import com.belviro.android.oa.listener.IntegerResponseListener;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 说明 ：添加购物车工具类
 *
*/
public class ShopCartUtils {

    /**
     * Context for inflation, toasts, popups and startActivityForResult; the success callbacks
     * return early when it is null or finishing.
     */
    private Activity mActivity;
    private PhoneProving phoneProving;
    private View anchor;
    /**
     * Set by addToShopCart and read after the login round trip by getGoodsSpec and by both commit
     * paths.
     */
    private Integer productId;
    /**
     * Request code for the login screen; onActivityResult resumes the add only for this code
     * together with RESULT_OK.
     */
    public static final int LOGINCODE=2222;

    public ShopCartUtils(Activity mActivity){
        this.mActivity = mActivity ;
    }

    //弹框
    PopupWindow popSuccess;

    /**
     * Must be called before addToShopCart: provPhone dereferences phoneProving, and the spec popup
     * and the success popup are anchored to this view.
     */
    public void initPop(View anchor){
        phoneProving = new PhoneProving(mActivity, anchor);
        this.anchor = anchor;
    }

    /**
     * 购物车数量
     */
    public static void getGoodsCounts(IntegerResponseListener listener) {

        // The count request runs inside an Rx source so that the HttpManager callback's result
        // reaches the listener on the main thread. The source never calls onComplete, and every
        // failure reaches the listener as the same generic net_error text.
        RxTaskUtils.executeHttpRequest(new ObservableOnSubscribe<BaseResultBeanObj>() {
            @Override
            public void subscribe(ObservableEmitter emitter) throws Exception {
                HashMap<String, Object> parmter = new HashMap<>();
                HttpManager.getInstance().post(UrlConstants.GET_GOODS_COUNTS, parmter, new BaseCallBack<BaseResultBeanObj<Integer>>() {
                    @Override
                    public void onFailure(int errorType, Exception e) {
                        emitter.onError(new NetworkErrorException(NewApplication.instance.getString(R.string.net_error)));
                    }

                    @Override
                    public void onSuccess(BaseResultBeanObj indexBrandPoorDTO) {
                        // Only getResInfo, the Integer count, is emitted, and it is delivered to
                        // the Consumer<Integer> below.
                        emitter.onNext(indexBrandPoorDTO.getResInfo());
                    }

                });
            }
        }, new Consumer<Integer>() {
            @Override
            public void accept(Integer goodsCounts) throws Exception {
                listener.onSuccess(goodsCounts);
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // The throwable is ignored, so network and parsing failures look the same to the
                // listener.
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }
        });
    }

    /**
     * 添加购物车
     */
    public void addToShopCart(Integer productId) {
         // Stored before the login check so the id survives the trip to the login screen.
         this.productId = productId;
         boolean isLogin = NewApplication.instance.isLogin();
        if(!isLogin){
            //跳转登录页面
            Intent intent = new Intent(mActivity, LoginActivity.class);
            // The add stops here and resumes only in onActivityResult.
            mActivity.startActivityForResult(intent,LOGINCODE);
            return;
        }
        addToCartNext();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == LOGINCODE) {
                // A cancelled login or any other request code drops the add without a message.
                addToCartNext();
            }
        }
    }

    /**
     * Shared continuation for the already-logged-in path and the post-login path. When provPhone
     * returns false it has already shown the bind-phone popup, so nothing more is needed here.
     */
    private void addToCartNext() {
        //核验手机号
        boolean isProveAdd = provPhone();
        if(!isProveAdd)return;
         //查询该商品是否为单规格
        getGoodsSpec();
    }

    private void getGoodsSpec() {
        final HashMap<String, Object> map = new HashMap<>();
        // productId is sent as text; a null id becomes the string "null".
        map.put("productId", productId + "");
        HttpManager.getInstance().post(MyApplication.MALL_HOST + "/productSpec/spec", map, new BaseCallBack<BaseResultBeanObj<GoodsSpec>>() {
            @Override
            public void onFailure(int errorType, Exception e) {
                Toast.makeText(mActivity, NewApplication.instance.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onSuccess(BaseResultBeanObj<GoodsSpec> specification) {
                //规格
                final GoodsSpec mSpecification = specification.getResInfo();
                final List<ColorNames> colorNames = mSpecification.getColorNames();
                final List<SizeNames> sizeNames = mSpecification.getSizeNames();
                // Both lists are dereferenced, so the response must carry them, even if empty. The
                // product counts as single-spec only when both are empty; any color or size opens
                // the selection popup.
                if (colorNames.isEmpty() && sizeNames.isEmpty()) //无规格
                    addToCartWithSingleSpec();
                else
                    selectMultiSpec(mSpecification);//选择规格
            }
        });
    }

    //选择商品规格方法
    private void selectMultiSpec(GoodsSpec spec) {

        // The option lists are recreated for each popup. setFlowLayout fills them, and later their
        // emptiness decides which sku params are sent and which sku format is looked up.
        colorOptions = new ArrayList<>();
        sizeOptions = new ArrayList<>();
        View view = LayoutInflater.from(mActivity).inflate(R.layout.select_item_layout, null);
        ImageView GoodsImg = (ImageView) view.findViewById(com.zhihu.matisse.R.id.image);
        TextView GoodsName = (TextView) view.findViewById(R.id.id_name);
        mGoodsPrice = (TextView) view.findViewById(R.id.id_price);
        mGoodsStock = (TextView) view.findViewById(R.id.id_stock);
        TextView GoodsNumber = (TextView) view.findViewById(R.id.id_goods_no);
        mGoodsItem1 = (TextView) view.findViewById(R.id.item1);
        mGoodsItem2 = (TextView) view.findViewById(R.id.item2);
        mFlowLayout_1 = (FlowLayout) view.findViewById(R.id.item_gv_1);
        mFlowLayout_2 = (FlowLayout) view.findViewById(R.id.item_gv_2);
        commit = (Button) view.findViewById(R.id.id_commit);

        ImageUtils.loadImg(mActivity, GoodsImg, spec.getImage(), R.mipmap.info_background,R.mipmap.info_background);
        GoodsName.setText(spec.getName() + "");
        GoodsNumber.setText("商品编号:" + spec.getCode());

        values = spec.getValues();
        // The first in-stock values entry sets the initial price and stock, falling back to the
        // first entry, so values must not be empty. Stock is shown as text and later parsed back
        // with Integer.parseInt, so it must be integer text.
        selectPos = 0;

        // Each call rescans values and sets selectPos, cSpec and sSpec from the first entry with
        // nonzero stock, then builds its row with that option highlighted.
        setFlowLayout(0, mGoodsItem1, mFlowLayout_1, colorOptions, spec);
        setFlowLayout(1, mGoodsItem2, mFlowLayout_2, sizeOptions, spec);
        mSalesPrice = values.get(selectPos).getPrice();
        // The initial price and stock come from values.get(selectPos), not from a cSpec/sSpec
        // lookup; the lookups only run when an option is tapped.
        mGoodsPrice.setText("¥" + mSalesPrice);
        mGoodsStock.setText(values.get(selectPos).getStock());

        // Recreated per popup; setColorData and setSizeData append the tapped skus to it.
        specPrice = new StringBuilder();

        ImageView minCount = (ImageView) view.findViewById(R.id.id_count_down);
        myCount = (TextView) view.findViewById(R.id.id_count);
        ImageView addCount = (ImageView) view.findViewById(R.id.id_count_up);
        addCount.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The count is read back from the TextView, so id_count must start with integer
                // text from the layout.
                String count = myCount.getText().toString();
                int amount = Integer.parseInt(count);
                String stock = mGoodsStock.getText().toString();
                int intStock = Integer.parseInt(stock);
                amount++;
                // This condition equals amount > intStock, so the count can reach the stock exactly.
                // With a stock of 5, going from 4 shows 5, and going from 5 shows the toast.
                if (amount >= intStock && amount != intStock) {
                    Toast.makeText(mActivity, "库存不足", Toast.LENGTH_SHORT).show();
                } else {
                    myCount.setText("" + amount);
                }
            }
        });
        minCount.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String count = myCount.getText().toString();
                int amount = Integer.parseInt(count);
                // At 1 the toast shows and the count stays; above 1 it drops by one. This button
                // therefore never takes the count below 1.
                if (amount == 1) {
                    Toast.makeText(mActivity,"抱歉，商品数量不能小于1件", Toast.LENGTH_SHORT).show();
                }
                if (amount > 1) {
                    amount--;
                    myCount.setText("" + amount);
                }
            }
        });
        commit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                final HashMap<String, Object> params = new HashMap<>();
                params.put("productId", productId + "");
                // sku and sku1 are sent only for the dimensions the product has, and they carry
                // whatever cSpec and sSpec hold at the moment of the tap.
                if (colorOptions.size() != 0) {
                    params.put("sku", cSpec);
                }
                if (sizeOptions.size() != 0) {
                    params.put("sku1", sSpec);
                }
                // The check uses the stock text currently shown, which belongs to the last matched
                // combination or to the initial entry.
                if (Integer.parseInt(mGoodsStock.getText().toString()) <= 0) {
                    Toast.makeText(mActivity,"库存不足", Toast.LENGTH_SHORT).show();
                    return;
                }
                String count = "0";
                if (myCount != null) {
                    count = myCount.getText().toString();
                }
                // A count of 0 or less leads to the same low-stock toast as empty stock.
                int ct = Integer.parseInt(count);
                if (ct > 0) {
                    params.put("amount", count + "");
                    params.put("token", "1");
                    commitUnSpecData(params);
                    // The popup closes and both selections are cleared as soon as the request is
                    // queued, before its result arrives.
                    popupWindow.dismiss();
                    cSpec = null;
                    sSpec = null;
                } else {
                    Toast.makeText(mActivity,"库存不足", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // A focusable, full-screen popup; the empty BitmapDrawable background set below lets
        // outside touches and the back key dismiss it.
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        // The host window is dimmed to 0.6 alpha while the popup is open. onDismiss restores the
        // same params object to 1.0, so every way of closing the popup undims the window.
        final WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = 0.6f;
        mActivity.getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1.0f;
                mActivity.getWindow().setAttributes(params);
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Fills one option row: position 0 copies the color names into data and uses the color label,
     * any other position does the same with sizes. It then picks the first values entry with
     * nonzero stock as the default, storing its index in selectPos and its skus in cSpec and
     * sSpec. Finally it builds the row with that option highlighted.
     */
    private void setFlowLayout(final int position, TextView desc, FlowLayout flowLayout,
                               List<FatherData> data, GoodsSpec spec) {
        // The label and the flow layout are only ever made visible here; with an empty list they
        // keep the visibility from the layout file.
        if (position == 0) {
            if (!spec.getColorNames().isEmpty()) {
                desc.setVisibility(View.VISIBLE);
                flowLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (!spec.getSizeNames().isEmpty()) {
                desc.setVisibility(View.VISIBLE);
                flowLayout.setVisibility(View.VISIBLE);
            }
        }
        desc.setText(position == 0 ? spec.getColor() : spec.getSize());

        for (int i = 0; i < (position == 0 ? spec.getColorNames() : spec.getSizeNames()).size(); i++) {
            data.add(position == 0 ? spec.getColorNames().get(i) : spec.getSizeNames().get(i));
        }

        if (!spec.getValues().isEmpty()) {
            for (int i = 0; i < spec.getValues().size(); i++) {
                // Integer.valueOf throws NumberFormatException on non-numeric stock text. If no
                // entry has nonzero stock, selectPos keeps its earlier value and the skus are not
                // changed.
                Integer stock = Integer.valueOf(spec.getValues().get(i).getStock());
                if (stock != null && stock!=0) {
                    selectPos = i;
                    String sku = spec.getValues().get(i).getSku();
                    // A combined sku such as "c1-s2" is split at the hyphen into cSpec "c1" and
                    // sSpec "s2", and only the first two pieces are kept. A plain sku goes to
                    // cSpec if it starts with "c" and to sSpec if it starts with "s".
                    if (sku.contains("-")) {
                        String[] split = sku.split("-");
                        cSpec = split[0];
                        sSpec = split[1];
                    }else{
                        if(sku.startsWith("c"))cSpec = sku;
                        if(sku.startsWith("s"))sSpec = sku;
                    }
                    break;
                }
            }
        }
        // There is no break, so rowPos ends as the last option whose sku equals the preselected
        // sku, or stays -1 when none matches, in which case addItem highlights nothing.
        int rowPos = -1;
        for (int i = 0; i < data.size(); i++) {
            String rowSku = position == 0 ? ((ColorNames) data.get(i)).getSku() : ((SizeNames) data.get(i)).getSku();
            if (rowSku.equals(position == 0 ? cSpec : sSpec)) rowPos = i;
        }
        addItem(data, position, rowPos);
    }

    /**
     * 商品无规格的处理方式
     */
    private void addToCartWithSingleSpec() {
        // Single-spec products skip the popup: no sku fields are sent and the amount is fixed at
        // 1.
        final HashMap<String, Object> map = new HashMap<>();
        map.put("productId", productId + "");
        map.put("amount", "1");
        commitUnSpecData(map);

    }

    /**
     * The success popup closes itself after a delay. The timer callback checks the activity and
     * the popup first, so nothing is dismissed on a window that is already gone.
     */
    private void showSuccessDialog(){
        View view = View.inflate(mActivity, R.layout.success_add_to_shopcart_layout, null);
        popSuccess=  PopupWindowUtils.popupWindow(anchor,view,mActivity);
        //timer延时
        RxTaskUtils.delayMain(1 * 1000, new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if ((mActivity==null)||(mActivity.isFinishing())||(popSuccess==null))
                    return;   //避免界面销毁，这里报异常
                if (popSuccess.isShowing()) popSuccess.dismiss();
            }
        });
    }


    /**
     * Used by both the single-spec path and the popup path. It adds a fixed "original" field to
     * the caller's map, so the map passed in is modified.
     */
    private void commitUnSpecData(final HashMap<String, Object> map) {
        map.put("original","npsc");
        HttpManager.getInstance().post(MyApplication.MALL_HOST + "/buyCart/inCart", map, new BaseCallBack<CommitResInfo>() {
            @Override
            public void onFailure(int errorType, Exception e) {
                Toast.makeText(mActivity, NewApplication.instance.getString(R.string.net_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(CommitResInfo resInfo) {
                //Activity销毁了
                if(mActivity == null) return ;
                // Success needs both state 0 and stateInfo "success"; only then is the success
                // popup shown and UpdateShopCartEvent posted to EventBus subscribers.
                if (resInfo.getState() == 0 && "success".equals(resInfo.getStateInfo())) {
                    showSuccessDialog();
                    EventBus.getDefault().post(new EBCommEvent.UpdateShopCartEvent());
                }
                // A nonzero state shows stateInfo as a toast unless it is "fail". State 0 with any
                // other stateInfo, and a nonzero state with "fail", show nothing.
                if (resInfo.getState() != 0 && !"fail".equals(resInfo.getStateInfo())) {
                    Toast.makeText(mActivity, resInfo.getStateInfo(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /* 规格  */
    private StringBuilder specPrice;
    private String mSalesPrice;//商品价格
    private TextView mGoodsPrice;
    private TextView mGoodsStock;
    private TextView mGoodsItem1;
    private TextView mGoodsItem2;
    private TextView myCount;
    private List<Values> values;
    private PopupWindow popupWindow;
    private SizeNames size;
    private ColorNames color;
    /**
     * Index into values of the entry that supplies the popup's initial price and stock.
     */
    private int selectPos;
    /**
     * The chosen color sku. When both rows exist it is joined with sSpec as cSpec + "-" + sSpec to
     * look up a values entry.
     */
    public String cSpec;
    public String sSpec;
    /**
     * Row containers; addItem adds color chips to mFlowLayout_1 and size chips to mFlowLayout_2.
     */
    public FlowLayout mFlowLayout_1;
    public FlowLayout mFlowLayout_2;
    private Button commit;
    /**
     * Filled by setFlowLayout. Whether each list is empty decides the params sent on commit and
     * the lookup key used after a tap.
     */
    private List<FatherData> colorOptions;
    private List<FatherData> sizeOptions;


    //编辑规格
    public void addItem(final List<FatherData> parent, final int type, final int sPosition) {
        for (int i = 0; i < parent.size(); i++) {
            final TextView textView = (TextView) LayoutInflater.from(mActivity).inflate(R.layout.market_spec_item_layout, null);
            FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(5, 5, 5, 5);
            textView.setLayoutParams(layoutParams);
            if (0 == type) {
                ColorNames colorType = (ColorNames) parent.get(i);
                textView.setText(colorType.getValue());
                // The option is kept as the view's tag so the click handler can read it back.
                textView.setTag(colorType);
                // The captured index becomes sPosition when the row is rebuilt, which makes the
                // tapped chip the highlighted one.
                final int finalI = i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ColorNames c = (ColorNames) v.getTag();
                        setColorData(c);
                        mFlowLayout_1.removeAllViews();
                        addItem(parent, type, finalI);
                    }
                });
                mFlowLayout_1.addView(textView);
                }

             else if (1 == type) {
                SizeNames sizeType = (SizeNames) parent.get(i);
                textView.setText(sizeType.getValue());
                textView.setTag(sizeType);
                final int finalI =i;
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SizeNames s = (SizeNames) v.getTag();
                        setSizeData(s);
                        mFlowLayout_2.removeAllViews();
                        addItem(parent, type, finalI);
                    }
                });
                mFlowLayout_2.addView(textView);
            }
            //选中
            if (i==sPosition){
                //选中当前默认
                textView.setBackgroundResource(R.drawable.spec_select_bg);
                textView.setTextColor(mActivity.getResources().getColor(R.color.mid_item_search));
            }else{
                textView.setBackgroundResource(R.drawable.spec_blank_bg);
                textView.setTextColor(mActivity.getResources().getColor(R.color.mall_spec_cell_text_color));
            }
        }

    }

    /**
     * Stores the tapped color sku in cSpec and refreshes the price and stock from the first values
     * entry whose sku matches. When both rows exist, the key is cSpec + "-" + sSpec; with only
     * colors, it is cSpec alone. For example, with size "s1" already chosen, a tap on color "c2"
     * looks up "c2-s1". If no entry matches, the shown price and stock stay as they were.
     */
    private void setColorData(ColorNames colorNames) {
        color = colorNames;
        // specPrice is never reset here, so it grows by one sku with every color tap.
        specPrice.append(colorNames.getSku());
        cSpec = color.getSku();
        if (colorOptions.size() != 0 && sizeOptions.size() != 0) {
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i).getSku().equals(cSpec + "-" + sSpec)) {
                    mGoodsPrice.setText("¥" + values.get(i).getPrice());
                    mGoodsStock.setText(values.get(i).getStock() + "");
                    break;
                }
            }
        }
        if (colorOptions.size() != 0 && sizeOptions.size() == 0) {
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i).getSku().equals(cSpec)) {
                    mGoodsPrice.setText("¥" + values.get(i).getPrice());
                    mGoodsStock.setText(values.get(i).getStock() + "");
                    break;
                }
            }
        }
        if (colorOptions.size() == 0 && sizeOptions.size() != 0) {
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i).getSku().equals(sSpec)) {
                    mGoodsPrice.setText("¥" + values.get(i).getPrice());
                    mGoodsStock.setText(values.get(i).getStock() + "");
                    break;
                }
            }
        }
    }


    /**
     * Mirrors setColorData for the size row: sSpec takes the tapped sku, and the same key rules
     * refresh the price and stock. With color "c1" chosen, a tap on size "s2" looks up "c1-s2".
     */
    private void setSizeData(SizeNames sizeNames) {

        SizeNames size = sizeNames;
        // If a color was tapped earlier, specPrice gets a hyphen; otherwise it is emptied. In both
        // cases the size sku is then appended.
        if (specPrice != null) {
            if (color != null) {
                specPrice.append("-");
            } else {
                specPrice.delete(0, specPrice.length());
            }
            sSpec = "";
            specPrice.append(size.getSku());
        }
        sSpec = size.getSku();
        if (colorOptions.size() != 0 && sizeOptions.size() != 0) {
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i).getSku().equals(cSpec + "-" + sSpec)) {
                    mGoodsPrice.setText("¥" + values.get(i).getPrice());
                    mGoodsStock.setText(values.get(i).getStock() + "");
                    break;
                }
            }
        }
        if (colorOptions.size() != 0 && sizeOptions.size() == 0) {
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i).getSku().equals(cSpec)) {
                    mGoodsPrice.setText("¥" + values.get(i).getPrice());
                    mGoodsStock.setText(values.get(i).getStock() + "");
                    break;
                }
            }
        }
        if (colorOptions.size() == 0 && sizeOptions.size() != 0) {
            for (int i = 0; i < values.size(); i++) {
                if (values.get(i).getSku().equals(sSpec)) {
                    mGoodsPrice.setText("¥" + values.get(i).getPrice());
                    mGoodsStock.setText(values.get(i).getStock() + "");
                    break;
                }
            }
        }
    }

    //判断是否已经绑定手机号
    public boolean provPhone() {
        // Only the two status values that include the mobile phone count as bound. Any other
        // value, including null, opens the PhoneProving popup and returns false, which stops the
        // add in addToCartNext. getCurrentUser must not return null here.
        String validatestatus = NewApplication.instance.getCurrentUser().getValidatestatus();
        if (!"ONLY_VALIDATE_MOBLIEPHONE".equals(validatestatus) && !"ONLY_VALIDATE_EMAIL_MOBLIEPHONE".equals(validatestatus)) {
            phoneProving.popupWindow();  //弹出绑定手机号页面
            return false;
        } else {
            return true;
        }
    }



}
