/*
 * Shows exhibition messages in the shared message_item_layout, with the action button bar hidden.
 * getView binds the circular avatar and title, then sets the second and third text lines from the
 * message's msgtype string. The msgtype checks are separate if statements. Each compares against a
 * distinct string, so at most one matches per message.
 */
package com.belviro.android.tradecircle.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.tradecircle.entity.myArea.MessageExhibition;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 我的展会消息列表适配器
 */
public class MyExhibitionMesAdapter extends BaseAdapter {
	private Context mContext;
	private List<MessageExhibition> listExhibition;

	public MyExhibitionMesAdapter(Context mContext, List<MessageExhibition> listExhibition) {
		super();
		this.mContext = mContext;
		this.listExhibition = listExhibition;
	}

	@Override
	public int getCount() {
		return listExhibition.size();
	}

	@Override
	public Object getItem(int position) {
		return listExhibition.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MessageExhibition exhibition = listExhibition.get(position);
		ViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.message_item_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.areaHeadPic = (ImageView) convertView.findViewById(R.id.id_img);
			viewHolder.areaName = (TextView) convertView.findViewById(R.id.tv1);
			viewHolder.leftName = (TextView) convertView.findViewById(R.id.tv2);
			viewHolder.rightText = (TextView) convertView.findViewById(R.id.tv3);
			viewHolder.explaText = (TextView) convertView.findViewById(R.id.tv4);
			viewHolder.bt = (LinearLayout) convertView.findViewById(R.id.bt);


			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 隐藏
		viewHolder.bt.setVisibility(View.GONE);
		// Hides the button bar and clears the status line, so a recycled row does not keep the
		// previous message's status. Types below that set no status leave it empty.
		viewHolder.explaText.setText("");

		// 头像图片设置
		String postUrl = exhibition.getHeadpic();// 获取头像

		// RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, so a 100×100 avatar takes
		// about 20 KB instead of 40 KB, at the cost of transparency.
		ImageOptions options = new ImageOptions.Builder()
				.setConfig(Bitmap.Config.RGB_565)
				.setCircular(true)//圆角
				.build();

			x.image().bind(viewHolder.areaHeadPic, postUrl,options);
		viewHolder.areaName.setText(exhibition.getTitle());


		// Review results for the host exhibition show 主展 plus contend, with a status of 审核已通过 or
		// 审核未通过.
		if ("exhibition_has_passed_on".equals(exhibition.getMsgtype())) {
			viewHolder.rightText.setText("主展" + exhibition.getContend());
			viewHolder.explaText.setText("审核已通过");
		}
		if ("exhibition_has_reject".equals(exhibition.getMsgtype())) {
			viewHolder.rightText.setText("主展" + exhibition.getContend());
			viewHolder.explaText.setText("审核未通过");
		}

		// An exhibitor application shows who applied: a username of A gives A申请加入.
		if ("exhibition_apply_exhibit".equals(exhibition.getMsgtype())) {// 主展收到应聘消息
			viewHolder.rightText.setText("主展" + exhibition.getContend());
			viewHolder.explaText.setText(exhibition.getUsername() + "申请加入");

		}
		// Deactivation, deletion and quit messages show fixed text and no status.
		if ("exhibition_be_deactivate".equals(exhibition.getMsgtype())) {
			viewHolder.rightText.setText("您的商圈涉嫌欺诈信息，已被停用30天");
		}
		// An invitation shows only the contend text, with no status.
		if ("exhibition_invit_join".equals(exhibition.getMsgtype())) {
			viewHolder.rightText.setText("" + exhibition.getContend());
			viewHolder.rightText.setText(exhibition.getContend());
		}


		if ("exhibition_be_delete".equals(exhibition.getMsgtype())) {
			viewHolder.rightText.setText("您的话题存在违规现象，已被删除");
		}
		if ("exhibition_quit".equals(exhibition.getMsgtype())) {
			viewHolder.rightText.setText("展会正式推出");
		}


		// Application results show contend without the 主展 prefix, plus the review status.
		if ("exhibition_apply_exhibit_passed".equals(exhibition.getMsgtype())){
			viewHolder.areaName.setText(exhibition.getTitle());
			viewHolder.rightText.setText(exhibition.getContend());
			viewHolder.explaText.setText("审核已通过");
		}
		if ("exhibition_apply_exhibit_reject".equals(exhibition.getMsgtype())){
			viewHolder.areaName.setText(exhibition.getTitle());
			viewHolder.rightText.setText(exhibition.getContend());
			viewHolder.explaText.setText("审核未通过");
		}

		return convertView;
	}

	// 复用convertview
	public static class ViewHolder {
		public ImageView areaHeadPic;// 头像
		public TextView areaName;// 名称

		public TextView rightText;

		public TextView explaText;

		public LinearLayout bt;// 整个按钮控件


		public TextView leftName;


	}

}
