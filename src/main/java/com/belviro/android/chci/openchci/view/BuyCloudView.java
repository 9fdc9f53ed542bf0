/*
 * View contract that receives a result string or an error signal, and progress show and hide
 * calls.
 */
package com.belviro.android.chci.openchci.view;

public interface BuyCloudView {

    void disposeData(String success);
    void showError();

    void showProgress();
    void hideProgress();
}
