/*
 * Builds one row per MessageCircle for a list of circle notifications. getView reuses each row's
 * cached ViewHolder, loads the head picture with xUtils, and then matches the message subtype
 * against fixed strings to choose which texts and the button bar are shown. The message status
 * then sets the agree and refuse buttons. Taps on those buttons call the fragment held in
 * AreaFragment.mFragment with the circle id and processor, so that static field must be set before
 * a button is pressed.
 */
package com.belviro.android.tradecircle.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.tradecircle.entity.myArea.MessageCircle;
import com.belviro.android.tradecircle.fragment.AreaFragment;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class AreaMessAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * Held by reference, not copied, so getCount and getView read whatever the list holds when
	 * they run.
	 */
	private List<MessageCircle> listCircle;

	public AreaMessAdapter(Context mContext, List<MessageCircle> listCircle) {
		super();
		this.mContext = mContext;
		this.listCircle = listCircle;
	}
	@Override
	public int getCount() {
		return listCircle.size();
	}
	@Override
	public Object getItem(int position) {
		return listCircle.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The id is just the position, so it no longer matches the same message once the list
		// changes order.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
    	// Declared final so the click listeners created below can capture this row's message.
    	final MessageCircle message = listCircle.get(position);
    	ViewHolder holder;
		// A row is inflated and its views looked up only once; later binds reuse it through the
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.message_item_layout, null);
			holder = new ViewHolder();
			holder.areaHeadPic = (ImageView) convertView.findViewById(R.id.id_img);
			holder.areaName = (TextView) convertView.findViewById(R.id.tv1);
			holder.leftName = (TextView) convertView.findViewById(R.id.tv2);
			holder.rightText = (TextView) convertView.findViewById(R.id.tv3);
			holder.explaText = (TextView) convertView.findViewById(R.id.tv4);
			holder.agree = (Button) convertView.findViewById(R.id.bt_agree);
			holder.refuse = (Button) convertView.findViewById(R.id.bt_refuse);
			// Keeps refuse's layout label in its tag so it can be shown again after the button has
			// displayed "已拒绝" or "已同意".
			holder.refuse.setTag(holder.refuse.getText());
			holder.bt = (LinearLayout) convertView.findViewById(R.id.bt);
			convertView.setTag(holder);	
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String url = message.getHeadpic();
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888. The picture is not cropped to
		// a circle.
		ImageOptions options = new ImageOptions.Builder().setConfig(Bitmap.Config.RGB_565).setCircular(false).build();
		x.image().bind(holder.areaHeadPic, url, options);
		//圈子名称
		holder.areaName.setText(message.getTitle());
		
		//消息termpid消息类型{circle_be_kickout circle_be_kickout(被踢出圈子)
		if("circle_be_kickout".equals(message.getSubtype())){
			holder.bt.setVisibility(View.GONE);
			holder.areaName.setVisibility(View.VISIBLE); 
			holder.leftName.setVisibility(View.GONE); 
			holder.rightText.setVisibility(View.VISIBLE);
			holder.explaText.setVisibility(View.VISIBLE);
			holder.rightText.setText("已将你移除圈子");
			holder.explaText.setText("处理人:"+message.getPrcessornickname());
		}
		//circle_invit_join被邀加入
		if("circle_invit_join".equals(message.getSubtype())){
			// The button bar is shown only for invite and apply messages, the two subtypes the
			// click handlers act on.
			holder.bt.setVisibility(View.VISIBLE);
			holder.areaName.setVisibility(View.VISIBLE); 
			holder.leftName.setVisibility(View.GONE); 
			holder.rightText.setVisibility(View.VISIBLE);
			holder.explaText.setVisibility(View.GONE);
			holder.rightText.setText(message.getPrcessornickname()+"　邀请你加入");
			// A recycled row may still show another message's answer, so the buttons start
			// unanswered; the message's own status below decides the rest.
			holder.agree.setVisibility(View.VISIBLE);
			holder.refuse.setVisibility(View.VISIBLE);
			holder.refuse.setText((CharSequence) holder.refuse.getTag());
		}
		//circle_set_admin设置管理员
		if("circle_set_admin".equals(message.getSubtype())){
			holder.bt.setVisibility(View.GONE);
			holder.areaName.setVisibility(View.VISIBLE); 
			holder.leftName.setVisibility(View.GONE); 
			holder.rightText.setVisibility(View.VISIBLE);
			holder.explaText.setVisibility(View.VISIBLE);
			holder.rightText.setText("将你设置为管理员");
			holder.explaText.setText("处理人:"+message.getPrcessornickname());
		}
		//circle_cancle_admin取消管理员
		if("circle_cancle_admin".equals(message.getSubtype())){
			holder.bt.setVisibility(View.GONE);
			holder.areaName.setVisibility(View.VISIBLE); 
			holder.leftName.setVisibility(View.GONE); 
			holder.rightText.setVisibility(View.VISIBLE);
			holder.explaText.setVisibility(View.VISIBLE);
			holder.rightText.setText("已取消你的管理员身份");
			holder.explaText.setText("处理人:"+message.getPrcessornickname());
		}
		//circle_dismiss私圈解散
		if("circle_dismiss".equals(message.getSubtype())){
			holder.bt.setVisibility(View.GONE);
			holder.areaName.setVisibility(View.VISIBLE); 
			holder.leftName.setVisibility(View.GONE); 
			holder.rightText.setVisibility(View.VISIBLE);
			holder.explaText.setVisibility(View.GONE);
			holder.rightText.setText("圈子已被解散");
		}
		//circle_has_join同意申请加入
		if("circle_has_join".equals(message.getSubtype())){
			holder.bt.setVisibility(View.GONE);
			holder.areaName.setVisibility(View.VISIBLE); 
			holder.leftName.setVisibility(View.GONE); 
			holder.rightText.setVisibility(View.VISIBLE);
			holder.explaText.setVisibility(View.GONE);
			holder.rightText.setText(message.getPrcessornickname()+"　已加入");
		}
		//circle_accept_has_join同意加入
		if("circle_accept_has_join".equals(message.getSubtype())){
			holder.bt.setVisibility(View.GONE);
			holder.areaName.setVisibility(View.VISIBLE); 
			holder.leftName.setVisibility(View.GONE); 
			holder.rightText.setVisibility(View.VISIBLE);
			holder.explaText.setVisibility(View.VISIBLE);
			holder.rightText.setText(message.getContend());
			holder.explaText.setText("处理人:"+message.getPrcessornickname());
		}
		//circle_apply_join请求加入
		if("circle_apply_join".equals(message.getSubtype())){
			holder.bt.setVisibility(View.VISIBLE);
			holder.areaName.setVisibility(View.VISIBLE); 
			holder.leftName.setVisibility(View.GONE); 
			holder.rightText.setVisibility(View.VISIBLE);
			holder.explaText.setVisibility(View.VISIBLE);
			holder.rightText.setText(message.getPrcessornickname()+"　申请加入");
			holder.explaText.setText(message.getContend());
		}
		//circle_be_deactivate解散圈子
		if("circle_be_deactivate".equals(message.getSubtype())){
			holder.bt.setVisibility(View.GONE);
			holder.areaName.setVisibility(View.VISIBLE); 
			holder.leftName.setVisibility(View.GONE); 
			holder.rightText.setVisibility(View.VISIBLE);
			holder.explaText.setVisibility(View.GONE);
			holder.rightText.setText(message.getContend());
		}
		//circle_be_reject拒绝加入
		if("circle_be_reject".equals(message.getSubtype())){
			holder.bt.setVisibility(View.GONE);
			holder.areaName.setVisibility(View.VISIBLE); 
			holder.leftName.setVisibility(View.GONE); 
			holder.rightText.setVisibility(View.VISIBLE);
			holder.explaText.setVisibility(View.VISIBLE);
			holder.rightText.setText("拒绝我加入");
			holder.explaText.setText("处理人:"+message.getPrcessornickname());
		}
		//circle_subject_be_delete被夹带广告，圈子或话题删除
		if("circle_subject_be_delete".equals(message.getSubtype())){
			holder.bt.setVisibility(View.GONE);
			holder.areaName.setVisibility(View.VISIBLE); 
			// In this layout leftName carries the content and rightText is hidden, so the text set
			// on rightText below is not seen.
			holder.leftName.setVisibility(View.VISIBLE); 
			holder.rightText.setVisibility(View.GONE);
			holder.explaText.setVisibility(View.VISIBLE);
			holder.leftName.setText(message.getContend());
			holder.rightText.setText("申请加入");
			holder.explaText.setText("存在违规现象,已被删除");
		}
		//circle_signout退出圈子
		if("circle_signout".equals(message.getSubtype())){
			holder.bt.setVisibility(View.GONE);
			holder.areaName.setVisibility(View.VISIBLE); 
			holder.leftName.setVisibility(View.GONE); 
			holder.rightText.setVisibility(View.VISIBLE);
			holder.explaText.setVisibility(View.VISIBLE);
			holder.rightText.setText(""+message.getContend());
			holder.explaText.setText("处理人:"+message.getPrcessornickname());
		}
	         
    	// This runs after the subtype blocks, so the status overrides the invite reset. A null
    	// status, or a value other than the three constants, leaves the buttons as they were set
    	// above or as recycled.
    	if(message.getStatus()!=null){
    		if (message.getStatus().equals(MessageCircle.STATUS_NO_PROCESS)) {
    			holder.agree.setVisibility(View.VISIBLE);
    			holder.refuse.setVisibility(View.VISIBLE);
    			holder.refuse.setText((CharSequence) holder.refuse.getTag());
			}
        	if (message.getStatus().equals(MessageCircle.STATUS_REJECT)) {
        		holder.agree.setVisibility(View.GONE);
    			holder.refuse.setVisibility(View.VISIBLE);  
    			holder.refuse.setText("已拒绝");  
			}
        	if (message.getStatus().equals(MessageCircle.STATUS_ACCEPT)) {
        		holder.agree.setVisibility(View.GONE); 
        		holder.refuse.setVisibility(View.VISIBLE); 
        		holder.refuse.setText("已同意");
			} 			
    	}
