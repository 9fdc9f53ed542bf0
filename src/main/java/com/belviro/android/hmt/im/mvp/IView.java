package com.belviro.android.hmt.im.mvp;

/**
 * T is the presenter type that the view keeps after setPresenter.
 */
public interface IView <T> {

    /**
     * 把 presenter 记录到 View 类中，这样 View 层能方便的调用执行操作数据等方法
     */
    void setPresenter(T presenter);

    /**
     * 检测 fragment 是否处于激活
     */
    boolean isActive();
}
