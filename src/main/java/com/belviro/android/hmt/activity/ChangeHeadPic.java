/*
 * Lets the user pick a profile picture, either a preset image from a server-supplied grid or a
 * camera or gallery photo that is cropped first, and then confirm it. onCreate reads the caller
 * mode ("regeistAccount" or "personCenter") and the current picture path from the intent, then
 * builds the views and asks the server for the preset list, which getPicList later loads into the
 * grid. Picking a preset sets changeHeadPicUrl and clears pictureFileName; a cropped photo sets
 * both to the local file path. On confirm, registration mode hands the choice back through
 * setResult, while personal-centre mode either uploads the local file (answered in onReceiveMsg
 * with tag 0) or sends a user update call for a preset path. updateUser then writes the chosen
 * path into the in-memory user and the local CurrentUserInfo row.
 */
package com.belviro.android.hmt.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.circle.event.UserInfoUpdateFailtureEvent;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.activity.RegeistActivity;
import com.belviro.android.common.entity.CurrentUserInfo;
import com.belviro.android.common.entity.GetEntity;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.entity.RegeistHeadPicEntity;
import com.belviro.android.common.tool.JumpingSpan;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.EventBusUtils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.common.util.TreasureExploreUtils;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.hmt.util.BitmapUtils;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.ImageUtils;
import com.belviro.android.hmt.util.MyImageUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.CutPictureActivity;
import com.belviro.android.news.tool.SdcardTool;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.hmt.domain.UserInfo;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.DbManager;
import org.xutils.common.util.DensityUtil;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Besides its views, the activity keeps selection state across callbacks, so the confirm handler
 * can tell a preset pick from a cropped local file.
 */
public class ChangeHeadPic extends BaseActivity {

