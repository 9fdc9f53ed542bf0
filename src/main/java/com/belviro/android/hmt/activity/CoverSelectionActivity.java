/*
 * Lets the user pick a cover image, either from the server's system covers or from a new camera or
 * album picture. getInfo loads the system covers into a two-column grid; tapping one opens
 * CheckBigPic with the whole list and the tapped position. A camera or album result goes through
 * PhotoPopUtils, whose listener hands the file path to uploadImg. The upload reply comes back in
 * onReceiveMsg under type 100, and checkSet then saves the returned value as the cover. On success
 * a dialog shows briefly before MyCloudActivity opens; initView runs before getInfo so the adapter
 * exists when the reply fills it.
 */
package com.belviro.android.hmt.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.utils.PhotoPopUtils;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.hmt.adapter.SingleImageAdapter;
import com.belviro.android.hmt.entity.CoverSelectoinEntity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.entity.ScanEntity2;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

public class CoverSelectionActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImgBack;
    private LinearLayout mPhotoUpload;
    private LinearLayout mAlbumUpload;
    private RecyclerView mImgRecyclerview;
    private SingleImageAdapter adapter;
    PhotoPopUtils photoPopUtils;
    /**
     * Last system cover list from the server, passed whole to CheckBigPic on an item click; it
     * stays null until getInfo succeeds with state 0.
     */
    private List<CoverSelectoinEntity.ResInfoBean> coverInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coverselect);
        initView();
        getInfo();
        photoPopUtils = new PhotoPopUtils(this);
    }

    //系统封面
    private void getInfo() {
        String url = MyApplication.MY_CLOUD + "/phone/getSystemCover.vhtm";
        final Map<String,String> params = new HashMap<>();
        HttpManager.getInstance().post(url,params, new BaseCallBack<CoverSelectoinEntity>() {
            @Override
            public void onFailure(int code ,Exception e) {
                ToastTools.show(CoverSelectionActivity.this,"网络不畅");
            }

            @Override
            public void onSuccess(CoverSelectoinEntity entity) {
                // Only state 0 fills the grid; any other state leaves it empty and shows no
                // message.
                if (entity.getState()==0){
                    coverInfos = entity.getResInfo();
                    adapter.addList(entity.getResInfo());
                }
            }
        });
    }

    private void initView() {
        mImgBack = findViewById(R.id.img_back);
        mImgBack.setOnClickListener(this);
        mPhotoUpload = findViewById(R.id.photo_upload);
        mPhotoUpload.setOnClickListener(this);
        mAlbumUpload = findViewById(R.id.album_upload);
        mAlbumUpload.setOnClickListener(this);
        mImgRecyclerview = findViewById(R.id.img_recyclerview);
        GridLayoutManager manager = new GridLayoutManager(this,2);
        mImgRecyclerview.setLayoutManager(manager);
        adapter = new SingleImageAdapter(this);
        mImgRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new SingleImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View veiw, int post) {
                Intent intent = new Intent(CoverSelectionActivity.this,CheckBigPic.class);
                intent.putExtra("list", (Serializable) coverInfos);
                // The tapped grid position indexes into the same coverInfos list sent as "list",
                // so both must come from the same reply.
                intent.putExtra("post",post);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.photo_upload:
                // The request code and file name given here come back through onActivityResult,
                // which passes requestCode on to PhotoPopUtils unchanged.
                SelectPicUtils.openCamera(this, 1, 2569, "ucrop_clip_temp.jpg");
                break;
            case R.id.album_upload:
                SelectPicUtils.selectPicLocal(this,0,2568);
                break;
        }
    }


    /**
     * 权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        photoPopUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * 回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (photoPopUtils != null) {
            // The listener is set again on every result before delegating, so any path
            // PhotoPopUtils reports through onCameraResult is uploaded.
            photoPopUtils.setOnResultLisener(new PhotoPopUtils.onResultLisener() {
                @Override
                public void onCameraResult(String urlFilePath) {
                   uploadImg(urlFilePath);
                }

            });
            photoPopUtils.onActivityResult(requestCode, resultCode, data, 692, 324,false);
        }

    }
    private void uploadImg(String urlFilePath) {
        RequestParams requestParams = new RequestParams(MyApplication.MY_CLOUD + "/phone/fileUpload.vhtm");
        requestParams.setMultipart(true);
        // This request is built directly with xUtils rather than through HttpManager, so the
        // session ticket is attached here by hand as the SSOID cookie.
        requestParams.addHeader("Cookie", "SSOID="+NewApplication.instance.getTicketKey());
        File file = new File(urlFilePath);
        requestParams.addBodyParameter("multipartFile", file);
        requestParams.addBodyParameter("localUrl",urlFilePath);
        //信息回调
        PostEntity postEntity = new PostEntity(this, 100, ScanEntity2.class, requestParams);
        HttpUtils.getInstance().postEntity(postEntity);
    }
    @Override
    public void onReceiveMsg(Object o, int type) {
        if (type == 100) {
            if (o instanceof ScanEntity2) {
                if (o instanceof ScanEntity2) {
                    ScanEntity2 img = (ScanEntity2) o;
                    if (img.getState() == 0) {
                        // resInfo is cast to String and sent as the "url" parameter of the cover
                        // save; a non-zero state shows the server's stateInfo instead.
                        checkSet((String) img.getResInfo());
                    } else {
                        ToastTools.show(this, img.getStateInfo());
                    }
                }
            }
        }
    }

    //设置封面
    private void checkSet(String url) {
        String url1 = MyApplication.MY_CLOUD + "/phone/saveCoverPicture.vhtm";
        Map<String,String> params = new HashMap<>();
        params.put("url",url);
        HttpManager.getInstance().post(url1,params, new BaseCallBack<ScanEntity2>() {
            @Override
            public void onFailure(int code,Exception e) {
                ToastTools.show(CoverSelectionActivity.this,"网络不畅");
            }

            @Override
            public void onSuccess(ScanEntity2 entity) {
                // A non-zero state from the save is ignored without any message, and no dialog
                // appears.
                if (entity.getState()==0){
                    showDia();
                }
            }
        });
    }
    private void showDia() {
        // 自定义dialog
        final Dialog dialog = new Dialog(CoverSelectionActivity.this, R.style.MyDialogStyle);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.check_dialogview);
        dialog.setCancelable(true);
        dialog.show();
        Handler handler = new Handler();
        // After 500 ms the dialog closes and MyCloudActivity opens with action "CBP"; this
        // activity is not finished and stays on the back stack.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                Intent intent = new Intent(CoverSelectionActivity.this,MyCloudActivity.class);
                intent.putExtra("action","CBP");
                startActivity(intent);
            }
        },500);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (photoPopUtils != null) {
            // delete the cropped temp images
            PhotoPopUtils.deleteDirectory(PhotoPopUtils.imgDirecPath, "after_crop_img_");
        }
    }

}
