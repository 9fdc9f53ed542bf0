/*
 * Collects photos either for store registration (one square storeImage slot) or for quality
 * verification (four slots keyed cardFrontImage, cardBackImage, cardSelfImage, businessImage), the
 * mode being the tag passed to start. initDatas builds the slot list from the locally stored
 * TermRequestBean, or from empty placeholders, and hands it to VerifyAdapter. A camera tap opens
 * PhotoPopUtils, and its result in onActivityResult replaces the slot and starts an upload. Upload
 * replies arrive as EventBus events that record server paths in imgsList. Confirm writes those
 * paths to TermRequestBeanDao, marks the matching step done and posts ImgUpDoneEvent before
 * finishing.
 */
package com.belviro.android.chci.terminal.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.Constants;
import com.belviro.android.chci.terminal.CustomAlertDialog;
import com.belviro.android.chci.terminal.TermRequestBeanDao;
import com.belviro.android.chci.terminal.adapter.VerifyAdapter;
import com.belviro.android.chci.terminal.presenter.TermialRequestPresenter;
import com.belviro.android.chci.terminal.utils.PhotoPopUtils;
import com.belviro.android.chci.terminal.utils.SpanUtils;
import com.belviro.android.common.util.ShareprefrenceUtils;
import com.belviro.android.common.util.StringUtils;
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.data.bean.chci.PhotoVerifyBean;
import com.belviro.android.data.database.chci.TermRequestBean;
import com.belviro.android.data.event.EBMsgEvent;
import com.belviro.android.mall.utils.ContactSellerUtils;
import com.belviro.android.tradecircle.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QualityVerifyActivity extends BaseActivity {
    @BindView(R.id.rv_photos)
    RecyclerView rvPhotos;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    /**
     * Mode tag from the launching intent; Tag_Store selects the single store slot, and any other
     * value selects the four verification slots.
     */
    private String extra;
    private PhotoPopUtils photoPopUtils;
    /**
     * Index of the slot last tapped for camera or delete; updateBean and getUpImgName both read
     * it, so it must be set before either runs.
     */
    private int currentIndex;
    /**
     * Slot list shared with VerifyAdapter by reference; it must exist before initAdapterDatas
     * runs, because loadDataFromLocal appends to it.
     */
    private ArrayList<PhotoVerifyBean> photoVerifyBeen;
    private VerifyAdapter verifyAdapter;
    /**
     * Maps an upload key such as cardFrontImage to its server path; a deleted photo, or one whose
     * upload has not returned a path, is kept as a null value, and every entry is written to the
     * DAO on confirm.
     */
    private HashMap<String, String> imgsList = new HashMap<>();
    private Dialog loadingDilog;
    private CustomAlertDialog dialog;
    private String mPageUuid;
    /**
     * Upload key names: each is sent with the upload, used as a key in imgsList and passed to
     * saveImgs on confirm.
     */
    public static final String cardFrontImage = "cardFrontImage";
    public static final String cardBackImage = "cardBackImage";
    public static final String cardSelfImage = "cardSelfImage";
    public static final String businessImage = "businessImage";
    public static final String storeImage = "storeImage";
    /**
     * Tag_Title and Tag_Type also serve as the shared-preference names under which initViews saves
     * the mode, so onActivityResult can read it back.
     */
    public static final String Tag_Title = "type_belong";
    public static final String Tag_Type = "photo_type";
    public static final String PageUuid = "PageUuid";
    public static final String Tag_Store = "store";
    public static final String Tag_quality = "quality";

    /**
     * Launches this screen with the mode tag (for example Tag_Store) and the page id that every
     * upload from it carries.
     */
    public static void start(Activity activity, String tag,String pageUuid) {
        Intent intent = new Intent(activity, QualityVerifyActivity.class);
        intent.putExtra(Tag_Type, tag);
        intent.putExtra(PageUuid,pageUuid);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_quality_verify;
    }

    @Override
    protected void initViews() {
        extra = getIntent().getStringExtra(Tag_Type);
        mPageUuid=getIntent().getStringExtra(PageUuid);
        // The mode is saved to preferences as well as kept in extra; onActivityResult takes the
        // store/quality choice from this saved value rather than from the field.
        ShareprefrenceUtils.save(this, Tag_Title, Tag_Type, extra);
        if("store".equals(extra)){
            tvTitle.setText(R.string.store_regist);

        }else{
            tvTitle.setText(R.string.quality_verify);
        }

        // Highlights the photo_verify_hint_highline keyword inside the current hint text in the
        // ffcd33 colour; if building the span throws, the hint keeps its plain text.
        try {
            SpannableString spannableStr = SpanUtils.getKeyWordSpan(getResources().getColor(R.color.ffcd33), false, 0, tvHint.getText().toString().trim(), getString(R.string.photo_verify_hint_highline));
            tvHint.setText(spannableStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A verified bean fills each of the four slots at its own position, an empty placeholder where
     * its image is missing. With no stored bean, nothing is added and initAdapterDatas adds the
     * placeholders.
     */
    private void loadDataFromLocal(boolean isSquare) {
        TermRequestBean bean = TermRequestBeanDao.getInstance().getBean();
        if (bean != null ) {
            // Store mode: a registered bean gives a filled slot only when storeImage is non-null,
            // yet its storeImage value is put into imgsList even when that value is null.
            if (isSquare) {
                if (bean.isStoreRegist()) {
                    photoVerifyBeen.add(genBean(true, bean.getStoreImage() != null, 0, bean.getStoreImage()));
                    imgsList.put(storeImage, bean.getStoreImage());
                }else {
                    photoVerifyBeen.add(genBean(true, false, 0, null));
                }
            } else {
                if (bean.isQualityVerify()) {
                    if(bean!=null && bean.getCardFrontImage() !=null) {
                        photoVerifyBeen.add(genBean(false, true, 0, bean.getCardFrontImage()));
                        imgsList.put(cardFrontImage, bean.getCardFrontImage());
                    }else {
                        photoVerifyBeen.add(genBean(false, false, 0, null));
                    }
                    if(bean!=null && bean.getCardBackImage() !=null){
                        photoVerifyBeen.add(genBean(false, true, 1, bean.getCardBackImage()));
                        imgsList.put(cardBackImage, bean.getCardBackImage());
                    }else {
                        photoVerifyBeen.add(genBean(false, false, 1, null));
                    }
                    if(bean!=null && bean.getCardSelfImage() !=null){
                        photoVerifyBeen.add(genBean(false, true, 2, bean.getCardSelfImage()));
                        imgsList.put(cardSelfImage, bean.getCardSelfImage());
                    }else {
                        photoVerifyBeen.add(genBean(false, false, 2, null));
                    }
                    if(bean!=null && bean.getBusinessImage() !=null){

                        photoVerifyBeen.add(genBean(false, true, 3, bean.getBusinessImage()));
                        imgsList.put(businessImage, bean.getBusinessImage());
                    }else {
                        photoVerifyBeen.add(genBean(false, false, 3, null));
                    }
                }else {
                    // Quality verification not yet done: four empty slots, positions 0 to 3, and
                    // nothing put into imgsList.
                    for (int i = 0; i < 4; i++) {
                        photoVerifyBeen.add(genBean(false, false, i, null));
                    }
                }
            }

        }

    }

    /**
     * Fills photoVerifyBeen once, before the adapter is created. The loaded slots are kept
     * whenever the list is non-empty. Placeholders are added only when loadDataFromLocal added
     * nothing, which happens when no bean is stored.
     */
    private void initAdapterDatas() {
        loadDataFromLocal(Tag_Store.equals(extra));
        // Nothing stored locally: fall back to empty placeholders
        if (photoVerifyBeen == null || !photoVerifyBeen.isEmpty()) {
            return;
        }

        if (Tag_Store.equals(extra)) {
            photoVerifyBeen.add(genBean(true, false, 0, null));
        } else {
            for (int i = 0; i < 4; i++) {
                photoVerifyBeen.add(genBean(false, false, i, null));
            }
        }
    }

    @Override
    protected void initDatas() {
        rvPhotos.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rvPhotos.addItemDecoration(new SpaceItemDecoration(RecyclerView.VERTICAL, 30, false));
        // Created here rather than at declaration, so it must come before initAdapterDatas, and
        // the adapter must come after, since it receives the filled list.
        photoVerifyBeen = new ArrayList<>();
        initAdapterDatas();
        verifyAdapter = new VerifyAdapter(this, photoVerifyBeen);
        rvPhotos.setAdapter(verifyAdapter);
        verifyAdapter.setOnItemChildClickLisener(new VerifyAdapter.OnItemChildClickLisener() {
            @Override
            public void onItemChildClick(int viewId, final int position, PhotoVerifyBean bean) {
                if (viewId == R.id.iv_camera) {
                    // The slot is remembered now because the photo comes back later through
                    // onActivityResult, which has no position of its own.
                    currentIndex=position;
                    photoPopUtils = new PhotoPopUtils(QualityVerifyActivity.this);
                    photoPopUtils.changeHeadPicPop(rvPhotos);
                } else if (viewId == R.id.iv_del) {
                    dialog = new CustomAlertDialog.Builder(QualityVerifyActivity.this)
                            .setTitle(false, null, false, false)
                            .setContent(getString(R.string.delete_photo), 17, false, Gravity.CENTER)
                            .setOneOption(false)
                            .setOneOptListener(getString(vn.soltarix.mediapicker.R.string.cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            })
                            .setTwoOptListener(getString(R.string.confrim), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Deleting resets the slot to an empty placeholder and stores
                                    // a null value under its key, so confirm refuses until a new
                                    // photo is uploaded.
                                    currentIndex = position;
                                    updateBean(Tag_Store.equals(extra), false, position,null);
                                    if (dialog != null && dialog.isShowing()) {
                                        dialog.dismiss();
                                    }
                                }
                            })
                            .build();
                    dialog.show();


                }
            }
        });
    }

    /**
     * Builds one slot. In square mode the position is ignored and the store-front hint and icon
     * are used. Otherwise positions 0 to 3 pick the hint and icon, and any other position returns
     * null. With isSet false the path is dropped, so genBean(false, false, 2, "x") yields an empty
     * slot 2.
     */
    private PhotoVerifyBean genBean(boolean isSquare, boolean isSet, int position,String imgPath) {
        PhotoVerifyBean bean = null;
        if (isSquare) {
            bean = new PhotoVerifyBean(isSquare, isSet, getString(R.string.hint_store_face), isSet?imgPath:null, R.mipmap.store_face);
        } else {
            switch (position) {
                case 0:
                    bean = new PhotoVerifyBean(isSquare, isSet, getString(R.string.hint_identity_on),isSet?imgPath:null, R.mipmap.identity_card_on);
                    break;
                case 1:
                    bean = new PhotoVerifyBean(isSquare, isSet, getString(R.string.hint_identity_off), isSet?imgPath:null,R.mipmap.identity_card_off);
                    break;
                case 2:
                    bean = new PhotoVerifyBean(isSquare, isSet, getString(R.string.hint_identity_onhand), isSet?imgPath:null,R.mipmap.identity_card_onhand);
                    break;
                case 3:
                    bean = new PhotoVerifyBean(isSquare, isSet, getString(R.string.hint_business_license), isSet?imgPath:null,R.mipmap.business_license);
                    break;
            }
        }
        return bean;
    }

    @OnClick({R.id.ll_back, R.id.confirm,
            R.id.store_regist_manual})
    public void onViewClicked(View view) {
        int id = view.getId();
        if(id==R.id.ll_back){
            finish();
        }else if (id==R.id.confirm){
            // Confirm proceeds only when the adapter reports every slot filled and each has its
            // server path; the saved paths come from imgsList, which is filled only by upload
            // responses.
            if (verifyAdapter.isAllSetted() && !imgsList.containsValue(null)){
                // Every key in imgsList is saved, including keys read from the stored bean at load
                // time, not only the ones uploaded on this screen.
                Iterator<Map.Entry<String, String>> iter = imgsList.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry<String, String> entry = iter.next();
                    String key = entry.getKey();
                    String val = entry.getValue();
                    TermRequestBeanDao.getInstance().saveImgs(key, val);
                }
                // Only the flag for the current mode is set; loadDataFromLocal reads isStoreRegist
                // or isQualityVerify on the next visit to decide whether to show the saved photos.
                if(Tag_Store.equals(extra)){
                    TermRequestBeanDao.getInstance().setStoreStatus(true);
                }else{
                    TermRequestBeanDao.getInstance().setQualityVerify(true);
                }
                // The mode tag travels with the event, so receivers can tell which step just
                // completed.
                EventBus.getDefault().post(new EBMsgEvent.ImgUpDoneEvent(extra));
                finish();
            }else{
                Toast.makeText(this, "请上传相应照片", Toast.LENGTH_SHORT).show();
            }
        }else if(id == R.id.store_regist_manual){
             getAreaAgent();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // photoPopUtils exists only after a camera tap, so the cropped files with the
        // after_crop_img_ prefix are removed only in that case.
        if (photoPopUtils != null)
            photoPopUtils.deleteDirectory(PhotoPopUtils.imgDirecPath, "after_crop_img_");
    }
    /**
     * Looks up the area agent for the saved area layer, falling back to a fixed value when the
     * saved one is empty. The reply comes back as GetAreaAgentBeanEvent tagged with the page name
     * "QualityVerify".
     */
    private void getAreaAgent() {
        String areaLayer=ShareprefrenceUtils.get(this, "currentRequestAreaLayer", "areaLayer");
        TermialRequestPresenter.getAreaAgent(Constants.termial_getAreaAgent,StringUtils.isEmpty(areaLayer)?"bbbbbbbb":areaLayer,"QualityVerify");

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded only while a photo popup exists; before any camera tap
        // they are ignored here.
        if (photoPopUtils != null)
            photoPopUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoPopUtils != null) {
            // The listener is set on each result, before PhotoPopUtils handles the data, so the
            // callback is ready when a finished photo path is delivered.
            photoPopUtils.setOnResultLisener(new PhotoPopUtils.onResultLisener() {
                @Override
                public void onCameraResult(String path) {
                    updateBean(Tag_Store.equals(ShareprefrenceUtils.get(QualityVerifyActivity.this, Tag_Title, Tag_Type)), true, currentIndex,path);
                }
            });
            // The last argument says whether the photo is for the square store slot, read from the
            // preference that initViews saved.
            photoPopUtils.onActivityResult(requestCode, resultCode, data,346,162,Tag_Store.equals(ShareprefrenceUtils.get(this, Tag_Title, Tag_Type)));
        }
    }

    /**
     * With isSet true, the row is shown at once, a loading dialog opens and the image is uploaded;
     * the key is stored with a null value until ImgUpPathEvent returns the server path. With isSet
     * false, the key is stored with a null value.
     */
    private void updateBean(boolean isStore, boolean isSet, int position,String imgPath) {
        PhotoVerifyBean bean = null;
        if (isStore) {
            bean = genBean(true, isSet, position,imgPath);
            // The adapter is updated at currentIndex, not at position; both callers set
            // currentIndex before calling, so the two match.
            verifyAdapter.update(currentIndex, bean);
        } else {
            bean = genBean(false, isSet, position,imgPath);
            verifyAdapter.update(currentIndex, bean);
        }
        if(isSet){
            // The key is given a null value first, so confirm stays blocked until onImgUpPathEvent
            // stores the server path or a new photo replaces it.
            imgsList.put(getUpImgName(), null);
            loadingDilog = LoadingDialogUtils.createLoadingDialog(this,"");
            TermialRequestPresenter.imgUpload(Constants.termial_imgUpload, getUpImgName(), imgPath,mPageUuid);
        }else {
            imgsList.put(getUpImgName(), null);
        }
    }



    /**
     * Returns storeImage in store mode. Otherwise it maps currentIndex 0 to 3 to the four
     * card/business keys, and any other index gives null. Note that in verification mode it also
     * resets the title text on every call.
     */
    private String getUpImgName() {
        String imgName = null;
        if(Tag_Store.equals(extra)){
            imgName = storeImage;
        }else{
            tvTitle.setText(R.string.quality_verify);
            switch (currentIndex){
                case 0:
                    imgName = cardFrontImage;
                    break;
                case 1:
                    imgName = cardBackImage;
                    break;
                case 2:
                    imgName = cardSelfImage;
                    break;
                case 3:
                    imgName = businessImage;
                    break;
            }
        }
        return imgName;
    }

    @Override
    public boolean useEventBus() {
        // Returns true, so the @Subscribe handlers below receive the upload, error and area-agent
        // events.
        return true;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImgUpPathEvent(EBMsgEvent.ImgUpPathEvent event) {
        LoadingDialogUtils.closeDialog(loadingDilog);
        // The key comes from the event rather than currentIndex, so a reply lands on the slot that
        // was uploaded even if another slot was tapped meanwhile.
        imgsList.put(event.imgName,event.imgSrc);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetErrorEvent(EBMsgEvent.RequestErrorEvent event) {
        // On failure, the key keeps its null value, so confirm asks for the photo again.
        LoadingDialogUtils.closeDialog(loadingDilog);
        // The toast shows the error message carried in the event.
        Toast.makeText(this, event.errorMsg, Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetAreaAgentEvent(EBMsgEvent.GetAreaAgentBeanEvent event) {
        // A reply that arrives after the screen starts finishing is dropped without closing the
        // dialog or contacting anyone.
        if (isFinishing())
            return;
        LoadingDialogUtils.closeDialog(loadingDilog);
        // Replies meant for other pages are ignored by the page check, and a missing agent or
        // username also skips the contact.
        if ("QualityVerify".equals(event.page) && event.areaAgent!=null && event.areaAgent.getUsername()!=null) {
            ContactSellerUtils.contactServer(QualityVerifyActivity.this, event.areaAgent.getUsername());
        }
    }
}
