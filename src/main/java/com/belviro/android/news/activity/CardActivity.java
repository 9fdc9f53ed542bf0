/*
 * Lets the user create or edit a personal business card: name, company, position, up to three
 * mobile numbers, industry, email, website, address, a portrait image and an optional video. When
 * started with a SelfCard the form is filled from it, saving goes to the update endpoint and a
 * delete button is offered; otherwise saving creates a new card. The portrait goes through gallery
 * pick, a square uCrop crop, compression and a multipart upload, and the returned file URL lands
 * in imageUrl. A picked video is handed to CardVideoSerVice, and its remote URLs arrive later as a
 * CardVideoVo EventBus event. A successful save or delete posts a sticky CardEvent carrying the
 * card and closes the screen.
 */
package com.belviro.android.news.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.FullScreenVideoActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.activity.SelectIndustryActivity;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.event.IndustryEvent;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.CommonUtils;
import com.belviro.android.common.util.EmojiInputFilter;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.NewPopWindowUtlis;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.data.bean.BaseResult;
import com.belviro.android.data.bean.chci.IndustryChildBean;
import com.belviro.android.hmt.entity.SelfCard;
import com.belviro.android.hmt.network.UserProcessor;
import com.belviro.android.hmt.util.BitmapUtils;
import com.belviro.android.mall.utils.RegexValidateUtil;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.entity.CardEvent;
import com.belviro.android.news.entity.CardImageEntity;
import com.belviro.android.news.entity.CardVideoVo;
import com.belviro.android.news.service.CardVideoSerVice;
import com.belviro.android.news.tool.SdcardTool;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.base_library.utils.ImageLoadUtil;
import com.belviro.kotlin.sign_in.SignPresenter;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;

/**
 * Card editor screen; it also acts as the TextWatcher for the required fields, so the save buttons
 * are enabled only while those fields are filled.
 */
