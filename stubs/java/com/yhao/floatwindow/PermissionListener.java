// Small working replacement for the FloatWindow module: callback com.yhao.floatwindow.PermissionListener
// (overlay permission granted or not).
package com.yhao.floatwindow;

public interface PermissionListener {
    void onSuccess();

    void onFail();
}
