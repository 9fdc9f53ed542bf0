/*
 * Real-name verification screen that shows either the already-verified name and ID or a form for
 * entering them. On open it shows a loading dialog and asks VerifyRealNamePresenter whether the
 * user is already verified. That answer, and the results of later submissions, arrive as EventBus
 * events handled on the main thread. Submitting the form calls checkStateByInfo, whose result
 * state picks an SMS-code dialog, an error dialog or a toast; the SMS dialog then calls
 * bindByPhone. The shared field mDailog holds whichever dialog is current, and each result or
 * error handler closes loadingDilog.
 */
package com.belviro.android.hmt.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.CreateDialogHelper;
import com.belviro.android.chci.terminal.utils.EditTextUtils;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.common.view.EmptyView;
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.data.bean.hmt.AlreadyRNBean;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.hmt.presenter.VerifyRealNamePresenter;
import com.belviro.android.hmt.view.CustomTextWatcher;
import com.belviro.android.hmt.view.SendSMSCodeDailog;
import com.belviro.android.hmt.view.customkeybord.KeyboardIdentity;
import com.belviro.android.hmt.view.customkeybord.KeyboardUtils;
import com.belviro.android.mall.utils.NoDoubleClickUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实名认证
 */
public class VerifyRealNameActivity extends BaseActivity {


