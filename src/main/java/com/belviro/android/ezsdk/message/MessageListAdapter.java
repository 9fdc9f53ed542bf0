/*
 * RecyclerView adapter that shows alarm records grouped under date headers. setList walks each
 * page in order and inserts a Calendar before a record whenever its day differs from the previous
 * record's, so one list holds two item kinds told apart by view type. Header rows show month, day
 * and weekday; record rows show an icon and label for the alarm type, the alarm name and a
 * relative time. Tapping a record row opens MsgListInfoActivity with that record.
 */
package com.belviro.android.ezsdk.message;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.belviro.android.ezsdk.bean.MessageListEntity;
import com.belviro.android.hmt.tool.DateUtils;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 消息列表适配器
 */
public class MessageListAdapter extends RecyclerView.Adapter<MessageListAdapter.MessageListHolder> {

	/**
	 * Calendar header items and EZAlarmInfo records mixed in display order.
	 */
	private List<Object> list = new ArrayList<Object>();

	/**
	 * Day of the last header added; it survives appended pages so a page continuing the same day
	 * gets no second header, and resets only on refresh.
	 */
	private Calendar mLastDate = null;

	private final DateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

	private final DateFormat timeDateFormat = new SimpleDateFormat("HH:mm:ss");

	private final String[] mWeekdayNames = DateFormatSymbols.getInstance(Locale.getDefault()).getWeekdays();

	private Context context;

    public  MessageListAdapter(Context context){
    	this.context = context;
	}

	public int getSize(){
        return  list.size();
    }

	/**
	 * 设置列表数据
	 */
	public void setList(List<MessageListEntity.EZAlarmInfo> deviceSubscribeList, boolean isRefreshing){
		// A null or empty page returns before anything changes, so even a refresh leaves the
		// current rows.
		if(deviceSubscribeList == null ||  deviceSubscribeList.size() == 0) {
			return;
		}
		if(isRefreshing) {
			list.clear();
			mLastDate = null;
		}

		for (MessageListEntity.EZAlarmInfo ezAlarmInfo : deviceSubscribeList) {
			// 每条记录使用独立的日期对象，分组标题才不会被后续记录覆盖
			Calendar tempDate = Calendar.getInstance();
			long recordTime = ezAlarmInfo.getAlarmTime();
			tempDate.setTime(new Date(recordTime));
			// Records on day A, day A, day B become header A, record, record, header B, record.
			if (mLastDate == null || !isSameDate(mLastDate, tempDate)) {
				mLastDate = tempDate;
				list.add(tempDate);
			}
			list.add(ezAlarmInfo);
		}

		notifyDataSetChanged();
	}


	private boolean isSameDate( Calendar firstDate, Calendar secondDate) {
		// Day of year alone would match the same day in different years, so the year is compared
		// too.
		return firstDate.get(Calendar.DAY_OF_YEAR) == secondDate.get(Calendar.DAY_OF_YEAR)
				&& firstDate.get(Calendar.YEAR) == secondDate.get(Calendar.YEAR);
	}

	@Override
	public int getItemViewType(int position) {
		// 0 marks a header and 1 a record; both create and bind switch on these values.
		return list.get(position) instanceof Calendar ? 0 : 1;
	}

	@Override
	public MessageListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = null;
		switch (viewType) {
			case 0:
				view = LayoutInflater.from(context).inflate(R.layout.ez_message_list_section, parent, false);
				break;
			case 1:
				view = LayoutInflater.from(context).inflate(R.layout.ez_message_list_item, parent, false);
				break;
		}
		Log.e("yp", "111");
		return new MessageListHolder(view);
	}

	@Override
	public void onBindViewHolder(MessageListHolder holder, int position) {
		switch (getItemViewType(position)) {
			case 0:
				Calendar date = (Calendar) list.get(position);
				// Calendar.MONTH counts from 0, hence the +1, and the DateFormatSymbols weekday
				// array is indexed 1 to 7 like DAY_OF_WEEK, so it is used directly.
				StringBuilder timeText = new StringBuilder().append(date.get(Calendar.MONTH)+1).append("月")
						.append(date.get(Calendar.DATE)).append("日").append(" ").append(mWeekdayNames[date.get(Calendar.DAY_OF_WEEK)]);
				holder.timeText.setText(timeText.toString());
				break;
			case 1:
				MessageListEntity.EZAlarmInfo ezAlarmInfo = (MessageListEntity.EZAlarmInfo)list.get(position);
				int imageId = -1;
				String alarmText = "";

				// Unknown alarm types keep imageId at -1 and an empty label; 10000 and 10010 share
				// one icon and text.
				switch (ezAlarmInfo.getAlarmType()) {
					case 10000:
						imageId = R.mipmap.message_infrared;
						alarmText = "人体感应事件";
						break;
					case 10002:
						imageId = R.mipmap.message_f1;
						alarmText = "移动侦测报警";
						break;
					case 10018:
						imageId = R.mipmap.message_curtain;
						alarmText = "幕帘报警";
						break;
					case 10004:
						imageId = R.mipmap.message_door;
						alarmText = "门磁报警";
						break;
					case 10009:
						imageId = R.mipmap.message_callhelp;
						alarmText = "紧急按钮报警";
						break;
					case 10008:
						imageId = R.mipmap.message_water;
						alarmText = "水浸报警";
						break;
					case 10010:
						imageId = R.mipmap.message_infrared;
						alarmText = "人体感应事件";
						break;
				}

				holder.image.setImageResource(imageId);
				holder.type.setText(alarmText);
				holder.from.setText(ezAlarmInfo.getAlarmName());
				holder.timeText.setText(getTime(new Date(ezAlarmInfo.getAlarmTime())));
				break;
		}
	}


	/**
	 * The code reads -1 from DateUtils.isYeaterday as today and 0 as yesterday; any other value
	 * shows the time of day, and a ParseException returns null.
	 */
	public String getTime(Date date) {
		String timeText = null;
		try {
			int istoday = DateUtils.isYeaterday(date, new Date());
			if (istoday == -1) {
				timeText = "今天";
			} else if (istoday == 0) {
				timeText = "昨天";
			} else {
				timeText = timeDateFormat.format(date);
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return timeText;
	}
	@Override
	public int getItemCount() {
		return list.size();
	}


	public class MessageListHolder extends RecyclerView.ViewHolder{
		TextView timeText;
		ViewGroup layout;
		ImageView image;
		TextView fromTip;
		TextView from;
		TextView type;
		CheckBox check;

		public MessageListHolder(View itemView) {
			super(itemView);
			timeText = (TextView) itemView.findViewById(R.id.message_time);
			layout = (ViewGroup) itemView.findViewById(R.id.message_layout);
			image = (ImageView) itemView.findViewById(R.id.message_image);
			fromTip = (TextView) itemView.findViewById(R.id.message_from_tip);
			from = (TextView) itemView.findViewById(R.id.message_from);
			type = (TextView) itemView.findViewById(R.id.message_type);

			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The position is read at click time; the record is sent under the key "msg",
					// which MsgListInfoActivity reads through its MSG constant.
					if(MessageListAdapter.this.getItemViewType(getAdapterPosition()) == 1) {
						Intent intent = new Intent(context,MsgListInfoActivity.class);
						intent.putExtra("msg", (Serializable) list.get(getAdapterPosition()));
						context.startActivity(intent);
					}
				}
			});
		}
	}
}
