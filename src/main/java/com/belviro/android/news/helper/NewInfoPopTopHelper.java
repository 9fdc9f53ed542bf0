/*
 * Shows a drop-down menu under a view with six entries (the user's releases, publishing, messages,
 * adding friends, scanning and a code screen), plus a dot that flags unread news-type messages.
 * The releases, publishing and message entries open LoginActivity for a result when the user is
 * logged out, using the request codes below, so the host Activity must pass its onActivityResult
 * here to continue. Adding friends opens LoginActivity without a result, and scanning and the code
 * screen open with no login check. Opening the message screen, or returning from login for it,
 * hides the dot and deletes the stored news message entity.
 */
package com.belviro.android.news.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.DownLoadCodeActivity;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.User;
import com.belviro.android.common.util.Const;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.hmt.activity.InfoMessageActivity;
import com.belviro.android.hmt.activity.NewAddFriendActivity;
import com.belviro.android.hmt.entity.NewestLocalMessageEntity;
import com.belviro.android.hmt.util.MessageUtils;
import com.belviro.android.hmt.util.NewestLocalEventUtils;
import com.belviro.android.mall.activity.MipcaActivityCapture;
import com.belviro.android.news.activity.NewReleaseActivity;
import com.belviro.android.news.activity.ReleaseActivity;
import com.belviro.android.news.activity.ReleaseListActivity;
import com.belviro.enums.EnumNewestType;

/**
 * 新闻 ——Top Pop内容
 *
 */

public class NewInfoPopTopHelper {

    /**
     * Request codes for the login redirects; onActivityResult handles 0, 1 and 3.
     */
    public static final int RCRELEASEINFO = 0;//发布资讯
    public static final int RCMYRELEASE = 1;//我的发布
    public static final int RCLOCATION = 2;//发现位置
    public static final int INFOMSG = 3;//信息消息

    private Context mContext;
    private PopupWindow popupWindow;

    /**
     * Reassigned on every popupWindow call, so setMsgCount, including the call from
     * onActivityResult, needs a popup to have been shown first.
     */
    private ImageView ivMsgDot;

