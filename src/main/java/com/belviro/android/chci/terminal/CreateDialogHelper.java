/*
 * Every public createDailog overload maps its arguments onto one private build call, which
 * assembles the dialog entirely in code. The layout is a rounded white vertical LinearLayout
 * holding an optional title, a scrollable message, a hairline and a row of buttons. One-button
 * overloads pass a left text of 0, which build reads as "no left button", so only the right button
 * appears. Each button runs its listener when one is given and otherwise dismisses the dialog. A
 * caller that supplies a listener must therefore dismiss the dialog itself.
 */
package com.belviro.android.chci.terminal;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Builds the app's plain hint dialogs: optional title, a message and one or two buttons. Sizes in
 * px (a width of 0 or less means 80% of the screen, a height of 0 or less wraps the content); a
 * title or text id of 0 or less is left out. The dialog is returned unshown.
 */
public class CreateDialogHelper {

    /**
     * The colours are parsed once, when the class loads, rather than on every build.
     */
    private static final int COLOR_BUTTON = Color.parseColor("#2F7CF6");
    private static final int COLOR_TEXT = Color.parseColor("#333333");
    private static final int COLOR_LINE = Color.parseColor("#E5E5E5");

    /**
     * One button; gravity places the message.
     */
    public static Dialog createDailog(Context context, int width, int height, int gravity, int title, int content,
                                      boolean cancelable, boolean cancelOutside, boolean boldTitle,
                                      int buttonText, View.OnClickListener listener) {
        // In this overload gravity comes before title in the parameter list, unlike the others;
        // the message size is fixed at 16 sp, and leftText 0 with a null left listener leaves only
        // the right button.
        return build(context, width, height, title, text(context, content), cancelable, cancelOutside, gravity, 16,
                boldTitle, 0, buttonText, null, listener);
    }

    /**
     * Two buttons, message from a string id.
     */
    public static Dialog createDailog(Context context, int width, int height, int title, int content,
                                      boolean cancelable, boolean cancelOutside, int gravity, int textSize,
                                      boolean boldTitle, int leftText, int rightText,
                                      View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // Passes everything through unchanged; a content id of 0 or less becomes a null message,
        // which build shows as empty text.
        return build(context, width, height, title, text(context, content), cancelable, cancelOutside, gravity, textSize,
                boldTitle, leftText, rightText, leftListener, rightListener);
    }

    /**
     * Two buttons, message given as text.
     */
    public static Dialog createDailog(Context context, int width, int height, int title, String content,
                                      boolean cancelable, boolean cancelOutside, int gravity, int textSize,
                                      boolean boldTitle, int leftText, int rightText,
                                      View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // The message is used as given, without a resource lookup, so runtime text such as
        // formatted values can be shown.
        return build(context, width, height, title, content, cancelable, cancelOutside, gravity, textSize,
                boldTitle, leftText, rightText, leftListener, rightListener);
    }

    /**
     * Two buttons at the default size.
     */
    public static Dialog createDailog(Context context, int title, int content,
                                      boolean cancelable, boolean cancelOutside, int gravity, int textSize,
                                      boolean boldTitle, int leftText, int rightText,
                                      View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // Width and height of 0 select 80% of the screen width and a wrapped height.
        return build(context, 0, 0, title, text(context, content), cancelable, cancelOutside, gravity, textSize,
                boldTitle, leftText, rightText, leftListener, rightListener);
    }

    /**
     * One button, long message (terms) aligned to the start.
     */
    public static Dialog createDailog(Context context, int width, int title, int content,
                                      boolean cancelable, boolean cancelOutside, boolean boldTitle,
                                      int buttonText, View.OnClickListener listener) {
        // Height 0 wraps the content, and the message is drawn at 15 sp with START gravity so long
        // text reads from the left edge.
        return build(context, width, 0, title, text(context, content), cancelable, cancelOutside,
                Gravity.START, 15, boldTitle, 0, buttonText, null, listener);
    }

    private static String text(Context context, int res) {
        // A resource id of 0 or less counts as absent and never reaches getString, which would
        // throw for an invalid id.
        return res > 0 ? context.getString(res) : null;
    }

