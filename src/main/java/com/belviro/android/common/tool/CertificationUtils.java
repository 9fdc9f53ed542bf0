/*
 * Checks whether the logged-in user has passed identity certification and reports the outcome
 * through a three-way callback. When no one is logged in, doCertification calls needLogin at once
 * and sends no request. Otherwise it issues a GET to the certification endpoint with the session
 * ticket. A failure goes to error with its code; a response is turned into a CertificateVo and
 * passed to success.
 */
package com.belviro.android.common.tool;

import android.text.TextUtils;

import com.belviro.android.chci.terminal.Constants;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.data.bean.hmt.CertificateVo;
import com.belviro.android.data.bean.hmt.NewCertificateVo;
import com.belviro.android.hmt.network.UserProcessor;

public class CertificationUtils {

    private CertificationUtils() {
    }

    public static void certificationForShowPop(final CallBack callBack) {
        doCertification(callBack, true);
    }

    private static void doCertification(final CallBack callBack, Boolean ifShowPop) {
        if (!NewApplication.instance.isLogin()) {
            callBack.needLogin();
            return;
        }
        final String url = Constants.certification + "?SSOID=" + NewApplication.instance.getTicketKey();
        HttpManager.getInstance().get(url, new BaseCallBack<BaseResultBeanObj<NewCertificateVo>>() {

            @Override
            public void onFailure(int code, Exception e) {
                callBack.error(code, e);
            }

            @Override
            public void onSuccess(BaseResultBeanObj<NewCertificateVo> baseResultList) {
                NewCertificateVo resInfo = baseResultList.getResInfo();
                CertificateVo mCertificateVo = new CertificateVo();
                // Authenticated only when the response body exists and both the certificate number
                // and the name are non-empty; for example certNo "123" with an empty name takes
                // the else branch and is reported as unauthenticated.
                if (resInfo != null && !TextUtils.isEmpty(resInfo.getCertNo()) && !TextUtils.isEmpty(resInfo.getName())) {
                    mCertificateVo.setIsAuthenticated(true);
                    mCertificateVo.setCertNo(resInfo.getCertNo());
                    mCertificateVo.setPersonName(resInfo.getName());
                } else {
                    // The public entry always passes true, so the certification prompt is shown
                    // before success receives a CertificateVo with isAuthenticated false.
                    if(ifShowPop){
                        UserProcessor.needCertificationPop();
                    }
                    mCertificateVo.setIsAuthenticated(false);
                }
                callBack.success(mCertificateVo);
            }

        });
    }

    public interface CallBack {

        void error(int code, Exception e);

        void success(CertificateVo mCertificateVo);

        void needLogin();
    }

}
