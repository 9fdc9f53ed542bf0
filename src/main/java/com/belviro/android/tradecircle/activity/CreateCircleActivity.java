/*
 * Runs one screen in two modes chosen by the pageType extra: creating a new trade circle, or
 * managing an existing one given by the circleId extra. Each server call builds xUtils
 * RequestParams against the exhibition host and hands a PostEntity with a SERVER_ code to
 * HttpUtils, and onReceiveMsg branches on that same code to apply the reply. The head picture
 * moves from a bottom popup through the camera or gallery, a crop screen and an upload, and the
 * returned string is kept in circleHeadPic for create and update to send. Create mode collects
 * area and permission settings locally, while manage mode loads the circle first and unlocks
 * editing only for the master.
 */
package com.belviro.android.tradecircle.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.EmojiInputFilter;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.RequestPermissionUtils;
import com.belviro.android.common.util.SelecectAddressPop;
import com.belviro.android.common.util.TreasureExploreUtils;
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.CropPictureActivity;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.android.news.tool.SdcardTool;
import com.belviro.android.tradecircle.entity.EnumCirclePermission;
import com.belviro.android.tradecircle.entity.StrResinfoEntity;
import com.belviro.android.tradecircle.entity.TradeBase;
import com.belviro.android.tradecircle.entity.circle.CircleMemRole;
import com.belviro.android.tradecircle.entity.circle.CircleMemberVo;
import com.belviro.android.tradecircle.entity.circle.ManageCircleEntity;
import com.belviro.android.tradecircle.entity.myArea.CircleVo;
import com.belviro.android.tradecircle.utils.NoticePup;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Implements the address popup's confirm callback so that a chosen area replaces
 * currentAreaEntity; clicks from every view registered with this activity arrive in onClick, which
 * switches on the view id.
 */
public class CreateCircleActivity extends BaseActivity implements SelecectAddressPop.ConFirmAddressInterface {
    private EditText edCircleName;
    private EditText edCircleSummery;
    private RelativeLayout rlSetupArea;
    private RelativeLayout rlSetupAuth;
    private CheckBox cbIsAgree;
    private TextView tvAgreement;
    private FrameLayout flSetImg;
    private ImageView ivCirclePic;
    private Button btCreate;
    private LinearLayout lyBack;
    private SelecectAddressPop selecectAddressPop;

    private static final int HOST = 2;
    private static final int MANAGER = 3;
    private static final int MEMBER = 4;
    /**
     * Values of the pageType extra; a missing extra reads as 0 and so opens create mode.
     */
    private static final int PAGE_CREATE = 0;
    private static final int PAGE_MANAGE = 1;
    private int pageType;
    private NoticePup noticePup;
    /**
     * Holds the resource string returned by the upload, or the existing picture from the circle
     * info reply; createCircle sends nothing while it is null, and updataCircle sends it as it is.
     */
    private String circleHeadPic;
    private RecyclerView rcMems;
    private RelativeLayout rlMemsArea;
    private LinearLayout lyCircleAgreement;
    private TextView tvCircleCount;
    private LinearLayout lyCircleCount;
    private int size = 4;

