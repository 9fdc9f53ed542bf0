/*
 * Shows one business card, fetched by id from the presenter, and lets the viewer act on it.
 * initViews reads the intent extras, creates the presenter, and builds three lists: the
 * phone-number chooser dialog, the picture/video pager with its dot indicator, and the section
 * list. initDatas asks the presenter for the card, and getCardSuccess stores it in mSelfCardBean
 * before filling the header and building the cloud-terminal and shop sections. Most click handlers
 * read mSelfCardBean, so they expect a card to have loaded. Collect and uncollect results update
 * the toggle button and post EventBus events, and an incoming CardEvent either closes the page or
 * fetches the card again.
 */
package com.belviro.android.hmt.card;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.CustomAlertDialog;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.FullScreenVideoActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.RxPermissionUtils;
import com.belviro.android.data.SelfCardImageVo;
import com.belviro.android.hmt.activity.ChciDetailActivity;
import com.belviro.android.hmt.activity.MyCloudActivity;
import com.belviro.android.hmt.adapter.MultiPhoneAdapter;
import com.belviro.android.hmt.adapter.RvDotsAdapter;
import com.belviro.android.hmt.adapter.SelfCardImageAdapter;
import com.belviro.android.hmt.adapter.SelfCardInfoAdapter;
import com.belviro.android.hmt.entity.RvDotVo;
import com.belviro.android.hmt.entity.SelfCard;
import com.belviro.android.hmt.entity.SelfCardCollection;
import com.belviro.android.hmt.im.utils.ItemClickUtils;
import com.belviro.android.hmt.presenter.SelfCardContract;
import com.belviro.android.hmt.presenter.SelfCardPresenter;
import com.belviro.android.hmt.view.PopupDialog;
import com.belviro.android.mall.activity.GoodsDetailActivity;
import com.belviro.android.mall.activity.ShopFrontPageActivity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.CardActivity;
import com.belviro.android.news.entity.BusinessCardEntity;
import com.belviro.android.news.entity.CardCollectionEvent;
import com.belviro.android.news.entity.CardEvent;
import com.belviro.android.news.entity.InfoNewDtosBean;
import com.belviro.android.news.entity.ProductForYun;
import com.belviro.android.news.entity.SelfCardEmptyVo;
import com.belviro.android.news.entity.SelfCardTitleVo;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.tradecircle.utils.SpaceItemDecoration;
import com.belviro.kotlin.buscard.ui.BusCardActivity;
import com.belviro.kotlin.sign_in.SignPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.DbManager;

/**
 * @Description 名片详情页
 */
public class SelfCardDetailActivity extends BaseActivity<SelfCardContract.Presenter> implements SelfCardContract.View {

