/*
 * Activity that binds a new mobile number, rebinds the number (the old one is verified first), or
 * verifies the current number before resetting the payment password; the intent extra
 * "bindingType" picks the mode, stored in type. In new mode each edit to the phone field that
 * passes the format check posts a registration check, whose reply in onReceiveMsg sets
 * validatePhone and enables the code button. The code button opens VertifyCodeDialog; when it
 * succeeds, a 60-second countdown runs through handler message 100. The confirm button either
 * posts the new number with its code or checks the code for the stored number. A captcha popup
 * downloads its image on a worker thread, keeps the session cookie in CookieManager and hands the
 * bitmap back as message 200.
 */
package com.belviro.android.hmt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.entity.RegegistEntity;
import com.belviro.android.common.entity.User;
import com.belviro.android.common.entity.VertifyCodeEntity;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.RequestPermissionUtils;
import com.belviro.android.common.view.MyTitleBar;
import com.belviro.android.common.view.VertifyCodeDialog;
import com.belviro.android.mall.utils.RegexValidateUtil;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.hmt.domain.UserInfo;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

public class BindingActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    MyTitleBar myTitleBar;
    @BindView(R.id.btn_binding)
    Button btnBindViewing;
    @BindView(R.id.tv_binding_customer)
    TextView tvBindViewingCustomer;
    @BindView(R.id.et_binding_phone)
    EditText etBindViewingPhone;
    @BindView(R.id.et_binding_code)
    EditText etBindViewingCode;
    @BindView(R.id.btn_binding_code)
    Button btnBindViewingCode;
    @BindView(R.id.ll_binding_bottom)
    LinearLayout llBindViewingBottom;
    /**
     * Mode values read from the "bindingType" extra and compared against type in onClick,
     * getCurrentPhone and validateCode.
     */
    public final int TYPE_BINDING_NEW = 0;
    public final int TYPE_BINDING_UPDATE = 1;
    public final int TYPE_BINDING_VALITED = 2;
    /**
     * Seconds the countdown restarts from once it finishes.
     */
    private final int SEND_CODE_TIME = 60;

    /**
     * Current mode; validateCode switches it from TYPE_BINDING_UPDATE to TYPE_BINDING_NEW after
     * the old number is verified.
     */
    private int type = TYPE_BINDING_NEW;
    private Context mContext;
    /**
     * Seconds left in the countdown; it is decremented before being shown, so the first tick
     * displays 59.
     */
    private int timeCount = 60;
    /**
     * True once the number has passed the server check, or set directly in update and verify
     * modes; sendCode refuses to open the dialog in new mode while this is false.
     */
    private boolean validatePhone = false;
    private Handler mHandler;
    /**
     * Assigned only when the captcha popup is built; processHandle200 draws the downloaded bitmap
     * into it.
     */
    private ImageView ivCode;

    /**
     * Holds the activity weakly, so queued countdown messages do not keep a finished screen alive;
     * messages that arrive after it is collected are dropped. What 100 is a countdown tick and
     * what 200 carries a decoded Bitmap in obj.
     */
    private static class HandlerImple extends Handler {
        private WeakReference<BindingActivity> weakReference;

        public HandlerImple(BindingActivity bindingActivity) {
            this.weakReference = new WeakReference<>(bindingActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            BindingActivity bindingActivity = weakReference.get();
            if (null == bindingActivity) {
                return;
            }

            switch (msg.what) {
                case 100:
                    bindingActivity.processHandle100();
                    break;
                case 200:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    bindingActivity.processHandle200(bitmap);
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * One countdown tick. Pending 100 messages are removed first, so if two starts are queued
     * (dialog success and response code 3) only one chain of ticks keeps running. Trace: from 60,
     * ticks show 59, 58 … 1, each rescheduled one second later; the tick that reaches 0 unlocks
     * the phone field and the button and resets timeCount to 60.
     */
    private void processHandle100() {
        //60秒以后验证按钮可用
        mHandler.removeMessages(100);
        timeCount--;
        btnBindViewingCode.setText(timeCount + "秒后可重新获取");

        // Re-disabled on every tick, so nothing can re-enable the button while the countdown runs.
        setBtnEnable(btnBindViewingCode, false);

        if (timeCount > 0) {
            mHandler.sendEmptyMessageDelayed(100, 1000);
        } else {
            etBindViewingPhone.setEnabled(true);
            btnBindViewingCode.setText("获取验证码");
            setBtnEnable(btnBindViewingCode, true);
            mHandler.removeMessages(100);
            timeCount = SEND_CODE_TIME;
        }
    }

    /**
     * Runs on the main thread because the handler is created in onCreate.
     */
    private void processHandle200(Bitmap bitmap) {
        ivCode.setImageBitmap(bitmap);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding);
        ButterKnife.bind(this);
        // Created before initView, because initViewByType cancels pending ticks through it in new
        // mode.
        mHandler = new HandlerImple(this);
        initView();
    }


    private void initView() {
        mContext = this;
        // The local value shadows the field; initViewByType stores it into the field once the
        // views are set up.
        int type = getIntent().getIntExtra("bindingType", TYPE_BINDING_NEW);
        initViewByType(type);
        myTitleBar.setLeftText("");
        myTitleBar.setRightVisable(false);
        // Confirm stays disabled until the code field holds at least four characters.
        setBtnEnable(btnBindViewing, false);
        myTitleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Every edit that produces a valid number sends a new registration check; the code button
        // is enabled only by the reply, handled as code 1 in onReceiveMsg.
        etBindViewingPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String phone = s.toString();
                if (validatePhoneNumber(phone)) {
                    //发送请求  验证手机号是否已经注册
                    goForSmsCode();
                } else {
                    //未验证
                    setBtnEnable(btnBindViewingCode, false);
                }

            }
        });

        etBindViewingCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString().trim();
                // Length is measured after trimming, e.g. "12 " becomes "12" and keeps confirm
                // disabled, while "1234" enables it.
                if (code.length() < 4) {
                    setBtnEnable(btnBindViewing, false);
                } else {
                    setBtnEnable(btnBindViewing, true);
                }
            }
        });


    }

    /**
     * Also called from validateCode to turn the update screen into the new-number screen: it
     * clears both fields, unlocks the phone field, resets the countdown, cancels queued ticks and
     * disables both buttons. The other two modes show the masked stored number in a locked field,
     * with the code button enabled straight away.
     */
    private void initViewByType(int type) {
        myTitleBar.setTitleText("账号绑定");
        //管理类型（新增   修改 验证）
        if (type == TYPE_BINDING_NEW) {
            etBindViewingPhone.setText("");
            etBindViewingCode.setText("");
            etBindViewingPhone.setEnabled(true);
            btnBindViewing.setText("确定");
            btnBindViewingCode.setText("获取验证码");
            timeCount = SEND_CODE_TIME;
            llBindViewingBottom.setVisibility(View.GONE);
            if(mHandler!=null){
                mHandler.removeMessages(100);
            }
            setBtnEnable(btnBindViewingCode, false);
            setBtnEnable(btnBindViewing, false);
        } else if (type == TYPE_BINDING_UPDATE) {
            myTitleBar.setTitleText("换绑手机");
            // The field shows the masked number; getCurrentPhone reads the real number from the
            // user object in this mode.
            etBindViewingPhone.setText(getPhoneNumber(NewApplication.instance.getHmtUser().getTelephone()));
            etBindViewingPhone.setEnabled(false);
            btnBindViewing.setText("验证后绑定新的手机号");
            llBindViewingBottom.setVisibility(View.VISIBLE);
            setBtnEnable(btnBindViewingCode, true);
            validatePhone = true;
        } else if (type == TYPE_BINDING_VALITED) {
            //支付密码找回接入--手机号验证
            myTitleBar.setTitleText("手机验证");
            etBindViewingPhone.setText(getPhoneNumber(NewApplication.instance.getHmtUser().getTelephone()));
            etBindViewingPhone.setEnabled(false);
            btnBindViewing.setText("下一步");
            llBindViewingBottom.setVisibility(View.VISIBLE);
            setBtnEnable(btnBindViewingCode, true);
            validatePhone = true;
        }
        this.type = type;
    }

    /**
     * The confirm button in new mode submits the new number directly; in the other modes it first
     * checks the code for the stored number.
     */
    @OnClick({R.id.btn_binding, R.id.btn_binding_code, R.id.tv_binding_customer})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_binding:
                //先验证输入的验证码可否用，
                if (type == TYPE_BINDING_NEW) {
                    modifyPhoneNumber();
                } else {
                    validateCode();
                }
                break;
            case R.id.tv_binding_customer:
                startCallCustomer();
                break;
            case R.id.btn_binding_code:
                //修改电话以后，就可以发送获取验证码请求。
                setBtnEnable(btnBindViewingCode, false);
                sendCode();
                break;
            default:
                break;
        }
    }

    /**
     * Every enable or disable goes through here, so the blue and gray backgrounds always match the
     * enabled state.
     */
    private void setBtnEnable(Button btn, boolean isEnable) {
        btn.setEnabled(isEnable);
        if (isEnable) {
            btn.setBackground(getResources().getDrawable(R.drawable.bg_btn_circle_blue));
        } else {
            btn.setBackground(getResources().getDrawable(R.drawable.bg_btn_circle_gray));
        }
    }

    private void startCallCustomer() {
        // If the CALL_PHONE permission is not granted, only a toast is shown, and the user has to
        // tap again after granting it.
        boolean hasPermission = RequestPermissionUtils.hasPermission(this, android.Manifest.permission.CALL_PHONE, 1);
        if (!hasPermission) {
            Toast.makeText(mContext, "请确认开启电话权限", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + "4000000000"));
        startActivity(intent);
    }

    /**
     * Replaces characters 3 to 6 with four asterisks, e.g. "13812345678" becomes "138****5678";
     * the input needs at least seven characters.
     */
    private String getPhoneNumber(String phone) {
        SpannableStringBuilder builder = new SpannableStringBuilder(phone);
        builder.replace(3, 7, "****");
        return builder.toString();
    }

    /**
     * In update and verify modes the field holds masked text, so the unmasked number comes from
     * the stored user instead.
     */
    private String getCurrentPhone() {
        String phone = etBindViewingPhone.getText().toString();
        if (type == TYPE_BINDING_UPDATE || type == TYPE_BINDING_VALITED) {
            phone = NewApplication.instance.getHmtUser().getTelephone();
        }
        return phone;
    }


    /**
     * Posts the typed number as username to testUserInfo.do through HttpUtils, with an 8 second
     * connect timeout and up to 5 retries. The reply comes back in onReceiveMsg as a
     * RegegistEntity under code 1. Setting http.keepAlive changes a property for the whole
     * process, not just this request.
     */
    private void goForSmsCode() {
        showLoadingPop("");
        String url = MyApplication.LOGIN_HOST + "/testUserInfo.do";
        RequestParams params_goforPsw = new RequestParams(url);
        params_goforPsw.addQueryStringParameter("wd", "xUtils");
        params_goforPsw.addBodyParameter("username", getCurrentPhone());
        params_goforPsw.setConnectTimeout(8000);
        params_goforPsw.setMaxRetryCount(5);
        System.setProperty("http.keepAlive", "false");
        PostEntity postEntity = new PostEntity(BindingActivity.this, 1
                , RegegistEntity.class, params_goforPsw);
        HttpUtils.getInstance().postEntity(postEntity);
    }


    /**
     * New mode: posts the typed number, the code and the user id. On success the validation status
     * gains the mobile flag (email-only becomes email plus mobile, anything else becomes
     * mobile-only) and the stored telephone is updated. The screen then opens the payment-password
     * screen if it was launched with isFromPayPwd, otherwise returns result 1, and finishes either
     * way. A network failure only hides the loading popup.
     */
    private void modifyPhoneNumber() {
        String code = etBindViewingCode.getText().toString();
        String phone = etBindViewingPhone.getText().toString();
        if (code == null || phone == null || !validatePhoneNumber(phone)) {
            ToastTools.show(mContext, "输入信息有误，请正确填写");
            return;
        }
        showLoadingPop("");
        Map<String, String> params = new HashMap<String, String>();
        params.put("phoneNumber", phone);
        params.put("identifyCode", code);
        params.put("username", NewApplication.instance.getHmtUser().getUserid());

        HttpManager.getInstance().post(MyApplication.LOGIN_HOST + "/modifyPhoneNumber.do", params, new BaseCallBack<ValideCode>() {
            @Override
            public void onFailure(int code, Exception e) {
                hindLoadingPop();
            }

            @Override
            public void onSuccess(ValideCode valideCode) {
                hindLoadingPop();
                if (valideCode.isResult()) {
                    User user = NewApplication.instance.getCurrentUser();
                    if (user.getValidatestatus().equals("ONLY_VALIDATE_EMAIL")) {
                        user.setValidatestatus("ONLY_VALIDATE_EMAIL_MOBLIEPHONE");
                    } else {
                        user.setValidatestatus("ONLY_VALIDATE_MOBLIEPHONE");
                    }
                    NewApplication.instance.setCurrentUser(user);

                    UserInfo userInfo = NewApplication.instance.getHmtUser();
                    userInfo.setTelephone(getCurrentPhone());
                    NewApplication.instance.setHmtUser(userInfo);
                    ToastTools.show(mContext, "绑定成功");
                    if (getIntent().getBooleanExtra("isFromPayPwd", false)) {
                        Intent intent = new Intent(mContext, PayPassWordSetActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    } else {
                        setResult(1, new Intent());
                    }
                    finish();

                } else {
                    ToastTools.show(mContext, valideCode.getValidResult());
                }
            }
        });
    }

    /**
     * The registered-number check applies only in new mode; the other modes use the stored number,
     * which validatePhone already marks as valid.
     */
    private void sendCode() {
        //发送短信
        if (!validatePhone && type == TYPE_BINDING_NEW) {
            Toast.makeText(mContext, "手机号码填写有误", Toast.LENGTH_SHORT).show();
            return;
        }

        //发送验证码  验证图形
        VertifyCodeDialog vertifyCodeDialog = new VertifyCodeDialog(this, getCurrentPhone());
        vertifyCodeDialog.setOnRequstVertifyCodeListener(new VertifyCodeDialog.OnRequstVertifyCodeListener() {
            @Override
            public void onSuccess() {
                // Starts the countdown and locks the phone field, so the code is tied to the
                // number it was sent to.
                mHandler.sendEmptyMessage(100);
                etBindViewingPhone.setEnabled(false);
                setBtnEnable(btnBindViewingCode, false);
            }

            @Override
            public void onError() {
                setBtnEnable(btnBindViewingCode, true);
            }
        });
        vertifyCodeDialog.show();

    }

    /**
     * Checks the typed code against the current number. In update mode success keeps this screen
     * open and switches it to new mode so a new number can be entered. In verify mode it opens the
     * payment-password screen with isFindBack set and finishes. onClick never calls this in new
     * mode, so that case has no branch.
     */
    private void validateCode() {
        showLoadingPop("");
        String url = MyApplication.LOGIN_HOST + "/validIdentifyCode.do";
        Map<String, String> params = new HashMap<String, String>();
        params.put("phoneNumber", getCurrentPhone());
        params.put("identifyCode", etBindViewingCode.getText().toString());
        HttpManager.getInstance().post(url, params, new BaseCallBack<ValideCode>() {
            @Override
            public void onFailure(int code, Exception e) {
                hindLoadingPop();
            }

            @Override
            public void onSuccess(ValideCode valideCode) {
                hindLoadingPop();
                if (valideCode.isResult()) {
                    switch (type) {
                        case TYPE_BINDING_UPDATE:
                            initViewByType(TYPE_BINDING_NEW);
                            break;
                        case TYPE_BINDING_VALITED:
                            //验证后去设置支付密码
                            Intent intent = new Intent(mContext, PayPassWordSetActivity.class);
                            intent.putExtra("type", 1);
                            intent.putExtra("isFindBack", true);
                            startActivity(intent);
                            finish();
                            break;
                    }
                } else {
                    ToastTools.show(mContext, valideCode.getValidResult());
                }
            }
        });
    }


    /**
     * Handles replies delivered by HttpUtils, keyed by the request code; the loading popup is
     * hidden for every code. Code 1 is the registration check from goForSmsCode. Code 2 applies
     * the same binding-success steps as modifyPhoneNumber's callback, and code 3 starts the
     * countdown when an SMS was sent.
     */
    @Override
    public void onReceiveMsg(Object result, int responseCode) {
        hindLoadingPop();
        switch (responseCode) {
            case 1:
                final RegegistEntity regeistResultEntity = (RegegistEntity) result;
                //验证手机号码是否已经注册
                if (regeistResultEntity.isResult()) {
                    validatePhone = true;
                    setBtnEnable(btnBindViewingCode, true);
                } else {
                    validatePhone = false;
                    setBtnEnable(btnBindViewingCode, false);
                    ToastTools.show(this, regeistResultEntity.getValidResult());
                }
                break;
            case 2:
                ValideCode valideCode = (ValideCode) result;
                if (valideCode.isResult()) {
                    User user = NewApplication.instance.getCurrentUser();
                    if (user.getValidatestatus().equals("ONLY_VALIDATE_EMAIL")) {
                        user.setValidatestatus("ONLY_VALIDATE_EMAIL_MOBLIEPHONE");
                    } else {
                        user.setValidatestatus("ONLY_VALIDATE_MOBLIEPHONE");
                    }
                    NewApplication.instance.setCurrentUser(user);

                    UserInfo userInfo = NewApplication.instance.getHmtUser();
                    userInfo.setTelephone(getCurrentPhone());
                    NewApplication.instance.setHmtUser(userInfo);
                    ToastTools.show(mContext, "绑定成功");
                    if (getIntent().getBooleanExtra("isFromPayPwd", false)) {
                        Intent intent = new Intent(mContext, PayPassWordSetActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    } else {
                        setResult(1, new Intent());
                    }
                    finish();

                } else {
                    ToastTools.show(mContext, valideCode.getValidResult());
                }
                break;
            case 3:
                final VertifyCodeEntity vertifyCodeEntity = (VertifyCodeEntity) result;
                // A result of 1 means the SMS was sent; any other value shows the "too frequent"
                // message.
                if (1 == vertifyCodeEntity.getResult()) {
                    ToastTools.show(mContext, "验证消息已发送");
                    //开始执行60秒计时。
                    mHandler.sendEmptyMessage(100);
                    etBindViewingPhone.setEnabled(false);
                } else {
                    ToastTools.show(mContext, "验证码发送太频繁，请稍后再试");
                }
                break;


        }

    }

    /**
     * Shared by showPop and hindPopView; each showPop replaces it with a new window.
     */
    private PopupWindow popupWindow;

    /**
     * Builds the captcha popup and starts the first image download; tapping the image fetches a
     * fresh one.
     */
    private void toShowCodePop() {
        View view = LayoutInflater.from(this).inflate(R.layout.pop_binding_code, null);
        final EditText etCode = (EditText) view.findViewById(R.id.et_pop_code);
        // Kept in a field so that message 200 from the download thread can find this view.
        ivCode = (ImageView) view.findViewById(R.id.iv_pop_code);
        String url = MyApplication.LOGIN_HOST + "/valCode.do";
        downImgCode();
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_pop_cancel);
        TextView tvOk = (TextView) view.findViewById(R.id.tv_pop_submit);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hindPopView();
            }
        });

        ivCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downImgCode();
            }
        });

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etCode.getText().toString();
                if (!"".equals(code) && code != null) {

                } else {
                    Toast.makeText(mContext, "验证码不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        showPop(view, btnBindViewing, Gravity.CENTER);
    }

    /**
     * Dims the activity window to 0.6 while the popup is shown, and the dismiss listener restores
     * full opacity. The popup is focusable so its code field can take keyboard input, and it
     * resizes for the soft keyboard.
     */
    public void showPop(View view, View baseView, int gravity) {
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        backgroundAlpha(0.6f);
        getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //在dismiss中恢复透明度
            public void onDismiss() {
                backgroundAlpha(1f);
                getWindow().setAttributes(params);
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(baseView, gravity, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Exactly 1 clears FLAG_DIM_BEHIND; any other value adds it together with the new alpha.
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
     * Does nothing if no popup was created or it is already dismissed.
     */
    public void hindPopView() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * Reply body for the modify and validate posts: result is the success flag, and validResult is
     * the server message shown on failure.
     */
    class ValideCode {
        private boolean result;

        private String validResult;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getValidResult() {
            return validResult;
        }

        public void setValidResult(String validResult) {
            this.validResult = validResult;
        }
    }


    /**
     * 验证手机号码合法性的规则
     *
     * @param mobiles
     * @return
     */
    public static boolean validatePhoneNumber(String mobiles) {
        // Both conditions must hold: the text must be non-empty and must pass RegexValidateUtil's
        // mobile check.
        boolean isPhoneNumber = RegexValidateUtil.checkMobileNumber(mobiles);
        return (!TextUtils.isEmpty(mobiles) && isPhoneNumber) ? true : false;
    }

    /**
     * Both this and setCookie use the key "cookie", so each captcha request replays what the
     * previous response stored.
     */
    protected String getCookie() {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookies = "";
        String cookieString = cookieManager.getCookie("cookie");
        if (cookieString != null) {
            cookies += cookieString;
        }

        return cookies;
    }

    protected void setCookie(String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie("cookie", cookie);
    }

    //下载图片
    private void downImgCode() {
        // Runs on a worker thread because the request blocks; the result reaches the UI only
        // through message 200.
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadPicture();
            }
        }).start();
    }

    private void downloadPicture() {
        // The timestamp makes every URL different, so no cache can return the previous captcha
        // image.
        String uri = MyApplication.LOGIN_HOST + "/valCode.do" + "?tmp=" + System.currentTimeMillis();
        HttpURLConnection conn = null;
        try {
            URL url = new URL(uri);
            conn = (HttpURLConnection) url.openConnection();
            String cookie = getCookie();//获取cookie
            conn.setRequestProperty("Cookie", cookie);//为了共用一个session
            conn.setConnectTimeout(5000);//设置连接时间
            conn.setReadTimeout(10000);//设置读取时间
            conn.setDoInput(true);//设置输入流可用
            conn.setDoOutput(true);
            InputStream in = conn.getInputStream();
            // Response cookies are stored before decoding, so the next request sends the session
            // they set.
            setCookies(conn.getHeaderFields());
            Bitmap bm = BitmapFactory.decodeStream(in);
            Message message = Message.obtain();
            message.obj = bm;
            message.what = 200;
            // The handler belongs to the main thread, so the bitmap is drawn there. When any step
            // throws, the stack trace is printed, no message is sent and the old image stays.
            mHandler.sendMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
        } finally{
            if(conn!=null){
                conn.disconnect();
            }
        }

    }
    //设置响应头中的cookie
    protected void setCookies(Map<String, List<String>> headerFields) {


        if (headerFields == null) {
            return;
        }

        // Each Set-Cookie value is stored one at a time under the same key.
        List<String> cookies = headerFields.get("Set-Cookie");
        if (cookies == null) {
            return;
        }
        for (String cookie : cookies) {
            setCookie(cookie);
        }

    }

}
