/*
 * The post being written lives in three fields that decide its kind: images (pictures),
 * circleVideoVo (one video) and circleLinkVo (a link). refreshImages, showVideo and showLink turn
 * these fields into views, and changes to the fields are followed by those calls. initIntent reads
 * the extras, initViews wires the picture grid, and initDatas fills the fields from a shared link,
 * an edited post or the saved draft before drawing them, so initDatas needs the adapter made in
 * initViews. The picker and the preview screen answer through onActivityResult. release builds one
 * CircleEntity from the fields, and back saves a draft for new posts.
 */
package com.belviro.android.circle.release;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.circle.dto.CircleEntity;
import com.belviro.android.circle.dto.EnumLocalCircleType;
import com.belviro.android.circle.dto.LinksCircleEntity;
import com.belviro.android.circle.dto.PicCircleEntity;
import com.belviro.android.circle.dto.TextCircleEntity;
import com.belviro.android.circle.dto.VideoCircleEntity;
import com.belviro.android.common.activity.FullScreenVideoActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.util.BitmapUtils;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.hmt.domain.UserInfo;
import com.blankj.utilcode.util.ToastUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes a circle post: text, up to nine pictures or one video, or a shared link; a place and, on
 * the promotion circle (relation type 3), a promotion URL. Release hands the post to
 * PreReleaseService, which uploads its files and releases it; the feed shows it on
 * CircleEvent.OnReleaseSuccessEvent. An unsent new post is kept as the user's draft.
 * <p>
 * start: a new post on relation type 1 (friends), 2 (business; with the business circle's id) or
 * 3 (promotion). startForEdit: changes one of my business posts (keeps its net id).
 * startToShare: posts a link shared from elsewhere in the app.
 */
public class CircleReleaseActivity extends BaseActivity {

    /**
     * Extra keys written by the start methods and read back in initIntent; both sides must use the
     * same keys.
     */
    private static final String KEY_RELATION_TYPE = "relationType";
    private static final String KEY_CIRCLE_ID = "circleId";
    private static final String KEY_EDIT_ENTITY = "editEntity";
    private static final String KEY_LINK = "circleLink";
    /**
     * Request codes told apart in onActivityResult: REQUEST_PICK for the Matisse picker,
     * REQUEST_PREVIEW for CircleImageDetailActivity.
     */
    private static final int REQUEST_PICK = 0x701;
    private static final int REQUEST_PREVIEW = 0x702;
    /**
     * Limit of pictures per post. It bounds the picker's selection and the loop in
     * onActivityResult, and decides whether the grid shows the add cell.
     */
    private static final int MAX_IMAGES = 9;

    TextView mTvRelease;
    EditText mEtContent;
    RecyclerView mRvImages;
    TextView mTvLocation;
    EditText mEtPromotionUrl;
    ImageView mIvVideoCover;
    ImageView mIvVideoDelete;
    RelativeLayout mRlCircleVideo;
    ImageView mIvLinkPic;
    TextView mTvLinkTitle;
    RelativeLayout mRlLink;
    ConstraintLayout mClLocation;
    ConstraintLayout mClPromotionUrl;
    /**
     * Text shown in mTvLocation while no address is chosen.
     */
    String locationHint;

    /**
     * Defaults to friends when no extra is given.
     */
    private int relationType = CircleEntity.FRIEND;
    /**
     * Sent as the post's circleSourceId; null when the post was opened through start(activity,
     * relationType).
     */
    private String circleId;
    /**
     * Non-null only in edit mode. In that mode the post's net id is kept on release, and no draft
     * is read, saved or removed.
     */
    private CircleEntity editEntity;
    /**
     * A shared link, or the link of an edited link post. While it is set the grid is hidden, the
     * post is released as a link and no draft is saved.
     */
    private CircleLinkVo circleLinkVo;
    /**
     * The one video of the post. While it is set the grid is hidden; picking a video empties
     * images.
     */
    private CircleVideoVo circleVideoVo;
    /**
     * The chosen place, null or empty when none. It is saved in the draft and sent as
     * circleAddress.
     */
    private String address;
    /**
     * Pictures of the post without the add cell; the adapter gets a copy with the add cell
     * appended.
     */
    private final List<CircleImageVo> images = new ArrayList<>();
    private ImageAdapter imageAdapter;

    public static void start(Activity activity, int relationType) {
        start(activity, relationType, null);
    }

    /**
     * The circleId becomes the post's circleSourceId in release.
     */
    public static void start(Activity activity, int relationType, String circleId) {
        Intent intent = new Intent(activity, CircleReleaseActivity.class);
        intent.putExtra(KEY_RELATION_TYPE, relationType);
        intent.putExtra(KEY_CIRCLE_ID, circleId);
        activity.startActivity(intent);
    }

    /**
     * The relation type and source id come from the post itself. The whole entity travels as a
     * Serializable extra, so release can reuse its net id.
     */
    public static void startForEdit(Activity activity, CircleEntity circleEntity) {
        Intent intent = new Intent(activity, CircleReleaseActivity.class);
        intent.putExtra(KEY_RELATION_TYPE, circleEntity.getRelationType());
        intent.putExtra(KEY_CIRCLE_ID, circleEntity.getCircleSourceId());
        intent.putExtra(KEY_EDIT_ENTITY, circleEntity);
        activity.startActivity(intent);
    }

    public static void startToShare(Activity activity, CircleLinkVo circleLinkVo, int relationType) {
        Intent intent = new Intent(activity, CircleReleaseActivity.class);
        // A relation type of 0 falls back to the friends circle; for example startToShare(a, vo,
        // 0) opens a friends post.
        intent.putExtra(KEY_RELATION_TYPE, relationType == 0 ? CircleEntity.FRIEND : relationType);
        intent.putExtra(KEY_LINK, circleLinkVo);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_circle_release;
    }

    @Override
    public void initIntent() {
        Intent intent = getIntent();
        relationType = intent.getIntExtra(KEY_RELATION_TYPE, CircleEntity.FRIEND);
        circleId = intent.getStringExtra(KEY_CIRCLE_ID);
        // Both casts give null when the extra is absent, and initDatas uses that to pick the mode.
        editEntity = (CircleEntity) intent.getSerializableExtra(KEY_EDIT_ENTITY);
        circleLinkVo = (CircleLinkVo) intent.getSerializableExtra(KEY_LINK);
    }

    @Override
    protected void initViews() {
        // The back arrow goes through onBackPressed, so leaving by it also saves the draft.
        View back = findViewById(R.id.iv_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        // The promotion URL field shows only on the CHANCE circle; release reads it only there
        // too.
        mClPromotionUrl.setVisibility(relationType == CircleEntity.CHANCE ? View.VISIBLE : View.GONE);
        imageAdapter = new ImageAdapter();
        // Three picture cells per row, so nine pictures fill three rows.
        mRvImages.setLayoutManager(new GridLayoutManager(this, 3));
        mRvImages.setAdapter(imageAdapter);
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position check keeps the appended add cell, which sits at index
                // images.size(), from removing anything.
                if (view.getId() == R.id.iv_delete && position < images.size()) {
                    images.remove(position);
                    refreshImages();
                }
            }
        });
        imageAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions of picture cells match indexes in images because the add cell is
                // always last.
                CircleImageVo vo = (CircleImageVo) adapter.getData().get(position);
                if (vo.isAddImage()) {
                    pickMedia();
                } else {
                    // The preview gets a copy of the list and the tapped index; the list it
                    // returns replaces images in onActivityResult.
                    CircleImageDetailActivity.startForResult(CircleReleaseActivity.this, REQUEST_PREVIEW, new ArrayList<>(images), position);
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        // A shared link wins over an edit and a draft, so sharing never loads the saved draft.
        if (circleLinkVo != null) {
            showLink();
        } else if (editEntity != null) {
            fillFromEntity(editEntity);
        } else {
            restoreDraft();
        }
        // The fill methods only set fields and text, so location, grid and video are drawn here.
        showLocation();
        refreshImages();
        showVideo();
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_release) {
            release();
        } else if (id == R.id.tv_location) {
            // Uses the area the app already holds; when that area has no name, the previous
            // address stays.
            AreaEntity areaEntity = NewApplication.instance.getAreaEntity();
            if (areaEntity != null && !TextUtils.isEmpty(areaEntity.getName())) {
                address = areaEntity.getName();
            }
            showLocation();
        } else if (id == R.id.img_tripClear) {
            // Clearing drops the address, so the hint shows again and the clear button hides.
            address = null;
            showLocation();
        } else if (id == R.id.iv_video_cover) {
            if (circleVideoVo != null) {
                FullScreenVideoActivity.start(this, circleVideoVo.getLocalPicUrl(), circleVideoVo.getLocalUrl());
            }
        } else if (id == R.id.iv_video_delete) {
            // Removing the video brings the picture grid back with an add cell.
            circleVideoVo = null;
            showVideo();
            refreshImages();
        }
    }

    private void pickMedia() {
        // Free picture slots. For example, 6 pictures leave 3, and 9 leave none, so the picker
        // does not open.
        int left = MAX_IMAGES - images.size();
        if (left <= 0) {
            return;
        }
        // Videos can be chosen only while there are no pictures; once a picture is in, only images
        // are offered.
        Matisse.from(this)
                .choose(images.isEmpty() ? MimeType.ofAll() : MimeType.ofImage(), true)
                .showSingleMediaType(true)
                .maxSelectable(left)
                .forResult(REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview result replaces the pictures wholesale; a missing list leaves none.
        if (requestCode == REQUEST_PREVIEW && resultCode == RESULT_OK && data != null) {
            List<CircleImageVo> kept = (List<CircleImageVo>) data.getSerializableExtra("images");
            images.clear();
            if (kept != null) images.addAll(kept);
            refreshImages();
            return;
        }
        // Anything but a successful pick, including a cancelled one, changes nothing.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<String> paths = Matisse.obtainPathResult(data);
        if (paths == null || paths.isEmpty()) {
            return;
        }
        String first = paths.get(0);
        // The first path decides the kind: a video replaces all pictures, and the other picked
        // paths are ignored.
        if (isVideo(first)) {
            circleVideoVo = new CircleVideoVo(first, videoThumb(first));
            images.clear();
        } else {
            // Pictures are appended after those already there, stopping at nine and skipping video
            // paths. For example, 8 existing pictures and 3 picked add only 1.
            for (String path : paths) {
                if (images.size() >= MAX_IMAGES) break;
                if (!isVideo(path)) {
                    images.add(new CircleImageVo(path, null, false, false));
                }
            }
        }
        refreshImages();
        showVideo();
    }

    /**
     * Decided by file extension only, ignoring case. "clip.MOV" counts as a video; any other
     * extension is treated as a picture.
     */
    private static boolean isVideo(String path) {
        String lower = path.toLowerCase();
        return lower.endsWith(".mp4") || lower.endsWith(".3gp") || lower.endsWith(".mov") || lower.endsWith(".avi") || lower.endsWith(".mkv");
    }

    private String videoThumb(String videoPath) {
        try {
            // Writes a small first-frame picture to the external cache, or to the app cache when
            // there is no external cache dir. Returns its path, or null when no frame could be
            // read or saving threw.
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
            if (bitmap == null) return null;
            String dir = getExternalCacheDir() != null ? getExternalCacheDir().getAbsolutePath() : getCacheDir().getAbsolutePath();
            return BitmapUtils.saveBitmap(bitmap, dir, false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void refreshImages() {
        // The grid is used only when the post has neither a link nor a video.
        boolean media = circleLinkVo == null && circleVideoVo == null;
        mRvImages.setVisibility(media ? View.VISIBLE : View.GONE);
        List<CircleImageVo> data = new ArrayList<>(images);
        // The add cell is appended only below nine pictures: 4 pictures give 5 cells, and 9 give
        // 9.
        if (media && images.size() < MAX_IMAGES) {
            data.add(new CircleImageVo(null, null, false, true));
        }
        imageAdapter.setNewData(data);
    }

    private void showVideo() {
        if (circleVideoVo == null) {
            mRlCircleVideo.setVisibility(View.GONE);
            return;
        }
        mRlCircleVideo.setVisibility(View.VISIBLE);
        // The local picture wins; an edited post has only the net one.
        String cover = circleVideoVo.getLocalPicUrl() != null ? circleVideoVo.getLocalPicUrl() : circleVideoVo.getNetPicUrl();
        Glide.with(this).load(cover).into(mIvVideoCover);
    }

    private void showLink() {
        mRlLink.setVisibility(circleLinkVo == null ? View.GONE : View.VISIBLE);
        if (circleLinkVo == null) return;
        // The URL is shown as the title when the shared title is empty.
        mTvLinkTitle.setText(TextUtils.isEmpty(circleLinkVo.getShareTitle()) ? circleLinkVo.getShareUrl() : circleLinkVo.getShareTitle());
        Glide.with(this).load(circleLinkVo.getCoverUrl()).into(mIvLinkPic);
    }

    private void showLocation() {
        // An empty address shows the hint and hides the clear button.
        mTvLocation.setText(TextUtils.isEmpty(address) ? locationHint : address);
        View clear = findViewById(R.id.img_tripClear);
        if (clear != null) clear.setVisibility(TextUtils.isEmpty(address) ? View.GONE : View.VISIBLE);
    }

    /**
     * Only sets fields and text, and initDatas draws location, grid and video afterwards. A link
     * is drawn here, because initDatas calls showLink only for shared links.
     */
    private void fillFromEntity(CircleEntity entity) {
        mEtContent.setText(entity.getCircleTitle());
        address = entity.getCircleAddress();
        mEtPromotionUrl.setText(entity.getPromotionUrl());
        // Pictures come from picSpilt of the stored URL string; empty parts are skipped.
        if (entity instanceof PicCircleEntity && !TextUtils.isEmpty(((PicCircleEntity) entity).getCirclePicUrl())) {
            for (String url : ((PicCircleEntity) entity).picSpilt()) {
                if (!TextUtils.isEmpty(url)) images.add(new CircleImageVo(null, url, true, false));
            }
        } else if (entity instanceof VideoCircleEntity) {
            VideoCircleEntity video = (VideoCircleEntity) entity;
            // An edited video has only net URLs, so showVideo and release fall back to them while
            // the local fields stay null.
            circleVideoVo = new CircleVideoVo();
            circleVideoVo.setNetUrl(video.getCircleVideoUrl());
            circleVideoVo.setNetPicUrl(video.getCircleVideoPic());
        } else if (entity instanceof LinksCircleEntity) {
            LinksCircleEntity link = (LinksCircleEntity) entity;
            circleLinkVo = new CircleLinkVo();
            circleLinkVo.setShareTitle(link.getCicleLinksTitle());
            circleLinkVo.setShareUrl(link.getCircleLinksUrl());
            circleLinkVo.setCoverUrl(link.getCircleLinksPic());
            showLink();
        }
    }

    private void restoreDraft() {
        // Drafts are kept per login user name, so each account reads its own draft.
        CircleDraft draft = CircleDraftDtoInstance.INSTANCE.getCircleDraft(NewApplication.instance.getLoginUserName());
        if (draft == null) return;
        mEtContent.setText(draft.getTextContent());
        address = draft.getMapAddress();
        mEtPromotionUrl.setText(draft.getPromotionUrl());
        if (draft.getCircleImageVos() != null) images.addAll(draft.getCircleImageVos());
        // No link is restored, since drafts are saved only for posts without one.
        circleVideoVo = draft.getCircleVideoVo();
    }

    @Override
    public void onBackPressed() {
        // Edits and link shares leave without touching the draft.
        if (editEntity == null && circleLinkVo == null) {
            saveDraft();
        }
        super.onBackPressed();
    }

    private void saveDraft() {
        String userId = NewApplication.instance.getLoginUserName();
        String text = mEtContent.getText().toString();
        // An empty post removes the stored draft instead of saving an empty one, and an address or
        // promotion URL alone does not keep a draft. The text is not trimmed here, so whitespace
        // alone still saves a draft.
        if (TextUtils.isEmpty(text) && images.isEmpty() && circleVideoVo == null) {
            CircleDraftDtoInstance.INSTANCE.remove(userId);
            return;
        }
        CircleDraft draft = new CircleDraft();
        draft.setUserId(userId);
        draft.setStatus(0);
        draft.setTextContent(text);
        draft.setMapAddress(address);
        draft.setPromotionUrl(mEtPromotionUrl.getText().toString());
        // A copy, so later changes to images do not change the draft object.
        draft.setCircleImageVos(new ArrayList<>(images));
        draft.setCircleVideoVo(circleVideoVo);
        CircleDraftDtoInstance.INSTANCE.save(userId, draft);
    }

    private void release() {
        // The text is trimmed, so whitespace alone with no media counts as empty and only shows a
        // toast.
        String text = mEtContent.getText().toString().trim();
        if (TextUtils.isEmpty(text) && images.isEmpty() && circleVideoVo == null && circleLinkVo == null) {
            ToastUtils.showShort(R.string.circle_release_empty);
            return;
        }
        CircleEntity entity;
        // One kind per post, chosen in the order link, video, pictures, text. The text goes with
        // every kind as circleTitle.
        if (circleLinkVo != null) {
            LinksCircleEntity link = new LinksCircleEntity();
            link.setCicleLinksTitle(circleLinkVo.getShareTitle());
            link.setCircleLinksPic(circleLinkVo.getCoverUrl());
            link.setCircleLinksUrl(circleLinkVo.getShareUrl());
            link.setCircleType(EnumLocalCircleType.LINK.name());
            entity = link;
        } else if (circleVideoVo != null) {
            VideoCircleEntity video = new VideoCircleEntity();
            // Local paths win over net URLs: a newly picked file is sent as a local path, while an
            // edited video keeps its net URL.
            video.setCircleVideoUrl(circleVideoVo.getLocalUrl() != null ? circleVideoVo.getLocalUrl() : circleVideoVo.getNetUrl());
            video.setCircleVideoPic(circleVideoVo.getLocalPicUrl() != null ? circleVideoVo.getLocalPicUrl() : circleVideoVo.getNetPicUrl());
            video.setCircleType(EnumLocalCircleType.VIDEO.name());
            entity = video;
        } else if (!images.isEmpty()) {
            PicCircleEntity pic = new PicCircleEntity();
            StringBuilder urls = new StringBuilder();
            // URLs are joined by ';', each picture giving its net URL when set and its local path
            // otherwise. For example, an uploaded a.jpg followed by a local /sd/b.jpg gives
            // "a.jpg;/sd/b.jpg" with a.jpg in its net form.
            for (CircleImageVo vo : images) {
                if (urls.length() > 0) urls.append(';');
                urls.append(vo.getNetUrl() != null ? vo.getNetUrl() : vo.getLocalUrl());
            }
            pic.setCirclePicUrl(urls.toString());
            pic.setCircleType(EnumLocalCircleType.PIC.name());
            entity = pic;
        } else {
            entity = new TextCircleEntity();
            entity.setCircleType(EnumLocalCircleType.TEXT.name());
        }
        // Carries the edited post's net id onto the new entity; new posts leave it unset.
        if (editEntity != null) {
            entity.setCircleNetId(editEntity.getCircleNetId());
        }
        UserInfo user = NewApplication.instance.getHmtUser();
        entity.setCircleTitle(text);
        entity.setCircleAddress(address);
        entity.setCircleUserName(NewApplication.instance.getLoginUserName());
        // Nickname and head picture stay unset when no user info is held.
        if (user != null) {
            entity.setCircleNickname(user.getNickname());
            entity.setCircleUserPic(user.getHeadpic());
        }
        entity.setCircleTime(System.currentTimeMillis());
        // Both relation fields get the same type, and circleSourceId gets the id passed in at
        // start, which may be null.
        entity.setRelationType(relationType);
        entity.setMultiRelationType(relationType);
        entity.setCircleSourceId(circleId);
        // The promotion URL is sent only on the CHANCE circle, even if a restored draft holds one
        // elsewhere.
        if (relationType == CircleEntity.CHANCE) {
            entity.setPromotionUrl(mEtPromotionUrl.getText().toString().trim());
        }
        // Upload and release go on in PreReleaseService after this activity finishes. The draft is
        // removed right away, not after the release succeeds.
        PreReleaseService.startServiceCircle(this, entity);
        if (editEntity == null && circleLinkVo == null) {
            CircleDraftDtoInstance.INSTANCE.remove(NewApplication.instance.getLoginUserName());
        }
        finish();
    }

    /** The picture cells of the post; the last cell adds pictures. */
    private static class ImageAdapter extends BaseQuickAdapter<CircleImageVo, BaseViewHolder> {

        ImageAdapter() {
            // Starts empty; refreshImages supplies the list through setNewData.
            super(R.layout.item_circle_release_image, new ArrayList<CircleImageVo>());
        }

        @Override
        protected void convert(BaseViewHolder helper, CircleImageVo item) {
            ImageView imageView = helper.getView(R.id.iv_image);
            // The add cell shows the add icon and hides the delete button.
            if (item.isAddImage()) {
                imageView.setImageResource(R.mipmap.circle_release_add);
                helper.setVisible(R.id.iv_delete, false);
            } else {
                // The net URL wins over the local path, as in release.
                Glide.with(imageView.getContext()).load(item.getNetUrl() != null ? item.getNetUrl() : item.getLocalUrl()).into(imageView);
                helper.setVisible(R.id.iv_delete, true);
                // Registers the delete button, so taps on it reach onItemChildClick set in
                // initViews.
                helper.addOnClickListener(R.id.iv_delete);
            }
        }
    }
}