    private static Dialog build(Context context, int width, int height, int title, String content,
                                boolean cancelable, boolean cancelOutside, int gravity, int textSize,
                                boolean boldTitle, int leftText, int rightText,
                                View.OnClickListener leftListener, View.OnClickListener rightListener) {
        final Dialog dialog = new Dialog(context);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp is converted to pixels once and reused for the title and message padding.
        int pad = dp(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The white background has 8 dp corners; the window background is made transparent further
        // down so that those corners show.
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(context, 8));
        root.setBackground(bg);

        // A title id of 0 or less skips the title view entirely.
        if (title > 0) {
            TextView tvTitle = new TextView(context);
            tvTitle.setText(title);
            tvTitle.setTextColor(COLOR_TEXT);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            tvTitle.setGravity(Gravity.CENTER);
            tvTitle.setPadding(pad, pad, pad, 0);
            if (boldTitle) {
                tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            }
            root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        TextView tvContent = new TextView(context);
        // Null or empty content becomes an empty string, so the message area still appears with
        // its padding.
        tvContent.setText(TextUtils.isEmpty(content) ? "" : content);
        tvContent.setTextColor(COLOR_TEXT);
        // A text size of 0 or less falls back to 16 sp; for example, 0 gives 16 and 14 stays 14.
        tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize > 0 ? textSize : 16);
        // Gravity of 0 or less falls back to centred; Gravity.START is a positive value, so it is
        // kept.
        tvContent.setGravity(gravity > 0 ? gravity : Gravity.CENTER);
        tvContent.setPadding(pad, pad, pad, pad);
        // Wrapping the message in a ScrollView lets long text scroll instead of pushing the
        // buttons off the dialog.
        ScrollView scroll = new ScrollView(context);
        scroll.addView(tvContent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // With a fixed height the scroll area gets height 0 and weight 1, so it fills whatever
        // space the title, line and buttons leave and the buttons stay visible; with a wrapped
        // height it takes its content's size.
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT);
        if (height > 0) {
            scrollParams.weight = 1;
        }
        root.addView(scroll, scrollParams);

        View line = new View(context);
        line.setBackgroundColor(COLOR_LINE);
        // The separator is 1 pixel high, not 1 dp, so it stays a hairline at every density.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // The left button and its 1 px divider are added only when leftText is above 0; every
        // button has weight 1, so two buttons split the row evenly and a single button fills it.
        if (leftText > 0) {
            buttons.addView(button(context, leftText, Color.parseColor("#666666"), leftListener, dialog),
                    new LinearLayout.LayoutParams(0, dp(context, 46), 1));
            View divider = new View(context);
            divider.setBackgroundColor(COLOR_LINE);
            buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The right button is always added, even when rightText is 0 or less; in that case its
        // label is simply blank.
        buttons.addView(button(context, rightText, COLOR_BUTTON, rightListener, dialog),
                new LinearLayout.LayoutParams(0, dp(context, 46), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        // Example: cancelable false with cancelOutside true still gives setCancelable(true), so
        // the back key cancels too; outside touches cancel only when cancelOutside is set.
        dialog.setCancelable(cancelable || cancelOutside);
        dialog.setCanceledOnTouchOutside(cancelOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background removes the default frame, so only the rounded root
            // background is seen.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // Example: on a screen 1080 px wide with width 0, the dialog becomes 1080 × 0.8 = 864
            // px wide.
            int w = width > 0 ? width : (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setLayout(w, height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private static TextView button(Context context, int text, int color, final View.OnClickListener listener, final Dialog dialog) {
        TextView tv = new TextView(context);
        // A text id of 0 or less leaves the label empty instead of passing an invalid id to
        // setText.
        if (text > 0) {
            tv.setText(text);
        }
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A supplied listener replaces dismissal, so the dialog stays open unless that
                // listener dismisses it.
                if (listener != null) {
                    listener.onClick(v);
                } else {
                    dialog.dismiss();
                }
            }
        });
        return tv;
    }

    private static int dp(Context context, int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 46 dp at density
        // 2.625 is 120.75, plus 0.5 is 121.25, which gives 121 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
