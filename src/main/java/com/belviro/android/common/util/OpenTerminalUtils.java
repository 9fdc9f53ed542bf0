/*
 * Checks whether the signed-in user can open a terminal, then sends them to the next step based on
 * the server's answer. Each public openTerminal* method asks for fine location permission, gets
 * the current area from MapUtils, and sends a GET with the ticket key and area layer to the
 * chciStatus endpoint. When the response has state 0, its resInfo status goes to a handler for
 * that caller: status 1 leads to the caller's own target, and any other status goes to
 * processOtherResult. The enum singleton keeps the latest Activity and dialogs in fields, so each
 * call replaces what an earlier call stored. startAdvert also reads errorForwardUrl, which only
 * has an effect if setErrorForwardUrl set it first.
 */
package com.belviro.android.common.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belviro.android.advertisement.AdvertUrlConstants;
import com.belviro.android.advertisement.dto.GoInAdvert;
import com.belviro.android.advertisement.ui.AdvertisementActivity;
import com.belviro.android.bigbusinesscircle.BCEvent;
import com.belviro.android.chci.openchci.NewChciMateActivity;
import com.belviro.android.chci.openchci.OpenChciActivity;
import com.belviro.android.common.Interface.MapLocationInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.tool.MapUtils;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.view.MsgTipsDialog;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.hmt.activity.EnterpriseAptitudeWebActivity;
import com.belviro.android.hmt.activity.MyCloudActivity;
import com.belviro.android.hmt.activity.PushCloudDetailActivity;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.mall.tool.SellerInfoUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.android.news.presenter.OaLisner;
import com.belviro.android.news.view.OpenTerminalDialog;
import com.belviro.android.seller.entity.SwitchUserEntity;

import java.lang.ref.SoftReference;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single-constant enum used as a process-wide singleton. Every caller shares all of its fields
 * through INSTANCE, so a call started before an earlier one finishes replaces the dialog that the
 * earlier call's status-4 path will use.
 */
public enum OpenTerminalUtils {
    INSTANCE;

    /**
     * Every openTerminal* call creates a new one. noOpen shows this field's dialogs, so the status
     * 4 branch always uses the Activity of the most recent call.
     */
    private OpenTerminalDialog openTerminalDialog;
    /**
     * Soft reference to the Activity of the latest call. The callbacks capture the local copy
     * taken right after this is set and never read this field again.
     */
    private SoftReference<Activity> mActivity;
    /**
     * Progress dialog of the latest call. openTerminalAdvert never creates one, and its callbacks
     * never show or hide it.
     */
    private SFProgrssDialog sfProgrssDialog;
    //广告url转发参数连接
    private String errorForwardUrl;
    /**
     * When this holds a non-empty value, startAdvert opens it in the browser with a ticket
     * parameter added, in place of the URL from the advert response. It keeps its value until
     * setErrorForwardUrl is called again.
     */
    public String getErrorForwardUrl() {
        return errorForwardUrl;
    }

    public void setErrorForwardUrl(String errorForwardUrl) {
        this.errorForwardUrl = errorForwardUrl;
    }

