/*
 * Lets a user compose an article from text, image and video paragraphs, keep it as a local draft,
 * and post it to the server for a preview. Header state (title, region, category type, cover,
 * contacts, validity) lives in fields, while the paragraphs live in the adapter's list. The shared
 * field layoutPosition is an adapter position that counts the single header, and it tells each
 * picker or editor result where to insert or which paragraph to replace. Pickers and editors
 * report back through onActivityResult or EventBus events, images go to the presenter for upload,
 * and the upload callbacks write server URLs back into the matching paragraphs. Most changes end
 * in reprintOrSave, which toggles the reprint button and tells back handling whether to offer a
 * draft prompt.
 */
package com.belviro.android.news.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.example.com.belviro.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.belviro.android.advertisement.dialog.CustomAlertDialog;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.chci.event.REReleaseEvent;
import com.belviro.android.chci.release.EditImageActivity;
import com.belviro.android.chci.release.ReleasePop;
import com.belviro.android.chci.release.ReleaseUitls;
import com.belviro.android.chci.release.ReprintActivity;
import com.belviro.android.chci.release.ReviewActivity;
import com.belviro.android.chci.release.dto.QuickReleaseDto;
import com.belviro.android.chci.release.event.ReprintArticles;
import com.belviro.android.chci.release.text.NewRichEditAcitivity;
import com.belviro.android.chci.release.vo.OnRecyclerItemClickListener;
import com.belviro.android.chci.release.vo.PreviewVo;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.circle.widgets.BottomDialog;
import com.belviro.android.common.activity.FullScreenVideoActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.EmojiFilters;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.hmt.util.BitmapUtils;
import com.belviro.android.hmt.util.PopupWindowUtils;
import com.belviro.android.mall.activity.MallChangeAddressActivity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.adapter.NewReleaseAdapter;
import com.belviro.android.news.db.NewReleasInstance;
import com.belviro.android.news.db.NewReleaseDto;
import com.belviro.android.news.db.NewReleaseTopDto;
import com.belviro.android.news.db.NewReleaseTopInstance;
import com.belviro.android.news.db.NewReleaseVideoDto;
import com.belviro.android.news.db.NewReleaseVideoInstance;
import com.belviro.android.news.entity.IsWorkHmResEntity;
import com.belviro.android.news.entity.MoreFileVo;
import com.belviro.android.news.entity.ReleaseInfoVo;
import com.belviro.android.news.fragment.SetContactsDialogFragment;
import com.belviro.android.news.presenter.NewReleaseContract;
import com.belviro.android.news.presenter.NewReleasePresenter;
import com.belviro.android.news.service.NewReleaseVideoService;
import com.belviro.android.news.tool.SdcardTool;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.oa.view.CusPickerView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Editor for a multi-paragraph article: a header with title, region and category fields, a
 * draggable list of text, image and video paragraphs, and a draft kept in local storage under
 * "belviro".
 */
