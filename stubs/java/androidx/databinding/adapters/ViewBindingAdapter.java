/*
 * Small working replacement for the data-binding runtime (androidx.databinding, not served here):
 * ViewBindingAdapter, the static adapters generated bindings call for View attributes (padding).
 */
package androidx.databinding.adapters;

import android.view.View;

public class ViewBindingAdapter {
    private static int pixelsToDimensionPixelSize(float pixels) {
        final int result = (int) (pixels + 0.5f);
        if (result != 0) return result;
        if (pixels == 0) return 0;
        return pixels > 0 ? 1 : -1;
    }

    public static void setPadding(View view, float paddingFloat) {
        final int padding = pixelsToDimensionPixelSize(paddingFloat);
        view.setPadding(padding, padding, padding, padding);
    }

    public static void setPaddingBottom(View view, float padding) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), pixelsToDimensionPixelSize(padding));
    }

    public static void setPaddingLeft(View view, float padding) {
        view.setPadding(pixelsToDimensionPixelSize(padding), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setPaddingRight(View view, float padding) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), pixelsToDimensionPixelSize(padding), view.getPaddingBottom());
    }

    public static void setPaddingTop(View view, float padding) {
        view.setPadding(view.getPaddingLeft(), pixelsToDimensionPixelSize(padding), view.getPaddingRight(), view.getPaddingBottom());
    }

    public static void setOnClick(View view, View.OnClickListener clickListener, boolean clickable) {
        view.setOnClickListener(clickListener);
        view.setClickable(clickable);
    }
}
