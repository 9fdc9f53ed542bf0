/*
 * Lets the user compose rich HTML in a RichEditor WebView and returns it to the calling screen,
 * with a bottom toolbar for recorded audio, picked images and videos, face images, links and text
 * styling. The caller starts it with a RichEditEntity that carries the initial HTML, the title,
 * the header color, the upload endpoints and a type; onCreate loads these into views, and saved
 * state can then override the HTML. Media goes from picker or recorder into a multipart upload in
 * uploadFile, whose JSON reply Gson parses and passes through onReceiveMsg to DealData, which
 * inserts the server URLs into the editor by status code. Recording and playback share one
 * RecorderUtil, one MediaPlayer, the isRecording and isPlayVoice flags and a main-thread Handler
 * that drives two per-second timers. Submit asks the editor for its final HTML, and
 * onShouldUnAbleListener returns it under the extra "tree" and finishes.
 */
package com.belviro.android.news.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.LoginActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.KeyboardChangeListener;
import com.belviro.android.common.util.PermissionDenyUtils;
import com.belviro.android.common.util.PictureViewerUtils;
import com.belviro.android.common.util.RecorderUtil;
import com.belviro.android.common.util.RequestPermissionUtils;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.common.view.TasksCompletedView;
import com.belviro.android.hmt.adapter.FaceGVAdapter;
import com.belviro.android.hmt.adapter.FaceVPAdapter;
import com.belviro.android.hmt.entity.PhotoEntity;
import com.belviro.android.hmt.util.BitmapUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.entity.ReleaseMallImgEntity;
import com.belviro.android.news.entity.ReleaseMallImgResInfo;
import com.belviro.android.news.entity.ReleaseUploadEntity;
import com.belviro.android.news.entity.RichEditEntity;
import com.belviro.android.news.tool.SdcardTool;
import com.zhihu.matisse.Matisse;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import jp.wasabeef.richeditor.RichEditor;

import org.xutils.common.Callback;
import org.xutils.common.util.DensityUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

import vn.soltarix.mediapicker.MediaItem;
import vn.soltarix.mediapicker.MediaOptions;
import vn.soltarix.mediapicker.activities.MediaPickerActivity;

/**
 * Acts as its own click, keyboard, editor-operation, photo-processing and network-callback
 * listener, so most user actions and server replies come back through the overrides below.
 */
public class RichEditActivity extends AppCompatActivity implements SelectPicUtils.OnProcessedPhotos, RichEditor.OnShouldUnAbleStateListener, RichEditor.OnOperationListener, KeyboardChangeListener.keyboardListener, View.OnClickListener, JsonInterface {

    private static final String TAG = "richEditActivity";
    public static final String facePath = "face/png/";//静态表情路径
    private RichEditor mRichEditor;
    private String textHtml;
    private Button mButton;
    private RelativeLayout back;
    private RelativeLayout edit_top;
    /**
     * Looked up with an id from the Matisse library's R class; hidden while the text-style popup
     * is open and shown again by that popup's dismiss listener.
     */
    private View bottomView;//发布百科上的视图。为了当文本选择要将其隐藏；
    //权限请求码
    private static final int REQUEST_CAMERA = 12;
    /**
     * Request code passed with RECORD_AUDIO to RequestPermissionUtils; onRequestPermissionsResult
     * has no case for it, so after a grant the user taps play again to begin recording.
     */
    private static final int PERMISSION_VOICE = 10;
    private static final int PERMISSION_VIDEO = 11;
    /**
     * Also used as a permission request code: onRequestPermissionsResult matches it and reopens
     * the local picture picker when the first result is granted.
     */
    private static final int REQUEST_GALLERY = 0;
    /**
     * The audio, pic and release_video buttons are set to GONE by checkUrlEmpty when the entity
     * gives an empty upload endpoint for them.
     */
    private ImageButton audio, pic, release_video, emotion, font, url;//底部视图控件（语音、图片、视频、表情、URL）
    private File voicefile;//录音文件
    /**
     * True only between a successful startRecording and the following stop or cancel; the
     * play_audio case uses it to decide between stopping a recording and playing or starting one.
     */
    private boolean isRecording = false;

    /**
     * The four STATUS_UPLOAD values travel as methodcode through uploadFile into DealData, which
     * uses them to choose how to read the reply.
     */
    private static final int STATUS_UPLOAD_MALL_IMG = 13;
    private static final int STATUS_UPLOAD_IMAGE = 5;
    private static final int STATUS_UPLOAD_VIDEO = 6;
    private static final int STATUS_UPLOAD_AUDIO = 8;
    private LinearLayout ll_botttom;
    private Button confirm_audio;//录音完毕确认按钮（确认插入文本）
    private Button cancle_audio;//录音完毕取消（取消插入到文本中）
    private Button play_audio;//播放录音按钮需要设置图片
    /**
     * Made visible by the upload's onStarted, updated by onLoading and hidden again by onFinished.
     */
    private TasksCompletedView tasksCompletedView;//上传进度控件
    //Handler消息与图片选择请求码
    private static final int STOP_RECORDER_TIMER = 7;
    private static final int STOP_PLAY_TIMER = 14;
    private static final int SEND_PICTURE = 9;
    private static final int SELECT_PICTURE = 4;//调用手机相册
    /**
     * Runs on the main thread; the two timer runnables re-post themselves through it, and each
     * message here only removes the matching pending runnable, which is how a timer is stopped.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STOP_RECORDER_TIMER:
                    handler.removeCallbacks(runnable);
                    break;
                case STOP_PLAY_TIMER:
                    handler.removeCallbacks(playRunnable);
                    break;
            }
        }
    };
    /**
     * Elapsed recording time in whole seconds, raised by one on each tick of runnable and shown as
     * mm:ss.
     */
    private int recLen;//录音音频时间显示
    private TextView audio_time;//音频时间显示
    private Runnable runnable;//录音控制句柄线程
    private Runnable playRunnable;//播放音频控制句柄线程
    private int playTime;//播放音频时间显示
    /**
     * Reused for every playback; each stop is followed by reset so that setDataSource can be
     * called again on the next play.
     */
    private MediaPlayer player;//音频文件播放类，通过重置文件流可以实现播放多个文件
    /**
     * True while a recording is being played; the play, confirm and cancel buttons check it to
     * stop playback first.
     */
    private boolean isPlayVoice;//音频播放暂停变量
    private View textPopView;
    private ImageView bold_text, lint_text, overdue_text;//选择加粗、斜体、中划线
    private ImageView black_text, grey_text, red_text, yellow_text, green_text, blue_text, purple_text;//字体颜色
    private ImageView img_bigtitle, img_smalltitle, img_bodytext;
    private RelativeLayout big_title, small_title, body_text;//标题大小、正文
    private View popupWindow_view;
    /**
     * Each of these is created again each time its popup is shown; the fields keep the last one so
     * click handlers can dismiss it.
     */
    private PopupWindow insertUrlPopupWindow, backConfirmPopupWindow, selectTextPopupWindow;//url选择弹出窗口，后退弹出窗口，文本格式弹出窗口。
    private TextView pop_title, delete_message;//后退值
    private Button cancle_delete, confirm_delete;//后退
    private Button confirm_text_select;
    private RecorderUtil recorder;
    private TextView mTopText;
    private RichEditEntity richEditEntity;
    private RelativeLayout rl_audio, rl_voice_bottom;//录音界面布局
    private LinearLayout chat_face_container;//表情选择窗口
    private KeyboardChangeListener keyboardChangeListener;//键盘监听
    private ViewPager mViewPager;//表情控制
    private LinearLayout mDotsLayout;
    private List<View> views = new ArrayList<>();
    private ArrayList<String> staticFacesList;
    /**
     * columns times rows gives 24 faces per ViewPager page; getPagerCount and viewPagerItem both
     * slice the face list by this product.
     */
    private int columns = 8;
    private int rows = 3;
    private int selectPosition = -1;//表情页选中位置
    private String voiceUrl;//上传音频文件接口
    private String videoUrl;//上传视频文件接口
    private String imageUrl;//上传图片接口
    private static final int REQUEST_MEDIA = 1;//调用媒体资源（视频）
    private String html;//html文件保存文本
    private ProgressDialog progressDialog;
    private String strCircleHtml;