    //开通终端且返回
    @SuppressLint("CheckResult")
    public void openTerminalReception(Activity activity, boolean backSuccess) {
        // On status 1, this either posts a sticky success event (backSuccess true) or opens
        // MyCloudActivity. The Activity is stored before the login check, so a signed-out call
        // still replaces the field but shows nothing.
        mActivity = new SoftReference<>(activity);
        // The inner callbacks capture this local strong copy, so the Activity stays reachable for
        // as long as those callbacks are held.
        Activity myActivity = mActivity.get();
        // A signed-out user gets no dialog, no permission prompt and no request.
        if (!NewApplication.instance.isLogin())
            return;
        // The activity argument is still strongly held, so get() returns it here unless the
        // argument itself was null.
        if (myActivity != null) {
            sfProgrssDialog = SFProgrssDialog.createProgrssDialog(myActivity);
            openTerminalDialog = new OpenTerminalDialog(myActivity);
            // The flow continues only if ACCESS_FINE_LOCATION is granted. A denial ends it
            // silently, because the listener has no else branch.
            RxPermissionUtils.request(myActivity, new RxPermissionUtils.OnRequestPermissionListener2() {
                @Override
                public void onRequestPermission(boolean granted) {
                    if (granted) {
                        // The dialog is shown before the location lookup, so both the location
                        // error path and the HTTP callbacks must hide it.
                        sfProgrssDialog.showCustomProgrssDialog("");
                        MapUtils.getInstance().onCurrentLocation(myActivity, new MapLocationInterface() {
                            @Override
                            public void onLocationSuccess(final AreaEntity areaEntity) {
                                // The query carries only two values: the ticket key and the
                                // located area's layer.
                                String url = MyApplication.CHCI_MOBILE_ADMIN_HOST + "/app/v2/chciStatus.vhtm?SSOID=" +
                                        NewApplication.instance.getTicketKey() + "&areaLayer=" + areaEntity.getLayer();

                                HttpManager.getInstance().get(url, new BaseCallBack<String>() {
                                    @Override
                                    public void onFailure(int code, Exception e) {
                                        // On failure the dialog is hidden and a toast is shown. No
                                        // retry happens and no result handler is called.
                                        sfProgrssDialog.hideCustomProgressDialog();
                                        ToastTools.show(myActivity);
                                    }

                                    @Override
                                    public void onSuccess(String s) {
                                        // The dialog is hidden before parsing, so it goes away
                                        // even when the body is not valid JSON and the catch only
                                        // prints the stack trace.
                                        sfProgrssDialog.hideCustomProgressDialog();
                                        try {
                                            JSONObject jsonObject = new JSONObject(s);
                                            // optInt returns 0 when "state" is missing or not
                                            // numeric, so a body without it takes the success
                                            // branch.
                                            int state = jsonObject.optInt("state");
                                            if (state == 0) {
                                                // optJSONObject returns null when resInfo is absent.
                                                // setResultReception turns that into status 0, which
                                                // processOtherResult does not act on.
                                                JSONObject resInfo = jsonObject.optJSONObject("resInfo");
                                                setResultReception(resInfo, myActivity, backSuccess);
                                            } else {
                                                // Any state other than 0 shows the server's
                                                // stateInfo as a toast, and the flow stops.
                                                ToastTools.show(jsonObject.optString("stateInfo"));
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }


                            @Override
                            public void onLocationError(String errorInfo) {
                                // Failing to get a location hides the dialog and shows the
                                // location error text as a toast.
                                sfProgrssDialog.hideCustomProgressDialog();
                                ToastTools.show(myActivity, errorInfo);
                            }
                        });
                    }
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION);

        }
    }


    @SuppressLint("CheckResult")
    private void setResultReception(JSONObject resInfo, Activity activity, boolean backSuccess) {
        // A null resInfo and a missing "status" both read as 0. processOtherResult ignores 0, so
        // the user sees nothing.
        int status = resInfo == null ? 0 : resInfo.optInt("status");
        if (status == 1) {
            if (backSuccess) {
                // postSticky keeps the last event of this type, so a subscriber that registers
                // after the post still receives it.
                EventBus.getDefault().postSticky(new BCEvent.OnOpenTerminalSuccessEvent());
            } else {
                // Only status 1 reaches this line, so MyCloudActivity always gets status 1 from
                // this path.
                startMyCloudActivity(activity, status);
            }
        } else {
            processOtherResult(resInfo, status, activity);
        }
    }

    //开通终端，后台执行
    @SuppressLint("CheckResult")
    public void openTerminalBackstage(Activity activity) {
        // Same permission, location and status request as openTerminalReception. The difference is
        // that status 1 opens the cloud page in PushCloudDetailActivity instead of posting an
        // event.
        mActivity = new SoftReference<>(activity);
        Activity myActivity = mActivity.get();
        if (!NewApplication.instance.isLogin())
            return;
        if (myActivity != null) {
            sfProgrssDialog = SFProgrssDialog.createProgrssDialog(myActivity);
            openTerminalDialog = new OpenTerminalDialog(myActivity);
            RxPermissionUtils.request(myActivity, new RxPermissionUtils.OnRequestPermissionListener2() {
                @Override
                public void onRequestPermission(boolean granted) {
                    if (granted) {
                        // As in openTerminalReception, the dialog is shown before the location
                        // lookup, so onLocationError hides it as well.
                        sfProgrssDialog.showCustomProgrssDialog("");
                        MapUtils.getInstance().onCurrentLocation(myActivity, new MapLocationInterface() {
                            @Override
                            public void onLocationSuccess(final AreaEntity areaEntity) {
                                String url = MyApplication.CHCI_MOBILE_ADMIN_HOST + "/app/v2/chciStatus.vhtm?SSOID=" +
                                        NewApplication.instance.getTicketKey() + "&areaLayer=" + areaEntity.getLayer();

                                HttpManager.getInstance().get(url, new BaseCallBack<String>() {
                                    @Override
                                    public void onFailure(int code, Exception e) {
                                        sfProgrssDialog.hideCustomProgressDialog();
                                        ToastTools.show(myActivity);
                                    }

                                    @Override
                                    public void onSuccess(String s) {
                                        sfProgrssDialog.hideCustomProgressDialog();
                                        try {
                                            JSONObject jsonObject = new JSONObject(s);
                                            int state = jsonObject.optInt("state");
                                            if (state == 0) {
                                                JSONObject resInfo = jsonObject.optJSONObject("resInfo");
                                                setResultBackstage(resInfo, myActivity);
                                            } else {
                                                ToastTools.show(jsonObject.optString("stateInfo"));
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }


                            @Override
                            public void onLocationError(String errorInfo) {
                                sfProgrssDialog.hideCustomProgressDialog();
                                ToastTools.show(myActivity, errorInfo);
                            }
                        });
                    }
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION);

        }
    }


    @SuppressLint("CheckResult")
    private void setResultBackstage(JSONObject resInfo, Activity activity) {
        int status = resInfo == null ? 0 : resInfo.optInt("status");
        if (status == 1) {
            // Status 1 opens the same fixed page that status 3 opens in processOtherResult, so
            // both statuses end in startPushCloud.
            startPushCloud(activity);
        } else {
            processOtherResult(resInfo, status, activity);
        }


    }

    //按不同类型开通
    @SuppressLint("CheckResult")
    public void openTerminalWeb(Activity activity, int type) {
        // Same flow as the other openTerminal* methods, except that type chooses the page opened
        // on status 1. The progress dialog appears only after location succeeds, so the location
        // error path shows a toast and hides nothing.
        mActivity = new SoftReference<>(activity);
        Activity myActivity = mActivity.get();
        if (!NewApplication.instance.isLogin())
            return;
        if (myActivity != null) {
            sfProgrssDialog = SFProgrssDialog.createProgrssDialog(myActivity);
            openTerminalDialog = new OpenTerminalDialog(myActivity);
            RxPermissionUtils.request(myActivity, new RxPermissionUtils.OnRequestPermissionListener2() {
                @Override
                public void onRequestPermission(boolean granted) {
                    if (granted) {
                        MapUtils.getInstance().onCurrentLocation(myActivity, new MapLocationInterface() {
                            @Override
                            public void onLocationSuccess(final AreaEntity areaEntity) {
                                // The dialog is shown inside onLocationSuccess, so any move of
                                // this line must keep the show and the hides in step.
                                sfProgrssDialog.showCustomProgrssDialog("");
                                String url = MyApplication.CHCI_MOBILE_ADMIN_HOST + "/app/v2/chciStatus.vhtm?SSOID=" +
                                        NewApplication.instance.getTicketKey() + "&areaLayer=" + areaEntity.getLayer();

                                HttpManager.getInstance().get(url, new BaseCallBack<String>() {
                                    @Override
                                    public void onFailure(int code, Exception e) {
                                        sfProgrssDialog.hideCustomProgressDialog();
                                        ToastTools.show(myActivity);
                                    }

                                    @Override
                                    public void onSuccess(String s) {
                                        sfProgrssDialog.hideCustomProgressDialog();
                                        try {
                                            JSONObject jsonObject = new JSONObject(s);
                                            int state = jsonObject.optInt("state");
                                            if (state == 0) {
                                                JSONObject resInfo = jsonObject.optJSONObject("resInfo");
                                                setResultWeb(resInfo, type, myActivity);
                                            } else {
                                                ToastTools.show(jsonObject.optString("stateInfo"));
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }


                            @Override
                            public void onLocationError(String errorInfo) {
                                // Only a toast here, because the progress dialog is not yet shown
                                // when location fails.
                                ToastTools.show(myActivity, errorInfo);
                            }
                        });
                    }
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION);

        }
    }

    @SuppressLint("CheckResult")
    private void setResultWeb(JSONObject resInfo, int type, Activity activity) {
        // Types 11, 12 and 13 each pick one fixed page. For any other type, url is still null when
        // startPushCloudWeb receives it.
        String url = null;
        int status = resInfo == null ? 0 : resInfo.optInt("status");
        if (status == 1) {
            if (type == 11) {
                url = "http://m.admin.portal.example/basisInfo/listBasisInfo.vhtm";
            } else if (type == 12) {
                url = "http://m.admin.portal.example/style/listMineStyle.vhtm";
            } else if (type == 13) {
                url = "http://m.admin.portal.example/content/addWenZhang.vhtm";
            }
            // For example, type 12 with status 1 passes the style-list page, which
            // startPushCloudWeb joins with LOGIN_HOST2.
            startPushCloudWeb(url, activity);
        } else {
            processOtherResult(resInfo, status, activity);
        }
    }

    //易供货
    @SuppressLint("CheckResult")
    public void openTerminalHungYun(Activity activity) {
        // On status 1 this asks SellerInfoUtils for the seller's shop state instead of opening a
        // page. The location and status steps match openTerminalWeb, including showing the dialog
        // only after location succeeds.
        mActivity = new SoftReference<>(activity);
        Activity myActivity = mActivity.get();
        if (!NewApplication.instance.isLogin())
            return;
        if (myActivity != null) {
            sfProgrssDialog = SFProgrssDialog.createProgrssDialog(myActivity);
            openTerminalDialog = new OpenTerminalDialog(myActivity);
            RxPermissionUtils.request(myActivity, new RxPermissionUtils.OnRequestPermissionListener2() {
                @Override
                public void onRequestPermission(boolean granted) {
                    if (granted) {
                        MapUtils.getInstance().onCurrentLocation(myActivity, new MapLocationInterface() {
                            @Override
                            public void onLocationSuccess(final AreaEntity areaEntity) {
                                sfProgrssDialog.showCustomProgrssDialog("");
                                String url = MyApplication.CHCI_MOBILE_ADMIN_HOST + "/app/v2/chciStatus.vhtm?SSOID=" +
                                        NewApplication.instance.getTicketKey() + "&areaLayer=" + areaEntity.getLayer();

                                HttpManager.getInstance().get(url, new BaseCallBack<String>() {
                                    @Override
                                    public void onFailure(int code, Exception e) {
                                        sfProgrssDialog.hideCustomProgressDialog();
                                        ToastTools.show(myActivity);
                                    }

                                    @Override
                                    public void onSuccess(String s) {
                                        sfProgrssDialog.hideCustomProgressDialog();
                                        try {
                                            JSONObject jsonObject = new JSONObject(s);
                                            int state = jsonObject.optInt("state");
                                            if (state == 0) {
                                                JSONObject resInfo = jsonObject.optJSONObject("resInfo");
                                                setResultHungYun(resInfo, myActivity);
                                            } else {
                                                ToastTools.show(jsonObject.optString("stateInfo"));
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }


                            @Override
                            public void onLocationError(String errorInfo) {
                                ToastTools.show(myActivity, errorInfo);
                            }
                        });
                    }
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION);

        }
    }


    @SuppressLint("CheckResult")
    private void setResultHungYun(JSONObject resInfo, Activity activity) {
        int status = resInfo == null ? 0 : resInfo.optInt("status");
        // On status 1, only two of the four seller callbacks react. validateShop shows a toast
        // that the shop is already open, and inValidateNotProcess shows the entity's stateInfo.
        // inValidateShop and onFinish do nothing here.
        if (status == 1) {
            //跳转易供货审核中的
            SellerInfoUtils.getSellerInfoAndForwardInValidate(activity, new SellerInfoUtils.SellerInfoResultCallBack() {
                @Override
                public void validateShop(SwitchUserEntity switchUserEntity) {
                    ToastTools.show(activity, "您已经开通过店铺");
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
            processOtherResult(resInfo, status, activity);
        }
    }


    //oa认证
    @SuppressLint("CheckResult")
    public void openTerminalOa(Activity activity, OaLisner oaLisner) {
        // On status 1 this calls oaLisner.oaSuccess(), so the caller decides what happens next.
        // The status branch is written inline rather than in a setResult* method.
        mActivity = new SoftReference<>(activity);
        Activity myActivity = mActivity.get();
        if (!NewApplication.instance.isLogin())
            return;
        if (myActivity != null) {
            sfProgrssDialog = SFProgrssDialog.createProgrssDialog(myActivity);
            openTerminalDialog = new OpenTerminalDialog(myActivity);
            RxPermissionUtils.request(myActivity, new RxPermissionUtils.OnRequestPermissionListener2() {
                @Override
                public void onRequestPermission(boolean granted) {
                    if (granted) {
                        MapUtils.getInstance().onCurrentLocation(myActivity, new MapLocationInterface() {
                            @Override
                            public void onLocationSuccess(final AreaEntity areaEntity) {
                                sfProgrssDialog.showCustomProgrssDialog("");
                                String url = MyApplication.CHCI_MOBILE_ADMIN_HOST + "/app/v2/chciStatus.vhtm?SSOID=" +
                                        NewApplication.instance.getTicketKey() + "&areaLayer=" + areaEntity.getLayer();

                                HttpManager.getInstance().get(url, new BaseCallBack<String>() {
                                    @Override
                                    public void onFailure(int code, Exception e) {
                                        sfProgrssDialog.hideCustomProgressDialog();
                                        ToastTools.show(myActivity);
                                    }

                                    @Override
                                    public void onSuccess(String s) {
                                        sfProgrssDialog.hideCustomProgressDialog();
                                        try {
                                            JSONObject jsonObject = new JSONObject(s);
                                            int state = jsonObject.optInt("state");
                                            if (state == 0) {
                                                JSONObject resInfo = jsonObject.optJSONObject("resInfo");
                                                // Same rule as the setResult* methods: a missing
                                                // resInfo or status reads as 0 and leads to no
                                                // action.
                                                int status = resInfo == null ? 0 : resInfo.optInt("status");
                                                if (status == 1) {
                                                    // oaLisner is used without a null check, so callers
                                                    // must pass one.
                                                    oaLisner.oaSuccess();
                                                } else {
                                                    processOtherResult(resInfo, status, myActivity);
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


                            @Override
                            public void onLocationError(String errorInfo) {
                                ToastTools.show(myActivity, errorInfo);
                            }
                        });
                    }
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION);

        }
    }

    //广告
    @SuppressLint("CheckResult")
    public void openTerminalAdvert(Activity activity) {
        // No progress dialog is used at all, so nothing is shown while location, the status
        // request and the later advert request run.
        mActivity = new SoftReference<>(activity);
        Activity myActivity = mActivity.get();
        if (!NewApplication.instance.isLogin())
            return;
        if (myActivity != null) {
            // openTerminalDialog is still created because the status 4 branch in
            // processOtherResult reads it.
            openTerminalDialog = new OpenTerminalDialog(myActivity);
            RxPermissionUtils.request(myActivity, new RxPermissionUtils.OnRequestPermissionListener2() {
                @Override
                public void onRequestPermission(boolean granted) {
                    if (granted) {
                        MapUtils.getInstance().onCurrentLocation(myActivity, new MapLocationInterface() {
                            @Override
                            public void onLocationSuccess(final AreaEntity areaEntity) {
                                String url = MyApplication.CHCI_MOBILE_ADMIN_HOST + "/app/v2/chciStatus.vhtm?SSOID=" +
                                        NewApplication.instance.getTicketKey() + "&areaLayer=" + areaEntity.getLayer();

                                HttpManager.getInstance().get(url, new BaseCallBack<String>() {
                                    @Override
                                    public void onFailure(int code, Exception e) {
                                        // With no progress dialog to hide, a failure only shows
                                        // the toast.
                                        ToastTools.show(myActivity);
                                    }

                                    @Override
                                    public void onSuccess(String s) {
                                        try {
                                            JSONObject jsonObject = new JSONObject(s);
                                            int state = jsonObject.optInt("state");
                                            if (state == 0) {
                                                JSONObject resInfo = jsonObject.optJSONObject("resInfo");
                                                int status = resInfo == null ? 0 : resInfo.optInt("status");
                                                if (status == 1) {
                                                    // Status 1 starts a second request, in startAdvert,
                                                    // rather than opening a page directly.
                                                    startAdvert(myActivity);
                                                } else {
                                                    processOtherResult(resInfo, status, myActivity);
                                                }
                                            } else {
                                                // A non-zero state shows stateInfo. optString
                                                // returns an empty string if stateInfo is absent.
                                                ToastTools.show(jsonObject.optString("stateInfo"));
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }


                            @Override
                            public void onLocationError(String errorInfo) {
                                ToastTools.show(myActivity, errorInfo);
                            }
                        });
                    }
                }
            }, Manifest.permission.ACCESS_FINE_LOCATION);

        }
    }

    @SuppressLint("CheckResult")
    private void startAdvert(Activity activity) {
        // Posts an empty parameter map to the advert entrance endpoint. The callback receives the
        // response already typed as BaseResultBeanObj<GoInAdvert>.
        HttpManager.getInstance().post(AdvertUrlConstants.ENTTANCE, new HashMap<>(), new BaseCallBack<BaseResultBeanObj<GoInAdvert>>() {
            @Override
            public void onFailure(int code, Exception e) {
                // If this second request fails, the user only sees a toast, even though the status
                // check already passed.
                ToastTools.show(activity);
            }

            @Override
            public void onSuccess(BaseResultBeanObj<GoInAdvert> entity) {
                // The response has two levels of state. Outer state 0 lets the GoInAdvert state
                // pick the target: 1 opens the browser, 2 opens AdvertisementActivity, and any
                // other value does nothing.
                int state = entity.getState();
                if (state == 0) {
                    GoInAdvert resInfo = entity.getResInfo();
                    // resInfo is used without a check, so a state-0 response must carry it.
                    int status = resInfo.getState();

                    if (1 == status) {
                        // If errorForwardUrl is empty, the server's URL is opened with the SSOID
                        // added by UrlTools. If it is set, that stored URL is opened with "ticket"
                        // set to the current ticket key, and the server's URL is not used.
                        if(TextUtils.isEmpty(errorForwardUrl)){
                            startBrowser(UrlTools.getPathURLWidthSSOID(resInfo.getUrl()), activity);
                        }else {
                            startBrowser(UrlTools.appendParamer("ticket",NewApplication.instance.getTicketKey(),errorForwardUrl), activity);
                        }
                    } else if (2 == status) {
                        AdvertisementActivity.start(activity);
                    }
                } else {
                    // A non-zero outer state shows the entity's stateInfo as a toast.
                    ToastTools.show(entity.getStateInfo());
                }
            }
        });
    }

    //公共处理方法

    private void startPushCloudWeb(String url, Activity activity) {
        // Joins LOGIN_HOST2 with the given page URL through UrlTools and opens the result in
        // PushCloudDetailActivity. startPushCloud builds the same Intent for a fixed URL.
        String processUrl = UrlTools.getTotalPathURL(MyApplication.LOGIN_HOST2, url);
        Intent intent = new Intent(activity, PushCloudDetailActivity.class);
        intent.putExtra("url", processUrl);
        // These extras match startPushCloud exactly: istoShow false and the title 终端.
        intent.putExtra("istoShow", false);
        intent.putExtra("title", "终端");
        activity.startActivity(intent);
    }

    private void startMyCloudActivity(Activity activity, int status) {
        Intent mct = new Intent(activity, MyCloudActivity.class);
        // uName is the signed-in HMT user's id and is sent together with the status.
        mct.putExtra("uName", NewApplication.instance.getHmtUser().getUserid());
        mct.putExtra("status", status);
        activity.startActivity(mct);
    }

    /**
     * Handles every status other than 1 for all flows. Status 0 and values above 7 take no action.
     * Statuses 4, 6 and 7 read resInfo, which cannot be null here: a null resInfo always yields
     * status 0.
     */
    private void processOtherResult(JSONObject resInfo, int status, Activity activity) {
        if (status == 2) {
            //认证
            OpenChciActivity.start(activity, "1", true);
        } else if (status == 3) {
            //未开通或者网站未创建 跳我的云盘
            startPushCloud(activity);
        } else if (status == 4) {
            //服务商未开通
            noOpen(resInfo);
        } else if (status == 5) {
            //服务商待审核
            NewChciMateActivity.start(activity);
        } else if (status == 6) {
            //企业资质
            EnterpriseAptitudeWebActivity.start(activity, "企业资质", UrlTools.appendSSOID(resInfo.optString("aptitudeUrl")));
        } else if (status == 7) {
            // Shows the server's msg text in a MsgTipsDialog tied to the caller's Activity.
            MsgTipsDialog msgTipsDialog = new MsgTipsDialog(activity, resInfo.optString("msg"));
            msgTipsDialog.show();
        }
    }

    private void noOpen(JSONObject resInfo) {
        // optBoolean returns false when hasCompany is missing, which shows the no-provider dialog.
        // When it is true, the company phone, contact name and company name go to showOpen, and
        // any missing field arrives as an empty string.
        boolean hasCompany = resInfo.optBoolean("hasCompany");
        if (hasCompany) {
            String phone = resInfo.optString("companyPhone");
            String userName = resInfo.optString("companyUserName");
            String name = resInfo.optString("companyName");
            // Uses the shared field, so the dialog belongs to whichever Activity started the most
            // recent openTerminal* call.
            openTerminalDialog.showOpen(phone, userName, name);
        } else {
            openTerminalDialog.showNoServiceprovider();
        }
    }

    private void startPushCloud(Activity activity) {
        // Both parts of the URL come from MyApplication constants, so every path that reaches this
        // method opens the same page.
        String processUrl = UrlTools.getTotalPathURL(MyApplication.LOGIN_HOST2, MyApplication.CHCI_MOBILE_ADMIN_HOST2);
        Intent intent = new Intent(activity, PushCloudDetailActivity.class);
        intent.putExtra("url", processUrl);
        intent.putExtra("istoShow", false);
        intent.putExtra("title", "终端");
        activity.startActivity(intent);
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it, without naming a target
     * component.
     */
    private void startBrowser(String url, Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);

        // Uri.parse does not validate the string, so the URL is passed on exactly as built.
        Uri content_url = Uri.parse(url);

        intent.setData(content_url);
        activity.startActivity(intent);
    }
}
