/*
 * Manages the exhibits of one booth: it lists them, deletes one after confirmation, sets one as
 * the cover, and opens EditExhibitsActivity to add or edit. Every server call goes through
 * connetNet with a status code. DealData switches on those same codes to update the list, the
 * adapter, the counter text and the add row. The exhibit picked for deletion or as cover is kept
 * in a field between the user action and the reply. On back, setResult tells the caller whether
 * the list is empty and which exhibit to show as the cover.
 */
package com.belviro.android.tradecircle.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.adapter.AddExhabateAdapter;
import com.belviro.android.tradecircle.entity.AddExhabationEntity;
import com.belviro.android.tradecircle.entity.AddExhabationResInfo;
import com.belviro.android.tradecircle.entity.ExhabateEntity;
import com.belviro.android.tradecircle.entity.TradeBase;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 类描述：我的展位
 */
public class AddExhabationActivity extends BaseActivity implements AddExhabateAdapter.EditExhabationInterface {
	private LinearLayout ly_back;
	private TextView top_tv;
	private ListView listview;
	private RelativeLayout rl_add_exhabate;
	/**
	 * These ids are -1 when the intent extra is missing; initData fetches only when boothId is
	 * known.
	 */
	private int boothId;
	private int dataExhId;
	private int exId;

	private List<ExhabateEntity> list;
	private AddExhabateAdapter addExhabateAdapter;
	private PopupWindow deleteAddressPopupWindow;// 删除展品弹框窗口

	/**
	 * Status codes tag each request so that DealData can tell the replies apart.
	 */
	private final static int STATUS_GET_EXHABATION = 0;
	// 删除展品
	private final static int STATUS_DELETE_EXHABATE = 1;
	// 设置封面
	private final static int STATUS_SET_COVER = 2;

	/**
	 * These hold the exhibit picked for deletion or as cover until DealData handles the server
	 * reply.
	 */
	private ExhabateEntity exhabateEntity, setCoverExhabateEntity;
	/**
	 * Request codes for EditExhibitsActivity, matched in onActivityResult.
	 */
	private final static int ADD_EXHIBITION = 3;
	private final static int EDIT_EXHABATE = 5;

	private String getExhabateUrl = MyApplication.EXHIBATION_HOST + "/phone/exhibit/getExhibit.do";
	private String deleteExhabationUrl = MyApplication.EXHIBATION_HOST + "/phone/exhibit/deleteExhibit.do";
	private String setCoverUrl = MyApplication.EXHIBATION_HOST + "/phone/exhibition/updateExBoothPic.do";

	private View popupWindow_view;
	private Button cancle_delete;
	private Button confirm_delete;
	private TextView pop_title;
	private TextView delete_message;
	private TextView exhabate_count;

