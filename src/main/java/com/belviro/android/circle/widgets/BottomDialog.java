/*
 * Builds a bottom-sheet style dialog with a cancel row and two selectable rows. The Builder
 * inflates the layout, binds its three text views through ButterKnife and puts the layout into a
 * new dialog. The setters restyle those views and return the builder so calls can be chained.
 * creat() wires the cancel row and hands back the dialog. The setters may be called in any order
 * after construction, because they write straight to the bound views.
 */
package com.belviro.android.circle.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;

/**
 * 朋友圈底部dialog
 */

public class BottomDialog extends Dialog {

    public BottomDialog(Context context) {
        super(context, R.style.dialog_oa);
    }

    /**
     * Each Builder owns one dialog and one inflated layout, so calling creat() twice returns the
     * same dialog.
     */
    public static class Builder {

        @BindView(R.id.bottom_cancel)   TextView bottomCancel;
        @BindView(R.id.bottom_select_bottom)
        TextView bottomSelectBottom;
        @BindView(R.id.bottom_select_top)
        TextView bottomSelectTop;

        private BottomDialog mDialog;
        private View mLayout;

        public Builder(Context context) {
            mDialog = new BottomDialog(context);
            mLayout = View.inflate(context, R.layout.dialog_bottom_custom, null);
           // Binding has to come after inflating, because the setters and creat() dereference the
           // bound fields.
           ButterKnife.bind(this,mLayout);
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Taps on the layout that no child handles dismiss the dialog, including taps on rows
            // that were given no listener.
            mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
        }

        public Builder setCancelText(String cancelText) {
            bottomCancel.setText(cancelText);
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            bottomCancel.setTextColor(cancelColor);
            return this;
        }

        public Builder setCancelSize(float cancelSize) {
            bottomCancel.setTextSize(cancelSize);
            return this;
        }

        public Builder setSelectlBottomText(String setSelectlBottomText) {
            bottomSelectBottom.setText(setSelectlBottomText);
            return this;
        }

        public Builder setSelectBottomColor(int setSelectBottomColor) {
            bottomSelectBottom.setTextColor(setSelectBottomColor);
            return this;
        }

        public Builder setSelectBottomSize(float setSelectBottomSize) {
            bottomSelectBottom.setTextSize(setSelectBottomSize);
            return this;
        }
        /**
         * The listener only runs the caller's action; the dialog stays open unless that listener
         * dismisses it.
         */
        public Builder setSelectBottomonClick(View.OnClickListener setSelectBottomonClick){
            bottomSelectBottom.setOnClickListener(setSelectBottomonClick);
            return this;

        }
        public Builder setSelectlTopText(String setSelectlTopText) {
            bottomSelectTop.setText(setSelectlTopText);
            return this;
        }

        public Builder setSelectTopColor(int setSelectTopColor) {
            bottomSelectTop.setTextColor(setSelectTopColor);
            return this;
        }

        public Builder setSelectTopSize(float setSelectTopSize) {
            bottomSelectTop.setTextSize(setSelectTopSize);
            return this;
        }

        public Builder setSelectTopClick(View.OnClickListener setSelectBottomonClick){
            bottomSelectTop.setOnClickListener(setSelectBottomonClick);
            return this;

        }


        /**
         * Makes the cancel row dismiss the dialog, then sets the layout as the content view; the
         * back key cancels the dialog, but a touch outside the window does not.
         */
        public BottomDialog creat() {
            bottomCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });

            mDialog.setContentView(mLayout);
            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);
            return mDialog;
        }
    }
}
