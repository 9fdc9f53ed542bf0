/*
 * Backs a shopping-cart ListView whose flat list mixes tip rows, store header rows and product
 * rows, with the row kind chosen per position from each entity's cart type. getView binds each row
 * and gives every clickable view its own ShopCarClickListener, which dispatches by view id to
 * quantity changes, selection toggles, contact, delete, navigation or the coupon popup. Selection
 * and quantity changes modify the shared entities in place and then call the ShopCarFragment to
 * recompute select-all and the total price. Outside edit mode, selections are also sent to the
 * server. The isEdit flag switches rows between checkout and edit layout and routes selections
 * into editSeleteList. Coupon list and claim requests go through HttpUtils with this adapter as
 * receiver, and their replies are told apart by request code 2 (list) and 1 (claim).
 */
package com.belviro.android.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.data.event.EBCommEvent;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.mall.activity.GoodsDetailActivity;
import com.belviro.android.mall.activity.MainMarketActivity;
import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.mall.entity.ProductInfo;
import com.belviro.android.mall.entity.shopCar.BusinessCoupon;
import com.belviro.android.mall.entity.shopCar.BusinessCouponDto;
import com.belviro.android.mall.entity.shopCar.BusinessCouponList;
import com.belviro.android.mall.entity.shopCar.ShopCarFatherEntity;
import com.belviro.android.mall.entity.shopCar.ShopCarProductEntity;
import com.belviro.android.mall.entity.shopCar.ShopCarStoreEntity;
import com.belviro.android.mall.enums.EnumProductStatus;
import com.belviro.android.mall.enums.EnumShopCarType;
import com.belviro.android.mall.fragment.ShopCarFragment;
import com.belviro.android.mall.utils.ContactSellerUtils;
import com.belviro.android.mall.utils.ShopCarImageUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.utils.RxViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements JsonInterface so that the coupon requests posted through PostEntity report their
 * parsed replies to onReceiveMsg(Object, int) on this adapter.
 */
public class ShopsCarAdapter extends BaseAdapter implements JsonInterface{

    /**
     * Flat row list held by reference, not copied, so changes the fragment makes to it appear
     * after notifyDataSetChanged. Store entities reach their products through getChildren, and
     * products reach their store through getFatherEntity.
     */
    private List<ShopCarFatherEntity> shopCarAllList;
    private Context context;
    //编辑模式下选中的购物车id
    public List<String> editSeleteList = new ArrayList<>();
    /**
     * Called after selection and quantity changes to refresh select-all and the total price, and
     * used to show the delete confirmation.
     */
    private ShopCarFragment mFragment;
    private ShopCarImageUtils imageUtils;
    /**
     * Used only as the parent view passed to showAtLocation when the coupon popup opens.
     */
    private View mView;
    private PopupWindow popupWindow;
    /**
     * List inside the currently open coupon popup. couponPoup assigns it before the list request,
     * and the code-2 reply in onReceiveMsg sets its adapter.
     */
    private ListView listView;
    /**
     * Rebuilt on each successful coupon-list reply.
     */
    private CouponAdapter adapter;
    /**
     * Id of the coupon last tapped in the popup, set just before the claim request.
     */
    private Integer couponId;
    /**
     * Kept so that a successful claim can reload the coupon list of the same store.
     */
    private Integer storeId;//优惠券弹窗对应的门店id
    /**
     * Progress dialog for the current quantity change. It is created per request and dismissed in
     * onFinished.
     */
    private SFProgrssDialog sfProgrssDialog;


    /**
     * Stores the shared list and the fragment. No data is loaded here.
     */
    public ShopsCarAdapter(Context context, List<ShopCarFatherEntity> shopCarAllList, ShopCarFragment mFragment) {
        this.shopCarAllList = shopCarAllList;
        this.context = context;
        this.mFragment = mFragment;
        imageUtils = new ShopCarImageUtils();
    }

    @Override
    public int getCount() {
        return shopCarAllList.size();
    }

    @Override
    public Object getItem(int i) {
        return shopCarAllList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0. Rows are identified by position and by the entity captured in
        // their listeners.
        return 0;
    }

    /**
     * Row view types returned by getItemViewType. They must stay within 0 to getViewTypeCount()-1
     * so that ListView recycling gets a matching layout back.
     */
    private static final int TIP = 0;
    private static final int STORE = 1;
    private static final int PRODUCT = 2;

    /**
     * Direction codes passed to changeProCount.
     */
    private static final int CUTCOUNT = 0;
    private static final int PLUSCOUNT = 1;

