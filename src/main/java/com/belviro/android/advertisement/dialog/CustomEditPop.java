/*
 * Shows a focusable popup window, sized to match its parent, that holds a title, an optional icon,
 * one text field and a confirm button. The constructor inflates the layout, finds the views and
 * routes clicks on the background, the close icon and the confirm button to onClick. Confirming
 * passes the trimmed text to the EdittextLisner and closes the popup, so setEdittextLisner must be
 * called before confirm is tapped. The setters configure the views, and showPop displays the popup
 * centred.
 */
package com.belviro.android.advertisement.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.com.belviro.R;

public class CustomEditPop implements View.OnClickListener {
    private View mLayout;
    private TextView editTitle;
    private ImageView editClose;
    private ImageView editIcon;
    /**
     * Public, so callers can read or change the field directly.
     */
    public EditText editView;
    private TextView editSure;
    private LinearLayout customParent;

    private PopupWindow mPopupWindow;
    private Context context;
    private EdittextLisner edittextLisner;

    public CustomEditPop(Context context) {
        this.context = context;
        mLayout = View.inflate(context, R.layout.dialog_edit_custom, null);

        editTitle = (TextView) mLayout.findViewById(R.id.edit_title);
        editClose = (ImageView) mLayout.findViewById(R.id.edit_close);
        editIcon = (ImageView) mLayout.findViewById(R.id.edit_icon);
        editView = (EditText) mLayout.findViewById(R.id.edit_view);
        editSure = (TextView) mLayout.findViewById(R.id.edit_sure);
        customParent = (LinearLayout) mLayout.findViewById(R.id.custom_parent);

        customParent.setOnClickListener(this);
        editClose.setOnClickListener(this);
        editSure.setOnClickListener(this);

        mPopupWindow = new PopupWindow(mLayout,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Focus lets the field take keyboard input. ADJUST_RESIZE shrinks the window for the
        // keyboard, and ALWAYS_VISIBLE asks for the keyboard when the popup is focused.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // custom_parent fills the popup, so a tap on the background closes it without
            // reporting text.
            case R.id.custom_parent:
                mPopupWindow.dismiss();
                break;
            case R.id.edit_close:
                mPopupWindow.dismiss();
                break;
            case R.id.edit_sure:
                // The trimmed text is reported before dismissing, so "  hi " arrives as "hi".
                edittextLisner.getEdittext(editView.getText().toString().trim());
                mPopupWindow.dismiss();
                break;
        }
    }

    public void showPop(View rootView) {
        // rootView only supplies the window to attach to; zero offsets keep the popup centred.
        mPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    public void setEdittextLisner(EdittextLisner lisner) {
        this.edittextLisner = lisner;
    }

    public void setEditTitle(String title) {
        editTitle.setText(title);
    }

    public void setEditIcon(int res) {
        editIcon.setImageResource(res);
        editIcon.setVisibility(View.VISIBLE);
    }

    public void setEditSure(String text) {
        editSure.setText(text);
    }

    public void setEditVieEmty() {
        editView.setText("");
    }

    /**
     * setFilters replaces every filter already on the field, including any from the layout.
     */
    public void setEditView(String hint, InputFilter[] filters, int type) {
        editView.setHint(hint);
        editView.setInputType(type);
        editView.setFilters(filters);
    }

    /**
     * Null or empty input leaves the current text untouched; otherwise the cursor moves to the
     * end, e.g. "abc" puts it at 3.
     */
    public void setEditText(String edit) {
        if (!TextUtils.isEmpty(edit)) {
            editView.setText(edit);
            editView.setSelection(edit.length());
        }
    }


    /**
     * Receives the trimmed field text when confirm is tapped.
     */
    public interface EdittextLisner {
        void getEdittext(String str);
    }


}
