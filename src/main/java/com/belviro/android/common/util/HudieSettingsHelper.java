/*
 * Builds a drop-down menu of eight items in a PopupWindow and opens a different screen when each
 * item is tapped, asking the user to log in first for three of them. The constructor inflates the
 * layout and binds the item fields and the click handler through ButterKnife, so the fields are
 * set before initSettings fills in icons and labels. showOrDismiss toggles the popup under an
 * anchor view, and onClick closes it and starts the chosen activity. For the login-gated items,
 * the host activity must forward its onActivityResult here, where the request code picks the
 * screen to open once login returns RESULT_OK.
 */
package com.belviro.android.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.DownLoadCodeActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.view.NewMainDownItem;
import com.belviro.android.hmt.activity.CustomerActivity;
import com.belviro.android.hmt.activity.HomeActivity;
import com.belviro.android.hmt.activity.NewAddFriendActivity;
import com.belviro.android.hmt.activity.RedWelfareRecordActivity;
import com.belviro.android.mall.activity.MipcaActivityCapture;
import com.belviro.android.news.activity.HelpCenterActivity;
import com.belviro.android.oa.utils.RxViewUtils;

import java.lang.ref.SoftReference;

public class HudieSettingsHelper {
    private PopupWindow downPop;
    private View popView;
    /**
     * Request codes used to start the login screen for result. onActivityResult matches on them to
     * resume the tapped action; for example, REDPACKETS (11) leads to startRedPackets.
     */
    private static final int MESSAGE = 10;
    private static final int REDPACKETS = 11;
    private static final int ADD_FRIEND = 12;
    private Unbinder mBind;
    /**
     * The host is held through a SoftReference, so this helper alone does not keep the activity
     * reachable. Every later use calls get() without a null check, so the activity is assumed to
     * still be alive.
     */
    private SoftReference<Activity> mActivity;
    /**
     * The generated binding class assigns these fields during ButterKnife.bind. They stay null
     * before that call and after unbind.
     */
    @BindView(com.zhihu.matisse.R.id.message)
    NewMainDownItem message;
    @BindView(R.id.redPackets)
    NewMainDownItem redPackets;
    @BindView(R.id.email)
    NewMainDownItem email;
    @BindView(R.id.scan)
    NewMainDownItem scan;
    @BindView(R.id.add_friend)
    NewMainDownItem add_friend;
    @BindView(R.id.add_hudie)
    NewMainDownItem add_hudie;
    @BindView(R.id.about)
    NewMainDownItem about;
    @BindView(R.id.help)
    NewMainDownItem help;


    /**
     * Builds the popup at once, so the activity must already be able to inflate layouts when this
     * runs.
     */
    public HudieSettingsHelper(Activity activity) {
        this.mActivity = new SoftReference<>(activity);
        this.initSettings();
    }

    private void initSettings() {
        // The layout is inflated with no parent, so its root is not measured against a container.
        // The PopupWindow below sizes it with WRAP_CONTENT instead.
        popView = LayoutInflater.from(mActivity.get()).inflate(R.layout.pop_new_main_down, null);
        // Binding must come before the setContent calls below, because they dereference the bound
        // item fields.
        mBind = ButterKnife.bind(this, popView);
        downPop = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set together with outside-touchable so that a tap outside the
        // menu closes it.
        downPop.setBackgroundDrawable(new BitmapDrawable());
        downPop.setFocusable(true);
        downPop.setOutsideTouchable(true);
        about.setVisibility(View.VISIBLE);
        help.setVisibility(View.VISIBLE);
        message.setContent(R.mipmap.new_main_message, "消息", false);
        redPackets.setContent(R.mipmap.new_main_redpackets, "红包", false);
        email.setContent(R.mipmap.new_main_email, "邮箱", false);
        scan.setContent(R.mipmap.new_main_scan, "扫一扫", false);
        add_friend.setContent(R.mipmap.new_main_add_friend, "添加好友", false);
        add_hudie.setContent(R.mipmap.new_main_add_hudie, "添加蝴蝶", false);
        about.setContent(R.mipmap.news_main_customer, "在线客服", false);
        help.setContent(R.mipmap.image_help,"帮助中心",false);
    }

    /**
     * Only the message item's marker changes; the flag is passed straight through.
     */
    public void setMessageDot(boolean bool) {
        message.setMessageDoe(bool);
    }

