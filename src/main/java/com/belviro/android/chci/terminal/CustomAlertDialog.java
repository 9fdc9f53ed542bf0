/*
 * Builds a non-cancelable alert dialog from chained settings. Builder setters only store values;
 * build inflates the layout, binds the views with ButterKnife, creates the dialog with the
 * MyDialogStyle theme and then applies size, title, content, buttons and listeners in that order.
 * The dialog shows either one button or a pair: setOptListener picks the single button, while
 * setOneOption(false) and the setOneOptListener and setTwoOptListener variants pick the pair, and
 * the last such call wins. Settings made after build don't reach an already built dialog.
 */
package com.belviro.android.chci.terminal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;

public class CustomAlertDialog extends Dialog {
    public CustomAlertDialog(Context context) {
        super(context, R.style.MyDialogStyle);

    }
    public static class Builder{
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.line1)
        View      line;
        @BindView(R.id.tv_content)
        TextView  tvContent;
        @BindView(R.id.option)
        TextView  option;
        @BindView(R.id.option_one)
        TextView  optionOne;
        @BindView(R.id.option_two)
        TextView  optionTwo;
        @BindView(R.id.ll_two_option)
        LinearLayout llTwoOption;
        @BindView(R.id.rl_container)
        RelativeLayout rlcontainer;
        private View.OnClickListener mTwoOpListenter;

        private Context mContext;
        private int     mWidth;
        private int     mHeight;
        private boolean showLine1;

        private boolean mHasTitle;
        private String  mTitle;
        private boolean wramContent;
        private boolean mIsBold;
        private String  mContent;
        private int     mContentTextSize;
        private int     mContentGravity;
        private boolean mOneOption;
        private String  mOptionStr;
        private View.OnClickListener mOpListenter;
        private String  mLeftOptionStr;
        private View.OnClickListener mOneOpListenter;
        private String  mRightOptionStr;
        /**
         * 0 means no color was given, so setOption keeps the layout's own text color; a color of
         * exactly 0 can't be applied.
         */
        private int     mOneOptionColor;
        private int     mTwoOptionColor;

        /**
         * Takes an Activity but keeps it only as a Context for inflation, resources and the
         * dialog.
         */
        public Builder(Activity context) {
            this.mContext = context;
        }

        public CustomAlertDialog build(){
            CustomAlertDialog dialog = null;
            View inflate = View.inflate(mContext,R.layout.custom_dialog_white,null);
            // init reads the bound views, so binding must come before it. Calling build again
            // rebinds the fields to the new layout.
            ButterKnife.bind(this,inflate);
            dialog = new CustomAlertDialog(mContext);
            dialog.setContentView(inflate);
            // Back presses and outside taps won't close it, and the builder adds no dismiss
            // action, so closing is left to the listeners or the caller.
            dialog.setCancelable(false);
            init();
            return dialog;
        }

        private void init() {
            setLayoutSize();
            setTitle();
            setContent();
            setOption();
            setLisenter();
        }
        public Builder setLayoutSize(int width,int height){
            this.mWidth = width;
            this.mHeight = height;
            return this;
        }
        public Builder setTitle(boolean hasTitle, String title, boolean  showLine1, boolean wramContent){
            this.mHasTitle=hasTitle;
            this.mTitle=title;
            this.showLine1=showLine1;
            this.wramContent=wramContent;
            return this;
        }
        public Builder setContent(String content,int contentTextSize,boolean isBold,int gravity){
            this.mContent=content;
            this.mContentTextSize=contentTextSize;
            this.mIsBold=isBold;
            this.mContentGravity=gravity;
            return this;
        }
        public Builder setOneOption(boolean oneOption){
            this.mOneOption=oneOption;
            return this;
        }
        /**
         * Switches to the single-button layout; a later pair setter switches back, since each of
         * them sets mOneOption to false.
         */
        public Builder setOptListener(String optionStr,View.OnClickListener listener){
            mOneOption=true;
            this.mOptionStr=optionStr;
            this.mOpListenter=listener;
            return this;
        }
        public Builder setOneOptListener(String optionStr,View.OnClickListener listener){
            mOneOption=false;
            this.mLeftOptionStr=optionStr;
            this.mOneOpListenter=listener;
            return this;
        }

