/*
 * Shows circles as a horizontal row of tiles, each with a picture and a name, in a RecyclerView.
 * onCreateViewHolder inflates trade_horcyle_item and caches its three views in RcHolder.
 * onBindViewHolder fills them and sets the spacing. A tap is forwarded to the listener given to
 * setOnItemClickListener, if one is set.
 */
package com.belviro.android.tradecircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.tradecircle.entity.myArea.Circle;
import com.belviro.android.tradecircle.entity.myArea.CircleVo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * 商圈圈子发现界面的头部轮播图
 */
public class HomeHeadRcAdapter extends RecyclerView.Adapter<HomeHeadRcAdapter.RcHolder> {

    private Context context;
    private List<CircleVo> list;
    private OnItemClickListener onItemClickListener;

    public HomeHeadRcAdapter(Context context,List<CircleVo> list) {
        this.context = context;
        this.list = list;
        // A null list is replaced by an empty one, so getItemCount returns 0 instead of throwing.
        if (list == null) this.list = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RcHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.trade_horcyle_item, null);

        RcHolder rcHolder = new RcHolder(view);

        rcHolder.lyContent = (LinearLayout) view.findViewById(R.id.ly_content);
        rcHolder.imageView = (ImageView) view.findViewById(R.id.imageView);
        rcHolder.textView = (TextView) view.findViewById(R.id.textView);

        return rcHolder;
    }

    @Override
    public void onBindViewHolder(final RcHolder holder, final int position) {
        //在此设置单元间距
        if (position == 0){
            // The first tile gets 15dp on the left and every tile gets 2.5dp on each side, so
            // neighbouring tiles sit 5dp apart (2.5 + 2.5).
            holder.lyContent.setPadding(DiPUtils.dip2px(context,15), 0, DiPUtils.dip2px(context,2.5f), 0);
        }else {
            holder.lyContent.setPadding(DiPUtils.dip2px(context,2.5f), 0, DiPUtils.dip2px(context,2.5f), 0);
        }

        // Each CircleVo is read as a Circle; its headpic is bound as given, with no host prefix.
        final Circle circle = list.get(position);
        x.image().bind(holder.imageView,circle.getHeadpic());
        holder.textView.setText(circle.getName());

        //item点击事件监听
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a listener is set; the listener receives the bound
                // position and the Circle.
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(position,circle);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the default type, so every item shares one layout.
        return super.getItemViewType(position);
    }

    class RcHolder extends RecyclerView.ViewHolder{

        public LinearLayout lyContent;
        public ImageView imageView;
        public TextView textView;

        public RcHolder(View itemView) {
            super(itemView);
        }
    }

    //item点击事件监听器接口
    public interface OnItemClickListener {
        void onItemClick(int position,Object object);

    }

}
