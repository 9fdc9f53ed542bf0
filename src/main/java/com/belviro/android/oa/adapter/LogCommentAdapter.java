/*
 * Lists comments on a work record in a RecyclerView, with an optional header view placed before
 * them at position 0. Four places must agree on whether the header is present: getItemViewType,
 * getItemCount, getRealPosition, and the holder constructor, which skips view binding for the
 * header. Each comment row shows a round avatar, the author's real name, the comment text and a
 * formatted time.
 */
package com.belviro.android.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.util.DateUtils;
import com.belviro.android.oa.entity.WorkRecorderComment;
import com.belviro.android.oa.utils.YPDateUtils;
import com.belviro.base_library.utils.ImageLoadUtil;

import java.util.Date;
import java.util.List;

public class LogCommentAdapter extends RecyclerView.Adapter<LogCommentAdapter.LogCommHolder> {
    private Context context;
    private List<WorkRecorderComment> list;

    public static final  int TYPE_HEADVIEW=0;
    public static final  int TYPE_NORMAL=1;

    private View headview;

    public LogCommentAdapter(Context context, List<WorkRecorderComment> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Setting or clearing the header shifts every comment row by one place, so the whole list is
     * refreshed.
     */
    public void setHeadview(View headview)
    {
        this.headview=headview;
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        if (headview!=null&&position==0)
        {
            return TYPE_HEADVIEW;
        }else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public LogCommHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType==TYPE_HEADVIEW)
        {
            // The header holder wraps the caller's view as it is. Its avatar and text fields stay
            // null because the constructor skips binding for it.
            return new LogCommHolder(headview);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_logcomment, parent, false);
        LogCommHolder commHolder = new LogCommHolder(view);
        return commHolder;
    }

    @Override
    public void onBindViewHolder(LogCommHolder holder, int position) {


        // Returns before touching the null fields of the header holder.
        if (getItemViewType(position)==TYPE_HEADVIEW)
        {
            return;
        }

        // With a header, adapter position 1 maps to comment 0. For example, three comments give a
        // count of 4, and positions 1 to 3 map to indexes 0 to 2.
        int relPosition = getRealPosition(position);

        WorkRecorderComment comment = list.get(relPosition);

        ImageLoadUtil.INSTANCE.loadCircle(context, MyApplication.LOGIN_HOST+comment.getUserHeadPic(),holder.ivHeadpic);
        holder.tvComment.setText(comment.getWorkComment());
        holder.tvName.setText(comment.getUserRealname());
        // getWorkCommentDate is taken as epoch milliseconds, formatted as yyyy-MM-dd HH:mm:ss, and
        // then handed to DateUtils.getDateFormDate for display.
        holder.tvTime.setText(DateUtils.getDateFormDate(YPDateUtils.getDateStringfromDate(new Date(comment.getWorkCommentDate()),"yyyy-MM-dd HH:mm:ss")));
    }

    private int getRealPosition(int position) {
        int relPosition = position;
        if (headview!=null)
        {
            relPosition = position -1;
        }

        return relPosition;
    }

    @Override
    public int getItemCount() {

        return headview==null?list.size():list.size()+1;
    }

    public class LogCommHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_headpic)
        ImageView ivHeadpic;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public LogCommHolder(View itemView) {
            super(itemView);
            if (itemView == headview)
            {
                return;
            }
            ButterKnife.bind(this, itemView);

        }
    }
}
