/*
 * Issues five independent POST requests, each to its own host and path, and hands each parsed
 * response straight to the matching IMyCenterPresenter callback. No state field is checked, so any
 * reply that parses is passed on as it is. Every network failure ends in the same loadDataFailure
 * call. The requests share no state and can be called in any order or together.
 */
package com.belviro.android.news.presenter;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PointStatusEntity;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.news.entity.AuthenticationEntity;
import com.belviro.android.news.entity.ChciStates;
import com.belviro.android.news.entity.ExampleVo;
import com.belviro.android.oa.entity.OAUserEntitys;

import java.util.HashMap;
import java.util.Map;

public class MyCenterModle {
    /**
     * The callback target for all five requests, fixed at construction.
     */
    private IMyCenterPresenter iMyCenterPresenter;

    public MyCenterModle(IMyCenterPresenter iMyCenterPresenter) {
        this.iMyCenterPresenter = iMyCenterPresenter;
    }

    public void getMoney() {
        // Goes to the login host with an empty form.
        String url = MyApplication.LOGIN_HOST + "/integral/get.do";

        Map<String, String> params = new HashMap<>();

        HttpManager.getInstance().post(url, params, new BaseCallBack<PointStatusEntity>() {
            @Override
            public void onFailure(int i, Exception e) {
                iMyCenterPresenter.loadDataFailure();

            }

            @Override
            public void onSuccess(PointStatusEntity pointStatusEntity) {
                // Any status held inside the entity is left for the presenter to read.
                iMyCenterPresenter.moneyData(pointStatusEntity);
            }
        });
    }

    public void getOa() {
        // Uses the OA host and, like getMoney, posts no fields.
        String url = MyApplication.OA_HOST + "/oa_user/get.do";

        Map<String, String> params = new HashMap<>();

        HttpManager.getInstance().post(url, params, new BaseCallBack<OAUserEntitys>() {
            @Override
            public void onFailure(int i, Exception e) {
                iMyCenterPresenter.loadDataFailure();

            }

            @Override
            public void onSuccess(OAUserEntitys oaUserEntitys) {
                iMyCenterPresenter.oaData(oaUserEntitys);
            }
        });
    }

    public void getHongLi() {
        Map<String, String> params = new HashMap<>();
        // getHmtUser() must return a user here, because its id is read for the userName field
        // before the request is sent.
        params.put("userName", NewApplication.instance.getHmtUser().getUserid());
        HttpManager.getInstance().post(MyApplication.MY_SCAN
                + "/agentOld/isBind", params, new BaseCallBack<AuthenticationEntity>() {
            @Override
            public void onFailure(int i, Exception e) {
                iMyCenterPresenter.loadDataFailure();
            }

            @Override
            public void onSuccess(AuthenticationEntity authenticationEntity) {
                iMyCenterPresenter.hongLiData(authenticationEntity);
            }

        });
    }

    public void getChci() {
        Map<String, String> params = new HashMap<>();
        // getChci and getExample both post empty forms to the CHCI mobile admin host and differ
        // only in path and response type.
        HttpManager.getInstance().post(MyApplication.CHCI_MOBILE_ADMIN_HOST
                + "/phone/checkCHCIStatus.vhtm", params, new BaseCallBack<ChciStates>() {
            @Override
            public void onFailure(int i, Exception e) {
                iMyCenterPresenter.loadDataFailure();
            }
            @Override
            public void onSuccess(ChciStates chciStates) {
                iMyCenterPresenter.chciData(chciStates);
            }
        });
    }

    public void getExample() {
        Map<String, String> params = new HashMap<>();
        HttpManager.getInstance().post(
                MyApplication.CHCI_MOBILE_ADMIN_HOST + "/modelStation/modelState.vhtm",
                params,
                new BaseCallBack<ExampleVo>() {
                    @Override
                    public void onFailure(int i, Exception e) {
                        iMyCenterPresenter.loadDataFailure();
                    }

                    @Override
                    public void onSuccess(ExampleVo exampleVo) {
                        // Despite its getter-like name, getExample on the presenter is a callback
                        // that receives the result.
                        iMyCenterPresenter.getExample(exampleVo);
                    }
                });
    }
}
