/*
 * Runs chat background downloads on a fixed pool of 2 × CPU_COUNT + 1 threads, so 4 CPUs give 9
 * threads. Each DTO runs as a MutliDownChatBgThread that receives the observer registered at
 * submission time.
 */
package com.belviro.android.hmt.task;

import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.entity.HmtChatSystemBgsDto;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadChatBgManager {
    private ExecutorService mExecutorService;
    private DownloadObserver downloadObserver;

    public DownloadChatBgManager() {
        int cpuCount = NewApplication.CPU_COUNT;
        int maxPoonSize = cpuCount * 2 + 1;
        mExecutorService = Executors.newFixedThreadPool(maxPoonSize);
    }

    public void startDownload(HmtChatSystemBgsDto hmtChatSystemBgsDto) {
        // The task keeps its own weak reference to the observer, so a later unregister does not
        // detach tasks already submitted.
        mExecutorService.execute(new MutliDownChatBgThread(hmtChatSystemBgsDto, downloadObserver));
    }

    public void registDownloadObserver(DownloadObserver downloadObserver) {
        this.downloadObserver = downloadObserver;
    }

    public void unregistDownloadObserver() {
        this.downloadObserver = null;
    }

    public interface DownloadObserver {
        void onDownloadNotify(HmtChatSystemBgsDto hmtChatSystemBgsDto);
    }


}
