/*
 * Shows government-affairs notices in a RecyclerView, where each row gets time, title, content and
 * an unread dot, and tapping a row opens ShareWebviewActivity with the notice's push id. On a tap,
 * an unread notice is marked read locally and the server is told through readGovernment, whose
 * success callback refreshes every row. setData puts newer notices at the front of the list. Rows
 * get their views through the generated ViewBinding class.
 */
package com.belviro.android.hmt.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.hmt.entity.GovernmonetAffairsEntity;
import com.belviro.android.news.activity.ShareWebviewActivity;
import com.belviro.android.news.entity.ChciStates;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GovernmonetAffairsAdapter extends RecyclerView.Adapter<GovernmonetAffairsAdapter.Viewholder> {
    private Context context;
    private List<GovernmonetAffairsEntity.ResInfoBean.NoticesBean> list;
    private static final int NOT_READ=0;
    private static final int READ=1;
    /**
     * Endpoint that readGovernment posts the noticeId form field to.
     */
    public static final String url = MyApplication.HMT_HOST + "/government_affairs_notice/updateHasRead.do";

    public GovernmonetAffairsAdapter(Context context, List<GovernmonetAffairsEntity.ResInfoBean.NoticesBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * New items go before the existing ones, matching the range insert notified below. For
     * example, 5 existing items plus 3 new ones puts the new ones at positions 0-2 and shifts the
     * old ones to 3-7. When the current list is null or empty, the given list replaces it instead.
     */
    public void setData(List<GovernmonetAffairsEntity.ResInfoBean.NoticesBean> data){
        if(list!=null&&list.size()>0){
            list.addAll(0,data);
        }else {
            this.list=data;
        }
        notifyItemRangeInserted(0,data.size());
    }

    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_governmonet_affairs, parent, false);
        //使用Viewholder 包装一下view
        Viewholder viewholder = new Viewholder(view);

        return viewholder;
    }


    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        //根据postion获取索引对应的item
        GovernmonetAffairsEntity.ResInfoBean.NoticesBean noticesBean = list.get(position);

        showData(noticesBean, holder);

        handleClick(holder, noticesBean);

    }

    private void handleClick(Viewholder holder, GovernmonetAffairsEntity.ResInfoBean.NoticesBean noticesBean) {
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is set to 1 before the request, so a later rebind hides the dot
                // whatever the response is; a failed request leaves it at 1.
                if(noticesBean.getReadStatus()==0){
                    noticesBean.setReadStatus(1);
                    //告诉服务器已读
                    readGovernment(noticesBean.getId());
                }
                Intent intent = new Intent(context, ShareWebviewActivity.class);
                intent.putExtra("pushId", noticesBean.getPushId());
                context.startActivity(intent);
            }
        });
    }



    private void showData(GovernmonetAffairsEntity.ResInfoBean.NoticesBean noticesBean, Viewholder holder) {

        holder.tvTime.setText(noticesBean.getTime()!=null?noticesBean.getTime():"");
        holder.tvTitle.setText(noticesBean.getTitle()!=null?noticesBean.getTitle():"");
        holder.tvContent.setText(noticesBean.getContend()!=null?noticesBean.getContend():"");
        // Both branches set visibility because holders are recycled; status 0 shows the unread dot
        // and any other value hides it.
        if(noticesBean.getReadStatus()==0){ //未读
            holder.ivIsRead.setVisibility(View.VISIBLE);
        }else {//已读
            holder.ivIsRead.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        // Returns 0 while no list has been set.
        return list != null ? list.size() : 0;
    }


    /**
     * Receives the notice id (handleClick passes getId()) and posts it as the noticeId string.
     * Only a response state of 0 calls notifyDataSetChanged, which rebinds all rows so the
     * already-updated read status hides the dot. Failures are ignored.
     */
    private void readGovernment(int noticesBean){
        Map<String, String> map = new HashMap<>();
        map.put("noticeId", String.valueOf(noticesBean));
        HttpManager.getInstance().post(url, map, new BaseCallBack<ChciStates>() {
            @Override
            public void onFailure(int errorNo, Exception e) {}
            @Override
            public void onSuccess(ChciStates chciStates) {
                if(chciStates.getState()==0){
                    //标记为已读
                    notifyDataSetChanged();
                }

            }
        });
    }



    public class Viewholder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_isRead)
        ImageView ivIsRead;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.ll_content)
        LinearLayout llContent;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated
            // GovernmonetAffairsAdapter$Viewholder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
