/*
 * Shows each friend-circle subject as a cover image, with the video icon visible only for video
 * subjects.
 */
package com.belviro.android.hmt.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.circle.network.entity.FCSubjectAbsract;
import com.belviro.android.circle.network.entity.FCSubjectPic;
import com.belviro.android.circle.network.entity.FCSubjectVideo;
import com.belviro.android.hmt.im.utils.GlideImageUtils;

public class FriendDetailCircleAdapter extends BaseQuickAdapter<FCSubjectAbsract, BaseViewHolder> {

    public FriendDetailCircleAdapter() {
        // The adapter starts with no data, and items are supplied later through the base adapter.
        super(R.layout.item_friend_detail_circle_layout, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, FCSubjectAbsract item) {
        String picUrl = "";
        boolean ifVideo = false;
        // Picture subjects show the first of their semicolon-separated URLs; for example,
        // "a.jpg;b.jpg" gives "a.jpg". Other types keep picUrl at its initial value and the icon
        // hidden.
        switch (item.getType()) {
            case PIC:
                FCSubjectPic fcSubjectPic = (FCSubjectPic) item;
                picUrl = fcSubjectPic.getPicUrls().split(";")[0];
                break;
            case VIDEO:
                ifVideo = true;
                FCSubjectVideo fcSubjectVideoPic = (FCSubjectVideo) item;
                picUrl = fcSubjectVideoPic.getVideoPicUrl();
                break;
        }

        ImageView ivCover = helper.getView(R.id.iv_image_cover);
        GlideImageUtils.loadImage(mContext, picUrl, ivCover);
        // Visibility is set on every bind, so a recycled row never keeps a previous item's icon
        // state.
        helper.setVisible(R.id.iv_video_icon, ifVideo);

    }

}
