/*
 * Subclasses choose which fields are visible (initViews) and build the RedPackets
 * (createRedPacketEntity). This class reads the arguments and the conversation from
 * SendRedPacketActivity, keeps the total label current while the amount or count is typed, checks
 * the input on send, and opens a pay-password pop. When the pop reports a finished password, it
 * calls send. The total that is shown and charged is getMoneySum, which a subclass may override.
 * The bound views can only be used between onCreateView and onDestroyView.
 */
package com.belviro.android.hmt.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.NumberUtils;
import com.belviro.android.hmt.activity.SendRedPacketActivity;
import com.belviro.android.hmt.entity.ChatEntity;
import com.belviro.android.hmt.entity.EnumLocalMessageType;
import com.belviro.android.hmt.entity.GroupChatRedPackets;
import com.belviro.android.hmt.entity.PrivateChatRedPackets;
import com.belviro.android.hmt.model.MessageContext;
import com.belviro.android.hmt.view.ConfigToShowPop;
import com.belviro.android.hmt.view.PayPasswordPopLayout;
import com.belviro.android.hmt.view.PayPwdEditText;
import com.belviro.enums.EnumSendtype;
import com.belviro.hmt.domain.RedPackets;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

/**
 * One tab of the send-red-packet screen: amount (per packet in a group, the whole sum otherwise),
 * count (groups), command or remark. Sending asks for the pay password and then sends the packet
 * as a chat message of the conversation SendRedPacketActivity was opened for.
 */
public abstract class RedBaseFragment extends Fragment {

    /**
     * Argument keys that create writes and onCreateView reads back; the two must match.
     */
    private static final String ARG_TYPE = "type";
    private static final String ARG_PRIVATE = "isPrivate";

