/*
 * Result callbacks ChciMaterialPresenter implements: JSON string on success, nothing on failure.
 */
package com.belviro.android.chci.openchci.persenter;

public interface IChciMaterialPresenter  {
    public void loadDataSuccess(String json);
    public void loadDataFailure();
}
