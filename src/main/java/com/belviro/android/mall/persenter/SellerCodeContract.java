/*
 * Pairs the seller payment-code screen with its presenter. The Presenter fetches, uploads or
 * deletes a code for a given type and loads its image, and the View receives one success or
 * failure callback for each of those four operations.
 */
package com.belviro.android.mall.persenter;

import android.graphics.Bitmap;

import com.belviro.android.hmt.im.mvp.IPresenter;
import com.belviro.android.hmt.im.mvp.IView;
import com.belviro.android.mall.entity.SellerCodeVo;

import java.io.File;

public interface SellerCodeContract {

    interface View extends IView<Presenter> {
        void addCodeFail(String message);
        void addCodeSuccess(SellerCodeVo sellerCodeVo);
        void deleteCodeFail(String message);
        void deleteCodeSuccess(String message);
        void getImageBitmapFail();
        void getImageBitmapSuccess(Bitmap bitmap);
        void getSellerCodeFail(String failInfo);
        void getSellerCodeSuccess(SellerCodeVo sellerCode);
    }

    interface Presenter extends IPresenter {
        void addCode(String type, File file);
        void deleteCode(String type);
        void getImageBitmap(String url);
        void getSellerCode();
    }

}
