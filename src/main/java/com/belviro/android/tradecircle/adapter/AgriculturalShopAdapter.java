/*
 * Shows a paged list of product entries in a RecyclerView, followed by one footer row whose text
 * and spinner reflect load_more_status. addList appends a page and clearList empties the list;
 * both refresh every row. changeMoreStatus moves the footer among PULLUP_LOAD_MORE, LOADING_MORE
 * and LOADING_FINISH. Row clicks and cart-icon clicks go to two separate listeners, each given the
 * clicked view and the position bound. getItemCount always adds one for the footer, so an empty
 * list still shows it.
 */
package com.belviro.android.tradecircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.belviro.android.common.util.ImageUtils;
import com.belviro.android.tradecircle.entity.Agricultural.AgriculturalListEntity;

import java.util.ArrayList;
import java.util.List;

public class AgriculturalShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private OnItemClickListener listener;
    private OnItemCartClickListener cartListener;
    private List<AgriculturalListEntity.ResInfoBean> mList = new ArrayList<>();


    /**
     * Footer states accepted by changeMoreStatus. Any other value matches no case, so the footer
     * keeps whatever it last displayed.
     */
    public static final int PULLUP_LOAD_MORE=0;
    public static final int LOADING_MORE=1;
    public static final int LOADING_FINISH=2;
    //上拉加载更多状态-默认为0
    private int load_more_status=0;

    public AgriculturalShopAdapter(Context context) {
        this.mContext = context;
    }

    public void setOnItemClickListener(OnItemClickListener li) {
        listener = li;
    }

    public void setOnItemCartClickListener(OnItemCartClickListener li) {
        cartListener = li;
    }

    /**
     * The footer type is chosen only for the last position; see getItemViewType.
     */
    private static final int TYPE_ITEM = 0;  //普通Item View
    private static final int TYPE_FOOTER = 1;  //底部FootView布局



    /**
     * Appends rather than replaces, so clearList must run first to show a fresh set of entries.
     */
    public void addList(List<AgriculturalListEntity.ResInfoBean>  list){
        mList.addAll(list);
        notifyDataSetChanged();
    }
    public void clearList(){
        mList.clear();
        notifyDataSetChanged();
    }
    /**
     * Returns the live backing list, not a copy.
     */
    public List<AgriculturalListEntity.ResInfoBean> getList(){
        return mList;
    }

    /**
     * notifyDataSetChanged rebinds every row, not only the footer.
     */
    public void changeMoreStatus(int status){
        this.load_more_status = status;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_ITEM gets the footer layout.
        if (viewType==TYPE_ITEM){
            View view = LayoutInflater.from(mContext).inflate(R.layout.recycler_shop, parent, false);
            AgriculturalShopAdapter.ShopViewHolder holder = new AgriculturalShopAdapter.ShopViewHolder(view);
            return holder;
        }else{
            View foot_view = LayoutInflater.from(mContext).inflate(R.layout.recycler_load_more_layout, parent , false);
            AgriculturalShopAdapter.FootViewHolder footViewHolder = new AgriculturalShopAdapter.FootViewHolder(foot_view);
            return footViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder myHolder, final int position) {
        // Item positions map straight to mList indexes, because the footer sits after the last
        // item.
        if (myHolder instanceof ShopViewHolder) {
            final ShopViewHolder holder = (ShopViewHolder)myHolder;
            AgriculturalListEntity.ResInfoBean bean = mList.get(position);

            ImageUtils.loadRoundImg(mContext,
                    holder.agShopItemIcon,
                    bean.getImage(),
                    R.drawable.img_agri_loading_round,
                    R.drawable.img_agri_loading_round);


            holder.agShopItemTitle.setText(bean.getName());
            // The format resources receive the sell count and unit, and then the price, so their
            // placeholders must accept those arguments in that order.
            holder.agShopItemSales.setText(String.format(mContext.getString(R.string.sales_volume), bean.getSellCount(),bean.getUnit()));
            holder.agShopItemPrice.setText(String.format(mContext.getString(R.string.sales_price), bean.getSellPrice()));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(holder.itemView, position);
                }
            });

            // A cart click reports the cart icon, not the whole row, as its view.
            holder.agShopItemCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cartListener.onItemClick(holder.agShopItemCart, position);
                }
            });


        }else  if(myHolder instanceof FootViewHolder){
            FootViewHolder  footViewHolder=(FootViewHolder)myHolder;
            switch (load_more_status) {
                case PULLUP_LOAD_MORE:
                    footViewHolder.foot_view_item_tv.setText("上拉加载更多...");
                    footViewHolder.foot_view_progressbar.setVisibility(View.VISIBLE);
                    footViewHolder.foot_view_item_tv.setVisibility(View.VISIBLE);
                    break;
                case LOADING_MORE:
                    footViewHolder.foot_view_item_tv.setText("正在加载更多数据...");
                    footViewHolder.foot_view_progressbar.setVisibility(View.VISIBLE);
                    footViewHolder.foot_view_item_tv.setVisibility(View.VISIBLE);
                    break;
                // The spinner is hidden and the text replaced with a closing message.
                case LOADING_FINISH:
                    footViewHolder.foot_view_progressbar.setVisibility(View.GONE);
                    footViewHolder.foot_view_item_tv.setText("去看看其他分类吧~");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer. With 10 items the count is 11: positions 0 to 9 are items
        // and position 10 is the footer.
        return mList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position qualifies. With 10 items, position 10 gives 10 + 1 == 11 and
        // becomes the footer.
        if (position+1 == getItemCount()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    /**
     * Caches the product row's image, text and cart views once per inflated row.
     */
    class ShopViewHolder extends RecyclerView.ViewHolder {
        ImageView agShopItemIcon;
        TextView agShopItemTitle;
        TextView agShopItemSales;
        TextView agShopItemPrice;
        ImageView agShopItemCart;


        public ShopViewHolder(View itemView) {
            super(itemView);
            agShopItemIcon = itemView.findViewById(R.id.ag_shop_item_icon);
            agShopItemTitle = itemView.findViewById(R.id.ag_shop_item_title);
            agShopItemSales = itemView.findViewById(R.id.ag_shop_item_sales);
            agShopItemPrice = itemView.findViewById(R.id.ag_shop_item_price);
            agShopItemCart = itemView.findViewById(R.id.ag_shop_item_cart);
        }
    }

    /**
     * Holds the footer's spinner and status text, which are updated from load_more_status.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar foot_view_progressbar;
        private TextView foot_view_item_tv;

        public FootViewHolder(View view) {
            super(view);
            foot_view_item_tv = (TextView) view.findViewById(R.id.foot_view_item_tv);
            foot_view_progressbar = (ProgressBar) view.findViewById(R.id.foot_view_progressbar);

        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Has the same signature as OnItemClickListener but is a separate type, so cart and row clicks
     * can go to different handlers.
     */
    public interface OnItemCartClickListener {
        void onItemClick(View view, int position);
    }
}
