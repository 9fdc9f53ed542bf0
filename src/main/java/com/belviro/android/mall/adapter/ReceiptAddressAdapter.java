/*
 * Backs a ListView of delivery addresses, showing the recipient, the mobile number and the address
 * joined with its detailed part in item_receipt_address rows. Edit taps, delete taps and each
 * row's enabled state all go to one EditOrDeleteAddress callback. setOnclick must therefore be
 * called before the list is shown, because isEnabled reads the callback and getView calls
 * isEnabled for every row. Disabled rows are drawn grey with the disabled icons and their edit and
 * delete areas cannot be clicked; enabled rows get the normal colours and icons.
 */
package com.belviro.android.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.mall.entity.ReceiptEntityResInfo;

import java.util.List;

/**

 * 收货地址的adapter

 */

public class ReceiptAddressAdapter extends BaseAdapter {
	
    //上下文环境
	private Context context;
	/*
	 * 1、收货人
	 * 2、收货地址
	 * 3、收货人的电话号码
	 */
	private List<ReceiptEntityResInfo> list;
	
	/**
	 * Child views of one row, kept as the row's tag so that a reused row skips the findViewById
	 * lookups.
	 */
	class ViewHolder{
		TextView name;  //收货人
		TextView phoneNumber;   //收货人的电话
		TextView address;   //收货地址
		TextView tv_edit;//编辑文字
		LinearLayout edit_address;   //布局编辑
		ImageView img_edit;//编辑图片
		ImageView img_delete;//删除图片
		TextView tv_delete;//删除文字
		LinearLayout delete_address;   //布局删除
	}
	/**
	 * 有参构造函数
	 * @param context:上下文环境
	 * @param list：要显示内容的数据源
	 */
	public ReceiptAddressAdapter(Context context,List<ReceiptEntityResInfo> list) {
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
		// The row position also serves as its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final ViewHolder viewHolder;
		if (convertView == null){
			
			viewHolder = new ViewHolder();
			//绑定xml布局文件
			convertView = LayoutInflater.from(context).inflate(R.layout.item_receipt_address,null);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.phoneNumber = (TextView) convertView.findViewById(R.id.phoneNumber);
			viewHolder.address = (TextView) convertView.findViewById(R.id.address);
			viewHolder.edit_address = (LinearLayout) convertView.findViewById(R.id.edit_address);
			viewHolder.delete_address = (LinearLayout) convertView.findViewById(R.id.delete_address);
			viewHolder.img_edit = (ImageView) convertView.findViewById(R.id.img_edit);
			viewHolder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
			viewHolder.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
			viewHolder.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The entry is captured as final so each click listener passes the address this row shows
		// now; binding a reused row replaces both listeners.
		final ReceiptEntityResInfo receiptEntityResInfo = list.get(position);
		viewHolder.name.setText(receiptEntityResInfo.getRecipient());
		//文本赋值
		viewHolder.phoneNumber.setText(receiptEntityResInfo.getMobile());
		//文本赋值
		viewHolder.address.setText(receiptEntityResInfo.getAddress()+receiptEntityResInfo.getDetailedAddress());
		//编辑地址被点击的时候，传入的数据源中对应的收货地址，交个页面跳转的地方来处理
		viewHolder.edit_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editOrDeleteAddress.editAddress(receiptEntityResInfo);
			}
		});
		//删除此收货地址
		viewHolder.delete_address.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				editOrDeleteAddress.deleteAddress(receiptEntityResInfo);
			}
		});
		//设置可用（选择收货地址不能点的话，字体变灰色）
		boolean enabled = isEnabled(position);
		if (enabled == false){//不能点的时候
			viewHolder.name.setTextColor(context.getResources().getColor(R.color.shop_car_none_text_color));
			viewHolder.phoneNumber.setTextColor(context.getResources().getColor(R.color.shop_car_none_text_color));
			viewHolder.address.setTextColor(context.getResources().getColor(R.color.shop_car_none_text_color));
			viewHolder.img_edit.setImageResource(R.mipmap.edit_receipt_address_enabled);
			viewHolder.tv_edit.setTextColor(context.getResources().getColor(R.color.shop_car_none_text_color));
			viewHolder.img_delete.setImageResource(R.mipmap.delete_receipt_address_enabled);
			viewHolder.tv_delete.setTextColor(context.getResources().getColor(R.color.shop_car_none_text_color));
			// Clickable is switched off after the listeners are set, because setOnClickListener
			// makes a view clickable again; in the opposite order, disabled rows would still
			// respond to taps.
			viewHolder.edit_address.setClickable(false);
			viewHolder.delete_address.setClickable(false);
		}else{//自己心定义的颜色
			viewHolder.name.setTextColor(context.getResources().getColor(R.color.release_top_text_color));
			viewHolder.phoneNumber.setTextColor(context.getResources().getColor(R.color.release_top_text_color));
			viewHolder.address.setTextColor(context.getResources().getColor(R.color.receipt_address_normal));
			viewHolder.img_edit.setImageResource(R.mipmap.edit_receipt_address);
			viewHolder.tv_edit.setTextColor(context.getResources().getColor(R.color.release_top_text_color));
			viewHolder.img_delete.setImageResource(R.mipmap.delete_receipt_address);
			viewHolder.tv_delete.setTextColor(context.getResources().getColor(R.color.release_top_text_color));
			viewHolder.edit_address.setClickable(true);
			viewHolder.delete_address.setClickable(true);
		}
		return convertView;
	}
	//给编辑地址和删除地址做点击回调的接口
	private EditOrDeleteAddress editOrDeleteAddress;
	public void setOnclick(EditOrDeleteAddress editOrDeleteAddress){
        this.editOrDeleteAddress = editOrDeleteAddress;
	}
	/**
	 * editAddress and deleteAddress receive the row's entry when it is tapped; isAddressEnabled
	 * decides the row's state on every getView and isEnabled call.
	 */
	public interface EditOrDeleteAddress{
		//编辑方法
		public void editAddress(ReceiptEntityResInfo receiptEntityResInfo);
		//删除方法
		public void deleteAddress(ReceiptEntityResInfo receiptEntityResInfo);
		//该条数据源是否要点击
		public boolean isAddressEnabled(ReceiptEntityResInfo receiptEntityResInfo);
	}
	/**
	 * Returns the same list the adapter reads, so changes made through it change what the adapter
	 * shows.
	 */
	public List<ReceiptEntityResInfo> getList(){
        return this.list;
	}

	/**
	 * Also tells the ListView which rows accept item clicks; it throws a NullPointerException if
	 * setOnclick has not yet supplied a callback.
	 */
	@Override
	public boolean isEnabled(int position) {

		ReceiptEntityResInfo receiptEntityResInfo = list.get(position);
		boolean enabled = editOrDeleteAddress.isAddressEnabled(receiptEntityResInfo);
		return enabled;
	}

}
