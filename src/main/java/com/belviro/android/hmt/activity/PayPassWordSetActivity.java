/*
 * Walks the user through setting a payment password as a small state machine held in type. If the
 * shared-preference flag says a password exists and this is not a recovery, the user first enters
 * the old password, which the server checks; then the new password is entered twice and submitted.
 * initByType resets the screen for each step and switches to a bind-phone prompt when no validated
 * phone is on record. Requests go out through PostEntity and return in onReceiveMsg keyed by a
 * status code, except recovery, which uses its own callback; each success saves the flag and
 * closes the screen.
 */
package com.belviro.android.hmt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.entity.User;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.GloableVarShareprefrence;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.view.MyTitleBar;
import com.belviro.android.hmt.entity.PayPwdRecieveEntity;
import com.belviro.android.hmt.view.PayPwdEditText;
import com.belviro.android.mall.utils.ToastTools;

import java.util.HashMap;

import org.xutils.http.RequestParams;

public class PayPassWordSetActivity extends BaseActivity {

    @BindView(R.id.ppe_pwd)
    PayPwdEditText ppePwd;
    @BindView(R.id.btn_set_pass)
    Button btnSetPass;
    @BindView(R.id.my_titleBar)
    MyTitleBar myTitleBar;
    @BindView(R.id.tv_pay_pass_hint)
    TextView tvPayPassHint;
    @BindView(R.id.lr_no_bind)
    RelativeLayout lrNoBindView;
    @BindView(R.id.tv_hint_pass)
    TextView tvHintPass;
    @BindView(R.id.ll_pass_not_same)
    LinearLayout llPassNotSame;
    @BindView(R.id.lr_set_pass)
    RelativeLayout lrSetPass;
    @BindView(R.id.ll_pass_forget)
    LinearLayout llPassForget;

    /**
     * Current step, one of the TYPE_ constants; its final value is set by initByType, which may
     * replace the requested step with TYPE_NO_BINDED.
     */
    private int type;
    private final int TYPE_NEW_FIRST = 1;
    //new password second
    private final int TYPE_NEW_FINALY = 2;
    private final int TYPE_NO_BINDED = 3;
    private final int TYPE_VALIDE_OLD = 4;
    /**
     * First entry of the new password, compared against the second entry.
     */
    private String newPassFirst;
    /**
     * Old password the server accepted, sent with the update request; stays null on the add and
     * recovery paths.
     */
    private String oldPassWord;
    private Context mContext;

