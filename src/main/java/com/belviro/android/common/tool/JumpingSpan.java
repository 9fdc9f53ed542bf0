/*
 * Makes one character bob by running a ValueAnimator that the constructor starts at once and
 * repeats without end. Each animator tick stores the new offset in shift and invalidates the
 * TextView. The next measure and draw then copy shift into the paint through the two update
 * methods. The TextView is held weakly, so once it is gone the animator cancels itself on its next
 * tick; teardown cancels it directly.
 */
package com.belviro.android.common.tool;

import android.animation.ValueAnimator;
import android.text.TextPaint;
import android.text.style.SuperscriptSpan;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Makes one character of a TextView jump: it rises and falls once per loop, started after its
 * delay so that a row of these spans forms a wave ("loading..." text).
 */
public class JumpingSpan extends SuperscriptSpan implements ValueAnimator.AnimatorUpdateListener {

    private final WeakReference<TextView> textView;
    private final ValueAnimator animator;
    private int shift;

    public JumpingSpan(TextView tv, int loopDuration, int position, int waveCharDelay, float waveHeightRatio) {
        textView = new WeakReference<>(tv);
        int height = (int) (tv.getPaint().ascent() * waveHeightRatio);
        // Ascent is negative, so height raises the glyph. The four values give three equal linear
        // segments: a 1200 ms loop rises for 400 ms, falls for 400 ms and then rests at 0 for 400
        // ms.
        animator = ValueAnimator.ofInt(0, height, 0, 0);
        animator.setDuration(loopDuration);
        // Only the first start is delayed, so the characters stay offset from each other on every
        // repeat: with a 100 ms delay, position 3 starts 300 ms after position 0.
        animator.setStartDelay((long) waveCharDelay * position);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(this);
        animator.start();
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        // Sets the animated offset in place of SuperscriptSpan's fixed half-ascent raise; the
        // measure state gets the same value so layout and drawing agree.
        tp.baselineShift = shift;
    }

    @Override
    public void updateMeasureState(TextPaint tp) {
        tp.baselineShift = shift;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        TextView tv = textView.get();
        if (tv == null) {
            animation.cancel();
            return;
        }
        shift = (int) animation.getAnimatedValue();
        tv.invalidate();
    }

    /** Stops the animation. */
    public void teardown() {
        animator.cancel();
        textView.clear();
    }
}
