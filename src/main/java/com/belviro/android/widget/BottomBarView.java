/*
 * A tab-bar item that inflates bottom_view into itself and reads the msgCount, tvText and resIcon
 * XML attributes. The icon and label are hidden when their attribute is unset, and setMessageCount
 * drives an unread-count badge that addMsg bumps by one.
 */
package com.belviro.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;

public class BottomBarView extends RelativeLayout{

	private TextView bar_num;
	private TextView bar_tv;
	private ImageView bar_iv;


	/**
	 * Last count passed to setMessageCount; addMsg builds on it.
	 */
	private int msgCount;

	public BottomBarView(Context context) {
		this(context, null);
	}

	public BottomBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	public BottomBarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context,attrs,defStyleAttr);
	}


	private void init(Context mContext, AttributeSet attrs, int defStyleAttr) {
		TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.BottomBarView, defStyleAttr, 0);
		// This local shadows the field; the field is only set through setMessageCount at the end
		// of init.
		int msgCount = a.getInteger(R.styleable.BottomBarView_msgCount, 0);
		String tvText = a.getString(R.styleable.BottomBarView_tvText);
		int resId = a.getResourceId(R.styleable.BottomBarView_resIcon, 0);
		a.recycle();

		// With attachToRoot true, inflate returns this view itself, so the lookups search the
		// inflated children.
		RelativeLayout rl = (RelativeLayout)LayoutInflater.from(mContext).inflate(R.layout.bottom_view, this, true);
		bar_num = (TextView) rl.findViewById(R.id.bar_num);
		bar_tv = (TextView) rl.findViewById(R.id.tv_bar);
		bar_iv = (ImageView) rl.findViewById(R.id.iv_bar);
		if(resId==0){
			bar_iv.setVisibility(GONE);
		}else{
			bar_iv.setVisibility(VISIBLE);
			bar_iv.setImageResource(resId);
		}
		if (!TextUtils.isEmpty(tvText)) {
			bar_tv.setVisibility(VISIBLE);
			bar_tv.setText(tvText);
		}else{
			bar_tv.setVisibility(GONE);
		}
		setMessageCount(msgCount);
		
	}
	/**
	 * 设置消息数量
	 * @param count
	 */
	public void setMessageCount(int count){
		msgCount = count;
		// Zero hides the badge; any other value, negative included, shows it.
		if(count==0){
			bar_num.setVisibility(GONE);
		}else{
			bar_num.setVisibility(VISIBLE);
			// For example, 42 shows "42" at size 9, while 150 shows "99+" at size 8.
			if(count<100){	
				bar_num.setTextSize(9);
				bar_num.setText(count+"");
			}else{
				bar_num.setTextSize(8);
				bar_num.setText("99+");
			}
		}
		invalidate();	
	}
	public void setImageSrc(int img){
		bar_iv.setImageResource(img);
	}
	/**
	 * Going from 99 to 100 switches the badge to "99+".
	 */
	public void addMsg(){
		setMessageCount(msgCount+1);
	}


}
