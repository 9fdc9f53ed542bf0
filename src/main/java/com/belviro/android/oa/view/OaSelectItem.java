/*
 * A compound row that inflates oa_select_item into itself, showing a title, a value, an arrow icon
 * and an optional top divider line. When it is built from XML, the title, value and
 * top_line_isShow attributes are read once into those views. Taps on the value area go to the
 * listener set by setClickListener, and the row itself is passed as the view. Getters and setters
 * read and write the two TextViews directly.
 */
package com.belviro.android.oa.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;

public class OaSelectItem extends RelativeLayout {




    private TextView tvTitle;
    private TextView tvValue;
    private ImageView iv_enter;
    private View mainView;
    private View topLine;
    /**
     * May stay null; taps are then ignored.
     */
    private onValueClickListener clickListener;
    private LinearLayout lySelectValue;

    public void setClickListener(onValueClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public OaSelectItem(Context context) {
        super(context);
        initView(context,null);
    }

    public OaSelectItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public OaSelectItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context,attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
       // With attachToRoot true, inflate returns this layout itself, so the lookups below search
       // the inflated children.
       mainView = inflater.inflate(R.layout.oa_select_item, this, true);
       tvTitle = (TextView) mainView.findViewById(R.id.tv_select_item_title);
       tvValue = (TextView) mainView.findViewById(R.id.tv_value);
       iv_enter = (ImageView) mainView.findViewById(R.id.iv_enter);
       topLine = mainView.findViewById(R.id.view_line_top);
       lySelectValue = (LinearLayout) mainView.findViewById(R.id.ly_select_value);
       lySelectValue.setOnClickListener(new OnClickListener() {
           @Override
           public void onClick(View v) {
               if(null != clickListener){
                   clickListener.onclick(OaSelectItem.this);
               }
           }
       });


       // attrs is null only from the one-argument constructor, so the layout's own defaults are
       // kept there.
       if(attrs != null){
           TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OaSelectItem);
           String title = typedArray.getString(R.styleable.OaSelectItem_title);
           String value = typedArray.getString(R.styleable.OaSelectItem_value);
           // The top line is hidden unless the attribute is true.
           boolean isShowTopLine = typedArray.getBoolean(R.styleable.OaSelectItem_top_line_isShow, false);
           int linevisibility = isShowTopLine?View.VISIBLE:View.GONE;
           topLine.setVisibility(linevisibility);
           tvTitle.setText(title);
           // A missing value attribute keeps whatever text the layout gives tv_value.
           tvValue.setText(value==null?tvValue.getText():value);
           // The TypedArray must be recycled after its last read.
           typedArray.recycle();
       }
    }


    public void setTitle(String title){
        tvTitle.setText(title);
    }

    public String getTitle(){
        return tvTitle.getText().toString();
    }

    public void setValue(String value){
        tvValue.setText(value);
    }

    public String getValue(){
        return tvValue.getText().toString();
    }

    public void setImgVisiable(boolean isVisiable){
        iv_enter.setVisibility(isVisiable?View.VISIBLE:View.GONE);
    }

    /**
     * Expects a View visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setImgVisiable(int visiableInt){
       iv_enter.setVisibility(visiableInt);
    }

    public interface onValueClickListener{
        void onclick(View view);
    }
}
