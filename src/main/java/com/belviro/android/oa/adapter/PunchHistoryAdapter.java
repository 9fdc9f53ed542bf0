/*
 * Feeds one ListView with three stacked sections of clock records: outing clock-ins first, then
 * overtime entries, then application-based entries. Each setter stores a list and caches its size.
 * getCount, getItemViewType and getView work out the section boundaries from those cached sizes,
 * so a change to a list after it was set only shows once its setter runs again. None of the
 * setters refresh the view, so the caller notifies or resets the adapter afterwards. Detail taps
 * on overtime and application rows go to an optional OnDetailClickListener.
 */
package com.belviro.android.oa.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.oa.entity.ApplicationResultVo;
import com.belviro.android.oa.entity.OutRecordersEntity;
import com.belviro.android.oa.entity.OverTimeResultEntity;
import com.belviro.android.oa.utils.DateUtils;

import java.util.List;

/**
 * @description 打卡记录的列表适配器
 */
public class PunchHistoryAdapter extends BaseAdapter{

    private Context mContext;
    private List<OutRecordersEntity> listOutRecorder;
    private List<OverTimeResultEntity> listOverRecorder;
    private List<ApplicationResultVo> listApplication;
    /**
     * View type codes. getViewTypeCount returns 3, so the ListView recycles each row only into a
     * row of the same type.
     */
    private final int TYPE_OUT_NORMAL = 0;
    private final int TYPE_OVER_NORMAL = 1;
    private final int TYPE_APPLICATION_NORMAL = 2;
    /**
     * Section sizes cached by the setters; a null list counts as 0 rows.
     */
    private int outSize = 0;
    private int overSize = 0;
    private int applicationSize = 0;
    // 记录点击详情的接口
    private OnDetailClickListener clickListener;

    public PunchHistoryAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 设置外出打卡列表
     * @param listRecorder
     */
    public void setOutList(List<OutRecordersEntity> listRecorder) {
        this.listOutRecorder = listRecorder;
        outSize = listRecorder == null ? 0 : listRecorder.size();
    }

    /**
     * 设置加班打卡的列表
     * @param listOverRecorder
     */
    public void setOverList(List<OverTimeResultEntity> listOverRecorder) {
        this.listOverRecorder = listOverRecorder;
        overSize = listOverRecorder == null ? 0 : listOverRecorder.size();
    }

    /**
     * 设置流程打卡的列表
     * @param listApplication
     */
    public void setApplicationList(List<ApplicationResultVo> listApplication) {
        this.listApplication = listApplication;
        applicationSize = listApplication == null ? 0 : listApplication.size();
    }

