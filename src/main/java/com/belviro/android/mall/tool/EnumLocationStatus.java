package com.belviro.android.mall.tool;

/**
 * How the current area was set: AUTO by the location fix, MANUALMANUAL when the user picked it.
 */
public enum EnumLocationStatus {
    AUTO,
    MANUALMANUAL
}
