/*
 * A LinearLayout row that shows a name and a count, inflated by every constructor from the same
 * layout. setContent fills both views and colours the count through TextSpanColorUtils, and the
 * getters read back the strings currently displayed.
 */
package com.belviro.android.seller.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.util.TextSpanColorUtils;

public class SellerStockItem extends LinearLayout {
    private TextView title_name;
    private TextView title_count;

    public SellerStockItem(Context context) {
        super(context);
        initView(context);
    }

    public SellerStockItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SellerStockItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View.inflate(context, R.layout.seller_stock_top, this);
        title_name = findViewById(R.id.title_name);
        title_count = findViewById(R.id.title_count);
    }

    /**
     * Returns the text on screen, so it reflects the last setContent call or the layout's initial
     * text.
     */
    public String getTitle_name() {
        return title_name.getText().toString();
    }

    public String getTitle_count() {
        return title_count.getText().toString();
    }

    /**
     * count must not be null, since both branches read its length.
     */
    public void setContent(String name, String count, boolean isChange) {
        title_name.setText(name);
        // With isChange the end passed is count.length() - 1 instead of count.length(), so for
        // "120" the coloured range stops at 2 rather than 3.
        if (isChange) {
            SpannableStringBuilder span = TextSpanColorUtils.setTextColor(count, 0, count.length() - 1, Color.parseColor("#e54247"));
            title_count.setText(span);
        } else {
            SpannableStringBuilder span = TextSpanColorUtils.setTextColor(count, 0, count.length(), Color.parseColor("#e54247"));
            title_count.setText(span);
        }
    }
}
