package com.belviro.android.tradecircle.view;

import android.content.Context;
import android.util.AttributeSet;

import com.markmao.pulltorefresh.widget.XListView;

/** XListView as used by the "me" pages; same behaviour, own name for the layouts. */
public class MyXListView extends XListView {

    public MyXListView(Context context) {
        super(context);
    }

    public MyXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyXListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
