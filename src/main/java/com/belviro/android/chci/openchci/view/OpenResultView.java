/*
 * View contract that receives result data or an error signal, and progress show and hide calls.
 */
package com.belviro.android.chci.openchci.view;

public interface OpenResultView {

    void showData(String resultData);

    void showError();

    void showProgress();

    void hideProgress();
}
