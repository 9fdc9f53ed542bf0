/*
 * Detail screen for an area group, identified by a string group id from the launching intent.
 * Setup builds an exit confirmation dialog and a horizontal member list. Loading the data sends a
 * groupDetail request, and its answer arrives as a RegionGroupVo event that fills the title, the
 * pin and mute switches, the join button, the members and the member count. The pin toggle gets
 * its result through a callback. The mute, join and exit actions each send a request, and separate
 * EventBus events report the outcome. The whetherTop and whetherJoin fields hold the last
 * confirmed state and decide what the next tap does.
 */
package com.belviro.android.hmt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.example.com.belviro.R;
import com.belviro.android.bigbusinesscircle.widgets.CustomDialog;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.data.event.EBChatMsgEvent;
import com.belviro.android.hmt.adapter.RegionGroupDetailsAdapter;
import com.belviro.android.hmt.entity.RegionGroupVo;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.android.hmt.presenter.ImTopPresenter;
import com.belviro.android.hmt.tool.GroupShieldTools;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.tradecircle.utils.SpaceItemDecoration;
import com.belviro.android.video.VideoUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumNewestType;
import com.belviro.hmt.domain.Newest;
import com.belviro.hmt.pojo.AreaCrowDetailVo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.DbManager;

public class RegionGroupDetailsActivity extends BaseActivity {

    @BindView(R.id.region_iv_set_top)
    ImageView regionIvSetTop;
    @BindView(R.id.region_ll_content)
    LinearLayout regionLlContent;
    @BindView(R.id.region_iv_no_disturb)
    ImageView regionIvNoDisturb;
    @BindView(R.id.region_RecyclerView)
    RecyclerView regionRecyclerView;
    @BindView(R.id.region_tv_member)
    TextView regionTvMember;
    @BindView(R.id.region_tv_button)
    TextView regionTvButton;
    @BindView(2131298539)
    ImageView ivBack;
    @BindView(2131302376)
    TextView tvTitle;
    @BindView(R.id.region_line)
    View regionLine;
    @BindView(2131301302)
    View topLine;

    private DbManager dm;
    private String mGroupid;
    /**
     * Last confirmed pin state; a tap on the pin switch asks for the opposite value.
     */
    private boolean whetherTop;
    /**
     * Decides whether the bottom button opens the exit confirmation or sends a join request.
     */
    private boolean whetherJoin;
    private RegionGroupDetailsAdapter groupDetailsAdapter;
    private CustomDialog customDialog;
    /**
     * Cached from the detail reply for use when joining; stays null until that reply arrives.
     */
    private String groupName;


    /**
     * Stores the id under "groupid", the same key initViews reads back.
     */
    public static void start(Context context, String groupid) {
        Intent intent = new Intent(context, RegionGroupDetailsActivity.class);
        intent.putExtra("groupid", groupid);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_region_group_details;
    }

    @Override
    protected void initViews() {
        topLine.setVisibility(View.GONE);
        dm = Dbutils.getInstance().getDM();
        mGroupid = getIntent().getStringExtra("groupid");
        initDialog();
        initRecy();
    }

    private void initRecy() {
        groupDetailsAdapter = new RegionGroupDetailsAdapter();
        regionRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        regionRecyclerView.addItemDecoration(new SpaceItemDecoration(5,24,false));
        regionRecyclerView.setAdapter(groupDetailsAdapter);
    }

