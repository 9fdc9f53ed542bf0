/*
 * Runs the screen for composing an article: a header with title and cover, a drag-sortable list of
 * text, image and video paragraphs, and a footer. Picker results and rich-text events insert or
 * change paragraphs at the index held in layoutPosition, which is set by whichever tap or scroll
 * opened the picker. Local images are compressed and uploaded through the presenter, and the
 * presenter callbacks write the returned URLs back onto paragraphs by matching local paths. The
 * cover is picked from the first media paragraph unless the user chose one. Drafts are saved to
 * and restored from the "chci" tables, and preview posts the whole article as JSON and opens the
 * review screen.
 */
package com.belviro.android.chci.release;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.advertisement.dialog.CustomAlertDialog;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.chci.event.REReleaseEvent;
import com.belviro.android.chci.release.dto.QuickReleaseDto;
import com.belviro.android.chci.release.event.ReprintArticles;
import com.belviro.android.chci.release.text.NewRichEditAcitivity;
import com.belviro.android.chci.release.vo.OnRecyclerItemClickListener;
import com.belviro.android.chci.release.vo.PreviewVo;
import com.belviro.android.chci.release.vo.ReleaseInfoVo;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.circle.widgets.BottomDialog;
import com.belviro.android.common.activity.FullScreenVideoActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.EmojiInputFilter;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.hmt.util.BitmapUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.adapter.NewReleaseAdapter;
import com.belviro.android.news.db.NewReleasInstance;
import com.belviro.android.news.db.NewReleaseDto;
import com.belviro.android.news.db.NewReleaseTopDto;
import com.belviro.android.news.db.NewReleaseTopInstance;
import com.belviro.android.news.db.NewReleaseVideoDto;
import com.belviro.android.news.db.NewReleaseVideoInstance;
import com.belviro.android.news.entity.MoreFileVo;
import com.belviro.android.news.presenter.NewReleaseContract;
import com.belviro.android.news.presenter.NewReleasePresenter;
import com.belviro.android.news.service.NewReleaseVideoService;
import com.belviro.android.news.tool.SdcardTool;
import com.belviro.android.oa.utils.RxViewUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发布文章界面
 */
public class QuickReleaseActivity extends BaseActivity<NewReleaseContract.Presenter> implements ReleasePop.ReleaseLisner, OnItemDragListener , NewReleaseContract.View {


    /**
     * Request codes for Matisse picks, routed by onActivityResult: ADD_PICTURE turns the tapped
     * text paragraph into an image, SEND_PICTURE and SEND_VIDEO insert new paragraphs, and
     * UP_COVER replaces the cover.
     */
    public static final int ADD_PICTURE = 8;
    public static final int SEND_VIDEO = 9;
    public static final int SEND_PICTURE = 10;
    public static final int UP_COVER = 7;

    @BindView(R.id.qk_back)
    ImageView qkBack;
    @BindView(R.id.qu_reprint)
    TextView quReprint;
    @BindView(R.id.qk_preview)
    TextView qkPreview;
    @BindView(R.id.qk_recyclerview)
    RecyclerView qkRecyclerview;

    private View head;
    private ReleasePop releasePop;
    /**
     * Adapter layout position used as the insert point and, minus one for the single header view,
     * as the data index of the tapped paragraph. A tap on data item 2 gives 1 + 2 = 3, so remove(3
     * - 1) hits that item and addData(3, …) inserts right after it. 0 inserts at the top, and data
     * size appends.
     */
    private int layoutPosition = 0;
    private ImageView headRelease;
    private ImageView headCover;
    private TextView headChangeCover;
    private EditText headTitle;
    private NewReleaseAdapter releaseAdapter;
    private BottomDialog saveDialog;
    private CustomAlertDialog deleteParagraphDialog;
    /**
     * File name returned by the cover upload when the cover came from a video thumbnail (isPretty
     * true). It is non-empty only while such an auto cover exists, and an empty value lets
     * setImageHead build a new thumbnail.
     */
    private String coverUrl;
    /**
     * Empty means no cover. Preview is refused then, and setHeadCover may choose one
     * automatically.
     */
    private String coverNetUrl;//封面网络地址
    /**
     * The last paragraph the user tapped, kept so later picker results, rich-text events and the
     * delete dialog work on it. Any of those that runs before a paragraph has been tapped finds it
     * null.
     */
    private NewReleaseDto quickReleaseDto;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * True once the user picked a cover through UP_COVER. Automatic cover selection and cover
     * clearing on delete both stop while it is set.
     */
    private boolean isEditCover;//是否p过封面
    private int styleNum;
    private String styleBackground;
    private boolean isPreview = true;


    /**
     * Server id of the article, from the launching intent, a restored draft or a preview response.
     * When set, it is sent with the preview so the same article is updated.
     */
    private String infoId;
    // type 0内容 1图片。  2视频