public class CardActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.back_card_info)
    ImageView backCardInfo;
    @BindView(R.id.edit_card_info)
    TextView editCardInfo;
    @BindView(R.id.iv_head_portrait)
    ImageView ivHeadPortrait;

    @BindView(R.id.name_card_info)
    EditText nameCardInfo;
    @BindView(R.id.company_card_info)
    EditText companyCardInfo;
    @BindView(R.id.job_card_info)
    EditText jobCardInfo;
    @BindView(R.id.phone_card_info)
    EditText phoneCardInfo;
    @BindView(R.id.industry_card_info)
    TextView industryCardInfo;
    @BindView(R.id.ll_industry)
    LinearLayout llIndustry;
    @BindView(R.id.email_card_info)
    EditText emailCardInfo;
    @BindView(R.id.url_card_info)
    EditText urlCardInfo;
    @BindView(R.id.address_card_info)
    EditText addressCardInfo;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    /**
     * First mobile number; it is always shown and always validated, unlike the two extra rows
     * below.
     */
    @BindView(R.id.phone_card_info1)
    EditText mPhoneCardInfo1;
    @BindView(R.id.phone_card_info2)
    EditText mPhoneCardInfo2;
    @BindView(R.id.one_delete_phone)
    ImageView mOneDeletePhone;
    /**
     * Row holding the second number; whether it is VISIBLE decides if mPhoneCardInfo2 is validated
     * and sent.
     */
    @BindView(R.id.one_phone)
    RelativeLayout mOnePhone;
    @BindView(R.id.phone_card_info3)
    EditText mPhoneCardInfo3;
    @BindView(R.id.two_delete_phone)
    ImageView mTwoDeletePhone;
    /**
     * Row holding the third number; it follows the same visibility rule as mOnePhone.
     */
    @BindView(R.id.two_phone)
    RelativeLayout mTwoPhone;
    /**
     * Add-number button; it is hidden once both extra rows are showing, so at most three numbers
     * exist.
     */
    @BindView(R.id.ll_add_phone)
    LinearLayout llAddPhone;
    @BindView(R.id.image_video)
    ImageView mImageVideo;
    @BindView(R.id.image_play_video)
    ImageView mImagePlayVideo;
    @BindView(R.id.image_delete_video)
    ImageView mImageDeleteVideo;
    @BindView(R.id.iv_add_video)
    ImageView mIvAddVideo;

    /**
     * Opens the screen in create mode with no task to complete afterwards.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CardActivity.class);
        context.startActivity(intent);
    }

    /**
     * Create mode; itemUnique is kept so that a successful save also completes that sign-in task
     * through SignPresenter.
     */
    public static void start(Context context, String itemUnique) {
        Intent intent = new Intent(context, CardActivity.class);
        intent.putExtra("itemUnique", itemUnique);
        context.startActivity(intent);
    }

    /**
     * Edit mode; the card is passed as a Serializable extra and drives the form contents and the
     * update/delete behaviour.
     */
    public static void start(Context context, SelfCard selfCard) {
        Intent intent = new Intent(context, CardActivity.class);
        intent.putExtra("selfCard", selfCard);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_card;
    }

    /**
     * Task key from the intent; null when the screen was not opened for a task.
     */
    private String mItemUnique;
    /**
     * Card being edited; null means create mode. saveCard writes the form values back into this
     * same object after a successful save.
     */
    private SelfCard mSelfCardBean;

    @Override
    protected void initViews() {
        // Both save buttons start disabled; afterTextChanged enables them once name, company,
        // position and first phone are all non-blank.
        editCardInfo.setEnabled(false);
        foundCard.setEnabled(false);
        mItemUnique = getIntent().getStringExtra("itemUnique");
        mSelfCardBean = (SelfCard) getIntent().getSerializableExtra("selfCard");

        // Each click handler here goes through RxViewUtils.aviodDoubleClick, so rapid repeated
        // taps do not open two pickers or send two requests.
        RxViewUtils.aviodDoubleClick(backCardInfo, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                finish();
            }
        });
        // Deletion runs only after the confirmation dialog's onDelete callback; the button is made
        // visible only in edit mode, where mSelfCardBean is set.
        RxViewUtils.aviodDoubleClick(deleteCardInfo, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                CommonUtils.showDelete(new CommonUtils.OnDeleteLisenter() {
                    @Override
                    public void onDelete() {
                        deleteData();
                    }
                }, CardActivity.this, "确定删除此名片吗？");

            }
        });
        RxViewUtils.aviodDoubleClick(ivHeadPortrait, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // Single-image gallery pick; the result comes back in onActivityResult under
                // CODE_GALLERY_REQUEST and continues into cropping.
                SelectPicUtils.selectPicLocal(CardActivity.this, MimeType.ofImage(), CODE_GALLERY_REQUEST, 1, true);
            }
        });
        RxViewUtils.aviodDoubleClick(llIndustry, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The keyboard is hidden before leaving; the current tradelayer is passed on, and
                // the choice returns through OnChangeIndustryEvent.
                hideSoftInputViewNew();
                SelectIndustryActivity.start(CardActivity.this, tradelayer);
            }
        });

        // Name and position share this array: at most 10 characters and the emoji filter. Company
        // allows 20, address 50, and the website 100 with no emoji filter.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(10), new EmojiInputFilter()};
        // Only name, company, position and the first phone get this watcher, because these four
        // decide whether saving is allowed.
        nameCardInfo.addTextChangedListener(this);
        nameCardInfo.setFilters(filters);
        companyCardInfo.addTextChangedListener(this);
        InputFilter[] compayFilter = new InputFilter[]{new InputFilter.LengthFilter(20), new EmojiInputFilter()};
        companyCardInfo.setFilters(compayFilter);
        jobCardInfo.addTextChangedListener(this);
        jobCardInfo.setFilters(filters);
        mPhoneCardInfo1.addTextChangedListener(this);
        InputFilter[] addressFilter = new InputFilter[]{new InputFilter.LengthFilter(50), new EmojiInputFilter()};
        addressCardInfo.setFilters(addressFilter);
        InputFilter[] lengthOne = new InputFilter[]{new InputFilter.LengthFilter(100)};

        urlCardInfo.setFilters(lengthOne);
    }

    /**
     * One handler for save, phone row management and video actions. Edit and create share the same
     * validation and both end in upData.
     */
    @OnClick({R.id.edit_card_info, R.id.found_card, R.id.ll_add_phone, R.id.one_delete_phone, R.id.two_delete_phone,
            R.id.image_video, R.id.image_delete_video, R.id.iv_add_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.edit_card_info:
            case R.id.found_card:
                // Checks run in a fixed order and stop at the first failure with a toast: portrait
                // uploaded, first phone valid, visible non-empty extra phones valid, video upload
                // finished, then email format if one was entered.
                if (imageUrl == null) {
                    ToastTools.show("请上传形象图片");
                    return;
                }
                if (!RegexValidateUtil.checkMobileNumber(mPhoneCardInfo1.getText().toString().trim())) {
                    ToastTools.show("请输入有效的手机号码");
                    return;
                }
                String phone2 = mPhoneCardInfo2.getText().toString().trim();
                // An extra number is checked only if its row is visible and it is non-blank, so an
                // empty or hidden row never blocks saving.
                if (mOnePhone.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(phone2)) {
                    if (!RegexValidateUtil.checkMobileNumber(phone2)) {
                        ToastTools.show("请输入有效的手机号码");
                        return;
                    }
                }
                String s = mPhoneCardInfo3.getText().toString().trim();
                if (mTwoPhone.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(s)) {
                    if (!RegexValidateUtil.checkMobileNumber(s)) {
                        ToastTools.show("请输入有效的手机号码");
                        return;
                    }
                }
                // A locally picked video that has no remote URL yet means the upload has not
                // finished; onVideoUrl fills cardVideoUrl when it arrives.
                if (videoPath != null && "".equals(cardVideoUrl)) {
                    ToastTools.show("视频正在上传");
                    return;
                }
                String string = emailCardInfo.getText().toString();
                if (!TextUtils.isEmpty(string)) {
                    if (!isEmail(string)) {
                        ToastTools.show("请输入有效的邮箱");
                        return;
                    }
                }
                upData();
                break;
            case R.id.ll_add_phone:
                // Row one is opened first. If row two is already showing, its number moves up into
                // row one and row two is cleared for new input, so the filled numbers stay in
                // order; with both rows visible the add button is hidden.
                if (mOnePhone.getVisibility() == View.GONE) {
                    String trim = mPhoneCardInfo3.getText().toString().trim();
                    if (mTwoPhone.getVisibility() == View.VISIBLE) {
                        mPhoneCardInfo2.setText(trim);
                        mPhoneCardInfo3.setText("");
                        llAddPhone.setVisibility(View.GONE);
                        mPhoneCardInfo3.requestFocus();
                    } else {
                        mPhoneCardInfo2.requestFocus();
                    }
                    mOnePhone.setVisibility(View.VISIBLE);
                } else if (mTwoPhone.getVisibility() == View.GONE) {
                    mTwoPhone.setVisibility(View.VISIBLE);
                    if (mOnePhone.getVisibility() == View.VISIBLE) {
                        llAddPhone.setVisibility(View.GONE);
                    }
                    mPhoneCardInfo3.requestFocus();
                }
                break;
            case R.id.one_delete_phone:
                // Removing a row clears its text as well, so upData and saveCard skip it even if
                // it is shown again later, and the add button comes back.
                mPhoneCardInfo2.setText("");
                mOnePhone.setVisibility(View.GONE);
                llAddPhone.setVisibility(View.VISIBLE);
                break;
            case R.id.two_delete_phone:
                mPhoneCardInfo3.setText("");
                mTwoPhone.setVisibility(View.GONE);
                llAddPhone.setVisibility(View.VISIBLE);
                break;
            case R.id.image_video:
                // A freshly picked local video plays from its file path, which also serves as the
                // cover; otherwise the saved remote cover frame and video URL are used.
                if (videoPath != null) {
                    FullScreenVideoActivity.start(CardActivity.this, videoPath, videoPath);
                } else {
                    FullScreenVideoActivity.start(CardActivity.this, cardVideoPicUrl, cardVideoUrl);
                }
                break;
            case R.id.image_delete_video:
                // All three video values are reset, so a later save sends empty video fields and
                // the upload-pending check no longer applies.
                videoPath = null;
                cardVideoUrl = "";
                cardVideoPicUrl = "";
                mImageVideo.setImageResource(0);
                mImageVideo.setVisibility(View.GONE);
                mImageDeleteVideo.setVisibility(View.GONE);
                mImagePlayVideo.setVisibility(View.GONE);
                mIvAddVideo.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_add_video:
                SelectPicUtils.selectPicLocal(CardActivity.this, MimeType.ofVideo(), CODE_VIDEO_REQUEST, 1, true);
                break;
        }
    }

    @Override
    protected void initDatas() {
        // Edit mode fills the form and shows edit and delete; create mode shows only the create
        // button.
        if (mSelfCardBean != null) {
            setCardInfo(mSelfCardBean);
            foundCard.setVisibility(View.GONE);
            editCardInfo.setVisibility(View.VISIBLE);
            deleteCardInfo.setVisibility(View.VISIBLE);
        } else {
            editCardInfo.setVisibility(View.GONE);
            foundCard.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Copies the card into the form, turning null fields into empty text. A null portrait URL
     * leaves imageUrl null and shows the add placeholder, so saving is refused until a new image
     * is uploaded.
     */
    private void setCardInfo(SelfCard selfCard) {
        String cardPicUrl = selfCard.getCardPicUrl();
        if (cardPicUrl != null) {
            imageUrl = cardPicUrl;
            ImageLoadUtil.INSTANCE.load(this, cardPicUrl, ivHeadPortrait);
        } else {
            imageUrl = null;
            ivHeadPortrait.setImageResource(R.mipmap.card_add_big);
        }
        String realName = selfCard.getRealName();
        if (realName != null) {
            nameCardInfo.setText(realName);
        } else {
            nameCardInfo.setText("");
        }
        String company = selfCard.getCompany();
        if (company != null) {
            companyCardInfo.setText(company);
        } else {
            companyCardInfo.setText("");
        }
        String position = selfCard.getCompanyPosition();
        if (position != null) {
            jobCardInfo.setText(position);
        } else {
            jobCardInfo.setText("");
        }
        String phone = selfCard.getMobilePhone();
        if (phone != null) {
            // Phones are stored as one semicolon-joined string; for example "111;222;333" fills
            // all three fields, opens both extra rows and hides the add button, while "111" fills
            // only the first.
            String[] phones = phone.split(";");
            if (phones.length > 0) {
                mPhoneCardInfo1.setText(phones[0]);
            }
            if (phones.length > 1) {
                mPhoneCardInfo2.setText(phones[1]);
                mOnePhone.setVisibility(View.VISIBLE);
            }
            if (phones.length > 2) {
                mPhoneCardInfo3.setText(phones[2]);
                mTwoPhone.setVisibility(View.VISIBLE);
                llAddPhone.setVisibility(View.GONE);
            }
        } else {
            mPhoneCardInfo1.setText("");
        }
        cardVideoPicUrl = selfCard.getVideoFrameUrl();
        cardVideoUrl = selfCard.getVideoUrl();
        // A missing video URL resets both video values to "", the form's marker for "no video";
        // the cover, play and delete views appear only when a URL is present.
        if (cardVideoUrl == null) {
            cardVideoPicUrl = "";
            cardVideoUrl = "";
        }
        if (!"".equals(cardVideoUrl)) {
            ImageLoadUtil.INSTANCE.load(CardActivity.this, cardVideoPicUrl, mImageVideo);
            mIvAddVideo.setVisibility(View.GONE);
            mImageVideo.setVisibility(View.VISIBLE);
            mImagePlayVideo.setVisibility(View.VISIBLE);
            mImageDeleteVideo.setVisibility(View.VISIBLE);
        }
        String industryName = selfCard.getIndustryName();
        if (industryName != null) {
            industryCardInfo.setText(industryName);
            // The industry layer is taken only together with a name; with no name it becomes null
            // and is later sent as "".
            tradelayer = selfCard.getIndustryLayer();
        } else {
            industryCardInfo.setText("");
            tradelayer = null;
        }
        String email = selfCard.getEmail();
        if (email != null) {
            emailCardInfo.setText(email);
        } else {
            emailCardInfo.setText("");
        }
        String url = selfCard.getWebsite();
        if (TextUtils.isEmpty(url)) {
            urlCardInfo.setText("");
        } else {
            urlCardInfo.setText(url);
        }
        String address = selfCard.getAddress();
        if (address != null) {
            addressCardInfo.setText(address);
        } else {
            addressCardInfo.setText("");
        }
    }

    /**
     * Remote portrait URL from the upload response or the existing card; null means no portrait,
     * which blocks saving.
     */
    private String imageUrl;
    /**
     * Remote video URL and cover frame URL; an empty string means none. Both are sent as-is in
     * upData.
     */
    private String cardVideoUrl = "";
    private String cardVideoPicUrl = "";
    /**
     * Local path of a video picked in this session; non-null while it is shown as the current
     * video.
     */
    private String videoPath;
    /**
     * Industry layer value paired with industryCardInfo's text; null is sent as "".
     */
    private String tradelayer;

    /**
     * Posts the form to update.do with the card id in edit mode, or to save.do without an id in
     * create mode. Phones are joined with ";" in the same way as saveCard, e.g. first "111",
     * visible row one "222" and empty row two give "111;222".
     */
    private void upData() {
        showLoadingPop("");
        String url;
        Map<String, String> map = new HashMap<>();
        if (mSelfCardBean != null) {
            url = MyApplication.HMT_HOST + "/self_card/update.do";
            map.put("id", mSelfCardBean.getId() + "");
        } else {
            url = MyApplication.HMT_HOST + "/self_card/save.do";
        }
        map.put("videoUrl", cardVideoUrl);
        map.put("videoFrameUrl", cardVideoPicUrl);
        String mobilePhone = mPhoneCardInfo1.getText().toString();
        String phone2 = mPhoneCardInfo2.getText().toString().trim();
        String phone3 = mPhoneCardInfo3.getText().toString().trim();
        if (mOnePhone.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(phone2)) {
            mobilePhone += ";" + phone2;
        }
        if (mTwoPhone.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(phone3)) {
            mobilePhone += ";" + phone3;
        }
        map.put("cardPicUrl", imageUrl);
        map.put("realName", nameCardInfo.getText().toString());
        map.put("company", companyCardInfo.getText().toString());
        map.put("companyPosition", jobCardInfo.getText().toString());
        map.put("mobilePhone", mobilePhone);
        map.put("industryName", industryCardInfo.getText().toString());
        map.put("industryLayer", tradelayer != null ? tradelayer : "");
        map.put("email", emailCardInfo.getText().toString());
        map.put("website", urlCardInfo.getText().toString());
        map.put("address", addressCardInfo.getText().toString());

        HttpManager.getInstance().post(url, map, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int errorNo, Exception e) {
                hindLoadingPop();
                ToastTools.show(CardActivity.this);
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                hindLoadingPop();
                // State 0 is success: the optional task is completed, the form is copied into a
                // SelfCard, and a sticky CardEvent with the delete flag false is posted, so a
                // screen that registers later still receives it. State 5 opens the certification
                // prompt; any other state shows the server message.
                if (baseResult.getState() == 0) {
                    if (mItemUnique != null) {
                        SignPresenter.INSTANCE.completeTask(mItemUnique, null);
                    }
                    SelfCard selfCard = saveCard(mSelfCardBean);
                    CardEvent cardEvent = new CardEvent(selfCard, false);
                    EventBus.getDefault().postSticky(cardEvent);
                    finish();
                } else if (5 == baseResult.getState()) {
                    UserProcessor.needCertificationPop();
                } else {
                    ToastTools.show(baseResult.getStateInfo());
                }
            }
        });
    }


    /**
     * Removes the card by id. It relies on mSelfCardBean being set, which holds because the delete
     * button is visible only in edit mode.
     */
    private void deleteData() {
        showLoadingPop("");
        String url = MyApplication.HMT_HOST + "/self_card/remove.do";
        Map<String, String> map = new HashMap<>();
        map.put("id", mSelfCardBean.getId() + "");

        HttpManager.getInstance().post(url, map, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int errorNo, Exception e) {
                hindLoadingPop();
                ToastTools.show(CardActivity.this);
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                hindLoadingPop();
                if (baseResult.getState() == 0) {
                    // The event carries the card rebuilt from the form, with the delete flag true,
                    // so listeners can drop it from their lists.
                    SelfCard selfCard = saveCard(mSelfCardBean);
                    CardEvent cardEvent = new CardEvent(selfCard, true);
                    EventBus.getDefault().postSticky(cardEvent);
                    finish();
                } else {
                    ToastTools.show(baseResult.getStateInfo());
                }
            }
        });
    }

    /**
     * Sends the compressed image as a multipart file field. The response is not handled here:
     * onReceiveMsg takes it, matched by the request code 0 and the CardImageEntity class given to
     * PostEntity.
     */
    private void upImage(String imgUrl) {
        showLoadingPop("");
        RequestParams params = new RequestParams(MyApplication.HMT_HOST + "/upload/file.do");
        params.addQueryStringParameter("wd", "xUtils");
        params.setMultipart(true);//有上传文件时使用multipart表单,否则上传原始文件流.
        params.addBodyParameter("inputId", "file");
        File file = new File(imgUrl);
        params.addBodyParameter("fileId", file);
        PostEntity postEntity = new PostEntity(this, 0, CardImageEntity.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    /**
     * Completes the portrait upload: on state 0 it stores the returned file URL in imageUrl, which
     * the save check requires, and shows it; otherwise it shows the server message. The loading
     * popup is hidden for any response.
     */
    @Override
    public void onReceiveMsg(Object result, int code) {
        hindLoadingPop();
        if (code == 0 && result instanceof CardImageEntity) {
            CardImageEntity imageEntity = (CardImageEntity) result;
            if (imageEntity.getState() == 0) {
                CardImageEntity.ResInfoBean resInfoBean = imageEntity.getResInfo();
                if (resInfoBean != null) {
                    imageUrl = resInfoBean.getFileUrl();
                    ImageLoadUtil.INSTANCE.load(this, imageUrl, ivHeadPortrait);
                }
            } else {
                ToastTools.show(imageEntity.getStateInfo());
            }
        }
    }

    @Override
    public void onError(Throwable ex) {
        super.onError(ex);
        hindLoadingPop();
    }

    @BindView(R.id.title_card_info)
    TextView titleCardInfo;
    @BindView(R.id.found_card)
    TextView foundCard;
    @BindView(R.id.delete_card_info)
    TextView deleteCardInfo;

 /*
    上传头像弹窗
     */

    private PopupWindow popupWindow;

    /**
     * Builds a bottom popup with camera, gallery and cancel choices, anchored on the back button.
     * Each choice dismisses the popup, and so does a tap on its background.
     */
    private void changeHeadPicPop() {
        View popview = LayoutInflater.from(this).inflate(R.layout.headpic_pop_layout, null);
        RelativeLayout rl_6 = popview.findViewById(R.id.rl_6);
        rl_6.setVisibility(View.GONE);
        TextView camera = popview.findViewById(R.id.camera);
        TextView localGallery = popview.findViewById(R.id.localGallery);
        TextView cancel = popview.findViewById(R.id.cancel);
        popview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectPicUtils.openCamera(CardActivity.this, REQUEST_CAMERA, CODE_CAMERA_REQUEST, TMP_PATH);
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });
        localGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SelectPicUtils.selectPicLocal(CardActivity.this, REQUEST_GALLERY, CODE_GALLERY_REQUEST);

                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });

        popupWindow = NewPopWindowUtlis.popupWindow(backCardInfo, popview, Gravity.BOTTOM);
    }

    /**
     * Permission request codes 0 (gallery) and 1 (camera) retry the action that asked for the
     * permission once it is granted; any other code goes to the base class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_GALLERY:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SelectPicUtils.selectPicLocal(this, REQUEST_GALLERY, CODE_GALLERY_REQUEST);
                }
                break;
            case REQUEST_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    SelectPicUtils.openCamera(this, REQUEST_CAMERA, CODE_CAMERA_REQUEST, TMP_PATH);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Permission request codes and activity result codes are kept apart. onActivityResult tells
     * the gallery image (160), camera (161) and video (5) results apart by these codes, next to
     * uCrop's own REQUEST_CROP.
     */
    private static final int REQUEST_GALLERY = 0;
    private static final int CODE_GALLERY_REQUEST = 160;
    private static final int REQUEST_CAMERA = 1;
    private static final int CODE_CAMERA_REQUEST = 161;
    /**
     * File name handed to the camera helper for the capture.
     */
    public static final String TMP_PATH = "card_temp.jpg";
    private static final int CODE_VIDEO_REQUEST = 5;

    /**
     * Results are chained: camera or gallery leads to cropPicture, the crop result leads to
     * compression and upImage, and a video pick leads to preview and background upload. Each
     * branch runs only on RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从相机返回的数据
        if (requestCode == CODE_CAMERA_REQUEST && resultCode == RESULT_OK) {
            // The camera capture is read from a fixed file under external storage, so without
            // mounted storage there is nothing to crop.
            if (SdcardTool.sdCardMounted()) {
                String path = Environment
                        .getExternalStorageDirectory() + "/.hongmeng/card_temp.jpg";
                cropPicture(path);
                if (popupWindow != null)
                    popupWindow.dismiss();
            } else {
                Toast.makeText(getApplication(), "没有SDCard!", Toast.LENGTH_LONG).show();
            }

        }
        if (requestCode == CODE_GALLERY_REQUEST && resultCode == RESULT_OK) {
            List<String> stringList = Matisse.obtainPathResult(data);
            // An empty selection is ignored; only the first picked path is used.
            if (stringList == null || stringList.size() == 0)
                return;
            Log.e("相册", stringList.get(0));
            String realPicPath = stringList.get(0);

            cropPicture(realPicPath);
        }
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            // uCrop returns the output URI given in cropPicture; the file is compressed into the
            // app's "card" directory before it is uploaded.
            File biggerCompressFile = new File(resultUri.getPath());
            String realPicPath = BitmapUtils.compressFile(this, biggerCompressFile, getCompressPath());
            upImage(realPicPath);

        }
        if (requestCode == CODE_VIDEO_REQUEST && resultCode == RESULT_OK) {
            List<String> stringList = Matisse.obtainPathResult(data);
            if (stringList == null || stringList.size() == 0)
                return;
            // A new pick replaces any earlier video, so the remote URLs are cleared until the new
            // upload reports back through onVideoUrl.
            videoPath = stringList.get(0);
            cardVideoPicUrl = "";
            cardVideoUrl = "";
            File videoFile = new File(videoPath);
            try {
                long fileSize = SdcardTool.getFileSize(videoFile);
                // Limit is 30 MB, i.e. 1024*1024*30 = 31,457,280 bytes; a larger file gets a toast
                // and is neither previewed nor uploaded.
                if (fileSize > 1024 * 1024 * 30) {
                    ToastTools.show(CardActivity.this, "视频文件太大");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            mIvAddVideo.setVisibility(View.GONE);
            ImageLoadUtil.INSTANCE.load(CardActivity.this, videoPath, mImageVideo);
            mImageVideo.setVisibility(View.VISIBLE);
            mImageDeleteVideo.setVisibility(View.VISIBLE);
            mImagePlayVideo.setVisibility(View.VISIBLE);
            // Upload runs in a service; the activity only learns the result through the
            // CardVideoVo event handled in onVideoUrl.
            CardVideoSerVice.startService(CardActivity.this, videoPath);
        }
    }

    /**
     * Directory that the cropped portrait is compressed into, taken from the application's "card"
     * local path.
     */
    private String getCompressPath() {
        return NewApplication.instance.getYSLocalPath("card");
    }

    /**
     * Starts uCrop with a fixed square frame (16:16) and output at most 500x500, written to a
     * fixed cards.jpg under the external ".hongmeng" folder, so each crop overwrites the last one.
     * The result returns as UCrop.REQUEST_CROP.
     */
    private void cropPicture(String realPicPath) {
        UCrop.Options options = new UCrop.Options();
        // 剪切框不可自由调整
        options.setFreeStyleCropEnabled(false);
        // 顶部工具栏的颜色
        options.setToolbarColor(ActivityCompat.getColor(this, R.color.black));
        // 状态栏颜色
        options.setStatusBarColor(ActivityCompat.getColor(this, R.color.black));
        // 输出图片格式
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        // 输出图片质量
        options.setCompressionQuality(100);

        String compressDirectory = Environment
                .getExternalStorageDirectory() + "/.hongmeng";
        // The output folder must exist before uCrop writes into it, so it is created here when
        // missing.
        SdcardTool.checkCacheDirectory(compressDirectory);//检查文件夹是否存在,不存在创建
        UCrop.of(Uri.fromFile(new File(realPicPath)),
                        Uri.fromFile(new File(Environment
                                .getExternalStorageDirectory() + "/.hongmeng/", "cards.jpg")))
                .withMaxResultSize(500, 500)
                .withAspectRatio(16, 16)
                .withOptions(options)
                .start(CardActivity.this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Runs after any change to the four watched fields and checks all four again each time, not
     * only the edited one: both buttons are enabled only when every one is non-blank after
     * trimming.
     */
    @Override
    public void afterTextChanged(Editable s) {

        if (!TextUtils.isEmpty(nameCardInfo.getText().toString().trim()) &&
                !TextUtils.isEmpty(companyCardInfo.getText().toString().trim()) &&
                !TextUtils.isEmpty(jobCardInfo.getText().toString().trim()) &&
                !TextUtils.isEmpty(mPhoneCardInfo1.getText().toString().trim()))

        {
            editCardInfo.setEnabled(true);
            foundCard.setEnabled(true);
        } else {
            editCardInfo.setEnabled(false);
            foundCard.setEnabled(false);
        }

    }

    private boolean isEmail(String strEmail) {
        String strPattern = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    /**
     * Copies the current form into the given card, or into a new one when it is null, using the
     * same phone joining and empty-industry-layer rules as upData, so the event carries what was
     * sent to the server.
     */
    private SelfCard saveCard(SelfCard selfCard) {
        if (selfCard == null) {
            selfCard = new SelfCard();
        }
        // The owner is set from the logged-in user's id, which assumes a user is signed in
        // whenever a save or delete succeeds.
        selfCard.setUserName(NewApplication.instance.getHmtUser().getUserid());
        selfCard.setRealName(nameCardInfo.getText().toString());
        selfCard.setCompany(companyCardInfo.getText().toString());
        selfCard.setCompanyPosition(jobCardInfo.getText().toString());
        String mobilePhone = mPhoneCardInfo1.getText().toString();
        String phone2 = mPhoneCardInfo2.getText().toString().trim();
        String phone3 = mPhoneCardInfo3.getText().toString().trim();
        if (mOnePhone.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(phone2)) {
            mobilePhone += ";" + phone2;
        }
        if (mTwoPhone.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(phone3)) {
            mobilePhone += ";" + phone3;
        }
        selfCard.setMobilePhone(mobilePhone);
        selfCard.setCardPicUrl(imageUrl);
        selfCard.setVideoUrl(cardVideoUrl);
        selfCard.setVideoFrameUrl(cardVideoPicUrl);
        selfCard.setIndustryName(industryCardInfo.getText().toString());
        selfCard.setIndustryLayer(tradelayer == null ? "" : tradelayer);
        selfCard.setAddress(addressCardInfo.getText().toString());
        selfCard.setEmail(emailCardInfo.getText().toString());
        selfCard.setWebsite(urlCardInfo.getText().toString());

        return selfCard;
    }

    //-----------------------------事件
    @Override
    public boolean useEventBus() {
        // Enables EventBus registration in the base activity; the industry picker and video upload
        // both report back through it.
        return true;
    }

    /**
     * Result of SelectIndustryActivity: the shown name and the layer value are updated together so
     * upData sends a matching pair.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnChangeIndustryEvent(IndustryEvent.OnChangeIndustryEvent event) {
        IndustryChildBean industryChildBean = event.getIndustryChildBean();
        industryCardInfo.setText(industryChildBean.getText());
        tradelayer = industryChildBean.getLayer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoUrl(CardVideoVo cardVideoVo) {
        cardVideoPicUrl = cardVideoVo.getPicURL();
        cardVideoUrl = cardVideoVo.getVideoURL();

    }


}
