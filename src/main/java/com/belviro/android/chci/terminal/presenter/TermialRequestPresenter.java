/*
 * Sends the terminal-application HTTP calls through xUtils as asynchronous POSTs and reports each
 * outcome to the UI. The area check answers through a caller-supplied listener. Version checking,
 * image upload, application submission and area-agent lookup post result or error events on the
 * default EventBus, so subscribers must be registered before a response arrives. Three of the
 * handlers pull the "resInfo" field out of the body with preParser and map it to a Gson bean.
 * Failures of those three carry one of the string constants so one RequestErrorEvent subscriber
 * can tell which call failed. The class keeps no state and every method is static.
 */
package com.belviro.android.chci.terminal.presenter;

import android.util.Log;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.data.bean.chci.ApplyBean;
import com.belviro.android.data.bean.chci.GetAreaAgentBean;
import com.belviro.android.data.bean.chci.ImgUpBean;
import com.belviro.android.data.bean.chci.RequestCommitBean;
import com.belviro.android.data.bean.chci.check.CheckVersionBean;
import com.belviro.android.data.bean.chci.check.RefuseCheckBean;
import com.belviro.android.data.database.chci.TermRequestBean;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.mall.entity.AddressChildHost;
import com.belviro.android.mall.entity.AddressEntity;
import com.belviro.android.mall.entity.AddressResInfo;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TermialRequestPresenter {

    /**
     * Tags carried by RequestErrorEvent; each value is used only by the method of the matching
     * name.
     */
    public static final String checkVersionStr = "checkVersion";
    public static final String imgUploadStr = "imgUpload";
    public static final String getAreaAgentStr = "getAreaAgent";


    /**
     * Returns top-level key targetStr of the JSON text parserStr as a string, or null when the
     * text isn't a JSON object or the key is missing; the exception is only printed. A nested
     * object comes back as its JSON text, which is what lets the callers hand the value straight
     * to Gson or JSONObject.
     */
    private static String preParser(String parserStr, String targetStr) {
        String target=null;
        try {
            JSONObject jsonObject = new JSONObject(parserStr);
            target = jsonObject.getString(targetStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return target;
    }


    /**
     * Asks the area host whether the area named by areaLayer has sub-areas. It reports true when
     * resInfo has no child list or an empty one, and false otherwise. It uses an 8 s timeout with
     * up to 5 retries and answers through the listener rather than EventBus. With a null listener
     * the request still runs but nothing is reported.
     */
    public static void checkAreaIsLast(String areaLayer,final OnCheckAreaIsLastLisenter lisenter){
        String AREA_URL = MyApplication.AREA_HOST + "/virtualHost/areaHost.do";
        RequestParams requestParams = new RequestParams(AREA_URL);
        requestParams.addQueryStringParameter("wd", "xUtils");
        //上传需要得到的参数
        requestParams.addBodyParameter("areaLayer", areaLayer);
        //设置超时
        requestParams.setConnectTimeout(8000);
        //设置超时重试次数
        requestParams.setMaxRetryCount(5);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                AddressEntity addressEntity;

                //定义Gson对象
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                addressEntity = gson.fromJson(result,AddressEntity.class);

                // 获取json中的resInfo信息
                AddressResInfo addressResInfo = addressEntity.getResInfo();
                //获取地区或者下级地区信息
                List<AddressChildHost> tempAddressChildHostslist;
                tempAddressChildHostslist = addressResInfo.getChildHots();
                // 没有下级地区则为最后一级
                if (tempAddressChildHostslist==null||tempAddressChildHostslist.size()==0) {
                    if (lisenter!=null){
                        lisenter.onCheckAreaIsLast(true);
                    }
                }else {
                    if (lisenter!=null){
                        lisenter.onCheckAreaIsLast(false);
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request reaches the listener as onNetError, separate from the
                // true/false answer; a cancelled one reports nothing.
                if (lisenter!=null){
                    lisenter.onNetError();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * 请求版本信息
     *
     * @param url
     * @param userName
     */
    public static void checkVersion(String url, String userName) {
        // Sends userName as a query parameter with a 600000 ms (ten minute) timeout. On success
        // the same resInfo object is decoded three times, once into each bean type, and one
        // OnCheckVersionResultEvent carries all three.
        RequestParams requestParams = new RequestParams(url);
        requestParams.setConnectTimeout(600000);
        requestParams.addQueryStringParameter("userName", userName);
        x.http().post(requestParams, new Callback.CommonCallback<String >() {
            @Override
            public void onSuccess(String result) {
                Log.e("test",result);
                String resInfoStr = preParser(result, "resInfo");
                CheckVersionBean checkVersionBean = new Gson().fromJson(resInfoStr, CheckVersionBean.class);
                RefuseCheckBean refuseCheckBean = new Gson().fromJson(resInfoStr, RefuseCheckBean.class);
                RequestCommitBean requestCommitBean = new Gson().fromJson(resInfoStr, RequestCommitBean.class);
                EventBus.getDefault().post(new EBMsgEvent.OnCheckVersionResultEvent(checkVersionBean,refuseCheckBean,requestCommitBean));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request posts a RequestErrorEvent tagged checkVersionStr with the
                // localized network-error text.
                EventBus.getDefault().post(new EBMsgEvent.RequestErrorEvent(checkVersionStr, NewApplication.instance.getString(R.string.net_error)));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 图片上传
     * @param url
     * @param imgname
     * @param filepath
     * @param pageuuid
     */
    public static void imgUpload(String url, final String imgname, String filepath, String pageuuid) {
        // Sends the file at filepath as a multipart POST, together with its name and page id.
        // imgname is final because the success handler echoes it in ImgUpPathEvent next to the
        // returned image source. That lets the subscriber tell which upload the source belongs to.
        RequestParams requestParams = new RequestParams(url);
        requestParams.setConnectTimeout(600000);
        requestParams.setMultipart(true);
        requestParams.addBodyParameter("imageName", imgname);
        requestParams.addBodyParameter("imgFile", new File(filepath));
        requestParams.addBodyParameter("PageUuid", pageuuid);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("test", result);
                String resinfo = preParser(result, "resInfo");
                ImgUpBean imgInfo = new Gson().fromJson(resinfo, ImgUpBean.class);
                // An ImgUpPathEvent is posted only when uploadStatus is exactly "success". Any
                // other status posts a RequestErrorEvent instead.
                if ("success".equals(imgInfo.getUploadStatus())) {
                    EventBus.getDefault().post(new EBMsgEvent.ImgUpPathEvent(imgname,imgInfo.getImgSrc()));
                } else {
                    EventBus.getDefault().post(new EBMsgEvent.RequestErrorEvent(imgUploadStr, NewApplication.instance.getString(R.string.net_error)));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport failures and non-success statuses both end as the same
                // RequestErrorEvent, so a subscriber can't tell them apart.
                EventBus.getDefault().post(new EBMsgEvent.RequestErrorEvent(imgUploadStr, NewApplication.instance.getString(R.string.net_error)));
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 申请提交
     *
     * @param action
     * @param requestBean
     */
    public static void applyAction(String action, TermRequestBean requestBean) {
        // Turns the bean's toString output into body parameters; that output must be name=value
        // pairs joined by '&'. On success the parsed ApplyBean is posted as an ApplyResultEvent. A
        // network failure also posts an ApplyResultEvent, built with code -1 and the network-error
        // text, so one subscriber handles both outcomes.
        Log.e("test","action:"+requestBean.toString());
        RequestParams params = new RequestParams(action);
        params.setConnectTimeout(600000);
        // 需要手动设置 data数据
        // Splits only before the next "name=", so a value holding "&" stays whole.
        final String[] s = requestBean.toString().split("&(?=\\w+=)");
        for (int i = 0; i < s.length; i++) {
            // The limit of 2 keeps any later '=' inside the value. For example, "note=a=b&age=3"
            // gives note → "a=b" and age → "3". Each piece must contain '=' for s1[1] to exist.
            final String[] s1 = s[i].split("=", 2);
            params.addBodyParameter(s1[0], s1[1]);
        }
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("test", result);
                // The whole body is mapped to ApplyBean, not just its resInfo field.
                ApplyBean applyBean = new Gson().fromJson(result, ApplyBean.class);
                EventBus.getDefault().post(new EBMsgEvent.ApplyResultEvent(applyBean));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                EventBus.getDefault().post(new EBMsgEvent.ApplyResultEvent(new ApplyBean(-1,
                        NewApplication.instance.getString(R.string.net_error), null)));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 根据确定的区域信息来获取区域代理
     *
     * @param url
     * @param areaLayer 确定的区域信息
     * @param page      区分请求访问页面
     */
    public static void getAreaAgent(String url, String areaLayer, final String page) {
        // Looks up the agent for areaLayer and posts it in a GetAreaAgentBeanEvent. That event
        // carries page through unchanged, so the receiving screen can tell which request it
        // answers.
        RequestParams requestParams = new RequestParams(url);
        Log.e("test","layer:"+areaLayer);
        requestParams.setConnectTimeout(600000);
        requestParams.addBodyParameter("areaLayer", areaLayer);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("test", result);
                //如果state为1，则返回失败
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // getInt throws JSONException when state is missing or not numeric, so such a
                    // body ends in the catch below.
                    int state = jsonObject.getInt("state");
                    // A state of 1 and a JSONException both post a RequestErrorEvent.
                    if (state == 1) {
                        String stateInfo = jsonObject.getString("stateInfo");
                        Log.e("test", stateInfo );
                        EventBus.getDefault().post(new EBMsgEvent.RequestErrorEvent(getAreaAgentStr, stateInfo));
                    } else {
                        // Any state other than 1 counts as success. The agent is read from
                        // resInfo.agent and re-parsed with Gson, e.g.
                        // {"state":0,"resInfo":{"agent":{...}}}.
                        String resinfoStr = preParser(result, "resInfo");
                        JSONObject resJSon = new JSONObject(resinfoStr);
                        String agent = resJSon.getString("agent");
                        GetAreaAgentBean getAreaAgentBean = new Gson().fromJson(agent, GetAreaAgentBean.class);
                        // When agent is JSON null, getString yields "null" and Gson returns null,
                        // so neither a result nor an error event is posted.
                        if (getAreaAgentBean != null)
                            EventBus.getDefault().post(new EBMsgEvent.GetAreaAgentBeanEvent(getAreaAgentBean, page));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new EBMsgEvent.RequestErrorEvent(getAreaAgentStr, NewApplication.instance.getString(R.string.net_error)));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                EventBus.getDefault().post(new EBMsgEvent.RequestErrorEvent(getAreaAgentStr, NewApplication.instance.getString(R.string.net_error)));
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Callback for checkAreaIsLast. For each completed request exactly one method is called: the
     * leaf-or-not answer on success, or onNetError on failure.
     */
    public interface OnCheckAreaIsLastLisenter{
        void onCheckAreaIsLast(boolean isLast);
        void onNetError();
    }
}
