/*
 * A text view that counts down whole seconds for a resend button, driven by handler message 0
 * posted once a second. setStartTime starts the count and disables clicks. Each tick decrements
 * the count, and at zero the text, colour and clickability are restored and ticking stops.
 * Detaching pauses a pending tick and reattaching resumes it.
 */
package com.belviro.android.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeCountView extends TextView {
    /**
     * Seconds left; while this is null, ticks keep rescheduling without changing anything.
     */
    private Long currentTime;
    private boolean resumeOnAttach;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (currentTime != null) {
                currentTime--;
                // Example: setStartTime(3) shows 3, then 2 and 1 a second apart, and on the third
                // tick resets without queuing another tick.
                if (currentTime <= 0) {
                    setText("获取验证码");
                    setClickable(true);
                    setBackgroundColor(Color.parseColor("#e54247"));
                    return;
                } else {
                    setText(currentTime + "秒后重发");
                }
            }
            sendEmptyMessageDelayed(0, 1000);
        }
    };

    public TimeCountView(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // hasMessages must be read before removeMessages clears the pending tick.
        resumeOnAttach = handler.hasMessages(0);
        handler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    public TimeCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStartTime(long startTime) {
        // Removing first keeps a single tick queued, so a restart does not make the count run
        // twice as fast.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 1000);
        this.currentTime = startTime;
        setBackgroundColor(Color.parseColor("#e7e7e7"));
        setClickable(false);
        setText(startTime + "秒后重发");
    }

    public void stopCount(){
        handler.removeMessages(0);
        setBackgroundColor(Color.parseColor("#e54247"));
        setClickable(true);
        setText("获取验证码");
    }

    /**
     * Sets the value and shows it as a clock time, but schedules no tick.
     */
    public void  setcurrentTime(long startTime){
        this.currentTime = startTime;
        setText(getTime(startTime));
    }

    public String getTime(Long user_time) {
        SimpleDateFormat format = new SimpleDateFormat("HH时mm分ss秒");
        Date d;
        d = new Date(user_time);
        String time = format.format(d);
        return time;
    }

}
