/*
 * A payment-mode row that inflates R.layout.aaa into itself and holds an icon, a label and a
 * RadioButton. A click on the row checks the radio and reports this row's id to the parent, which
 * must be a CustomRadioGroup. setType picks the icon and label from the three mode constants, and
 * setChecked keeps a separate checked flag in step with the radio.
 */
package com.belviro.android.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.com.belviro.R;

public class CustomRadioButton extends LinearLayout {
    private View view;
    public static final int ALIPAY = 0;
    public static final int WECHAT = 1;
    public static final int COD = 2;
    /**
     * This flag changes only in setChecked. A row click checks the RadioButton without updating
     * it, so isChecked reflects the last setChecked call.
     */
    private boolean checked;
    private RadioButton radioButton;
    private ImageView imageView;
    private TextView tvType;
    public CustomRadioButton(Context context) {
        super(context);
        initView(context);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public CustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public void initView(Context context){
        // View.inflate with a root attaches the layout to this view and returns that root. So view
        // is this layout, and view.getId() is this row's own id.
        this.view = View.inflate(context, R.layout.aaa, this);
        radioButton=view.findViewById(R.id.rb_pay_mode);
        imageView = findViewById(R.id.iv_pay_mode);
        tvType = findViewById(R.id.tv_pay_mode);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(radioButton.isChecked()) {
                    radioButton.setChecked(true);
                }else {
                    radioButton.setChecked(true);
                }

                // The parent is cast without a check, so placing this row in any other container
                // throws a ClassCastException on click.
                ViewParent parent=getParent();
                ((CustomRadioGroup)parent).setCheckChanged(view.getId());

            }
        });
    }
    /**
     * 设置checked
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        radioButton.setChecked(checked);
    }

    /**
     * A type outside 0–2 leaves the icon and label unchanged. ALIPAY and WECHAT set the same label
     * and differ only in their icon.
     */
    public void setType(int type){
        if(type == COD){
            imageView.setImageResource(R.mipmap.cod);
            tvType.setText("货到付款");
        }
        if(type == ALIPAY){
            imageView.setImageResource(R.mipmap.alipay);
            tvType.setText("在线支付");
        }
        if(type == WECHAT){
            imageView.setImageResource(R.mipmap.wechat);
            tvType.setText("在线支付");
        }
    }

    public boolean isChecked() {
        return checked;
    }



}
