/*
 * Lets the user claim a password red packet by typing its command. onCreate binds the views and
 * stores the instance in a static field, then initView reads the packet from the launch intent,
 * shows its password and ties the claim button to the input. Pressing the button shows a loading
 * popup and sends a receivePasswordPackets request through CallUtils. receiveSuccess and
 * receiveFail are public entry points that move their work onto the UI thread, hide the popup, and
 * then either close the screen or show a toast. The static field must be cleared on every exit, so
 * that it only ever points at a live screen.
 */
package com.belviro.android.hmt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.enums.EnumPacketsType;
import com.belviro.enums.EnumRedPacektsResult;
import com.belviro.hmt.domain.PasswordRedPackets;
import com.belviro.hmt.domain.RedPackets;

public class RedPacketCommandReceiveActivity extends BaseActivity {


    @BindView(R.id.ll_red_show_left)
    LinearLayout llRedShowLeft;
    @BindView(R.id.tv_red_tittle)
    TextView tvRedTittle;
    @BindView(R.id.iv_red_head)
    ImageView ivRedHead;
    @BindView(R.id.activity_open_red_packet)
    LinearLayout activityOpenRedPacket;
    @BindView(R.id.tv_password)
    TextView tvPassword;
    @BindView(R.id.btn_command)
    Button btnCommand;
    @BindView(R.id.ll_input_command)
    LinearLayout llInputCommand;
    @BindView(R.id.ll_packet_detail)
    LinearLayout llPacketDetail;
    @BindView(R.id.et_password)
    EditText etPassword;


    /**
     * Context used for the detail Intent, the toasts and the send call.
     */
    private Context mContext;

    /**
     * Packet being claimed, read from the launch intent; it must be present because initView
     * dereferences it at once.
     */
    private PasswordRedPackets passwordRedPackets;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_packet_command_receive);
        ButterKnife.bind(this);
        mContext = this;
        // Published so the code handling the server reply can reach this screen. It is cleared
        // when the user leaves with the back key or the left button, or after a successful claim.
        redPacketCommandReceiveActivity = this;
        initView();
    }

    private void initView() {
        tvRedTittle.setText("口令红包");
        ivRedHead.setImageResource(R.mipmap.img_money_circle);
        passwordRedPackets = (PasswordRedPackets) getIntent().getSerializableExtra("passwordRedPackets");
        // The detail link is shown only when the current user's id equals the packet's username
        // field.
        if (NewApplication.instance.getHmtUser().getUserid().equals(passwordRedPackets.getUsername())) {
            llPacketDetail.setVisibility(View.VISIBLE);
        } else {
            llPacketDetail.setVisibility(View.GONE);
        }
        // The password is shown wrapped in double quotes, so abc appears as "abc".
        tvPassword.setText("\"" + passwordRedPackets.getPassword() + "\"");

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Any non-empty text, even a single space, enables the button with the active
                // background; clearing the text disables it again.
                if (s.toString().length() > 0) {
                    btnCommand.setEnabled(true);
                    btnCommand.setBackground(getResources().getDrawable(R.drawable.bg_btn_red_packet_ok));
                } else {
                    btnCommand.setEnabled(false);
                    btnCommand.setBackground(getResources().getDrawable(R.drawable.bg_btn_red_packet_none));
                }
            }
        });
        // setText("") runs the watcher with empty text, so the button starts disabled with the
        // inactive background.
        resetEditText();
    }

    private void resetEditText() {
        etPassword.setText("");
    }

    @Override
    @OnClick({R.id.ll_red_show_left,R.id.ll_packet_detail,R.id.btn_command})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.btn_command:
                // The text is sent exactly as typed, with no trimming.
                receivePacket(etPassword.getText().toString());
                break;
            case R.id.ll_red_show_left:
                // The static reference is cleared before finishing, so nothing can reach a closing
                // screen through it.
                redPacketCommandReceiveActivity = null;
                finish();
                break;
            case R.id.ll_packet_detail:
                jumpToDetail();
                break;
        }
    }

    private void jumpToDetail() {
        Intent intent = new Intent(mContext,RedPacketReceiveActivity.class);
        // The detail screen gets a fresh packet that carries only the id and the type, plus result
        // SUCCESS, so its time-over label starts hidden.
        RedPackets mRedPackets = new RedPackets();

        mRedPackets.setId(passwordRedPackets.getId());
        mRedPackets.setPackettype(EnumPacketsType.RED_PACKETS_PASSWORD);
        intent.putExtra("result", EnumRedPacektsResult.SUCCESS.name());
        intent.putExtra("redPackets", mRedPackets);

        startActivity(intent);
    }

    private void receivePacket(String password) {
        // The popup stays up until receiveSuccess or receiveFail hides it.
        showLoadingPop("");
        // The request carries only the packet id and the type; the Class array lists the argument
        // types in the same order as the Object array.
        RedPackets redPackets = new RedPackets();

        redPackets.setId(passwordRedPackets.getId());
        redPackets.setPackettype(EnumPacketsType.RED_PACKETS_PASSWORD);
        CallUtils.sendClient("redPacketsAction", "receivePasswordPackets",
                new Class[]{RedPackets.class, String.class},
                new Object[]{redPackets, password}, mContext);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key clears the static reference; every key, including back, still goes to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            redPacketCommandReceiveActivity = null;
        }

        return super.onKeyDown(keyCode, event);
    }

    public static RedPacketCommandReceiveActivity redPacketCommandReceiveActivity;

    public void receiveSuccess() {
        // Can be called from any thread, so the popup and finish() calls are posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hindLoadingPop();
                // The field is cleared only if it still points at this instance, so a newer screen
                // that has replaced it is not wiped.
                if (redPacketCommandReceiveActivity == RedPacketCommandReceiveActivity.this) {
                    redPacketCommandReceiveActivity = null;
                }
                RedPacketCommandReceiveActivity.this.finish();
            }
        });
    }

    public void receiveFail(EnumRedPacektsResult result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hindLoadingPop();
                // PACKETS_HAS_RECEIVED and PACKETS_HAS_OVER each get their own message; any other
                // value, null included, shows the command-error text. The screen stays open so the
                // user can try again.
                if (result == EnumRedPacektsResult.PACKETS_HAS_RECEIVED) {
                    ToastTools.show(mContext, getString(R.string.red_packet_has_received));
                } else if (result == EnumRedPacektsResult.PACKETS_HAS_OVER) {
                    ToastTools.show(mContext, getString(R.string.red_packet_none));
                } else {
                    ToastTools.show(mContext, getString(R.string.red_command_str_error));
                }

            }
        });
    }


}
