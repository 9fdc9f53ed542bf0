/*
 * Lists the user's favorited products and offers an edit mode for selecting and deleting them.
 * Each onResume asks the server for the list with request code 1. onReceiveMsg uses that code to
 * replace mGoodsList, and uses code 2 to handle the reply to a deletion. mSet holds the ids of the
 * selected products and is kept in step with each ProductInfo's select flag. GoodsFragment()
 * switches the edit mode held in left, and the static goodsFragment field gives outside code a way
 * to reach the current instance. A deletion goes from the delete button, to a confirm popup, to a
 * POST of the selected ids; on success the matching rows are removed.
 */
package com.belviro.android.mall.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.tool.CheckNetwork;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.activity.GoodsDetailActivity;
import com.belviro.android.mall.activity.MainMarketActivity;
import com.belviro.android.mall.activity.MyFavoriteActivity;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.mall.entity.ProductInfo;
import com.belviro.android.mall.entity.ProductList;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 描述：我收藏的商品
 */
public class FavoriteGoodsFragment extends BaseFragment {

    private ListView mListView;
    private RelativeLayout mbottom;
    private ImageView allSelect;
    private Button mDelete;
    /**
     * When true, the list is in edit mode and every row shows its selection icon.
     */
    private boolean left;
    /**
     * Recomputed at the start of every select-all click from the list and set sizes.
     */
    private boolean all;
    private TextView mAction;

