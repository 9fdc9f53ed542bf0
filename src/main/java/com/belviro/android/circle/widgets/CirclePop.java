/*
 * Shows a small popup menu beside a tapped view with copy, delete, save and forward entries. The
 * menu is inflated once from circle_pop in the constructor and reused for every show. Each show
 * method first stores what the chosen action needs (comment entity, text or video URL) in fields
 * and adjusts which entries are visible, then places the window with calculatePopWindowPos.
 * onClick later reads those fields: copy puts the text on the clipboard, delete goes either to a
 * registered listener or to CommentPresenter, and save downloads the video with xUtils and asks
 * the media scanner to index it.
 */
package com.belviro.android.circle.widgets;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.circle.dto.CommentCircleEntity;
import com.belviro.android.circle.presenter.CommentPresenter;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.ScreenUtils;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.tools.FileTools;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.UUID;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CirclePop implements View.OnClickListener {
    private PopupWindow mPopupWindow;
    private TextView mCopy;
    private LinearLayout mDelete;
    private LinearLayout mSave;
    private TextView mForward;
    private View mLayout;
    /**
     * The context is held weakly so the popup does not keep an activity alive; each use checks for
     * null first and skips its action when the context is gone.
     */
    private WeakReference<Context> mContext;
    private String content;
    private CommentCircleEntity commentCircleEntity;
    /**
     * Chooses the delete route in onClick: true hands the comment id to deleteCommentLisner, false
     * calls CommentPresenter.deleteComment. Only the three-argument showComment sets it, so the
     * other show methods keep whatever value it last had.
     */
    private boolean isBisness;
    /***
     * 视频网络地址
     */
    private String videoUrl;
    /**
     * Optional; when isBisness is true and no listener is set, tapping delete just closes the
     * popup.
     */
    private DeleteCommentLisner deleteCommentLisner;

    private SFProgrssDialog sfProgrssDialog;

    public interface DeleteCommentLisner {
        void deleteData(int circleCommentNetId);
    }

    public void setDeleteCommentLisner(DeleteCommentLisner deleteCommentLisner) {
        this.deleteCommentLisner = deleteCommentLisner;
    }

    public CirclePop(Context mContext) {
        sfProgrssDialog=SFProgrssDialog.createProgrssDialog(mContext);
        this.mContext = new WeakReference<>(mContext);
        mLayout = View.inflate(mContext, R.layout.circle_pop, null);
        mCopy = mLayout.findViewById(R.id.circle_pop_copy);
        mDelete = mLayout.findViewById(R.id.circle_pop_delete);
        mSave = mLayout.findViewById(R.id.circle_pop_save);
        mForward = mLayout.findViewById(R.id.circle_pop_forward);
        mPopupWindow = new PopupWindow(mLayout,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // A background drawable is set so that touches outside the window and the back key dismiss
        // it; on older platform versions a PopupWindow without a background does not react to
        // outside touches.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mDelete.setOnClickListener(this);
        mCopy.setOnClickListener(this);
        mSave.setOnClickListener(this);
        mForward.setOnClickListener(this);
    }

    public void showComment(View view, CommentCircleEntity commentCircleEntity) {
        this.commentCircleEntity = commentCircleEntity;
        content = commentCircleEntity.getCircleCommentContent();
        // The delete entry is shown only when the comment's user name field equals the current
        // user's id; when that field is empty, the visibility is left as the previous show call
        // set it.
        if (!TextUtils.isEmpty(commentCircleEntity.getCircleCommentUserName())) {
            if (commentCircleEntity.getCircleCommentUserName().equals(
                    NewApplication.instance.getHmtUser().getUserid())){
                mDelete.setVisibility(View.VISIBLE);
            }else {
                mDelete.setVisibility(View.GONE);
            }
        }
        int[] windowPos = calculatePopWindowPos(view, mLayout);
        mPopupWindow.showAtLocation(view, Gravity.START | Gravity.TOP,
                windowPos[0], windowPos[1]);
    }

    public void showComment(View view, CommentCircleEntity commentCircleEntity, boolean isBisness) {
        this.isBisness = isBisness;
        this.commentCircleEntity = commentCircleEntity;
        content = commentCircleEntity.getCircleCommentContent();
        if (!TextUtils.isEmpty(commentCircleEntity.getCircleCommentUserName())) {
            if (commentCircleEntity.getCircleCommentUserName().equals(
                    NewApplication.instance.getHmtUser().getUserid())){
                mDelete.setVisibility(View.VISIBLE);
            }else {
                mDelete.setVisibility(View.GONE);
            }
        }
        int[] windowPos = calculatePopWindowPos(view, mLayout);
        mPopupWindow.showAtLocation(view, Gravity.START | Gravity.TOP,
                windowPos[0], windowPos[1]);
    }

    /**
     * Only the delete entry is changed here; the other entries keep the visibility from the layout
     * or from an earlier show call, since the same views are reused.
     */
    public void showCopy(View view, String content) {
        this.content = content;
        mDelete.setVisibility(View.GONE);
        int[] windowPos = calculatePopWindowPos(view, mLayout);
        mPopupWindow.showAtLocation(view, Gravity.START | Gravity.TOP,
                windowPos[0], windowPos[1]);
    }

    public void showVideo(View view, String videoUrl) {
        // With an empty URL nothing is stored or hidden, so videoUrl and the entry visibility keep
        // their earlier values.
        if (!TextUtils.isEmpty(videoUrl)) {
            this.videoUrl = videoUrl;
            mSave.setVisibility(View.VISIBLE);
            mForward.setVisibility(View.GONE);
            mCopy.setVisibility(View.GONE);
            mDelete.setVisibility(View.GONE);
        }
        int[] windowPos = calculatePopWindowPos(view, mLayout);
        mPopupWindow.showAtLocation(view, Gravity.START | Gravity.TOP,
                windowPos[0], windowPos[1]);
    }

    @Override
    public void onClick(View view) {
        // Each branch dismisses the popup after its action; the forward entry only dismisses.
        switch (view.getId()) {
            case R.id.circle_pop_copy:
                copyToClip();
                mPopupWindow.dismiss();
                break;
            case R.id.circle_pop_delete:
                if (isBisness) {
                    if (deleteCommentLisner != null) {
                        // Uses the entity stored by the last showComment call, since only those
                        // calls set it.
                        deleteCommentLisner.deleteData(commentCircleEntity.getCircleCommentNetId());
                    }
                } else {
                    CommentPresenter.deleteComment(commentCircleEntity.getCircleCommentNetId());
                }
                mPopupWindow.dismiss();
                break;
            case R.id.circle_pop_save:
                downloadVideoNetwork(videoUrl);
                mPopupWindow.dismiss();
                break;
            case R.id.circle_pop_forward:
                mPopupWindow.dismiss();
                break;
            default:
                break;
        }
    }


    private void copyToClip() {
        Context context = mContext.get();
        if (context == null) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the text stored by the last showComment or showCopy call, using the older
        // text-only setText clipboard API.
        cm.setText(content);
    }

    /**
     * 计算窗体的显示位置
     *
     * @param anchorView  anchorView 需要显示在它上面事件
     * @param contentView 内容视图
     * @return 窗口显示位置
     */
    private int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        // Measuring with UNSPECIFIED gives the content's natural size before the window has ever
        // shown it, and the placement below depends on that size.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    //通过网络下载视频
    private void downloadVideoNetwork(String url) {
        // The progress dialog stays up for the whole download and is hidden in onSuccess or
        // onError.
        sfProgrssDialog.showCustomProgrssDialog("");
        String downloadDir = Environment.getExternalStorageDirectory() + "/hmt_videos/";//网络缓存保存目录
        FileTools.createFolder(downloadDir);//新建目录，如果不存在就创建一个
        // A random UUID name gives each download its own file, so saving the same URL twice
        // creates two copies instead of overwriting one.
        String downloadCacheFilePath = downloadDir + UUID.randomUUID().toString() + ".mp4";//每次任务，每次下载，存放该次下载的数据
        RequestParams params = new RequestParams(url);
        //设置文件的保存的全路径
        params.setSaveFilePath(downloadCacheFilePath);
        //设置超时时间
        params.setConnectTimeout(1000 * 60);
        x.http().get(params, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                sfProgrssDialog.hideCustomProgressDialog();
                Context context = mContext.get();
                if (context == null) {
                    return;
                }
                ToastTools.show(context,"保存成功");
                // The scan broadcast on the saved file path lets gallery apps index the new video
                // without waiting for a full media scan.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + result)));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Context context = mContext.get();
                if (context == null) {
                    return;
                }
                ToastTools.show(context,"保存失败");
                sfProgrssDialog.hideCustomProgressDialog();
            }

            // The remaining callbacks are empty, so progress and cancellation are not shown to the
            // user.
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }

        });
    }
}