/**-----------点击事件 :方法会用到圈子id,处理人.-----------**/    	
		holder.agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if("circle_invit_join".equals(message.getSubtype())){
					// Concatenating with an empty string turns the circle id into text, e.g. 42
					// becomes "42".
					AreaFragment.mFragment.agreeInvit(""+message.getCircleid(), message.getPrcessor());
				}else if("circle_apply_join".equals(message.getSubtype())){
					AreaFragment.mFragment.agreeApply(""+message.getCircleid(), message.getPrcessor());
				}
			}
		});

		// holder is assigned in two branches, so it is not effectively final and cannot be
		// captured by the anonymous class. This copy can be.
		final ViewHolder finalHolder = holder;
		holder.refuse.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e("", "");
				// The fragment is called only for an unprocessed invite or apply message. The
				// button change below happens only for an unprocessed message.
				if(message.getStatus()!=null){
					if(message.getStatus().equals(MessageCircle.STATUS_NO_PROCESS)){
						if("circle_invit_join".equals(message.getSubtype())){
							AreaFragment.mFragment.refuseInvit(""+message.getCircleid(), message.getPrcessor());
						}else if("circle_apply_join".equals(message.getSubtype())){
							AreaFragment.mFragment.refuseApply(""+message.getCircleid(), message.getPrcessor());
						}
						//点击后，设置不显示同意，显示拒绝按钮
						finalHolder.agree.setVisibility(View.GONE);
						finalHolder.refuse.setVisibility(View.VISIBLE); 
						finalHolder.refuse.setText("已拒绝");
					}
				}
				
			}
		});
		return convertView;
	}
	/**
	 * Being static, the holder keeps no reference to the adapter. It only caches the view lookups
	 * for one row.
	 */
	public static  class ViewHolder{
		public ImageView areaHeadPic;
		public TextView areaName;
		public TextView leftName;
		public TextView rightText;
		public TextView explaText;
		public Button agree;
		public Button refuse;
		public LinearLayout bt;
	}
}