    /**
     * A recycled view always comes from a row of the same type, because getItemViewType and
     * getViewTypeCount split rows into three pools, so the ViewHolder tag matches the layout. Tip
     * rows get an empty holder and are not bound. Listeners are recreated on every bind so they
     * capture the current position and entity.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ShopCarFatherEntity shopCarFatherEntity = shopCarAllList.get(i);
        int type = getItemViewType(i);
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            if (type == TIP) {
                view = View.inflate(context, R.layout.shopcar_tip_items, null);
            } else if (type == STORE) {
                view = View.inflate(context, R.layout.shopcar_store_item, null);
                // Only freshly inflated store rows update the popup anchor. Recycled store rows
                // leave it unchanged.
                mView = view;
                viewHolder.tvStoreName = (TextView) view.findViewById(R.id.id_shop_name);
                viewHolder.ivStoreSelect = (ImageView) view.findViewById(R.id.iv_select);
                viewHolder.rlStoreSelect = (RelativeLayout) view.findViewById(R.id.rl_select);
                viewHolder.lyTelContact = (LinearLayout) view.findViewById(R.id.id_tel);
                viewHolder.lyMsgContact = (LinearLayout) view.findViewById(R.id.ll_chat_to_seller);
                viewHolder.bottomCoupon = (RelativeLayout) view.findViewById(R.id.id_coupon_bottom);
                viewHolder.manjian = (TextView) view.findViewById(R.id.manjian);
            } else if (type == PRODUCT) {
                view = View.inflate(context, R.layout.shopcar_product_item, null);
                viewHolder.rlCutDown = (RelativeLayout) view.findViewById(R.id.rl_count_down);
                viewHolder.rlPlusUp = (RelativeLayout) view.findViewById(R.id.rl_count_up);
                viewHolder.lyTelContact = (LinearLayout) view.findViewById(R.id.id_tel);
                viewHolder.lyMsgContact = (LinearLayout) view.findViewById(R.id.ll_chat_to_seller);
                viewHolder.tvProNum = (TextView) view.findViewById(R.id.id_count);
                viewHolder.ivProImg = (ImageView) view.findViewById(R.id.iv_goods_img);
                viewHolder.ivProSelect = (ImageView) view.findViewById(R.id.iv_select_down);
                viewHolder.rlProSelect = (RelativeLayout) view.findViewById(R.id.rl_select_down);
                viewHolder.tvProName = (TextView) view.findViewById(R.id.id_name);
                viewHolder.tvProPrice = (TextView) view.findViewById(R.id.id_price);
                viewHolder.tvOldProPrice = (TextView) view.findViewById(R.id.id_old_price);
                viewHolder.tvProParams = (TextView) view.findViewById(R.id.id_color);
                viewHolder.ivCutDown = (ImageView) view.findViewById(R.id.id_count_down);
                viewHolder.tvStock = (TextView) view.findViewById(R.id.tv_stock);
                viewHolder.goods_contact = (LinearLayout) view.findViewById(R.id.goods_contact);
                viewHolder.id_add = (LinearLayout) view.findViewById(R.id.id_add);
                viewHolder.ivGoodsdDelete = (ImageView) view.findViewById(R.id.iv_goods_delete);
                viewHolder.id_un_buy_tips = (TextView) view.findViewById(R.id.id_un_buy_tips);
                viewHolder.iv_invalidate_tips =  (TextView) view.findViewById(R.id.iv_invalidate_tips);
                viewHolder.iv_goods_img_layout = (FrameLayout) view.findViewById(R.id.iv_goods_img_layout);
                viewHolder.out = (TextView) view.findViewById(R.id.out);
            }
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // Binding runs for both fresh and recycled views, so any visibility changed for one entity
        // has to be set again for the next entity shown in the same view.
        if (type == STORE) {

            // All four store views share one listener class, and onClick tells them apart by view
            // id.
            viewHolder.rlStoreSelect.setOnClickListener(new ShopCarClickListener(i, shopCarFatherEntity));
            viewHolder.lyTelContact.setOnClickListener(new ShopCarClickListener(i, shopCarFatherEntity));
            viewHolder.lyMsgContact.setOnClickListener(new ShopCarClickListener(i, shopCarFatherEntity));
            viewHolder.bottomCoupon.setOnClickListener(new ShopCarClickListener(i, shopCarFatherEntity));

            // The cast holds because type STORE is returned only when getShopCarType() is STORE.
            ShopCarStoreEntity storeEntity = (ShopCarStoreEntity) shopCarFatherEntity;
            viewHolder.tvStoreName.setText(storeEntity.getStoreName());

            // Tapping the store name opens the store front page. The 500 ms double-click guard
            // drops repeated taps, and a store with no id is ignored.
            viewHolder.tvStoreName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (RxViewUtils.isFastDoubleClick(500)) {
                        return;
                    }
                    Integer storeId = storeEntity.getStoreId();
                    if(storeId == null){
                        return;
                    }
                    ShopFrontPageActivity.start(context,String.valueOf(storeId));
                }
            });

            if (storeEntity.isSelected()) {
                viewHolder.ivStoreSelect.setImageResource(R.mipmap.red_selected_yes);
            } else {
                viewHolder.ivStoreSelect.setImageResource(R.mipmap.red_selected_no);
            }
            // Only the first coupon is summarised in the banner as threshold and discount. For
            // example, useCondition 100 and usePrice 10 display 满100减10. An empty list hides the
            // banner, and getCouponList() must not be null here.
            if (storeEntity.getCouponList().size() == 0){
                viewHolder.bottomCoupon.setVisibility(View.GONE);
            }else {
                viewHolder.bottomCoupon.setVisibility(View.VISIBLE);
                viewHolder.manjian.setText("满"+storeEntity.getCouponList().get(0).getUseCondition()+"减"+storeEntity.getCouponList().get(0).getUsePrice());
            }

        } else if (type == PRODUCT) {
            // Product rows bind seven clickable views, all handled by ShopCarClickListener through
            // the view id.
            viewHolder.lyTelContact.setOnClickListener(new ShopCarClickListener(i, shopCarFatherEntity));
            viewHolder.lyMsgContact.setOnClickListener(new ShopCarClickListener(i, shopCarFatherEntity));
            viewHolder.ivGoodsdDelete.setOnClickListener(new ShopCarClickListener(i, shopCarFatherEntity));
            viewHolder.rlCutDown.setOnClickListener(new ShopCarClickListener(i, shopCarFatherEntity));
            viewHolder.rlPlusUp.setOnClickListener(new ShopCarClickListener(i, shopCarFatherEntity));
            viewHolder.rlProSelect.setOnClickListener(new ShopCarClickListener(i, shopCarFatherEntity));
            viewHolder.iv_goods_img_layout.setOnClickListener(new ShopCarClickListener(i, shopCarFatherEntity));
            ShopCarProductEntity productEntity = (ShopCarProductEntity) shopCarFatherEntity;

            //设置上下架状态
            setProState(viewHolder,productEntity.getProductStatus());

            // Tapping the name opens product detail. Unlike goToProducetUI, it also passes the
            // store id when the product's father entity is a store.
            viewHolder.tvProName.setText(productEntity.getProductName());
            viewHolder.tvProName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (RxViewUtils.isFastDoubleClick(500)) {
                        return;
                    }
                    ProductInfo proInfo = new ProductInfo();
                    proInfo.setProductId(productEntity.getProductId());
                    ShopCarFatherEntity fatherEntity = productEntity.getFatherEntity();
                    if (fatherEntity instanceof ShopCarStoreEntity) {
                        proInfo.setStoreId(((ShopCarStoreEntity) fatherEntity).getStoreId());
                    }
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    intent.putExtra("productInfo", proInfo);
                    context.startActivity(intent);
                }
            });

            viewHolder.tvProPrice.setText("￥"+productEntity.getSellPrice());
                // The struck-through market price shows only when col is 1 and a market price
                // exists. getCol() must be non-null because intValue() is called on it.
                if (productEntity.getCol().intValue() == 1 && productEntity.getMarketPrice() != null) {
                    viewHolder.tvOldProPrice.setText("￥"+productEntity.getMarketPrice());
                viewHolder.tvOldProPrice.setVisibility(View.VISIBLE);
                // setFlags replaces the paint's flags with the strike-through flag alone rather
                // than adding it to the existing ones.
                viewHolder.tvOldProPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                viewHolder.tvOldProPrice.setVisibility(View.GONE);
            }

            if (productEntity.isSelected()) {
                viewHolder.ivProSelect.setImageResource(R.mipmap.red_selected_yes);
            } else {
                viewHolder.ivProSelect.setImageResource(R.mipmap.red_selected_no);
            }
            // The stock text is hidden for every product row.
            viewHolder.tvStock.setVisibility(View.GONE);
            // xUtils loads the image into the view from the entity's image value.
            x.image().bind(viewHolder.ivProImg, productEntity.getImage());

            if(EnumProductStatus.ACTIVE  == productEntity.getProductStatus()){
                //上架状态隐藏缺货标记，库存少时提示剩余数量
                viewHolder.out.setVisibility(View.GONE);
                // The low-stock tip shows when stock is at most 5, because "totalCount >= 5 &&
                // totalCount != 5" means totalCount > 5. For example, 6 hides it, while 5 shows
                // 仅剩5 followed by the unit, and 0 shows 仅剩0.
                int totalCount = productEntity.getTotalCount();
                String unit = productEntity.getUnit();
                viewHolder.tvProNum.setText(""+productEntity.getAmount());
                if(totalCount >= 5 && 5 != totalCount){
                    viewHolder.iv_invalidate_tips.setVisibility(View.GONE);
                }else{
                    viewHolder.iv_invalidate_tips.setVisibility(View.VISIBLE);
                    viewHolder.iv_invalidate_tips.setText("仅剩" + totalCount + unit);
                }

                // Type 1 shows the spec text and other types hide it. setProState makes it visible
                // again on the next bind of an active product.
                if(productEntity.getType() == 1){
                    viewHolder.tvProParams.setText(productEntity.getProductParams());
                }else{
                    viewHolder.tvProParams.setVisibility(View.GONE);
                }

            }else{
                // Inactive products show the contact block, the cannot-buy tip and the out marker,
                // and hide the remaining-stock tip. setProState has already hidden the quantity
                // controls and the price.
                viewHolder.goods_contact.setVisibility(View.VISIBLE);
                viewHolder.id_un_buy_tips.setVisibility(View.VISIBLE);
                viewHolder.iv_invalidate_tips.setVisibility(View.GONE);//失效tip,不缺货
                viewHolder.out.setVisibility(View.VISIBLE);
            }

        }

        return view;
    }

    /**
     * One listener per clicked view, dispatched by view id. The captured entity is the one
     * updated after the amount request returns.
     */
    class ShopCarClickListener implements View.OnClickListener {
        private int position;
        /**
         * Entity captured at bind time. Every action reads and modifies this object directly
         * rather than looking the row up in shopCarAllList by index.
         */
        private ShopCarFatherEntity shopCarEntity;


