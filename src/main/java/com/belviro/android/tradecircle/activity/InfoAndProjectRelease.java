/*
 * Composes and publishes either an information item or a project, restoring and saving an
 * unfinished draft in shared preferences under the launch key. The user types a title and summary,
 * picks an area in an address screen and edits the body in a separate rich-text editor. Both of
 * those screens report back through onActivityResult into the areaLayer and content fields.
 * releaseMessage validates the fields and posts them. Leaving goes through showDialog: it exits at
 * once when nothing was entered, otherwise it asks whether to keep the draft, and the answer
 * arrives in the same onClick that handles the screen's own views.
 */
package com.belviro.android.tradecircle.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.example.com.belviro.R;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.EmojiFilters;
import com.belviro.android.common.util.ShareprefrenceUtils;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.common.view.MyEditText;
import com.belviro.android.hmt.entity.TabEntity;
import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.RichEditActivity2;
import com.belviro.android.news.entity.RichEditEntity;
import com.belviro.android.oa.utils.RxViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.richeditor.RichEditor;

/**
 * The activity is the click listener both for its own views and for the two buttons of the dialog
 * built in showDialog, so onClick dispatches on view ids from both layouts.
 */
public class InfoAndProjectRelease extends BaseActivity implements View.OnClickListener{
    private ImageView mImgBack;
    private TextView mAgReleaseTitle;
    private EditText mAddressText;
    private LinearLayout mLinealayoutAddress;
    private MyEditText mReleaTitle;
    private MyEditText mReleaAbstract;
    private RichEditor mReleaRichEditorText;
    private RelativeLayout mRlRichEditorText;
    private NestedScrollView mScroll;
    private TextView mAgRelease;
    private CommonTabLayout mTlTab;
    private String[] tabTItle;

    //从哪个界面进入到发布界面的key
    public static final String RELEASEKEY = "KEY";
    public static final String RELEASEPOS = "KEYPOS";
    /**
     * The launch key also names the shared-preferences group for the draft, so info drafts and
     * project drafts are stored and cleared separately.
     */
    public static final String VALAUEINFO = "INFO";
    public static final String VALAUEPROJECT = "PROJECT";

    //编辑发布保存的数据标识
    private static final String SAVEVALAUEAREA = "SAVEVALAUEAREA";
    private static final String SAVEVALAUETITLE = "SAVEVALAUETITLE";
    private static final String SAVEVALAUESUMMARY = "SAVEVALAUESUMMARY";
    private static final String SAVEVALAUECONTENT = "SAVEVALAUECONTENT";
    /**
     * These are the per-field keys inside that draft group; area text and area layer are stored
     * apart because only the layer is posted.
     */
    private static final String SAVEVALAUEAREALAYER = "SAVEVALAUEAREALAYER";


    private String area;
    /**
     * area is only shown to the user, while areaLayer is the picker's "addressUrl" value that
     * validation checks and the request sends.
     */
    private String areaLayer;
    private String title;
    private String summary;
    private String content;
    /**
     * The classify code sent with the post: taken from the launch position in info mode, fixed to
     * "PR_RECOMMENDATION" otherwise, and replaced by getReleaseType whenever a tab is selected.
     */
    private String releaseType;
    /**
     * The two request codes let onActivityResult tell the address result from the editor result.
     */
    private final int AREAREQUESTCODE = 101;
    private final int RELEASECONTENTCODE = 102;

