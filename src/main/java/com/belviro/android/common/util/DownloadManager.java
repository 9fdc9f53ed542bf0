/*
 * Queues file downloads on a two-thread pool, streams each URL into a local file while reporting
 * progress to one registered observer, and records per-item sizes in an xUtils database.
 * download() first inserts or updates the DownloadSize row and then submits a DownloadTask; the
 * task's constructor marks the item WAITTING, and run() moves it to DOWNLOADING and then to ERROR
 * or FINISH. Pool threads change the shared DownloadInfo object. Observers get a call with no
 * arguments and must read that object themselves. create() returns the one instance built when the
 * class loads.
 */
package com.belviro.android.common.util;

import android.os.Environment;

import com.belviro.android.common.entity.DownloadInfo;
import com.belviro.android.common.entity.DownloadSize;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import okhttp3.OkHttpClient;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class DownloadManager {
    /**
     * State codes stored on DownloadInfo; this class sets WAITTING, DOWNLOADING, ERROR and FINISH
     * but never NONE.
     */
    public static final int NONE = 0;
    public static final int DOWNLOADING = 1;
    public static final int FINISH = 2;
    public static final int WAITTING = 3;
    public static final int ERROR = 4;
    // dirPath must be initialized before the singleton, whose constructor creates the directory
    public static String dirPath = Environment.getExternalStorageDirectory()+"/belviro";
    public static DownloadManager downloadManager = new DownloadManager();
    private final OkHttpClient okHttpClient;
    private final ExecutorService executorService;
    private final DbManager dm;
    /**
     * volatile so that pool threads see an observer registered or removed on another thread.
     */
    private volatile DownloadObserver  downloadObserver;



    private DownloadManager() {
        // At most two downloads run at once; further tasks wait in the fixed pool's unbounded
        // queue.
        executorService= Executors.newFixedThreadPool(2);
        okHttpClient=new OkHttpClient();
        dm=Dbutils.getInstance().getDM();
        createDownloadDir();
    }
    public static DownloadManager create(){
        return downloadManager;
    }

    public void download(DownloadInfo downloadInfo){
        // Saving before submitting means the row already exists when the task finishes, so the
        // FINISH save updates it instead of inserting a second one.
        saveToDb(downloadInfo);
        executorService.execute(new DownloadTask(downloadInfo));

    }

    private void createDownloadDir() {
        File dirFile=new File(dirPath);
        if(!dirFile.exists()){
            dirFile.mkdirs();
        }
    }

    private class DownloadTask implements Runnable{
        private  DownloadInfo downloadInfo;
        private DownloadTask(DownloadInfo downloadInfo) {
            // Runs on the caller's thread at submission, so a queued item reads as waiting until a
            // pool thread picks it up.
            downloadInfo.setState(DownloadManager.WAITTING);
            this.downloadInfo=downloadInfo;
        }

        @Override
        public void run() {
            downloadInfo.setState(DOWNLOADING);
            notifyObserver();
            File file=new File(downloadInfo.getDownloadPath());
            InputStream inputStream=null;
            try {
                URL url=new URL(downloadInfo.getDownloadUrl());
                HttpURLConnection conn=(HttpURLConnection) url.openConnection();
                conn.setConnectTimeout(10000);

                // Only HTTP 200 yields a stream. Any other code, or a malformed URL (which is only
                // printed), leaves inputStream null and is reported as ERROR below.
                if(conn.getResponseCode()==200){
                    inputStream = conn.getInputStream();
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                downloadInfo.setState(ERROR);
                notifyObserver();
                return;
            }

            if(inputStream==null){
                downloadInfo.setState(ERROR);
                notifyObserver();
                return;
            }
            byte [] arr=new byte[1024*8];
            FileOutputStream fos = null;
            int len=0;
            long currentlength = 0L;
            // Progress restarts at zero on every run; the file is rewritten from the start.
            downloadInfo.setCurrentSize(currentlength);
            try{
                fos = new FileOutputStream(file);
                while ((len=inputStream.read(arr))!=-1){
                    fos.write(arr,0,len);
                    currentlength+=len;
                    // One notification per chunk of up to 8 KB, so a 1 MB body triggers at least
                    // 128 callbacks from this pool thread.
                    downloadInfo.setCurrentSize(currentlength);
                    //通知用户
                    notifyObserver();
                }

            } catch (IOException e) {
                e.printStackTrace();
                downloadInfo.setState(ERROR);
                notifyObserver();

            }finally {
                // Completion is judged only by byte count. With a total of 5000, reading 5000
                // bytes gives FINISH, while reading 4096 deletes the partial file. After a read
                // failure the state stays ERROR.
                if(downloadInfo.getCurrentSize() == downloadInfo.getTotalSize()){
                    downloadInfo.setState(FINISH);
                    saveToDb(downloadInfo);
                    notifyObserver();
                } else {
                    file.delete();
                }
                if(fos!=null){
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    public void registDownloadObserver(DownloadObserver downloadObserver){
        // Only one observer is held, so registering replaces any earlier one.
        this.downloadObserver = downloadObserver;
    }

    // Only the observer still registered is removed; downloads go on and notify nobody.
    public void unregistDownloadObserver(DownloadObserver downloadObserver){
        if (this.downloadObserver == downloadObserver) this.downloadObserver = null;
    }

    private void notifyObserver() {
        // Copies the field to a local so that a concurrent unregister cannot turn it null between
        // the check and the call.
        DownloadObserver observer = downloadObserver;
        if (observer != null) observer.onDownloadNotify();
    }

    public int getActiveThreadCount() {
        // The cast holds because newFixedThreadPool returns a ThreadPoolExecutor; getActiveCount
        // is only an estimate.
        return ((ThreadPoolExecutor) executorService).getActiveCount();
    }

    public interface DownloadObserver{
         void onDownloadNotify (  );
    }

    public void saveToDb(DownloadInfo downloadInfo) {
        // Rows are matched on the apkId column against the info's id.
        WhereBuilder whereBuilder=WhereBuilder.b("apkId","=",downloadInfo.getId());
        try {
            DownloadSize first = dm.selector(DownloadSize.class).where(whereBuilder).findFirst();
            if(first==null){
                // A first save always records a current size of 0, whatever the info holds; later
                // saves copy its current size onto the existing row.
                dm.save(DownloadSize.create(downloadInfo.getId(),0L,downloadInfo.getTotalSize(), downloadInfo.getDownloadPath()));
            }else{
                first.setCurrentSize(downloadInfo.getCurrentSize());
                dm.saveOrUpdate(first);
            }
        } catch (DbException e) {
            // Database errors are only printed, so callers cannot tell that a save failed.
            e.printStackTrace();
        }
    }
}
