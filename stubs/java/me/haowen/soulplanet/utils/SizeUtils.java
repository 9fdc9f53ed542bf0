// Small working replacement for the SoulPlanet module's me.haowen.soulplanet.utils.SizeUtils: dp → px.
package me.haowen.soulplanet.utils;

import android.content.Context;

public class SizeUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
