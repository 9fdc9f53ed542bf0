/*
 * Model-to-presenter callbacks: JSON on success, no details on failure.
 */
package com.belviro.android.chci.openchci.persenter;

public interface IBuyCloudPresenter  {
    public void loadDataSuccess(String json);
    public void loadDataFailure();
}