    /**
     * Taken from the entity, or from saved state if the activity is recreated, and sent as the
     * "code" field with mall image uploads.
     */
    private String UUID;//本次提交的唯一标识符
    /**
     * When it equals "mall", images go to the mall upload form and are parsed as
     * ReleaseMallImgEntity; any other value uses the generic file form.
     */
    private String type;//mall区别是mall还是其他地方；

    /**
     * 保存或者获取文本或图片，音频，文件，网址，编辑页面顶部标题文字、按钮颜色，编辑文件类型（mall还是其他地方，页面显示效果跟上传接口）。
     */
    public static void startActivity111(Activity activity, RichEditEntity richEditEntity) {
        // The entity travels as a Serializable extra under the key that getDataFromIntent reads,
        // and the result arrives in the caller under the entity's own request code.
        Intent intent = new Intent(activity, RichEditActivity.class);
        intent.putExtra("richEditEntity", richEditEntity);
        activity.startActivityForResult(intent, richEditEntity.getRequestCode());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rich_edit);
        // Must come first, because getDataFromIntent writes the title, colors and HTML into views
        // that initView looks up.
        initView();
        getDataFromIntent();
        // Saved state is applied after the intent, so the HTML and unique code from before
        // recreation replace the entity's originals.
        if (savedInstanceState != null) {
            getDataFromBundle(savedInstanceState);
        }
        // Runs after the HTML is loaded, so oldText starts as the loaded HTML and the emoji check
        // has a value to roll back to.
        initListners();
        initPickManager(savedInstanceState);
        mRichEditor.focusEditor();

    }
    /**
     * 从保存的状态中恢复唯一标识和html
     *
     * @param bundle
     */
    private void getDataFromBundle(Bundle bundle) {
        // The keys match those written in onSaveInstanceState; a missing html key gives null and
        // leaves the editor as loaded from the intent.
        UUID = bundle.getString("uniqCode");
        html = bundle.getString("html");
        Log.e(TAG, "html:" + html);
        if (html != null) {
            mRichEditor.setHtml(html);
        }
    }
    /**
     * 获取进入编辑界面的entity并且进行进行界面效果控制；
     */
    private void getDataFromIntent() {
        // The entity extra is required; it is dereferenced right away, so starting without it
        // fails here.
        richEditEntity = (RichEditEntity) getIntent().getSerializableExtra("richEditEntity");
        html = richEditEntity.getHtml();
        if (html != null) {
            mRichEditor.setHtml(html);
        }
        UUID = richEditEntity.getUniqCode();
        String title = richEditEntity.getTitle();
        mTopText.setText(title);
        // getTopBg is used as a resource id, and the same background goes on both the header bar
        // and the submit button.
        int color = richEditEntity.getTopBg();
        edit_top.setBackgroundResource(color);
        mButton.setBackgroundResource(color);
        voiceUrl = richEditEntity.getVoiceUrl();
        videoUrl = richEditEntity.getVideoUrl();
        imageUrl = richEditEntity.getImageUrl();
        // Each endpoint must be non-null since isEmpty is called on it; an empty endpoint removes
        // the matching toolbar button so that media type cannot be uploaded.
        checkUrlEmpty(voiceUrl, audio);
        checkUrlEmpty(imageUrl, pic);
        checkUrlEmpty(videoUrl, release_video);
        type = richEditEntity.getType();
    }

    private void initPickManager(Bundle savedInstanceState) {
    }

    private void initView() {
        mButton = (Button) findViewById(R.id.submit);
        back = (RelativeLayout) findViewById(R.id.back);

        mRichEditor = (RichEditor) findViewById(R.id.editor);
        //发布文件部分
        audio = (ImageButton) findViewById(R.id.audio);
        pic = (ImageButton) findViewById(R.id.pic);
        release_video = (ImageButton) findViewById(R.id.release_video);
        emotion = (ImageButton) findViewById(R.id.face);
        font = (ImageButton) findViewById(R.id.font);
        url = (ImageButton) findViewById(R.id.url);
        //编辑界面顶部标题部分
        edit_top = (RelativeLayout) findViewById(R.id.edit_top);
        mTopText = (TextView) findViewById(R.id.id_top_tx);
        // Comes from the Matisse library's resources rather than this app's, so it resolves only
        // if the inflated layout uses that id.
        bottomView = findViewById(com.zhihu.matisse.R.id.bottom);

        mRichEditor.setPadding(10, 10, 10, 10);
        // Inflated once and reused by every showTextPop call, which is why the style buttons'
        // listeners only need to be set once in initListners.
        textPopView = LayoutInflater.from(this).inflate
                (R.layout.pop_change_richedit_text, null);
        confirm_text_select = (Button) textPopView.findViewById(R.id.confirm_text_select);

        bold_text = (ImageView) textPopView.findViewById(R.id.bold_text);
        lint_text = (ImageView) textPopView.findViewById(R.id.lint_text);
        overdue_text = (ImageView) textPopView.findViewById(R.id.overdue_text);

        black_text = (ImageView) textPopView.findViewById(R.id.black_text);
        grey_text = (ImageView) textPopView.findViewById(R.id.grey_text);
        red_text = (ImageView) textPopView.findViewById(R.id.red_text);
        yellow_text = (ImageView) textPopView.findViewById(R.id.yellow_text);
        green_text = (ImageView) textPopView.findViewById(R.id.green_text);
        blue_text = (ImageView) textPopView.findViewById(R.id.blue_text);
        purple_text = (ImageView) textPopView.findViewById(R.id.purple_text);

        big_title = (RelativeLayout) textPopView.findViewById(R.id.big_title);
        small_title = (RelativeLayout) textPopView.findViewById(R.id.small_title);
        body_text = (RelativeLayout) textPopView.findViewById(R.id.body_text);

        img_bigtitle = (ImageView) textPopView.findViewById(R.id.img_bigtitle);
        img_smalltitle = (ImageView) textPopView.findViewById(R.id.img_smalltitle);
        img_bodytext = (ImageView) textPopView.findViewById(R.id.img_bodytext);

        tasksCompletedView = (TasksCompletedView) findViewById(R.id.tasksCompletedView);
        rl_audio = (RelativeLayout) findViewById(R.id.rl_audio);

        audio_time = (TextView) findViewById(R.id.audio_time);
        play_audio = (Button) findViewById(R.id.play_audio);
        cancle_audio = (Button) findViewById(R.id.cancle_audio);
        confirm_audio = (Button) findViewById(R.id.confirm_audio);
        ll_botttom = (LinearLayout) findViewById(R.id.ll_botttom);
        rl_voice_bottom = (RelativeLayout) findViewById(R.id.rl_voice_bottom);
        //录音播放
        runnable = new Runnable() {
            @Override
            public void run() {
                recLen++;
                audio_time.setText(getFormatDateTime("mm:ss", recLen * 1000));
                handler.postDelayed(this, 1000);
            }
        };
        // Same ticking scheme for playback, counting playTime; because the count goes up before
        // display, the first tick posted with zero delay already shows "00:01".
        playRunnable = new Runnable() {
            @Override
            public void run() {
                playTime++;
                audio_time.setText(getFormatDateTime("mm:ss", playTime * 1000));
                handler.postDelayed(this, 1000);
            }
        };
        //聊天表情选择，页面能够滚动，点击后将表情以图片链接插入文本
        chat_face_container = (LinearLayout) findViewById(R.id.chat_face_container);
        mViewPager = (ViewPager) findViewById(R.id.face_viewpager);
        mDotsLayout = (LinearLayout) findViewById(R.id.face_dots_container);
        // Must run before initViewPager, because the page count and each page's slice come from
        // staticFacesList.
        initStaticFaces();
        initViewPager();
        //录音播放控件
        player = new MediaPlayer();
        /**
         * 设置播放结束时监听
         */
        player.setOnCompletionListener((MediaPlayer mp) -> {

            // On natural end of playback the player is stopped and reset so the next play can set
            // a new data source, the play icon comes back and the play timer is stopped.
            player.stop();
            player.reset();
            isPlayVoice = false;
            play_audio.setBackgroundResource(R.mipmap.play_audio);
            handler.sendEmptyMessage(STOP_PLAY_TIMER);
        });
        keyboardChangeListener = new KeyboardChangeListener(this);
        keyboardChangeListener.setKeyboardLisener(this);
        // The exit-confirmation layout is inflated once here with its title, message and colors;
        // backConfirm wraps this same view in a new PopupWindow each time.
        popupWindow_view = getLayoutInflater().inflate(R.layout.pop_add_receipt_address, null, false);
        pop_title = (TextView) popupWindow_view.findViewById(R.id.pop_title);
        pop_title.setTextColor(getResources().getColor(R.color.news_bg));
        pop_title.setText("退出编辑");
        delete_message = (TextView) popupWindow_view.findViewById(R.id.delete_message);
        delete_message.setText("确认退出编辑吗？已输入的内容将不会保存");
        delete_message.setTextColor(getResources().getColor(R.color.viewfinder_mask));
        cancle_delete = (Button) popupWindow_view.findViewById(R.id.cancle_delete);
        confirm_delete = (Button) popupWindow_view.findViewById(R.id.confirm_delete);
        confirm_delete.setTextColor(getResources().getColor(R.color.popup_text_cancel_color));
    }

    /**
     * 退出编辑的提示框
     */
    public void backConfirm() {
        // Shows the confirm dialog 260 dp wide in the center of the screen, dims the window to
        // alpha 0.6 while it is shown and restores full alpha when it is dismissed.
        backConfirmPopupWindow = new PopupWindow(popupWindow_view,
                DiPUtils.dip2px(this, 260), WindowManager.LayoutParams.WRAP_CONTENT, true);
        // A non-null background drawable lets PopupWindow close on outside touches together with
        // setOutsideTouchable.
        backConfirmPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        backConfirmPopupWindow.setFocusable(true);
        backConfirmPopupWindow.setOutsideTouchable(true);
        backgroundAlpha(0.6f);
        backConfirmPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        backConfirmPopupWindow.showAtLocation(mRichEditor,
                Gravity.CENTER, 0, 0);
    }

    private void checkUrlEmpty(String url, View view) {
        // Only hides; a button is never made visible again here, so a non-empty endpoint leaves
        // the layout's own visibility as it is.
        if (url.isEmpty()) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 转换录音时间
     */
    public static String getFormatDateTime(String mPattern, int longTime) {
        // The int millisecond count is treated as an offset from the epoch and formatted in UTC so
        // the local time zone adds no hours; for example 75000 gives "01:15", and with "mm:ss" an
        // hour wraps back to "00:00".
        Date d = new Date((long) longTime);
        SimpleDateFormat sdf = new SimpleDateFormat(mPattern);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(d);
    }

    /**
     * Last HTML that passed the emoji check; the text listener puts it back when a change is
     * rejected.
     */
    private String oldText;

    private void initListners() {
        mRichEditor.setOnShouldUnAbleStateListener(this);
        mRichEditor.setOnOperationListener(this);
        //文本监听，不支持表情
        oldText = html;
        // Each change is checked with containsEmoji; a rejected change replaces the whole document
        // with oldText and shows a toast, and an accepted one becomes the new oldText.
        mRichEditor.setOnTextChangeListener(text -> {
            if (containsEmoji(text)) {
                mRichEditor.setHtml(oldText);
                Toast.makeText(RichEditActivity.this, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                return;
            }
            oldText = text;
        });
        mButton.setOnClickListener(this);
        audio.setOnClickListener(this);
        pic.setOnClickListener(this);
        release_video.setOnClickListener(this);
        emotion.setOnClickListener(this);
        font.setOnClickListener(this);
        url.setOnClickListener(this);
        back.setOnClickListener(this);

        confirm_text_select.setOnClickListener(this);
        bold_text.setOnClickListener(this);
        lint_text.setOnClickListener(this);
        overdue_text.setOnClickListener(this);
        black_text.setOnClickListener(this);
        grey_text.setOnClickListener(this);
        red_text.setOnClickListener(this);
        yellow_text.setOnClickListener(this);
        green_text.setOnClickListener(this);
        blue_text.setOnClickListener(this);
        purple_text.setOnClickListener(this);

        big_title.setOnClickListener(this);
        small_title.setOnClickListener(this);
        body_text.setOnClickListener(this);

        play_audio.setOnClickListener(this);
        cancle_audio.setOnClickListener(this);
        confirm_audio.setOnClickListener(this);

        mViewPager.setOnPageChangeListener(new PageChange());

        cancle_delete.setOnClickListener(this);
        confirm_delete.setOnClickListener(this);
    }

    /**
     * 键盘弹出时隐藏表情和录音面板
     *
     * @param isShow
     */
    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {

        /**
         * 让其他窗口隐藏（选择录音），只有当键盘弹出时才能够隐藏
         */
        if (isShow) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // If the input method is not active for this window the call does nothing, so the
            // panels are left as they are.
            if (!imm.isActive()) {
                return;
            } else {
                chat_face_container.setVisibility(View.GONE);
                rl_audio.setVisibility(View.GONE);
                audio.setImageResource(R.mipmap.audio);
                emotion.setImageResource(R.mipmap.face);
            }
        }
    }

    @Override
    public void onReceiveMsg(Object t) {
    }

    /**
     * uploadFile's success path calls this overload with the parsed reply and the status code, and
     * the work is handed to DealData.
     */
    @Override
    public void onReceiveMsg(Object t, int method) {
        DealData(t, method);
    }

    @Override
    public void onReceiveMsg(List<? extends Object> t) {

    }

    @Override
    public void onReceiveMsg(List<? extends Object> t, int method) {

    }

    @Override
    public void onError(Throwable ex) {
        ex.printStackTrace();
    }

    @Override
    public void onError(Throwable ex, int method) {
        ex.printStackTrace();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                //点击REturn按钮
                hideSoftInputView();
                backConfirm();
                break;
            case R.id.audio:
                //选择音频
                if (isRecording) {
                    isRecording = false;
                    recorder.cancelRecording();
                    play_audio.setBackgroundResource(R.mipmap.play_audio);
                    handler.sendEmptyMessage(STOP_RECORDER_TIMER);
                }
                recorder = new RecorderUtil();
                recorder.setRecordFile(null);
                recLen = 0;
                audio_time.setText("00:00");
                hideSoftInputView();
                chat_face_container.setVisibility(View.GONE);
                // Toggles the recording panel and its icon; the face panel and keyboard were
                // closed just above, so only one bottom panel shows at a time.
                if (rl_audio.getVisibility() == View.VISIBLE) {
                    rl_audio.setVisibility(View.GONE);
                    audio.setImageResource(R.mipmap.audio);
                } else {
                    rl_audio.setVisibility(View.VISIBLE);
                    audio.setImageResource(R.mipmap.release_select_audio);
                }
                break;
            case R.id.pic:
                //选择图片（挑选照片相机）
                chat_face_container.setVisibility(View.GONE);
                rl_audio.setVisibility(View.GONE);
                emotion.setImageResource(R.mipmap.face);
                audio.setImageResource(R.mipmap.audio);
                hideSoftInputView();
                // Image picking is routed through the editor with a command string instead of
                // being started here; the face and audio panels are closed first.
                mRichEditor.isFocus("image_cmd");
                break;
            case R.id.release_video:
                //选择视频（视频）
                chat_face_container.setVisibility(View.GONE);
                rl_audio.setVisibility(View.GONE);
                emotion.setImageResource(R.mipmap.face);
                audio.setImageResource(R.mipmap.audio);
                hideSoftInputView();
                mRichEditor.isFocus("video_cmd");
                break;
            case R.id.face:
                //选择表情
                hideSoftInputView();
                rl_audio.setVisibility(View.GONE);
                audio.setImageResource(R.mipmap.audio);
                if (chat_face_container.getVisibility() == View.VISIBLE) {
                    chat_face_container.setVisibility(View.GONE);
                    emotion.setImageResource(R.mipmap.face);
                } else if (chat_face_container.getVisibility() == View.GONE) {
                    chat_face_container.setVisibility(View.VISIBLE);
                    emotion.setImageResource(R.mipmap.release_select_face);
                }
                break;
            case R.id.font:
                //选择文字设置
                chat_face_container.setVisibility(View.GONE);
                emotion.setImageResource(R.mipmap.face);
                rl_audio.setVisibility(View.GONE);
                audio.setImageResource(R.mipmap.audio);
                hideSoftInputView();
                // Hidden so it does not cover the style popup; the popup's dismiss listener makes
                // it visible again.
                bottomView.setVisibility(View.GONE);
                showTextPop();
                break;
            case R.id.url:
                //选择URL
                chat_face_container.setVisibility(View.GONE);
                emotion.setImageResource(R.mipmap.face);
                rl_audio.setVisibility(View.GONE);
                audio.setImageResource(R.mipmap.audio);
                hideSoftInputView();
                // Highlighted while the link popup is open; the popup's dismiss listener puts back
                // the normal icon.
                url.setImageResource(R.mipmap.release_select_url);
                linkPopupWindow();
                break;
            case R.id.bold_text://加粗
                mRichEditor.setBold();
                break;
            case R.id.lint_text://倾斜
                mRichEditor.setItalic();
                break;
            case R.id.overdue_text://设置一条线在中间
                mRichEditor.setStrikeThrough();
                break;
            case R.id.black_text://黑色
                // Each swatch sets a fixed hex color on the editor's text color; the pairing of
                // swatch view and color value exists only in this switch.
                mRichEditor.setTextColor(Color.parseColor("#636363"));
                break;
            case R.id.grey_text:
                mRichEditor.setTextColor(Color.parseColor("#d0d0d0"));
                break;
            case R.id.red_text:
                mRichEditor.setTextColor(Color.parseColor("#ff583d"));
                break;
            case R.id.yellow_text:
                mRichEditor.setTextColor(Color.parseColor("#fdaa25"));
                break;
            case R.id.green_text:
                mRichEditor.setTextColor(Color.parseColor("#44c67b"));
                break;
            case R.id.blue_text:
                mRichEditor.setTextColor(Color.parseColor("#14b2e0"));
                break;
            case R.id.purple_text:
                mRichEditor.setTextColor(Color.parseColor("#b065e2"));
                break;
            case R.id.big_title:
                // Heading 1, heading 2 and normal text each show only their own check image, so
                // exactly one of the three marks appears after any of these taps.
                mRichEditor.setHeading(1);
                img_bigtitle.setVisibility(View.VISIBLE);
                img_smalltitle.setVisibility(View.GONE);
                img_bodytext.setVisibility(View.GONE);
                break;
            case R.id.small_title:
                mRichEditor.setHeading(2);
                img_bigtitle.setVisibility(View.GONE);
                img_smalltitle.setVisibility(View.VISIBLE);
                img_bodytext.setVisibility(View.GONE);
                break;
            case R.id.body_text:
                mRichEditor.setNormal();
                img_bigtitle.setVisibility(View.GONE);
                img_smalltitle.setVisibility(View.GONE);
                img_bodytext.setVisibility(View.VISIBLE);
                break;
            case R.id.play_audio:

                //  点击音频开始录音并且进行时间控制；
                boolean permission = RequestPermissionUtils.hasPermission(this, Manifest.permission.RECORD_AUDIO, PERMISSION_VOICE);
                if (!permission) {
                    return;
                }
                // Three states: not recording with a non-empty file toggles playback, not
                // recording with no file starts a recording, and recording stops it.
                if (!isRecording) {
                    //已有录音时播放或停止播放，否则开始录制
                    voicefile = recorder.getRecordFile();
                    if (voicefile != null && voicefile.length() != 0) {
                        Log.i("", "");
                        try {
                            if (isPlayVoice) {
                                player.stop();
                                player.reset();
                                isPlayVoice = false;
                                play_audio.setBackgroundResource(R.mipmap.play_audio);
                                handler.sendEmptyMessage(STOP_PLAY_TIMER);
                            } else {
                                playTime = 0;
                                // MediaPlayer lets the caller close the descriptor once
                                // setDataSource returns, so the stream is closed in finally before
                                // playback starts.
                                FileInputStream fis = new FileInputStream(voicefile);
                                try {
                                    player.setDataSource(fis.getFD());
                                    play_audio.setBackgroundResource(R.mipmap.stop_audio);
                                    player.prepare();
                                } finally {
                                    fis.close();
                                }
                                player.start();
                                isPlayVoice = true;
                                // Starts the playback timer at once; it stops through
                                // STOP_PLAY_TIMER when playback ends, is stopped, or is cancelled.
                                handler.postDelayed(playRunnable, 0);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            player.reset();
                            play_audio.setBackgroundResource(R.mipmap.play_audio);
                        }

                    } else {
                        recLen = 0;
                        // startRecording reports failure through its return value; on failure
                        // isRecording stays false and the timer is not started.
                        if (!recorder.startRecording()) {
                            ToastTools.show(this, "录音失败");
                            return;
                        }
                        isRecording = true;
                        play_audio.setBackgroundResource(R.mipmap.stop_audio);
                        handler.postDelayed(runnable, 0);
                    }

                } else {
                    // Stopping shows the confirm and cancel bar, which is the only way to upload
                    // or drop the recording.
                    isRecording = false;
                    recorder.stopRecording();
                    play_audio.setBackgroundResource(R.mipmap.play_audio);
                    handler.sendEmptyMessage(STOP_RECORDER_TIMER);
                    ll_botttom.setVisibility(View.VISIBLE);
                    rl_voice_bottom.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.confirm_audio:
                // Upload is refused while recording, and playback is stopped first so the file is
                // not in use by the player.
                if (isRecording) {
                    ToastTools.show(this, "请先停止录音");
                    return;
                }
                if (isPlayVoice) {
                    player.stop();
                    player.reset();
                    isPlayVoice = false;
                    play_audio.setBackgroundResource(R.mipmap.play_audio);
                    handler.sendEmptyMessage(STOP_PLAY_TIMER);
                }
                rl_audio.setVisibility(View.GONE);
                audio.setImageResource(R.mipmap.audio);
                rl_voice_bottom.setVisibility(View.INVISIBLE);
                // The voice file goes to the voice endpoint with fileType "2" and its local path;
                // the reply returns to DealData as STATUS_UPLOAD_AUDIO.
                File voiceFile = recorder.getRecordFile();

                RequestParams params = new RequestParams(voiceUrl);
                params.setMultipart(true);// 有上传文件时使用multepart表单
                params.addQueryStringParameter("wd", "xUtils");
                params.addBodyParameter("fileVoice", voiceFile);
                params.addBodyParameter("fileType", "2");
                String uri = voiceFile.getAbsolutePath();
                params.addBodyParameter("localUrl", "" + uri);

                uploadFile(params, STATUS_UPLOAD_AUDIO, ReleaseUploadEntity.class);
                break;
            case R.id.cancle_audio:
                rl_audio.setVisibility(View.GONE);
                audio.setImageResource(R.mipmap.audio);
                rl_voice_bottom.setVisibility(View.INVISIBLE);
                // Cancel discards the recording through the recorder and then stops whichever
                // timer and playback are running.
                recorder.cancelRecording();
                if (isRecording) {
                    isRecording = false;
                    play_audio.setBackgroundResource(R.mipmap.play_audio);
                    handler.sendEmptyMessage(STOP_RECORDER_TIMER);
                }
                if (isPlayVoice) {//正在播放语音
                    player.stop();
                    player.reset();
                    isPlayVoice = false;
                    play_audio.setBackgroundResource(R.mipmap.play_audio);
                    handler.sendEmptyMessage(STOP_PLAY_TIMER);

                }
                break;
            case R.id.submit:
                // textHtml keeps the first HTML read on submit only; the final HTML is not read
                // here but returned when the editor calls onShouldUnAbleListener.
                String tree = mRichEditor.getHtml();
                if (textHtml == null) {
                    textHtml = tree;
                }
                mRichEditor.getNewHtml();
                break;
            case R.id.cancle_delete://退出编辑
                // Dismisses only an existing, showing dialog; in any other state the tap returns
                // with no effect.
                if (backConfirmPopupWindow != null && backConfirmPopupWindow.isShowing()) {
                    backConfirmPopupWindow.dismiss();
                } else {
                    return;
                }
                break;
            case R.id.confirm_delete:
                // This button lives only in the confirmation dialog, so the popup exists whenever
                // it can be tapped; confirming closes the screen with no result set.
                backConfirmPopupWindow.dismiss();
                finish();
                break;
            case R.id.confirm_text_select:
                if (selectTextPopupWindow != null) {
                    selectTextPopupWindow.dismiss();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Builds one grid page and one 6 dp dot per page, with dot ids equal to page indexes;
     * selecting the first dot assumes at least one face was found.
     */
    public void initViewPager() {
        for (int i = 0; i < getPagerCount(); i++) {
            views.add(viewPagerItem(i));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams
                    (DensityUtil.dip2px(6), DensityUtil.dip2px(6));
            mDotsLayout.addView(dotsItem(i), params);
        }
        FaceVPAdapter mVpAdapter = new FaceVPAdapter(views);
        mViewPager.setAdapter(mVpAdapter);
        mDotsLayout.getChildAt(0).setSelected(true);
    }

    private ImageView dotsItem(int position) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dot_image, null);
        ImageView iv = (ImageView) layout.findViewById(R.id.face_dot);
        // The dot's id is set to its page index; PageChange looks dots up by child position, which
        // matches because they are added in page order.
        iv.setId(position);
        return iv;
    }

    /**
     * With an empty face list the count is 0 pages.
     */
    private int getPagerCount() {
        int count = staticFacesList.size();
        // The page count is rounded up with 24 as the divisor. For example, 50 faces gives 50 % 24
        // = 2, so 50 / 24 + 1 = 3 pages.
        return count % (columns * rows) == 0 ? count / (columns * rows) : count / (columns * rows) + 1;
    }

    /**
     * Each page gets a copy of its slice of the face list; for example, with 50 faces page 2 takes
     * subList(48, 50) because 24 times 3 is 72, which is more than 50.
     */
    private View viewPagerItem(int position) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.face_gridview, null);//表情布局
        GridView gridview = (GridView) layout.findViewById(R.id.chart_face_gv);
        List<String> subList = new ArrayList<>();
        subList.addAll(staticFacesList
                .subList(columns * rows * position
                        , columns * rows * (position + 1) > staticFacesList.size() ? staticFacesList.size() :
                                columns * rows * (position + 1)));
        FaceGVAdapter mGvAdapter = new FaceGVAdapter(subList, this);
        gridview.setAdapter(mGvAdapter);
        gridview.setNumColumns(columns);

        // 单击表情执行的操作
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The face's file name is read from the second child of the grid item; a name
                    // such as "abc.png" is split at the first dot and inserted as the image
                    // HMT_HOST + "/eximages/abc.gif".
                    String png = ((TextView) ((LinearLayout) view).getChildAt(1))
                            .getText().toString();
                    if (!png.contains("emotion_del_normal")) {// 如果不是删除图标
                        String item = png.split("\\.")[0];
                        mRichEditor.insertExpress(MyApplication.HMT_HOST + "/eximages/" + item + ".gif");
                    } else {
                        try {
                            // 如果是删除图标
                            String keyCommand = "input keyevent "
                                    + KeyEvent.KEYCODE_DEL;
                            // The delete item runs the shell input command with the delete key
                            // code instead of editing the HTML; any failure is only printed.
                            Runtime.getRuntime().exec(keyCommand);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return gridview;
    }

    /**
     * 得到所有表情图标
     */
    public void initStaticFaces() {
        // Lists the asset folder face/png and drops the delete icon's name so it gets no grid
        // cell; on an exception the list keeps whatever was added before it.
        try {
            staticFacesList = new ArrayList<>();
            String[] faces = getAssets().list("face/png");
            //将Assets中的表情名称转为字符串一一添加进facList中
            for (int i = 0; i < faces.length; i++) {
                staticFacesList.add(faces[i]);
            }
            //去掉删除图片
            staticFacesList.remove("emotion_del_normal.png");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInputView() {
        // Hides the keyboard only when the window's input mode is not already STATE_HIDDEN and
        // some view has focus, since the window token comes from the focused view.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    //设置文本样式PopupWindow
    private void showTextPop() {

        // A new full-width popup over the shared textPopView, anchored at the bottom with its
        // slide animation; outside touches close it and its dismiss listener restores bottomView.
        selectTextPopupWindow = new PopupWindow(textPopView, ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        selectTextPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        selectTextPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        selectTextPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        selectTextPopupWindow.setFocusable(true);
        selectTextPopupWindow.setOutsideTouchable(true);
        selectTextPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bottomView.setVisibility(View.VISIBLE);

            }
        });
        selectTextPopupWindow.showAtLocation(mRichEditor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Window alpha 1 also clears FLAG_DIM_BEHIND, and any other value sets it, so a dimmed
        // state is undone only by calling this with 1.
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        getWindow().setAttributes(lp);
    }

    /**
     * Keeps exactly one dot selected: on each page change all dots are cleared and the dot at the
     * new position is set.
     */
    class PageChange implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
                mDotsLayout.getChildAt(i).setSelected(false);
            }
            mDotsLayout.getChildAt(position).setSelected(true);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 使用xUtils框架上传文件
     */
    private void uploadFile(RequestParams params, final int methodcode, Class classobject) {
        // Adds the SSOID query parameter only when a ticket exists and sets a 600000 ms (ten
        // minute) connect timeout before posting.
        if (NewApplication.instance.getTicketKey() != null) {
            params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        }
        params.setConnectTimeout(600000);

        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new GsonBuilder().setDateFormat
                        ("yyyy-MM-dd HH:mm:ss").create();
                // The reply is parsed into the class the caller chose, so DealData receives a
                // ReleaseUploadEntity or ReleaseMallImgEntity according to the upload route.
                Object releaseUploadEntity = gson.fromJson(result, classobject);
                onReceiveMsg(releaseUploadEntity, methodcode);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                // Failures show a toast; onFinished still runs afterwards and hides the progress
                // view.
                ToastTools.show(RichEditActivity.this, "上传失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                tasksCompletedView.setVisibility(View.GONE);

            }

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                tasksCompletedView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Progress is a whole percentage; for example current 512 of total 2048 gives 0.25
                // times 100, so 25.
                tasksCompletedView.setProgress((int) (((float) (int) current / total) * 100));
            }

        });
    }

    private String localPicurl;

    /**
     * Sends the same fields as the mall branch of onProcessed, but through HttpUtils with a
     * PostEntity bound to this activity and STATUS_UPLOAD_MALL_IMG.
     */
    private void uploadMallImg(File imgFile) {
        RequestParams params = new RequestParams(imageUrl);
        params.setMultipart(true);// 有上传文件时使用multipart表单
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("imgFile", imgFile);
        params.addBodyParameter("code", UUID);
        params.addBodyParameter("localUrl", imgFile.getAbsolutePath());

        PostEntity entity = new PostEntity(this,
                STATUS_UPLOAD_MALL_IMG, RichEditText.ImgMallEntity.class,
                params);
        HttpUtils.getInstance().postEntity(entity);
    }

    @Override
    public void onProcessed(List<String> imgs) {
        // Each processed path is uploaded by its own request, so images are inserted in the order
        // their replies come back, not the order they were picked.
        for (int i = 0; i <= imgs.size() - 1; i++) {
            File imgFile = new File(imgs.get(i));
            String localPicurl = imgFile.getAbsolutePath();

            // The mall form sends the file as imgFile with the unique code; the other form sends
            // fileImg with fileType "3".
            if ("mall".equals(type)) {
                RequestParams params = new RequestParams(imageUrl);
                params.setMultipart(true);// 有上传文件时使用multepart表单
                params.addQueryStringParameter("wd", "xUtils");
                params.addBodyParameter("imgFile", imgFile);
                params.addBodyParameter("code", UUID);
                params.addBodyParameter("localUrl", imgFile.getAbsolutePath());
                params.setConnectTimeout(600000);
                uploadFile(params, STATUS_UPLOAD_MALL_IMG, ReleaseMallImgEntity.class);
            } else {

                RequestParams params = new RequestParams(imageUrl);
                params.setConnectTimeout(600000);

                params.setMultipart(true);// 有上传文件时使用multipart表单
                params.addQueryStringParameter("wd", "xUtils");
                params.addBodyParameter("fileImg", new File(localPicurl));
                params.addBodyParameter("fileType", "3");
                params.addBodyParameter("localUrl", "" + localPicurl);
                uploadFile(params, STATUS_UPLOAD_IMAGE, ReleaseUploadEntity.class);
            }
        }
    }

    /**
     * 处理选择视频和图片的结果；视频缩略图所在的缓存目录需先逐级创建
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the video picker on REQUEST_MEDIA and the Matisse picture picker on
        // SELECT_PICTURE or SEND_PICTURE; a cancelled result does nothing.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_MEDIA) {
            if (resultCode == RESULT_OK) {
                List<MediaItem> mSelected = MediaPickerActivity.getMediaItemSelected(data);
                //1.获取文件路径
                MediaItem mediaItem = mSelected.get(0);
                String localVideoUrl = mediaItem.getPathOrigin(this);
                // The extension is the text after the last dot, compared without case;
                // "/x/clip.MP4" gives "MP4" and passes, while a path with no dot yields the whole
                // path and is rejected.
                int index1 = localVideoUrl.lastIndexOf(".");
                int index2 = localVideoUrl.length();
                String videoFormat = localVideoUrl.substring(index1 + 1, index2);
                if (!videoFormat.equalsIgnoreCase("mp4") && !videoFormat.equalsIgnoreCase("3gp")) {
                    ToastTools.show(this, "只支持上传mp4、3gp格式的文件哦");
                    return;
                }
                File localVideoFile = new File(localVideoUrl);
                // The limit is 30 times 1024 times 1024, that is 31457280 bytes; a larger file
                // shows a toast and is not uploaded.
                if (localVideoFile.length() > 30 * 1024 * 1024) {
                    ToastTools.show(this,"文件太大，文件大小不应超过30M");
                    return;
                }

                //2.获取视频缩略图，并且保存本地
                Bitmap videoImg = ThumbnailUtils.createVideoThumbnail(localVideoUrl,
                        MediaStore.Images.Thumbnails.MINI_KIND);
                videoImg = ThumbnailUtils.extractThumbnail(videoImg,
                        DiPUtils.dip2px(this, 150),
                        DiPUtils.dip2px(this, 96));
                String localUrl = NewApplication.instance.getExternalCacheDir().getAbsolutePath();
                // The cache subfolder and its thumb folder are created one level at a time before
                // the bitmap is saved into the thumb folder.
                SdcardTool.checkCacheDirectory(localUrl + "/.hongmeng/");
                SdcardTool.checkCacheDirectory(localUrl + "/.hongmeng/" + "thumb/");
                localUrl = localUrl + "/.hongmeng" + "/thumb";
                String picgoUrl = BitmapUtils.saveBitmap(videoImg, localUrl, false);
                RequestParams params = new RequestParams(videoUrl);
                params.setMultipart(true);
                params.setConnectTimeout(600000);
                params.addQueryStringParameter("wd", "xUtils");
                params.addBodyParameter("fileVideo", new File(localVideoUrl));
                // fileType "1" marks the video part; DealData tells the video URL from the cover
                // URL by the fileType the server echoes back.
                params.addBodyParameter("fileType", "1");
                params.addBodyParameter("localUrl", "" + localVideoUrl);
                params.addBodyParameter("fileImg", new File(picgoUrl));
                uploadFile(params, STATUS_UPLOAD_VIDEO, ReleaseUploadEntity.class);
            }

        } else if (requestCode == SELECT_PICTURE || requestCode == SEND_PICTURE) {
            if (resultCode == Activity.RESULT_OK) {
                // A null or empty path list ends here; otherwise SelectPicUtils processes the
                // paths and calls back onProcessed on this activity.
                List<String> imgs = Matisse.obtainPathResult(data);
                if (imgs == null || imgs.size() == 0) {
                    return;
                }
                SelectPicUtils.onActivityResult(30, imgs, RichEditActivity.this);
            }
        }
    }

    @Override
    public void onShouldUnAbleListener(String html) {
        textHtml = html;

        Intent intent = new Intent();
        intent.putExtra("tree", html);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPlayVideo(String url) {
        // The fullscreen player is started on the UI thread, with its action bar and tool bar
        // flags cleared globally first.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JCVideoPlayer.ACTION_BAR_EXIST = false;
                JCVideoPlayer.TOOL_BAR_EXIST = false;
                JCVideoPlayerStandard.startFullscreen(RichEditActivity.this, JCVideoPlayerStandard.class, url, "");
            }
        });


    }

    @Override
    public void onShowBigImg(String url) {
        // Shows the tapped image alone in the picture viewer, as a one-item list opened at index
        // 0.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<PhotoEntity> picList = new ArrayList<PhotoEntity>();
                PhotoEntity photoEntity = new PhotoEntity();
                photoEntity.setUrl(url);
                picList.add(photoEntity);
                PictureViewerUtils pictureViewerUtils = new PictureViewerUtils(RichEditActivity.this);
                pictureViewerUtils.showPv(0, picList, mRichEditor);
            }
        });
    }

    @Override
    public void onPlayVoice(String url) {

    }

    @Override
    public void onSelectVideo() {
        // Needs READ_EXTERNAL_STORAGE; if it is missing the request goes out with PERMISSION_VIDEO
        // and onRequestPermissionsResult opens the picker after a grant.
        boolean permission = RequestPermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, PERMISSION_VIDEO);
        if(!permission){
            return;
        }
        MediaOptions.Builder builder = new MediaOptions.Builder();
        MediaOptions options = builder.selectVideo().build();

        MediaPickerActivity.open(this, REQUEST_MEDIA, options);
    }

    @Override
    public void onSelectImage() {
        // Needs CAMERA; without it the request goes out with REQUEST_CAMERA and the picker opens
        // from onRequestPermissionsResult after a grant.
        boolean permission = RequestPermissionUtils.hasPermission(this, Manifest.permission.CAMERA, REQUEST_CAMERA);
        if (!permission) {
            return;
        }
        SelectPicUtils.selectPicLocal(this, REQUEST_GALLERY, SELECT_PICTURE, SEND_PICTURE, true);
    }

    @Override
    public void onSelectVoice() {
    }

    @Override
    public void onBackPressed() {
        // 增加jcvideoplayer退出全屏监听
        if (JCVideoPlayer.backPress()) {
            return;
        }
        if (rl_audio.getVisibility() == View.VISIBLE) {
            rl_audio.setVisibility(View.GONE);
            audio.setImageResource(R.mipmap.audio);
            return;
        }
        if (chat_face_container.getVisibility() == View.VISIBLE) {
            chat_face_container.setVisibility(View.GONE);
            emotion.setImageResource(R.mipmap.face);
            return;
        }
        backConfirm();

    }

    @SuppressWarnings("unused")
    protected void DealData(Object result, int methodcode) {
        if (methodcode == STATUS_UPLOAD_IMAGE) {
            // Only this branch checks the result type; the video, audio and mall branches cast
            // directly.
            if (result instanceof ReleaseUploadEntity) {
                ReleaseUploadEntity releaseUploadEntity = (ReleaseUploadEntity) result;
                List<ReleaseUploadEntity.UploadVideo> listRes = releaseUploadEntity.getListRes();
                if (listRes == null) {
                    ToastTools.show(this, "上传失败");
                    return;
                }
                // Each item with a URL becomes its own image, and all of them share the reply's
                // single localUrl.
                for (ReleaseUploadEntity.UploadVideo uploadVideo : listRes) {
                    if ("0".equals(uploadVideo.getFileResult())) {
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                    } else if ("1".equals(uploadVideo.getFileResult())) {
                        ToastTools.show(this, "文件不存在");
                    } else if ("2".equals(uploadVideo.getFileResult())) {
                        ToastTools.show(this, "文件格式不正确");
                    } else if ("3".equals(uploadVideo.getFileResult())) {
                        ToastTools.show(this, "文件不能大于30M");
                    } else {
                        String url = uploadVideo.getFileResult();
                        mRichEditor.insertSourceImage(url, releaseUploadEntity.getLocalUrl(), "");

                        Log.e("richActivity","loacl:"+releaseUploadEntity.getLocalUrl());
                        Log.e("richActivity","net:"+url);
                    }
                }

            }
        } else if (methodcode == STATUS_UPLOAD_VIDEO) {
            ReleaseUploadEntity releaseUploadEntity = (ReleaseUploadEntity) result;
            List<ReleaseUploadEntity.UploadVideo> listRes = releaseUploadEntity.getListRes();
            if (listRes == null) {
                ToastTools.show(this, "上传失败");
                return;
            }
            // Starts empty and fills from the loop; insertVideo runs after the loop in every case,
            // so a part that returned an error code is inserted as an empty string.
            String picUrl = "";
            String videoUrl = "";
            for (ReleaseUploadEntity.UploadVideo uploadVideo : listRes) {
                // Items with fileType 1 hold the video URL and every other item is taken as the
                // cover picture.
                if (1 == uploadVideo.getFileType()) {
                    if ("0".equals(uploadVideo.getFileResult())) {
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                    } else if ("1".equals(uploadVideo.getFileResult())) {
                        ToastTools.show(this, "文件不存在");
                    } else if ("2".equals(uploadVideo.getFileResult())) {
                        ToastTools.show(this, "文件格式不正确");
                    } else if ("3".equals(uploadVideo.getFileResult())) {
                        ToastTools.show(this, "文件不能大于30M");
                    } else {
                        videoUrl = uploadVideo.getFileResult();
                    }
                } else {
                    if ("0".equals(uploadVideo.getFileResult())) {
                        Intent intent = new Intent(this, LoginActivity.class);
                        startActivity(intent);
                    } else if ("1".equals(uploadVideo.getFileResult())) {
                        ToastTools.show(this, "文件不存在");
                    } else if ("2".equals(uploadVideo.getFileResult())) {
                        ToastTools.show(this, "文件格式不正确");
                    } else if ("3".equals(uploadVideo.getFileResult())) {
                        ToastTools.show(this, "文件不能大于30M");
                    } else {
                        picUrl = uploadVideo.getFileResult();
                    }
                }
            }
            mRichEditor.insertVideo(picUrl, releaseUploadEntity.getLocalUrl(), videoUrl);
        } else if (methodcode == STATUS_UPLOAD_AUDIO) {
            ReleaseUploadEntity releaseUploadEntity = (ReleaseUploadEntity) result;
            List<ReleaseUploadEntity.UploadVideo> listRes = releaseUploadEntity.getListRes();
            if (listRes == null) {
                ToastTools.show(this, "上传失败");
                return;
            }
            for (ReleaseUploadEntity.UploadVideo uploadVideo : listRes) {
                if ("0".equals(uploadVideo.getFileResult())) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else if ("1".equals(uploadVideo.getFileResult())) {
                    ToastTools.show(this, "文件不存在");
                } else if ("2".equals(uploadVideo.getFileResult())) {
                    ToastTools.show(this, "文件格式不正确");
                } else if ("3".equals(uploadVideo.getFileResult())) {
                    ToastTools.show(this, "文件不能大于30M");
                } else {
                    String url = uploadVideo.getFileResult();
                    mRichEditor.insertVoice(url, releaseUploadEntity.getLocalUrl());
                }
            }
        } else if (methodcode == STATUS_UPLOAD_MALL_IMG) {
            // state 0 inserts the image from resInfo, -1 shows the default toast and 1 shows the
            // server's stateInfo message; other values do nothing.
            ReleaseMallImgEntity entity = (ReleaseMallImgEntity) result;
            int status = entity.getState();
            ReleaseMallImgResInfo info = entity.getResInfo();
            if (status == 0) {
                mRichEditor.insertSourceImage(info.getImgUrl(), info.getLocalUrl(), "");
            } else if (-1 == status) {
                ToastTools.show(this);
            } else if (1 == status) {
                ToastTools.show(this, entity.getStateInfo());
            }
        }
    }

    /**
     * 输入链接的窗口
     */
    private void linkPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.richedit_link_input, null);
        EditText mEditText = (EditText) view.findViewById(R.id.link_editor);
        Button mGetUrlButton = (Button) view.findViewById(R.id.link_button);
        Button mCancelButton = (Button) view.findViewById(R.id.cancel_button);
        TextView http = (TextView) view.findViewById(R.id.id_http);
        TextView https = (TextView) view.findViewById(R.id.id_https);
        RadioButton blankButton = (RadioButton) view.findViewById(R.id.radioButton);
        RadioButton parentButton = (RadioButton) view.findViewById(R.id.radioButton2);

        http.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (https.getVisibility() == View.GONE) {
                    https.setVisibility(View.VISIBLE);
                } else {
                    https.setVisibility(View.GONE);
                }
                http.setText("http://");
            }
        });

        https.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                https.setVisibility(View.GONE);
                http.setText("https://");
            }
        });

        mGetUrlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String myHttp = http.getText().toString();
                String url = mEditText.getText().toString();
                // An empty address shows a toast and keeps the dialog open so the user can type
                // again.
                if (url == null || "".equals(url)) {
                    Toast.makeText(RichEditActivity.this, "输入的链接不能为空、", Toast.LENGTH_SHORT).show();
                } else {
                    // The checked radio button picks the link target _blank or _parent; with
                    // neither checked no link is inserted, but the dialog still closes.
                    if (blankButton.isChecked()) {
                        mRichEditor.insertLink(myHttp + url, "", "_blank");
                    } else if (parentButton.isChecked()) {
                        mRichEditor.insertLink(myHttp + url, "", "_parent");
                    }
                    insertUrlPopupWindow.dismiss();

                }
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertUrlPopupWindow.dismiss();
            }
        });
        insertUrlPopupWindow = new PopupWindow(view,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        insertUrlPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.relea_classify_bg_popuwindow));
        // Dims the whole window to alpha 0.6 while the dialog is shown; the dismiss listener sets
        // alpha back to 1 and restores the url icon.
        final WindowManager.LayoutParams params = this.getWindow().getAttributes();
        //设置背景颜色变暗
        params.alpha = 0.6f;
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        this.getWindow().setAttributes(params);
        //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
        insertUrlPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1f;
                getWindow().setAttributes(params);
                url.setImageResource(R.mipmap.url);
            }
        });
        insertUrlPopupWindow.showAtLocation(mRichEditor, Gravity.CENTER, 0, 0);
    }

    /**
     * permission回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Handles only REQUEST_GALLERY, PERMISSION_VIDEO and REQUEST_CAMERA; a grant reopens the
        // matching picker.
        switch (requestCode) {
            case REQUEST_GALLERY:
                //有权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SelectPicUtils.selectPicLocal(this, REQUEST_GALLERY, SELECT_PICTURE, STATUS_UPLOAD_IMAGE, true);

                } else {
                    // After a denial, shouldShowRequestPermissionRationale is false when the
                    // system will no longer show its own dialog, and only then does the app show
                    // its explanation popup.
                    boolean shouldShow = shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (!shouldShow) {//显示权限框了，但是没有同意；
                        String permissionMessage = "SD卡不可用";
                        String permissionText = "SD卡不可用，传文件、图片相关等部分功能将不能正常使用！";
                        PermissionDenyUtils.showDenyPermissionPop(this, permissionMessage, permissionText, mRichEditor);
                    }
                }
                break;
            case PERMISSION_VIDEO:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    MediaOptions.Builder builder = new MediaOptions.Builder();
                    MediaOptions options = builder.selectVideo().build();
                    MediaPickerActivity.open(this, REQUEST_MEDIA, options);
                }
                break;
            case REQUEST_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SelectPicUtils.selectPicLocal(this, REQUEST_GALLERY, SELECT_PICTURE, STATUS_UPLOAD_IMAGE, true);
                } else {
                    boolean shouldShow = shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
                    if (!shouldShow) {//显示权限框了，但是没有同意；
                        String permissionMessage = "拍照功能不可用";
                        String permissionText = "无法拍照！";
                        PermissionDenyUtils.showDenyPermissionPop(this, permissionMessage, permissionText, mRichEditor);
                    }
                }
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the unique code and current HTML under the keys getDataFromBundle reads, so a
        // recreated screen keeps the draft.
        super.onSaveInstanceState(outState);
        outState.putString("uniqCode", UUID);
        outState.putString("html", mRichEditor.getHtml());
        Log.e(TAG, "savehtml:" + mRichEditor.getHtml());

    }

    @Override
    protected void onDestroy() {
        // Both timers are removed first so no pending tick writes to views after destruction, and
        // an active recording is cancelled.
        super.onDestroy();
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(playRunnable);
        if (isRecording) {
            isRecording = false;
            recorder.cancelRecording();
        }
        // The editor WebView is stopped, its clients cleared and then destroyed; the player is
        // released and set to null, so nothing may use it afterwards.
        mRichEditor.stopLoading();
        mRichEditor.setWebChromeClient(null);
        mRichEditor.setWebViewClient(null);
        mRichEditor.destroy();

        player.release();
        player = null;

    }

    /**
     * 监听文本框是否存在表情
     *
     * @param source
     * @return 如果有表情返回为true，否则返回false
     */
    public static boolean containsEmoji(String source) {

        // Returns true at the first UTF-16 unit that isEmojiCharacter rejects; an emoji stored as
        // a surrogate pair starts with a unit such as 0xD83D, which lies between 0xD7FF and 0xE000
        // and so is rejected.
        int len = source.length();

        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);

            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }

        return false;
    }

    /**
     * 判断是否是Emoji
     *
     * @param codePoint 比较的单个字符
     * @return
     */
    private static boolean isEmojiCharacter(char codePoint) {

        // Accepts NUL, tab, line feed, carriage return and the ranges 0x20 to 0xD7FF and 0xE000 to
        // 0xFFFD; other control characters and all surrogate units fail, and containsEmoji treats
        // a failure as an emoji.
        return (codePoint == 0x0) ||
                (codePoint == 0x9) ||
                (codePoint == 0xA) ||
                (codePoint == 0xD) ||
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) ||
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

}
