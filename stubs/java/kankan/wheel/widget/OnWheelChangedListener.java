/*
 * Small working replacement for the Android Wheel widget (kankan.wheel.widget, a local module not served here):
 * told when the current item of a WheelView changes.
 */
package kankan.wheel.widget;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