    /**
     * Collect toggle, shown only when the card is not the logged-in user's own. onViewClicked
     * reads its label to choose between saving and removing the collection.
     */
    @BindView(R.id.tv_right_with_bg)
    TextView mTvRightWithBg;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_card_name)
    TextView mTvCardName;
    /**
     * Edit button, shown only when the app user's id equals the card's user name exactly; it is
     * the inverse of mTvRightWithBg.
     */
    @BindView(R.id.tv_right)
    TextView mTvRight;
    @BindView(R.id.tv_card_position)
    TextView mTvCardPosition;
    /**
     * The three phone views show the first three entries of the ';'-separated mobile field; extra
     * numbers appear only in the chooser dialog.
     */
    @BindView(R.id.tv_card_phone)
    TextView mTvCardPhone;
    @BindView(R.id.tv_card_phone_2)
    TextView mTvCardPhone2;
    @BindView(R.id.tv_card_phone_3)
    TextView mTvCardPhone3;
    @BindView(R.id.tv_card_company)
    TextView mTvCardCompany;
    @BindView(R.id.tv_card_profession_key)
    TextView mTvCardProfessionKey;
    @BindView(R.id.tv_card_profession_value)
    TextView mTvCardProfessionValue;
    @BindView(R.id.tv_card_mail_key)
    TextView mTvCardMailKey;
    @BindView(R.id.tv_card_mail_value)
    TextView mTvCardMailValue;
    @BindView(R.id.tv_card_url_key)
    TextView mTvCardUrlKey;
    @BindView(R.id.tv_card_url_value)
    TextView mTvCardUrlValue;
    @BindView(R.id.tv_card_address_key)
    TextView mTvCardAddressKey;
    @BindView(R.id.tv_card_address_value)
    TextView mTvCardAddressValue;
    /**
     * Shown only when the card's user name differs from the login name, ignoring case, as set in
     * getCardSuccess.
     */
    @BindView(R.id.tv_create_selfcard)
    TextView mCreateSelfCard;

    /**
     * Hidden for the viewer's own card, as set at the end of initCardInfo.
     */
    @BindView(R.id.tv_send_to_cloud)
    TextView mTvSendToCloud;

    /**
     * Null until getCardSuccess runs; the edit, website, share and phone actions dereference it
     * without a check.
     */
    private SelfCard mSelfCardBean;
    private SelfCardInfoAdapter mSelfCardInfoAdapter;
    /**
     * Read from the intent and set to -1 when the extra is absent; initDatas sends it to the
     * presenter unchanged.
     */
    private Integer mSelfCardId;
    private String mUserName;
    private String mStoreId;
    /**
     * Holds the pending phone action (0 dial, 1 SMS, 2 save contact) while the chooser dialog is
     * open. It stays -1 until showPhoneDialog first opens the dialog.
     */
    private int phoneFunPos = -1;
    /**
     * Lists every number from the card so the user can pick one when there is not exactly one.
     */
    private PopupDialog mMultiPhoneDialogialog;
    private MultiPhoneAdapter mMultiPhoneAdapter;

    protected DbManager dm;
    /**
     * Only the load-failure dialog is kept here, so the back-key handler can dismiss it before
     * finishing.
     */
    private CustomAlertDialog mDialog;

    @BindView(R.id.rv_info)
    RecyclerView mRecyclerView;
    private CommonAdapterHelper mHelper;

    @BindView(R.id.card_images)
    RecyclerView mCardImags;
    @BindView(R.id.rv_points)
    RecyclerView mCardImagsPoints;

    /**
     * Horizontal margin removed twice from the screen width to size the square pager items.
     */
    @BindDimen(R.dimen.dimen15)
    int dimen15;

    private SelfCardImageAdapter mCardImageAdapter;
    private RvDotsAdapter mRvDotsAdapter;
    /**
     * Optional key passed by the second start overload. When it is present, a successful collect
     * also reports a completed task.
     */
    private String mItemUnique;

    /**
     * Opens the page without a task key, so collecting reports no task completion.
     */
    public static void start(Context context, Integer selfCardId) {
        Intent starter = new Intent(context, SelfCardDetailActivity.class);
        starter.putExtra("selfCardId", selfCardId);
        context.startActivity(starter);
    }

    /**
     * Same as the first overload, but adds itemUnique so that saveCardSuccess can complete the
     * matching task.
     */
    public static void start(Context context, Integer selfCardId, String itemUnique) {
        Intent starter = new Intent(context, SelfCardDetailActivity.class);
        starter.putExtra("selfCardId", selfCardId);
        starter.putExtra("itemUnique", itemUnique);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_self_card_detail;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText("名片信息");
        new SelfCardPresenter(this);

        // Both extras are read before initDatas sends mSelfCardId to the presenter.
        mItemUnique = getIntent().getStringExtra("itemUnique");
        mSelfCardId = getIntent().getIntExtra("selfCardId", -1);
        mMultiPhoneAdapter = new MultiPhoneAdapter();
        // Picking a number closes the dialog and runs the action stored in phoneFunPos on that
        // number.
        mMultiPhoneAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                mMultiPhoneDialogialog.dismiss();
                goPhoneFun(mMultiPhoneAdapter.getItem(position), phoneFunPos);//调用手机号功能
            }
        });
        mMultiPhoneDialogialog = new PopupDialog(this, mMultiPhoneAdapter);

        initImagePage();
        initRv();
    }

    private void initImagePage() {
        // Items are square. For example, a 1080 px screen with a 45 px margin gives 990 by 990
        // pixels.
        int itemWidth = ScreenUtils.getScreenWidth() - dimen15 * 2;
        mCardImageAdapter = new SelfCardImageAdapter(itemWidth, itemWidth);
        new CommonAdapterHelper.Builder(this).setRecyclerView(mCardImags, new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false))
                .setAdapter(mCardImageAdapter)
                .build();

        // The custom snap helper snaps one page at a time and also moves the dot indicator to the
        // page it lands on.
        PagerSnapHelper pagerSnapHelper = new MyPagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mCardImags);

        mCardImageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Any pager item can be tapped, but only video items open the full-screen player.
                SelfCardImageVo selfCardImageVo = mCardImageAdapter.getData().get(position);
                checkBig(selfCardImageVo);
            }
        });

        mRvDotsAdapter = new RvDotsAdapter(this);
        mCardImagsPoints.addItemDecoration(new SpaceItemDecoration(3, 20, true));
        new CommonAdapterHelper.Builder(this).setRecyclerView(mCardImagsPoints, new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false))
                .setAdapter(mRvDotsAdapter)
                .build();
    }

    /**
     * Returns silently for the card picture item, which has no video URL; only the second pager
     * item carries one.
     */
    private void checkBig(SelfCardImageVo selfCardImageVo) {
        if (selfCardImageVo.getVideoUrl() == null || selfCardImageVo.getVideoUrl().isEmpty())
            return;
        FullScreenVideoActivity.start(SelfCardDetailActivity.this, selfCardImageVo.getVideoFrameUrl(), selfCardImageVo.getVideoUrl());
    }

    private void initRv() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mSelfCardInfoAdapter = new SelfCardInfoAdapter();
        // The empty layout appears when the card has neither a cloud-terminal section nor a shop
        // section.
        mHelper = new CommonAdapterHelper.Builder(this).setRecyclerView(mRecyclerView, linearLayoutManager)
                .setAdapter(mSelfCardInfoAdapter)
                .setNoDataView(R.layout.layout_empty_expand_contacts)
                .build();
        mRecyclerView.setNestedScrollingEnabled(false);

        mSelfCardInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity multiItemEntity = mSelfCardInfoAdapter.getData().get(position);
                // Type 1 rows are news entries opened by their detail URL, and type 2 rows are
                // products opened by id. Title rows, placeholders and any other type do nothing on
                // a row click.
                switch (multiItemEntity.getItemType()) {
                    case 1:
                        InfoNewDtosBean infoNewDtosBean = (InfoNewDtosBean) multiItemEntity;
                        ChciDetailActivity.start(SelfCardDetailActivity.this, mUserName, infoNewDtosBean.getDetailUrl());
                        break;
                    case 2:
                        ProductForYun productForYun = (ProductForYun) multiItemEntity;
                        GoodsDetailActivity.start(SelfCardDetailActivity.this, productForYun.getId(), 0);
                        break;
                }
            }
        });
        mSelfCardInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemEntity multiItemEntity = mSelfCardInfoAdapter.getData().get(position);
                // Only title rows (type 0) respond to child clicks. A shop title (type 2) opens
                // the store front by storeId, and a cloud title (type 1) opens the cloud page with
                // cloudLayer passed as "uName".
                switch (multiItemEntity.getItemType()) {
                    case 0:
                        SelfCardTitleVo selfCardTitleVo = (SelfCardTitleVo) multiItemEntity;
                        if (selfCardTitleVo.getType() == 2) {//网店
                            ShopFrontPageActivity.start(SelfCardDetailActivity.this, selfCardTitleVo.getStoreId());
                        } else if (selfCardTitleVo.getType() == 1) {
                            Intent it = new Intent(SelfCardDetailActivity.this, MyCloudActivity.class);
                            it.putExtra("uName", selfCardTitleVo.getCloudLayer());
                            startActivity(it);
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        // The answer comes back through getCardSuccess or getCardFail. onUpdateCardEvent also
        // calls this to reload the page.
        mPresenter.getCard(mSelfCardId);
    }

    private void initCardInfo() {
        // This ownership test compares the app user's id with the card's user name, matching case
        // exactly. getCardSuccess makes a separate, case-insensitive test against the login name.
        boolean isSelfUser = TextUtils.equals(NewApplication.instance.getHmtUser().getUserid(), mSelfCardBean.getUserName());

        mTvRight.setVisibility(isSelfUser ? View.VISIBLE : View.GONE);
        mTvRightWithBg.setVisibility(isSelfUser ? View.GONE : View.VISIBLE);//收藏功能

        // A null collect flag counts as not collected.
        boolean ifCollect = mSelfCardBean.getIfBeCollect() != null && mSelfCardBean.getIfBeCollect();
        setCollectUI(ifCollect);

        List<RvDotVo> rvDotVos = new ArrayList<>();
        // The pager is rebuilt from scratch: the card picture is always item 0 and the video, if
        // any, is item 1. Dots are added only when a video exists, giving two dots with the first
        // selected; a picture-only card has an empty dot list.
        mCardImageAdapter.setNewData(null);
        mCardImageAdapter.addData(new SelfCardImageVo(mSelfCardBean.getCardPicUrl()));
        if (mSelfCardBean.getVideoUrl() != null && !mSelfCardBean.getVideoUrl().isEmpty()) {
            mCardImageAdapter.addData(new SelfCardImageVo(mSelfCardBean.getVideoUrl(), mSelfCardBean.getVideoFrameUrl()));
            rvDotVos.add(new RvDotVo(true, 0));
            rvDotVos.add(new RvDotVo(false, 1));
        }
        mRvDotsAdapter.setNewData(rvDotVos);

        mTvCardName.setText(mSelfCardBean.getRealName());
        mTvCardPosition.setText(mSelfCardBean.getCompanyPosition());
        if (mSelfCardBean.getMobilePhone() != null) {
            // For example, "a;b;c;d" gives four numbers: all four go to the chooser and the first
            // three fill the views. An empty field splits to one empty string, so the first view
            // shows blank text and a single-number action runs with "". call and sendSms ignore an
            // empty number.
            String[] phones = mSelfCardBean.getMobilePhone().split(";");
            mMultiPhoneAdapter.setNewData(Arrays.asList(phones));
            if(phones.length >= 1){
                mTvCardPhone.setText(phones[0]);
            }
            mTvCardPhone.setVisibility(phones.length >= 1 ? View.VISIBLE : View.GONE);
            if(phones.length >= 2){
                mTvCardPhone2.setText(phones[1]);
            }
            mTvCardPhone2.setVisibility(phones.length >= 2 ? View.VISIBLE : View.GONE);
            if(phones.length >= 3){
                mTvCardPhone3.setText(phones[2]);
            }
            mTvCardPhone3.setVisibility(phones.length >= 3 ? View.VISIBLE : View.GONE);
        }else{
            mMultiPhoneAdapter.setNewData(null);
            mTvCardPhone.setVisibility(View.GONE);
            mTvCardPhone2.setVisibility(View.GONE);
            mTvCardPhone3.setVisibility(View.GONE);
        }
        mTvCardCompany.setText(mSelfCardBean.getCompany());
        mTvCardProfessionValue.setText(mSelfCardBean.getIndustryName());
        mTvCardMailValue.setText(mSelfCardBean.getEmail());
        mTvCardUrlValue.setText(mSelfCardBean.getWebsite());
        mTvCardAddressValue.setText(mSelfCardBean.getAddress());

        // Each optional row hides both its label and its value when the field is null or empty,
        // and shows them again otherwise, since the same views are reused on reload.
        setEmptyTvGone(mSelfCardBean.getIndustryName(), mTvCardProfessionKey, mTvCardProfessionValue);
        setEmptyTvGone(mSelfCardBean.getEmail(), mTvCardMailKey, mTvCardMailValue);
        setEmptyTvGone(mSelfCardBean.getWebsite(), mTvCardUrlKey, mTvCardUrlValue);
        setEmptyTvGone(mSelfCardBean.getAddress(), mTvCardAddressKey, mTvCardAddressValue);

        String friendName = mSelfCardBean.getUserName();
        String currentUser = NewApplication.instance.getHmtUser().getUserid();
        mTvSendToCloud.setVisibility(TextUtils.equals(currentUser, friendName) ? View.GONE : View.VISIBLE);
    }

    /**
     * The label doubles as the collect state that onViewClicked reads, so both must change
     * together.
     */
    private void setCollectUI(boolean ifCollect) {
        mTvRightWithBg.setText(ifCollect ? "取消收藏" : "收藏");
        mTvRightWithBg.setSelected(ifCollect);
    }

    /**
     * Applies the same visibility to every view passed in: GONE for a null or empty string,
     * VISIBLE otherwise.
     */
    private void setEmptyTvGone(String s, View... views) {
        if (TextUtils.isEmpty(s)) {
            for (View view : views) {
                view.setVisibility(View.GONE);
            }
        } else {
            for (View view : views) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Apart from back and the collect toggle, which checks for null, these handlers assume a card
     * has loaded.
     */
    @OnClick({R.id.img_back, R.id.tv_card_url_value, R.id.tv_save_into_phonebook,
            R.id.tv_dial_phone,
            R.id.tv_right, R.id.tv_right_with_bg, R.id.tv_create_selfcard, R.id.tv_send_message, R.id.tv_send_to_cloud})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;

            case R.id.tv_card_url_value://网址值
                // Tapping the website value opens it in a browser after startBrowser adds a scheme
                // if one is missing.
                startBrowser(mSelfCardBean.getWebsite());
                break;

            case R.id.tv_dial_phone:
                // Dial, SMS and save-contact share one chooser flow, told apart by the action code
                // passed along.
                showPhoneDialog(0);
                break;
            case R.id.tv_send_message:
                showPhoneDialog(1);
                break;

            case R.id.tv_right://修改
                CardActivity.start(this, mSelfCardBean);
                break;

            // The choice rests on the button's current label rather than on the card's collect
            // flag. The flag is read only when the card loads, and the success callbacks keep the
            // label up to date.
            case R.id.tv_right_with_bg: {
                if (mSelfCardBean == null || mSelfCardBean.getId() == null) {
                    return;
                }
                CharSequence title = mTvRightWithBg.getText();
                if ("取消收藏".equals(title)) {
                    mPresenter.removeCardCollections(mSelfCardBean.getId(), false);
                } else {
                    mPresenter.saveCard(mSelfCardBean.getId());
                }

            }
            break;
            case R.id.tv_create_selfcard:
                BusCardActivity.start(this);
                break;

            case R.id.tv_send_to_cloud:
                // Opens the detail page of the card owner's user name.
                ItemClickUtils.INSTANCE.showGroupMemberDetail(this, mSelfCardBean.getUserName());
                break;
            case R.id.tv_save_into_phonebook:
                showPhoneDialog(2);
                break;
        }
    }

    /**
     * With exactly one number the action runs at once. Otherwise the action is stored and the
     * chooser opens. For example, with two numbers, tapping dial stores 0, and picking the second
     * row calls call on the second number.
     */
    private void showPhoneDialog(int pos) {
        if(mMultiPhoneAdapter.getData().size() == 1){
            goPhoneFun(mMultiPhoneAdapter.getItem(0), pos);
            return;
        }
        phoneFunPos = pos;
        mMultiPhoneDialogialog.show();
    }

    /**
     * Maps the action code to its intent; codes other than 0, 1 and 2 do nothing.
     */
    private void goPhoneFun(String phone, int pos) {
        switch (pos){
            case 0:
                call(phone);
                break;
            case 1:
                sendSms(phone);
                break;
            case 2:
                saveToPhonebook(phone);
                break;
        }
    }


    /**
     * 在浏览器中打开网址
     *
     */
    private void startBrowser(String webUrl) {
        String url = webUrl;
        if (!webUrl.startsWith("http") && !webUrl.startsWith("https")) {
            url = "http://" + webUrl;
        }
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            ToastTools.show("网址错误");
        }
    }

    private void call(String number) {
        if (number.isEmpty())
            return;

        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                .parse("tel:" + number));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(intent);
    }

    private void sendSms(String number) {
        if (number.isEmpty())
            return;

        // The SMS composer opens through an "smsto:" URI only after the SEND_SMS permission
        // request reports that it was granted.
        RxPermissionUtils.request(this, new RxPermissionUtils.OnRequestPermissionListener2() {
            @Override
            public void onRequestPermission(boolean state) {
                if (state) {
                    Uri smsToUri = Uri.parse("smsto:" + number);
                    Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
                    startActivity(sendIntent);
                }
            }
        }, Manifest.permission.SEND_SMS);

    }

    /**
     * 保存到手机通讯录中
     *
     */
    private void saveToPhonebook(String number) {

        // The insert intent opens the contacts editor with the chosen number and the card's name,
        // company, title, email and address filled in for the user to confirm.
        Uri uri = ContactsContract.Contacts.CONTENT_URI;
        Intent intent = new Intent(Intent.ACTION_INSERT, uri);
        intent.putExtra(ContactsContract.Intents.Insert.NAME, mSelfCardBean.getRealName());// 这里填入姓名
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);// 这里填入电话
        intent.putExtra(ContactsContract.Intents.Insert.COMPANY, mSelfCardBean.getCompany());// 这里填入公司名
        intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, mSelfCardBean.getCompanyPosition());// 这里填入职位
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, mSelfCardBean.getEmail());// 这里填入email
        intent.putExtra(ContactsContract.Intents.Insert.POSTAL, mSelfCardBean.getAddress());// 这里填入地址
        startActivity(intent);
    }


    @Override
    public void setPresenter(SelfCardContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Reports the view as active until finish has been called.
        return !isFinishing();
    }

    @Override
    public void getCardSuccess(BusinessCardEntity card) {
        // The card is stored before initCardInfo runs, because initCardInfo reads every field from
        // mSelfCardBean.
        mSelfCardBean = card.getSelfCard();
        mUserName = card.getSelfCard().getUserName();
        mStoreId = card.getStoreId();
        boolean isSelf = false;
        // Compared case-insensitively with the login name. If the application instance is null,
        // the viewer is treated as someone else and the create-card entry stays visible.
        if (NewApplication.instance != null) {
            isSelf = mUserName.equalsIgnoreCase(NewApplication.instance.getLoginUserName());
        }

        mCreateSelfCard.setVisibility(isSelf ? View.GONE : View.VISIBLE);

        initCardInfo();

        List<InfoNewDtosBean> infoNewDtoList = card.getInfoNewDtos();
        List<ProductForYun> productForYunList = card.getProductForYuns();
        List<MultiItemEntity> multiItemEntities = new ArrayList<>();

        // Rows are built in a fixed order: a cloud-terminal title (type 1) with its news or one
        // empty placeholder, then a shop title (type 2) with its products or one placeholder. For
        // example, an active cloud with no news and a store with three products gives [title,
        // empty, title, product, product, product].
        if (card.isIfCHCIEffect()) {
            SelfCardTitleVo selfCardTitleVo = new SelfCardTitleVo();
            selfCardTitleVo.setTitle("云终端动态");
            selfCardTitleVo.setType(1);
            selfCardTitleVo.setCloudLayer(card.getCloudLayer());
            selfCardTitleVo.setStoreId(card.getStoreId());
            multiItemEntities.add(selfCardTitleVo);
            if (infoNewDtoList != null && infoNewDtoList.size() > 0) {
                for (int i = 0; i < infoNewDtoList.size(); i++) {
                    InfoNewDtosBean infoNewDtosBean = infoNewDtoList.get(i);
                    multiItemEntities.add(infoNewDtosBean);
                }
            } else {
                SelfCardEmptyVo selfCardEmptyVo = new SelfCardEmptyVo();
                multiItemEntities.add(selfCardEmptyVo);
            }
        }
        if (card.isIfStoreEffect()) {
            SelfCardTitleVo selfCardTitleVo = new SelfCardTitleVo();
            selfCardTitleVo.setTitle("网店");
            selfCardTitleVo.setType(2);
            selfCardTitleVo.setCloudLayer(card.getCloudLayer());
            selfCardTitleVo.setStoreId(card.getStoreId());
            multiItemEntities.add(selfCardTitleVo);
            if (productForYunList != null && productForYunList.size() > 0) {
                for (int i = 0; i < productForYunList.size(); i++) {
                    ProductForYun productForYun = productForYunList.get(i);
                    multiItemEntities.add(productForYun);
                }
            } else {
                SelfCardEmptyVo selfCardEmptyVo = new SelfCardEmptyVo();
                multiItemEntities.add(selfCardEmptyVo);
            }
        }
        mSelfCardInfoAdapter.setNewData(multiItemEntities);
    }

    @Override
    public void getCardFail(String msg) {
        // The failure dialog cannot be cancelled by back or an outside tap; its only button closes
        // it and finishes the page.
        mDialog = new CustomAlertDialog.Builder(this)
                .setContent(msg, 18, true, Gravity.CENTER)
                .setOneOption(true)
                .setOptListener("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        finish();
                    }
                }).build();
        mDialog.setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.show();
    }

    @Override
    public void getCardCollectionsSuccess(boolean refresh, List<SelfCardCollection> result) {

    }

    @Override
    public void getCardCollectionsFail(boolean refresh, String msg) {

    }

    @Override
    public void saveCardSuccess(SelfCardCollection selfCardCollection) {
        // The task key exists only when the page was opened through the three-argument start.
        if (mItemUnique != null) {
            SignPresenter.INSTANCE.completeTask(mItemUnique, null);
        }

        ToastUtils.showShort("名片收藏成功");

        // Posted so other screens can add the new collection without reloading; the local button
        // then switches to its collected label.
        EventBus.getDefault().post(new CardCollectionEvent.AddCollectionEvent(selfCardCollection));
        setCollectUI(true);
    }

    @Override
    public void saveCardFail(String msg) {
        //名片收藏失败
        ToastUtils.showShort(msg);
    }

    @Override
    public void removeCardSuccess(Integer cardId, String msg) {
        ToastUtils.showShort("取消收藏成功");
        // Tells other screens which card id was removed from the collection before the button
        // switches back.
        EventBus.getDefault().post(new CardCollectionEvent.CancelCollectionEvent(cardId, true));
        setCollectUI(false);
    }

    @Override
    public void removeCardFail(String msg) {
        ToastUtils.showShort("取消收藏失败");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.KEYCODE_BACK) {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs on the main thread. A deleted card closes this page; any other change fetches the card
     * again through initDatas.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateCardEvent(CardEvent event) {
        //名片修改成功刷新页面
        if (event.isDelete()) {
            finish();
        } else {
            initDatas();
        }

    }

    /**
     * Works out the snap target as PagerSnapHelper does, then selects the matching dot when the
     * target lies inside the pager list. For example, flinging to the video selects dot 1, while
     * the -1 returned when there is no target leaves the dots unchanged.
     */
    class MyPagerSnapHelper extends PagerSnapHelper {

        @Override
        public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
            int targetSnapPosition = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);

            if (targetSnapPosition > -1 && targetSnapPosition < mCardImageAdapter.getData().size()) {
                mRvDotsAdapter.setSelect(targetSnapPosition);
            }
            return targetSnapPosition;
        }
    }


}
