/*
 * Shows a modal dialog that binds a phone number through an SMS code. Tapping the get-code button
 * posts the number to one of two send endpoints and starts a 60 s countdown. Confirm posts the
 * number, the code and the returned srId to the check endpoint. Both responses come back through
 * the JsonInterface callbacks, told apart by request code 0 (send) or 1 (check). On success the
 * current user's validation status is upgraded and the registered listeners are told.
 * popupWindow() must run before getCode or confirm, since it binds the views those methods read.
 */
package com.belviro.android.mall.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.entity.User;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.mall.view.TimeCountView;

import java.net.SocketTimeoutException;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;

public class PhoneProving implements View.OnClickListener, JsonInterface {

    private View parent;
    private View pupView;
    /**
     * Despite the name this is a Dialog, created again on each popupWindow() call when none is
     * showing.
     */
    private Dialog popupWindow;
    private Context context;
    private EditText edPhoneNum, edIdentyCode;
    private TextView tvConfirm, tvCancel;
    private TimeCountView tvGetCode;
    private SubmitClickListener submitClickListener;
    private CancelClickListener cancelClickListener;
    /**
     * Filled from the send response; -1 means the number is already bound, and confirm then
     * refuses to submit.
     */
    private int srId;
    /**
     * Time of the last accepted confirm tap, used for a 2 s debounce.
     */
    private long clickTime = 0;
    /**
     * A non-empty type selects the sendValidateCode endpoint instead of send.
     */
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    public PhoneProving(Context context, View parent) {
        this.context = context;
        this.parent = parent;

    }

    public void popupWindow() {
        // Returns early so repeated calls while the dialog is visible do not stack a second
        // dialog.
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        popupWindow = new Dialog(context, R.style.MyDialogStyle);
        popupWindow.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popupWindow.setContentView(R.layout.phone_proving);
        // Not cancelable, so the back key does not close it; only the cancel button path dismisses
        // it.
        popupWindow.setCancelable(false);
        edPhoneNum = (EditText) popupWindow.findViewById(R.id.ed_phone_num);
        edIdentyCode = (EditText) popupWindow.findViewById(R.id.ed_identify_code);
        tvGetCode = (TimeCountView) popupWindow.findViewById(R.id.tv_get_code);
        tvConfirm = (TextView) popupWindow.findViewById(R.id.tv_confirm);
        tvCancel = (TextView) popupWindow.findViewById(R.id.tv_cancel);
        tvConfirm.setOnClickListener(this);
        tvGetCode.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        popupWindow.show();
    }

    /**
     * 获取验证码
     */
    public void getCode() {
        String number = edPhoneNum.getText().toString().trim();
        // Only a number that passes RegexValidateUtil is sent; otherwise a toast is shown and no
        // countdown starts.
        if (RegexValidateUtil.checkMobileNumber(number)) {
            String mobileUrl = "";
            if (!TextUtils.isEmpty(type)) {
                mobileUrl = MyApplication.MALL_HOST + "/smsSend/sendValidateCode";
            } else {
                mobileUrl = MyApplication.MALL_HOST + "/smsSend/send";
            }
            RequestParams codeParam = new RequestParams(mobileUrl);
            codeParam.addQueryStringParameter("wd", "xUtils");
            codeParam.addBodyParameter("mobile", number);
            // Request code 0 routes the reply to the send branch of onReceiveMsg.
            PostEntity codeEntity = new PostEntity(this, 0, CheckEntity.class, codeParam);
            HttpUtils.getInstance().postEntity(codeEntity);
            // The countdown starts as soon as the request is posted, without waiting for a reply;
            // the send handler stops it if srId comes back as -1.
            tvGetCode.setStartTime(60);
        } else {
            Toast.makeText(context, "手机号码输入不正确", Toast.LENGTH_SHORT).show();
        }
    }

