/*
 * Shows a list of DynamicEntity items as rows with an icon, a title, a summary and a download
 * button whose look and enabled state follow isIfDownload. The row views are looked up once in
 * onCreateViewHolder and kept in the holder's public fields. onBindViewHolder fills them and
 * forwards button taps, with the entity and the row's holder, to the listener set through
 * setItemBtnClickListener.
 */
package com.belviro.android.hmt.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.hmt.entity.DynamicEntity;
import com.belviro.base_library.utils.ImageLoadUtil;

import java.util.List;

public class CommendEmotionAdapter extends RecyclerView.Adapter<CommendEmotionAdapter.ViewHolder> {

	private List<DynamicEntity> mList;
	private Context mContext;
	private onItemBtnClick listener;

	public CommendEmotionAdapter(List<DynamicEntity> list, Context context) {
		this.mList = list;
		this.mContext = context;
	}

	@NonNull
	@Override
	public CommendEmotionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_commend_emotion, parent, false);
		ViewHolder holder = new ViewHolder(rootView);
		holder.imageView = (ImageView) rootView.findViewById(R.id.item_iv);
		holder.tvName = (TextView) rootView.findViewById(R.id.item_name);
		holder.tvSummary = (TextView) rootView.findViewById(R.id.item_summary);
		holder.btnLoad = (Button) rootView.findViewById(R.id.item_btn);
		holder.progressBar = (ProgressBar) rootView.findViewById(R.id.item_pb_load);
		return holder;
	}

	@Override
	public void onBindViewHolder(@NonNull CommendEmotionAdapter.ViewHolder holder, int position) {
		DynamicEntity emotionEntity = mList.get(position);
		holder.tvName.setText(emotionEntity.getTitile());
		holder.tvSummary.setText(emotionEntity.getInstruction());
		// The icon path is always appended to HMT_HOST, and R.mipmap.image_bg and a 50 by 50 size
		// are passed to the loader.
		ImageLoadUtil.INSTANCE.loadAsBitmap(mContext, MyApplication.HMT_HOST + emotionEntity.getHeadPic(), holder.imageView, R.mipmap.image_bg, 50, 50);

		if (emotionEntity.isIfDownload()) {
			holder.btnLoad.setBackgroundResource(R.drawable.bg_btn_corner_gray);
			// A downloaded entry gets a disabled grey button, so it cannot raise a click. Both
			// branches set every property because holders are recycled.
			holder.btnLoad.setEnabled(false);
			holder.btnLoad.setText("已下载");
			holder.btnLoad.setTextColor(mContext.getResources().getColor(R.color.download_gray));
		} else {
			holder.btnLoad.setBackgroundResource(R.drawable.bg_btn_corner_blue);
			holder.btnLoad.setEnabled(true);
			holder.btnLoad.setText("下载");
			holder.btnLoad.setTextColor(mContext.getResources().getColor(R.color.download_blue));
		}
		holder.btnLoad.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is read at click time, so one set after binding still receives
				// taps; with no listener set, taps are ignored.
				if (listener != null) {
					listener.onItemClick(mList.get(position), holder);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return mList != null ? mList.size() : 0;
	}

	public void setItemBtnClickListener(onItemBtnClick listener) {
		this.listener = listener;
	}

	public interface onItemBtnClick {
		/**
		 * The holder is passed so the caller can update that row's views, such as the button and
		 * progress bar, directly.
		 */
		void onItemClick(DynamicEntity entity, ViewHolder holder);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		public TextView tvName, tvSummary;
		public ImageView imageView;
		public Button btnLoad;
		public ProgressBar progressBar;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);
		}
	}
}