    @BindView(R.id.et_command_mark)
    EditText etCommandMark;
    @BindView(R.id.ll_red_command)
    LinearLayout llRedCommand;
    @BindView(R.id.tv_num_left)
    TextView tvNumLeft;
    @BindView(R.id.et_money)
    EditText etMoney;
    @BindView(R.id.tv_num_right)
    TextView tvNumRight;
    @BindView(R.id.rl_num)
    RelativeLayout rlNum;
    @BindView(R.id.tv_count_left)
    TextView tvCountLeft;
    @BindView(R.id.et_count)
    EditText etCount;
    @BindView(R.id.tv_count_right)
    TextView tvCountRight;
    @BindView(R.id.rl_count)
    RelativeLayout rlCount;
    @BindView(R.id.tv_normal_person_count)
    TextView tvNormalPersonCount;
    @BindView(R.id.ll_person_number)
    LinearLayout llPersonNumber;
    @BindView(R.id.ll_group_select)
    LinearLayout llGroupSelect;
    @BindView(R.id.et_mark)
    EditText etMark;
    @BindView(R.id.rl_marks)
    RelativeLayout rlMarks;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.btn_send)
    Button btnSend;

    protected boolean isPrivate;
    protected String type;
    protected String userId;
    protected String friendId;
    protected String groupId;
    protected String groupName;
    /**
     * Chosen once in onCreateView; it sets the packet's sendtype and, in send, picks the group
     * message type.
     */
    protected EnumSendtype sendtype;

    private Unbinder unbinder;
    /**
     * Replaced on every send tap; the pop's listeners close the pop through this field.
     */
    private ConfigToShowPop configToShowPop;

    /** The tab of packet kind type ("LUCKY", "NORMAL", "COMMAND"). */
    public static RedBaseFragment create(String type, boolean isPrivate) {
        // Any type other than COMMAND or LUCKY, including null, gives the normal packet tab.
        RedBaseFragment fragment;
        if ("COMMAND".equals(type)) {
            fragment = new RedCommandFragment();
        } else if ("LUCKY".equals(type)) {
            fragment = new RedLuckyFragment();
        } else {
            fragment = new RedNormalFragment();
        }
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        args.putBoolean(ARG_PRIVATE, isPrivate);
        // Passing the values as arguments rather than fields lets them survive when the system
        // recreates the fragment.
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_red_packet, container, false);
        unbinder = ButterKnife.bind(this, view);
        Bundle args = getArguments();
        // With no arguments the tab falls back to a normal packet for a group.
        type = args == null ? "NORMAL" : args.getString(ARG_TYPE, "NORMAL");
        isPrivate = args != null && args.getBoolean(ARG_PRIVATE);
        // The cast fails unless the host is SendRedPacketActivity; the friend and group values are
        // copied from it once, here.
        SendRedPacketActivity activity = (SendRedPacketActivity) getActivity();
        userId = NewApplication.instance.getHmtUser().getUserid();
        friendId = activity.friendId;
        groupId = activity.groupId;
        groupName = activity.groupName;
        // Example: a private chat gives SELF_SEND; a group id that NumberUtils.isNumber accepts,
        // such as "1024", gives CUSTOM_GROUP_SEND; any other group id gives GROUP_SEND.
        if (isPrivate) {
            sendtype = EnumSendtype.SELF_SEND;
        } else if (NumberUtils.isNumber(groupId)) {
            sendtype = EnumSendtype.CUSTOM_GROUP_SEND;
        } else {
            sendtype = EnumSendtype.GROUP_SEND;
        }
        if (!isPrivate) {
            // The member-count label is set only for groups.
            tvNormalPersonCount.setText("本群共" + activity.memberCount + "人");
        }
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit of the amount or the count. With 2.5 and 4 on a normal
                // group tab it shows 10.00, and a field that cannot be parsed counts as 0.
                tvMoney.setText(String.format("%.2f", getMoneySum()));
            }
        };
        etMoney.addTextChangedListener(watcher);
        etCount.addTextChangedListener(watcher);
        // Called last, after the shared values and the watcher are in place, so subclasses can
        // rely on them.
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound views are null, which clearInput checks for.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /** Shows the fields of this packet kind. */
    public abstract void initViews(View view);

    /** The packet to send, from the fields. */
    public abstract RedPackets createRedPacketEntity();

    /** The amount field (per packet in a group, total for one person). */
    protected Double getMoney() {
        // An empty or non-numeric field, such as "" or ".", throws NumberFormatException and reads
        // as 0.0.
        try {
            return Double.parseDouble(etMoney.getText().toString());
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    /** Packets in the group (1 for one person). */
    protected Integer getCount() {
        // For one person the count field is ignored.
        if (isPrivate) {
            return 1;
        }
        try {
            return Integer.parseInt(etCount.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** All the money the packets hold together. */
    protected Double getMoneySum() {
        // Example: 1.5 per packet times 3 packets gives 4.5; a field that cannot be parsed on
        // either side makes the product 0.
        return getMoney() * getCount();
    }

    /** The remark, or the usual greeting when empty. */
    protected String getNormalMark() {
        String mark = etMark.getText().toString().trim();
        // The remark is trimmed first, so a remark of only spaces also gets the default greeting.
        return TextUtils.isEmpty(mark) ? "恭喜发财，大吉大利" : mark;
    }

    /** Empties the fields (when another tab is chosen). */
    public void clearInput() {
        // Returns when the view is not yet bound or has been unbound, since all four fields are
        // then null.
        if (etMoney == null) {
            return;
        }
        etMoney.setText("");
        etCount.setText("");
        etMark.setText("");
        etCommandMark.setText("");
    }

    @OnClick(R.id.btn_send)
    public void onClick() {
        // The checks run in order and stop at the first failure with a toast: amount, then count
        // for groups, then command text for COMMAND packets.
        if (getMoney() <= 0) {
            Toast.makeText(getActivity(), "请输入金额", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isPrivate && getCount() <= 0) {
            Toast.makeText(getActivity(), "请输入红包个数", Toast.LENGTH_SHORT).show();
            return;
        }
        if ("COMMAND".equals(type) && TextUtils.isEmpty(etCommandMark.getText().toString().trim())) {
            Toast.makeText(getActivity(), "请输入口令", Toast.LENGTH_SHORT).show();
            return;
        }
        // The pop shows the same getMoneySum total as the live label; the password is passed on
        // only once the pay-password field reports that it is complete.
        PayPasswordPopLayout payPasswordPopLayout = new PayPasswordPopLayout(getActivity())
                .setContent("发红包")
                .setMoney(String.format("%.2f", getMoneySum()))
                .setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
                    @Override
                    public void onFinish(String password) {
                        // Closes the pop first, then sends with the password that was entered.
                        configToShowPop.hindPopView();
                        send(password);
                    }
                })
                .setOnViewClick(new PayPasswordPopLayout.OnViewClickListener() {
                    @Override
                    public void onResourceClick() {
                    }

                    @Override
                    public void onFinishIvClick() {
                        // Closing the pop with its close icon sends nothing.
                        configToShowPop.hindPopView();
                    }
                });
        // Built after the listeners, which read configToShowPop only when the user acts, so by
        // then the field is set.
        configToShowPop = new ConfigToShowPop.Builder(getActivity())
                .setPopView(payPasswordPopLayout)
                .setBaseOnView(btnSend)
                .setGravity(Gravity.CENTER)
                .build();
    }

    private void send(String password) {
        // Reads the host again for the head pictures and the mark name, which onCreateView did not
        // copy.
        SendRedPacketActivity activity = (SendRedPacketActivity) getActivity();
        // Built at send time, so the packet reflects the fields as they are when the password is
        // complete.
        RedPackets redPackets = createRedPacketEntity();
        ChatEntity chatEntity;
        if (isPrivate) {
            // A private packet uses friendId as the friend name.
            chatEntity = new PrivateChatRedPackets.Builder()
                    .payPassword(password).redPackets(redPackets).content(redPackets.getRemark())
                    .friendName(friendId).friendHeadPic(activity.friendHeadPic).markName(activity.friendMarkName)
                    .subType(EnumLocalMessageType.REDPACKETS).messageType(EnumLocalMessageType.MESSAGE_PRIVATE)
                    .build();
        } else {
            chatEntity = new GroupChatRedPackets.Builder()
                    .payPassword(password).redPackets(redPackets).content(redPackets.getRemark())
                    .groupId(groupId).groupName(groupName).groupHeadPic(activity.groupHeadPic)
                    .subType(EnumLocalMessageType.REDPACKETS)
                    .messageType(sendtype == EnumSendtype.CUSTOM_GROUP_SEND
                            ? EnumLocalMessageType.MESSAGE_CUSTOM_GROUP : EnumLocalMessageType.MESSAGE_AREA_GROUP)
                    .build();
        }
        // Shows the host's loading pop, then hands the chat message to MessageContext to send.
        activity.showLoadingPop("");
        MessageContext.INSTANCE.sendMessage(chatEntity);
    }
}