public class NewReleaseActivity extends BaseActivity<NewReleaseContract.Presenter> implements SetContactsDialogFragment.ContactLisner,
    ReleasePop.ReleaseLisner, TabLayout.OnTabSelectedListener, OnItemDragListener, NewReleaseContract.View {

  @BindView(R.id.reBack)
  TextView reBack;
  @BindView(R.id.rePreview)
  TextView rePreview;
  @BindView(R.id.reReprint)
  TextView reReprint;
  @BindView(R.id.reRecyclerView)
  RecyclerView reRecyclerView;
  private View reHeadView;
  private LinearLayout reLlAddress;
  private TextView retvAddress;
  private LinearLayout reLlContacts;
  private TextView retvContacts;
  private LinearLayout reLlTime;
  private TextView retvTime;
  private View reHeadLine;
  private ImageView reHeadCover;
  private TextView reHeadChangeCover;
  private RelativeLayout reRlCover;
  private EditText reHeadTitle;
  private ImageView reHeadRelease;
  private View reBottlomView;
  private ReleasePop releasePop;
  private BottomDialog saveDialog;
  private CusPickerView mCusPickerView;
  private TextView mTv_cancel;
  private TextView mTv_ok;
  private View mValidTimePopView;
  private ItemTouchHelper mItemTouchHelper;
  private CustomAlertDialog deleteParagraphDialog;
  private NewReleaseAdapter releaseAdapter;
  /**
   * Paragraph last touched through a child view. Picker and editor results that carry no position
   * of their own (ADD_PICTURE, request 11, a modifying rich-text event) write back into this same
   * object.
   */
  private NewReleaseDto newReleaseDto;
  private String title;
  private String kqLayer;//地区
  /**
   * Category code sent to the server. Non-member tab positions 0 to 4 map to 1, 3, 2, 6, 4, and
   * member positions 0 to 5 map to 5, 1, 3, 2, 6, 4. Type 6 requires contacts and a validity
   * period, and type 4 requires a cover.
   */
  private int type;
  /**
   * Validity stored as the timeArr index plus one, so the third entry gives 3. It keeps its
   * previous value when the shown text matches no entry.
   */
  private int effectMonth;
  /**
   * Set once the user uploads a cover of their own. While it is false and type is 4, the cover
   * follows the first image or video paragraph.
   */
  private boolean isEditCover;
  /**
   * Holds the server file name of an uploaded video thumbnail. A non-empty value means the
   * automatic cover came from a video, and setImageHead then skips making another thumbnail.
   */
  private String coverUrl; // 临时封面
  private String coordinate;//位置坐标
  private String connectTel; //联系电话
  private String connectAddress; //联系地址
  private String connectUser;// 联系人
  /**
   * Request codes for the picker results handled in onActivityResult. That method also handles
   * code 11, whose result carries a replacePath extra.
   */
  public final static int ADD_PICTURE = 8;
  public final static int SEND_VIDEO = 9;
  public final static int SEND_PICTURE = 10;
  public final static int ADDRESS = 0;
  public final static int UP_COVER = 7;
  private String infoId; //更新的编辑ID
  /**
   * Server URL of the current cover, sent as the image link on preview. Empty means the
   * placeholder image is shown, and type 4 cannot be previewed while it is empty.
   */
  private String coverNetUrl;
  /**
   * Six member titles; tabTitles holds the five-entry set used for everyone else. The order of
   * each array fixes the tab-to-type mapping in onTabSelected and its reverse in setReleaseInfo.
   */
  private String[] tabTitle = new String[]{"闻道聚焦", "喜闻乐见","街谈巷议", "乐乡乐土", "供求信息", "美轮美奂"};
  private String[] tabTitles = new String[]{"鸡犬相闻", "街谈巷议", "乐乡乐土", "供求信息", "美轮美奂"};
  @BindView(R.id.reTabLayout)
  TabLayout reTabLayout;
  /**
   * Adapter position of the paragraph being acted on, counting the one header. Replace and remove
   * use data index layoutPosition - 1, and insert uses layoutPosition, which places new items
   * right after that paragraph. A value of 0 inserts at the top, and the data size appends.
   */
  private int layoutPosition = 0;
  @BindView(R.id.reLl)
  LinearLayout reLl;
  private boolean isBelviroUser = false;
  private boolean isPreview = true;
  private int styleNum;
  private String styleBackground;
  /**
   * True when a draft was found at start-up, so choosing not to save removes it. When no draft was
   * loaded, deleteData does nothing.
   */
  private boolean isDb = false;

  /**
   * Opens an existing article for editing. initTlRelease reads the type extra only when infoId is
   * present, and a missing type extra reads as 0.
   */
  public static void start(Context context, String infoId, int type) {
    Intent intent = new Intent(context, NewReleaseActivity.class);
    intent.putExtra("infoId", infoId);
    intent.putExtra("type", type);
    context.startActivity(intent);
  }

  /**
   * Opens a blank editor, which restores any saved draft once the tabs are built.
   */
  public static void start(Context context) {
    Intent intent = new Intent(context, NewReleaseActivity.class);
    context.startActivity(intent);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_new_release;
  }

  @Override
  protected void initViews() {
    // A null infoId means a new article or a restored draft. A non-null value means a server
    // article is being edited.
    infoId = getIntent().getStringExtra("infoId");
    mPresenter = new NewReleasePresenter(this);
    initDialog();
    // initHead must run before initRecy, which hands the inflated header and footer to the
    // adapter. Tabs and data loading wait for the membership answer from getIsBelviroUser.
    initHead();
    initValidTimePopView();
    initRecy();
    initClick();
    getIsBelviroUser();
  }

  /**
   * A user counts as member when state is 0 and belviroUser is above 0, which gives the six-tab
   * set; failure or no login keeps the five-tab set. Tabs are built only once the answer is known.
   */
  private void getIsBelviroUser() {
    if (NewApplication.instance.isLogin() && NewApplication.instance.getHmtUser() != null) {
      showLoadingPop("");
      Map<String, String> map = new HashMap<>();
      map.put("userName", NewApplication.instance.getHmtUser().getUserid());
      HttpManager.getInstance().post(MyApplication.NEW_RELEA_HOST + "/phone/isBelviroUser.vhtm",
          map, new BaseCallBack<IsWorkHmResEntity>() {
            @Override
            public void onFailure(int status, Exception ex) {
              hindLoadingPop();
              initTlRelease();
            }

            @Override
            public void onSuccess(IsWorkHmResEntity data) {
              hindLoadingPop();
              // The && short-circuits, so getResInfo is read only when state is 0.
              isBelviroUser = (data.getState() == 0 && data.getResInfo().getBelviroUser() > 0);
              initTlRelease();
            }

          });
    } else {
      initTlRelease();
    }
  }

  private void initTlRelease() {

    // Adding tabs selects the first one before the listener below is attached. type is therefore
    // set here by hand to the code of tab 0, which is 1 for non-members and 5 for members.
    if (!isBelviroUser) {
      type = 1;
      for (int i = 0; i < tabTitles.length; i++) {
        reTabLayout.addTab(reTabLayout.newTab().setText(tabTitles[i]));
      }
    } else {
      type = 5;
      for (int i = 0; i < tabTitle.length; i++) {
        reTabLayout.addTab(reTabLayout.newTab().setText(tabTitle[i]));
      }
    }

    reTabLayout.addOnTabSelectedListener(this);
    // When editing, the server copy wins, so any local draft is wiped before fetching. The answer
    // arrives in getInformationSuccess or getInformationFail.
    if (infoId != null) {
      type = getIntent().getIntExtra("type", 0);
      NewReleaseTopInstance.INSTANCE.deleteAllData("belviro");
      NewReleasInstance.INSTANCE.deleteAllData("belviro");
      mPresenter.getInformation("belviro", infoId, type);
    } else {
      // For a new article, a saved header with paragraphs is restored through setReleaseInfo,
      // which also selects the saved tab. Paragraphs without a header only fill the list.
      NewReleaseTopDto newReleaseTopDto = NewReleaseTopInstance.INSTANCE.getAllData("belviro");
      List<NewReleaseDto> newReleaseDtos = NewReleasInstance.INSTANCE.getAllData("belviro");
      if (newReleaseDtos != null && newReleaseDtos.size() > 0) {
        isDb = true;
      }
      if (newReleaseTopDto != null) {
        isDb = true;
        if (newReleaseDtos != null && newReleaseDtos.size() > 0) {
          newReleaseTopDto.setNewReleaseDtos(newReleaseDtos);
        }
        setReleaseInfo(newReleaseTopDto);
      } else {
        setAdapterData(newReleaseDtos);
      }
    }
  }

  private void initDialog() {
    // The popup reports the user's choice through releaseText, releaseImage or releaseViedo, so
    // where it is anchored only decides where it appears. layoutPosition decides where the new
    // content goes.
    releasePop = new ReleasePop(this);
    releasePop.setmLisner(this);
    deleteParagraphDialog = new CustomAlertDialog.Builder(this).setTitle("确定删除当前文章段落")
        .setLeftButtonClick(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            deleteParagraphDialog.dismiss();
          }
        }).setLeftButtonColor(getResources().getColor(R.color.c3098fe))
        .setRightButtonClick(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // For type 4 with an automatic cover, the cover is cleared when the removed paragraph
            // supplied it. That is an image whose URL equals the cover, or, failing that, any
            // removal while coverUrl holds a video-thumbnail name.
            if (!isEditCover && type == 4){
              if (!TextUtils.isEmpty(newReleaseDto.getNetPath()) && newReleaseDto.getNetPath().equals(coverNetUrl)){
                coverNetUrl = "";
                ReleaseUitls.loadImages(NewReleaseActivity.this, coverNetUrl, R.mipmap.qk_cover, reHeadCover);
              } else if (!TextUtils.isEmpty(coverUrl)){
                coverUrl = "";
                coverNetUrl = "";
                ReleaseUitls.loadImages(NewReleaseActivity.this, coverNetUrl, R.mipmap.qk_cover, reHeadCover);
              }
            }
            // layoutPosition was set by the child click; subtracting the header gives the data
            // index. For example, the second paragraph is adapter position 2 and data index 1.
            releaseAdapter.remove(layoutPosition - 1);
            // An empty list reopens the add menu at the header and resets the insert point to the
            // top. For type 4 it also drops the automatic cover.
            if (releaseAdapter.getData().size() == 0) {
              layoutPosition = 0;
              releasePop.showDownRelease(reHeadRelease);
              if (!isEditCover && type == 4){
                coverUrl = "";
                coverNetUrl = "";
                ReleaseUitls.loadImages(NewReleaseActivity.this, coverNetUrl, R.mipmap.qk_cover, reHeadCover);
              }
            }
            // Recomputes the automatic cover from the paragraphs that remain, then refreshes the
            // reprint button.
            setHeadCover(releaseAdapter.getData());
            reprintOrSave();
            deleteParagraphDialog.dismiss();
          }
        }).cerat();
    // Bottom sheet shown on back when reprintOrSave reports content. The lower choice drops a
    // loaded draft and the upper one rewrites it, and both then close the screen.
    saveDialog = new BottomDialog.Builder(this).setCancelText(getString(vn.soltarix.mediapicker.R.string.cancel)).setCancelColor(getResources().getColor(R.color.c222222))
        .setSelectlBottomText("不保存草稿").setSelectBottomonClick(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            deleteData();
            saveDialog.dismiss();
            finish();
          }
        }).setSelectlTopText("保存草稿").setSelectTopClick(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            saveData();
            saveDialog.dismiss();
            finish();
          }
        }).creat();
  }

  @Override
  public boolean useEventBus() {
    return true;
  }

  private void initHead() {
    // Header and footer are inflated without a parent because initRecy hands them to the adapter,
    // which places them around the paragraph rows.
    reHeadView = View.inflate(this, R.layout.release_new_head, null);
    retvAddress = reHeadView.findViewById(R.id.retvAddress);
    reLlAddress = reHeadView.findViewById(R.id.reLlAddress);
    retvContacts = reHeadView.findViewById(R.id.retvContacts);
    reLlContacts = reHeadView.findViewById(R.id.reLlContacts);
    retvTime = reHeadView.findViewById(R.id.retvTime);
    reLlTime = reHeadView.findViewById(R.id.reLlTime);
    reHeadLine = reHeadView.findViewById(R.id.reHeadLine);
    reHeadCover = reHeadView.findViewById(R.id.reHeadCover);
    reHeadChangeCover = reHeadView.findViewById(R.id.reHeadChangeCover);
    reRlCover = reHeadView.findViewById(R.id.reRlCover);
    reHeadTitle = reHeadView.findViewById(R.id.reHeadTitle);
    // The title drops whatever EmojiFilters filters out and is capped at 50 characters.
    InputFilter[] emojiFilters = {EmojiFilters.getFilters(this), new InputFilter.LengthFilter(50)};
    reHeadTitle.setFilters(emojiFilters);
    reHeadRelease = reHeadView.findViewById(R.id.reHeadRelease);
    reBottlomView = View.inflate(this, R.layout.quick_release_bottom, null);
    reBottlomView.findViewById(R.id.bottom_bg)
        .setBackgroundColor(getResources().getColor(com.mingle.headsUp.R.color.white));
    // Every title edit re-evaluates reprintOrSave, so the reprint button hides as soon as a title
    // is typed.
    reHeadTitle.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        reprintOrSave();
      }
    });
  }


  /**
   * Arguments are visibilities in the order contacts row, validity row, divider, cover block. Type
   * 6 shows the first three, type 4 shows only the cover, and the other types show only the
   * divider.
   */
  private void setViewVisibility(int reLlContacts, int reLlTime, int reHeadLine, int reRlCover) {
      this.reLlContacts.setVisibility(reLlContacts);
      this.reLlTime.setVisibility(reLlTime);
      this.reHeadLine.setVisibility(reHeadLine);
      this.reRlCover.setVisibility(reRlCover);
  }

  private void initValidTimePopView() {
    mValidTimePopView = LayoutInflater.from(this).inflate(R.layout.layout_validtime_pop, null);
    mTv_cancel = (TextView) mValidTimePopView.findViewById(R.id.tv_cancle);
    mTv_ok = (TextView) mValidTimePopView.findViewById(R.id.tv_ok);
    mCusPickerView = (CusPickerView) mValidTimePopView.findViewById(R.id.pickerview);
    // timeArr is an instance field initialised before any lifecycle call, so it is ready here even
    // though it is declared further down.
    mCusPickerView.setData(new ArrayList<>(Arrays.asList(timeArr)));
  }

  /**
   * Builds a new popup on each call and rebinds both buttons to it. OK copies the picked text into
   * retvTime, which saveData and the preview later map back to effectMonth.
   */
  private void showValidTimePop() {
    PopupWindow popupWindow = PopupWindowUtils.popupWindowLoaction(
        reBack, mValidTimePopView,
        this, Gravity.BOTTOM);
    mTv_cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        popupWindow.dismiss();
      }
    });
    mTv_ok.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        retvTime.setText(mCusPickerView.getSelectVaule());
        popupWindow.dismiss();
      }
    });
  }


  private void initClick() {
    RxViewUtils.aviodDoubleClick(reBack, new Consumer<Object>() {
      @Override
      public void accept(Object o) throws Exception {
        // With content, the back arrow offers to save. Without content, it wipes any stored draft
        // before leaving.
        if (reprintOrSave()) {
          saveDialog.show();
        } else {
          NewReleaseTopInstance.INSTANCE.deleteAllData("belviro");
          NewReleasInstance.INSTANCE.deleteAllData("belviro");
          finish();
        }
      }
    });

    RxViewUtils.aviodDoubleClick(rePreview, new Consumer<Object>() {
      @Override
      public void accept(Object o) throws Exception {
        // Checks run in this order: title, region, non-empty list, then the needs of the type. The
        // first failure shows a toast and stops.
        title = reHeadTitle.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
          ToastTools.show("标题不能为空");
          return;
        }
        if (TextUtils.isEmpty(kqLayer)) {
          ToastTools.show("请选择地区");
          return;
        }
        if (releaseAdapter.getData().size() == 0) {
          ToastTools.show("内容不能为空");
          return;
        }
        // Plain categories send no validity. Type 6 sends the chosen period's index plus one, so
        // the fourth entry gives 4. Type 4 needs an uploaded cover.
        if (type == 1 || type == 2 || type == 3 || type == 5) {
          preview(null);
        } else if (type == 6) {
          if (connectUser == null) {
            ToastTools.show("请设置联系人");
            return;
          }
          for (int i = 0; i < timeArr.length; i++) {
            if (retvTime.getText().toString().equals(timeArr[i])) {
              effectMonth = i + 1;
            }
          }
          preview(effectMonth);
        } else if (type == 4){
          if (TextUtils.isEmpty(coverNetUrl)){
            ToastTools.show("请上传封面");
            return;
          }
          preview(null);
        }
      }
    });
    RxViewUtils.aviodDoubleClick(reReprint, new Consumer<Object>() {
      @Override
      public void accept(Object o) throws Exception {
        // The picked article comes back as a ReprintArticles event, handled in addReprintData.
        ReprintActivity.startActivity("NEWS", NewReleaseActivity.this);
      }
    });
    RxViewUtils.aviodDoubleClick(reLlAddress, new Consumer<Object>() {
      @Override
      public void accept(Object o) throws Exception {
        // The result returns under ADDRESS: lastName is shown to the user and addressUrl is kept
        // as kqLayer.
        MallChangeAddressActivity.startForResult(NewReleaseActivity.this, ADDRESS,
            false);
      }
    });
    RxViewUtils.aviodDoubleClick(reLlContacts, new Consumer<Object>() {
      @Override
      public void accept(Object o) throws Exception {
        // With contacts already set, the dialog opens pre-filled. The answer arrives in
        // setContact.
        if (connectUser != null) {
          SetContactsDialogFragment contactsDialogFragment = SetContactsDialogFragment.newInstance(
              connectUser, connectTel, connectAddress);
          contactsDialogFragment.setContactLisner(NewReleaseActivity.this);
          contactsDialogFragment.show(getFragmentManager(), "dialog");
        } else {
          SetContactsDialogFragment contactsDialogFragment = SetContactsDialogFragment.newInstance();
          contactsDialogFragment.setContactLisner(NewReleaseActivity.this);
          contactsDialogFragment.show(getFragmentManager(), "dialog");
        }
      }
    });
    RxViewUtils.aviodDoubleClick(reLlTime, new Consumer<Object>() {
      @Override
      public void accept(Object o) throws Exception {
        // The keyboard is hidden before the bottom popup opens.
        hideSoftInputViewNew();
        showValidTimePop();
      }
    });
    RxViewUtils.aviodDoubleClick(reHeadChangeCover, new Consumer<Object>() {
      @Override
      public void accept(Object o) throws Exception {
        // One image for the cover. The UP_COVER result is compressed and uploaded as a user cover.
        SelectPicUtils.selectPicLocal(NewReleaseActivity.this, MimeType.ofImage(), UP_COVER, 1, true);
      }
    });
    RxViewUtils.aviodDoubleClick(reHeadRelease, new Consumer<Object>() {
      @Override
      public void accept(Object o) throws Exception {
        // The header button inserts new content at the top of the list.
        layoutPosition = 0;
        releasePop.showDownRelease(reHeadRelease);
      }
    });
  }

  private void initRecy() {
    reRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    releaseAdapter = new NewReleaseAdapter(null);
    releaseAdapter.addHeaderView(reHeadView);
    releaseAdapter.addFooterView(reBottlomView);
    reRecyclerView.setAdapter(releaseAdapter);
    // Dragging is limited to up and down. enableDragItem ties it to the release_toot view, and a
    // long press on a row also starts a drag through the touch listener below.
    ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(releaseAdapter);
    itemDragAndSwipeCallback.setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN);
    mItemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
    mItemTouchHelper.attachToRecyclerView(reRecyclerView);
    releaseAdapter.enableDragItem(mItemTouchHelper, R.id.release_toot, true);
    releaseAdapter.setOnItemDragListener(this);
    reRecyclerView.addOnItemTouchListener(new OnRecyclerItemClickListener(reRecyclerView) {
      @Override
      public void onItemClick(RecyclerView.ViewHolder vh) {
      }

      @Override
      public void onLongClick(RecyclerView.ViewHolder vh) {
        mItemTouchHelper.startDrag(vh);
      }
    });

    releaseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view,
          int position) {
        // Repeated taps within 500 ms are ignored. position is a data index, so the header count
        // is added to get layoutPosition; for example, data index 2 gives 3.
        if (RxViewUtils.isFastDoubleClick(500)) {
          return;
        }
        layoutPosition = position + releaseAdapter.getHeaderLayoutCount();
        newReleaseDto = (NewReleaseDto) adapter.getData().get(position);
        switch (view.getId()) {
          case R.id.release_delete:
            deleteParagraphDialog.show();
            break;
          case R.id.release_iv:
            setReleaseImage(newReleaseDto);
            break;
          case R.id.release_tv:
            NewRichEditAcitivity.start(NewReleaseActivity.this, newReleaseDto.getContent(),
                true);
            break;
          case R.id.release_add:
            // On the last paragraph the list scrolls to the end and the menu opens below the
            // button. Elsewhere it opens above. Either way, new content is inserted after this
            // paragraph.
            if (position == adapter.getData().size() - 1) {
              reRecyclerView.scrollToPosition(
                  releaseAdapter.getItemCount() - 1);
              releasePop.showDownReleases(view);
            } else {
              releasePop.showUpRelease(view);
            }
            break;
          case R.id.release_move:
            ToastTools.show(NewReleaseActivity.this, "长按段落并拖拽可调整顺序");
            break;
        }
      }
    });
    reRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      // Remembers whether the last scroll step moved down, because the idle callback alone cannot
      // tell the direction.
      boolean isSlidingToLast;

      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
          int totalItemCount = manager.getItemCount();
          // Reaching the fully visible last row (the footer) after a downward scroll opens the add
          // menu and sets the insert point to append. With an empty list the menu does not open
          // here.
          if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
            if (releaseAdapter.getData().size() > 0) {
              releasePop.showViewDown(recyclerView);
              layoutPosition = releaseAdapter.getData().size();
            }
          }
        }
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // A dy of 0 counts as not sliding down.
        if (dy > 0) {
          isSlidingToLast = true;
        } else {
          isSlidingToLast = false;
        }
      }
    });

  }

  private void setReleaseImage(NewReleaseDto newReleaseDto) {
    // The action depends on the paragraph type. Type 0 (text) picks an image to attach. Type 1
    // (image) opens the editor with the local file if present, or else the server URL. Type 2
    // (video) plays it, choosing the file the same way.
    if (newReleaseDto.getType() == 0) {
      SelectPicUtils.selectPicLocal(NewReleaseActivity.this, MimeType.ofImage(), ADD_PICTURE, 1, true);
    } else if (newReleaseDto.getType() == 1) {
      EditImageActivity.startResult(this,
          TextUtils.isEmpty(newReleaseDto.getLocalPath()) ? newReleaseDto.getNetPath()
              : newReleaseDto.getLocalPath());
    } else if (newReleaseDto.getType() == 2) {
      FullScreenVideoActivity
          .start(NewReleaseActivity.this, null,
              TextUtils.isEmpty(newReleaseDto.getLocalPath()) ? newReleaseDto.getNetPath() : newReleaseDto.getLocalPath());
    }
  }

  @Override
  protected void initDatas() {

  }

  @Override
  protected void onResume() {
    super.onResume();
    // An empty list opens the add menu. Posting the call runs it after the current pass, once the
    // anchor view is attached.
    if (releaseAdapter.getData().size() == 0) {
      reHeadRelease.post(new Runnable() {
        @Override
        public void run() {
          layoutPosition = 0;
          releasePop.showDownRelease(reHeadRelease);
        }
      });
    }
  }

  private void setAdapterData(List<NewReleaseDto> newReleaseDtos) {
    // The menu closes only when restored paragraphs exist. reprintOrSave runs either way to set
    // the reprint button.
    if (newReleaseDtos != null && newReleaseDtos.size() > 0) {
      releaseAdapter.setNewData(newReleaseDtos);
      releasePop.disMiss();
    }
    reprintOrSave();
  }

  /**
   * Only one draft exists under "belviro": the old one is deleted and the whole header state and
   * paragraph list are written again.
   */
  private void saveData() {
    NewReleaseTopInstance.INSTANCE.deleteAllData("belviro");
    NewReleasInstance.INSTANCE.deleteAllData("belviro");
    NewReleaseTopDto newReleaseTopDto = new NewReleaseTopDto();
    newReleaseTopDto.setInfoId(infoId);
    for (int i = 0; i < timeArr.length; i++) {
      if (retvTime.getText().toString().equals(timeArr[i])) {
        effectMonth = i + 1;
      }
    }
    newReleaseTopDto.setEditCover(isEditCover);
    newReleaseTopDto.setCoverUrl(coverUrl);
    newReleaseTopDto.setEffectMonth(effectMonth);
    newReleaseTopDto.setType(type);
    newReleaseTopDto.setCoordinate(coordinate);
    newReleaseTopDto.setConnectTel(connectTel);
    newReleaseTopDto.setConnectAddress(connectAddress);
    newReleaseTopDto.setConnectUser(connectUser);
    newReleaseTopDto.setStyleBackground(styleBackground);
    newReleaseTopDto.setStyleNum(styleNum);
    newReleaseTopDto.setCoverNetUrl(coverNetUrl);
    newReleaseTopDto.setKqLayer(kqLayer);
    newReleaseTopDto.setTitle(reHeadTitle.getText().toString().trim());
    newReleaseTopDto.setReleaseType("belviro");
    newReleaseTopDto.setKqAddress(retvAddress.getText().toString());
    NewReleaseTopInstance.INSTANCE.saveAllData(newReleaseTopDto);
    NewReleasInstance.INSTANCE.saveAllData(releaseAdapter.getData());
  }

  private void deleteData() {
    // Only a draft loaded at start-up is removed, so discarding a fresh article leaves storage
    // untouched.
    if (isDb) {
      NewReleaseTopInstance.INSTANCE.deleteAllData("belviro");
      NewReleasInstance.INSTANCE.deleteAllData("belviro");
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A cancelled picker changes nothing. data is only read below, after this check.
    if (resultCode != RESULT_OK) {
      return;
    }
    switch (requestCode) {
      case ADDRESS:
        String SelecStr = data.getStringExtra("lastName");
        kqLayer = data.getStringExtra("addressUrl");
        retvAddress.setText(SelecStr);
        reprintOrSave();
        break;
      case UP_COVER:
        // Only the first picked path is used. Its compressed copy is uploaded through upOneImg
        // with isPretty false.
        List<String> coverList = Matisse.obtainPathResult(data);
        if (coverList == null || coverList.size() == 0) {
          return;
        }
        String coverPath = coverList.get(0);
        upOneImg(coverPath);
        break;
      case ADD_PICTURE:
        List<String> picsList = Matisse.obtainPathResult(data);
        if (picsList == null || picsList.size() == 0) {
          return;
        }
        // Turns the clicked paragraph into an image paragraph (type 1) in place, keeping any text
        // it had, then uploads it. The server URL arrives later in upDataItem.
        List<NewReleaseDto> one = new ArrayList<>();
        String paths = picsList.get(0);
        newReleaseDto.setLocalPath(paths);
        String realPicPath = BitmapUtils.compressFile(this, new File(paths), getCompressPath());
        newReleaseDto.setCompressPath(realPicPath);
        newReleaseDto.setType(1);
        newReleaseDto.setFileName(getFileName(paths));
        releaseAdapter.setData(layoutPosition - 1, newReleaseDto);
        one.add(newReleaseDto);
        upMoreFile(one);
        reprintOrSave();
        break;
      case SEND_PICTURE:
        // Up to ten picked images become new image paragraphs, inserted together after the clicked
        // position, and one batch upload sends them all.
        List<NewReleaseDto> images = new ArrayList<>();
        List<String> picList = Matisse.obtainPathResult(data);
        if(picList == null || picList.size() == 0){
          return;
        }
        for (String path : picList){
          NewReleaseDto imageRelease = new NewReleaseDto();
          imageRelease.setReleaseType("belviro");
          imageRelease.setType(1);
          imageRelease.setFileName(getFileName(path));
          String compressPath = BitmapUtils.compressFile(this, new File(path), getCompressPath());
          imageRelease.setCompressPath(compressPath);
          imageRelease.setLocalPath(path);
          images.add(imageRelease);
        }
        releaseAdapter.addData(layoutPosition, images);
        upMoreFile(images);
        reprintOrSave();
        break;
      case SEND_VIDEO:
        List<NewReleaseDto> video = new ArrayList<>();
        List<String> videoList = Matisse.obtainPathResult(data);
        if(videoList == null || videoList.size() == 0){
          return;
        }
        String path = videoList.get(0);
        // Files above 50 MiB (1024 * 1024 * 50 = 52,428,800 bytes) are refused with a toast. An
        // error reading the size also drops the pick.
        File file = new File(path);
        try {
          long fileSize = SdcardTool.getFileSize(file);
          if (fileSize > 1024 * 1024 * 50){
            ToastTools.show(this, "视频文件太大");
            return;
          }
        } catch (Exception e) {
          e.printStackTrace();
          return;
        }
        NewReleaseDto videoRelease = new NewReleaseDto();
        videoRelease.setReleaseType("belviro");
        videoRelease.setType(2);
        videoRelease.setLocalPath(path);
        videoRelease.setFileName(getFileName(path));
        // The generated remote name is stored as netPath at once and handed to
        // NewReleaseVideoService along with the local path. The row saved in
        // NewReleaseVideoInstance pairs that name with the file.
        final String uuid = getUUID();
        videoRelease.setNetPath(uuid);
        video.add(videoRelease);

        NewReleaseVideoDto releaseVideoDto = new NewReleaseVideoDto();
        releaseVideoDto.setLocalPath(path);
        releaseVideoDto.setUuid(uuid);
        releaseVideoDto.setReleaseType("belviro");
        releaseAdapter.addData(layoutPosition, video);
        NewReleaseVideoInstance.INSTANCE.saveData(releaseVideoDto);
        NewReleaseVideoService.startService("belviro", path, uuid, this);
        reprintOrSave();
        // A newly added video may become the automatic cover for type 4, through a thumbnail in
        // setImageHead.
        setHeadCover(releaseAdapter.getData());
        break;
      case 11:
        // Result from the image editor. If the edited image was the automatic cover, its URL is
        // cleared first so that setHeadCover can choose again.
        if (!isEditCover && !TextUtils.isEmpty(newReleaseDto.getNetPath()) && newReleaseDto.getNetPath().equals(coverNetUrl) && type == 4){
          coverNetUrl = "";
        }
        String replacePath = data.getStringExtra("replacePath");
        // An empty replacePath means the image was removed. A paragraph with no text is deleted,
        // and one with text falls back to a text paragraph (type 0) with no paths.
        if (TextUtils.isEmpty(replacePath)){
          if (TextUtils.isEmpty(newReleaseDto.getContent())){
            releaseAdapter.remove(layoutPosition - 1);
            setHeadCover(releaseAdapter.getData());
            reprintOrSave();
            return;
          }
          newReleaseDto.setType(0);
          newReleaseDto.setLocalPath(replacePath);
          newReleaseDto.setNetPath("");
          setHeadCover(releaseAdapter.getData());
        } else {
          // Otherwise the new file is compressed and uploaded. Its URL replaces the old one when
          // upDataItem matches the new local path.
          List<NewReleaseDto> uploadList = new ArrayList<>();
          newReleaseDto.setFileName(getFileName(replacePath));
          String compressPath = BitmapUtils.compressFile(this, new File(replacePath), getCompressPath());
          newReleaseDto.setCompressPath(compressPath);
          newReleaseDto.setLocalPath(replacePath);
          uploadList.add(newReleaseDto);
          upMoreFile(uploadList);
        }
        releaseAdapter.setData(layoutPosition - 1, newReleaseDto);
        reprintOrSave();
    }
  }

  @Override
  public void releaseText() {
    // The editor's text returns as a RichTextEvent. When that event is not a modification, it is
    // inserted at layoutPosition.
    NewRichEditAcitivity.start(this);
  }

  @Override
  public void releaseImage() {
    // Up to ten images, handled under SEND_PICTURE.
    SelectPicUtils.selectPicLocal(NewReleaseActivity.this, MimeType.ofImage(), SEND_PICTURE, 10, true);
  }

  @Override
  public void releaseViedo() {
    // One video, handled under SEND_VIDEO, where its size is checked.
    SelectPicUtils.selectPicLocal(this, MimeType.ofVideo(), SEND_VIDEO, 1, false);
  }

  @Override
  public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

  }

  @Override
  public void onItemDragMoving(RecyclerView.ViewHolder source, int from,
      RecyclerView.ViewHolder target, int to) {

  }

  @Override
  public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {

  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void addReprintData(ReprintArticles reprintArticles) {
    // A reprinted article replaces the title and the whole paragraph list. Each paragraph keeps
    // its type code, server path and text, but no local path.
    reHeadTitle.setText(reprintArticles.getTitle());
    List<QuickReleaseDto> quickReleaseDtos = reprintArticles.getQuickReleaseDtos();
    List<NewReleaseDto> newReleaseDtos = new ArrayList<>();
    for (QuickReleaseDto quickReleaseDto : quickReleaseDtos) {
      NewReleaseDto newReleaseDto = new NewReleaseDto();
      newReleaseDto.setType(quickReleaseDto.getReleaseType());
      newReleaseDto.setNetPath(quickReleaseDto.getNetPath());
      newReleaseDto.setContent(quickReleaseDto.getContent());
      newReleaseDto.setReleaseType("belviro");
      newReleaseDtos.add(newReleaseDto);
    }
    releaseAdapter.setNewData(newReleaseDtos);
    setHeadCover(releaseAdapter.getData());
    reprintOrSave();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onReciveRichTextEvent(REReleaseEvent.RichTextEvent richTextEvent) {
    // isModify edits the current paragraph; a text paragraph left empty or holding only "&nbsp;"
    // and spaces is removed. Otherwise new text is inserted at layoutPosition, and blank text is
    // ignored.
    if (richTextEvent.isModify) {
      if (newReleaseDto.getType() == 0) {
        if (TextUtils.isEmpty(richTextEvent.richText)) {
          releaseAdapter.remove(layoutPosition - 1);
          reprintOrSave();
          return;
        }
        String blankSpace = "&nbsp;";
        // Example: "&nbsp; &nbsp;" becomes " ", which trims to empty, so it counts as blank and
        // the paragraph is removed.
        String all = richTextEvent.richText.replaceAll(blankSpace, "").trim();
        if (TextUtils.isEmpty(all)) {
          releaseAdapter.remove(layoutPosition - 1);
          reprintOrSave();
          return;
        }
      }
      // Non-text paragraphs keep their media and only take the new text.
      newReleaseDto.setContent(richTextEvent.richText);
      releaseAdapter.setData(layoutPosition - 1, newReleaseDto);
    } else {
      if (TextUtils.isEmpty(richTextEvent.richText)) {
        return;
      }
      String blankSpace = "&nbsp;";
      String all = richTextEvent.richText.replaceAll(blankSpace, "").trim();
      if (TextUtils.isEmpty(all)) {
        return;
      }
      List<NewReleaseDto> releaseDtos = new ArrayList<>();
      NewReleaseDto releaseDto = new NewReleaseDto();
      releaseDto.setContent(richTextEvent.richText);
      releaseDto.setType(0);
      releaseDto.setReleaseType("belviro");
      releaseDtos.add(releaseDto);
      // Inserted at data index layoutPosition, right after the paragraph whose menu was opened, or
      // at the top when that is 0.
      releaseAdapter.addData(layoutPosition, releaseDtos);
    }
    reprintOrSave();
  }

  /**
   * 取路径中的文件名，不带后缀
   */
  private String getFileName(String pathandname) {

    // Example: "/storage/pics/cat.jpg" gives "cat". A path with no slash or no dot gives null, and
    // that null is what the callers store as the file name.
    int start = pathandname.lastIndexOf("/");
    int end = pathandname.lastIndexOf(".");
    if (start != -1 && end != -1) {
      return pathandname.substring(start + 1, end);
    } else {
      return null;
    }

  }

  public String getUUID() {
    // Builds a remote video name from "/", the current date as yyyyMMdd, "/", the random UUID
    // without its hyphens (32 hex characters), and ".mp4".
    SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
    String my_time = format.format(new Date());
    String replaceAll = UUID.randomUUID().toString();
    StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append("/").append(my_time).append("/")
        .append(replaceAll.replaceAll("-", "").trim()).append(".mp4");
    return stringBuffer.toString();
  }

  private String getCompressPath() {
    return NewApplication.instance.getYSLocalPath("newRelease");
  }

  @Override
  public void onBackPressedSupport() {
    // System back first closes the add menu if it is open, then follows the back-arrow rule.
    // Unlike the back arrow, it leaves any stored draft in place when there is no content.
    if (releasePop.isShow()) {
      releasePop.disMiss();
      return;
    }
    if (reprintOrSave()) {
      saveDialog.show();
    } else {
      super.onBackPressedSupport();
    }
  }

  @Override
  public void setPresenter(NewReleaseContract.Presenter presenter) {
    mPresenter = presenter;
  }

  @Override
  public boolean isActive() {
    return !isFinishing();
  }

  @Override
  public void getInformationSuccess(NewReleaseTopDto newReleaseTopDto) {
    // Restores the fetched article, then swaps the tab listener for one that snaps back to the tab
    // matching type and shows a toast. Selecting a tab that is already selected goes to
    // onTabReselected, so the snap-back does not loop. For type 5 without membership no tab
    // matches, and only the toast shows.
    if (newReleaseTopDto != null) {
      setReleaseInfo(newReleaseTopDto);
      reTabLayout.removeOnTabSelectedListener(this);
      reTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
          TabLayout.Tab tabAt = null;

          if (type == 1) {
            if (isBelviroUser) {
              tabAt = reTabLayout.getTabAt(1);
            } else {
              tabAt = reTabLayout.getTabAt(0);
            }
          } else if (type == 2) {
            if (isBelviroUser) {
              tabAt = reTabLayout.getTabAt(3);
            } else {
              tabAt = reTabLayout.getTabAt(2);
            }
          } else if (type == 3) {
            if (isBelviroUser) {
              tabAt = reTabLayout.getTabAt(2);
            } else {
              tabAt = reTabLayout.getTabAt(1);
            }
          } else if (type == 4) {
            if (isBelviroUser) {
              tabAt = reTabLayout.getTabAt(5);
            } else {
              tabAt = reTabLayout.getTabAt(4);
            }
          } else if (type == 5){
            if (isBelviroUser){
              tabAt = reTabLayout.getTabAt(0);
            }
          } else if (type == 6){
            if (isBelviroUser){
              tabAt = reTabLayout.getTabAt(4);
            } else {
              tabAt = reTabLayout.getTabAt(3);
            }
          }
          if (tabAt != null) {
            tabAt.select();
          }
          ToastTools.show(NewReleaseActivity.this, "编辑分类不可更改");
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
      });
    }
  }

  /**
   * 设置top数据，恢复tb选择的顶部title样式
   */
  private void setReleaseInfo(NewReleaseTopDto newReleaseTopDto){
    // The style values are copied before the isPreview check, so they are restored even when the
    // rest is skipped.
    styleNum = newReleaseTopDto.getStyleNum();
    styleBackground = newReleaseTopDto.getStyleBackground();
    if (isPreview) {
      infoId = newReleaseTopDto.getInfoId();
      retvAddress.setText(newReleaseTopDto.getKqAddress());
      type = newReleaseTopDto.getType();
      title = newReleaseTopDto.getTitle();
      reHeadTitle.setText(title);
      kqLayer = newReleaseTopDto.getKqLayer();
      TabLayout.Tab tabAt = null;
      // Reverse of the mapping in onTabSelected. The listener is already attached, so select() may
      // run onTabSelected as well. The explicit visibility calls cover the case where the target
      // tab was already selected and no callback fires.
      switch (type) {
        case 1:
          if (isBelviroUser) {
            tabAt = reTabLayout.getTabAt(1);
          } else {
            tabAt = reTabLayout.getTabAt(0);
          }
          setViewVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE);
          break;
        case 2:
          if (isBelviroUser) {
            tabAt = reTabLayout.getTabAt(3);
          } else {
            tabAt = reTabLayout.getTabAt(2);
          }
          setViewVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE);
          break;
        case 3:
          if (isBelviroUser) {
            tabAt = reTabLayout.getTabAt(2);
          } else {
            tabAt = reTabLayout.getTabAt(1);
          }
          setViewVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE);
          break;
        case 4:
          if (isBelviroUser) {
            tabAt = reTabLayout.getTabAt(5);
          } else {
            tabAt = reTabLayout.getTabAt(4);
          }
          // Type 4 restores the cover state and loads the saved cover URL into the header.
          isEditCover = newReleaseTopDto.isEditCover();
          coverUrl = newReleaseTopDto.getCoverUrl();
          coverNetUrl = newReleaseTopDto.getCoverNetUrl();
          ReleaseUitls.loadImages(NewReleaseActivity.this, coverNetUrl,  reHeadCover);
          setViewVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE);
          break;
        case 5:
          if (isBelviroUser){
            tabAt = reTabLayout.getTabAt(0);
            setViewVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE);
          }
          break;
        case 6:
          if (isBelviroUser){
            tabAt = reTabLayout.getTabAt(4);
          } else {
            tabAt = reTabLayout.getTabAt(3);
          }
          // Contacts count as set only when a contact name exists. The label shows that state, not
          // the name.
          connectUser = newReleaseTopDto.getConnectUser();
          connectTel = newReleaseTopDto.getConnectTel();
          connectAddress = newReleaseTopDto.getConnectAddress();
          coordinate = newReleaseTopDto.getCoordinate();
          if (connectUser != null) {
            retvContacts.setText("已设置");
          } else {
            retvContacts.setText("");
          }
          effectMonth = newReleaseTopDto.getEffectMonth();
          // effectMonth is stored as index plus one, so a stored 4 shows timeArr[3].
          retvTime.setText(timeArr[effectMonth - 1]);
          setViewVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
          break;
      }
      if (tabAt != null) {
        tabAt.select();
      }
      List<NewReleaseDto> newReleaseDtos = newReleaseTopDto.getNewReleaseDtos();
      setAdapterData(newReleaseDtos);
    }
  }

  /**
   * Validity choices. Position plus one is the month code sent as effectMonth, so the last entry
   * gives 5.
   */
  String[] timeArr = new String[]{"1个月", "3个月", "6个月", "12个月", "长期有效"};

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    // Membership shifts each position by one: member tab 0 is type 5, and member tab n matches
    // non-member tab n - 1. For example, member tab 4 and non-member tab 3 are both type 6.
    switch (tab.getPosition()) {
      case 0:
        if (isBelviroUser){
          type = 5;
        } else{
          type = 1;
        }
        setViewVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE);
        break;
      case 1:
        if (isBelviroUser){
          type = 1;
        } else {
          type = 3;
        }
        setViewVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE);
        break;
      case 2:
        if (isBelviroUser){
          type = 3;
        } else {
          type = 2;
        }
        setViewVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE);
        break;
      case 3:
        if (isBelviroUser){
          type = 2;
          setViewVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE);
        } else {
          type = 6;
          setViewVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        }
        break;
      case 4:
        if (isBelviroUser){
          type = 6;
          setViewVisibility(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE);
        } else {
          type = 4;
          setViewVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE);
        }
        break;
      case 5:
        type = 4;
        setViewVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE);
        break;
    }
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {

  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {

  }

  @Override
  public void getInformationFail(String errorMsg) {
    // A failed fetch closes the editor and shows the server's message.
    finish();
    ToastTools.show(this, errorMsg);
  }

  /**
   * effectMonth is null except for type 6. Each paragraph is sent as its server path (as
   * fileName), its type code and its text. The JSON goes to the presenter, and the answer arrives
   * in postPreviewSuccess or postPreviewFail.
   */
  private void preview(Integer effectMonth) {
    showLoadingPop("");
    ReleaseInfoVo releaseInfoVo = new ReleaseInfoVo();
    releaseInfoVo.setKqLayer(kqLayer);
    releaseInfoVo.setInfoId(infoId);
    releaseInfoVo.setType(type);
    releaseInfoVo.setTitle(title);
    releaseInfoVo.setImageLink(coverNetUrl);
    releaseInfoVo.setConnectUser(connectUser);
    releaseInfoVo.setCoordinate(coordinate);
    releaseInfoVo.setConnectAddress(connectAddress);
    releaseInfoVo.setConnectTel(connectTel);
    releaseInfoVo.setEffectMonth(effectMonth);
    releaseInfoVo.setStyleBackground(styleBackground);
    releaseInfoVo.setStyleNum(styleNum);
    List<NewReleaseDto> data = releaseAdapter.getData();
    List<ReleaseInfoVo.ContentBean> content = new ArrayList<>();
    for (NewReleaseDto newReleaseDto : data) {
      ReleaseInfoVo.ContentBean contentBean = new ReleaseInfoVo.ContentBean();
      contentBean.setFileName(newReleaseDto.getNetPath());
      contentBean.setFileType(newReleaseDto.getType());
      contentBean.setText(newReleaseDto.getContent());
      content.add(contentBean);
    }
    releaseInfoVo.setContent(content);
    Gson gson = new Gson();
    String json = gson.toJson(releaseInfoVo);
    Log.e("TAG", "previewRelease: " + json);
    mPresenter.postPreview("belviro", json);
  }

  @Override
  public void postPreviewSuccess(PreviewVo previewVo) {
    hindLoadingPop();
    // Keeps the id returned by the server, so later previews and saved drafts refer to the same
    // article.
    infoId = String.valueOf(previewVo.getInfoId());
    List<NewReleaseDto> newReleaseDtos = releaseAdapter.getData();
    List<QuickReleaseDto> quickReleaseDtos = new ArrayList<>();
    // Copies each paragraph, with both local and server paths, into the form ReviewActivity takes.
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
    ReviewActivity.start(this, previewVo, type);
    ToastTools.show(this, "预览成功");
  }

  @Override
  public void postPreviewFail(String errorMsg) {
    hindLoadingPop();
    if (!TextUtils.isEmpty(errorMsg)) {
      ToastTools.show(this, errorMsg);
    }
  }

  @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
  public void close(REReleaseEvent.ReviewCompleteEvent reviewCompleteEvent) {
    // Review finished: a loaded draft is dropped and the editor closes.
    deleteData();
    finish();
  }

  private void upMoreFile(List<NewReleaseDto> newReleaseDtos) {
    // Only image paragraphs with a local path are sent, each keyed "image" plus its local path
    // with the compressed file as the value. upDataItem later matches the returned names by that
    // suffix. Two paragraphs with the same local path share one key, and with no qualifying
    // paragraphs an empty map is posted.
    Map<String, File> map = new HashMap<>();
    for (NewReleaseDto newReleaseDto : newReleaseDtos) {
      String localPath = newReleaseDto.getLocalPath();
      if (newReleaseDto.getType() == 1 && !TextUtils.isEmpty(localPath)) {
        String compressPath = newReleaseDto.getCompressPath();
        map.put("image" + localPath, new File(compressPath));
      }
    }
    mPresenter.postMoreImage("belviro", map);
  }

  private void upOneImg(String coverPath){
    Map<String, File> map = new HashMap<>();
    // The cover is compressed first and keyed the same way as paragraph images. isPretty false
    // marks it as the user's own cover.
    String realPicPath = BitmapUtils.compressFile(this, new File(coverPath), getCompressPath());
    map.put("image" + coverPath, new File(realPicPath));
    mPresenter.postOneImage("belviro", map, false);
  }

  @Override
  public void postMoreImageSuccess(List<MoreFileVo.ResInfoBean> resInfo) {
    // The result is handed to RxTaskUtils.sendMain before any view or adapter is touched.
    RxTaskUtils.sendMain(new Consumer<Long>() {
      @Override
      public void accept(Long aLong) throws Exception {
        upDataItem(resInfo);
      }
    });
  }

  private void upDataItem(List<MoreFileVo.ResInfoBean> resInfo){
    List<NewReleaseDto> data = releaseAdapter.getData();
    // Each returned file is compared with every paragraph. Every paragraph whose local path ends
    // the returned name takes its URL, so duplicates of one picture all update. The cover is then
    // recomputed, since an image may now have its URL.
    for (int i = 0; i < resInfo.size(); i++) {
      MoreFileVo.ResInfoBean resInfoBean = resInfo.get(i);
      for (int j = 0; j < data.size(); j++) {
        NewReleaseDto quickReleaseDto = data.get(j);
        String localPath = quickReleaseDto.getLocalPath();
        if (!TextUtils.isEmpty(localPath) && resInfoBean.getFileName().endsWith(localPath)) {
          quickReleaseDto.setNetPath(resInfoBean.getFileUrl());
          releaseAdapter.setData(j, quickReleaseDto);
        }
      }
    }
    setHeadCover(releaseAdapter.getData());
  }

  @Override
  public void postMoreImageFail(final String errorMsg) {
    RxTaskUtils.sendMain(new Consumer<Long>() {
      @Override
      public void accept(Long aLong) throws Exception {
        ToastTools.show(NewReleaseActivity.this, errorMsg);
      }
    });
  }

  @Override
  public void postOneImageSuccess(final MoreFileVo.ResInfoBean resInfoBean, final boolean isPretty) {
    RxTaskUtils.sendMain(new Consumer<Long>() {
      @Override
      public void accept(Long aLong) throws Exception {
        // isPretty true marks a video-thumbnail cover, and its file name goes to coverUrl. False
        // marks a user cover, which sets isEditCover and so stops automatic covers.
        if (isPretty){
          coverUrl = resInfoBean.getFileName();
        } else {
          isEditCover = true;
        }
        coverNetUrl = resInfoBean.getFileUrl();
        ReleaseUitls.loadImages(NewReleaseActivity.this,coverNetUrl, R.mipmap.qk_cover, reHeadCover);
        reprintOrSave();
      }
    });
  }

  @Override
  public void postOneImageFail(final String errorMsg) {
    RxTaskUtils.sendMain(new Consumer<Long>() {
      @Override
      public void accept(Long aLong) throws Exception {
        ToastTools.show(NewReleaseActivity.this, errorMsg);
      }
    });
  }

  private void setHeadCover(List<NewReleaseDto> quickReleaseDtos){
    // An automatic cover is set only for type 4, when there is no user cover and no cover URL yet.
    if (!isEditCover && TextUtils.isEmpty(coverNetUrl) && type == 4) {
      setImageHead(quickReleaseDtos);
    }
  }

  private void setImageHead(List<NewReleaseDto> quickReleaseDtos){
    // An empty list resets the cover to the placeholder.
    if (quickReleaseDtos.size() == 0){
      coverUrl = "";
      coverNetUrl = "";
      ReleaseUitls.loadImages(NewReleaseActivity.this, coverNetUrl, R.mipmap.qk_cover, reHeadCover);
      return;
    }
    // The first image or video paragraph decides, and the loop stops there; each text paragraph
    // before it resets the cover to the placeholder. An image with a URL becomes the cover, and
    // one without a URL leaves the cover empty until upDataItem runs again. A video with no
    // thumbnail cover yet has a thumbnail made, compressed and uploaded with isPretty true.
    for (NewReleaseDto quickReleaseDto : quickReleaseDtos) {
      if (quickReleaseDto.getType() == 1 || quickReleaseDto.getType() == 2){
        if (!TextUtils.isEmpty(quickReleaseDto.getNetPath()) && quickReleaseDto.getType() == 1) {
          coverNetUrl = quickReleaseDto.getNetPath();
          ReleaseUitls.loadImages(NewReleaseActivity.this, coverNetUrl, R.mipmap.qk_cover, reHeadCover);
          break;
        } else if (TextUtils.isEmpty(coverUrl) && quickReleaseDto.getType() == 2){
          Bitmap videoThumb = ThumbnailUtils.createVideoThumbnail(quickReleaseDto.getLocalPath(), MediaStore.Video.Thumbnails.MINI_KIND);
          // Without a thumbnail the cover stays as it was.
          if (videoThumb == null) return;
          String thumPicPath = BitmapUtils.saveBitmap(videoThumb, getCompressPath(), false);
          Map<String, File> map = new HashMap<>();
          String realPicPath = BitmapUtils.compressFile(this, new File(thumPicPath), getCompressPath());
          map.put("image" + thumPicPath, new File(realPicPath));
          mPresenter.postOneImage("belviro", map, true);
        }
        break;
      } else {
        coverUrl = "";
        coverNetUrl = "";
        ReleaseUitls.loadImages(NewReleaseActivity.this, "", R.mipmap.qk_cover, reHeadCover);
      }
    }
  }

  @Override
  public void setContact(String name, String phone, String address, String coordinate) {
    // Name, phone and address are replaced as given. A null coordinate keeps the previous
    // coordinate.
    this.connectUser = name;
    this.connectTel = phone;
    this.connectAddress = address;
    if (coordinate != null) {
      this.coordinate = coordinate;
    }
    retvContacts.setText("已设置");
    reprintOrSave();
  }

  private boolean reprintOrSave() {
    // Returns whether the editor holds content worth a save prompt, and shows the reprint button
    // only while title and list are both empty. Types 1, 2, 3 and 5 count region, title and list;
    // type 6 adds contacts; type 4 counts title, list and cover. Example: type 1 with only a
    // region chosen returns true and keeps the button visible. Any other type returns false and
    // leaves the button unchanged.
    if (type == 1 || type == 2 || type == 3 || type == 5) {
      if (TextUtils.isEmpty(kqLayer)
          && TextUtils.isEmpty(reHeadTitle.getText().toString().trim())
          && releaseAdapter.getData().size() == 0) {
        reReprint.setVisibility(View.VISIBLE);
        return false;
      } else {
        if (TextUtils.isEmpty(reHeadTitle.getText().toString().trim())
            && releaseAdapter.getData().size() == 0){
          reReprint.setVisibility(View.VISIBLE);
        }else {
          reReprint.setVisibility(View.GONE);
        }
        return true;
      }
    } else if (type == 6) {
      if (TextUtils.isEmpty(kqLayer)
          && TextUtils.isEmpty(reHeadTitle.getText().toString().trim())
          && releaseAdapter.getData().size() == 0
          && TextUtils.isEmpty(
          connectUser)) {
        reReprint.setVisibility(View.VISIBLE);
        return false;
      } else {
        if (TextUtils.isEmpty(reHeadTitle.getText().toString().trim())
            && releaseAdapter.getData().size() == 0){
          reReprint.setVisibility(View.VISIBLE);
        }else {
          reReprint.setVisibility(View.GONE);
        }
        return true;
      }
    } else if (type == 4){
      if (TextUtils.isEmpty(reHeadTitle.getText().toString().trim())
          && releaseAdapter.getData().size() == 0
          && TextUtils.isEmpty(coverNetUrl)){
        reReprint.setVisibility(View.VISIBLE);
        return false;
      } else {
        if (TextUtils.isEmpty(reHeadTitle.getText().toString().trim())
            && releaseAdapter.getData().size() == 0
            && TextUtils.isEmpty(coverNetUrl)){
          reReprint.setVisibility(View.VISIBLE);
        }else {
          reReprint.setVisibility(View.GONE);
        }
        return true;
      }
    } else {
      return false;
    }
  }

}
