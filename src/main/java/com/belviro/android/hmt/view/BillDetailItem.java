/*
 * A labelled row for bill details: it inflates its own layout into itself and keeps the title,
 * value and postscript text views for the setters. A title can come from the layout attribute at
 * index 0 or from setTitle, and the postscript row becomes visible when setPs is called.
 */
package com.belviro.android.hmt.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;

public class BillDetailItem extends LinearLayout {
    private TextView tvTitle;
    private TextView tvValue;
    private TextView tvPs;
    private View view;
    private RelativeLayout rlPs;

    public BillDetailItem(Context context) {
        super(context);
        initView(context, null);
    }

    public BillDetailItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public BillDetailItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // With this as root the layout is attached to this LinearLayout, so the child views are
        // looked up inside it.
        view = View.inflate(context, R.layout.bill_detail_item, this);
        tvTitle = view.findViewById(R.id.tv_title);
        tvValue = view.findViewById(R.id.tv_value);
        tvPs = view.findViewById(R.id.tv_postscript);
        rlPs = view.findViewById(R.id.rl_ps);
        // The one-argument constructor passes null, and then the title keeps whatever the inflated
        // layout gives it.
        if (attrs != null) {
            TypedArray attrss = context.obtainStyledAttributes(attrs, R.styleable.BillDetailItem);
            String title = attrss.getString(0);
            attrss.getString(3);
            attrss.getString(2);
            attrss.getBoolean(1,false);
            tvTitle.setText(title);
            attrss.recycle();
        }
    }
    public void setTitle(String title){
        tvTitle.setText(title);
    }

    public void setvalue(String value){
        tvValue.setText(value);
    }

    public void setValueColor(String color){
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as a
        // name it does not know.
        tvValue.setTextColor(Color.parseColor(color));
    }

    public void setPs(String ps){
        // Nothing in this class hides the row again, so once a postscript is set it stays visible.
        rlPs.setVisibility(VISIBLE);
        tvPs.setText(ps);
    }
}
