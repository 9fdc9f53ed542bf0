/*
 * Implements the payment-code presenter on top of the HttpManager singleton. The constructor
 * registers the presenter with the view, each operation sends one request, and its callback
 * reports back through the matching View method. Every callback first checks isValid, so nothing
 * reaches the view after release has cleared mView or while the view reports itself inactive.
 * Upload and image-download results are handed to RxTaskUtils.sendMain and checked again there,
 * while fetch and delete call the view straight from the HttpManager callback. State 0 means
 * success; any other state reports the server's stateInfo.
 */
package com.belviro.android.mall.persenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.common.Interface.DownLoadImageCallBack;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResult;
import com.belviro.android.data.bean.BaseResultBeanObj;
import com.belviro.android.mall.entity.SellerCodeVo;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

import okhttp3.Response;

public class SellerCodePersenter implements SellerCodeContract.Presenter {

    /**
     * The only shared state: set once in the constructor, cleared by release, and read by every
     * callback through isValid.
     */
    private SellerCodeContract.View mView;
    public SellerCodePersenter(SellerCodeContract.View view) {
        this.mView = view;
        // Registers this presenter with the view before any request is made, so the view can call
        // back into it.
        mView.setPresenter(this);
    }

    @Override
    public void release() {
        // Clearing the view makes isValid false, so callbacks still in flight drop their results.
        mView = null;
    }
    private boolean isValid(){
        // Both conditions are needed: the null check covers a released presenter, and isActive
        // covers a view that still exists but reports itself inactive.
        return this.mView != null && this.mView.isActive();
    }



    /**
     * 获取收款码
     */
    @Override
    public void getSellerCode() {
        String getTotalLimitUrl = MyApplication.MALL_HOST + "/v3/storePayImg/getStorePayImg";
        HashMap<String,String> params = new HashMap<>();
        // Posts an empty parameter map, so the request carries no fields of its own.
        HttpManager.getInstance().post(getTotalLimitUrl, params,new BaseCallBack<BaseResultBeanObj<SellerCodeVo>>() {

            @Override
            public void onFailure(int code, Exception e) {
                if (isValid()) {
                    mView.getSellerCodeFail(
                            NewApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(BaseResultBeanObj<SellerCodeVo> o) {
                if (isValid()) {
                    if(o.getState()==0){
                        SellerCodeVo resInfo = o.getResInfo();
                        // resInfo is passed on without a null check, so the view must accept null
                        // here.
                        mView.getSellerCodeSuccess(resInfo);
                    }else{
                        mView.getSellerCodeFail(o.getStateInfo());
                    }
                }
            }
        });
    }

    /**
     * 删除收款码
     */
    @Override
    public void deleteCode(String type) {
        // The type string is sent as the only field. On success, the same type is passed to
        // deleteCodeSuccess, so the view receives the type it asked to delete rather than a server
        // message.
        String getStoreDetailedListUrl = MyApplication.MALL_HOST + "/v3/storePayImg/del";
        HashMap<String, String> params = new HashMap<>();
        params.put("type",type);
        HttpManager.getInstance().post(getStoreDetailedListUrl, params, new BaseCallBack<BaseResult>() {
            @Override
            public void onFailure(int code, Exception e) {
                if (isValid()) {
                    mView.deleteCodeFail(
                            NewApplication.instance.getString(R.string.net_error));
                }
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                if (isValid()) {
                    if (baseResult.getState() == 0) {
                        mView.deleteCodeSuccess(type);
                    } else {
                        mView.deleteCodeFail(baseResult.getStateInfo());
                    }
                }
            }
        });
    }



    /**
     * 保存店铺收款码
     */
    @Override
    public void addCode(String type, File file) {
        String codeSaveUrl = MyApplication.MALL_HOST + "/v3/storePayImg/upload";
        HashMap<String, String> map = new HashMap<>();
        map.put("type",type);
        // Uploads the file as an image with type as a form field. The reply is parsed into the
        // saved SellerCodeVo.
        HttpManager.getInstance().uploadImage(codeSaveUrl, map, file, new BaseCallBack<BaseResultBeanObj<SellerCodeVo>>() {
            @Override
            public void onFailure(int code, Exception e) {
                if (isValid()) {
                    // isValid is checked before scheduling and again inside the scheduled block.
                    RxTaskUtils.sendMain(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Checked again because the view may be released between scheduling
                            // this block and running it.
                            if (!isValid()) return;
                            mView.addCodeFail(
                                    NewApplication.instance.getString(R.string.net_error));
                        }
                    });
                }
            }

            @Override
            public void onSuccess(BaseResultBeanObj<SellerCodeVo> result) {
                if (isValid()) {
                    // The state check happens inside the scheduled block, so both outcomes reach
                    // the view only after the same validity re-check.
                    RxTaskUtils.sendMain(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (!isValid()) return;
                            if (result.getState() == 0) {
                                SellerCodeVo resInfo = result.getResInfo();
                                mView.addCodeSuccess(resInfo);
                            } else {
                                mView.addCodeFail(result.getStateInfo());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 加载收款码
     */
    @Override
    public void getImageBitmap(String headUrl) {
        // Downloads headUrl and hands the raw OkHttp Response to onSuccess, where the body is
        // decoded.
        HttpManager.getInstance().downloadImage(headUrl, new DownLoadImageCallBack() {
            @Override
            public void onFailure() {
                if (isValid()) {
                    RxTaskUtils.sendMain(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (!isValid()) return;
                            mView.getImageBitmapFail();
                        }
                    });
                }
            }

            @Override
            public void onSuccess(Response response) {
                // The body stream is read and decoded in this callback, and only the finished
                // Bitmap is carried into the scheduled block.
                if (isValid()) {
                    //得到图片的流
                    InputStream inputStream = response.body().byteStream();
                    // Decoded before switching to sendMain. BitmapFactory returns null for data it
                    // cannot decode, and that null is reported through getImageBitmapFail.
                    Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                    RxTaskUtils.sendMain(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            if (!isValid()) return;
                            if (bitmap == null) {
                                mView.getImageBitmapFail();
                                return;
                            }
                            // Reached only for a non-null Bitmap while the view is still valid.
                            mView.getImageBitmapSuccess(bitmap);
                        }
                    });
                }
            }
        });
    }
}
