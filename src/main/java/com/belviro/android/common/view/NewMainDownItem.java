/*
 * Compound item that inflates new_main_down into this LinearLayout, caches an icon, a title, an
 * unread image and a red dot, and lets callers fill the icon and title and toggle the two
 * indicators. setContent sets the unread image, while setMessageDoe drives the red dot on its own.
 */
package com.belviro.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;

public class NewMainDownItem extends LinearLayout {
    private ImageView imageView;
    private TextView title;
    private ImageView no_read_img;

    private ImageView ivRedDot;

    public NewMainDownItem(Context context) {
        super(context);
        initView(context);
    }

    public NewMainDownItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewMainDownItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.new_main_down, this);
        imageView= (ImageView) findViewById(R.id.imageView);
        // The title id comes from butterknife.R, so the layout's title view must carry that same
        // id for this lookup to find it.
        title= (TextView) findViewById(butterknife.R.id.title);
        no_read_img= (ImageView) findViewById(R.id.no_read_img);
        ivRedDot = findViewById(R.id.red_dot);
    }

    public void setContent(int imgId, String title_name,boolean bl_bool){
        imageView.setImageResource(imgId);
        title.setText(title_name);
        // True shows the unread image; false uses GONE so it takes no space.
        if(bl_bool){
            no_read_img.setVisibility(VISIBLE);
        }else{
            no_read_img.setVisibility(GONE);
        }
    }

    /**
     * Independent of setContent's flag, so both indicators can show at once.
     */
    public void setMessageDoe(boolean isRed) {
        if (isRed) {
            ivRedDot.setVisibility(VISIBLE);
        } else {
            ivRedDot.setVisibility(GONE);
        }
    }
}
