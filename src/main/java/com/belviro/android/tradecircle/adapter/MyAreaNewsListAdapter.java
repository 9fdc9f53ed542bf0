/*
 * Lists NewestVo feed items, each drawn as a circle, an exhibition or a circle topic depending on
 * which of its three payloads is non-null. getView checks the payloads in that order, so an item
 * with several shows only the first. An item with none gets an empty TextView. Each kind uses its
 * own layout and image URL rule.
 */
package com.belviro.android.tradecircle.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.tradecircle.entity.myArea.NewestVo;
import com.belviro.android.tradecircle.view.MultiImageView;

import java.util.List;

import org.xutils.x;

public class MyAreaNewsListAdapter extends BaseAdapter {
	private Context mContext;
	private List<NewestVo> listVo;

	public MyAreaNewsListAdapter(Context mContext, List<NewestVo> listVo) {
		super();
		this.mContext = mContext;
		// Stored by reference; getCount reads the list's current size on each call.
		this.listVo = listVo;

	}

	@Override
	public int getCount() {
		return listVo.size();
	}

	@Override
	public Object getItem(int position) {
		return listVo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
			// convertView is never reused: a fresh layout is inflated on every call, because rows
			// of different kinds need different layouts and the adapter declares no view types.
			if (listVo.get(position).getCircleVo() != null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.my_area_item_layout, null);
				ImageView headPic = (ImageView) convertView
						.findViewById(R.id.iv_head);// 圈子头像
				TextView areaName = (TextView) convertView
						.findViewById(R.id.tv_name);// 圈子名称
				TextView areaMember = (TextView) convertView
						.findViewById(R.id.tv_time);// 圈子成员
				TextView areaText = (TextView) convertView
						.findViewById(R.id.id_text);//圈子内容
				MultiImageView myImgs = (MultiImageView) convertView
						.findViewById(R.id.myImgs);

				// 圈子头像设置
				x.image().bind(headPic, listVo
						.get(position).getCircleVo().getHeadpic());
				areaName.setText(listVo.get(position)
						.getCircleVo().getName());
				// The member line is 圈子成员: followed by the count, e.g. 圈子成员:12.
				areaMember.setText("圈子成员:"
						+ listVo.get(position).getCircleVo()
								.getMemberCount());
				areaText.setText(listVo.get(position).getCircleVo().getIntroduce());
				// MultiImageView receives the circle's image list directly.
				myImgs.setList(listVo.get(position).getCircleVo()
						.getImages());
			} else if (listVo.get(position).getExhibitionVo() != null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_trdecircle_home, null);
				ImageView headPic = (ImageView) convertView.findViewById(R.id.head_pic);// 获取头像
				TextView userName = (TextView) convertView.findViewById(R.id.userName);// 用户名
				TextView userTime = (TextView) convertView.findViewById(butterknife.R.id.time);//发布时间
				Button button = (Button)convertView.findViewById(R.id.attention);
				TextView content = (TextView) convertView
						.findViewById(R.id.summary);//内容
				// The exhibition avatar URL is used as given. The +"" on the user name turns a
				// null into the text "null" rather than throwing.
				x.image().bind(headPic, listVo.get(position).getExhibitionVo().getHeadpic());
				userName.setText(listVo.get(position).getExhibitionVo() .getUsername()+"");
				// The time line is start time and end time joined by a hyphen.
				userTime.setText( listVo.get(position).getExhibitionVo() .getStarttime()+"-"+ listVo.get(position).getExhibitionVo() .getEndtime());
				content.setText(listVo.get(position).getExhibitionVo() .getSummary());
			} else if (listVo.get(position).getCircleSubjectVo() != null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.trade_topic_item, null);
				ImageView headPic = (ImageView) convertView.findViewById(R.id.iv_head);// 获取头像
				TextView subName = (TextView) convertView.findViewById(R.id.tv_name);// 获取用户名
				TextView subTime = (TextView) convertView.findViewById(R.id.tv_time);// 发布时间
				TextView subTitle = (TextView) convertView.findViewById(R.id.tv_title);// 发布标题
				TextView subContent = (TextView) convertView.findViewById(R.id.tv_content);// 发布内容
				// Unlike the exhibition avatar, the topic author's avatar is prefixed with
				// LOGIN_HOST. getUser() must be non-null here.
				x.image().bind(headPic, MyApplication.LOGIN_HOST
						+ listVo.get(position).getCircleSubjectVo().getUser().getHeadpic());
				subName.setText(listVo.get(position).getCircleSubjectVo().getUser().getNickname());
				subTitle.setText(listVo.get(position).getCircleSubjectVo().getTitle());
				subContent.setText(listVo.get(position).getCircleSubjectVo().getContend());
				subTime.setText(" 2016.12.26 15:40 北京 ");
			}else {
				// An item with no payload still needs a View, so an empty TextView is returned.
				convertView = new TextView(mContext);
				((TextView)convertView).setText("");
			}

		return convertView;
	}
}