    private String releaseUrl = String.format("%s%s", MyApplication.AGRICULTURAL, "/backstage/information/add.do");
    /**
     * The upload endpoint is not called here; it is handed to the rich-text editor in editContent.
     */
    private String updataUrl = String.format("%s%s", MyApplication.AGRICULTURAL, "/upload/fileUpload.do");
    /**
     * Assigned only in showDialog; the dialog_cancle and dialog_confirm cases dereference it, and
     * those buttons exist only inside that dialog.
     */
    private Dialog myDialog;


    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * sType selects info or project mode and the draft group; pos is the initial tab, used only in
     * info mode.
     */
    public static void start(Activity activity, String sType, int requestCOde, int pos) {
        Intent intent = new Intent(activity, InfoAndProjectRelease.class);
        intent.putExtra(RELEASEKEY, sType);
        intent.putExtra(RELEASEPOS, pos);
        activity.startActivityForResult(intent, requestCOde);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_message);
        initView();
    }

    /**
     * 对组件初始化
     */
    private void initView() {
        mTlTab = findViewById(R.id.tl_tab);
        tabTItle = getResources().getStringArray(R.array.agr_release_titles);
        mImgBack = findViewById(R.id.img_back);
        mAgReleaseTitle = findViewById(R.id.ag_release_title);
        mAddressText = findViewById(R.id.address_text);
        mLinealayoutAddress = findViewById(R.id.linealayout_address);
        mReleaTitle = findViewById(R.id.relea_title);
        mReleaAbstract = findViewById(R.id.relea_abstract);
        mReleaRichEditorText = findViewById(R.id.relea_RichEditor_text);
        mRlRichEditorText = findViewById(R.id.rl_RichEditor_text);
        mScroll = findViewById(R.id.scroll);
        mAgRelease = findViewById(R.id.ag_release);
        mImgBack.setOnClickListener(this);
        mRlRichEditorText.setOnClickListener(this);
        mAgRelease.setOnClickListener(this);
        mLinealayoutAddress.setOnClickListener(this);
        mAddressText.setOnClickListener(this);

        // The title is capped at 120 characters and the summary at 250, and both pass through the
        // emoji filter first.
        InputFilter[] filtersTitle = new InputFilter[]{EmojiFilters.getFilters(this), new InputFilter.LengthFilter(120)};
        InputFilter[] filtersContent = new InputFilter[]{EmojiFilters.getFilters(this), new InputFilter.LengthFilter(250)};
        mReleaTitle.setFilters(filtersTitle);
        mReleaAbstract.setFilters(filtersContent);


        for (int i = 0; i < tabTItle.length; i++) {
            mTabEntities.add(new TabEntity(tabTItle[i], 0, 0));
        }
        mTlTab.setTabData(mTabEntities);
        // In info mode a position above 2 shows tab 0, matching getReleaseType's default; for
        // example pos 5 gives tab 0 and "PA_POLICY", so tab and type stay consistent.
        if (VALAUEINFO.equals(getIntent().getStringExtra(RELEASEKEY))) {
            mAgReleaseTitle.setText("发布资讯");
            mTlTab.setVisibility(View.VISIBLE);
            int postion = getIntent().getIntExtra(RELEASEPOS, 0);
            releaseType = getReleaseType(postion);
            mTlTab.setCurrentTab(postion > 2 ? 0 : postion);
        } else {
            mAgReleaseTitle.setText("发布项目");
            releaseType = "PR_RECOMMENDATION";
        }
        mTlTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                releaseType = getReleaseType(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Focusing the inline editor opens the full editor screen instead of letting the user type
        // in place.
        mReleaRichEditorText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    editContent();
            }
        });


        // The listener is only available from API 23; on older devices scrolling leaves the
        // keyboard open.
        if (Build.VERSION.SDK_INT >= 23) {   //23相当于Android 6.0
            mScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    hideSoftInputView();
                }
            });
        }
        // The draft is loaded last, after the views are found and wired, so the restored values
        // land in the fields.
        getMessage();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //地址选择
            case R.id.linealayout_address:
            // Both the address row and its text open the picker; the result returns under
            // AREAREQUESTCODE.
            case R.id.address_text:
                MallChangeAddressActivity.startForResult(InfoAndProjectRelease.this, AREAREQUESTCODE, false);
                break;
            case R.id.img_back:
                showDialog();
                break;
            // "不保留" discards any saved draft for this key before closing.
            case R.id.dialog_cancle:
                ShareprefrenceUtils.clear(InfoAndProjectRelease.this, getIntent().getStringExtra(RELEASEKEY));
                myDialog.dismiss();
                finish();
                break;
            // "保留" writes the current draft before closing.
            case R.id.dialog_confirm:
                saveMessage();
                myDialog.dismiss();
                finish();
                break;
            case R.id.rl_RichEditor_text:
                editContent();
                break;
            case R.id.ag_release:
                // A second tap that RxViewUtils reports within 500 ms of the last one is dropped,
                // so one press sends one request.
                if (RxViewUtils.isFastDoubleClick(R.id.ag_release, 500)) {
                    return;
                }
                releaseMessage();
                break;

            default:

                break;
        }
    }

    /**
     * Title, summary and area text are read trimmed from the views; content and areaLayer come
     * from fields because they are set by other screens.
     */
    private void saveMessage() {
        ShareprefrenceUtils.save(InfoAndProjectRelease.this, getIntent().getStringExtra(RELEASEKEY), SAVEVALAUEAREA, mAddressText.getText().toString().trim());
        ShareprefrenceUtils.save(InfoAndProjectRelease.this, getIntent().getStringExtra(RELEASEKEY), SAVEVALAUETITLE, mReleaTitle.getText().toString().trim());
        ShareprefrenceUtils.save(InfoAndProjectRelease.this, getIntent().getStringExtra(RELEASEKEY), SAVEVALAUESUMMARY, mReleaAbstract.getText().toString().trim());
        ShareprefrenceUtils.save(InfoAndProjectRelease.this, getIntent().getStringExtra(RELEASEKEY), SAVEVALAUECONTENT, content);
        ShareprefrenceUtils.save(InfoAndProjectRelease.this, getIntent().getStringExtra(RELEASEKEY), SAVEVALAUEAREALAYER, areaLayer);
    }

    /**
     * areaLayer is restored into its field as well, so a restored draft can be published without
     * picking the area again.
     */
    private void getMessage() {
        area = ShareprefrenceUtils.get(InfoAndProjectRelease.this, getIntent().getStringExtra(RELEASEKEY), SAVEVALAUEAREA);
        areaLayer = ShareprefrenceUtils.get(InfoAndProjectRelease.this, getIntent().getStringExtra(RELEASEKEY), SAVEVALAUEAREALAYER);
        title = ShareprefrenceUtils.get(InfoAndProjectRelease.this, getIntent().getStringExtra(RELEASEKEY), SAVEVALAUETITLE);
        summary = ShareprefrenceUtils.get(InfoAndProjectRelease.this, getIntent().getStringExtra(RELEASEKEY), SAVEVALAUESUMMARY);
        content = ShareprefrenceUtils.get(InfoAndProjectRelease.this, getIntent().getStringExtra(RELEASEKEY), SAVEVALAUECONTENT);
        mAddressText.setText(area);
        mReleaTitle.setText(title);
        mReleaAbstract.setText(summary);
        mReleaRichEditorText.setHtml(content);
    }

    /**
     * 编辑正文
     */
    private void editContent() {
        // The current HTML is passed as the starting text, and RELEASECONTENTCODE routes the
        // edited result back to onActivityResult.
        RichEditEntity entity = new RichEditEntity(mReleaRichEditorText.getHtml(), "", "编辑发布", R.color.white, RELEASECONTENTCODE, updataUrl, updataUrl, updataUrl, "");
        RichEditActivity2.startActivity111(InfoAndProjectRelease.this, entity);
    }

    /**
     * 发布信息
     */
    private void releaseMessage() {
        // Both values are passed through StringUtils.replaceBlank before validation, and the
        // results are what gets posted.
        title = StringUtils.replaceBlank(mReleaTitle.getText().toString());
        summary = StringUtils.replaceBlank(mReleaAbstract.getText().toString());
        //首先要判断 信息不能为空
        if (TextUtils.isEmpty(areaLayer) || TextUtils.isEmpty(title) || TextUtils.isEmpty(summary) || TextUtils.isEmpty(content)) {
            ToastTools.show(InfoAndProjectRelease.this, "以上内容都不能为空");
            return;
        }
        // The length is counted after that cleanup; a 9-character title shows the toast and
        // nothing is sent.
        if (title.length() < 10) {
            ToastTools.show(InfoAndProjectRelease.this, "标题不得少于10个字");
            return;
        }
        //请求网络
        Map<String, String> params = new HashMap<>();
        params.put("areaLayer", areaLayer);
        params.put("title", title);
        params.put("summary", summary);
        params.put("content", content);
        params.put("classifyCode", releaseType);
        HttpManager.getInstance().post(releaseUrl, params, new BaseCallBack<MallBaseData>() {
            @Override
            public void onSuccess(MallBaseData mallBaseData) {
                // A non-zero state shows the server's message and keeps both the screen and the
                // saved draft.
                if (mallBaseData.getState() != 0) {
                    ToastTools.show(InfoAndProjectRelease.this, mallBaseData.getStateInfo());
                    return;
                }

                // The draft is cleared only after the server reports state 0.
                ShareprefrenceUtils.clear(InfoAndProjectRelease.this, getIntent().getStringExtra(RELEASEKEY));

                Intent intent = new Intent();
                // In info mode the caller receives the current tab as "count"; project mode
                // returns an empty intent.
                if (VALAUEINFO.equals(getIntent().getStringExtra(RELEASEKEY))) {
                    intent.putExtra("count", mTlTab.getCurrentTab());
                }
                InfoAndProjectRelease.this.setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFailure(int errorNo, Exception strMsg) {
                // A network failure only shows a toast; the screen and draft stay as they were.
                ToastTools.show(InfoAndProjectRelease.this, "发布失败，请检查网络后重试");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, such as when the other screen returns no intent, leaves all fields
        // unchanged.
        if (data == null) {
            return;
        }

        if (requestCode == AREAREQUESTCODE) {
            // "lastName" is only displayed; "addressUrl" becomes areaLayer, which is the value
            // posted.
            String SelecStr = data.getStringExtra("lastName");
            areaLayer = data.getStringExtra("addressUrl");
            mAddressText.setText(SelecStr);
        }

        if (requestCode == RELEASECONTENTCODE) {
            // The editor returns its HTML as "tree"; it is kept in content and shown in the inline
            // preview.
            content = data.getStringExtra("tree");
            mReleaRichEditorText.setHtml(content);
        }

    }

    private void showDialog() {
        // These are only trimmed, unlike releaseMessage, which uses replaceBlank.
        title = mReleaTitle.getText().toString().trim();
        summary = mReleaAbstract.getText().toString().trim();
        //内容全部为空时直接退出
        if (TextUtils.isEmpty(areaLayer) && TextUtils.isEmpty(title) && TextUtils.isEmpty(summary) && TextUtils.isEmpty(content)) {
            finish();
            return;
        }

        myDialog = new Dialog(this, R.style.MyDialogStyle);
        myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        myDialog.setContentView(R.layout.r_dialogview);
        TextView dContent = (TextView) myDialog.findViewById(R.id.dialog_content);
        TextView dCancle = (TextView) myDialog.findViewById(R.id.dialog_cancle);
        TextView dConfirm = (TextView) myDialog.findViewById(R.id.dialog_confirm);

        dCancle.setOnClickListener(this);
        dConfirm.setOnClickListener(this);
        dContent.setText("此次编辑保留？");
        ViewGroup.LayoutParams lp = dContent.getLayoutParams();
        // The height is a raw pixel value, not converted from dp.
        lp.height = 160;
        dContent.setLayoutParams(lp);
        dCancle.setText("不保留");
        dConfirm.setText("保留");
        dCancle.setTextColor(Color.parseColor("#666666"));
        dConfirm.setTextColor(Color.parseColor("#027bff"));
        myDialog.show();
    }

    /**
     * Maps a tab index to its classify code; any index other than 0, 1 or 2 falls back to
     * "PA_POLICY".
     */
    private String getReleaseType(int position) {
        String type = null;
        switch (position) {
            case 0:
                type = "PA_POLICY";
                break;
            case 1:
                type = "PA_CASE";
                break;
            case 2:
                type = "PA_PROJECT";
                break;
            default:
                type = "PA_POLICY";
                break;

        }
        return type;
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; it goes through the same empty check and keep-draft dialog
        // as the back icon.
        showDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume, including the return from the editor or address picker, refocuses the
        // title. It hides the keyboard when the input method is active.
        mReleaTitle.requestFocus();
        InputMethodManager imm =
                (InputMethodManager) getSystemService (Context.INPUT_METHOD_SERVICE);
        // The no-argument isActive reports whether the input method is active at all, not for the
        // title view in particular.
        boolean isOpen = imm.isActive();
        if (isOpen) {
            //隐藏软键盘
            imm.hideSoftInputFromWindow(mReleaTitle.getWindowToken(), 0);
        }
    }
}
