/*
 * Shows downloadable apps in a RecyclerView, each row with an icon, a name, a status label and a
 * progress ring. setData turns server beans into DownloadInfo entries, deriving each one's
 * downloaded size and state from the APK file on disk, then redraws and hands the list to the
 * install service. Rows read from whichever of two lists the parity of refreshNumber selects, and
 * update swaps in new entries by package name. A tap opens an installed app, starts a confirmed
 * download after a storage permission check, or installs a finished file.
 */
package com.belviro.android.common.adapter;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.belviro.R;
import com.belviro.android.common.entity.ApkInfoListBean;
import com.belviro.android.common.entity.DownloadInfo;
import com.belviro.android.common.service.YunjiInstallService;
import com.belviro.android.common.util.ApkUtils;
import com.belviro.android.common.util.DownloadManager;
import com.belviro.android.common.util.YuJiTools;
import com.belviro.android.common.view.TasksCompletedView;
import com.belviro.android.news.activity.MainActivity;
import com.belviro.base_library.utils.ImageLoadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class YunJiAdapter extends RecyclerView.Adapter<YunJiAdapter.YunJiViewHolder> implements EasyPermissions.PermissionCallbacks  {
    /**
     * Request code given to EasyPermissions when asking for storage write access; the permission
     * callbacks get it back as requestCode.
     */
    private static final int WRITE_STORAGE = 100;
    private static final int URL_TAG = 1;
    private Context context;
    private String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * list and list2 are used in turn: an even refreshNumber selects list and an odd one selects
     * list2.
     */
    private List<DownloadInfo> list = new ArrayList<>();
    private List<DownloadInfo> list2 = new ArrayList<>();
    private boolean useRefreshList;//是否为刷新
    private int refreshNumber = 0;//刷新次数
    /**
     * Row count for getItemCount, taken from the size of the last infoList rather than from either
     * backing list.
     */
    private int listSize;//recyclerView数据大小
    private Fragment mFragment;

    public YunJiAdapter(Context context, Fragment mFragment) {
        this.context = context;
        this.mFragment = mFragment;
    }

    /**
     * With refresh true, the counter is raised before the rebuild, so the merge reads and writes
     * the list of the new parity. With false, the rebuild resets the counter to 0 and refills
     * list. The install service starts last, with the list the rows now show. infoList must not be
     * null, because its size is read first.
     */
    public void setData(List<ApkInfoListBean> infoList, boolean refresh) {
        this.useRefreshList = refresh;

        if (refresh) {
            refreshNumber++;
        }
        listSize = infoList.size();

        createDownloadInfoList(infoList);

        notifyDataSetChanged();

        //开启安装服务
        YunjiInstallService.startService(context, getShowModels());
    }

    /**
     * 数据处理
     */
    private void createDownloadInfoList(List<ApkInfoListBean> infoList) {
        // Full load: every bean becomes a fresh entry with the path dirPath/packageName.apk. A
        // file whose length equals the reported size gives state 2. Any other length gives state 1
        // and keeps that length as currentSize. No file gives state 0 and size 0. For example, a
        // 1048576-byte app with a 524288-byte file gets state 1.
        if (!useRefreshList) {
            refreshNumber = 0;
            list.clear();
            //第一次查询列表
            for (ApkInfoListBean info : infoList) {
                DownloadInfo downloadInfo = new DownloadInfo();
                downloadInfo.setId(info.getId());
                downloadInfo.setIcon(info.getApplicationIcon());
                downloadInfo.setName(info.getApplicationLable());
                downloadInfo.setTotalSize(info.getApplicationSize());
                downloadInfo.setPackageName(info.getPackageName());
                downloadInfo.setDownloadUrl(info.getApplicationLink());
                String fileName = DownloadManager.dirPath + "/" + info.getPackageName() + ".apk";
                downloadInfo.setDownloadPath(fileName);
                File file = new File(fileName);
                if (file.exists()) {
                    //文件存在
                    long length = file.length();//文件的大小
                    downloadInfo.setCurrentSize(length);
                    if (length == info.getApplicationSize()) {
                        downloadInfo.setState(2);
                    } else {
                        //文件损坏:1.重新设置文件的已下载大小,2.重置state状态
                        downloadInfo.setState(1);
                    }
                } else {
                    //文件不存在:1.重新设置文件的已下载大小为0,2.重置state状态
                    downloadInfo.setCurrentSize(0);
                    downloadInfo.setState(0);//未下载
                }
                list.add(downloadInfo);
            }

        } else {
            //数据集合重新拆建,防止数据条目增多或减少造成的数据混乱
            List<DownloadInfo> tempSaveList = new ArrayList<>();
            // setData has already raised refreshNumber, so this reads the list of the new parity.
            // After a full load at 0, which filled list, the first refresh runs at 1 and searches
            // list2, and the second runs at 2 and searches list.
            List<DownloadInfo> showModels = getShowModels();
            //更新列表
            for (ApkInfoListBean info : infoList) {
                boolean isNew = true;
                for (DownloadInfo downloadInfo : showModels) {
                    //如果check命中则把新数据对应的旧数据修改
                    if(downloadInfo.getId() == info.getId()){
                        downloadInfo.setIcon(info.getApplicationIcon());
                        String fileName = DownloadManager.dirPath + "/" + info.getPackageName() + ".apk";
                        File file = new File(fileName);
                        if (file.exists()) {
                            //文件存在
                            long length = file.length();//文件的大小
                            downloadInfo.setCurrentSize(length);
                            if (length == info.getApplicationSize()) {
                                downloadInfo.setState(2);
                            } else {
                                //文件损坏:1.重新设置文件的已下载大小,2.重置state状态
                                downloadInfo.setState(1);
                            }
                        } else {
                            //文件不存在:1.重新设置文件的已下載大小為0,2.重置state状态
                            downloadInfo.setCurrentSize(0);
                            downloadInfo.setState(0);//未下载
                        }
                        // Only ids present in infoList reach tempSaveList, so entries whose id has
                        // gone are dropped and the new list follows infoList's order.
                        tempSaveList.add(downloadInfo);
                        isNew = false;
                        break;
                    }
                }

                if(isNew){
                    DownloadInfo downloadInfo = new DownloadInfo();
                    downloadInfo.setId(info.getId());
                    downloadInfo.setIcon(info.getApplicationIcon());
                    downloadInfo.setName(info.getApplicationLable());
                    downloadInfo.setTotalSize(info.getApplicationSize());
                    downloadInfo.setPackageName(info.getPackageName());
                    downloadInfo.setDownloadUrl(info.getApplicationLink());
                    String fileName = DownloadManager.dirPath + "/" + info.getPackageName() + ".apk";
                    downloadInfo.setDownloadPath(fileName);
                    File file = new File(fileName);
                    if (file.exists()) {
                        //文件存在
                        long length = file.length();//文件的大小
                        downloadInfo.setCurrentSize(length);
                        if (length == info.getApplicationSize()) {
                            downloadInfo.setState(2);//下载成功
                        } else {
                            //文件损坏:1.重新设置文件的已下载大小,2.重置state状态
                            downloadInfo.setState(1);
                        }
                    } else {
                        //文件不存在:1.重新设置文件的已下载大小为0,2.重置state状态
                        downloadInfo.setCurrentSize(0);
                        downloadInfo.setState(0);//未下载
                    }
                    tempSaveList.add(downloadInfo);
                }
            }
            setShowModels(tempSaveList);
        }
    }

    /**
     * 因为需要用list与list2集合交替作为数据集合,所以需要根据不同情况多选
     */
    private List<DownloadInfo> getShowModels() {
        // For example, refreshNumber 0, 2 and 4 read list, and 1 and 3 read list2.
        return (refreshNumber % 2 == 0) ? list : list2;
    }

    private void setShowModels(List<DownloadInfo> tempSaveList) {
        if (refreshNumber % 2 == 0) {
            list = tempSaveList;
        } else {
            list2 = tempSaveList;
        }
    }

    @NonNull
    @Override
    public YunJiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is still
        // passed so the root's layout params resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.item_yunji, parent, false);
        return new YunJiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final YunJiViewHolder holder, int position) {
        final DownloadInfo downloadInfo = getShowModels().get(position);
        final String packageName = downloadInfo.getPackageName();
        final int state = downloadInfo.getState();

        holder.itemName.setText(downloadInfo.getName());

        // The image view's own id is the tag key, so the stored value stays with a recycled view.
        // The icon loads only when that tag differs from the entry's download link, and the tag is
        // then set to the icon URL.
        int i = holder.itemImage.getId();
        String url = (String) holder.itemImage.getTag(i);
        String newUri = downloadInfo.getIcon();
        if (!downloadInfo.getDownloadUrl().equals(url)) {
            ImageLoadUtil.INSTANCE.load(context, newUri, holder.itemImage);
            holder.itemImage.setTag(i, newUri);
        }

        // Installed entries hide both the label and the ring. Otherwise the state picks the view:
        // 0, 2, 3 and 4 show a label, and 1 shows the ring. Any other state changes neither view,
        // so a recycled row keeps what it last showed.
        if (!downloadInfo.isInstalled()) {
            switch (state) {
                case 0:
                    holder.ivInvalidateTips.setVisibility(View.VISIBLE);
                    holder.ivInvalidateTips.setText("未安装");
                    holder.progressView.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.ivInvalidateTips.setVisibility(View.GONE);
                    holder.progressView.setVisibility(View.VISIBLE);
                    // Rounds to the nearest percent: 1 of 3 bytes gives 33.33 + 0.5, cast to 33,
                    // and 2 of 3 gives 67.17, cast to 67. In float math a total of 0 yields
                    // infinity, which the cast makes Integer.MAX_VALUE, or NaN for 0 of 0, which
                    // it makes 0.
                    int progress = (int) (downloadInfo.getCurrentSize() * 100f / downloadInfo.getTotalSize() + 0.5f);
                    holder.progressView.setProgress(progress);
                    break;
                case 4://失败重新下载
                    //显示
                    holder.ivInvalidateTips.setVisibility(View.VISIBLE);
                    holder.ivInvalidateTips.setText("请重下");
                    holder.progressView.setVisibility(View.GONE);
                    break;
                case 2:
                    //显示
                    holder.ivInvalidateTips.setVisibility(View.VISIBLE);
                    holder.ivInvalidateTips.setText("待安装");
                    holder.progressView.setVisibility(View.GONE);
                    break;
                case 3:
                    //显示
                    holder.ivInvalidateTips.setVisibility(View.VISIBLE);
                    holder.ivInvalidateTips.setText("等待中");
                    holder.progressView.setVisibility(View.GONE);
                    break;
            }
        } else {
            holder.ivInvalidateTips.setVisibility(View.GONE);
            holder.progressView.setVisibility(View.GONE);
        }

        // The listener keeps the state read at bind time, but checks installation live on each
        // tap. Opening casts context to MainActivity, so the adapter must be built with that
        // activity. State 0 downloads only once write permission is held and otherwise asks
        // through the fragment. State 4 downloads without that check, state 2 installs the saved
        // file, and states 1 and 3 do nothing.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(YuJiTools.isAppInstalled(context, packageName)) {
                    YuJiTools.openPlatForm((MainActivity)context, packageName);
                } else {
                    switch (state) {
                        case 0:
                            if (EasyPermissions.hasPermissions(context, perms)) {
                                startDownload(downloadInfo);
                            } else {
                                EasyPermissions.requestPermissions(mFragment, "下载应用到您的手机需要权限,请您授予权限", WRITE_STORAGE, perms);
                            }
                            break;
                        case 4:
                            startDownload(downloadInfo);
                            break;
                        case 2:
                            //安装
                            ApkUtils.install(downloadInfo.getDownloadPath());
                            break;
                    }
                }
            }
        };
        holder.itemView.setOnClickListener(listener);
    }

    /**
     * 更新列表的方法
     */
    public void update(DownloadInfo downloadInfo) {
        // Replaces the first shown entry with the same package name and redraws every row. If no
        // entry matches, or the list is empty, nothing changes.
        int position = -1;
        List<DownloadInfo> showModels = getShowModels();
        for (int i = 0; i < showModels.size(); i++) {
            DownloadInfo tmpDownloadInfo = showModels.get(i);
            if (tmpDownloadInfo.getPackageName().equals(downloadInfo.getPackageName())) {
                position = i;
                break;
            }
        }

        if (position < 0) {
            return;
        }
        showModels.set(position, downloadInfo);
        //根据包名更新列表
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return listSize;
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through
     * YunJiAdapter$YunJiViewHolder_ViewBinding, which throws if any id is missing, so all four are
     * non-null once construction returns.
     */
    public class YunJiViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.itemImage)
        ImageView itemImage;
        @BindView(R.id.itemName)
        TextView itemName;
        @BindView(R.id.progressView)
        TasksCompletedView progressView;
        @BindView(R.id.iv_invalidate_tips)
        TextView ivInvalidateTips;

        public YunJiViewHolder(View itemViews) {
            super(itemViews);
            //利用butterknife批量绑定
            ButterKnife.bind(this, itemViews);
        }
    }

    /**
     * While the object from DownloadManager.create() reports two active threads, shows a toast and
     * starts nothing. Otherwise it asks with a yes/no dialog, and only yes passes the entry on to
     * download.
     */
    private void startDownload(final DownloadInfo downloadInfo) {
        if (DownloadManager.create().getActiveThreadCount() == 2) {
            Toast.makeText(context, "您已有2个下载任务,请稍后再试", Toast.LENGTH_SHORT).show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("提示");
            builder.setMessage("你尚未下载该应用,是否立即下载");
            builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    DownloadManager.create().download(downloadInfo);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    /**
     * Only shows a toast: it points to system settings when EasyPermissions reports a permanent
     * denial for the fragment, and otherwise asks for the permission again.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(mFragment, perms)) {
            Toast.makeText(context, "请您在系统设置里打开相关权限,不然将无法下载", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "下载需要权限,请您授予权限", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
