/*
 * Builds a styled tips dialog from an inflated dialog_tips_layout. A nested Builder creates one
 * dialog, inflates the layout and keeps references to its title, content, left, right, dialog_ll
 * and submit views. Each setter edits those views and returns the builder for chaining. creat() or
 * createNoDismiss() then installs the layout as the content view and returns that same dialog, so
 * all setters must run before either call. After that, setMessage on the dialog can still change
 * the content text by finding it through the window's decor view.
 */
package com.belviro.base_library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belviro.base_library.R;

public class CustomTipsDialog extends Dialog {

    public CustomTipsDialog(Context context) {
        // Every instance uses the style_dialog_tips style; no constructor takes another theme.
        super(context, R.style.style_dialog_tips);
    }

    /**
     * Returns without change when there is no window, or when the content view has not been found
     * in it yet, for example before a Builder has installed its layout.
     */
    public void setMessage(String msg){
        if (getWindow() == null || getWindow().getDecorView() == null) {
            return;
        }
        TextView tvMsg = getWindow().getDecorView().findViewById(
                R.id.dialog_tv_content);
        if (tvMsg != null) {
            tvMsg.setText(msg);
        }
    }

    /**
     * Calling it on a dialog that is not showing does nothing, so callers need not check first.
     */
    public void dismissTip() {
        if (isShowing())
            dismiss();
    }

    /**
     * 内部类,用于建造者模式
     */
    public static class Builder {
        /**
         * The single dialog this builder configures; both create methods return this same object,
         * so calling one twice yields one dialog.
         */
        private CustomTipsDialog customDialog;
        private View mLayout;
        TextView dialogTvTitle;
        TextView dialogTvContent;
        TextView dialogTvLeft;
        TextView dialogTvRight;
        /**
         * Hidden by setSubmitText, which shows the single dialogSubmit view in its place.
         */
        LinearLayout dialogLl;
        TextView dialogSubmit;
        public Builder(Context context) {
            customDialog = new CustomTipsDialog(context);
            mLayout = View.inflate(context, R.layout.dialog_tips_layout, null);

            dialogTvTitle = mLayout.findViewById(R.id.dialog_tv_title);
            dialogTvContent = mLayout.findViewById(R.id.dialog_tv_content);

            dialogTvLeft = mLayout.findViewById(R.id.dialog_tv_left);
            dialogTvRight = mLayout.findViewById(R.id.dialog_tv_right);

            dialogLl = mLayout.findViewById(R.id.dialog_ll);
            dialogSubmit = mLayout.findViewById(R.id.dialog_submit);
        }
        public Builder setTitle(String title) {
            // A null or empty title hides the view; a later non-empty call sets the text but does
            // not make the view visible again.
            if (TextUtils.isEmpty(title)) dialogTvTitle.setVisibility(View.GONE);
            else{
                dialogTvTitle.setText(title);
                dialogTvTitle.setSingleLine(true);
            }
            return this;
        }

        /**
         * Unlike setTitle(String), this overload never hides the view, so an empty title still
         * takes up the title area; isBold turns the paint's fake-bold flag on or off.
         */
        public Builder setTitle(String title,boolean isBold,boolean singLIne){
            dialogTvTitle.setText(title);
            dialogTvTitle.setSingleLine(singLIne);
            if (isBold){
                dialogTvTitle.getPaint().setFakeBoldText(true);
            }else{
                dialogTvTitle.getPaint().setFakeBoldText(false);
            }
            return this;
        }

        public Builder setTitleColor(int color){
            dialogTvTitle.setTextColor(color);
            return this;
        }

        public Builder setMessage(String msg) {
            // Null or empty text hides the content view and any other text shows it, so repeated
            // calls can switch it either way.
            if (!TextUtils.isEmpty(msg)){
                dialogTvContent.setText(msg);
                dialogTvContent.setVisibility(View.VISIBLE);
            }
            else {
                dialogTvContent.setVisibility(View.GONE);
            }
            return this;
        }

        public Builder setMessageColor(int color){
            dialogTvContent.setTextColor(color);
            return this;
        }

        public Builder setLeftClick(View.OnClickListener listener) {
            // Only the listener is attached and nothing here dismisses the dialog, so the listener
            // must do that if needed.
            dialogTvLeft.setOnClickListener(listener);
            return this;
        }

        public Builder setLeftText(String txt) {
            dialogTvLeft.setText(txt);
            return this;
        }

        public Builder setLeftColor(int color) {
            dialogTvLeft.setTextColor(color);
            return this;
        }

        public Builder setLeftDrawable(Drawable drawable) {
            dialogTvLeft.setBackground(drawable);
            return this;
        }

        public Builder setRightText(String txt) {
            dialogTvRight.setText(txt);
            return this;
        }

        public Builder setRightClick(View.OnClickListener listener) {
            dialogTvRight.setOnClickListener(listener);
            return this;
        }

        public Builder setRightColor(int color) {
            dialogTvRight.setTextColor(color);
            return this;
        }

        public Builder setRightDrawable(Drawable drawable) {
            dialogTvRight.setBackground(drawable);
            return this;
        }

        /**
         * Switches to single-button form: shows dialogSubmit and hides dialogLl, whatever left or
         * right settings were made before.
         */
        public Builder setSubmitText(String txt) {
            dialogSubmit.setText(txt);
            dialogSubmit.setVisibility(View.VISIBLE);
            dialogLl.setVisibility(View.GONE);
            return this;
        }

        public Builder setSubmitClick(View.OnClickListener listener) {
            dialogSubmit.setOnClickListener(listener);
            return this;
        }
        public Builder setSubmitColor(int color) {
            dialogSubmit.setTextColor(color);
            return this;
        }
        public Builder setSubmitDrawable(Drawable drawable) {
            dialogSubmit.setBackground(drawable);
            return this;
        }
        /**
         * 返回创建的Dialog
         */
        public CustomTipsDialog creat() {
            customDialog.setContentView(mLayout);
            customDialog.setCancelable(true);
            // Any click that reaches the root layout closes the dialog, and cancelable true also
            // lets the back key close it.
            mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    customDialog.dismiss();
                }
            });

            return customDialog;
        }

        /**
         * Leaves out the root click listener and turns off cancel, so neither back nor an outside
         * tap closes it; only code calling dismiss or dismissTip does.
         */
        public CustomTipsDialog createNoDismiss(){
            customDialog.setContentView(mLayout);
            customDialog.setCancelable(false);
            return customDialog;
        }
    }
}
