/*
 * Small working replacement for the Android Wheel widget (kankan.wheel.widget, a local module not served here):
 * items are the numbers minValue..maxValue, optionally formatted.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * Item i reads minValue + i, formatted when a format is given; for 1..12 there are 12 items, index
 * 0 reads "1", and index 12 gives null.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    public static final int DEFAULT_MAX_VALUE = 9;
    private static final int DEFAULT_MIN_VALUE = 0;

    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(Context context) {
        this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }
}
