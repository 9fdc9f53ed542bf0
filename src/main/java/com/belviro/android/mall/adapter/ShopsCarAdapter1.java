/*
 * Backs the shopping-cart ListView with one flat list that mixes area tips, store headers and
 * product rows, and picks one of three layouts for each row from the entity's cart type. Each bind
 * attaches fresh ShopCarClickListener objects that hold that row's position and entity. Their
 * handlers toggle selection (a store toggle spreads to its children), change quantities, dial or
 * message the seller, open product detail, ask the fragment to confirm a delete, or open a coupon
 * popup. Outside edit mode, selection changes are posted to the server; in edit mode the chosen
 * ids collect in editSeleteList instead. After each change the owning ShopCarFragment1 refreshes
 * its select-all state and total price. Coupon list and coupon-claim requests carry status 2 and 1
 * into PostEntity, and onReceiveMsg branches on those numbers; couponPoup must run first, because
 * it sets the listView and storeId fields that the replies use.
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
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.mall.activity.GoodsDetailActivity;
import com.belviro.android.mall.activity.MainMarketActivity;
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
import com.belviro.android.mall.fragment.ShopCarFragment1;
import com.belviro.android.mall.utils.ContactSellerUtils;
import com.belviro.android.mall.utils.ShopCarImageUtils;
import com.belviro.android.mall.utils.ToastTools;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements JsonInterface so that it can be handed to PostEntity as the receiver of coupon
 * replies; only onReceiveMsg(Object, int) does any work, and the other callbacks are empty.
 */
public class ShopsCarAdapter1 extends BaseAdapter implements JsonInterface {

    /**
     * Holds the store row that was inflated most recently; couponPoup uses it as the anchor for
     * showAtLocation, so a store row must exist before a popup can open.
     */
    private View mView;
    //购物车item类型 分别代表不同区域消息查询提示  商家店铺  商品  等item
    private static final int TIP = 0;
    /**
     * These view-type values are also ListView type ids, so they must stay within 0 to
     * getViewTypeCount() - 1, which is 0 to 2.
     */
    private static final int STORE = 1;
    private static final int PRODUCT = 2;
    //商品数量增减
    private static final int CUTCOUNT = 0;
    /**
     * Passed to changeProCount; any value other than PLUSCOUNT is treated as a decrement.
     */
    private static final int PLUSCOUNT = 1;
    /**
     * Cart ids, stored as strings, of rows ticked in edit mode; only prcessoEditList adds or
     * removes entries, editFinish clears it, and it is public so code outside the adapter can read
     * it.
     */
    public List<String> editSeleteList = new ArrayList<>();
    /**
     * Edit mode shows delete icons in place of prices, keeps selection changes local instead of
     * posting them, and shows the tick box on inactive products.
     */
    private boolean isEdit = false;
    private List<BusinessCoupon> couponList = new ArrayList<>();
    private CouponAdapter adapter;
    /**
     * The adapter reads this list directly without copying it, so changes made by the fragment
     * appear on the next notifyDataSetChanged.
     */
    private List<ShopCarFatherEntity> shopCarAllList;
    private Context context;
    private ShopCarFragment1 mFragment;
    private PopupWindow popupWindow;
    private Integer couponId;
    /**
     * Store of the popup opened last; it is read again after a successful coupon claim to reload
     * that store's coupon list.
     */
    private Integer storeId;
    /**
     * The list inside the current coupon popup; couponPoup sets it and the status-2 reply fills
     * it.
     */
    private ListView listView;
    private ShopCarImageUtils imageUtils;
    /**
     * Progress dialog shown while a quantity change is in flight; the request's onFinished
     * dismisses it.
     */
    private SFProgrssDialog sfProgrssDialog;

    /**
     * The popup and messaging handlers cast context to MainMarketActivity, so those actions only
     * work when context is that activity.
     */
    public ShopsCarAdapter1(Context context, List<ShopCarFatherEntity> shopCarAllList, ShopCarFragment1 fragment) {
        this.shopCarAllList = shopCarAllList;
        this.context = context;
        this.mFragment = fragment;
        imageUtils = new ShopCarImageUtils();
    }

