/*
 * Lets a seller view and edit shop details, pick a map location and replace the shop's face image.
 * On creation, initView binds the views and initEvent attaches the listeners, then getShopData
 * requests the stored info. Every request goes through HttpUtils with a numeric flag, and
 * onReceiveMsg uses that flag to dispatch the reply: 0 fills the form, 1 confirms a save and 2
 * confirms an image upload. Picking an image runs picker or camera, then crop, then compress for
 * preview, then upload, with each step chained through onActivityResult request codes. Coordinates
 * and the layer address are held in fields shared by the server load, the location picker and the
 * save request.
 */
package com.belviro.android.seller.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.chci.activity.SelectAddActivity;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.EmojiFilters;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.SelectPicUtils;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.news.activity.CropPictureActivity;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.android.news.tool.SdcardTool;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.seller.entity.ShopInfo.ShopInfoData;
import com.belviro.android.seller.entity.ShopInfo.ShopInfos;
import com.belviro.android.seller.entity.UploadEntity;
import com.zhihu.matisse.Matisse;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class ShopInfoActivity extends BaseActivity {
	/**
	 * Activity request codes for the gallery and camera results; they are kept apart from the
	 * permission codes REQUEST_GALLERY and REQUEST_CAMERA, which onRequestPermissionsResult
	 * handles.
	 */
	private static final int CODE_GALLERY_REQUEST = 0xa0;
	private static final int CODE_CAMERA_REQUEST = 0xa1;
	/**
	 * Path of the cropped image returned by the crop screen; updateFaceImg uploads this file, not
	 * the compressed preview bitmap.
	 */
	private String pictureFileName0;
	public static final String TMP_PATH = "clip_temp.jpg";
	private ImageView mImg1,mImg2,mImg3,mImg4,mShopFace;
	private EditText mShopName,mShopper,mEmail,addressEdit,detailedAddress;
	private TextView mTopText,addressModify;
	private LinearLayout mBack;
	private Button mSubmit,mFaceSubmit;
	private PopupWindow popupWindow;
	private PopupWindow selectPopupWindow;
	private View popupWindow_view;
	private Button choose_fromphone;
	private Button choose_fromcamera;
	private Button choose_close;
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_GALLERY = 0;
	private final int CROP_RESULT_CODE = 10; //跳到照片剪切页的请求码

	private Bitmap compressBitmap; //接收压缩照片的bitmap
	/**
	 * Filled first from the server reply (flag 0) and later from the location picker;
	 * updateShopInfo sends them as strings.
	 */
	private Double latitude,longitude;
	/**
	 * layerAddress is the region text shown in addressEdit, and its hyphens are stripped before it
	 * is passed back to the picker.
	 */
	private String layerAddress,url,UUID;
	private static final int MARKPOSITION_RESULTCODE = 888;//位置标注
    private String tempAddress,countyKqLayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_info);
		// initView must run before initEvent, because initEvent sets listeners on the views and
		// popup buttons that initView binds.
		initView();
		initEvent();
		getShopData();
	}


	private void getShopData() {
		String url = MyApplication.MALL_HOST + "/storeAptitude/getStoreInfo";
		//传递参数
		RequestParams rp = new RequestParams(url);
		rp.addQueryStringParameter("wd", "xUtils");
		// Flag 0 routes the reply to the shop-info branch of onReceiveMsg.
		PostEntity<ShopInfoData> postEntity = new PostEntity<>(this, 0,
				ShopInfoData.class,rp);
		HttpUtils.getInstance().postEntity(postEntity);
	}

	private void initEvent() {
		mTopText.setText("店铺信息");
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShopInfoActivity.this.finish();
			}
		});
		mSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens a confirmation popup; the form is sent only from that popup's submit
				// button.
				subPop();
			}
		});
		mFaceSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SelectPicturePop(mShopFace);
			}
		});

		choose_fromphone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// These buttons live in popupWindow_view, which is inflated once in initView and
				// reused by every SelectPicturePop, so these listeners stay attached across
				// popups.
				SelectPicUtils.selectPicLocal(ShopInfoActivity.this, REQUEST_GALLERY, CODE_GALLERY_REQUEST);
			}
		});
		choose_fromcamera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				SelectPicUtils.openCamera(ShopInfoActivity.this, REQUEST_CAMERA, CODE_CAMERA_REQUEST, TMP_PATH);
			}
		});
		choose_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(selectPopupWindow!=null){
					selectPopupWindow.dismiss();
				}
			}
		});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Runs the same picker again when the first permission in the result is granted; a denial
		// or an empty result does nothing.
		switch (requestCode) {
			case REQUEST_GALLERY:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					SelectPicUtils.selectPicLocal(this, REQUEST_GALLERY, CODE_GALLERY_REQUEST);
				}
				break;
			case REQUEST_CAMERA:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					SelectPicUtils.openCamera(this, REQUEST_CAMERA, CODE_CAMERA_REQUEST, TMP_PATH);
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	// 根据系统url获取图片的物理路径
	public String getFilePath(Uri mUri) {
		String mPath = "";
		// On API 19 and later, a document URI carries an id like "image:42"; the part after the
		// colon ("42") is looked up in MediaStore by _ID.
		boolean kitkat = Build.VERSION.SDK_INT >= 19;
		if (kitkat && DocumentsContract.isDocumentUri(this, mUri)) {
			String id = DocumentsContract.getDocumentId(mUri).split(":")[1];
			String[] column = { MediaStore.Images.Media.DATA };
			String sel = MediaStore.Images.Media._ID + "=?";
			// 查询选择，类似where id=? and age=?，selectionArgs：替换？号
			Cursor cursor = this.getContentResolver().query(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel,
					new String[]{id}, null);
			int columnIndex = cursor.getColumnIndex(column[0]);
			// With no matching row, mPath stays an empty string and that is what the method
			// returns.
			if (cursor.moveToFirst()) {
				mPath = cursor.getString(columnIndex);
			}
			cursor.close();
		} else {
			// Other URIs are queried directly for their DATA column.
			String[] projection = { MediaStore.Images.Media.DATA };// 选择
			// 查询地址
			Cursor cursor = this.getContentResolver().query(mUri, projection,
					null, null, null);
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			// 最后根据索引值获取图片路径
			if (cursor.moveToFirst()) {
				mPath = cursor.getString(column_index);
			}
			cursor.close();
		}
		return mPath;
	}
	private Bitmap compressImageFromFile(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;//只读边，不读内容
		// With inJustDecodeBounds set, this decode only fills outWidth and outHeight and does not
		// return pixels.
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);

		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;
		float ww = 480f;
		// Sample size is the integer ratio of the long side to 480 (landscape) or 800 (portrait);
		// for example, 1920x1080 gives (int)(1920/480)=4 and 1080x1920 gives (int)(1920/800)=2,
		// while a square image keeps 1.
		int be = 1;
		if (w > h && w > ww) {
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {
			be = (int) (newOpts.outHeight / hh);
		}
		// Guards images smaller than the bound, whose ratio truncates to 0.
		if (be <= 0) be = 1;
		newOpts.inSampleSize = be;
		newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		newOpts.inPurgeable = true;// 同时设置才会有效
		newOpts.inInputShareable = true;
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		return bitmap;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The camera writes to a fixed file under external storage, and the crop screen is opened
		// on that same path.
		if(requestCode == CODE_CAMERA_REQUEST &&resultCode == RESULT_OK){
			if(SdcardTool.sdCardMounted()){
				String tmpPath = Environment.getExternalStorageDirectory()
						+ "/.hongmeng/" + TMP_PATH;
				startCropImageActivity(tmpPath);
				if(selectPopupWindow!=null){
					selectPopupWindow.dismiss();
				}
			}else{
				Toast.makeText(getApplication(), "没有SDCard!",
						Toast.LENGTH_LONG).show();
			}
		}
		if(requestCode == CODE_GALLERY_REQUEST&&resultCode == RESULT_OK){

            // Only the first selected path is cropped; a null or empty selection returns before
            // any popup is dismissed.
            List<String> picList = Matisse.obtainPathResult(data);
            if(picList==null||picList.size()==0){
                return;
            }
            Log.e("相册",picList.get(0));
			String imgPath = picList.get(0);
			startCropImageActivity(imgPath);

			if(selectPopupWindow!=null){
				selectPopupWindow.dismiss();
			}
		}
		if (requestCode == CROP_RESULT_CODE) {
			if (resultCode == RESULT_OK) {

				//获取返回的图片地址
				pictureFileName0 = data.getStringExtra("crop_image");
				//    POST传递给服务端
				compressBitmap = compressImageFromFile(pictureFileName0);
				mShopFace.setImageBitmap(compressBitmap);
				updateFaceImg();

			}
		}

		// A missing area entity leaves the stored coordinates and address
		// unchanged.
		if (requestCode == MARKPOSITION_RESULTCODE &&resultCode == RESULT_OK
				){//位置标注返回

			// The picker returns its choice under MARKPOSITION_RESULTCODE as a serialized
			// AreaEntity carrying coordinates and a path string.
			AreaEntity areaEntity = (AreaEntity) data
					.getSerializableExtra("areaEntity");
			if(areaEntity==null){
				return;
			}
			latitude = areaEntity.getLatitude();
			longitude = areaEntity.getLongitude();
			layerAddress =  areaEntity.getPath();
			addressEdit.setText(layerAddress);

		}

	}
	private void startCropImageActivity(String path) {
		// The crop result comes back to onActivityResult under CROP_RESULT_CODE.
		CropPictureActivity.startActivity(this, path, CROP_RESULT_CODE);

	}
	/**
	 * 从相机获取图片
	 */
	private void choseHeadImageFromCameraCapture(int imgType) {
		Intent intentFromCapture = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		// 判断存储卡是否可用，存储照片文件
		if (SdcardTool.sdCardMounted()) {
			// The output file is attached only when storage is mounted; the intent is launched
			// only if some app can handle image capture.
			intentFromCapture.putExtra(
					MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/.hongmeng/",
							TMP_PATH)));
		}
		if (intentFromCapture.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(intentFromCapture, CODE_CAMERA_REQUEST);
		}
	}

	/**
	 * 从本地相册选取图片作为头像
	 */
	private void choseHeadImageFromGallery(int imgType) {
		Intent intentFromGallery = new Intent();
		intentFromGallery.setType("image/*");
		intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intentFromGallery, CODE_GALLERY_REQUEST);
	}

	private void SelectPicturePop(View view) {
		// A new window is built on each call around the shared popupWindow_view, 260dp wide and
		// focusable so an outside tap dismisses it.
		selectPopupWindow = new PopupWindow(popupWindow_view, dip2px(this, 260), ViewGroup.LayoutParams.WRAP_CONTENT, true);
		selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		selectPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		selectPopupWindow.setFocusable(true);// 点击空白处时，隐藏掉pop窗口
		selectPopupWindow.setOutsideTouchable(true);
		// Dims the screen while the picker popup is open; the dismiss listener restores full
		// opacity.
		backgroundAlpha(0.6f);
		selectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
	}

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adds 0.5 so the cast rounds to nearest; for example, 260dp at density 3.0 gives 780.5,
		// which becomes 780.
		return (int) (dpValue * scale + 0.5f);
	}
	/**
	 * 控制屏幕背景透明度
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		// Attributes must be set again for the new alpha to take effect.
		getWindow().setAttributes(lp);
	}

	/**
	 * 把新的店铺人脸图像post到服务器
	 */
	private void updateFaceImg() {
		String url = MyApplication.MALL_HOST + "/fileUpload/aptitudeImageUpload";
		//传递参数
		RequestParams rp = new RequestParams(url);
		rp.addQueryStringParameter("wd", "xUtils");
		rp.setMultipart(true);// 有上传文件时使用multipart表单, 否则上传原始文件流.
		// Flag 2 routes the upload reply to the image branch of onReceiveMsg.
		rp.addBodyParameter("randomCode", "storeImage");
		File myFile = new File(pictureFileName0);
		rp.addBodyParameter("file", myFile);
		PostEntity<UploadEntity> postEntity = new PostEntity<>(this, 2,
				UploadEntity.class,rp);
		HttpUtils.getInstance().postEntity(postEntity);
	}

	private void subPop() {
		View view = View.inflate(this, R.layout.shop_info_pop_layout, null);
		Button cancel = view.findViewById(R.id.cancel);
		Button submit = view.findViewById(R.id.submit);
		popupWindow = new PopupWindow(this);
		popupWindow.setContentView(view);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		//将屏幕背景置灰
		final WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.6f;
		// Dims with both window alpha 0.6 and FLAG_DIM_BEHIND; on dismiss only alpha is reset to
		// 1.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setAttributes(params);// 需要重新设置
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//实现编辑店铺信息功能
				String name = mShopName.getText().toString();
				String connected = mShopper.getText().toString();
				String email = mEmail.getText().toString();
				String detailAddress = detailedAddress.getText().toString();
				String mapAddress = addressEdit.getText().toString();
				// Only name and contact are checked for emptiness here; name length is checked in
				// updateShopInfo. The popup stays open until a successful save reply dismisses it.
				if(!name.isEmpty()&&!connected.isEmpty()) {
					updateShopInfo(name, connected, detailAddress,mapAddress);//参数为用户填好了的数据
				}else{
					Toast.makeText(ShopInfoActivity.this, "以上信息均不能为空!", Toast.LENGTH_SHORT).show();
				}
			}
		});
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});
		popupWindow.showAtLocation(mSubmit, Gravity.CENTER, 0, 0);

	}

	private void updateShopInfo(String name, String connected, String detailAddress,String mapAddress) {
		// A name over 30 characters shows a toast and no request is sent.
		if(name.length()>30){
			Toast.makeText(ShopInfoActivity.this, "店铺名称过长，不得超过30个字符", Toast.LENGTH_SHORT).show();
		}else {
			String url = MyApplication.MALL_HOST + "/storeAptitude/changeStoreInfo";
			//传递参数
			RequestParams rp = new RequestParams(url);
			rp.addQueryStringParameter("wd", "xUtils");
			rp.addBodyParameter("storeName", name);
			rp.addBodyParameter("connected", connected);
			rp.addBodyParameter("detailAddress", detailAddress);
			rp.addBodyParameter("mapAddress", mapAddress);
			// Coordinates come from the last server load or picker choice, whichever happened
			// later.
			rp.addBodyParameter("longitude", longitude + "");
			rp.addBodyParameter("latitude", latitude + "");

			// Flag 1 routes the save reply to the status branch of onReceiveMsg.
			PostEntity<MallBaseData> postEntity = new PostEntity<>(this, 1,
					MallBaseData.class, rp);
			HttpUtils.getInstance().postEntity(postEntity);
		}
	}

	private void initView() {
		addressEdit = findViewById(R.id.id_info_address_edit);
        // The map address is not editable by typing; it changes only through the location picker
        // result.
        addressEdit.setFocusable(false);
        addressEdit.setFocusableInTouchMode(false);
        detailedAddress = findViewById(R.id.et_detailed_address);
		addressModify = findViewById(R.id.id_info_modify);
		mTopText = findViewById(R.id.top_tv);
		mBack = findViewById(R.id.ly_back);
		mShopName = findViewById(R.id.id_info_shop_name);
		mShopper = findViewById(R.id.id_info_shopper);
		mEmail = findViewById(R.id.id_info_email_edit);
		mShopFace = findViewById(R.id.shop_face_img);
		mImg1 = findViewById(R.id.shop_apply_img1);
		mImg2 = findViewById(R.id.shop_apply_img2);
		mImg3 = findViewById(R.id.shop_apply_img3);
		mImg4 = findViewById(R.id.shop_apply_img4);
		mSubmit = findViewById(R.id.bt_submit);
		mFaceSubmit = findViewById(R.id.bt_face_submit);
		popupWindow_view = getLayoutInflater().inflate(R.layout.select_uploadpicture,null,false);
		choose_fromphone = (Button) popupWindow_view.findViewById(R.id.choose_fromcellphone);
		choose_fromcamera = (Button) popupWindow_view.findViewById(R.id.choose_fromcecamera);
		choose_close = (Button) popupWindow_view.findViewById(R.id.choose_close);


		// The picker is seeded with the current area (hyphens removed), coordinates as
		// "longitude,latitude" and countyKqLayer from the server reply.
		RxViewUtils.aviodDoubleClick(addressModify, new Consumer<Object>() {
			@Override
			public void accept(Object o) throws Exception {

                if(layerAddress!=null&&layerAddress!=""){
                    tempAddress = layerAddress.replaceAll("-", "");
                }else{
                    tempAddress = "";
                }
				Intent intent = new Intent(ShopInfoActivity.this, SelectAddActivity.class);
                intent.putExtra("area",tempAddress);
                intent.putExtra("coord",longitude+","+latitude);
                intent.putExtra("kqLayer", countyKqLayer);
				startActivityForResult(intent, MARKPOSITION_RESULTCODE);

			}
		});

        // Caps the detailed address at 100 characters and applies the emoji filter.
        detailedAddress.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100),  EmojiFilters.getFilters(this)});


        detailedAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Past three lines, one character is removed: the one before a collapsed caret
                // inside the text, otherwise the last one. For example, with the caret at 5 in a
                // 10-char string, index 4 is removed. setText fires this watcher again, so the
                // check also runs on the trimmed text.
                if(detailedAddress.getLineCount()>3){
                    String str = s.toString();
                    int selectionStartPos = detailedAddress.getSelectionStart();
                    int selectionEndPos = detailedAddress.getSelectionEnd();
                    if(selectionStartPos == selectionEndPos && selectionStartPos < str.length() && selectionStartPos >=1){
                        str = str.substring(0, selectionStartPos-1)+str.substring(selectionStartPos);
                    }else{
                        str  = str.substring(0,s.length()-1);
                    }
                    detailedAddress.setText(str);
                    // Puts the cursor at the end, since setText resets the selection.
                    detailedAddress.setSelection(detailedAddress.getText().length());//设置新的光标所在位置

                }
            }
        });

	}

	@Override
	public void onReceiveMsg(Object data, int flag) {
		super.onReceiveMsg(data, flag);
		// Loads the form: a nonzero latitude shows the "修改" label, otherwise "完善位置" asks the user
		// to set a location.
		if ( flag == 0&&data instanceof ShopInfoData) {
			//默认更新的是主页面数据
			ShopInfoData shopDatas = (ShopInfoData) data;
            ShopInfos resInfo = shopDatas.getResInfo();
            longitude = resInfo.getLongitude();
            latitude = resInfo.getLatitude();
            countyKqLayer = resInfo.getCountyKqLayer();
            if(latitude!=0){
                addressModify.setText("修改");
            }else{
                addressModify.setText("完善位置");
            }
            detailedAddress.setText(resInfo.getDetailAddress());
            layerAddress =  resInfo.getLayerAddress();
            addressEdit.setText(layerAddress);
			mShopName.setText(shopDatas.getResInfo().getStoreName());
			mShopper.setText(shopDatas.getResInfo().getConnected());
			mEmail.setText(shopDatas.getResInfo().getEmail());
			UUID = shopDatas.getResInfo().getUuid();

			String FaceImgUrl = shopDatas.getResInfo().getStoreImage();
			// Images load asynchronously through xUtils from the URLs in the reply.
			x.image().bind(mShopFace, FaceImgUrl);

			String img1Url = shopDatas.getResInfo().getBusinessImage();//营业图片
			String img2Url = shopDatas.getResInfo().getCardSelfImage();//手持身份证图
			String img3Url = shopDatas.getResInfo().getCardFrontImage();//身份证正面照
			String img4Url = shopDatas.getResInfo().getCardBackImage();//身份证反面照
			x.image().bind(mImg1, img1Url);
			x.image().bind(mImg2, img4Url);
			x.image().bind(mImg3, img3Url);
			x.image().bind(mImg4, img2Url);
		}
		if ( flag == 1&&data instanceof MallBaseData) {
			//更上传店铺其他信息
			MallBaseData mallBaseData = (MallBaseData) data;
			// State 0 with "success" closes the confirmation popup; state 1 shows the server's own
			// message, and state -1 shows a busy notice.
			if(mallBaseData.getState() == 0 &&("success").equals(mallBaseData.getStateInfo())){
				Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
			}
			if(mallBaseData.getState() == 1){
				Toast.makeText(this, mallBaseData.getStateInfo(), Toast.LENGTH_SHORT).show();
			}
			if(mallBaseData.getState() == -1){
				Toast.makeText(this, "服务器繁忙", Toast.LENGTH_SHORT).show();
			}
		}
		if (flag == 2&&data instanceof UploadEntity) {
			//更上传店铺图像
			UploadEntity uploadEntity = (UploadEntity) data;
			// The upload reply uses the same state codes as the save reply.
			if(uploadEntity.getState() == 0 &&("success").equals(uploadEntity.getStateInfo())){
				Toast.makeText(this, "更换成功", Toast.LENGTH_SHORT).show();
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}else if(uploadEntity.getState() == 1){
				Toast.makeText(this, uploadEntity.getStateInfo(), Toast.LENGTH_SHORT).show();
			}else if(uploadEntity.getState() == -1){
				Toast.makeText(this, "服务器繁忙", Toast.LENGTH_SHORT).show();
			}
		}

	}

}
