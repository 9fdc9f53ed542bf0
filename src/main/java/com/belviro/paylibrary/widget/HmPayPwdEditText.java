package com.belviro.paylibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Pay-password box: a row of digit cells over a hidden numeric input; each typed digit shows as a
 * dot, and the listener gets the password once all cells are filled.
 */
public class HmPayPwdEditText extends FrameLayout {

    public interface OnTextFinishListener {
        void onFinish(String str);
    }

    private final LinearLayout mCells;
    private final EditText mInput;
    private TextView[] mCellViews = new TextView[0];
    private OnTextFinishListener mListener;

    public HmPayPwdEditText(Context context) {
        this(context, null);
    }

    public HmPayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCells = new LinearLayout(context);
        mCells.setOrientation(LinearLayout.HORIZONTAL);
        addView(mCells, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mInput = new EditText(context);
        mInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        mInput.setTextColor(Color.TRANSPARENT);
        mInput.setBackgroundColor(Color.TRANSPARENT);
        mInput.setCursorVisible(false);
        // The layout's android:hint shows over the empty cells until the first digit.
        mInput.setHint(attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "hint"));
        addView(mInput, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < mCellViews.length; i++) {
                    mCellViews[i].setText(i < s.length() ? "●" : "");
                }
                if (mCellViews.length > 0 && s.length() == mCellViews.length && mListener != null) {
                    mListener.onFinish(s.toString());
                }
            }
        });
    }

    /**
     * @param bgResId    background of each cell
     * @param pwdLength  number of digits
     * @param spacing    gap between cells as a fraction of a cell's width
     * @param splitColor colour resource of the cell frames (kept in the background)
     * @param dotColor   colour resource of the dots
     * @param dotSize    dot size in sp
     */
    public void initStyle(int bgResId, int pwdLength, float spacing, int splitColor, int dotColor, int dotSize) {
        mCells.removeAllViews();
        mCellViews = new TextView[pwdLength];
        mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        int color = getResources().getColor(dotColor);
        for (int i = 0; i < pwdLength; i++) {
            TextView cell = new TextView(getContext());
            cell.setBackgroundResource(bgResId);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(color);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, dotSize);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            if (i > 0) {
                lp.leftMargin = (int) (spacing * 10 * getResources().getDisplayMetrics().density);
            }
            mCells.addView(cell, lp);
            mCellViews[i] = cell;
        }
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        mListener = listener;
    }

    public void clearText() {
        mInput.setText("");
    }
}
