/*
 * Shows log records as rows with a checkbox, avatar, author name plus report kind, and publish
 * time, and tracks which logs the user has ticked. setDate supplies the records and a list of
 * already-selected log ids. The adapter keeps that list and the caller's LogEntity list from the
 * constructor by reference and edits both directly as checkboxes change, so the caller reads the
 * selection from its own lists. A SparseBooleanArray keyed by log id holds the checked state, so
 * the state follows the record rather than the recycled row.
 */
package com.belviro.android.oa.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.util.DateUtils;
import com.belviro.android.oa.entity.LogEntity;
import com.belviro.android.oa.entity.LogListEntity;
import com.belviro.base_library.utils.ImageLoadUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectLogAdapter extends RecyclerView.Adapter<SelectLogAdapter.SelectLogHolder> {

    private Context context;
    private List<LogListEntity.ResInfoBean.ListRecorderBean> list = new ArrayList<>();
    private ArrayList<LogEntity> logEntities;//确定发送的log实体集合
    private ArrayList<Integer> selectList = new ArrayList<>();//已选择的日志ID集合
    //记录Checkbox的状态
    private SparseBooleanArray checkedStates = new SparseBooleanArray();

    public SelectLogAdapter(Context context, ArrayList<LogEntity> logEntities){
        this.context = context;
        this.logEntities = logEntities;
    }

    /**
     * Both references are replaced without copying and every row is redrawn; later ticks change
     * the selectList passed in here.
     */
    public void setDate(List<LogListEntity.ResInfoBean.ListRecorderBean> data,ArrayList<Integer> selectList) {
        this.list = data;
        this.selectList = selectList;
        notifyDataSetChanged();
    }

    @Override
    public SelectLogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_selectlog, parent, false);
        SelectLogAdapter.SelectLogHolder holder = new SelectLogAdapter.SelectLogHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final SelectLogHolder holder, final int position) {
        //数据绑定
        LogListEntity.ResInfoBean.ListRecorderBean listRecorderBean = list.get(position);
        final int id = listRecorderBean.getId();
        LogListEntity.ResInfoBean.ListRecorderBean.CrtUserBean crtUser = listRecorderBean.getCrtUser();
        // The suffix depends on workType: 0 gives the daily-report suffix, 1 the weekly-report
        // suffix, and any other value leaves only the real name.
        String logName="";
        if (listRecorderBean.getWorkType()==0){
            logName = "的日报";
        }else if (listRecorderBean.getWorkType()==1){
            logName = "的周报";
        }
        // A new entity is built on each bind so the listener below can append one carrying this
        // row's id and author name.
        final LogEntity logEntity = new LogEntity(id,crtUser.getRealname());
        //恢复已选择的日志的状态
        for (int selectId : selectList) {
            checkedStates.put(selectId, true);
        }
        ImageLoadUtil.INSTANCE.loadCircle(context, MyApplication.LOGIN_HOST + crtUser.getHeadPic(),holder.ivHeadpic);
        holder.tvLogName.setText(crtUser.getRealname() + logName);
        holder.tvTime.setText(DateUtils.getDate(listRecorderBean.getPubDate()));
        // The listener is replaced before setChecked below, so the check event fires for this
        // row's id and not for the record the recycled holder showed before.
        holder.cbIsSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    checkedStates.put(id, true);//存储选中的状态
                    // The contains check stops a repeated check event, such as the one setChecked
                    // fires when an already-selected row is rebound, from adding the id and the
                    // entity twice.
                    if (!selectList.contains(id)){
                        selectList.add(id);
                        logEntities.add(logEntity);

                    }
                }else{
                    checkedStates.delete(id);
                    // The Integer cast picks remove(Object), which deletes the value; an int
                    // argument would remove by index, so id 42 would target the 43rd element
                    // instead.
                    selectList.remove((Integer)id);
                    //遍历删除集合中的id为logid的对象
                    for(Iterator<LogEntity> iterator = logEntities.iterator();iterator.hasNext();){
                        LogEntity e = iterator.next();
                        if(e.getLogid() == id){
                            iterator.remove();
                        }
                    }
                }

            }
        });

        // Ids never stored default to unchecked; unchecking deletes the key, so that default
        // applies again.
        holder.cbIsSelect.setChecked(checkedStates.get(id, false));


    }

    @Override
    public int getItemCount() {

        return list.size();
    }
    public class SelectLogHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_isSelect)
        CheckBox cbIsSelect;
        @BindView(R.id.iv_headpic)
        ImageView ivHeadpic;
        @BindView(R.id.tv_logName)
        TextView tvLogName;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public SelectLogHolder(View itemView) {

            super(itemView);
            // ButterKnife.bind finds SelectLogAdapter$SelectLogHolder_ViewBinding for this class
            // and fills the four @BindView fields from itemView.
            ButterKnife.bind(this, itemView);
        }

    }

}
