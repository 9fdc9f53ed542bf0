/*
 * Shows a placed order for manual payment confirmation. On create it posts the order id to the
 * order-info endpoint, and the tag-0 reply fills in the store, order code, expiry, amount and
 * payee QR image. The user picks a payment date and time in a bottom popup, types a payer account
 * and chooses a receipt photo, which is downsampled, recompressed and saved under the cache
 * directory. A text watcher enables the finish button only once name, date and time are filled,
 * and tapping it posts those fields with the saved file. The tag-1 reply either shows an error or
 * opens the order list; every request reports back through onReceiveMsg, onError and onFinished,
 * keyed by the tag given to its PostEntity.
 */
package com.belviro.android.mall.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.WebChatPayBrowserActivity;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.tool.QRCodeTools;
import com.belviro.android.common.tool.ShareTools;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.PictureViewerUtils;
import com.belviro.android.common.util.TextSpanColorUtils;
import com.belviro.android.common.util.TreasureExploreUtils;
import com.belviro.android.hmt.entity.PhotoEntity;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.hmt.util.BitmapUtils;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.mall.entity.Orders.OrderConfirmInfo;
import com.belviro.android.mall.utils.ContactSellerUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.tool.SdcardTool;
import com.belviro.tools.TimeUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * 确认支付
 */
