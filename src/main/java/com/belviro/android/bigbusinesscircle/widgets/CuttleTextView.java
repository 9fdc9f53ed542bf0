/*
 * Shows text cut off at the end and forwards taps and long presses to listeners that can be
 * swapped at any time. Both constructors call init, which installs the view's own click handlers
 * once. Those handlers read the listener fields when each event fires, so setting a listener
 * before or after layout makes no difference.
 */
package com.belviro.android.bigbusinesscircle.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Post text cut to a number of lines (ending in "..."). A tap goes to the expand listener, which
 * opens the whole post; a long press hands the text to the long-press listener (copy).
 */
public class CuttleTextView extends AppCompatTextView {

    public interface ExpandOnClickListener {
        void onClick();
    }

    public interface ExpandLongListener {
        void onLongClick(String data);
    }

    private ExpandOnClickListener expandOnClickListener;
    private ExpandLongListener expandLongListener;

    public CuttleTextView(Context context) {
        super(context);
        init();
    }

    public CuttleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Ellipsizing at END is set once here; setShowLines later only changes the line limit, and the
     * ellipsis appears whenever text exceeds it.
     */
    private void init() {
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // When no expand listener is set, a tap does nothing, but the view still counts as
                // clickable.
                if (expandOnClickListener != null) expandOnClickListener.onClick();
            }
        });
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false when no listener is set leaves the long press unconsumed, so the
                // platform's default handling can still run.
                if (expandLongListener == null) return false;
                // Null text is replaced by the empty string, so the listener never receives null.
                expandLongListener.onLongClick(getText() == null ? "" : getText().toString());
                return true;
            }
        });
    }

    /**
     * Only the maximum line count changes here; a value of 3 shows at most three lines, ending in
     * an ellipsis if the text is longer.
     */
    public void setShowLines(int lines) {
        setMaxLines(lines);
    }

    public void setExpandOnClickListener(ExpandOnClickListener listener) {
        this.expandOnClickListener = listener;
    }

    public void setExpandLongListener(ExpandLongListener listener) {
        this.expandLongListener = listener;
    }
}
