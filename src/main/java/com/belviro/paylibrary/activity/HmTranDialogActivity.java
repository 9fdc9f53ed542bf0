/*
 * Shows a small two-button prompt whose title and right-button text are chosen by an integer
 * "state" passed in the intent. The left button only closes the prompt. The right button first
 * acts according to the same state and then closes it. The state 1, 2, -2 and -3 actions report
 * back through the static cashCallBack set by startWithCallBack. States 3, 4 and -1 open further
 * screens instead, using ticketKey and, for state 4, resInfo. Callers should use one of the two
 * static start methods so that the extras, and the callback where one is needed, are in place
 * before onCreate reads them.
 */
package com.belviro.paylibrary.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belviro.paylibrary.R;
import com.belviro.paylibrary.api.PayRequests;
import com.belviro.paylibrary.callback.CashCallBack;
import com.belviro.paylibrary.config.Environment2;
import com.belviro.paylibrary.uitl.RxViewUtil;

import io.reactivex.functions.Consumer;

public class HmTranDialogActivity extends Activity {

    @BindView(R.id.hm_tran_title)
    TextView hmTranTitle;
    @BindView(R.id.hm_tran_left)
    TextView hmTranLeft;
    @BindView(R.id.hm_tran_right)
    TextView hmTranRight;

    /**
     * Read from the "state" extra with a default of 0. Values not handled below leave the layout's
     * default texts, and the right button then only closes the prompt.
     */
    private int state;  //提示对话框状态
    /**
     * Static so that startWithCallBack can hand it over before the activity instance exists. It is
     * overwritten by each startWithCallBack call.
     */
    private static CashCallBack cashCallBack;

    private String resInfo;
    private String ticketKey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.hm_activity_tran_dialog);
        ButterKnife.bind(this);
        readIntentExtras();
        updateTexts();
        setClickListeners();
    }

    /**
     * resInfo is only put in the intent by startWithResult, so after startWithCallBack it reads as
     * null. It is only used for state 4.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        state = intent.getIntExtra("state", 0);
        resInfo = intent.getStringExtra("resInfo");
        ticketKey = intent.getStringExtra("ticketKey");
    }

    private void updateTexts() {
        // States 1 and 2 share the same texts, and states -2 and -3 share the same texts.
        switch (state) {
            case 2:
            case 1:
                hmTranTitle.setText(R.string.hm_merchant);
                hmTranRight.setText(R.string.hm_opening);
                break;

            case 3:
                hmTranTitle.setText(R.string.hm_law);
                hmTranRight.setText(R.string.hm_person);
                break;

            case 4:
                hmTranTitle.setText(R.string.hm_cash);
                hmTranRight.setText(R.string.hm_go_cash);
                break;
            case -1:
                hmTranTitle.setText(R.string.hm_cash_dilog_title);
                hmTranRight.setText(R.string.hm_cash_dilog_right);
                break;
            case -2:
            case -3:
                hmTranTitle.setText(R.string.hm_law_enterprise);
                hmTranRight.setText(R.string.hm_enterprise);
                break;
        }
    }


    public static void startWithResult(Context context, int state, String resInfo, String ticketKey) {
        Intent intent = new Intent(context, HmTranDialogActivity.class);
        intent.putExtra("state", state);
        intent.putExtra("resInfo", resInfo);
        intent.putExtra("ticketKey", ticketKey);
        // The new-task flag lets callers start this activity from a non-Activity Context, such as
        // an application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The callback is stored before startActivity, so it is already set by the time the new
     * instance handles the right-button click.
     */
    public static void startWithCallBack(Context context, String ticketKey, int state, CashCallBack callBack) {
        cashCallBack = callBack;
        Intent intent = new Intent(context, HmTranDialogActivity.class);
        intent.putExtra("state", state);
        intent.putExtra("ticketKey", ticketKey);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void setClickListeners() {

        RxViewUtil.bindThrottledClick(hmTranLeft, new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                finish();
            }
        });

        RxViewUtil.bindThrottledClick(hmTranRight, new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                // The action runs before finish so that a screen it launches is started while this
                // prompt is still alive.
                handleRightClick();
                finish();
            }
        });
    }

    /**
     * The value reported is chosen from the state. For example, state -3 reports -2, the same as
     * state -2. State 3 opens certification with ticketKey. State 4 opens cash confirmation with
     * resInfo and ticketKey.
     */
    private void handleRightClick() {
        if (state == 1) {
            cashCallBack.onAddCardSuccess(1);
        } else if (state == 2) {
            cashCallBack.onAddCardSuccess(2);
        } else if (state == -3 || state == -2) {
            cashCallBack.onAddCardSuccess(-2);
        } else if (state == 3) {
            HmCertificationActivity.start(this, ticketKey);
        } else if (state == 4) {
            HmCashConfirmationActivity.start(this, resInfo, ticketKey);
        } else if (state == -1) {
            String title = getResources().getString(R.string.hm_set_cash_pass);
            // For state -1, the signed query for the password-setting path is appended to
            // financeHost. This gives financeHost + "/gateway/pay?" + the signed query, which is
            // opened in the cash web screen under the set-cash-password title.
            String data = PayRequests.buildSignedQuery(ticketKey, "/quickpay/password/setting");
            String url = Environment2.financeHost + "/gateway/pay?" + data;
            HmCashWebActivity.start(this, title, url);
        }
    }
}
