/*
 * Builds a confirm-style dialog with a title, a message, and left and right text buttons, using a
 * fluent Builder. The Builder creates the dialog and inflates and binds its layout at
 * construction, so every setter can change the bound TextViews before creat attaches the layout
 * and returns the dialog.
 */
package com.belviro.android.bigbusinesscircle.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context, R.style.dialog_oa);
    }

    public static class Builder {
        @BindView(R.id.dialog_tv_title)
        TextView dialogTvTitle;
        @BindView(R.id.dialog_tv_content)
        TextView dialogTvContent;
        @BindView(R.id.dialog_tv_left)
        TextView dialogTvLeft;
        @BindView(R.id.dialog_tv_right)
        TextView dialogTvRight;

        private CustomDialog customDialog;
        private View mLayout;

        /**
         * The views must be bound here, because every setter below writes straight into the bound
         * TextViews.
         */
        public Builder(Context context) {
            customDialog = new CustomDialog(context);
            mLayout = View.inflate(context, R.layout.dialog_merchant_layout, null);
            ButterKnife.bind(this, mLayout);
        }

        /**
         * This overload always forces a single-line, non-bold title setting; use the
         * three-argument form to allow wrapping or bold text.
         */
        public Builder setTitle(String title) {
            dialogTvTitle.setText(title);
            dialogTvTitle.setSingleLine(true);
            return this;
        }

        /**
         * SizeLine is passed to setSingleLine, and isBlod switches fake bold on the title paint.
         * The paint is set both ways, so a later call can turn bold off again.
         */
        public Builder setTitle(String title, boolean isBlod, boolean SizeLine) {
            dialogTvTitle.setText(title);

            dialogTvTitle.setSingleLine(SizeLine);

            if(isBlod) {
                dialogTvTitle.getPaint().setFakeBoldText(true);
            }else {
                dialogTvTitle.getPaint().setFakeBoldText(false);
            }
            return this;
        }

        public Builder setTitleColor(int color) {
            dialogTvTitle.setTextColor(color);
            return this;
        }

        public Builder setMessage(String msg) {
            // A null or empty message hides the content view, and a non-empty one shows it again.
            if (TextUtils.isEmpty(msg)) {
                dialogTvContent.setVisibility(View.GONE);
            } else {
                dialogTvContent.setVisibility(View.VISIBLE);
                dialogTvContent.setText(msg);
            }
            return this;
        }

        public Builder setMessageColor(int color) {
            dialogTvContent.setTextColor(color);
            return this;
        }

        /**
         * Only the click listener is set; the label comes from setLeftText or the layout.
         */
        public Builder setLeft(View.OnClickListener listener) {
            dialogTvLeft.setOnClickListener(listener);
            return this;
        }

        public Builder setLeftText(String text) {
            dialogTvLeft.setText(text);
            return this;
        }
        public Builder setLeftColor(int color) {
            dialogTvLeft.setTextColor(color);
            return this;
        }
        public Builder setLeftDrawable(Drawable d) {
            dialogTvLeft.setBackground(d);
            return this;
        }

        /**
         * Sets the right button's label and click listener together.
         */
        public Builder setRight(String text, View.OnClickListener listener) {
            dialogTvRight.setText(text);
            dialogTvRight.setOnClickListener(listener);
            return this;
        }
        public Builder setRightColor(int color) {
            dialogTvRight.setTextColor(color);
            return this;
        }
        public Builder setRightDrawable(Drawable d) {
            dialogTvRight.setBackground(d);
            return this;
        }

        /**
         * Each call sets the inflated layout as the dialog's content and returns the same dialog
         * instance. Tapping anywhere on the layout that reaches its root click listener dismisses
         * the dialog.
         */
        public CustomDialog creat() {
        customDialog.setContentView(mLayout);
        customDialog.setCancelable(true);
        //外界点击事件------
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        return customDialog;
    }
    }

}