        public ShopCarClickListener(int position, ShopCarFatherEntity shopCarEntity) {
            this.position = position;
            this.shopCarEntity = shopCarEntity;
        }

        @Override
        public void onClick(View view) {
            // Store rows and product rows both use id_tel and ll_chat_to_seller, and clickTel and
            // clickMsg pick the source by entity type. The selection cases redraw at once, while
            // quantity changes redraw only after the server reply. Ids without a case do nothing.
            switch (view.getId()) {
                case R.id.rl_count_down:
                    changeProCount(CUTCOUNT);
                    break;
                case R.id.rl_count_up:
                    changeProCount(PLUSCOUNT);
                    break;
                case R.id.rl_select:
                    selectStore();
                    notifyDataSetChanged();
                    break;
                case R.id.rl_select_down:
                    selectProduct();
                    notifyDataSetChanged();
                    break;
                case R.id.id_tel:
                    clickTel();
                    break;
                case R.id.ll_chat_to_seller:
                    clickMsg();
                    break;
                case R.id.iv_goods_delete:
                    delete();
                    break;
                case R.id.iv_goods_img_layout:
                    goToProducetUI();
                    break;
                case R.id.id_coupon_bottom:
                    couponPoup();
                    break;
            }
        }

        /*查询店铺优惠券*/
        private void getCouponList(String storeId) {
            // Posts with request code 2 and BusinessCouponList as the reply type, so the parsed
            // result arrives at onReceiveMsg(t, 2), which fills the popup list. It uses only its
            // argument, which lets the claim-success path call it on a throwaway listener.
            RequestParams params = new RequestParams(MyApplication.MALL_HOST+ "/businessCoupon/buycartCouponList");
            params.setMultipart(true);
            params.addQueryStringParameter("wd","xUtils");
            params.addBodyParameter("storeId",storeId);
            PostEntity postEntity = new PostEntity(ShopsCarAdapter.this,2,BusinessCouponList.class,params);
            HttpUtils.getInstance().postEntity(postEntity);
        }