    /**
     * A second call while the popup is open closes it. The -15 y offset raises the popup 15 pixels
     * over the anchor's bottom edge.
     */
    public void showOrDismiss(View anchor) {
        if (downPop != null && downPop.isShowing()) {
            downPop.dismiss();
        } else {
            downPop.showAsDropDown(anchor, 0, -15);
        }
    }

    @OnClick({com.zhihu.matisse.R.id.message, R.id.redPackets, R.id.email, R.id.scan, R.id.add_friend, R.id.add_hudie, R.id.about,R.id.help})
    public void onClick(View view) {
        // A tap that RxViewUtils reports as a repeat on the same id within 500 ms is ignored
        // before anything else runs.
        if (RxViewUtils.isFastDoubleClick(view.getId(), 500L)) {
            return;
        }
        // The popup closes first for every item. This includes scan, where the camera permission
        // may still be denied afterwards.
        dismiss();
        switch (view.getId()) {
            case R.id.email:
                // Opens a fixed address in whichever app handles ACTION_VIEW for it.
                Uri uri = Uri.parse("http://mail.portal.example");
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                mActivity.get().startActivity(it);
                break;
            case com.zhihu.matisse.R.id.message:
                // Logged-in users go straight to the screen. Otherwise login is started for result
                // with the MESSAGE code, so onActivityResult can finish the action after login.
                if (NewApplication.instance.isLogin()) {
                    startHome();
                } else {
                    //登录
                    Intent intent = new Intent(mActivity.get(), LoginActivity.class);
                    mActivity.get().startActivityForResult(intent, MESSAGE);
                }
                break;
            case R.id.scan:
                // The scanner opens only when the permission callback reports true. A denial does
                // nothing further.
                RxPermissionUtils.request(mActivity.get(), new RxPermissionUtils.OnRequestPermissionListener2() {
                    @Override
                    public void onRequestPermission(boolean permission) {
                        if (permission) {
                            jumpScan();
                        }
                    }
                }, Manifest.permission.CAMERA);
                break;
            case R.id.redPackets:
                if (NewApplication.instance.isLogin()) {
                    startRedPackets();
                } else {
                    //登录
                    Intent intent = new Intent(mActivity.get(), LoginActivity.class);
                    mActivity.get().startActivityForResult(intent, REDPACKETS);
                }
                break;
            case R.id.add_friend:
                if (NewApplication.instance.isLogin()) {
                    startAddFriend();
                } else {
                    //登录
                    Intent intent = new Intent(mActivity.get(), LoginActivity.class);
                    mActivity.get().startActivityForResult(intent, ADD_FRIEND);
                }
                break;
            case R.id.add_hudie:
                Intent intent = new Intent(mActivity.get(), DownLoadCodeActivity.class);
                mActivity.get().startActivity(intent);
                break;
            case R.id.about:  //在线客服
                mActivity.get().startActivity(new Intent(mActivity.get(), CustomerActivity.class));
                break;
            case R.id.help:
                HelpCenterActivity.start(mActivity.get());
                break;
        }
    }

    private void startHome() {
        Intent login = new Intent(mActivity.get(), HomeActivity.class);
        mActivity.get().startActivity(login);
    }

    private void startAddFriend() {
        Intent add = new Intent(mActivity.get(), NewAddFriendActivity.class);
        mActivity.get().startActivity(add);
    }

    private void startRedPackets() {
        Intent login = new Intent(mActivity.get(), RedWelfareRecordActivity.class);
        mActivity.get().startActivity(login);
    }

    /**
     * The host activity must call this from its own onActivityResult, because login was started
     * for result on that activity. Any result other than RESULT_OK, such as the user backing out,
     * drops the pending action. Unknown request codes match no case and are ignored, so the host
     * can pass every result here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REDPACKETS: //跳转红包
                startRedPackets();
                break;
            case ADD_FRIEND:
                startAddFriend();
                break;
            case MESSAGE:
                startHome();
                // Only the MESSAGE path also calls explore, with 1101, after opening the home
                // screen.
                TreasureExploreUtils.INSTANCE.explore(1101);//点击消息
                break;
        }
    }

    private void jumpScan() {
        Intent intent = new Intent(mActivity.get(), MipcaActivityCapture.class);
        mActivity.get().startActivity(intent);
    }

    /**
     * Checks isShowing so that calling this when the popup is already closed does nothing.
     */
    private void dismiss() {
        if (downPop != null && downPop.isShowing()) downPop.dismiss();
    }
}
