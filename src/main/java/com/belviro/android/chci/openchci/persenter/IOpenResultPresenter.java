/*
 * Result callbacks OpenResultPresenter implements; success carries the response JSON string.
 */
package com.belviro.android.chci.openchci.persenter;

public interface IOpenResultPresenter {
    public void loadDataSuccess(String json);
    public void loadDataFailure();
}
