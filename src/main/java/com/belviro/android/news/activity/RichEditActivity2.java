/*
 * Hosts a WebView-based rich text editor for composing a post, seeded from a RichEditEntity extra
 * that supplies the starting HTML, title, header background and upload endpoints. Toolbar buttons
 * format text, open a face grid, record and play a voice clip, insert links, or ask the editor to
 * start image and video picking. Picked files go out as multipart posts through uploadFile;
 * Gson-parsed replies pass through onReceiveMsg into DealData, which inserts the returned server
 * URLs into the editor. onCreate must run initView before getDataFromIntent and initListners,
 * because both use the views, and html must be set before initListners copies it into oldText. The
 * edited HTML returns to the caller as the "tree" extra from onShouldUnAbleListener.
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
import com.belviro.android.advertisement.dialog.CustomAlertDialog;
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

public class RichEditActivity2 extends AppCompatActivity implements SelectPicUtils.OnProcessedPhotos
        , RichEditor.OnShouldUnAbleStateListener, RichEditor.OnOperationListener, KeyboardChangeListener.keyboardListener, View.OnClickListener, JsonInterface{

    private static final String TAG = "richEditActivity";
    /**
     * The codes below share one int space but have three roles. REQUEST_* and PERMISSION_* values
     * are activity-result or permission request codes. STATUS_* values tag an upload so DealData
     * knows how to read the reply. STOP_* values are Handler message "what" codes that halt the
     * two timers.
     */
    private static final int REQUEST_GALLERY = 0;
    private static final int REQUEST_MEDIA = 1;
    private static final int SELECT_PICTURE = 4;
    private static final int SEND_PICTURE = 9;
    private static final int STATUS_UPLOAD_AUDIO = 8;
    private static final int STATUS_UPLOAD_IMAGE = 5;
    private static final int STATUS_UPLOAD_VIDEO = 6;
    private static final int STOP_RECORDER_TIMER = 7;
    private static final int STOP_PLAY_TIMER = 14;
    /**
     * True from a successful startRecording until the recording is stopped or cancelled. The
     * play_audio branch reads it to decide whether a tap stops the recording or starts recording
     * or playback.
     */
    private boolean isRecording = false;
    /**
     * Both timers reschedule themselves every 1000 ms. They stop when a STOP_RECORDER_TIMER
     * or STOP_PLAY_TIMER message removes their pending callbacks here, or when onDestroy does.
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
    private ImageButton audio;
    /**
     * Seconds elapsed in the current recording. It is reset to 0 before each recording and raised
     * by one on each runnable tick.
     */
    private int recLen;
    //定时器 定时显示时间
    private Runnable runnable;

    private static final int STATUS_UPLOAD_MALL_IMG = 13;

    /**
     * Unique code taken from the entity, or from the saved bundle after recreation. Mall image
     * uploads send it as the "code" field, and onSaveInstanceState stores it under "uniqCode".
     */
    private String UUID;
    private ImageButton pic;
    /**
     * Replaced by a new RecorderUtil on every tap of the audio button. The play_audio,
     * cancle_audio and confirm_audio handlers call it directly, so the audio panel has to be
     * opened through that button first.
     */
    private RecorderUtil recorder;
    /**
     * True while the MediaPlayer is playing the recorded clip. The completion listener and every
     * stop path clear it.
     */
    private boolean isPlayVoice;
    /**
     * Recorded file read back from the recorder on a play tap. A null or zero-length file means
     * nothing has been recorded yet, so the tap starts recording instead of playback.
     */
    private File voicefile;
    /**
     * A single player is created in initView and reused for every playback. Each playback ends
     * with reset(), so setDataSource can be called again, and onDestroy releases it.
     */
    private MediaPlayer player;
    private Runnable playRunnable;
    private ProgressDialog progressDialog;
    private RelativeLayout rl_voice_bottom;
    private LinearLayout ll_botttom;
    private TextView pop_title;
    private TextView delete_message;
    private Button cancle_delete;
    private Button confirm_delete;
    private String strCircleHtml;
    /**
     * HTML captured on the first submit tap. onShouldUnAbleListener later overwrites it with the
     * HTML sent back to the caller.
     */
    private String textHtml;

    /**
     * Request code passed when the record-audio permission is checked from the play_audio branch.
     */
    private static final int PERMISSION_VOICE = 10;
    /**
     * Request code for the storage permission check in onSelectVideo. onRequestPermissionsResult
     * uses it to open the video picker once access is granted.
     */
    private static final int PERMISSION_VIDEO = 11;
    /**
     * Request code for the camera permission check in onSelectImage. When access is granted,
     * onRequestPermissionsResult opens the picture selector.
     */
    private static final int REQUEST_CAMERA = 12;

    //定时器 定时显示播放的时间
    private int playTime;
    /**
     * 底部编辑栏
     */
    private ImageButton release_video;
    private ImageButton emotion;
    private ImageButton font;
    /**
     * Launch parameters read in getDataFromIntent. getDataFromIntent dereferences it immediately,
     * so the activity cannot start without the "richEditEntity" extra.
     */
    private RichEditEntity richEditEntity;
    /**
     * Rebuilt on every tap of the url button. Its dismiss listener restores the window alpha and
     * the url icon.
     */
    private PopupWindow insertUrlPopupWindow;
    /**
     * Formatting panel inflated once in initView. Every showTextPop wraps this same view in a new
     * PopupWindow, so the heading check marks keep their state between openings.
     */
    private View textPopView;
    /**
     * Bottom area looked up with an id from the Matisse library's resources. showTextPop hides it,
     * and the text popup's dismiss listener shows it again.
     */
    private View bottomView;
    /**
     * Built by backConfirm around popupWindow_view. The cancle_delete and confirm_delete cases in
     * onClick dismiss it.
     */
    private PopupWindow backConfirmPopupWindow;
    private PopupWindow selectTextPopupWindow;
    private View popupWindow_view;
    /**
     * Exit-confirmation dialog built once in initDialog and shown from the back button and from
     * onBackPressed.
     */
    private CustomAlertDialog deletDialog;


    /**
     * 选择文字颜色
     */
    private ImageView bold_text;  //粗体
    private ImageView lint_text;  //斜体
    private ImageView overdue_text;  //删除线
    private ImageView black_text;  //黑色
    private ImageView grey_text;  //灰色
    private ImageView red_text;  //红色
    private ImageView yellow_text;  //黄色
    private ImageView green_text;  //绿色
    private ImageView blue_text;  //蓝色
    private ImageView purple_text;  //紫色

    //文字大小
    private RelativeLayout big_title;  //大标题
    private RelativeLayout small_title;  //小标题
    private RelativeLayout body_text;  //正文

    private ImageView img_bigtitle;
    private ImageView img_smalltitle;
    private ImageView img_bodytext;
    private Button confirm_text_select;

    /**
     * Progress view for uploads. uploadFile shows it on start, updates it as bytes are sent and
     * hides it when the request finishes.
     */
    private TasksCompletedView tasksCompletedView;
    private RelativeLayout rl_audio;
    private Button cancle_audio;
    private Button play_audio;
    private TextView audio_time;
    private Button confirm_audio;
    /**
     * Upload endpoints for voice, video and images, taken from the entity. getDataFromIntent hides
     * the matching toolbar button when one is an empty string.
     */
    private String voiceUrl;
    private String videoUrl;
    private String imageUrl;
    private RelativeLayout edit_top;
    /**
     * When it equals "mall", onProcessed uses the mall image upload, with its own field names and
     * response type.
     */
    private String type;
    private String localPicurl;
    private TextView mTopText;

    private ImageButton url;



    /**
     * 表情
     */
    public static final String facePath = "face/png/";
    private LinearLayout chat_face_container;
    private ViewPager mViewPager;
    private LinearLayout mDotsLayout;
    /**
     * File names listed from the face asset folder, with the delete icon's name removed. Each
     * pager page shows a slice of columns * rows names.
     */
    private ArrayList<String> staticFacesList;
    private List<View> views = new ArrayList<View>();
    /**
     * Face grid geometry: 8 columns by 3 rows, so each pager page holds 24 faces.
     */
    private int columns = 8;
    private int rows = 3;
    private int selectPosition = -1;
    private KeyboardChangeListener keyboardChangeListener;
    private TextView mButton;
    /**
     * Starting HTML, first from the entity and then from the saved bundle if there is one.
     * initListners copies it into oldText as the first accepted content.
     */
    private String html;
    private RelativeLayout back;
    private RichEditor mRichEditor;
    /**
     * Last editor content that passed the emoji check. When new text contains a flagged character,
     * the editor is set back to this HTML.
     */
    private String oldText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rich_edit2);
        // initView has to run first, because getDataFromIntent and initListners work on the views
        // it looks up.
        initView();
        initDialog();
            // The intent is read before the bundle, so after recreation the saved HTML and unique
            // code replace the values from the intent.
            getDataFromIntent();
        if(savedInstanceState!=null){
            getDataFromBundle(savedInstanceState);
        }
        initListners();
        initPickManager(savedInstanceState);
        mRichEditor.focusEditor();
    }


    /**
     * Builds the exit dialog. The left button only dismisses it. The right button dismisses it and
     * finishes without calling setResult, so no HTML goes back to the caller on this path.
     */
    private void initDialog() {
        deletDialog = new CustomAlertDialog.Builder(this)
                .setAlertMessageAndTitleGone("确认退出编辑吗？已输入的内容将不会保存")
                .setAlertMessageColor(Color.parseColor("#222222"))
                .setLeftButtonText("取消")
                .setLeftButtonColor(Color.parseColor("#007AFF"))
                .setLeftButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deletDialog.dismiss();
                    }
                })
                .setRightButtonColor(Color.parseColor("#8a8a8a"))
                .setRightButtonText("确认")
                .setRightButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        deletDialog.dismiss();
                        finish();
                    }
                })
                .cerat();
    }

    /**
     * Restores the state written by onSaveInstanceState. The editor is reloaded only when HTML was
     * saved.
     */
    private void getDataFromBundle(Bundle savedInstanceState) {
        UUID = savedInstanceState.getString("uniqCode");
        html = savedInstanceState.getString("html");

        Log.e("richEditActivity", "html:"+html);

        if(html!=null){
            mRichEditor.setHtml(html);
        }
    }

    /**
     * Reads the launch entity and sets up the header and toolbar from it. Each upload URL goes
     * through checkUrlEmpty, which calls isEmpty on it, so all three URLs must be non-null. An
     * empty URL hides its button.
     */
    private void getDataFromIntent() {

       richEditEntity = (RichEditEntity) getIntent().getSerializableExtra("richEditEntity");
       html = richEditEntity.getHtml();
        if(html!=null){
            mRichEditor.setHtml(html);
        }

       UUID = richEditEntity.getUniqCode();
       String title = richEditEntity.getTitle();
        mTopText.setText(title);
       int topBg = richEditEntity.getTopBg();
        // The same background resource is applied to both the header bar and the submit button.
        edit_top.setBackgroundResource(topBg);
        mButton.setBackgroundResource(topBg);

       voiceUrl = richEditEntity.getVoiceUrl();
       videoUrl = richEditEntity.getVideoUrl();
       imageUrl = richEditEntity.getImageUrl();
       checkUrlEmpty(voiceUrl,audio);
       checkUrlEmpty(imageUrl,pic);
       checkUrlEmpty(videoUrl,release_video);
       type = richEditEntity.getType();

    }

    /**
     * Starts this editor for a result, using the entity's own request code. The caller gets the
     * edited HTML as the "tree" extra of a RESULT_OK Intent.
     */
    public static void startActivity111(Activity activity, RichEditEntity richEditEntity){
        Intent intent = new Intent(activity, RichEditActivity2.class);
        intent.putExtra("richEditEntity",richEditEntity);
        activity.startActivityForResult(intent,richEditEntity.getRequestCode());
    }

    private void initPickManager(Bundle savedInstanceState) {
    }

    /**
     * Looks up the views, inflates the formatting and exit popups, builds the two timer runnables
     * and the face pager, creates the MediaPlayer and registers the keyboard listener. All later
     * handlers depend on these fields.
     */
    private void initView() {

        mButton = (TextView) findViewById(R.id.submit);
        back = (RelativeLayout) findViewById(R.id.back);
        mRichEditor = (RichEditor) findViewById(R.id.editor);
        audio = (ImageButton) findViewById(R.id.audio);
        pic = (ImageButton) findViewById(R.id.pic);
        release_video = (ImageButton) findViewById(R.id.release_video);
        emotion = (ImageButton) findViewById(R.id.face);
        font = (ImageButton) findViewById(R.id.font);
        url = (ImageButton) findViewById(R.id.url);
        edit_top = (RelativeLayout) findViewById(R.id.edit_top);
        mTopText = (TextView) findViewById(R.id.id_top_tx);

        bottomView = findViewById(com.zhihu.matisse.R.id.bottom);
        mRichEditor.setPadding(10, 10, 10, 10);
        textPopView = LayoutInflater.from(this).inflate(R.layout.pop_change_richedit_text, null);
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
        // Recording clock. Each tick raises recLen and shows it as minutes:seconds, then posts
        // itself again one second later. For example, recLen 65 is formatted from 65000 ms as
        // "01:05".
        runnable = new Runnable() {
            @Override
            public void run() {
                recLen++;
                audio_time.setText(getFormatDateTime("mm:ss", recLen * 1000));
                handler.postDelayed(this, 1000);
            }
        };

        // Playback clock. It works like the recording clock but counts playTime, so the same
        // audio_time label shows either elapsed recording or elapsed playback.
        playRunnable = new Runnable() {
            @Override
            public void run() {
                playTime++;
                audio_time.setText(getFormatDateTime("mm:ss", playTime * 1000));
                handler.postDelayed(this, 1000);
            }
        };

//        表情
        chat_face_container = (LinearLayout) findViewById(R.id.chat_face_container);
        mViewPager = (ViewPager) findViewById(R.id.face_viewpager);
        mDotsLayout = (LinearLayout) findViewById(R.id.face_dots_container);
        initStaticFaces();
        initViewPager();

        player = new MediaPlayer();
        // At the end of a clip the player is stopped and reset, so a later play tap can call
        // setDataSource on it again. The icon goes back to "play" and the playback timer is
        // halted.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                player.stop();
                player.reset();
                isPlayVoice = false;
                play_audio.setBackgroundResource(R.mipmap.play_audio);
                handler.sendEmptyMessage(STOP_PLAY_TIMER);
            }
        });

        keyboardChangeListener = new KeyboardChangeListener(this);
        keyboardChangeListener.setKeyboardLisener(this);
        // Exit popup content for backConfirm. The texts and colors are set once here, and the
        // buttons are wired in initListners.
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
     * Shows the exit popup centred over the editor and dims the window to 0.6 alpha. The dismiss
     * listener restores full alpha, whether the popup closes from a button or an outside touch.
     */
    public void backConfirm() {
        backConfirmPopupWindow = new PopupWindow(popupWindow_view, DiPUtils.dip2px(this, 260), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        backConfirmPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        backConfirmPopupWindow.setFocusable(true);// 可以响应
        backConfirmPopupWindow.setOutsideTouchable(true); // 触摸外部会关闭
        backgroundAlpha(0.6f);
        backConfirmPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        backConfirmPopupWindow.showAtLocation(mRichEditor, Gravity.CENTER, 0, 0);
    }

    /**
     * Hides the given toolbar button when its upload endpoint is the empty string.
     */
    private void checkUrlEmpty(String url, View view) {
        if(url.isEmpty()){
            view.setVisibility(View.GONE);
        };
    }

    /**
     * 获取表示时间的字符串
     */
    public static String getFormatDateTime(String dataFormat, int time) {
        // time is taken as milliseconds since the epoch and formatted in UTC with the given
        // pattern, so a duration shows as it is.
        Date d = new Date(time);
        // A short duration formats as mm:ss from the epoch. For example, 125000 ms gives "02:05".
        // Minutes wrap at an hour, so 3661000 ms gives "01:01".
        SimpleDateFormat sdf = new SimpleDateFormat(dataFormat);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(d);
    }


    /**
     * Wires every listener and must run after html has been set. oldText starts as that HTML, the
     * emoji filter reverts to it, and all toolbar and popup buttons route to onClick.
     */
    private void initListners() {

        mRichEditor.setOnShouldUnAbleStateListener(this);
        mRichEditor.setOnOperationListener(this);
        oldText = html;
        mRichEditor.setOnTextChangeListener(new RichEditor.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                // When the new content contains any character that isEmojiCharacter rejects, the
                // editor is reset to the last accepted HTML and a toast is shown. Otherwise the
                // new text becomes the accepted version.
                if(containsEmoji(text)){
                    mRichEditor.setHtml(oldText);
                    Toast.makeText(RichEditActivity2.this, "不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                }else {
                    oldText = text;
                }
            }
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

        // Keeps the dot indicator in step with the face page shown.
        mViewPager.setOnPageChangeListener(new PageChange());

        cancle_delete.setOnClickListener(this);
        confirm_delete.setOnClickListener(this);
    }

    @Override
    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
        if (isShow) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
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
     * The only overload that does work. uploadFile calls it on success with the parsed object and
     * the upload's STATUS_* code, and DealData takes over from there.
     */
    @Override
    public void onReceiveMsg(Object t, int requestCode) {
        DealData(t,requestCode);
    }

    @Override
    public void onReceiveMsg(List<? extends Object> datas) {
    }

    @Override
    public void onReceiveMsg(List<? extends Object> datas, int requstCode) {
    }

    @Override
    public void onError(Throwable ex) {
        ex.printStackTrace();
    }

    @Override
    public void onError(Throwable ex, int status) {
        ex.printStackTrace();
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
    }

    @Override
    public void onFinished() {
    }


    /**
     * Central click handler for the toolbar, the formatting popup, the audio panel and the exit
     * popup. Views are told apart by resource id.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.audio:
                // Tapping the audio button during a recording cancels it first. The fresh recorder
                // with a null file then makes the next play tap start a new recording, so any
                // earlier clip is dropped.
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
                // The audio button toggles the panel and swaps the icon between the normal and
                // selected images.
                if (rl_audio.getVisibility() == View.VISIBLE) {
                    rl_audio.setVisibility(View.GONE);
                    audio.setImageResource(R.mipmap.audio);
                } else {
                    rl_audio.setVisibility(View.VISIBLE);
                    audio.setImageResource(R.mipmap.release_select_audio);
                }
                break;
            case R.id.bold_text:
                mRichEditor.setBold();
                break;
            case R.id.lint_text:
                mRichEditor.setItalic();
                break;
            case R.id.overdue_text:
                mRichEditor.setStrikeThrough();
                break;
            // Each color swatch applies one fixed color to the editor's current text.
            case R.id.black_text:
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
            // The heading choices are exclusive. Each one sets the editor's block style and shows
            // only its own check mark in the formatting panel.
            case R.id.big_title:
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
            case R.id.confirm_text_select:
                if (selectTextPopupWindow != null) {
                    selectTextPopupWindow.dismiss();
                }
                break;

            // textHtml keeps the HTML from the first submit tap. The result Intent is built in
            // onShouldUnAbleListener, not here.
            case R.id.submit:
                String tree = mRichEditor.getHtml();
                if (textHtml == null) {
                    textHtml = tree;
                }
                mRichEditor.getNewHtml();
                break;
            // Closes the other panels and the keyboard, then passes a command string to the
            // editor. Picking itself starts in onSelectImage, which this activity receives as the
            // editor's operation listener.
            case R.id.pic:
                chat_face_container.setVisibility(View.GONE);
                rl_audio.setVisibility(View.GONE);
                emotion.setImageResource(R.mipmap.face);
                audio.setImageResource(R.mipmap.audio);
                hideSoftInputView();
                mRichEditor.isFocus("image_cmd");
                break;
            // Same as the image button but with the video command. Picking starts in
            // onSelectVideo.
            case R.id.release_video:
                chat_face_container.setVisibility(View.GONE);
                rl_audio.setVisibility(View.GONE);
                emotion.setImageResource(R.mipmap.face);
                audio.setImageResource(R.mipmap.audio);
                hideSoftInputView();
                mRichEditor.isFocus("video_cmd");
                break;
            // Closes the other panels and hides the Matisse bottom area before showing the
            // formatting popup. The popup's dismiss listener brings the bottom area back.
            case R.id.font:
                chat_face_container.setVisibility(View.GONE);
                emotion.setImageResource(R.mipmap.face);
                rl_audio.setVisibility(View.GONE);
                audio.setImageResource(R.mipmap.audio);
                hideSoftInputView();
                bottomView.setVisibility(View.GONE);
                showTextPop();
                break;
            // The url icon shows its selected image until the link popup is dismissed.
            case R.id.url:
                chat_face_container.setVisibility(View.GONE);
                emotion.setImageResource(R.mipmap.face);
                rl_audio.setVisibility(View.GONE);
                audio.setImageResource(R.mipmap.audio);
                hideSoftInputView();
                url.setImageResource(R.mipmap.release_select_url);
                linkPopupWindow();
                break;
            // The play button has three states. During a recording, a tap stops it. With no
            // recording or an empty file, a tap starts recording. With a recorded file, a tap
            // toggles playback. Without the record-audio permission the tap does nothing.
            case R.id.play_audio: //开始录音
                boolean has = RequestPermissionUtils.hasPermission(this, Manifest.permission.RECORD_AUDIO, PERMISSION_VOICE);
                if (!has) {
                    return;
                }
                if (!isRecording) {
                    voicefile = recorder.getRecordFile();
                    if (voicefile == null || voicefile.length() == 0) {
                        recLen = 0;
                        // When startRecording fails, a toast is shown and isRecording stays false,
                        // so the panel is left idle.
                        if (!recorder.startRecording()) {
                            ToastTools.show(this, "录音失败");
                            return;
                        }
                        isRecording = true;
                        play_audio.setBackgroundResource(R.mipmap.stop_audio);
                        // A zero delay runs the first tick at once, so the label reads "00:01"
                        // immediately and then advances every second.
                        handler.postDelayed(runnable, 0);
                    } else {
                        Log.i("", "");
                        try {
                            // A tap while playing stops playback and resets the player, so the
                            // next tap starts the clip again from the beginning.
                            if (isPlayVoice) {
                                player.stop();
                                player.reset();
                                isPlayVoice = false;
                                play_audio.setBackgroundResource(R.mipmap.play_audio);
                                handler.sendEmptyMessage(STOP_PLAY_TIMER);
                            } else {
                                // playTime is reset so the playback clock starts again at zero for
                                // each play.
                                playTime = 0;
                                FileInputStream fis = new FileInputStream(voicefile);
                                // setDataSource, prepare and start must run in this order. The
                                // button icon switches before prepare; on an IOException the
                                // catch below restores the play icon and resets the player.
                                try {
                                    player.setDataSource(fis.getFD());
                                    play_audio.setBackgroundResource(R.mipmap.stop_audio);
                                    player.prepare();
                                } finally {
                                    fis.close();
                                }
                                player.start();
                                isPlayVoice = true;
                                handler.postDelayed(playRunnable, 0);

                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            player.reset();
                            play_audio.setBackgroundResource(R.mipmap.play_audio);
                        }
                    }
                } else {
                    // Stopping a recording shows the bottom controls, so the user can now confirm
                    // the upload or cancel the clip.
                    isRecording = false;
                    recorder.stopRecording();
                    play_audio.setBackgroundResource(R.mipmap.play_audio);
                    handler.sendEmptyMessage(STOP_RECORDER_TIMER);
                    ll_botttom.setVisibility(View.VISIBLE);
                    rl_voice_bottom.setVisibility(View.VISIBLE);
                }
                break;
            // Closes the panel and discards the recording. The recorder is cancelled even when
            // idle, and any running timer or playback is stopped.
            case R.id.cancle_audio: //取消录音
                rl_audio.setVisibility(View.GONE);
                audio.setImageResource(R.mipmap.audio);
                rl_voice_bottom.setVisibility(View.INVISIBLE);
                recorder.cancelRecording();
                if (isRecording) {
                    isRecording = false;
                    play_audio.setBackgroundResource(R.mipmap.play_audio);
                    handler.sendEmptyMessage(STOP_RECORDER_TIMER);
                }
                if (isPlayVoice) {
                    player.stop();
                    player.reset();
                    isPlayVoice = false;
                    play_audio.setBackgroundResource(R.mipmap.play_audio);
                    handler.sendEmptyMessage(STOP_PLAY_TIMER);
                }
                break;
            // Uploads the recorded clip. The upload is refused while recording is still running,
            // and any playback is stopped first. The file goes out as "fileVoice" with fileType
            // "2" and its local path, and the reply is handled by DealData under
            // STATUS_UPLOAD_AUDIO.
            case R.id.confirm_audio: //开始现上传接口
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
                File file = recorder.getRecordFile();
                RequestParams params=new RequestParams(voiceUrl);
                params.setMultipart(true);
                params.addQueryStringParameter("wd", "xUtils");
                params.addBodyParameter("fileVoice", file);
                params.addBodyParameter("fileType", "2");
                String path = file.getAbsolutePath();
                params.addBodyParameter("localUrl", ""+path);
                uploadFile(params,STATUS_UPLOAD_AUDIO,ReleaseUploadEntity.class);
                break;
            // Toggles the face panel and closes the audio panel. The VISIBLE and GONE checks leave
            // an INVISIBLE panel as it is.
            case R.id.face://表情显示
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
            case R.id.cancle_delete://点击退出回到上个界面
                if (backConfirmPopupWindow != null && backConfirmPopupWindow.isShowing()) {
                    backConfirmPopupWindow.dismiss();
                }
                break;
            // The exit popup's confirm button finishes without a result, like the dialog's right
            // button.
            case R.id.confirm_delete:
                backConfirmPopupWindow.dismiss();
                finish();
                break;
            // The header back button always asks through the dialog. onBackPressed first closes
            // any open panel before showing it.
            case R.id.back:
                hideSoftInputView();
                deletDialog.show();

                break;
        }
    }


    /**
     * 初始化表情
     */
    public void initViewPager() {
        for (int i = 0; i < getPagerCount(); i++) {
            views.add(viewPagerItem(i));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtil.dip2px(6), DensityUtil.dip2px(6));
            mDotsLayout.addView(dotsItem(i), params);
        }

        FaceVPAdapter mVpAdapter = new FaceVPAdapter(views);
        mViewPager.setAdapter(mVpAdapter);
        mDotsLayout.getChildAt(0).setSelected(true);
    }

    /**
     * The dot's view id is set to its page index.
     */
    private ImageView dotsItem(int position) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dot_image, null);
        ImageView iv = (ImageView) layout.findViewById(R.id.face_dot);
        iv.setId(position);
        return iv;
    }

    private int getPagerCount() {
        int count = staticFacesList.size();
        // Pages are counted in slices of columns * rows = 24 entries. For 50 faces, 50 % 24 =
        // 2, so the count is 50 / 24 + 1 = 3 pages. An exact multiple such as 48 gives 48 / 24 =
        // 2.
        return count % (columns * rows) == 0 ? count / (columns * rows) : count / (columns * rows) + 1;
    }

    /**
     * Builds the grid for one page from its slice of face names. The end index is clamped to the
     * list size. For example, with 50 names, page 2 covers subList(48, 50), because 24 * 3 = 72 is
     * past the end.
     */
    private View viewPagerItem(int position) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.face_gridview, null);//表情布局
        GridView gridview = (GridView) layout.findViewById(R.id.chart_face_gv);
        List<String> subList = new ArrayList<String>();
        subList.addAll(staticFacesList
                .subList(position * (columns * rows),
                        (columns * rows) * (position + 1) > staticFacesList
                                .size() ? staticFacesList.size() : (columns
                                * rows)
                                * (position + 1)));
        FaceGVAdapter mGvAdapter = new FaceGVAdapter(subList, this);
        gridview.setAdapter(mGvAdapter);
        gridview.setNumColumns(columns);
        // 单击表情执行的操作
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The face name is read from the second child of the clicked cell, which is a
                // TextView. Its extension is removed, and a gif URL is built from it on the
                // application host: "12.png" becomes "/eximages/12.gif". The delete icon instead
                // sends a delete key event through a shell "input" command.
                try {
                    String png = ((TextView) ((LinearLayout) view)
                            .getChildAt(1)).getText().toString();
                    if (!png.contains("emotion_del_normal")) {// 如果不是删除图标
                        String s = png.split("\\.")[0];
                        mRichEditor.insertExpress(MyApplication.HMT_HOST+"/eximages/" +  s + ".gif");
                    } else {
                        try {
                            String keyCommand = "input keyevent "
                                    + android.view.KeyEvent.KEYCODE_DEL;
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
     * Fills staticFacesList from the face asset folder in listing order and removes the delete
     * icon's file name. An exception is only logged, leaving the list with whatever was added
     * before it.
     */
    public void initStaticFaces() {
        try {
            staticFacesList = new ArrayList<String>();
            String[] faces = getAssets().list("face/png");//表情的位置
            //将Assets中的表情名称转为字符串一一添加进staticFacesList
            for (int i = 0; i < faces.length; i++) {
                staticFacesList.add(faces[i]);
            }
            //去掉删除图片
            staticFacesList.remove("emotion_del_normal.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //隐藏软键盘
    public void hideSoftInputView() {
        InputMethodManager manager = ((InputMethodManager) this
                .getSystemService(Activity.INPUT_METHOD_SERVICE));
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Opens the formatting panel at the bottom as a focusable popup that closes on an outside
     * touch. A new PopupWindow is made on each call, but it reuses textPopView.
     */
    private void showTextPop() {
        selectTextPopupWindow = new PopupWindow(textPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        selectTextPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        selectTextPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        selectTextPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
        selectTextPopupWindow.setFocusable(true);// 可以响应
        selectTextPopupWindow.setOutsideTouchable(true); // 触摸外部会关闭
        selectTextPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                bottomView.setVisibility(View.VISIBLE);
            }
        });
        selectTextPopupWindow.showAtLocation(mRichEditor, Gravity.BOTTOM, 0, 0);
    }

    /**
     * An alpha of exactly 1 clears the dim flag. Any other value sets the dim flag with that
     * window alpha.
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






    /**
     * Sends one multipart upload. When the application has a ticket key, it is added as the SSOID
     * query parameter. The connect timeout is 10 * 60 * 1000 = 600000 ms. On success, the reply is
     * parsed into classObj and passed with status to onReceiveMsg, while the progress callbacks
     * drive tasksCompletedView.
     */
    private void uploadFile(RequestParams params, final int status, final Class classObj) {
        if (NewApplication.instance.getTicketKey() != null) {
            params.addQueryStringParameter("SSOID", NewApplication.instance.getTicketKey());
        }
        params.setConnectTimeout(10*60*1000);
        x.http().post(params, new Callback.ProgressCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Dates in the reply JSON are parsed with the pattern "yyyy-MM-dd HH:mm:ss".
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                Object o = gson.fromJson(result, classObj);
                onReceiveMsg(o,status);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The progress view is hidden by onFinished, which runs after errors as well.
                ex.printStackTrace();
                ToastTools.show(RichEditActivity2.this, "上传失败");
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
                // Percent sent, from current / total. For example, 512 of 2048 bytes gives 0.25 *
                // 100 = 25.
                tasksCompletedView.setProgress((int)(((float)((int) current) / total) * 100));
            }
        });
    }


    private void uploadMallImg(File file) {
        RequestParams params=new RequestParams(imageUrl);
        params.setMultipart(true);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("imgFile", file);
        params.addBodyParameter("code", UUID);
        params.addBodyParameter("localUrl", file.getAbsolutePath());
        PostEntity postEntity=new PostEntity(RichEditActivity2.this,13, RichEditText.ImgMallEntity.class,params);
        HttpUtils.getInstance().postEntity(postEntity);
    }


    /**
     * Called back with the paths of the processed pictures, and each path gets its own upload. In
     * "mall" mode a file goes as "imgFile" with the unique code and is read as
     * ReleaseMallImgEntity. Otherwise it goes as "fileImg" with fileType "3" and is read as
     * ReleaseUploadEntity.
     */
    @Override
    public void onProcessed(List<String> list) {
        for (int i = 0; i <= list.size() - 1; i++) {
            File file =new File(list.get(i));
            String localPicurl = file.getAbsolutePath();
            if ("mall".equals(type)) {
                RequestParams params=new RequestParams(imageUrl);
                params.setMultipart(true);
                params.addQueryStringParameter("wd", "xUtils");
                params.addBodyParameter("imgFile", file);
                params.addBodyParameter("code", UUID);
                params.addBodyParameter("localUrl", file.getAbsolutePath());
                params.setConnectTimeout(10*60*1000);
                uploadFile(params,STATUS_UPLOAD_MALL_IMG,ReleaseMallImgEntity.class);
            } else {
                RequestParams params=new RequestParams(imageUrl);
                params.setConnectTimeout(10*60*1000);
                params.setMultipart(true);
                params.addQueryStringParameter("wd", "xUtils");
                params.addBodyParameter("fileImg", new File(localPicurl));
                params.addBodyParameter("fileType", "3");
                params.addBodyParameter("localUrl", ""+localPicurl);
                uploadFile(params,STATUS_UPLOAD_IMAGE,ReleaseUploadEntity.class);
            }
        }
    }


    /**
     * Handles the picker results. A video result is checked and uploaded with a thumbnail. A
     * picture result from either request code goes to SelectPicUtils, which calls onProcessed back
     * on this activity. A cancelled result does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MEDIA) {
            if (resultCode == RESULT_OK) {
                // Only the first selected media item is used.
                MediaItem item = MediaPickerActivity.getMediaItemSelected(data).get(0);
                String localVideoUrl = item.getPathOrigin(this);
                //判断是否是mp4、3gp格式的文件，不是提示不支持
                String videoType = localVideoUrl.substring(localVideoUrl.lastIndexOf(".")+1, localVideoUrl.length());
                if(!videoType.equalsIgnoreCase("mp4")&&!videoType.equalsIgnoreCase("3gp")){
                    ToastTools.show(this,"只支持上传mp4、3gp格式的文件哦");
                    return;
                }
                File videoFile =new File(localVideoUrl);
                long fileSize = videoFile.length();
                //控制上传的大小为不超过30M的文件
                if(fileSize>31457280){
                    //文件太大
                    ToastTools.show(this,"文件太大，文件大小不应超过30M");
                    return;
                }
                // A mini thumbnail is taken from the video, scaled to 150 x 96 dp and saved under
                // the external cache's ".hongmeng/thumb" folder. Both cache folders are checked
                // first.
                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(localVideoUrl, MediaStore.Video.Thumbnails.MINI_KIND);
                Bitmap extractThumbnail = ThumbnailUtils.extractThumbnail(bitmap, DiPUtils.dip2px(this, 150), DiPUtils.dip2px(this, 96));
                //获取系统cache缓存路径
                String extDir = NewApplication.instance.getExternalCacheDir().getAbsolutePath();
                String picPath = extDir+"/.hongmeng/";
                String picTmpPath = extDir+"/.hongmeng/thumb/";
                SdcardTool.checkCacheDirectory(picPath);
                SdcardTool.checkCacheDirectory(picTmpPath);
                String thumPath = extDir+"/.hongmeng/thumb";
                String thumPicPath = BitmapUtils.saveBitmap(extractThumbnail, thumPath,false);
                //网络上传视频
                RequestParams params=new RequestParams(videoUrl);
                params.setMultipart(true);
                params.setConnectTimeout(10*60*1000);
                params.addQueryStringParameter("wd", "xUtils");
                params.addBodyParameter("fileVideo", new File(localVideoUrl));
                params.addBodyParameter("fileType", "1");
                params.addBodyParameter("localUrl", ""+localVideoUrl);
                params.addBodyParameter("fileImg", new File(thumPicPath));
                uploadFile(params,STATUS_UPLOAD_VIDEO,ReleaseUploadEntity.class);
            }
        } else if(requestCode == SEND_PICTURE || requestCode == SELECT_PICTURE) {
            if (resultCode == RESULT_OK) {
                List<String> picList = Matisse.obtainPathResult(data);
                // An empty or null selection ends here without starting any processing.
                if(picList==null||picList.size()==0){
                    return;
                }
                SelectPicUtils.onActivityResult(30, picList,this);
            }
        }
    }

    /**
     * Receives the editor's final HTML, keeps it in textHtml, returns it as the "tree" extra with
     * RESULT_OK and closes the editor.
     */
    @Override
    public void onShouldUnAbleListener(String html) {
        textHtml = html;
        //返回的时候把html带回去
        Intent intent = new Intent();
        intent.putExtra("tree", html);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onPlayVideo(final String videoUrl) {
        // Posting to the UI thread makes sure the fullscreen player starts on the main thread,
        // whatever thread calls this method.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both bar flags are cleared before the video player opens in fullscreen.
                JCVideoPlayer.ACTION_BAR_EXIST = false;
                JCVideoPlayer.TOOL_BAR_EXIST = false;
                JCVideoPlayerStandard.startFullscreen(RichEditActivity2.this, JCVideoPlayerStandard.class, videoUrl, "");
            }
        });
    }

    @Override
    public void onShowBigImg(final String imgUrl) {
        // Shows the tapped image in the picture viewer as a one-item list, anchored on the editor
        // view.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<PhotoEntity> list = new ArrayList<>();
                PhotoEntity photoEntity = new PhotoEntity();
                photoEntity.setUrl(imgUrl);
                list.add(photoEntity);
                PictureViewerUtils pictureViewerUtils = new PictureViewerUtils(RichEditActivity2.this);
                pictureViewerUtils.showPv(0, list,mRichEditor);
            }
        });
    }

    @Override
    public void onPlayVoice(String voiceUrl) {

    }

    @Override
    public void onSelectVideo() {
        // Without the storage permission this returns early. When the user grants it,
        // onRequestPermissionsResult opens the video picker under PERMISSION_VIDEO.
        boolean has = RequestPermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, PERMISSION_VIDEO);
        if (!has) {
            return;
        }
        MediaOptions.Builder builder = new MediaOptions.Builder();
        MediaOptions options = builder.selectVideo().build();
        MediaPickerActivity.open(this, REQUEST_MEDIA, options);
    }

    @Override
    public void onSelectImage() {
        // The camera permission is checked before the local picture selector opens. On a grant,
        // onRequestPermissionsResult continues the flow under REQUEST_CAMERA.
        boolean has = RequestPermissionUtils.hasPermission(RichEditActivity2.this, Manifest.permission.CAMERA, REQUEST_CAMERA);
        if (!has) {
            return;
        }
        SelectPicUtils.selectPicLocal(this, REQUEST_GALLERY, SELECT_PICTURE, SEND_PICTURE, true);
    }

    @Override
    public void onSelectVoice() {

    }


    @Override
    public void onBackPressed() {
        // Back presses are handled in priority order: the fullscreen video player first, then the
        // audio panel, then the face panel. Only when none of these takes the press is the exit
        // dialog shown.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        if (rl_audio.getVisibility() == View.VISIBLE) {
            rl_audio.setVisibility(View.GONE);
            audio.setImageResource(R.mipmap.audio);
            return;
        }
        if(chat_face_container .getVisibility() == View.VISIBLE){
            chat_face_container.setVisibility(View.GONE);
            emotion.setImageResource(R.mipmap.face);
            return;
        }
        deletDialog.show();

    }


    /**
     * Handles parsed upload replies by their STATUS_* tag. In ReleaseUploadEntity replies, each
     * entry's fileResult is either a code or a URL. "0" opens the login screen, "1" to "3" show an
     * error toast, and any other value is used as the uploaded file's URL. A null result list
     * shows a failure toast.
     */
    protected void DealData(Object t, int status){
        if (status == STATUS_UPLOAD_IMAGE) {
            if (t instanceof ReleaseUploadEntity) {
                ReleaseUploadEntity releaseUploadEntity = (ReleaseUploadEntity) t;
                List<ReleaseUploadEntity.UploadVideo> listRes = releaseUploadEntity.getListRes();
                if(listRes==null){
                    ToastTools.show(this,"上传失败");
                    return;
                }
                for (ReleaseUploadEntity.UploadVideo uploadVideo : listRes) {
                    if ("0".equals(uploadVideo.getFileResult())) {
                        Intent intent = new Intent(this,LoginActivity.class);
                        startActivity(intent);
                    }else if ("1".equals(uploadVideo.getFileResult())) {
                        ToastTools.show(this, "文件不存在");
                    }else if ("2".equals(uploadVideo.getFileResult())) {
                        ToastTools.show(this, "文件格式不正确");
                    }else if ("3".equals(uploadVideo.getFileResult())) {
                        ToastTools.show(this, "文件不能大于30M");
                    }else {
                        String picUrl = uploadVideo.getFileResult();
                        // The server URL is inserted together with the local path the reply echoes
                        // back, the path that was sent as "localUrl".
                        mRichEditor.insertSourceImage(picUrl,releaseUploadEntity.getLocalUrl(),"");
                        Log.e("richActivity", "loacl:"+releaseUploadEntity.getLocalUrl());
                        Log.e("richActivity", "net:"+picUrl);
                    }
                }
            }
        } else if(status == STATUS_UPLOAD_VIDEO){
            ReleaseUploadEntity releaseUploadEntity = (ReleaseUploadEntity) t;
            List<ReleaseUploadEntity.UploadVideo> listRes = releaseUploadEntity.getListRes();
            if(listRes==null){
                ToastTools.show(this,"上传失败");
                return;
            }
            String videoUrl = "";
            String picUrl = "";
            // Entries with fileType 1 give the video URL, and all others give the thumbnail URL.
            // When an entry returns a code, its URL stays "", and insertVideo is still called once
            // after the loop.
            for (ReleaseUploadEntity.UploadVideo uploadVideo : listRes) {
                if (1==uploadVideo.getFileType()) {
                    if ("0".equals(uploadVideo.getFileResult())) {
                        Intent intent = new Intent(this,LoginActivity.class);
                        startActivity(intent);
                    }else if ("1".equals(uploadVideo.getFileResult())) {
                        ToastTools.show(this, "文件不存在");
                    }else if ("2".equals(uploadVideo.getFileResult())) {
                        ToastTools.show(this, "文件格式不正确");
                    }else if ("3".equals(uploadVideo.getFileResult())) {
                        ToastTools.show(this, "文件不能大于30M");
                    }else {
                        videoUrl = uploadVideo.getFileResult();
                    }
                }else {
                    if ("0".equals(uploadVideo.getFileResult())) {
                        Intent intent = new Intent(this,LoginActivity.class);
                        startActivity(intent);
                    }else if ("1".equals(uploadVideo.getFileResult())) {
                        ToastTools.show(this, "文件不存在");
                    }else if ("2".equals(uploadVideo.getFileResult())) {
                        ToastTools.show(this, "文件格式不正确");
                    }else if ("3".equals(uploadVideo.getFileResult())) {
                        ToastTools.show(this, "文件不能大于30M");
                    }else {
                        picUrl = uploadVideo.getFileResult();
                    }
                }
            }
            mRichEditor.insertVideo(picUrl,releaseUploadEntity.getLocalUrl(),videoUrl);
        } else if(status == STATUS_UPLOAD_AUDIO){
            ReleaseUploadEntity releaseUploadEntity = (ReleaseUploadEntity) t;
            List<ReleaseUploadEntity.UploadVideo> listRes = releaseUploadEntity.getListRes();
            if(listRes==null){
                ToastTools.show(this,"上传失败");
                return;
            }
            // Each entry that holds a URL is inserted into the editor as a voice element with its
            // local path.
            for (ReleaseUploadEntity.UploadVideo uploadVideo : listRes) {
                if ("0".equals(uploadVideo.getFileResult())) {
                    Intent intent = new Intent(this,LoginActivity.class);
                    startActivity(intent);
                }else if ("1".equals(uploadVideo.getFileResult())) {
                    ToastTools.show(this, "文件不存在");
                }else if ("2".equals(uploadVideo.getFileResult())) {
                    ToastTools.show(this, "文件格式不正确");
                }else if ("3".equals(uploadVideo.getFileResult())) {
                    ToastTools.show(this, "文件不能大于30M");
                }else {
                    String voiceUrl = uploadVideo.getFileResult();
                    mRichEditor.insertVoice(voiceUrl,releaseUploadEntity.getLocalUrl());
                }
            }
        }else if(status == STATUS_UPLOAD_MALL_IMG){
            // Mall replies carry a numeric state. 0 inserts the image from the reply, -1 shows the
            // default toast, and 1 shows the server's message. Other states do nothing.
            ReleaseMallImgEntity releaseMallImgEntity = (ReleaseMallImgEntity) t;
            int state = releaseMallImgEntity.getState();
            ReleaseMallImgResInfo releaseMallImgResInfo = releaseMallImgEntity.getResInfo();
            if(state == 0) {
                mRichEditor.insertSourceImage(releaseMallImgResInfo.getImgUrl(), releaseMallImgResInfo.getLocalUrl(),"");
            } else if(-1 == state){
                ToastTools.show(this);
            } else if(1 == state){
                ToastTools.show(this, releaseMallImgEntity.getStateInfo());
            }
        }
    }

    private void linkPopupWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.richedit_link_input, null);
        final EditText mEditText = (EditText) view.findViewById(R.id.link_editor);
        Button mGetUrlButton = (Button) view.findViewById(R.id.link_button);
        Button mCancelButton = (Button) view.findViewById(R.id.cancel_button);
        final TextView http = (TextView) view.findViewById(R.id.id_http);
        final TextView https = (TextView) view.findViewById(R.id.id_https);
        final RadioButton blankButton = (RadioButton) view.findViewById(R.id.radioButton);
        final RadioButton parentButton = (RadioButton) view.findViewById(R.id.radioButton2);
        //控件点击监听事件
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
                // An empty input only shows a toast and leaves the popup open. Otherwise the link
                // is prefix plus input, opened as "_blank" or "_parent" by the checked radio
                // button. With neither checked, nothing is inserted but the popup still closes.
                if (url != null && !"".equals(url)) {
                    if (blankButton.isChecked()) {
                        mRichEditor.insertLink(myHttp + url, "", "_blank");
                    } else if (parentButton.isChecked()) {
                        mRichEditor.insertLink(myHttp + url, "", "_parent");
                    }
                    insertUrlPopupWindow.dismiss();
                } else {
                    Toast.makeText(RichEditActivity2.this, "输入的链接不能为空、", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                insertUrlPopupWindow.dismiss();
            }
        });

        insertUrlPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        insertUrlPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.relea_classify_bg_popuwindow));
        // The window is dimmed to 0.6 while the popup shows. The dismiss listener sets alpha back
        // to 1 and restores the url icon.
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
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
     * Resumes the flows that were waiting for a permission. If a grant was refused and the system
     * will no longer show a rationale, a popup explains which feature is unavailable.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GALLERY:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Opens the local picture selector after a storage grant, with
                    // STATUS_UPLOAD_IMAGE passed as the last request code.
                    SelectPicUtils.selectPicLocal(this, REQUEST_GALLERY, SELECT_PICTURE, STATUS_UPLOAD_IMAGE, true);
                } else {
                    if(!shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)){
                        PermissionDenyUtils.showDenyPermissionPop(this, "SD卡不可用","SD卡不可用，传文件、图片相关等部分功能将不能正常使用！",mRichEditor);
                    }

                }
                break;
            case PERMISSION_VIDEO:
                // Opens the video picker only when the permission was granted.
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
                    if(!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)){
                        PermissionDenyUtils.showDenyPermissionPop(this, "拍照功能不可用","无法拍照！",mRichEditor);
                    }

                }
                break;
        }
    }



    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("uniqCode",UUID);
        outState.putString("html",mRichEditor.getHtml());
        Log.e("richEditActivity", "savehtml:"+mRichEditor.getHtml());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(playRunnable);
        if (isRecording) {
            isRecording = false;
            recorder.cancelRecording();
        }
        mRichEditor.stopLoading();
        mRichEditor.setWebChromeClient(null);
        mRichEditor.setWebViewClient(null);
        mRichEditor.destroy();
        player.release();
        player = null;
    }


    /**
     * Clears every dot, then selects the one whose index matches the page shown.
     */
    class PageChange implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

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
    }

    /**
     * 检测是否有emoji表情
     */
    public static boolean containsEmoji(String source) {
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
     * @param codePoint 比较的单个字符
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint
                == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >=
                0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }

}