public class ConfirmOrderActivity extends BaseActivity implements View.OnClickListener,
		View.OnLongClickListener {
	private TextView tvPayDone;//完成支付
	private TextView tvStroeName;//商店名称
	private TextView tvCode;//订单号
	private TextView tvPayableName;//用户名称
	private ImageView ivCridence;//付款图片
	private ImageView ivUpload;//上传照片
	private TextView tvDateShow;
	private TextView tvTimeShow;
	private EditText edPayName;
	private TextView payment;//微信支付流程

	/**
	 * Read from the "orderId" extra, 0 when absent, and sent as a body parameter by both requests.
	 */
	private int orderId;//订单号

	//枚举支付方式
	private String payableWay;

	/**
	 * One inflated view shared by every PopupWindow that popupWindow() builds; only the visibility
	 * of its two pickers changes between uses.
	 */
	private View popupView;
	private DatePicker datePicker;
	private TimePicker timePicker;
	private TextView tvPupSubmit;
	private TextView tvPupCancel;
	private PopupWindow popupWindow;
	/**
	 * 0 while the popup shows the date picker, 1 for the time picker; the submit button reads it
	 * to decide which label to fill.
	 */
	private int state;

	/**
	 * The sampled receipt bitmap shown in the upload slot; onDestroy recycles it.
	 */
	private Bitmap bitmap;
	private String path;
	private String extDir;
	/**
	 * Path of the compressed receipt copy; stays null until a picked image is decoded and saved,
	 * and sendToServer refuses to post without it.
	 */
	private String savePath;
	private TextView tvEndDate;//过期时间
	private TextView tvTop;
	/**
	 * Kept from the tag-0 reply because the contact-seller button needs the store's mobile and
	 * user id.
	 */
	private OrderConfirmInfo orderConfirmInfo;
	private TextView tvPromptAmount;//支付提示语
	private TextView tvContactSeller;//联系卖家
	private LinearLayout lyBack;//返回
	private PictureViewerUtils pictureViewerUtils;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_order);
		tvPayDone = (TextView) findViewById(R.id.tv_pay_done);
		tvStroeName = (TextView) findViewById(R.id.tv_store_name);
		tvCode = (TextView) findViewById(R.id.tv_code);
		ivCridence = (ImageView) findViewById(R.id.iv_cridence);
		ivUpload = (ImageView) findViewById(R.id.iv_upload);
		tvDateShow = (TextView) findViewById(R.id.tv_date_show);
		tvTimeShow = (TextView) findViewById(R.id.tv_time_show);
		tvEndDate = (TextView) findViewById(R.id.tv_end_date);
		edPayName = (EditText) findViewById(R.id.ed_pay_name);
		payment = (TextView) findViewById(R.id.pay_ment);
		tvContactSeller = (TextView) findViewById(R.id.tv_contact_seller);
		tvPayableName = (TextView) findViewById(R.id.tv_pay_way);
		tvTop=findViewById(R.id.tv_top);
		tvPromptAmount = (TextView) findViewById(R.id.tv_prompt_amount);

		popupView = View.inflate(this, R.layout.date_picker_pup, null);
		datePicker = (DatePicker) popupView.findViewById(R.id.date_picker);
		timePicker = (TimePicker) popupView.findViewById(R.id.time_picker);
		tvPupSubmit = (TextView) popupView.findViewById(R.id.tv_pup_submit);
		tvPupCancel = (TextView) popupView.findViewById(R.id.tv_pup_cancel);

		lyBack = (LinearLayout) findViewById(R.id.ly_back);
		lyBack.setOnClickListener(this);
		tvPupSubmit.setOnClickListener(this);
		tvPupCancel.setOnClickListener(this);
		tvDateShow.setOnClickListener(this);
		tvTimeShow.setOnClickListener(this);
		ivUpload.setOnClickListener(this);
		tvPayDone.setOnClickListener(this);
		payment.setOnClickListener(this);
		tvContactSeller.setOnClickListener(this);
		ivCridence.setOnLongClickListener(this);
		ivCridence.setOnClickListener(this);

		// The finish button starts disabled and pale; only TextWatch switches it on.
		tvPayDone.setClickable(false);
		tvPayDone.setBackgroundResource(R.drawable.background_radius_red_pale);
		
		// The same check runs after any of the three fields changes, so the button tracks
		// whichever field was edited last.
		edPayName.addTextChangedListener(new TextWatch());
		tvDateShow.addTextChangedListener(new TextWatch());
		tvTimeShow.addTextChangedListener(new TextWatch());
		Intent intent = getIntent();
		orderId = intent.getIntExtra("orderId", 0);
		extDir = SdcardTool.getDiskCacheDir(this);
		tvTop.setText("确认支付");
		pictureViewerUtils=new PictureViewerUtils(ConfirmOrderActivity.this);
		// The reply reaches onReceiveMsg with tag 0, which calls restView.
		getData();
	}
	/**
	 * 从网络获得数据
	 */
	public void getData(){
		String url = MyApplication.MALL_HOST +"/orders/orderInfo"; // 构建请求路径
		RequestParams requestParams = new RequestParams(url);
		requestParams.addQueryStringParameter("wd", "xUtils"); // 加入请求参数
		requestParams.addBodyParameter("orderId", ""+orderId);//参数，订单号
		// Tag 0 makes onReceiveMsg parse the reply as OrderConfirmInfo and route it to restView.
		PostEntity postEntity = new PostEntity(this, 0, OrderConfirmInfo.class, requestParams); // 创建请求实体
		HttpUtils httpUtils = HttpUtils.getInstance(); // 获取HttpUtils实例
		httpUtils.postEntity(postEntity);
	}
	/**
	 * 发送支付成功信息
	 */
	public void sendToServer(){
		// savePath is set only by onActivityResult after a receipt image is decoded and saved.
		if (savePath==null){
			Toast.makeText(ConfirmOrderActivity.this, "请选择凭证图片", Toast.LENGTH_SHORT).show();
			return;
		}
		String url = MyApplication.MALL_HOST +"/orders/payFinish"; // 构建请求路径
		RequestParams requestParams = new RequestParams(url);
		requestParams.addQueryStringParameter("wd", "xUtils"); // 加入请求参数
		String date = tvDateShow.getText().toString();
		String time = tvTimeShow.getText().toString();
		String name = edPayName.getText().toString();
		
		// The labels are written without zero padding, e.g. "2016年8月5日" and "9时5分", which joined
		// give "2016年8月5日 9时5分" for the pattern below.
		String datetime = date+" "+time;
		
		String datetimeend="";
    	//标准日期格式
		SimpleDateFormat allDateTile = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
		// If parsing fails, datetimeend stays empty and the request is still sent with an empty
		// date.
		try {
			Date d = allDateTile.parse(datetime);
			datetimeend = TimeUtils.getAllDateTime(d);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		requestParams.addBodyParameter("date",datetimeend);//参数
		requestParams.addBodyParameter("account",name);//参数
		requestParams.addBodyParameter("orderId",""+orderId);//参数
		if (savePath!=null){
			File file = new File(savePath);
			requestParams.addBodyParameter("file",file);//参数
			requestParams.addBodyParameter("infoUrl", "");
		}

		// Tag 1 makes onReceiveMsg parse the reply as PayFinishEntity; the progress dialog shown
		// next is dismissed in onFinished.
		PostEntity postEntity = new PostEntity(this, 1, PayFinishEntity.class, requestParams); // 创建请求实体
		HttpUtils httpUtils = HttpUtils.getInstance(); // 获取HttpUtils实例
		httpUtils.postEntity(postEntity);
		sfProgrssDialog = SFProgrssDialog.createProgrssDialog(this);
		sfProgrssDialog.showCustomProgrssDialog("");
	}
	/**
	 * @param date1 2016-08-05 02:12:46
	 * @return 返回 08月05日 02:12
	 */
	public String transDate(String date1){
		String inputPattern = "yyyy-MM-dd HH:mm:ss"; // 输入字符串模式
		String outputPattern = "MM月dd日 HH:mm"; // 输出字符串模式
		//1.将时间字符串解析为Date对象
			Date d1;
			try {
				d1 = new SimpleDateFormat(inputPattern).parse(date1);
				//2.将Date对象格式化为时间字符串
				//2.1.创建格式化对象 
				SimpleDateFormat sdf = new SimpleDateFormat(outputPattern);
				//2.2.格式化Date对象
				return sdf.format(d1);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		// Unparseable input yields an empty string, so the expiry label shows blank.
		return "";
	}
	/**
	 * 根据订单信息设置视图
	 * @param orderConfirmInfo JSON的对象
	 */
	public void restView(OrderConfirmInfo orderConfirmInfo) {
		// A reply without resInfo leaves every label as the layout set it.
		if (orderConfirmInfo.getResInfo()==null){
			return;
		}
		tvStroeName.setText("店铺名称："+orderConfirmInfo.getResInfo().getStoreName());
		tvCode.setText("订单编号："+orderConfirmInfo.getResInfo().getCode());
		String expiredDate = transDate(orderConfirmInfo.getResInfo().getExpiredDate());
		tvEndDate.setText(expiredDate);
		// Also kept for the long-press QR recognition; WECHAT reveals the payment-guide link,
		// ALIPAY hides it, and any other value leaves both as they were.
		payableWay = orderConfirmInfo.getResInfo().getPayableWay();
		if ("WECHAT".equals(payableWay)){
			tvPayableName.setText("微信用户名");
			payment.setVisibility(View.VISIBLE);
		}else if("ALIPAY".equals(payableWay)){
			tvPayableName.setText("支付宝用户名");
			payment.setVisibility(View.GONE);
		}

		String text1 = "请您在24小时之内完成订单，支付金额";
		String text2 = "，并保存凭证";
		String text3 = ""+orderConfirmInfo.getResInfo().getPayableFee();
		// Only the fee digits are coloured: text1 is 18 characters, so a fee of "88.0" colours
		// characters 18 to 22 and the following "元" keeps the default colour.
		SpannableStringBuilder compleText = TextSpanColorUtils.setTextColor(text1+ text3+ "元" + text2, text1.length(), text1.length() + text3.length(),Color.parseColor("#c91414"));
		tvPromptAmount.setText(compleText);

		//用xUtils3加载图片
		AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
		animation.setDuration(300);
		ImageOptions options = new ImageOptions.Builder()
				// 默认自动适应大小
				.setImageScaleType(ImageView.ScaleType.FIT_XY)
				.setAnimation(animation) // 使用自定义动画效果, 当设置了ImageFadeIn为true时忽略此项设置, 并且不支持gif.
				.setConfig(null) // 设置图片配置信息.
				.build(); // 构建ImageOptions对象, 构建后不可修改.
		// The tag carries the image URL, which the click handler opens in the picture viewer and
		// the long-click handler passes to QR recognition.
		ivCridence.setTag(orderConfirmInfo.getResInfo().getPayImage());
		x.image().bind(ivCridence, orderConfirmInfo.getResInfo().getPayImage(), options);
	}

	/**
	 * @param t JSON的实体类
	 */
	@Override
	public void onReceiveMsg(Object t, int tag) {
		// Tag 0 is the order-info reply from getData, tag 1 the payment-finish reply from
		// sendToServer.
		if (tag == 0){
			orderConfirmInfo = (OrderConfirmInfo) t;
			restView(orderConfirmInfo);
		}
		if (tag == 1){
			PayFinishEntity payFinishEntity = (PayFinishEntity) t;
			int state = payFinishEntity.getState();
			// State -1 shows a generic toast and state 1 shows the server's stateInfo; any other
			// state counts as success.
			if (state == -1){
				ToastTools.show(ConfirmOrderActivity.this);
				return;
			}else if(state == 1){
				Toast.makeText(ConfirmOrderActivity.this,payFinishEntity.getStateInfo(),Toast.LENGTH_SHORT).show();
				return;
			}
			Intent intent = new Intent(ConfirmOrderActivity.this, OrderListActivity.class);
			// The back button opens the same list with pageNum 1, this success path with pageNum
			// 2.
			intent.putExtra("pageNum",2);
			startActivity(intent);//没有延迟效果，立马跳转
			Toast.makeText(ConfirmOrderActivity.this,"支付完成",Toast.LENGTH_SHORT).show();
            TreasureExploreUtils.INSTANCE.explore(1115);
			ConfirmOrderActivity.this.finish();//销毁资源
		}
	}

	@Override
	public void onError(Throwable ex) {
		Toast.makeText(ConfirmOrderActivity.this,"失败",Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onFinished() {
		// The dialog is only created by sendToServer, so it is still null when getData's request
		// finishes first.
		if (sfProgrssDialog!=null){
			sfProgrssDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		ContactSellerUtils contactSellerUtils;
		// A single handler serves every view registered in onCreate, dispatched by view id.
		switch (v.getId()) {
			case R.id.ly_back:
				Intent intent2 = new Intent(ConfirmOrderActivity.this, OrderListActivity.class);
				intent2.putExtra("pageNum",1);
				startActivity(intent2);//没有延迟效果，立马跳转
				ConfirmOrderActivity.this.finish();//销毁资源
				break;
			case R.id.tv_date_show:
				popupWindow(tvDateShow,0);
				break;
			case R.id.tv_time_show:
				popupWindow(tvDateShow,1);
				break;
			case R.id.tv_pup_cancel:
				if (popupWindow!=null && popupWindow.isShowing()){
					popupWindow.dismiss();
				}
				break;
			case R.id.tv_pup_submit:
				if (popupWindow!=null && popupWindow.isShowing()){

					// DatePicker months are zero-based, hence the +1; numbers are not zero-padded,
					// so the label reads e.g. "2016年8月5日".
					if (state==0){
						tvDateShow.setText(datePicker.getYear()+"年"+(datePicker.getMonth()+1)+"月"+datePicker.getDayOfMonth()+"日");
					}else {
						tvTimeShow.setText(timePicker.getCurrentHour()+"时"+timePicker.getCurrentMinute()+"分");
					}
					popupWindow.dismiss();
				}
				break;
			case R.id.tv_pay_done:
				sendToServer();
				break;
			case R.id.pay_ment:
				intent = new Intent(ConfirmOrderActivity.this, WebChatPayBrowserActivity.class);
				intent.putExtra("model", new ShareTools.ShareUrlModel("微信支付流程",
						MyApplication.HMT_HOST + "/pay/wechat_zhifu.html",
						MyApplication.HMT_HOST + "/pay/img/weixin.png",
						"示例商城近距离购物微信支付流程", "NEWS", "share"));
				intent.putExtra("pageNum",2);
				startActivity(intent);
				break;
			case R.id.tv_contact_seller:
				// Before the tag-0 reply arrives there is no store contact to use, so the tap does
				// nothing.
				if (orderConfirmInfo==null || orderConfirmInfo.getResInfo()==null){
					break;
				}
				contactSellerUtils=new ContactSellerUtils(ConfirmOrderActivity.this,lyBack,orderConfirmInfo.getResInfo().getStoreMobile(),""+orderConfirmInfo.getResInfo().getStoreUserId());
				contactSellerUtils.contactSeller();
				break;
			case R.id.iv_upload:
				intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				// onActivityResult checks only the result code, not this request code.
				startActivityForResult(intent,0);
				break;
			case R.id.iv_cridence:
				// The URL comes from restView; before the reply arrives the tag is still unset.
				String netPath = (String) ivCridence.getTag();

				List<PhotoEntity> lists = new ArrayList<>();
				PhotoEntity photoEntity = new PhotoEntity();
				photoEntity.setIsReal("YES");
				photoEntity.setNetUrl(netPath);
				lists.add(photoEntity);

				pictureViewerUtils.showPv(0,lists, ivCridence);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Only the sampled bitmap is recycled here; the compressed copy exists only as the saved
		// file.
		if (bitmap!=null && !bitmap.isRecycled()){
			bitmap.recycle();
		}
		super.onDestroy();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick keeps the previous receipt preview and savePath.
		if (resultCode!=RESULT_OK){
			return;
		}
		Uri mUri = data.getData();
		BitmapFactory.Options opts=new BitmapFactory.Options();
		// With inJustDecodeBounds the first decode fills only outWidth and outHeight and returns
		// no pixels.
		opts.inJustDecodeBounds = true;
		int hambn=1;
		/**
		 * 计算缩放比
		 */
		path = getFilePath(mUri);//得到图片路径
		bitmap = BitmapFactory.decodeFile(path,opts);
		opts.inJustDecodeBounds = false;

		int w = opts.outWidth;
		int h = opts.outHeight;
		// Worked example: 280dp at density 3 is 840px. A 4000x3000 photo gives 4000/840 = 4, so it
		// is decoded at 1000x750. Square images are scaled by their width.
		float hhh = DiPUtils.dip2px(this, 280f);
		float www = DiPUtils.dip2px(this, 280f);
		if (w>=h && w > www) {// 如果宽度大的话根据宽度固定大小缩放
			hambn = (int) (opts.outWidth / www);
		} else if (w < h && h > hhh) {// 如果高度高的话根据高度固定大小缩放
			hambn = (int) (opts.outHeight / hhh);
		}
		if (hambn <= 0)
			hambn = 1;
		opts.inSampleSize = hambn;
		bitmap = BitmapFactory.decodeFile(path, opts);
		// decodeFile gives null when the path is null or the file is not a decodable image.
		if (bitmap == null) {
			Toast.makeText(ConfirmOrderActivity.this,"失败",Toast.LENGTH_SHORT).show();
			return;
		}
		// The recompressed copy is what gets saved and uploaded, while the preview shows the
		// sampled bitmap.
		Bitmap bitmap2 = compressImage(bitmap);
		SdcardTool.checkCacheDirectory(extDir+"/mall/paycert/");//创建多级目录
		String savePath=extDir+"/mall/paycert";//选择路径
		// BitmapUtils.saveBitmap chooses the file name inside this directory and returns the full
		// path.
		this.savePath = BitmapUtils.saveBitmap(bitmap2, savePath);//保存至该路径下
		ivUpload.setImageBitmap(bitmap);
		
	}
	//取得文件路径
	public String getFilePath(Uri mUri) {
		String filePath = null;
		// "file" URIs already carry the path. Other URIs are queried, and the data column of the
		// first row is taken as the path.
		if(mUri.getScheme().equals("file")){
			filePath = mUri.getPath();
			return filePath;
		}
		Cursor mCursor = this.getContentResolver().query(mUri,
				null, null, null, null);
		// If the cursor is empty or has no data column the method returns null, and
		// onActivityResult then reports failure because nothing decodes.
		int dataIndex = mCursor.getColumnIndex(MediaStore.Images.Media.DATA);
		if (mCursor.moveToFirst() && dataIndex >= 0) {
			filePath = mCursor.getString(dataIndex);
		}
		mCursor.close();
		return filePath;
	}
	/**
	 * 添加背景颜色
	 */
	public void setWindowBackground(){
		// Dims the activity to 0.8 alpha while a picker popup is open; the dismiss listener
		// restores 1, so it must run after popupWindow is assigned.
		final WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.8f;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setAttributes(params);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});

	}
	public void popupWindow(View view, int type){
		// A new PopupWindow is built on each call around the shared popupView, so any open one is
		// dismissed first.
		if (popupWindow!=null && popupWindow.isShowing()){
			popupWindow.dismiss();
		}
		if (type==0){
			timePicker.setVisibility(View.GONE);
			datePicker.setVisibility(View.VISIBLE);
		}else {
			timePicker.setVisibility(View.VISIBLE);
			datePicker.setVisibility(View.GONE);
		}

		state = type;
		popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		// A background drawable lets a touch outside the popup or the back key dismiss it, which
		// also runs the alpha-restoring listener.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());

		int[] loaction = new int[2];
		view.getLocationInWindow(loaction);
		//添加背景颜色
		setWindowBackground();

		// Always appears at the bottom of the window, whatever the anchor's position.
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 图片质量压缩到2000KB以下
	 * @param image
	 * @return
	 */
	public Bitmap compressImage(Bitmap image) {

		// Re-encodes as JPEG, starting at quality 100 and lowering by 10 per pass until the size
		// in whole kilobytes is at most 2000; e.g. 2,100,000 bytes is 2050 KB and triggers another
		// pass. The result is a new bitmap decoded from those JPEG bytes.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
		int options = 100;
		while ( baos.toByteArray().length / 1024>2000) {  //循环判断如果压缩后图片是否大于2000kb,大于继续压缩
			baos.reset();//重置baos即清空baos
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
			options -= 10;//每次都减少10
		}
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
		return bitmap;
	}
	class TextWatch implements TextWatcher{


		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			String name = edPayName.getText().toString();
			String date = tvDateShow.getText().toString();
			String time = tvTimeShow.getText().toString();
			// The placeholder texts "选择日期" and "选择时间" count as unfilled, as does an empty account
			// name.
			if ("".equals(name) || "选择日期".equals(date) || "选择时间".equals(time)){
				tvPayDone.setBackgroundResource(R.drawable.background_radius_red_pale);
				tvPayDone.setClickable(false);
			}else {
				tvPayDone.setBackgroundResource(R.drawable.deepred_background);
				tvPayDone.setClickable(true);
			}
		}
	}
	@Override
	public boolean onLongClick(View view) {
		// Returning true consumes the long press, so the click handler does not also open the
		// picture viewer.
		switch (view.getId()){
			case R.id.iv_cridence:
				String pathURL = (String) ivCridence.getTag();
				if (pathURL!=null){
					QRCodeTools.recognitionQR(ConfirmOrderActivity.this,payableWay,pathURL);
				}else {
					ToastTools.show(ConfirmOrderActivity.this,"还没有二维码哦");
				}
				break;
		}
		return true;
	}

	/**
	 * Parsed form of the tag-1 reply; onReceiveMsg reads only the state and stateInfo inherited
	 * from MallBaseData, never resInfo.
	 */
	class PayFinishEntity extends MallBaseData{
		private ResInfo resInfo;

		public ResInfo getResInfo() {
			return resInfo;
		}

		public void setResInfo(ResInfo resInfo) {
			this.resInfo = resInfo;
		}
		public class ResInfo{
			private String message;
			private String msg;


			public String getMessage() {
				return message;
			}

			public void setMessage(String message) {
				this.message = message;
			}

			public String getMsg() {
				return msg;
			}

			public void setMsg(String msg) {
				this.msg = msg;
			}
		}
	}

}
