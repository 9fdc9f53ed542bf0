/*
 * Shows which third-party accounts (Sina Weibo, QQ, WeChat) and which phone number are linked to
 * the signed-in user, and lets the user link or unlink each one. On creation it requests the
 * user's bound list; the reply in onReceiveMsg reveals the rows and marks each bound platform.
 * Tapping an unbound row starts a ShareSDK login, turns the result into a platform uid and posts
 * it in bindPlat; tapping a bound row opens a confirmation popup that leads to unty. The platform
 * uids sit in fields shared between the list reply, a successful bind and the unbind request. The
 * phone row opens BindingActivity and is refreshed when that screen returns.
 */
package com.belviro.android.hmt.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.tool.ThirdPlatstrUtils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.hmt.util.LoginApi;
import com.belviro.android.hmt.util.OnLoginListener;
import com.belviro.android.hmt.util.UserInfo;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.mall.utils.ToastTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 已绑定 三方登陆
 */
public class BindThirdActivity extends BaseActivity {

    /**
     * Each platform row's text and click listener are swapped by setTextState, so one view starts
     * either a bind or an unbind.
     */
    private TextView tvBindWeibo, tvBindQQ, tvBindWechat, tvBindPhone;
    private ImageView ivBack;
    /**
     * Kept as a field so the popup's own buttons can dismiss it; each untyPop call replaces it.
     */
    private PopupWindow popupWindow;
    /**
     * Uids of bound accounts, filled from the bound list or after a successful bind; unty refuses
     * to send a request while the matching one is null.
     */
    private String sinaId, qqId, wxId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_third);
        tvBindWeibo = (TextView) findViewById(R.id.tv_bind_weibo);
        tvBindQQ = (TextView) findViewById(R.id.tv_bind_qq);
        tvBindWechat = (TextView) findViewById(R.id.tv_bind_wechat);
        tvBindPhone = (TextView) findViewById(R.id.tv_bind_phone);
        ivBack = (ImageView) findViewById(R.id.back_iv);

        // Status 0 tags the request, and onReceiveMsg reacts only to that status.
        getBindList(0);
    }

    /**
     * Runs only once the bound list has arrived, so rows are made visible and clickable after the
     * server reply. Every row first gets the activity as listener, so it defaults to a bind action
     * until setTextState marks it bound.
     */
    private void initData() {
        tvBindQQ.setVisibility(View.VISIBLE);
        tvBindWechat.setVisibility(View.VISIBLE);
        tvBindWeibo.setVisibility(View.VISIBLE);
        tvBindPhone.setVisibility(View.VISIBLE);
        tvBindQQ.setOnClickListener(this);
        tvBindWechat.setOnClickListener(this);
        tvBindWeibo.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        tvBindPhone.setOnClickListener(this);

        setBindedPhoneTxt();
    }

    private void getBindList(int status) {
        //已绑定 三方
        String url = MyApplication.LOGIN_HOST + "/getUserThirdParty.do";
        RequestParams params = new RequestParams(url);
        params.addBodyParameter("userId", NewApplication.instance.getHmtUser().getUserid());
        // PostEntity carries this activity, the status tag and BindListEntity as the reply type;
        // the result comes back through onReceiveMsg.
        PostEntity postEntity = new PostEntity(BindThirdActivity.this, status, BindListEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * Switches a row between its two states: bound rows get grey text and an UntyingClick listener
     * (unbind), unbound rows get blue text and the activity's onClick (bind via login).
     */
    private void setTextState(TextView textView, boolean isBind) {
        if (isBind) {
            textView.setText("已绑定");
            textView.setTextColor(Color.parseColor("#b5b5b5"));
            textView.setOnClickListener(new UntyingClick());
        } else {
            textView.setText("立即绑定");
            textView.setOnClickListener(this);
            textView.setTextColor(Color.parseColor("#4183ff"));
        }
    }

    @Override
    public void onClick(View v) {
        // Only unbound rows and the back and phone views reach this switch; bound rows are routed
        // to UntyingClick instead.
        switch (v.getId()) {
            case R.id.tv_bind_weibo:
                login(SinaWeibo.NAME);
                break;
            case R.id.tv_bind_qq:
                login(QQ.NAME);
                break;
            case R.id.tv_bind_wechat:
                login(Wechat.NAME);
                break;
            case R.id.back_iv:
                finish();
                break;
            case R.id.tv_bind_phone:
                startBindPhone();
                break;
        }
    }

    /**
     * Each platform yields its id differently: WeChat gives it straight from the login result,
     * Weibo as a numeric id turned into text, and QQ needs an extra request in getQQunionId. All
     * three end in bindPlat with the local platform name from ThirdPlatstrUtils.
     */
    private void login(String plat_Str) {
        LoginApi api = new LoginApi();
        api.setPlatform(plat_Str);
        api.setOnLoginListener(new OnLoginListener() {
            @Override
            public boolean onLogin(String platform, HashMap<String, Object> res) {
                ShareSDK.getPlatform(platform);
                if (QQ.NAME.equals(platform)) {
                    getQQunionId(res);
                } else if (Wechat.NAME.equals(platform)) {
                    String access_token = (String) res.get("unionid");
                    String platstr = ThirdPlatstrUtils.thirdToLocal(Wechat.NAME);
                    bindPlat(access_token, platstr);
                } else if (SinaWeibo.NAME.equals(platform)) {
                    // The cast expects the id entry to be a Long; it is appended to an empty
                    // string to make the uid text.
                    long access_token = (long) res.get("id");
                    String platstr = ThirdPlatstrUtils.thirdToLocal(SinaWeibo.NAME);
                    bindPlat(access_token + "", platstr);
                }
                // Returns true for every platform, including ones not matched above, which are
                // left unbound.
                return true;
            }

            @Override
            public boolean onRegister(UserInfo info) {
                return true;
            }
        });
        api.login(this);
    }

    /**
     * Uses the QQ access token stored by ShareSDK after login to ask QQ's OAuth "me" endpoint for
     * the union id, with unionid=1 to request it. Errors and cancellation are ignored, so a failed
     * call leaves the row as it is.
     */
    private void getQQunionId(HashMap<String, Object> res) {
        Platform plat = ShareSDK.getPlatform(QQ.NAME);
        String url = "https://graph.qq.com/oauth2.0/me";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("access_token", plat.getDb().getToken());
        requestParams.addBodyParameter("unionid", "1");
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The id is cut out by text search instead of JSON parsing: it starts after the
                // unionid marker and ends at the first quote-and-brace. For a reply ending in
                // "unionid":"ABC"} the result is ABC.
                int start = result.indexOf("unionid\":\"");
                int end = result.indexOf("\"}");
                String unionId = result.substring(start + "unionid\":\"".length(), end);

                String platstr = ThirdPlatstrUtils.thirdToLocal(QQ.NAME);
                bindPlat(unionId, platstr);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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
     * Posts the uid, platform name and user id to the bind endpoint while a loading dialog shows.
     * On state 0 the matching uid field and row are updated; the literals QQ, WeChat and Sina must
     * equal what ThirdPlatstrUtils produced, or nothing on screen changes.
     */
    private void bindPlat(final String uid, final String thirdPlat) {
        loadingDilog = LoadingDialogUtils.createLoadingDialog(this, "");
        String url = MyApplication.LOGIN_HOST + "/bindingThirdParty.do";
        RequestParams requestParams = new RequestParams(url);
        requestParams.addBodyParameter("uid", uid);
        requestParams.addBodyParameter("thirdParty", thirdPlat);
        requestParams.addBodyParameter("userId", NewApplication.instance.getHmtUser().getUserid());

        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The dialog is dismissed here and closed again in onFinished, which runs after
                // both success and error.
                loadingDilog.dismiss();
                Log.i("onSuccess", "" + result);
                Gson gson = new Gson();
                MallBaseData mallData = gson.fromJson(result, MallBaseData.class);

                if (mallData.getState()==0) {
                    if ("QQ".equals(thirdPlat)) {
                        qqId = uid;
                        setTextState(tvBindQQ, true);
                    } else if ("WeChat".equals(thirdPlat)) {
                        wxId = uid;
                        setTextState(tvBindWechat, true);
                    } else if ("Sina".equals(thirdPlat)) {
                        sinaId = uid;
                        setTextState(tvBindWeibo, true);
                    }
                } else {
                    // A non-zero state shows the server's own message and leaves the row unbound.
                    ToastTools.show(BindThirdActivity.this, mallData.getStateInfo());
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loadingDilog.dismiss();
                Log.i("error", "" + ex.getMessage());
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                LoadingDialogUtils.closeDialog(loadingDilog);
            }
        });
    }

    @Override
    public void onReceiveMsg(Object receiveData, int status) {
        // Only the reply tagged 0 by getBindList is handled, and only that reply may be cast to
        // BindListEntity.
        if (status == 0) {
            BindListEntity bindEntity = (BindListEntity) receiveData;
            List<BindPlatEntity> listThird = bindEntity.getResInfo().getThirdPartys();
            // Called before the loop so every row first becomes a bind row; the loop then
            // overrides the bound ones.
            initData();
            // Platforms not named QQ, WeChat or Sina are skipped, and an empty list leaves all
            // three rows as bind rows.
            for(BindPlatEntity entity : listThird) {
                String thirdPlat = entity.getThirdParty();
                if ("QQ".equals(thirdPlat)) {
                    setTextState(tvBindQQ, true);
                    qqId = entity.getUid();
                } else if ("WeChat".equals(thirdPlat)) {
                    setTextState(tvBindWechat, true);
                    wxId = entity.getUid();
                } else if ("Sina".equals(thirdPlat)) {
                    setTextState(tvBindWeibo, true);
                    sinaId = entity.getUid();
                }
            }
        }
    }

    /**
     * A phone counts as bound only when the stored number is non-empty and the validation status
     * is one of the two mobile-validated values; the number comes from the HMT user and the status
     * from the current user.
     */
    private boolean IsPhoneBinded() {
        boolean isBinded = false;
        String phoneNum = NewApplication.instance.getHmtUser().getTelephone();
        String vStatus = NewApplication.instance.getCurrentUser().getValidatestatus();
        if (phoneNum != null && !phoneNum.isEmpty() && vStatus != null
                && ("ONLY_VALIDATE_MOBLIEPHONE".equals(vStatus)
                || "ONLY_VALIDATE_EMAIL_MOBLIEPHONE".equals(vStatus))) {
            isBinded = true;
        }

        return isBinded;
    }

    /**
     * Bound phones are shown masked by getPhoneNumber in grey; otherwise the bind prompt shows in
     * blue.
     */
    private void setBindedPhoneTxt() {
        if (IsPhoneBinded()) {
            tvBindPhone.setText(getPhoneNumber(NewApplication.instance.getHmtUser().getTelephone()));
            tvBindPhone.setTextColor(Color.parseColor("#b5b5b5"));
        } else {
            tvBindPhone.setText("立即绑定");
            tvBindPhone.setTextColor(Color.parseColor("#4183ff"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes the phone row on every return, whatever the request or result code.
        setBindedPhoneTxt();
    }

    private void startBindPhone() {
        //bindingType 绑定、换绑定
        Intent intent = new Intent(this, BindingActivity.class);
        // bindingType 1 asks BindingActivity to change an existing number, 0 to bind a first one.
        if (IsPhoneBinded()) {
            intent.putExtra("bindingType", 1);
        } else {
            intent.putExtra("bindingType", 0);
        }

        //绑定成功返回刷新
        startActivityForResult(intent, 1);
    }

    /**
     * Masks the fourth to seventh characters (indexes 3 to 6): 13812345678 becomes 138****5678.
     * The number needs at least seven characters or replace throws.
     */
    private String getPhoneNumber(String number) {
        SpannableStringBuilder builder = new SpannableStringBuilder(number);
        builder.replace(3, 7, "****");
        return builder.toString();
    }

    /**
     * Builds a form with the platform name and its stored uid. If that uid was never loaded, only
     * a toast is shown and no request is sent. On state 0 the row goes back to a bind row; other
     * states show the server's stateInfo.
     */
    private void unty(final String thirdParty) {
        Map<String, String> map = new HashMap<>();
        map.put("thirdParty", thirdParty);

        if ("QQ".equals(thirdParty)) {
            if (qqId == null){
                ToastTools.show(this);
                return;
            }
            map.put("uid", qqId);
        } else if ("WeChat".equals(thirdParty)) {
            if (wxId == null){
                ToastTools.show(this);
                return;
            }
            map.put("uid", wxId);
        } else if ("Sina".equals(thirdParty)) {
            if (sinaId == null){
                ToastTools.show(this);
                return;
            }
            map.put("uid", sinaId);
        }

        showLoadingPop("");

        // %S upper-cases the host part before the path is appended.
        String url = String.format("%S%s", MyApplication.UNTY, "/cancelThirdParty.do");
        HttpManager.getInstance().post(url, map, new BaseCallBack<String>() {
            @Override
            public void onFailure(int ErrorCode, Exception e) {
                // On failure only the loading popup is hidden; the row keeps its bound state.
                hindLoadingPop();
            }

            @Override
            public void onSuccess(String response) {
                hindLoadingPop();
                try {
                    JSONObject object = new JSONObject(response);
                    int state = object.optInt("state");
                    if (state == 0) {
                        if ("QQ".equals(thirdParty)) {
                            setTextState(tvBindQQ, false);
                        } else if ("WeChat".equals(thirdParty)) {
                            setTextState(tvBindWechat, false);
                        } else if ("Sina".equals(thirdParty)) {
                            setTextState(tvBindWeibo, false);
                        }
                    } else {
                        ToastTools.showShort(object.optString("stateInfo"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a centered confirmation popup whose text names the platform. Confirm calls unty
     * before dismissing, and cancel only dismisses. The window behind is dimmed to 0.6 while it
     * shows and restored to 1 when it closes.
     */
    private void untyPop(final String thirdParty) {
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.setting_delete_chat_popup, null);
        TextView text = (TextView) popupWindowView.findViewById(R.id.settings_text);
        if ("QQ".equals(thirdParty)) {
            text.setText("确定要解除帐号与腾讯QQ的关联吗?");
        } else if ("WeChat".equals(thirdParty)) {
            text.setText("确定要解除帐号与微信的关联吗?");
        } else if ("Sina".equals(thirdParty)) {
            text.setText("确定要解除帐号与新浪微博的关联吗?");
        }

        Button btCancel = (Button) popupWindowView.findViewById(R.id.settings_cacel);
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        Button btSubmit = (Button) popupWindowView.findViewById(R.id.settings_submit);
        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                unty(thirdParty);
                popupWindow.dismiss();
            }
        });

        // 创建一个PopuWidow对象
        popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The popup gets a background drawable from resources; it is created focusable, so it
        // takes input until dismissed.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.relea_classify_bg_popuwindow));
        backgroundAlpha(0.6f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // tvBindWeibo serves only as an anchor for the window token; Gravity.CENTER with zero
        // offsets centers the popup on screen.
        popupWindow.showAtLocation(tvBindWeibo, Gravity.CENTER, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Alpha 1 clears the dim flag and any other value sets it, so backgroundAlpha(1f) fully
        // undoes backgroundAlpha(0.6f).
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * Listener given to bound rows only; it maps each row id to the platform name that untyPop and
     * unty expect. Other ids do nothing.
     */
    class UntyingClick implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_bind_weibo:
                    untyPop("Sina");
                    break;
                case R.id.tv_bind_qq:
                    untyPop("QQ");
                    break;
                case R.id.tv_bind_wechat:
                    untyPop("WeChat");
                    break;
            }
        }
    }

    /**
     * Reply type for the bound-list request: the common base fields plus resInfo, which holds the
     * list of bound platforms.
     */
    public class BindListEntity extends MallBaseData {
        private ResInfo resInfo;

        public ResInfo getResInfo() {
            return resInfo;
        }

        public void setResInfo(ResInfo resInfo) {
            this.resInfo = resInfo;
        }
    }

    /**
     * Wrapper whose thirdPartys list is read in onReceiveMsg; it may be empty but is iterated
     * directly.
     */
    public class ResInfo {
        private List<BindPlatEntity> thirdPartys;

        public List<BindPlatEntity> getThirdPartys() {
            return thirdPartys;
        }

        public void setThirdPartys(List<BindPlatEntity> thirdPartys) {
            this.thirdPartys = thirdPartys;
        }
    }

    /**
     * One bound account: thirdParty is matched against QQ, WeChat and Sina, and uid is stored for
     * unbinding. id and userId are only carried.
     */
    public class BindPlatEntity {
        private int id;
        private String uid;
        private String userId;
        private String thirdParty;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getThirdParty() {
            return thirdParty;
        }

        public void setThirdParty(String thirdParty) {
            this.thirdParty = thirdParty;
        }
    }
}
