/*
 * Binds each release-draft row: it picks the local path, or the network path when that is empty,
 * then shows an image or a video thumbnail depending on the item type, and shows the content text
 * with HTML stripped. Thumbnails for http video URLs are pulled off the main thread. They are
 * posted back only if the ImageView still carries the same URL tag, because a recycled view may
 * already show another item. The image, text, delete, add and move children register as child
 * click targets, so the host handles them through the base adapter's item-child click listener.
 */
package com.belviro.android.news.adapter;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.chci.release.ReleaseUitls;
import com.belviro.android.news.db.NewReleaseDto;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

public class NewReleaseAdapter extends BaseItemDraggableAdapter<NewReleaseDto, BaseViewHolder> {

    public NewReleaseAdapter(List<NewReleaseDto> data) {
        super(R.layout.new_release_item, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, NewReleaseDto item) {
        ImageView imageView = helper.getView(R.id.release_iv);
        ImageView video = helper.getView(R.id.release_videos);
        // Clearing the tag makes any thumbnail still loading for this view's previous item fail
        // its tag check. Only the type-2 http branch sets the tag again.
        imageView.setTag(R.id.release_iv, null);
        String url = item.getLocalPath();
        if (TextUtils.isEmpty(url)){
            url = item.getNetPath();
        }
        // Only type 0 passes a fallback drawable to loadImages. A type other than 0, 1 or 2 leaves
        // the image and the video marker as the previous binding set them.
        if (item.getType() == 0){
            video.setVisibility(View.GONE);
            ReleaseUitls.loadImages(mContext,url,R.mipmap.release_text,imageView);
        }else if (item.getType() == 1){
            video.setVisibility(View.GONE);
            ReleaseUitls.loadImages(mContext,url,imageView);
        }else if (item.getType() == 2){
            video.setVisibility(View.VISIBLE);
            if (url.startsWith("http://")){ //网络地址判断
                setVideo(url,imageView);
            }else {
                ReleaseUitls.loadImages(mContext,url,imageView);//本地地址判断
            }
        }

        String content = item.getContent();
        helper.setText(R.id.release_tv, getHtml(content));
        helper.addOnClickListener(R.id.release_iv).addOnClickListener(R.id.release_tv).
                addOnClickListener(R.id.release_delete).addOnClickListener(R.id.release_add)
                .addOnClickListener(R.id.release_move);
    }

    //去除所有HTML 标签
    private String getHtml(String html) {
        if (TextUtils.isEmpty(html)) return "";
        // Whitespace is removed before tags, so spaces between words go too. Example: "<p>a
        // b&nbsp;</p>" becomes "ab".
        String regFormat = "\\s*|\t|\r|\n";
        // Removes everything from each "<" to the next ">". For example "<b>x</b>" becomes "x".
        String regTag = "<[^>]*>";
        String blankSpace = "&nbsp;";

        return html.replaceAll(regFormat, "").replaceAll(regTag, "").replaceAll(blankSpace, "");
    }

    private void setVideo(String url, ImageView imageView) {
        imageView.setTag(R.id.release_iv, url);
        // The retriever work runs through sendAnsyc, and the bitmap is handed back through
        // sendMain before it touches the view.
        RxTaskUtils.sendAnsyc(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                MediaMetadataRetriever media=new MediaMetadataRetriever();
                try {
                    media.setDataSource(url, new HashMap());
                    // OPTION_CLOSEST_SYNC at time 1 microsecond returns the sync frame nearest the
                    // start of the video.
                    Bitmap bitmap=media.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    RxTaskUtils.sendMain(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // The tag still equals this URL only if the view was not rebound or
                            // cleared since the request began, so a late frame never lands on a
                            // different row.
                            if (url.equals(imageView.getTag(R.id.release_iv))) {
                                imageView.setImageBitmap(bitmap);
                            }

                        }
                    });
                }catch (Exception e){

                }finally {
                    // Release runs in finally, so the retriever is freed even when setDataSource
                    // or getFrameAtTime throws. On such a failure the image stays as it was.
                    try {
                        media.release();
                    }catch (Exception ignored){
                    }
                }
            }
        });
    }

}
