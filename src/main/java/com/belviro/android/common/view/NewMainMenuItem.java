/*
 * Inflates new_main_menu into this LinearLayout, keeps its icon and title views, and setContent
 * fills both; every constructor runs initView, so setContent works right after creation.
 */
package com.belviro.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;

public class NewMainMenuItem extends LinearLayout {
    private ImageView imageView;
    private TextView title;

    public NewMainMenuItem(Context context) {
        super(context);
        initView(context);
    }

    public NewMainMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewMainMenuItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.new_main_menu, this);
        imageView= (ImageView) findViewById(R.id.imageView);
        // The title is found through butterknife.R.id.title, as in NewMainDownItem, so the
        // layout's title must carry that id.
        title= (TextView) findViewById(butterknife.R.id.title);

    }

    /**
     * imgId must be a drawable resource id, since it goes to setImageResource.
     */
    public void setContent(int imgId, String default_title){
        imageView.setImageResource(imgId);
        title.setText(default_title);
    }
}
