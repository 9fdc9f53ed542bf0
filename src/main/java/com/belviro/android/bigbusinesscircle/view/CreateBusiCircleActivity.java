/*
 * Runs the first step of creating or editing a business circle: a cover image, a name and a
 * description, with Next enabled only once all three are set. initDatas loads the circle from the
 * launching intent, or from a locally stored list when offline, and fills the form. Picking a
 * cover goes through the image picker, onActivityResult, compression and upload, and a successful
 * upload stores the returned URL as the circle's head picture. mCreateCircle and the ifUploadCover
 * flag together drive changeNextUI, which text changes, cover changes and upload failures
 * re-evaluate. Next copies the trimmed text into mCreateCircle and hands it to
 * CreateBusiCircleTreeActivity.
 */
package com.belviro.android.bigbusinesscircle.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.bigbusinesscircle.presenter.MineCirclePresenter;
import com.belviro.android.bigbusinesscircle.utils.BCNewCircleUtils;
import com.belviro.android.bigbusinesscircle.vo.BCNewCircle;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.tool.CheckNetwork;
import com.belviro.android.common.util.EmojiFilters;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.hmt.im.utils.GlideImageUtils;
import com.belviro.android.hmt.util.BitmapUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.listener.StringResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.io.File;
import java.util.List;

public class CreateBusiCircleActivity extends BaseActivity {