    private void initDialog() {
        // Built once and reused on every exit tap; the left button only dismisses, the right one
        // sends the exit request and then dismisses.
        customDialog = new CustomDialog.Builder(this)
                .setTitle("确定要退出群吗？")
                .setLeftColor(Color.parseColor("#4C93FD"))
                .setLeftDrawable(getResources().getDrawable(R.drawable.shape_4c93fd_stroke_white_solid_50_corners))
                .setLeft(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        customDialog.dismiss();
                    }
                })
                .setRightColor(Color.parseColor("#FFFFFF"))
                .setRightDrawable(getResources().getDrawable(R.drawable.shape_4c93fd_solid_50_corners))
                .setRight("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        exitGroup();
                        customDialog.dismiss();
                    }
                }).creat();
    }

    @Override
    protected void initDatas() {
        getRegionInfo();
    }

    @OnClick({2131298539, R.id.region_iv_no_disturb
            , R.id.region_iv_set_top, R.id.region_tv_button, R.id.region_tv_member})
    public void onViewClicked(View view) {
        // Returns early whenever RxViewUtils.isFastDoubleClick(500) reports a repeated tap, so
        // none of the actions below run twice for it.
        if (RxViewUtils.isFastDoubleClick(500)) {
            return;
        }
        switch (view.getId()) {
            case 2131298539:
                finish();
                break;
            case R.id.region_iv_no_disturb:
                // The loading popup is hidden right away when sendGroupShield returns false;
                // otherwise onMsgEvent hides it when the reply arrives.
                showLoadingPop("");
                if (!GroupShieldTools.sendGroupShield(this, mGroupid)) {
                    hindLoadingPop();
                }
                break;
            case R.id.region_iv_set_top:
                // Requests the opposite of the confirmed state; the switch image changes only
                // after the reply.
                setChatTop(mGroupid, !whetherTop);
                break;
            case R.id.region_tv_button:
                if (whetherJoin) {
                    customDialog.show();
                } else {
                    addGroup();
                }
                break;
            case R.id.region_tv_member:
                Intent intent = new Intent(RegionGroupDetailsActivity.this, AreaGroupMemberActivity.class);
                intent.putExtra("groupId", mGroupid);
                startActivity(intent);
                break;
        }
    }

    /**
     * The reply is not returned here; it arrives as a RegionGroupVo event handled by
     * setRegionInfo.
     */
    private void getRegionInfo() {
        CallUtils.sendClient("areaCrowAction", "groupDetail",
                new Class<?>[]{String.class}, new Object[]{mGroupid}, this);
    }

    /**
     * 动态聊天置顶
     */
    private void setChatTop(String groupid, boolean ifTop) {
        // Sends the GROUP type name, the group id, a null third argument and the requested state.
        ImTopPresenter.chatSetTop(EnumNewestType.GROUP.name(), groupid
                , null, ifTop, new BeanResponseListener<Newest>() {
                    @Override
                    public void onSuccess(Newest result) {
                        regionIvSetTop.setEnabled(true);
                        if (result != null) {
                            // The image follows the state the server reports, which may differ
                            // from the value requested.
                            boolean resultIfTop = result.isIfTop();
                            setTopImage(resultIfTop);
                        }
                    }

                    @Override
                    public void onFail(Object object) {
                        regionIvSetTop.setEnabled(true);
                        // Treats the failure payload as the message text to show.
                        ToastTools.show(RegionGroupDetailsActivity.this, (String) object);
                    }

                });
    }

    private void setTopImage(boolean ifTop) {
        // Updating the flag with the image keeps the next toggle based on the confirmed state.
        whetherTop = ifTop;
        if (ifTop) {
            regionIvSetTop.setImageResource(R.mipmap.img_switch_on);
        } else {
            regionIvSetTop.setImageResource(R.mipmap.img_switch_off);
        }
    }

    private void setJoinText(boolean ifJoin) {
        // Keeps whetherJoin in step with the label so the next tap matches the text shown.
        whetherJoin = ifJoin;
        if (ifJoin) {
            regionTvButton.setText("退出群");
        } else {
            regionTvButton.setText("加入群");
        }
    }

    private void setDisturb(boolean ifShield){
        if (ifShield) {
            regionIvNoDisturb.setImageResource(R.mipmap.img_switch_on);
        } else {
            regionIvNoDisturb.setImageResource(R.mipmap.img_switch_off);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setRegionInfo(RegionGroupVo regionGroupVo) {
        // A null detail object hides the whole content area instead of showing empty fields.
        AreaCrowDetailVo areaCrowDetailVo = regionGroupVo.getAreaCrowDetailVo();
        if (areaCrowDetailVo != null) {
            tvTitle.setText(areaCrowDetailVo.getGroupName());
            setTopImage(areaCrowDetailVo.getIfTop());
            setJoinText(areaCrowDetailVo.getIfJoin());
            groupDetailsAdapter.setNewData(areaCrowDetailVo.getAreaGroupCrowds());
            // The member count is followed by the suffix, e.g. 12 becomes "12名成员".
            regionTvMember.setText(areaCrowDetailVo.getMemberCount()+"名成员");
            groupName = areaCrowDetailVo.getGroupName();
            setDisturb(areaCrowDetailVo.getIfShield());
            regionLlContent.setVisibility(View.VISIBLE);
        } else {
            regionLlContent.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgEvent(EBChatMsgEvent.GroupShiedEvent groupShiedEvent) {
        // The loading popup is hidden before the group check, so a reply for another group still
        // removes it.
        hindLoadingPop();
        if(!mGroupid.equals(groupShiedEvent.groupId))
            return;
        if (groupShiedEvent.isSuccess) {
            if (groupShiedEvent.shield != 0) {   //0:取消 非0:设置
                setDisturb(true);
            } else {
                setDisturb(false);
            }
        } else {
            // The failure toast uses VideoUtils.mContext as its context.
            ToastTools.show(VideoUtils.mContext, "操作失败！");
        }

    }

    private void addGroup() {

        // Sends a Call built with the ANDRIOD client type, the group id and the current ticket
        // key.
        CallUtils.sendClient(new Call(EnumClient.ANDRIOD, "areaCrowAction", "serverExChangeAreaGroup",
                new Class<?>[] {String.class }, new Object[] {mGroupid},NewApplication.instance.getTicketKey()),false);
        // The local area-group record is reset with the id and cached name right after sending,
        // without waiting for the reply.
        NewApplication.instance.reSetAreaCrowd(mGroupid, groupName);
    }

    private void exitGroup() {
        // Sends no arguments; the outcome comes back through onExitAreaGroupEvent.
        CallUtils.sendClient(new Call(EnumClient.ANDRIOD, "areaCrowAction", "serverExitAreaGroup",
                new Class<?>[] {}, new Object[] {},NewApplication.instance.getTicketKey()),false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJoinGroupSuccess(SendMessageEvent.OnJoinGroupSuccess joinGroupSuccess) {
        // Removes the stored sticky copy so the event is not delivered again on a later
        // registration.
        EventBus.getDefault().removeStickyEvent(joinGroupSuccess);
        Toast.makeText(RegionGroupDetailsActivity.this, "加群成功", Toast.LENGTH_SHORT).show();
        setJoinText(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchGroupEvent(SendMessageEvent.OnSwitchGroupEvent switchGroupEvent) {
        // A group switch also counts as joined, so the button changes to the exit label.
        EventBus.getDefault().removeStickyEvent(switchGroupEvent);
        setJoinText(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onExitAreaGroupEvent(SendMessageEvent.OnExitAreaGroupEvent event) {
        // Ignored once the screen is closing, so it is not finished twice and no toast appears on
        // a closing screen.
        if (isFinishing()) {
            return;
        }
        // An empty fail result means the exit succeeded and the screen closes; otherwise the
        // failure text is shown and the screen stays.
        if (TextUtils.isEmpty(event.getFailResult())) {
            finish();
        } else {
            ToastUtils.showShort(event.getFailResult());
        }
    }
}
