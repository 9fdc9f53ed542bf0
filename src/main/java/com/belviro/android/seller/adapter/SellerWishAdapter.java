/*
 * Renders wish entries in a ListView, one recycled row per entry. The page index passed at
 * construction fixes the mode for every row: badges on page 0, a contact block and call button on
 * page 1, a single button on page 2. Expired entries override this with an expired badge and grey
 * text. Button taps are forwarded to the Select callback from setClicked, except the page-1 call
 * button, which opens the dialer itself.
 */
package com.belviro.android.seller.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.seller.entity.SellwishDetailEntity;

import java.util.List;

public class SellerWishAdapter extends BaseAdapter {
	private Context context ;
	private List<SellwishDetailEntity> list;
	/**
	 * Fixed for the adapter's lifetime; the values 0, 1 and 2 select the row modes handled in
	 * getView.
	 */
	private int currentPage;
	/**
	 * Stays null until setClicked is called; the button listeners call it without a check.
	 */
	private Select select;
	
	public SellerWishAdapter(Context context,List<SellwishDetailEntity> list,int currentPage) {
		super();
		this.context = context;
		this.list = list;
		this.currentPage = currentPage;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder  ;
		// A new row is inflated only when no recycled view is offered; otherwise the holder stored
		// in the tag is reused, and every bind must reset the visibility of what it changes.
		if (convertView==null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_seller_wish, null);
			holder.wish_title = (TextView) convertView.findViewById(R.id.wish_title);
			holder.wish_remark = (TextView) convertView.findViewById(R.id.wish_remark);
			holder.wish_publish_time = (TextView) convertView.findViewById(R.id.wish_publish_time);
			holder.avaliable_time = (TextView) convertView.findViewById(R.id.avaliable_time);
			holder.attentionWish = (Button) convertView.findViewById(R.id.attentionWish);
			holder.hasWish = (Button) convertView.findViewById(R.id.hasWish);
			holder.has_attention = (ImageView) convertView.findViewById(R.id.has_attention);
			holder.has_reply = (ImageView) convertView.findViewById(R.id.has_reply);
			holder.has_expired = (ImageView) convertView.findViewById(R.id.has_expired);
			holder.ll_reply_contact = (LinearLayout) convertView.findViewById(R.id.ll_reply_contact);
			holder.ll_content = (LinearLayout) convertView.findViewById(R.id.ll_content);
			holder.contact_name = (TextView) convertView.findViewById(R.id.contact_name);
			holder.mobile = (TextView) convertView.findViewById(R.id.mobile);
			holder.shop_address = (TextView) convertView.findViewById(R.id.shop_address);
			holder.content = (TextView) convertView.findViewById(com.zhihu.matisse.R.id.content);
			holder.line = convertView.findViewById(R.id.line);
			holder.tv_1 = (TextView) convertView.findViewById(R.id.tv_1);
			holder.tv_2 = (TextView) convertView.findViewById(R.id.tv_2);
			holder.tv_3 = (TextView) convertView.findViewById(R.id.tv_3);
			holder.tv_4 = (TextView) convertView.findViewById(R.id.tv_4);
			holder.tv_5 = (TextView) convertView.findViewById(R.id.tv_5);
			holder.tv_6 = (TextView) convertView.findViewById(R.id.tv_6);
			holder.tv_7 = (TextView) convertView.findViewById(R.id.tv_7);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		final SellwishDetailEntity sellwishDetailEntity = list.get(position);
		// A negative validity marks the wish as expired. All four action badges and buttons are
		// hidden, only the expired badge is shown, and every text gets the same dimmed colour.
		if (sellwishDetailEntity.getValidityLong()<0) {
			holder.has_attention.setVisibility(View.GONE);
			holder.attentionWish.setVisibility(View.GONE);
			holder.hasWish.setVisibility(View.GONE);
			holder.has_reply.setVisibility(View.GONE);
			holder.has_expired.setVisibility(View.VISIBLE);
			setTextColor(holder, context.getResources().getColor(R.color.shop_car_none_text_color));
		}else {
			// The shared colour is applied first so that the title, tv_5 and content overrides
			// after it are not overwritten.
			setTextColor(holder, context.getResources().getColor(R.color.wish_text_color));
			holder.wish_title.setTextColor(context.getResources().getColor(R.color.release_top_text_color));
			holder.tv_5.setTextColor(context.getResources().getColor(R.color.mall_bg));
			holder.content.setTextColor(context.getResources().getColor(R.color.mall_bg));
			holder.has_expired.setVisibility(View.GONE);
			// On page 0, status 3 shows the attention badge and status 2 the reply badge; any
			// other status shows both action buttons instead.
			if (currentPage == 0) {
				if (sellwishDetailEntity.getStatues() == 3) {
					holder.has_attention.setVisibility(View.VISIBLE);
					holder.attentionWish.setVisibility(View.GONE);
					holder.hasWish.setVisibility(View.GONE);
					holder.has_reply.setVisibility(View.GONE);
				}else if (sellwishDetailEntity.getStatues() == 2) {
					holder.has_attention.setVisibility(View.GONE);
					holder.attentionWish.setVisibility(View.GONE);
					holder.hasWish.setVisibility(View.GONE);
					holder.has_reply.setVisibility(View.VISIBLE);
				}else {
					holder.has_attention.setVisibility(View.GONE);
					holder.attentionWish.setVisibility(View.VISIBLE);
					holder.hasWish.setVisibility(View.VISIBLE);
					holder.has_reply.setVisibility(View.GONE);
				}
			}else if(currentPage == 1){
				holder.has_attention.setVisibility(View.GONE);
				holder.has_reply.setVisibility(View.GONE);
				holder.attentionWish.setVisibility(View.VISIBLE);
				holder.hasWish.setVisibility(View.GONE);
				holder.attentionWish.setText("拨打电话");
				holder.hasWish.setText("在线联系");
			}else if (currentPage == 2) {
				holder.has_attention.setVisibility(View.GONE);
				holder.attentionWish.setVisibility(View.GONE);
				holder.hasWish.setVisibility(View.VISIBLE);
				holder.has_reply.setVisibility(View.GONE);
			}
		}
		// The contact block depends only on the page, not on expiry, so expired rows on page 1
		// still show name, mobile, area and sales content.
		if (currentPage == 1) {
			holder.ll_reply_contact.setVisibility(View.VISIBLE);
			holder.ll_content.setVisibility(View.VISIBLE);
			holder.contact_name.setText(sellwishDetailEntity.getUserName());
			holder.mobile.setText(sellwishDetailEntity.getMobile());
			holder.shop_address.setText(sellwishDetailEntity.getAreaName());
			holder.content.setText(sellwishDetailEntity.getInfoSalesContent());
			holder.line.setVisibility(View.VISIBLE);
		}else {
			holder.ll_reply_contact.setVisibility(View.GONE);
			holder.ll_content.setVisibility(View.GONE);
			holder.line.setVisibility(View.GONE);
		}
		holder.wish_title.setText(sellwishDetailEntity.getTitle());
		holder.wish_remark.setText(sellwishDetailEntity.getContent());
		holder.wish_publish_time.setText(sellwishDetailEntity.getDate());
		// Validity is shown with a days suffix, e.g. 7 becomes "7天".
		holder.avaliable_time.setText(sellwishDetailEntity.getValidity()+"天");
		
		// Listeners are reattached on each bind so that a recycled row acts on the entity now at
		// this position, not the one it showed before.
		holder.attentionWish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with the number filled in, so no call
				// permission is needed. NEW_TASK lets the start work when the context is not an
				// Activity.
				if (currentPage == 1) {
					Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+sellwishDetailEntity.getMobile()));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}else {
					// Flag 0 tells the callback the attention button was tapped.
					select.attention(sellwishDetailEntity,0);
				}
			}
		});
		holder.hasWish.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Flag 1 marks a hasWish tap on every page.
				select.attention(sellwishDetailEntity,1);
			}
		});
		
		
		return convertView;
	}

	/**
	 * Caches the row's views so that findViewById runs only once per inflated row; tv_1 to tv_7
	 * are only recoloured, never given text.
	 */
	class ViewHolder {
		TextView wish_title;
		TextView wish_remark;
		TextView wish_publish_time;
		TextView avaliable_time;
		Button attentionWish;
		Button hasWish;
		ImageView has_attention;
		ImageView has_reply;
		ImageView has_expired;
		LinearLayout ll_reply_contact;
		LinearLayout ll_content;
		TextView contact_name;
		TextView mobile;
		TextView shop_address;
		TextView content;
		View line;
		TextView tv_1;
		TextView tv_2;
		TextView tv_3;
		TextView tv_4;
		TextView tv_5;
		TextView tv_6;
		TextView tv_7;
	}
	
	/**
	 * Gives every text view the same colour, including those inside hidden blocks, so that a
	 * recycled row keeps no colour from an earlier entry.
	 */
	private void setTextColor(ViewHolder holder ,int color) {
		holder.wish_title.setTextColor(color);
		holder.wish_remark.setTextColor(color);
		holder.wish_publish_time.setTextColor(color);
		holder.avaliable_time.setTextColor(color);
		holder.contact_name.setTextColor(color);
		holder.mobile.setTextColor(color);
		holder.shop_address.setTextColor(color);
		holder.content.setTextColor(color);
		holder.tv_1.setTextColor(color);
		holder.tv_2.setTextColor(color);
		holder.tv_3.setTextColor(color);
		holder.tv_4.setTextColor(color);
		holder.tv_5.setTextColor(color);
		holder.tv_6.setTextColor(color);
		holder.tv_7.setTextColor(color);
	}

	   
	/**
	 * Only swaps the list reference; the ListView sees the new data once notifyDataSetChanged is
	 * called.
	 */
	public void setList(List<SellwishDetailEntity> list) {
		this.list = list;
	}
	
	public interface Select{
		public void attention(SellwishDetailEntity entity,int flag);
	}

	public void setClicked(Select select) {
		this.select = select;
	}
}
