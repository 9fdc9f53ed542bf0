/*
 * Holds a Context and inflates time_picker_pop on construction, keeping its fl_content frame as
 * the place for picker content.
 */
package com.belviro.android.oa.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TimePicker;

import com.example.com.belviro.R;

public class TimePickPop {


    private View mainView;
    private FrameLayout flContent;
    private DatePicker datePicker;
    private TimePicker timePicker;
    private Context context;

    public TimePickPop(Context context) {
        this.context = context;
        initPop();
    }

    /**
     * 初始化弹框
     */
    private void initPop() {
        // Inflated with a null parent, so the view is not attached anywhere yet and the root's
        // layout_ attributes are not applied.
        mainView = View.inflate(context, R.layout.time_picker_pop,null);
        flContent = (FrameLayout) mainView.findViewById(R.id.fl_content);

    }

    //构造DatePicker对象
    private void getDataPicker(){
      DatePicker datePicker = new DatePicker(context);
      // Full width and natural height within its container.
      ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      datePicker.setLayoutParams(layoutParams);

    }

    private void showDataPop(){

    }

    private void showTimePop() {

    }

}