        //优惠券弹窗
        private void couponPoup() {
            // Bound only to store rows, so the cast to ShopCarStoreEntity holds. The list request
            // is sent before the popup is built, and its reply fills the listView assigned just
            // above. The window dimming requires context to be a MainMarketActivity.
            View view = LayoutInflater.from(context).inflate(R.layout.shopcar_coupon_pop_layout,null);
            ShopCarStoreEntity storeEntity = (ShopCarStoreEntity) shopCarEntity;
            TextView storeName = (TextView) view.findViewById(R.id.tv_store_name);
            listView = (ListView) view.findViewById(R.id.list);

            storeName.setText(storeEntity.getStoreName());
            // Saved on the adapter so the claim-success path knows which store's coupons to
            // reload.
            storeId = storeEntity.getStoreId();
            getCouponList(""+storeEntity.getStoreId());
                // A focusable popup spanning the full width and sized to its content.
                popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                //设置弹窗动画
                popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
                //设置弹窗背景色半透明
                final WindowManager.LayoutParams params = ((MainMarketActivity) context).getWindow().getAttributes();
                // Dims the host window to 0.6 alpha. The dismiss listener restores 1.0 through the
                // same params object.
                params.alpha = 0.6f;
                ((MainMarketActivity) context).getWindow().setAttributes(params);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        params.alpha = 1.0f;
                        ((MainMarketActivity) context).getWindow().setAttributes(params);
                    }
                });
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                // 设置点击popupwindow外屏幕其它地方消失
            popupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0);

        }

        /**
         * Opens product detail with only the product id. Store entities are ignored by the type
         * check.
         */
        private void goToProducetUI() {
            if (shopCarEntity.getShopCarType() == EnumShopCarType.PRODUCT) {
                ShopCarProductEntity shopCarProduct = (ShopCarProductEntity) shopCarEntity;
                ProductInfo info = new ProductInfo();
                info.setProductId(shopCarProduct.getProductId());
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("productInfo", info);
                context.startActivity(intent);
            }
        }

        /**
         * Passes the cart id to the fragment's delete confirmation; the adapter removes nothing
         * itself. Non-product entities are ignored.
         */
        public void delete() {
            if (shopCarEntity instanceof ShopCarProductEntity) {
                ShopCarProductEntity shopCarProduct = (ShopCarProductEntity) shopCarEntity;
                mFragment.showDeltepopWindow(shopCarProduct.getId() + "");
            }
        }

        /**
         * Opens the dialer prefilled with the seller's mobile number, taken from either the store
         * entity or the product entity. ACTION_DIAL only fills in the number and places no call.
         * FLAG_ACTIVITY_NEW_TASK lets the intent start from any context.
         */
        public void clickTel() {
            String phone = "110";
            if (shopCarEntity instanceof ShopCarStoreEntity) {
                ShopCarStoreEntity shopCarStore = (ShopCarStoreEntity) shopCarEntity;
                phone = shopCarStore.getMobile();
            } else if (shopCarEntity instanceof ShopCarProductEntity) {
                ShopCarProductEntity shopCarProductEntity = (ShopCarProductEntity) shopCarEntity;
                phone = shopCarProductEntity.getMobile();
            }
            Intent phoneIntent = new Intent("android.intent.action.DIAL",
                    Uri.parse("tel:" + phone));
            //启动 
            phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(phoneIntent);
        }

        /**
         * Resolves the seller's user id from the store or product entity and opens the chat
         * through ContactSellerUtils. This requires context to be a MainMarketActivity.
         */
        public void clickMsg() {
            String userId = "110";
            if (shopCarEntity instanceof ShopCarStoreEntity) {
                ShopCarStoreEntity shopCarStore = (ShopCarStoreEntity) shopCarEntity;
                userId = shopCarStore.getStoreUserId()+"";
            } else if (shopCarEntity instanceof ShopCarProductEntity) {
                ShopCarProductEntity shopCarProductEntity = (ShopCarProductEntity) shopCarEntity;
                userId = shopCarProductEntity.getStoreUserId()+"";
            }

            ContactSellerUtils.contactSller((MainMarketActivity) context, userId);
        }

        /**
         * Checks the step locally, posts the new amount, and updates the entity only when the
         * server returns state 0. Plus is refused once the amount reaches totalCount, and minus is
         * refused at 1. For example, with amount 3 and stock 3, plus shows 库存不足 and minus sends
         * amount 2. Only product rows bind the count controls, so the cast holds.
         */
        public void changeProCount(int changState) {
            final ShopCarProductEntity shopCarProduct = (ShopCarProductEntity) shopCarEntity;
            int count = shopCarProduct.getAmount();
            int changeCount;
            if (changState == PLUSCOUNT) {
                int totalCount = shopCarProduct.getTotalCount();
                if (shopCarProduct.getAmount() >= totalCount){
                    Toast.makeText(context, "库存不足", Toast.LENGTH_SHORT).show();
                    return;
                }
                changeCount =count + 1;

            }else {
                if (shopCarProduct.getAmount() <= 1) {
                    Toast.makeText(context, "商品数量不能少于1", Toast.LENGTH_SHORT).show();
                    return;
                }
                changeCount = count - 1;
            }
            String url = MyApplication.MALL_HOST + "/buyCart/changeGoodsAmount";
            RequestParams requestParams = new RequestParams(url);
            requestParams.addQueryStringParameter("wd", "xUtils");
            requestParams.addBodyParameter("buyCartId", shopCarProduct.getId() + "");
            requestParams.addBodyParameter("amount", changeCount + "");
            // The SSOID query parameter carries the session ticket from NewApplication.
            requestParams.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
            // The dialog stays up until onFinished, which runs after success, error or
            // cancellation.
            sfProgrssDialog = SFProgrssDialog.createProgrssDialog(context);
            sfProgrssDialog.showCustomProgrssDialog("");

            // Copied into a final local so the callback can read it.
            final int amount = changeCount;
            x.http().post(requestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // State -1 shows a busy message, state 1 shows the server's stateInfo, and
                    // state 0 applies the amount. Any other state does nothing.
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                    MallBaseData mallBaseData = gson.fromJson(result, MallBaseData.class);
                    if (mallBaseData.getState() == -1) {
                        Toast.makeText(context, "服务器繁忙", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (mallBaseData.getState() == 1) {
                        Toast.makeText(context, mallBaseData.getStateInfo(), Toast.LENGTH_SHORT).show();
                        return;
                    } else if (mallBaseData.getState() == 0) {
                        // The captured entity is updated, so a reloaded list cannot shift the row.
                        ShopCarProductEntity shopCarEntity = shopCarProduct;
                        shopCarEntity.setAmount(amount);
                        // After the amount is set, redraw the rows, let the fragment recompute the
                        // total, and then post the cart-count update event.
                        notifyDataSetChanged();
                        //重新计算总价
                        mFragment.setTotalPrice();
                        notifyCount();
                        return;
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // A failed request leaves the local amount unchanged.
                    Toast.makeText(context, "请求服务器失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {
                    if (sfProgrssDialog != null) {
                        sfProgrssDialog.dismiss();
                    }
                }
            });
        }

        /**
         * Flips the store flag and copies it to every child product, keeping editSeleteList in
         * step while in edit mode. Outside edit mode, all child cart ids go in one request as a
         * comma list with a trailing comma. For example, children 11 and 12 send "11,12," with
         * enabled 1 or 0. Children are updated regardless of their product status.
         */
        public void selectStore() {
            ShopCarStoreEntity storeEntity = (ShopCarStoreEntity) shopCarEntity;

            boolean storeSelect = !shopCarEntity.isSelected();
            shopCarEntity.setIsSelected(storeSelect);
            List<ShopCarFatherEntity> products = storeEntity.getChildren();
            //设置其商品的状态
            StringBuffer sb = new StringBuffer();
            for (ShopCarFatherEntity shopCarFatherEntity : products){
                prcessoEditList(storeSelect,shopCarFatherEntity.getId());
                shopCarFatherEntity.setIsSelected(storeSelect);
                sb.append(shopCarFatherEntity.getId() + ",");
            }
            if (!isEdit){
                if (storeEntity.isSelected()){
                    selcetItem(sb.toString(), "1");
                }else {
                    selcetItem(sb.toString(), "0");
                }
            }


            //设置总的全选
            mFragment.setSelectAll();
            // The total is recomputed after the select-all state has been refreshed.
            mFragment.setTotalPrice();

        }

        /**
         * Flips this product, records it in editSeleteList in edit mode, and refreshes the
         * fragment's select-all. The server call, the store recomputation and the total run only
         * for active products. Inactive products show their checkbox image only in edit mode,
         * through setProState.
         */
        public void selectProduct() {
            ShopCarProductEntity productEntity = (ShopCarProductEntity) shopCarEntity;
            //设置商品的选择状态
            boolean productSelect = !productEntity.isSelected();
            productEntity.setIsSelected(productSelect);

            prcessoEditList(productSelect,productEntity.getId());

            //设置总的全选
            mFragment.setSelectAll();
            if(EnumProductStatus.ACTIVE  == productEntity.getProductStatus()){
                if (!isEdit){
                    if (productEntity.isSelected()){
                        selcetItem(productEntity.getId() + "", "1");
                    }else {
                        selcetItem(productEntity.getId() + "", "0");
                    }
                }
                ShopCarFatherEntity shopCarFatherEntity = productEntity.getFatherEntity();
                // A product with no father store stops here, which also skips setTotalPrice.
                if (shopCarFatherEntity == null) return;

                //设置店铺的选择状态
                List<ShopCarFatherEntity> products = shopCarFatherEntity.getChildren();
                //店铺的状态
                boolean isStoreSelected = true;
                // The store counts as selected only if all its children are, so one unselected
                // child clears it. An empty child list leaves it selected.
                for (ShopCarFatherEntity product : products) {
                    if (!product.isSelected()) {
                        isStoreSelected = false;
                        break;
                    }
                }
                shopCarFatherEntity.setIsSelected(isStoreSelected);



                mFragment.setTotalPrice();
            }

        }
    }

    /**
     * Edit mode shows delete buttons, stops selection sync with the server, and collects selected
     * ids in editSeleteList.
     */
    private boolean isEdit = false;

    /**
     * Maps the entity's cart type to a row type. Any other cart type falls back to 0, the tip
     * layout.
     */
    @Override
    public int getItemViewType(int position) {
        ShopCarFatherEntity shopCarFatherEntity = shopCarAllList.get(position);
        EnumShopCarType itemType = shopCarFatherEntity.getShopCarType();
        int type = 0;
        if (itemType == EnumShopCarType.AREA_TIPS) {
            type = TIP;
        } else if (itemType == EnumShopCarType.STORE) {
            type = STORE;
        } else if (itemType == EnumShopCarType.PRODUCT) {
            type = PRODUCT;
        }
        return type;
    }

    /**
     * Must equal the number of distinct values getItemViewType returns: TIP, STORE and PRODUCT.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Holds the views found when a row is inflated. Store rows and product rows fill different
     * fields, and the fields a row type does not use stay null.
     */
    class ViewHolder {
        public TextView tvStoreName;
        public ImageView ivStoreSelect;
        public RelativeLayout rlStoreSelect;

        public TextView tvProName;
        public TextView tvProPrice;
        public TextView tvOldProPrice;
        public TextView tvProNum;
        public TextView tvProParams;
        public ImageView ivCutDown;
        public ImageView ivPlusUp;
        public ImageView ivProSelect;
        public ImageView ivProImg;
        public RelativeLayout rlCutDown;
        public RelativeLayout rlPlusUp;
        public RelativeLayout rlProSelect;

        public LinearLayout lyTelContact;
        public LinearLayout lyMsgContact;
        public ImageView ivGoodsdDelete;

        public TextView tvStock;

        public LinearLayout goods_contact;
        public LinearLayout id_add;
        public TextView id_un_buy_tips;
        public TextView iv_invalidate_tips;
        public FrameLayout iv_goods_img_layout;
        public RelativeLayout bottomCoupon;
        public TextView manjian;
        public TextView out;


    }

    /**
     * Active products show the quantity controls, the spec text and the checkbox, plus either the
     * delete icon (edit mode) or the price (normal mode). Inactive products always show the delete
     * icon and hide the price, the quantity controls and both contact buttons. Their checkbox
     * image appears only in edit mode.
     */
    public void setProState(ViewHolder viewHolder,EnumProductStatus productStatus){
        if(EnumProductStatus.ACTIVE  == productStatus){
            viewHolder.goods_contact.setVisibility(View.GONE);
            viewHolder.id_un_buy_tips.setVisibility(View.GONE);
            viewHolder.id_add.setVisibility(View.VISIBLE);
            viewHolder.tvProParams.setVisibility(View.VISIBLE);
            viewHolder.ivProSelect.setVisibility(View.VISIBLE);
            if (isEdit) {
                viewHolder.ivGoodsdDelete.setVisibility(View.VISIBLE);
                viewHolder.tvProPrice.setVisibility(View.GONE);
            } else {
                viewHolder.ivGoodsdDelete.setVisibility(View.GONE);
                viewHolder.tvProPrice.setVisibility(View.VISIBLE);
            }
        }else{
            viewHolder.goods_contact.setVisibility(View.VISIBLE);
            viewHolder.id_un_buy_tips.setVisibility(View.VISIBLE);
            viewHolder.id_add.setVisibility(View.GONE);
            viewHolder.tvProParams.setVisibility(View.GONE);
            viewHolder.ivGoodsdDelete.setVisibility(View.VISIBLE);
            viewHolder.tvProPrice.setVisibility(View.GONE);
            viewHolder.lyTelContact.setVisibility(View.GONE);
            viewHolder.lyMsgContact.setVisibility(View.GONE);
            if (isEdit) {
                viewHolder.ivProSelect.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivProSelect.setVisibility(View.GONE);
            }
        }


    }

    /**
     * Enters edit mode and clears the selection on every row, stores and products alike. This is
     * local only: nothing is sent to the server, and editSeleteList is not cleared here.
     */
    public void showEdit() {
        isEdit = true;
        for (ShopCarFatherEntity shopCarFatherEntity : shopCarAllList) {
            shopCarFatherEntity.setIsSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Leaves edit mode and drops the collected ids. No redraw happens here.
     */
    public void editFinish() {
        isEdit = false;
        editSeleteList.clear();
    }


    /*****************请求服务器是否选中商品**************************/
    public void selcetItem(String shopCarIds, final String statue) {
        String url = MyApplication.MALL_HOST + "/buyCart/seltCart";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addQueryStringParameter("wd", "xUtils");
        requestParams.addBodyParameter("cartIds", shopCarIds);
        requestParams.addBodyParameter("enabled", statue);
        requestParams.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(context, "服务器请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //通知更新购物车数量
    private void notifyCount(){
        // A sticky post, so a subscriber that registers later still receives the latest update
        // event.
        EventBus.getDefault().postSticky(new EBCommEvent.UpdateShopCartEvent());
    }

    /**
     * Changes the list only while in edit mode. The contains check keeps duplicates out, and
     * removing an absent id does nothing.
     */
    private void prcessoEditList(boolean isSelect,Integer id){
        if (isEdit){
            if (isSelect){
                if (!editSeleteList.contains(id+"")) {
                    editSeleteList.add(id+"");
                }
            }else {
               editSeleteList.remove(id+"");
            }
        }
    }


    public boolean isEdit() {
        return isEdit;
    }

    public void setIsEdit(boolean edit) {
        isEdit = edit;
    }

    private List<BusinessCoupon> couponList = new ArrayList<>();

    /*领取优惠券*/
    private void getCoupon(String couponId) {
        RequestParams params = new RequestParams(MyApplication.MALL_HOST+ "/businessCoupon/coupon");
        params.setMultipart(true);
        params.addQueryStringParameter("wd","xUtils");
        params.addBodyParameter("couponId",couponId);
        PostEntity postEntity = new PostEntity(this,1,MallBaseData.class,params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    @Override
    public void onReceiveMsg(Object t) {

    }

    /**
     * Routes replies by request code. For code 1, state -1 shows the generic toast, and state 1
     * maps stateInfo "0" to sold out, "1" to already claimed, and shows any other text as it is.
     * State 0 reports success and reloads the coupon list for storeId. For code 2 with state 0, a
     * new CouponAdapter is installed on the popup list, while a null or empty result leaves the
     * previous list in place.
     */
    @Override
    public void onReceiveMsg(Object t, int code) {
        if(1 == code && t instanceof MallBaseData){
            MallBaseData mallBaseData = (MallBaseData)t;
            if(mallBaseData.getState() == -1){
                ToastTools.show(context);
            } else if (mallBaseData.getState() == 1){
                if("0".equals(mallBaseData.getStateInfo())){
                    Toast.makeText(context,"该优惠券已领完",Toast.LENGTH_SHORT).show();
                }else if ("1".equals(mallBaseData.getStateInfo())){
                    Toast.makeText(context,"该优惠券已领取",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(context,""+mallBaseData.getStateInfo(),Toast.LENGTH_SHORT).show();
                }
            }else if (mallBaseData.getState() == 0){
                Toast.makeText(context,"领取成功",Toast.LENGTH_SHORT).show();
                // getCouponList uses only the store id, so a blank entity and position 0 are
                // enough.
                ShopCarFatherEntity shopCarEntity = new ShopCarFatherEntity();
                ShopCarClickListener carListener = new ShopCarClickListener(0,shopCarEntity);
                carListener.getCouponList(""+storeId);
            }

        }
        if(2 == code && t instanceof BusinessCouponList){
            BusinessCouponList couponList = (BusinessCouponList) t;
            if (couponList.getState()==0){
                List<BusinessCouponDto> dto = couponList.getResInfo();
                if(dto == null || dto.isEmpty()){
                    return;
                }
                adapter = new CouponAdapter(dto);
                listView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onReceiveMsg(List<? extends Object> dataList) {

    }

    @Override
    public void onReceiveMsg(List<? extends Object> dataList, int code) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onError(Throwable e, int code) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    /**
     * Lists one store's coupons inside the popup. Each row's button sends a claim for its own
     * coupon.
     */
    class CouponAdapter extends BaseAdapter{

        private List<BusinessCouponDto> list;
        public CouponAdapter(List<BusinessCouponDto> list){
            this.list = list;
        }
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids follow positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final BusinessCouponDto couponDto = list.get(position);
            // Inflates a new row on every call without reusing convertView.
            View view = LayoutInflater.from(context).inflate(R.layout.shop_car_coupon_item_layout,null);
            TextView money = (TextView) view.findViewById(R.id.money);
            TextView lijian = (TextView) view.findViewById(R.id.li_jian);
            TextView time = (TextView) view.findViewById(R.id.time);
            Button button = (Button) view.findViewById(R.id.button);

            // Shows the discount, the threshold and the validity range. For example, usePrice 10
            // and useCondition 100 display 10 and 购物满100立减.
            money.setText(""+couponDto.getUsePrice());
            lijian.setText("购物满"+couponDto.getUseCondition()+"立减");
            time.setText(couponDto.getStartDate()+"至"+couponDto.getEndDate());
            // Already claimed takes priority over state 2, which means all claimed. Otherwise the
            // button is styled as active. getState() is read only when the coupon is not yet
            // claimed.
            if(couponDto.getIsUsed()){
                //用户已领取该优惠券
                button.setText("已领取");
                button.setTextColor(context.getResources().getColor(R.color.shop_car_coupon_text_color));
                button.setBackground(null);
            }else if(2 == couponDto.getState().intValue()){
                //领取完
                button.setText("已领完");
                button.setTextColor(context.getResources().getColor(R.color.shop_car_coupon_text_color));
                button.setBackground(null);
            }else {
                button.setText("领取");
                button.setTextColor(context.getResources().getColor(R.color.mall_bg));
                button.setBackgroundResource(R.drawable.add_shopping_cart);
            }
            // The listener is attached in every case, so a tap on a claimed or exhausted coupon
            // still sends a claim, and the server's reply decides the toast.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //领取优惠券
                    couponId = couponDto.getId();
                    getCoupon(""+couponId);
                }
            });
            return view;
        }

    }
}
