/*
 * View lifecycle contract; the presenters here implement it by storing the view and then nulling
 * it.
 */
package com.belviro.android.chci.openchci.persenter;

public interface Presenter<V> {
    public void attachView(V view);
    public void detachView();
}
