package com.belviro.devices;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Toast.makeText as on the API 29 devices the app targets: the toast has a view holding a TextView
 * android.R.id.message on a background (Robolectric's makeText leaves the view null).
 */
@Implements(Toast.class)
public class ShadowToastWithView extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        TextView message = new TextView(context);
        message.setId(android.R.id.message);
        LinearLayout view = new LinearLayout(context);
        view.setBackground(new ColorDrawable(0xCC000000));
        view.addView(message);
        toast.setView(view);
        toast.setText(text);
        message.setText(text);
        return toast;
    }
}