    /**
     * Relative picture path passed in by the caller; it is prefixed with MyApplication.LOGIN_HOST
     * before display and returned unchanged in registration mode if nothing new is picked.
     */
    private String headPicUrl;
    private ImageView headPic;
    private TextView tipText;
    private TextView topBackText;
    private TextView topText;
    private LinearLayout topBack;
    private TextView rightNowText;
    private RelativeLayout top;
    /**
     * Permission request codes given to SelectPicUtils; onRequestPermissionsResult uses them to
     * retry the camera or gallery action after the permission is granted.
     */
    private static final int REQUEST_GALLERY = 0;
    private static final int REQUEST_CAMERA = 1;
    /**
     * Activity request codes for the camera and gallery results; onActivityResult matches them
     * before starting the crop step.
     */
    private static final int CODE_GALLERY_REQUEST = 0xa0;
    private static final int CODE_CAMERA_REQUEST = 0xa1;
    /**
     * Name of the camera output file; onActivityResult rebuilds its full path under external
     * storage with the same name.
     */
    public static final String TMP_PATH = "clip_temp.jpg";
    /**
     * Holds the current selection: a relative preset path from the grid, or a local cropped file
     * path. Null means nothing is chosen yet, which the confirm handler treats as "no change" or
     * "please choose".
     */
    private String changeHeadPicUrl = null;//用来传递
    private PopupWindow popupWindow;
    private String picUrl;  //用来回显职工头像url
    //修改头像使用的变量
    private boolean change = false;   //是否修改了头像
    /**
     * Endpoint that returns the preset picture list in registration mode; it is used by
     * accessServer.
     */
    private String regeistHeadPicUrl = MyApplication.LOGIN_HOST + "/exclude/jsonHeadPic.do";
    /**
     * Static handle to the live instance, set in onCreate and cleared in finish, so code outside
     * the activity can reach it.
     */
    public static ChangeHeadPic mActivity;
    private DbManager dm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_head_pic);

        //接收从注册页面传过来的intent
        mActivity = this;
        dm = Dbutils.getInstance().getDM();
        mine = new PersonalCenter();
        // Registration is paired with unRegister in onDestroy; errorInfo only receives events
        // while registered.
        EventBusUtils.getInstance().register(this);

        Intent intent = getIntent();
        from = intent.getStringExtra("from");
        headPicUrl = intent.getStringExtra("headPicUrl");

        initView();
        initEvent();

        // Preset list loading is asynchronous; the grid stays empty until getPicList is called
        // with the result.
        accessServer();
        if ("regeistAccount".equals(from)) {
            tipText.setVisibility(View.GONE);
        } else {
            tipText.setVisibility(View.VISIBLE);
        }

    }

    private void initEvent() {
        topBackText.setText("返回");
        topBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChangeHeadPic.this.finish();
            }
        });
        // Confirm button. Its outcome depends on from and on whether pictureFileName holds a local
        // file.
        rightNowText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //此处可能有两种情况 一是注册界面传过来 二是职工修改头像
                //情况一 直接返回
                if ("regeistAccount".equals(from)) {    //注册时修改头像
                    Intent intent = new Intent(ChangeHeadPic.this, RegeistActivity.class);
                    //未选择头像时传回原头像的地址
                    if (changeHeadPicUrl == null) {
                        changeHeadPicUrl = headPicUrl;
                    }
                    intent.putExtra("headPic", changeHeadPicUrl);
                    setResult(Activity.RESULT_OK, intent);
                    // In registration mode changeHeadPicUrl may be a local cropped file path
                    // rather than a server path, and it is returned and stored as it is.
                    updateUser(changeHeadPicUrl);
                    ChangeHeadPic.this.finish();
                } else if ("personCenter".equals(from)) {
                    //将选择的头像的url 回传到服务器，便于本地显示
                    if (changeHeadPicUrl != null) {
                        // 如果地址为空代表选择的系统提供的头像
                        if (pictureFileName != null && !"".equals(pictureFileName)) {//本地
                            uploadImg();//上传头像
                        } else {           //系统
                            // For a preset, the relative path is stored on the shared user object
                            // and that whole object is sent as the single argument of
                            // userAction.update.
                            UserInfo userInfo = NewApplication.instance.getHmtUser();
                            userInfo.setHeadpic(changeHeadPicUrl);
                            NewApplication.instance.setHmtUser(userInfo);
                            //将从选择的头像的url 传到服务端
                            EnumApp app = EnumApp.HDYAPP;
                            EnumClient client = EnumClient.ANDRIOD;
                            Class<?>[] cs = {UserInfo.class};
                            //注意了，这个传过去是一个数组，数组每一项代表其对应的参数值,代表所传对象为一个对象
                            Object[] os = new Object[1];
                            os[0] = userInfo;
                            String ticketKey = NewApplication.instance.getTicketKey();
                            Call call = new Call(app, client, "userAction", "update", cs, os, ticketKey);
                            // The same Call shape is built in accessServer; the parameter type
                            // array cs and value array os must line up index by index.
                            CallUtils.sendClient(call, false);
                        }
                    } else {
                        Toast.makeText(ChangeHeadPic.this, "请选择头像", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


        // buildWavingSpans needs the text already set in the view, because it sizes the span array
        // from tv.getText().length().
        SpannableStringBuilder sbb = new SpannableStringBuilder(tipText.getText());   //这里将原来的文本传入了，不然效果不会加给文本
        buildWavingSpans(sbb,tipText);
        tipText.setText(sbb);
    }
    /**
     * Puts one JumpingSpan on each character of the text and returns them in character order. The
     * text must be non-empty: with a length of 0 the delay calculation divides by zero and throws
     * ArithmeticException.
     */
    private JumpingSpan[] buildWavingSpans(SpannableStringBuilder sbb,TextView tv) {
        int startPos = 0; //开始位置
        int endPos = tv.getText().length();   //动画文字长度

        int loopDuration = 1300;   //动画的执行周期，
        // Integer division: for a 10-character text, 1300 / (10 * 3) = 43 ms between characters,
        // so a wave takes about 430 ms to cross the text inside a 1300 ms loop.
        int waveCharDelay = loopDuration / ((endPos - startPos) * 3);   //三个单位字符的时间
        float waveHeightRadio = .65f;

        //本方法的作用就是一个个地构造JumpingSpan，并且把JumpingSpan数组返回给调用方
        JumpingSpan[] spans = new JumpingSpan[endPos - startPos];
        for (int i = startPos; i < endPos; i++) {    //endPos - startPos是要成为JumpingSpan的文字的长度
            // The index i - startPos gives each span its position in the wave; with startPos 0 it
            // is simply the character index.
            JumpingSpan jumpingBean = new JumpingSpan(tv, loopDuration, i - startPos, waveCharDelay, waveHeightRadio);
            //loopDuration：时间周期
            //i-startPos：当前控制动画的第几个文字

            sbb.setSpan(jumpingBean, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);  //将SpannableStringBuilder的第i个文字享受jumpingBean代表的样式
            spans[i - startPos] = jumpingBean;   //JumpingSpan是个数组，有序的
        }
        return spans;
    }

    private void initView() {
        headPic = (ImageView) findViewById(R.id.head_pic);
        topBackText = (TextView) findViewById(R.id.tv_back);
        topText = (TextView) findViewById(R.id.tv_top);
        topBack = (LinearLayout) findViewById(R.id.ly_back);
        rightNowText = (TextView) findViewById(R.id.right_now_text);
        tipText = (TextView) findViewById(R.id.id_tv);
        // The header view id is resolved from the Matisse library's R class, not the app's own R.
        top = (RelativeLayout) findViewById(com.zhihu.matisse.R.id.top);


        if ("regeistAccount".equals(from)) {
            top.setBackgroundResource(R.mipmap.selece_head_pic_regeist);
            // The initial image is shown only when the caller passed a path; otherwise the
            // layout's default image stays.
            if (headPicUrl != null) {
                ImageUtils.imgStataSet(headPic, MyApplication.LOGIN_HOST + headPicUrl, true);

            }
            topText.setText("设置头像");
        } else if ("personCenter".equals(from)) {
            top.setBackgroundResource(R.mipmap.change_head_pic_bg);
            // Personal-centre mode shows the stored user's current picture; when no user is loaded
            // the default image is kept.
            if (NewApplication.instance.getHmtUser() != null) {
                picUrl = MyApplication.LOGIN_HOST + NewApplication.instance.getHmtUser().getHeadpic();
                MyImageUtils.bind(this, headPic, picUrl, true);
            }
            topText.setText("更换头像");

        }

        mGridView = (GridView) findViewById(R.id.change_headpic_gridview);

            // Only one grid item is highlighted at a time: the previous item view is remembered in
            // oldView and its background is cleared before the new one is marked.
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                View oldView;

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (oldView != null) {
                        oldView.setBackgroundDrawable(null);
                    }
                    oldView = view;
                    changeHeadPicUrl = null;
                    //将选择的头像url传到上一个页面
                    changeHeadPicUrl = (String) parent.getAdapter().getItem(position);
                    //高亮显示
                    view.setBackgroundResource(R.drawable.head_pic_item_bg);
                    rightNowText.setTextColor(getResources().getColor(R.color.popwindow_dismiss));
                    //加载选择到的头像
                    MyImageUtils.bind(ChangeHeadPic.this, headPic, MyApplication.LOGIN_HOST + changeHeadPicUrl, true);
                    // Clearing the local file path makes the confirm handler treat this as a
                    // preset pick, even if a photo was cropped earlier.
                    pictureFileName = "";
                }
            });

        // Tapping either the picture or the animated tip hides the tip and opens the
        // camera/gallery popup.
        headPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipText.setVisibility(View.GONE);
                changeHeadPicPop();
            }
        });
        tipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipText.setVisibility(View.GONE);
                changeHeadPicPop();
            }
        });

    }

    @Override
    public void onReceiveMsg(Object msg) {
        super.onReceiveMsg(msg);
    }


    /**
     * Compresses the cropped file and posts it as multipart form data. The answer is delivered to
     * onReceiveMsg with tag 0 and parsed as HeadPicEntity.
     */
    private void uploadImg() {

        RequestParams params = new RequestParams(MyApplication.LOGIN_HOST + "/customHeadPic.do");
        params.addQueryStringParameter("wd", "xUtils");

        params.setMultipart(true);//有上传文件时使用multipart表单, 否则上传原始文件流.
        params.addBodyParameter("inputId", "file");
        // pictureFileName must be a non-empty local path here; the confirm handler only calls this
        // method in that case.
        File myFile = new File(pictureFileName);
        //压缩文件
        String localHeadPicPath = NewApplication.instance.getYSLocalPath("headPic");
        // The compressed copy, not the cropped original, is what gets uploaded; it is written
        // under the app path returned for "headPic".
        String localHeadPic = BitmapUtils.compressFile(this, myFile,localHeadPicPath);
        params.addBodyParameter("file", new File(localHeadPic));
        PostEntity postEntity = new PostEntity(this, 0, HeadPicEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    //调用相机或者相册，选择头像，并且设置背景
    private void changeHeadPicPop() {
        // Bottom sheet with camera, gallery and cancel actions; each action dismisses the popup
        // after starting its flow.
        View view = LayoutInflater.from(this).inflate(R.layout.headpic_pop_layout, null);

        TextView camera = (TextView) view.findViewById(R.id.camera);
        TextView localGallery = (TextView) view.findViewById(R.id.localGallery);

        TextView cancel = (TextView) view.findViewById(R.id.cancel);

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both request codes are passed, presumably so SelectPicUtils can first ask for
                // permission (answered in onRequestPermissionsResult) or open the camera directly
                // (answered in onActivityResult).
                SelectPicUtils.openCamera(ChangeHeadPic.this, REQUEST_CAMERA, CODE_CAMERA_REQUEST, TMP_PATH);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }

        });
        localGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPicUtils.selectPicLocal(ChangeHeadPic.this, REQUEST_GALLERY, CODE_GALLERY_REQUEST);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        // A non-null background together with setFocusable(true) lets a touch outside the popup or
        // the back key dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The window attributes are captured before showing and applied again on dismiss, so the
        // window is left with these settings once the popup closes.
        final android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
        getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                getWindow().setAttributes(params);
            }
        });
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setFocusable(true);
        // Anchored to headPic but placed by Gravity.BOTTOM at offset 0,0, so the popup appears
        // across the bottom of the window.
        popupWindow.showAtLocation(headPic, Gravity.BOTTOM, 0, 0);


    }


    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;  //0.0-1.0
        // At exactly 1 the dim flag is cleared, so a fully opaque window is not dimmed; any other
        // value turns dimming on.
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        getWindow().setAttributes(lp);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GALLERY:
                // A grantResults value of 0 is PackageManager.PERMISSION_GRANTED; only the first
                // result is checked, and the action that asked for the permission is then retried.
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    SelectPicUtils.selectPicLocal(this, REQUEST_GALLERY, CODE_GALLERY_REQUEST);
                }
                break;
            case REQUEST_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == 0) {
                    SelectPicUtils.openCamera(this, REQUEST_CAMERA, CODE_CAMERA_REQUEST, TMP_PATH);
                }
                break;
            // Codes not owned by this screen go to the base class.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Camera, gallery and crop results are checked in turn, and each path only continues on
        // RESULT_OK.
        if (requestCode == CODE_CAMERA_REQUEST && resultCode == RESULT_OK) {

            // The camera file is read from external storage, so without a mounted card the user
            // only gets a toast and no crop starts.
            if (SdcardTool.sdCardMounted()) {

                // The path is rebuilt from the storage root and TMP_PATH, so it must match the
                // location SelectPicUtils gave the camera.
                String path = Environment.getExternalStorageDirectory() + "/.hongmeng/" + TMP_PATH;

                startCropImageActivity(path);
                if (popupWindow!=null)
                    popupWindow.dismiss();

            } else {
                Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG).show();
            }

        }

        if (requestCode == CODE_GALLERY_REQUEST && resultCode == RESULT_OK) {
            List<String> picList = Matisse.obtainPathResult(data);
            // A cancelled or empty pick starts no crop.
            if (picList==null||picList.size()==0)return;
            Log.e("相册",picList.get(0));
            String picPath = picList.get(0);
            startCropImageActivity(picPath);
            if (popupWindow!=null)
                popupWindow.dismiss();

        }
        // Crop result: the cropped file path becomes both the local upload source and the current
        // selection, so confirm will upload it.
        if (requestCode == CROP_RESULT_CODE && resultCode == RESULT_OK) {
            // On RESULT_OK the crop screen is expected to return the file path under the
            // "crop_image" extra.
            pictureFileName = data.getStringExtra("crop_image");

            // 120dp square, 5dp corner radius and circular, center-cropped, with the launcher icon
            // as both loading and failure image.
            ImageOptions imageOptions = new ImageOptions.Builder()
                    .setSize(DensityUtil.dip2px(120), DensityUtil.dip2px(120))
                    .setRadius(DensityUtil.dip2px(5))
                    // 如果ImageView的大小不是定义为wrap_content, 不要crop.
                    .setCrop(true) // 很多时候设置了合适的scaleType也不需要它.
                    .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                    .setLoadingDrawableId(com.mingle.headsUp.R.drawable.ic_launcher)
                    .setFailureDrawableId(com.mingle.headsUp.R.drawable.ic_launcher)
                    .setUseMemCache(true)
                    //设置成圆图
                    .setIgnoreGif(false)
                    .setCircular(true).build();
            x.image().bind(headPic, pictureFileName, imageOptions);
            // Changes the confirm text color to show a choice has been made; updateUser later sets
            // it to another color.
            rightNowText.setTextColor(getResources().getColor(R.color.popwindow_dismiss));

            changeHeadPicUrl = pictureFileName;
        }
    }


    /**
     * 裁剪页面的请求码
     */
    private final int CROP_RESULT_CODE = 10;

    /**
     * 启动裁剪
     * @param path 原图片文件路径
     */
    private void startCropImageActivity(String path)
    {
        // The crop screen is started for a result, so its answer comes back through
        // onActivityResult with CROP_RESULT_CODE.
        CutPictureActivity.CutstartActivity(ChangeHeadPic.this, path,CROP_RESULT_CODE);
    }
    /**
     * Local cropped file path; an empty string means no local photo is pending upload.
     */
    private String pictureFileName = "";

    /**
     * Turns a content URI into a file system path through the MediaStore DATA column. For a
     * document URI the document id is split on ":" and the second part is used as the image row
     * id, so "image:42" looks up row 42 in external images.
     */
    public String getFilePath(Uri mUri) {
        String mPath = "";
        boolean isKitKatO = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ;
        if (isKitKatO && DocumentsContract.isDocumentUri(this, mUri)) {
            // ExternalStorageProvider
            String docId = DocumentsContract.getDocumentId(mUri);
            String[] split = docId.split(":");
            String id = split[1];
            Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            String column = MediaStore.Images.Media.DATA;
            String[] projection = { column };
            String selection = MediaStore.Images.Media._ID + "=?";
            String[] selectionArgs = {id};
            Cursor cursor = this.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
            int idx = cursor.getColumnIndex(column);
            // If no row matches, the empty string set at the start is returned.
            if (cursor.moveToFirst()){
                mPath= cursor.getString(idx);
            }
            cursor.close();
        } else {
            // A non-document URI is queried directly and its first row is read.
            String[] projection = {MediaStore.Images.Media.DATA};
            Cursor cursor = this.getContentResolver().query(mUri, projection, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            mPath = cursor.getString(column_index);
            cursor.close();
        }
        return mPath;
    }
    private PersonalCenter mine;
    /**
     * Posts its work to the UI thread, so it can be called from any thread. It saves the current
     * selection, shows success and closes the screen.
     */
    public void changeSuccess(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateUser(changeHeadPicUrl);
                Toast.makeText(ChangeHeadPic.this, "修改成功", Toast.LENGTH_SHORT).show();
                // The number is passed through unchanged as given here.
                TreasureExploreUtils.INSTANCE.explore(1102);
                ChangeHeadPic.this.finish();
            }
        });
    }

    @Override
    public void finish() {
        // Clears the static handle on every close, so code using mActivity after finish sees null.
        mActivity = null;
        super.finish();
    }

    /**
     * Also posts to the UI thread; it only reports failure and leaves the screen open so the user
     * can try again.
     */
    public void changeFailture(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ChangeHeadPic.this, "修改失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    private String from;
    private GridView mGridView;
    private picAdapter mAdapter;
    /**
     * Chooses the preset list source by mode: registration uses an HTTP GET tagged 1, and the
     * personal centre uses the userAction.getHeadPics call with the user's ticket key. Any other
     * mode loads nothing.
     */
    private void accessServer() {
        if ("regeistAccount".equals(from)) {
            GetEntity getEntity = new GetEntity(this, 1, RegeistHeadPicEntity.class, regeistHeadPicUrl);
            HttpUtils.getInstance().getEntity(getEntity);



        } else if ("personCenter".equals(from)) {

            CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "userAction", "getHeadPics", new Class[]{},new Object[] {}, NewApplication.instance.getTicketKey()), false);

        }

    }

    /**
     * Replaces the grid adapter on the UI thread with the given relative paths; the grid click
     * handler later reads those paths back through getItem.
     */
    public void getPicList(final List<String> headPaths) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter = new picAdapter(headPaths);
                mGridView.setAdapter(mAdapter);
            }
        });
    }

    /**
     * Runs on the main thread because ThreadMode.MAIN is set, so it can show a toast directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void errorInfo(UserInfoUpdateFailtureEvent userInfoUpdateFailtureEvent){
        ToastTools.show(this, userInfoUpdateFailtureEvent.getErrorInfo());
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Unregisters so the event bus stops delivering events to this activity once it is
        // destroyed.
        EventBusUtils.getInstance().unRegister(this);
    }

    @Override
    public void onReceiveMsg(Object msg, int tag) {
        if (tag==0){
            if (msg instanceof HeadPicEntity){
                HeadPicEntity headPicEntity = (HeadPicEntity) msg;
                // Boolean.TRUE.equals treats a missing success flag (null) as failure instead of
                // throwing on unboxing.
                if (Boolean.TRUE.equals(headPicEntity.getSuccess())) {
                    Toast.makeText(this, "修改成功", Toast.LENGTH_LONG).show();
                    // Reset so a later confirm does not upload the same file again, and so the
                    // update's answer (changeSuccess) keeps the uploaded address, not the local file.
                    pictureFileName = "";
                    changeHeadPicUrl = headPicEntity.getImageUrl();
                    updateUser(headPicEntity.getImageUrl());
                    TreasureExploreUtils.INSTANCE.explore(1102);
                    // The uploaded server path is put on the shared user, which is then sent to
                    // userAction.update.
                    UserInfo userInfo = NewApplication.instance.getHmtUser();
                    userInfo.setUserid(NewApplication.instance.getHmtUser().getUserid());
                    userInfo.setHeadpic(NewApplication.instance.getHmtUser().getHeadpic());
                    userInfo.setHeadpic(headPicEntity.getImageUrl());
                    NewApplication.instance.setHmtUser(userInfo);
                    CallUtils.sendClient("userAction", "update", new Class<?>[]{UserInfo.class}, new Object[]{userInfo},
                            ChangeHeadPic.mActivity);
                    ChangeHeadPic.this.finish();

                } else {
                    Toast.makeText(this, "修改失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Shape of the upload answer. Only success and imageUrl are read in onReceiveMsg; resultInfo
     * is kept but not used in this class.
     */
    private class HeadPicEntity {

        private Boolean success;
        private String imageUrl;
        private String resultInfo;

        public Boolean getSuccess() {
            return success;
        }

        public void setSuccess(Boolean success) {
            this.success = success;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getResultInfo() {
            return resultInfo;
        }

        public void setResultInfo(String resultInfo) {
            this.resultInfo = resultInfo;
        }
    }
    /**
     * A null path does nothing, so an empty selection never overwrites the stored picture.
     * Otherwise the in-memory user is updated at once, and the database write runs on the UI
     * thread.
     */
    private void updateUser(String headPicUrl) {
        if (headPicUrl == null)
            return;
		//更新个人信息页的内容
        NewApplication.instance.getHmtUser().setHeadpic(headPicUrl);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rightNowText.setTextColor(getResources().getColor(R.color.change_head_pic));
                try {
                    // The local row is matched by its "name" column against the user id; when no
                    // row exists nothing is created.
                    CurrentUserInfo mCurrentUserInfo = dm.selector(CurrentUserInfo.class)
                            .where("name", "=", NewApplication.instance.getHmtUser().getUserid()).findFirst();
                    // 查询该职工信息数据库表明是否有已经存在的
                    if (mCurrentUserInfo != null) {
                        mCurrentUserInfo.setHeadpic(headPicUrl);
                        dm.saveOrUpdate(mCurrentUserInfo);
                    }
                } catch (DbException e) {
                    // 数据库表查询、保存、修改等异常情况
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Grid adapter over relative preset paths. The position doubles as the item id, and getItem
     * returns the raw path without the host prefix.
     */
    class picAdapter extends BaseAdapter {
        List<String> picUrl;

        public picAdapter(List<String> headPaths) {
            this.picUrl = headPaths;
        }

        /**
         * xUtils image options: 120dp square, center-cropped and circular, with the launcher icon
         * as placeholder.
         */
        ImageOptions imageOptions = new ImageOptions.Builder()
                .setSize(DensityUtil.dip2px(120), DensityUtil.dip2px(120))
                .setRadius(DensityUtil.dip2px(5))
                // 如果ImageView的大小不是定义为wrap_content, 不要crop.
                .setCrop(true) // 很多时候设置了合适的scaleType也不需要它.
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                .setLoadingDrawableId(com.mingle.headsUp.R.drawable.ic_launcher)
                .setFailureDrawableId(com.mingle.headsUp.R.drawable.ic_launcher)
                .setUseMemCache(true)
                //设置成圆图
                .setIgnoreGif(false)
                .setCircular(true).build();
        @Override
        public int getCount() {
            return picUrl.size();
        }

        @Override
        public Object getItem(int position) {
            return picUrl.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new item view is inflated for every call; convertView is not reused.
            View view = LayoutInflater.from(ChangeHeadPic.this).inflate(R.layout.select_head_pic_item,null);
            ImageView mImageView =(ImageView) view.findViewById(R.id.head_pic);
            // Only the displayed URL gets the host prefix; the path stored in the list stays
            // relative.
            String headPic = MyApplication.LOGIN_HOST + picUrl.get(position);
            //显示头像
            GlideImageUtils.loadCircleImage(ChangeHeadPic.this, headPic, R.mipmap.head_picture, R.mipmap.head_picture, mImageView);
            return view;
        }
    }
}