    /**
     * Optional; detail taps are ignored while no listener is set.
     */
    public void setOnItemClickListener(OnDetailClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 根据高度来设置ListView的高度
     * @return
     */
    public int getHeighSum() {
        // Allows 75 per row plus 20 for each non-empty section, which carries one title. For
        // example, 2 outing, 0 overtime and 1 application rows give 75*3 + 20 + 20 = 265.
        int height = 75 * (outSize + overSize + applicationSize);
        if (outSize > 0) {
            height += 20;
        }
        if (overSize > 0) {
            height += 20;
        }
        if (applicationSize > 0) {
            height += 20;
        }
        return  height;
    }

    @Override
    public int getItemViewType(int position) {
        // Sections follow in a fixed order. For example, sizes 2, 3 and 1 make positions 0-1
        // outing, 2-4 overtime (position - 2 < 3) and 5 application. Any position past the first
        // two sections falls to the application type.
        if (outSize > 0) {
            if (position < outSize) {
                return TYPE_OUT_NORMAL;
            }
        }
        if (overSize > 0) {
            if (position - outSize < overSize) {
                return TYPE_OVER_NORMAL;
            }
        }
        return TYPE_APPLICATION_NORMAL;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public int getCount() {
        return outSize + overSize + applicationSize;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a record, so callers of getItem get no entity
        // from it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final int type = getItemViewType(position);
        // A new row inflates the layout for its type and stores only that layout's views in the
        // holder, leaving the other groups null. A recycled row reuses its tagged holder, which
        // matches the type because recycling keeps types apart.
        if (convertView == null) {
            holder = new ViewHolder();
            if (type == TYPE_OUT_NORMAL) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_punch_history_out, null);
                holder.tvOutTime = (TextView) convertView.findViewById(R.id.tv_item_history_time);
                holder.tvOutTitle = (TextView) convertView.findViewById(R.id.tv_title_out);
                holder.tvOutLocation = (TextView) convertView.findViewById(R.id.tv_item_history_location);
                convertView.setTag(holder);
            } else if (type == TYPE_OVER_NORMAL) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_punch_history_over, null);
                holder.tvOverTitle = (TextView) convertView.findViewById(R.id.tv_title_over);
                holder.tvOverContent = (TextView) convertView.findViewById(R.id.tv_item_over_content);
                holder.tvOverTime = (TextView) convertView.findViewById(R.id.tv_item_over_time);
                holder.tvOverDetail = (TextView) convertView.findViewById(R.id.tv_item_over_detail);
                convertView.setTag(holder);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_punch_history_application, null);
                holder.tvApplTitle = (TextView) convertView.findViewById(R.id.tv_title_application);
                holder.tvStartTime = (TextView) convertView.findViewById(R.id.tv_item_time_start);
                holder.tvEndTime = (TextView) convertView.findViewById(R.id.tv_item_time_end);
                holder.tvApplDetail = (TextView) convertView.findViewById(R.id.tv_item_application_detail);
                convertView.setTag(holder);
            }
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        switch (type) {
            case TYPE_APPLICATION_NORMAL:
                // Application rows are indexed after the outing and overtime sections. For
                // example, with 2 and 3 rows before them, position 5 reads listApplication index
                // 0.
                final int applPosition = position - outSize - overSize;
                // Only the first row of each section shows the title. The else branch hides it
                // again on recycled rows that showed it before.
                if (applPosition == 0) {
                    holder.tvApplTitle.setVisibility(View.VISIBLE);
                } else {
                    holder.tvApplTitle.setVisibility(View.GONE);
                }
                final ApplicationResultVo applicationResultVo = listApplication.get(applPosition);
                holder.tvStartTime.setText(DateUtils.longToString(applicationResultVo.getStartTime(), "MM月dd日 HH:mm"));
                holder.tvEndTime.setText(DateUtils.longToString(applicationResultVo.getEndTime(), "MM月dd日 HH:mm"));
                // The listener is reassigned on every bind because a recycled view would otherwise
                // keep the previous row's record.
                holder.tvApplDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onApplicationClick(applicationResultVo.getApplicationId(), applicationResultVo.getApplicationType());
                        }
                    }
                });
                break;
            case TYPE_OUT_NORMAL:
                // The outing section starts at position 0, so the position is also the index into
                // listOutRecorder.
                if (position == 0) {
                    holder.tvOutTitle.setVisibility(View.VISIBLE);
                } else {
                    holder.tvOutTitle.setVisibility(View.GONE);
                }
                final OutRecordersEntity outRecordersEntity = listOutRecorder.get(position);
                holder.tvOutTime.setText(DateUtils.longToString(outRecordersEntity.getClockTime(), "HH:mm"));
                holder.tvOutLocation.setText(outRecordersEntity.getClockLocation());
                break;
            case TYPE_OVER_NORMAL:
                // overPosition 0 is the first overtime row, which carries the section title.
                final int overPosition = position - outSize;
                if (overPosition == 0) {
                    holder.tvOverTitle.setVisibility(View.VISIBLE);
                } else {
                    holder.tvOverTitle.setVisibility(View.GONE);
                }
                final OverTimeResultEntity timeResultEntity = listOverRecorder.get(overPosition);
                holder.tvOverTime.setText(timeResultEntity.getOverTimeClockTimetips());
                // Reports only the overtime id; nothing happens on a tap when no listener is set.
                holder.tvOverDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickListener != null) {
                            clickListener.onOverItemClick(timeResultEntity.getOverTimeId());
                        }
                    }
                });
                break;
        }
        return convertView;
    }

    /**
     * One holder shape serves all three layouts; only the group inflated for the row's type is
     * filled.
     */
    class ViewHolder {
        // 外出打卡
        TextView tvOutTitle;
        TextView tvOutTime;
        TextView tvOutLocation;
        // 加班打卡
        TextView tvOverTitle;
        TextView tvOverTime;
        TextView tvOverContent;
        TextView tvOverDetail;
        // 流程打卡
        TextView tvApplTitle;
        TextView tvStartTime;
        TextView tvEndTime;
        TextView tvApplDetail;
    }

    /**
     * Receives detail taps from the overtime and application rows; outing rows have no detail tap.
     */
    public interface OnDetailClickListener {

        /**
         * 点击流程打卡详情
         * @param applicationId
         * @param applicationType
         */
        void onApplicationClick(int applicationId, int applicationType);

        /**
         * 加班打卡详情
         * @param id
         */
        void onOverItemClick(int id);

    }
}
