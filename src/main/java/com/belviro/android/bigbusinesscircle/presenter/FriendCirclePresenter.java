/*
 * Loads one page of friend-circle posts, either the user's own or another user's, and hands them
 * to a GetSubjectsCallBack. The two public entry points differ only in the URL and in whether a
 * user name is sent. Both go through doGetSubjectsAction, which builds the form parameters and
 * posts them. It then parses the JSON reply with a subject type adapter, caches each post and
 * reports success or failure through the callback.
 */
package com.belviro.android.bigbusinesscircle.presenter;

import android.text.TextUtils;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.circle.CircleProcesserContext;
import com.belviro.android.circle.CircleUrlConstants;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.network.entity.FCSubjectAbsract;
import com.belviro.android.circle.network.entity.PersonFCSubjestDto;
import com.belviro.android.circle.utils.CircleEntityUtils;
import com.belviro.android.circle.utils.SubjectTypeAdapter;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.hmt.util.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendCirclePresenter {

    /**
     * Only static methods are offered, so no instance is ever needed.
     */
    private FriendCirclePresenter() {
    }

    public static void getMyCircleList(Integer lastId, Integer pageSize, GetSubjectsCallBack getSubjectsCallBack) {
        doGetSubjectsAction(CircleUrlConstants.MY_CIRCLE_LIST, lastId, pageSize, null, getSubjectsCallBack);
    }

    public static void getOtherCircleList(String userName, Integer lastId, Integer pageSize, GetSubjectsCallBack getSubjectsCallBack) {
        doGetSubjectsAction(CircleUrlConstants.OTHER_CIRCLE_LIST, lastId, pageSize, userName, getSubjectsCallBack);
    }

    /**
     * A null or empty userName and a null lastId are left out of the request, so the own-list call
     * sends only paging fields. A null lastId marks a request for the first page.
     */
    private static void doGetSubjectsAction(String url, Integer lastId, Integer pageSize, String userName, GetSubjectsCallBack getSubjectsCallBack) {
        Map<String, String> map = new HashMap<>();
        if(!TextUtils.isEmpty(userName)){
            map.put("userName", userName);
        }
        if(lastId != null){
            map.put("lastId", lastId+"");
        }
        map.put("pageSize", String.valueOf(pageSize));
        HttpManager.getInstance().post(url, map, new BaseCallBack<String>() {
            @Override
            public void onFailure(int errorNo, Exception e) {
                // Transport failures report the app's localised net_error text rather than the
                // exception's message.
                getSubjectsCallBack.failure(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(String s) {
                // SubjectTypeAdapter is registered for FCSubjectAbsract, so every abstract subject
                // in the reply is deserialized through that adapter.
                Gson gson = GsonUtils.getGson(FCSubjectAbsract.class, new SubjectTypeAdapter());
                List<CircleEntity> list = new ArrayList<>();
                PersonFCSubjestDto fcSubJectDto = gson.fromJson(s, PersonFCSubjestDto.class);
                // State 0 means success; any other state passes the server's stateInfo text to
                // failure.
                if (fcSubJectDto.getState() == 0) {
                    List<FCSubjectAbsract> fcSubjectAbsracts = fcSubJectDto.getResInfo().getFcSubjectAbsracts();
                    for (int i = 0; i < fcSubjectAbsracts.size(); i++) {
                        // Each subject is reduced to its local CircleEntity, marked with
                        // setIndex(false) and saved through CircleEntityUtils before the list is
                        // delivered.
                        CircleEntity local = fcSubjectAbsracts.get(i).getLocal();
                        local.setIndex(false);
                        list.add(local);
                        CircleEntityUtils.getInstance().saveData(local);
                    }
                    //存储时间上显示的类型
                    if(lastId == null){
                        // Time display types are set up only for the first page, where lastId is
                        // null, so loading later pages does not reset them.
                        CircleProcesserContext.INSTANCE.initTimeType(list);
                    }
                    getSubjectsCallBack.success(list);
                } else {
                    getSubjectsCallBack.failure(fcSubJectDto.getStateInfo());
                }
            }
        });
    }

    /**
     * 获取朋友圈的List回调
     */
    public interface GetSubjectsCallBack {

        /**
         * 失败
         * @param msg
         */
        void failure(String msg);

        /**
         * 成功
         * @param list
         */
        void success(List<CircleEntity> list);
    }
}
