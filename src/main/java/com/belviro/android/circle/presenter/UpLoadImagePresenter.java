/*
 * Turns a drawable resource into a local JPEG file, and uploads a local image file to the server's
 * picture endpoint, reporting the outcome through UpLoadLisner. The path that resImageToLocal
 * returns can go straight into upLoadCircleBg. That method sends the file together with its MD5
 * string as a form field, then maps the response state to the success or failure callback. Both
 * methods are static and share no state.
 */
package com.belviro.android.circle.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.blankj.utilcode.util.FileUtils;
import com.example.com.belviro.R;
import com.belviro.android.circle.network.entity.FCSubjectPic;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResultBeanObj;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class UpLoadImagePresenter {
    /**
     * Receives the result of upLoadCircleBg: one of its two methods runs when the request
     * completes. Neither runs if the file check fails before sending.
     */
    public interface UpLoadLisner {
        void upLoadSuccess(String headImageId);

        void upLoadFail(String error);
    }

    /**
     * Decodes the drawable and writes it as JPEG at quality 100 to "circle.jpg" under "hongmeng"
     * in external storage, replacing any earlier file. Exceptions are swallowed, and a file that
     * was opened for writing is removed on failure, so the path is returned whether or not the
     * write worked. upLoadCircleBg checks that the file exists before it sends anything.
     */
    public static String resImageToLocal(Context context, int image) {
        String filename = "circle.jpg";
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hongmeng";
        FileOutputStream fOut = null;
        try {
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), image);
            File file = new File(savePath, filename);
            if (!file.exists()) {
                // Creates the "hongmeng" folder the first time, when no earlier file exists.
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
            file.setWritable(true);
            fOut = new FileOutputStream(file);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The whole JPEG is built in memory first and then written in a single call.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            fOut.write(baos.toByteArray());
            fOut.flush();
            bmp.isRecycled();
        } catch (Exception e) {
            if (fOut != null) {
                new File(savePath, filename).delete();
            }
        } finally {
            if (fOut != null) {
                try {
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Built from the same two pieces as the File above, so it matches the written file even
        // when writing failed.
        return savePath + "/" + filename;
    }

    public static void upLoadCircleBg(String imageAdress, final UpLoadLisner upLoadLisner) {
        String url = MyApplication.EXHIBATION_HOST + "/fc/upload/pic.do";
        HashMap<String, String> params = new HashMap<>();
        File mImageFile = new File(imageAdress);
        // A missing path or a directory ends the call silently, with no callback.
        if (!mImageFile.exists() || !mImageFile.isFile()) {
            return;
        }
        params.put("md5", FileUtils.getFileMD5ToString(mImageFile));
        HttpManager.getInstance().uploadImage(url, params, mImageFile, new BaseCallBack<BaseResultBeanObj<FCSubjectPic>>() {
            @Override
            public void onFailure(int requestCode, Exception error) {
                // Every transport failure is reported with the same localized network-error text;
                // the exception itself is not passed on.
                upLoadLisner.upLoadFail(NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(BaseResultBeanObj<FCSubjectPic> body) {
                // State 0 means success; for any other state the server's stateInfo text becomes
                // the failure message.
                if (body.getState() == 0) {
                    FCSubjectPic fcSubjectPic = body.getResInfo();
                    // The picture URL string from the response is what the listener receives as
                    // headImageId.
                    upLoadLisner.upLoadSuccess(fcSubjectPic.getPicUrls());
                } else {
                    upLoadLisner.upLoadFail(body.getStateInfo());
                }
            }
        });
    }
}
