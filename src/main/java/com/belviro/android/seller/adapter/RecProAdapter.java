/*
 * Shows a seller's products as list rows and lets the seller recommend them, or start, edit and
 * stop their promotions. Which labels and buttons a row gets depends on the adapter's type (0, 1
 * or 2). For type 0 it also depends on each product's col, promotionId and promotionState. A click
 * either posts a request at once (Rec, stopPro) or opens proPopu, a bottom popup whose inputs are
 * checked before startPro or updatePro posts them. Every request goes through HttpUtils with this
 * adapter as the callback and a status code from 0 to 3; onReceiveMsg(Object, int) uses that code
 * to pick which fragment reloads and whether the popup closes. The fields year, month, day, way
 * and strLida are shared between the popup's listeners and its confirm check.
 */
package com.belviro.android.seller.adapter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.example.com.belviro.R;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.Arith;
import com.belviro.android.common.util.EdittextLengthTextWhatcher;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.seller.activity.RecommendPromotionActivity;
import com.belviro.android.seller.entity.RecommendPromotion.RecProData;
import com.belviro.android.seller.fragment.AllRecommendPromotionFragment;
import com.belviro.android.seller.fragment.PromotionedFragment;
import com.belviro.android.seller.fragment.RecomoendedFragment;

import java.math.BigInteger;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Serves as its own JsonInterface callback, so every reply to the requests below comes back into
 * this same instance.
 */
public class RecProAdapter extends BaseAdapter implements JsonInterface{

