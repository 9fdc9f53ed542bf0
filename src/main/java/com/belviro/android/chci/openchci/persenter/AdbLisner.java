/*
 * Two-callback listener; ChciStatusPresenter.getAdbStatus reports a failed status check through
 * adbFalse.
 */
package com.belviro.android.chci.openchci.persenter;

public interface AdbLisner {
    void adbTrue();
    void adbFalse();
}
