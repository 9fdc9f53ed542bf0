/*
 * Shows the outcome of identity certification: the masked holder name and the certificate number
 * from the HmCertificateVo passed in the launch intent. When a ChciCallBack was registered through
 * startWithCallBack, two extra buttons appear; they report choice 1 or 2 and then close the
 * screen, while the back arrow reports 0. The static callback is captured per instance in
 * onCreate, and onDestroy clears it only if it is still that same one.
 */
package com.belviro.paylibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belviro.paylibrary.R;
import com.belviro.paylibrary.callback.ChciCallBack;
import com.belviro.paylibrary.data.bean.HmCertificateVo;
import com.belviro.paylibrary.uitl.RxViewUtil;

import io.reactivex.functions.Consumer;

/**
 * 功能 身份证信息认证结果页
 */
public class HmCertificationResultActivity extends AppCompatActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_sucess_id)
    TextView mTvSucessId;
    @BindView(R.id.tv_sucess_name)
    TextView mTvSucessName;
    @BindView(R.id.tv_chci)
    TextView tvChci;
    @BindView(R.id.tv_open_shop)
    TextView tvOpenShop;

    private HmCertificateVo certificateVo;

    private Unbinder unbinder;
    /**
     * Static, so it outlives any single activity instance. startWithCallBack sets it, and start()
     * leaves whatever value is already there; it is cleared when the screen finishes.
     */
    private static ChciCallBack callBack;
    /**
     * The callback as it stood when this instance was created, compared in onDestroy so that a
     * newer screen's callback is not wiped.
     */
    private ChciCallBack startCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hm_activity_certification_result);
        unbinder = ButterKnife.bind(this);
        startCallBack = callBack;
        mTvTitle.setText(R.string.hm_certification_title);
        // The extra key must match the one used by start and startWithCallBack.
        certificateVo = (HmCertificateVo)
                getIntent().getSerializableExtra("certificateVo");

        String fullName = certificateVo.getPersonName();
        StringBuilder builder = new StringBuilder();
        // A name that already contains '*' counts as masked and is shown unchanged; otherwise only
        // the first character is kept, e.g. "ABC" becomes "A**".
        if (!fullName.contains("*")) {
            for (int i = 0; i < fullName.length(); i++) {
                if (i == 0) builder.append(fullName.charAt(i));
                else builder.append("*");
            }
        } else {
            builder.append(fullName);
        }
        mTvSucessName.setText(builder.toString());
        mTvSucessId.setText(String.format(getString(R.string.hm_certification_idnum), certificateVo.getCertNo()));

        // The two action buttons keep their layout visibility unless a callback is present at
        // creation.
        if (callBack != null) {
            tvChci.setVisibility(View.VISIBLE);
            tvOpenShop.setVisibility(View.VISIBLE);
        }

        RxViewUtil.bindThrottledClick(tvChci, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // 1 reports the first action button and 2 the second; the back arrow reports 0.
                callBack.chciSuccess(1);
                finish();
            }
        });

        RxViewUtil.bindThrottledClick(tvOpenShop, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                callBack.chciSuccess(2);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) unbinder.unbind();
        // Clears only on a real finish, not on a configuration-change recreation, and only when no
        // later launch has replaced the callback.
        if (isFinishing() && callBack == startCallBack) {
            callBack = null;
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        if (callBack != null) {
            callBack.chciSuccess(0);

        }
        finish();
    }

    public static void start(Context context, HmCertificateVo certificateVo) {
        Intent intent = new Intent(context, HmCertificationResultActivity.class);
        intent.putExtra("certificateVo", certificateVo);
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as an
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startWithCallBack(Context context, HmCertificateVo certificateVo, ChciCallBack callBack) {
        Intent intent = new Intent(context, HmCertificationResultActivity.class);
        intent.putExtra("certificateVo", certificateVo);

        // Set before startActivity so the value is in place by the time onCreate reads it.
        HmCertificationResultActivity.callBack = callBack;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
