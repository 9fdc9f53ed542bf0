/*
 * Shows picked images and videos in a RecyclerView, starting with an "add" tile, and uploads each
 * new item in the background. The Builder stores settings and its build calls init, which needs a
 * live Activity and RecyclerView. init creates the adapter and its click handlers. selectFile
 * opens the Matisse picker, and the host must pass results to onActivityResult. That routes
 * picker, crop and path results into setImageUI, which adds entries and starts uploads. Upload
 * callbacks change the same HmCAdImageVo held by the adapter. Each upload Call is stored under its
 * local path so that deleting the item can cancel it.
 */
package com.belviro.collect_library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belviro.base_library.listener.BeanResponseListener;
import com.belviro.base_library.utils.HmCFilePathUtil;
import com.belviro.base_library.utils.HmCRxViewUtil;
import com.belviro.base_library.utils.HmCVideoUtil;
import com.belviro.collect_library.CollectSdk;
import com.belviro.collect_library.R;
import com.belviro.collect_library.adapter.HmCAd5ImageAdapter;
import com.belviro.collect_library.comm.entity.HmCAdImageVo;
import com.belviro.collect_library.comm.entity.HmCUpFileVo;
import com.belviro.collect_library.imageup.ImageUpPresenter;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class HmCImageShowManager {

    public static final int SELECT_PICTURE = 4;
    /**
     * The source values are passed unchanged to UpFileUtil.upFile through mSource. SOURCE_STORE
     * and SOURCE_AD are both 1, and SOURCE_EXCEPTION and SOURCE_AD_AREA are both 3, so a value
     * cannot tell those pairs apart.
     */
    public static final int SOURCE_STORE = 1;
    public static final int SOURCE_CLUE = 2;

    public static final int SOURCE_TS = 6;


    public static final int SOURCE_EXCEPTION = 3;

    public static final int SOURCE_AD = 1;

    public static final int SOURCE_AD_AREA = 3;


    public static final int SOURCE_FD = 5;

    public static final int ADAPTER_1 = 1;

    public static final int ADAPTER_2 = 2;

    /**
     * This is static, so it is shared by every instance. It is written only when the add tile is
     * clicked while mAdapterPos is ADAPTER_1 or ADAPTER_2, and any other mAdapterPos leaves it
     * unchanged.
     */
    public static int adapterPos = -1;

    private OnPerationLisenter mLisenter;

    public String getAreaLayer() {
        return areaLayer;
    }

    public void setAreaLayer(String areaLayer) {
        this.areaLayer = areaLayer;
    }

    public void setLisenter(OnPerationLisenter lisenter) {
        mLisenter = lisenter;
    }

    //参数
    private int mOperation;
    /**
     * These start as empty references, so get() returns null when the Builder sets nothing.
     * cropPicture relies on this to choose between the activity and the fragment.
     */
    private WeakReference<Activity> mActivity = new WeakReference<Activity>(null);
    private WeakReference<Fragment> mFragment = new WeakReference<Fragment>(null);

    /**
     * This has no default value. setRecyclerView must be called before build, because init calls
     * get() on this reference.
     */
    private WeakReference<RecyclerView> mRecyclerView;

    //初始化参数
    private GridLayoutManager gridLayoutManager;
    /**
     * The grid is the normal layout. setImageUI switches to the linear layout when a single video
     * is added with mOnlyOneVideo set, and deleting an item or a failed upload switches back to
     * the grid.
     */
    private LinearLayoutManager linearLayoutManager;
    private HmCAd5ImageAdapter mAd5ImageAdapter;
    private int mAdapterPos;
    /**
     * This holds the adapter position of the last clicked item. setImageUI overwrites the entry at
     * this index when mOnceUpOne is set.
     */
    private int currentPos;


    //参数类
    private ImageUpPresenter mImageUpPresenter;


    /**
     * Calls are put here from executor threads and read from the delete click, so every access
     * locks this map. A second upload with the same local path replaces the earlier Call.
     */
    private HashMap<String, Call> mUpFileCalls = new HashMap<>();

    /**
     * Each uploadImages call runs upFile on one of these two threads.
     */
    ExecutorService executor = Executors.newFixedThreadPool(2);

    private boolean mOnlyOneVideo = true;
    public int requestCode = SELECT_PICTURE;
    private boolean mOnceUpOne = false;
    private boolean mOnceByOne = false;
    private boolean mCrop = false;

    private int mMaxItem = 5;
    private int mRowCount = 5;
    private boolean mMediaTypeExclusive = true;//全是图片  或  图片和视频不可同时选

    private boolean mUpVideo = false;

    private boolean mBlockAddClick = false;

    private int mSource = -1;

    private String areaLayer = "";

    /**
     * If either weak reference is empty, init logs and returns before the adapter exists, and
     * later calls that use mAd5ImageAdapter depend on it. The adapter is built from mOperation and
     * mMaxItem. The add tile is inserted at index 0 after the listeners are set.
     */
    public void init(){

        if(mActivity.get() == null){
            LogUtils.i("Activity 并未绑定");
            return;
        }
        if(mRecyclerView.get() == null){
            LogUtils.i("RecyclerView 并未绑定");
            return;
        }

        mImageUpPresenter = new ImageUpPresenter(mActivity.get());

        gridLayoutManager = new GridLayoutManager(mActivity.get(), mRowCount);
        linearLayoutManager = new LinearLayoutManager(mActivity.get(), LinearLayoutManager.VERTICAL, false);


        mAd5ImageAdapter = new HmCAd5ImageAdapter(mOperation, mMaxItem);
        new HmCCommonAdapterHelper.Builder(mActivity.get())
                .setRecyclerView(mRecyclerView.get(), gridLayoutManager)
                .setAdapter(mAd5ImageAdapter)
                .build();


        mAd5ImageAdapter.setOnItemClickListener((adapter, view, position) -> {


            // Clicks on the same position within 500 ms are ignored.
            if(HmCRxViewUtil.isFastDoubleClick(position,500)) return;

            HmCAdImageVo imageVo = (HmCAdImageVo) adapter.getData().get(position);
            if (imageVo == null) return;

            currentPos = position;

            // The listener hears about add-tile clicks even when mBlockAddClick is set. This lets
            // a host handle adding by itself and skip the picker.
            if (imageVo.isAddImage()) {// 新增图片

                if (mLisenter != null && mLisenter instanceof OnLisenter) {
                    ((OnLisenter) mLisenter).onItemAddClick(view);
                }

                if(mBlockAddClick) return;

                if (mAdapterPos == ADAPTER_1) {
                    adapterPos = ADAPTER_1;
                } else if (mAdapterPos == ADAPTER_2) {
                    adapterPos = ADAPTER_2;
                }
                // 选择文件
                selectFile();
            }

            else { // 查看大图
                List<HmCAdImageVo> allImageVo = mAd5ImageAdapter.getValidImageVo();
                if (CollectSdk.INSTANCE.getMMediaOpreation() != null) {
                    CollectSdk.INSTANCE.getMMediaOpreation().onCheckBig(allImageVo, position, view);
                }
            }

        });

        // Deleting resets the grid layout and has the adapter bring back an add tile for the
        // removed item. It then cancels that item's upload if one is in flight. For videos the
        // lookup uses the compressed path, because setImageUI replaced the local URL before
        // uploadImages stored the Call under it.
        mAd5ImageAdapter.setOnItemChildClickListener((adapter, view, position) -> { // 删除图片
            if (view.getId() == R.id.iv_delete_image) {
                mRecyclerView.get().setLayoutManager(gridLayoutManager);
                HmCAdImageVo circleImageVo = mAd5ImageAdapter.getData().get(position);
                mAd5ImageAdapter.setAddImageVo(true, circleImageVo);

                Call call;
                synchronized (mUpFileCalls) {
                    call = mUpFileCalls.get(circleImageVo.getLocalUrl());
                }
                if (null != call && call.isExecuted() && !call.isCanceled()) {
                    call.cancel();
                }

                if(mLisenter != null){
                    mLisenter.onDeleteClick();
                }
            }
        });
        mAd5ImageAdapter.addData(0,mAd5ImageAdapter.getAddImageVo());

    }

    /**
     * The MIME choice works like this. If mUpVideo is false, only images are offered. If it is
     * true, all types are offered when the list is empty or mixing is allowed, and images only
     * otherwise, so an exclusive list already holding one image offers images. The item count is 1
     * with mOnceByOne, or else max minus current, for example 5 − 2 = 3. The filter rejects any
     * item larger than 100 × 1024 × 1024 = 104,857,600 bytes.
     */
    public void selectFile(){
        SelectPicUtil.selectPicLocal( mActivity.get(), mFragment.get(), mUpVideo ? (mAd5ImageAdapter.getAllImageVo().size() == 0 || !mMediaTypeExclusive ?  MimeType.ofAll() : MimeType.ofImage()) : MimeType.ofImage(), mMediaTypeExclusive, requestCode,
                mOnceByOne ? 1 : (mAd5ImageAdapter.getMaxItem() - mAd5ImageAdapter.getAllImageVo().size()), true,
                new Filter() {
                    @Override
                    protected Set<MimeType> constraintTypes() {
                        return null;
                    }

                    @Override
                    public IncapableCause filter(Context context, Item item) {
                        if (item.size > (100 * 1024 * 1024)) {
                            //过滤大于100M 的文件
                            return new IncapableCause(1, "视频文件不得超过100M");
                        }
                        return null;
                    }
                });
    }


    public HmCAd5ImageAdapter getAd5ImageAdapter() {
        return mAd5ImageAdapter;
    }



    private void checkBigPic(View view, int position) {
    }



    /**
     * The configured requestCode is checked before the switch. So if it equals a crop code or 88,
     * those results go to handleSelect instead.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode) {
            handleSelect(resultCode, data);
            return;
        }
        switch (requestCode) {
            case SELECT_PICTURE:
                handleSelect(resultCode, data);
                break;
            case UCrop.RESULT_ERROR:
                handleCropError(data);
                break;
            case UCrop.REQUEST_CROP:
                if (resultCode == UCrop.RESULT_ERROR) {
                    handleCropError(data);
                    return;
                }
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                // The crop output file's path becomes a single new entry.
                final Uri resultUri = UCrop.getOutput(data);
                List<String> cropImags = new ArrayList<>();
                cropImags.add(resultUri.getPath());
                setImageUI(cropImags);
                break;

            // For request code 88, the result carries one file path in the "path" extra, which is
            // added as a single entry.
            case 88:
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                List<String> mCropImags = new ArrayList<>();
                mCropImags.add(data.getStringExtra("path"));
                setImageUI(mCropImags);

                break;

        }


    }

    /**
     * A cancelled or empty selection adds nothing. With mCrop set, only the first path is sent to
     * cropping and the rest are dropped. The cropped file comes back later through
     * UCrop.REQUEST_CROP.
     */
    private void handleSelect(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        List<String> picList = Matisse.obtainPathResult(data);
        if (picList == null || picList.size() == 0) {
            return;
        }
        if (mCrop) {
            cropPicture(picList.get(0));
            return;
        }
        setImageUI(picList);
    }


    private void handleCropError(Intent result) {
        final Throwable cropError = UCrop.getError(result);
        if (cropError != null) {
            Log.e("test", "handleCropError: ", cropError);

            ToastUtils.showShort(cropError.getMessage());
        } else {
            ToastUtils.showShort("未知错误");
        }
    }

    /**
     * The output name uses Math.random() so repeated crops do not overwrite each other in picPath.
     * If a fragment is set, it starts the crop so the result reaches the fragment's
     * onActivityResult; otherwise the activity starts it.
     */
    private void cropPicture(String path) {
        UCrop.Options options = new UCrop.Options();
        options.setFreeStyleCropEnabled(true);
        Context context = mActivity.get();
        int color = ActivityCompat.getColor(context, R.color.bl_black);
        options.setToolbarColor(color);
        options.setStatusBarColor(color);
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setCompressionQuality(100);

        String cropPath = HmCFilePathUtil.picPath;
        FileUtils.createOrExistsDir(cropPath);
        UCrop uCrop = UCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(new File(cropPath, "store_" + Math.random() + ".jpg")))
                .withOptions(options);
        if (mFragment.get() == null) {
            uCrop.start(mActivity.get());
        } else {
            mFragment.get().startActivityForResult(uCrop.getIntent(context), UCrop.REQUEST_CROP);
        }

    }


    /**
     * Videos are counted while the loop runs. With mOnlyOneVideo, a second video stops the loop,
     * as does any video over the 100 MiB limit, and every path after it is skipped, images
     * included. New entries get upload state 1, and a successful upload later sets it to 0. Images
     * either overwrite the entry at currentPos (mOnceUpOne) or are appended. Every accepted entry
     * is collected for upload.
     */
    public void setImageUI(List<String> picList) {
        List<HmCAdImageVo> imageVos = mAd5ImageAdapter.getAllImageVo();
        final List<HmCAdImageVo> imageVosUploading = new ArrayList<>();


        int videoCount = 0;
        for (int i = 0; i <= picList.size() - 1; i++) {
            String path = picList.get(i);

            if (HmCFilePathUtil.isVidioFile(path)) {
                videoCount++;
                if (videoCount > 1 && mOnlyOneVideo) {
                    ToastUtils.showShort("一次只能上传一个视频");
                    break;
                }else if(!HmCFilePathUtil.isUnderLimit(path,100L * 1024 * 1024)){
                    ToastUtils.showShort("文件不得超过100M");
                    break;
                }

                HmCAdImageVo circleImageVo = new HmCAdImageVo(path,"",false);
                circleImageVo.setType("VIDEO");
                circleImageVo.setUploadState(1);
                imageVos.add(circleImageVo);
                imageVosUploading.add(circleImageVo);
                if(mOnlyOneVideo) {
                    mAd5ImageAdapter.setNewData(imageVos);
                    mRecyclerView.get().setLayoutManager(linearLayoutManager);
                } else {
                    mAd5ImageAdapter.setAddImageVo(false, circleImageVo);
                    mRecyclerView.get().setLayoutManager(gridLayoutManager);
                }

            } else {
                HmCAdImageVo circleImageVo;
                if (mOnceUpOne) {

                    circleImageVo = imageVos.get(currentPos);
                    circleImageVo.setLocalUrl(path);
                    circleImageVo.setUploadState(1);
                    circleImageVo.setType("IMAGE");
                    circleImageVo.setAddImage(false);

                    mAd5ImageAdapter.notifyItemChanged(currentPos);

                } else {
                    circleImageVo = new HmCAdImageVo(path,"",false);
                    circleImageVo.setUploadState(1);
                    circleImageVo.setType("IMAGE");
                    imageVos.add(circleImageVo);
                    mAd5ImageAdapter.setAddImageVo(false, circleImageVo);
                }
                imageVosUploading.add(circleImageVo);
                mRecyclerView.get().setLayoutManager(gridLayoutManager);
            }

        }

        // Compressing a video blocks, so it runs on a separate thread in list order before each
        // upload is queued. The compressed path replaces the local URL, and uploadImages and the
        // delete lookup then key on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i <= imageVosUploading.size() - 1; i++) {
                    HmCAdImageVo adImageVo = imageVosUploading.get(i);
                    String path = imageVosUploading.get(i).getLocalUrl();
                    boolean vidioFile = "VIDEO".equals(adImageVo.getType());
                    if(vidioFile){
                        String compressPath = HmCVideoUtil.compressVideo(path,HmCFilePathUtil.videoPath, mActivity.get());
                        adImageVo.setLocalUrl(compressPath);
                    }
                    uploadImages(adImageVo);
                }
            }
        }).start();

    }


    /**
     * Each progress report sets the state back to 1 and refreshes the item. Success sets state 0,
     * stores the full and thumbnail URLs, refreshes the item and notifies the listener. Failure
     * restores the add tile for the item, if it is still in the adapter, and resets the grid. The
     * Call is stored only when it is non-null and the local path is non-empty.
     */
    public void uploadImages(HmCAdImageVo adImageVo) {

        executor.execute(new Runnable() {
            @Override
            public void run() {

                Call<ResponseBody> upFileCall = UpFileUtil.INSTANCE.upFile(TextUtils.equals("VIDEO",adImageVo.getType()), adImageVo.getLocalUrl() ,mSource, percentage -> {
                    adImageVo.setUploadState(1);
                    adImageVo.setProgress(percentage);
                    updateImageUI(adImageVo);

                }, new BeanResponseListener<HmCUpFileVo>() {

                    @Override
                    public void onSuccess(HmCUpFileVo result) {
                        super.onSuccess(result);
                        adImageVo.setUploadState(0);
                        adImageVo.setNetUrl(result.getFullPath());
                        adImageVo.setThumbnailUrl(result.getThumbnailPath());
                        updateImageUI(adImageVo);
                        if(mLisenter != null){
                            mLisenter.onUpSuccess(result);
                        }
                    }


                    @Override
                    public void onFail(Object object) {
                        super.onFail(object);
                        int indexOf = mAd5ImageAdapter.getData().indexOf(adImageVo);
                        if (indexOf > -1) {
                            HmCAdImageVo circleImageVo = mAd5ImageAdapter.getData().get(indexOf);
                            mAd5ImageAdapter.setAddImageVo(true, circleImageVo);
                        }
                        mRecyclerView.get().setLayoutManager(gridLayoutManager);
                    }
                });
                if(!TextUtils.isEmpty(adImageVo.getLocalUrl()) && upFileCall != null){
                    synchronized (mUpFileCalls) {
                        mUpFileCalls.put(adImageVo.getLocalUrl(), upFileCall);
                    }
                }
            }
        });


    }

    /**
     * The item is found with indexOf, so an item that was deleted during its upload is skipped.
     * Notifying with the item as payload allows a partial rebind.
     */
    private void updateImageUI(HmCAdImageVo adImageVo) {
        int indexOf = mAd5ImageAdapter.getData().indexOf(adImageVo);

        if (indexOf > -1) {
            mAd5ImageAdapter.getData().set(indexOf, adImageVo);
            mAd5ImageAdapter.notifyItemChanged(indexOf, adImageVo);
        }
    }


    /**
     * The setters write straight into the manager's fields, and build runs init once. Anything set
     * after build does not affect the adapter or layout that init created.
     */
    public static class Builder {
        private HmCImageShowManager mHmCImageShowManager;

        public Builder(Activity activity) {
            mHmCImageShowManager = new HmCImageShowManager();
            mHmCImageShowManager.mActivity = new WeakReference<Activity>(activity);

        }

        public Builder setFragment(Fragment fragment) {
            mHmCImageShowManager.mFragment = new WeakReference<Fragment>(fragment);
            return this;
        }

        public Builder setRecyclerView(RecyclerView recyclerView) {
            mHmCImageShowManager.mRecyclerView = new WeakReference<>(recyclerView);
            return this;
        }

        public Builder setOperation(int operation) {
            mHmCImageShowManager.mOperation = operation;
            return this;
        }

        public Builder setMaxItem(int maxItem) {
            mHmCImageShowManager.mMaxItem = maxItem;
            return this;
        }

        public Builder setSource(int source) {
            mHmCImageShowManager.mSource = source;
            return this;
        }

        public Builder setRequestCode(int requestCode) {
            mHmCImageShowManager.requestCode = requestCode;
            return this;
        }

        public Builder setRowCount(int rowCount) {
            mHmCImageShowManager.mRowCount = rowCount;
            return this;
        }

        public Builder setAdapterPos(int adapterPos) {
            mHmCImageShowManager.mAdapterPos = adapterPos;
            return this;
        }

        public Builder setOnlyOneVideo(boolean onlyOneVideo){
            mHmCImageShowManager.mOnlyOneVideo = onlyOneVideo;
            return this;
        }
        public Builder setMediaTypeExclusive(boolean mediaTypeExclusive){
            mHmCImageShowManager.mMediaTypeExclusive = mediaTypeExclusive;
            return this;
        }

        public Builder setOnceUpOne(boolean onceUpOne) {
            mHmCImageShowManager.mOnceUpOne = onceUpOne;
            return this;
        }
        public Builder setOnceByOne(boolean onceUpOne) {
            mHmCImageShowManager.mOnceByOne = onceUpOne;
            return this;
        }

        public Builder setCrop(boolean crop) {
            mHmCImageShowManager.mCrop = crop;
            return this;
        }

        public Builder setUpVideo(boolean upVideo) {
            mHmCImageShowManager.mUpVideo = upVideo;
            return this;
        }

        public Builder setBlockAddClick(boolean blockAddClick) {
            mHmCImageShowManager.mBlockAddClick = blockAddClick;
            return this;
        }


        public HmCImageShowManager build() {
            mHmCImageShowManager.init();
            return mHmCImageShowManager;
        }
    }

    /**
     * onDeleteClick runs after an item is deleted. onUpSuccess runs with the server result after
     * each successful upload.
     */
    public interface OnPerationLisenter{
        void onDeleteClick();
        void onUpSuccess(HmCUpFileVo result);
    }

    /**
     * onItemAddClick is called only when the registered listener extends this class.
     */
    public abstract static class OnLisenter implements OnPerationLisenter{
        public abstract void onItemAddClick(View view);
    }

}
