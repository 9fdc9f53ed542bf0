/*
 * Presenter for the main circle feed. getCircleList posts a request, parses the reply with a Gson
 * set up for the polymorphic FCSubjectAbsract, stores each subject locally, and reports the list
 * to the view. It also saves the highest version seen under FC_SUBJECT_INCREATE_TYPE. Callbacks
 * reach the view only while it is attached and active, and release drops the view.
 */
package com.belviro.android.circle.presenter;

import android.util.Log;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.circle.CircleUrlConstants;
import com.belviro.android.circle.contract.CircleMainContract;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.network.entity.FCSubJectDto;
import com.belviro.android.circle.network.entity.FCSubjectAbsract;
import com.belviro.android.circle.network.entity.IncrementFCSubjectVo;
import com.belviro.android.circle.utils.CircleEntityUtils;
import com.belviro.android.circle.utils.SubjectTypeAdapter;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.hmt.util.GsonUtils;
import com.belviro.android.hmt.util.IncreateVersionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CircleMainPresenter implements CircleMainContract.Presenter {

    /**
     * Set to null by release; every callback checks isValid before touching it.
     */
    private CircleMainContract.View mView;


    /**
     * Registers itself with the view right away, so the view holds its presenter as soon as this
     * returns.
     */
    public CircleMainPresenter(CircleMainContract.View view){
        this.mView = view;
        mView.setPresenter(this);
    }

    private boolean isValid(){
        return mView != null && mView.isActive();
    }
    @Override
    public void release() {
        this.mView = null;
    }

    /**
     * The key under which IncreateVersionUtils keeps the latest subject version.
     */
    public static final int FC_SUBJECT_INCREATE_TYPE = 11;

    @Override
    public void getCircleList(final Integer netId) {
        Map<String,String> params = new HashMap<>();
        // A null netId sends no "netId" parameter; it also marks a fresh entry to the circle
        // screen in onSuccess.
        if(netId != null) {
            params.put("netId",netId+"");
        }
        params.put("pageSize","30");

        HttpManager.getInstance().post(CircleUrlConstants.CIRCLE_LIST, params, new BaseCallBack<String>() {
            @Override
            public void onFailure(int errorCode, Exception ex) {
                if (isValid()) {
                    mView.getCircleListFail(NewApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(String baseResultBeanObj) {
                /**
                 * 如果是进入圈子界面（netId 为空）
                 * 首先清理本地动态并重置索引
                 */
                if(netId == null){
                    CircleEntityUtils.getInstance().removeNoFriendReleased();
                    CircleEntityUtils.getInstance().updateAllToNoIndex(1);
                }

                if (isValid()){
                    // The SubjectTypeAdapter is registered for FCSubjectAbsract, so Gson can build
                    // the concrete subject subclass for each item.
                    Gson gson = GsonUtils.getGson(FCSubjectAbsract.class,new SubjectTypeAdapter());
                    List<CircleEntity> list =new ArrayList<>();
                    try {
                        FCSubJectDto fcSubJectDto = gson.fromJson(baseResultBeanObj,FCSubJectDto.class);
                        if(fcSubJectDto.getState() == 0){
                            // Starts at 0, so an empty result leaves 0 unless the server's
                            // maxVersion is larger.
                            long typeVersion = 0;
                            //将得到的所有动态进行遍历
                            List<IncrementFCSubjectVo> incrementFCSubjectVos = fcSubJectDto.getResInfo().getIncrementFCSubjectVos();
                            for (IncrementFCSubjectVo incrementFCSubjectVo :incrementFCSubjectVos){
                                FCSubjectAbsract fc = incrementFCSubjectVo.getFcSubjectAbsract();
                                Long incrementFCSubjectVoVersion = incrementFCSubjectVo.getVersion();
                                //记录遍历过的最大版本号
                                if(incrementFCSubjectVoVersion > typeVersion){
                                    typeVersion = incrementFCSubjectVoVersion;
                                }
                                // Items without a subject are skipped, but their version still
                                // counted toward the maximum above.
                                if(fc != null) {
                                    CircleEntity circleEntity =fc.getLocal();
                                    // Marks the stored entity as indexed and stamps the version it
                                    // arrived with before it is saved.
                                    circleEntity.setIndex(true);
                                    circleEntity.setVersion(incrementFCSubjectVoVersion);
                                    CircleEntityUtils.getInstance().saveData(circleEntity);
                                    list.add(circleEntity);
                                }
                            }
                            //如果遍历过后得到的最大版本号小于服务器返回的最大版本号，
                            //就使用服务器返回的最大版本号储存
                            if(fcSubJectDto.getResInfo().getMaxVersion()!= null&& typeVersion < fcSubJectDto.getResInfo().getMaxVersion()){
                                IncreateVersionUtils.saveOrUpadate(FC_SUBJECT_INCREATE_TYPE,fcSubJectDto.getResInfo().getMaxVersion());
                            }else{
                                IncreateVersionUtils.saveOrUpadate(FC_SUBJECT_INCREATE_TYPE,typeVersion);
                            }
                            mView.getCircleListSuccess(list);
                        }else{
                            mView.getCircleListFail(fcSubJectDto.getStateInfo());
                        }
                    } catch (Exception e) {
                        Log.e("error:circle",baseResultBeanObj);
                        mView.getCircleListFail("获取数据失败");
                    }
                }
            }

        });
    }

    /**
     * The version argument is ignored; this always reloads the full list as a fresh entry.
     */
    @Override
    public void getCircleIndex(Long version) {
        getCircleList(null);
    }



}
