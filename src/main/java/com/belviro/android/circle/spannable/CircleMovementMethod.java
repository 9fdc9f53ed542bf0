/*
 * Highlights and clicks the clickable span under a touch, keeping that span and its highlight in
 * fields between the DOWN event and the UP or CANCEL event. So one instance tracks only one
 * pressed link at a time.
 */
package com.belviro.android.circle.spannable;

import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Movement method for post texts with links: the touched clickable span gets a background colour
 * while pressed and its onClick on release.
 */
public class CircleMovementMethod extends BaseMovementMethod {

    /**
     * The background colour shown on the pressed link.
     */
    private final int clickableSpanBgClr;
    private ClickableSpan mClickLinks;
    private BackgroundColorSpan mBgSpan;

    public CircleMovementMethod(int clickableSpanBgClr) {
        this.clickableSpanBgClr = clickableSpanBgClr;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Touch coordinates are converted to layout coordinates by removing the padding and
            // adding the scroll offset before looking up the line and the character offset.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            if (widget.getLayout() == null) return false;
            int line = widget.getLayout().getLineForVertical(y);
            int off = widget.getLayout().getOffsetForHorizontal(line, x);
            // Only the first clickable span at the touched offset is used. Returning true on DOWN
            // claims the gesture so the UP event arrives here.
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            if (links.length > 0) {
                mClickLinks = links[0];
                mBgSpan = new BackgroundColorSpan(clickableSpanBgClr);
                buffer.setSpan(mBgSpan, buffer.getSpanStart(mClickLinks), buffer.getSpanEnd(mClickLinks), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                Selection.setSelection(buffer, buffer.getSpanStart(mClickLinks), buffer.getSpanEnd(mClickLinks));
                return true;
            }
            return false;
        } else if (action == MotionEvent.ACTION_UP) {
            // The result tells whether a link was pressed; the highlight and selection are cleared
            // whether or not a click fired.
            boolean handled = mClickLinks != null;
            if (mClickLinks != null) {
                mClickLinks.onClick(widget);
            }
            clear(buffer);
            return handled;
        } else if (action == MotionEvent.ACTION_CANCEL) {
            // A cancelled touch drops the highlight without clicking. CANCEL, like MOVE and other
            // actions, then falls through to the default handling.
            clear(buffer);
        }
        return super.onTouchEvent(widget, buffer, event);
    }

    /**
     * Removes only the background span added by this class, then clears the selection and the
     * remembered link.
     */
    private void clear(Spannable buffer) {
        if (mBgSpan != null) {
            buffer.removeSpan(mBgSpan);
            mBgSpan = null;
        }
        Selection.removeSelection(buffer);
        mClickLinks = null;
    }
}
