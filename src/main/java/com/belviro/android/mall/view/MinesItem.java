/*
 * A row for a "mine" menu that inflates mall_mine_item into itself, with an icon, a title, a
 * divider line and a flag marker. Only the two-argument constructor, the one used for XML
 * inflation, reads the mineitem styled attributes. The other constructors keep whatever the layout
 * defines. showFlag and isShowFlag set and read the flag's visibility.
 */
package com.belviro.android.mall.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;

public class MinesItem extends RelativeLayout {
    private View view;
    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvFlag;
    private View viewLine;
    public MinesItem(Context context) {
        super(context);
        initView(context);
    }

    public MinesItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        // The attributes are read by position in the R.styleable.mineitem array: 0 is the icon
        // drawable, 1 the flag, 2 the title and 3 the line. Reordering that declaration changes
        // which value each index returns.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.mineitem);
        String title = typedArray.getString(2);
        boolean line = typedArray.getBoolean(3,false);
        boolean flag = typedArray.getBoolean(1,false);
        Drawable drawable = typedArray.getDrawable(0);
        // recycle runs only after every value has been copied into locals, because the TypedArray
        // must not be read after it is recycled.
        typedArray.recycle();
        // When no drawable is given the layout's icon stays. line and flag default to false, so
        // the divider and the marker are GONE unless they are set.
        if(drawable != null){
            ivIcon.setImageDrawable(drawable);
        }
        tvTitle.setText(title);
        if(line){
            viewLine.setVisibility(VISIBLE);
        }else {
            viewLine.setVisibility(GONE);
        }
        tvFlag.setVisibility(flag?VISIBLE:GONE);
    }

    public MinesItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
    public void initView(Context context){
        this.view = View.inflate(context, R.layout.mall_mine_item, this);
        ivIcon = view.findViewById(R.id.iv_icon);
        tvTitle = view.findViewById(R.id.tv_title);
        viewLine = view.findViewById(R.id.view_line);
        tvFlag = view.findViewById(R.id.tv_news_flag);
    }
    public void showFlag(boolean flag){
        tvFlag.setVisibility(flag? VISIBLE:GONE);
    }
    /**
     * Only VISIBLE counts as shown, so an INVISIBLE marker reports false.
     */
    public boolean isShowFlag(){
       return tvFlag.getVisibility() == VISIBLE;
    }
}
