/*
 * Submits site details to the open host's addChciInfo endpoint as a form post and relays the
 * outcome to the presenter supplied at construction.
 */
package com.belviro.android.chci.openchci.modle;

import com.belviro.android.chci.openchci.persenter.IChciMaterialPresenter;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;

import java.util.HashMap;
import java.util.Map;

public class ChciMaterialModle {

    private IChciMaterialPresenter iChciMaterialPresenter;

    public ChciMaterialModle(IChciMaterialPresenter iChciMaterialPresenter) {
        this.iChciMaterialPresenter = iChciMaterialPresenter;
    }

    /**
     * All five values go into the form exactly as given, with no checks or trimming here. The
     * reply is relayed with no type tag, so the presenter gets the raw string for this one request
     * and a failure signal without status or exception.
     */
    public void material(String siteName, String tradelayer,
                         String tradename, String arealayer, String coordinate){
        String url = MyApplication.CHCI_MOBILE_OPEN_HOST + "/app/addChciInfo.vhtm";
        Map<String, String> map = new HashMap<>();
        map.put("siteName", siteName);
        map.put("tradelayer", tradelayer);
        map.put("tradename", tradename);
        map.put("arealayer", arealayer);
        map.put("coordinate", coordinate);
        HttpManager.getInstance().post(url,map, new BaseCallBack<String>() {
            @Override
            public void onFailure(int status, Exception e) {
                iChciMaterialPresenter.loadDataFailure();
            }

            @Override
            public void onSuccess(String s) {
                iChciMaterialPresenter.loadDataSuccess(s);
            }
        });
    }
}
