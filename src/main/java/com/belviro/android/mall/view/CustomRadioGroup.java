package com.belviro.android.mall.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Group of CustomRadioButton rows, one per pay type. Exactly one row is checked; a tap on a row
 * checks it and reports its pay type to the CheckedChangeListener.
 */
public class CustomRadioGroup extends LinearLayout {
    private CheckedChangeListener checkedChangeListener;

    public interface CheckedChangeListener {
        void onCheck(int checkedPosition);
    }

    public CustomRadioGroup(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public CustomRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCheckedChangeListener(CheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    /** Adds a row for the given pay type (CustomRadioButton.ALIPAY, WECHAT or COD). */
    public void addCusRadioBtn(Context context, int type) {
        CustomRadioButton button = new CustomRadioButton(context);
        button.setId(View.generateViewId());
        button.setTag(type);
        button.setType(type);
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Checks the row of the given pay type without calling the listener. */
    public void setCheck(int type) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CustomRadioButton) {
                ((CustomRadioButton) child).setChecked(Integer.valueOf(type).equals(child.getTag()));
            }
        }
    }

    /** Called by a row when tapped, with its view id: checks that row and reports its pay type. */
    public void setCheckChanged(int viewId) {
        Integer type = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CustomRadioButton) {
                boolean isIt = child.getId() == viewId;
                ((CustomRadioButton) child).setChecked(isIt);
                if (isIt && child.getTag() instanceof Integer) {
                    type = (Integer) child.getTag();
                }
            }
        }
        if (type != null && checkedChangeListener != null) {
            checkedChangeListener.onCheck(type);
        }
    }
}
