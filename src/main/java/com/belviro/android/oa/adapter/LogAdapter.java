/*
 * Adapts a list of work-record entries to RecyclerView rows. Each row shows the creator's round
 * avatar, the name with a report-kind suffix, and the publish date. The list can be swapped with
 * setDate or extended with addData, and each call triggers a full refresh. Tapping a row opens
 * DailyDetailActivity with that record's id, its work type and the adapter's type string.
 */
package com.belviro.android.oa.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.belviro.android.oa.activity.DailyDetailActivity;
import com.belviro.android.oa.entity.LogListEntity.ResInfoBean.ListRecorderBean;
import com.belviro.base_library.utils.ImageLoadUtil;

import java.util.List;

public class LogAdapter extends RecyclerView.Adapter<LogAdapter.LogHolder> {
	private List<ListRecorderBean> loglist;
	private Context context;
	private String type;

	public LogAdapter(Context context, List<ListRecorderBean> loglist,String type) {
		super();
		this.context = context;
		this.loglist = loglist;
		this.type=type;
	}

	/**
	 * Replaces the list reference outright, so later addData calls append into this new list and
	 * change the caller's list object too.
	 */
	public void setDate(List<ListRecorderBean> list)
	{
		this.loglist=list;
		notifyDataSetChanged();
	}

	public void addData(List<ListRecorderBean> list)
	{
		// With no list yet there is nothing to append to, so the new items are dropped; call
		// setDate first.
		if(loglist==null)return;
		this.loglist.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public LogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_log, parent, false);
		final LogHolder logHolder = new LogHolder(view);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read when the row is tapped, so the id matches the row's current place in
				// loglist; taps on rows that were already removed are skipped.
				int position=logHolder.getAdapterPosition();
				if(position==RecyclerView.NO_POSITION)return;
				int id=loglist.get(position).getId();
				int  workType =loglist.get(position).getWorkType();
				Intent intent=new Intent(context, DailyDetailActivity.class);
				intent.putExtra("ID",id);
				intent.putExtra("TYPE",type);
				intent.putExtra("WORK_TYPE",workType);
				intent.putExtra("LOGID_OR_COMMID",0);
				context.startActivity(intent);
			}
		});
		return logHolder;
	}

	@Override
	public void onBindViewHolder(LogHolder holder, int position) {
		ListRecorderBean logInfoEntity = loglist.get(position);
		ListRecorderBean.CrtUserBean crtUserr = logInfoEntity.getCrtUser();
		String worktype="";
		// Work type 0 appends the daily-report suffix and work type 1 the weekly-report suffix;
		// any other value leaves the name bare.
		if (logInfoEntity.getWorkType()==0)
		{
			worktype="的日报";
		}else if (logInfoEntity.getWorkType()==1)
		{
			worktype="的周报";
		}

		// The avatar URL is LOGIN_HOST with the user's head picture path appended directly.
		ImageLoadUtil.INSTANCE.loadCircle(context, MyApplication.LOGIN_HOST+crtUserr.getHeadPic(),holder.ivHeadpic);
		holder.tvLogName.setText(crtUserr.getRealname()+worktype);
		holder.tvTime.setText(DateUtils.getDate(logInfoEntity.getPubDate()));

	}

	@Override
	public int getItemCount() {
		return loglist.size();
	}

	public class LogHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.iv_headpic)
		ImageView ivHeadpic;
        @BindView(R.id.tv_logName)
        TextView tvLogName;
        @BindView(R.id.tv_time)
        TextView tvTime;

		public LogHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);

		}
	}

}
