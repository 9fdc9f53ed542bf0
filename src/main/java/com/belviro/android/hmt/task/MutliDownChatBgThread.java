/*
 * Downloads one chat background image for a DTO through HttpManager and streams it into a file
 * with a generated name. Progress, state and the final local path are written onto the DTO, and
 * each change is reported to the observer. Both are held weakly, so once either is collected,
 * state reports stop and run may return without downloading.
 */
package com.belviro.android.hmt.task;

import android.text.TextUtils;

import com.belviro.android.common.Interface.DownLoadImageCallBack;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.hmt.entity.HmtChatSystemBgsDto;
import com.belviro.android.hmt.util.BitmapUtils;
import com.belviro.android.news.tool.SdcardTool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import okhttp3.Response;
import okhttp3.ResponseBody;

public class MutliDownChatBgThread implements Runnable {

    /**
     * Weak references keep a queued or running task from holding the DTO and observer alive. Every
     * use calls get() again because the referent can be cleared between calls.
     */
    private WeakReference<HmtChatSystemBgsDto> mHmtChatSystemBgsDto;
    private WeakReference<DownloadChatBgManager.DownloadObserver> mDownloadObserver;


    private File mImageFile;

    public MutliDownChatBgThread(HmtChatSystemBgsDto hmtChatSystemBgsDto, DownloadChatBgManager.DownloadObserver downloadObserver) {
        this.mHmtChatSystemBgsDto = new WeakReference<>(hmtChatSystemBgsDto);
        this.mDownloadObserver = new WeakReference<>(downloadObserver);
    }


    // 状态: 0 下载完成, 1 下载中, 2 下载失败
    @Override
    public void run() {
        // Reports state 1 before the null check; setState itself does nothing if either referent
        // is gone.
        setState(1);
        if (mHmtChatSystemBgsDto.get() == null || mDownloadObserver.get() == null) return;

        // The target directory is the DTO's localUrl when set, or its parent when it names a file,
        // otherwise the system backgrounds cache directory.
        mImageFile = new File(getLocalPath(), BitmapUtils.getPhotoFileName());
        // The download result arrives through the callback: onFailure for a failed request,
        // onSuccess with the raw response otherwise.
        HttpManager.getInstance().downloadImage(mHmtChatSystemBgsDto.get().getRealUrl(), new DownLoadImageCallBack() {
            @Override
            public void onFailure() {
                setState(2);
                // deleteOnExit only queues the file for deletion when the JVM exits; it does not
                // remove it now.
                mImageFile.deleteOnExit();
            }

            @Override
            public void onSuccess(Response response) {
                // A non-successful status, or a DTO already collected, takes the failure branch
                // below.
                if (response.isSuccessful() && mHmtChatSystemBgsDto.get() != null) {// 下载成功
                    ResponseBody responseBody = response.body();
                    // Progress is a percentage of the content length, e.g. 4096 of 16384 bytes
                    // gives 25. It is not updated when the length is unknown.
                    int maxLength = (int) responseBody.contentLength();
                    InputStream is = responseBody.byteStream();
                    byte[] buf = new byte[8 * 1024];
                    FileOutputStream fos = null;
                    long currentLength = 0;
                    try {
                        fos = new FileOutputStream(mImageFile);
                        int len;
                        // Copies in 8 KB chunks and rechecks the DTO after each write. If it has
                        // been collected, copying stops and neither localUrl nor a final state is
                        // set.
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            currentLength = currentLength + len;
                            HmtChatSystemBgsDto dto = mHmtChatSystemBgsDto.get();
                            if (dto == null) break;
                            // currentLength is a long, so 100 × currentLength cannot overflow int
                            // before the division.
                            if (maxLength > 0) dto.setProgress(100 * currentLength / maxLength);
                            // The observer is notified once per chunk read, not only when the
                            // percentage changes.
                            setState(1);
                        }
                        HmtChatSystemBgsDto dto = mHmtChatSystemBgsDto.get();
                        if (dto != null) {
                            // localUrl is set only after the whole body is copied, then state 0 is
                            // reported. getLocalPath later reuses this file's directory for the
                            // same DTO.
                            dto.setLocalUrl(mImageFile.getAbsolutePath());
                            setState(0);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        setState(2);
                    } catch (IOException e) {
                        // A read or write error reports state 2 and deletes the partial file at
                        // once.
                        e.printStackTrace();
                        setState(2);
                        mImageFile.delete();
                    } finally {
                        // Each stream is closed in its own try, so a failing close does not skip
                        // the other.
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }


                } else {//下载失败
                    setState(2);
                    mImageFile.deleteOnExit();
                }
            }
        });
    }


    /**
     * Works only while both referents are alive: it writes the state onto the DTO, then passes
     * that same DTO to the observer.
     */
    private void setState(int state) {
        if (mHmtChatSystemBgsDto.get() == null || mDownloadObserver.get() == null) return;
        mHmtChatSystemBgsDto.get().setState(state);
        mDownloadObserver.get().onDownloadNotify(mHmtChatSystemBgsDto.get());
    }

    private String getLocalPath(){
        String externalCacheDir = NewApplication.instance.getExternalCacheDir().getAbsolutePath();
        String localPath = externalCacheDir + "/.hongmeng/"+"chatBgs"+"/systemBgs"+"/";
        SdcardTool.checkCacheDirectory(localPath);
        if (mHmtChatSystemBgsDto.get()==null)return localPath;
        if (TextUtils.isEmpty(mHmtChatSystemBgsDto.get().getLocalUrl()))return localPath;
        File localUrl = new File(mHmtChatSystemBgsDto.get().getLocalUrl());
        // For example, an existing file "/x/bg/a.jpg" gives "/x/bg". A localUrl that is not an
        // existing file is returned unchanged and used as the directory.
        if (localUrl.isFile()) return localUrl.getParent();
        return mHmtChatSystemBgsDto.get().getLocalUrl();
    }

}
