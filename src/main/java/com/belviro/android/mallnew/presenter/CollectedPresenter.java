/*
 * Fetches one page of collected entries from the mall endpoint and passes the list, or an error
 * message, to a ListResponseListener. The HTTP call is asynchronous, so results arrive only
 * through the listener.
 */
package com.belviro.android.mallnew.presenter;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResultList;
import com.belviro.android.mallnew.MallConstants;
import com.belviro.android.mallnew.vo.CollectedVo;
import com.belviro.android.oa.listener.ListResponseListener;

import java.util.HashMap;
import java.util.List;

public class CollectedPresenter {
    /**
     * pageNum and pageSize are sent as decimal strings, so page 2 of size 20 posts pageNum=2 and
     * pageSize=20; no range check is made here.
     */
    public static void getCollectetList(int pageNum, int pageSize, final ListResponseListener<CollectedVo> listener){
        HashMap<String, String> map = new HashMap<>();
        map.put("pageNum", pageNum + "");
        map.put("pageSize", pageSize + "");

        HttpManager.getInstance().post(MallConstants.MALL_COLLECTED, map, new BaseCallBack<BaseResultList<CollectedVo>>() {
            // Transport failures drop the code and exception and report the localized net_error
            // string.
            @Override public void onFailure(int code, Exception e) {
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override public void onSuccess(BaseResultList<CollectedVo> collectedVoBaseResultList) {
                // State 0 marks success; any other state sends the result's resInfo to onFail
                // instead of the list.
                if(collectedVoBaseResultList.getState() == 0){
                    List<CollectedVo> voList = collectedVoBaseResultList.getResInfo();
                    listener.onSuccess(voList);
                }else {
                    listener.onFail(collectedVoBaseResultList.getResInfo());
                }
            }
        });
    }
}
