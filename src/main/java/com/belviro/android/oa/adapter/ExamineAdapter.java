/*
 * Fills a ListView with approval requests. Each row shows the applicant's round avatar, a title
 * built from the request kind, and how long ago the request was made. getView reuses recycled rows
 * through a ViewHolder kept in the view's tag. type, which defaults to 0, chooses a bare title
 * when it is 0 and a title prefixed with the applicant's real name otherwise.
 */
package com.belviro.android.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.util.DateUtils;
import com.belviro.android.oa.entity.ExamineInfo;
import com.belviro.android.oa.utils.LeaveTypeUtils;

import java.util.Date;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ExamineAdapter extends BaseAdapter {

    private Context context;
    private List<ExamineInfo> list;
    private ImageOptions imageOptions;
    /**
     * 0 gives bare titles; any other value puts the applicant's name in front of the title.
     */
    private int type;

    public ExamineAdapter(Context context, List<ExamineInfo> list) {
        this.context = context;
        this.list = list;
        imageOptions = new ImageOptions.Builder().setCircular(true).build();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Always 0, so item ids never tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        ExamineInfo info = list.get(position);
        // Inflation and view lookups happen only when there is no recycled row; otherwise the
        // holder comes back from the tag stored here.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.examine_item, parent, false);
            holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_pic);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        String titStr = null;
        // Request kinds: 1 leave, with the wording from LeaveTypeUtils for the leave type; 2 going
        // out; 3 overtime; 4 clock-in correction. Any other kind leaves titStr null. Example: kind
        // 3 with type 1 and real name N gives "N的加班申请".
        switch (info.getType()) {
            case 4:
                if(this.type==0){
                    titStr = "打卡补卡申请";
                }else{
                    titStr = info.getUserRealname() + "的打卡补卡申请";
                }
                break;
            case 3:
                if(this.type==0){
                    titStr = "加班申请";

                }else{
                    titStr = info.getUserRealname() + "的加班申请";
                }
                break;
            case 2:
                if (this.type == 0) {
                    titStr = "外出申请";
                } else {
                    titStr = info.getUserRealname() + "的外出申请";
                }
                break;
            case 1:
                if (this.type == 0) {
                    titStr = LeaveTypeUtils.getLeaveType(info.getLeaveType()) + "申请";
                }else{
                    titStr = info.getUserRealname() +"的"+ LeaveTypeUtils.getLeaveType(info.getLeaveType()) + "申请";
                }
                break;
        }
        holder.tvTitle.setText(titStr);
        x.image().bind(holder.ivPic, MyApplication.LOGIN_HOST + info.getUserHeadPic(), imageOptions);
        // Date reads the apply time as milliseconds since the epoch, and DateUtils.fromToday turns
        // it into text relative to today.
        holder.tvTime.setText(""+ DateUtils.fromToday(new Date(info.getApplyTime())));
        return convertView;
    }


    public class ViewHolder {
        public ImageView ivPic;
        public TextView tvTitle;
        public TextView tvTime;
    }
}