    public void setCancelOnclickListener(CancelClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    public void setSubmitClickListener(SubmitClickListener submitClickListener) {
        this.submitClickListener = submitClickListener;
    }

    public void dismiss() {
        if (popupWindow != null) popupWindow.dismiss();
    }

    /**
     * 提交手机验证码
     */
    public void confirm() {
        // The bound-number check runs before the debounce, so it toasts on every tap.
        if (srId == -1) {
            Toast.makeText(context, "该号码已被绑定，请更换手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Example: an accepted tap at 1000 ms followed by one at 2500 ms is dropped, since 1500 <
        // 2000. clickTime is updated before the empty-code check, so an empty submit also starts
        // the 2 s window.
        if (System.currentTimeMillis() - clickTime < 2000) {
            return;
        }
        clickTime = System.currentTimeMillis();
        String number = edPhoneNum.getText().toString().trim();
        String identiCode = edIdentyCode.getText().toString().trim();
        if (identiCode.isEmpty()) {
            Toast.makeText(context, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }

        String checkUrl = MyApplication.MALL_HOST + "/smsSend/check";
        RequestParams checkParam = new RequestParams(checkUrl);
        checkParam.addQueryStringParameter("wd", "xUtils");
        checkParam.addBodyParameter("mobile", number);
        checkParam.addBodyParameter("srand", identiCode);
        // srId is sent as text; it is still 0 if no code has been requested.
        checkParam.addBodyParameter("srId", srId + "");
        // Request code 1 routes the reply to the check branch of onReceiveMsg.
        PostEntity postEntity = new PostEntity(this, 1, CheckEntity.class, checkParam);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                confirm();
                break;
            case R.id.tv_cancel:
                // A cancel listener can keep the dialog open by returning false; with no listener
                // set, cancel always dismisses.
                if (cancelClickListener != null) {
                    if (cancelClickListener.cancelClick()) {
                        dismiss();
                    }
                } else {
                    dismiss();
                }
                break;
            case R.id.tv_get_code:
                getCode();
                break;
        }
    }

    @Override
    public void onReceiveMsg(Object o) {

    }

    @Override
    public void onReceiveMsg(Object o, int type) {
        if (type == 0) {
            CheckEntity entity = (CheckEntity) o;
            // For the send request, resInfo carries the srId that confirm later submits.
            srId = entity.getResInfo();
            if (srId == -1) {
                Toast.makeText(context, "该号码已被绑定，请更换手机号", Toast.LENGTH_SHORT).show();
                tvGetCode.stopCount();
            }
        }
        if (type == 1) {
            CheckEntity entity = (CheckEntity) o;
            // Check result codes: 1 success, 2 verification failed, 3 code expired; any other
            // value is shown in the toast.
            if (entity.getResInfo() == 1) {
                if (popupWindow != null) popupWindow.dismiss();
                User currentUser = NewApplication.instance.getCurrentUser();
                String validateStatus = currentUser.getValidatestatus();
                // ALL_NO_VALIDATE becomes ONLY_VALIDATE_MOBLIEPHONE, ONLY_VALIDATE_EMAIL becomes
                // ONLY_VALIDATE_EMAIL_MOBLIEPHONE, and every other value becomes
                // ONLY_VALIDATE_MOBLIEPHONE.
                if ("ALL_NO_VALIDATE".equals(validateStatus)) {
                    currentUser.setValidatestatus("ONLY_VALIDATE_MOBLIEPHONE");
                } else if ("ONLY_VALIDATE_EMAIL".equals(validateStatus)) {
                    currentUser.setValidatestatus("ONLY_VALIDATE_EMAIL_MOBLIEPHONE");
                } else {
                    currentUser.setValidatestatus("ONLY_VALIDATE_MOBLIEPHONE");
                }
                // Writes the changed user back so the new status is stored on the application
                // instance.
                NewApplication.instance.setCurrentUser(currentUser);
                if (submitClickListener != null) {
                    submitClickListener.provSuccess();
                }
                if (mOnProveFinishListener != null) {
                    // The mobile is read from the input at reply time, not from the value that was
                    // submitted.
                    mOnProveFinishListener.onProveFinish(edPhoneNum.getText().toString().trim());
                }
            } else if (entity.getResInfo() == 2) {
                Toast.makeText(context, "验证失败，请重新验证", Toast.LENGTH_SHORT).show();
            } else if (entity.getResInfo() == 3) {
                Toast.makeText(context, "验证码超时，请重新获取", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "验证失败" + entity.getResInfo(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onReceiveMsg(List<?> list) {

    }

    @Override
    public void onReceiveMsg(List<?> list, int type) {

    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onError(Throwable throwable, int type) {
        // Only HttpException and SocketTimeoutException produce a toast; other errors are silent.
        if (throwable instanceof HttpException) { // 网络错误
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        }
        if (throwable instanceof SocketTimeoutException) { // 连接超时
            Toast.makeText(context, "链接超时", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {

    }

    /**
     * The boolean returned by provSuccess is not read by this class.
     */
    public interface SubmitClickListener {
        public boolean provSuccess();
    }

    public interface CancelClickListener {
        public boolean cancelClick();
    }

    /**
     * Describes a send reply whose resInfo nests srId and time; the shown requests parse replies
     * as CheckEntity.
     */
    class SendEntity extends MallBaseData {
        private ResInfo resInfo;

        public ResInfo getResInfo() {
            return resInfo;
        }

        public void setResInfo(ResInfo resInfo) {
            this.resInfo = resInfo;
        }

        public class ResInfo {
            private int srId;
            private int time;

            public int getSrId() {
                return srId;
            }

            public void setSrId(int srId) {
                this.srId = srId;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }
        }
    }

    /**
     * resInfo holds the srId for send replies and the result code for check replies.
     */
    class CheckEntity extends MallBaseData {
        private Integer resInfo;


        public Integer getResInfo() {
            return resInfo;
        }

        public void setResInfo(Integer resInfo) {
            this.resInfo = resInfo;
        }
    }

    //验证码验证完成后监听
    public interface OnProveFinishListener {
        public void onProveFinish(String mobile);
    }

    /**
     * Optional; called after a successful check with the entered mobile.
     */
    private OnProveFinishListener mOnProveFinishListener;

    public void setOnProveFinishListener(OnProveFinishListener onProveFinishListener) {
        mOnProveFinishListener = onProveFinishListener;
    }

}
