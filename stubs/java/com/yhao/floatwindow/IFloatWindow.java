// Small working replacement for the FloatWindow module: the handle com.yhao.floatwindow.IFloatWindow
// returned by FloatWindow.get().
package com.yhao.floatwindow;

import android.view.View;

public abstract class IFloatWindow {
    public abstract void show();

    public abstract void hide();

    public abstract boolean isShowing();

    public abstract View getView();

    abstract void dismiss();
}
