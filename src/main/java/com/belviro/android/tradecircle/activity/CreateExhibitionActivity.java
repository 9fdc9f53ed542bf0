/*
 * Collects an exhibition form (cover image, name, booth count, area, start and end dates, summary,
 * and either picture or video publicity), uploads media first, then posts the form to a create or
 * update endpoint. onCreate reads the intent's type and exhibitionVo, builds the views, wires
 * listeners and restores saved state. A cover flows from camera or gallery through
 * onActivityResult into CropPictureActivity, then a multipart upload whose response in DealData
 * sets imgUrl. A video goes from the media picker to UploadVideoOnlyService, whose EventBus events
 * set uploadVideoUrl. confirmSubmit validates these shared fields and sends the form, and DealData
 * routes every response by its status code.
 */
package com.belviro.android.tradecircle.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.example.com.belviro.R;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.service.UVSuccessCallBack;
import com.belviro.android.common.service.UploadVideoOnlyService;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.EmojiFilters;
import com.belviro.android.common.util.EventBusUtils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.PermissionDenyUtils;
import com.belviro.android.common.util.SaveApplicationUtils;
import com.belviro.android.common.util.SelecectAddressPop;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.common.view.LoadingDialog;
import com.belviro.android.hmt.tool.DateUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.CropPictureActivity;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.android.news.tool.SdcardTool;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.tradecircle.entity.CreateExhibationEntity;
import com.belviro.android.tradecircle.entity.CreateExhibitionEvent;
import com.belviro.android.tradecircle.entity.ExhibitionVo;
import com.belviro.android.tradecircle.entity.UploadPicEntity;
import com.belviro.android.tradecircle.entity.UploadVideoEntity;
import com.belviro.android.tradecircle.entity.UploadVideoResInfo;
import com.belviro.base_library.utils.ImageLoadUtil;
import com.zhihu.matisse.Matisse;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

/**
 * 描述：创建展会的页面
 */

public class CreateExhibitionActivity extends AppCompatActivity implements SelecectAddressPop.ConFirmAddressInterface, View.OnClickListener, JsonInterface {
    /**
     * Value of the "type" extra that turns on edit mode. Any other value, including null, means
     * create mode.
     */
    private static final String EDIT = "edit";
    private LinearLayout ll_changeArea, ll_StratTime, ll_stopTime;
    private Button confirm;
    private CheckBox accept_check;
    private TextView agreeMents,select_way,show_way;
    private SelecectAddressPop selecectAddressPop;
    private FrameLayout change_pic,flChangeVideo;
    private ImageView head_exhibation, show_video_thumb;
    private EditText edit_summary, tv_title, tv_count;
    private JCVideoPlayer show_video;
    private LinearLayout ly_back;
    private TextView top_tv;
    private TextView close;
    //地区名字
    private TextView areaName, start_time, stop_time;
    private PopupWindow selectWayPop,changeWayPop;
    /**
     * REQUEST_GALLERY and REQUEST_CAMERA are passed to SelectPicUtils and come back as permission
     * request codes in onRequestPermissionsResult. CODE_CAMERA_REQUEST comes back as the activity
     * result code for the camera.
     */
    protected static final int REQUEST_GALLERY = 8;
    protected static final int REQUEST_CAMERA = 9;
    public static final int CODE_CAMERA_REQUEST = 160;
    private View popView,popupWindow_view,selectWayView;
    /**
     * Activity result code for the gallery picker. Its result is read with Matisse in
     * onActivityResult.
     */
    public final int SEND_PICTURE = 10;
    /**
     * Local path of the picked video. When set, it is played in preference to videoUrl.
     */
    private String url;
    private TextView camera, localGallery,pop_title,pop_message;
    private ListView accountListview;
    private RelativeLayout rl_show_account;
    /**
     * Local path of the image about to be cropped or uploaded.
     */
    private String imgPath;
    private Spinner sp_select_way;

    private ArrayAdapter<String> adapter;

    /**
     * Captured once in initView. The fields year, month and day are the date each picker opens on,
     * and month is zero-based as in Calendar.
     */
    private Calendar dateAndTime;
    private int year, month, day;
    /**
     * File name the camera result is read back from, under "/.hongmeng/" on external storage.
     */
    public static final String TMP_PATH = "clip_temp.jpg";
    /**
     * Server URL of the cover image. While it is null, confirmSubmit refuses to send. It is set
     * from exhibitionVo in edit mode, from the upload response, or from saved state.
     */
    private String imgUrl;
    /**
     * CUTIMAGE is the request code for the crop screen. The other three values tag each connetNet
     * call so that DealData can tell the responses apart.
     */
    private static final int CUTIMAGE = 0x00;
    private static final int STATUS_UPLOAD_PIC = 2;
    private static final int STATUS_UPLOAD_VIDEO = 4;
    private static final int CREATE_EXHIBATION = 1;
    private String createUrl = MyApplication.EXHIBATION_HOST + "/phone/exhibition/save.do";
    /**
     * In edit mode videoUrl is also overwritten with the existing video and used as the playback
     * fallback.
     */
    private String editUrl = MyApplication.EXHIBATION_HOST + "/phone/exhibition/update.do";
    private String picUrl = MyApplication.EXHIBATION_HOST + "/phone/exhibition/uploadImg.do";
    private String videoUrl = MyApplication.EXHIBATION_HOST + "/upload/uploadVideo.do";
    private Button cancle_pop,confirm_pop;
    /**
     * Area chosen in the address popup. On create, its layer becomes "kqlayer", and the current
     * user's layer is used when it is null.
     */
    private AreaEntity currentAreaEntity;
    private String type;