    /**
     * Permission request codes given to RequestPermissionUtils and matched in
     * onRequestPermissionsResult; they share values with the RECODE_ codes but arrive through a
     * different callback.
     */
    private static final int REQUEST_CAMERA = 0;
    private static final int REQUEST_READ_EXTERNAL_STORAGE = 1;
    /**
     * Request codes given to PostEntity; onReceiveMsg compares its status argument with these to
     * decide which entity type t holds and how to cast it.
     */
    private static final int SERVER_SENDPIC = 0;
    private static final int SERVER_CREATE_CIRCLE = 1;
    private static final int SERVER_MANAGE_CIRCLE = 2;
    private static final int SERVER_QUITE_CIRCLE = 3;
    private static final int SERVER_DISSOLVE_CIRCLE = 4;
    private static final int SERVER_UPDATA_CIRCLE = 5;
    private List<CircleMemberVo> memList; // 群成员列表
    /**
     * Read from the intent with a default of 0; sent with every manage-mode request and passed on
     * to the member, topic, invite and permission screens.
     */
    private int circleId;
    /**
     * Filled only from the circle info reply; compared with CircleMemRole.MASTER to choose
     * dissolve over quit, and forwarded to the member list screen.
     */
    private String circleRole;
    private RelativeLayout rlContentMan;
    private TextView tvCommit;
    private static final int RECODE_PERMISSION = 3;
    private String joinPermission = EnumCirclePermission.ALLIN.name(); // 入群权限
    private String reqPermission = EnumCirclePermission.ALL.name(); // 访问权限
    private CircleMemberAdapter memberAdapter;
    /**
     * Both stay null until the permission screen returns them; setPermiss forwards them only when
     * they are non-null, so that screen can show the earlier values.
     */
    private String joinQuestion;
    private String joinAnswer;
    private TextView tvTop;
    private boolean hasUpdateCircle;
    private TextView tvArea;
    /**
     * Starts as the application's current area, is shown in tvArea by initData and supplies
     * kqlayer to createCircle; confirmAddress replaces it when the user picks another area.
     */
    private AreaEntity currentAreaEntity = NewApplication.instance.getAreaEntity();
    private ImageView ivArea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before initPup and initData run, because both attach listeners to
        // lyBack, tvCommit and other fields found here; noticePup is built first because initData
        // sets its listener.
        super.onCreate(savedInstanceState);
        setContentView(com.example.com.belviro.R.layout.activity_create_circle);
        edCircleName = (EditText) findViewById(com.example.com.belviro.R.id.ed_circle_name);
        edCircleSummery = (EditText) findViewById(com.example.com.belviro.R.id.ed_circle_summery);
        rlSetupArea = (RelativeLayout) findViewById(R.id.rl_setup_area);
        rlSetupAuth = (RelativeLayout) findViewById(R.id.rl_setup_auth);
        cbIsAgree = (CheckBox) findViewById(R.id.cb_is_agree);
        tvAgreement = (TextView) findViewById(R.id.tv_agreement);
        flSetImg = (FrameLayout) findViewById(R.id.fl_set_circlePic);
        ivCirclePic = (ImageView) findViewById(R.id.iv_circle_pic);
        btCreate = (Button) findViewById(R.id.bt_create);
        lyBack = (LinearLayout) findViewById(R.id.ly_back);
        rcMems = (RecyclerView) findViewById(R.id.rc_circle_mem);
        rlMemsArea = (RelativeLayout) findViewById(R.id.rl_mems_area);
        lyCircleAgreement = (LinearLayout) findViewById(R.id.ly_circle_agreement);
        tvCircleCount = (TextView) findViewById(R.id.tv_circle_count);
        lyCircleCount = (LinearLayout) findViewById(R.id.ly_circle_count);
        rlContentMan = (RelativeLayout) findViewById(R.id.rl_content_manager);
        tvCommit = (TextView) findViewById(R.id.top_iv_right3);
        tvTop = (TextView) findViewById(R.id.top_tv);
        tvArea = (TextView) findViewById(R.id.tv_area);
        ivArea = (ImageView) findViewById(R.id.iv_area);
        noticePup = new NoticePup(this);
        initPup();
        initData();
    }

    /**
     * Reads the mode and sets up the views for it. Create mode attaches the picture, permission
     * and area clicks here, while manage mode hides those rows and leaves their listeners to the
     * circle info reply.
     */
    public void setViewWidthType(){
        pageType = getIntent().getIntExtra("pageType",0);
        if(pageType == PAGE_CREATE){
        	tvTop.setText("创建圈子");
            rlMemsArea.setVisibility(View.GONE);
            rlContentMan.setVisibility(View.GONE);
            flSetImg.setOnClickListener(CreateCircleActivity.this);
            rlSetupAuth.setOnClickListener(CreateCircleActivity.this);
            rlSetupArea.setOnClickListener(CreateCircleActivity.this);

        }else if(pageType == PAGE_MANAGE){
       		tvTop.setText("管理圈子");
            lyCircleAgreement.setVisibility(View.GONE);
            btCreate.setVisibility(View.GONE);
            rlSetupArea.setVisibility(View.GONE);
            rlSetupAuth.setVisibility(View.GONE);
            tvCommit.setVisibility(View.VISIBLE);
            tvCommit.setText("完成");
            ivArea.setVisibility(View.GONE);
            // Name and summary editing stay off until the circle info reply shows the user is the master.
            edCircleName.setEnabled(false);
            edCircleSummery.setEnabled(false);
            // The reply arrives later in onReceiveMsg, and its area name then overwrites the local
            // area name that initData writes right after this method returns.
            getCircleInfo();
        }
    }

    private static final int RECODE_ALBUM = 0;
    private static final int RECODE_PHOTO = 1;
    private static final int RECODE_SCREENSHOT = 2;
    private View popView;
    private TextView camera;
    private TextView localGallery;
    private TextView close;
    private PopupWindow popupWindow;

    /**
     * Builds the picture-source popup once; showPop shows it and each choice dismisses it. Also
     * registers the back and commit views, so lyBack and tvCommit must already be bound.
     */
    public void initPup() {
        popView = LayoutInflater.from(this).inflate(R.layout.pop_select_pic,null);
        camera = popView.findViewById(R.id.camera);
        localGallery = popView.findViewById(R.id.localGallery);
        close = popView.findViewById(R.id.close);
        camera.setOnClickListener(this);
        localGallery.setOnClickListener(this);
        close.setOnClickListener(this);
        lyBack.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
        // Focusable and given a background, so a tap outside or the back key dismisses it and the
        // dismiss listener set in showPop runs.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //动画效果 从底部弹起
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
    }

    private void initData() {
        // The address popup is anchored to lyBack and reports the chosen area through
        // confirmAddress.
        selecectAddressPop = new SelecectAddressPop(this,lyBack,"");
        selecectAddressPop.setConFirmAddressInterface(this);
        circleId = getIntent().getIntExtra("circleId",0);
        // Limits the name to 15 characters and the summary to 100 and passes input through
        // EmojiInputFilter; the filters apply both to typing and to setText from the circle info
        // reply.
        edCircleName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15),new EmojiInputFilter()});
        edCircleSummery.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100),new EmojiInputFilter()});
        // Runs after circleId is read, because manage mode calls getCircleInfo from inside it.
        setViewWidthType();
        tvArea.setText(currentAreaEntity.getName());
        tvAgreement.setOnClickListener(this);
        btCreate.setOnClickListener(this);
        lyCircleAgreement.setOnClickListener(this);
        rlContentMan.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcMems.setLayoutManager(manager);

        // Ties the create button to the agreement checkbox: an unchecked box at start disables the
        // button, and every later toggle enables or disables it to match.
        if(cbIsAgree.getVisibility() == View.VISIBLE){
            btCreate.setEnabled(cbIsAgree.isChecked());
        }
        cbIsAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                btCreate.setEnabled(isChecked);
            }
        });

        // The notice popup is the leave confirmation for create mode; confirming finishes the
        // activity and drops the input, and cancelling only closes the popup.
        noticePup.setPupClickListener(new NoticePup.PupClickListener() {
            @Override
            public void submitClick() {
                finish();
            }

            @Override
            public void cancelClick() {
                noticePup.closePup();
            }
        });
    }

    // 发送图片到服务器
    public void uploadCirclePic(File headPic) {
        // Posts the cropped file as a multipart body field named file; the StrResinfoEntity reply
        // is handled under SERVER_SENDPIC, where state 0 stores and shows its resource string.
        String url = MyApplication.EXHIBATION_HOST + "/phone/circle/uploadImg.do";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("inputId","file");
        params.addBodyParameter("file",headPic);
        PostEntity entity = new PostEntity(this,SERVER_SENDPIC,StrResinfoEntity.class,params);
        HttpUtils.getInstance().postEntity(entity);
    }

    // 新建圈子
    public void createCircle() {
        String cicleName = edCircleName.getText().toString();
        // Checks run in the order name, picture, summary, so only the first missing item is
        // reported and nothing is sent; a name of only spaces passes because isEmpty does not
        // trim.
        if(cicleName.isEmpty()){
            ToastTools.show(this,"圈名称不能为空");
            return;
        }
        if(circleHeadPic == null){
            ToastTools.show(this,"圈头像不能为空");
            return;
        }

        String circleSummary = edCircleSummery.getText().toString();
        if(circleSummary.isEmpty()){
            ToastTools.show(this,"圈子简介不能为空");
            return;
        }
        String url = MyApplication.EXHIBATION_HOST + "/phone/circle/create.do";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("name",edCircleName.getText().toString());
        params.addBodyParameter("introduce",edCircleSummery.getText().toString());
        params.addBodyParameter("headpic",circleHeadPic);
        // kqlayer comes from the selected area and tradelayer is a fixed value; the four authority
        // fields hold either the defaults or the permission screen's last result.
        params.addBodyParameter("kqlayer",currentAreaEntity.getLayer());
        params.addBodyParameter("tradelayer","dzha");
        params.addBodyParameter("visitAuthority.type",reqPermission);
        params.addBodyParameter("joinAuthority.type",joinPermission);
        params.addBodyParameter("joinAuthority.question",joinQuestion);
        params.addBodyParameter("joinAuthority.answer",joinAnswer);
        PostEntity entity = new PostEntity(this,SERVER_CREATE_CIRCLE,TradeBase.class,params);
        HttpUtils.getInstance().postEntity(entity);
        // The loading dialog is opened only for creation and is closed in onFinished when the
        // request completes.
        loadingDilog = LoadingDialogUtils.createLoadingDialog(this,"");

    }

    /**
     * Fetches the circle for circleId as a ManageCircleEntity; onReceiveMsg fills the form, the
     * role-dependent controls and the member strip from it.
     */
    private void getCircleInfo() {
        String url = MyApplication.EXHIBATION_HOST + "/phone/circle/getSingle.do";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("circleId",circleId+"");
        PostEntity entity = new PostEntity(this,SERVER_MANAGE_CIRCLE,ManageCircleEntity.class,params);
        HttpUtils.getInstance().postEntity(entity);
    }

    /**
     * Sends the current name, summary and head picture for circleId without the empty checks that
     * createCircle makes; the reply is handled under SERVER_UPDATA_CIRCLE.
     */
    private void updataCircle() {
        String url = MyApplication.EXHIBATION_HOST + "/phone/circle/update.do";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("name",edCircleName.getText().toString());
        params.addBodyParameter("introduce",edCircleSummery.getText().toString());
        params.addBodyParameter("headpic",circleHeadPic);
        params.addBodyParameter("id",circleId+"");
        PostEntity entity = new PostEntity(this,SERVER_UPDATA_CIRCLE,TradeBase.class,params);
        HttpUtils.getInstance().postEntity(entity);
    }

    /**
     * Leaves the circle; reached from the bottom button when circleRole is not MASTER.
     */
    private void quitCircle() {
        String url = MyApplication.EXHIBATION_HOST + "/phone/circleMember/signOut.do";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("circleId",circleId+"");
        PostEntity entity = new PostEntity(this,SERVER_QUITE_CIRCLE,TradeBase.class,params);
        HttpUtils.getInstance().postEntity(entity);
    }

    /**
     * Dissolves the circle; chosen instead of quitCircle when circleRole is MASTER.
     */
    private void dissolveCircle(){
        String url = MyApplication.EXHIBATION_HOST + "/phone/circle/disMiss.do";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("circleId",circleId+"");
        PostEntity entity = new PostEntity(this,SERVER_DISSOLVE_CIRCLE,TradeBase.class,params);
        HttpUtils.getInstance().postEntity(entity);
    }


    /**
     * Builds one member cell: a 51dp square ImageView with id 0 inside a centered layout padded by
     * 6dp on each side, giving a 63dp square item. The adapter looks up the image by that id 0.
     */
    private LinearLayout createImage(){
        LinearLayout lyIm = new LinearLayout(this);
        int dipPadding = DiPUtils.dip2px(this,6);
        lyIm.setPadding(dipPadding,dipPadding,dipPadding,dipPadding);

        ImageView imageView = new ImageView(this);
        imageView.setId(0);
        int dipWidth = DiPUtils.dip2px(this,51);
        LinearLayout.LayoutParams imParams = new LinearLayout.LayoutParams(dipWidth, dipWidth);
        imageView.setLayoutParams(imParams);
        lyIm.setGravity(Gravity.CENTER);
        lyIm.addView(imageView);
        return lyIm;
    }
    // 设置添加屏幕的背景透明度
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }
    /**
     * Shows the picture popup at the bottom of the window and dims the rest to 0.2 alpha; the
     * dismiss listener restores full alpha however the popup closes.
     */
    private void showPop(){
        //设置菜单显示的位置
        popupWindow.showAtLocation(lyBack, Gravity.BOTTOM, 0, 0);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);

        //设置背景颜色变暗
        backgroundAlpha(0.2f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    // 打开系统相册选择
    public void startAlbum() {
        // The chosen image's Uri comes back to onActivityResult under RECODE_ALBUM.
        Intent getAlbum = new Intent(Intent.ACTION_PICK);
        getAlbum.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(getAlbum, RECODE_ALBUM);
    }

    //通过URI去路径
    public String getFilePath(Uri mUri) {

        // A file Uri already carries the path; for any other Uri the MediaStore DATA column of the
        // first row is read, and null is returned when the query yields no row.
        if (mUri.getScheme().equals("file")) {
            return mUri.getPath();
        } else {
            ContentResolver resolver = getContentResolver();
            Cursor cursor = resolver.query(mUri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            String path = null;
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
            return path;
        }
    }

    // 打开图片裁剪页面
    public void scrrenShot(String path) {
        // When the storage permission is not yet held, the crop is started later from
        // onRequestPermissionsResult with the picpath field, which is why callers store the path
        // there first.
        if (RequestPermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_READ_EXTERNAL_STORAGE)) {
            CropPictureActivity.startActivity(CreateCircleActivity.this, path, RECODE_SCREENSHOT);
        }

    }
    public void openCamera() {
        // If the camera permission has to be requested, onRequestPermissionsResult calls this
        // method again after the grant, and the second check then starts the camera.
        if (RequestPermissionUtils.hasPermission(this, Manifest.permission.CAMERA, REQUEST_CAMERA)) {
            startCamera();
        }
    }
    //调用系统的相机
    public void startCamera() {
        Intent getCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The capture target is on external storage when it is mounted and under the app cache
        // otherwise; the path is kept in picpath because the RECODE_PHOTO branch crops from this
        // field and does not read the returned intent.
        if (SdcardTool.sdCardMounted()) {
            picpath = Environment.getExternalStorageDirectory() + "/.hongmeng/storeInfo";
        } else {
            picpath = getCacheDir() + "/.hongmeng/storeInfo";
        }
        File fportrait = new File(picpath);
        Uri imageuriPath =  Uri.fromFile(fportrait);
        getCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageuriPath);  //将图片放入指定地址
        // The capture screen opens only if some activity can handle the intent; otherwise the tap
        // has no effect.
        if (getCamera.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(getCamera, RECODE_PHOTO);
        }
    }

    // 设置圈子权限
    public void setPermiss(){
        // Passes the current settings so the permission screen opens with them; its result under
        // RECODE_PERMISSION replaces all four values.
        Intent intent = new Intent(this,SettingPermissionActivity.class);
        intent.putExtra("joinPermission",joinPermission);
        intent.putExtra("reqPermission",reqPermission);
        if(joinAnswer !=null){
        	intent.putExtra("answer",joinAnswer);
        }
        if(joinQuestion != null){
            intent.putExtra("question",joinQuestion);
        }
        startActivityForResult(intent,RECODE_PERMISSION);
    }
    // 管理页面中打开已有圈子的权限设置
    public void updataPermiss(){
        // In manage mode the permission screen works on the existing circle by id and is started
        // without a result, so nothing in this activity changes when it closes.
        Intent intent = new Intent(this,SettingPermissionActivity.class);
        intent.putExtra("pageType",1);
        intent.putExtra("circleId",circleId);
        startActivity(intent);
    }

    // 查看圈子成员页面
    public void circleMems(){
        // Reached from the member count row, whose click listener is set only after the circle
        // info reply arrives.
        Intent intent = new Intent(this,CircleMemActivity.class);
        intent.putExtra("circleRole",circleRole);
        intent.putExtra("circleId",circleId);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // One handler serves the form, the popup entries and the title bar; what a shared view
        // does depends on pageType and, for the bottom button, on circleRole.
        switch (v.getId()){
            case R.id.tv_agreement:
                break;
            case R.id.bt_create:
                // In create mode the bottom button submits the form; in manage mode it reads 退出 or
                // 解散圈子 and quits or dissolves, in line with the text set from the info reply.
                if(pageType == PAGE_CREATE){
                	createCircle();
                }else if(pageType == PAGE_MANAGE){
                    if(CircleMemRole.MASTER.equals(circleRole)){
                        dissolveCircle();
                    }else{
                        quitCircle();
                    }
                    
                }
                
                break;
            case R.id.ly_circle_count:
                circleMems();
                break;
            case R.id.ly_back:
                // Leaving create mode asks for confirmation through noticePup; manage mode closes
                // at once.
                if(pageType == PAGE_CREATE){
                    noticePup.showPup(lyBack);
                }else{
                    finish();
                }
                break;
            case R.id.fl_set_circlePic:
                showPop();
                break;

            case R.id.camera:   //相机
                // The popup is dismissed right after the choice starts, which also restores the
                // window alpha through its dismiss listener.
                openCamera();
                popupWindow.dismiss();
                break;
            case R.id.localGallery:  //相册选择
                startAlbum();
                popupWindow.dismiss();
                break;
            case R.id.close:  //取消
                popupWindow.dismiss();
                break;
            case R.id.rl_setup_auth:
                if(pageType == PAGE_CREATE){
                    setPermiss();
                }else{
                    updataPermiss();
                }
                break;
            case R.id.rl_content_manager:
                Intent conIntent = new Intent(this,TopicListActivity.class);
                conIntent.putExtra("circleId",circleId);
                startActivity(conIntent);
                break;
            case R.id.rl_setup_area:
                // The address popup opens on the current area and answers through confirmAddress.
                selecectAddressPop.showNew(currentAreaEntity);
                break;
            case R.id.top_iv_right3:
                // The 完成 title text, shown only in manage mode, saves the edited circle.
                updataCircle();
                break;

        }
    }



    @Override
    public void onBackPressed() {
        // In create mode the back key only shows the confirmation, and the activity ends through
        // its submit button. Manage mode closes any open popups before the default back handling.
        if(pageType == PAGE_CREATE){
            noticePup.showPup(lyBack);
        }else{
            if(noticePup != null){
                if(noticePup.isShowing()){
                    noticePup.closePup();
                }
            }
            if(popupWindow != null){
                if(popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
            }

            super.onBackPressed();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return  super.onKeyDown(keyCode,event);
    }

    private String picpath;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result stops here for every request code, including the camera,
        // crop and permission screens.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case RECODE_ALBUM:
                if (data == null) {
                    return;
                }
                // The gallery path is saved in picpath before cropping, so a crop delayed by the
                // storage permission can still find it.
                Uri mUri = data.getData();
                picpath = getFilePath(mUri);
                scrrenShot(picpath);  //裁剪选中的图片
                break;
            case RECODE_PHOTO:
                scrrenShot(picpath);
                break;
            case RECODE_SCREENSHOT:
                if (resultCode != RESULT_OK) {
                    return;
                }
                // The crop screen returns the cropped file's path under crop_image, and that file
                // is uploaded at once; the new picture appears only after the upload reply.
                String path = data.getStringExtra("crop_image");
                File headPic =  new File(path);
                uploadCirclePic(headPic);
                break;

            case RECODE_PERMISSION:
                if(resultCode == RESULT_OK){
                    // All four values are replaced by what the permission screen returns, so a
                    // missing question or answer extra becomes null.
                    joinPermission = data.getStringExtra("joinPermission");
                    reqPermission = data.getStringExtra("reqPermission");
                    joinAnswer = data.getStringExtra("answer");
                    joinQuestion = data.getStringExtra("question");
                }
                break;

        }
    }

    /**
     * Sends a broadcast that carries only the action, used to announce creation, sign-out or
     * dismissal to any registered receivers.
     */
    private void sendBroadCast(String action){
        Intent intent = new Intent();
        intent.setAction(action);
        sendBroadcast(intent);
    }

    @Override
    public void onReceiveMsg(Object t, int status) {
        if(status == SERVER_SENDPIC) {
            StrResinfoEntity pic = (StrResinfoEntity) t;
            if (pic.getState() == 0 ) {
                ToastTools.show(this, "上传图片成功");
                circleHeadPic = pic.getResInfo();
                x.image().bind(ivCirclePic,pic.getResInfo());
            }else{
                ToastTools.show(this, "上传图片失败");
            }

        }
        if(status == SERVER_CREATE_CIRCLE){
            TradeBase tradeBase = (TradeBase) t;
            if(tradeBase.getState() == 0){
                // A successful creation is reported through TreasureExploreUtils, a broadcast and
                // an EventBus event before the screen closes.
                TreasureExploreUtils.INSTANCE.explore(1122);
                ToastTools.show(this,"创建圈子成功");
                sendBroadCast("circle_create");
                EventBus.getDefault().post(new EBMsgEvent.OnCreateOrDismissCircleEvent());
                finish();
            }else {
                ToastTools.show(this,tradeBase.getStateInfo());
            }
        }

        if(status == SERVER_MANAGE_CIRCLE){
            ManageCircleEntity manageCircle = (ManageCircleEntity) t;
            if(manageCircle.getState() == 0){
                ManageCircleEntity.ResInfo resInfo = manageCircle.getResInfo();

                // The reply fills the area label, the form and the member count and stores
                // circleRole; the member row becomes clickable only from this point.
                CircleVo circleVo = resInfo.getCircleVo();
                tvArea.setText(circleVo.getKqName());
                edCircleName.setText(circleVo.getName());
                edCircleSummery.setText(circleVo.getIntroduce());
                circleHeadPic = circleVo.getHeadpic();
                x.image().bind(ivCirclePic,circleVo.getHeadpic());
                tvCircleCount.setText(circleVo.getMemberCount()+"人");
                circleRole = resInfo.getSelfRole();
                lyCircleCount.setOnClickListener(this);

                // The bottom button, hidden for manage mode in setViewWidthType, comes back as 退出
                // for every role; only the master also gets the area and permission rows, editable
                // name and summary, the picture picker, and the 解散圈子 text.
                btCreate.setVisibility(View.VISIBLE);
                btCreate.setText("退出");
                if(CircleMemRole.MASTER.equals(circleRole)){
                    rlSetupArea.setVisibility(View.VISIBLE);
                    rlSetupAuth.setVisibility(View.VISIBLE);
                    edCircleName.setEnabled(true);
                    edCircleSummery.setEnabled(true);
                    flSetImg.setOnClickListener(CreateCircleActivity.this);
                    // Registering rlSetupAuth here sends its clicks to updataPermiss, since
                    // pageType is manage by this point.
                    rlSetupAuth.setOnClickListener(CreateCircleActivity.this);
                    btCreate.setText("解散圈子");
                }
                btCreate.setOnClickListener(this);

                // An extra entry is appended after the members, and the adapter draws it as the
                // add-member button; for example, a circle with 5 members yields 6 cells with the
                // invite cell last.
                memList = resInfo.getMembers();
                // 设置"+"item
                CircleMemberVo memberVo = new CircleMemberVo(2,"");
                memList.add(memberVo);

                // A new adapter is built on each successful reply and reads memList directly, so
                // memList must be set before the adapter is attached.
                memberAdapter = new CircleMemberAdapter();
                rcMems.setAdapter(memberAdapter);
            }else{
                ToastTools.show(this,manageCircle.getStateInfo());
            }
        }

        if(status == SERVER_QUITE_CIRCLE ){
            TradeBase trade = (TradeBase) t;
            if(trade.getState() == 0){
                ToastTools.show(this,"退出圈子成功");
                sendBroadCast("circleSignout");
                finish();
            }else {
                ToastTools.show(this,trade.getStateInfo());
            }

        }

        if(status == SERVER_DISSOLVE_CIRCLE){
            TradeBase trade = (TradeBase) t;
            if(trade.getState() == 0){
                sendBroadCast("circleDismiss");
                ToastTools.show(this,"解散圈子成功");
                finish();
            }else {
                ToastTools.show(this,trade.getStateInfo());
            }
        }

        if(status == SERVER_UPDATA_CIRCLE){
            TradeBase trade = (TradeBase) t;
            if(trade.getState() == 0){
            	// Success also sets RESULT_OK for the caller and posts a change event before the
            	// screen closes.
            	hasUpdateCircle = true;
            	setResult(RESULT_OK);
            	EventBus.getDefault().post(new EBMsgEvent.changeCircleInfoEvent());
                ToastTools.show(this,"修改圈子成功");
                finish();
            }else {
                ToastTools.show(this,trade.getStateInfo());
            }
        }

    }

    @Override
    public void onFinished() {
        LoadingDialogUtils.closeDialog(loadingDilog);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty or denied grant stops here with no retry; the user has to tap again.
        if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        switch(requestCode) {
            case REQUEST_CAMERA:
                //允许权限，有调用相机
                openCamera();
                break;
            case REQUEST_READ_EXTERNAL_STORAGE:
                //允许权限，打开裁剪页面
                CropPictureActivity.startActivity(CreateCircleActivity.this, picpath, RECODE_SCREENSHOT);
                break;
            default:
                break;
        }
    }

    /**
     * Shows memList as a horizontal strip of round avatars that ends with the add-member cell.
     */
    class CircleMemberAdapter extends RecyclerView.Adapter<CircleMemHolder>{

        /**
         * Circular crop applied to every member avatar loaded through xUtils.
         */
        private ImageOptions imageOptions = new ImageOptions.Builder().setCircular(true).build();

        @Override
        public CircleMemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = createImage();
            CircleMemHolder holder = new CircleMemHolder(view);
            // Finds the image by the id 0 that createImage assigns.
            holder.imageView = view.findViewById(0);
            return holder;
        }

        @Override
        public void onBindViewHolder(CircleMemHolder holder, int position) {
            // Item type 2 marks the appended add cell, which opens the invite screen for this
            // circle.
            if(memList.get(position).getItemType() == 2){
                holder.imageView.setImageResource(com.example.com.belviro.R.mipmap.circle_add_member);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(CreateCircleActivity.this,InviteMemActivity.class);
                        intent.putExtra("circleId",circleId);
                        startActivity(intent);
                    }
                });


            }else{
                // Clears the listener because holders are recycled and may still carry the invite
                // click from the add cell.
                holder.imageView.setOnClickListener(null);
                // Member head pictures are paths joined onto the login host, while the circle
                // picture is bound as the server returned it.
                String picPath = MyApplication.LOGIN_HOST + memList.get(position).getHeadPic();
                x.image().bind(holder.imageView,picPath,imageOptions);
            }
        }

        @Override
        public int getItemCount() {
            // The count includes the appended add cell.
            return memList.size();
        }
    }

    /**
     * Keeps the image view found in onCreateViewHolder so that binding needs no further lookup.
     */
    class CircleMemHolder extends RecyclerView.ViewHolder{
        public ImageView imageView;

        public CircleMemHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public void confirmAddress(AreaEntity areaEntity) {
        // Replaces the area and its label; of the server calls here, only createCircle reads this
        // area, as kqlayer.
        currentAreaEntity = areaEntity;
        tvArea.setText(areaEntity.getName());
    }

}
