/*
 * Shows a four-column grid of app entries fetched from UrlConstants.YUNJI_INFO and lets the user
 * pull to refresh it. initViews binds the views, builds the grid and refresh control, deletes
 * partial downloads recorded in the database and subscribes to EventBus. initData starts the first
 * load and registers as a download observer; onDestroy undoes both registrations. EventBus events,
 * download notifications and onResume all redraw the shared yunJiAdapter. The
 * isExecuteOnstartMethod flag decides whether onStart reloads the list.
 */
package com.belviro.android.common.fragment;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.common.adapter.YunJiAdapter;
import com.belviro.android.common.entity.ApkInfoEntity;
import com.belviro.android.common.entity.ApkInfoListBean;
import com.belviro.android.common.entity.DownloadSize;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.network.UrlConstants;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.DownloadManager;
import com.belviro.android.common.util.EventBusUtils;
import com.belviro.android.data.event.EBYujiApkInfoEvent;
import com.belviro.android.mall.base.BaseFragment;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.DbManager;
import org.xutils.ex.DbException;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 云机
 */

public class YunJiFragment extends BaseFragment implements DownloadManager.DownloadObserver, EasyPermissions.PermissionCallbacks{

    /**
     * Package-private so YunJiFragment_ViewBinding can assign it directly during ButterKnife.bind.
     */
    @BindView(R.id.rv_yunji)
    RecyclerView rvYunji;
    @BindView(R.id.srl_yunji)
    SwipeRefreshLayout srlYunji;
    private List<ApkInfoListBean> apkInfos;
    private YunJiAdapter yunJiAdapter;
    private boolean isStart = false;
    /**
     * Cleared in initViews so the next onStart skips its request, since initData already loads the
     * list. onStart then sets it back to true, so later returns to this fragment reload with
     * isRefresh true.
     */
    private boolean isExecuteOnstartMethod = true;//是否执行onstart方法

    @Override
    public View initViews() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_yun_ji, null);
        // Must run before the two init calls, because they use the bound views.
        ButterKnife.bind(this, view);
        initRecyclerView();
        initSwipeRefreshLayout();

        //删除下载失败的文件
        deleteFailedFile();
        //默认在oncreat方法里面会执行onstart方法
        isExecuteOnstartMethod = false;

        //订阅改变广播
        EventBusUtils.getInstance().register(this);
        return view;
    }


    /**
     * Runs on the main thread, so the event's download info can be handed straight to the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMain(EBYujiApkInfoEvent ebYujiApkInfoEvent) {
        yunJiAdapter.update(ebYujiApkInfoEvent.getDownloadInfo());
    }

    /**
     * Pairs with the EventBus registration made in initViews and the download observer
     * registration made in initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.getInstance().unRegister(this);
        DownloadManager.create().unregistDownloadObserver(this);
    }

    @Override
    public void initData() {
        requestData(false);
        // onDestroy removes this observer again.
        DownloadManager.create().registDownloadObserver(this);
    }

    /**
     * Removes partial downloads. A DownloadSize row whose current size differs from its total,
     * such as 500 of 1000 bytes, has its file at getDownloadPath deleted if the file exists; a row
     * at 1000 of 1000 is kept. Only files are deleted; the rows stay. A null result returns early,
     * and a DbException is only printed.
     */
    private void deleteFailedFile(){
        DbManager dm = Dbutils.getInstance().getDM();
        try {
            List<DownloadSize> downloadSizes = dm.findAll(DownloadSize.class);
            if(downloadSizes == null){
                return;
            }
            for(DownloadSize downloadSize : downloadSizes){
                if(downloadSize.getCurrentSize() != downloadSize.getTotalSize()) {
                    File file = new File(downloadSize.getDownloadPath());
                    if (file.exists()) file.delete();
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    private void initSwipeRefreshLayout() {
        srlYunji.setColorSchemeResources(R.color.mainactivity_bg);
        srlYunji.setOnRefreshListener( new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both request callbacks turn the spinner off again, and true tells the adapter
                // this load is a refresh.
                srlYunji.setRefreshing(true);
                requestData(true);
            }
        });
    }


    private void initRecyclerView() {
        //4个item一行
        rvYunji.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        yunJiAdapter = new YunJiAdapter(getActivity(), this);
        rvYunji.setAdapter(yunJiAdapter);
    }

    /**
     * isRefresh goes unchanged to yunJiAdapter.setData. It is false for the first load from
     * initData and true for swipe refreshes and later onStart reloads.
     */
    private void requestData(final boolean isRefresh) {
        HttpManager.getInstance().get(UrlConstants.YUNJI_INFO, new BaseCallBack<ApkInfoEntity>() {

            @Override
            public void onFailure(int error, Exception e) {
                // Any error code stops the spinner.
                srlYunji.setRefreshing(false);
            }

            @Override
            public void onSuccess(ApkInfoEntity apkInfoEntity) {
                srlYunji.setRefreshing(false);
                // Only state 0 touches the list; any other state just stops the spinner.
                if(apkInfoEntity.getState() == 0){
                    List<ApkInfoListBean> apkInfoList = apkInfoEntity.getResInfo().getApkInfoList();
                    // apkInfos is overwritten even when the list is null, but the adapter
                    // changes only for a non-null list.
                    apkInfos = apkInfoList;
                    if(apkInfoList != null){
                        yunJiAdapter.setData(apkInfoList, isRefresh);
                    }
                }
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        //Fragment在切换后每次都会执行onstart方法，会重新获取数据，所以需要对这个方法进行拦截
        if(isExecuteOnstartMethod){
            //在第一个Fragment切换回来时并且正常的切换，就会执行这里的
            requestData(true);
        }
        isExecuteOnstartMethod = true;
    }

    @Override
    public void onDownloadNotify() {
        // Hops to the UI thread so the adapter is redrawn there, whichever thread reports the
        // download change.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                yunJiAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //延迟刷新列表
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 100 ms after resume on the looper of the thread that called onResume, which
                // the no-argument Handler captured.
                yunJiAdapter.notifyDataSetChanged();
            }
        },100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // EasyPermissions receives yunJiAdapter, not this fragment, as the receiver, so the
        // adapter gets the granted and denied results.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //在回调里面综合所有的请求权限结果
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, yunJiAdapter);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //判断用户是否永久拒绝掉权限的
        if(EasyPermissions.somePermissionPermanentlyDenied(this, perms)){
            // At least one permission is permanently denied. The message asks the user to enable
            // it in system settings, without which downloading fails.
            Toast.makeText(getActivity(), "请您在系统设置里打开相关权限,不然将无法下载", Toast.LENGTH_SHORT).show();
        }else{
            // The user can still be asked again. The message says downloading needs the
            // permission.
            Toast.makeText(getActivity(), "下载需要权限,请您授予权限", Toast.LENGTH_SHORT).show();
        }
    }
}
