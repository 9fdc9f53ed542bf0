/*
 * Builds a single-button alert dialog through a chained Builder. The setters only record the
 * title, icon, content and gravity. create inflates the layout, binds its views into the builder
 * with ButterKnife and wraps them in a new dialog. refresh then copies the recorded values into
 * the views and wires the bottom button to dismiss the dialog and call the optional click
 * listener. reset returns every recorded value to its default, so one builder can make another
 * dialog.
 */
package com.belviro.paylibrary.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belviro.paylibrary.R;

public class HmCustomAlertDialog extends Dialog {

    public HmCustomAlertDialog(Context context) {
        super(context, R.style.hm_dialog_style);
    }

    public static class Builder {

        private Context context;

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.iv_content)
        ImageView ivContent;

        @BindView(R.id.tv_content)
        TextView tvContent;

        @BindView(R.id.tv_bottom)
        TextView tvBottom;

        private String title;
        private boolean titleVisible = true;

        /**
         * Zero means no icon, which hides the image view.
         */
        private int iconRes;

        private CharSequence content;
        /**
         * Content gravity; -1 becomes Gravity.NO_GRAVITY when it is applied.
         */
        private int gravity = Gravity.CENTER;

        private boolean cancelable = true;

        /**
         * 单个按钮回调
         */
        private View.OnClickListener clickListener;

        /**
         * The most recent dialog from create, which the bottom button dismisses.
         */
        HmCustomAlertDialog dialog;

        public Builder(Activity context){
            this.context = context;
        }

        /**
         * Resolves the string at once through the context passed to the constructor.
         */
        public Builder setTitle(@StringRes int title) {
            this.title=context.getString(title);
            return this;
        }

        public Builder resolveString(@StringRes int res) {
            String s = context.getString(res);
            return this;
        }

        /**
         * 更新标题，默认显示
         */
        private void updateTitle(){
            tvTitle.setText(title);

            // titleVisible is only ever assigned true in this class, so the title view stays
            // visible even when no title was set.
            if (titleVisible) {
                tvTitle.setVisibility(View.VISIBLE);
            }else {
                tvTitle.setVisibility(View.GONE);
            }
        }

        /**
         * 更新icon
         *
         * 如调用icon相关方法，显示icon
         * 默认不显示icon
         */
        private void updateIcon(){
            if (iconRes == 0) {
                ivContent.setVisibility(View.GONE);
                return;
            }
            ivContent.setVisibility(View.VISIBLE);

            if (iconRes != 0) {
                ivContent.setImageResource(iconRes);
            }
        }

        /**
         * 更新AlertDialog内容
         * 内容不为空时，TextView显示
         */
        private void updateContent(){
            // Null or empty content hides the text view, so a dialog can show just a title and an
            // icon.
            if (content == null || content.toString().isEmpty()) {
                tvContent.setVisibility(View.GONE);
                return;
            }
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);

            if (gravity == -1) {
                tvContent.setGravity(Gravity.NO_GRAVITY);
            }else {
                tvContent.setGravity(gravity);
            }
        }

        /**
         * 单个按钮更新
         * 如果点击需要回调让业务方处理，clickListener可以处理
         * 点击后会dismiss Dialog
         */
        private void bindButtonClick() {
            tvBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so the callback runs while
                    // the dialog is already closing.
                    dismissDialog();

                    if (clickListener!=null)
                        clickListener.onClick(v);
                }
            });
        }

        /**
         * 绑定控件刷新内容
         */
        private void refresh() {
            updateTitle();
            updateIcon();
            updateContent();
            bindButtonClick();
        }

        /**
         * 设置右上角icon
         */
        public Builder setIcon(@DrawableRes int icon) {
            this.iconRes = icon;
            return this;
        }

        /**
         * 设置内容,gravity默认居中
         */
        public Builder setContent(String content){
            this.content = content;
            return this;
        }

        public Builder setContentRes(@StringRes int content){
            this.content = context.getString(content);
            return this;
        }

        /**
         * 设置内容,gravity数值
         */
        public Builder setContentAndGravity(@StringRes int content, int gravity){
            this.content = context.getString(content);
            this.gravity = gravity;
            return this;
        }

        /**
         * dismiss Dialog
         */
        private void dismissDialog() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        /**
         * 重新设置Dialog参数
         */
        public Builder reset(){
            titleVisible = true;
            title = null;
            iconRes = 0;
            content = null;
            gravity = Gravity.CENTER;
            cancelable = true;

            clickListener = null;
            dialog = null;
            return this;
        }

        public HmCustomAlertDialog create() {
            // Each create inflates a new view and rebinds the builder's fields to it, so refresh
            // always targets the newest dialog's views.
            View view = View.inflate(context, R.layout.hm_custom_dialog_white, null);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            // These margins are raw pixels, not dp.
            params.leftMargin = 40;
            params.rightMargin = 40;
            ButterKnife.bind(this, view);
            HmCustomAlertDialog dialog = new HmCustomAlertDialog(context);
            dialog.setContentView(view, params);
            dialog.setCancelable(cancelable);
            // Kept on the builder because the bottom button's handler dismisses through this field
            // when it is clicked.
            this.dialog = dialog;
            // refresh must come after ButterKnife.bind, since it writes into the bound views.
            refresh();

            return dialog;
        }
    }
}
