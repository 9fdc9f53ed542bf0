/*
 * Shows a web preview of a release draft and lets the user pick a layout template, upload a custom
 * template background, play embedded videos and confirm publication. The start methods pass a
 * PreviewVo and, optionally, a type. initViews reads them, loads the preview URL into the web view
 * and connects the shared TemplateListPop to this screen. Template choices and uploads go through
 * ReviewPresenter, and each accepted template reloads the preview and posts an event. When the
 * page reaches full progress, local video thumbnails are pushed into it by a script call, and the
 * page calls back into playVideo through the webJs interface.
 */
package com.belviro.android.chci.release;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Video.Thumbnails;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.chci.event.REReleaseEvent;
import com.belviro.android.chci.release.dto.QuickReleaseDto;
import com.belviro.android.chci.release.text.callback.OnTemplatePopClickLisenter;
import com.belviro.android.chci.release.vo.PreviewVo;
import com.belviro.android.chci.release.vo.QuickVideoVo;
import com.belviro.android.common.base.BaseWebViewActivity;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.hmt.util.BitmapUtils;
import com.belviro.android.news.tool.SdcardTool;
import com.belviro.android.oa.entity.UpLoadImgEntity;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.listener.StringResponseListener;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReviewActivity extends BaseWebViewActivity {

  /**
   * Request code for the image picker, matched again in onActivityResult.
   */
  public static final int SELECT_PICTURE = 111;
  private PreviewVo mPreviewVo;
  private boolean mIfNews;
  /**
   * Holds -1 when the screen was started without a type; ReviewPresenter then leaves type out of
   * its requests.
   */
  private int type;
  /**
   * File result of the most recent custom background upload.
   */
  public String customTemplateBg;

  @BindView(R.id.submit)
  TextView mSubmit;
  @BindView(R.id.tv_right_round)
  TextView mTvRightRound;
  @BindView(R.id.tv_title)
  TextView mTvTitle;
  @BindView(R.id.web_root)
  FrameLayout webRoot;

  /**
   * Passing a type makes mIfNews true, which later selects the "belviro" category and sends the
   * type to the server.
   */
  public static void start(Context context, PreviewVo previewVo, int type) {
    Intent starter = new Intent(context, ReviewActivity.class);
    starter.putExtra("PreviewVo", previewVo);
    starter.putExtra("type", type);
    context.startActivity(starter);
  }

  public static void start(Context context, PreviewVo previewVo) {
    Intent starter = new Intent(context, ReviewActivity.class);
    starter.putExtra("PreviewVo", previewVo);
    context.startActivity(starter);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_review;
  }

  @Override
  protected void initViews() {
    super.initViews();
    webRoot.addView(mWebView);
    mTvTitle.setText("预览");
    mSubmit.setVisibility(View.GONE);
    mTvRightRound.setVisibility(View.VISIBLE);
    mTvRightRound.setText(R.string.complete_txt);
    // Must be read before initWebview and TemplateListPop.init below, since both use mPreviewVo.
    mPreviewVo = (PreviewVo) getIntent().getSerializableExtra("PreviewVo");
    type = getIntent().getIntExtra("type", -1);
    mIfNews = type != -1;
    initWebview();
    // TemplateListPop is a shared singleton. It is re-initialised for this activity here and
    // released in onDestroy.
    TemplateListPop.INSTANCE.init(this, mPreviewVo);
    TemplateListPop.INSTANCE.setTemplateLisenter(new OnTemplatePopClickLisenter() {
      @Override
      public void onTemplateItemClick(PreviewVo previewVo) {
        // Only the style number is copied onto the preview; the request itself sends whatever
        // TemplateListPop reports as selected.
        mPreviewVo.setStyleNum(previewVo.getStyleNum());
        selectTemplate();
      }

      @Override
      public void onSelectCustomClick() {
        // The picked image comes back in onActivityResult under SELECT_PICTURE.
        SelectPicUtils
            .selectPicLocal(ReviewActivity.this, MimeType.ofImage(), SELECT_PICTURE, 1, true);
      }
    });
  }

  private void initWebview() {
    WebSettings settings = mWebView.getSettings();
    settings.setJavaScriptEnabled(true);
    // Exposes this activity to page scripts as webJs; the page can call only methods marked
    // JavascriptInterface, here playVideo.
    mWebView.addJavascriptInterface(ReviewActivity.this, "webJs");
    settings.setAllowUniversalAccessFromFileURLs(false);
    settings.setAllowFileAccess(true);
    settings.setAllowFileAccessFromFileURLs(false);
    mWebView.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Links outside the preview URL are not loaded here but handed to another app through a
        // browsable view intent; an empty URL gives an intent with no data.
        if (!url.contains(mPreviewVo.getPreviewUrl())) {
          Intent intent = new Intent();
          intent.setAction(Intent.ACTION_VIEW);
          intent.addCategory(Intent.CATEGORY_BROWSABLE);
          Uri content_url = null;
          if (!TextUtils.isEmpty(url)) {
            content_url = Uri.parse(url);
          }
          intent.setData(content_url);
          startActivity(intent);
          return true;
        }
        mWebView.loadUrl(url);
        return false;
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
      }

      @Override
      public void onLoadResource(WebView view, String url) {
        // Logs every resource the page requests, at error level.
        Log.e("review onLoadResource:", url);
      }
    });
    mWebView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // Waits for progress 100 so the thumbnail script runs against the fully loaded page.
        if (newProgress == 100) {
          doLoadVideoImg();
        }
      }
    });
    mWebView.loadUrl(mPreviewVo.getPreviewUrl());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    TemplateListPop.INSTANCE.release();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case SELECT_PICTURE:
        // A cancelled pick or an empty selection leaves the template untouched; only the first
        // picked path is used.
        if (resultCode != RESULT_OK) {
          return;
        }
        List<String> picList = Matisse.obtainPathResult(data);
        if (picList == null || picList.size() == 0) {
          return;
        }
        String path = picList.get(0);
        // Compression and upload both run inside the consumer given to RxTaskUtils.sendAnsyc. The
        // compressed file's path, not the picked original, is the one uploaded.
        RxTaskUtils.sendAnsyc(new Consumer<Long>() {
          @Override
          public void accept(Long aLong) throws Exception {
            String realPicPath = BitmapUtils
                .compressFile(ReviewActivity.this, new File(path), getCompressPath());
            uploadImg(realPicPath);
          }
        });
        break;
      default:
        break;
    }
  }

  private String getCompressPath() {
    // Compressed copies go to a fixed hidden folder under external storage, which
    // SdcardTool.checkCacheDirectory checks before the path is returned.
    String compressPath =
        Environment.getExternalStorageDirectory().getAbsolutePath() + "/.hongmeng/quickRelease";
    SdcardTool.checkCacheDirectory(compressPath);
    return compressPath;
  }

  private void uploadImg(String path) {
    ReviewPresenter.uploadTemplateImage(path, new BeanResponseListener<UpLoadImgEntity>() {
      @Override
      public void onSuccess(UpLoadImgEntity result) {
        // An empty result list, or a screen closed meanwhile (the pop-up is released), leaves the
        // current template unchanged. Otherwise the first file result becomes the custom
        // background and is applied at once.
        List<UpLoadImgEntity.ListResBean> listRes = result.getListRes();
        if (listRes == null || listRes.size() == 0 || isDestroyed()) {
          return;
        }
        customTemplateBg = listRes.get(0).getFileResult();
        TemplateListPop.INSTANCE.updateCustomBg(customTemplateBg);
        selectTemplate();
      }

      @Override
      public void onFail(Object object) {
        // The failure object is cast to String, matching the message texts ReviewPresenter passes
        // to onFail.
        ToastUtils.showShort((String) object);
      }
    });
  }

  private void selectTemplate() {
    // Sends TemplateListPop's current selection, either a list row or the custom background
    // template, together with the screen's type and category flag.
    ReviewPresenter.selectTemplate(type, mIfNews, mPreviewVo.getInfoId(), TemplateListPop.INSTANCE.getSelectedTemplate(),
        new StringResponseListener() {
          @Override
          public void onSuccess(String result) {
            // Scrolls to the top and reloads the preview so the page shows the template the server
            // now holds, then tells other subscribers that the template changed.
            mWebView.scrollTo(0,0);
            mWebView.loadUrl(mPreviewVo.getPreviewUrl());
            EventBus.getDefault().post(new REReleaseEvent.ChangeTemplateEvent());
          }

          @Override
          public void onFail(Object object) {
            ToastUtils.showShort((String) object);
          }
        });
  }

  @Override
  protected void initDatas() {

  }

  @OnClick({R.id.iv_back, R.id.tv_right_round, R.id.fl_set_template})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        back();
        break;
      case R.id.fl_set_template:
        // Opens the template list anchored to the tapped view, at the bottom.
        TemplateListPop.INSTANCE.show(view, Gravity.BOTTOM);
        break;
      case R.id.tv_right_round:
        // Confirms the release on the server; on failure the message is only logged and the screen
        // stays open.
        ReviewPresenter.reviewComplete(type, mIfNews, mPreviewVo.getInfoId(), new StringResponseListener() {
              @Override
              public void onSuccess(String result) {
                ToastUtils.showShort("发布成功");
                // The event carries type, which is -1 when the screen was started without one.
                EventBus.getDefault().post(new REReleaseEvent.ReviewCompleteEvent(type));
                finish();
              }

              @Override
              public void onFail(Object object) {
                Log.e("onFail", (String) object);
              }
            });
        break;
      default:
        break;
    }
  }

  private void doLoadVideoImg() {
    Gson gson = new Gson();
    // Nothing is sent to the page when the draft has no items or when no item yields a thumbnail.
    List<QuickReleaseDto> allData = mPreviewVo.getQuickReleaseDtos();
    if (allData == null || allData.size() == 0) {
      return;
    }
    List<QuickVideoVo> videoVos = new ArrayList<>();
    for (int i = 0; i < allData.size(); i++) {
      QuickReleaseDto quickVideoDto = allData.get(i);
      // Items with release type 2 get a thumbnail made from their local file path. An item whose
      // thumbnail or encoding throws is skipped, and the rest are still processed.
      if (quickVideoDto.getReleaseType() == 2) {
        try {
          Bitmap bitmap = ThumbnailUtils
              .createVideoThumbnail(quickVideoDto.getLocalPath(), Thumbnails.MINI_KIND);
          String imageBase64Src = BitmapUtils.getImageBase64Src(bitmap);
          // Each entry pairs the network path and the local path with a base64 image source for
          // the thumbnail.
          QuickVideoVo quickVideoVo = new QuickVideoVo(quickVideoDto.getNetPath(),
              quickVideoDto.getLocalPath(), imageBase64Src);
          videoVos.add(quickVideoVo);
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    }
    if (videoVos.isEmpty()) {
      return;
    }
    // Escapes double quotes so the JSON fits inside the single-quoted string of the script call.
    // For example, {"netPath":"x"} becomes {\"netPath\":\"x\"}, which the page reads back as the
    // original JSON text.
    String mapJson = gson.toJson(videoVos).replace("\"", "\\\"");
    mWebView.evaluateJavascript("javascript:replaceVideoSrcToLocalUrl('" + mapJson + "')",
        new ValueCallback<String>() {
          @Override
          public void onReceiveValue(String value) {
            Log.e("value", value);
          }
        });
  }

  @JavascriptInterface
  public void playVideo(String videoSrc) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Hides the player's action bar and tool bar, calls backPress before opening the new
        // fullscreen player, then plays videoSrc with an empty title.
        JCVideoPlayer.ACTION_BAR_EXIST = false;
        JCVideoPlayer.TOOL_BAR_EXIST = false;
        JCVideoPlayer.backPress();
        JCVideoPlayerStandard.startFullscreen(ReviewActivity.this, JCVideoPlayerStandard.class, videoSrc, "");
      }
    });
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Stops all playing videos whenever the screen leaves the foreground.
    JCVideoPlayer.releaseAllVideos();
  }

  @Override
  public void onBackPressedSupport() {
    super.onBackPressedSupport();
    back();
  }

  public void back() {
    // A true result from the player's backPress ends handling here. Otherwise the web view steps
    // back in its history, and the screen closes only when there is no history left.
    if (JCVideoPlayer.backPress()) {
      return;
    }
    if (mWebView.canGoBack()) {
      mWebView.goBack();
    }else {
      finish();
    }
  }
}
