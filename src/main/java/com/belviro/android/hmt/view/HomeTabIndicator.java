/*
 * Bottom tab button that inflates an icon-and-label layout into itself and switches its look
 * between selected and unselected. setSelectStatus swaps between the icon ids stored by
 * setImageIcon, so setImageIcon must be called first; setTabSelect switches the label color
 * separately.
 */
package com.belviro.android.hmt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;

public class HomeTabIndicator extends RelativeLayout {
	private int normalImgId;
	private int focusImgId;
	private ImageView imageIcon;
	private TextView tvtheme;
	private LinearLayout lyTheme;

	public HomeTabIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public HomeTabIndicator(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * Both constructors run this, so the child view fields are set before any setter can touch
	 * them.
	 */
	private void initView(Context context) {
		View.inflate(context, R.layout.hmt_home_botton_icon, this);
		imageIcon = (ImageView) findViewById(R.id.image_icon);
		tvtheme = (TextView) findViewById(R.id.tv_theme);
		lyTheme = (LinearLayout) findViewById(R.id.ly_theme);
	}

	public void setImageIcon(int normalImgId) {
		this.normalImgId = normalImgId;
		imageIcon.setImageResource(normalImgId);
	}
	/**
	 * Keeps both ids so setSelectStatus can swap icons later; the unfocused one is shown right
	 * away.
	 */
	public void setImageIcon(int normalImgId,int focusImgId) {
		this.normalImgId = normalImgId;
		this.focusImgId = focusImgId;
		imageIcon.setImageResource(normalImgId);
	}

	// 底部栏文字
	public void setTvTheme(String tvTheme) {
		tvtheme.setText(tvTheme);
	}

	/**
	 * Resets the label to grey, so calling this after setTabSelect(true) drops the selected color.
	 * The size goes to setTextSize(float), which reads it as scaled sp units.
	 */
	public void setTheme(String theme, int floatSize) {
		tvtheme.setTextSize(floatSize);
		tvtheme.setTextColor(getResources().getColor(R.color.text_grey_color));
		tvtheme.setText(theme);
	}

	public void setTabSelect(Boolean isSelect) {
		if (isSelect)
			tvtheme.setTextColor(getResources().getColor(
					R.color.news_detail_background));
		else
			tvtheme.setTextColor(getResources().getColor(
					R.color.text_grey_color));
	}

	public void setSelectStatus(boolean isSelected) {
		if (isSelected) {
			imageIcon.setImageResource(focusImgId);
		} else {
			imageIcon.setImageResource(normalImgId);
		}
	}


}
