/*
 * Counts down on a button and shows the whole seconds that remain. The button is unclickable while
 * the countdown ticks. When the count ends, the button reads "重新发送", becomes clickable again, and
 * the finish callback runs. setTimeCountFinish must be called before the countdown ends.
 */
package com.belviro.android.common.util;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.Button;

public class TimeCountUtil extends android.os.CountDownTimer {
    /**
     * Each instance updates the button passed to its own constructor.
     */
    private Button btn;
    private Activity mActivity;
    private TimeCountFinish timeCountFinish;

    /**
     * 在activity中初始化的时候，调用这个方法就可以了。super(millisInFuture, countDownInterval);
     * 两个参数分别是总的倒计时时间和 countDownInterval倒计时间隔时间，单位都是ms
     */
    public TimeCountUtil(Activity mActivity, long millisInFuture, long countDownInterval,
                         Button btn) {
        super(millisInFuture, countDownInterval);
        this.mActivity = mActivity;
        this.btn = btn;
    }

    /**
     * 每隔countDownInterval毫秒会回调一次onTick()方法
     */
    @Override
    public void onTick(long millisUntilFinished) {
        btn.setClickable(false);
        // Integer division drops the fraction: 59500 ms left shows "59秒", and the last tick under
        // a second shows "0秒".
        btn.setText(millisUntilFinished / 1000 + "秒");
        // The text is wrapped in a SpannableString of the same text, so what the button shows does
        // not change.
        Spannable spannableString2=new SpannableString(btn.getText().toString());
        btn.setText(spannableString2);
    }

    /**
     * 正常走完，会回调这个方法
     */
    @Override
    public void onFinish() {
        btn.setText("重新发送");
        btn.setClickable(true);
        timeCountFinish.changeStateFinish();
    }

    /**
     * Reports whether the button is clickable, which is true before the first tick and after
     * onFinish, and false while ticking.
     */
    public boolean isStart() {
        return btn.isClickable();
    }

    public void setTimeCountFinish(TimeCountFinish timeCountFinish) {
        this.timeCountFinish = timeCountFinish;
    }

    public interface TimeCountFinish{
        void changeStateFinish();
    }
}
