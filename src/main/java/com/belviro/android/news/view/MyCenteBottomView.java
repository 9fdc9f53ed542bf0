/*
 * A row view that inflates mycenter_bottom_item into itself and exposes an icon, a name, a
 * background layout and a divider line. Every constructor funnels into initView, so all four
 * children are found before any setter runs. The name color can come from the boolean selection
 * setter, which picks between two color resources, or from an explicit color. Whichever setter
 * runs last decides the color.
 */
package com.belviro.android.news.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.R;

public class MyCenteBottomView extends LinearLayout {
    private View baseView;
    private ImageView bottomIcon;
    private TextView bottomNmae;
    private LinearLayout bottomParent;
    private View line;

    public MyCenteBottomView(Context context) {
        super(context);
        initView(context, null, 0);

    }

    public MyCenteBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public MyCenteBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        baseView = inflate(context, com.example.com.belviro.R.layout.mycenter_bottom_item, this);
        bottomIcon = baseView.findViewById(R.id.icon);
        bottomNmae = baseView.findViewById(com.example.com.belviro.R.id.name);
        bottomParent=baseView.findViewById(com.example.com.belviro.R.id.ll_parents);
        line=baseView.findViewById(com.example.com.belviro.R.id.lines);
    }

    public void setIcon(int normalImgId) {
        bottomIcon.setImageResource(normalImgId);
    }

    /**
     * isSelect must not be null, because setTabSelect unboxes it in the if test.
     */
    public void setName(String name,Boolean isSelect) {
        bottomNmae.setText(name);
        setTabSelect(isSelect);
    }
    public void setName(String name) {
        bottomNmae.setText(name);
    }
    private void setTabSelect(Boolean isSelect) {
        // A true value gives the news_detail_background color and false gives
        // mycenter_bottom_color; no other state is touched.
        if (isSelect){
            bottomNmae.setTextColor(getResources().getColor(com.example.com.belviro.R.color.news_detail_background));
        }else{
            bottomNmae.setTextColor(getResources().getColor(com.example.com.belviro.R.color.mycenter_bottom_color));
        }
    }

    public void setParentColor(int color){bottomParent.setBackgroundColor(color);}

    public void setNmaeColor(int color){bottomNmae.setTextColor(color);}
    /**
     * Sets text, then color, then icon; the explicit color replaces any color chosen earlier by
     * the selection setter.
     */
    public void setName(String name, int color,int normalImgId) {
        setName(name);
        setNmaeColor(color);
        setIcon(normalImgId);
    }

    /**
     * Hiding uses GONE rather than INVISIBLE, so the divider also gives up its space in the
     * layout.
     */
    public void setLine(boolean whether){
        if (whether){
            line.setVisibility(VISIBLE);
        }else{
            line.setVisibility(GONE);
        }
    }

}
