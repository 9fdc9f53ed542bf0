/*
 * Downloads a private or group chat file into the app's cache directory as soon as the screen
 * opens, then lets the user open it. onCreate reads the type extra, and initData fills the labels
 * and builds the download address. downLoadOrOpenFile streams the file on a background thread and
 * posts progress, success and failure back to the UI thread. After a full download, updateChatList
 * writes the local path into the stored chat record and posts an event so chat lists refresh.
 * isDownloadReady, shared by the worker and the UI, decides whether leaving asks for confirmation
 * and whether a late error shows the failure view.
 */
package com.belviro.android.hmt.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.hmt.entity.GroupChatFile;
import com.belviro.android.hmt.entity.PrivateChatFile;
import com.belviro.android.hmt.im.event.SendMessageEvent;
import com.belviro.android.hmt.tool.FileTypeTools;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.news.tool.SdcardTool;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.enums.EnumMessageStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 文件下载界面，直接进入界面就开始下载。
 */
public class DownLoadFileActivity extends Activity implements View.OnClickListener {
    private LinearLayout ly_back;
    private TextView top_tv;
    private ImageView top_iv_right;
    private RelativeLayout rl_loading;
    private ImageView file_icon;
    private TextView file_title;
    private TextView file_size;
    private ProgressBar pb_loading;
    private TextView tv_loading;
    private Button downloadFile;
    private PrivateChatFile privateChatFile;
    private DbManager dm;
    private GroupChatFile groupChatFile;
    /**
     * "private" means a private file and any other value a group file. It is kept so a retry
     * starts the same kind of download.
     */
    private String type;
    private String fileName;// 文件名字
    private String extDir;
    /**
     * Despite the name, this holds the folder: the cache directory plus "/.hongmeng/file". The
     * file itself is this folder plus fileName.
     */
    private String filePath; // 文件路径
    private File file;// 本地文件
    /**
     * Running byte total, added to on the worker thread and read on the UI thread to show
     * progress.
     */
    private long currentCount;
    private RelativeLayout rl_loading_failue;
    private TextView re_download;
    private TextView currentsize;
    private TextView totalsize;
    /**
     * Full download address built in initData and opened by the worker thread.
     */
    private String website;
    private String groupId;
    /**
     * Set false when a download starts, and true on the UI thread once the file is fully written.
     */
    private boolean isDownloadReady;//下载是否准备好了
    private String friendName;
    // 返回确认弹窗
    private PopupWindow deleteAddressPopupWindow;
    private View popupWindow_view;
    private Button cancle_delete;
    private Button confirm_delete;
    private TextView pop_title;
    private TextView delete_message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_load_file);

        // initBackPop must run before initListners, which sets listeners on the popup's buttons.
        // initData must run before the download, which needs website and fileName.
        initViews();
        initBackPop();
        initListners();

        Intent intent = getIntent();
        type = intent.getStringExtra("type");// 标识是私信文件还是群聊文件

        initData(intent,type);

        downLoadOrOpenFile(type);
    }
    /**
     * 初始化下载未完成时返回弹出的PopupWindow，询问用户是否终止下载
     */
    private void initBackPop() {
        // Inflates the popup content once; showBackPop wraps this same view in a new window each
        // time.
        popupWindow_view = getLayoutInflater().inflate(R.layout.pop_add_receipt_address, null, false);
        cancle_delete = (Button) popupWindow_view.findViewById(R.id.cancle_delete);
        confirm_delete = (Button) popupWindow_view.findViewById(R.id.confirm_delete);
        pop_title = (TextView) popupWindow_view.findViewById(R.id.pop_title);
        pop_title.setText("下载管理");
        delete_message = (TextView) popupWindow_view.findViewById(R.id.delete_message);
        delete_message.setText("确定终止下载文件吗？");
    }
    private void initViews() {
        ly_back = (LinearLayout) findViewById(R.id.ly_back);// 左上一角点击退出
        top_tv = (TextView) findViewById(R.id.top_tv);
        top_iv_right = (ImageView) findViewById(R.id.top_iv_right);
        top_iv_right.setVisibility(View.GONE);// 隐藏右上角的图标
        file_icon = (ImageView) findViewById(R.id.file_icon);// 文件图标
        file_title = (TextView) findViewById(R.id.file_title);// 文件标题
        file_size = (TextView) findViewById(R.id.file_size);// 文件大小：自动转换格式
        rl_loading = (RelativeLayout) findViewById(R.id.rl_loading);// 加载进度
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
        tv_loading = (TextView) findViewById(R.id.tv_loading);
        downloadFile = (Button) findViewById(R.id.downloadFile);
        // 下载没完成是不可能点击的，所以初始化的时候设为不可见
        downloadFile.setVisibility(View.GONE);
        dm = Dbutils.getInstance().getDM();
        // 文件已经下载的大小
        currentsize = (TextView) findViewById(R.id.currentsize);
        // 文件总大小
        totalsize = (TextView) findViewById(R.id.totalsize);
        // 当文件下载失败，出现
        rl_loading_failue = (RelativeLayout) findViewById(R.id.rl_loading_failue);
        rl_loading_failue.setVisibility(View.GONE);
        re_download = (TextView) findViewById(R.id.re_download);
    }

    private void initListners() {
        ly_back.setOnClickListener(this);
        downloadFile.setOnClickListener(this);
        re_download.setOnClickListener(this);
        cancle_delete.setOnClickListener(this);
        confirm_delete.setOnClickListener(this);
    }

    private void initData(Intent intent, String type) {
        // Any type other than "private" is read as a group file, so a missing type extra expects a
        // groupChatFile extra.
        if ("private".equals(type)) {// 私信文件
            privateChatFile = (PrivateChatFile) intent.getSerializableExtra("privateChatFile");
            top_tv.setText(privateChatFile.getFile_title());// 顶部需要重新赋值
            file_title.setText(privateChatFile.getFile_title());
            file_size.setText(convertFileSize(privateChatFile.getFile_size()));

            // 路径含http时直接使用，否则需要加额外参数
            if (privateChatFile.getFILE_PATH().contains("http")) {
                website = privateChatFile.getFILE_PATH();
            } else {
                website = privateChatFile.getFILE_PATH() + "?type=PRIVATE&mark=" + privateChatFile.getUserName() + "&ticketKey=" + NewApplication.instance.getTicketKey();
            }

            fileName = privateChatFile.getFile_title();
            // Takes the text after the last dot in lower case, so "Report.DOCX" gives "docx". A
            // name with no dot yields the whole name lowercased.
            String fileType = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
            showFileIcon(fileType);
            totalsize.setText(convertFileSize(privateChatFile.getFile_size()));
        } else {//群聊文件
            groupChatFile = (GroupChatFile) intent.getSerializableExtra("groupChatFile");
            top_tv.setText(groupChatFile.getFile_title());// 顶部需要重新赋值
            file_title.setText(groupChatFile.getFile_title());
            file_size.setText(convertFileSize(groupChatFile.getFile_size()));

            // 路径含http时直接使用，否则需要加额外参数
            if (groupChatFile.getFILE_PATH().contains("http")) {
                website = groupChatFile.getFILE_PATH();
            } else {
                website = groupChatFile.getFILE_PATH() + "?type=GROUP&mark=" + groupChatFile.getGroupId() + "&ticketKey=" + NewApplication.instance.getTicketKey();
            }

            fileName = groupChatFile.getFile_title();
            String fileType = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase();
            showFileIcon(fileType);
            totalsize.setText(convertFileSize(groupChatFile.getFile_size()));
        }
    }

    /**
     * Picks the icon from the lower-case extension. Only the listed extensions get a specific
     * icon; all others get the generic one.
     */
    private void showFileIcon(String fileType) {
        if ("doc".equals(fileType) || ("docx".equals(fileType))) {
            file_icon.setImageResource(R.mipmap.filetype_word);
        } else if (("rar".equals(fileType) | ("zip".equals(fileType)))) {
            file_icon.setImageResource(R.mipmap.filetype_rar);
        } else if ("xls".equals(fileType)) {
            file_icon.setImageResource(R.mipmap.filetype_excel);
        } else if ("txt".equals(fileType)) {
            file_icon.setImageResource(R.mipmap.filetype_txt);
        } else if ("jpg".equals(fileType) || "png".equals(fileType) || "jpeg".equals(fileType) || "gif".equals(fileType)) {
            file_icon.setImageResource(R.mipmap.filetype_png);
        } else {
            file_icon.setImageResource(R.mipmap.filetype_no);
        }
    }

    private void downLoadOrOpenFile(final String type) {
        // Reset so that the back button asks for confirmation while this attempt runs.
        isDownloadReady = false;
        extDir = SdcardTool.getDiskCacheDir(DownLoadFileActivity.this);
        SdcardTool.checkCacheDirectory(extDir + "/.hongmeng/");// 确保缓存目录存在

        filePath = extDir + "/.hongmeng/file";

        // Network and file work run off the main thread, and every view change is posted back with
        // runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection urlcon = null;
                InputStream is = null;
                OutputStream os = null;
                try {
                    URL url = new URL(website);
                    urlcon = (HttpURLConnection) url.openConnection();
                    // The target is resolved and checked before any data is read. A name such as
                    // "../x.txt" resolves outside the download folder, raises an IOException and
                    // ends in the failure view.
                    File target = new File(filePath, fileName);
                    if (!isInsideDirectory(target, new File(filePath))) {
                        throw new IOException("Invalid file name: " + fileName);
                    }
                    is = urlcon.getInputStream();
                    // Kept in the field so the open button can hand it to FileTypeTools.
                    file = target;

                    // The "file" subfolder under the checked cache directory may not exist yet, so
                    // it is created here.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    os = new FileOutputStream(file);

                    byte buf[] = new byte[1024];// 1K
                    int byteread;
                    // Copies in chunks of up to 1 KB. Each chunk adds to currentCount and posts a
                    // label update, so a 10 KB file posts at least ten updates.
                    while ((byteread = is.read(buf)) != -1) {
                        os.write(buf, 0, byteread);

                        currentCount = currentCount + byteread;
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                currentsize.setText(convertFileSize(currentCount));
                            }
                        });
                    }
                    os.close();// 文件下载结束
                    // Posted before updateChatList runs, so the open button appears even if the
                    // database update then fails.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            rl_loading_failue.setVisibility(View.GONE);
                            rl_loading.setVisibility(View.GONE);
                            downloadFile.setVisibility(View.VISIBLE);
                            isDownloadReady = true;
                        }
                    });

                    // Runs on the worker thread. A DbException here reaches the catch below, but
                    // the success runnable was queued first and sets isDownloadReady, so the
                    // failure view stays hidden.
                    updateChatList(type);// 下载完成之后，也就是文件下载完毕之后需要查询本地数据库，是否存在此文件

                } catch (Exception e) {
                    // A bad address, an HTTP error, a rejected file name or a database error all
                    // end up here.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (!isDownloadReady) {
                                rl_loading.setVisibility(View.GONE);
                                rl_loading_failue.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                } finally {
                    // Closes the streams and the connection on every path; os may already be
                    // closed after a success, and close errors are ignored.
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (urlcon != null) {
                        urlcon.disconnect();
                    }
                }
            }
        }).start();
    }
    private static boolean isInsideDirectory(File target, File dir) throws IOException {
        // Canonical paths resolve ".." and links before the comparison. The added separator stops
        // a sibling such as ".../filex" from passing as inside ".../file".
        String dirPath = dir.getCanonicalPath() + File.separator;
        return target.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * 下载完成将下载好的文件的本地路径和文件是否在网络的标识保存在本地
     * @param type 标识是私信还是群聊信息
     * @throws DbException
     */
    private void updateChatList(String type) throws DbException {
        // Looks up the stored record by subId and current user id. If none exists, nothing is
        // saved, no event is posted and the server is not notified.
        if ("private".equals(type)) {
            PrivateChatFile tempPrivateChatFile = dm.selector(PrivateChatFile.class)
                    .where("subId", "=", privateChatFile.getSubId())
                    .and("userName", "=", NewApplication.instance.getHmtUser().getUserid()).findFirst();

            if (tempPrivateChatFile != null) {
                // Stores the local full path, sets the status to HAS_READ and sets the net flag to
                // "NO".
                tempPrivateChatFile.setIsGetNet("NO");
                tempPrivateChatFile.setLocalFilePath(filePath + "/" + fileName);
                tempPrivateChatFile.setFile_status(EnumMessageStatus.HAS_READ.name());
                // 通知界面刷新
                EventBus.getDefault().post(new SendMessageEvent.OnDownloadSuccessEvent(tempPrivateChatFile));

                // The event carries the changed object before it is saved, so listeners see the
                // new path even if this update throws.
                dm.update(tempPrivateChatFile);// 修改本地数据库中的文件的下载之后的本地路径

                // 收到的文件：通知服务器文件已接收
                if (privateChatFile.getNetUUid() != null && !"MESSAGE_SEND".equals(tempPrivateChatFile.getFromOrTo())) {
                    // Skipped when the net UUID is missing or the record is marked MESSAGE_SEND.
                    // The group branch sends no such notice.
                    CallUtils.sendClient(new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "filePrivateMessageAction", "fileRecevSucess",
                            new Class[]{String.class}, new Object[]{privateChatFile.getNetUUid()},
                            NewApplication.instance.getTicketKey()), false);
                }
            }
        } else {
            GroupChatFile tempGroupChatFile = dm.selector(GroupChatFile.class)
                    .where("subId", "=", groupChatFile.getSubId())
                    .and("userName", "=", NewApplication.instance.getHmtUser().getUserid()).findFirst();
            if (tempGroupChatFile != null) {
                tempGroupChatFile.setIsGetNet("NO");
                tempGroupChatFile.setLocalFilePath(filePath + "/" + fileName);
                tempGroupChatFile.setFile_status(EnumMessageStatus.HAS_READ.name());
                // 通知界面刷新
                EventBus.getDefault().post(new SendMessageEvent.OnDownloadSuccessEvent(tempGroupChatFile));

                dm.update(tempGroupChatFile);// 修改本地数据库中的文件的下载之后的本地路径
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_back:// 返回按钮
                // Before the download finishes, leaving needs confirmation through the popup.
                if(isDownloadReady){
                    finish();
                }else{
                    showBackPop();
                }
                break;
            case R.id.downloadFile:
                // Only reachable after a success, since the button stays hidden until file is set
                // and the download completes.
                FileTypeTools.openFile(DownLoadFileActivity.this,file);
                break;
            //重新点击下载：如果下载失败了，必须页面复原
            case R.id.re_download:
                // Restores the loading view and hides the open button, then starts a fresh
                // download thread of the same type.
                rl_loading_failue.setVisibility(View.GONE);
                rl_loading.setVisibility(View.VISIBLE);
                downloadFile.setVisibility(View.GONE);
                downLoadOrOpenFile(type);
                break;
            case R.id.cancle_delete:
                if(deleteAddressPopupWindow!=null&deleteAddressPopupWindow.isShowing()){
                    deleteAddressPopupWindow.dismiss();
                }
                break;
            case R.id.confirm_delete:
                if(deleteAddressPopupWindow!=null&deleteAddressPopupWindow.isShowing()){
                    deleteAddressPopupWindow.dismiss();
                }
                // Confirming leaves the screen; nothing here stops the worker thread.
                finish();
                break;
        }
    }
    /**
     * 弹出PopupWindows
     */
    private void showBackPop() {
        // Builds a new focusable popup 260 dp wide on each call and dims the window to 0.6 alpha.
        // The dismiss listener restores alpha 1, so any way of closing brings back the normal
        // screen.
        deleteAddressPopupWindow = new PopupWindow(popupWindow_view, DiPUtils.dip2px(DownLoadFileActivity.this, 260f), ViewGroup.LayoutParams.WRAP_CONTENT,true);
        deleteAddressPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        deleteAddressPopupWindow.setFocusable(true);
        deleteAddressPopupWindow.setOutsideTouchable(true);
        //当弹出Popupwindow时，背景变半透明
        backgroundAlpha(0.6f);
        deleteAddressPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //弹出窗口消失时，背景设置为不透明
                backgroundAlpha(1f);
            }
        });
        deleteAddressPopupWindow.showAtLocation(downloadFile, Gravity.CENTER, 0, 0);
    }


    /**
     * 文件大小格式转换
     */
    public static String convertFileSize(double length) {
        // Divides by 1024, 1024² or 1024³ depending on size, and formats with at most two
        // decimals, dropping trailing zeros. For example, 1536 gives "1.5KB" and 3145728 gives
        // "3MB".
        DecimalFormat df = new DecimalFormat("###.##");
        float f;

        if (length < 1024 * 1024) {
            f = ((float) length / (float) 1024);
            return (df.format(new Float(f).doubleValue()) + "KB");
        } else if (length < 1024 * 1024 * 1024) {
            f = (float) length / (float) (1024 * 1024);
            return (df.format(new Float(f).doubleValue()) + "MB");
        } else if (length >= 1024 * 1024 * 1024) {
            f = (float) length / (float) (1024 * 1024 * 1024);
            return (df.format(new Float(f).doubleValue()) + "GB");
        } else {
            // Reached only for NaN, since every other value passes one of the comparisons above.
            return "0.0KB";
        }
    }

    /**
     * 设置弹窗时背景颜色改变
     */
    public void backgroundAlpha(float bgAlpha) {
        // Sets the alpha of the whole activity window: 1 is opaque, and lower values dim it while
        // the popup shows.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }
}
