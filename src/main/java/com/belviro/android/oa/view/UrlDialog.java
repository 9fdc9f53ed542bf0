/*
 * Builds a link-entry dialog in code, without a layout resource. onCreate assembles a rounded
 * white vertical panel with a title, two single-line fields and a row of two equal-width buttons.
 * Cancel only dismisses the dialog. OK trims both fields, refuses blank input with a toast, and
 * otherwise passes the pair to the listener set through setOnOkListener. The listener is read only
 * at click time, so it can be set before or after the dialog is shown. etName and etUrl are shared
 * between onCreate and the OK click handler.
 */
package com.belviro.android.oa.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Asks for a link to attach to a work log: its name and address. OK hands both to OnOkListener
 * (the caller dismisses); a missing name or address is refused with a toast.
 */
public class UrlDialog extends Dialog {

    public interface OnOkListener {
        /**
         * Receives the trimmed name and address; when called from the OK button, both are
         * non-empty.
         */
        void getUrlName(String urlName, String url);
    }

    /**
     * Null until setOnOkListener is called; while it is null, a valid OK press does nothing and
     * the dialog stays open.
     */
    private OnOkListener onOkListener;
    private EditText etName;
    private EditText etUrl;

    public UrlDialog(Context context) {
        super(context);
    }

    public void setOnOkListener(OnOkListener onOkListener) {
        this.onOkListener = onOkListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView below, because the platform refuses window features
        // requested after content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int pad = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);

        TextView title = new TextView(context);
        title.setText("添加链接");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        etName = new EditText(context);
        etName.setHint("链接名称");
        etName.setSingleLine(true);
        root.addView(etName, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        etUrl = new EditText(context);
        etUrl.setHint("链接地址");
        etUrl.setSingleLine(true);
        root.addView(etUrl, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancel = button("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView ok = button("确定");
        ok.setTextColor(Color.parseColor("#2F7CF6"));
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces counts as empty, and the listener never
                // receives leading or trailing spaces.
                String name = etName.getText().toString().trim();
                String url = etUrl.getText().toString().trim();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
                    Toast.makeText(getContext(), "请填写链接名称和地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (onOkListener != null) {
                    onOkListener.getUrlName(name, url);
                }
            }
        });
        // Width 0 with weight 1 on both buttons splits the row evenly; the 44dp height is
        // converted to pixels by dp().
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, dp(44), 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, dp(44), 1));
        root.addView(buttons);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the panel's own rounded drawable show instead
            // of the default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // The width is 85% of the screen width in pixels, truncated by the int cast, e.g. 0.85
            // × 1080 = 918 px; the height follows the content.
            window.setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Shared style for both bottom buttons: centered grey 16sp text, whose colour the OK button
     * overrides afterwards.
     */
    private TextView button(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(Color.parseColor("#666666"));
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * Converts dp to pixels and rounds to nearest by adding 0.5 before truncating: 44dp at density
     * 1.33 is 58.52, plus 0.5 is 59.02, cast to 59.
     */
    private int dp(int dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }
}
