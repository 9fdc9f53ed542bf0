/*
 * Shows a row with a title, a detail text, top and bottom divider lines and a right-hand image,
 * inflated from hmt_userdetail_item_new by every constructor. Only the XML constructor reads the
 * custom attributes and applies them. The setters change the text and image afterwards.
 */
package com.belviro.android.hmt.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;

public class UserDetailItemViewNew extends RelativeLayout {

    private View itemView;
    private TextView tvTitle;
    private TextView tvDetail;
    private View topLine;
    private View bottomLine;
    private ImageView ivRight;

    public UserDetailItemViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public UserDetailItemViewNew(Context context) {
        super(context);
        initView(context);
    }

    public UserDetailItemViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        String title=attrs.getAttributeValue("http://schemas.android.com/com.example.com.belviro","tv_title");
        String detail=attrs.getAttributeValue("http://schemas.android.com/com.example.com.belviro","tv_detail");
        String isShowTopLine=attrs.getAttributeValue("http://schemas.android.com/com.example.com.belviro","top_line");
        String isShowBottomLine=attrs.getAttributeValue("http://schemas.android.com/com.example.com.belviro","bottom_line");
        String iRight=attrs.getAttributeValue("http://schemas.android.com/com.example.com.belviro","iv_right");

        tvTitle.setText(title);
        tvDetail.setText(detail);
        // A line shows only for the exact string "true"; a missing attribute or any other value
        // hides it with GONE.
        topLine.setVisibility("true".equals(isShowTopLine)?VISIBLE:GONE);
        bottomLine.setVisibility("true".equals(isShowBottomLine)?VISIBLE:GONE);
        // The iv_right value is resolved with getIdentifier in the app's package, as a mipmap when
        // the string contains "mipmap" and as a drawable otherwise. An unknown name resolves to 0.
        if(iRight!=null){
            Resources resources = getResources();
            ivRight.setImageResource(resources.getIdentifier(iRight, iRight.contains("mipmap")?"mipmap":"drawable", context.getPackageName()));
        }
    }

    /**
     * 控件初始化
     */
    public void initView(Context context){
        itemView= View.inflate(context, R.layout.hmt_userdetail_item_new,this);
        tvTitle=itemView.findViewById(R.id.tv_title);
        tvDetail=itemView.findViewById(R.id.tv_detail);
        topLine=itemView.findViewById(R.id.top_line);
        bottomLine= itemView.findViewById(R.id.bottom_line);
        ivRight= itemView.findViewById(R.id.iv_right);
    }

    /**
     * 输入细节
     * @param detail
     */
    public void setTvDetail(String detail){
        tvDetail.setText(detail);
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTvTitle(String title){
        tvTitle.setText(title);
    }

    /**
     * 设置右边图片
     * @param reId
     */
    public void setIvRight(int reId){
        // reId is a drawable or mipmap resource id set directly on the image, replacing any image
        // set from XML.
        ivRight.setImageResource(reId);

    }
}
