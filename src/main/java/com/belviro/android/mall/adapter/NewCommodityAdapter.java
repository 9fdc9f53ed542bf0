/*
 * Fills a GridView with product cells, one mall_gridview_item1 cell per ProductInfo, loading the
 * image through xUtils and showing the name, a price/unit line and a yuan price. getView reuses
 * cells through ViewHolder tags. It also stores the position and the cell view as tags on two text
 * views, and ViewHolder.update reads them from a layout listener to give a cell and the next child
 * in gridView the same height. Only the three-argument constructor sets gridView and the fade-in
 * image options.
 */
package com.belviro.android.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.mall.entity.ProductInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class NewCommodityAdapter extends BaseAdapter {

	private Context context;
	private List<ProductInfo> list;
	private GridView gridView;//高度自适应
	private ImageOptions imageOptions;

	public NewCommodityAdapter(Context context, List<ProductInfo> list, GridView gridView) {
		this.context = context;
		// A null list is replaced by an empty one, so getCount and addList work before any data
		// arrives.
		this.list = list == null ? new ArrayList<ProductInfo>() : list;
		this.gridView = gridView;
		// Loaded images fade from 10% to full opacity over 300 ms.
		AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
		animation.setDuration(300);
		imageOptions = new ImageOptions.Builder()
				.setImageScaleType(ImageView.ScaleType.FIT_CENTER)// 图片的缩放方式
				.setAnimation(animation)
				.setConfig(null)
				.build();  
	}
	
	public NewCommodityAdapter(Context context, List<ProductInfo> list){
		this.context = context;
		this.list = list == null ? new ArrayList<ProductInfo>() : list;
	}

	/**
	 * Adds to the held list in place, so a list handed to the constructor grows as well; a null
	 * argument is ignored.
	 */
	public void addList(List<ProductInfo> list){
		if(list != null){
			this.list.addAll(list);
		}
	}

	public void setList(List<ProductInfo> list) {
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
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(list == null)
			return null;
		final ProductInfo info = list.get(position);
		if(info == null)
			return null;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.mall_gridview_item1, null);
			holder.imageview = (ImageView) convertView.findViewById(R.id.img_new);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvUnit = (TextView) convertView.findViewById(R.id.tv_unit);
			holder.tvSellPrice = (TextView) convertView.findViewById(R.id.tv_sell_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		x.image().bind(holder.imageview, info.getImage(), imageOptions);
		holder.tvName.setText(info.getName());
		// The position and the whole cell are kept as tags so that update's layout listener can
		// find this cell and its neighbour without extra fields.
		holder.tvName.setTag(position);
		holder.tvUnit.setTag(convertView);
		// A sell price of 12.5 with unit "box" gives "12.5/box" here and "￥12.5" on the next line.
		holder.tvUnit.setText(info.getSellPrice() + "/" + info.getUnit());
		holder.tvSellPrice.setText("￥" + info.getSellPrice());
		return convertView;
	}

	class ViewHolder {
		public ImageView imageview;
		public TextView tvName;
		public TextView tvUnit;
		public TextView tvSellPrice;
		
		
		//动态自适应高度
		public void update() {
			tvName.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {
						@Override
						public void onGlobalLayout() {
							// 与下一项比较高度，较矮的一项设为较高的高度，使相邻两项等高
							int position = (Integer)tvName.getTag();
							// Returns when there is no next child: with 6 children, positions 0 to
							// 4 are compared and position 5 returns.
							if (position < 0 || position >= gridView.getChildCount()-1) {
								return;
							}
							View v = (View) tvUnit.getTag();
							int height = v.getHeight();
							View view = gridView.getChildAt(position+1);
							int lastheight = view.getHeight();
							// The shorter of the pair takes the taller height, so 240 and 200 make
							// both 240; equal heights are left unchanged.
							if(height > lastheight){
								view.setLayoutParams(new AbsListView.LayoutParams(
										AbsListView.LayoutParams.MATCH_PARENT, height));
							}else if(height < lastheight){
								v.setLayoutParams(new AbsListView.LayoutParams(
										AbsListView.LayoutParams.MATCH_PARENT, lastheight));
							}
						}
					});
		}
	}
}
