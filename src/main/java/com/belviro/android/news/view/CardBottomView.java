/*
 * A LinearLayout that inflates card_bottom_item into itself and offers setters for its icon image,
 * name text and name color. Every constructor goes through initView, so the child views are found
 * before any setter can run. The attrs and defStyleAttr passed to initView are not read there.
 */
package com.belviro.android.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.R;

public class CardBottomView extends LinearLayout {
    private View baseView;
    private ImageView bottomIcon;
    private TextView bottomNmae;


    public CardBottomView(Context context) {
        super(context);
        initView(context, null, 0);

    }

    public CardBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public CardBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        // Because this is passed as root, the layout is attached to this view and inflate returns
        // this, so baseView is the view itself.
        baseView = inflate(context, com.example.com.belviro.R.layout.card_bottom_item, this);
        // The icon id comes from butterknife.R (imported as R), while the name id comes from the
        // app's R; both are looked up inside the inflated layout.
        bottomIcon = baseView.findViewById(R.id.icon);
        bottomNmae = baseView.findViewById(com.example.com.belviro.R.id.name);
    }

    public void setIcon(int normalImgId) {
        bottomIcon.setImageResource(normalImgId);
    }

    public void setNameColor(int color) {
        bottomNmae.setTextColor(color);
    }

    public void setName(String name) {
        bottomNmae.setText(name);
    }
}
