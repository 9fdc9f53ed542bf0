/*
 * Builds a payment PIN panel: it inflates the pop_pay_password layout as a child, binds its views
 * and gives the PIN field a default style. Setters return this, so a caller can chain the title,
 * amount, content, source row and style, then attach listeners and read or clear the entered
 * password through the PayPwdEditText.
 */
package com.belviro.android.hmt.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;

public class PayPasswordPopLayout extends LinearLayout{
    ImageView ivFinish;
    TextView tvMoney;
    TextView tvContent;
    TextView tvTitle;
    RelativeLayout lrSource;
    ImageView ivSource;
    TextView tvSource;
    PayPwdEditText ppet;
    LinearLayout llHind;


    public PayPasswordPopLayout(Context context) {
        super(context);
        init(context);
    }

    public PayPasswordPopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PayPasswordPopLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    private void init( Context mContext){
        // The layout is inflated without a parent and then added, so it becomes a single child of
        // this LinearLayout, and the findViewById calls below search inside it.
        View view= LayoutInflater.from(mContext).inflate(R.layout.pop_pay_password, null);
        addView(view);
        ivFinish = (ImageView)findViewById(R.id.iv_finish);
        tvMoney = (TextView) findViewById(R.id.tv_money);
        tvContent= (TextView) findViewById(R.id.tv_pop_content);
        tvTitle= (TextView)findViewById(R.id.tv_pop_title);
        lrSource= (RelativeLayout)findViewById(R.id.pop_transfer_source);
        ivSource=(ImageView)findViewById(R.id.iv_source);
        tvSource=(TextView)findViewById(R.id.tv_source);
        ppet= (PayPwdEditText)findViewById(R.id.ppe_pwd);
        llHind= (LinearLayout)findViewById(R.id.ll_to_hind);
        // Default PIN look, going by setPpetStyle's parameter order: 6 characters, a split line
        // width of 0.33, one color for both split lines and text, and size 20; setPpetStyle can
        // replace it later.
        ppet.initStyle(R.drawable.edit_num_bg,6,0.33f, R.color.color999999, R.color.color999999,20);
    }
    public PayPasswordPopLayout setTittle(String tittle){
        tvTitle.setText(tittle);
        return this;
    }
    public PayPasswordPopLayout setMoney(String money){
        tvMoney.setText(money);
        return this;
    }
    public PayPasswordPopLayout setContent(String content){
        tvContent.setText(content);
        return this;
    }
    public PayPasswordPopLayout setSourceTv(String source){
        tvSource.setText(source);
        return this;
    }
    /**
     * Takes a View visibility constant such as VISIBLE or GONE for the source row.
     */
    public PayPasswordPopLayout setSourceVisable(int visable){
        lrSource.setVisibility(visable);
        return this;
    }
    public PayPasswordPopLayout setSourceIv(int resId){
        ivSource.setImageResource(resId);
        return this;
    }
    public PayPasswordPopLayout setHeadHideVisable(int visable){
        llHind.setVisibility(visable);
        return this;
    }
    public PayPasswordPopLayout setPpetStyle(int bgdrawable,int pwdlength,float splilinewidth,int splilinecolor,int pwdcolor,int pwdsize){
        ppet.initStyle(bgdrawable,pwdlength,splilinewidth,  splilinecolor,pwdcolor,pwdsize);
        return this;
    }
    /**
     * The listener goes straight to the PIN field, which decides when input counts as finished.
     */
    public PayPasswordPopLayout  setOnTextFinishListener(PayPwdEditText.OnTextFinishListener onTextFinishListener){
        ppet.setOnTextFinishListener(onTextFinishListener);
        return this;
    }
    /**
     * One listener serves both the close icon and the source row; calling this again replaces both
     * click handlers.
     */
    public PayPasswordPopLayout setOnViewClick(final OnViewClickListener listener){
        ivFinish.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFinishIvClick();
            }
        });
        lrSource.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onResourceClick();
            }
        });
        return this;
    }
    /**
     * Moves focus to the PIN field.
     */
    public void getFource(Activity mActivity){
        ppet.setFocus();
    }
    public void clearPassword(){
        ppet.clearText();
    }
    public String getPassword(){
        return  ppet.getPwdText();
    }

    public interface OnViewClickListener{
        void onResourceClick();
        void onFinishIvClick ();
    }

}