	// 当前展品封面的id
	private int currentCoverId;
	// 展品是否被删除或编辑过
	private boolean isEdit;
	// 是否设置封面成功
	private boolean setCoverSuccess = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_exhabation);
		// Extras must be read before initData, which needs boothId, and the views must exist
		// before listeners are attached to them.
		getDataFromIntent();
		initView();
		initListners();
		initData();
	}

	public static void startActivity(Activity context, int dataExhId, int boothId, int requestCode) {
		Intent intent = new Intent(context, AddExhabationActivity.class);
		intent.putExtra("dataExhId", dataExhId);
		intent.putExtra("boothId", boothId);
		// This helper passes no exId, so getDataFromIntent leaves it at -1 for callers who use it.
		context.startActivityForResult(intent, requestCode);
	}

	private void getDataFromIntent() {
		Intent intent = getIntent();
		dataExhId = intent.getIntExtra("dataExhId", -1);
		boothId = intent.getIntExtra("boothId", -1);
		exId = intent.getIntExtra("exId", -1);
	}

	private void initView() {
		ly_back = (LinearLayout) findViewById(R.id.ly_back);
		top_tv = (TextView) findViewById(R.id.top_tv);
		top_tv.setText("我的展位");
		listview = (ListView) findViewById(R.id.listview);
		rl_add_exhabate = (RelativeLayout) findViewById(R.id.rl_add_exhabate);
		exhabate_count = (TextView) findViewById(R.id.exhabate_count);
		// The delete confirmation view is inflated once here and reused by each popup that
		// deleteAddress builds.
		popupWindow_view = getLayoutInflater().inflate(R.layout.pop_add_receipt_address, null, false);
		cancle_delete = (Button) popupWindow_view.findViewById(R.id.cancle_delete);
		confirm_delete = (Button) popupWindow_view.findViewById(R.id.confirm_delete);
		pop_title = (TextView) popupWindow_view.findViewById(R.id.pop_title);
		delete_message = (TextView) popupWindow_view.findViewById(R.id.delete_message);
		pop_title.setText("删除展品");
		delete_message.setText("确定删除这个展品吗？");
		// The list is created only here and is later cleared and refilled in place, so the adapter
		// always holds the same reference.
		list = new ArrayList<>();
	}

	private void initListners() {
		ly_back.setOnClickListener(this);
		cancle_delete.setOnClickListener(this);
		confirm_delete.setOnClickListener(this);
		rl_add_exhabate.setOnClickListener(this);
	}

	private void initData() {
		// Without a booth id no fetch is made, but the add row is still shown so a first exhibit
		// can be added.
		if (boothId != -1) {
			RequestParams params = new RequestParams(getExhabateUrl);
			params.addBodyParameter("allValid", "0");
			params.addBodyParameter("boothId", "" + boothId);
			connetNet(params, STATUS_GET_EXHABATION, AddExhabationEntity.class);
		}
		rl_add_exhabate.setVisibility(View.VISIBLE);
	}

	/*************************************************
	 * DATA
	 *******************************************************/
	private void connetNet(RequestParams params, int STATUS, Class classObj) {
		// An 8-second connect timeout and up to 5 retries apply to every request here; the status
		// and result class travel in the PostEntity, and DealData switches on the same status
		// values.
		params.setConnectTimeout(8000);
		params.setMaxRetryCount(5);
		PostEntity postEntity = new PostEntity(this, STATUS, classObj, params);
		HttpUtils.getInstance().newPostEntity(postEntity);
	}

	/*************************************************
	 * Listener
	 *******************************************************/
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ly_back:
			// The result is set before finish so that the caller receives it.
			setResult();
			finish();
			break;
		case R.id.cancle_delete:
			if (deleteAddressPopupWindow != null && deleteAddressPopupWindow.isShowing()) {
				deleteAddressPopupWindow.dismiss();
			}
			break;
		case R.id.confirm_delete:
			// This uses the exhibit stored by deleteExhabate; the popup stays open until a
			// successful reply dismisses it.
			RequestParams params = new RequestParams(deleteExhabationUrl);
			params.addBodyParameter("id", "" + exhabateEntity.getId());
			connetNet(params, STATUS_DELETE_EXHABATE, TradeBase.class);
			break;
		case R.id.rl_add_exhabate:
			// 添加展品
			Intent intent = new Intent(this, EditExhibitsActivity.class);
			// Both ids go out as strings, and boothId only when it is known; the boothId in the
			// result is read back in onActivityResult.
			intent.putExtra("exId", "" + exId);
			if (boothId != -1) {
				intent.putExtra("boothId", "" + boothId);
			}
			startActivityForResult(intent, ADD_EXHIBITION);
			break;
		}
	}

	@Override
	protected void DealData(Object t, int STATUS) {
		super.DealData(t, STATUS);
		// A null reply is ignored, which leaves any open popup and the current list as they were.
		if (t == null) {
			return;
		}
		switch (STATUS) {
		case STATUS_DELETE_EXHABATE:
			TradeBase tradeBase = (TradeBase) t;
			// State 1 shows the server's stateInfo and stops, so the exhibit stays in the list.
			if (1 == tradeBase.getState()) {
				ToastTools.show(AddExhabationActivity.this, tradeBase.getStateInfo());
				return;
			}
			ToastTools.show(this, "删除成功");
			list.remove(exhabateEntity);
			addExhabateAdapter.notifyDataSetChanged();
			if (deleteAddressPopupWindow != null && deleteAddressPopupWindow.isShowing()) {
				deleteAddressPopupWindow.dismiss();
			}

			// A booth holds at most 5 exhibits. For example, deleting one of 5 leaves 4, which
			// brings back the add row, and the counter then reads 4/5.
			if (list.size() < 5) {
				rl_add_exhabate.setVisibility(View.VISIBLE);
			} else {
				rl_add_exhabate.setVisibility(View.GONE);
			}
			exhabate_count.setText("展品" + list.size() + "/5");
			// Marks a change so that setResult reports the first exhibit as the cover.
			isEdit = true ;
			break;
		case STATUS_GET_EXHABATION:
			AddExhabationEntity addExhabationEntity = (AddExhabationEntity) t;
			// States 1, 3 and 4 show the server message and leave the list unchanged.
			if (1 == addExhabationEntity.getState() || 3 == addExhabationEntity.getState()
					|| 4 == addExhabationEntity.getState()) {
				ToastTools.show(AddExhabationActivity.this, addExhabationEntity.getStateInfo());
				return;
			}
			AddExhabationResInfo addExhabationResInfo = addExhabationEntity.getResInfo();
			List<ExhabateEntity> tempList = addExhabationResInfo.getExhibits();
			list.clear();
			list.addAll(tempList);
			// With no exhibits, the counter shows 0/5 and the add row is shown whatever the booth
			// status is.
			if (list == null || list.isEmpty()) {
				exhabate_count.setText("展品" + list.size() + "/5");
				if (addExhabateAdapter != null) {
					addExhabateAdapter.notifyDataSetChanged();
				}
				rl_add_exhabate.setVisibility(View.VISIBLE);
				return;
			}
			exhabate_count.setText("展品" + list.size() + "/5");

			// 展台状态为可发布时才可以添加或者编辑展位
			if (1 == addExhabationResInfo.getExStatus()) {
				// Even on a publishable booth, a full list of 5 hides the add row.
				if (list.size() < 5) {
					rl_add_exhabate.setVisibility(View.VISIBLE);
				} else {
					rl_add_exhabate.setVisibility(View.GONE);
				}
			} else {
				rl_add_exhabate.setVisibility(View.GONE);
			}
			// 设置默认的封面
			if (dataExhId == 0) {
				for (ExhabateEntity temp : list) {
					if (1 == temp.getStatus()) {
						temp.setCover(true);
						break;
					}
				}
			} else {
				for (ExhabateEntity temp : list) {
					if (1 == temp.getStatus()) {
						temp.setCover(dataExhId == temp.getId() ? true : false);
					}
				}
			}
			// The adapter is built on the first load with the booth status; later loads reuse it
			// and only invalidate its views, keeping the status it was created with.
			if (addExhabateAdapter == null) {
				addExhabateAdapter = new AddExhabateAdapter(this, list, addExhabationResInfo.getExStatus());
				addExhabateAdapter.setExhabationInterface(this);
				listview.setAdapter(addExhabateAdapter);
			} else {
				addExhabateAdapter.notifyDataSetInvalidated();
			}
			break;
		case STATUS_SET_COVER:
			TradeBase tradeBase1 = (TradeBase) t;
			if (1 == tradeBase1.getState()) {
				ToastTools.show(AddExhabationActivity.this, tradeBase1.getStateInfo());
				return;
			}
			// 将以前的封面取消，用新的id替换
			for (ExhabateEntity temp : list) {
				// Only the first cover found is cleared, and the break relies on at most one cover
				// being set at a time.
				if (temp.isCover()) {
					temp.setCover(false);
					break;
				}
			}
			setCoverExhabateEntity.setCover(true);
			addExhabateAdapter.notifyDataSetChanged();
			currentCoverId = setCoverExhabateEntity.getId();
			// This flag makes setResult return setCoverExhabateEntity as the cover, ahead of the
			// edit flag.
			setCoverSuccess = true ;
			break;
		}
	}

	@Override
	public void deleteExhabate(ExhabateEntity exhabateEntity, int position) {
		// 删除展品
		this.exhabateEntity = exhabateEntity;
		// The stored entity is read when confirm_delete is tapped.
		deleteAddress();
	}

	@Override
	public void setExhabateCover(ExhabateEntity exhabateEntity, int position) {
		// 设置封面
		setCoverExhabateEntity = exhabateEntity;
		setCover(exhabateEntity);
	}

	@Override
	public void editExhabate(ExhabateEntity exhabateEntity, int position) {
		// 编辑展品
		Intent intent = new Intent(this, EditExhibitsActivity.class);
		// The entity is sent as an extra, so its class must be Serializable or Parcelable for this
		// call to compile.
		intent.putExtra("exhabateEntity", exhabateEntity);
		startActivityForResult(intent, EDIT_EXHABATE);
	}

	private void setCover(ExhabateEntity exhabateEntity) {
		RequestParams params = new RequestParams(setCoverUrl);
		params.addBodyParameter("exhId", "" + exhabateEntity.getId());
		// The booth id is taken from the exhibit itself, not from the boothId field.
		params.addBodyParameter("boothId", "" + exhabateEntity.getBoothId());
		connetNet(params, STATUS_SET_COVER, TradeBase.class);
	}

	/*****************************************************
	 * 删除展品
	 **************************************************/
	public void deleteAddress() {
		// A new 260dp-wide focusable popup is built for each delete request around the shared
		// view; with a background set and outside touch enabled, a tap outside dismisses it.
		deleteAddressPopupWindow = new PopupWindow(popupWindow_view, DiPUtils.dip2px(this, 260),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		deleteAddressPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置背景
		deleteAddressPopupWindow.setFocusable(true);// 获取焦点
		deleteAddressPopupWindow.setOutsideTouchable(true);
		// The activity window is dimmed to 60% while the popup is up; the dismiss listener
		// restores full opacity however the popup closes.
		backgroundAlpha(0.6f);
		deleteAddressPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
		deleteAddressPopupWindow.showAtLocation(listview, Gravity.CENTER, 0, 0);
	}

	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		getWindow().setAttributes(lp);
	}
	
	/**
	 * "delete" is true when no exhibits remain. Otherwise the cover extra is the newly set cover
	 * after a successful cover change, or else the first exhibit if anything was deleted or
	 * edited; when neither happened, no cover extra is sent.
	 */
	private void setResult() {
		Intent intent = new Intent(this, ExhibationDetailActivity.class);
		if(list == null) {
			return ;
		}
		if(list.isEmpty()) {
			intent.putExtra("delete", true);
		}else {
			intent.putExtra("delete", false);
			if(setCoverSuccess ) {
				intent.putExtra("setCoverExhabateEntity", setCoverExhabateEntity);
			}else if(isEdit){
				intent.putExtra("setCoverExhabateEntity", list.get(0));
			}
		}
		setResult(RESULT_OK, intent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key also reports the result before the default handling closes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null data intent, as when the editor closes without setting a result, skips the
		// reload.
		if(data == null) {
			return ;
		}
		switch (requestCode) {
		case ADD_EXHIBITION:
			// 添加展品
			boothId = data.getIntExtra("boothId", -1);
			initData();
			break;
		case EDIT_EXHABATE:
			// 编辑展品
			isEdit = true ;
			initData();
			break;
		}
	}

}
