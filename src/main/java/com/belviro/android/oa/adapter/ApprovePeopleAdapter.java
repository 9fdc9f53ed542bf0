/*
 * Lists the chosen approvers as avatar tiles, with one extra add tile after the last user. The
 * extra row exists only through getItemCount, which reports one more than the list holds.
 * onBindViewHolder therefore treats the position equal to list.size() as the add tile and passes
 * its click to the registered listener with a null entity. Deleting a tile removes that user from
 * the list given to the constructor, which the caller still holds.
 */
package com.belviro.android.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.oa.entity.OaUserEntity;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ApprovePeopleAdapter extends RecyclerView.Adapter<ApprovePeopleAdapter.ApproveHolder> {

    private List<OaUserEntity> list;
    private Context context;
    private ImageOptions imageOptions;
    private OnItemClickListener onItemClickListener;

    /**
     * The raw list is read back as OaUserEntity when bound, so it must hold only those.
     */
    public ApprovePeopleAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
        imageOptions = new ImageOptions.Builder().setCircular(true).build();
    }

    /**
     * Optional; when no listener is set, tapping the add tile does nothing.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ApproveHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The views are looked up once here and kept in the holder, so binding does no lookups.
        View view = LayoutInflater.from(context).inflate(R.layout.oa_approve_people, parent, false);
        ApproveHolder holder = new ApproveHolder(view);
        holder.ivPic = (ImageView) view.findViewById(R.id.iv_pic);
        holder.ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
        holder.tvName = (TextView) view.findViewById(R.id.tv_name);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ApproveHolder holder, int position) {
        // Example: with 3 users the count is 4, and position 3 is the add tile.
        if (position == list.size()) {
            holder.ivPic.setImageResource(R.mipmap.oa_add_people);
            holder.ivDelete.setVisibility(View.GONE);
            holder.tvName.setText("");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null)
                        onItemClickListener.onItemClick(null);
                }
            });
        } else {
            OaUserEntity entity = list.get(position);
            x.image().bind(holder.ivPic, MyApplication.LOGIN_HOST + entity.getHeadPic(), imageOptions);
            holder.ivDelete.setVisibility(View.VISIBLE);
            // Clears the whole-row listener that a recycled add-tile holder would leave behind, so
            // tapping a user row does not fire the add callback.
            holder.itemView.setOnClickListener(null);
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time so it reflects earlier deletions; the add
                    // tile's delete icon is hidden, so pos is always below list.size().
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    list.remove(pos);
                    notifyItemRemoved(pos);
                }
            });
            holder.tvName.setText("" + entity.getRealname());
        }
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    public class ApproveHolder extends RecyclerView.ViewHolder {
        public ImageView ivPic;
        public ImageView ivDelete;
        public TextView tvName;

        public ApproveHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(OaUserEntity entity);
    }
}
