/*
 * Lets a user compose a news item and post it, either as a new item or, when started with "infoId"
 * and "type" extras, as changes to an existing one loaded from the server. The item has a type
 * tab, area, category, title, rich-text body and an optional picture. Startup runs onCreate,
 * initView, initEvent and then getIsBelviroUser, whose callback builds the tabs and then either
 * requests the item to edit or restores the local draft. Choices gather in mUploadNews, while the
 * selected tab sets topString, the type and infoType. The visibility of rl_relea_frame_add doubles
 * as the flag that a picture is required. Server replies come back through the JsonInterface
 * onReceiveMsg overloads, told apart by entity class and integer tag.
 */
package com.belviro.android.news.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PersistableBundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.CommonUtils;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.EmojiFilters;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.RequestPermissionUtils;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.common.util.ShareprefrenceUtils;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.common.util.TreasureExploreUtils;
import com.belviro.android.common.view.MyEditText;
import com.belviro.android.hmt.activity.SelectLocationActivity;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.hmt.util.PopupWindowUtils;
import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.adapter.MyExpandableListViewAdapter;
import com.belviro.android.news.adapter.NewsSortAdapter;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.android.news.entity.ImageEntity;
import com.belviro.android.news.entity.IsWorkHmResEntity;
import com.belviro.android.news.entity.ModifyNews.HmClass;
import com.belviro.android.news.entity.ModifyNews.ModifyNews;
import com.belviro.android.news.entity.ModifyNews.ModifyNewsForLocalLife;
import com.belviro.android.news.entity.NewsDraftEntity;
import com.belviro.android.news.entity.NewsSencondSortEntity;
import com.belviro.android.news.entity.Node;
import com.belviro.android.news.entity.RichEditEntity;
import com.belviro.android.news.entity.UploadNews;
import com.belviro.android.news.tool.SdcardTool;
import com.belviro.android.news.util.NewsDraftDBUtils;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.oa.view.CusPickerView;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.richeditor.RichEditor;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Serves as the click listener for every interactive view, as the JsonInterface receiver for all
 * HttpUtils requests it sends, and as the category callback for MyExpandableListViewAdapter.
 */
