/*
 * Queries a status endpoint and routes the user to a screen according to the answer. Six public
 * entry points send the same GET carrying the session ticket. Each hides progress through the
 * optional ChciStatusLisner on either outcome, toasts on network failure or a nonzero state, and
 * otherwise reads resInfo.status. Status 1 triggers the entry point's own action, and other values
 * go to processOtherResult, which all but getAdbStatus use. The held Activity launches screens,
 * errorForwardUrl redirects the advertisement path when set, and the status field carries the
 * value stored by setResult into startMyCloudActivity.
 */
package com.belviro.android.chci.openchci.persenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.example.com.belviro.R;
import com.belviro.android.advertisement.AdvertUrlConstants;
import com.belviro.android.advertisement.dto.GoInAdvert;
import com.belviro.android.advertisement.ui.AdvertisementActivity;
import com.belviro.android.bigbusinesscircle.BCEvent;
import com.belviro.android.chci.entity.ShareByInfoId;
import com.belviro.android.chci.openchci.NewChciMateActivity;
import com.belviro.android.chci.openchci.OpenChciActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.view.MsgTipsDialog;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.hmt.activity.MyCloudActivity;
import com.belviro.android.hmt.activity.PushCloudDetailActivity;
import com.belviro.android.mall.tool.SellerInfoUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.seller.entity.SwitchUserEntity;
import com.belviro.android.storemonitor.StoreMonitorMainActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ChciStatusPresenter {

    /**
     * Every launch, dialog and toast uses this Activity. Because the constructor casts, callers
     * must pass an Activity; any other Context fails with ClassCastException.
     */
    private Activity context;
    /**
     * May be null; every request callback checks it before hiding progress.
     */
    private ChciStatusLisner chciStatusLisner;
    /**
     * When non-empty, getAdbStatus and startAdvert open this address in a browser with the ticket
     * appended, instead of their normal result.
     */
    private String errorForwardUrl;

    public ChciStatusPresenter(Context context, ChciStatusLisner chciStatusLisner) {
        this.context = (Activity) context;
        this.chciStatusLisner = chciStatusLisner;
    }

    /**
     * Same as getChciStaus(false), so status 1 opens MyCloudActivity rather than posting an event.
     */
    public void getChciStaus() {
        getChciStaus(false);
    }

    /**
     * Sends the same request as getChciStaus, but status 1 opens StoreMonitorMainActivity via
     * setResultHouse.
     */
    public void lookHouseShop() {
        // The session ticket travels as the SSOID query parameter, and each status entry point
        // builds this same URL.
        String url = MyApplication.CHCI_MOBILE_OPEN_HOST + "/app/chciStatus.vhtm?SSOID=" + NewApplication.instance.getTicketKey();
        HttpManager.getInstance().get(url, new BaseCallBack<String>() {
            @Override
            public void onFailure(int code, Exception e) {
                if (chciStatusLisner != null) {
                    chciStatusLisner.hideProgress();
                }
                ToastTools.show(context);
            }

            @Override
            public void onSuccess(String s) {
                if (chciStatusLisner != null) {
                    chciStatusLisner.hideProgress();
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // optInt yields 0 when state is absent, so a body without a state field is
                    // handled as success.
                    int state = jsonObject.optInt("state");
                    if (state == 0) {
                        JSONObject resInfo = jsonObject.optJSONObject("resInfo");
                        setResultHouse(resInfo);
                    } else {
                        ToastTools.show(jsonObject.optString("stateInfo"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * backSuccess decides what status 1 does: true posts a sticky event, and false opens
     * MyCloudActivity.
     */
    public void getChciStaus(boolean backSuccess) {
        String url = MyApplication.CHCI_MOBILE_OPEN_HOST + "/app/chciStatus.vhtm?SSOID=" + NewApplication.instance.getTicketKey();
        HttpManager.getInstance().get(url, new BaseCallBack<String>() {
            @Override
            public void onFailure(int code, Exception e) {
                if (chciStatusLisner != null) {
                    chciStatusLisner.hideProgress();
                }
                ToastTools.show(context);
            }

            @Override
            public void onSuccess(String s) {
                if (chciStatusLisner != null) {
                    chciStatusLisner.hideProgress();
                }
                // Progress is already hidden before parsing, so a malformed body only prints a
                // stack trace and leaves no spinner behind.
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int state = jsonObject.optInt("state");
                    if (state == 0) {
                        // optJSONObject returns null for a missing or non-object resInfo.
                        // setResult treats that as status 0, which processOtherResult ignores.
                        JSONObject resInfo = jsonObject.optJSONObject("resInfo");
                        setResult(resInfo, backSuccess);
                    } else {
                        ToastTools.show(jsonObject.optString("stateInfo"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Holds the value setResult stored last. startMyCloudActivity forwards it, and by then it is
     * always 1, because it is only called right after setResult stores status 1.
     */
    private int status = 0;

    private void setResult(JSONObject resInfo, boolean backSuccess) {

        // The local variable shadows the field, so the field is assigned explicitly for
        // startMyCloudActivity to read.
        int status = resInfo == null ? 0 : resInfo.optInt("status");
        this.status = status;
        if (status == 1) {
            if (backSuccess) {
                // A sticky post stays held by EventBus, so a subscriber that registers after this
                // call still receives the event.
                EventBus.getDefault().postSticky(new BCEvent.OnOpenTerminalSuccessEvent());
            } else {
                startMyCloudActivity();
            }
        } else {
            processOtherResult(resInfo, status);
        }
    }

    /**
     * Used by getChciStau. Status 1 opens the push-cloud page instead of MyCloudActivity, and
     * unlike setResult it leaves the status field untouched.
     */
    private void setResults(JSONObject resInfo) {
        int status = resInfo == null ? 0 : resInfo.optInt("status");
        if (status == 1) {
            startPushCloud();
        } else {
            processOtherResult(resInfo, status);
        }
    }

    /**
     * Used by lookHouseShop; it differs from setResults only in the status-1 target.
     */
    private void setResultHouse(JSONObject resInfo) {
        int status = resInfo == null ? 0 : resInfo.optInt("status");
        if (status == 1) {
            StoreMonitorMainActivity.start(context);
        } else {
            processOtherResult(resInfo, status);
        }
    }


    /**
     * Posts infoId and type as form parameters. The listener gets resInfo when state is 0,
     * stateInfo for any other state, and the localized net_error text when the request fails. The
     * listener must not be null.
     */
    public void getShareValueByInfoId(String infoId, String type, BeanResponseListener<ShareByInfoId> listener) {
        Map<String, String> params = new HashMap<>();
        params.put("infoId", infoId);
        params.put("type", type);
        HttpManager.getInstance().post("http://api.infoser.example/phone/getShareParam.vhtm", params, new BaseCallBack<BaseResultBeanObj<ShareByInfoId>>() {
            @Override
            public void onFailure(int code, Exception e) {
                listener.onFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(BaseResultBeanObj<ShareByInfoId> result) {
                if (result.getState() == 0) {
                    listener.onSuccess(result.getResInfo());
                } else {
                    listener.onFail(result.getStateInfo());
                }
            }
        });
    }

    /**
     * Variant whose status 1 opens the push-cloud page through setResults.
     */
    public void getChciStau() {
        String url = MyApplication.CHCI_MOBILE_OPEN_HOST + "/app/chciStatus.vhtm?SSOID=" + NewApplication.instance.getTicketKey();
        HttpManager.getInstance().get(url, new BaseCallBack<String>() {
            @Override
            public void onFailure(int code, Exception e) {
                if (chciStatusLisner != null) {
                    chciStatusLisner.hideProgress();
                }
                ToastTools.show(context);
            }

            @Override
            public void onSuccess(String s) {
                if (chciStatusLisner != null) {
                    chciStatusLisner.hideProgress();
                }
                try {

                    JSONObject jsonObject = new JSONObject(s);
                    int state = jsonObject.optInt("state");
                    if (state == 0) {
                        JSONObject resInfo = jsonObject.optJSONObject("resInfo");
                        setResults(resInfo);
                    } else {
                        ToastTools.show(jsonObject.optString("stateInfo"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Passes the current user's id and the status field as extras; this is only reached from
     * setResult after it stored status 1.
     */
    private void startMyCloudActivity() {
        Intent mct = new Intent(context, MyCloudActivity.class); // 跳转到我的终端界面
        mct.putExtra("uName", NewApplication.instance.getHmtUser().getUserid());
        mct.putExtra("status", status);
        context.startActivity(mct);
    }


    /**
     * Opens PushCloudDetailActivity on the admin path combined with the login host by UrlTools,
     * with istoShow false and a fixed title.
     */
    private void startPushCloud() {
        String processUrl = UrlTools.getTotalPathURL(MyApplication.LOGIN_HOST2, MyApplication.CHCI_MOBILE_ADMIN_HOST2);
        Intent intent = new Intent(context, PushCloudDetailActivity.class);
        intent.putExtra("url", processUrl);
        intent.putExtra("istoShow", false);
        intent.putExtra("title", "终端");
        context.startActivity(intent);
    }


    /**
     * Checks the status and, on 1, continues into startAdvert's second request. Otherwise a set
     * errorForwardUrl wins and opens in a browser with the ticket appended; when it is empty,
     * adbLisner.adbFalse is called. On network failure or a nonzero state it only toasts, so
     * adbLisner hears nothing.
     */
    public void getAdbStatus(AdbLisner adbLisner) {
        String url = MyApplication.CHCI_MOBILE_OPEN_HOST + "/app/chciStatus.vhtm?SSOID=" + NewApplication.instance.getTicketKey();
        HttpManager.getInstance().get(url, new BaseCallBack<String>() {
            @Override
            public void onFailure(int code, Exception e) {
                if (chciStatusLisner != null) {
                    chciStatusLisner.hideProgress();
                }
                ToastTools.show(context);
            }

            @Override
            public void onSuccess(String s) {
                if (chciStatusLisner != null) {
                    chciStatusLisner.hideProgress();
                }

                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int state = jsonObject.optInt("state");
                    if (state == 0) {
                        JSONObject resInfo = jsonObject.optJSONObject("resInfo");
                        // A missing resInfo counts as status 0, so it takes the non-1 branch.
                        int status = resInfo == null ? 0 : resInfo.optInt("status");
                        if (status == 1) {
                            startAdvert();
                        } else {
                            if (TextUtils.isEmpty(errorForwardUrl)) {
                                adbLisner.adbFalse();
                            } else {
                                startBrowser(UrlTools.appendParamer("ticket", NewApplication.instance.getTicketKey(), errorForwardUrl));
                            }
                        }
                    } else {
                        ToastTools.show(jsonObject.optString("stateInfo"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * type selects the page opened on status 1; see setResultWeb.
     */
    public void getChciWeb(int type) {
        String url = MyApplication.CHCI_MOBILE_OPEN_HOST + "/app/chciStatus.vhtm?SSOID=" + NewApplication.instance.getTicketKey();
        HttpManager.getInstance().get(url, new BaseCallBack<String>() {
            @Override
            public void onFailure(int code, Exception e) {
                if (chciStatusLisner != null) {
                    chciStatusLisner.hideProgress();
                }
                ToastTools.show(context);
            }

            @Override
            public void onSuccess(String s) {
                if (chciStatusLisner != null) {
                    chciStatusLisner.hideProgress();
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int state = jsonObject.optInt("state");
                    if (state == 0) {
                        JSONObject resInfo = jsonObject.optJSONObject("resInfo");
                        setResultWeb(resInfo, type);
                    } else {
                        ToastTools.show(jsonObject.optString("stateInfo"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setResultWeb(JSONObject resInfo, int type) {
        int status = resInfo == null ? 0 : resInfo.optInt("status");

        if (status == 1) {
            String url = null;
            // Each of types 11, 12 and 13 picks one fixed page address, which is then passed to
            // startPushCloudWeb.
            if (type == 11) {
                url = "http://m.admin.example/basisInfo/listBasisInfo.vhtm";
            } else if (type == 12) {
                url = "http://m.admin.example/style/listMineStyle.vhtm";
            } else if (type == 13) {
                url = "http://m.admin.example/content/addWenZhang.vhtm";
            }
            startPushCloudWeb(url);
        } else {
            processOtherResult(resInfo, status);
        }
    }

    /**
     * Shared fallback for statuses other than 1. Status 2 opens OpenChciActivity with "1" and
     * true, 3 the push-cloud page, 4 OpenChciActivity with "0", 5 NewChciMateActivity, and 6 a
     * dialog showing resInfo's msg. Any other value does nothing, including the 0 used for a
     * missing resInfo. For example, {"status":4} opens OpenChciActivity with "0".
     */
    private void processOtherResult(JSONObject resInfo, int status) {
        if (status == 2) {
            OpenChciActivity.start(context, "1", true);
        } else if (status == 3) {
            startPushCloud();
        } else if (status == 4) {
            OpenChciActivity.start(context, "0");
        } else if (status == 5) {
            NewChciMateActivity.start(context);
        } else if (status == 6) {
            // resInfo is non-null here, since a null resInfo always maps to status 0.
            MsgTipsDialog msgTipsDialog = new MsgTipsDialog(context, resInfo.optString("msg"));
            msgTipsDialog.show();
        }
    }

    /**
     * Works like startPushCloud, but for a page path chosen by the caller.
     */
    private void startPushCloudWeb(String manageUrl) {
        String processUrl = UrlTools.getTotalPathURL(MyApplication.LOGIN_HOST2, manageUrl);
        Intent intent = new Intent(context, PushCloudDetailActivity.class);
        intent.putExtra("url", processUrl);
        intent.putExtra("istoShow", false);
        intent.putExtra("title", "终端");
        context.startActivity(intent);
    }

    /**
     * Second request, made after status 1 in getAdbStatus, posting empty params. Inner state 1
     * opens a browser: errorForwardUrl with the ticket when set, otherwise the returned url passed
     * through UrlTools.getPathURLWidthSSOID. State 2 opens AdvertisementActivity, and other states
     * do nothing. This request never touches chciStatusLisner.
     */
    private void startAdvert() {
        HttpManager.getInstance().post(AdvertUrlConstants.ENTTANCE, new HashMap<>(), new BaseCallBack<BaseResultBeanObj<GoInAdvert>>() {
            @Override
            public void onFailure(int code, Exception e) {
                ToastTools.show(context);
            }

            @Override
            public void onSuccess(BaseResultBeanObj<GoInAdvert> entity) {
                int state = entity.getState();
                if (state == 0) {

                    GoInAdvert resInfo = entity.getResInfo();
                    int status = resInfo.getState();
                    if (1 == status) {
                        //跳转到浏览器处理
                        if (TextUtils.isEmpty(errorForwardUrl)) {
                            String pathURLWidthSSOID = UrlTools.getPathURLWidthSSOID(resInfo.getUrl());
                            startBrowser(pathURLWidthSSOID);
                        } else {
                            startBrowser(UrlTools.appendParamer("ticket", NewApplication.instance.getTicketKey(), errorForwardUrl));
                        }
                    } else if (2 == status) {
                        //跳转到广告展示页
                        AdvertisementActivity.start(context);
                    }
                } else {
                    ToastTools.show(entity.getStateInfo());
                }
            }
        });
    }


    public void getHungYunChciStaus() {
        String url = MyApplication.CHCI_MOBILE_OPEN_HOST + "/app/chciStatus.vhtm?SSOID=" + NewApplication.instance.getTicketKey();
        HttpManager.getInstance().get(url, new BaseCallBack<String>() {
            @Override
            public void onFailure(int code, Exception e) {
                if (chciStatusLisner != null) {
                    chciStatusLisner.hideProgress();
                }
                ToastTools.show(context);
            }

            @Override
            public void onSuccess(String s) {
                if (chciStatusLisner != null) {
                    chciStatusLisner.hideProgress();
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    int state = jsonObject.optInt("state");
                    if (state == 0) {
                        JSONObject resInfo = jsonObject.optJSONObject("resInfo");
                        int status = resInfo == null ? 0 : resInfo.optInt("status");
                        // Status 1 hands off to a shop check instead of opening a screen.
                        // validateShop toasts a fixed notice, inValidateNotProcess toasts the
                        // entity's stateInfo, and the other two callbacks do nothing.
                        if (status == 1) {
                            //验证是否是店铺登录
                            SellerInfoUtils.getSellerInfoAndForwardInValidate(context, new SellerInfoUtils.SellerInfoResultCallBack() {
                                @Override
                                public void validateShop(SwitchUserEntity switchUserEntity) {
                                    ToastTools.show(context, "您已经开通过店铺");
                                }

                                @Override
                                public void inValidateShop(SwitchUserEntity switchUserEntity) {

                                }

                                @Override
                                public void inValidateNotProcess(SwitchUserEntity switchUserEntity) {
                                    ToastTools.show(switchUserEntity.getStateInfo());
                                }

                                @Override
                                public void onFinish() {

                                }
                            });
                        } else {
                            processOtherResult(resInfo, status);
                        }
                    } else {
                        ToastTools.show(jsonObject.optString("stateInfo"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fires an implicit VIEW intent so the system picks an app to show the parsed URL.
     */
    private void startBrowser(String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }


    public String getErrorForwardUrl() {
        return errorForwardUrl;
    }

    /**
     * Callbacks read this field when the response arrives, not when the request is sent, so it
     * only needs to be set before that.
     */
    public void setErrorForwardUrl(String errorForwardUrl) {
        this.errorForwardUrl = errorForwardUrl;
    }

}
