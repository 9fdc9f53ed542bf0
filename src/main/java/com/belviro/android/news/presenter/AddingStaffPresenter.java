/*
 * Sends the staff save request and the login-name check as HTTP POSTs and routes each reply to the
 * view. Each callback first checks that the view is still set and active, so replies that arrive
 * after release() are dropped. A reply with state 0 reaches the success callback. Any other state
 * passes the server's stateInfo text to the failure callback, and a network failure passes a
 * localized error string.
 */
package com.belviro.android.news.presenter;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResult;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.news.entity.AddStaffVo;
import com.belviro.android.news.entity.CheckVos;

import java.util.HashMap;
import java.util.Map;

public class AddingStaffPresenter implements AddingStaffContract.Presenter {

    private AddingStaffContract.View mView;

    /**
     * Registers itself on the view at construction, so the view holds its presenter before any
     * request starts.
     */
    public AddingStaffPresenter(AddingStaffContract.View view){
        mView = view;
        mView.setPresenter(this);
    }

    /**
     * False once release() has nulled the view, or while the view reports itself inactive; every
     * callback checks this before touching the view.
     */
    private boolean isValid() {
        return mView != null && mView.isActive();
    }



    @Override
    public void release() {
        mView = null;
    }


    @Override
    public void addOrUpdate(AddStaffVo addStaffVo) {

        String url = MyApplication.MALL_NEW_HOST+ "/authority/addOrUpdate";
        Map<String, String> params = new HashMap<>();
        // A null id leaves the key out of the form entirely rather than sending an empty value.
        if (addStaffVo.getId() != null){
            params.put("id",addStaffVo.getId());
        }
        // Concatenating with an empty string gives the person type's string form, since the params
        // map holds only strings.
        params.put("personType", ""+addStaffVo.getPersonType());
        params.put("userName", addStaffVo.getUserName());
        params.put("description", addStaffVo.getDescription());

        HttpManager.getInstance().post(url, params, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int i, Exception e) {
                if (isValid()){
                    mView.addOrUpdateFail(NewApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                if (isValid()){
                    if (baseResult.getState() == 0){
                        mView.addOrUpdateSuccess();
                    }else {
                        mView.addOrUpdateFail(baseResult.getStateInfo());
                    }
                }
            }
        });
    }

    @Override
    public void checkNmae(String name) {
        // The login-name check goes to the login host, not the mall host that addOrUpdate uses.
        String url = MyApplication.LOGIN_HOST+ "/validateUser.do";
        Map<String, String> params = new HashMap<>();
        params.put("loginName", name);
        HttpManager.getInstance().post(url, params, new BaseCallBack<BaseResultBeanObj<CheckVos>>() {
            @Override
            public void onFailure(int i, Exception e) {
                if (isValid()){
                    mView.checkNmaeFail(NewApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(BaseResultBeanObj<CheckVos> checkVosBaseResultBeanObj) {
                if (isValid()){
                    if (checkVosBaseResultBeanObj.getState() == 0){
                        CheckVos checkVos = checkVosBaseResultBeanObj.getResInfo();
                        mView.checkNmaeSuccess(checkVos);
                    }else {
                        mView.checkNmaeFail(checkVosBaseResultBeanObj.getStateInfo());
                    }
                }
            }
        });
    }
}
