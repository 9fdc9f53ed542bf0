/*
 * Lets the user choose between adding a personal card and adding an enterprise account, and relays
 * the outcome to the caller's AddCardCallBack. launch stores that callback in a static field
 * before starting the activity. onCreate then keeps its own copy in launchCallBack so that
 * onDestroy can tell whether the static still belongs to this launch. The personal and enterprise
 * screens each get a callback that forwards to the static one after checking it is not null.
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

import com.belviro.paylibrary.R;
import com.belviro.paylibrary.callback.AddCardCallBack;
import com.belviro.paylibrary.callback.AddCardCallBackAdapter;
import com.belviro.paylibrary.data.binding.BankCardVo;

public class HmTypeAddCardActivity extends AppCompatActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Set by launch and read by the nested callbacks at the moment they fire, so it is cleared in
     * onDestroy to stop holding the caller's callback.
     */
    private static AddCardCallBack addCardCallBack;
    /**
     * Snapshot taken in onCreate. For example, if a second launch replaces the static callback
     * before this instance is destroyed, the two differ and onDestroy leaves the newer callback
     * alone.
     */
    private AddCardCallBack launchCallBack;

    private String ssoId;

    private void initView() {
        tvTitle.setText(getString(R.string.hm_select_card_type));
        ssoId = getIntent().getStringExtra("ssoid");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hm_activity_type_add_card);
        ButterKnife.bind(this);
        launchCallBack = addCardCallBack;
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing excludes destruction for a configuration change, when the recreated activity
        // still needs the callback.
        if (isFinishing() && addCardCallBack == launchCallBack) {
            addCardCallBack = null;
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_person, R.id.tv_enterprise})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_person) {
            // On the personal path, reportError reports success with a null card and closes this
            // chooser, while onAddCardFailed only forwards the message and keeps the chooser open.
            HmLegalPersonCardActivity.start(this,ssoId, new AddCardCallBackAdapter() {
                @Override
                public void onAddCardFailed(String errorMsg) {
                    super.onAddCardFailed(errorMsg);
                    if(addCardCallBack != null) {
                        addCardCallBack.onAddCardFailed(errorMsg);
                    }
                }

                @Override
                public void reportError(String errorMsg) {
                    super.reportError(errorMsg);
                    if(addCardCallBack != null) {
                        addCardCallBack.onAddCardSuccess(null);
                    }
                    finish();
                }
            });
        } else if (view.getId() == R.id.tv_enterprise) {
            // On the enterprise path, success forwards the card and closes the chooser, while
            // failure forwards the message and leaves the chooser on screen.
            HmAddCompanyAccountCardActivity.launch(this, ssoId, new AddCardCallBack() {
                @Override
                public void onAddCardFailed(String errorMsg) {
                    if(addCardCallBack != null) {
                        addCardCallBack.onAddCardFailed(errorMsg);
                    }
                }

                @Override
                public void onAddCardSuccess(BankCardVo bankCardVo) {
                    if(addCardCallBack != null) {
                        addCardCallBack.onAddCardSuccess(bankCardVo);
                    }
                    finish();
                }
            });
        }
    }

    public static void launch(Context context, String ssoid, AddCardCallBack callBack) {
        Intent intent = new Intent(context, HmTypeAddCardActivity.class);
        intent.putExtra("ssoid", ssoid);
        // Assigned before startActivity so the instance sees it in onCreate.
        addCardCallBack = callBack;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


}