	private List<RecProData> list;
	private Context mContext;
	/**
	 * Replaced each time proPopu runs; the success branches of onReceiveMsg dismiss whichever
	 * popup this points to at that moment.
	 */
	private PopupWindow popupWindow;
	/**
	 * Screen mode, fixed at construction: 0 is all products, 1 recommended, 2 promoted, as the
	 * comment in getView lists. It decides both the row layout and which fragment reloads after a
	 * request.
	 */
	private int type;
	/**
	 * Amount typed in the popup, read when confirm is tapped; for a discount it is overwritten
	 * with the value times 10 before it is sent.
	 */
	private String strLida;
	/**
	 * The construction date, read once in the constructor; month stays zero-based as Calendar
	 * returns it, so every formatter below adds 1.
	 */
	private int year;
	private int month;
	private int day;
	/**
	 * Promotion kind sent as the "way" parameter: 1 for a fixed cut in yuan, 2 for a discount. It
	 * is -1 only for a moment while the popup is built.
	 */
	private int way;
	public RecProAdapter(Context mContext, List<RecProData> list, int type) {
		super();
		this.mContext = mContext;
		// Holds the caller's list itself, not a copy, so changes the caller makes show up in the
		// next getCount and getView.
		this.list = list;
		this.type = type;
		// Locale.CHINA only picks the calendar; the three values become the popup's default dates,
		// the picker's start date and the "today" text on confirm.
		Calendar dateAndTime = Calendar.getInstance(Locale.CHINA);
		//获取当前时间;
		year = dateAndTime.get(Calendar.YEAR);
		month = dateAndTime.get(Calendar.MONTH);
		day = dateAndTime.get(Calendar.DAY_OF_MONTH);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so an id does not follow its product if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final RecProData product = list.get(position);
		// New rows are inflated and their view lookups cached in a ViewHolder; recycled rows get
		// the holder back from the tag. Every branch below sets the visibility of all five toggled
		// views, because a recycled row still shows the state of its previous product.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.recom_promo_item_layout, null);
			holder = new ViewHolder();
			// 编号id
			holder.productId = (TextView) convertView.findViewById(R.id.id_product_id);
			// 推介热销开关
			holder.productSwitch = (TextView) convertView.findViewById(R.id.id_product_switch);
			// 图片
			holder.productImg = (ImageView) convertView.findViewById(R.id.id_product_img);
			// 产品名字
			holder.productName = (TextView) convertView.findViewById(R.id.id_product_name);
			// 原价
			holder.productPrice = (TextView) convertView.findViewById(R.id.id_product_price);
			// 促销价格
			holder.productProprie = (TextView) convertView.findViewById(R.id.id_product_promotion_price);
			// 促销日期
			holder.productDate = (TextView) convertView.findViewById(R.id.id_pro_time);
			// 按钮
			holder.btnRec = (Button) convertView.findViewById(R.id.id_btn_recom);
			holder.btnPro = (Button) convertView.findViewById(R.id.id_btn_promo);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// All texts are set on every row, even for views hidden below, so a row shown later never
		// keeps another product's text.
		holder.productId.setText("产品编号" + product.getCode());
		String url = product.getImage();
		// The xUtils image loader binds this url to the view; on a recycled row the same call
		// points the view at the new product's image.
		x.image().bind(holder.productImg, url);
		holder.productName.setText(product.getName());
		holder.productPrice.setText("原价:" + product.getMarketPrice());
		holder.productProprie.setText("促销价" +product.getSellPrice());
		holder.productDate.setText("促销时间:" + product.getStartDate() + " " + "至" + " " + product.getEndDate());

		// All-products screen: col 2 means recommended, with only a stop button. Otherwise
		// promotionState 0 shows the recommend and promote buttons without price or dates, and any
		// other state shows the running promotion with edit and stop buttons and the server's
		// state text. Example: col 1 and promotionState 0 give the "推荐" and "促销" buttons.
		if (type == 0) {
			if (2 == product.getCol()) {
				holder.productProprie.setVisibility(View.GONE);
				holder.productDate.setVisibility(View.GONE);
				holder.btnPro.setVisibility(View.GONE);
				holder.btnRec.setVisibility(View.VISIBLE);
				holder.productSwitch.setVisibility(View.VISIBLE);
			    holder.productSwitch.setText("已推荐");
				holder.btnRec.setText("停止推荐");
			} else if (product.getPromotionState() == 0) {
				holder.productSwitch.setVisibility(View.GONE);
				holder.productProprie.setVisibility(View.GONE);
				holder.productDate.setVisibility(View.GONE);
				holder.btnRec.setVisibility(View.VISIBLE);
				holder.btnPro.setVisibility(View.VISIBLE);
				holder.btnRec.setText("推荐");
				holder.btnPro.setText("促销");
			} else {//促销已开启
				holder.productProprie.setVisibility(View.VISIBLE);
				holder.productDate.setVisibility(View.VISIBLE);
				holder.btnRec.setVisibility(View.VISIBLE);
				holder.btnPro.setVisibility(View.VISIBLE);
				holder.productSwitch.setVisibility(View.VISIBLE);
				// 这里点击编辑跳到编辑促销
				holder.btnRec.setText("编辑促销");
				// 这里点击结束结束促销
				holder.btnPro.setText("停止促销");
				holder.productSwitch.setText(product.getPromotState());
			}
		}

		// The recommended and promoted screens ignore col and promotion state and force one layout
		// for the whole screen.
		if (1 == type) {
			holder.productProprie.setVisibility(View.GONE);
			holder.productDate.setVisibility(View.GONE);
			holder.btnPro.setVisibility(View.GONE);
			holder.btnRec.setVisibility(View.VISIBLE);
			holder.productSwitch.setVisibility(View.VISIBLE);
			 holder.productSwitch.setText("已推荐");
			// 这里点击停止推荐
			holder.btnRec.setText("停止推荐");
		}
		if (2 == type) {
			holder.productProprie.setVisibility(View.VISIBLE);
			holder.productDate.setVisibility(View.VISIBLE);
			holder.btnRec.setVisibility(View.VISIBLE);
			holder.btnPro.setVisibility(View.VISIBLE);
			holder.productSwitch.setVisibility(View.VISIBLE);
			// 这里点击编辑跳到编辑促销
			holder.btnRec.setText("编辑促销");
			// 这里点击结束结束促销
			holder.btnPro.setText("停止促销");
			holder.productSwitch.setText(product.getPromotState());
		}

		// 推荐
		/*
			type: 0表示全部推荐热销
				  1表示已推荐
				  2表示已促销
			col:   2表示已推荐
		 */
	
		holder.btnRec.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// With col 2, the click stops the recommendation (col 0). With any other col the
				// choice rests on promotionId: 0 sends a recommend request (col 1), and any other
				// value opens the popup in edit mode (type argument 1).
				if(type==0){
					//取消推荐
					if(2==product.getCol()){
						Rec(product.getProductId(), 0);
					}
					//推荐
					if(2!=product.getCol()){
						if (product.getPromotionId() == 0) {//普通推荐热销-----推荐
							Rec(product.getProductId(), 1);
						}else {
							//编辑促销
							proPopu(v, product.getProductId(), 1, product);
						}
					}
				}
				if(1==type){
					Rec(product.getProductId(), 0);
				}
				if(2==type){
					//编辑促销
					proPopu(v, product.getProductId(), 1,product);
				}
			}
		});

		// 促销
		holder.btnPro.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On the all-products screen a new-promotion popup opens only when promotionId and
				// promotionState are both 0. A non-zero promotionId stops the promotion instead.
				// If promotionId is 0 and the state is not, the click does nothing.
				if(type==0){
					//开启促销
					if(product.getPromotionId() == 0&&product.getPromotionState()==0){
						proPopu(v, product.getProductId(), 0,product);
					}else if (product.getPromotionId() != 0) {
						//停止促销
						stopPro( product.getProductId());
					}
				}
				if(2==type){
					//停止促销
					stopPro( product.getProductId());
				}
			}
		});
		return convertView;
	}

	// 停止促销
	private void stopPro(int productId) {
		// Sends the product id as a multipart body field; status 0 routes the reply to the
		// stop-promotion branch of onReceiveMsg.
		RequestParams entity = new RequestParams(MyApplication.MALL_HOST + "/businessPromotion/promStatusEnd");
		entity.setMultipart(true);
		entity.addQueryStringParameter("wd", "xUtils");
		entity.addBodyParameter("productId", productId + "");
		PostEntity<MallBaseData> postEntity = new PostEntity<MallBaseData>(this, 0, MallBaseData.class, entity);
		HttpUtils.getInstance().postEntity(postEntity);
	}

	/* 推荐
	 * 0停止 1推荐
	 * 
	*/
	private void Rec(int productId,int col){
		// col is sent as text, 1 to recommend and 0 to stop; status 1 routes the reply to the
		// recommend branch.
		RequestParams entity = new RequestParams(MyApplication.MALL_HOST + "/businessRecommend/recommendModify");
		entity.setMultipart(true);
		entity.addQueryStringParameter("wd", "xUtils");
		entity.addBodyParameter("productId", productId + "");
		entity.addBodyParameter("col", col + "");
		PostEntity<MallBaseData> postEntity = new PostEntity<MallBaseData>(this, 1, MallBaseData.class, entity);
		HttpUtils.getInstance().postEntity(postEntity);
	}
	
	// 开启促销
	private void startPro(int productId, String startDate, String endDate, int type, String promotionVal, String restrictions) {
		// The parameter type here is the promotion way and hides the adapter's type field. Status
		// 2 routes the reply to the new-promotion branch, which closes the popup on success.
		RequestParams entity = new RequestParams(MyApplication.MALL_HOST + "/businessPromotion/promSave");
		entity.setMultipart(true);
		entity.addQueryStringParameter("wd", "xUtils");
		entity.addBodyParameter("productId", productId + "");
		entity.addBodyParameter("startDate", startDate);
		entity.addBodyParameter("endDate", endDate);
		entity.addBodyParameter("way", type + "");
		entity.addBodyParameter("promotionVal", promotionVal);
		entity.addBodyParameter("restrictions", restrictions);
		PostEntity<MallBaseData> postEntity = new PostEntity<MallBaseData>(this, 2, MallBaseData.class, entity);
		HttpUtils.getInstance().postEntity(postEntity);
	}

	// 编辑促销
	private void updatePro(int productId, String startDate, String endDate, int type, String promotionVal, String restrictions) {
		// Sends the same body fields as startPro to another endpoint. Status 3 makes the reply
		// show an update message and also reload the promoted screen.
		RequestParams entity = new RequestParams(MyApplication.MALL_HOST + "/businessPromotion/promUpdate");
		entity.setMultipart(true);
		entity.addQueryStringParameter("wd", "xUtils");
		entity.addBodyParameter("productId", productId + "");
		entity.addBodyParameter("startDate", startDate);
		entity.addBodyParameter("endDate", endDate);
		entity.addBodyParameter("way", type + "");
		entity.addBodyParameter("promotionVal", promotionVal);
		entity.addBodyParameter("restrictions", restrictions);
		PostEntity<MallBaseData> postEntity = new PostEntity<MallBaseData>(this, 3, MallBaseData.class, entity);
		HttpUtils.getInstance().postEntity(postEntity);
	}

	// 判断数字
	private boolean isDouble(String value) {
		// Accepts any text Double.parseDouble takes, such as "1e2" or " 5 ", so later checks work
		// on the parsed value rather than the raw characters.
		try {
			Double.parseDouble(value);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	// 点击促销按钮弹框
	@SuppressWarnings("deprecation")
	public void proPopu(View v, int productId,int type, final RecProData product) {
		// Builds a fresh popup on each call. Type 0 means a new promotion, with today's date in
		// both date fields; type 1 means editing, filled from the product's saved dates, discount
		// and state. The views are captured by the listeners below, while way and strLida live on
		// the adapter.
		View view = LayoutInflater.from(mContext).inflate(R.layout.rec_pro_pop_layout, null);
		final EditText etLimit = view.findViewById(R.id.et_limit);
		final TextView startDate = view.findViewById(R.id.start_time1);
		final TextView endDate = (TextView) view.findViewById(R.id.end_time1);
		final LinearLayout disscuss = (LinearLayout) view.findViewById(R.id.discount);
		final LinearLayout min = (LinearLayout) view.findViewById(R.id.min);
		final ImageView minIcon = (ImageView) view.findViewById(R.id.min_icon);
		final ImageView disIcon = (ImageView) view.findViewById(R.id.discount_icon);
		final EditText lida = (EditText) view.findViewById(R.id.li_da_edit);
		final TextView zhe = (TextView) view.findViewById(R.id.zhe);
		final TextView zheText = (TextView) view.findViewById(R.id.li_da_text);
		// Reset, then set to 1 below, so every popup starts in the fixed-cut mode unless edit mode
		// changes it.
		way = -1;
		
		lida.addTextChangedListener(new EdittextLengthTextWhatcher());
		
		final TextView name = view.findViewById(R.id.id_product_name);
		final TextView id = (TextView) view.findViewById(R.id.id_product_id);
		final TextView exPrice = (TextView) view.findViewById(R.id.id_product_price);
		final TextView price = (TextView) view.findViewById(R.id.id_product_promotion_price);
		final ImageView img = (ImageView) view.findViewById(R.id.id_product_img);
		//绑定数据
		name.setText(product.getName());
		id.setText("商品编号:"+product.getProductId());
		exPrice.setText("原价:¥ "+product.getMarketPrice());
		price.setText("现价:¥"+product.getSellPrice());
		String strImg =  product.getImage();
		x.image().bind(img, strImg);
		
		//限购的数量
		if(product.getRestrictions()>0){
			etLimit.setText(product.getRestrictions()+"");
		}
		
		// Default mode is the fixed cut (way 1): its icon is ticked and the unit is yuan.
		minIcon.setImageResource(R.mipmap.brand_icon_yes);
		disIcon.setImageResource(R.mipmap.brand_icon_blank);
		zheText.setText("立        减");
		zhe.setText("元");
		way = 1;
		
		//编辑
		if(1==type){
			startDate.setText(product.getStartDate());
			endDate.setText(product.getEndDate());
			lida.setText(product.getDiscount()+"");
			
			if(1==product.getState()){
				minIcon.setImageResource(R.mipmap.brand_icon_yes);
				disIcon.setImageResource(R.mipmap.brand_icon_blank);
				zheText.setText("立        减");
				zhe.setText("元");
				way = 1;
			}
			if(2==product.getState()){
				disIcon.setImageResource(R.mipmap.brand_icon_yes);
				minIcon.setImageResource(R.mipmap.brand_icon_blank);
				zheText.setText("立        打");
				zhe.setText("折");
				way = 2;
			}
		}else{
			// 促销开始时间
			if (day < 10) {
				if(month+1 < 10){
					startDate.setText(year + "-" + "0"+(month + 1) + "-" + "0" + day );
					endDate.setText(year + "-" + "0"+(month + 1) + "-" + "0" + day);
				}else{
					startDate.setText(year + "-" + (month + 1) + "-" + "0" + day );
					endDate.setText(year + "-" + (month + 1) + "-" + "0" + day);
				}
				
			} else {
				if(month+1 < 10){
					startDate.setText(year + "-" + "0"+(month + 1) + "-" + day);
					endDate.setText(year + "-" + "0"+(month + 1) + "-" + day);
				}else{
					startDate.setText(year + "-" + (month + 1) + "-" + day);
					endDate.setText(year + "-" + (month + 1) + "-" + day);
				}
				
			}
		}

		
		Button button = (Button) view.findViewById(R.id.id_commit);
		
		//立减
		min.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				minIcon.setImageResource(R.mipmap.brand_icon_yes);
				disIcon.setImageResource(R.mipmap.brand_icon_blank);
				zheText.setText("立        减");
				zhe.setText("元");
				way = 1;
			}
		});
		
		//立打
		disscuss.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				disIcon.setImageResource(R.mipmap.brand_icon_yes);
				minIcon.setImageResource(R.mipmap.brand_icon_blank);
				zheText.setText("立        打");
				zhe.setText("折");
				way = 2;
			}
		});

		// 设置开始日期
		startDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The picker always opens on the construction date, not on the date the field
				// shows. The unpadded choice is also written to the activity title, which needs
				// mContext to be a FragmentActivity.
				new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						((FragmentActivity) mContext).setTitle(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
						// Uses the same zero padding as the defaults; the confirm check strips the
						// dashes and compares dates as numbers, which needs two-digit months and
						// days.
						if (dayOfMonth < 10) {
							if(monthOfYear+1 < 10){
								startDate.setText(year + "-" + "0"+(monthOfYear + 1) + "-" + "0" + dayOfMonth );
							}else{
								startDate.setText(year + "-" + (monthOfYear + 1) + "-" + "0" + dayOfMonth );
							}
							
						} else {
							if(monthOfYear+1 < 10){
								startDate.setText(year + "-" + "0"+(monthOfYear + 1) + "-" + dayOfMonth);
							}else{
								startDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
							}
							
						}
					}
					// 设置初始日期为现在日期
				}, year, month, day).show();
			}
		});
		//结束时间
		endDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						((FragmentActivity) mContext).setTitle(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
						if (dayOfMonth > 0 && dayOfMonth < 10) {
							if(monthOfYear + 1 < 10){
								endDate.setText(year + "-" + "0"+(monthOfYear + 1) + "-" + "0" + dayOfMonth);
							}else{
								endDate.setText(year + "-" + (monthOfYear + 1) + "-" + "0" + dayOfMonth);
							}
							
						} else {
							if(monthOfYear + 1 < 10){
								endDate.setText(year + "-" + "0"+(monthOfYear + 1) + "-" + dayOfMonth);
							}else{
								endDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
							}
							
						}
					}
					// 设置初始日期为现在日期
				}, year, month, day).show();
			}
		});

		// 确认
		//type--0是新建促销
		//type--1是编辑促销
		button.setOnClickListener(new View.OnClickListener() {
			// Checks run in this order: start date not in the past, end not before start, limit
			// filled, amount filled, limit in range, amount numeric, then the checks for the
			// chosen way. The first failure shows a toast and sends nothing.
			@Override
			public void onClick(View v) {
				// 立打或者立减的钱数
				strLida = lida.getText().toString();
				//获取开始时间
				String strDate = startDate.getText().toString();
				//获取结束时间
				String stEnddate = endDate.getText().toString();
				
				String limit = etLimit.getText().toString().trim();
				//获取当前时间
				Date nowdate = new Date();
				// 将选择的开始时间转成date型
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
				Date startDay = null;
				// 开始时间转化
				try {
					// Parsing gives midnight of the chosen day, so a start of today counts as
					// before now; the startsToday check below lets it through.
					startDay = sdf.parse(strDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// 判断是否早于当前时间
				boolean startsBeforeNow = startDay.before(nowdate);
				// 替换选择时间格式
				String startDigits = strDate.replace("-", "");
				// 替换结束时间格式
				String endDigits = stEnddate.replace("-", "");
				int startNum = Integer.parseInt(startDigits);
				int endNum = Integer.parseInt(endDigits);
				
				// 当前时间
				String time;
				// Rebuilds the construction date in the same padded form as the fields so it can
				// be compared with the start text as a string.
				if (day > 0 && day < 10) {
					if(month+1 < 10){
						time = year + "-" + "0"+(month + 1) + "-" + "0" + day;
					}else{
						time = year + "-" + (month + 1) + "-" + "0" + day;
					}
					
				} else {
					if(month+1 < 10){
						time = year + "-" + "0"+(month + 1) + "-" + day;
					}else{
						time = year + "-" + (month + 1) + "-" + day;
					}
					
				}
				boolean startsToday = time.equals(strDate);
				// 选择开始时间不得少于现在时间
				
				if (startsBeforeNow && !startsToday) {
					Toast.makeText(mContext, "开始日期不得晚于当前时间", Toast.LENGTH_SHORT).show();
				} else if (endNum - startNum < 0) {
					Toast.makeText(mContext, "结束时间不得晚于开始时间", Toast.LENGTH_SHORT).show();
				}else if(TextUtils.isEmpty(limit)){
					ToastUtils.showShort("请输入“限购”数量");
				}else if ("".equals(strLida)) {
					Toast.makeText(mContext, "请输入“立减”或“促销”数", Toast.LENGTH_SHORT).show();
				} else {
					
					// BigInteger lets a very long run of digits be range-checked without overflow;
					// allowed limits are 1 to 100000, both included.
					BigInteger limitNum = new BigInteger(limit);
					if(limitNum.compareTo(BigInteger.ONE) < 0 || limitNum.compareTo(BigInteger.valueOf(100000)) > 0){
						ToastUtils.showShort("“限购”数量需大于0，小于10万");
						return;
					}

					if (isDouble(strLida)) {
						// 新建促销
						if (type == 0) {
							if (2 == way) {
								double d1 = Double.valueOf(strLida);
								if (d1 < 10) {
									strLida = Arith.mul(d1, 10) + "";
									startPro( productId, strDate, stEnddate, way, strLida,limit);
								} else {
									Toast.makeText(mContext, "请输入正确的打折数", Toast.LENGTH_SHORT).show();
								}

							} else {
								// A fixed cut must stay strictly below the market price, so equal
								// is rejected too; with a price of 100, 99.9 passes and 100 fails.
								double b = Double.valueOf(strLida);
								if (b > product.getMarketPrice() || b == product.getMarketPrice()) {
									Toast.makeText(mContext, "立减钱数不得大于原价", Toast.LENGTH_SHORT).show();
								} else {
									startPro( productId, strDate, stEnddate, way,strLida, limit);
								}
							}

						}
						// The edit path repeats the new-promotion checks but calls updatePro,
						// whose reply also reloads the promoted screen.
						if (1 == type) {
							if (2 == way) {
								double dou = Double.valueOf(strLida);
								if (dou < 10) {
									strLida = Arith.mul(dou, 10) + "";
									updatePro( productId, strDate, stEnddate, way, strLida, limit);
								} else {
									Toast.makeText(mContext, "请输入正确的打折数", Toast.LENGTH_SHORT).show();
								}
							} else {
								double d = Double.valueOf(strLida);
								if (d > product.getMarketPrice()|| d == product.getMarketPrice()) {
									Toast.makeText(mContext, "立减钱数不得大于原价", Toast.LENGTH_SHORT).show();
								} else {
									updatePro(productId, strDate, stEnddate, way, strLida,limit);
								}
							}
							
						}
					} else {
						Toast.makeText(mContext, "请输入正确格式的“立减”或者“立减”数", Toast.LENGTH_SHORT).show();
					}

				}

			}
		});
		// 新建popupWindow
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setAnimationStyle(R.style.popwindow_anim_style);
		final WindowManager.LayoutParams params = ((RecommendPromotionActivity) mContext).getWindow().getAttributes();
		params.alpha = 0.6f;
		((RecommendPromotionActivity) mContext).getWindow().setAttributes(params);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				params.alpha = 1f;
				((RecommendPromotionActivity) mContext).getWindow().setAttributes(params);
			}
		});

		// A non-null background is what lets setOutsideTouchable close the popup on older Android
		// versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		// Anchored to the bottom of the window that holds the clicked view.
		popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onReceiveMsg(Object t) {
	}

	/**
	 * Row view lookups cached once per inflated row and kept in the row's tag.
	 */
	private static class ViewHolder {
		// 编号ID
		TextView productId;
		// 推荐热销开关
		TextView productSwitch;
		// 产品图片
		ImageView productImg;
		// 产品名字
		TextView productName;
		// 原价
		TextView productPrice;
		// 促销价格
		TextView productProprie;
		// 促销时间
		TextView productDate;
		// 推荐
		Button btnRec;
		// 促销
		Button btnPro;
	}

	// 保存接口返回
	@Override
	public void onReceiveMsg(Object t, int status) {
		// 0 是停止促销
		if (status == 0) {
			// Stop-promotion reply. State 0 with stateInfo "success" reloads the all-products or
			// promoted screen through that fragment's static mFragment, which must already be set.
			// State 1 shows the server's message, -1 a busy message, and other states show
			// nothing.
			if (t instanceof MallBaseData) {
				MallBaseData result = (MallBaseData) t;
				// 成功
				if (result.getState() == 0 && "success".equals(result.getStateInfo())) {
					if (type == 0) {
						AllRecommendPromotionFragment.mFragment.getData();
					}
					if (2 == type) {
						PromotionedFragment.mFragment.getData();
					}
				}
				// 服务其他异常
				if (1 == result.getState()) {
					Toast.makeText(mContext, result.getStateInfo(), Toast.LENGTH_SHORT).show();
				}
				// 服务器异常
				if (-1 == result.getState()) {
					Toast.makeText(mContext, "服务器繁忙", Toast.LENGTH_SHORT).show();
				}
			}
		}
		
		// 1 是推荐或停止推荐
		if (status == 1) {
			// Recommend reply: on success it reloads the all-products or recommended screen,
			// depending on type.
			if (t instanceof MallBaseData) {
				MallBaseData result = (MallBaseData) t;
				// 成功
				if (result.getState() == 0 && "success".equals(result.getStateInfo())) {
					if (type == 0) {
						AllRecommendPromotionFragment.mFragment.getData();
					}
					if (1 == type) {
						RecomoendedFragment.mFragment.getData();
					}
				}
				// 服务其他异常
				if (1 == result.getState()) {
					Toast.makeText(mContext, result.getStateInfo(), Toast.LENGTH_SHORT).show();
				}
				// 服务器异常
				if (-1 == result.getState()) {
					Toast.makeText(mContext, "服务器繁忙", Toast.LENGTH_SHORT).show();
				}
			}
		}

		// 开启促销
		if (2 == status) {
			// New-promotion reply: on success it shows a toast, reloads the all-products screen
			// when type is 0, and closes the popup.
			if (t instanceof MallBaseData) {
				MallBaseData result = (MallBaseData) t;
				// 成功
				if (result.getState() == 0 && "success".equals(result.getStateInfo())) {
					Toast.makeText(mContext, "促销成功", Toast.LENGTH_SHORT).show();
					if (type == 0) {
						AllRecommendPromotionFragment.mFragment.getData();
					}
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
				}
				// 服务其他异常
				if (1 == result.getState()) {
					Toast.makeText(mContext, result.getStateInfo(), Toast.LENGTH_SHORT).show();
				}
				// 服务器异常
				if (-1 == result.getState()) {
					Toast.makeText(mContext, "服务器繁忙", Toast.LENGTH_SHORT).show();
				}
			}
		}

		// 3是编辑促销
		if (3 == status) {
			// Edit-promotion reply: on success it reloads the all-products or promoted screen and
			// closes the popup.
			if (t instanceof MallBaseData) {
				MallBaseData result = (MallBaseData) t;
				// 成功
				if (result.getState() == 0 && "success".equals(result.getStateInfo())) {
					Toast.makeText(mContext, "促销更新成功", Toast.LENGTH_SHORT).show();
					if (type == 0) {
						AllRecommendPromotionFragment.mFragment.getData();
					}
					if (2 == type) {
						PromotionedFragment.mFragment.getData();
					}
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
				}
				// 服务其他异常
				if (1 == result.getState()) {
					Toast.makeText(mContext, result.getStateInfo(), Toast.LENGTH_SHORT).show();
				}
				// 服务器异常
				if (-1 == result.getState()) {
					Toast.makeText(mContext, "服务器繁忙", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onReceiveMsg(List<? extends Object> t) {
	}

	@Override
	public void onReceiveMsg(List<? extends Object> t, int status) {
	}

	/**
	 * Errors and cancellations are ignored here, so a failed request leaves the list and popup as
	 * they were, with no message.
	 */
	@Override
	public void onError(Throwable ex) {
	}

	@Override
	public void onError(Throwable ex, int status) {
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {
	}

	@Override
	public void onFinished() {
	}
}
