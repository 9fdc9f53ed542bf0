/*
 * Shows a growing list of linked bank cards in a RecyclerView, followed by a footer row that
 * reports the load-more state. Pages are appended through addList, and the caller moves the footer
 * between its three states through changeMoreStatus as loading starts and ends. getItemCount and
 * getItemViewType both treat the last position as the footer. onCreateViewHolder then branches on
 * the view type, and onBindViewHolder branches on the holder class.
 */
package com.belviro.android.seller.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.belviro.android.oa.BankTypeManager;
import com.belviro.android.oa.entity.BankCardVo;
import com.belviro.android.seller.entity.CloudListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 云账户列表 adapter
 */

public class CloudListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<CloudListEntity.ResInfoBean> mList;
    private LayoutInflater mInflater;
    /**
     * A single BankCardVo reused across binds only to carry the bank type into BankTypeManager's
     * logo lookup. It is overwritten on every card row.
     */
    private BankCardVo item;

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOTER = 1;

    // 上拉加载更多
    public static final int PULLUP_LOAD_MORE=0;
    // 正在加载中
    public static final int LOADING_MORE=1;
    // 加载完成已经没有更多数据了
    public static final int LOADING_FINISH=2;
    // 当前加载状态，默认为上拉加载更多
    private int load_more_status=0;

    public CloudListAdapter(Context pContext){
        mContext = pContext;
        mList = new ArrayList<>();
        mInflater = LayoutInflater.from(mContext);
        item = new BankCardVo();
    }

    /**
     * Appends to the owned list rather than replacing it, then refreshes every row, footer
     * included.
     */
    public void addList(List<CloudListEntity.ResInfoBean> list){
        mList.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made by the caller show after the next refresh.
     */
    public List<CloudListEntity.ResInfoBean> getList(){
        return mList;
    }


    /**
     * A status change redraws every row, not just the footer.
     */
    public void changeMoreStatus(int status){
        load_more_status=status;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ITEM) {
            View view = mInflater.inflate(R.layout.cloud_listi_item, parent, false);
            return new CloudListViewHolder(view);
        } else if (viewType == TYPE_FOOTER) {
            View foot_view = mInflater.inflate(R.layout.recycler_load_more_layout, parent, false);
            return new FootViewHolder(foot_view);
        }
        return null;
    }

    public static class FootViewHolder extends RecyclerView.ViewHolder {
        private TextView foot_view_item_tv;
        private ProgressBar foot_view_progressbar;

        public FootViewHolder(View view) {
            super(view);
            foot_view_item_tv=(TextView) view.findViewById(R.id.foot_view_item_tv);
            foot_view_progressbar=(ProgressBar) view.findViewById(R.id.foot_view_progressbar);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CloudListViewHolder) {
            CloudListViewHolder itemHolder = (CloudListViewHolder) holder;
            CloudListEntity.ResInfoBean bean = mList.get(position);

            // cardType returns null for codes other than 0 and 1, and string concatenation then
            // writes the text "null" between the brackets.
            String cardName = bean.getBankName() + "（" + cardType(bean.getCardType()) + "）";
            // Keeps the last four characters, so "12345678" gives "5678". The number must have at
            // least four characters, or substring throws.
            String cardNum = bean.getBankCardNum().substring(bean.getBankCardNum().length() - 4,
                    bean.getBankCardNum().length());

            // 获取银行logo
            item.setBankType(bean.getBankType());


            itemHolder.cloudNum.setText(bean.getUserName());
            // Shows only the part before the first space; with no space the whole string is kept.
            itemHolder.cloudDate.setText(bean.getRelationDate().split(" ")[0]);
            itemHolder.bankName.setText(cardName);
            itemHolder.cloudCardNum.setText(cardNum);
            itemHolder.bankIcon.setImageResource(BankTypeManager.getBankLogoResource(item).getLogoRes());
        } else if (holder instanceof FootViewHolder) {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            // The footer text and progress bar follow the status set by changeMoreStatus.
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
                case LOADING_FINISH:
                    footViewHolder.foot_view_progressbar.setVisibility(View.GONE);
                    footViewHolder.foot_view_item_tv.setText("已经全部加载完毕");
                    break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the footer, so an empty list still has one row: the count is 1 and
        // position 0 is the footer.
        return mList.size() + 1;
    }

    class CloudListViewHolder extends RecyclerView.ViewHolder {
        private TextView cloudNum;
        private TextView cloudDate;
        private TextView bankName;
        private TextView userName;
        private TextView cloudCardNum;
        private ImageView bankIcon;

        public CloudListViewHolder(View itemView) {
            super(itemView);
            cloudNum = (TextView) itemView.findViewById(R.id.cloud_num);
            cloudDate = (TextView) itemView.findViewById(R.id.cloud_date);
            bankName = (TextView) itemView.findViewById(R.id.bank_name);
            userName = (TextView) itemView.findViewById(R.id.user_name);
            cloudCardNum = (TextView) itemView.findViewById(R.id.cloud_card_num);
            bankIcon = (ImageView) itemView.findViewById(R.id.bank_icon);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // With three cards the count is 4, so position 3 is the footer and positions 0 to 2 are
        // cards.
        if (position + 1 == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }



    /**
     * Maps the card type code to its label: 0 is credit card, 1 is savings card, and any other
     * code gives null.
     */
    private String cardType(int cardType) {
        if (cardType == 0) {
            return "信用卡";
        } else if (cardType == 1) {
            return "储蓄卡";
        } else {
            return null;
        }
    }

}