    @BindView(R.id.rl_top_title)
    RelativeLayout rlTop;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.tv_top)
    TextView mTvTop;
    @BindView(R.id.et_input_name)
    EditText mEtInputName;
    @BindView(R.id.et_input_id_number)
    EditText mEtInputIdNumber;
    @BindView(R.id.bt_confrim)
    Button mBtConfrim;
    @BindView(R.id.rl_fill_info)
    RelativeLayout mRlFillInfo;
    @BindView(R.id.ll_verify_success)
    LinearLayout mLlVerifySuccess;
    @BindView(R.id.tv_verfiy_hint)
    TextView mTvVerifyHint;
    @BindView(R.id.tv_sucess_name)
    TextView mTvSucessName;
    @BindView(R.id.tv_sucess_id)
    TextView mTvSucessId;
    @BindView(com.belviro.paylibrary.R.id.rl_container)
    FrameLayout rlContainer;

    /**
     * Set by the two text watchers; the confirm button is enabled only while both are true.
     */
    private boolean mHasName = false;
    private boolean mHasIdNumber = false;
    /**
     * Holds the dialog most recently built by a result handler; onCheckRNInfoEvent shows it, and
     * it is nulled for outcomes that have no dialog.
     */
    private Dialog mDailog;
    /**
     * Overlay in rl_container that shows a failure tip when the initial status request fails;
     * tapping it retries the check.
     */
    private EmptyView mEmptyView;


    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_real_name;
    }

    @Override
    protected void initViews() {
        mTvBack.setText("");
        mTvTop.setText(R.string.fill_info_title);

        // Stays disabled until the watchers see a name and an 18-character ID.
        mBtConfrim.setEnabled(false);

        EditTextUtils.setEditTextFilters(this, mEtInputName, 15);
        EditTextUtils.setEditTextFilters(this, mEtInputIdNumber, 18);

        mEmptyView = new EmptyView.Builder(rlContainer)
                .setFailureTip(getString(R.string.loading_fauilre_tip))
                .setOnFailureClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkIsAlreadyRn();
                    }
                }).build();


        // Initial status query; the form or the success panel is chosen when CheckRNStateEvent
        // arrives.
        checkIsAlreadyRn();
    }

    /**
     * The loading dialog is closed by onCheckAlreadyRNEvent or onNetErrorEvent, so each retry from
     * the empty view opens a new one first.
     */
    private void checkIsAlreadyRn() {
        loadingDilog = LoadingDialogUtils.createLoadingDialog(this, "");
        VerifyRealNamePresenter.isAlreadyRN();
    }

    @Override
    protected void initDatas() {
        mEtInputName.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Any character counts, spaces included, so a whitespace-only name enables the
                // button; verify trims it and rejects it later.
                if (s.toString().length() > 0) {
                    mHasName = true;
                } else {
                    mHasName = false;
                }
                changeConfrimState();
            }
        });

        setCustomKeyboard();

        mEtInputIdNumber.addTextChangedListener(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // The length must be exactly 18; with 17 or 19 characters the button stays
                // disabled.
                if (s.toString().length() == 18) {
                    mHasIdNumber = true;
                } else {
                    mHasIdNumber = false;
                }
                changeConfrimState();
            }
        });
    }

    private void setCustomKeyboard() {

        KeyboardIdentity keyboardIdentity = new KeyboardIdentity(this);
        // Binds a KeyboardIdentity keyboard to the ID field through KeyboardUtils.
        KeyboardUtils.bindEditTextEvent(keyboardIdentity,mEtInputIdNumber);

    }

    private void changeConfrimState() {
        if (mHasName && mHasIdNumber) {
            mBtConfrim.setEnabled(true);
        } else {
            mBtConfrim.setEnabled(false);
        }
    }

    @OnClick({R.id.ly_back, R.id.view_verify_hint_del, R.id.bt_confrim, R.id.tv_verify_protocal,R.id.iv_clear_id_number})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.ly_back:
                finish();

                break;
            case R.id.view_verify_hint_del:
                mTvVerifyHint.setVisibility(View.GONE);
                break;
            case R.id.tv_verify_protocal:

                startActivity(new Intent(this, VerifyProfitActivity.class));
                break;
            case R.id.bt_confrim:
                // Returns early when isDoubleClick(500) reports a repeat tap; this is on top of
                // the debouncing done by the generated binding.
                if (NoDoubleClickUtils.isDoubleClick(500)) {
                    return;
                }
                hideSoftInputView();
                verify();
                break;
            case R.id.iv_clear_id_number:
                mEtInputIdNumber.setText("");
                break;
            default:
                break;
        }
    }

    private void verify() {
        // Trimming here is what catches blank input: a name of two spaces passes the watcher,
        // trims to an empty string, and gets the toast instead of a request.
        String name = mEtInputName.getText().toString().trim();
        String idNum = mEtInputIdNumber.getText().toString().trim();
        if (StringUtils.isEmpty(name) || StringUtils.isEmpty(idNum)) {
            Toast.makeText(this, "所填信息不能为空，请填写", Toast.LENGTH_SHORT).show();
            return;
        }

        loadingDilog = LoadingDialogUtils.createLoadingDialog(this, "");
        // Its outcome is handled in onCheckRNInfoEvent, or in onNetErrorEvent on failure; both
        // close this loading dialog.
        VerifyRealNamePresenter.checkStateByInfo(name, idNum);
    }


    private void call(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still has to place
        // the call.
        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 显示软键盘
     */
    public static void showSoftInputFromWindow(Activity mContext, EditText mEditText) {

        // Called from the unverified branch so that the name field is focused and ready for
        // typing.
        mEditText.setFocusable(true);
        mEditText.setFocusableInTouchMode(true);
        mEditText.requestFocus();//获取焦点
        //强制显示键盘
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);


    }

    /**
     * 关闭软键盘
     */
    public void hideSoftInputView() {

        // Switches the window's soft-input mode rather than calling the input method manager
        // directly.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Closes the loading dialog and the failure view before choosing which panel to show.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckAlreadyRNEvent(EBMsgEvent.CheckRNStateEvent event) {

        LoadingDialogUtils.closeDialog(loadingDilog);
        if (mEmptyView != null) {
            mEmptyView.hide();
        }
        // Verified: show the success panel, close any dialog still open from earlier steps, and
        // hide the keyboard.
        if (event.isAlreadyRN) {
            mRlFillInfo.setVisibility(View.GONE);
            mLlVerifySuccess.setVisibility(View.VISIBLE);
            if (mDailog != null) {
                mDailog.dismiss();
            }
            setVerifySuccessInfo(event.bean);
            hideSoftInputView();

        } else {
            mRlFillInfo.setVisibility(View.VISIBLE);
            mLlVerifySuccess.setVisibility(View.GONE);
            showSoftInputFromWindow(this, mEtInputName);
            // Error text is toasted only when isFristCheck is false, so a plain not-yet-verified
            // answer shows the form silently.
            if (!event.isFristCheck) {
                if (event.errorMsg != null && !StringUtils.isEmpty(event.errorMsg)) {
                    Toast.makeText(this, event.errorMsg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void setVerifySuccessInfo(AlreadyRNBean.ResInfoBean.AgentOldDtoBean bean) {
        // If any field is missing, the success texts are left as they are rather than showing
        // partial data.
        if (bean == null || bean.getName() == null || bean.getCitizenId() == null) return;

        mTvSucessName.setText(bean.getName());
        // The ID line is the id_number_str resource followed directly by the citizen ID.
        mTvSucessId.setText(getString(R.string.id_number_str) + bean.getCitizenId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckRNInfoEvent(EBMsgEvent.CheckInfoResultEvent event) {
        LoadingDialogUtils.closeDialog(loadingDilog);
        // Dispatches on the result state. For example, state 1002 builds the already-exists dialog
        // in mDailog, and the check after the switch shows it.
        switch (event.state) {
            case 0:
                // Cleared first so that, if no phone number came back, no stale dialog is shown
                // again below.
                mDailog = null;
                if (event.phoneNum != null && !StringUtils.isEmpty(event.phoneNum)) {
                    initSMSDialog(event.phoneNum);
                }
                break;
            case 1001:
                errorInfo();
                break;
            case 1002:
                alreadyExsit();
                break;
            default:
                // Cleared so that an unknown state only toasts its desc.
                mDailog = null;
                Toast.makeText(this, event.desc, Toast.LENGTH_SHORT).show();
                break;
        }
        if (mDailog != null) {
            mDailog.show();
        }
    }

    private void initSMSDialog(String phoneNum) {

        // Builds the dialog without showing it; onCheckRNInfoEvent shows it through mDailog.
        mDailog = new SendSMSCodeDailog.Builder()
                .setOnConfrimLisenter(new SendSMSCodeDailog.Builder.OnConfrimLisenter() {
                    @Override
                    public void onConfirm(String code) {

                        // An empty code is refused locally; otherwise bindByPhone is sent behind a
                        // new loading dialog.
                        if (StringUtils.isEmpty(code)) {
                            Toast.makeText(VerifyRealNameActivity.this, "验证码不能为空!", Toast.LENGTH_SHORT).show();
                        } else {
                            loadingDilog = LoadingDialogUtils.createLoadingDialog(VerifyRealNameActivity.this, "");
                            VerifyRealNamePresenter.bindByPhone(code);
                        }
                    }


                    @Override
                    public void onReCheckInfo() {

                        // Closes the SMS dialog and resubmits whatever the name and ID fields now
                        // hold.
                        if (mDailog != null) {
                            mDailog.dismiss();
                            verify();
                        }


                    }
                }).build(VerifyRealNameActivity.this, phoneNum);
    }

    /**
     * 手机号与姓名匹配不一致对话框
     */
    private void errorInfo() {
        // Single-button dialog whose button only dismisses it; it is shown by onCheckRNInfoEvent,
        // not here.
        mDailog = CreateDialogHelper.createDailog(VerifyRealNameActivity.this, getResources().getDimensionPixelOffset(R.dimen.dimen270),
                -1, Gravity.CENTER, -1, R.string.verify_error_info,
                false, false, true, R.string.confrim, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        mDailog.dismiss();
                    }
                });
    }

    /**
     * 已实名对话框
     */
    private void alreadyExsit() {
        // Two-button dialog: the first button dials the service hotline from resources and then
        // dismisses, and the second just dismisses so the form can be refilled.
        mDailog = CreateDialogHelper.createDailog(VerifyRealNameActivity.this, getResources().getDimensionPixelOffset(R.dimen.dimen270),
                -1, -1, R.string.verify_error_exist,
                false, false, Gravity.CENTER, 18, false, R.string.contact_service, R.string.refill,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        call(getString(R.string.rn_service_hotline));
                        mDailog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDailog.dismiss();
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetErrorEvent(EBMsgEvent.RequestErrorEvent event) {
        // Skipped once the activity is finishing, so no views are touched during teardown.
        if (isFinishing()) {
            return;
        }
        LoadingDialogUtils.closeDialog(loadingDilog);
        // A failed status query shows the retryable failure view, since the form has nothing to
        // show yet; any other failure shows a toast.
        if ("isAlreadyRN".equals(event.flag)) {
            mEmptyView.showFailure();
        } else {
            Toast.makeText(VerifyRealNameActivity.this, event.errorMsg, Toast.LENGTH_SHORT).show();
        }
    }


}
