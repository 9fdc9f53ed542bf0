/*
 * Draggable list adapter for release items. convert picks a display URL (local path first, network
 * path second), shows it by the item's release type, fills the caption with tag-stripped text from
 * the content, and registers child views for clicks. For remote videos the thumbnail is a frame
 * pulled on a worker thread. The URL stored as the image view's tag stops that frame from landing
 * in a recycled row.
 */
package com.belviro.android.chci.release;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.chci.release.dto.QuickReleaseDto;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class QuickReleaseAdapter extends BaseItemDraggableAdapter<QuickReleaseDto, BaseViewHolder> {

    public QuickReleaseAdapter(List<QuickReleaseDto> data) {
        super(R.layout.quick_release_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QuickReleaseDto item) {
        ImageView imageView = helper.getView(R.id.release_iv);
        ImageView video = helper.getView(R.id.release_videos);
        String url = item.getLocalPath(); //本地地址
        if (TextUtils.isEmpty(url)) {
            url = item.getNetPath();     //网络地址
        }
        // The tag records which URL this row now shows; setVideo compares against it before
        // setting a bitmap, since by then a recycled view may belong to another item.
        imageView.setTag(R.id.release_iv, url);
        // Text rows pass release_text to the loader as its fallback resource.
        if (item.getReleaseType() == 0) {//文本
            video.setVisibility(View.GONE);
            ReleaseUitls.loadImages(mContext,url, R.mipmap.release_text, imageView);
        } else if (item.getReleaseType() == 1) {//图片
            video.setVisibility(View.GONE);
            ReleaseUitls.loadImages(mContext,url, imageView);
        } else if (item.getReleaseType() == 2) {//视频
            video.setVisibility(View.VISIBLE);
            if (url.startsWith("http://")) {
                setVideo(url, imageView);
            } else {
                ReleaseUitls.loadImages(mContext,url, imageView);
            }
        }

        String content = item.getContent();
        helper.setText(R.id.release_tv, getHtml(content));
        // These ids are forwarded to the adapter's child-click listener.
        helper.addOnClickListener(R.id.release_iv)
                .addOnClickListener(R.id.release_tv)
                .addOnClickListener(R.id.release_delete)
                .addOnClickListener(R.id.release_add)
                .addOnClickListener(R.id.release_move);
    }


    private String getHtml(String html) {
        // Null or empty content gives an empty caption.
        String s = "";
        if (TextUtils.isEmpty(html))
            return s;
        // Whitespace is stripped before tags, so "<p>a b</p>&nbsp;" becomes "ab".
        String regF = "\\s*|\t|\r|\n";//过滤特殊字符
        String regHtml = "<[^>]*>"; // 定义HTML标签的正则表达式,过滤html标签
        String nbsp = "&nbsp;";//过滤所有的nbsp空格符
        String s1 = html.replaceAll(regF, "");//过滤掉特殊字符,例如\n\t
        String s2 = s1.replaceAll(regHtml, "");//过滤掉所有的html标签
        String s3 = s2.replaceAll(nbsp, "");//过滤掉所有的nbsp空格符
        return s3;
    }


    /**
     * 在子线程中获取视频帧, 再回到主线程显示
     */
    private void setVideo(String url, ImageView imageView) {
        RxTaskUtils.sendAnsyc(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                try {
                    // An empty header map is passed along with the remote URL.
                    media.setDataSource(url, new HashMap());
                    // The time is in microseconds, so 1 asks for the sync frame nearest the very
                    // start of the video.
                    Bitmap bitmap = media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    RxTaskUtils.sendMain(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // Skips the bitmap if the view's tag has since changed to another URL.
                            if (url.equals(imageView.getTag(R.id.release_iv))) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                } finally {
                    // Runs in finally, so the retriever is freed whether or not a frame was
                    // obtained.
                    media.release();
                }
            }
        });

    }

}
