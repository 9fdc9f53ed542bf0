/*
 * Shows the add-friend menu screen. onCreate binds seven rows from the layout and registers the
 * activity itself as their click listener. onClick then routes each row id either to closing the
 * screen or to opening another screen. showEqCode builds a title-less dialog with the current
 * user's avatar, sex icon, shortened user id, telephone and a QR code image; the QR code encodes
 * an invitation address with the user id as its n parameter.
 */
package com.belviro.android.hmt.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.QRCodeTools;
import com.belviro.android.mall.activity.MipcaActivityCapture;
import com.belviro.base_library.utils.ImageLoadUtil;
import com.belviro.hmt.domain.UserInfo;

public class NewAddFriendActivity extends BaseActivity {
    private RelativeLayout rlSearchFriend;
    /**
     * 我的二维码
     */
    private RelativeLayout rlMyEq;
    private RelativeLayout rlContactAddFriend;
    private RelativeLayout rlScanAddFriend;
    private RelativeLayout rlRatraAddFriend;
    private RelativeLayout rlFtfAddFriend;
    private RelativeLayout rlBack;

    /**
     * Base address of the invitation endpoint; showEqCode appends "?n=" and the user id, so a user
     * id of 1001 becomes LOGIN_HOST + "/invitation.do?n=1001".
     */
    private String addFriendUrl = MyApplication.LOGIN_HOST + "/invitation.do";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_add_firend);
        rlSearchFriend = (RelativeLayout) findViewById(R.id.rl_search_friend);//查找朋友
        rlMyEq = (RelativeLayout) findViewById(R.id.rl_my_eqcode);//我的二维码
        rlContactAddFriend = (RelativeLayout) findViewById(R.id.rl_contact_add_firend);//通讯录加好友
        rlScanAddFriend = (RelativeLayout) findViewById(R.id.rl_scan_add_friend);//扫一扫加好友
        rlRatraAddFriend = (RelativeLayout) findViewById(R.id.rl_radar_add_firend);//雷达加好友
        rlFtfAddFriend = (RelativeLayout) findViewById(R.id.rl_ftf_add_friend );//面对面加好友
        rlBack = (RelativeLayout) findViewById(R.id.rl_back);
        // Every row uses this activity as its listener, so onClick needs a case for each id
        // registered here; an id with no case does nothing when tapped.
        rlSearchFriend.setOnClickListener(this);
        rlMyEq.setOnClickListener(this);
        rlContactAddFriend.setOnClickListener(this);
        rlScanAddFriend.setOnClickListener(this);
        rlRatraAddFriend.setOnClickListener(this);
        rlFtfAddFriend.setOnClickListener(this);
        rlBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; the my-QR-code row goes through
        // NewMycodeActivity.start instead of building an Intent here.
        switch (v.getId()) {
            case R.id.rl_back:
                this.finish();
                break;
            case R.id.rl_search_friend://查找朋友
                Intent intent=new Intent(this, SearchPeopleActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_my_eqcode://我的二维码
                NewMycodeActivity.start(this);
                break;
            case R.id.rl_contact_add_firend://通讯录加朋友
                Intent contactIntent=new Intent(this, ContactAddFriendActivity.class);
                startActivity(contactIntent);
                break;
            case R.id.rl_scan_add_friend://扫一扫
                Intent faceIntent=new Intent(this, MipcaActivityCapture.class);
                startActivity(faceIntent);
                break;
            case R.id.rl_radar_add_firend://雷达加朋友
                Intent radarIntent=new Intent(this,RadarActivity.class );
                startActivity(radarIntent);
                break;
            case R.id.rl_ftf_add_friend://面对面加朋友
                Intent ftfIntent=new Intent(this, FaceToFaceActivity.class);
                startActivity(ftfIntent);
                break;
        }
    }

    /**
     * Builds the dialog's view by hand from generate_eqcode_pup and fills it from the user object
     * held by the application singleton.
     */
    private void showEqCode() {
        Dialog dialog= new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view=View.inflate(this,R.layout.generate_eqcode_pup,null);
        ImageView ivHead= (ImageView) view.findViewById(R.id.iv_head);
        TextView tvUserName= (TextView) view.findViewById(R.id.tv_user_name);
        TextView tvTel= (TextView) view.findViewById(R.id.tv_tel);
        ImageView ivQRCode= (ImageView) view.findViewById(R.id.iv_QR_code);
        ImageView ivSex= (ImageView) view.findViewById(R.id.iv_sex);
        UserInfo user =  NewApplication.instance.getHmtUser();
        // The men icon is shown only when the sex field equals 男; any other value, null included,
        // shows the women icon.
        if("男".equals(user.getSex())){
            ivSex.setImageResource(R.mipmap.user_men);
        }else {
            ivSex.setImageResource(R.mipmap.user_women);
        }

        // The head picture path is treated as relative to LOGIN_HOST and is loaded asynchronously
        // into the avatar view.
        ImageLoadUtil.INSTANCE.load(this, MyApplication.LOGIN_HOST + user.getHeadpic(),ivHead);

        // The name row shows the user id rather than a display name, cut to 13 characters by
        // subText.
        tvUserName.setText(subText(user.getUserid(),13));
        tvTel.setText(user.getTelephone());
        // The QR bitmap size comes from the layout params declared in the inflated layout, because
        // the dialog has not been shown or measured yet at this point.
        int height=ivQRCode.getLayoutParams().height;
        int width=ivQRCode.getLayoutParams().width;
        String url=addFriendUrl+"?n="+user.getUserid();
        Bitmap bitmap = QRCodeTools.createQRImage(url,
                width, height);
        ivQRCode.setImageBitmap(bitmap);

        dialog.setContentView(view);
        dialog.show();

    }
    /**
     * Returns str unchanged when it has num characters or fewer, otherwise its first num
     * characters followed by "..."; with num 13, a 15-character id becomes 13 characters plus
     * three dots, 16 in all.
     */
    private String subText(String str, int num) {
        if (str.length() > num) {
            str = str.substring(0, num) + "...";
        }
        return str;
    }
}
