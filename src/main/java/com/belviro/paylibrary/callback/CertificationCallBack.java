/*
 * Reports whether certification succeeded, or failed with an error message.
 */
package com.belviro.paylibrary.callback;

public interface CertificationCallBack {

    /**
     * 认证成功
     */
    void onCertificationSuccess();
    /**
     * 认证失败
     */
    void onCertificationFailed(String errMsg);


}
