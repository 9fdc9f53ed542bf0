package com.belviro.android.common.util;

/**
 * Steps of the SMS code screens.
 */
public class VertifyCodeUtil {

    /** Told when the number check before sending a code is done (isRegisted: the number has an account). */
    public interface VertifycodeFinish {
        void getCodeFinish(boolean isRegisted);
    }
}
