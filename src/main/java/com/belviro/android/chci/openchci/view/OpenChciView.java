/*
 * View contract that receives two result strings or an error signal, and progress show and hide
 * calls.
 */
package com.belviro.android.chci.openchci.view;

public interface OpenChciView {

    void disposeData(String channelRecode, String articleChannelRecode);
    void showError();

    void showProgress();
    void hideProgress();
}
