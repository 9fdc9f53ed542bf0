/*
 * Binds exhibition booth entries into a RecyclerView. For each item it shows either an occupied
 * layout (booth picture, title, owner avatar and nickname, and a status badge) or an empty-booth
 * placeholder numbered by the booth id. The badge content depends on the type string given at
 * construction: "all" shows the valid exhibit count and "my" shows review progress. Every bound
 * item view carries its entity in its tag. The adapter itself is the click listener of every item
 * view and passes that tagged entity to the listener registered through setmOnItemClickListener.
 */
package com.belviro.android.tradecircle.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.tradecircle.entity.ExhibitionBoothVo;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 *展会管理 列表adapter
 *
 */

public class ExhabationDetailAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    private Context mContext;
    private List<ExhibitionBoothVo> list;
    private String type;

    public ExhabationDetailAdapter(Context context, List<ExhibitionBoothVo> list, String type) {
        mContext = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_exhavation_detail, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        // One shared listener is attached when a view is created. The item it reports is whatever
        // onBindViewHolder last stored in the tag, so it stays correct after recycling.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MyViewHolder holder = (MyViewHolder)viewHolder;
        ExhibitionBoothVo vo = list.get(position);
        // An isNull value of 1 marks a booth with no seller and takes the placeholder branch. Any
        // other value, including 0, is treated as occupied.
        if (!(1 == vo.getIsNull())) {
            holder.ll_no_seller.setVisibility(View.GONE);
            holder.ll_has_seller.setVisibility(View.VISIBLE);
            x.image().bind(holder.image,vo.getHeadPic());
            ImageOptions options = new ImageOptions.Builder()
                    .setCircular(true)
                    .setFailureDrawableId(R.mipmap.pic_load_failue)
                    .setConfig(Bitmap.Config.RGB_565)
                    .setUseMemCache(true)
                    .build();
            x.image().bind(holder.head_pic, MyApplication.LOGIN_HOST+vo.getUser().getHeadpic(), options);
            holder.goods_name.setText(vo.getTitle());
            holder.username.setText(vo.getUser().getNickname());

            holder.veryify_status.setVisibility(View.VISIBLE);
            // For a type other than "all" or "my", neither branch runs, so the badge is shown with
            // whatever text and background this holder had before.
            if ("all".equals(type)){
                holder.veryify_status.setBackgroundResource(R.drawable.shape_start_exhabation);
                holder.veryify_status.setText("共"+vo.getValidExhCount()+"件");
            }else if ("my".equals(type)){
                if (vo.isOperate()){
                    //通过
                    holder.veryify_status.setBackgroundResource(R.drawable.shape_vertifu_exhabation);
                    // For example, 3 valid exhibits out of 5 reads 通过3/5件.
                    holder.veryify_status.setText("通过"+vo.getValidExhCount()+"/"+vo.getExhibitCount()+"件");
                }else{
                    holder.veryify_status.setBackgroundResource(R.drawable.shape_wait_vertifu_exhabation);
                    holder.veryify_status.setText("待审核"+vo.getExhibitCount());
                }
            }
        } else {
            holder.ll_no_seller.setVisibility(View.VISIBLE);
            holder.ll_has_seller.setVisibility(View.GONE);
            holder.no_seller.setText(vo.getId()+"号展位");
            // Empty booths get a fixed placeholder picture instead of a loaded one.
            holder.image.setImageResource(R.mipmap.no_exhabate);
            holder.veryify_status.setVisibility(View.GONE);
        }
        // The tag is set in both branches, so onClick gets the entity of the item currently shown.
        holder.itemView.setTag(vo);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class  MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView no_seller;

        LinearLayout ll_has_seller;
        TextView goods_name;
        ImageView head_pic;
        TextView username;
        TextView veryify_status;
        LinearLayout ll_no_seller;

        public MyViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            no_seller = itemView.findViewById(R.id.no_seller);

            ll_has_seller = itemView.findViewById(R.id.ll_has_seller);
            goods_name = itemView.findViewById(R.id.goods_name);
            head_pic = itemView.findViewById(R.id.head_pic);
            username = itemView.findViewById(R.id.username);
            veryify_status = itemView.findViewById(R.id.veryify_status);
            ll_no_seller = itemView.findViewById(R.id.ll_no_seller);
        }
    }

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    //define interface
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(ExhibitionBoothVo vo);
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored until a listener is registered.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick((ExhibitionBoothVo) v.getTag());
        }
    }

    public void  setmOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * This only swaps the reference. The caller must still call one of the adapter's notify
     * methods for the RecyclerView to redraw with the new list.
     */
    public void setList(List<ExhibitionBoothVo> list) {
        this.list = list;
    }
}