        /**
         * Same as the two-argument form plus a text color for the left button; 0 leaves the layout
         * color.
         */
        public Builder setOneOptListener(String optionStr,int color,View.OnClickListener listener){
            mOneOption=false;
            this.mOneOptionColor=color;
            this.mLeftOptionStr=optionStr;
            this.mOneOpListenter=listener;
            return this;
        }

        public Builder setTwoOptListener(String optionStr,View.OnClickListener listener){
            mOneOption=false;
            this.mRightOptionStr=optionStr;
            this.mTwoOpListenter=listener;
            return this;
        }
        public Builder setTwoOptListener(String optionStr,int color,View.OnClickListener listener){
            mOneOption=false;
            this.mTwoOptionColor=color;
            this.mRightOptionStr=optionStr;
            this.mTwoOpListenter=listener;
            return this;
        }

        private void setLisenter() {
            // Only listeners that were supplied are attached; a button without one gets no click
            // handler from the builder.
            if(mOpListenter!=null) {
                option.setOnClickListener(mOpListenter);
            }
            if(mOneOpListenter!=null) {
                optionOne.setOnClickListener(mOneOpListenter);
            }
            if(mTwoOpListenter!=null){
                optionTwo.setOnClickListener(mTwoOpListenter);
            }
        }

        private void setOption() {
            // Exactly one of the single button and the two-button row is visible afterwards.
            if(mOneOption){
                option.setText(mOptionStr);
                option.setVisibility(View.VISIBLE);
                llTwoOption.setVisibility(View.GONE);
            }else{
                if(mOneOptionColor!=0){
                    optionOne.setTextColor(mOneOptionColor);
                }
                optionOne.setText(mLeftOptionStr);
                if(mTwoOptionColor!=0){
                    optionTwo.setTextColor(mTwoOptionColor);
                }
                optionTwo.setText(mRightOptionStr);
                option.setVisibility(View.GONE);
                llTwoOption.setVisibility(View.VISIBLE);
            }
        }

        private void setContent() {
            tvContent.setText(mContent);
            // The int size goes to TextView.setTextSize(float), which reads it in scaled pixels,
            // e.g. 16 means 16sp.
            tvContent.setTextSize(mContentTextSize);
            //-1 时不指定对齐方式
            if(mContentGravity==-1){
                tvContent.setGravity(Gravity.NO_GRAVITY);
            }else {
                tvContent.setGravity(mContentGravity);
            }
        }

        private void setTitle() {
            tvTitle.setText(mTitle);
            if(mIsBold){
                tvTitle.getPaint().setFakeBoldText(true);
            }else{
                TextPaint tp=tvTitle.getPaint();
                tp.setFakeBoldText(false);
            }
            if(mHasTitle){
                tvTitle.setVisibility(View.VISIBLE);
                line.setVisibility(showLine1?View.VISIBLE:View.GONE);
            }else{
                tvTitle.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
            }
            // Pixel offsets from dimension resources, truncated to whole pixels.
            int infoDimen12 = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen12);
            int infoDimen20 = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen20);
            // Without the flag the title is centered and the content padded on all sides; with it
            // the title sits on the bottom edge and the content loses its top padding so it
            // follows the title closely.
            if(!wramContent) {
                tvTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                tvContent.setPadding(infoDimen20, infoDimen12, infoDimen20, infoDimen12);
            }else{
                tvTitle.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                tvContent.setPadding(infoDimen20, 0, infoDimen20, infoDimen12);
            }
        }

        private void setLayoutSize() {
            if(rlcontainer==null){
                return;
            }
            // Nothing changes while both are 0 or less, leaving the layout's own size.
            if(mWidth>0||mHeight>0){
                // Examples: (600, -1) gives 600 wide and WRAP_CONTENT high; (-1, 400) gives the
                // dimen290 width and 400 high.
                int width=mWidth<0?mContext.getResources().getDimensionPixelOffset(R.dimen.dimen290):mWidth;
                int height=mHeight<0?ViewGroup.LayoutParams.WRAP_CONTENT:mHeight;
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                rlcontainer.setLayoutParams(layoutParams);
            }
        }
    }
}
