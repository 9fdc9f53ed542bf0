package com.belviro.android.common.helper;

import android.widget.TextView;

/**
 * Lets the text of a TextView be selected and copied (long press shows the system's selection
 * handles and copy action).
 */
public class SelectableTextHelper {

    private final TextView textView;

    private SelectableTextHelper(Builder builder) {
        textView = builder.textView;
        textView.setTextIsSelectable(true);
    }

    public void destroy() {
        textView.setTextIsSelectable(false);
    }

    public static class Builder {
        private final TextView textView;

        public Builder(TextView textView) {
            this.textView = textView;
        }

        public SelectableTextHelper build() {
            return new SelectableTextHelper(this);
        }
    }
}
