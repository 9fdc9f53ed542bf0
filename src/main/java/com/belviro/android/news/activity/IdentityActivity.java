/*
 * Runs a form where the user enters a name and an ID number, picks a card photo, uploads it, and
 * then submits all three for binding. The picked image comes back through onActivityResult into
 * PhotoPopUtils, whose callback hands the file path to uploadImg. A successful upload stores the
 * returned address in imgUrl and swaps the picker icon for a preview. Submitting checks the three
 * inputs and asks for confirmation; only then does infoSubmit post them. The activity stays
 * registered on the event bus from onCreate to onDestroy, so an ActFinsh event can close it.
 */
package com.belviro.android.news.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.belviro.android.chci.terminal.utils.PhotoPopUtils;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.common.util.EventBusUtils;
import com.belviro.android.data.event.EBCommEvent;
import com.belviro.android.hmt.activity.StockRightSuccessActivity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.entity.IdentityBindEntity;
import com.belviro.android.news.entity.IdentityEntity;
import com.belviro.base_library.utils.ImageLoadUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class IdentityActivity extends BaseActivity {
    @BindView(R.id.bt_cancel_identity)
    Button btCancelIdentity;
    @BindView(R.id.et_name_identity)
    EditText etNameIdentity;
    @BindView(R.id.et_card_identity)
    EditText etCardIdentity;
    @BindView(R.id.iv_card_identity)
    ImageView ivCardIdentity;
    @BindView(R.id.img_card)
    ImageView imgCard;
    @BindView(R.id.img_delete)
    ImageView imgDelete;
    @BindView(R.id.rl_image)
    RelativeLayout rlImage;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bt_submit_identity)
    Button btSubmitIdentity;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Created in onCreate and used by the picker click, onActivityResult and
     * onRequestPermissionsResult; onDestroy also uses it for cleanup.
     */
    PhotoPopUtils photoPopUtils;
    /**
     * Server address of the uploaded card image. It is null until an upload succeeds and is set
     * back to null by the delete icon, and submit is refused while it is null.
     */
    private String imgUrl;
    public static final String TMP_PATH = "id_card.png";
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_identity);
    ButterKnife.bind(this);
    hideSoftInputView();
    // Paired with unRegister in onDestroy; without that pairing the bus would keep delivering
    // events to a finished activity and keep holding it.
    EventBusUtils.getInstance().register(this);
    tvTitle.setText("股权配送");
    // Built after binding so that it exists before any click or activity result can reach it.
    photoPopUtils = new PhotoPopUtils(this);

  }

  @OnClick({R.id.iv_back, R.id.iv_card_identity,R.id.img_card, R.id.img_delete, R.id.bt_cancel_identity, R.id.bt_submit_identity})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_card_identity:
        hideSoftInputView();
        // The popup is anchored to the picker icon; the chosen image comes back later through
        // onActivityResult, not here.
        photoPopUtils.changeHeadPicPop(ivCardIdentity);
        break;
      case R.id.img_delete:
        // Returns the screen to the no-image state: the preview is hidden, the picker icon is
        // shown, and imgUrl is cleared so that submit will ask for a new upload.
        rlImage.setVisibility(View.GONE);
        ivCardIdentity.setVisibility(View.VISIBLE);
        imgUrl=null;
        break;
      case R.id.bt_cancel_identity:
        finish();
        break;
      case R.id.bt_submit_identity:
        // Both values are trimmed before the check, so input made only of spaces counts as empty.
        String name = etNameIdentity.getText().toString().trim();
        String number = etCardIdentity.getText().toString().trim();
        if(TextUtils.isEmpty(name)) {
          ToastTools.show(this,"请填写姓名");
          return;
        }
        if(TextUtils.isEmpty(number)) {
          ToastTools.show(this,"请填写身份证号");
          return;
        }
        // Only imgUrl is checked, not the preview, because the server address is what infoSubmit
        // sends.
        if(imgUrl==null) {
          ToastTools.show(this,"请上传图片");
          return;
        }
        // Nothing is sent until the user confirms. The negative button only closes the dialog and
        // keeps the typed values.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("上传图片务必真实，一经发现不符，将收回股权配送资格。确定后即同意此协议。");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            infoSubmit();
            dialog.dismiss();
          }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
             dialog.dismiss();
          }
        });
        builder.show();
        break;
      case R.id.iv_back:
        finish();
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The listener is set before delegating so that a picked image reported during the delegate
    // call reaches uploadImg. The values 558, 352 and false are passed through to PhotoPopUtils
    // unchanged.
    if(photoPopUtils!=null) {
      photoPopUtils.setOnResultLisener(new PhotoPopUtils.onResultLisener() {
        @Override
        public void onCameraResult(String path) {
            uploadImg(path);
        }
      });
      photoPopUtils.onActivityResult(requestCode,resultCode, data, 558,352,false);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Permission answers go straight to PhotoPopUtils, which handles the camera and gallery
    // requests.
    photoPopUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  private void uploadImg(String path) {
    // The loading popup is hidden in each outcome callback and again in onFinished, so every way
    // the request ends takes it down.
    showLoadingPop("");
    String url = MyApplication.MY_SCAN+"/agentOld/upload";
    RequestParams requestParams = new RequestParams(url);
    File file = new File(path);
    requestParams.addBodyParameter("file", file);
    // The session ticket is sent only when the user is logged in; otherwise the field is sent as
    // an empty string.
    requestParams.addBodyParameter("SSOID", NewApplication.instance.isLogin() ? NewApplication.instance.getTicketKey() : "");
    x.http().post(requestParams, new org.xutils.common.Callback.CommonCallback<String>() {

      @Override
      public void onSuccess(String result) {
        hindLoadingPop();
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        IdentityEntity identityEntity = gson.fromJson(result, IdentityEntity.class);
        LogUtil.e(identityEntity.toString());
        // State 0 is taken as success: resInfo becomes imgUrl and is shown in the preview. Any
        // other state shows the server's stateInfo text and leaves imgUrl as it was.
        if (identityEntity.getState()==0) {
          imgUrl = identityEntity.getResInfo();
          ImageLoadUtil.INSTANCE.load(IdentityActivity.this,imgUrl,imgCard);
          ivCardIdentity.setVisibility(View.GONE);
          rlImage.setVisibility(View.VISIBLE);
        } else {
          ToastTools.show(IdentityActivity.this, identityEntity.getStateInfo());
        }
      }

      @Override
      public void onError(Throwable ex, boolean isOnCallback) {
        hindLoadingPop();
        ToastTools.show(IdentityActivity.this,"上传图片失败，请重新上传");
      }

      @Override
      public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
        hindLoadingPop();
      }

      @Override
      public void onFinished() {
        // xUtils calls onFinished after onSuccess, onError or onCancelled, so the local file is
        // deleted whatever the outcome.
        hindLoadingPop();
        // the cropped temp image is no longer needed once the upload ends
        if(file.exists()) {
          file.delete();
        }
      }
    });
  }

  private void infoSubmit() {
    showLoadingPop("");
	  Map<String,String> map = new HashMap<String,String>();
	  // The map carries name, idNum and the uploaded imgUrl; HttpManager posts it and parses the
	  // reply into IdentityBindEntity.
	  map.put("name",etNameIdentity.getText().toString());
	  map.put("idNum",etCardIdentity.getText().toString().trim());
	  map.put("imgUrl",imgUrl);
	  HttpManager.getInstance().post(MyApplication.MY_SCAN+"/agentOld/bind", map, new BaseCallBack<IdentityBindEntity>(){
		  @Override
		  public void onFailure(int errCode, Exception e) {
			  hindLoadingPop();
			  ToastTools.show(IdentityActivity.this,"提交失败，请重试");
		  }

		  @Override
		  public void onSuccess(IdentityBindEntity identityBindEntity) {
			  hindLoadingPop();
			  // On state 0 the success screen opens without finishing this one, which stays until
			  // the user leaves or an ActFinsh event arrives. Other states show the server's
			  // stateInfo.
			  if (identityBindEntity.getState() == 0) {
				  Intent intent = new Intent(IdentityActivity.this,StockRightSuccessActivity.class);
				  startActivity(intent);
			  } else {
				  ToastTools.show(IdentityActivity.this,identityBindEntity.getStateInfo());
			  }
		  }
	  });
  }

  /**
   * Runs on the main thread for each posted EBCommEvent.ActFinsh and closes this screen, so
   * another screen can close it without holding a reference to it.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void ActFinshs(EBCommEvent.ActFinsh event){
    finish();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBusUtils.getInstance().unRegister(this);
    // Passes PhotoPopUtils its own image directory and the after_crop_img_ prefix so that leftover
    // crop files can be removed when the screen goes away.
    if(photoPopUtils!=null){
      photoPopUtils.deleteDirectory(photoPopUtils.imgDirecPath, "after_crop_img_");
    }
  }
}
