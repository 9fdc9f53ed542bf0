/*
 * Lists JudgeGoodsEntity goods, each row showing the snapshot image, product name, parameters and
 * one button. The button label depends on the comment status, and a tap passes that row's entity
 * to the PublishGoodsComment callback registered through setOnclicked, leaving the caller to
 * decide whether to publish or view a comment. Rows are recycled through a ViewHolder stored in
 * the view tag.
 */
package com.belviro.android.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.mall.entity.JudgeGoodsEntity;

import java.util.List;

import org.xutils.x;

public class JudgeDetailAdapter extends BaseAdapter {


	private Context context;
	private List<JudgeGoodsEntity> list;

	public JudgeDetailAdapter(Context context, List<JudgeGoodsEntity> list) {
		super();
		this.context = context;
		this.list = list;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_judge_goods, null);
			viewHolder.goods_pic = (ImageView) convertView.findViewById(R.id.goods_pic);
			viewHolder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
			viewHolder.goods_detail = (TextView) convertView.findViewById(R.id.goods_detail);
			viewHolder.publish_judge_goods = (Button) convertView.findViewById(R.id.publish_judge_goods);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final JudgeGoodsEntity judgeGoodsEntity = list.get(position);
		// Status "0" labels the button to rate now; any other value, null included, labels it to
		// view the existing rating.
		if ("0".equals(judgeGoodsEntity.getCommentStatus())) {
			viewHolder.publish_judge_goods.setText("立即评价");
		} else {
			viewHolder.publish_judge_goods.setText("查看评价");
		}
		x.image().bind(viewHolder.goods_pic, judgeGoodsEntity.getSnapshotImg());
		viewHolder.goods_name.setText(judgeGoodsEntity.getProductName());
		viewHolder.goods_detail.setText(judgeGoodsEntity.getProductParams());

		viewHolder.publish_judge_goods.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The callback field is read at tap time, not at bind time, so it must be set
				// through setOnclicked before a button is tapped.
				publishGoodsComment.publishGoodsComment(judgeGoodsEntity);
			}
		});
		return convertView;
	}

	/**
	 * Stays null until setOnclicked is called; one callback serves every row.
	 */
	private PublishGoodsComment publishGoodsComment;

	public void setOnclicked(PublishGoodsComment publishGoodsComment) {
		this.publishGoodsComment = publishGoodsComment;
	}

	public interface PublishGoodsComment {
		void publishGoodsComment(JudgeGoodsEntity entity);
	}

	class ViewHolder {
		ImageView goods_pic;
		TextView goods_name;
		TextView goods_detail;
		Button publish_judge_goods;
	}
}