    private Calendar startTime;//开始时间
    private Calendar stopTime;//结束时间
    private ExhibitionVo exhibitionVo;

    /**
     * The two labels below are both shown in select_way and show_way and compared against, so the
     * text of select_way is the publicity mode itself.
     */
    private static final int REQUEST_MEDIA = 3;
    private static final String PICTURE_WAY = "图片宣传";
    private static final String VIDIO_WAY = "视频宣传";
    /**
     * Server video URL. Video mode can only be submitted while it is non-null.
     */
    private String uploadVideoUrl;
    private String uploadVideoPicUrl;//视频封面

    private RelativeLayout rl_video_thumb;
    /**
     * Created lazily by showLoadingDialog and reused afterwards.
     */
    private LoadingDialog loadingDilog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // EventBus registers before anything else so upload events can arrive. Intent data is read
        // before initView because initView calls showEdit, and saved state is applied last because
        // it writes into views initView creates.
        super.onCreate(savedInstanceState);
        EventBusUtils.getInstance().register(this);
        setContentView(R.layout.activity_create_exhibition);
        getDataFromIntent();
        initView();
        initListners();
        // Restored values overwrite whatever showEdit filled in.
        if (savedInstanceState!=null){
            getDataFromBundle(savedInstanceState);
        }
    }
    private void getDataFromIntent(){
        type=getIntent().getStringExtra("type");
        exhibitionVo= (ExhibitionVo) getIntent().getSerializableExtra("exhibitionVo");
    }

    /**
     * In edit mode the caller passes type "edit" and a non-null exhibitionVo, because showEdit
     * reads it without a null check.
     */
    public static void startACtivity(Activity activity, String type, ExhibitionVo exhibitionVo){
        Intent intent=new Intent(activity,CreateExhibitionActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("exhibitionVo",exhibitionVo);
        activity.startActivity(intent);
    }

    /**
     * 根据id，初始化控件
     */
    private void initView() {
        ly_back = (LinearLayout) findViewById(R.id.ly_back);
        top_tv = (TextView) findViewById(R.id.top_tv);
        head_exhibation = (ImageView) findViewById(R.id.head_exhibation);
        tv_title = (EditText) findViewById(R.id.tv_title);
        tv_count = (EditText) findViewById(R.id.tv_count);
        //使用EmojiFilter限制展会名称不能输入Emoji 表情.
        InputFilter[] filters = {EmojiFilters.getFilters(this),new InputFilter.LengthFilter(15)};
        tv_title.setFilters(filters);

        ll_changeArea = (LinearLayout) findViewById(R.id.ll_changeArea);
        ll_StratTime = (LinearLayout) findViewById(R.id.ll_StratTime);
        ll_stopTime = (LinearLayout) findViewById(R.id.ll_stopTime);
        edit_summary = (EditText) findViewById(R.id.editText);
        //使用EmojiFilters.getFilters()过滤器过滤emoji表情
        InputFilter[] filters1 = {EmojiFilters.getFilters(this),new InputFilter.LengthFilter(500)};
        edit_summary.setFilters(filters1);

        accept_check = (CheckBox) findViewById(R.id.accept_check);
        agreeMents = (TextView) findViewById(R.id.agreeMents);
        confirm = (Button) findViewById(R.id.confirm);
        change_pic = (FrameLayout) findViewById(R.id.change_pic);
        areaName = (TextView) findViewById(R.id.areaName);

        flChangeVideo= (FrameLayout) findViewById(R.id.fl_change_video);
        flChangeVideo.setOnClickListener(this);

        // This bottom popup layout is inflated once and reused each time showPop wraps it in a new
        // PopupWindow.
        popView = LayoutInflater.from(this).inflate(R.layout.pop_select_pic, null);
        //选择本地图片或相机获取图片的popWindow
        camera = (TextView) popView.findViewById(R.id.camera);
        camera.setTextColor(getResources().getColor(R.color.release_top_text_color));

        localGallery = (TextView) popView.findViewById(R.id.localGallery);
        localGallery.setTextColor(getResources().getColor(R.color.release_top_text_color));
        close = (TextView) popView.findViewById(R.id.close);
        close.setText("取消");

        //地区的pop
        selecectAddressPop = new SelecectAddressPop(this, confirm, "");
        selecectAddressPop.setConFirmAddressInterface(this);
        //获取起始时间的相关值
        dateAndTime = Calendar.getInstance(Locale.CHINA);
        start_time = (TextView) findViewById(R.id.start_time);
        stop_time = (TextView) findViewById(R.id.stop_time);
        year = dateAndTime.get(Calendar.YEAR);
        month = dateAndTime.get(Calendar.MONTH);
        day = dateAndTime.get(Calendar.DAY_OF_MONTH);

        select_way= (TextView) findViewById(R.id.select_way);
        // New forms start in picture mode.
        select_way.setText(PICTURE_WAY);

        //初始化宣传方式的弹窗，并实现点击事件的监听
        initAccountPop();

        show_video_thumb= (ImageView) findViewById(R.id.show_video_thumb);
        rl_video_thumb= (RelativeLayout) findViewById(R.id.rl_video_thumb);
        if (EDIT.equals(type)){
            top_tv.setText("管理展会");
            showEdit();
        }else {
            top_tv.setText("创建展会");
        }
        //提示框
        popupWindow_view = getLayoutInflater().inflate(
                R.layout.pop_add_receipt_address, null, false);
        pop_title= (TextView) popupWindow_view.findViewById(R.id.pop_title);
        pop_title.setTextColor(getResources().getColor(R.color.news_bg));
        pop_title.setText("确定切换吗？");
        pop_message= (TextView) popupWindow_view.findViewById(R.id.delete_message);
        pop_message.setText("切换宣传方式后，您原有的宣传视频或图片将会消失，确定要切换吗？");
        pop_message.setTextColor(getResources().getColor(R.color.viewfinder_mask));
        cancle_pop = (Button) popupWindow_view.findViewById(R.id.cancle_delete);

        confirm_pop = (Button) popupWindow_view.findViewById(R.id.confirm_delete);
        confirm_pop.setTextColor(getResources().getColor(R.color.popup_text_cancel_color));

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the screen leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player consumed the key, for example by leaving
        // fullscreen, so the activity stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    private void showEdit() {
        // The existing cover URL counts as already uploaded, so the form can be resubmitted
        // without choosing a new image.
        imgUrl = exhibitionVo.getHeadpic();
        x.image().bind(head_exhibation, imgUrl);
        tv_title.setText(exhibitionVo.getName());
        tv_count.setText(exhibitionVo.getBoothnum() + "");
        areaName.setText(exhibitionVo.getKqName());
        // If parsing fails, both date texts stay empty. The date rows have no listeners in edit
        // mode, so confirmSubmit would then stop at the start-time check.
        try {
            start_time.setText(DateUtils.longToString(exhibitionVo.getStarttime(), "yyyy.MM.dd"));
            stop_time.setText(DateUtils.longToString(exhibitionVo.getEndtime(), "yyyy.MM.dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        edit_summary.setText(exhibitionVo.getSummary());
        accept_check.setChecked(true);
        // Only the name and layer are filled. In edit mode kqlayer is not sent, so this object
        // only feeds saved state.
        currentAreaEntity = new AreaEntity();
        currentAreaEntity.setName(exhibitionVo.getKqName());
        currentAreaEntity.setLayer(exhibitionVo.getKqlayer());
        //判断当前是视频宣传还是图片宣传
        if ("VIDEO".equals(exhibitionVo.getPublicityway())){
            show_way.setText(VIDIO_WAY);
            rl_video_thumb.setVisibility(View.VISIBLE);
            ImageLoadUtil.INSTANCE.load(this,exhibitionVo.getVideoPic(),show_video_thumb);
            // Lets a tap on the thumbnail play the existing video while url is still null.
            videoUrl=exhibitionVo.getVideo();
            uploadVideoUrl=exhibitionVo.getVideo();
            uploadVideoPicUrl=exhibitionVo.getVideoPic();
            select_way.setText(VIDIO_WAY);
        }else {
            show_way.setText(PICTURE_WAY);
            rl_video_thumb.setVisibility(View.GONE);
            select_way.setText(PICTURE_WAY);
        }
    }
    /**
     * The popup offers a single option, the mode that is not current. Choosing picture switches at
     * once and hides the thumbnail, leaving the video fields set but unsent. Choosing video only
     * opens the picker, and select_way changes later, in onUVSuccessEvent.
     */
    private void initAccountPop() {
        selectWayView=getLayoutInflater()
                .inflate(R.layout.item_create_exhabation_spinner, null, false);
        show_way= (TextView) selectWayView.findViewById(R.id.show_way);
        showWay();
        show_way.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (VIDIO_WAY.equals(show_way.getText().toString())){
                    //选择视频
                    selectVideo();

                }else {
                    select_way.setText(show_way.getText().toString());
                    rl_video_thumb.setVisibility(View.GONE);
                }
                selectWayPop.dismiss();

            }
        });
    }
    /**
     * The picker returns under REQUEST_MEDIA, where the upload starts.
     */
    private void selectVideo() {
        MediaOptions.Builder builder = new MediaOptions.Builder();
        MediaOptions options = builder.selectVideo().build();
        MediaPickerActivity.open(this, REQUEST_MEDIA, options);
    }
    /**
     * Sets show_way to the opposite of the current mode. If select_way matches neither label,
     * show_way keeps its text.
     */
    private void showWay() {
        if (PICTURE_WAY.equals(select_way.getText())){
            show_way.setText(VIDIO_WAY);

        }else if (VIDIO_WAY.equals(select_way.getText())){
            show_way.setText(PICTURE_WAY);
        }
    }


    /**
     * 初始化监听器
     */
    private void initListners() {
        // In edit mode the area and date rows get no click listeners and grey text, and
        // confirmSubmit does not send those fields for an update.
        if (EDIT.equals(type)) {
            areaName.setTextColor(getResources().getColor(R.color.shop_fragment_text2_color));
            start_time.setTextColor(getResources().getColor(R.color.shop_fragment_text2_color));
            stop_time.setTextColor(getResources().getColor(R.color.shop_fragment_text2_color));
        } else {
            ll_changeArea.setOnClickListener(this);
            ll_StratTime.setOnClickListener(this);
            ll_stopTime.setOnClickListener(this);
        }
        ly_back.setOnClickListener(this);
        agreeMents.setOnClickListener(this);
        confirm.setOnClickListener(this);
        change_pic.setOnClickListener(this);
        camera.setOnClickListener(this);
        localGallery.setOnClickListener(this);
        close.setOnClickListener(this);
        select_way.setOnClickListener(this);
        show_video_thumb.setOnClickListener(this);
        cancle_pop.setOnClickListener(this);
        confirm_pop.setOnClickListener(this);

    }

    /**
     * The keys read here mirror those written in onSaveInstanceState.
     */
    private void getDataFromBundle(Bundle savedInstanceState) {
        //从意外终止中恢复
        SaveApplicationUtils.getBundle(savedInstanceState);
        imgUrl = savedInstanceState.getString("imgUrl");
        String exhibationName = savedInstanceState.getString("exhibationName");
        tv_title.setText(exhibationName);
        String exhibationCount = savedInstanceState.getString("exhibationCount");
        tv_count.setText(exhibationCount);
        currentAreaEntity = (AreaEntity) savedInstanceState.getSerializable("currentAreaEntity");
        String startTime = savedInstanceState.getString("startTime");
        start_time.setText(startTime);
        String stopTime = savedInstanceState.getString("stopTime");
        stop_time.setText(stopTime);
        String summary = savedInstanceState.getString("summary");
        edit_summary.setText(summary);
        boolean accept_check1 = savedInstanceState.getBoolean("accept_check");
        accept_check.setChecked(accept_check1);

    }

    /**
     * 选择方式
     */
    private void showSelectWayPop(){
        // A 165dp-wide focusable popup that closes on an outside touch. It needs a background
        // drawable set for the outside touch to dismiss it.
        selectWayPop = new PopupWindow(selectWayView, DiPUtils.dip2px(this, 165), LinearLayout.LayoutParams.WRAP_CONTENT, true);
        selectWayPop.setBackgroundDrawable(new BitmapDrawable());
        selectWayPop.setFocusable(true);
        selectWayPop.setOutsideTouchable(true);
        selectWayView.measure(0, 0);
        int popupWindow_width = popupWindow_view.getMeasuredWidth();
        int popupWindow_height =popupWindow_view.getMeasuredHeight();

        int[] location = new int[2];

        select_way.getLocationOnScreen(location);    //获得控件在屏幕上的位置，主要是获得Y值
        // The negative x offset of select_way's left position shifts the popup back to the left
        // edge of select_way's parent.
        selectWayPop.showAsDropDown(select_way,-select_way.getLeft(),0);

    }

    /**
     * 选择时间
     */
    private void selectTime(final TextView textView) {
        DatePickerDialog dateDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The activity title gets the unpadded form with dashes.
                CreateExhibitionActivity.this.setTitle(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);

                if (dayOfMonth < 10) {//解决时间加0问题
                    if ((monthOfYear + 1) < 10) {
                        textView.setText(year + ".0" + (monthOfYear + 1) + ".0" + dayOfMonth);
                    } else {
                        textView.setText(year + "." + (monthOfYear + 1) + ".0" + dayOfMonth);
                    }

                } else {
                    if ((monthOfYear + 1) < 10) {
                        textView.setText(year + ".0" + (monthOfYear + 1) + "." + dayOfMonth);
                    } else {
                        textView.setText(year + "." + (monthOfYear + 1) + "." + dayOfMonth);
                    }
                }


            }
        }, year, month, day);
        DatePicker datePicker = dateDialog.getDatePicker();//DatePickerDialog的实例dialog
        //今天后一天开始
        try {
            // Formatting and parsing back drops the time of day, leaving midnight of today. The
            // minimum is then midnight plus 86,400,000 ms, which is tomorrow.
            String date = DateUtils.longToString(dateAndTime.getTimeInMillis(), "yyyy.MM.dd");
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
            Date date1 = sdf.parse(date);
            datePicker.setMinDate(date1.getTime() + 24 * 60 * 60 * 1000);
            //179天以后结束
            datePicker.setMaxDate(date1.getTime() + 179 * 24 * 60 * 60 * 1000L);
            // The dialog is shown only inside the try, so a parse failure means no dialog opens.
            dateDialog.show();
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * 监听点击事件
     */
    @Override
    public void onClick(View v) {
        // Taps on the same view id within 500 ms are ignored.
        if (RxViewUtils.isFastDoubleClick(v.getId(), 500L)) return;
        switch (v.getId()) {
            case R.id.ly_back://返回
                finish();
                break;
            case R.id.agreeMents://发展协议

                break;
            case R.id.select_way://展会账号
                hideSoftInputView();
                // Switching in edit mode asks for confirmation first, because it discards the
                // existing video or picture. confirm_delete then opens the mode popup.
                if (EDIT.equals(type)){
                    changeWayConfirm();
                }else {
                    showWay();
                    showSelectWayPop();
                }
                break;
            case R.id.fl_change_video:
                //选择视频
                selectVideo();
                break;
            case R.id.ll_changeArea://关于地区的设置
                hideSoftInputView();
                // The popup opens on the app-wide current area. The user's choice replaces it
                // again in confirmAddress.
                currentAreaEntity = NewApplication.instance.getAreaEntity();
                selecectAddressPop.show(currentAreaEntity);
                break;
            case R.id.ll_StratTime://选择开始时间
                hideSoftInputView();
                selectTime(start_time);
                break;
            case R.id.ll_stopTime://选择结束时间
                hideSoftInputView();
                selectTime(stop_time);
                break;
            case R.id.confirm://确定按钮
                confirmSubmit();
                break;
            case R.id.change_pic://选择图片
                hideSoftInputView();
                // The image popup is stored in the same field as the mode popup, so close and the
                // camera or gallery results dismiss whichever popup was opened last.
                selectWayPop = showPop(popView);

                break;
            case R.id.camera://打开相机拍摄
                SelectPicUtils.openCamera(CreateExhibitionActivity.this, REQUEST_CAMERA, CODE_CAMERA_REQUEST, TMP_PATH);
                break;
            case R.id.localGallery://打开相册
                SelectPicUtils.selectPicLocal(this, REQUEST_GALLERY, SEND_PICTURE);
                break;
            case R.id.close://关闭选择事件
                if (selectWayPop != null && selectWayPop.isShowing()) {
                    selectWayPop.dismiss();
                }
                break;
            case R.id.show_video_thumb:
                //点击视频播放
                JCVideoPlayerStandard.ACTION_BAR_EXIST = false;
                JCVideoPlayerStandard.TOOL_BAR_EXIST = false;
                //全屏播放所选视频
                JCVideoPlayerStandard.startFullscreen(this, JCVideoPlayerStandard.class, url != null ? url : videoUrl, "");
                break;
            case R.id.cancle_delete:
                //取消按钮
                if (changeWayPop!=null&&changeWayPop.isShowing()){
                    changeWayPop.dismiss();
                }
                break;
            case R.id.confirm_delete:
                //确定切换
                changeWayPop.dismiss();
                showWay();
                showSelectWayPop();
                break;

        }
    }
    public void changeWayConfirm() {
        // A 260dp-wide dialog-style popup centred in the window. The background dims to 0.6 and
        // returns to full opacity on dismiss.
        changeWayPop = new PopupWindow(popupWindow_view, DiPUtils.dip2px(this, 260), LinearLayout.LayoutParams.WRAP_CONTENT, true);
        changeWayPop.setBackgroundDrawable(new BitmapDrawable());
        changeWayPop.setFocusable(true);
        changeWayPop.setOutsideTouchable(true);
        backgroundAlpha((float) 0.6);
        changeWayPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha((float) 1);

            }
        });
        changeWayPop.showAtLocation(tv_title, Gravity.CENTER, 0, 0);
    }
    /**
     * 提交信息
     */
    private void confirmSubmit() {
        hideSoftInputView();
        //未选择图片时不提交
        if ( imgUrl == null ) {
            ToastTools.show(CreateExhibitionActivity.this, "请选择图片");
            return;
        }

        String exhibationName = tv_title.getText().toString();
        String exhibationCount = tv_count.getText().toString();
        if (checkEmpt(exhibationName, "展会名字不能为空")) return;
        if (checkEmpt(exhibationCount, "展位数量不能为空")) return;
        if (Integer.parseInt(exhibationCount) <= 0) {//展位不能低于0
            ToastTools.show(CreateExhibitionActivity.this, "展位数量必须大于0哦");
            return;
        }
        if (Integer.parseInt(exhibationCount) > 200) {//展位不能高于
            ToastTools.show(CreateExhibitionActivity.this, "展位数量不能超过200");
            return;
        }
        if (EDIT.equals(type)){
            if (Integer.parseInt(exhibationCount)< exhibitionVo.getValidBoothCount()){
                ToastTools.show(CreateExhibitionActivity.this, "修改后的数量不能小于有效展位数量"+exhibitionVo.getValidBoothCount()+"哦");
                return;
            }
        }
        //获取开始时间
        // The submitted start date is the day picked in start_time (yyyy.MM.dd), as the end
        // date is taken from stop_time. Without a pick, the user is asked to choose one.
        String  startTime = start_time.getText().toString();
        String  stopTime1= stop_time.getText().toString();
        if (TextUtils.isEmpty(startTime)){
            ToastTools.show(CreateExhibitionActivity.this, "请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(stopTime1)){
            ToastTools.show(CreateExhibitionActivity.this, "请选择结束时间");
            return;
        }
        String summary = edit_summary.getText().toString();
        if (checkEmpt(summary, "简介不能为空")) return;
        RequestParams requestParams;
        // Updates send id and username. Creates instead send the area layer, both dates and a
        // fixed "tradelayer". Cover, name, count, publicity and summary are sent in both modes.
        if (EDIT.equals(type)) {
            requestParams = new RequestParams(editUrl);
            requestParams.addBodyParameter("id", "" + exhibitionVo.getId());
            requestParams.addBodyParameter("username", exhibitionVo.getUsername());
        } else {
            requestParams = new RequestParams(createUrl);
            if (currentAreaEntity==null){
                requestParams.addBodyParameter("kqlayer", NewApplication.instance.getCurrentUser().getKqlayer());
            }else {
                requestParams.addBodyParameter("kqlayer", currentAreaEntity.getLayer());
            }
            // The regex "\\." matches only literal dots, so "yyyy.MM.dd" becomes "yyyy-MM-dd". An
            // unescaped "." would match every character.
            requestParams.addBodyParameter("start", startTime.replaceAll("\\.", "-"));
            requestParams.addBodyParameter("end", stopTime1.replaceAll("\\.", "-"));
            requestParams.addBodyParameter("tradelayer","dzha");
        }
        requestParams.addBodyParameter("headpic", imgUrl);
        requestParams.addBodyParameter("name", exhibationName);
        requestParams.addBodyParameter("boothnum", exhibationCount);
        // Video mode is submitted only when uploadVideoUrl is set, by an upload on this screen or
        // from the existing exhibition in edit mode. Otherwise the request is not sent.
        if (VIDIO_WAY.equals(select_way.getText().toString())){
            //选择视频宣传
            //判断是否已经上传视频
            if (uploadVideoUrl==null){
                ToastTools.show(this,"视频宣传，请先上传视频");
                return;
            }
            requestParams.addBodyParameter("publicityway", "VIDEO");
            requestParams.addBodyParameter("video", uploadVideoUrl);
            requestParams.addBodyParameter("videoPic", uploadVideoPicUrl);
        }else {
            requestParams.addBodyParameter("publicityway", "IMAGE");
        }
        requestParams.addBodyParameter("summary", summary);
        // The request is asynchronous. The local exhibitionVo is updated right after sending, and
        // DealData broadcasts this updated copy when an edit succeeds.
        connetNet(requestParams, CREATE_EXHIBATION, CreateExhibationEntity.class);
        if (EDIT.equals(type)) {
            exhibitionVo.setHeadpic(imgUrl);
            exhibitionVo.setName(exhibationName);
            exhibitionVo.setSummary(summary);
            exhibitionVo.setExhibitCount(Integer.parseInt(exhibationCount));
        }

    }

    /**
     * 联网
     */
    private void connetNet(RequestParams requestParams, int status, Class classObj) {
        requestParams.setConnectTimeout(8000000);//设置超时
        requestParams.setMaxRetryCount(5);//设置重连次数
        PostEntity postEntity = new PostEntity(this, status, classObj, requestParams);
        HttpUtils.getInstance().newPostEntity(postEntity);
        showLoadingDialog();
    }

    /**
     * 联网请求回调方法
     */
    @Override
    public void onReceiveMsg(Object data) {

    }

    /**
     * 返回数据
     *
     * @param t
     * @param status
     */
    @Override
    public void onReceiveMsg(Object t, int status) {
        DealData(t, status);
    }

    @Override
    public void onReceiveMsg(List<? extends Object> list) {

    }

    @Override
    public void onReceiveMsg(List<? extends Object> list, int status) {

    }

    /**
     * 请求失败
     *
     * @param throwable
     */
    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void onError(Throwable throwable, int status) {
        // Shows a generic toast. The loading dialog is closed by onFinished, not here.
        ToastTools.show(this);
    }

    /**
     * 请求取消
     *
     * @param e
     */
    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    /**
     * 完成
     */
    @Override
    public void onFinished() {
        hideLoadingDialog();
    }


    /**
     * true 为空   false 不为空
     *
     * @param exhibationName
     * @return
     */
    private boolean checkEmpt(String exhibationName, String toast) {
        if (TextUtils.isEmpty(exhibationName)) {
            ToastTools.show(CreateExhibitionActivity.this, toast);
            return true;
        }
        return false;
    }

    //点击选择图片时底部弹出pop
    private PopupWindow showPop(View popView) {
        //弹出PopupWindow
        PopupWindow popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        popupWindow.showAtLocation(confirm, Gravity.BOTTOM, 0, 0);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        backgroundAlpha((float) 0.7);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha((float) 1);

            }
        });
        return popupWindow;
    }

    /**
     * 此方法用于改变屏幕透明度 0.0-1.0 白色透明到黑色不透明
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image chain: camera (CODE_CAMERA_REQUEST) or gallery (SEND_PICTURE), then the crop
        // screen (CUTIMAGE), then the upload. Video chain: REQUEST_MEDIA starts the upload
        // service.
        switch (requestCode) {
            case CUTIMAGE:
                // A crop that returns no data leaves imgUrl as it was.
                if (data == null) {
                    return;
                }
                imgPath = data.getStringExtra("crop_image");
                RequestParams requestParams = new RequestParams(picUrl);

                // The "inputId" parameter names the multipart field "file" that carries the
                // cropped image.
                requestParams.addBodyParameter("inputId","file");

                requestParams.addBodyParameter("file",new File(imgPath));
                requestParams.setMultipart(true);
                connetNet(requestParams, STATUS_UPLOAD_PIC, UploadPicEntity.class);

                break;
            case CODE_CAMERA_REQUEST:
                // The bottom popup is closed whether or not a photo was taken.
                if (selectWayPop != null && selectWayPop.isShowing()) {
                    selectWayPop.dismiss();
                }
                //拍照的操作
                if (resultCode == RESULT_OK) {
                    //拿到相片
                    if (SdcardTool.sdCardMounted()) {//判断SD卡是否存在
                        String picturePath = Environment
                                .getExternalStorageDirectory()
                                + "/.hongmeng/"
                                + TMP_PATH;
                        CropPictureActivity.startActivity(this, picturePath, CUTIMAGE);

                    } else {
                        Toast.makeText(getApplication(), "没有SDCard!",
                                Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case SEND_PICTURE:
                //判断有没有选择的图片
                if (resultCode == Activity.RESULT_OK) {
                    // Only the first selected path is used.
                    List<String> pathList = Matisse.obtainPathResult(data);
                    //没有选择图片时直接返回
                    if (pathList == null||pathList.size()==0) {
                        return;
                    }
                    Log.e("相册", pathList.get(0));
                    imgPath = pathList.get(0);
                    if (selectWayPop != null && selectWayPop.isShowing()) {
                        selectWayPop.dismiss();
                    }
                    CropPictureActivity.startActivity(this, imgPath, CUTIMAGE);

                }
                break;
            case REQUEST_MEDIA:
                //选择视频回调
                if (resultCode==Activity.RESULT_OK){
                    // Only the first picked item is used. The dialog shown here is updated by
                    // progress events and closed by the success or failure event.
                    List<MediaItem> mSelected = MediaPickerActivity.getMediaItemSelected(data);
                    MediaItem mediaItem = mSelected.get(0);
                    url=mediaItem.getPathOrigin(this);
                    showLoadingDialog();
                    UploadVideoOnlyService.startService(CreateExhibitionActivity.this,new UVSuccessCallBackImple(url));
                }

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUVSuccessEvent(UVSuccessCallBack.UVSuccessEvent uvSuccessEvent){
        hideLoadingDialog();
        x.image().bind(show_video_thumb,uvSuccessEvent.getNetPicUrl());

        uploadVideoUrl=uvSuccessEvent.getNetUrl();
        uploadVideoPicUrl=uvSuccessEvent.getNetPicUrl();
        rl_video_thumb.setVisibility(View.VISIBLE);
        select_way.setText(show_way.getText().toString());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUVSuccessEvent(UVSuccessCallBack.UVFailureEvent uvFailureEvent){
        // Closes the dialog and shows a short failure toast. The upload URLs keep their previous
        // values.
        hideLoadingDialog();
        ToastUtils.showShort("上传失败...");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUVSuccessEvent(UVSuccessCallBack.UVProgressEvent uvProgressEvent){
        // The progress value is cut to an int, so 42.7 is shown as "42%".
        int progress = (int) uvProgressEvent.getProgress();
        changeLoadingDialogText(progress+"%");
    }

    /**
     * 隐藏输入法
     */
    public void hideSoftInputView() {
        InputMethodManager manager = ((InputMethodManager) this.getSystemService(Activity.INPUT_METHOD_SERVICE));

        // The keyboard is hidden only when the window's soft input mode is not STATE_HIDDEN and
        // some view has focus.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {

            if (getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public void confirmAddress(AreaEntity areaEntity) {
        // The stored area's layer is sent as "kqlayer" when creating.
        currentAreaEntity = areaEntity;
        //所选择的地区
        areaName.setText(areaEntity.getName());
    }

    /**
     * 对返回的数据进行解析
     *
     * @param t
     * @param status
     */
    protected void DealData(Object t, int status) {
        // A null response is ignored. In each branch, state 1 means failure and its stateInfo is
        // shown, and any other state is treated as success.
        if (t == null) {
            return;
        }
        switch (status) {
            case CREATE_EXHIBATION:
                //创建展会
                CreateExhibationEntity createExhibationEntity= (CreateExhibationEntity) t;
                if ( 1 == createExhibationEntity.getState() ) {
                    ToastTools.show(CreateExhibitionActivity.this, createExhibationEntity.getStateInfo());
                    return;
                }
                int state = createExhibationEntity.getState();
                if (EDIT.equals(type)) {
                    //如果是编辑，和创建展会后跳转方式不一样
                    Intent intent = new Intent("editExhabatesuccess");
                    intent.putExtra("exhibitionVo", exhibitionVo);
                    sendBroadcast(intent);
                    finish();
                } else {
                    //拿到展会名字
                    String exhibationName = tv_title.getText().toString();
                    //携带展会名字到创建成功的页面
                    CreateExhibitionSuccessActivity.start(CreateExhibitionActivity.this,createExhibationEntity.getResInfo().getExId(),exhibationName,imgUrl);
                    finish();
                }
                //通知展会已创建或修改成功
                EventBus.getDefault().post(new CreateExhibitionEvent.CreateSuccessEvent());


                break;
            case STATUS_UPLOAD_PIC:
                UploadPicEntity uploadPicEntity= (UploadPicEntity) t;
                if ( 1 == uploadPicEntity.getState() ) {
                    ToastTools.show(CreateExhibitionActivity.this, uploadPicEntity.getStateInfo());
                    return;
                }
                // The response's resInfo is the cover URL, which confirmSubmit then requires.
                imgUrl=uploadPicEntity.getResInfo();
                x.image().bind(head_exhibation,imgUrl);

                break;
            case STATUS_UPLOAD_VIDEO:
                ToastUtils.showShort("Deal——222");
                UploadVideoEntity uploadVideoEntity= (UploadVideoEntity) t;
                if ( 1 == uploadVideoEntity.getState() ) {
                    ToastTools.show(CreateExhibitionActivity.this, uploadVideoEntity.getStateInfo());
                    return;
                }
                UploadVideoResInfo resInfo = uploadVideoEntity.getResInfo();
                // The cover is bound only when its URL is non-null, but both fields are
                // overwritten, so a null picture URL also clears uploadVideoPicUrl.
                if (resInfo.getPicUrl()!=null){
                    x.image().bind(show_video_thumb,resInfo.getPicUrl());
                }
                uploadVideoUrl=resInfo.getVideoUrl();
                uploadVideoPicUrl=resInfo.getPicUrl();
                ToastUtils.showShort("Deal——"+uploadVideoUrl);

                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        //意外终止 保存数据
        super.onSaveInstanceState(outState);
        // These keys must match the ones getDataFromBundle reads.
        SaveApplicationUtils.saveBundle(outState);
        outState.putString("imgUrl", imgUrl);
        outState.putString("exhibationName", tv_title.getText().toString());
        outState.putString("exhibationCount", tv_count.getText().toString());
        outState.putSerializable("currentAreaEntity", currentAreaEntity);
        outState.putString("startTime", start_time.getText().toString());
        outState.putString("stopTime", stop_time.getText().toString());
        outState.putString("summary", edit_summary.getText().toString());
        outState.putBoolean("accept_check", accept_check.isChecked());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // When permission is granted, the blocked camera or gallery action runs again. On denial,
        // the settings hint appears only when no rationale is due, the case Android reports after
        // "don't ask again".
        switch (requestCode) {
            case REQUEST_GALLERY:
                if ( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                    //本地相册授权后的回调方法
                    // 选择本地相册
                    SelectPicUtils.selectPicLocal(this, REQUEST_GALLERY, SEND_PICTURE);
                } else {
                    if ( !shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE) ) {
                        PermissionDenyUtils.showDenyPermissionPop(this, "SD卡不可用", "SD卡不可用，传文件、图片相关等部分功能将不能正常使用！", confirm);
                    }
                }
                break;
            case REQUEST_CAMERA:
                if ( grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
                    // 得到授权后相机的调用
                    SelectPicUtils.openCamera(CreateExhibitionActivity.this, REQUEST_CAMERA, CODE_CAMERA_REQUEST, TMP_PATH);
                } else {
                    if ( !shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) ) {
                        PermissionDenyUtils.showDenyPermissionPop(this, "相机被禁用", "请前往设置中打开示例应用的相机权限", confirm);
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBusUtils.getInstance().unRegister(this);
    }
    /**
     * Being static, it holds no reference to the activity. A finished upload reaches the screen
     * only as a UVSuccessEvent on EventBus, built from the paths the service passes in.
     */
    private static class UVSuccessCallBackImple implements UVSuccessCallBack{
        private String originalPath;
        public UVSuccessCallBackImple(String originalPath){
            this.originalPath=originalPath;
        }

        @Override
        public void videoUploadSuccess(String originalPath, String netUrl, String netPicUrl) {
            EventBus.getDefault().post(new UVSuccessCallBack.UVSuccessEvent(originalPath,netUrl,netPicUrl));
        }

        @Override
        public String getOriginalPath() {
            return originalPath;
        }
    }

    /**
     * Creates the dialog once and resets its message on reuse, because progress events may have
     * replaced it with a percentage.
     */
    private void showLoadingDialog(){
        String showTips = "加载中...";
        if (loadingDilog!=null){
            loadingDilog.changeMsg(showTips);
        }else {
            loadingDilog = new LoadingDialog(this, showTips);

        }
        loadingDilog.showDialog();
    }
    /**
     * Does nothing when the dialog was never created.
     */
    private void hideLoadingDialog(){
        if (loadingDilog!=null){
            loadingDilog.closeDialog();
        }
    }
    /**
     * Does nothing when the dialog was never created, so progress updates before any show are
     * dropped.
     */
    private void changeLoadingDialogText(String text){
        if (loadingDilog!=null){
            loadingDilog.changeMsg(text);
        }
    }
}
