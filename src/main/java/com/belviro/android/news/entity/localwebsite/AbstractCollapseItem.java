/*
 * Keeps a reference to a parent item of type T, set and read through its accessors. It stays null
 * until setSuperItem is called.
 */
package com.belviro.android.news.entity.localwebsite;

public class AbstractCollapseItem<T> {

    protected T mSuperItem;

    public void setSuperItem(T superItem) {
        mSuperItem = superItem;
    }

    public T getSuperItem() {
        return mSuperItem;
    }
}
