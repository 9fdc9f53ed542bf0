/*
 * Contract for presenters that drop their references to the UI layer when released.
 */
package com.belviro.android.hmt.im.mvp;

public interface IPresenter{

    /**
     * 释放资源（或者通过依赖注人UI层） 防止内存泄漏
     */
    void release();

}
