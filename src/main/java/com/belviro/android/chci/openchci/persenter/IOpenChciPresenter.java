/*
 * The success callback carries the JSON plus a type string that the view also receives.
 */
package com.belviro.android.chci.openchci.persenter;

public interface IOpenChciPresenter {
    public void loadDataSuccess(String json, String type);
    public void loadDataFailure();
}
