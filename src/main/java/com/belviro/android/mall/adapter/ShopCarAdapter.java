/*
 * Shows the shopping cart as one flat list in which store header rows (MyShopCarTop) and item rows
 * (MyShopCarGoods) share a single layout, grouped by a father type of "view", "far" or
 * "unShelves". Selection lives in mSelectObj, keyed by storeId+fatherType for headers and by
 * productId+sku for items. totalMoney is a running sum that changes on every select, deselect or
 * quantity change and is pushed to ShopCarFragment1.instance. Each change is also posted to the
 * server: seltCart for selection, changeGoodsAmount for quantity, confirmOrders for checkout and
 * deleteCarts for delete. Replies come back through onReceiveMsg with status 0, 1 or 2, and the
 * delete and selection replies reload the cart through the fragment. The adapter needs
 * ShopCarFragment1.instance to be set, its activity to hold the check_out and id_delete_button
 * buttons, and mContext to be a MainMarketActivity for the popup and the seller contact.
 */
package com.belviro.android.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.Arith;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.activity.CommitOrderActivity;
import com.belviro.android.mall.activity.GoodsDetailActivity;
import com.belviro.android.mall.activity.MainMarketActivity;
import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.android.mall.entity.ConfirmOrderEntity;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.mall.entity.ProductInfo;
import com.belviro.android.mall.entity.shopCar.MyShopCarGoods;
import com.belviro.android.mall.entity.shopCar.MyShopCarTop;
import com.belviro.android.mall.entity.shopCar.SelectObj;
import com.belviro.android.mall.entity.shopCar.ShopCarFather;
import com.belviro.android.mall.fragment.ShopCarFragment1;
import com.belviro.android.mall.utils.ContactSellerUtils;
import com.belviro.android.mall.utils.ShopCarImageUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ShopCarAdapter extends BaseAdapter implements JsonInterface {

    /**
     * Header and item rows mixed in display order; every item row is expected to follow the header
     * with the same storeId and fatherType, because the store-wide toggle matches rows on those
     * two values.
     */
    private List<ShopCarFather> mList;
    /**
     * Selection state. Header entries use storeId as a "true"/"false" flag and goodsType for the
     * father type. Item entries use goodsId as the flag and keep shopCarId, the real storeId and,
     * in checkout, the father type. Checkout and delete read this map, not the rows.
     */
    private Map<String,SelectObj> mSelectObj = null;
    private Context mContext;
    /**
     * Created anew by deletePopu; closed by its cancel button and again when the delete reply
     * arrives in onReceiveMsg.
     */
    private PopupWindow popupWindow;
    /**
     * Loads images for the "far" and "unShelves" item rows; "view" rows use the other image loader
     * in getView.
     */
    private ShopCarImageUtils imageUtils;
    /**
     * Running cart total. It starts from the constructor argument, and seeding then adds each
     * on-order item. Example: start 10.00 with one item at 2.50 x 2 on order gives 15.00.
     */
    private Double totalMoney;

    /**
     * The map and total must be assigned before totalMoney() runs, because seeding writes into
     * both.
     */
    public ShopCarAdapter(Context context, List<ShopCarFather> list, Double allGoodsMoney) {
        mContext = context;
        mList = list;
        mSelectObj = new HashMap<>();
        imageUtils = new ShopCarImageUtils();
        totalMoney = allGoodsMoney;
        // Seeds the selection from the server's onOrder flags.
        totalMoney();
    }

    /**
     * Stays 0 until the first seeding pass; after that it blocks any re-seeding, so on-order items
     * are not added to totalMoney twice.
     */
    private int setStatue;

    /**
     * Runs setSelectData over every row once per adapter. Later calls do nothing, even after
     * setList swaps in a new list.
     */
    public void totalMoney()
    {
        if(setStatue == 0){
            for (int i = 0; i < mList.size(); i++) {
                setSelectData(mList.get(i));
            }
            setStatue = 1;
        }
    }

    /**
     * Replaces the rows only. It does not notify, reset mSelectObj or re-seed, so the caller must
     * call notifyDataSetChanged.
     */
    public void setList(List<ShopCarFather> list){
        mList = list;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the position serves as the id.
        return position;
    }

    /**
     * true rebuilds the whole selection and total from the rows; false clears the item selection
     * and zeroes the total. Either way the full id list is sent to seltCart and the list is
     * redrawn.
     */
    public void setSelectAll(boolean setAll) {
        if (setAll) {
           StringBuilder mAllShopGoodsCarIdYes = new StringBuilder();
            mSelectObj.clear();
            // The total is reset before summing so that earlier selections are not counted twice.
            // Example: items 3.10 x 2 and 5.00 x 1 give 6.20 + 5.00 = 11.20.
            totalMoney= 0.00;
            Double d = 0.00;
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i) instanceof MyShopCarTop) {
                    MyShopCarTop myShopCarTop = (MyShopCarTop) mList.get(i);
                    SelectObj obj = new SelectObj();
                    obj.setStoreId("true");
                    obj.setGoodsType(myShopCarTop.getFatherType());
                    // Header key is storeId followed by father type, so store 12 in the "view"
                    // group gets the key "12view" and stays separate from the same store in "far".
                    mSelectObj.put(myShopCarTop.getStoreId()+myShopCarTop.getFatherType(), obj);
                }
                if (mList.get(i) instanceof MyShopCarGoods) {
                    MyShopCarGoods myShopCarGoods = (MyShopCarGoods) mList.get(i);

                    Double aDouble = getByMutibyInteger(myShopCarGoods.getSellPrice(), myShopCarGoods.getAmount());
                    // Every item row is summed, whatever its father type, so "far" and "unShelves"
                    // items also enter the total here.
                    totalMoney = Arith.add(totalMoney, aDouble);

                    SelectObj obj = new SelectObj();
                    obj.setGoodsId("true");
                    obj.setShopCarId("" + myShopCarGoods.getId());
                    obj.setCheckout(myShopCarGoods.getFatherType());
                    obj.setStoreId(""+myShopCarGoods.getStoreId());
                    // Item key is productId followed by sku; a second row with the same pair
                    // overwrites the first entry.
                    mSelectObj.put(myShopCarGoods.getProductId()+myShopCarGoods.getSku(), obj);
                    // Ids are joined with a trailing comma, e.g. "7,9,"; this format is what
                    // seltCart receives.
                    mAllShopGoodsCarIdYes.append(myShopCarGoods.getId()+",");
                }

            }


            // "1" marks the listed cart rows as chosen on the server; the reply arrives with
            // status 2.
            selectGoods(mAllShopGoodsCarIdYes.toString(), "1");
            ShopCarFragment1.instance.setTotalMoney(totalMoney);
        } else {
            // Deselect-all: header entries are kept with storeId "false", and getView drops them
            // when it draws those headers. Item entries are removed at once.
            StringBuilder mAllShopGoodsCarIdNo = new StringBuilder();
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i) instanceof MyShopCarTop) {
                    MyShopCarTop myShopCarTop = (MyShopCarTop) mList.get(i);
                    // The null check avoids dereferencing headers that were never selected; their
                    // draw already shows them unselected.
                    if (mSelectObj.get(myShopCarTop.getStoreId()+myShopCarTop.getFatherType())==null){

                    }else{
                        mSelectObj.get(myShopCarTop.getStoreId()+myShopCarTop.getFatherType()).setStoreId("false");
                    }

                }

                if (mList.get(i) instanceof MyShopCarGoods) {
                    MyShopCarGoods myShopCarGoods = (MyShopCarGoods) mList.get(i);
                    // Items with no entry are skipped, but their ids are still collected below.
                    if (mSelectObj.get(myShopCarGoods.getProductId()+myShopCarGoods.getSku())==null){
                    }else{
                        mSelectObj.get(myShopCarGoods.getProductId()+myShopCarGoods.getSku()).setGoodsId("false");
                        mSelectObj.remove(myShopCarGoods.getProductId()+myShopCarGoods.getSku());
                    }

                    // Every item id is listed, selected or not, so the server unmarks the whole
                    // cart.
                    mAllShopGoodsCarIdNo.append(myShopCarGoods.getId()+",");
                }
            }
            selectGoods(mAllShopGoodsCarIdNo.toString(), "0");
            // The total goes straight to zero rather than by subtraction, because no item stays
            // selected.
            totalMoney = 0.00;
            ShopCarFragment1.instance.setTotalMoney(totalMoney);

        }
        // Redraw so the icons follow the new map.
        notifyDataSetChanged();
    }

    /**
     * Binds one row. The father type and row class choose one of six display blocks, and the same
     * set of listeners is attached to every row. Listener casts assume the click comes from the
     * matching row kind.
     */
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        // A one-element array so the anonymous listeners can read the phone number set later in
        // this call. It gets a value only for header rows and stays null for item rows.
        final String[] number = {null};
        // info is captured by every listener below, so each click acts on the row that was bound
        // last to this view.
        final ShopCarFather info = mList.get(position);
        // Standard view recycling: the holder is built once per inflated view and reused through
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.shop_car_get_layout, null);
            holder = new ViewHolder();
            holder.shopSelect = (ImageView) convertView.findViewById(R.id.id_select);
            holder.shopName = (TextView) convertView.findViewById(R.id.id_shop_name);
            holder.overMoneyUse =(TextView) convertView.findViewById(R.id.id_over_use);
            holder.goodsSelect = (ImageView) convertView.findViewById(R.id.id_select_down);
            holder.goodsimg = (ImageView) convertView.findViewById(R.id.id_goods_img);
            holder.goodsName = (TextView) convertView.findViewById(R.id.id_name);
            holder.enterShop = (LinearLayout) convertView.findViewById(R.id.id_shop);

            holder.goodsPrice = (TextView) convertView.findViewById(R.id.id_price);
            holder.goodsSizecolor = (TextView) convertView.findViewById(R.id.id_color);

            holder.countDown = (ImageView) convertView.findViewById(R.id.id_count_down);
            holder.countUp = (ImageView) convertView.findViewById(R.id.id_count_up);
            holder.count = (TextView) convertView.findViewById(R.id.id_count);
            holder.topTip = (TextView) convertView.findViewById(R.id.id_tip_text);
            holder.shopTop = (RelativeLayout) convertView.findViewById(R.id.shop_top);
            holder.shopGoods = (RelativeLayout) convertView.findViewById(R.id.id_shop_goods);
            holder.tel = (ImageView) convertView.findViewById(R.id.id_tel);
            holder.contactSeller = (LinearLayout) convertView.findViewById(R.id.ll_chat_to_seller);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Clears both select icons first so a recycled view does not keep the previous row's
        // state; the blocks below set the real icon.
        if (info == null) {
            holder.goodsSelect.setImageResource(R.mipmap.red_selected_yes);
        } else {
            holder.goodsSelect.setImageResource(R.mipmap.red_selected_no);
            holder.shopSelect.setImageResource(R.mipmap.red_selected_no);
        }
        //正常部分
        if ("view".equals(info.getFatherType()) && info instanceof MyShopCarTop) {
            // Normal header: the tip line and item half are hidden and the store name,
            // free-delivery quota and phone number are shown.
            final MyShopCarTop myshopCarTop = (MyShopCarTop) info;
            holder.shopName.setText(""+myshopCarTop.getStoreName());
            holder.topTip.setVisibility(View.GONE);
            holder.shopGoods.setVisibility(View.GONE);
            holder.shopTop.setVisibility(View.VISIBLE);
            number[0] = myshopCarTop.getMobile();
            // Builds "满<quota>免费送" (free delivery over the quota) from the store's quota.
            holder.overMoneyUse.setText("满"+myshopCarTop.getQuota()+"免费送");
            // A header shows as selected only when its entry exists, its goodsType matches the
            // row's father type and its flag is "true".
            if(mSelectObj.keySet().contains(myshopCarTop.getStoreId()+myshopCarTop.getFatherType())) {
                if(mSelectObj.get(myshopCarTop.getStoreId()+myshopCarTop.getFatherType()).getGoodsType().equals(myshopCarTop.getFatherType())){
                    if (mSelectObj.get(myshopCarTop.getStoreId()+myshopCarTop.getFatherType()).getStoreId().equals("true")) {
                        holder.shopSelect.setImageResource(R.mipmap.red_selected_yes);
                    } else {
                        holder.shopSelect.setImageResource(R.mipmap.red_selected_no);
                        // Drawing a "false" header removes its entry, so the next toggle on this
                        // header takes the select branch.
                        mSelectObj.remove(myshopCarTop.getStoreId()+myshopCarTop.getFatherType());
                    }
                }

            } else {
                holder.shopSelect.setImageResource(R.mipmap.red_selected_no);
            }

        }
        // Normal item row: full colours, red plus icon and a minus icon that turns red above 1.
        if ("view".equals(info.getFatherType()) && info instanceof MyShopCarGoods) {
            final MyShopCarGoods g = (MyShopCarGoods) info;
            holder.topTip.setVisibility(View.GONE);
            holder.shopTop.setVisibility(View.GONE);
            holder.shopGoods.setVisibility(View.VISIBLE);
            String imgUrl = g.getImage();
            x.image().bind(holder.goodsimg, imgUrl);
            holder.goodsName.setText(""+g.getProductName());
            // The price is shown as "¥ " followed by the raw double, so 12.5 shows as "¥ 12.5".
            holder.goodsPrice.setText("¥ "+g.getSellPrice());
            //显示颜色和尺寸
            holder.goodsSizecolor.setText(g.getSizeValue()+" "+g.getColorValue());
            holder.count.setText(""+g.getAmount());
            holder.countUp.setImageResource(R.mipmap.car_add_red);

            holder.goodsName.setTextColor(mContext.getResources().getColor(R.color.release_top_text_color));
            holder.goodsPrice.setTextColor(mContext.getResources().getColor(R.color.shop_car_text_color));
            holder.goodsSizecolor.setTextColor(mContext.getResources().getColor(R.color.shop_car_size_text_color));
            holder.count.setTextColor(mContext.getResources().getColor(R.color.mall_btm_tv_color));
            // The red minus icon appears only when the amount can still fall, matching countDown's
            // refusal to go below 1.
            if (g.getAmount()>1){
                holder.countDown.setImageResource(R.mipmap.car_min_red);
            }else{
                holder.countDown.setImageResource(R.mipmap.car_min);
            }
            // Map-based icon first: selected only for a matching entry flagged "true", and a
            // "false" entry is dropped on draw.
            if(mSelectObj.keySet().contains(g.getProductId()+g.getSku())) {
                if(mSelectObj.get(g.getProductId()+g.getSku()).getCheckout().equals(g.getFatherType())){
                    if (mSelectObj.get(g.getProductId()+g.getSku()).getGoodsId().equals("true")) {
                        holder.goodsSelect.setImageResource(R.mipmap.red_selected_yes);
                    } else {
                        holder.goodsSelect.setImageResource(R.mipmap.red_selected_no);
                        mSelectObj.remove(g.getProductId()+g.getSku());
                    }
                }
            } else {
                holder.goodsSelect.setImageResource(R.mipmap.red_selected_no);
            }
            // The server's onOrder flag is checked last, so for normal items 0 or 1 overrides
            // whatever the map showed; other values let the map's icon stand.
            if (g.getOnOrder() == 0) {
                holder.goodsSelect.setImageResource(R.mipmap.red_selected_no);
            }

            if (g.getOnOrder() == 1) {
                holder.goodsSelect.setImageResource(R.mipmap.red_selected_yes);
            }

        }

        //远程部分
        if ("far".equals(info.getFatherType()) && info instanceof MyShopCarTop) {
            // Header for stores outside the delivery area; the tip line is shown.
            final MyShopCarTop farTop = (MyShopCarTop) info;

            holder.topTip.setVisibility(View.VISIBLE);
            holder.shopGoods.setVisibility(View.GONE);
            holder.shopTop.setVisibility(View.VISIBLE);
            // The tip reads "not in the current area, cannot be delivered".
            holder.topTip.setText("不在当前区域，无法送达");
            holder.shopName.setText(""+farTop.getStoreName());
            holder.overMoneyUse.setVisibility(View.VISIBLE);
            holder.overMoneyUse.setText("满"+farTop.getQuota()+"免费送");
            number[0] = farTop.getMobile();
            // Same header selection rule as the normal block.
            if(mSelectObj.keySet().contains(farTop.getStoreId()+farTop.getFatherType())) {
                if(mSelectObj.get(farTop.getStoreId()+farTop.getFatherType()).getGoodsType().equals(farTop.getFatherType())) {
                    //店铺选中
                    if (mSelectObj.get(farTop.getStoreId()+farTop.getFatherType()).getStoreId().equals("true")) {
                        holder.shopSelect.setImageResource(R.mipmap.red_selected_yes);
                    } else {
                        holder.shopSelect.setImageResource(R.mipmap.red_selected_no);
                        mSelectObj.remove(farTop.getStoreId()+farTop.getFatherType());
                    }
                }
            } else {
                holder.shopSelect.setImageResource(R.mipmap.red_selected_no);
            }


        }

        // Out-of-area item: greyed text and plain count icons. countUp and countDown act only on
        // "view" rows, so these quantities cannot be changed.
        if ("far".equals(info.getFatherType()) && info instanceof MyShopCarGoods) {
            final MyShopCarGoods farGoods = (MyShopCarGoods) info;
            holder.topTip.setVisibility(View.GONE);
            holder.shopTop.setVisibility(View.GONE);
            holder.shopGoods.setVisibility(View.VISIBLE);
            holder.goodsName.setText(""+farGoods.getProductName());
            holder.goodsPrice.setText("¥ "+farGoods.getSellPrice());
            String farImgUrl = farGoods.getImage();
            // The false argument is passed to ShopCarImageUtils for greyed rows; the same call is
            // used for delisted items.
            imageUtils.bind(holder.goodsimg,farImgUrl,false);
            holder.count.setText(""+farGoods.getAmount());
           //显示颜色和尺寸
            holder.goodsSizecolor.setText(farGoods.getSizeValue()+" "+farGoods.getColorValue());
            holder.goodsName.setTextColor(mContext.getResources().getColor(R.color.shop_car_none_text_color));
            holder.goodsPrice.setTextColor(mContext.getResources().getColor(R.color.shop_car_none_text_color));
            holder.goodsSizecolor.setTextColor(mContext.getResources().getColor(R.color.shop_car_none_text_color));
            holder.count.setTextColor(mContext.getResources().getColor(R.color.shop_car_none_text_color));
            holder.countDown.setImageResource(R.mipmap.car_min);
            holder.countUp.setImageResource(R.mipmap.car_add);
            // Here onOrder is applied before the map check, so the map decides the icon unless an
            // entry exists whose checkout differs from this row's father type.
            if (farGoods.getOnOrder() == 0) {
                holder.goodsSelect.setImageResource(R.mipmap.red_selected_no);
            }
            if (farGoods.getOnOrder() == 1) {
                holder.goodsSelect.setImageResource(R.mipmap.red_selected_yes);
            }

            if(mSelectObj.keySet().contains(farGoods.getProductId()+farGoods.getSku())) {
                if(mSelectObj.get(farGoods.getProductId()+farGoods.getSku()).getCheckout().equals(farGoods.getFatherType())){
                    if (mSelectObj.get(farGoods.getProductId()+farGoods.getSku()).getGoodsId().equals("true")) {
                        holder.goodsSelect.setImageResource(R.mipmap.red_selected_yes);
                    } else {
                        holder.goodsSelect.setImageResource(R.mipmap.red_selected_no);
                        mSelectObj.remove(farGoods.getProductId()+farGoods.getSku());
                    }
                }
            } else {
                holder.goodsSelect.setImageResource(R.mipmap.red_selected_no);
            }

        }

        ///下架部分
        if ("unShelves".equals(info.getFatherType())&&info instanceof MyShopCarTop){
            // Header for the group of delisted goods; the tip text reads "delisted goods".
            final MyShopCarTop unShelves = (MyShopCarTop) info;
            holder.topTip.setVisibility(View.VISIBLE);
            holder.shopGoods.setVisibility(View.GONE);
            holder.shopTop.setVisibility(View.VISIBLE);
            holder.topTip.setText("已下架商品");
            holder.shopName.setText(""+unShelves.getStoreName());
            holder.overMoneyUse.setVisibility(View.VISIBLE);
            holder.overMoneyUse.setText("满"+unShelves.getQuota()+"免费送");
            number[0] = unShelves.getMobile();
            // Same header selection rule as the other blocks.
            if(mSelectObj.keySet().contains(unShelves.getStoreId()+unShelves.getFatherType())) {
                if(mSelectObj.get(unShelves.getStoreId()+unShelves.getFatherType()).getGoodsType().equals(unShelves.getFatherType())){
                    //店铺选中
                    if (mSelectObj.get(unShelves.getStoreId()+unShelves.getFatherType()).getStoreId().equals("true")) {
                        holder.shopSelect.setImageResource(R.mipmap.red_selected_yes);
                    } else {
                        holder.shopSelect.setImageResource(R.mipmap.red_selected_no);
                        mSelectObj.remove(unShelves.getStoreId()+unShelves.getFatherType());
                    }
                }
            } else {
                holder.shopSelect.setImageResource(R.mipmap.red_selected_no);
            }

        }
        // Delisted item: greyed like out-of-area items, with plain count icons.
        if ("unShelves".equals(info.getFatherType())&&info instanceof MyShopCarGoods){
            final MyShopCarGoods unShelves = (MyShopCarGoods) info;
            holder.topTip.setVisibility(View.GONE);
            holder.shopTop.setVisibility(View.GONE);
            holder.shopGoods.setVisibility(View.VISIBLE);
            holder.goodsPrice.setText("¥ "+unShelves.getSellPrice());
            holder.count.setText(""+unShelves.getAmount());

            holder.goodsName.setText(""+unShelves.getProductName());
            holder.goodsSizecolor.setText(unShelves.getSizeValue()+" "+unShelves.getColorValue());

            holder.goodsName.setTextColor(mContext.getResources().getColor(R.color.shop_car_none_text_color));
            holder.goodsPrice.setTextColor(mContext.getResources().getColor(R.color.shop_car_none_text_color));
            holder.goodsSizecolor.setTextColor(mContext.getResources().getColor(R.color.shop_car_none_text_color));
            holder.count.setTextColor(mContext.getResources().getColor(R.color.shop_car_none_text_color));


            String unShelveImgUrl = unShelves.getImage();
            imageUtils.bind(holder.goodsimg,unShelveImgUrl,false);
            holder.countDown.setImageResource(R.mipmap.car_min);
            holder.countUp.setImageResource(R.mipmap.car_add);
            // As in the "far" block, the map check below overrides this onOrder icon in most
            // cases.
            if (unShelves.getOnOrder() == 0) {
                holder.goodsSelect.setImageResource(R.mipmap.red_selected_no);
            }
            if (unShelves.getOnOrder() == 1) {
                holder.goodsSelect.setImageResource(R.mipmap.red_selected_yes);
            }
            if(mSelectObj.keySet().contains(unShelves.getProductId()+unShelves.getSku())) {
                if(mSelectObj.get(unShelves.getProductId()+unShelves.getSku()).getCheckout().equals(unShelves.getFatherType())){
                    if (mSelectObj.get(unShelves.getProductId()+unShelves.getSku()).getGoodsId().equals("true")) {
                        holder.goodsSelect.setImageResource(R.mipmap.red_selected_yes);
                    } else {
                        holder.goodsSelect.setImageResource(R.mipmap.red_selected_no);
                        mSelectObj.remove(unShelves.getProductId()+unShelves.getSku());
                    }
                }
            } else {
                holder.goodsSelect.setImageResource(R.mipmap.red_selected_no);
            }
        }



        // Opens the store's front page; the cast assumes the click comes from a header row.
        holder.enterShop.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                MyShopCarTop goTop = (MyShopCarTop) info;
                ShopFrontPageActivity.start(mContext,String.valueOf(goTop.getStoreId()));
            }
        });

        // Store-wide toggle. If the header is selected, it flags the header and the store's
        // selected items "false", subtracts their price x amount and sends their ids with "0".
        // Otherwise it creates new header and item entries, adds items not yet counted and sends
        // the ids with "1".
        holder.shopSelect.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                MyShopCarTop shopCarTop = (MyShopCarTop) info;
                //店铺是否全选
                Set<String> keys = mSelectObj.keySet();

                // keys is a live view of mSelectObj's keys, so later puts and removes show up in
                // it.
                if (keys.contains(shopCarTop.getStoreId()+shopCarTop.getFatherType()) && shopCarTop.getFatherType().equals(mSelectObj.get(shopCarTop.getStoreId()+shopCarTop.getFatherType()).getGoodsType())) {

                    mSelectObj.get(shopCarTop.getStoreId()+shopCarTop.getFatherType()).setStoreId("false");
                    mSelectObj.get(shopCarTop.getStoreId()+shopCarTop.getFatherType()).setGoodsType(shopCarTop.getFatherType());

                    StringBuilder mShopGoodsCarIdNo = new StringBuilder();
                    for (int i = 0; i < mList.size(); i++) {
                        // Only rows of the same store and the same father type count, so a store
                        // appearing in both "view" and "far" is toggled per group.
                        if (shopCarTop.getStoreId().equals(mList.get(i).getStoreId())&&shopCarTop.getFatherType().equals(mList.get(i).getFatherType())){
                            if (mList.get(i) instanceof MyShopCarGoods) {
                                MyShopCarGoods shopCarGoods = (MyShopCarGoods) mList.get(i);
                                // Only items that already have an entry are subtracted; items
                                // never selected do not change the total.
                                if(keys.contains(shopCarGoods.getProductId()+shopCarGoods.getSku())){
                                    //从总价中减去差额
                                    Double sing = getByMutibyInteger(shopCarGoods.getSellPrice(),shopCarGoods.getAmount());
                                    totalMoney = Arith.sub(totalMoney,sing);
                                    // Each entry keeps the running cart total at that moment, not
                                    // the item's own subtotal.
                                    mSelectObj.get(shopCarGoods.getProductId()+shopCarGoods.getSku()).setTotalMoney(totalMoney);

                                    // The entry is flagged, not removed; getView drops it when the
                                    // item is next drawn.
                                    mSelectObj.get(shopCarGoods.getProductId()+shopCarGoods.getSku()).setGoodsId("false");
                                    mSelectObj.get(shopCarGoods.getProductId()+shopCarGoods.getSku()).setCheckout(shopCarGoods.getFatherType());
                                    mShopGoodsCarIdNo.append(shopCarGoods.getId()+",");
                                }
                            }
                        }
                    }
                    selectGoods(mShopGoodsCarIdNo.toString(), "0");
                    notifyDataSetChanged();
                } else {

                    // Select branch: the header entry is replaced by a fresh one flagged "true".
                    SelectObj obj = new SelectObj();
                    obj.setStoreId("true");
                    obj.setGoodsType(shopCarTop.getFatherType());
                    mSelectObj.put(shopCarTop.getStoreId()+shopCarTop.getFatherType(), obj);

                    StringBuilder mShopGoodsCarIdYes = new StringBuilder();
                    for (int i = 0; i < mList.size(); i++) {
                        // Example: a group holds A at 4.00 x 1, already selected, and B at 2.50 x
                        // 2. The total moves from 4.00 to 9.00, since A's key already exists and
                        // is not added again.
                        if (shopCarTop.getStoreId().equals(mList.get(i).getStoreId())&&shopCarTop.getFatherType().equals(mList.get(i).getFatherType())){
                            if (mList.get(i) instanceof MyShopCarGoods) {
                                MyShopCarGoods shopCarGoods = (MyShopCarGoods) mList.get(i);
                                SelectObj selectObj = new SelectObj();
                                selectObj.setGoodsId("true");
                                selectObj.setShopCarId("" + shopCarGoods.getId());
                                selectObj.setStoreId(""+shopCarGoods.getStoreId());
                                selectObj.setCheckout(shopCarGoods.getFatherType());
                                //判断总价中是否加入过了
                                Set<String> tempKey = mSelectObj.keySet();
                                // Checked before the put below so an item selected earlier is not
                                // counted twice.
                                if(!tempKey.contains(shopCarGoods.getProductId()+shopCarGoods.getSku())){
                                    Double sing = getByMutibyInteger(shopCarGoods.getSellPrice(),shopCarGoods.getAmount());
                                    totalMoney = Arith.add(totalMoney,sing);
                                }
                                //计算总价中的方法,加入item中
                                selectObj.setTotalMoney(totalMoney);
                                // put replaces any earlier entry for this item with a fresh "true"
                                // one.
                                mSelectObj.put(shopCarGoods.getProductId()+shopCarGoods.getSku(), selectObj);
                                 mShopGoodsCarIdYes.append(shopCarGoods.getId()+",");
                            }
                        }
                    }
                    // If the group has no item rows, an empty id string is sent.
                    selectGoods(mShopGoodsCarIdYes.toString(), "1");
                    notifyDataSetChanged();
                }
               // Runs after both branches so the fragment shows the new total.
               ShopCarFragment1.instance.setTotalMoney(totalMoney);
            }
        });

        // Per-item toggle. The map and total change by the item's price x amount; the server
        // request direction comes from onOrder, not from the map.
        holder.goodsSelect.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                MyShopCarGoods shopCarGoods = (MyShopCarGoods) info;
                Set<String> keys = mSelectObj.keySet();

                // An existing key means selected; the entry is flagged "false" and stays until
                // this row is redrawn.
                if (keys.contains(shopCarGoods.getProductId()+shopCarGoods.getSku())){

                    // The subtraction uses the current amount, e.g. 3.50 x 2 takes 7.00 off the
                    // total.
                    mSelectObj.get(shopCarGoods.getProductId()+shopCarGoods.getSku()).setGoodsId("false");

                    //减去总价中的差额
                    Double sing = getByMutibyInteger(shopCarGoods.getSellPrice(),shopCarGoods.getAmount());
                    totalMoney = Arith.sub(totalMoney,sing);
                    mSelectObj.get(shopCarGoods.getProductId()+shopCarGoods.getSku()).setTotalMoney(totalMoney);
                } else {
                    // New entry flagged "true", with the same fields setSelectData writes.
                    SelectObj obj = new SelectObj();
                    obj.setGoodsId("true");
                    obj.setShopCarId("" + shopCarGoods.getId());
                    obj.setStoreId(""+shopCarGoods.getStoreId());
                    //加入总价差额计算中
                    Double sing = getByMutibyInteger(shopCarGoods.getSellPrice(), shopCarGoods.getAmount());
                    totalMoney = Arith.add(totalMoney, sing);
                    obj.setTotalMoney(totalMoney);

                    obj.setCheckout(shopCarGoods.getFatherType());
                    mSelectObj.put(shopCarGoods.getProductId()+shopCarGoods.getSku(), obj);

                }

                // The server state flips from the row's onOrder: 0 sends "1" and 1 sends "0". The
                // reply comes back as status 2 and triggers a reload.
                if (shopCarGoods.getOnOrder() == 0) {
                    selectGoods(""+shopCarGoods.getId(),"1");
                }

                if (shopCarGoods.getOnOrder() == 1) {
                    selectGoods(""+shopCarGoods.getId(),"0");
                }

                // Push the total and redraw so the icon matches the map.
                ShopCarFragment1.instance.setTotalMoney(totalMoney);
                notifyDataSetChanged();
            }
        });

        // Raises the quantity by one for "view" items, within the stock limit for the item's type,
        // and updates the model, label and total only after the server accepts it.
        holder.countUp.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                final MyShopCarGoods g = (MyShopCarGoods) info;

             // Nothing happens if the label has no text object.
             if (holder.count.getText() == null) {
                 return;
                }
              // The next amount comes from the displayed count, not from g.getAmount(); text that
              // is not a number throws NumberFormatException.
              String countText = holder.count.getText().toString();
                Integer integerC = Integer.parseInt(countText);
              final int amounts = integerC + 1;

                // Only normal items can change; "far" and "unShelves" clicks fall through and do
                // nothing.
                if("view".equals(info.getFatherType())){
                    final ShopCarFather d = info;
                    if(d instanceof MyShopCarGoods){
                        final MyShopCarGoods h = (MyShopCarGoods) d;
                        // Type 1 is capped by specCount and type 0 by totalCount; other types do
                        // nothing.
                        if(1==h.getType()) {
                            // Same as amounts <= specCount. Example: with count 3 and specCount 4
                            // the request sends 4; with count 4 it would be 5 > 4, so the stock
                            // toast shows.
                            if (amounts < h.getSpecCount() || amounts == h.getSpecCount()) {
                                final int amount = amounts;
                                String url = MyApplication.MALL_HOST + "/buyCart/changeGoodsAmount";
                                RequestParams params = new RequestParams(url);
                                // The same fixed query parameter is added to every request this
                                // adapter builds.
                                params.addQueryStringParameter("wd", "xUtils");
                                params.addBodyParameter("buyCartId", "" + g.getId());
                                params.addBodyParameter("amount", "" + amounts);
                                // SSOID is added only when a ticket key exists; without it the
                                // request goes out with no session parameter.
                                if (NewApplication.instance.getTicketKey() != null) {
                                    String ticketKey = NewApplication.instance.getTicketKey();
                                    params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
                                }
                                x.http().post(params, new Callback.CommonCallback<String>() {
                                    // Runs after the server accepts the change; this is the only
                                    // place the model amount rises.
                                    @Override
                                    public void onSuccess(String result) {

                                        // Above 1 the minus icon turns red so it matches the
                                        // redraw rule in getView.
                                        if (amount>1){
                                            holder.countDown.setImageResource(R.mipmap.car_min_red);
                                        }
                                        g.setAmount(amount);
                                        holder.count.setText("" + amount);
                                        // One step adds exactly one unit price, e.g. 12.00 becomes
                                        // 15.50 when the price is 3.50.
                                        totalMoney = Arith.add(totalMoney, h.getSellPrice());
                                        // The new total is also stored on the item's map entry,
                                        // which this line looks up by productId+sku.
                                        mSelectObj.get(h.getProductId() + h.getSku()).setTotalMoney(totalMoney);
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onError(Throwable ex, boolean isOnCallback) {
                                        // A failed request shows "modification failed"; the label
                                        // and total stay unchanged.
                                        Toast.makeText(mContext, "修改失败", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onCancelled(Callback.CancelledException cex) {

                                    }

                                    @Override
                                    public void onFinished() {

                                    }
                                });
                            } else {
                                // Over the limit: "stock is running low", and no request is sent.
                                Toast.makeText(mContext, "库存不足啦", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Same flow as type 1, with totalCount as the limit.
                        if(h.getType()==0){
                            if (amounts < h.getTotalCount() || amounts == h.getTotalCount()) {
                                final int amount = amounts;
                                String url = MyApplication.MALL_HOST + "/buyCart/changeGoodsAmount";
                                RequestParams params = new RequestParams(url);
                                params.addQueryStringParameter("wd", "xUtils");
                                params.addBodyParameter("buyCartId", "" + g.getId());
                                params.addBodyParameter("amount", "" + amounts);
                                if (NewApplication.instance.getTicketKey() != null) {
                                    String ticketKey = NewApplication.instance.getTicketKey();
                                    params.addQueryStringParameter("SSOID", ticketKey);
                                }
                                x.http().post(params, new Callback.CommonCallback<String>() {
                                    @Override
                                    public void onSuccess(String result) {

                                        if (amount>1){
                                            holder.countDown.setImageResource(R.mipmap.car_min_red);
                                        }
                                        g.setAmount(amount);
                                        holder.count.setText("" + amount);
                                        totalMoney = Arith.add(totalMoney, h.getSellPrice());
                                        mSelectObj.get(h.getProductId() + h.getSku()).setTotalMoney(totalMoney);
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onError(Throwable ex, boolean isOnCallback) {
                                        Toast.makeText(mContext, "修改失败", Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onCancelled(Callback.CancelledException cex) {

                                    }

                                    @Override
                                    public void onFinished() {

                                    }
                                });
                            } else {
                                // Same stock toast as the type 1 path.
                                Toast.makeText(mContext, "库存不足啦", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                }
            }
        });

        // Lowers the quantity by one for "view" items while it is above 1. The label changes
        // before the request; the model and total change only on success.
        holder.countDown.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {

                // As with countUp, only normal items react.
                if("view".equals(info.getFatherType())){
                    final ShopCarFather d = info;
                    if(d instanceof MyShopCarGoods){
                        final MyShopCarGoods g = (MyShopCarGoods) d;
                        if (holder.count.getText() == null) {
                            return;
                        }
                        // The current amount comes from the label text, as in countUp.
                        String s = holder.count.getText().toString();
                        int amount = 0;

                        int y = Integer.parseInt(s);
                        // At 1 the item cannot go lower; removal is done through delete instead.
                        if (y > 1) {
                            y--;

                            // The label shows the lowered count at once, before the server
                            // answers.
                            holder.count.setText("" + y);
                            amount = y;
                            // Same changeGoodsAmount endpoint and parameters as countUp, with the
                            // lowered amount.
                            String url = MyApplication.MALL_HOST + "/buyCart/changeGoodsAmount";
                            RequestParams params = new RequestParams(url);
                            params.addQueryStringParameter("wd", "xUtils");
                            params.addBodyParameter("buyCartId", "" + g.getId());
                            params.addBodyParameter("amount", "" + amount);
                            if (NewApplication.instance.getTicketKey() != null) {
                                String ticketKey = NewApplication.instance.getTicketKey();
                                params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
                            }
                            // amount is assigned twice, so it is not effectively final; this copy
                            // lets the callback capture it.
                            int finalAmount = amount;
                            x.http().post(params, new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    // On success the model takes the new amount, and one unit
                                    // price is subtracted from the total.
                                    g.setAmount(finalAmount);
                                    holder.count.setText("" + finalAmount);

                                    totalMoney = Arith.sub(totalMoney,g.getSellPrice());
                                    mSelectObj.get(g.getProductId()+g.getSku()).setTotalMoney(totalMoney);
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    // A failure only logs; the label is not restored to the
                                    // previous count.
                                    Log.e("", "");
                                }

                                @Override
                                public void onCancelled(Callback.CancelledException cex) {

                                }

                                @Override
                                public void onFinished() {

                                }
                            });

                        } else {
                            // Resets the grey minus icon and shows "can't reduce any further".
                            holder.countDown.setImageResource(R.mipmap.car_min);
                            Toast.makeText(mContext, "不能再减了～", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

        // Calls the store phone captured in number[0]; item rows leave it null, so their tap does
        // nothing.
        holder.tel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (number[0] != null) {
                    // ACTION_CALL dials directly, which on Android needs the CALL_PHONE
                    // permission.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number[0]));
                    ShopCarFragment1.instance.startActivity(intent);
                }
            }
        });
//订单结算
        Button checkOut = (Button) ShopCarFragment1.instance.getActivity().findViewById(R.id.check_out);
        // The checkout button belongs to the fragment's activity and gets a new listener on every
        // getView call. Each one reads the same mSelectObj, so the last one set behaves the same
        // as the rest.
        checkOut.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                String buycartId = "";
                String storeId = "";
                // An empty selection shows "please choose the goods to check out" and sends
                // nothing.
                if (mSelectObj.isEmpty()) {
                    Toast.makeText(mContext, "请选择要结算的商品", Toast.LENGTH_SHORT).show();
                } else {

                    // Builds comma-terminated cart ids and store ids from every map entry,
                    // stopping the whole checkout at the first "unShelves" or "far" item.
                    Iterator<Map.Entry<String,SelectObj>> iterator = mSelectObj.entrySet().iterator();
                    while (iterator.hasNext()){
                        Map.Entry<String,SelectObj> entry = iterator.next();
                        String buyCartIdExChacg = entry.getValue().getShopCarId();

                        // Entries whose shopCarId is null add nothing to the cart id list.
                        if (buyCartIdExChacg!=null){
                            buycartId = buycartId+buyCartIdExChacg+",";
                        }

                        String st = entry.getValue().getStoreId();

                        // Header entries carry "true"/"false" in storeId, so those values are
                        // filtered out; contains keeps a store id from being added twice.
                        if(!("true".equals(st))&&!("false".equals(st))&&!(storeId.contains(st))){
                            storeId = storeId+st+",";
                        }
                         String check = entry.getValue().getCheckout();

                        // Header entries keep their father type in goodsType, not checkout, so
                        // only item entries can stop checkout here.
                        if("unShelves".equals(check)){
                            Toast.makeText(mContext, "您结算的商品中有些已经下架", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Any undeliverable item cancels the whole checkout with a toast; the
                        // return leaves onClick before any request is built.
                        if("far".equals(check)){
                            Toast.makeText(mContext, "您结算的商品中有些无法送达", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // Sends store ids, cart ids and the area layer from the current mall area; the
                    // reply arrives in onReceiveMsg with status 0.
                    String url = MyApplication.MALL_HOST + "/orders/confirmOrders";
                    JsonInterface jsonInterface = ShopCarAdapter.this;
                    RequestParams params = new RequestParams(url);
                    params.addQueryStringParameter("wd", "xUtils");
                    params.addBodyParameter("storeIds", storeId);
                    params.addBodyParameter("areaLayer", NewApplication.instance.getMallAreaEntity().getLayer());
                    params.addBodyParameter("token", "3");
                    params.addBodyParameter("buyCartIds",buycartId);
                    PostEntity postEntity = new PostEntity(jsonInterface, 0, ConfirmOrderEntity.class, params);
                    HttpUtils.getInstance().postEntity(postEntity);
                }
            }
        });


        //删除商品
        Button deletePopup = (Button)ShopCarFragment1.instance.getActivity().findViewById(R.id.id_delete_button);
        // The delete button is rebound on every getView call like the checkout button; with
        // nothing selected it shows "please tick the goods to delete".
        deletePopup.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mSelectObj.isEmpty()) {
                    Toast.makeText(mContext, "请勾选需要删除的商品", Toast.LENGTH_SHORT).show();
                } else {
                    // The popup is centred over the list's parent view.
                    deletePopu(parent);
                }
            }
        });

        // The cast assumes a header row; the store id is passed as the user id, and mContext must
        // be a MainMarketActivity.
        holder.contactSeller.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                MyShopCarTop shopCarTop = (MyShopCarTop)info;
                String userId = ""+ shopCarTop.getStoreId();
                ContactSellerUtils.contactSller((MainMarketActivity)mContext,userId);
            }
        });

        // Tapping an item row opens its detail page with only the productId filled in; header taps
        // do nothing.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ShopCarFather shopCarFather = info;
                if(shopCarFather instanceof MyShopCarGoods){
                    MyShopCarGoods goods = (MyShopCarGoods)shopCarFather;
                    ProductInfo productInfo = new ProductInfo();
                    productInfo.setProductId(goods.getProductId());
                    Intent intent =new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("productInfo",productInfo);
                    mContext.startActivity(intent);
                }
            }
        });

        // Pushes the total on every bind so the fragment's figure follows the latest change.
        ShopCarFragment1.instance.setTotalMoney(totalMoney);


        return convertView;
    }

    /**
     * A JsonInterface callback that stores an icon and a status string; of its methods, only the
     * two-argument object handler has a body.
     */
    private class InitSelectIcon implements JsonInterface{
            private ImageView imageView;
            private String selStatue;
            public InitSelectIcon(ImageView imageView, String selStatue){
                this.imageView = imageView;
                this.selStatue = selStatue;
            }

        @Override public void onReceiveMsg(Object t) {

        }

        /**
         * Acts only on status 2 MallBaseData replies, the same code that selectGoods uses.
         */
        @Override public void onReceiveMsg(Object t, int status) {
            if(status==2&&t instanceof MallBaseData){
                MallBaseData baseData = (MallBaseData) t;
                if(baseData.getState()==-1&&baseData.getState()==1){
                    Toast.makeText(mContext, "服务器繁忙", Toast.LENGTH_SHORT).show();
                }else{
                    // Reloads the cart through the fragment so the rows pick up the server's new
                    // state.
                    ShopCarFragment1.instance.getNormalData();
                }
            }
        }

        @Override public void onReceiveMsg(List<? extends Object> list) {

        }

        @Override public void onReceiveMsg(List<? extends Object> list, int status) {

        }

        @Override public void onError(Throwable ex) {

        }

        @Override public void onError(Throwable ex, int status) {

        }

        @Override public void onCancelled(Callback.CancelledException cex) {

        }

        @Override public void onFinished() {

        }
    }

    /**
     * Seeds one row: only items with onOrder == 1 get an entry and add price x amount to the
     * total. No header entries are made, so every header starts unselected.
     */
    private void setSelectData(ShopCarFather shopCarFather) {
        if (shopCarFather instanceof MyShopCarGoods) {
            MyShopCarGoods myShopCarGoods = (MyShopCarGoods) shopCarFather;
            if (myShopCarGoods.getOnOrder() == 1) {
                    SelectObj obj = new SelectObj();
                    obj.setGoodsId("true");
                    obj.setShopCarId("" + myShopCarGoods.getId());
                    obj.setStoreId(""+myShopCarGoods.getStoreId());

                    // Example: price 19.99 x 3 adds 59.97 to the running total.
                    Double sing = getByMutibyInteger(myShopCarGoods.getSellPrice(),myShopCarGoods.getAmount());
                    totalMoney = Arith.add(totalMoney,sing);
                    // The entry stores the running total after this item, as the toggles do.
                    obj.setTotalMoney(totalMoney);
                    obj.setCheckout(myShopCarGoods.getFatherType());
                    mSelectObj.put(myShopCarGoods.getProductId()+myShopCarGoods.getSku(), obj);
            }
        }
    }

    /**
     * Holds the views of both halves of the shared layout, since one layout serves both headers
     * and items.
     */
    class ViewHolder {
        ImageView shopSelect;
        TextView shopName;
        TextView topTip;
        LinearLayout enterShop;
        ImageView goodsSelect;
        ImageView goodsimg;
        TextView goodsName;
        TextView goodsSizecolor;
        TextView goodsPrice;
        TextView overMoneyUse;
        ImageView countUp;
        ImageView countDown;
        TextView count;
        RelativeLayout shopTop;
        RelativeLayout shopGoods;
        ImageView tel;
        LinearLayout contactSeller;

    }

    /**
     * Posts comma-separated cart ids and enabled "1" or "0" to seltCart. The reply comes back to
     * this adapter with status 2; this request carries no SSOID.
     */
    private void selectGoods(final String shopCarId, String statue) {
        String url = MyApplication.MALL_HOST + "/buyCart/seltCart";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("cartIds", shopCarId);
        params.addBodyParameter("enabled", statue);
        // The 2 passed here is the status that onReceiveMsg checks to recognise a selection reply.
        PostEntity postEntity = new PostEntity(this, 2, MallBaseData.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * Shows the delete confirmation popup over view and dims the window while it is open.
     */
    private void deletePopu(View view) {
        View deleteContentView = LayoutInflater.from(mContext).inflate(R.layout.mall_shop_car_delete_popu_layout, null);
        // The last argument makes the popup focusable, so it takes key and touch input while
        // shown.
        popupWindow = new PopupWindow(deleteContentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.relea_classify_bg_popuwindow));
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The window's attributes object is kept and reused so onDismiss can restore its alpha
        // from 0.6 back to 1.0.
        final WindowManager.LayoutParams params = ((MainMarketActivity) mContext).getWindow().getAttributes();
        params.alpha = 0.6f;
        ((MainMarketActivity) mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((MainMarketActivity) mContext).getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override public void onDismiss() {
                params.alpha = 1.0f;
                ((MainMarketActivity) mContext).getWindow().setAttributes(params);
            }
        });
        Button submit = (Button) deleteContentView.findViewById(R.id.submit);
        // Confirm: joins the shopCarId of every map entry with a trailing comma and posts it to
        // deleteCarts. The popup stays open until the reply arrives.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                String shopCarId = "";

                // Every entry is included, header entries as well as items.
                Iterator<Map.Entry<String,SelectObj>> iterator = mSelectObj.entrySet().iterator();
                while(iterator.hasNext()){
                    Map.Entry<String,SelectObj> entry = iterator.next();
                    shopCarId = shopCarId+ entry.getValue().getShopCarId()  + ",";
                }

                String url = MyApplication.MALL_HOST + "/buyCart/deleteCarts";
                JsonInterface jsonInterface = ShopCarAdapter.this;
                RequestParams params = new RequestParams(url);
                params.addQueryStringParameter("wd", "xUtils");
                params.addBodyParameter("ids", shopCarId);
                params.addBodyParameter("token", "3");
                // Status 1 routes the reply to the delete branch of onReceiveMsg.
                PostEntity postEntity = new PostEntity(jsonInterface, 1, MallBaseData.class, params);
                HttpUtils.getInstance().postEntity(postEntity);
            }
        });
        Button cancel = (Button) deleteContentView.findViewById(R.id.cancel);
        // Cancel only dismisses; the dismiss listener then restores the window alpha.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Centred with no offset, anchored to the window that holds view.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }


        //-----------------各种回调
    @Override public void onReceiveMsg(Object t,int status) {
        // Replies are told apart by the status given to each PostEntity (0 checkout, 1 delete, 2
        // selection) together with the reply type.
        if (status == 1 && t instanceof MallBaseData) {
            MallBaseData baseData = (MallBaseData) t;
            // A "success" state empties the rows and asks the fragment for fresh data; any other
            // state shows "delete failed, please retry".
            if (baseData.getStateInfo().equals("success")) {
                mList.clear();
                ShopCarFragment1.instance.getNormalData();
            } else {
                Toast.makeText(mContext, "删除失败!请重试!", Toast.LENGTH_SHORT).show();
            }
            // Dismissed whatever the outcome; this assumes deletePopu created the popup before
            // this reply arrived.
            popupWindow.dismiss();
        }

        // Checkout reply: on "success" the order entity is passed to CommitOrderActivity under
        // "confirmOrderEntity"; otherwise "checkout failed, please retry" is shown.
        if (status == 0 && t instanceof ConfirmOrderEntity) {
            ConfirmOrderEntity confirm = (ConfirmOrderEntity) t;
            if (confirm.getStateInfo().equals("success")) {
                //进入提交订单界面
                Intent intent = new Intent(ShopCarFragment1.instance.getActivity(), CommitOrderActivity.class);
                intent.putExtra("confirmOrderEntity", confirm);
                ShopCarFragment1.instance.getActivity().startActivity(intent);
            } else {
                Toast.makeText(mContext, "结算失败!请重试!", Toast.LENGTH_SHORT).show();
            }
        }

        // Selection reply: the cart is reloaded from the server.
        if(status == 2 && t instanceof MallBaseData){
            MallBaseData base = (MallBaseData) t;
            if(base.getState()==-1&&base.getState()==1){
                Toast.makeText(mContext, "服务器繁忙", Toast.LENGTH_SHORT).show();
            }else{
               ShopCarFragment1.instance.getNormalData();
            }
        }

    }

    /**
     * List replies and the one-argument form carry no results for this adapter.
     */
    @Override public void onReceiveMsg(Object t) {}
    @Override public void onReceiveMsg(List<? extends Object> list, int status) {}
    @Override public void onReceiveMsg(List<? extends Object> list) {}

    /**
     * Network errors from checkout, delete and selection are only logged with empty text; no
     * message reaches the user.
     */
    @Override public void onError(Throwable ex) {
        Log.e("", "");

    }

    @Override public void onError(Throwable ex, int status) {
        Log.e("", "");

    }

    @Override public void onCancelled(Callback.CancelledException cex) {

    }

    @Override public void onFinished() {

    }


    //商品金额计算

    /**
     * @return 取两位小数,四舍五入
     */
    public Double getByMutibyInteger(Double doubleMutil, Integer mutilNumber) {
        // Converting through Double.toString keeps short decimals exact: 0.1 becomes the
        // BigDecimal 0.1 rather than its long binary expansion. A null price or count throws
        // NullPointerException during unboxing.
        BigDecimal a = new BigDecimal(Double.toString(doubleMutil));
        // The int count is widened and formatted as a double string, so 3 becomes "3.0", which
        // multiplies the same as 3.
        BigDecimal b = new BigDecimal(Double.toString(mutilNumber));
        BigDecimal c = a.multiply(b);
        BigDecimal d = new BigDecimal("1");
        // Dividing by 1 at scale 2 with HALF_UP only rounds the product. Example: 0.335 x 1 gives
        // 0.34, and 19.99 x 3 gives 59.97.
        return c.divide(d, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
