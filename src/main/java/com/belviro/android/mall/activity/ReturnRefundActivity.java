/*
 * Drives a mall order's return and refund screen for either the buyer or the seller, picked by the
 * SELLER extra. When started with a RetreatVo it shows the buyer's application form, prefilled
 * from that object, and makes no request. When started with an order id it fetches the order info
 * through ReturnRefundPersenter, copies it into retreatVo and then shows or hides panels according
 * to the refund state. initDatas relies on the fields and adapter that initViews sets up, so
 * initViews must run first. Agreeing or applying posts a ReturnRefundEvent on success, which
 * closePage turns into finish(); revoking finishes the screen directly.
 */
package com.belviro.android.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.belviro.android.bigbusinesscircle.widgets.CustomDialog;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.circle.widgets.WrapContentLinearLayoutManager;
import com.belviro.android.mall.adapter.RetreatDoodsAdaper;
import com.belviro.android.mall.entity.RetreatGoodsVo;
import com.belviro.android.mall.entity.RetreatVo;
import com.belviro.android.mall.entity.ReturenRefundVo;
import com.belviro.android.mall.entity.ReturnRefundEvent;
import com.belviro.android.mall.persenter.ReturnRefundPersenter;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.mall.view.ReasonPop;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReturnRefundActivity extends BaseActivity {
	
	/**
	 * Intent extra keys shared by both start overloads and read back in initViews.
	 */
	public static final String ORERID = "orderId";
	public static final String SELLER = "seller";
	public static final String RETREAT = "retreat";

	@BindView(R.id.tv_title) TextView tvTitle;
	@BindView(R.id.top_line) View topLine;
	@BindView(R.id.tv_revoke) TextView tvRevoke;
	@BindView(R.id.tv_apply) TextView tvApply;
	@BindView(R.id.tv_complaint) TextView tvComplaint;
	@BindView(R.id.sell_refund_tv_decline) TextView sellRefundTvDecline;
	@BindView(R.id.sell_refund_tv_gree) TextView sellRefundTvGree;
	@BindView(R.id.ll_sell_submit) LinearLayout llSellSubmit;
	@BindView(R.id.look_reason) LinearLayout lookReason;
	@BindView(R.id.tv_reason_left) TextView tvReasonLeft;
	@BindView(R.id.tv_reason_right) TextView tvReasonRight;
	@BindView(R.id.tv_explain_top) TextView tvExplainTop;
	@BindView(R.id.tv_explain_bottom) TextView tvExplainBottom;
	@BindView(R.id.buyer_refund_tv_reason) TextView buyerRefundTvReason;
	@BindView(R.id.buyer_refund_tv_reason_value) TextView buyerRefundTvReasonValue;
	@BindView(R.id.buyer_refund_et_explain) EditText buyerRefundEtExplain;
	@BindView(R.id.buyer_refund_tv_submit) TextView buyerRefundTvSubmit;
	@BindView(R.id.ll_buyer_apply) LinearLayout llBuyerApply;
	@BindView(R.id.buyer_submit) LinearLayout buyerSubmit;
	@BindView(R.id.ll_refuse) LinearLayout llRefuse;
	@BindView(R.id.ll_close) LinearLayout llClose;
	@BindView(R.id.end_time) TextView endTime;
	@BindView(R.id.tv_close_title) TextView tvCloseTitle;
	@BindView(R.id.tv_close_time) TextView tvCloseTime;
	@BindView(R.id.ll_detail) LinearLayout llDetail;
	@BindView(R.id.iv_top_icon) ImageView ivTopIcon;
	@BindView(R.id.tv_top_text) TextView tvTopText;
	@BindView(R.id.ll_wait) LinearLayout llWait;
	@BindView(R.id.iv_success_lin) ImageView ivSuccessLin;
	@BindView(R.id.tv_success_money) 	TextView tvSuccessMoney;
	@BindView(R.id.tv_success_money_value) TextView tvSuccessMoneyValue;
	@BindView(R.id.tv_success_time) TextView tvSuccessTime;
	@BindView(R.id.ll_success) RelativeLayout llSuccess;
	@BindView(R.id.recyclerview) RecyclerView recyclerview;
	
	/**
	 * True selects the seller branches of setInfoLayout; defaults to false, the buyer, when the
	 * extra is absent.
	 */
	private boolean whetherSell;
	/**
	 * Comes from the RETREAT extra or is built by setRetreatVo after a fetch; the tv_apply click
	 * passes it on to a new buyer form.
	 */
	private RetreatVo retreatVo;
	private ReasonPop reasonPop;
	private RetreatDoodsAdaper retreatDoodsAdaper;
	private CustomDialog revokeDialog,agreeDialog;
	/**
	 * Defaults to 0 when no ORERID extra is present; initViews replaces it with retreatVo's id
	 * when a RetreatVo was passed.
	 */
	private int orderId;
	private String[] reasonArray;
	
	public static void start(Context context,int orderId,boolean whetherSell){
		Intent intent = new Intent(context,ReturnRefundActivity.class);
		intent.putExtra(ORERID, orderId);
		intent.putExtra(SELLER, whetherSell);
		context.startActivity(intent);
	}

	/**
	 * RetreatVo travels as a Serializable extra, and initViews reads it back with
	 * getSerializableExtra.
	 */
	public static void start( Context context,RetreatVo retreatVo,boolean whetherSell){
		Intent intent = new Intent(context,ReturnRefundActivity.class);
		intent.putExtra(RETREAT, retreatVo);
		intent.putExtra(SELLER, whetherSell);
		context.startActivity(intent);
	}
	@Override
	public int getLayoutId() {
		return R.layout.activity_return_refund;
	}

	@Override
	protected void initViews() {
		reasonArray = getResources().getStringArray(R.array.buy_reason);
		orderId = getIntent().getIntExtra(ORERID, 0);
		whetherSell = getIntent().getBooleanExtra(SELLER, false);

		// A non-null RetreatVo takes priority, so its order id overrides any ORERID extra.
		retreatVo = (RetreatVo) getIntent().getSerializableExtra(RETREAT);
		if(retreatVo !=null){
			orderId = retreatVo.getOrderId();
			tvTitle.setText("处理退货退款");
		}
		topLine.setVisibility(View.GONE);
		//退款说明
		buyerRefundEtExplain.setFilters( new InputFilter[]
				{new InputFilter.LengthFilter(200)});
		// The adapter must exist before initDatas, because setRecy calls setNewData on it.
		initRecy();
		initPop();
	}

	/**
	 * The chosen reason is written into buyerRefundTvReasonValue, which is the text submitApply
	 * later reads. In both dialogs either button dismisses; the right button first starts the
	 * network call.
	 */
	private void initPop() {
		reasonPop = new ReasonPop(this);
		reasonPop.setPopLisner(new ReasonPop.ReasonPopLisner() {
			@Override
			public void onContent(String content) {
				buyerRefundTvReasonValue.setText(content);
			}
		});
		//撤销弹窗
		revokeDialog = new CustomDialog.Builder(this)
				.setTitle("您确定要撤销申请吗？")
				.setLeftColor(Color.parseColor("#F02D12"))
				.setLeftDrawable(getResources().getDrawable(R.drawable.shape_stroke_f02f12_solid_white_cornes_50))
				.setLeft(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						revokeDialog.dismiss();
					}
				})
				.setRightDrawable(getResources().getDrawable(R.drawable.shape_gradient_f02d12_cornes_50))
				.setRight("确定", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						backOutOrder();
						revokeDialog.dismiss();
					}
				}).creat();

		agreeDialog = new CustomDialog.Builder(this)
				.setTitle("您确定同意退款吗？")
				.setLeftColor(Color.parseColor("#F02D12"))
				.setLeftDrawable(getResources().getDrawable(R.drawable.shape_stroke_f02f12_solid_white_cornes_50))
				.setLeft(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						agreeDialog.dismiss();
					}
				})
				.setRightDrawable(getResources().getDrawable(R.drawable.shape_gradient_f02d12_cornes_50))
				.setRight("确定", new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						agreeOrder();
						agreeDialog.dismiss();
					}
				}).creat();
	}


	private void initRecy() {
		recyclerview.setLayoutManager(new WrapContentLinearLayoutManager(this));
		retreatDoodsAdaper = new RetreatDoodsAdaper();
		recyclerview.setAdapter(retreatDoodsAdaper);
	}

	/**
	 * An empty list hides the RecyclerView rather than leaving a blank area.
	 */
	private void setRecy(List<RetreatGoodsVo> list){
		retreatDoodsAdaper.setNewData(list);
		if(list.size()>0){
			recyclerview.setVisibility(View.VISIBLE);
		}else{
			recyclerview.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initDatas() {
		// Prefilled form path: the reason and description are copied only when non-null, so a
		// RetreatVo cleared by the tv_apply branch yields an empty form.
		if(retreatVo!=null){
			setRecy(retreatVo.getList());
			if(retreatVo.getReason()!=null){
				buyerRefundTvReasonValue.setText(retreatVo.getReason());
			}
			if(retreatVo.getDescription()!=null){
				buyerRefundEtExplain.setText(retreatVo.getDescription());
			}
			llBuyerApply.setVisibility(View.VISIBLE);
		}else{
			getData();
		}
	}

	@OnClick({R.id.buyer_refund_tv_submit, R.id.sell_refund_tv_decline, R.id.sell_refund_tv_gree
			, R.id.tv_apply,R.id.tv_revoke,R.id.buyer_refund_tv_reason_value,R.id.iv_back,R.id.iv_sell_back})
	public void onViewClicked(View view) {
		// Returns early when RxViewUtils reports a repeat click within 500 ms, so a double tap
		// cannot open two dialogs or send two requests.
		if(RxViewUtils.isFastDoubleClick(500)){
			return;
		}
		switch (view.getId()) {
			case R.id.iv_back:
			case R.id.iv_sell_back:
				finish();
				break;
			case R.id.sell_refund_tv_decline:
				RefuseReturnActivity.start(this,orderId);
				break;
			case R.id.sell_refund_tv_gree:
				agreeDialog.show();
				break;
			case R.id.buyer_refund_tv_submit:
				submitApply();
				break;
			case R.id.tv_revoke:
				revokeDialog.show();
				break;
			// "修改申请" keeps the stored reason and description so the new buyer form is prefilled.
			// Any other label, such as "重新申请" set for state 3, clears both first so the
			// reapplication starts empty. retreatVo is only filled once getData has succeeded or a
			// RetreatVo was passed in.
			case R.id.tv_apply:
				String apply = tvApply.getText().toString();
				if("修改申请".equals(apply)){
					ReturnRefundActivity.start(this,retreatVo,false);
				}else{
					retreatVo.setReason(null);
					retreatVo.setDescription(null);
					ReturnRefundActivity.start(this,retreatVo,false);
				}
				break;
			case R.id.buyer_refund_tv_reason_value:
				// Hides the keyboard first so it does not cover the reason popup, which is
				// anchored to the title view.
				hideSoftInputViewNew();
				reasonPop.showPop(tvTitle, Arrays.asList(reasonArray));
				break;
		}
	}

	/**
	 * Only the reason is required. The explanation may be empty and is capped at 200 characters by
	 * the filter set in initViews.
	 */
	private void submitApply() {
		String resaon = buyerRefundTvReasonValue.getText().toString();
		if(TextUtils.isEmpty(resaon)){
			ToastTools.show(this,"请填写退款原因");
			return;
		}
		applyOrder(resaon);
	}
	//数据
	private void getData(){
		// A null result is ignored without feedback; on failure the object is cast to String for
		// the toast, so the presenter must report failures as strings.
		ReturnRefundPersenter.getOrderInfo(orderId, new BeanResponseListener<ReturenRefundVo.ResInfoBean>() {
			@Override
			public void onSuccess(ReturenRefundVo.ResInfoBean result) {
				if(result!=null){
					setInfoLayout(result);
				}
			}
			@Override
			public void onFail(Object object) {
				ToastTools.show(ReturnRefundActivity.this,(String) object);
			}
		});
	}

	/**
	 * State codes as handled here: 0 pending, 1 refunded, 2 refused, 3 closed after the buyer
	 * revoked. Any other value only sets the title. For example, state 2 with whetherSell false
	 * shows "商家已拒绝" together with the buyer buttons and the refuse panel; with whetherSell true it
	 * shows "您已拒绝" and the end time instead.
	 */
	private void setInfoLayout(ReturenRefundVo.ResInfoBean result) {
		// Must run first, because the seller pending branch reads retreatVo's list and the
		// tv_apply click later needs retreatVo.
		setRetreatVo(result);
		int state = result.getState();
		if(state==0){
			// The seller sees the goods, the buyer's reason and description, and the decline and
			// agree buttons.
			if(whetherSell){
				tvTitle.setText("处理退货退款");
				setRecy(retreatVo.getList());
				tvReasonLeft.setText("退款原因");
				tvReasonRight.setText(result.getReason());

				tvExplainTop.setText("退款说明");
				tvExplainBottom.setText(result.getDescription());

				lookReason.setVisibility(View.VISIBLE);
				llSellSubmit.setVisibility(View.VISIBLE);
			}else{
				tvTitle.setText("退款详情");
				ivTopIcon.setImageResource(R.mipmap.icon_wait_for_mall);
				tvTopText.setText("请等待商家处理");
				llDetail.setVisibility(View.VISIBLE);
				llWait.setVisibility(View.VISIBLE);
				buyerSubmit.setVisibility(View.VISIBLE);
			}
		}else {
			tvTitle.setText("退款详情");
			// For state 1 the detail panel is recoloured and the top text turned white to frame
			// the refunded amount and check date.
			if(state==1){
				ivTopIcon.setImageResource(R.mipmap.icon_success_mall);
				tvTopText.setText("退款成功");
				tvTopText.setTextColor(getResources().getColor(R.color.white));
				ivSuccessLin.setVisibility(View.VISIBLE);
				llDetail.setBackgroundColor(Color.parseColor("#F02F12"));
				tvSuccessTime.setText("退款成功时间："+result.getCheckDate());
				tvSuccessMoneyValue.setText("￥"+result.getRefundPrice());
				ivTopIcon.setVisibility(View.VISIBLE);
				llDetail.setVisibility(View.VISIBLE);
				llSuccess.setVisibility(View.VISIBLE);
			}else if(state==2){
				ivTopIcon.setImageResource(R.mipmap.icon_refuse_mall);
				// For state 2 the reason rows that state 0 uses for the buyer's reason are
				// relabelled to show the seller's refusal reason and description instead.
				tvReasonRight.setText(result.getRefuseReason());
				tvExplainBottom.setText(result.getRefuseDescription());
				tvReasonLeft.setText("拒绝原因");
				tvExplainTop.setText("拒绝说明");
				if(whetherSell){
					tvTopText.setText("您已拒绝");
					endTime.setText("完结时间: "+result.getCheckDate());
					endTime.setVisibility(View.VISIBLE);
				}else{
					tvTopText.setText("商家已拒绝");
					buyerSubmit.setVisibility(View.VISIBLE);
					llRefuse.setVisibility(View.VISIBLE);
				}
				llDetail.setVisibility(View.VISIBLE);
				lookReason.setVisibility(View.VISIBLE);
			}else if(state==3){
				ivTopIcon.setImageResource(R.mipmap.icon_close_mall);
				tvTopText.setText("退款关闭");
				llDetail.setVisibility(View.VISIBLE);
				tvCloseTime.setText("完结时间："+result.getCheckDate());
				if(whetherSell){
					tvCloseTitle.setText("·买家已撤销本次退款申请");
				}else{
					tvCloseTitle.setText("·您已撤销本次退款申请");
					// For state 3 the buyer can no longer revoke or complain; the new label routes
					// the tv_apply click to its clearing branch.
					tvRevoke.setVisibility(View.GONE);
					tvComplaint.setVisibility(View.GONE);
					tvApply.setText("重新申请");
					buyerSubmit.setVisibility(View.VISIBLE);
				}
				llClose.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * An existing retreatVo is updated in place rather than replaced. Each order item becomes one
	 * RetreatGoodsVo, so three items yield a list of three.
	 */
	private void setRetreatVo(ReturenRefundVo.ResInfoBean result){
		if(retreatVo==null){
			retreatVo = new RetreatVo();
		}
		retreatVo.setOrderId(orderId);
		retreatVo.setReason(result.getReason());
		retreatVo.setDescription(result.getDescription());
		List<RetreatGoodsVo> list = new ArrayList<>();
		List<ReturenRefundVo.ResInfoBean.OrdersItemsBean> ordersItems = result.getOrdersItems();
		for (int i = 0; i < ordersItems.size(); i++) {
			RetreatGoodsVo retreatGoodsVo = new RetreatGoodsVo();
			ReturenRefundVo.ResInfoBean.OrdersItemsBean ordersItemsBean = ordersItems.get(i);
			retreatGoodsVo.setProductPrice(ordersItemsBean.getProductPrice());
			retreatGoodsVo.setSnapshotImg(ordersItemsBean.getSnapshotImg());
			retreatGoodsVo.setProductParams(ordersItemsBean.getProductParams());
			retreatGoodsVo.setProductName(ordersItemsBean.getProductName());
			retreatGoodsVo.setProductId(ordersItemsBean.getProductId());
			retreatGoodsVo.setAmount(ordersItemsBean.getAmount());
			list.add(retreatGoodsVo);
		}
		retreatVo.setList(list);
	}
	//同意退款
	private void agreeOrder(){
		// Only a true result posts ReturnRefundEvent; closePage then finishes this screen.
		ReturnRefundPersenter.agreedRefundOrder(orderId, new BeanResponseListener<Boolean>() {
			@Override
			public void onSuccess(Boolean result) {
				if(result)
					EventBus.getDefault().post(new ReturnRefundEvent());
			}
			@Override
			public void onFail(Object object) {
				ToastTools.show(ReturnRefundActivity.this,(String) object);
			}
		});
	}
	//申请退款
	private void applyOrder(String reason){
		// The explanation is sent exactly as typed, including an empty string.
		ReturnRefundPersenter.applyOrder(orderId, reason, buyerRefundEtExplain.getText().toString(), new BeanResponseListener<Boolean>() {
					@Override
					public void onSuccess(Boolean result) {
							if(result)
								EventBus.getDefault().post(new ReturnRefundEvent());
					}
					@Override
					public void onFail(Object object) {
						ToastTools.show(ReturnRefundActivity.this,(String) object);
					}
				});
		}


	//撤销退款申请
	private void backOutOrder(){
		// Unlike agree and apply, a successful revoke finishes the screen directly without posting
		// an event.
		ReturnRefundPersenter.backOutOrder(orderId, new BeanResponseListener<Boolean>() {
			@Override
			public void onSuccess(Boolean result) {
				if(result){
					finish();
				}
			}

			@Override
			public void onFail(Object object) {
				ToastTools.show(ReturnRefundActivity.this,(String) object);
			}
		});
	}

	@Override
	public boolean useEventBus() {
		return true;
	}

	/**
	 * Delivered on the main thread, so finish() runs on the UI thread even when the post comes
	 * from a background callback.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void closePage(ReturnRefundEvent returnRefundEvent) {
		finish();
	}
}
