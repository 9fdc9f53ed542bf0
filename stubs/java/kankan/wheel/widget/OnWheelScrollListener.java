/*
 * Small working replacement for the Android Wheel widget (kankan.wheel.widget, a local module not served here):
 * told when the user starts and stops scrolling a WheelView.
 */
package kankan.wheel.widget;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