    public static void start(Context context) {
        // Opens an empty editor, which then restores any saved "chci" draft in initDatas.
        Intent intent = new Intent(context, QuickReleaseActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the editor for an existing article. initDatas discards the local draft and loads this
     * id from the server.
     */
    public static void start(Context context, String infoId) {
        Intent intent = new Intent(context, QuickReleaseActivity.class);
        intent.putExtra("infoId", infoId);
        context.startActivity(intent);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_quick_release;
    }

    @Override
    protected void initViews() {
        // The presenter is created before the dialogs and the list are built, because those set up
        // callbacks that call mPresenter.
        mPresenter = new NewReleasePresenter(this);
        initDialog();
        initClick();
        initRecyclerView();
    }

    private void initClick() {
        // The reprint entry is visible only while the article is empty; reprintOrSave toggles it.
        // Its result arrives later as a ReprintArticles event.
        RxViewUtils.aviodDoubleClick(quReprint, o -> {
            ReprintActivity.startActivity("CHCI",QuickReleaseActivity.this);
        });
        // With any title, cover or paragraph, the user is asked whether to keep a draft. Otherwise
        // the stored draft tables are wiped before closing.
        RxViewUtils.aviodDoubleClick(qkBack, o -> {
            if (reprintOrSave()) {
                saveDialog.show();
            } else {
                NewReleaseTopInstance.INSTANCE.deleteAllData("chci");
                NewReleasInstance.INSTANCE.deleteAllData("chci");
                finish();
            }
        });
        // Preview needs a trimmed non-empty title, an uploaded cover URL and at least one
        // paragraph. It stops at the first missing item with a toast.
        RxViewUtils.aviodDoubleClick(qkPreview, o -> {
            if (TextUtils.isEmpty(headTitle.getText().toString().trim())) {
                ToastTools.show("标题不能为空");
                return;
            }
            if (TextUtils.isEmpty(coverNetUrl)) {
                ToastTools.show("请设置一个封面");
                return;
            }
            if (releaseAdapter.getData().size() == 0) {
                ToastTools.show("内容不能为空");
                return;
            }
            previewRelease();
        });
    }


    private void initDialog() {
        // The insert popup reports choices back through the ReleaseLisner methods releaseText,
        // releaseImage and releaseViedo.
        releasePop = new ReleasePop(this);
        releasePop.setmLisner(this);

        //删除段落
        deleteParagraphDialog = new CustomAlertDialog.Builder(this)
                .setTitle("确定删除当前文章段落")
                .setLeftButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteParagraphDialog.dismiss();
                    }
                })
                .setLeftButtonColor(getResources().getColor(R.color.c3098fe))
                .setRightButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //如果用户没有p过封面，并且封面的网络地址是封面之一，在已认为封面已经被删除了，就把封面地址清空。
                        if (!isEditCover) {
                            // The cover is cleared when it was auto-taken from the paragraph being
                            // deleted, matched by its net path. Otherwise an auto video-thumbnail
                            // cover, marked by a non-empty coverUrl, is dropped, so setHeadCover
                            // below can choose again from what is left.
                            if (!TextUtils.isEmpty(quickReleaseDto.getNetPath()) && quickReleaseDto.getNetPath().equals(coverNetUrl)) {
                                coverNetUrl = "";
                                ReleaseUitls.loadImages(QuickReleaseActivity.this, coverNetUrl, R.mipmap.qk_cover, headCover);
                            } else if (!TextUtils.isEmpty(coverUrl)) {
                                coverUrl = "";
                                coverNetUrl = "";
                                ReleaseUitls.loadImages(QuickReleaseActivity.this, coverNetUrl, R.mipmap.qk_cover, headCover);
                            }
                        }
                        // quickReleaseDto and layoutPosition were set by the item-child click that
                        // opened this dialog, so layoutPosition - 1 is that paragraph's data
                        // index.
                        releaseAdapter.remove(layoutPosition - 1);
                        //如果删除以后list集合为空，就把封面全部清空。
                        if (releaseAdapter.getData().size() == 0) {
                            // With no paragraphs left, the insert point goes back to the top and
                            // the insert popup reopens under the header button.
                            layoutPosition = 0;
                            releasePop.showDownRelease(headRelease);
                            if (!isEditCover) {
                                coverUrl = "";
                                coverNetUrl = "";
                                ReleaseUitls.loadImages(QuickReleaseActivity.this, coverNetUrl, R.mipmap.qk_cover, headCover);
                            }
                        }
                        // Picks a new automatic cover from the remaining paragraphs. It does
                        // nothing if the user's own cover or a surviving cover URL is in place.
                        setHeadCover(releaseAdapter.getData());
                        reprintOrSave();
                        deleteParagraphDialog.dismiss();
                    }
                })
                .cerat();
        //退出保存草稿
        saveDialog = new BottomDialog.Builder(this)
                .setCancelText(getString(vn.soltarix.mediapicker.R.string.cancel))
                .setCancelColor(getResources().getColor(R.color.c222222))//取消颜色
                .setSelectlBottomText("不保存草稿")
                .setSelectBottomonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // "Don't save" wipes the tables only if a draft was loaded from them
                        // (isDb). A draft written earlier by the other button in this same session
                        // stays.
                        deleteData();
                        saveDialog.dismiss();
                        finish();
                    }
                })
                .setSelectlTopText("保存草稿")
                .setSelectTopClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // saveRelease replaces the whole stored draft with the current title,
                        // cover, style and paragraphs before the screen closes.
                        saveDialog.dismiss();
                        saveRelease();
                        finish();
                    }
                }).creat();
    }

    private void initRecyclerView() {
        qkRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        releaseAdapter = new NewReleaseAdapter(null);
        qkRecyclerview.setAdapter(releaseAdapter);
        //拖拽
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(releaseAdapter);
        // Only vertical drag is enabled. Swipe flags are not set here, so paragraphs are
        // reordered, not swiped away.
        itemDragAndSwipeCallback.setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        //拖拽工具类
        mItemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(qkRecyclerview);
        // Drag can be started from the release_toot child view. The touch listener below also
        // starts a drag on a long press anywhere on a row.
        releaseAdapter.enableDragItem(mItemTouchHelper, R.id.release_toot, true);
        releaseAdapter.setOnItemDragListener(this);
        qkRecyclerview.addOnItemTouchListener(new OnRecyclerItemClickListener(qkRecyclerview) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                // Long press starts dragging the pressed row. The adapter's data order changes
                // directly, so drafts and previews use the new order.
                mItemTouchHelper.startDrag(vh);
            }
        });
        initHead();
        initBottom();
        //监听器，根据不同位置做对应操作
        releaseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Taps within 500 ms of the previous one are dropped, so one tap cannot open two
                // pickers or dialogs.
                if (RxViewUtils.isFastDoubleClick(500L)) return;

                // position is a data index. Adding the header count gives the adapter position
                // that the insert and remove calls elsewhere expect.
                layoutPosition = releaseAdapter.getHeaderLayoutCount() + position;
                quickReleaseDto = (NewReleaseDto) adapter.getData().get(position);
                //根据不同的点击，做对应操作
                switch (view.getId()) {
                    case R.id.release_add:
                        // On the last paragraph the list scrolls to the end and the popup opens
                        // below the button. Anywhere else it opens above, so it stays on screen.
                        if (position == adapter.getData().size() - 1) {
                            qkRecyclerview.scrollToPosition(releaseAdapter.getItemCount() - 1);
                            releasePop.showDownReleases(view);
                        } else {
                            releasePop.showUpRelease(view);
                        }
                        break;
                    case R.id.release_delete:
                        deleteParagraphDialog.show();
                        break;
                    case R.id.release_iv:     //点击item编辑媒体
                        setReleaseImage(quickReleaseDto);
                        break;
                    case R.id.release_move:
                        ToastTools.show("长按段落并拖拽可调整顺序");
                        break;
                    case R.id.release_tv:    //点击编辑文章
                        NewRichEditAcitivity.start(QuickReleaseActivity.this, quickReleaseDto.getContent(), true);
                        break;
                }
            }
        });
        //判断recyclerview是否滑倒尽头。
        qkRecyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Records whether the most recent scroll step moved down (dy > 0). A stop at the end
            // counts only after a downward fling, not after scrolling back up.
            boolean isSlidingToLast = false;

            //状态改变的时候调用
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The count includes the header and footer views, so this fires when the
                    // footer is fully visible.
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();
                    // Reaching the bottom by a downward scroll, with at least 3 paragraphs, opens
                    // the insert popup. It sets the insert point to data size, so a new paragraph
                    // is appended.
                    if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                        if (releaseAdapter.getData().size() >= 3) {
                            releasePop.showViewDown(recyclerView);
                            layoutPosition = releaseAdapter.getData().size();
                        }
                    }
                }
            }

            //滑动的时候调用
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0) {
                    //大于0表示正在向下滚动
                    isSlidingToLast = true;
                } else {
                    //小于等于0表示停止或向上滚动
                    isSlidingToLast = false;
                }
            }
        });

    }

    private void initBottom() {
        View bottomView = View.inflate(this, R.layout.quick_release_bottom, null);
        // The footer is added before any data is set and counts in the layout manager's item count
        // used by the scroll listener.
        releaseAdapter.addFooterView(bottomView);
    }

    private void initHead() {
        head = View.inflate(this, R.layout.quick_release_head, null);
        headCover = head.findViewById(R.id.qk_head_cover);
        headChangeCover = head.findViewById(R.id.qk_head_change_cover);
        headTitle = head.findViewById(R.id.qk_head_title);
        // The title drops emoji and is capped at 50 characters. The cap is enforced in the view,
        // not in the preview check.
        InputFilter[] filter2 = {new EmojiInputFilter(), new InputFilter.LengthFilter(50)};
        headTitle.setFilters(filter2);
        headRelease = head.findViewById(R.id.qk_head_release);
        // The header button always inserts at index 0, above every existing paragraph.
        RxViewUtils.aviodDoubleClick(headRelease, o -> {
            layoutPosition = 0;
            releasePop.showDownRelease(headRelease);
        });
        RxViewUtils.aviodDoubleClick(headChangeCover, o -> {
            // Picks one image for the cover. Its result comes back under UP_COVER and is uploaded
            // by upOneImg.
            SelectPicUtils.selectPicLocal(QuickReleaseActivity.this, MimeType.ofImage(), UP_COVER, 1, true);
        });
        releaseAdapter.addHeaderView(head);
        headTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every title edit re-evaluates whether the article has content, which shows or
                // hides the reprint entry.
                reprintOrSave();

            }
        });

    }

    @Override
    protected void initDatas() {
        /**
         * 有infoId时清空草稿并从服务器加载文章，否则从数据库读取草稿。
         */
        infoId = getIntent().getStringExtra("infoId");
        // Editing an existing article: the local draft is dropped first, then
        // getInformationSuccess fills the screen or getInformationFail closes it.
        if (infoId != null) {
            NewReleaseTopInstance.INSTANCE.deleteAllData("chci");
            NewReleasInstance.INSTANCE.deleteAllData("chci");
            mPresenter.getInformation("chci", infoId, 0);

        }else {   //从数据库中查询
            NewReleaseTopDto newReleaseTopDto = NewReleaseTopInstance.INSTANCE.getAllData("chci");
            List<NewReleaseDto> newReleaseDtos = NewReleasInstance.INSTANCE.getAllData("chci");
            // isDb records that a local draft existed, so deleteData later clears the tables only
            // in that case.
            if (newReleaseDtos != null && newReleaseDtos.size() > 0) {
                isDb = true;
            }

            // The header record holds title, cover and style. Paragraphs from their own table are
            // attached to it so setReleaseInfo restores everything in one pass.
            if (newReleaseTopDto != null) {
                isDb = true;

                // Without a header record, any stored paragraphs are still shown, and an empty or
                // null list leaves the adapter empty.
                if (newReleaseDtos != null && newReleaseDtos.size() > 0) {
                    newReleaseTopDto.setNewReleaseDtos(newReleaseDtos);
                }
                setReleaseInfo(newReleaseTopDto);

            } else {
                setAdapterData(newReleaseDtos);
            }
        }

    }

    /**
     * 保存草稿
     */
    private void saveRelease() {
        // The old draft is cleared first, so the stored draft always matches the current screen
        // rather than adding to earlier saves.
        NewReleaseTopInstance.INSTANCE.deleteAllData("chci");
        NewReleasInstance.INSTANCE.deleteAllData("chci");
        NewReleaseTopDto releaseTopDto = new NewReleaseTopDto();
        releaseTopDto.setInfoId(infoId);
        releaseTopDto.setEditCover(isEditCover);
        releaseTopDto.setCoverUrl(coverUrl);
        releaseTopDto.setStyleBackground(styleBackground);
        releaseTopDto.setStyleNum(styleNum);
        releaseTopDto.setCoverNetUrl(coverNetUrl);
        releaseTopDto.setTitle(headTitle.getText().toString().trim());
        releaseTopDto.setReleaseType("chci");

        // The paragraphs keep their current adapter order, including drag reordering, so a
        // restored draft shows the same order.
        NewReleaseTopInstance.INSTANCE.saveAllData(releaseTopDto);
        NewReleasInstance.INSTANCE.saveAllData(releaseAdapter.getData());


    }

    @Override
    public void releaseText() {
        NewRichEditAcitivity.start(this);
    }

    @Override
    public void releaseImage() {
        // Up to 10 images per pick. The results are inserted together at layoutPosition.
        SelectPicUtils.selectPicLocal(this, MimeType.ofImage(), SEND_PICTURE, 10, true);
    }

    @Override
    public void releaseViedo() {
        // One video per pick. The size check and the upload service start happen in the SEND_VIDEO
        // branch.
        SelectPicUtils.selectPicLocal(this, MimeType.ofVideo(), SEND_VIDEO, 1, false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick changes nothing. The insert point and the tapped paragraph stay as they
        // were for the next attempt.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case UP_COVER:
                // Only the first path is used. The cover is compressed and uploaded, and the cover
                // fields change only when postOneImageSuccess arrives.
                List<String> head = Matisse.obtainPathResult(data);
                if (head == null || head.size() == 0) return;
                String coverPath = head.get(0);
                upOneImg(coverPath);
                break;

            case ADD_PICTURE:
                List<String> pictureC = Matisse.obtainPathResult(data);
                if (pictureC == null || pictureC.size() == 0) return;
                List<NewReleaseDto> one = new ArrayList<>();
                // ADD_PICTURE is started from setReleaseImage for a text paragraph. The same
                // object becomes an image paragraph (type 1) and keeps its text as the caption.
                String paths = pictureC.get(0);
                quickReleaseDto.setLocalPath(paths);
                // The compressed copy is what gets uploaded. The original local path stays on the
                // paragraph as the key the upload result is matched against.
                String realPicPath = BitmapUtils.compressFile(this, new File(paths), getCompressPath());
                quickReleaseDto.setCompressPath(realPicPath);
                //修改Type
                quickReleaseDto.setType(1);
                quickReleaseDto.setFileName(getFileName(paths));
                // The tapped paragraph is written back at its own data index, one less than its
                // adapter position.
                releaseAdapter.setData(layoutPosition - 1, quickReleaseDto);
                one.add(quickReleaseDto);
                upMoreFile(one);
                reprintOrSave();
                break;

            case SEND_PICTURE:
                List<NewReleaseDto> images = new ArrayList<>();
                List<String> pictures = Matisse.obtainPathResult(data);
                if (pictures == null || pictures.size() == 0) return;
                // Every picked image becomes a new paragraph with its original and compressed
                // paths. They are inserted in pick order at layoutPosition and then uploaded as
                // one batch.
                for (String s : pictures) {
                    NewReleaseDto pictureRelease = new NewReleaseDto();
                    pictureRelease.setReleaseType("chci");
                    //0表示文本。1表示图片，2表示视频
                    pictureRelease.setType(1);
                    pictureRelease.setFileName(getFileName(s));
                    String realPicPath1 = BitmapUtils.compressFile(this, new File(s), getCompressPath());
                    pictureRelease.setCompressPath(realPicPath1);
                    pictureRelease.setLocalPath(s);
                    images.add(pictureRelease);
                }

                //插入图片
                releaseAdapter.addData(layoutPosition, images);
                reprintOrSave();
                //上传文件
                upMoreFile(images);
                break;

            case SEND_VIDEO:
                List<NewReleaseDto> videos = new ArrayList<>();
                List<String> videoList = Matisse.obtainPathResult(data);
                if (videoList == null || videoList.size() == 0) return;
                // Videos whose size from SdcardTool is above 52428800 are rejected with a toast. A
                // failure reading the size also aborts silently, and no paragraph is added in
                // either case.
                String path = videoList.get(0);
                File file = new File(path);
                try {
                    long fileSize = SdcardTool.getFileSize(file);
                    if (fileSize > 52428800) {
                        ToastTools.show(this, "视频文件太大");
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                NewReleaseDto videoRelease = new NewReleaseDto();
                videoRelease.setReleaseType("chci");
                videoRelease.setType(2);
                videoRelease.setLocalPath(path);
                videoRelease.setFileName(getFileName(path));
                // The generated path "/yyyyMMdd/<uuid without dashes>.mp4" is set as the
                // paragraph's net path before any upload. The same value is stored in the video
                // table and passed to the upload service, so all three share one key.
                String uuid = getUUID();
                videoRelease.setNetPath(uuid);
                videos.add(videoRelease);
                NewReleaseVideoDto videoDto = new NewReleaseVideoDto();
                videoDto.setLocalPath(path);
                videoDto.setUuid(uuid);
                videoDto.setReleaseType("chci");
                releaseAdapter.addData(layoutPosition, videos);
                //保存视频记录并启动上传服务
                NewReleaseVideoInstance.INSTANCE.saveData(videoDto);
                // The video upload runs in NewReleaseVideoService rather than through the
                // presenter. Afterwards setHeadCover may build a cover from the video's thumbnail.
                NewReleaseVideoService.startService("chci", path, uuid, this);
                reprintOrSave();
                setHeadCover(releaseAdapter.getData());
                break;

            case 11:
                // Request code 11 carries a "replacePath" extra for the paragraph in
                // quickReleaseDto. If that image was the auto cover, the cover URL is cleared so a
                // new one can be chosen.
                String replacePath = data.getStringExtra("replacePath");
                //如果之前没有p过封面。在已认为封面已经被删除了，就把封面地址清空。
                if (!isEditCover && !TextUtils.isEmpty(quickReleaseDto.getNetPath()) && quickReleaseDto.getNetPath().equals(coverNetUrl)) {
                    coverNetUrl = "";
                }
                // An empty replacePath removes the image: the paragraph is deleted when it has no
                // text, or otherwise kept as a text paragraph.
                if (TextUtils.isEmpty(replacePath)) {
                    //没有替换图片且没有文字内容时删除该段落
                    if (TextUtils.isEmpty(quickReleaseDto.getContent())) {
                        releaseAdapter.remove(layoutPosition - 1);
                        setHeadCover(releaseAdapter.getData());
                        reprintOrSave();
                        return;
                    }

                    //把type从1改为0
                    quickReleaseDto.setType(0);
                    // The paragraph becomes type 0 with no image, and setHeadCover then looks for
                    // another media paragraph to use as the cover.
                    quickReleaseDto.setLocalPath(replacePath);
                    quickReleaseDto.setNetPath("");
                    setHeadCover(releaseAdapter.getData());
                } else {
                    // A replacement image is compressed and uploaded under its new local path. The
                    // new URL lands through upDataItem, which also refreshes the cover.
                    List<NewReleaseDto> one1 = new ArrayList<>();
                    quickReleaseDto.setFileName(getFileName(replacePath));
                    String realPicPath1 = BitmapUtils.compressFile(this, new File(replacePath), getCompressPath());
                    quickReleaseDto.setCompressPath(realPicPath1);
                    quickReleaseDto.setLocalPath(replacePath);
                    one1.add(quickReleaseDto);
                    upMoreFile(one1);
                }
                // Writes the changed paragraph back at its data index, both after a type change
                // and after a replacement.
                releaseAdapter.setData(layoutPosition - 1, quickReleaseDto);
                reprintOrSave();
                break;

        }
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)

    public void addReprintData(ReprintArticles reprintArticles) {
        // A reprinted article replaces the title and every paragraph. Each paragraph's int type
        // comes from the source's releaseType, and only the net path and content are copied.
        headTitle.setText(reprintArticles.getTitle());
        List<QuickReleaseDto> quickReleaseDtos = reprintArticles.getQuickReleaseDtos();
        List<NewReleaseDto> newReleaseDtos = new ArrayList<>();
        for (QuickReleaseDto quickReleaseDto : quickReleaseDtos) {
            NewReleaseDto newReleaseDto = new NewReleaseDto();
            newReleaseDto.setType(quickReleaseDto.getReleaseType());
            newReleaseDto.setNetPath(quickReleaseDto.getNetPath());
            newReleaseDto.setContent(quickReleaseDto.getContent());
            newReleaseDto.setReleaseType("chci");
            newReleaseDtos.add(newReleaseDto);
        }
        // setNewData discards the current list, including any drag order or pending uploads.
        releaseAdapter.setNewData(newReleaseDtos);
        setHeadCover(releaseAdapter.getData());
        reprintOrSave();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // An empty article opens the insert popup straight away, with the insert point at the top.
        if (releaseAdapter.getData().size() == 0) {
            // Posting to headRelease runs the popup after the current layout pass, so its anchor
            // view is attached and measured.
            headRelease.post(new Runnable() {
                @Override
                public void run() {
                    layoutPosition = 0;
                    releasePop.showDownRelease(headRelease);
                }
            });
        }
    }

    /**
     * 获取文件名
     */
    private String getFileName(String pathandname) {

        // The name is the part between the last "/" and the last ".", so "/sdcard/DCIM/a.b.jpg"
        // gives "a.b". A path with no "/" or no "." yields null.
        int start = pathandname.lastIndexOf("/");
        int end = pathandname.lastIndexOf(".");
        if (start != -1 && end != -1) {
            return pathandname.substring(start + 1, end);
        } else {
            return null;
        }

    }

    private void setReleaseImage(NewReleaseDto newReleaseDto) {
        // Type 0 (text) opens a one-image picker under ADD_PICTURE, type 1 opens the image editor
        // with the local path or else the net path, and type 2 plays the video the same way. Other
        // types do nothing.
        if (newReleaseDto.getType() == 0) {
            //text
            SelectPicUtils.selectPicLocal(this, MimeType.ofImage(), ADD_PICTURE, 1, true);
        } else if (newReleaseDto.getType() == 1) {
            //img
            EditImageActivity.startResult(this, TextUtils.isEmpty(newReleaseDto.getLocalPath()) ? newReleaseDto.getNetPath() : newReleaseDto.getLocalPath());
        } else if (newReleaseDto.getType() == 2) {
            //视频
            FullScreenVideoActivity.start(this, null, TextUtils.isEmpty(newReleaseDto.getLocalPath()) ? newReleaseDto.getNetPath() : newReleaseDto.getLocalPath());
        }
    }


    @Override
    public void onBackPressedSupport() {
        // An open insert popup takes the back press and is only dismissed.
        if (releasePop.isShow()) {
            releasePop.disMiss();
            return;
        }
        // Unlike the back button in the header, a system back with no content leaves the stored
        // draft tables untouched.
        if (reprintOrSave()) {
            saveDialog.show();
        } else {
            super.onBackPressedSupport();
        }
    }


    private String getCompressPath() {
        // Directory that every compressed image and video thumbnail on this screen is written to.
        return NewApplication.instance.getYSLocalPath("newRelease");
    }

    private void setReleaseInfo(NewReleaseTopDto newReleaseTopDto) {
        // Style number and background are always taken from the record, because preview sends them
        // back unchanged.
        this.styleNum = newReleaseTopDto.getStyleNum();
        this.styleBackground = newReleaseTopDto.getStyleBackground();
        // Title, cover, id and paragraphs are restored only while isPreview is set. Otherwise only
        // the style fields above change.
        if (isPreview) {
            infoId = newReleaseTopDto.getInfoId();
            isEditCover = newReleaseTopDto.isEditCover();
            coverUrl = newReleaseTopDto.getCoverUrl();
            coverNetUrl = newReleaseTopDto.getCoverNetUrl();
            ReleaseUitls.loadImages(this, coverNetUrl, R.mipmap.qk_cover, headCover);
            headTitle.setText(newReleaseTopDto.getTitle());
            List<NewReleaseDto> newReleaseDtos = newReleaseTopDto.getNewReleaseDtos();
            setAdapterData(newReleaseDtos);
        }
    }

    private void setAdapterData(List<NewReleaseDto> newReleaseDtos) {
        // A null or empty list leaves the adapter and the popup as they are, but the content check
        // still runs.
        if (newReleaseDtos != null && newReleaseDtos.size() > 0) {
            releaseAdapter.setNewData(newReleaseDtos);
            releasePop.disMiss();
        }
        // Refreshes the reprint entry and the content state after data has been loaded.
        reprintOrSave();
    }

    /**
     * 预览
     */

    private void previewRelease() {
        // The loading popup is hidden again in postPreviewSuccess or postPreviewFail.
        showLoadingPop("");
        ReleaseInfoVo releaseInfoVo = new ReleaseInfoVo();
        // A null id is left unset, so the server treats the article as new. After the first
        // successful preview the returned id is sent.
        if (infoId != null) {
            releaseInfoVo.setInfoId(infoId);
        }

        releaseInfoVo.setPicSrc(coverNetUrl);
        releaseInfoVo.setStyleBackground(styleBackground);
        releaseInfoVo.setStyleNum(styleNum);
        releaseInfoVo.setTitle(headTitle.getText().toString());


        /**
         *  Type:0表示文本。1表示图片，2表示视频
         */
        List<NewReleaseDto> data = releaseAdapter.getData();
        List<ReleaseInfoVo.ContendBean> contend = new ArrayList<>();

        for (NewReleaseDto quickReleaseDto : data) {
            ReleaseInfoVo.ContendBean contendBean = new ReleaseInfoVo.ContendBean();
            // Each paragraph is sent as its net path, int type (0 text, 1 image, 2 video) and rich
            // text. Local paths are not sent, so an image still uploading goes with an empty or
            // null file name.
            contendBean.setFileName(quickReleaseDto.getNetPath());
            contendBean.setFileType(quickReleaseDto.getType());
            contendBean.setText(quickReleaseDto.getContent());
            contend.add(contendBean);
        }
        releaseInfoVo.setContend(contend);
        Gson gson = new Gson();
        // The JSON text is what the presenter posts, and it is also written to the error log under
        // "TAG".
        String s = gson.toJson(releaseInfoVo);
        Log.e("TAG", "previewRelease: " + s);
        mPresenter.postPreview("chci", s);
    }

    private void setHeadCover(List<NewReleaseDto> quickReleaseDtos) {
        // Automatic cover selection is skipped when the user picked a cover or any cover URL is
        // already set. Callers that want a new pick clear coverNetUrl first.
        if (isEditCover || !TextUtils.isEmpty(coverNetUrl)) return;
        setImageHead(quickReleaseDtos);
    }

    private void setImageHead(List<NewReleaseDto> quickReleaseDtos) {
        String s;
        // No paragraphs means no cover: both cover fields are cleared and the placeholder image is
        // shown.
        if (quickReleaseDtos.size() == 0) {
            coverUrl = "";
            coverNetUrl = "";
            ReleaseUitls.loadImages(this, "", R.mipmap.qk_cover, headCover);
            return;
        }
        // Text paragraphs are skipped. Only the first image or video paragraph decides, and the
        // loop ends there even if that paragraph gives no cover yet.
        for (NewReleaseDto quickReleaseDto : quickReleaseDtos) {
            // Each skipped text paragraph resets the cover to the placeholder, so an article with
            // only text ends up with no cover.
            if (quickReleaseDto.getType() != 1 && quickReleaseDto.getType() != 2) {
                coverUrl = "";
                coverNetUrl = "";
                ReleaseUitls.loadImages(this, "", R.mipmap.qk_cover, headCover);
                continue;
            }
            // An uploaded image supplies the cover directly. For [text, image with URL, video],
            // the cover is the image's URL.
            if (!TextUtils.isEmpty(quickReleaseDto.getNetPath()) && quickReleaseDto.getType() == 1) {
                s = quickReleaseDto.getNetPath();
                coverNetUrl = s;
                ReleaseUitls.loadImages(this, coverNetUrl, R.mipmap.qk_cover, headCover);
                return;
            } else if (TextUtils.isEmpty(coverUrl) && quickReleaseDto.getType() == 2) {

                /**
                 * 只有当封面未被编辑，并且之前没有封面的时候，以视频的第一张输出图片作为封面，上传到图片服务器。
                 */
                Bitmap videoThumb = ThumbnailUtils.createVideoThumbnail(quickReleaseDto.getLocalPath(), 1);
                // The thumbnail is taken from the video's local path. If none can be made, the
                // cover stays empty.
                if (videoThumb == null) return;
                // The thumbnail is saved and then compressed into the compress directory before
                // upload.
                String thumPicPath = BitmapUtils.saveBitmap(videoThumb, getCompressPath(), true);
                Map<String, File> map = new HashMap<>();
                String realPicPath = BitmapUtils.compressFile(this, new File(thumPicPath), getCompressPath());
                // isPretty true marks this upload as automatic. On success coverUrl is set and
                // isEditCover stays false, so later deletes may still replace this cover.
                map.put("image" + thumPicPath, new File(realPicPath));
                mPresenter.postOneImage("chci", map, true);
            }
            // Reached for an image not yet uploaded or a video when an auto cover already exists.
            // Nothing is set, and upDataItem tries again once the image URL arrives.
            return;
        }


    }


    /**
     * 富文本编辑结果
     *
     * @param richTextEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReciveRichTextEvent(REReleaseEvent.RichTextEvent richTextEvent) {

        // An edit applies to quickReleaseDto, the paragraph whose text was tapped. A new text
        // paragraph is instead inserted at layoutPosition.
        if (richTextEvent.isModify) {
            // Only text paragraphs are removed when the edited text is empty or contains only
            // "&nbsp;" and whitespace. Image and video paragraphs keep any caption, even an empty
            // one.
            if (quickReleaseDto.getType() == 0) {
                // 内容为空时删除条目
                if (TextUtils.isEmpty(richTextEvent.richText)) {
                    // An empty edit of a text paragraph deletes it at its data index,
                    // layoutPosition - 1.
                    releaseAdapter.remove(layoutPosition - 1);
                    reprintOrSave();
                    return;
                }
                String blankSpace = "&nbsp;";
                // Text with only "&nbsp;" and spaces, such as "&nbsp; &nbsp;", becomes empty after
                // the replace and trim and is treated as no text.
                String all = richTextEvent.richText.replaceAll(blankSpace, "").trim();
                if (TextUtils.isEmpty(all)) {
                    releaseAdapter.remove(layoutPosition - 1);
                    reprintOrSave();
                    return;
                }
            }
            // Image and video captions are saved even when empty. The row is refreshed at its data
            // index.
            quickReleaseDto.setContent(richTextEvent.richText);
            releaseAdapter.setData(layoutPosition - 1, quickReleaseDto);
        } else {
            //不是修改是新增
            if (TextUtils.isEmpty(richTextEvent.richText)) {
                return;
            }
            // 去掉空格后判断是否为空
            String blankSpace = "&nbsp;";
            // New text with only "&nbsp;" and whitespace is ignored, so no empty paragraph is
            // added.
            String all = richTextEvent.richText.replaceAll(blankSpace, "").trim();
            if (TextUtils.isEmpty(all)) {
                return;
            }

            List<NewReleaseDto> releaseDtos = new ArrayList<>();
            NewReleaseDto releaseDto = new NewReleaseDto();
            releaseDto.setContent(richTextEvent.richText);
            releaseDto.setType(0);
            releaseDto.setReleaseType("chci");
            releaseDtos.add(releaseDto);
            // Inserted at layoutPosition: 0 from the header button, after the tapped paragraph
            // from a row, or at the end from the bottom-of-list popup.
            releaseAdapter.addData(layoutPosition, releaseDtos);
        }
        reprintOrSave();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void close(REReleaseEvent.ReviewCompleteEvent reviewEvent) {
        // Once review reports completion, the draft is wiped if it came from the tables and the
        // editor closes.
        deleteData();
        finish();
    }

    /**
     * Set in initDatas when a stored draft header or paragraph existed. deleteData clears the
     * tables only when it is true.
     */
    private boolean isDb = false;

    private void deleteData() {
        // Both "chci" tables are cleared together, so the header and paragraphs never survive
        // apart.
        if (isDb){
            NewReleaseTopInstance.INSTANCE.deleteAllData("chci");
            NewReleasInstance.INSTANCE.deleteAllData("chci");
        }
    }


    public String getUUID() {
        // The date folder uses the device's current date and default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        String day = format.format(new Date());
        String uuid = UUID.randomUUID().toString();
        // For example a random UUID's 36 characters lose their 4 dashes, giving a 32-character
        // name under the day folder with an ".mp4" suffix.
        return "/" + day + "/" + uuid.replaceAll("-", "").trim() + ".mp4";
    }

    //------------------------------P层回调--------------------------------------

    @Override
    public void setPresenter(NewReleaseContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // The presenter treats the view as alive until finish() has been called.
        return !isFinishing();
    }

    @Override
    public void getInformationSuccess(NewReleaseTopDto newReleaseTopDto) {
        // A null result leaves the screen empty but open, unlike the failure callback, which
        // closes it.
        if (newReleaseTopDto != null){
            setReleaseInfo(newReleaseTopDto);
        }
    }

    @Override
    public void getInformationFail(String errorMsg) {
        // The editor cannot edit an article it failed to load, so it shows the message and closes.
        ToastTools.show(this, errorMsg);
        finish();
    }

    @Override
    public void postPreviewSuccess(PreviewVo previewVo) {
        hindLoadingPop();
        // The server id is kept so the next preview or draft save refers to the same article.
        infoId = String.valueOf(previewVo.getInfoId());
        List<NewReleaseDto> newReleaseDtos = releaseAdapter.getData();
        List<QuickReleaseDto> quickReleaseDtos = new ArrayList<>();
        // Paragraphs are copied into QuickReleaseDto, with type stored as releaseType, so the
        // review screen gets local, compressed and net paths in the current order.
        for (int i = 0; i < newReleaseDtos.size(); i++) {
            QuickReleaseDto quickReleaseDto = new QuickReleaseDto();
            NewReleaseDto newReleaseDto = newReleaseDtos.get(i);
            quickReleaseDto.setNetPath(newReleaseDto.getNetPath());
            quickReleaseDto.setContent(newReleaseDto.getContent());
            quickReleaseDto.setReleaseType(newReleaseDto.getType());
            quickReleaseDto.setLocalPath(newReleaseDto.getLocalPath());
            quickReleaseDto.setCompressPath(newReleaseDto.getCompressPath());
            quickReleaseDto.setFileName(newReleaseDto.getFileName());
            quickReleaseDtos.add(quickReleaseDto);
        }
        previewVo.setQuickReleaseDtos(quickReleaseDtos);
        // The review screen can send back ReviewCompleteEvent, which close handles by wiping the
        // draft and finishing.
        ReviewActivity.start(this, previewVo);
        ToastTools.show(this, "预览成功");
    }

    @Override
    public void postPreviewFail(final String errorMsg) {
        // The loading popup is hidden through RxTaskUtils.sendMain, and the toast is skipped for
        // an empty message.
        RxTaskUtils.sendMain(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                hindLoadingPop();
                if (!TextUtils.isEmpty(errorMsg)) {
                    ToastTools.show(QuickReleaseActivity.this, errorMsg);
                }
            }
        });

    }

    private void upMoreFile(List<NewReleaseDto> newReleaseDtos) {
        Map<String, File> map = new HashMap<>();
        // Only image paragraphs with a local path are uploaded. Each is keyed as "image" + local
        // path and maps to its compressed file, and duplicates of the same path collapse into one
        // key.
        for (NewReleaseDto newReleaseDto : newReleaseDtos) {
            String localPath = newReleaseDto.getLocalPath();
            if (newReleaseDto.getType() == 1 && !TextUtils.isEmpty(localPath)) {
                String compressPath = newReleaseDto.getCompressPath();
                map.put("image" + localPath, new File(compressPath));
            }
        }
        // The map is posted even when empty. Results come back in postMoreImageSuccess or
        // postMoreImageFail.
        mPresenter.postMoreImage("chci", map);
    }

    @Override
    public void postMoreImageSuccess(final List<MoreFileVo.ResInfoBean> resInfo) {
        RxTaskUtils.sendMain(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                upDataItem(resInfo);
            }
        });
    }

    private void upDataItem(List<MoreFileVo.ResInfoBean> resInfo) {
        // Every returned file is checked against every paragraph, so O(results × paragraphs)
        // comparisons. One result updates all paragraphs sharing that local path.
        List<NewReleaseDto> data = releaseAdapter.getData();
        for (int i = 0; i < resInfo.size(); i++) {
            MoreFileVo.ResInfoBean resInfoBean = resInfo.get(i);
            // A paragraph matches when the result's file name ends with its local path, as the
            // upload keys in upMoreFile do. Paragraphs deleted or replaced before the result
            // arrives are no longer matched.
            for (int j = 0; j < data.size(); j++) {
                NewReleaseDto quickReleaseDto = data.get(j);
                String localPath = quickReleaseDto.getLocalPath();
                //文件名以本地路径结尾时，更新该条目的网络地址
                if (!TextUtils.isEmpty(localPath) && resInfoBean.getFileName().endsWith(localPath)) {
                    quickReleaseDto.setNetPath(resInfoBean.getFileUrl());
                    releaseAdapter.setData(j, quickReleaseDto);
                }
            }
        }
        // New net paths can make an image usable as the cover, so automatic cover selection runs
        // again.
        setHeadCover(releaseAdapter.getData());
    }

    @Override
    public void postMoreImageFail(final String errorMsg) {
        RxTaskUtils.sendMain(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                ToastTools.show(QuickReleaseActivity.this, errorMsg);
            }
        });
    }

    /**
     * 上传封面。
     */
    private void upOneImg(String coverPath) {
        Map<String, File> map = new HashMap<>();
        // The picked image is compressed into the compress directory, and that copy is what gets
        // uploaded.
        String realPicPath = BitmapUtils.compressFile(this, new File(coverPath), getCompressPath());
        // The key holds "image" plus the original path, as with paragraph uploads.
        map.put("image" + coverPath, new File(realPicPath));
        // isPretty false marks a user-chosen cover. On success isEditCover becomes true, and
        // automatic covers stop replacing it.
        mPresenter.postOneImage("chci", map, false);
    }

    @Override
    public void postOneImageSuccess(final MoreFileVo.ResInfoBean resInfoBean, boolean isPretty) {
        RxTaskUtils.sendMain(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // An automatic thumbnail cover records its file name in coverUrl. A user cover
                // sets isEditCover instead and keeps coverUrl as it was.
                if (isPretty) {
                    coverUrl = resInfoBean.getFileName();
                } else {
                    isEditCover = true;
                }
                // Either way the returned URL becomes the cover shown in the header and sent with
                // preview.
                coverNetUrl = resInfoBean.getFileUrl();
                ReleaseUitls.loadImages(QuickReleaseActivity.this, coverNetUrl, R.mipmap.qk_cover, headCover);
                reprintOrSave();
            }
        });
    }

    @Override
    public void postOneImageFail(final String errorMsg) {
        RxTaskUtils.sendMain(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                ToastTools.show(QuickReleaseActivity.this, errorMsg);
            }
        });
    }


    //重新检查，是否处于可保存状态
    private boolean reprintOrSave() {
        // The article counts as empty only when the cover URL, the trimmed title and the paragraph
        // list are all empty. Any one of them makes back and exit offer to save a draft.
        if (TextUtils.isEmpty(coverNetUrl) && TextUtils.isEmpty(headTitle.getText().toString().trim()) &&
                releaseAdapter.getData().size() == 0) {
            // The reprint entry is offered only on an empty article, since a reprint replaces the
            // title and every paragraph.
            quReprint.setVisibility(View.VISIBLE);
            return false;
        } else {
            quReprint.setVisibility(View.GONE);
            return true;
        }
    }


}