    /**
     * Request codes passed to PostEntity and handed back as status in onReceiveMsg to choose how
     * the response is parsed.
     */
    private final int NET_STATUS_ADD_PASS = 1;
    private final int NET_STATUS_UPDATE_PASS = 2;
    private final int NET_STATUS_VALIDE_OLD_PASS = 3;
    private final int NET_STATUS_FIND_BACK_PASS = 4;
    /**
     * True when the flow starts at the new-password step; together with isFindBack it picks add,
     * recovery or update in btnPassClick.
     */
    private boolean isAdd = false;
    private boolean isFindBack = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_pass_word_set);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mContext = this;
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        isFindBack = intent.getBooleanExtra("isFindBack", false);
        //判断是否已设置支付密码
        boolean paypassword = GloableVarShareprefrence.getPaypassword();
        // Recovery skips old-password validation even when a password already exists.
        if (paypassword && !isFindBack) {//已设置，需验证旧密码
            type = TYPE_VALIDE_OLD;
        } else {//未设置或找回，直接设置新密码
            type = TYPE_NEW_FIRST;
        }
        // isAdd is fixed here, before any step change, so a later move to TYPE_NEW_FIRST after
        // old-password validation leaves it false and routes submission to update.
        if (type == TYPE_NEW_FIRST) {
            isAdd = true;
        }


        //titleBar
        myTitleBar.setLeftTvVisable(false);
        myTitleBar.setBackGroundColor(R.color.news_detail_background);
        myTitleBar.setRightVisable(false);
        myTitleBar.setTitleText("设置支付密码");
        myTitleBar.setLeftClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ppePwd.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.color999999, R.color.color999999, 20);
        ppePwd.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                switch (type) {
                    case TYPE_VALIDE_OLD:
                        // Validation is asynchronous; the step only advances in analyValideResult.
                        toValideOldPayPwd(str);
                        break;
                    case TYPE_NEW_FIRST:
                        newPassFirst = str;
                        initByType(TYPE_NEW_FINALY);
                        break;
                    case TYPE_NEW_FINALY:
                        // A mismatch restarts at the first entry; a match only enables the button,
                        // and the actual submission waits for btnPassClick.
                        if (!newPassFirst.equals(str)) {
                            initByType(TYPE_NEW_FIRST);
                            // Must follow initByType, which hides the mismatch notice while
                            // resetting.
                            llPassNotSame.setVisibility(View.VISIBLE);
                        } else {
                            hideSoftInputView();
                            setBtnEnable(btnSetPass, true);
                        }
                        break;
                }
            }
        });

        initByType(type);
    }

    /**
     * The background always follows the enabled state: blue when enabled, gray when disabled.
     */
    private void setBtnEnable(Button btn, boolean isEnable) {
        btn.setEnabled(isEnable);
        if (isEnable) {
            btn.setBackground(getResources().getDrawable(R.drawable.bg_btn_circle_blue));
        } else {
            btn.setBackground(getResources().getDrawable(R.drawable.bg_btn_circle_gray));
        }
    }

    /**
     * True only for a non-empty telephone plus one of the two validation statuses that include the
     * mobile phone; a null or other status counts as not bound.
     */
    private boolean IsPhoneBindViewed(){
        boolean isBindViewed = false;
        String telephone = NewApplication.instance.getHmtUser().getTelephone();
        String validatestatus = NewApplication.instance.getCurrentUser().getValidatestatus();
        if (telephone!=null&&!telephone.isEmpty()&&validatestatus!=null&&("ONLY_VALIDATE_MOBLIEPHONE".equals(validatestatus)||"ONLY_VALIDATE_EMAIL_MOBLIEPHONE".equals(validatestatus))){
            isBindViewed = true;
        }
        return isBindViewed;
    }

    /**
     * Hides or resets every shared view before showing the parts for the step, so nothing from the
     * previous step stays visible.
     */
    private void initByType(int type) {
        if (!IsPhoneBindViewed()) {
            // Binding overrides any requested step, so an unbound user only sees the bind-phone
            // button.
            type = TYPE_NO_BINDED;
        }
        setBtnEnable(btnSetPass, false);
        ppePwd.clearText();
        llPassForget.setVisibility(View.GONE);
        llPassNotSame.setVisibility(View.GONE);
        btnSetPass.setVisibility(View.GONE);
        lrNoBindView.setVisibility(View.GONE);
        lrSetPass.setVisibility(View.VISIBLE);
        switch (type) {
            case TYPE_VALIDE_OLD:
                llPassForget.setVisibility(View.VISIBLE);
                tvPayPassHint.setText("请输入原支付密码，以验证身份");
                break;
            case TYPE_NEW_FIRST:
                tvPayPassHint.setText(R.string.set_pay_pas);
                break;
            case TYPE_NEW_FINALY:
                tvPayPassHint.setText(R.string.set_pay_pas_again);
                btnSetPass.setVisibility(View.VISIBLE);
                btnSetPass.setText(R.string.finish);
                break;
            case TYPE_NO_BINDED:
                lrNoBindView.setVisibility(View.VISIBLE);
                lrSetPass.setVisibility(View.GONE);
                btnSetPass.setVisibility(View.VISIBLE);
                btnSetPass.setText(R.string.bind_phone);
                setBtnEnable(btnSetPass, true);
                break;
        }
        // Stores the step actually shown, which may differ from the argument, so onFinish and
        // btnPassClick act on what is displayed.
        this.type = type;
    }


    @OnClick({R.id.btn_set_pass, R.id.ll_pass_forget})
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_set_pass) {
            btnPassClick();
        } else if (i == R.id.ll_pass_forget) {
            //忘记支付密码，跳转身份验证页面
            Intent intentBindPhoneFirst = new Intent(mContext, BindingActivity.class);
            // bindingType is 0 when no phone is bound and 2 otherwise; BindingActivity decides
            // what each value does.
            if (!IsPhoneBindViewed()) {
                intentBindPhoneFirst.putExtra("bindingType",0);
            }else {
                intentBindPhoneFirst.putExtra("bindingType",2);
            }
            startActivity(intentBindPhoneFirst);
            // This screen closes; the flow does not resume here afterwards.
            finish();
        }
    }

    /**
     * Only the bind-phone and final-confirmation steps act; initByType hides the button in the
     * other steps.
     */
    private void btnPassClick() {
        switch (type) {
            case TYPE_NO_BINDED:
                Intent intent = new Intent(mContext, BindingActivity.class);
                intent.putExtra("bindingType", 0);
                intent.putExtra("isFromPayPwd", true);
                startActivity(intent);
                finish();
                break;
            case TYPE_NEW_FINALY:
                // Rechecks the entry because the button reads the field's current text, not the
                // value compared in onFinish.
                String finalStr = ppePwd.getPwdText();
                if (finalStr == null || "".equals(finalStr)) {
                    ToastTools.show(mContext, "支付密码不能为空！");
                    return;
                }
                if (!newPassFirst.equals(finalStr)) {
                    initByType(TYPE_NEW_FIRST);
                    llPassNotSame.setVisibility(View.VISIBLE);
                } else {
                    // Example: recovery gives isAdd and isFindBack both true, so retrieve.do;
                    // first-time setup gives add.do; after old-password validation isAdd is false,
                    // so update.do with oldPassWord.
                    if (isAdd && isFindBack) {
                        toFindPayPwd(finalStr);
                    } else if (isAdd && !isFindBack) {
                        toAddPayPwd(finalStr);
                    } else {
                        toUpdatePayPwd(oldPassWord, finalStr);
                    }
                }
                break;
        }
    }


    /**
     * Posts the new password; the reply comes back through onReceiveMsg with NET_STATUS_ADD_PASS.
     */
    private void toAddPayPwd(String pwd) {

        // The loading popup shown here is hidden at the start of onReceiveMsg.
        showLoadingPop("");
        RequestParams rq = new RequestParams(MyApplication.LOGIN_HOST + "/paypassword/add.do");
        rq.addBodyParameter("payPassword", pwd);
        PostEntity<PayPwdRecieveEntity> entity = new PostEntity<>(this, NET_STATUS_ADD_PASS, PayPwdRecieveEntity.class, rq);
        HttpUtils.getInstance().postEntity(entity);
    }

    /**
     * Sends both the validated old password and the new one; the reply arrives with
     * NET_STATUS_UPDATE_PASS.
     */
    private void toUpdatePayPwd(String oldPwd, String newPwd) {

        showLoadingPop("");
        RequestParams rq = new RequestParams(MyApplication.LOGIN_HOST + "/paypassword/update.do");
        rq.addBodyParameter("oldPayPassword", oldPwd);
        rq.addBodyParameter("payPassword", newPwd);
        PostEntity<PayPwdRecieveEntity> entity = new PostEntity<>(this, NET_STATUS_UPDATE_PASS, PayPwdRecieveEntity.class, rq);
        HttpUtils.getInstance().postEntity(entity);
    }

    /**
     * Sends only the old password; the reply arrives with NET_STATUS_VALIDE_OLD_PASS and is parsed
     * by analyValideResult.
     */
    private void toValideOldPayPwd(String oldPwd) {
        showLoadingPop("");
        RequestParams rq = new RequestParams(MyApplication.LOGIN_HOST + "/paypassword/validate.do");
        rq.addBodyParameter("oldPayPassword", oldPwd);
        PostEntity<PayPwdRecieveEntity> entity = new PostEntity<>(this, NET_STATUS_VALIDE_OLD_PASS, PayPwdRecieveEntity.class, rq);
        HttpUtils.getInstance().postEntity(entity);
    }

    /**
     * Uses HttpManager with an inline callback instead of PostEntity, so its reply never passes
     * through onReceiveMsg; on success it also stores the returned encrypted password on the
     * current user.
     */
    private void toFindPayPwd(String newPwd) {
        showLoadingPop("");
        HashMap<String, String> params = new HashMap<>();
        params.put("payPassword", newPwd);
        HttpManager.getInstance().post(MyApplication.LOGIN_HOST + "/paypassword/retrieve.do", params, new BaseCallBack<PayPwdRecieveEntity>() {
            @Override
            public void onFailure(int errorNo, Exception strMsg) {
                hindLoadingPop();
                ToastTools.show(mContext, "设置失败，请检查网络后重试！");
            }

            @Override
            public void onSuccess(PayPwdRecieveEntity payPwdRecieveEntity) {
                hindLoadingPop();
                // State 0 means success; any other state shows the server's stateInfo text and
                // keeps the screen open.
                if (payPwdRecieveEntity.getState() == 0) {
                    ToastTools.show(mContext, "设置成功！");
                    User user = NewApplication.instance.getCurrentUser();
                    user.setPaypassword(payPwdRecieveEntity.getResInfo().getEncryptPayPassword());
                    NewApplication.instance.setCurrentUser(user);
                    GloableVarShareprefrence.savePaypassword(true);
                    finish();
                } else {
                    ToastTools.show(mContext, payPwdRecieveEntity.getStateInfo());
                }
            }
        });
    }

    /**
     * Hides the loading popup for every status first, then dispatches on the request code.
     */
    @Override
    public void onReceiveMsg(Object object, int status) {
        hindLoadingPop();
        switch (status) {
            case NET_STATUS_VALIDE_OLD_PASS:
                analyValideResult(object);
                break;
            case NET_STATUS_ADD_PASS:
            case NET_STATUS_UPDATE_PASS:
            case NET_STATUS_FIND_BACK_PASS:
                analyAddAndUpdateResult(object);
                break;
        }
    }

    /**
     * Shared by add and update: state 0 saves the flag and closes, otherwise the server message is
     * shown.
     */
    private void analyAddAndUpdateResult(Object object) {
        PayPwdRecieveEntity res = (PayPwdRecieveEntity) object;
        if (res.getState() == 0) {
            ToastTools.show(mContext, "设置成功！");
            GloableVarShareprefrence.savePaypassword(true);
            finish();
        } else {
            ToastTools.show(mContext, res.getStateInfo());
        }
    }

    /**
     * State 0 only means the request succeeded; isCorrect tells whether the old password matched.
     */
    private void analyValideResult(Object object) {
        PayPwdRecieveEntity res = (PayPwdRecieveEntity) object;
        if (res.getState() == 0) {
            if (res.getResInfo().isCorrect()) {
                // Reads the old password from the field, which still holds the checked entry,
                // before initByType clears it.
                oldPassWord = ppePwd.getPwdText();
                initByType(TYPE_NEW_FIRST);
            } else {
                ToastTools.show(mContext, "原密码错误！");
                // A wrong password keeps the step at TYPE_VALIDE_OLD and just empties the field
                // for another try.
                ppePwd.clearText();
            }
        } else {
            ToastTools.show(mContext, res.getStateInfo());
        }
    }

}
