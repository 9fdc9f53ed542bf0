/*
 * Shows a list of log entries as RecyclerView rows that each display the entry's name, and opens
 * DailyDetailActivity for a tapped entry. Rows are inflated in onCreateViewHolder and filled in
 * onBindViewHolder from the shared list. Each holder's click listener reads the same list again
 * when the row is tapped.
 */
package com.belviro.android.oa.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.oa.activity.DailyDetailActivity;
import com.belviro.android.oa.entity.LogEntity;

import java.util.List;

public class HorLogAdapter extends RecyclerView.Adapter<HorLogAdapter.HorLogHolder> {
	private List<LogEntity> list;
	private Context context;
	private String type;
	public HorLogAdapter(Context context, List<LogEntity> list,String type) {
		super();
		this.context = context;
		this.list = list;
		this.type=type;
	}

	@Override
	public HorLogHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_horlog, parent, false);
		HorLogHolder holder = new HorLogHolder(view);
		return holder;
	}

	@Override
	public void onBindViewHolder(HorLogHolder holder, int position) {
		LogEntity logEntity = list.get(position);
		holder.tvName.setText(logEntity.getName());
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	public class HorLogHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;

		public HorLogHolder(View itemView) {
			super(itemView);
			// ButterKnife fills tvName here, and onBindViewHolder relies on that; without this
			// call, setText would hit a null field.
			ButterKnife.bind(this, itemView);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is read when the row is tapped, not captured at bind time, so
					// it follows later inserts or removals. NO_POSITION means the row is no longer
					// backed by the adapter, so the tap is ignored.
					int position = getAdapterPosition();
					if (position == RecyclerView.NO_POSITION) {
						return;
					}
					int  workType =list.get(position).getWorkType();
					Intent intent=new Intent(context, DailyDetailActivity.class);
					intent.putExtra("TYPE","Type_THEIRLOG");
					intent.putExtra("ID",list.get(position).getLogid());
					intent.putExtra("WORK_TYPE", workType);
					intent.putExtra("LOGID_OR_COMMID",0);
					context.startActivity(intent);
				}
			});
		}
	}
}
