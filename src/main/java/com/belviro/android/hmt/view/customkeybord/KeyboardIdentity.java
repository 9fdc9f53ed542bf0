/*
 * Builds a three-column grid of twelve buttons in a non-focusable PopupWindow. show attaches it to
 * an EditText and pins it to the bottom of the window, and each button edits that EditText's text
 * at its selection.
 */
package com.belviro.android.hmt.view.customkeybord;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.PopupWindow;

/**
 * A keyboard for ID-card numbers: digits, X and delete, shown at the bottom of the screen.
 */
public class KeyboardIdentity {

    /**
     * The order fills the 3-column grid as rows 1-3, 4-6, 7-9 and X, 0, delete; press treats the
     * last label as the delete key.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "X", "0", "删除"};

    private final Activity activity;
    private final PopupWindow popupWindow;
    /**
     * The EditText that key presses edit; it is null until show runs, and press does nothing until
     * then.
     */
    private EditText target;

    public KeyboardIdentity(Activity activity) {
        this.activity = activity;
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(3);
        grid.setBackgroundColor(Color.parseColor("#D1D5DB"));
        // Each key is a third of the screen width, so three keys fill a row.
        int width = activity.getResources().getDisplayMetrics().widthPixels / 3;
        int height = (int) (52 * activity.getResources().getDisplayMetrics().density);
        for (final String key : KEYS) {
            Button button = new Button(activity);
            button.setText(key);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = width;
            params.height = height;
            button.setLayoutParams(params);
            button.setOnClickListener(v -> press(key));
            grid.addView(button);
        }
        // Not focusable, so the EditText keeps focus while keys are pressed.
        popupWindow = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
    }

    private void press(String key) {
        if (target == null) {
            return;
        }
        // getSelectionStart can return -1 when the field has no selection, which is clamped to 0.
        int start = Math.max(0, target.getSelectionStart());
        int end = Math.max(0, target.getSelectionEnd());
        if ("删除".equals(key)) {
            // The bounds are reversed when text was selected backwards, hence min and max.
            if (start != end) {
                target.getText().delete(Math.min(start, end), Math.max(start, end));
            } else if (start > 0) {
                // Without a selection, deletes the one char before the cursor; at position 0
                // nothing changes.
                target.getText().delete(start - 1, start);
            }
        } else {
            // Inserts at the cursor or replaces the selected range.
            target.getText().replace(Math.min(start, end), Math.max(start, end), key);
        }
    }

    public void show(EditText editText) {
        // Retargets even when the keyboard is already showing, so one keyboard can serve several
        // fields.
        target = editText;
        if (!popupWindow.isShowing()) {
            View root = activity.getWindow().getDecorView();
            popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        }
    }

    public void hide() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
