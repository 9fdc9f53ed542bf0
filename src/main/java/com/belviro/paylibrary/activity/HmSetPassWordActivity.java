/*
 * Builds the pay-password setting screen: it inflates the layout, binds its views, styles the
 * password entry field and sets the title. It then shows or hides the phone-not-bound row and the
 * set button from an intent extra, creates a tip dialog, and attaches throttled click handlers.
 * onCreate runs these steps in a fixed order because each later step reads views that
 * ButterKnife.bind fills in.
 */
package com.belviro.paylibrary.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belviro.paylibrary.R;
import com.belviro.paylibrary.uitl.RxViewUtil;
import com.belviro.paylibrary.widget.HmAlertDialogListener;
import com.belviro.paylibrary.widget.HmPayPwdEditText;
import com.belviro.paylibrary.widget.HmTipDialog;

import io.reactivex.functions.Consumer;

public class HmSetPassWordActivity extends AppCompatActivity implements HmAlertDialogListener {


    @BindView(R.id.hm_iv_pass_back)
    ImageView hmIvPassBack;
    @BindView(R.id.hm_tv_pass_title)
    TextView hmTvPassTitle;
    @BindView(R.id.hm_rl_phone_no_bind)
    RelativeLayout hmRlPhoneNoBind;
    @BindView(R.id.hm_tv_pay_pass_hint)
    TextView hmTvPayPassHint;
    @BindView(R.id.hm_ppe)
    HmPayPwdEditText hmPpe;
    @BindView(R.id.hm_rl_set_pass)
    RelativeLayout hmRlSetPass;
    @BindView(R.id.hm_btn_set)
    Button hmBtnSet;

    /**
     * Copied from the "isPhoneBind" extra. When the extra is absent it is false, so the
     * unbound-phone layout is shown.
     */
    private boolean phoneBind;
    private HmTipDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hm_activity_set_pass_word);
        // Must run before any hm* field is touched, because until then the @BindView fields are
        // still null.
        ButterKnife.bind(this);
        hmPpe.initStyle(R.drawable.hm_edit_num_bg, 6, 0.33f, R.color.hm_999999, R.color.hm_999999, 20);
        hmTvPassTitle.setText(getString(R.string.hm_set_pass));
        updatePhoneBindView();
        showDialog();
        setClickListeners();
    }

    /**
     * Only constructs the tip dialog and registers this activity as its left/right button
     * listener. The dialog is not shown here.
     */
    private void showDialog() {
        alertDialog = new HmTipDialog(this);
        alertDialog.setListener(this);
    }

    /**
     * For example, isPhoneBind=true hides both the not-bound row and the set button with GONE,
     * which also frees their layout space. A missing extra or false shows both.
     */
    private void updatePhoneBindView() {
        phoneBind = getIntent().getBooleanExtra("isPhoneBind", false);
        if (!phoneBind) {
            hmRlPhoneNoBind.setVisibility(View.VISIBLE);
            hmBtnSet.setVisibility(View.VISIBLE);
        } else {
            hmRlPhoneNoBind.setVisibility(View.GONE);
            hmBtnSet.setVisibility(View.GONE);
        }
    }

    private void setClickListeners() {
        // The back arrow closes the activity. The throttled binding keeps rapid repeated taps from
        // queuing several finish calls.
        RxViewUtil.bindThrottledClick(hmIvPassBack, new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                finish();
            }
        });

        RxViewUtil.bindThrottledClick(hmBtnSet, new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {

            }
        });
    }


    @Override
    public void alertDialogleft() {

    }

    @Override
    public void alertDialogRight() {

    }
}
