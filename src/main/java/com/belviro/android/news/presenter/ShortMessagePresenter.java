/*
 * Drives a phone verification flow. getImage remembers the phone number, fetches a set of image
 * codes from the login host, and then shows or refreshes a ShortMessageUtils popup with their full
 * URLs. When the popup reports an entered code through its listener, postCode sends that code with
 * the remembered number to request the identify code. A result of 1 closes the popup and posts
 * ShortMessageEvent(true) on the EventBus; any other result shows the server message and calls
 * getImage again for fresh images. The image list and the phone number are shared by both
 * requests, so getImage must run before any code is posted.
 */
package com.belviro.android.news.presenter;

import android.content.Context;
import android.view.View;

import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.ShortMessageUtils;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.entity.ShortMessageEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShortMessagePresenter {

    private ShortMessageUtils shortMessageUtils;
    /**
     * Reused for every image response and handed to the popup; it is cleared and refilled on each
     * successful fetch.
     */
    private List<String> list = new ArrayList<>();
    private SFProgrssDialog sfProgrssDialog;
    private View mView;
    private Context mContext;
    private String mPhoneNumber;

    /**
     * Builds the progress dialog and the popup helper from the same context and wires the popup's
     * code callback to postCode; the view is what showShortMessage receives the first time the
     * popup is displayed.
     */
    public ShortMessagePresenter(Context context, View mView) {
        sfProgrssDialog = SFProgrssDialog.createProgrssDialog(context);
        shortMessageUtils = new ShortMessageUtils(context);
        this.mView = mView;
        this.mContext = context;

        shortMessageUtils.setMessageListener(new ShortMessageUtils.ShortMessageListener() {
            @Override
            public void putCode(String messageCode) {//上传验证码
                postCode(messageCode);
            }
        });
    }

    public void getImage(String phoneNumber) {
        // Stored because postCode reads it later, including when postCode calls this method again
        // after a rejected code.
        mPhoneNumber = phoneNumber;
        String url = MyApplication.LOGIN_HOST + "/spinCodeSet.do";
        Map<String, String> map = new HashMap<>();
        // The request carries no parameters; the phone number is not sent at this stage.
        HttpManager.getInstance().post(url, map, new BaseCallBack<String>() {
            @Override
            public void onFailure(int code, Exception e) {
                ToastTools.show(mContext);
            }

            @Override
            public void onSuccess(String response) {
                // Cleared first so images from an earlier fetch do not pile up; this also runs
                // when state is non-zero, which leaves the list empty.
                list.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int state = jsonObject.optInt("state");
                    if (state == 0) {
                        JSONObject jsonObjectRe = jsonObject.optJSONObject("resInfo");
                        JSONArray jsonArray = jsonObjectRe.optJSONArray("imageCodes");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String string = jsonArray.optString(i);
                            // Each returned string is appended to LOGIN_HOST with no separator
                            // added, so an entry p becomes LOGIN_HOST + p.
                            list.add(MyApplication.LOGIN_HOST + string);
                        }

                        //如果已经显示 则进行刷新操作
                        if (shortMessageUtils.shortMessageIsShow()) {
                            shortMessageUtils.updataShortMessage(list);
                        } else {
                            shortMessageUtils.showShortMessage(mView, list);
                        }

                    } else {
                        String stateInfo = jsonObject.optString("stateInfo");
                        ToastTools.show(stateInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void postCode(String code) {
        // Shown here and dismissed first thing in both callbacks, so it does not outlive the
        // request.
        sfProgrssDialog.show();
        String url = MyApplication.LOGIN_HOST + "/sendIdentifyCode.do";
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        // Taken from the last getImage call; it is null if getImage has not run.
        map.put("phoneNumber", mPhoneNumber);
        HttpManager.getInstance().post(url, map, new BaseCallBack<String>() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                sfProgrssDialog.dismiss();
                //网络错误
                ToastTools.show(mContext);
            }

            @Override
            public void onSuccess(String response) {
                sfProgrssDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int result = jsonObject.optInt("result");
                    // This endpoint reports its outcome in result and resultInfo, unlike the state
                    // and stateInfo keys of the image request.
                    if (result == 1) {
                        //发送成功
                        shortMessageUtils.dismissPv();
                        EventBus.getDefault().post(new ShortMessageEvent(true));
                    } else {
                        //提示失败
                        String resultInfo = jsonObject.optString("resultInfo");
                        ToastTools.showShort(resultInfo);
                        // Goes through the shown-or-not check in getImage, so an open popup is
                        // refreshed rather than shown a second time.
                        getImage(mPhoneNumber);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