    public NewInfoPopTopHelper(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 显示popupWindow
     */
    public  PopupWindow popupWindow(View view) {
        // A new view and window are built each time, so the earlier window is closed rather than
        // reused.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        View popupView = View.inflate(mContext, R.layout.info_center_pup, null);
        ivMsgDot = (ImageView) popupView.findViewById(R.id.iv_msg_dot);
        popupView.findViewById(R.id.ly_my_release).setOnClickListener(mPopClickLisenter);
        popupView.findViewById(R.id.ly_release_info).setOnClickListener(mPopClickLisenter);
        popupView.findViewById(R.id.ly_info_msg).setOnClickListener(mPopClickLisenter);
        popupView.findViewById(R.id.ly_add_friend).setOnClickListener(mPopClickLisenter);
        popupView.findViewById(R.id.ly_scan).setOnClickListener(mPopClickLisenter);
        popupView.findViewById(R.id.ly_add_fly).setOnClickListener(mPopClickLisenter);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Offsets of 95 dp to the left and 2 dp up are converted with DiPUtils.dip2px before the
        // window is placed below the anchor.
        popupWindow.showAsDropDown(view, - DiPUtils.dip2px(mContext, 95), - DiPUtils.dip2px(mContext, 2));
        getNewstMsg();
        return popupWindow;
    }

    private  View.OnClickListener mPopClickLisenter = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ly_my_release:
                    jumpToMyRelease();
                    break;
                case R.id.ly_release_info:
                    releaseInfo();
                    break;

                case R.id.ly_info_msg:
                    jumpToRelatedToMe();
                    break;
                case R.id.ly_add_friend:
                    jumpToAddFriend();
                    break;
                case R.id.ly_scan:
                    // Scanning and the code screen need no login, and these two cases leave the
                    // popup open.
                    Intent scanInten = new Intent(mContext, MipcaActivityCapture.class);
                    mContext.startActivity(scanInten);
                    break;
                case R.id.ly_add_fly:
                    Intent codeIntent = new Intent(mContext, DownLoadCodeActivity.class);
                    mContext.startActivity(codeIntent);
                    break;

            }
        }
    };

    private void getNewstMsg(){
        // When logged out, the dot keeps the visibility the layout gave it.
        if (!NewApplication.instance.isLogin()) return;
        NewestLocalMessageEntity entity = NewestLocalEventUtils.getNewestTypes(EnumNewestType.NEWS);
        // A null entity or a count of zero hides the dot; a count of one or more shows it.
        if (entity != null && entity.getCount()>0){
            ivMsgDot.setVisibility(View.VISIBLE);
        }else{
            ivMsgDot.setVisibility(View.GONE);
        }
    }

    /**
     * 我的发布
     */
    public  void jumpToMyRelease() {
        // Calls dismiss on the field directly, so this public method must run only after the popup
        // has been shown.
        popupWindow.dismiss();
        if (NewApplication.instance.isLogin()) {
            Intent intent = new Intent(mContext, ReleaseListActivity.class);
            mContext.startActivity(intent);
        } else {
            // mContext must be an Activity for every login
            // redirect.
            Intent intent = new Intent(mContext, LoginActivity.class);
            ((Activity) mContext).startActivityForResult(intent, RCMYRELEASE);
        }
    }
    /**
     * 与我相关的
     */
    private  void jumpToRelatedToMe() {
        if (NewApplication.instance.isLogin()) {
            Intent intent = new Intent(mContext, InfoMessageActivity.class);
            mContext.startActivity(intent);
            // Starting the message screen counts as reading, so the dot and the stored entity are
            // cleared.
            setMsgCount();
        } else {
            Intent loginIntent = new Intent(mContext, LoginActivity.class);
            ((Activity) mContext).startActivityForResult(loginIntent, INFOMSG);
        }
        // Closed after the next screen or the login screen has been started.
        if(popupWindow != null)
            popupWindow.dismiss();
    }


    /**
     * 发布资讯
     */
    public  void releaseInfo() {
        popupWindow.dismiss();
        if (NewApplication.instance.isLogin()) {
            // Logged-in users go through NewReleaseActivity.start, while the post-login path in
            // onActivityResult starts ReleaseActivity instead.
            NewReleaseActivity.start(mContext);
        } else {
            Intent intent = new Intent(mContext, LoginActivity.class);
            ((Activity) mContext).startActivityForResult(intent, RCRELEASEINFO);
        }
    }

    /**
     * 添加好友
     */
    private  void jumpToAddFriend() {
        // Login is opened without a request code, so nothing resumes adding friends afterwards,
        // and this method does not close the popup.
        if (!NewApplication.instance.isLogin()) {
            Intent loginIntent = new Intent(mContext, LoginActivity.class);
            mContext.startActivity(loginIntent);
        } else {
            Intent addfriendIntent = new Intent(mContext, NewAddFriendActivity.class);
            addfriendIntent.putExtra("pageType", "addFriend");
            mContext.startActivity(addfriendIntent);

        }
    }

    private void setMsgCount() {
        ivMsgDot.setVisibility(View.GONE);
        MessageUtils.deleteNewsEntity();
    }

    /**
     * The host Activity must forward its results here; data is read only on RESULT_OK, and a
     * result without the user extra opens nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RCRELEASEINFO:
                if (resultCode == Activity.RESULT_OK) {
                    User user = (User) data.getSerializableExtra(Const.KEY_LOGIN_SUCCESS);
                    if (user != null) {
                        Intent intent = new Intent(mContext, ReleaseActivity.class);
                        mContext.startActivity(intent);
                    }
                }
                break;

            case RCMYRELEASE:
                if (resultCode == Activity.RESULT_OK) {
                    User user = (User) data.getSerializableExtra(Const.KEY_LOGIN_SUCCESS);
                    if (user != null) {
                        Intent intent = new Intent(mContext, ReleaseListActivity.class);
                        mContext.startActivity(intent);
                    }
                }
                break;

            case INFOMSG:
                // This case ignores both resultCode and the login state and only clears the dot
                // and the stored entity; it does not open InfoMessageActivity.
                setMsgCount();
                break;
        }
    }
}