    /**
     * Intent extra key for the circle to edit; start(Context) leaves it out, so initDatas begins
     * from an empty circle unless the device is offline.
     */
    public static final String BCNEWCIRCLE = "BCNewCircle";

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_right)
    ImageView mIvRight;
    @BindView(R.id.iv_circle_cover)
    ImageView mIvCircleCover;
    @BindView(R.id.iv_camera)
    ImageView mIvCamera;
    @BindView(R.id.et_circle_name)
    EditText mEtCircleName;
    @BindView(R.id.et_circle_desc)
    EditText mEtCircleDesc;
    @BindView(R.id.tv_next)
    TextView mTvNext;

    /**
     * True once the circle has a head picture, either from the loaded circle or from a finished
     * upload; it is the third condition changeNextUI requires.
     */
    private boolean ifUploadCover=false;

    public static void start(Context context) {
        Intent starter = new Intent(context, CreateBusiCircleActivity.class);
        context.startActivity(starter);
    }

    public static void start(Context context, BCNewCircle bCNewCircle) {
        Intent starter = new Intent(context, CreateBusiCircleActivity.class);
        starter.putExtra(BCNEWCIRCLE, bCNewCircle);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_busi_circle;
    }

    @Override
    protected void initViews() {
        mIvBack.setImageResource(R.mipmap.circle_back);
        mIvRight.setVisibility(View.GONE);
        // Filters run in array order, so emoji are removed before the length cap applies: names
        // are limited to 15 characters and descriptions to 100.
        InputFilter[] filters = {EmojiFilters.getFilter(this), new InputFilter.LengthFilter(15)};
        mEtCircleName.setFilters(filters);
        InputFilter[] filtersDesc = {EmojiFilters.getFilter(this), new InputFilter.LengthFilter(100)};
        mEtCircleDesc.setFilters(filtersDesc);
        // setEditTextUI makes a prefilled field non-focusable, so this touch restores
        // focusability; returning false lets the EditText still handle the touch itself.
        mEtCircleName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mEtCircleName.setFocusable(true);
                mEtCircleName.setFocusableInTouchMode(true);
                mEtCircleName.requestFocus();
                return false;
            }
        });
        mEtCircleDesc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mEtCircleDesc.setFocusable(true);
                mEtCircleDesc.setFocusableInTouchMode(true);
                mEtCircleDesc.requestFocus();
                return false;
            }
        });

        RxViewUtils.textChange(mEtCircleName, new StringResponseListener() {
            @Override
            public void onSuccess(String searchResult) {
                changeNextUI();
            }

            @Override
            public void onFail(Object failMsg) {

            }
        });

        RxViewUtils.textChange(mEtCircleDesc, new StringResponseListener() {
            @Override
            public void onSuccess(String searchResult) {
                changeNextUI();
            }

            @Override
            public void onFail(Object failMsg) {

            }
        });
    }

    /**
     * Example: name "Tea" with description "  " trims to an empty description, so Next stays
     * disabled even when a cover is uploaded.
     */
    private void changeNextUI(){
        RxViewUtils.enable(mTvNext,!TextUtils.isEmpty(mEtCircleDesc.getText().toString().trim())&&
                !TextUtils.isEmpty(mEtCircleName.getText().toString().trim())&&ifUploadCover);
    }

    @Override
    protected void initDatas() {
        mCreateCircle = (BCNewCircle) getIntent().getSerializableExtra(BCNEWCIRCLE);
        // When offline, the first entry of the stored list for type 5 replaces the intent's
        // circle, but only if that list has an entry.
        if(!CheckNetwork.isNetworkAvailable(this)){
            ToastTools.show(NewApplication.instance.getString(R.string.net_error));
            List<BCNewCircle> createdCircle = BCNewCircleUtils.getInstance().getListByType(5);
            if(createdCircle!=null&&createdCircle.size()>0){
                mCreateCircle = createdCircle.get(0);
            }
        }
        if(mCreateCircle==null){
            mCreateCircle = new BCNewCircle();
        }
        // A circle without an id has not been saved yet, so the title reads as creation; one with
        // an id reads as editing.
        mTvTitle.setText(mCreateCircle.getId()==null?R.string.busi_circle_create:R.string.busi_circle_edit);
        if(!TextUtils.isEmpty(mCreateCircle.getHeadpic())){
            // setHeadPicUI also sets ifUploadCover, so an existing cover counts toward enabling
            // Next without a new upload.
            setHeadPicUI(mCreateCircle.getHeadpic());
        }

        // When both fields are empty, both request focus, and the name field, handled last, ends
        // up holding focus and the soft keyboard.
        if(!TextUtils.isEmpty(mCreateCircle.getIntroduce())){
            mEtCircleDesc.setText(mCreateCircle.getIntroduce());
            setEditTextUI(mEtCircleDesc, false);
        }else{
            setEditTextUI(mEtCircleDesc, true);
        }
        if(!TextUtils.isEmpty(mCreateCircle.getName())){
            mEtCircleName.setText(mCreateCircle.getName());
            setEditTextUI(mEtCircleName, false);
        }else{
            setEditTextUI(mEtCircleName, true);
        }
        // A circle being edited comes filled, so Next follows the filled form from the start.
        changeNextUI();
    }

    /**
     * An empty field gets focus, a cursor at the end and the keyboard; a filled field is only made
     * non-focusable and regains focus through the touch listeners set in initViews.
     */
    private void setEditTextUI(EditText editText, boolean showInput){
        if(showInput){
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            //将光标移至文字末尾
            editText.setSelection(editText.getText().toString().length());
            editText.requestFocus();
            showSoftInput(editText);
        }else{
            editText.setFocusable(false);
        }
    }

    public static final int SEND_PICTURE = 111;

    /**
     * Set in initDatas and never null afterwards; the click and upload callbacks assume initDatas
     * has already run.
     */
    private BCNewCircle mCreateCircle;

    @OnClick({R.id.iv_back, R.id.iv_circle_cover, R.id.tv_next})
    public void onViewClicked(View view) {
        // A click on the same view within 500 ms of the previous one is dropped, on top of the
        // binding's own debouncing.
        boolean fastDoubleClick = RxViewUtils.isFastDoubleClick(view.getId(), 500L);
        if(fastDoubleClick){
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_circle_cover:
                // Opens the picker with SEND_PICTURE as the request code, so its result is handled
                // in onActivityResult.
                SelectPicUtils.selectPicLocal(CreateBusiCircleActivity.this, MimeType.ofImage(), SEND_PICTURE, 1,true);
                break;
            case R.id.tv_next:
                // The text is trimmed here as in changeNextUI, so the saved values match what
                // enabled Next.
                mCreateCircle.setName(mEtCircleName.getText().toString().trim());
                mCreateCircle.setIntroduce(mEtCircleDesc.getText().toString().trim());
                CreateBusiCircleTreeActivity.start(CreateBusiCircleActivity.this, mCreateCircle);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SEND_PICTURE:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                // Only the first selected path is used; the file is compressed into the folder
                // from getCompressPath, and the compressed path is what gets uploaded.
                List<String> pathList = Matisse.obtainPathResult(data);
                if(pathList==null||pathList.size()==0){
                    return;
                }
                String realPicPath = BitmapUtils.compressFile(CreateBusiCircleActivity.this, new File(pathList.get(0)),getCompressPath());
                uploadImage(realPicPath);
                break;
        }
    }

    private void uploadImage(String realPicPath) {

        // On success the returned URL becomes the cover; on failure failMsg, cast to String, is
        // shown as a toast.
        MineCirclePresenter.uploadImage(realPicPath, new StringResponseListener() {
            @Override
            public void onSuccess(String url) {
                setHeadPicUI(url);
            }

            @Override
            public void onFail(Object failMsg) {
                // A failed upload keeps any existing cover; the flag follows whether one is set.
                ifUploadCover=!TextUtils.isEmpty(mCreateCircle.getHeadpic());
                RxViewUtils.visible(mIvCamera,!ifUploadCover);
                changeNextUI();
                ToastTools.show((String)failMsg);
            }
        });
    }

    /**
     * Records the cover in mCreateCircle, hides the camera hint, shows the image with corner
     * radius 6 and re-checks Next.
     */
    private void setHeadPicUI(String headPic){
        ifUploadCover=true;
        mCreateCircle.setHeadpic(headPic);
        RxViewUtils.visible(mIvCamera,!ifUploadCover);
        GlideImageUtils.loadRoundImage(NewApplication.instance, headPic, 6, mIvCircleCover);
        changeNextUI();
    }

    /**
     * Folder under the app's local storage that receives compressed cover images.
     */
    private String getCompressPath(){
        return NewApplication.instance.getYSLocalPath("businessCircle/create/cover");
    }
}
