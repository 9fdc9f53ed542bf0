/*
 * Shows the approval chain of one request as a vertical timeline of approvers. Each row has a
 * round avatar, a name and a colored state label. The connector lines above and below the avatars
 * are hidden at the two ends of the list. A rejection that gives a reason shows that reason and
 * lengthens the lower connector to make room. A null list becomes an empty one, so the adapter
 * shows no rows.
 */
package com.belviro.android.oa.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.oa.entity.ExamineInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ExaminePeopleAdapter extends RecyclerView.Adapter<ExaminePeopleAdapter.PeopleHolder> {

    private List<ExamineInfo.ApproverVo> list;
    private Context context;
    private ImageOptions imageOptions;

    public ExaminePeopleAdapter(Context context, List list) {
        this.context = context;
        this.list = list;
        if (list == null) {
            this.list = new ArrayList<>();
        }
        imageOptions = new ImageOptions.Builder().setCircular(true).build();
    }

    @Override
    public PeopleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.examine_people_item, parent, false);
        PeopleHolder holder = new PeopleHolder(view);
        // The views are looked up once per holder, and binding reuses them.
        holder.ivPic = (ImageView) view.findViewById(R.id.iv_head_pic);
        holder.tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        holder.tvExamineState = (TextView) view.findViewById(R.id.tv_examine_state);
        holder.tvReason = (TextView) view.findViewById(R.id.tv_reason);
        holder.topLine = view.findViewById(R.id.top_line);
        holder.bottomLine = view.findViewById(R.id.bottom_line);
        return holder;
    }

    @Override
    public void onBindViewHolder(PeopleHolder holder, int position) {
        ExamineInfo.ApproverVo info = list.get(position);
        x.image().bind(holder.ivPic, MyApplication.LOGIN_HOST + info.getHeadPic(), imageOptions);
        holder.tvUserName.setText(info.getRealName());
        int state = info.getApprovalState();
        String stateStr = "";
        String color = "#000000";
        // The reason is hidden and the connector reset to 18dp on every bind, because a recycled
        // holder may still carry a rejected row's visible reason and taller line.
        holder.tvReason.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.bottomLine.getLayoutParams();
        params.height = DiPUtils.dip2px(context, 18f);
        // State 0 shows no label in black; 1 shows "审批中" in orange; 2 is decided, red "已拒绝" when
        // the result is 0 and green "已同意" otherwise; any other state shows "发出申请" in black.
        switch (state) {
            case 0:
                stateStr = "";
                break;
            case 1:
                stateStr = "审批中";
                color = "#f68327";
                break;
            case 2:
                // Only a rejection with a non-empty reason shows the reason and gets a 33dp
                // connector instead of 18dp.
                if (info.getApprovalResult() == 0) {
                    stateStr = "已拒绝";
                    color = "#ff0000";
                    if (!TextUtils.isEmpty(info.getResultCause())) {
                        holder.tvReason.setVisibility(View.VISIBLE);
                        params.height = DiPUtils.dip2px(context, 33f);
                    } else {
                        holder.tvReason.setVisibility(View.GONE);
                    }
                    holder.tvReason.setText("" + info.getResultCause());
                } else {
                    stateStr = "已同意";
                    color = "#1cbb33";
                }
                break;
            default:
                stateStr = "发出申请";
        }
        // The edited params are set back so the new height takes effect in layout.
        holder.bottomLine.setLayoutParams(params);
        holder.topLine.setVisibility(View.VISIBLE);
        // Example: with 3 rows, row 0 has no top line, row 2 has no bottom line and row 1 keeps
        // both; a single row hides both.
        if (position == 0) holder.topLine.setVisibility(View.GONE);
        holder.bottomLine.setVisibility(View.VISIBLE);
        if (position == list.size() - 1) holder.bottomLine.setVisibility(View.GONE);
        // parseColor reads the hex strings chosen above, and black is kept when no case changed
        // it.
        holder.tvExamineState.setTextColor(Color.parseColor(color));
        holder.tvExamineState.setText(stateStr);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class PeopleHolder extends RecyclerView.ViewHolder {
        public ImageView ivPic;
        public TextView tvUserName;
        public TextView tvExamineState;
        public TextView tvReason;
        public View topLine, bottomLine;

        public PeopleHolder(View itemView) {
            super(itemView);
        }
    }
}
