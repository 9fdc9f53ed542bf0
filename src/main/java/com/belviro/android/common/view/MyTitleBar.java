/*
 * Title bar built by inflating comment_title_bar into this RelativeLayout and caching its left,
 * center and right texts, the two icons and the two side containers. Every constructor runs init,
 * so the fields are set before any setter; the setters simply forward text, images, sizes, colors,
 * visibility and clicks to those cached views. Click listeners go on the side containers, so the
 * whole side area reacts, not just its text or icon.
 */
package com.belviro.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;

public class MyTitleBar extends RelativeLayout {

    private TextView tvLeft;
    private TextView tvCenter;
    private TextView tvRight;
    private ImageView ivLeft;
    private ImageView ivRight;

    private LinearLayout llLeft;
    private LinearLayout llRight;

    public MyTitleBar(Context context) {
        super(context);
        init(context);
    }

    public MyTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {//将comment_title_bar布局添加到MyTitleBar中，并取得其中的view
        // Attaching to this as root places the layout's views directly inside the bar, so the
        // findViewById calls below search them.
        LayoutInflater.from(context).inflate(R.layout.comment_title_bar, this);
        tvLeft = (TextView) findViewById(R.id.tv_title_left);
        tvCenter = (TextView) findViewById(R.id.tv_title_center);
        tvRight = (TextView) findViewById(R.id.tv_title_right);

        ivLeft = (ImageView) findViewById(R.id.iv_title_left);
        ivRight = (ImageView) findViewById(R.id.iv_title_right);

        llLeft = (LinearLayout) findViewById(R.id.ll_title_left);
        llRight = (LinearLayout) findViewById(R.id.ll_title_right);
    }

    //设置背景颜色
    public void setBackGroundColor(int color) {
        this.setBackgroundColor(color);
    }
    /**
     * Takes a drawable or color resource id, not a color value; setBackGroundColor takes a color
     * int.
     */
    public void setBackGroundResource(int color) {
        this.setBackgroundResource(color);
    }
    //设置标题文字
    public void setTitleText(String str) {
        tvCenter.setText(str);
    }

    //设置左部文字
    public void setLeftText(String str) {
        tvLeft.setText(str);
    }

    //设置右部文字
    public void setRightText(String str) {
        tvRight.setText(str);
    }

    //设置左边图标
    public void setLeftIma(int data) {
        ivLeft.setImageResource(data);
    }

    //设置右部图标
    public void setRightIma(int data) {
        ivRight.setImageResource(data);
    }

    //左侧点击事件
    public void setLeftClick(OnClickListener listener) {
        llLeft.setOnClickListener(listener);
    }

    //右侧点击事件
    public void setRightClick(OnClickListener listener) {
        llRight.setOnClickListener(listener);
    }


    //设置标题是否显示
    public void setTitleTvVisable(boolean isVisable) {
        if (isVisable) {
            tvCenter.setVisibility(View.VISIBLE);
        } else {
            tvCenter.setVisibility(View.GONE);
        }
    }

    //设置左边title是否显示
    public void setLeftTvVisable(boolean isVisable) {
        if (isVisable) {
            tvLeft.setVisibility(View.VISIBLE);
        } else {
            tvLeft.setVisibility(View.GONE);
        }
    }

    //设置右边title是否显示
    public void setRightTvVisable(boolean isVisable) {
        if (isVisable) {
            tvRight.setVisibility(View.VISIBLE);
        } else {
            tvRight.setVisibility(View.GONE);
        }
    }

    public void setLeftImaVisable(boolean isVisable) {
        if (isVisable) {
            ivLeft.setVisibility(View.VISIBLE);
        } else {
            ivLeft.setVisibility(View.GONE);
        }
    }

    public void setRightImaVisable(boolean isVisable) {
        if (isVisable) {
            ivRight.setVisibility(View.VISIBLE);
        } else {
            ivRight.setVisibility(View.GONE);
        }
    }

    /**
     * Toggles the whole left container instead of its single text or icon view.
     */
    public void setLeftVisable(boolean isVisable) {
        if (isVisable) {
            llLeft.setVisibility(View.VISIBLE);
        } else {
            llLeft.setVisibility(View.GONE);
        }
    }

    public void setRightVisable(boolean isVisable) {
        if (isVisable) {
            llRight.setVisibility(View.VISIBLE);
        } else {
            llRight.setVisibility(View.GONE);
        }
    }

    /**
     * 返回标题中间的TextView的实例
     * 如果你需要对标题进一步定制的话
     */
    public TextView getTitleTextView() {
        return tvCenter;
    }

    /**
     * 设置标题中间的TextView的字体大小
     */
    public void setTitleTextSize(float size) {
        tvCenter.setTextSize(size);
    }

    /**
     * 设置标题中左侧的TextView的字体大小
     */
    public void setLeftTextSize(float size) {
        tvLeft.setTextSize(size);
    }

    /**
     * 设置标题中右侧的TextView的字体大小
     */
    public void setRightTextSize(float size) {
        tvRight.setTextSize(size);
    }

    /**
     * 设置中间文字字体颜色
     */
    public void setTitleTextColor(int color) {
        tvCenter.setTextColor(color);
    }
    /**
     * 设置左侧文字字体颜色
     */
    public void setLeftTextColor(int color) {
        tvLeft.setTextColor(color);
    }
    /**
     * 设置右侧文字字体颜色
     */
    public void setRightTextColor(int color) {
        tvRight.setTextColor(color);
    }

}
