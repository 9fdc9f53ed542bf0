/*
 * Shows a row with a title and a detail text. Each constructor inflates hmt_userdetail_item into
 * this layout and caches the two TextViews, and the setters change their text later. Only the XML
 * constructor reads the tv_title and tv_detail attributes from the app's own namespace and applies
 * them.
 */
package com.belviro.android.hmt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;

public class UserDetailItemView extends RelativeLayout {

    private View itemView;
    private TextView tvTitle;
    private TextView tvDetail;

    public UserDetailItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public UserDetailItemView(Context context) {
        super(context);
        initView(context);
    }

    public UserDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // getAttributeValue returns the raw attribute string, or null when the attribute is
        // absent; a TextView shows null as empty text.
        String title=attrs.getAttributeValue("http://schemas.android.com/com.example.com.belviro","tv_title");
        String detail=attrs.getAttributeValue("http://schemas.android.com/com.example.com.belviro","tv_detail");
        tvTitle.setText(title);
        tvDetail.setText(detail);

    }

    /**
     * 控件初始化
     */
    public void initView(Context context){
        itemView= View.inflate(context, R.layout.hmt_userdetail_item,this);
        tvTitle=itemView.findViewById(R.id.tv_title);
        tvDetail=itemView.findViewById(R.id.tv_detail);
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
}