    @Override
    public int getCount() {
        return shopCarAllList.size();
    }

    @Override
    public Object getItem(int position) {
        return shopCarAllList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        ShopCarFatherEntity shopCarFatherEntity = shopCarAllList.get(position);
        int type = getItemViewType(position);
        if (convertView == null) {
            holder = new ViewHolder();
            if (type == TIP) {
                convertView = View.inflate(context, R.layout.shopcar_tip_items, null);
            } else if (type == STORE) {
                convertView = View.inflate(context, R.layout.shopcar_store_item1, null);
                // Remembered as the popup anchor; every newly inflated store row replaces it.
                mView = convertView;
                holder.tvStoreName = (TextView) convertView.findViewById(R.id.id_shop_name);
                holder.ivStoreSelect = (ImageView) convertView.findViewById(R.id.iv_select);
                holder.rlStoreSelect = (RelativeLayout) convertView.findViewById(R.id.rl_select);
                holder.lyTelContact = (LinearLayout) convertView.findViewById(R.id.id_tel);
                holder.lyMsgContact = (LinearLayout) convertView.findViewById(R.id.ll_chat_to_seller);
                holder.bottomCoupon = (RelativeLayout) convertView.findViewById(R.id.id_coupon_bottom);
                holder.manjian = (TextView) convertView.findViewById(R.id.manjian);
            } else if (type == PRODUCT) {
                convertView = View.inflate(context, R.layout.shopcar_product_item1, null);
                holder.rlCutDown = (RelativeLayout) convertView.findViewById(R.id.rl_count_down);
                holder.rlPlusUp = (RelativeLayout) convertView.findViewById(R.id.rl_count_up);
                holder.lyTelContact = (LinearLayout) convertView.findViewById(R.id.id_tel);
                holder.lyMsgContact = (LinearLayout) convertView.findViewById(R.id.ll_chat_to_seller);
                holder.tvProNum = (TextView) convertView.findViewById(R.id.id_count);
                holder.ivProImg = (ImageView) convertView.findViewById(R.id.iv_goods_img);
                holder.ivProSelect = (ImageView) convertView.findViewById(R.id.iv_select_down);
                holder.rlProSelect = (RelativeLayout) convertView.findViewById(R.id.rl_select_down);
                holder.tvProName = (TextView) convertView.findViewById(R.id.id_name);
                holder.tvProPrice = (TextView) convertView.findViewById(R.id.id_price);
                holder.tvOldProPrice = (TextView) convertView.findViewById(R.id.id_old_price);
                holder.tvProParams = (TextView) convertView.findViewById(R.id.id_color);
                holder.ivCutDown = (ImageView) convertView.findViewById(R.id.id_count_down);
                holder.tvStock = (TextView) convertView.findViewById(R.id.tv_stock);
                holder.goods_contact = (LinearLayout) convertView.findViewById(R.id.goods_contact);
                holder.id_add = (LinearLayout) convertView.findViewById(R.id.id_add);
                holder.ivGoodsdDelete = (ImageView) convertView.findViewById(R.id.iv_goods_delete);
                //商品失效提示
                holder.id_un_buy_tips = (TextView) convertView.findViewById(R.id.id_un_buy_tips);
                //数量有效限制提示
                holder.iv_invalidate_tips = (TextView) convertView.findViewById(R.id.iv_invalidate_tips);
                holder.iv_goods_img_layout = (FrameLayout) convertView.findViewById(R.id.iv_goods_img_layout);
                holder.out = (TextView) convertView.findViewById(R.id.out);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Listeners are rebuilt on every bind because a recycled view may now show a different
        // position and entity.
        if (type == STORE) {
            holder.rlStoreSelect.setOnClickListener(new ShopCarClickListener(position, shopCarFatherEntity));
            holder.lyTelContact.setOnClickListener(new ShopCarClickListener(position, shopCarFatherEntity));
            holder.lyMsgContact.setOnClickListener(new ShopCarClickListener(position, shopCarFatherEntity));
            holder.bottomCoupon.setOnClickListener(new ShopCarClickListener(position, shopCarFatherEntity));
            ShopCarStoreEntity storeEntity = (ShopCarStoreEntity) shopCarFatherEntity;
            holder.tvStoreName.setText(storeEntity.getStoreName());

            if (storeEntity.isSelected()) {
                holder.ivStoreSelect.setImageResource(R.mipmap.red_selected_yes);
            } else {
                holder.ivStoreSelect.setImageResource(R.mipmap.red_selected_no);
            }
            // Hides the coupon strip when the store has no coupons; otherwise it shows the first
            // coupon's rule, so useCondition 100 and usePrice 10 read as 满100减10.
            if (storeEntity.getCouponList().size() == 0) {
                holder.bottomCoupon.setVisibility(View.GONE);
            } else {
                holder.bottomCoupon.setVisibility(View.VISIBLE);
                holder.manjian.setText("满" + storeEntity.getCouponList().get(0).getUseCondition() + "减" + storeEntity.getCouponList().get(0).getUsePrice());
            }
        } else if (type == PRODUCT) {
            holder.lyTelContact.setOnClickListener(new ShopCarClickListener(position, shopCarFatherEntity));
            holder.lyMsgContact.setOnClickListener(new ShopCarClickListener(position, shopCarFatherEntity));
            holder.ivGoodsdDelete.setOnClickListener(new ShopCarClickListener(position, shopCarFatherEntity));
            holder.rlCutDown.setOnClickListener(new ShopCarClickListener(position, shopCarFatherEntity));
            holder.rlPlusUp.setOnClickListener(new ShopCarClickListener(position, shopCarFatherEntity));
            holder.rlProSelect.setOnClickListener(new ShopCarClickListener(position, shopCarFatherEntity));
            holder.iv_goods_img_layout.setOnClickListener(new ShopCarClickListener(position, shopCarFatherEntity));
            ShopCarProductEntity productEntity = (ShopCarProductEntity) shopCarFatherEntity;
            // Sets visibility for the product status first; the branches below then adjust the
            // same views, so this call must come before them.
            setProState(holder, productEntity.getProductStatus());
            holder.tvProName.setText(productEntity.getProductName());
            holder.tvProPrice.setText("￥" + productEntity.getSellPrice());
            // The struck-through market price shows only when col is 1 and a market price exists.
            if (productEntity.getCol().intValue() == 1
                    && productEntity.getMarketPrice() != null) {
                holder.tvOldProPrice.setText("￥" + productEntity.getMarketPrice());
                holder.tvOldProPrice.setVisibility(View.VISIBLE);
                // setFlags replaces the paint's whole flag set instead of adding to it.
                holder.tvOldProPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.tvOldProPrice.setVisibility(View.GONE);
            }
            if (productEntity.isSelected()) {
                holder.ivProSelect.setImageResource(R.mipmap.red_selected_yes);
            } else {
                holder.ivProSelect.setImageResource(R.mipmap.red_selected_no);
            }
            holder.tvStock.setVisibility(View.GONE);
            x.image().bind(holder.ivProImg, productEntity.getImage());
            if (EnumProductStatus.ACTIVE == productEntity.getProductStatus()) {
                holder.out.setVisibility(View.GONE);
                //更新购物车里面的数目
                int totalCount = productEntity.getTotalCount();
                String unit = productEntity.getUnit();
                holder.tvProNum.setText(productEntity.getAmount() + "");

                //库存总数不大于5时显示剩余数量提示
                if (totalCount >= 5 && 5 != totalCount) {
                    holder.iv_invalidate_tips.setVisibility(View.GONE);
                } else {
                    holder.iv_invalidate_tips.setVisibility(View.VISIBLE);
                    holder.iv_invalidate_tips.setText("仅剩" + totalCount + unit);
                }
                //判断单品暂时状态,为1时显示进行显示
                if (productEntity.getType() == 1) {
                    holder.tvProParams.setText(productEntity.getProductParams());
                } else {
                    holder.tvProParams.setVisibility(View.GONE);
                }
            } else {
                //商品不可购买时
                holder.goods_contact.setVisibility(View.VISIBLE);
                holder.id_un_buy_tips.setVisibility(View.VISIBLE);
                holder.iv_invalidate_tips.setVisibility(View.GONE);
                holder.out.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        ShopCarFatherEntity shopCarFatherEntity = shopCarAllList.get(position);
        EnumShopCarType itemType = shopCarFatherEntity.getShopCarType();
        int type = TIP;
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
     * Must equal the number of distinct values that getItemViewType can return (0, 1 and 2), or
     * ListView's view recycler will index out of range.
     */
    @Override
    public int getViewTypeCount() {
        //返回三种布局
        return 3;
    }


    /**
     * One instance per clickable view per bind, holding that row's position and entity. onClick
     * dispatches on the clicked view's id, so the same class serves both store and product rows.
     */
    class ShopCarClickListener implements View.OnClickListener {
        private ShopCarFatherEntity shopCarEntity;
        private int position;

        public ShopCarClickListener(int position, ShopCarFatherEntity shopCarEntity) {
            this.position = position;
            this.shopCarEntity = shopCarEntity;
        }

        @Override
        public void onClick(View v) {
            // Only the two selection cases refresh the list at once; quantity changes refresh
            // after the server replies, and the other cases open another screen or a popup.
            switch (v.getId()) {
                case R.id.rl_select:
                    selectStore();
                    notifyDataSetChanged();
                    break;
                case R.id.rl_select_down:
                    //点击单个商品选项事件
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
                case R.id.rl_count_down:
                    changeProCount(CUTCOUNT);
                    break;
                case R.id.rl_count_up:
                    changeProCount(PLUSCOUNT);
                    break;
                case R.id.iv_goods_img_layout:
                    goToProducetUI();
                    break;
                case R.id.id_coupon_bottom:
                    couponPoup();
                    break;
            }
        }

        /**
         *获取该商家优惠券列表
         */
        private void getCouponList(String storeId) {
            // Posts the store id as multipart form data. The 2 given to PostEntity is the status
            // that onReceiveMsg checks to recognise the BusinessCouponList reply and fill the
            // popup's list.
            RequestParams params = new RequestParams(MyApplication.MALL_HOST + "/businessCoupon/buycartCouponList");
            params.setMultipart(true);
            params.addQueryStringParameter("wd", "xUtils");
            params.addBodyParameter("storeId", storeId);
            PostEntity postEntity = new PostEntity(ShopsCarAdapter1.this, 2, BusinessCouponList.class, params);
            HttpUtils.getInstance().postEntity(postEntity);


        }

        /**
         * 弹出优惠券列表
         */
        private void couponPoup() {
            View view = LayoutInflater.from(context).inflate(R.layout.shopcar_coupon_pop_layout, null);
            // Only store rows have this click target, so the entity is cast to ShopCarStoreEntity
            // without a check.
            ShopCarStoreEntity storeEntity = (ShopCarStoreEntity) shopCarEntity;
            TextView storeName = (TextView) view.findViewById(R.id.tv_store_name);
            // Kept in fields because the coupon list arrives later in onReceiveMsg, which fills
            // this listView and reuses storeId.
            listView = (ListView) view.findViewById(R.id.list);
            storeName.setText(storeEntity.getStoreName());
            storeId = storeEntity.getStoreId();
            // The request starts before the popup is shown. The list stays empty until the reply
            // fills it, and it stays empty if the store returns no coupons.
            getCouponList(storeEntity.getStoreId() + "");

            //最后一个参数是焦点设置
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            popupWindow.setAnimationStyle(R.style.popwindow_anim_style);

            //设置蒙版
            final WindowManager.LayoutParams params = ((MainMarketActivity) context).getWindow().getAttributes();
            // Dims the whole activity window to 0.6 alpha while the popup is open; the dismiss
            // listener sets alpha back to 1 through the same params object.
            params.alpha = 0.6f;
            ((MainMarketActivity) context).getWindow().setAttributes(params);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //recover
                    params.alpha = 1f;
                    ((MainMarketActivity) context).getWindow().setAttributes(params);
                }
            });

            //设置背景
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // showAtLocation only takes mView's window token; BOTTOM gravity with zero offsets
            // pins the popup to the bottom edge.
            popupWindow.showAtLocation(mView, Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置


        }

        /**
         * Opens the product detail screen with a ProductInfo that carries only the product id; a
         * click on a non-product row does nothing.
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
         * Deletion is left to the fragment, which receives the cart id as a string and shows its
         * confirmation popup; store rows are ignored.
         */
        public void delete() {
            //弹出popwindow提示是否删除
            if (shopCarEntity instanceof ShopCarProductEntity) {
                ShopCarProductEntity shopCarProduct = (ShopCarProductEntity) shopCarEntity;
                mFragment.showDeltepopWindow(shopCarProduct.getId() + "");
            }

        }

        /**
         * Takes the seller's mobile from the store or product row; if the entity is neither, the
         * preset string is dialled. ACTION_DIAL only fills in the dialer and places no call, and
         * NEW_TASK lets startActivity work from a non-activity context.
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
            // 启动
            phoneIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(phoneIntent);
        }

        /**
         * Finds the seller's user id the same way clickTel finds the number, turns it into a
         * string and passes it to ContactSellerUtils with context cast to MainMarketActivity.
         */
        public void clickMsg() {
            String userId = "110";
            if (shopCarEntity instanceof ShopCarStoreEntity) {
                ShopCarStoreEntity shopCarStore = (ShopCarStoreEntity) shopCarEntity;
                userId = shopCarStore.getStoreUserId() + "";
            } else if (shopCarEntity instanceof ShopCarProductEntity) {
                ShopCarProductEntity shopCarProductEntity = (ShopCarProductEntity) shopCarEntity;
                userId = shopCarProductEntity.getStoreUserId() + "";
            }
            ContactSellerUtils.contactSller((MainMarketActivity) context, userId);
        }

        /**
         * 商品数量变化
         *
         * @param chageState
         */
        public void changeProCount(int chageState) {
            // Checks local data before any request. With amount 3 and totalCount 3, a plus tap
            // only shows the toast 库存不足; with amount 1, a minus tap only shows the minimum toast.
            // Otherwise it posts amount plus or minus one for this cart id (3 becomes 4), and the
            // local amount changes only when the server answers with state 0.
            ShopCarProductEntity shopCarProduct = (ShopCarProductEntity) shopCarEntity;
            int changeCount;
            int count = shopCarProduct.getAmount();
            if (chageState == PLUSCOUNT) {
                //判断库存是否充足
                int totalCount = shopCarProduct.getTotalCount();
                if (shopCarProduct.getAmount() >= totalCount) {
                    Toast.makeText(context, "库存不足", Toast.LENGTH_SHORT).show();
                    return;
                }
                changeCount = count + 1;
                //数量加1
            } else {
                //数量减1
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
            // The session ticket goes in the SSOID query parameter, alongside the form body.
            requestParams.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
            // The dialog is kept in a field so that onFinished can close it whether the call
            // succeeded, failed or was cancelled.
            sfProgrssDialog = SFProgrssDialog.createProgrssDialog(context);
            sfProgrssDialog.showCustomProgrssDialog("");
            // Holds the requested amount for the callback; the entity keeps the old amount until
            // the server confirms.
            final int i = changeCount;
            x.http().post(requestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {

                    // Any dates in the reply are parsed with the yyyy-MM-dd HH:mm:ss pattern.
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                    MallBaseData baseData = gson.fromJson(result, MallBaseData.class);
                    // State -1 means the server is busy, 1 carries a message to show and 0
                    // confirms the change; any other state is ignored.
                    if (baseData.getState() == -1) {
                        Toast.makeText(context, "服务器繁忙", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (baseData.getState() == 1) {
                        Toast.makeText(context, baseData.getStateInfo(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (baseData.getState() == 0) {
                        ShopCarProductEntity shopCarProductEntity = shopCarProduct;
                        // Applies the confirmed amount, redraws the list and lets the fragment
                        // recompute the total with the new quantity.
                        shopCarProductEntity.setAmount(i);
                        notifyDataSetChanged();
                        mFragment.setTotalPrice();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // On failure the local amount is unchanged, so the row keeps showing the old
                    // quantity.
                    Toast.makeText(context, "请求服务器失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancelled(CancelledException cex) {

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
         * Flips the store flag and copies it to every child product, active or not, and tracks
         * each id in the edit list while editing. Outside edit mode all child ids go to the server
         * in one comma-joined string with a trailing comma, so ids 7 and 9 give "7,9," with
         * enabled set to 1 or 0.
         */
        public void selectStore() {
            ShopCarStoreEntity storeEntity = (ShopCarStoreEntity) shopCarEntity;
            boolean storeSelect = !storeEntity.isSelected();
            shopCarEntity.setIsSelected(storeSelect);
            List<ShopCarFatherEntity> products = storeEntity.getChildren();
            StringBuffer sb = new StringBuffer();
            for (ShopCarFatherEntity shopCarFatherEntity : products) {
                prcessoEditList(storeSelect, shopCarFatherEntity.getId());
                shopCarFatherEntity.setIsSelected(storeSelect);
                sb.append(shopCarFatherEntity.getId() + ",");

            }
            if (!isEdit) {
                if (storeEntity.isSelected()) {
                    selcetItem(sb.toString(), "1");
                } else {
                    selcetItem(sb.toString(), "0");
                }
            }

            // The fragment updates run after the local flags change, so the fragment reads the new
            // selection; they do not wait for the server's reply.
            mFragment.setSelectAll();
            mFragment.setTotalPrice();
        }

        /**
         * Flips one product and records it for edit mode. Select-all is refreshed before the
         * status check, so inactive products still update it.
         */
        public void selectProduct() {
            ShopCarProductEntity productEntity = (ShopCarProductEntity) shopCarEntity;
            boolean productSelect = !productEntity.isSelected();
            productEntity.setIsSelected(productSelect);
            prcessoEditList(productSelect, productEntity.getId());
            mFragment.setSelectAll();
            // Inactive products stop here: nothing is posted, the store flag stays as it was and
            // the total is not recomputed.
            if (EnumProductStatus.ACTIVE == productEntity.getProductStatus()) {
                if (!isEdit) {
                    if (productEntity.isSelected()) {
                        selcetItem(productEntity.getId() + "", "1");
                    } else {
                        selcetItem(productEntity.getId() + "", "0");
                    }
                }
            } else {
                return;
            }

            // A product without a parent store skips the roll-up.
            ShopCarFatherEntity shopCarFatherEntity = productEntity.getFatherEntity();
            if (shopCarFatherEntity == null) {
                return;
            }

            // The store is marked selected only when every child is selected, whatever each
            // child's status; with three products and one unticked, the store becomes unselected.
            List<ShopCarFatherEntity> products = shopCarFatherEntity.getChildren();
            boolean isStoreSelected = true;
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

    /**
     * Sets a product row's visibility for one status. Active rows show quantity controls and
     * params, and in edit mode show the delete icon in place of the price. Any other status hides
     * quantity, params, price and the contact buttons, always shows delete, and shows the tick box
     * only in edit mode.
     */
    public void setProState(ViewHolder holder, EnumProductStatus productStatus) {
        if (EnumProductStatus.ACTIVE == productStatus) {
            holder.goods_contact.setVisibility(View.GONE);
            holder.id_un_buy_tips.setVisibility(View.GONE);
            holder.id_add.setVisibility(View.VISIBLE);
            holder.tvProParams.setVisibility(View.VISIBLE);
            holder.ivProSelect.setVisibility(View.VISIBLE);
            if (isEdit) {
                holder.ivGoodsdDelete.setVisibility(View.VISIBLE);
                holder.tvProPrice.setVisibility(View.GONE);
            } else {
                holder.ivGoodsdDelete.setVisibility(View.GONE);
                holder.tvProPrice.setVisibility(View.VISIBLE);
            }
        } else {
            //处理图标，以及 选中框的显示与隐藏
            holder.goods_contact.setVisibility(View.VISIBLE);
            holder.id_un_buy_tips.setVisibility(View.VISIBLE);
            holder.id_add.setVisibility(View.GONE);
            holder.tvProParams.setVisibility(View.GONE);
            holder.ivGoodsdDelete.setVisibility(View.VISIBLE);
            holder.tvProPrice.setVisibility(View.GONE);
            holder.lyTelContact.setVisibility(View.GONE);
            holder.lyMsgContact.setVisibility(View.GONE);
            //显示选中与不是选中状态
            if (isEdit) {
                holder.ivProSelect.setVisibility(View.VISIBLE);
            } else {
                holder.ivProSelect.setVisibility(View.GONE);
            }
        }
    }

    /*
     * 请求后台进行服务器选中的处理.传入购物车id以及当前选项的状态
     * @param:1-选中，0-未被选中
     */

    public void selcetItem(String shopCarIds, String statue) {
        // The callers have already changed the local flags before this runs. The success reply is
        // not read, and a failure only shows a toast.
        String url = MyApplication.MALL_HOST + "/buyCart/seltCart";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addQueryStringParameter("wd", "xUtils");
        requestParams.addBodyParameter("cartIds", shopCarIds);
        requestParams.addBodyParameter("enabled", statue);
        requestParams.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(context, "服务器请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Entering edit mode clears every row's selection locally only; nothing is posted, so the
     * server keeps its earlier selection. The list then redraws in the edit layout.
     */
    public void showEdit() {
        isEdit = true;
        for (ShopCarFatherEntity shopCarFatherEntity : shopCarAllList) {
            shopCarFatherEntity.setIsSelected(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Leaves edit mode and forgets the edit picks, but does not call notifyDataSetChanged, so the
     * layout changes on the next refresh.
     */
    public void editFinish() {
        isEdit = false;
        editSeleteList.clear();
    }

    /**
     * Does nothing outside edit mode. Ids are kept as strings with no duplicates: ticking id 12
     * twice adds "12" once, and unticking removes it, and remove receives a String so it removes
     * by value.
     */
    private void prcessoEditList(boolean isSelect, Integer id) {
        if (isEdit) {
            if (isSelect) {
                if (!editSeleteList.contains(id + "")) {
                    editSeleteList.add(id + "");
                }
            } else {
                editSeleteList.remove(id + "");
            }
        }
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Unlike showEdit and editFinish, this only flips the flag; it does not redraw or touch any
     * list.
     */
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }


    /**
     * Lists one store's coupons in the popup; it holds the list from the reply directly and
     * inflates a new row view on every getView call, with no recycling.
     */
    class CouponAdapter extends BaseAdapter {
        private List<BusinessCouponDto> list;

        public CouponAdapter(List<BusinessCouponDto> list) {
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final BusinessCouponDto couponDto = list.get(position);
            View view = LayoutInflater.from(context).inflate(R.layout.shop_car_coupon_item_layout, null);
            TextView money = (TextView) view.findViewById(R.id.money);
            TextView lijian = (TextView) view.findViewById(R.id.li_jian);
            TextView time = (TextView) view.findViewById(butterknife.R.id.time);
            Button button = (Button) view.findViewById(R.id.button);

            // Amount off, threshold and validity period come straight from the DTO, so usePrice 10
            // and useCondition 100 read as 10 and 购物满100立减.
            money.setText(couponDto.getUsePrice() + "");
            lijian.setText("购物满" + couponDto.getUseCondition() + "立减");
            time.setText(couponDto.getStartDate() + "至" + couponDto.getEndDate());

            //按钮优惠券文字处理
            if (couponDto.getIsUsed()) {
                button.setText("已领取");
                button.setTextColor(context.getResources().getColor(R.color.shop_car_coupon_text_color));
                button.setBackground(null);

            } else if (2 == couponDto.getState().intValue()) {
                button.setText("已领完");
                button.setTextColor(context.getResources().getColor(R.color.shop_car_coupon_text_color));
                button.setBackground(null);
            } else {
                button.setText("领取");
                button.setTextColor(context.getResources().getColor(R.color.mall_bg));
                button.setBackgroundResource(R.drawable.add_shopping_cart);
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored in the couponId field, then posted; the reply comes back to
                    // onReceiveMsg with status 1.
                    couponId = couponDto.getId();
                    getCoupon(couponId + "");
                }
            });

            return view;
        }
    }

    /**
     * Posts the coupon id; status 1 sends the MallBaseData reply to the claim branch of
     * onReceiveMsg.
     */
    private void getCoupon(String couponId) {
        RequestParams params = new RequestParams(MyApplication.MALL_HOST + "/businessCoupon/coupon");
        params.setMultipart(true);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("couponId", couponId);
        PostEntity postEntity = new PostEntity(ShopsCarAdapter1.this, 1, MallBaseData.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    @Override
    public void onReceiveMsg(Object t) {

    }

    /**
     * Routes replies by the status given to PostEntity: 1 is a coupon claim and 2 is a coupon
     * list. A reply whose type does not match its status is ignored.
     */
    @Override
    public void onReceiveMsg(Object t, int status) {
        if (1 == status) {
            //优惠券领取
            if (t instanceof MallBaseData) {
                MallBaseData data = (MallBaseData) t;
                // State -1 shows the shared error toast. State 1 carries a code in stateInfo: "0"
                // means none are left, "1" means already claimed, and any other text is shown as
                // it is.
                if (data.getState() == -1) {
                    ToastTools.show(context);
                } else if (data.getState() == 1) {

                    if ("0".equals(data.getStateInfo())) {
                        Toast.makeText(context, "该优惠券已领完", Toast.LENGTH_SHORT).show();
                    } else if ("1".equals(data.getStateInfo())) {
                        Toast.makeText(context, "该优惠券已领取", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "" + data.getStateInfo(), Toast.LENGTH_SHORT).show();
                    }
                } else if (data.getState() == 0) {
                    Toast.makeText(context, "领取成功", Toast.LENGTH_SHORT).show();
                    //重新请求服务器    更新最新优惠券列表
                    ShopCarFatherEntity shopCarEntity = new ShopCarFatherEntity();
                    ShopsCarAdapter1.ShopCarClickListener carListener = new ShopCarClickListener(0, shopCarEntity);
                    carListener.getCouponList(storeId + "");
                }
            }
        }
        if (2 == status) {
            if (t instanceof BusinessCouponList) {
                BusinessCouponList couponList = (BusinessCouponList) t;
                if (couponList.getState() == 0) {
                    List<BusinessCouponDto> dto = couponList.getResInfo();
                    // An empty or missing list leaves the previous adapter, or none, in place.
                    if (dto != null && !dto.isEmpty()) {
                        adapter = new CouponAdapter(dto);
                        listView.setAdapter(adapter);
                    }
                }
            }
        }

    }

    @Override
    public void onReceiveMsg(List<? extends Object> list) {

    }

    @Override
    public void onReceiveMsg(List<? extends Object> list, int status) {

    }

    /**
     * Errors reported through these callbacks show nothing to the user.
     */
    @Override
    public void onError(Throwable ex) {
    }

    @Override
    public void onError(Throwable ex, int status) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    /**
     * One class serves both row layouts; only the fields found in the inflated layout are set, the
     * fields of the other layout stay null, and TIP rows leave every field null.
     */
    class ViewHolder {
        public TextView tvStoreName;
        public RelativeLayout rlStoreSelect;
        public RelativeLayout rlCutDown;
        public RelativeLayout rlPlusUp;
        public RelativeLayout rlProSelect;
        public RelativeLayout bottomCoupon;
        public TextView manjian;


        public ImageView ivStoreSelect;
        public LinearLayout lyTelContact;
        public LinearLayout lyMsgContact;
        public ImageView ivCutDown;
        public ImageView ivPlusUp;
        public TextView tvProNum;
        public ImageView ivProImg;
        public ImageView ivProSelect;
        public TextView tvProName;
        public TextView tvProParams;
        public TextView tvProPrice;
        public TextView tvOldProPrice;
        public TextView tvStock;
        public LinearLayout goods_contact;
        public LinearLayout id_add;
        public ImageView ivGoodsdDelete;
        //商品未买提示
        public TextView id_un_buy_tips;
        //有效性提示
        public TextView iv_invalidate_tips;
        public FrameLayout iv_goods_img_layout;
        //图标出现“缺货置灰”提示
        public TextView out;
    }


}