public class ReleaseActivity extends BaseActivity implements View.OnClickListener,
        JsonInterface, MyExpandableListViewAdapter.ChooseSecondSort {
    private TabLayout tlRlease;
    public final static int TYPE_HOT_NEWS = 1;
    public final static int TYPE_CPPC = 2;
    public final static int TYPE_PARADISE = 3;
    public final static int TYPE_LOCAL_NEWS = 4;
    public final static int TYPE_FASCINATING = 5;
    public final static int TYPE_HM_FOCUSING = 0;

    /**
     * Request code for SelectLocationActivity; its result carries longitude, latitude and address
     * extras, which onActivityResult turns into mCoordinate and the contact address text.
     */
    private final static int SELECT_ADDRESS = 100;

    private Context mContext;
    private static final String flag_str = "";
    /**
     * Used as the request code for the area picker in onClick and also passed to the permission
     * helpers. So a RESULT_OK with code 0 is read as an area result, and a permission result with
     * code 0 retries the gallery.
     */
    private static final int REQUEST_GALLERY = 0;
    private static final int REQUEST_CAMERA = 1;
    /**
     * Request code for CropPictureActivity; the result's "crop_image" extra is the local path of
     * the cropped picture.
     */
    private static final int CROP_RESULT_CODE = 10;
    private static final int CODE_GALLERY_REQUEST = 160;
    private static final int CODE_CAMERA_REQUEST = 161;
    private static final int CODE_PREVIEW_REQUEST = 15;
    /**
     * Shares the value 1 with REQUEST_CAMERA; onActivityResult treats any RESULT_OK with code 1 as
     * HTML returned from the rich editor in its "tree" extra.
     */
    private static final int RICH_EDIT = 1;
    /**
     * Name of the camera output file inside the cache directory that onCreate checks; the
     * CODE_CAMERA_REQUEST branch rebuilds the same path to find the photo.
     */
    public static final String TMP_PATH = "clip_temp.jpg";
    private ExpandableListView expandableListView;
    private EditText mAddresText;
    private EditText mClassifyText;
    private popuAdapter adapter;

    private MyEditText mTitle;
    private MyEditText mAbstract;
    private RichEditor mInfo;
    /**
     * Downsampled bitmap of the last cropped picture, used only for the on-screen preview; the
     * upload sends the cropped file itself.
     */
    private Bitmap compressBitmap;
    private String cameraPath;
    private RelativeLayout rl_relea_frame_add;

    private Button mDo;
    private RelativeLayout mBack;
    private LinearLayout mLinearLayoutAddress, mLinearLayoutClassify;
    private String strTitle;
    /**
     * Accumulates everything upLoad posts: type, area, category ids, title and HTML body. Only the
     * title is re-read from its view at submit time.
     */
    private UploadNews mUploadNews;
    private TextView mTopText;
    private List<Node> list;

    private String imgUrl;
    private String content;

    private NewsSortAdapter newsSortAdapter;
    private NestedScrollView scroll;
    /**
     * False means tapping the picture area opens the source chooser popup; true means a picture is
     * shown and tapping opens PreviewPictureActivity.
     */
    private boolean isShow;

    private String abs;
    private PopupWindow popupWindow;
    private PopupWindow selectPopupWindow;
    private String topString;
    private ListView sort_parent_listvuew;
    private ListView sort_child_listvuew;

    /**
     * Sent to getInfoMaxId after a successful upload; each tab in selectPosition sets its own
     * value.
     */
    private String infoType;
    private ImageView uploadPicture_img;
    private View popupWindow_view;
    private Button choose_fromcamera;
    private Button choose_fromphone;
    private Button choose_close;
    private ImageView del_img;
    /**
     * Local path of the cropped picture; reset to "" when the picture is removed. The preview
     * prefers it over pic_url.
     */
    private String pictureFileName;
    private String pic_url;
    private SFProgrssDialog mSFProgrssDialog;
    /**
     * With mModifyType, a non-null value puts the screen into edit mode through isEditNews.
     */
    private String mModifyId;
    private String mModifyType;
    /**
     * Taken from the launching intent and passed back unchanged in the intent built after a
     * successful upload.
     */
    private int position;
    /**
     * Draft loaded by initCache, or null; saveNewsDraft reuses this object, so fields it does not
     * set keep their loaded values.
     */
    private NewsDraftEntity mNewsDraftEntity;
    /**
     * Preference group for unsent text; the three keys below hold the title, the summary and the
     * body HTML, and the whole group is cleared after a successful new upload.
     */
    private static final String NEWS_SHAREPREFENCE_TITLE_KEY = "NEWS_SHAREPREFENCE_TITLE_KEY";
    private static final String NEWS_SHAREPREFENCE_KEY_OF_TITLE = "NEWS_SHAREPREFENCE_KEY_OF_TITLE";
    private static final String NEWS_SHAREPREFENCE_KEY_OF_SUMMARY = "NEWS_SHAREPREFENCE_KEY_OF_SUMMARY";
    private static final String NEWS_SHAREPREFENCE_KEY_OF_CONTEND = "NEWS_SHAREPREFENCE_KEY_OF_CONTEND";
    private String propId;
    private TextView mTv_cancel;
    private TextView mTv_ok;
    /**
     * Contact location as "longitude,latitude", filled from SELECT_ADDRESS, the draft or the
     * edited item; upLoad sends it only together with a non-empty contact address.
     */
    private String mCoordinate;
    /**
     * Picture status of the chosen local-life subcategory, set in chooseSort and stored with the
     * draft.
     */
    private Integer mPicStatus;

    /**
     * Set by getUpdateNews. It switches upLoad to the update endpoints and stops back navigation
     * from saving a draft.
     */
    private boolean isUpdateNews = false;
    private boolean mTopmodify = false;

    private LinearLayout mLl_validTime;
    private TextView mTv_validTime;
    private RelativeLayout mRl_select_address;
    private TextView mTv_contactAddress;
    private EditText mEt_contact;
    private EditText mEt_contact_number;
    private CusPickerView mCusPickerView;
    private LinearLayout mLl_localLife;
    private View mLine;
    private View mValidTimePopView;
    /**
     * Order matches the effectMonth codes 1 to 5 that upLoad sends and that the local-life edit
     * branch reads back.
     */
    String[] timeArr = {"1个月", "3个月", "6个月", "12个月", "长期有效"};

    /**
     * Category name shown to the user, passed to the list screen after upload.
     */
    private String mClassifyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release);

        // Must exist before initView, which sets its default type.
        mUploadNews = new UploadNews();
        initView();
        mContext = this;

        // Extras are read before initEvent because initEvent ends in getIsBelviroUser, which can
        // call initTlRelease at once when no user is logged in, and initTlRelease reads mModifyId
        // and mModifyType.
        Intent intent = getIntent();
        mModifyId = intent.getStringExtra("infoId");
        mModifyType = intent.getStringExtra("type");
        position = intent.getIntExtra("position", 0);
        initEvent();

        // Makes sure the directory for camera and crop files exists; onDestroy deletes its files
        // again.
        SdcardTool.checkCacheDirectory(Environment.getExternalStorageDirectory() + "/.hongmeng");
    }

    /**
     * The listeners are set again on each call so that they dismiss this call's popup instance. OK
     * copies the picker's current value into mTv_validTime, the text upLoad later maps to an
     * effectMonth code.
     */
    private void showValidTimePop() {
        PopupWindow popupWindow = PopupWindowUtils.popupWindowLoaction(scroll, mValidTimePopView, this, Gravity.BOTTOM);
        mTv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        mTv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTv_validTime.setText(mCusPickerView.getSelectVaule());
                popupWindow.dismiss();
            }
        });

    }

    private boolean isEditNews() {
        // Both extras are needed; a caller passing only one gets the new-item flow.
        return mModifyId != null && mModifyType != null;
    }


    /**
     * Restores the stored draft into both the views and mUploadNews, and does nothing when no
     * draft exists.
     */
    private void initCache() {
        mNewsDraftEntity = NewsDraftDBUtils.getNewsDraftFromDB();
        if (mNewsDraftEntity == null) return;

        final String type = mNewsDraftEntity.getType();
        mUploadNews.setType(type);
        // Runs before the category fields are restored because selecting the tab calls
        // selectPosition, which clears the category and hides the picture frame.
        tlCheck(type);
        mAddresText.setText(mNewsDraftEntity.getAddressName());
        mUploadNews.setArea(mNewsDraftEntity.getKqLayer());
        mClassifyText.setText(mNewsDraftEntity.getClassifyName());
        mUploadNews.setClassify(mNewsDraftEntity.getClassifyId());
        mUploadNews.setSecondId(mNewsDraftEntity.getSecondId());
        mTitle.setText(mNewsDraftEntity.getTitle());
        mUploadNews.setTitle(mNewsDraftEntity.getTitle());
        mInfo.setHtml(mNewsDraftEntity.getContend());
        mUploadNews.setContend(mNewsDraftEntity.getContend());
        // A draft without an effect month shows the last picker option.
        mTv_validTime.setText(mNewsDraftEntity.getEffectMonth() == null ? "长期有效" : mNewsDraftEntity.getEffectMonth());
        mEt_contact.setText(mNewsDraftEntity.getConnectUser());
        mEt_contact_number.setText(mNewsDraftEntity.getConnectTel());
        mTv_contactAddress.setText(mNewsDraftEntity.getConnectAddress());
        mCoordinate = mNewsDraftEntity.getCoordinate();
        // For a local-life draft with a subcategory, a null picStatus shows the picture frame and
        // 0 hides it. Any other value keeps the hidden state that selectPosition left.
        if ("6".equals(type) && mNewsDraftEntity.getSecondId() != null) {
            if (mNewsDraftEntity.getPicStatus() == null) rl_relea_frame_add.setVisibility(View.VISIBLE);
            else if (mNewsDraftEntity.getPicStatus() == 0) rl_relea_frame_add.setVisibility(View.GONE);
        }
        // imgUrl takes the stored URL even when the split below fails, so upLoad can still send it
        // if the frame is visible.
        final String picUrl = mNewsDraftEntity.getPicUrl();
        if (picUrl != null) {
            imgUrl = picUrl;
            // Only the text after the first "com/" is bound under INFO_IMG; for example
            // "xcom/pics/a.jpg" yields "pics/a.jpg". Anything after a second "com/" is dropped.
            final String[] split = picUrl.split("com/");
            if (split != null && split.length > 1) {
                String halfpath = split[1];
                x.image().bind(uploadPicture_img, MyApplication.INFO_IMG + "/" + halfpath);
                rl_relea_frame_add.setVisibility(View.VISIBLE);
                uploadPicture_img.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Maps a type string to the tab that shows it. Non-belviro users lack the first title, so most
     * indexes drop by one; for example, type "3" selects tab 2 for belviro users and tab 1
     * otherwise. Type "5" always selects tab 0. An unknown type leaves num at -1 and selects
     * nothing. Selecting a different tab runs selectPosition, which clears the category.
     */
    private void tlCheck(String type) {
        // num is an intermediate index only; the second switch turns it into a tab position that
        // depends on isBelviroUser.
        int num = -1;
        switch (type) {
            case "1":
                num = 0;
                break;
            case "2":
                num = 1;
                break;
            case "3":
                num = 2;
                break;
            case "4":
                num = 3;
                break;
            case "5":
                num = 4;
                break;
            case "6":
                num = 5;
                break;
        }
        switch (num) {
            case 0:
                tlRlease.getTabAt(isBelviroUser ? 1 : 0).select();
                break;
            case 1:
                tlRlease.getTabAt(isBelviroUser ? 3 : 2).select();
                break;
            case 2:
                tlRlease.getTabAt(isBelviroUser ? 2 : 1).select();
                break;
            case 3:
                tlRlease.getTabAt(isBelviroUser ? 5 : 4).select();
                break;
            case 4:
                tlRlease.getTabAt(0).select();
                break;
            case 5:
                tlRlease.getTabAt(isBelviroUser ? 4 : 3).select();
                break;
        }
    }

    /**
     * Marks the screen as editing and asks the server for the item. Type "6" uses the local-life
     * endpoint and parses ModifyNewsForLocalLife, and every other type parses ModifyNews. Both
     * replies are applied in onReceiveMsg(Object).
     */
    private void getUpdateNews(String id, String type) {
        isUpdateNews = true;
        RequestParams params = null;
        if ("6".equals(type)) {
            params = new RequestParams(MyApplication.NEW_RELEA_HOST + "/phone/loadBdshInfoIOS.vhtm");
        } else {
            params = new RequestParams(MyApplication.NEW_RELEA_HOST + "/phone/loadPhoneInfoIOS.vhtm");
        }
        // Every request in this class is multipart and carries the same "wd" query parameter.
        params.setMultipart(true);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("infoId", id);
        params.addBodyParameter("type", type);
        if ("6".equals(type)) {
            HttpUtils.getInstance().postEntity(ModifyNewsForLocalLife.class, params, this);
        } else {
            HttpUtils.getInstance().postEntity(ModifyNews.class, params, this);
        }
    }

    /**
     * Wires every click target to onClick and adds the text, focus and touch handlers. It then
     * starts the user check that builds the tabs.
     */
    private void initEvent() {
        mInfo.setOnClickListener(this);
        rl_relea_frame_add.setOnClickListener(this);
        mClassifyText.setOnClickListener(this);
        mAddresText.setOnClickListener(this);
        mDo.setOnClickListener(this);
        mBack.setOnClickListener(this);
        uploadPicture_img.setOnClickListener(this);
        choose_fromphone.setOnClickListener(this);
        choose_fromcamera.setOnClickListener(this);
        choose_close.setOnClickListener(this);
        del_img.setOnClickListener(this);
        mLinearLayoutAddress.setOnClickListener(this);
        mLinearLayoutClassify.setOnClickListener(this);
        mLl_validTime.setOnClickListener(this);
        mRl_select_address.setOnClickListener(this);
        mTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Editing an existing item never writes here, so stored unsent text of a new item
                // is not overwritten by loaded content.
                if (!isEditNews())
                    ShareprefrenceUtils.save(ReleaseActivity.this, NEWS_SHAREPREFENCE_TITLE_KEY, NEWS_SHAREPREFENCE_KEY_OF_TITLE, StringUtils.replaceBlank(mTitle.getText().toString()));
            }
        });
        mAbstract.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Same rule as the title: the summary is mirrored into preferences only for new
                // items.
                if (!isEditNews())
                    ShareprefrenceUtils.save(ReleaseActivity.this, NEWS_SHAREPREFENCE_TITLE_KEY, NEWS_SHAREPREFENCE_KEY_OF_SUMMARY, StringUtils.replaceBlank(mAbstract.getText().toString()));
            }
        });

        mInfo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus opens RichEditActivity with the current HTML and the upload URL;
                // the edited HTML returns through onActivityResult under RICH_EDIT.
                if (hasFocus) {
                    String url = MyApplication.NEW_RELEA_HOST + "/phone/uploadFile.vhtm";
                    RichEditEntity richEditEntity = new RichEditEntity(mInfo.getHtml(), "", "编辑资讯", R.color.news_bg, 1, url, url, url, "");
                    RichEditActivity.startActivity111(ReleaseActivity.this, richEditEntity);
                }
            }
        });
        mInfo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // While a finger is down, the NestedScrollView is kept from taking over the
                // gesture so the editor can scroll; on ACTION_UP the parent may intercept again.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    scroll.requestDisallowInterceptTouchEvent(false);
                } else {
                    scroll.requestDisallowInterceptTouchEvent(true);
                }

                // Returning false lets RichEditor still handle the touch itself.
                return false;
            }
        });

        // Called last so the tabs, whose selection drives selectPosition, are built after all
        // views and listeners are ready.
        getIsBelviroUser();
    }

    /**
     * The keyboard is hidden, only while isActive() is true.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The title takes focus first so its window token is the one used to hide the keyboard.
        mTitle.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        if (isOpen) {
            imm.hideSoftInputFromWindow(mTitle.getWindowToken(), 0);
        }
    }

    /**
     * Binds the views and sets the default type. It runs before mContext is set, so it uses this
     * directly.
     */
    private void initView() {
        tlRlease = (TabLayout) findViewById(R.id.tl_release);
        rl_relea_frame_add = (RelativeLayout) findViewById(R.id.rl_relea_frame_add);
        mBack = (RelativeLayout) findViewById(R.id.back);
        mInfo = (RichEditor) findViewById(R.id.relea_RichEditor_text);

        mLinearLayoutAddress = (LinearLayout) findViewById(R.id.linealayout_address);
        mLinearLayoutClassify = (LinearLayout) findViewById(R.id.linealayout_classify);
        mAddresText = (EditText) findViewById(R.id.address_text);
        mClassifyText = (EditText) findViewById(R.id.relea_classify_text);

        mTopText = (TextView) findViewById(R.id.id_text_top);
        scroll = (NestedScrollView) findViewById(R.id.scroll);
        mDo = (Button) findViewById(R.id.relea_do);
        mTitle = (MyEditText) findViewById(R.id.relea_title);

        // The same emoji filter instance is applied to both the title and the summary.
        InputFilter[] filters = {EmojiFilters.getFilters(this)};
        mTitle.setFilters(filters);
        mAbstract = (MyEditText) findViewById(R.id.relea_abstract);
        mAbstract.setFilters(filters);

        // The picture source popup content is inflated once; its buttons are wired in initEvent
        // and the same view is reused by each SelectPicturePop call.
        popupWindow_view = getLayoutInflater().inflate(R.layout.select_uploadpicture, null, false);
        uploadPicture_img = (ImageView) findViewById(R.id.relea_img);
        choose_fromphone = (Button) popupWindow_view.findViewById(R.id.choose_fromcellphone);
        choose_fromcamera = (Button) popupWindow_view.findViewById(R.id.choose_fromcecamera);
        choose_close = (Button) popupWindow_view.findViewById(R.id.choose_close);
        del_img = (ImageView) findViewById(R.id.del_img);
        topString = getString(R.string.news_crowed_pleaser);
        // Defaults match the tab whose type is "1" until selectPosition runs.
        infoType = "jqxw";
        mUploadNews.setType("1");

        mLl_validTime = findViewById(R.id.ll_validtime);
        mTv_validTime = findViewById(R.id.tv_validtime);
        mRl_select_address = findViewById(R.id.rl_contactAddress);
        mTv_contactAddress = findViewById(R.id.tv_contactAddress);
        mLine = findViewById(R.id.lineOfAboveAddress);

        mLl_localLife = findViewById(R.id.ll_local_life);
        mEt_contact_number = findViewById(R.id.et_contact_number);
        mEt_contact = findViewById(R.id.et_contact);

        // The valid-time popup is also built once here, before any tab can make its row visible.
        initValidTimePopView();
    }

    /**
     * Builds the tabs from tabTitle at consecutive positions, skipping the first title for
     * non-belviro users.
     */
    private void initTlRelease() {
        int num = 0;
        int i = 0;
        if (!isBelviroUser) i = 1;
        while (i < tabTitle.length) {
            tlRlease.addTab(tlRlease.newTab().setText(tabTitle[i]), num);
            i++;
            num++;
        }
        // Any non-empty type extra makes every tab view unclickable, so the type of an edited item
        // cannot change. tlCheck can still select a tab in code.
        if (!TextUtils.isEmpty(mModifyType)) {
            LinearLayout mTlRlease = (LinearLayout) tlRlease.getChildAt(0);
            for (int _i = 0; _i < mTlRlease.getChildCount(); _i++) {
                View tabView = mTlRlease.getChildAt(_i);
                if (tabView != null) {
                    tabView.setClickable(false);
                }
            }
        }

        // TabLayout selects the first tab it is given on its own. Because this listener is
        // attached after the tabs are added, that selection runs no selectPosition, so
        // selectPosition(0) is called once explicitly below.
        tlRlease.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectPosition(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        selectPosition(0);
        // Edit mode loads the item from the server, while a new item restores the local draft;
        // both end in tlCheck to pick the stored type's tab.
        if (isEditNews()) {
            getUpdateNews(mModifyId, mModifyType);
            mTopText.setText("编辑资讯");
        } else {
            mTopText.setText("发布资讯");
            initCache();
        }
    }

    /**
     * Decided once in getIsBelviroUser before the tabs exist. tlCheck, initTlRelease and
     * selectPosition all read it, so their index shifts only agree if it does not change
     * afterwards.
     */
    private boolean isBelviroUser = false;
    /**
     * Index 0 is shown only to belviro users, and selectPosition's cases follow these indexes.
     */
    private String[] tabTitle = {"闻道聚焦", "喜闻乐见", "街谈巷议", "乐乡乐土", "本地生活", "美轮美奂"};

    /**
     * Asks the server whether the logged-in user gets the extra first tab. Both callbacks hide the
     * loading popup and build the tabs, so a failed request falls back to false. Without a
     * logged-in user the tabs are built at once with false.
     */
    private void getIsBelviroUser() {
        if (NewApplication.instance.isLogin() && NewApplication.instance.getHmtUser() != null) {
            showLoadingPop("");
            Map<String, String> map = new HashMap<>();
            map.put("userName", NewApplication.instance.getHmtUser().getUserid());
            HttpManager.getInstance().post(MyApplication.NEW_RELEA_HOST + "/phone/isBelviroUser.vhtm", map, new BaseCallBack<IsWorkHmResEntity>() {
                @Override
                public void onFailure(int errorCode, Exception e) {
                    hindLoadingPop();
                    initTlRelease();
                }

                @Override
                public void onSuccess(IsWorkHmResEntity resEntity) {
                    hindLoadingPop();
                    // Belviro status needs state 0 and a positive belviroUser value.
                    isBelviroUser = resEntity.getState() == 0 && resEntity.getResInfo().getBelviroUser() > 0;
                    initTlRelease();
                }
            });
        } else initTlRelease();
    }

    Handler handler = new Handler();

    /**
     * Builds the valid-time popup view once and loads the picker with timeArr.
     */
    private void initValidTimePopView() {
        mValidTimePopView = LayoutInflater.from(this).inflate(R.layout.layout_validtime_pop, null);
        mTv_cancel = (TextView) mValidTimePopView.findViewById(R.id.tv_cancel);
        mTv_ok = (TextView) mValidTimePopView.findViewById(R.id.tv_ok);
        mCusPickerView = mValidTimePopView.findViewById(R.id.pickerview);
        mCusPickerView.setData(new ArrayList<>(Arrays.asList(timeArr)));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.address_text:
            case R.id.linealayout_address:
                // The area picker reuses REQUEST_GALLERY as its request code; its result supplies
                // the "lastName" text and the "addressUrl" value stored as the area.
                MallChangeAddressActivity.startForResult(this, REQUEST_GALLERY, false);
                break;
            case R.id.relea_do:
                // Returns early when RxViewUtils.isFastDoubleClick, called with 500, reports a
                // repeat tap on the submit button, so one tap sends at most one request.
                if (RxViewUtils.isFastDoubleClick(R.id.relea_do, 500)) {
                    return;
                }
                // The title is copied from the view at submit time with blanks removed by
                // replaceBlank. The other fields were stored in mUploadNews as they were chosen.
                String title = StringUtils.replaceBlank(mTitle.getText().toString());
                mUploadNews.setTitle(title);
                upLoad();
                break;
            case R.id.back:
                // A draft is saved only for new items. The list screen is then started explicitly,
                // unlike onBackPressed, which just returns.
                if (!isUpdateNews) {
                    saveNewsDraft();
                }
                Intent intent_back = new Intent(this, ReleaseListActivity.class);
                startActivity(intent_back);
                ReleaseActivity.this.finish();
                break;
            case R.id.relea_img:
            case R.id.rl_relea_frame_add:
                // With no picture shown, tapping opens the source chooser; with one shown, it
                // opens a preview of the local crop or of pic_url.
                if (!isShow) {
                    SelectPicturePop();
                } else {
                    if (pictureFileName != null) {
                        Intent intent = new Intent(ReleaseActivity.this, PreviewPictureActivity.class);
                        intent.putExtra("PREVIEW", pictureFileName);
                        startActivityForResult(intent, CODE_PREVIEW_REQUEST);
                    } else if (pic_url != null) {
                        Intent intent = new Intent(ReleaseActivity.this, PreviewPictureActivity.class);
                        intent.putExtra("url", pic_url);
                        startActivityForResult(intent, CODE_PREVIEW_REQUEST);
                    }
                }
                break;
            case R.id.choose_fromcellphone:
                SelectPicUtils.selectPicLocal(this, REQUEST_GALLERY, CODE_GALLERY_REQUEST);
                break;
            case R.id.choose_fromcecamera:
                SelectPicUtils.openCamera(this, REQUEST_CAMERA, CODE_CAMERA_REQUEST, TMP_PATH);
                break;
            case R.id.choose_close:
                if (selectPopupWindow != null)
                    selectPopupWindow.dismiss();
                break;
            case R.id.del_img:
                // Clears the picture but keeps the frame visible, so upLoad will require a new
                // picture before sending.
                isShow = false;
                uploadPicture_img.setVisibility(View.GONE);
                rl_relea_frame_add.setVisibility(View.VISIBLE);
                del_img.setVisibility(View.GONE);
                pictureFileName = "";
                imgUrl = "";
                break;
            case R.id.linealayout_classify:
            case R.id.relea_classify_text:
                // Returns early on a fast repeat tap; otherwise it fetches the categories for the
                // current tab, and the reply opens the chooser popup.
                if (CommonUtils.isFastDoubleClick()) return;
                getData(topString);
                break;
            case R.id.ll_validtime:
                showValidTimePop();
                break;
            case R.id.rl_contactAddress:
                // Starts SelectLocationActivity for a map location; the result fills the contact
                // address and mCoordinate.
                Intent intent = new Intent(this, SelectLocationActivity.class);
                intent.putExtra("type", 200);
                startActivityForResult(intent, SELECT_ADDRESS);
                break;
        }
    }

    /**
     * Shows the two-level category chooser over a dimmed window. A group with no subcategories is
     * chosen directly, and a subcategory choice goes to chooseSort through the adapter callback.
     */
    private void showPopupWindow(final List<Node> groupList, final List<List<Node>> childList) {
        hideSoftInputView();
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_release_sort, null);
        expandableListView = (ExpandableListView) contentView.findViewById(R.id.expandableList);
        final MyExpandableListViewAdapter adapter = new MyExpandableListViewAdapter(this, groupList, childList);
        expandableListView.setAdapter(adapter);
        adapter.setChooseSecondSort(this);
        expandableListView.setGroupIndicator(null);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A group without children is chosen here: its id becomes the category and
                // secondId is cleared. Returning true consumes the click; returning false for a
                // group with children lets the list expand it.
                boolean isNull = groupList.get(groupPosition).getSecondMenuList().isEmpty();
                if (isNull) {
                    if (popupWindow != null)
                        popupWindow.dismiss();
                    Node node = groupList.get(groupPosition);
                    strTitle = node.getName();
                    mClassifyText.setText(strTitle);
                    String strNo = node.getId() + "";
                    mUploadNews.setClassify(strNo);
                    mClassifyName = strTitle;
                    mUploadNews.setSecondId(null);
                }
                return isNull;
            }
        });

        // The popup is 290dp wide and focusable, and the background drawable lets an outside touch
        // dismiss it.
        popupWindow = new PopupWindow(contentView, DiPUtils.dip2px(this, 290), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Window alpha drops to 0.6 while the chooser is open and goes back to 1.0 on dismiss
        // through the same params object.
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });

        popupWindow.showAtLocation(mClassifyText, Gravity.CENTER, 0, 0);
    }


    /**
     * Validates the form and sends it as a multipart request, to the add endpoints for a new item
     * or the update endpoints when isUpdateNews is set. Local-life uses its own pair of endpoints.
     * The reply is parsed as uploadNews and handled in onReceiveMsg(Object).
     */
    private void upLoad() {
        // The body is only set from the rich editor result, a draft or the loaded item, so typing
        // in other fields alone cannot pass this check.
        if (TextUtils.isEmpty(mUploadNews.getTitle()) || TextUtils.isEmpty(mUploadNews.getArea()) || TextUtils.isEmpty(mUploadNews.getContend()) || TextUtils.isEmpty(mUploadNews.getClassify())) {
            Toast.makeText(this, "以上信息均不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // The local-life tab also requires both the contact number and the contact name.
        if ("本地生活".equals(topString)) {
            if (TextUtils.isEmpty(mEt_contact_number.getText().toString())) {
                Toast.makeText(mContext, "联系方式不能为空", Toast.LENGTH_SHORT).show();
                return;
            }

            if (TextUtils.isEmpty(mEt_contact.getText().toString())) {
                Toast.makeText(mContext, "联系人不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (!isUpdateNews) {
            // The progress dialog is shown before the picture and title checks; each of those
            // aborts hides it again.
            mSFProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
            mSFProgrssDialog.showCustomProgrssDialog("");

            RequestParams params = null;
            if ("本地生活".equals(topString)) {
                params = new RequestParams(MyApplication.NEW_RELEA_HOST + "/phone/addBdshAction.vhtm");
            } else {
                params = new RequestParams(MyApplication.NEW_RELEA_HOST + "/phone/addInfoObjIOS.vhtm");
            }

            params.setMultipart(true);
            params.addQueryStringParameter("wd", "xUtils");
            params.addBodyParameter("title", mUploadNews.getTitle());
            params.addBodyParameter("kqLayer", mUploadNews.getArea());
            params.addBodyParameter("content", mUploadNews.getContend());
            params.addBodyParameter("type", mUploadNews.getType());
            params.addBodyParameter("classId", mUploadNews.getClassify());
            params.addBodyParameter("secondId", mUploadNews.getSecondId());
            // A visible frame means a picture is required; imgUrl must then hold the URL returned
            // by uploadImg or the loaded item's link.
            if (rl_relea_frame_add.getVisibility() == View.VISIBLE) {
                if (imgUrl != null && !imgUrl.isEmpty()) {
                    params.addBodyParameter("imageLink", imgUrl);
                } else {
                    Toast.makeText(ReleaseActivity.this, "请上传图片", Toast.LENGTH_SHORT).show();
                    if (mSFProgrssDialog != null) {
                        mSFProgrssDialog.hideCustomProgressDialog();
                    }
                    return;
                }
            }
            if ("本地生活".equals(topString)) {
                int type = 0;
                // Maps the picker label to its code; for example "6个月" gives 3 and "长期有效" gives 5.
                // Text matching no label leaves 0.
                switch (mTv_validTime.getText().toString().trim()) {
                    case "1个月":
                        type = 1;
                        break;
                    case "3个月":
                        type = 2;
                        break;
                    case "6个月":
                        type = 3;
                        break;
                    case "12个月":
                        type = 4;
                        break;
                    case "长期有效":
                        type = 5;
                        break;
                }
                params.addBodyParameter("effectMonth", type + "");
                params.addBodyParameter("connectUser", mEt_contact.getText().toString().trim());
                params.addBodyParameter("connectTel", mEt_contact_number.getText().toString().trim());
                // The address and the coordinate are sent together and only when both exist.
                if (!TextUtils.isEmpty(mTv_contactAddress.getText().toString()) && mCoordinate != null) {
                    params.addBodyParameter("connectAddress", mTv_contactAddress.getText().toString().trim());
                    params.addBodyParameter("coordinate", mCoordinate);
                }
            }
            // The limit applies to the trimmed title; a longer title hides the dialog and sends
            // nothing.
            if (mUploadNews.getTitle().trim().length() > 120) {
                Toast.makeText(this, "标题不得大于120个字", Toast.LENGTH_SHORT).show();
                mSFProgrssDialog.hideCustomProgressDialog();

            } else {
                Log.e("classify", params.toString());
                HttpUtils.getInstance().postEntity(uploadNews.class, params, this);
            }
        } else {
            // The update branch repeats the new-item checks and body, adds the item id, and sends
            // the original type extra instead of the current tab's type.
            mSFProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
            mSFProgrssDialog.showCustomProgrssDialog("");
            RequestParams params = null;
            if ("本地生活".equals(topString)) {
                params = new RequestParams(MyApplication.NEW_RELEA_HOST + "/phone/updateBdshInfo.vhtm");
            } else {
                params = new RequestParams(MyApplication.NEW_RELEA_HOST + "/phone/updateInfoObjIOS.vhtm");
            }
            params.setMultipart(true);
            params.addQueryStringParameter("wd", "xUtils");
            params.addBodyParameter("id", mModifyId);
            params.addBodyParameter("title", mUploadNews.getTitle());
            params.addBodyParameter("kqLayer", mUploadNews.getArea());
            params.addBodyParameter("content", mUploadNews.getContend());
            params.addBodyParameter("type", mModifyType);
            params.addBodyParameter("classId", mUploadNews.getClassify());
            params.addBodyParameter("secondId", mUploadNews.getSecondId());
            if (rl_relea_frame_add.getVisibility() == View.VISIBLE) {
                if (imgUrl != null && !imgUrl.isEmpty()) {
                    params.addBodyParameter("imageLink", imgUrl);
                } else {
                    Toast.makeText(ReleaseActivity.this, "请上传图片", Toast.LENGTH_SHORT).show();
                    if (mSFProgrssDialog != null) {
                        mSFProgrssDialog.hideCustomProgressDialog();
                    }
                    return;
                }
            }
            if ("本地生活".equals(topString)) {
                int type = 0;
                switch (mTv_validTime.getText().toString().trim()) {
                    case "1个月":
                        type = 1;
                        break;
                    case "3个月":
                        type = 2;
                        break;
                    case "6个月":
                        type = 3;
                        break;
                    case "12个月":
                        type = 4;
                        break;
                    case "长期有效":
                        type = 5;
                        break;
                }
                params.addBodyParameter("effectMonth", type + "");
                params.addBodyParameter("connectUser", mEt_contact.getText().toString().trim());
                params.addBodyParameter("connectTel", mEt_contact_number.getText().toString().trim());
                if (!TextUtils.isEmpty(mTv_contactAddress.getText().toString()) && mCoordinate != null) {
                    params.addBodyParameter("connectAddress", mTv_contactAddress.getText().toString().trim());
                    params.addBodyParameter("coordinate", mCoordinate);
                }
            }

            if (mUploadNews.getTitle().trim().length() > 120) {
                Toast.makeText(this, "标题应小于120个汉字", Toast.LENGTH_SHORT).show();
                mSFProgrssDialog.hideCustomProgressDialog();

            } else {
                HttpUtils.getInstance().postEntity(uploadNews.class, params, this);
            }
        }
    }

    /**
     * Returns without starting the picker unless RequestPermissionUtils.hasPermission reports the
     * storage permission, which is checked with request code REQUEST_GALLERY.
     */
    private void choseHeadImageFromGallery() {
        boolean has = RequestPermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE, REQUEST_GALLERY);
        if (!has) return;

        Intent intentFromGallery = new Intent();
        intentFromGallery.setType("image/*");
        intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
    }

    private void choseHeadImageFromCameraCapture() {
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The output file is attached only when external storage is mounted; the intent is started
        // only if some activity can resolve it.
        if (SdcardTool.sdCardMounted()) {
            intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/.hongmeng/", TMP_PATH)));
        }
        if (intentFromCapture.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
        }
    }


    /**
     * Decodes a downsampled bitmap for display. The first decode reads only the bounds into
     * outWidth and outHeight, and its bitmap is discarded.
     */
    private Bitmap compressImageFromFile(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 800f;
        float ww = 480f;
        int be = 1;
        // The sample size comes from the longer side: a 1920x1080 image gives 1920/480 = 4, a
        // 1080x2400 one gives 2400/800 = 3. A square image or one within the limits keeps 1.
        if (w > h && w > ww) {
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {
            be = (int) (newOpts.outHeight / hh);
        }

        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;
        newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        newOpts.inPurgeable = true;
        newOpts.inInputShareable = true;
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
        return bitmap;
    }

    /**
     * Shows the reused picture source popup, 260dp wide, centred over the form and dims the window
     * to 0.6 until it is dismissed.
     */
    private void SelectPicturePop() {
        selectPopupWindow = new PopupWindow(popupWindow_view, dip2px(this, 260), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        selectPopupWindow.showAtLocation(mLinearLayoutClassify, Gravity.CENTER, 0, 0);
        selectPopupWindow.setFocusable(true);
        selectPopupWindow.setOutsideTouchable(true);
        backgroundAlpha(0.6f);
        selectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window; used to dim behind popups and to restore it.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Converts dp to pixels, rounded half up; for example 260dp at density 2.75 gives 715.0 + 0.5,
     * truncated to 715.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A granted permission retries the gallery or camera action whose request code matches;
        // any other code goes to the superclass.
        switch (requestCode) {
            case REQUEST_GALLERY:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    SelectPicUtils.selectPicLocal(this, REQUEST_GALLERY, CODE_GALLERY_REQUEST);
                break;
            case REQUEST_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    SelectPicUtils.openCamera(this, REQUEST_CAMERA, CODE_CAMERA_REQUEST, TMP_PATH);
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK with REQUEST_GALLERY is the area picker's answer, not a photo.
        if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK) {
            String SelecStr = data.getStringExtra("lastName");
            String No = data.getStringExtra("addressUrl");
            mAddresText.setText(SelecStr);
            mUploadNews.setArea(No);
        }
        // The edited HTML goes to the RichEditor view and to mUploadNews, and is mirrored into
        // preferences for new items.
        if (requestCode == RICH_EDIT && resultCode == RESULT_OK) {
            String strDate = data.getStringExtra("tree");
            mInfo.setHtml(strDate);
            content = data.getStringExtra("tree");
            mUploadNews.setContend(content);
            if (!isEditNews())
                ShareprefrenceUtils.save(this, NEWS_SHAREPREFENCE_TITLE_KEY, NEWS_SHAREPREFENCE_KEY_OF_CONTEND, content);

        }
        switch (requestCode) {
            case CODE_GALLERY_REQUEST:
                if (resultCode == RESULT_OK) {
                    // Only the first chosen path is cropped; an empty result returns before the
                    // address check below, which cannot match this code anyway.
                    List<String> pic = Matisse.obtainPathResult(data);
                    if (pic == null || pic.size() == 0) return;
                    Log.e("相册", pic.get(0));
                    String imgPath = pic.get(0);
                    startCropImageActivity(imgPath);
                    if (selectPopupWindow != null) {
                        selectPopupWindow.dismiss();
                    }
                }
                break;
            case CODE_CAMERA_REQUEST:
                if (resultCode == RESULT_OK) {
                    if (SdcardTool.sdCardMounted()) {
                        // Must point at TMP_PATH inside the directory created in onCreate, where
                        // the camera was told to write.
                        String path = Environment.getExternalStorageDirectory() + "/.hongmeng/clip_temp.jpg";
                        startCropImageActivity(path);
                        if (selectPopupWindow != null) {
                            selectPopupWindow.dismiss();
                        }
                    } else {
                        Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG).show();

                    }
                }
                break;
            case CROP_RESULT_CODE:
                if (resultCode == RESULT_OK) {
                    // The cropped file is decoded small for the preview and uploaded at once;
                    // isShow turns true so the next tap opens the preview.
                    pictureFileName = data.getStringExtra("crop_image");
                    compressBitmap = compressImageFromFile(pictureFileName);
                    uploadPicture_img.setImageBitmap(compressBitmap);
                    del_img.setVisibility(View.VISIBLE);
                    uploadPicture_img.setVisibility(View.VISIBLE);
                    rl_relea_frame_add.setVisibility(View.VISIBLE);
                    isShow = true;
                    uploadImg(pictureFileName);
                }
                break;
            case CODE_PREVIEW_REQUEST:
                // RESULT_OK from the preview means the picture was removed, so the same reset as
                // the delete button applies.
                if (resultCode == RESULT_OK) {
                    isShow = false;
                    del_img.setVisibility(View.GONE);
                    uploadPicture_img.setVisibility(View.GONE);
                    rl_relea_frame_add.setVisibility(View.VISIBLE);
                    pictureFileName = "";
                    imgUrl = "";
                }
                break;

        }
        if (resultCode == RESULT_OK && requestCode == SELECT_ADDRESS) {
            // Missing extras default to 0. The coordinate string is longitude first, so 120.5 and
            // 30.2 give "120.5,30.2".
            double longitude = data.getDoubleExtra("longitude", 0);
            double latitude = data.getDoubleExtra("latitude", 0);
            String address = data.getStringExtra("address");
            mTv_contactAddress.setText(address);
            mCoordinate = longitude + "," + latitude;
        }
    }

    /**
     * Posts the file with its local path under tag 6. onReceiveMsg(Object, int) stores the
     * returned URL in imgUrl, which keeps its old value until that reply arrives.
     */
    private void uploadImg(String uri) {
        String url = MyApplication.NEW_RELEA_HOST + "/phone/agFileUpload.vhtm";
        RequestParams params = new RequestParams(url);
        params.setMultipart(true);
        params.addQueryStringParameter("wd", "xUtils");
        File file = new File(uri);
        params.addBodyParameter("imgFile", file);
        params.addBodyParameter("localUrl", uri);

        PostEntity postEntity = new PostEntity(this, 6, ImageEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);

    }

    private void startCropImageActivity(String path) {
        CropPictureActivity.startActivity(this, path, CROP_RESULT_CODE);
    }

    // Resolves a content Uri to the file path stored in its "_data" column.
    public String getFilePath(Uri mUri) {
        String mPath = "";
        boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        if (isKitKat && DocumentsContract.isDocumentUri(this, mUri)) {
            // The part after the colon of the document id is used as the _id in external images;
            // for example "image:42" queries _id 42. No matching row leaves the result "".
            String id = DocumentsContract.getDocumentId(mUri).split(":")[1];
            String[] column = {"_data"};
            String sel = "_id=?";
            Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, new String[]{id}, null);
            int columnIndex = cursor.getColumnIndex(column[0]);
            if (cursor.moveToFirst()) {
                mPath = cursor.getString(columnIndex);
            }
            cursor.close();
        } else {
            String[] projection = {"_data"};
            Cursor cursor = getContentResolver().query(mUri, projection, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow("_data");
            if (cursor.moveToFirst()) {
                mPath = cursor.getString(column_index);
            }
            cursor.close();
        }
        return mPath;
    }

    @Override
    public void onBackPressed() {
        // Saves a draft only for new items, then performs the default back navigation.
        if (!isUpdateNews) {
            saveNewsDraft();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Deletes each file directly inside the cache directory, including the camera file.
        // listFiles returns null when the directory is missing, and then only the superclass call
        // runs.
        File logCatePlaFile = new File(Environment.getExternalStorageDirectory() + "/.hongmeng");
        File[] fils = logCatePlaFile.listFiles();
        if (fils == null) {
            super.onDestroy();
        } else {
            if (fils.length > 0) {
                for (int i = 0; i < fils.length; i++) {
                    fils[i].delete();
                }
            }
            super.onDestroy();
        }
    }


    /**
     * Reply shape for the add and update requests: result "1" means success, "2" carries a message
     * to show, and "4" triggers the special-emoji toast.
     */
    class uploadNews {
        private String result;
        private String msg;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    /**
     * Category record with its own id, name, pId and secondId.
     */
    class ReleaNewsCate {
        private Integer id;
        private String name;
        private Integer pId;
        private Integer secondId;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public Integer getpId() {
            return pId;
        }

        public void setpId(Integer pId) {
            this.pId = pId;
        }

        public Integer getSecondId() {
            return secondId;
        }

        public void setSecondId(Integer secondId) {
            this.secondId = secondId;
        }
    }

    /**
     * Holds a list of ReleaNewsCate records in listCla.
     */
    class CateLayer {
        private List<ReleaNewsCate> listCla;

        public List<ReleaNewsCate> getListCla() {
            return listCla;
        }

        public void setListCla(List<ReleaNewsCate> listCla) {
            this.listCla = listCla;
        }
    }

    /**
     * List adapter for AreaEntity names. The row at selectItem gets the highlight colour, and the
     * default -1 highlights no row.
     */
    class popuAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;
        private List<AreaEntity> mList;
        private int selectItem = -1;

        public popuAdapter(Context mContext, List<AreaEntity> strings) {
            this.mContext = mContext;
            this.mList = strings;
            this.mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // New rows are inflated and tagged with a ViewHolder; recycled rows reuse the holder
            // so findViewById runs once per row view.
            if (convertView == null) {

                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.news_more_title_dialog_item, null);
                holder.text = (TextView) convertView.findViewById(R.id.tv_title_dialog);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.text.setText(mList.get(position).getName().toString());

            if (position == selectItem) {
                holder.text.setTextColor(getResources().getColor(R.color.news_bg));
            } else {
                holder.text.setTextColor(ReleaseActivity.this.getResources().getColor(R.color.text_black_color));
            }

            return convertView;
        }

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }
    }


    class ViewHolder {
        public TextView text;
    }

    /**
     * Holds a local URL with a list of ResultType entries.
     */
    class ImgEntity {
        private List<ResultType> listRes;
        private String localUrl;

        public String getLocalUrl() {
            return localUrl;
        }

        public void setLocalUrl(String localUrl) {
            this.localUrl = localUrl;
        }

        public List<ResultType> getListRes() {
            return listRes;
        }

        public void setListRes(List<ResultType> listRes) {
            this.listRes = listRes;
        }
    }

    /**
     * Holds a file type, a multiFile value and a fileResult string.
     */
    class ResultType {

        private Integer fileType;
        private String multiFile;
        private String fileResult;

        public Integer getFileType() {
            return fileType;
        }

        public void setFileType(Integer fileType) {
            this.fileType = fileType;
        }

        public String getMultiFile() {
            return multiFile;
        }

        public void setMultiFile(String multiFile) {
            this.multiFile = multiFile;
        }

        public String getFileResult() {
            return fileResult;
        }

        public void setFileResult(String fileResult) {
            this.fileResult = fileResult;
        }
    }

    @Override
    public void onReceiveMsg(Object t) {
        // Result of add or update: result "1" deletes the draft and leaves the screen, while other
        // results keep the form open.
        if (t instanceof uploadNews) {

            uploadNews myUploadNews = (uploadNews) t;
            String result = myUploadNews.getResult();
            if ("1".equals(result)) {
                NewsDraftDBUtils.delNewsDraft();
                Toast.makeText(this, "上传成功", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(this, ReleaseListActivity.class);
                // parseInt needs the type and category to be numeric strings; both are ids set by
                // selectPosition, the chooser or the loaded item.
                intent.putExtra("type", Integer.parseInt(mUploadNews.getType()));
                intent.putExtra("classify", Integer.parseInt(mUploadNews.getClassify()));
                if (mUploadNews.getSecondId() != null) {
                    intent.putExtra("secondId", Integer.parseInt(mUploadNews.getSecondId()));
                }
                intent.putExtra("classifyName", mClassifyName);
                intent.putExtra("position", position);
                intent.putExtra("reTitle", mUploadNews.getTitle());
                intent.putExtra("startType", "release");
                // A new item clears the preference mirror and opens the list screen; an edited
                // item returns the same intent to its caller as RESULT_OK.
                if (!isEditNews()) {
                    ShareprefrenceUtils.clear(this, NEWS_SHAREPREFENCE_TITLE_KEY);
                    startActivity(intent);
                } else {
                    setResult(Activity.RESULT_OK, intent);
                }
                ReleaseActivity.this.finish();

                TreasureExploreUtils.INSTANCE.explore(1113);
                // After finish(), the user's id and infoType are sent to getInfoMaxId, whose reply
                // arrives with tag 1.
                String userId = NewApplication.instance.getHmtUser().getUserid();
                getInfoMaxId(userId, infoType);
            } else if ("2".equals(result)) {
                Toast.makeText(this, myUploadNews.getMsg(), Toast.LENGTH_SHORT).show();
            } else if ("4".equals(result)) {
                Toast.makeText(this, "不支持特殊表情", Toast.LENGTH_SHORT).show();
            }
            // The progress dialog is hidden for every result value, including after finish().
            mSFProgrssDialog.hideCustomProgressDialog();

        } else if (t instanceof ModifyNews) {
            ModifyNews modifyNews = (ModifyNews) t;
            mUploadNews.setType(mModifyType);
            // tlCheck runs first because the tab switch clears the category, which the following
            // lines then fill from the loaded item.
            tlCheck(mModifyType);
            mUploadNews.setArea(modifyNews.getArea().getKqlayer());
            mAddresText.setText(modifyNews.getArea().getKqname());
            List<HmClass> hmClasses = modifyNews.getListClass();
            if (!hmClasses.isEmpty()) {
                // One class is a top-level category whose id is the category. With two, the last
                // is the subcategory: its secondId is the parent category and its id the
                // subcategory, the same split chooseSort uses.
                if (hmClasses.size() == 1) {
                    HmClass hmClass = hmClasses.get(hmClasses.size() - 1);
                    mUploadNews.setClassify(hmClass.getId() + "");
                    mClassifyText.setText(hmClass.getName());
                    mClassifyName = hmClass.getName();
                } else if (hmClasses.size() == 2) {
                    HmClass hmClass = hmClasses.get(hmClasses.size() - 1);
                    mUploadNews.setClassify(hmClass.getSecondId() + "");
                    mUploadNews.setSecondId(hmClass.getId() + "");
                    mClassifyText.setText(hmClass.getName());
                    mClassifyName = hmClass.getName();
                    if (hmClass.getPicStatus() == null)
                        rl_relea_frame_add.setVisibility(View.VISIBLE);
                    else if (hmClass.getPicStatus() == 0) rl_relea_frame_add.setVisibility(View.GONE);
                }
            }
            mUploadNews.setTitle(modifyNews.getInfo().getTitle());
            mTitle.setText(modifyNews.getInfo().getTitle());
            mUploadNews.setContend(modifyNews.getInfo().getContent());
            mInfo.setHtml(modifyNews.getInfo().getContent());
            // A non-empty image link is shown under INFO_IMG and kept in imgUrl, so an unchanged
            // picture passes upLoad's picture check.
            if (!TextUtils.isEmpty(modifyNews.getInfo().getImageLink())) {
                x.image().bind(uploadPicture_img, MyApplication.INFO_IMG + "/" + modifyNews.getInfo().getImageLink());
                imgUrl = modifyNews.getInfo().getImageLink();
                rl_relea_frame_add.setVisibility(View.VISIBLE);
                uploadPicture_img.setVisibility(View.VISIBLE);
            }

        } else if (t instanceof ModifyNewsForLocalLife) {
            ModifyNewsForLocalLife modifyNews = (ModifyNewsForLocalLife) t;
            mUploadNews.setType(mModifyType);
            tlCheck(mModifyType);
            mUploadNews.setArea(modifyNews.getArea().getKqlayer());
            mAddresText.setText(modifyNews.getArea().getKqname());
            List<HmClass> hmClasses = modifyNews.getListClass();
            // Same category rules as the ModifyNews branch above.
            if (!hmClasses.isEmpty()) {
                if (hmClasses.size() == 1) {
                    HmClass hmClass = hmClasses.get(hmClasses.size() - 1);
                    mUploadNews.setClassify(hmClass.getId() + "");
                    mClassifyText.setText(hmClass.getName());
                    mClassifyName = hmClass.getName();
                } else if (hmClasses.size() == 2) {
                    HmClass hmClass = hmClasses.get(hmClasses.size() - 1);
                    mUploadNews.setClassify(hmClass.getSecondId() + "");
                    mUploadNews.setSecondId(hmClass.getId() + "");
                    mClassifyText.setText(hmClass.getName());
                    mClassifyName = hmClass.getName();
                    if (hmClass.getPicStatus() == null)
                        rl_relea_frame_add.setVisibility(View.VISIBLE);
                    else if (hmClass.getPicStatus() == 0) rl_relea_frame_add.setVisibility(View.GONE);
                }
            }
            mUploadNews.setTitle(modifyNews.getInfo().getTitle());
            mTitle.setText(modifyNews.getInfo().getTitle());
            mUploadNews.setContend(modifyNews.getInfo().getContent());
            mInfo.setHtml(modifyNews.getInfo().getContent());
            if (!TextUtils.isEmpty(modifyNews.getInfo().getImageLink())) {
                x.image().bind(uploadPicture_img, MyApplication.INFO_IMG + "/" + modifyNews.getInfo().getImageLink());
                imgUrl = modifyNews.getInfo().getImageLink();
                rl_relea_frame_add.setVisibility(View.VISIBLE);
                uploadPicture_img.setVisibility(View.VISIBLE);
            }
            // Reverses upLoad's mapping, from effectMonth codes 1 to 5 to picker labels; any other
            // code leaves the label as it is.
            switch (modifyNews.getInfo().getEffectMonth()) {
                case 1:
                    mTv_validTime.setText("1个月");
                    break;
                case 2:
                    mTv_validTime.setText("3个月");
                    break;
                case 3:
                    mTv_validTime.setText("6个月");
                    break;
                case 4:
                    mTv_validTime.setText("12个月");
                    break;
                case 5:
                    mTv_validTime.setText("长期有效");
                    break;
            }
            mTv_contactAddress.setText(modifyNews.getInfo().getConnectAddress());
            mEt_contact.setText(modifyNews.getInfo().getConnectUser());
            mEt_contact_number.setText(modifyNews.getInfo().getConnectTel());
            mCoordinate = modifyNews.getInfo().getCoordinate();
        }
        mTopmodify = !mTopmodify;
    }

    @Override
    public void onReceiveMsg(Object t, int i) {
        // Tag 5 is the category list from getData: each group's subcategory list is added at the
        // same index, giving the adapter a child list parallel to the groups.
        if (i == 5 && t instanceof NewsSencondSortEntity) {
            if (t == null) {
                return;
            }
            NewsSencondSortEntity sencondSort = (NewsSencondSortEntity) t;
            final List<Node> listGroup = sencondSort.getListCla();
            List<List<Node>> listChild = new ArrayList<>();
            for (int i2 = 0; i2 < listGroup.size(); i2++) {
                List<Node> secondMenuList = listGroup.get(i2).getSecondMenuList();
                listChild.add(secondMenuList);
            }
            showPopupWindow(listGroup, listChild);

        }
        // Tag 6 is the picture upload reply. Result 0 stores the server URL for upLoad; any other
        // result empties imgUrl and shows the server's message.
        if (i == 6 && t instanceof ImageEntity && t instanceof ImageEntity) {
            ImageEntity img = (ImageEntity) t;
            if (img.getResult() == 0) {
                imgUrl = img.getUrl();
                rl_relea_frame_add.setVisibility(View.VISIBLE);
            } else {
                imgUrl = "";
                ToastTools.show(this, img.getMessage());
            }

        }
        // Tag 1 is the getInfoMaxId reply; an infoId of 0 skips the createIndexById call.
        if (1 == i && t instanceof InfoMaxId) {
            InfoMaxId info = (InfoMaxId) t;
            if (info.getInfoId() != 0) {
                createIndexById(info.getInfoId() + "", infoType);
            }
        }
        if (2 == i && t instanceof InfoMaxId) {
            InfoMaxId id = (InfoMaxId) t;
        }
    }

    @Override
    public void onReceiveMsg(List<? extends Object> list) {

    }

    @Override
    public void onReceiveMsg(List<? extends Object> list, int t) {

    }

    /**
     * Hides any open progress dialog so the form stays usable, logs the error and shows the
     * generic toast.
     */
    @Override
    public void onError(Throwable throwable) {
        if (mSFProgrssDialog != null) {
            mSFProgrssDialog.hideCustomProgressDialog();
        }
        Log.e("ReleaseActivity", String.valueOf(throwable.getMessage()));
        throwable.printStackTrace();
        ToastTools.show(this);
    }

    /**
     * Same handling for failures of the tagged requests.
     */
    @Override
    public void onError(Throwable throwable, int i) {
        if (mSFProgrssDialog != null) {
            mSFProgrssDialog.hideCustomProgressDialog();
        }
        Log.e("ReleaseActivity", String.valueOf(throwable.getMessage()));
        throwable.printStackTrace();
        ToastTools.show(this);
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {

    }

    /**
     * Maps the tab title to the cateId sent to the category endpoint; the local-life title also
     * sends the user's id. A title matching none of these sends no cateId. The reply arrives with
     * tag 5.
     */
    private void getData(String string){
        String url = MyApplication.NEW_RELEA_HOST + "/phone/getInfoClass.vhtm";
        RequestParams params = new RequestParams(url);
        params.setMultipart(true);
        params.addQueryStringParameter("wd", "xUtils");
        if ("喜闻乐见".equals(string)) {
            params.addBodyParameter("cateId", "1");
        } else if ("街谈巷议".equals(string)) {
            params.addBodyParameter("cateId", "3");
        } else if ("乐乡乐土".equals(string)) {
            params.addBodyParameter("cateId", "2");
        } else if ("美轮美奂".equals(string)) {
            params.addBodyParameter("cateId", "4");
        } else if ("闻道聚焦".equals(string)) {
            params.addBodyParameter("cateId", "5");
        } else if ("本地生活".equals(string)) {
            params.addBodyParameter("cateId", "6");
            params.addBodyParameter("userName", NewApplication.instance.getHmtUser().getUserid());
        }
        PostEntity postEntity = new PostEntity(this, 5, NewsSencondSortEntity.class, params);
        Log.e("Release request:", postEntity.getParams().toString());
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * Asks for the user's highest item id of the given type; the reply is parsed as InfoMaxId and
     * arrives with tag 1.
     */
    private void getInfoMaxId(String userName, String infoType) {
        RequestParams params = new RequestParams(MyApplication.NEW_RELEA_HOST + "/phone/getInfoMaxUserName.vhtm");
        params.setMultipart(true);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("userName", userName);
        params.addBodyParameter("infoType", infoType);


        PostEntity postEntity = new PostEntity(this, 1, InfoMaxId.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    private void createIndexById(String infoId, String type) {
    }

    /**
     * Resets the local-life rows and the picture frame, then applies the tab's settings. Users who
     * are not belviro users have no first tab, so the index is shifted by one to keep number
     * aligned with tabTitle; their tab 0 reaches case 1. Every case clears the chosen category,
     * because categories belong to one type.
     */
    private void selectPosition(int number) {
        // Hides the local-life rows, the valid-time row and the picture frame first, so each case
        // only shows what its tab needs.
        mLl_localLife.setVisibility(View.GONE);
        mLl_validTime.setVisibility(View.GONE);
        rl_relea_frame_add.setVisibility(View.GONE);
        if (!isBelviroUser) number = number + 1;
        switch (number) {
            case 0:
                topString = "闻道聚焦";
                infoType = "bdsh";
                mClassifyText.setText("");
                mUploadNews.setClassify("");
                mUploadNews.setType("5");
                break;
            case 1:
                topString = "喜闻乐见";
                infoType = "jqxw";
                mUploadNews.setType("1");
                mClassifyText.setText("");
                mUploadNews.setClassify("");
                break;
            case 2:
                topString = "街谈巷议";
                infoType = "jtxy";
                mClassifyText.setText("");
                mUploadNews.setClassify("");
                mUploadNews.setType("3");
                break;
            case 3:
                topString = "乐乡乐土";
                infoType = "lxlt";
                mClassifyText.setText("");
                mUploadNews.setClassify("");
                mUploadNews.setType("2");
                break;
            case 4:
                topString = "本地生活";
                infoType = "bdsh";
                mClassifyText.setText("");
                mUploadNews.setClassify("");
                mUploadNews.setType("6");
                mLl_localLife.setVisibility(View.VISIBLE);
                mLl_validTime.setVisibility(View.VISIBLE);
                // The contact address row and the line above it show only when the user's identify
                // list contains "CHCI".
                if (!NewApplication.instance.getHmtUser().getIdentifys().contains("CHCI")) {
                    mRl_select_address.setVisibility(View.GONE);
                    mLine.setVisibility(View.GONE);
                } else {
                    mRl_select_address.setVisibility(View.VISIBLE);
                    mLine.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                topString = "美轮美奂";
                infoType = "mlmh";
                mClassifyText.setText("");
                mUploadNews.setClassify("");
                mUploadNews.setType("4");
                // Only this tab shows the picture frame on selection, so only here does upLoad
                // always require a picture.
                rl_relea_frame_add.setVisibility(View.VISIBLE);
                break;

        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState, final PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void chooseSort(Node node) {
        if (popupWindow != null)
            popupWindow.dismiss();
        strTitle = node.getName();
        mClassifyText.setText(strTitle);
        mClassifyName = strTitle;
        String strNo = node.getSecondId() + "";
        String id = node.getId() + "";
        mUploadNews.setClassify(strNo);
        mUploadNews.setSecondId(id);
        // Only local-life applies the picture rule: null shows the frame and 0 hides it. Any other
        // status leaves the frame and mPicStatus unchanged.
        if ("本地生活".equals(topString)) {
            if (node.getPicStatus() == null) {
                mPicStatus = null;
                rl_relea_frame_add.setVisibility(View.VISIBLE);
            } else if (node.getPicStatus() == 0) {
                mPicStatus = 0;
                rl_relea_frame_add.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Reply shape of getInfoMaxId; only infoId is read.
     */
    class InfoMaxId {
        private int result;
        private long infoId;

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public long getInfoId() {
            return infoId;
        }

        public void setInfoId(long infoId) {
            this.infoId = infoId;
        }
    }

    /**
     * Writes the current form into the draft entity and stores it through NewsDraftDBUtils.
     */
    private void saveNewsDraft() {
        if (mNewsDraftEntity == null) mNewsDraftEntity = new NewsDraftEntity();
        mNewsDraftEntity.setUserName(NewApplication.instance.getHmtUser().getUserid());
        mNewsDraftEntity.setType(mUploadNews.getType());
        mNewsDraftEntity.setAddressName(mAddresText.getText().toString());
        mNewsDraftEntity.setKqLayer(mUploadNews.getArea());
        // topString is derived again from the stored type, so the local-life check below follows
        // the type being saved.
        int number = -1;
        switch (mUploadNews.getType()) {
            case "1":
                number = 0;
                break;
            case "2":
                number = 1;
                break;
            case "3":
                number = 2;
                break;
            case "4":
                number = 3;
                break;
            case "5":
                number = 4;
                break;
            case "6":
                number = 5;
                break;
        }
        switch (number) {
            case 0:
                topString = "喜闻乐见";
                break;
            case 1:
                topString = "乐乡乐土";
                break;
            case 2:
                topString = "街谈巷议";
                break;
            case 3:
                topString = "美轮美奂";
                break;
            case 4:
                topString = "鸿蒙聚焦";
                break;
            case 5:
                topString = "本地生活";
                break;
        }
        String classify = mClassifyText.getText().toString();
        // An empty category text clears all three category fields, so a draft never keeps ids
        // without a shown name.
        if (TextUtils.isEmpty(classify)) {
            mNewsDraftEntity.setClassifyName(null);
            mNewsDraftEntity.setClassifyId(null);
            mNewsDraftEntity.setSecondId(null);
        } else {
            mNewsDraftEntity.setClassifyName(classify);
            mNewsDraftEntity.setClassifyId(mUploadNews.getClassify());
            mNewsDraftEntity.setSecondId(mUploadNews.getSecondId());
        }
        // The picture URL is written only when the frame is visible and imgUrl is set. Otherwise
        // the entity keeps any URL it was loaded with.
        if (rl_relea_frame_add.getVisibility() == View.VISIBLE) {
            if (imgUrl != null) mNewsDraftEntity.setPicUrl(imgUrl);
        }
        mNewsDraftEntity.setTitle(StringUtils.replaceBlank(mTitle.getText().toString()));
        mNewsDraftEntity.setContend(mUploadNews.getContend());
        mNewsDraftEntity.setPicStatus(mPicStatus);
        // Contact fields and the effect month are saved only for local-life and nulled for every
        // other type.
        if ("本地生活".equals(topString)) {
            mNewsDraftEntity.setEffectMonth(mTv_validTime.getText().toString());
            mNewsDraftEntity.setConnectUser(mEt_contact.getText().toString());
            mNewsDraftEntity.setConnectTel(mEt_contact_number.getText().toString());
            mNewsDraftEntity.setConnectAddress(mTv_contactAddress.getText().toString());
            mNewsDraftEntity.setCoordinate(mCoordinate);
        } else {
            mNewsDraftEntity.setEffectMonth(null);
            mNewsDraftEntity.setConnectUser(null);
            mNewsDraftEntity.setConnectTel(null);
            mNewsDraftEntity.setConnectAddress(null);
            mNewsDraftEntity.setCoordinate(null);
        }

        NewsDraftDBUtils.saveNewsDraft(mNewsDraftEntity);
    }
}
