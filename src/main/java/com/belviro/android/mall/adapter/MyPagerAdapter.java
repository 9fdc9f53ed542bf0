/*
 * Pages through pic, one inflated change_vp layout per entry, loading the page's URL into its
 * rounded image and three smaller images and striking through the three original-price labels. The
 * tvChange control replaces the page's entry in pic with the same index of pic2 and reloads all
 * four images, so pic2 needs at least as many entries as pic. Pages are added to and removed from
 * the container directly, with the page view itself as the key.
 */
package com.belviro.android.mall.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.example.com.belviro.R;
import com.squareup.picasso.Picasso;
import com.belviro.android.mall.view.RoundAngleImageView;

import jp.shts.android.library.TriangleLabelView;

public class MyPagerAdapter extends PagerAdapter {
	private Context mContext;

	private String[] pic;
	private String[] pic2;

	public MyPagerAdapter(String[] pic, String[] pic2, Context context) {
		this.pic = pic;
		this.pic2 = pic2;
		this.mContext = context;
	}

	@Override
	public int getCount() {
		// The page count follows pic; pic2 is read only when a change tap happens.
		return pic.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		// Inflating with attachToRoot false leaves adding the view to the container for the end of
		// this method.
		View view = LayoutInflater.from(mContext).inflate(R.layout.change_vp, container, false);
		RoundAngleImageView roundImageView = (RoundAngleImageView) view.findViewById(R.id.roundImageView);
		TextView tvShopName = (TextView) view.findViewById(R.id.tvShopName);
		TextView tvSales = (TextView) view.findViewById(R.id.tvSales);

		TextView name1 = (TextView) view.findViewById(R.id.name1);
		TextView name2 = (TextView) view.findViewById(R.id.name2);
		TextView name3 = (TextView) view.findViewById(R.id.name3);

		TextView discountBefor1 = (TextView) view.findViewById(R.id.discountBefor1);
		TextView discountBefor2 = (TextView) view.findViewById(R.id.discountBefor2);
		TextView discountBefor3 = (TextView) view.findViewById(R.id.discountBefor3);

		TextView discountAfter1 = (TextView) view.findViewById(R.id.discountAfter1);
		TextView discountAfter2 = (TextView) view.findViewById(R.id.discountAfter2);
		TextView discountAfter3 = (TextView) view.findViewById(R.id.discountAfter3);

		ImageView iv1 = (ImageView) view.findViewById(R.id.iv1);
		ImageView iv2 = (ImageView) view.findViewById(R.id.iv2);
		ImageView iv3 = (ImageView) view.findViewById(R.id.iv3);

		TextView buChange = (TextView) view.findViewById(R.id.tvChange);
		TextView buUpin = (TextView) view.findViewById(R.id.tvUpin);
		TriangleLabelView triangleLabelView = (TriangleLabelView) view.findViewById(R.id.triangleLabelView);

		// 添加中横线
		discountBefor1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		discountBefor2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		discountBefor3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

		buChange.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Writing into pic means a page rebuilt after being destroyed still shows the pic2
				// image, since instantiateItem loads pic[position].
				pic[position] = pic2[position];
				Picasso.with(mContext).load(pic2[position]).fit().into(roundImageView);
				Picasso.with(mContext).load(pic2[position]).fit().into(iv1);
				Picasso.with(mContext).load(pic2[position]).fit().into(iv2);
				Picasso.with(mContext).load(pic2[position]).fit().into(iv3);

			}
		});

		buUpin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The tapped page's position replaces the control's own text, e.g. on page 2 it
				// reads "Toast:2".
				buUpin.setText("Toast:" + position);
			}
		});
		// fit() waits until the target view has a measured size and resizes the image to it.
		Picasso.with(mContext).load(pic[position]).fit().into(roundImageView);
		Picasso.with(mContext).load(pic[position]).fit().into(iv1);
		Picasso.with(mContext).load(pic[position]).fit().into(iv2);
		Picasso.with(mContext).load(pic[position]).fit().into(iv3);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only the view is removed; pic keeps any change made by a tap.
		container.removeView((View) object);
	}
}
