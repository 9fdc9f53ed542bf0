/*
 * Loads the user's own or another user's circle subject list in pages of 30, and reads or sets the
 * circle background image, reporting each result to a MyCircleContract view. Both list calls go
 * through doGetSubjectsAction, which builds the request, parses the response with the
 * SubjectTypeAdapter Gson and caches each entity. It returns results through the private
 * GetSubjectsCallBack, so each caller can route them to its own view method. The background calls
 * get typed BaseResultBeanObj responses. Each callback checks isValid first, so after release no
 * response reaches the view.
 */
package com.belviro.android.circle.presenter;

import android.text.TextUtils;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.circle.CircleProcesserContext;
import com.belviro.android.circle.CircleUrlConstants;
import com.belviro.android.circle.contract.MyCircleContract;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.PersonBgEntity;
import com.belviro.android.circle.network.entity.FCSubjectAbsract;
import com.belviro.android.circle.network.entity.PersonFCSubjestDto;
import com.belviro.android.circle.utils.CircleEntityUtils;
import com.belviro.android.circle.utils.SubjectTypeAdapter;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.hmt.util.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCirclePresenter implements MyCircleContract.Presenter {

    private MyCircleContract.View mView;

    public MyCirclePresenter(MyCircleContract.View view){
        mView = view;
        view.setPresenter(this);
    }

    /**
     * True only while a view is attached and active; callbacks skip all view calls otherwise.
     */
    private boolean isValid() {
        return mView != null && mView.isActive();
    }

    @Override
    public void release() {
        mView = null;
    }

    @Override
    public void getMyCircleList(Integer lastId) {
        // userName is null here, so the request carries no userName parameter.
        doGetSubjectsAction(CircleUrlConstants.MY_CIRCLE_LIST, lastId, null, new GetSubjectsCallBack() {
            @Override
            public void success(List<CircleEntity> entities) {
                mView.getMyCircleListSuccess(entities);
            }

            @Override
            public void failure(String errorMsg) {
                mView.circleListFail(errorMsg);
            }
        });
    }

    @Override
    public void getOtherCircleList(String userName, Integer lastId) {
        // Same request path as getMyCircleList, with the userName added to the parameters.
        doGetSubjectsAction(CircleUrlConstants.OTHER_CIRCLE_LIST, lastId, userName, new GetSubjectsCallBack() {
            @Override
            public void success(List<CircleEntity> entities) {
                mView.getOtherCircleListSuccess(entities);
            }

            @Override
            public void failure(String errorMsg) {
                mView.circleListFail(errorMsg);
            }
        });
    }

    /**
     * Adds userName only when it is non-empty and lastId only when it is non-null, and always
     * sends pageSize 30. A null lastId asks for the first page; for example, lastId 120 sends
     * lastId="120" with pageSize="30". On success, each subject is converted with getLocal, marked
     * with setIndex(false), saved through CircleEntityUtils and collected in the order the server
     * sent them.
     */
    private void doGetSubjectsAction(String url, Integer lastId,
                                     String userName, final GetSubjectsCallBack getSubjectsCallBack){
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(userName)){
            map.put("userName",userName);
        }
        if (lastId != null){
            map.put("lastId", lastId + "");
        }
        map.put("pageSize", "30");
        HttpManager.getInstance().post(url, map, new BaseCallBack<String>() {
            @Override
            public void onFailure(int errorNo, Exception e) {
                // The view gets the app's generic network-error string, not the exception text.
                if (isValid()){
                    getSubjectsCallBack.failure(NewApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(String bean) {
                if(isValid()){
                    Gson gson = GsonUtils.getGson(FCSubjectAbsract.class, new SubjectTypeAdapter());
                    List<CircleEntity> circleEntities = new ArrayList<>();
                    PersonFCSubjestDto subjectsDto = gson.fromJson(bean, PersonFCSubjestDto.class);
                    // A non-zero state sends the server's stateInfo to the failure callback and
                    // builds no list.
                    if (subjectsDto.getState() == 0){
                        List<FCSubjectAbsract> fcSubjectAbsracts = subjectsDto.getResInfo().getFcSubjectAbsracts();
                        for (int i = 0; i < fcSubjectAbsracts.size(); i++){

                            CircleEntity entity = fcSubjectAbsracts.get(i).getLocal();
                            entity.setIndex(false);
                            circleEntities.add(entity);
                            CircleEntityUtils.getInstance().saveData(entity);
                        }
                        // Only the first page, where no lastId was sent, goes through
                        // initTimeType; later pages are passed on as they are.
                        if (lastId == null){
                            CircleProcesserContext.INSTANCE.initTimeType(circleEntities);
                        }
                        getSubjectsCallBack.success(circleEntities);
                    }else {
                        getSubjectsCallBack.failure(subjectsDto.getStateInfo());
                    }
                }
            }

        });
    }

    /**
     * Sends no parameters. Success passes fcSelfBackground to getMybgSuccess, a network failure
     * goes to circleListFail and a non-zero state goes to getFail.
     */
    @Override
    public void getMybg() {
        HashMap<String, String> params = new HashMap<>();
        HttpManager.getInstance().post(CircleUrlConstants.GET_MY_BG, params, new BaseCallBack<BaseResultBeanObj<PersonBgEntity>>() {
            @Override
            public void onFailure(int errorNo, Exception e) {
                if (isValid()){
                    mView.circleListFail(NewApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(BaseResultBeanObj<PersonBgEntity> baseResultObj) {
                // Returns early so a released or inactive view is never touched.
                if (!isValid()){
                    return;
                }
                if (baseResultObj.getState() == 0){
                    mView.getMybgSuccess(baseResultObj.getResInfo().getFcSelfBackground());
                }else {
                    mView.getFail(baseResultObj.getStateInfo());
                }
            }
        });
    }

    @Override
    public void getOtherbg(String userName) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userName", userName);
        HttpManager.getInstance().post(CircleUrlConstants.GET_OTHER_BG, params, new BaseCallBack<BaseResultBeanObj<PersonBgEntity>>() {
            @Override
            public void onFailure(int errorNo, Exception e) {
                if (isValid()){
                    mView.circleListFail(NewApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(BaseResultBeanObj<PersonBgEntity> baseResultObj) {
                if (!isValid()){
                    return;
                }
                if (baseResultObj.getState() == 0){
                    mView.getMybgSuccess(baseResultObj.getResInfo().getFcSelfBackground());
                }else {
                    mView.getFail(baseResultObj.getStateInfo());
                }
            }
        });
    }

    @Override
    public void setCircleBg(String imgUrl, Integer imageId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("bgUrl", imgUrl);
        if (imageId != null) {
            params.put("bgId", imageId + "");
        }
        HttpManager.getInstance().post(CircleUrlConstants.SET_MY_BG, params, new BaseCallBack<BaseResultBeanObj<PersonBgEntity>>() {
            @Override
            public void onFailure(int errorNo, Exception e) {
                if (isValid()){
                    mView.circleListFail(NewApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(BaseResultBeanObj<PersonBgEntity> baseResultObj) {
                if (!isValid()){
                    return;
                }
                if (baseResultObj.getState() == 0){
                    mView.setCircleBgSuccess(baseResultObj.getResInfo().getFcSelfBackground());
                }else {
                    mView.getFail(baseResultObj.getStateInfo());
                }
            }
        });
    }

    /**
     * Lets doGetSubjectsAction share one request and parse path while each caller chooses the view
     * method for success; both list calls report failure through circleListFail.
     */
    private interface GetSubjectsCallBack{
        void success(List<CircleEntity> entities);
        void failure(String errorMsg);
    }

}