    private GoodsAdapter adapter;
    private List<ProductInfo> mGoodsList;
    private LinearLayout noData;
    private View view;
    private PopupWindow popupWindow;
    private HashSet<Integer> mSet;
    private StringBuilder sb;
    /**
     * Set in initViews; onDestroy clears it only if it still points to this instance, so a newer
     * instance's reference is kept.
     */
    public static FavoriteGoodsFragment goodsFragment;
    @Override
    public View initViews() {
        goodsFragment = this;
        view = View.inflate(getActivity(), R.layout.fragment_favorite_goods,
                null);
        mListView = (ListView) view.findViewById(R.id.goods_list);
        mbottom = (RelativeLayout) view.findViewById(R.id.id_bottom);
        allSelect = (ImageView) view.findViewById(R.id.bottom_delete_icon);
        mDelete = (Button) view.findViewById(R.id.id_delete_button);
        // This label comes from the host activity's layout, not from the fragment's inflated view,
        // so the fragment can change the activity's top-bar text.
        mAction = (TextView) getActivity().findViewById(R.id.top_iv_right3);
        noData = (LinearLayout) view.findViewById(R.id.ly_no_order);
        mSet = new HashSet<Integer>();
        // Reused for each deletion and emptied before the ids are appended.
        sb = new StringBuilder("");
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion needs at least one selected id; with none, a toast is shown and no
                // popup opens.
                if (mSet == null || mSet.isEmpty()) {
                    Toast.makeText(getActivity(), "请选择要删除的商品", Toast.LENGTH_SHORT).show();
                } else {
                    deletePopu(view);
                }
            }
        });
        allSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Select-all is judged by size: 3 products with 3 selected ids counts as all
                // selected, so this click clears everything; with 2 of 3 selected it selects all
                // 3.
                if (mGoodsList.size() == mSet.size()) {
                    all = true;
                } else {
                    all = false;
                }
                if (!all) {
                    // 如果没有全选，变为全选状态
                    allSelect.setImageResource(R.mipmap.red_selected_yes);
                    for (int i = 0; i < mGoodsList.size(); i++) {
                        // Adding an id that is already in the HashSet has no effect, so items that
                        // were already selected are not counted twice.
                        mSet.add(mGoodsList.get(i).getId());
                        mGoodsList.get(i).setSelect(true);
                    }
                    updateUI();
                    all = !all;
                } else {
                    // 已经全选变为全无状态
                    allSelect.setImageResource(R.mipmap.red_selected_no);
                    for (int i = 0; i < mGoodsList.size(); i++) {
                        mSet.remove(mGoodsList.get(i).getId());
                        mGoodsList.get(i).setSelect(false);
                    }
                    updateUI();
                    all = !all;

                }
            }
        });
        noData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MainMarketActivity.class);//商品购物
                intent.putExtra("pageNum", 0);
                startActivity(intent);
            }
        });
        return view;
    }

    /**
     * Instead of notifying the old adapter, a new adapter is set over mGoodsList, so every row is
     * redrawn from the current select flags and the current edit mode.
     */
    private void updateUI() {
        if (mGoodsList == null) {
            return;
        }
        adapter = new GoodsAdapter(getActivity(), mGoodsList);
        mListView.setAdapter(adapter);
    }

    // ------------------------------------------删除商品开始-------------------------------------------------
    private void deletePopu(View v) {
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.mall_favorite_delete_popu_layout, null);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(getActivity().getResources()
                .getDrawable(R.drawable.relea_classify_bg_popuwindow));
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The host must be a MyFavoriteActivity because of this cast. Its window is dimmed to
        // alpha 0.6 while the popup is shown, and the dismiss listener sets it back to 1.
        final WindowManager.LayoutParams params = ((MyFavoriteActivity) getActivity())
                .getWindow().getAttributes();
        params.alpha = 0.6f;
        ((MyFavoriteActivity) getActivity()).getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((MyFavoriteActivity) getActivity()).getWindow().setAttributes(params);
        // 添加pop窗口关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                ((MyFavoriteActivity) getActivity()).getWindow().setAttributes(
                        params);
            }
        });

        // 确认button
        Button submit = (Button) contentView.findViewById(R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("", "");
                // Emptying the builder keeps ids from an earlier attempt out of this request. For
                // example, {4, 7} becomes "4,7," or "7,4,", since the order of a HashSet is not
                // fixed, and a comma always follows the last id.
                sb.setLength(0);
                for (Integer i : mSet) {
                    sb.append(i + ",");
                }
                RequestParams params = new RequestParams(MyApplication.MALL_HOST + "/product/deleteCollectedProduct");
                params.setMultipart(true);
                params.addQueryStringParameter("wd", "xUtils");
                params.addBodyParameter("ids", sb.toString());
                params.addBodyParameter("token", "1");
                // Request code 2 sends the reply to the deletion branch of onReceiveMsg. The popup
                // stays open until that branch dismisses it after a success.
                PostEntity<MallBaseData> postEntity = new PostEntity<MallBaseData>(
                        FavoriteGoodsFragment.this, 2, MallBaseData.class,
                        params);
                HttpUtils.getInstance().postEntity(postEntity);

            }
        });
        // 取消button
        Button cancel = (Button) contentView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
    }

    // ------------------------------------------删除商品结束-------------------------------------------------

    public void GoodsFragment() {
        if (!left) {
            mAction.setText("完成");
            if (mGoodsList != null && !mGoodsList.isEmpty() && mGoodsList.size() != 0) {
                mbottom.setVisibility(View.VISIBLE);
            } else {
                mbottom.setVisibility(View.GONE);
            }
            if (mGoodsList != null) {
                for (ProductInfo list : mGoodsList) {
                    list.setSelect(false);
                }
            }
            updateUI();
            left = !left;
        } else {
            mAction.setText("编辑");
            mbottom.setVisibility(View.GONE);
            updateUI();
            allSelect.setImageResource(R.mipmap.red_selected_no);
            mSet.clear();
            left = !left;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (goodsFragment == this) {
            goodsFragment = null;
        }
    }

    /**
     * Reads left, mSet, mGoodsList and allSelect from the fragment, so a row's clicks change the
     * fragment's selection state directly.
     */
    class GoodsAdapter extends BaseAdapter {

        private Context mContext;
        private List<ProductInfo> mList;

        public GoodsAdapter(Context mContext, List<ProductInfo> mList) {
            this.mContext = mContext;
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The row position serves as the item id.
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.favorites_goods_layout, null);
            }
            final ProductInfo productInfo = mList.get(position);
            // A new holder is made and every view is looked up again on each call; the holder is
            // not stored on the reused view.
            final ViewHolder holder = new ViewHolder();
            holder.proImg = (ImageView) view.findViewById(R.id.id_goods_image);
            holder.proName = (TextView) view.findViewById(R.id.id_goods_name);
            holder.proWeight = (TextView) view.findViewById(R.id.id_goods_weight);
            holder.proPrice = (TextView) view.findViewById(R.id.id_goods_money);
            holder.leftIcon = (ImageView) view.findViewById(R.id.id_delete_icon);
            holder.iconSelect = (LinearLayout) view.findViewById(R.id.id_select_icon);
            if (productInfo.isSelect()) {
                holder.leftIcon.setImageResource(R.mipmap.red_selected_yes);
            } else {
                holder.leftIcon.setImageResource(R.mipmap.red_selected_no);
            }
            if (left) {
                holder.leftIcon.setVisibility(View.VISIBLE);
            } else {
                holder.leftIcon.setVisibility(View.GONE);
            }
            holder.iconSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 单选取消或选中
                    if (!productInfo.isSelect()) {
                        // 将选中状态改为true
                        holder.leftIcon
                                .setImageResource(R.mipmap.red_selected_yes);
                        // The icon and the set are updated in place, without rebuilding the
                        // adapter. Select-all turns on only when the set size reaches the list
                        // size; for example, selecting the third of 3 products turns it on.
                        mSet.add(productInfo.getId());
                        if (mGoodsList.size() == mSet.size()) {
                            allSelect
                                    .setImageResource(R.mipmap.red_selected_yes);
                        } else {
                            allSelect
                                    .setImageResource(R.mipmap.red_selected_no);
                        }
                        // updateUI always builds the adapter from mGoodsList, so this is the same
                        // object as productInfo.
                        mGoodsList.get(position).setSelect(true);
                    } else {
                        holder.leftIcon
                                .setImageResource(R.mipmap.red_selected_no);
                        // Clearing any single row means the list can no longer be fully selected,
                        // so the select-all icon is turned off without counting.
                        mSet.remove(productInfo.getId());
                        allSelect.setImageResource(R.mipmap.red_selected_no);
                        mGoodsList.get(position).setSelect(false);
                    }

                }

            });
            String goodsImageUrl = productInfo.getImage();
            x.image().bind(holder.proImg, goodsImageUrl);
            holder.proName.setText(productInfo.getName());
            holder.proWeight.setText(productInfo.getUnit());
            // The price text is the product's sell price with a fixed prefix of escaped characters
            // in front.
            holder.proPrice.setText("\u00A5\uFF1A"
                    + productInfo.getSellPrice().toString());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 商品跳转
                    ProductInfo product = new ProductInfo();
                    product.setProductId(productInfo.getId());
                    product.setCategoryLayer(productInfo.getCategoryLayer());
                    product.setStoreId(productInfo.getStoreId());
                    Intent intent = new Intent(getActivity(),
                            GoodsDetailActivity.class);
                    intent.putExtra("productInfo",product);

                    startActivity(intent);
                }
            });
            return view;

        }

    }

    class ViewHolder {
        ImageView proImg;
        TextView proName;
        TextView proWeight;
        TextView proPrice;
        ImageView leftIcon;
        LinearLayout iconSelect;
    }

    private void getDataOfShop() {
        // With no network, no request is made and the no-data view is shown. Otherwise that view
        // is hidden while the request runs, and the reply decides whether it appears.
        if (CheckNetwork.isNetworkAvailable(getActivity())) {
            RequestParams params = new RequestParams(MyApplication.MALL_HOST + "/product/showCollectedProduct");
            params.setMultipart(true);
            params.addQueryStringParameter("wd", "xUtils");
            PostEntity<ProductList> postEntity = new PostEntity<ProductList>(this, 1, ProductList.class, params);
            HttpUtils.getInstance().postEntity(postEntity);
            noData.setVisibility(View.GONE);
        } else {
            noData.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is requested again each time the fragment resumes, not only when it is first
        // created.
        getDataOfShop();
    }

    @Override
    public void onReceiveMsg(Object object, int what) {
        // Replies are told apart by both their type and their request code: 1 is the list and 2 is
        // a deletion.
        if (object instanceof ProductList && what == 1) {
            ProductList bean = (ProductList) object;
            // The reply replaces the whole list. When it is empty, noData is shown and the
            // adapter is rebuilt from the empty list.
            mGoodsList = bean.getResInfo();
            if (mGoodsList.isEmpty() || mGoodsList.size() == 0) {
                noData.setVisibility(View.VISIBLE);
                updateUI();
            } else {
                noData.setVisibility(View.GONE);
                updateUI();
            }
        }
        if (object instanceof MallBaseData && what == 2) {
            MallBaseData myShopCenterEntity = (MallBaseData) object;
            // 判断是否删除成功
            if ("success".equals(myShopCenterEntity.getStateInfo())) {
                // Items are removed through the iterator so the list can change while it is
                // walked. Each removed id also leaves mSet; for example, with {4, 7} selected and
                // both still listed, the set ends up empty.
                Iterator<ProductInfo> it = mGoodsList.iterator();
                while (it.hasNext()) {
                    ProductInfo productInfo = it.next();
                    if (mSet.contains(productInfo.getId())) {
                        it.remove();
                        mSet.remove(productInfo.getId());
                    }
                }
                updateUI();
                allSelect.setImageResource(R.mipmap.red_selected_no);
                Toast.makeText(getActivity(), "删除收藏成功", Toast.LENGTH_SHORT)
                        .show();
                // The bottom bar stays visible only while products remain; if the list is emptied,
                // the no-data view replaces it.
                if (mGoodsList == null || mGoodsList.size() == 0 || mGoodsList.isEmpty()) {
                    mbottom.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                } else {
                    mbottom.setVisibility(View.VISIBLE);
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            } else {
                // On failure the popup stays open and mSet is left as it was, so the same
                // selection can be submitted again.
                Toast.makeText(getActivity(), "删除收藏失败", Toast.LENGTH_SHORT)
                        .show();

            }
        }
    }
}
