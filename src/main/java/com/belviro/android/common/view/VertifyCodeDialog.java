/*
 * Shows a title-less dialog for an image code: the image is loaded into the ImageView, tapping it
 * loads a fresh one, and the OK button posts the phone number, the typed code and the app's ticket
 * key to the send endpoint. Results reach the optional OnRequstVertifyCodeListener: onSuccess for
 * result 1, and onError for cancel, network failure or result 0 or 2. Views are bound in onCreate,
 * so click handlers and the first image load have to follow binding.
 */
package com.belviro.android.common.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.VertifyCode;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.news.Interface.NoDoubleClickListener;

import java.util.Date;
import java.util.HashMap;

public class VertifyCodeDialog extends Dialog {

    /**
     * Bound views are null until ButterKnife.bind(this) runs in onCreate, so the constructor must
     * not touch them.
     */
    @BindView(R.id.et_vertifycode)
    EditText mEtVertifycode;
    @BindView(R.id.iv_vertifycode)
    ImageView mIvVertifycode;
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;

    /**
     * Base image-code address; the first load uses it as is, and later refreshes add a tmp query
     * so each request has a new URL.
     */
    private String GET_IMAGE_CODE_URL = MyApplication.LOGIN_HOST + "/valCode.do";
    private String REQUEST_VERTIFYCODE_URL = MyApplication.LOGIN_HOST + "/sendIdentifyCodeMs2019.do";

    private String phoneNumber;
    private Context context;
    private OnRequstVertifyCodeListener mOnRequstVertifyCodeListener;

    public VertifyCodeDialog(Context context, String phoneNumber) {
        super(context);
        this.context = context;
        this.phoneNumber = phoneNumber;
    }

    /**
     * requestWindowFeature has to come before setContentView, and binding has to follow it so the
     * layout's views exist when initListener attaches handlers. Touches outside the dialog are
     * ignored; the back key is not disabled here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_verfitycode);
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);

        initListener();
        HttpManager.getInstance().displayImage(mIvVertifycode, GET_IMAGE_CODE_URL);
    }

    private void initListener() {
        mIvVertifycode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeVertifyCode();
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling is reported to the listener as onError before the dialog closes.
                if (mOnRequstVertifyCodeListener != null) mOnRequstVertifyCodeListener.onError();
                dismiss();
            }
        });
        mTvOk.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                sendVertifyCode();
            }
        });

    }

    /**
     * The typed text is trimmed, so leading or trailing spaces are dropped; an empty input is
     * still posted.
     */
    private void sendVertifyCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("phoneNumber", phoneNumber);
        params.put("code", mEtVertifycode.getText().toString().trim());
        params.put("SSOID", NewApplication.instance.getTicketKey());

        HttpManager.getInstance().post(REQUEST_VERTIFYCODE_URL, params, new BaseCallBack<VertifyCode>() {

            @Override
            public void onFailure(int code, Exception e) {
                // A network failure reports onError but leaves the dialog open, so the user can
                // try again with the same or a refreshed image.
                if (mOnRequstVertifyCodeListener != null) mOnRequstVertifyCodeListener.onError();
            }

            @Override
            public void onSuccess(VertifyCode vertifyCode) {
                // Result 1 closes the dialog after onSuccess; 0 and 2 show the server's resultInfo
                // text, report onError and close; any other value matches no case, so nothing is
                // reported and the dialog stays open.
                switch (vertifyCode.getResult()) {
                    case 1:
                        // 发送成功
                        if (mOnRequstVertifyCodeListener != null) mOnRequstVertifyCodeListener.onSuccess();
                        dismiss();
                        break;
                    case 0:
                    case 2:
                        Toast.makeText(getContext(), vertifyCode.getResultInfo(), Toast.LENGTH_SHORT).show();
                        if (mOnRequstVertifyCodeListener != null) mOnRequstVertifyCodeListener.onError();
                        dismiss();
                        break;
                }
            }
        });
    }


    /**
     * 切换验证码图片
     */
    private void changeVertifyCode() {
        // The current time in milliseconds becomes the tmp value, as in valCode.do?tmp=<millis>,
        // so two taps a moment apart still request different URLs.
        Date date = new Date();
        long time = date.getTime();
        String newUrl = GET_IMAGE_CODE_URL + "?tmp=" + time;

        HttpManager.getInstance().displayImage(mIvVertifycode, newUrl);
    }


    /**
     * The listener is optional: every call site checks it for null, and the field is read only
     * when a result arrives, so it can be set before or after the dialog is shown.
     */
    public void setOnRequstVertifyCodeListener(OnRequstVertifyCodeListener onRequstVertifyCodeListener) {
        mOnRequstVertifyCodeListener = onRequstVertifyCodeListener;

    }

    public interface OnRequstVertifyCodeListener {
        void onSuccess();

        void onError();
    }

}
