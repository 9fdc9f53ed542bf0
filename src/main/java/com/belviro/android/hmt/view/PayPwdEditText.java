/*
 * Stacks a row of digit cells under a full-size EditText whose text, cursor and background are
 * transparent, so taps and typing go to the field while the cells show one dot per typed digit.
 * Every text change runs afterTextChanged, which refreshes the dots and calls the listener once
 * the length equals pwdLength. initStyle sets pwdLength, the length filter and the cells together,
 * and the constructor calls it once with six digits, so the three stay in step.
 */
package com.belviro.android.hmt.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Pay-password boxes: one cell per digit showing a dot, typed through a hidden number field. When
 * every cell is filled the listener gets the password.
 */
public class PayPwdEditText extends RelativeLayout {

    /**
     * Holds the real digits; getPwdText and clearText act on it.
     */
    private final EditText editText;
    private final LinearLayout cells;
    /**
     * Digit cells in left-to-right order, without the divider views, so showDots can index them by
     * digit.
     */
    private final List<TextView> textViews = new ArrayList<>();
    private int pwdLength = 6;
    private OnTextFinishListener onTextFinishListener;

    public PayPwdEditText(Context context) {
        this(context, null);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayPwdEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cells = new LinearLayout(context);
        cells.setOrientation(LinearLayout.HORIZONTAL);
        // Added before the EditText, so the EditText lies on top and receives the touches.
        addView(cells, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        addView(editText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showDots(s.length());
                // Fires each time the length reaches pwdLength, so deleting a digit and typing it
                // again calls the listener again.
                if (s.length() == pwdLength && onTextFinishListener != null) {
                    onTextFinishListener.onFinish(s.toString());
                }
            }
        });
        initStyle(0, 6, 1, 0, 0, 20);
    }

    /**
     * bgdrawable: background (0 = none); pwdlength: digits; splilinewidth: divider width in dp;
     * splilinecolor / pwdcolor: colour resources (0 = grey / black); pwdsize: dot size in sp.
     */
    public void initStyle(int bgdrawable, int pwdlength, float splilinewidth, int splilinecolor, int pwdcolor, int pwdsize) {
        this.pwdLength = pwdlength;
        if (bgdrawable != 0) {
            setBackgroundResource(bgdrawable);
        }
        // Caps typed input at pwdlength, the length at which the listener fires.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdlength)});
        // Clearing both the layout and the list lets initStyle run again without leaving old cells
        // behind.
        cells.removeAllViews();
        textViews.clear();
        float density = getResources().getDisplayMetrics().density;
        int lineColor = splilinecolor != 0 ? ContextCompat.getColor(getContext(), splilinecolor) : Color.LTGRAY;
        int textColor = pwdcolor != 0 ? ContextCompat.getColor(getContext(), pwdcolor) : Color.BLACK;
        for (int i = 0; i < pwdlength; i++) {
            // Dividers go only between cells: six cells get five dividers.
            if (i > 0) {
                View line = new View(getContext());
                line.setBackgroundColor(lineColor);
                // Width in px is splilinewidth times density with a floor of 1; 1 dp at density
                // 0.75 truncates to 0 and becomes 1.
                cells.addView(line, new LinearLayout.LayoutParams(Math.max(1, (int) (splilinewidth * density)), ViewGroup.LayoutParams.MATCH_PARENT));
            }
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(textColor);
            // setTextSize(float) takes sp.
            textView.setTextSize(pwdsize);
            // Zero width with weight 1 shares the space left after the dividers equally among the
            // cells.
            cells.addView(textView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            textViews.add(textView);
        }
        // The new cells start empty, so dots are redrawn for any text already in the field.
        showDots(editText.length());
    }

    private void showDots(int count) {
        for (int i = 0; i < textViews.size(); i++) {
            // Cells before count show a dot and the rest are blank; count 0 clears every cell.
            textViews.get(i).setText(i < count ? "●" : "");
        }
    }

    public void setOnTextFinishListener(OnTextFinishListener onTextFinishListener) {
        this.onTextFinishListener = onTextFinishListener;
    }

    public String getPwdText() {
        return editText.getText().toString();
    }

    public void clearText() {
        // Goes through afterTextChanged, which clears the dots.
        editText.setText("");
    }

    /** Focuses the field and opens the number keyboard. */
    public void setFocus() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT marks the request as not asked for directly by the user.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Receives the full digit string from afterTextChanged.
     */
    public interface OnTextFinishListener {
        void onFinish(String str);
    }
}
