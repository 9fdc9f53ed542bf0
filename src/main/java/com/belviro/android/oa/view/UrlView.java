/*
 * A row that shows a name next to a delete icon, built by inflating urlview and adding it as the
 * only child. A tap on the icon calls deleteUrl on the listener, if one is set. The name is set
 * only through setName, and the row keeps no other state.
 */
package com.belviro.android.oa.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;

public class UrlView  extends RelativeLayout{
    private TextView urlviewName;
    private ImageView urlviewDelete;
    private OnDeleteListener onDeleteListener;

    public UrlView(Context context) {
        // Every constructor chains to the three-argument form, so initView runs exactly once.
        this(context, null);
    }

    public UrlView(Context context, AttributeSet attrs) {
        // -1 is passed as defStyleAttr.
        this(context, attrs, -1);
    }

    public UrlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {

        // With no parent during inflation, the XML root's layout_ attributes are dropped, and
        // addView below gives it default parameters.
        View inflate = View.inflate(getContext(), R.layout.urlview,null);
        urlviewName = (TextView) inflate.findViewById(R.id.urlview_name);
        urlviewDelete = (ImageView) inflate.findViewById(R.id.urlview_delete);
        urlviewDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap on the icon does nothing.
                if(onDeleteListener!=null)
                onDeleteListener.deleteUrl();
            }
        });
        addView(inflate);
    }

    public void setName(String name){
        urlviewName.setText(name);
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public interface OnDeleteListener{
        void deleteUrl();
    }
}
