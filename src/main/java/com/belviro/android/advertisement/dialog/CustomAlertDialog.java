/*
 * Builds a themed dialog around one inflated alert layout with a title, a message, a text field
 * and either a two-button row or a single-button row. The Builder inflates that layout, binds its
 * views and wires the clear icon and the dismiss handler. Chained setters then change texts,
 * colours, visibility and click handlers directly on those live views. cerat or buider sets the
 * layout as content and returns the dialog. Each Builder owns exactly one dialog, and the dialog's
 * text field is emptied whenever it is dismissed.
 */
package com.belviro.android.advertisement.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;

public class CustomAlertDialog extends Dialog {

    public CustomAlertDialog(Context context) {
        // Every instance uses the dialog_oa style.
        super(context, R.style.dialog_oa);
    }

    /**
     * Every annotated field is filled by ButterKnife.bind in the constructor, so no setter may run
     * on views before that call has finished.
     */
    public static class Builder {
        @BindView(R.id.alert_title)
        TextView mAlertTitle;
        @BindView(R.id.left_Button)
        TextView mLeftButton;
        @BindView(R.id.right_Button)
        TextView mRightButton;
        @BindView(R.id.alert_message)
        TextView alertMessage;
        @BindView(R.id.alert_et)
        EditText alertEt;
        @BindView(R.id.alert_et_delete)
        ImageView alertEtDelete;
        @BindView(R.id.alert_ll)
        LinearLayout alertLl;
        @BindView(R.id.one_Button)
        TextView oneButton;
        @BindView(R.id.one_btn)
        LinearLayout oneBtn;
        @BindView(R.id.two_btn)
        LinearLayout twoBtn;
        /**
         * The single dialog and layout this Builder configures; cerat and buider both return this
         * same dialog.
         */
        private CustomAlertDialog mDialog;
        private View mLayout;

        public Builder(Context context) {
            mDialog = new CustomAlertDialog(context);
            // Inflated with no parent; it gets fill-parent sizing when added to the dialog just
            // below.
            mLayout = View.inflate(context, R.layout.dialog_alert_custom,
                    null);
            /* 2 绑定mLayout */
            ButterKnife.bind(this, mLayout);
            // Adding the layout here puts the bound views in the dialog window before cerat or
            // buider sets it as content.
            mDialog.addContentView(mLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));

            // The delete icon only empties the text field; it does not close the dialog.
            alertEtDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertEt.setText("");
                }
            });
            // Clearing on dismiss means each showing starts with an empty field, whichever path
            // closed the dialog.
            mDialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    alertEt.setText("");
                }
            });


        }


        //设置标题
        public Builder setTitle(String title) {
            mAlertTitle.setText(title);
            return this;
        }

        //设置标题颜色
        public Builder setTitleColor(int color) {
            mAlertTitle.setTextColor(color);
            return this;
        }

        //设置左边button监听
        public Builder setLeftButtonClick(final View.OnClickListener click) {
            mDialog.dismiss();
            mLeftButton.setOnClickListener(click);
            return this;
        }
        //设置左边button名字
        public Builder setLeftButtonText(String text) {
            mLeftButton.setText(text);
            return this;
        }

        //设置左边button的颜色
        public Builder setLeftButtonColor(int color) {
            mLeftButton.setTextColor(color);
            return this;
        }

        //设置右边button
        public Builder setRightButtonText(String text) {
            mRightButton.setText(text);
            return this;
        }

        public Builder setRightButtonColor(int color) {
            mDialog.dismiss();
            mRightButton.setTextColor(color);
            return this;
        }

        /**
         * Replaces any listener set through the CustomAlertListener overload; whichever setter
         * runs last handles the click.
         */
        public Builder setRightButtonClick(final View.OnClickListener click) {
            mRightButton.setOnClickListener(click);
            return this;
        }

        /**
         * On each click the trimmed field text goes to submitRight even when empty, so "  ab "
         * arrives as "ab". The field is cleared afterwards only when that text is non-empty. The
         * dialog stays open.
         */
        public Builder setRightButtonClick(final CustomAlertListener customAlertListener) {
            mRightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text = alertEt.getText().toString().trim();
                    if (customAlertListener != null) {
                        customAlertListener.submitRight(text);
                    }
                    if (!TextUtils.isEmpty(text)) {
                        alertEt.setText("");
                    }
                }
            });
            return this;
        }

        public Builder setAlertMessage(String text) {
            alertMessage.setText(text);
            alertMessage.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * GONE removes the title from layout, so the message takes its space.
         */
        public Builder setAlertMessageAndTitleGone(String text) {
            alertMessage.setText(text);
            alertMessage.setVisibility(View.VISIBLE);
            mAlertTitle.setVisibility(View.GONE);
            return this;
        }

        public Builder setAlertMessageColor(int color) {
            alertMessage.setTextColor(color);
            return this;
        }


        /**
         * INVISIBLE hides the message but keeps its space, unlike GONE.
         */
        public Builder setAlertMessage() {
            alertMessage.setVisibility(View.INVISIBLE);
            return this;
        }


        /**
         * Besides setting content and cancelable, any tap that reaches the layout root dismisses
         * the dialog.
         */
        public CustomAlertDialog cerat() {
            /* 3 设置对话框的内容视图 */
            mDialog.setContentView(mLayout);
            /* 3.1 设置可取消的 */
            mDialog.setCancelable(true);

            mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });
            return mDialog;
        }

        /**
         * Same as cerat but without tap-to-dismiss on the layout root.
         */
        public CustomAlertDialog buider() {
            /* 3 设置对话框的内容视图 */
            mDialog.setContentView(mLayout);
            /* 3.1 设置可取消的 */
            mDialog.setCancelable(true);
            return mDialog;
        }

        /**
         * Shows the input row and sets the field's hint.
         */
        public Builder setAlertLl(String hint) {
            alertEt.setHint(hint);
            alertLl.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * Hides the two-button row and shows the single-button row; setOneTextButton fills that
         * button.
         */
        public Builder setOneBtn() {
            twoBtn.setVisibility(View.GONE);
            oneBtn.setVisibility(View.VISIBLE);
            return this;
        }

        /**
         * Configures the single button only; it stays hidden unless setOneBtn is also called.
         */
        public Builder setOneTextButton(String text, int color, View.OnClickListener click) {
            oneButton.setText(text);
            oneButton.setTextColor(color);
            oneButton.setOnClickListener(click);
            return this;
        }

    }
}
