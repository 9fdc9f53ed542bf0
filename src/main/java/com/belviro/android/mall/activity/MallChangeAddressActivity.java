/*
 * Lets the user pick an administrative area, from the country root down to the deepest level, and
 * returns it to the calling activity as an Intent result. The picker popup requests one area at a
 * time from the area host through getAddress. DealData then fills the list with that area's
 * children, and the show* methods rewrite the row of level tabs from the returned navigation map,
 * while onClick and onItemClick trigger the next request. Other ways in are the device-location
 * path (onLocationSuccess feeding the RELOCATION branch of DealData), the search screen
 * (onActivityResult), and a local history table kept through xUtils DbManager. currentArea,
 * currenrFatherArea, fatherAreaName and isCurrentLast are shared by all these paths and are read
 * by setResult and setAddressResult to build the result.
 */
package com.belviro.android.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.example.com.belviro.R;
import com.belviro.android.common.Interface.MapLocationInterface;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.activity.SearchLocationActivity;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.entity.SearchAddressEntity;
import com.belviro.android.common.tool.MapUtils;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.adapter.ChangeAddressHistoryAdapter;
import com.belviro.android.mall.adapter.SelectAddressListAdapter;
import com.belviro.android.mall.entity.AddressChildHost;
import com.belviro.android.mall.entity.AddressEntity;
import com.belviro.android.mall.entity.AddressLinkedMap;
import com.belviro.android.mall.entity.AddressResInfo;
import com.belviro.android.mall.entity.ChangeAddresssEntity;
import com.belviro.android.mall.entity.CurrentLocationAreaEntity;
import com.belviro.android.mall.tool.EnumLocationStatus;
import com.belviro.android.mall.utils.NoDoubleClickUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.entity.AreaEntity;

import java.io.Serializable;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;

/**
 * Implements the location callback, the history-row delete callback and both listener types, so
 * every tap on a view or list row lands in onClick or onItemClick, which switch on the view id.
 */
public class MallChangeAddressActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, MapLocationInterface, ChangeAddressHistoryAdapter.DeleteAddressHistroy {

	private static final int FATHER_ADDRESS = 5;
	/**
	 * Rows of the picker list, cleared and refilled on each area response; the adapter is given
	 * this same list. Not to be confused with addressChildHostList below, which holds the saved
	 * history.
	 */
	private List<AddressChildHost> addressChildHostslist;
	private SelectAddressListAdapter selectAddressListAdapter;
	private RelativeLayout back;

	private TextView addressText;
	private HorizontalScrollView scroll_view;
	private TextView select_country;
	private TextView select_province;

	private TextView select_city;

	private TextView select_county;

	private TextView select_street;

	private TextView select_towm;

	private Button confirm_address;
	private Button confirm_delete;

	private LinearLayout close_select_address;

	private TextView pop_title;
	private TextView delete_message;
	private ListView addressListView;

	private View popupWindow_view;
	private View deleteFootview;

	private View locationPopupWindow;
	private RelativeLayout reLocation;
	private ListView location_Histroy;
	private RelativeLayout change_area;

	private TextView tvLocationSub;

	/**
	 * selectPopupWindow is replaced on every showAddressPop call and deleteAddressPopupWindow on
	 * every clear-history tap, so each field holds only the most recent window.
	 */
	private PopupWindow selectPopupWindow;
	private PopupWindow deleteAddressPopupWindow;

	private TextView tv_currentArea;
	private TextView tv_reloation;

	private AreaEntity areaEntity;
	private ChangeAddressHistoryAdapter changeAddressHistoryAdapter;
	public ImageView removeHistory;
	private Button clear_histroy;

	/**
	 * The area chosen before the user went back to a tab; getIndex matches its layer to highlight
	 * that row after a STATUS_CURRENT reload.
	 */
	private AddressChildHost lastArea;
	/**
	 * Endpoint of the area host; every getAddress call posts areaLayer to it.
	 */
	private String addressUrl = MyApplication.AREA_HOST + "/virtualHost/areaHost.do";

	/**
	 * Navigation map of the latest area response, forwarded in the result Intent; it stays null
	 * until a response arrives.
	 */
	private AddressLinkedMap addressLinkedMap;
	private ImageView img_reLocation;
	private Button delete_address_histroy;
	private TextView finish;
	private Button cancle_delete;
	/**
	 * Request tags: STATUS_NEXT moves one level down and puts a placeholder on the next tab,
	 * STATUS_CURRENT reloads a level from its tab and highlights the earlier pick, and RELOCATION
	 * handles the device-location lookup.
	 */
	private final int STATUS_NEXT = 1;
	private final int STATUS_CURRENT = 2;
	private final int RELOCATION = 3;

	/**
	 * History entries, newest first as loaded from the database, then edited in place by
	 * saveAddress, deleteHistroy and the clear-history confirm.
	 */
	private List<ChangeAddresssEntity> addressChildHostList;

	/**
	 * isLastNow copies getAddress's isLast argument for the response. isCurrentLast says whether
	 * the current area is a leaf and decides, in setResult, whether the area's own name is
	 * appended to fatherAreaName.
	 */
	private boolean isLastNow;
	private boolean isCurrentLast;
	/**
	 * Layer, domain and name remembered per tab by the show* methods, so a tab click can
	 * re-request its level and restore currentArea without a new pick.
	 */
	private String towmUrl;
	private String towmDomain;
	private String streetUrl;
	private String streetDomain;
	private String streetName;
	private String countyUrl;
	private String countyDomain;
	private String countyName;
	private String cityUrl;
	private String cityDomian;
	private String cityName;
	private String provinceUrl;
	private String provinceDomain;
	private String provinceName;

	private String town;
	private String street;
	private String county;
	private String city;
	/**
	 * Dash-joined path of names used as the result address; for a leaf it stops at the parent, for
	 * other areas it includes the area itself.
	 */
	private String fatherAreaName;
	private String province;
	private TextView rlSearch;
	/**
	 * Set once the user makes a choice; until then setAddressResult returns the application's
	 * stored area instead of currentArea.
	 */
	private boolean isClick = false;

	private DbManager dm;
	private String needType;
	/**
	 * Lowest level the picked area may have; -1, which is also the default when the extra is
	 * absent, turns the check off.
	 */
	private Integer minLayer;
	private String not_change_all;
	/**
	 * Layer whose children the picker shows when reopened: the current area after a non-leaf
	 * response, and its parent after a leaf response or a history pick.
	 */
	private AddressChildHost currenrFatherArea;
	/**
	 * Area being chosen; replaced by list rows, tab clicks, history picks and location results,
	 * and the source of everything saved and returned.
	 */
	private AddressChildHost currentArea;

	/**
	 * Value of needType that requires a leaf area before returning; it is compared with equals on
	 * the constant, so a null needType means no requirement.
	 */
	private static final String NEEDLAST = "needLast";

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mall_change_address);
		// Extras are read first because initListners uses needType to set the confirm button's
		// starting state, and initViews must find the views before initListners attaches listeners
		// to them.
		getDataFromIntent();
		initViews();
		initListners();
		initData();
	}

	// 需要被最小层级值(如果传的是-1 那么不判断级别)
	public static void startForResult(Activity context, int requestCode, Integer minLayer, boolean mall) {
		// Starts the picker with a minimum level; the not_change_all extra is copied into a field
		// by getDataFromIntent.
		Intent intent = new Intent(context, MallChangeAddressActivity.class);
		if (mall) {
			intent.putExtra("fromType", "mall");
		}
		intent.putExtra("minLayer", minLayer);
		intent.putExtra("not_change_all", "not_change_all");
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * Variant that demands a leaf area: needType is set, so confirm stays disabled until a
	 * response with no children arrives.
	 */
	public static void startForResult(Activity context, int requestCode, boolean mall) {
		Intent intent = new Intent(context, MallChangeAddressActivity.class);
		if (mall) {
			intent.putExtra("fromType", "mall");
		}
		intent.putExtra("needType", "needLast");
		intent.putExtra("not_change_all", "not_change_all");
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * Mall entry from an activity; needLastLevel adds the same leaf requirement as the variant
	 * above.
	 */
	public static void startForResultFromMall(Activity activity, int requestCode, boolean needLastLevel) {
		Intent intent = new Intent(activity, MallChangeAddressActivity.class);
		intent.putExtra("fromType", "mall");
		if (needLastLevel) {
			intent.putExtra("needType", NEEDLAST);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Same as above, but the fragment starts the activity, so the result goes back to that
	 * fragment's onActivityResult.
	 */
	public static void startForResultFromMall(Activity activity, Fragment fragment, int requestCode,
			boolean needLastLevel) {
		Intent intent = new Intent(activity, MallChangeAddressActivity.class);
		intent.putExtra("fromType", "mall");
		if (needLastLevel) {
			intent.putExtra("needType", NEEDLAST);
		}
		fragment.startActivityForResult(intent, requestCode);
	}

	/**
	 * Non-mall entries put neither needType nor minLayer, so no leaf is required and minLayer
	 * reads as -1.
	 */
	public static void startForResultNotMall(Activity context, Fragment fragment, int requestCode) {
		Intent intent = new Intent(context, MallChangeAddressActivity.class);
		intent.putExtra("fromType", "notMall");
		fragment.startActivityForResult(intent, requestCode);
	}

	public static void startForResultNotMall(Activity context, int requestCode) {
		Intent intent = new Intent(context, MallChangeAddressActivity.class);
		intent.putExtra("fromType", "notMall");
		context.startActivityForResult(intent, requestCode);
	}

	private void getDataFromIntent() {
		Intent intent = getIntent();
		needType = intent.getStringExtra("needType");
		not_change_all = intent.getStringExtra("not_change_all");
		// getIntExtra returns -1 when no minLayer was put, and that value disables the level check
		// in changeSelectedArea.
		minLayer = intent.getIntExtra("minLayer", -1);
	}
	private void initViews() {
		back = findViewById(R.id.back_malls);
		 finish =  findViewById(R.id.adress_finish);
		 finish.setVisibility(View.GONE);
		addressText =  findViewById(R.id.address_text);
		addressText.setTextColor(Color.TRANSPARENT);
		tvLocationSub =  findViewById(R.id.tv_location_sub);

		removeHistory =  findViewById(R.id.img_remove_list);
		tv_currentArea = findViewById(R.id.area_number);
		reLocation = findViewById(R.id.rl_reLocation);
		change_area = findViewById(R.id.change_area);
		location_Histroy = findViewById(R.id.location_Histroy);
		// Footer view for the history list, inflated without a parent; its visibility follows
		// whether history entries exist.
		deleteFootview = LayoutInflater.from(this).inflate(R.layout.delete_address_histroy, null);
		delete_address_histroy = deleteFootview.findViewById(R.id.delete_address_histroy);
		rlSearch = findViewById(R.id.rl_search);
		// initSelecePop assigns tv_reloation, so it must run before the setText on that field
		// further down.
		initSelecePop();

		currenrFatherArea = new AddressChildHost();
		currentArea = new AddressChildHost();
		lastArea = new AddressChildHost();

		addressChildHostslist = new ArrayList<>();

		// One confirmation layout, shared by every clear-history popup built in onClick.
		popupWindow_view = getLayoutInflater().inflate(R.layout.pop_add_receipt_address, null, false);
		cancle_delete =  popupWindow_view.findViewById(R.id.cancle_delete);
		confirm_delete =  popupWindow_view.findViewById(R.id.confirm_delete);

		pop_title =  popupWindow_view.findViewById(R.id.pop_title);
		pop_title.setText("清空历史记录");
		delete_message =  popupWindow_view.findViewById(R.id.delete_message);
		delete_message.setText("确定清空历史记录吗？");

		areaEntity = new AreaEntity();

		// This local variable shadows the field: it is the application's stored area. It is copied
		// into this.areaEntity and seeds the labels, fatherAreaName, isCurrentLast and
		// currentArea.
		AreaEntity areaEntity = NewApplication.instance.getAreaEntity();
		tv_currentArea.setText(areaEntity.getName());
		tv_reloation.setText(areaEntity.getName());
		this.areaEntity.setLayer(areaEntity.getLayer());
		this.areaEntity.setName(areaEntity.getName());
		this.areaEntity.setDetailName(areaEntity.getDetailName());
		this.areaEntity.setIsLast(areaEntity.isLast());
		this.areaEntity.setLevel(areaEntity.getLevel());
		fatherAreaName = areaEntity.getDetailName();
		isCurrentLast = areaEntity.isLast();

		currentArea.setLayer(NewApplication.instance.getAreaEntity().getLayer());
		currentArea.setDomain(NewApplication.instance.getAreaEntity().getDomain());
		currentArea.setText(NewApplication.instance.getAreaEntity().getName());
		currentArea.setLevel(NewApplication.instance.getAreaEntity().getLevel());

		dm = Dbutils.getInstance().getDM();
	}


	private void initSelecePop() {
		// Inflates the picker popup's content once; showAddressPop wraps this same view in a new
		// PopupWindow on each opening, so the list and its adapter carry over between openings.
		locationPopupWindow = getLayoutInflater().inflate(R.layout.temp_pop_selecec_address, null, false);

		scroll_view =  locationPopupWindow.findViewById(R.id.scroll_view);

		select_country =  locationPopupWindow.findViewById(R.id.select_country);
		select_province =  locationPopupWindow.findViewById(R.id.select_province);
		select_city =  locationPopupWindow.findViewById(R.id.select_city);
		select_county =  locationPopupWindow.findViewById(R.id.select_county);
		select_street =  locationPopupWindow.findViewById(R.id.select_street);
		select_towm =  locationPopupWindow.findViewById(R.id.select_towm);

		addressListView =  locationPopupWindow.findViewById(R.id.address_listview);

		close_select_address =  locationPopupWindow.findViewById(R.id.close_select_address);
		confirm_address =  locationPopupWindow.findViewById(R.id.confirm_address);

		// These two views belong to the activity layout, not to the popup.
		img_reLocation = findViewById(R.id.img_reLocation);
		tv_reloation = (TextView) findViewById(R.id.tv_reloation);
		tv_reloation.setText("定位到当前位置");
	}

	private void initListners() {
		back.setOnClickListener(this);
		finish.setOnClickListener(this);
		reLocation.setOnClickListener(this);
		change_area.setOnClickListener(this);

		select_country.setOnClickListener(this);
		select_province.setOnClickListener(this);
		select_city.setOnClickListener(this);
		select_county.setOnClickListener(this);
		select_street.setOnClickListener(this);
		select_towm.setOnClickListener(this);

		confirm_address.setOnClickListener(this);
		rlSearch.setOnClickListener(this);

		// With a leaf required, confirm starts disabled and half transparent; DealData enables it
		// when a response comes back without children.
		if (NEEDLAST.equals(needType)) {
			confirm_address.setClickable(false);
			confirm_address.setAlpha((float) 0.5);
		} else {
			confirm_address.setClickable(true);
			confirm_address.setAlpha((float) 1);
		}
		tvLocationSub.setVisibility(View.GONE);

		close_select_address.setOnClickListener(this);
		cancle_delete.setOnClickListener(this);
		confirm_delete.setOnClickListener(this);
		addressListView.setOnItemClickListener(this);
		location_Histroy.setOnItemClickListener(this);
		delete_address_histroy.setOnClickListener(this);
		//清空列表提示
		removeHistory.setOnClickListener(this);
	}

	/**
	 * The layer length tells which tab the picked name goes to: 8 country, 10 province, 12 city,
	 * 14 county, 16 street, 18 the last tab. Deeper tabs already visible are set INVISIBLE, keeping
	 * their space.
	 */
	private void showSelect(String currentAddressUrl, String currentAddressName) {
		// Example: a 12-character layer picked from the list writes the city tab and hides a
		// visible county, street and last tab. They reappear when showCity, run for the response,
		// sets the county tab VISIBLE again.
		if (currentAddressUrl.length() == 8) {
			select_country.setText(currentAddressName);
			if (select_province.getVisibility() == View.VISIBLE) {
				if (select_city.getVisibility() == View.VISIBLE) {
					select_city.setVisibility(View.INVISIBLE);
				}
				if (select_county.getVisibility() == View.VISIBLE) {
					select_county.setVisibility(View.INVISIBLE);
				}
				if (select_street.getVisibility() == View.VISIBLE) {
					select_street.setVisibility(View.INVISIBLE);
				}
				if (select_towm.getVisibility() == View.VISIBLE) {
					select_towm.setVisibility(View.INVISIBLE);
				}
			}
		}
		if (currentAddressUrl.length() == 10) {
			select_province.setText(currentAddressName);
			// The level fields written here hold the picked names: length 16 feeds town and length
			// 18 feeds street.
			province = currentAddressName;
			if (select_city.getVisibility() == View.VISIBLE) {
				if (select_county.getVisibility() == View.VISIBLE) {
					select_county.setVisibility(View.INVISIBLE);
				}
				if (select_street.getVisibility() == View.VISIBLE) {
					select_street.setVisibility(View.INVISIBLE);
				}
				if (select_towm.getVisibility() == View.VISIBLE) {
					select_towm.setVisibility(View.INVISIBLE);
				}
			}
		}
		if (currentAddressUrl.length() == 12) {
			select_city.setText(currentAddressName);
			city = currentAddressName;
			if (select_county.getVisibility() == View.VISIBLE) {
				if (select_street.getVisibility() == View.VISIBLE) {
					select_street.setVisibility(View.INVISIBLE);
				}
				if (select_towm.getVisibility() == View.VISIBLE) {
					select_towm.setVisibility(View.INVISIBLE);
				}
			}
		}
		if (currentAddressUrl.length() == 14) {
			select_county.setText(currentAddressName);
			county = currentAddressName;
			if (select_street.getVisibility() == View.VISIBLE) {
				if (select_towm.getVisibility() == View.VISIBLE) {
					select_towm.setVisibility(View.INVISIBLE);
				}
			}
		}
		if (currentAddressUrl.length() == 16) {
			select_street.setText(currentAddressName);
			town = currentAddressName;
			if (select_towm.getVisibility() == View.VISIBLE) {
			}
		}
		if (currentAddressUrl.length() == 18) {
			street = currentAddressName;
			select_towm.setText(currentAddressName);
		}
	}

	private void initData() {
		// The loading popup shown here is hidden in onResume, which runs after onCreate.
		showLoadingPop("");
		try {
			// In xUtils, orderBy with true sorts by date descending, so the newest entry comes
			// first. An empty table returns before any adapter is built, and saveAddress creates
			// the adapter later.
			addressChildHostList = dm.selector(ChangeAddresssEntity.class).orderBy("date", true).findAll();
			if (addressChildHostList == null || addressChildHostList.isEmpty()) {
				return;
			}
			changeAddressHistoryAdapter = new ChangeAddressHistoryAdapter(this, addressChildHostList);
			changeAddressHistoryAdapter.setDeleteAddressHistroy(this);
			location_Histroy.setAdapter(changeAddressHistoryAdapter);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.adress_finish:
			// Blocks returning a non-leaf area when a leaf is required.
			if (NEEDLAST.equals(needType) && !isCurrentLast) {
				ToastTools.show(MallChangeAddressActivity.this, "请选择最详细的地址哦");
				return;
			}
			setResult();
			break;
		
		case R.id.back_malls:
			finish();
			break;

		// 取消清除历史记录
		case R.id.cancle_delete:
			if (deleteAddressPopupWindow != null && deleteAddressPopupWindow.isShowing()) {
				deleteAddressPopupWindow.dismiss();
			}
			break;
		// 地区修改
		case R.id.change_area:
			//防双击
			if (NoDoubleClickUtils.isDoubleClick()) {
				return;
			}
			showChangePop();
			break;

		case R.id.close_select_address:
			if (selectPopupWindow != null && selectPopupWindow.isShowing()) {
				selectPopupWindow.dismiss();
			}
			break;

		case R.id.confirm_address:
			// isClick is set first so that setAddressResult returns currentArea rather than the
			// stored application area.
			isClick = true;

			if (selectPopupWindow != null && selectPopupWindow.isShowing()) {
				selectPopupWindow.dismiss();
			}
			// The labels and this.areaEntity take currentArea, and the current-location row is
			// written, before the leaf check below. A rejected non-leaf choice is therefore still
			// shown and stored as the current area.
			tv_currentArea.setText(currentArea.getText());
			tv_reloation.setText(currentArea.getText());
			areaEntity.setLayer(currentArea.getLayer());
			areaEntity.setName(currentArea.getText());
			areaEntity.setLevel(currentArea.getLevel());
			//保存到当前位置
			saveToCurrentLocaArea();

			//限制必须最后一级的情况
			if (NEEDLAST.equals(needType) && !isCurrentLast) {
				ToastTools.show(MallChangeAddressActivity.this, "请选择最详细的地址哦");
				return;
			}
			// Returning goes through setResult, which also adds the area to the history.
			removeHistory.setVisibility(View.VISIBLE);
			setResult();
			break;
		// 确定清除历史记录
		case R.id.confirm_delete:
			// Clears the in-memory list, then every history row in the table, whether or not the
			// list held entries.
			if (addressChildHostList != null && !addressChildHostList.isEmpty()) {
				addressChildHostList.clear();
				if (changeAddressHistoryAdapter != null) {
					changeAddressHistoryAdapter.notifyDataSetChanged();
				}
				deleteFootview.setVisibility(View.GONE);
			}
			try {
				dm.delete(ChangeAddresssEntity.class);
			} catch (DbException e) {
				e.printStackTrace();
			}
			if (deleteAddressPopupWindow != null && deleteAddressPopupWindow.isShowing()) {
				deleteAddressPopupWindow.dismiss();
			}
			removeHistory.setVisibility(View.GONE);
			Toast.makeText(MallChangeAddressActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
			break;

		// 清除历史记录
		case R.id.img_remove_list:
			// A new popup is built around the shared confirmation view on each tap, 260 dp wide,
			// and the window is dimmed to 0.6 until it is dismissed.
			deleteAddressPopupWindow = new PopupWindow(popupWindow_view,
					DiPUtils.dip2px(MallChangeAddressActivity.this, 260), ViewGroup.LayoutParams.WRAP_CONTENT, true);

			deleteAddressPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			deleteAddressPopupWindow.showAtLocation(location_Histroy, Gravity.CENTER, 0, 0);
			//开启Popupview的点击事件
			deleteAddressPopupWindow.setFocusable(true);
			deleteAddressPopupWindow.setOutsideTouchable(true);
			backgroundAlpha(0.6f);
			deleteAddressPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					backgroundAlpha(1f);
				}
			});
			break;

		// 重新定位
		case R.id.rl_reLocation:
			// isClick is set before the double-tap guard, so a swallowed second tap still marks a
			// user choice. The location result arrives in onLocationSuccess or onLocationError.
			isClick = true;
			//防双击
			if (NoDoubleClickUtils.isDoubleClick()) {
				return;
			}
			tvLocationSub.setVisibility(View.VISIBLE);
			MapUtils.getInstance().onCurrentLocationOnce(this,MallChangeAddressActivity.this);
			break;
		//搜索
		case R.id.rl_search:
			// Request code 0 is the code onActivityResult checks; the needlast flag passes the
			// leaf requirement to the search screen.
			Intent intent = new Intent(this, SearchLocationActivity.class);
			if(NEEDLAST.equals(needType)){
				intent.putExtra("needlast", true);
			}else{
				intent.putExtra("needlast", false);
			}
			startActivityForResult(intent, 0);
			break;
			
		// 选择当前城市
		case R.id.select_city:
			// Reloads the province's children, the cities, with STATUS_CURRENT. lastArea names the
			// city picked before, so DealData highlights it through getIndex. When a city is
			// known, currentArea goes back to it at level 2.
			getAddress(provinceUrl, STATUS_CURRENT, false);
			lastArea.setLayer(cityUrl);
			lastArea.setDomain(cityDomian);

			select_country.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_province.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_city.setTextAppearance(this, R.style.selectAddressTextViewSelect);
			select_county.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_street.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_towm.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			
			if(cityUrl != null){
				currentArea.setText(cityName);
				currentArea.setLayer(cityUrl);
				currentArea.setDomain(cityDomian);
				currentArea.setLevel(2);
			}
			break;
		// 选择国家与全国
		case R.id.select_country:
			// The country tab needs no request: the list is rebuilt with one entry for the root
			// layer, and picking that entry requests its children through onItemClick.
			if(addressChildHostslist != null){
				addressChildHostslist.clear();
			}else if(addressChildHostList == null){
				addressChildHostslist = new ArrayList<AddressChildHost>();
			}	
			
			select_country.setText("中国");
			AddressChildHost addressChildHost = new AddressChildHost();
			addressChildHost.setLayer("bbbbbbbb");
			addressChildHost.setText("中国");
			addressChildHostslist.add(addressChildHost);
			
			if (selectAddressListAdapter == null) {
				selectAddressListAdapter = new SelectAddressListAdapter(this, addressChildHostslist);
				addressListView.setAdapter(selectAddressListAdapter);
			} else {
				selectAddressListAdapter.setList(addressChildHostslist);
				selectAddressListAdapter.notifyDataSetChanged();
			}
			select_country.setTextAppearance(this, R.style.selectAddressTextViewSelect);
			select_province.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_city.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_county.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_street.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_towm.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			
			currentArea.setText("中国");
			currentArea.setLayer("bbbbbbbb");
			currentArea.setDomain("cn");
			currentArea.setLevel(0);

			isCurrentLast = false;
			fatherAreaName = "中国";

			break;
		// 选择当前县区
		case R.id.select_county:
			// Reloads the city's children, the counties, and highlights the county picked before;
			// when one is known, currentArea returns to it at level 3.
			getAddress(cityUrl, STATUS_CURRENT, false);
			lastArea.setLayer(countyUrl);
			lastArea.setDomain(countyDomain);

			select_country.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_province.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_city.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_county.setTextAppearance(this, R.style.selectAddressTextViewSelect);
			select_street.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_towm.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			
			if(countyUrl != null){
				currentArea.setText(countyName);
				currentArea.setLayer(countyUrl);
				currentArea.setDomain(countyDomain);
				currentArea.setLevel(3);
			}
			
			break;
		// 选择当前省份
		case R.id.select_province:
			// The province list is the children of the root layer, so the root is requested here
			// and the earlier province is highlighted.
			getAddress("bbbbbbbb", STATUS_CURRENT, false);
			lastArea.setLayer(provinceUrl);
			lastArea.setDomain(provinceDomain);

			select_country.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_province.setTextAppearance(this, R.style.selectAddressTextViewSelect);
			select_city.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_county.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_street.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_towm.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			
			if(provinceUrl != null){
				currentArea.setText(provinceName);
				currentArea.setLayer(provinceUrl);
				currentArea.setDomain(provinceDomain);
				currentArea.setLevel(1);
			}
			break;
		case R.id.select_street:
			// Reloads the county's children and highlights the street-tab area picked before;
			// currentArea returns to it at level 4.
			getAddress(countyUrl, STATUS_CURRENT, false);
			lastArea.setLayer(streetUrl);
			lastArea.setDomain(streetDomain);

			select_country.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_province.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_city.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_county.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_street.setTextAppearance(this, R.style.selectAddressTextViewSelect);
			select_towm.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			
			if(streetUrl != null){
				currentArea.setText(streetName);
				currentArea.setLayer(streetUrl);
				currentArea.setDomain(streetDomain);
				currentArea.setLevel(4);
			}
			break;
		case R.id.select_towm:
			// Requests the children of the area held in streetUrl and puts currentArea on that
			// area with level 5. lastArea is not changed here, so the highlight uses whatever it
			// last held.
			getAddress(streetUrl, STATUS_CURRENT, false);

			select_country.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_province.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_city.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_county.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_street.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_towm.setTextAppearance(this, R.style.selectAddressTextViewSelect);

			if(streetUrl != null){
				currentArea.setText(streetName);
				currentArea.setLayer(streetUrl);
				currentArea.setDomain(streetDomain);
				currentArea.setLevel(5);
			}
			break;


		default:
			break;
		}

	}

	/**
	 * Opens the picker on the level that holds the current area. Example: with no father layer yet
	 * and a stored 14-character county layer, the last two characters are dropped and the
	 * 12-character city layer is requested, so the county appears among its siblings. The root
	 * layer is requested unchanged.
	 */
	private void showChangePop() {
		showAddressPop(true);
		//此处为了解决null交互的问题
		if(currenrFatherArea.getLayer() != null) {
			// isCurrentLast is passed as isLast, so a leaf keeps its flag and the confirm state
			// while its siblings load.
			getAddress(currenrFatherArea.getLayer(), STATUS_NEXT, isCurrentLast);
			lastArea.setLayer(currenrFatherArea.getLayer());
		}else{
			AreaEntity areaEntity = NewApplication.instance.getAreaEntity();
			String layer = areaEntity.getLayer();
			if(!"bbbbbbbb".equals(layer)){
				layer = layer.substring(0, layer.length()-2);
			}
			getAddress(layer, STATUS_NEXT, areaEntity.isLast());
			lastArea.setLayer(layer);
		}
	}
	/**
	 * Saves the area to history, then returns it. Example: for a leaf named D with fatherAreaName
	 * A-B-C the address is A-B-C-D; for a non-leaf, fatherAreaName already ends with the area's
	 * own name and is used alone.
	 */
	private void setResult(){
		try {
			saveAddress();
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (isCurrentLast) {
			setAddressResult(fatherAreaName+"-"+currentArea.getText());
		} else {
			setAddressResult(fatherAreaName);
		}
	}

	/*
	 * 保存改变后的地址
	 */
	private void saveAddress() throws DbException {
		// Builds a history entry from currentArea and the shared name and leaf flag, updates the
		// on-screen list and adapter, then writes the entry through saveOrUpdate.
		ChangeAddresssEntity addresssEntity;
		addresssEntity = new ChangeAddresssEntity();
		addresssEntity.setLayer(currentArea.getLayer());
		addresssEntity.setText(currentArea.getText());
		addresssEntity.setDetailFatherName(fatherAreaName);
		addresssEntity.setDate(new Date());
		addresssEntity.setIsLast(isCurrentLast);
		addresssEntity.setDomain(currentArea.getDomain());
		addresssEntity.setLevel(currentArea.getLevel());
			if (addressChildHostList == null) {
				addressChildHostList = new ArrayList<>();
			}
			// An equal entry already in the list moves to the front; a new one is appended at the
			// end of the list.
			if (addressChildHostList.contains(addresssEntity)) {
				addressChildHostList.remove(addresssEntity);
				addressChildHostList.add(0, addresssEntity);
			} else {
				addressChildHostList.add(addresssEntity);
			}
			if (changeAddressHistoryAdapter == null) {
				changeAddressHistoryAdapter = new ChangeAddressHistoryAdapter(MallChangeAddressActivity.this, addressChildHostList);
				changeAddressHistoryAdapter.setDeleteAddressHistroy(this);
				location_Histroy.setAdapter(changeAddressHistoryAdapter);
			} else {
				changeAddressHistoryAdapter.setNewData(addressChildHostList);
			}
			if (deleteFootview.getVisibility() == View.GONE) {
				deleteFootview.setVisibility(View.VISIBLE);
			}
			saveOrUpdate(addresssEntity);
	}

	/**
	 * 根据layer唯一性检测,已存在则更新该条数据,否则保存;超过5条时删除一条
	 */
	private void saveOrUpdate(ChangeAddresssEntity addresssEntity) {

			try {
				// The layer column identifies an entry. On a match only date, isLast, domain and
				// level are updated, so the stored text and father name stay as first saved.
				ChangeAddresssEntity findFirst = dm.selector(ChangeAddresssEntity.class).where("layer", "=", addresssEntity.getLayer()).findFirst();
				if (findFirst != null) {
					WhereBuilder b = WhereBuilder.b("layer", "=", findFirst.getLayer());
					KeyValue dateU = new KeyValue("date", new Date());
					KeyValue isLastU = new KeyValue("isLast", isCurrentLast);
					KeyValue domainU = new KeyValue("domain", addresssEntity.getDomain());
					KeyValue levelU = new KeyValue("level", addresssEntity.getLevel());
					dm.update(ChangeAddresssEntity.class, b, dateU, isLastU, domainU,levelU);
				}else{
					dm.save(addresssEntity);
				}
				// After the write, a sixth row causes the row with the oldest date to be deleted
				// (orderBy with false sorts ascending), so a table of five stays at five.
				long count = dm.selector(ChangeAddresssEntity.class).count();
				if (count > 5) {
					ChangeAddresssEntity firstAddress = dm.selector(ChangeAddresssEntity.class).orderBy("date", false).findFirst();
					dm.delete(firstAddress);
				}
			} catch (DbException e) {
				e.printStackTrace();
			}
	}



	/*
	 * 将修改后的地址返回
	 *
	 * 需要的数据有 地址：中国-全国 当前最后的所在地址和url areaEntity ：对象
	 */
	private void setAddressResult(String fatherAreaName) {
		// addressName is the path that setResult built.
		Intent intent = new Intent();
		intent.putExtra("addressName", fatherAreaName);

		//如果是活动第一次状态不用设置areaEntity
		if (isClick) {
			// The AreaEntity built here carries currentArea's layer, text, domain, path and level
			// together with isCurrentLast, and the nav map of the latest response goes with it.
			intent.putExtra("addressUrl", currentArea.getLayer());
			intent.putExtra("lastName", currentArea.getText());
			intent.putExtra("domain", currentArea.getDomain());
			AreaEntity newareaEntity = new AreaEntity(currentArea.getLayer(), currentArea.getText(), isCurrentLast);
			newareaEntity.setDetailName(fatherAreaName);
			newareaEntity.setDomain(currentArea.getDomain());
			newareaEntity.setPath(currentArea.getPath());
			newareaEntity.setLevel(currentArea.getLevel());
			intent.putExtra("areaEntity", newareaEntity);
			intent.putExtra("addressLinkedMap", addressLinkedMap);
		} else {
			// Without a user choice, the application's stored area is returned unchanged, with no
			// domain or nav map extras.
			AreaEntity areaEntity2 = NewApplication.instance.getAreaEntity();
			intent.putExtra("addressUrl", areaEntity2.getLayer());
			intent.putExtra("lastName", areaEntity2.getName());
			intent.putExtra("areaEntity", areaEntity2);
		}

		setResult(Activity.RESULT_OK,intent);
		finish();
	}

	private void showAddressPop(boolean outTouch) {
		// Every tab below the country is hidden before each opening; the show* methods run for the
		// next response make the needed ones visible again.
		select_province.setVisibility(View.GONE);
		select_city.setVisibility(View.GONE);
		select_county.setVisibility(View.GONE);
		select_street.setVisibility(View.GONE);
		select_towm.setVisibility(View.GONE);

		
		// A new focusable PopupWindow wraps the shared content view each time. outTouch decides
		// whether touches outside dismiss it, and the 0.5 dim is undone on dismiss.
		selectPopupWindow = new PopupWindow(locationPopupWindow, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		selectPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
		// 开启Popupview的点击事件
		selectPopupWindow.setFocusable(true);
		selectPopupWindow.setOutsideTouchable(outTouch);

		backgroundAlpha(0.5f);
		selectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(1f);

			}
		});

		// 设置popwindow的位置
		selectPopupWindow.showAtLocation(change_area, Gravity.BOTTOM, 0, 0);

	}

	/**
	 * url请求地址
	 *
	 * @param url     当前选择的地址
	 * @param isLast
	 */
	private void getAddress(String url, int status, boolean isLast) {
		isLastNow = isLast;
		// Posts areaLayer with an 8-second connect timeout and up to five retries; status goes
		// with the request, and DealData branches on the same values.
		RequestParams params = new RequestParams(addressUrl);
		params.addQueryStringParameter("wd", "xUtils");
		params.addBodyParameter("areaLayer", url);
		params.setConnectTimeout(8000);
		params.setMaxRetryCount(5);
		PostEntity entity = new PostEntity(this, status, AddressEntity.class, params);
		HttpUtils.getInstance().postEntity(entity);
	}

	/**
	 * Sets the activity window's alpha; popups pass values below 1 to dim the screen behind them
	 * and pass 1 on dismiss.
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}

	@Override
	protected void DealData(Object t, int status) {
		// 重新定位
		if (status == RELOCATION) {
			AddressEntity addressEntity = (AddressEntity) t;
			AddressResInfo resInfo = addressEntity.getResInfo();
			addressLinkedMap = resInfo.getNavMap();

			img_reLocation.clearAnimation();
			tv_reloation.setText("定位到当前位置");

			AddressChildHost currentHost = resInfo.getCurrentHost();
			isCurrentLast = currentHost.getIsLast().equals("YES");
			tv_currentArea.setText(currentHost.getText());
			tv_reloation.setText(currentHost.getText());

			currentArea.setLayer(currentHost.getLayer());
			currentArea.setDomain(currentHost.getDomain());
			currentArea.setText(currentHost.getText());
			currentArea.setLevel(currentHost.getLevel());
			// 详细名字处理
			AddressLinkedMap map = resInfo.getNavMap();
			// Names are joined in tab order: province, city, county (getCountry), street tab
			// (getTown), last tab (getStreet). Example: a located leaf with path A-B-C-D keeps
			// A-B-C here and comes back as A-B-C-D.
			StringBuilder builder = new StringBuilder();
			if (map.getProvince() != null) {
				builder.append(map.getProvince().getText());
			}
			if (map.getCity() != null) {
				builder.append("-").append(map.getCity().getText());
			}
			if (map.getCountry() != null) {
				builder.append("-").append(map.getCountry().getText());
			}
			if (map.getTown() != null) {
				builder.append("-").append(map.getTown().getText());
			}
					if (map.getStreet() != null) {
						builder.append("-").append(map.getStreet().getText());
			}
			String detailName = builder.toString();
			// The path ends with the area itself; setResult appends a leaf's name again.
			if (isCurrentLast && detailName.lastIndexOf("-") != -1) {
				detailName = detailName.substring(0, detailName.lastIndexOf("-"));
			}
			fatherAreaName = detailName;
			//不限制到最后一级或已是最后一级时直接返回
			if (!NEEDLAST.equals(needType) || isCurrentLast) {
				setResult();
				return;
			}
			// A non-leaf area with a leaf required opens the picker at currentArea's level;
			// control then also runs the general handling below with this same response.
			tvLocationSub.setVisibility(View.GONE);
			showChangePop();
		}


		// Every other response, and a relocation that did not return above, lands here;
		// currentHost is the requested area and getChildHots returns its children.
		AddressEntity addressEntity = (AddressEntity) t;
		AddressResInfo resInfo = addressEntity.getResInfo();
		List<AddressChildHost> tempAddressChildHostslist = resInfo.getChildHots();
		AddressChildHost currentHost = resInfo.getCurrentHost();
		addressLinkedMap = resInfo.getNavMap();

		// 将返回的地址对象转为了可往回设置地址的父对象
		String fatherUrl = currentHost.getLayer();
		fatherUrl = fatherUrl.substring(0, fatherUrl.length() - 2);
		currenrFatherArea.setLayer(currentHost.getLayer());
		currenrFatherArea.setText(currentHost.getText());
		
		// 选择最后一级时子地区为空 将确定按钮针对需求更改
		if (tempAddressChildHostslist.size() == 0) {
			confirm_address.setClickable(true);
			confirm_address.setAlpha((float) 1);
			currenrFatherArea.setLayer(fatherUrl);
			currenrFatherArea.setText(currentHost.getText());
			isCurrentLast = true;
			if(NEEDLAST.equals(needType)){
				confirm_address.setClickable(true);
				confirm_address.setAlpha((float) 1);
			}
			// 适用按钮变色的后退键
			changeLastTextColor(currentHost.getLayer().length());
			return;
		}
		addressChildHostslist.clear();
		addressChildHostslist.addAll(tempAddressChildHostslist);
		// isLastNow is true only when the caller passed a known leaf, as showChangePop and showPop
		// can. In that case the leaf flag and the confirm state are left untouched while the
		// siblings load.
		if (!isLastNow) {
			isCurrentLast = false;
			//activity选择的逻辑
			if(NEEDLAST.equals(needType)){
				confirm_address.setClickable(false);
				confirm_address.setAlpha((float) 0.6);
			}else{
				// 低于最小层级时不可确定
				if (currentHost.getLevel() < minLayer) {
					confirm_address.setClickable(false);
					confirm_address.setAlpha((float) 0.6);
				} else {
					confirm_address.setClickable(true);
					confirm_address.setAlpha((float) 1);
				}
			}
		}

		// The length of the requested layer picks the tab to fill: 8 country, 10 province, 12
		// city, 14 county, 16 street tab, 18 last tab. At 18, confirm is always enabled.
		if (currentHost.getLayer().length() == 8) {
			showCountry(status);
		}
		if (currentHost.getLayer().length() == 10) {
			showProvince(status, resInfo, addressLinkedMap);
		}
		if (currentHost.getLayer().length() == 12) {
			showCity(status, resInfo, addressLinkedMap);
		}
		if (currentHost.getLayer().length() == 14) {
			showCounty(status, resInfo, addressLinkedMap);
		}
		if (currentHost.getLayer().length() == 16) {
			showStreet(status, resInfo, addressLinkedMap);

		}
		if (currentHost.getLayer().length() == 18) {
			showTown(status, resInfo, addressLinkedMap);
			confirm_address.setClickable(true);
			confirm_address.setAlpha((float) 1);
		}

		// The first response builds the adapter and later ones reuse it. On STATUS_CURRENT the
		// earlier pick is highlighted and scrolled to; otherwise no row is selected and the list
		// shows its top.
		if (selectAddressListAdapter == null) {
			selectAddressListAdapter = new SelectAddressListAdapter(this, addressChildHostslist);
			addressListView.setAdapter(selectAddressListAdapter);
		} else {
			selectAddressListAdapter.setList(addressChildHostslist);
			int currentPosition = -1;
			if (status == STATUS_CURRENT) {
				currentPosition = getIndex(addressChildHostslist);			
			}
			selectAddressListAdapter.setSelectItem(currentPosition);
			selectAddressListAdapter.notifyDataSetChanged();
			addressListView.setSelection(0);
			if (currentPosition != -1) {
				addressListView.setSelection(currentPosition);
			}
		}
	}

	/**
	 * 按当前层级码长度高亮最后一级的选择项
	 * @param length 层级码长度
	 */
	private void changeLastTextColor(int length) {
		// Each length highlights the leaf's tab, resets the tab just above it and hides the tabs
		// below; tabs further up keep their style.
		if (length == 10) {
			select_province.setTextAppearance(this, R.style.selectAddressTextViewSelect);
			select_city.setVisibility(View.GONE);
			select_county.setVisibility(View.GONE);
			select_street.setVisibility(View.GONE);
			select_towm.setVisibility(View.GONE);
		}
		if (length == 12) {
			select_province.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_city.setTextAppearance(this, R.style.selectAddressTextViewSelect);
			select_county.setVisibility(View.GONE);
			select_street.setVisibility(View.GONE);
			select_towm.setVisibility(View.GONE);
		}
		if (length == 14) {
			select_city.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_county.setTextAppearance(this, R.style.selectAddressTextViewSelect);
			select_street.setVisibility(View.GONE);
			select_towm.setVisibility(View.GONE);
		}
		if (length == 16) {
			select_county.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_street.setTextAppearance(this, R.style.selectAddressTextViewSelect);
			select_towm.setVisibility(View.GONE);
		}
		if (length == 18) {
			select_street.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_towm.setTextAppearance(this, R.style.selectAddressTextViewSelect);
			// the tabs are wider than the screen: the last one is scrolled into view
			scroll_view.scrollTo((int) select_towm.getX(), 0);
		}
	}

	/**
	 * STATUS_NEXT puts the placeholder on the province tab in the White style and sets
	 * currentArea's domain to cn.
	 */
	private void showCountry(int status) {
		// 全国 长度为8
		select_country.setText("中国");
		select_province.setVisibility(View.VISIBLE);
		if (status == STATUS_NEXT) {
			select_province.setTextAppearance(this, R.style.selectAddressTextViewWhite);
			select_country.setTextAppearance(this, R.style.selectAddressTextViewSelect);
			select_province.setText("请选择");
			currentArea.setDomain("cn");

		}
	}

	/**
	 * The province's layer and domain come from currentHost and its name from the nav map.
	 * fatherAreaName becomes the province alone, so a non-leaf province returns just its name.
	 */
	private void showProvince(int status, AddressResInfo resInfo, AddressLinkedMap addressLinkedMap) {
		select_country.setText("中国");
		select_province.setVisibility(View.VISIBLE);
		select_province.setText(addressLinkedMap.getProvince().getText());
		select_city.setVisibility(View.VISIBLE);

		if (status == STATUS_NEXT) {
			select_province.setTextAppearance(this, R.style.selectAddressTextViewSelect);
			select_city.setTextAppearance(this, R.style.selectAddressTextViewWhite);
			select_country.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_city.setText("请选择");
		}
		provinceUrl = resInfo.getCurrentHost().getLayer();
		provinceDomain = resInfo.getCurrentHost().getDomain();
		provinceName = addressLinkedMap.getProvince().getText();

		fatherAreaName = addressLinkedMap.getProvince().getText();
	}

	/**
	 * When the nav map has a city entry, it refreshes the province and city tabs and their
	 * remembered values and sets fatherAreaName to province-city. The city values are then set
	 * again from currentHost either way.
	 */
	private void showCity(int status, AddressResInfo resInfo, AddressLinkedMap addressLinkedMap) {
		if (addressLinkedMap.getCity() != null) {
			select_country.setText("中国");
			select_province.setVisibility(View.VISIBLE);
			select_province.setText(addressLinkedMap.getProvince().getText());

			provinceUrl = addressLinkedMap.getProvince().getLayer();
			provinceName = addressLinkedMap.getProvince().getText();
			provinceDomain = addressLinkedMap.getProvince().getDomain();
			
			select_city.setVisibility(View.VISIBLE);
			select_city.setText(addressLinkedMap.getCity().getText());

			cityUrl = addressLinkedMap.getCity().getLayer();
			cityDomian = addressLinkedMap.getCity().getDomain();
			cityName = addressLinkedMap.getCity().getText();
			
			fatherAreaName = addressLinkedMap.getProvince().getText() + "-" + addressLinkedMap.getCity().getText();

		}
		select_county.setVisibility(View.VISIBLE);
		if (status == STATUS_NEXT) {
			select_county.setText("请选择");
			select_province.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_city.setTextAppearance(this, R.style.selectAddressTextViewSelect);
			select_county.setTextAppearance(this, R.style.selectAddressTextViewWhite);
		}
		cityUrl = resInfo.getCurrentHost().getLayer();
		cityDomian = resInfo.getCurrentHost().getDomain();
		cityName = resInfo.getCurrentHost().getText();
	}

	/**
	 * The nav map's getCountry entry is the county. When present, every tab down to the county is
	 * set and fatherAreaName gets three names; the county values are then taken from currentHost.
	 */
	private void showCounty(int status, AddressResInfo resInfo, AddressLinkedMap addressLinkedMap) {
		if (addressLinkedMap.getCountry() != null) {
			select_country.setText("中国");
			select_province.setVisibility(View.VISIBLE);
			select_province.setText(addressLinkedMap.getProvince().getText());

			provinceUrl = addressLinkedMap.getProvince().getLayer();
			provinceName = addressLinkedMap.getProvince().getText();
			provinceDomain = addressLinkedMap.getProvince().getDomain();
			
			select_city.setVisibility(View.VISIBLE);
			select_city.setText(addressLinkedMap.getCity().getText());
			
			cityUrl = addressLinkedMap.getCity().getLayer();
			cityDomian = addressLinkedMap.getCity().getDomain();
			cityName = addressLinkedMap.getCity().getText();
			
			select_county.setVisibility(View.VISIBLE);
			select_county.setText(addressLinkedMap.getCountry().getText());

			countyUrl = addressLinkedMap.getCountry().getLayer();
			countyDomain = addressLinkedMap.getCountry().getDomain();
			countyName = addressLinkedMap.getCountry().getText();
			
			fatherAreaName = addressLinkedMap.getProvince().getText() + "-" + addressLinkedMap.getCity().getText() + "-"
					+ addressLinkedMap.getCountry().getText();
		}
		select_street.setVisibility(View.VISIBLE);
		if (status == STATUS_NEXT) {
			select_street.setText("请选择");
			select_province.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_city.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_county.setTextAppearance(this, R.style.selectAddressTextViewSelect);
			select_street.setTextAppearance(this, R.style.selectAddressTextViewWhite);
		}
		countyUrl = resInfo.getCurrentHost().getLayer();
		countyDomain = resInfo.getCurrentHost().getDomain();
		countyName = resInfo.getCurrentHost().getText();
	}

	/**
	 * getTown fills the street tab and the street fields; currentHost's layer and domain go to
	 * towmUrl and towmDomain.
	 */
	private void showStreet(int status, AddressResInfo resInfo, AddressLinkedMap addressLinkedMap) {
		//这里可能出现town为空的情况
		if (addressLinkedMap.getTown() != null) {
			select_country.setText("中国");
			select_province.setVisibility(View.VISIBLE);
			select_province.setText(addressLinkedMap.getProvince().getText());

			provinceUrl = addressLinkedMap.getProvince().getLayer();
			provinceName = addressLinkedMap.getProvince().getText();
			provinceDomain = addressLinkedMap.getProvince().getDomain();
			
			select_city.setVisibility(View.VISIBLE);
			select_city.setText(addressLinkedMap.getCity().getText());

			cityUrl = addressLinkedMap.getCity().getLayer();
			cityDomian = addressLinkedMap.getCity().getDomain();
			cityName = addressLinkedMap.getCity().getText();
			
			select_county.setVisibility(View.VISIBLE);
			select_county.setText(addressLinkedMap.getCountry().getText());

			countyUrl = addressLinkedMap.getCountry().getLayer();
			countyDomain = addressLinkedMap.getCountry().getDomain();
			countyName = addressLinkedMap.getCountry().getText();
			
			select_street.setVisibility(View.VISIBLE);
			select_street.setText(addressLinkedMap.getTown().getText());
			
			streetUrl = addressLinkedMap.getTown().getLayer();
			streetDomain = addressLinkedMap.getTown().getDomain();
			streetName = addressLinkedMap.getTown().getText();
			
			fatherAreaName = addressLinkedMap.getProvince().getText() + "-" + addressLinkedMap.getCity().getText() + "-"
					+ addressLinkedMap.getCountry().getText() + "-" + addressLinkedMap.getTown().getText();
		}
		select_towm.setVisibility(View.VISIBLE);
		if (status == STATUS_NEXT) {
			select_towm.setText("请选择");
			select_province.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_city.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_county.setTextAppearance(this, R.style.selectAddressTextViewNormal);
			select_street.setTextAppearance(this, R.style.selectAddressTextViewSelect);
			select_towm.setTextAppearance(this, R.style.selectAddressTextViewWhite);
		}
		towmUrl = resInfo.getCurrentHost().getLayer();
		towmDomain = resInfo.getCurrentHost().getDomain();
		
	}

	/**
	 * getStreet names the last tab. This level always ends with the last tab highlighted, and
	 * streetUrl and streetDomain then take currentHost's values, which a later tap on the last tab
	 * requests.
	 */
	private void showTown(int status, AddressResInfo resInfo, AddressLinkedMap addressLinkedMap) {
		if (addressLinkedMap.getStreet() != null) {
			select_country.setText("中国");
			select_province.setVisibility(View.VISIBLE);
			select_province.setText(addressLinkedMap.getProvince().getText());

			provinceUrl = addressLinkedMap.getProvince().getLayer();
			provinceName = addressLinkedMap.getProvince().getText();
			provinceDomain = addressLinkedMap.getProvince().getDomain();
			
			select_city.setVisibility(View.VISIBLE);
			select_city.setText(addressLinkedMap.getCity().getText());
			
			cityUrl = addressLinkedMap.getCity().getLayer();
			cityDomian = addressLinkedMap.getCity().getDomain();
			
			select_county.setVisibility(View.VISIBLE);
			select_county.setText(addressLinkedMap.getCountry().getText());
			
			countyUrl = addressLinkedMap.getCountry().getLayer();
			countyDomain = addressLinkedMap.getCountry().getDomain();
			
			select_street.setVisibility(View.VISIBLE);
			select_street.setText(addressLinkedMap.getTown().getText());
			
			streetUrl = addressLinkedMap.getTown().getLayer();
			streetDomain = addressLinkedMap.getTown().getDomain();
			
			select_towm.setVisibility(View.VISIBLE);
			select_towm.setText(addressLinkedMap.getStreet().getText());
			
			fatherAreaName = addressLinkedMap.getProvince().getText() + "-" + addressLinkedMap.getCity().getText() + "-"
					+ addressLinkedMap.getCountry().getText() + "-" + addressLinkedMap.getTown().getText() + "-"
					+ addressLinkedMap.getStreet().getText();
		}
		select_province.setTextAppearance(this, R.style.selectAddressTextViewNormal);
		select_city.setTextAppearance(this, R.style.selectAddressTextViewNormal);
		select_county.setTextAppearance(this, R.style.selectAddressTextViewNormal);
		select_county.setTextAppearance(this, R.style.selectAddressTextViewNormal);
		select_street.setTextAppearance(this, R.style.selectAddressTextViewNormal);
		select_towm.setTextAppearance(this, R.style.selectAddressTextViewSelect);
		
		streetUrl = resInfo.getCurrentHost().getLayer();
		streetDomain = resInfo.getCurrentHost().getDomain();
	}

	/**
	 * Returns the first row whose layer equals lastArea's, or -1 when none does; DealData selects
	 * a row only when the result is not -1.
	 */
	public int getIndex(List<AddressChildHost> list) {
		for (int i = 0; i <= list.size() - 1; i++) {
			if (list.get(i).getLayer().equals(lastArea.getLayer())) {
				return i;
			}
		}
		return -1;
	}

	@Override
	protected void connectFailed(Throwable ex, int status) {
		if (ex instanceof ConnectException) {
			Toast.makeText(this, "网络不佳...", Toast.LENGTH_SHORT).show();
		} else {
			ToastTools.show(MallChangeAddressActivity.this);
		}
	}

	@Override
	public void onLocationSuccess(AreaEntity areaEntity) {
		// Only the located layer is used: it is looked up with RELOCATION, and the leaf flag is
		// cleared until that response sets it.
		String loUrl = areaEntity.getLayer();
		getAddress(loUrl, RELOCATION, false);
		isCurrentLast = false;

		removeHistory.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLocationError(String error) {
		// Stops the locating animation and tells the user to pick by hand; the current selection
		// is kept.
		ToastTools.show(this, error);
		img_reLocation.clearAnimation();
		tv_reloation.setText("定位失败，请手动选择");
	}

	@Override
	public void deleteHistroy(ChangeAddresssEntity changeAddresssEntity) {
		// Removes one entry from the list, the adapter and the table; the list view is hidden once
		// no entry remains.
		if (addressChildHostList == null || addressChildHostList.isEmpty()) {
			return;
		}
		addressChildHostList.remove(changeAddresssEntity);
		if (changeAddressHistoryAdapter != null) {
			changeAddressHistoryAdapter.notifyDataSetChanged();
		}
		try {
			dm.delete(changeAddresssEntity);
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (addressChildHostList.isEmpty()) {
			location_Histroy.setVisibility(View.GONE);
		} else {
			location_Histroy.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.address_listview:
			// A picker row is highlighted, becomes currentArea, and its name goes to the matching
			// tab before its children are requested.
			addressListView.setSelection(position);
			selectAddressListAdapter.setSelectItem(position);
			selectAddressListAdapter.notifyDataSetChanged();

			// currentArea now refers to the list's own object, so later tab clicks that set fields
			// on currentArea write into this row's object.
			currentArea =  addressChildHostslist.get(position);
			// 同时保存当前选择的id
			String layer = currentArea.getLayer();
			String layerName = currentArea.getText();
			showSelect(layer, layerName);
			// isLast is false, so DealData resets the leaf flag unless the picked area has no
			// children.
			getAddress(layer, STATUS_NEXT, false);
			break;

		case R.id.location_Histroy:
			// Unlike a picker row, a history row is returned directly; its stored leaf flag
			// becomes isCurrentLast.
			isClick = true;
			this.isCurrentLast = addressChildHostList.get(position).isLast();
			ChangeAddresssEntity changeAddresssEntity = addressChildHostList.get(position);
			//选择历史不移动
			changeSelectedArea(changeAddresssEntity);
			break;

		default:
			break;
		}

	}
	
	private void changeSelectedArea(ChangeAddresssEntity changeAddresssEntity) {
	
		
		// Restores the shared state from a history entry. The father layer becomes the entry's
		// parent, or the root for the root, so if the picker is shown it opens on the entry's
		// siblings.
		String selectedUrl = changeAddresssEntity.getLayer();
		tv_currentArea.setText(changeAddresssEntity.getText());
		tv_reloation.setText(changeAddresssEntity.getText());
		currenrFatherArea.setText(changeAddresssEntity.getText());
		fatherAreaName = changeAddresssEntity.getDetailFatherName();
		areaEntity.setLayer(selectedUrl);
		areaEntity.setName(changeAddresssEntity.getText());
		if (!"bbbbbbbb".equals(selectedUrl)) {
			selectedUrl = selectedUrl.substring(0, selectedUrl.length() - 2);
			currenrFatherArea.setLayer(selectedUrl);
		} else {
			currenrFatherArea.setLayer("bbbbbbbb");
		}
		isCurrentLast = changeAddresssEntity.isLast();

		currentArea.setText(changeAddresssEntity.getText());
		currentArea.setLayer(changeAddresssEntity.getLayer());
		currentArea.setDomain(changeAddresssEntity.getDomain());
		currentArea.setLevel(changeAddresssEntity.getLevel());
		// 需要最后一级但所选历史不是最后一级时提示
		if (NEEDLAST.equals(needType) && !isCurrentLast) {
			ToastTools.show(MallChangeAddressActivity.this, "请选择最详细的地址哦");
			return;
		}
		//限制不能直接跳到省市级
		if (minLayer != -1 && changeAddresssEntity.getLevel() < minLayer) {
			ToastUtils.showShort("请选择县级及以下的地址");
			showChangePop();
			return;
		}

		setResult();
		
	}

	/**
	 * Opens the picker on a searched non-leaf area and lists its children; isLast comes from the
	 * search result, and lastArea records the area.
	 */
	private void showPop(final SearchAddressEntity.Address address) {
		if (NoDoubleClickUtils.isDoubleClick()) {
			return;
		}
		showAddressPop(true);
		getAddress(address.getKqlayer(), STATUS_NEXT, address.isLast());
		lastArea.setLayer(address.getKqlayer());
		lastArea.setDomain(address.getDomain());

	}

	private void saveSearchAddress(SearchAddressEntity.Address address) {
		// Each level adds two characters to the 8 of the root, so a 16-character layer gives
		// (16-8)/2 = 4.
		int level = (address.getKqlayer().length() - 8) / 2;
		try {
			// 保存到当前位置
			areaEntity.setLayer(address.getKqlayer());
			areaEntity.setName(address.getKqname());
			areaEntity.setDomain(address.getDomain());

			// saveToCurrentLocaArea reads currentArea, not the areaEntity fields set just above,
			// so it stores the area the picker last held.
			saveToCurrentLocaArea();

			// 找到父地址path
			ChangeAddresssEntity addresssEntity;
			addresssEntity = new ChangeAddresssEntity();
			addresssEntity.setLayer(address.getKqlayer());
			addresssEntity.setText(address.getKqname());
			addresssEntity.setDomain(address.getDomain());

			// 去掉路径中的最后一级得到父路径 (a leaf's; a non-leaf keeps its whole path, as saveAddress stores it)
			String areaPath = address.getAreaPath();
			String levelFather;

			// 可能没有"-"的情况 需要判断
			int indexOf = areaPath.indexOf("-");
			// Example: a leaf with path A-B-C stores A-B as its father name.
			if (indexOf != -1 && address.isLast()) {
				levelFather = areaPath.substring(0, areaPath.lastIndexOf("-"));
			} else {
				levelFather = areaPath;
			}
			addresssEntity.setDetailFatherName(levelFather);
			addresssEntity.setDate(new Date());
			addresssEntity.setIsLast(address.isLast());
			addresssEntity.setLevel(level);

        // Errors here are only logged; the result below is returned either way.
        saveOrUpdate(addresssEntity);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The result carries the full search path as addressName and the nav map of the latest
		// response, which is null if no area response arrived.
		Intent intent = new Intent();
		intent.putExtra("addressName", address.getAreaPath());
		intent.putExtra("addressUrl", address.getKqlayer());
		intent.putExtra("lastName", address.getKqname());
		
		AreaEntity areaEntity = new AreaEntity(address.getKqlayer(), address.getKqname(), address.isLast());
		areaEntity.setDetailName(address.getAreaPath());
		areaEntity.setDomain(address.getDomain());
		areaEntity.setLevel(level);
		intent.putExtra("areaEntity", areaEntity);
		intent.putExtra("addressLinkedMap", addressLinkedMap);
		
		setResult(Activity.RESULT_OK,intent);
		finish();
	}

	private void saveToCurrentLocaArea() {
			try {
				// Keeps a single row: the first row is reused when it exists, and saveOrUpdate
				// writes it with currentArea's layer and text, the time and the MANUALMANUAL type
				// name.
				CurrentLocationAreaEntity currentLocationAreaEntity = dm.selector(CurrentLocationAreaEntity.class).findFirst();
				if (currentLocationAreaEntity == null) {
					currentLocationAreaEntity = new CurrentLocationAreaEntity();
				}
				currentLocationAreaEntity.setCurrentLayer(currentArea.getLayer());
				currentLocationAreaEntity.setCurrentName(currentArea.getText());
				currentLocationAreaEntity.setDate(new Date());
				currentLocationAreaEntity.setType(EnumLocationStatus.MANUALMANUAL.name());
				dm.saveOrUpdate(currentLocationAreaEntity);

			} catch (DbException e) {
				e.printStackTrace();
			}
	}

	//搜索后的结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only the search screen's result is handled; its address extra is cast to
		// SearchAddressEntity.Address.
		if (resultCode == RESULT_OK && requestCode == 0) {
			Serializable address = data.getSerializableExtra("address");
			final SearchAddressEntity.Address address1 = (SearchAddressEntity.Address) address;
				// 需要最后一级但搜索结果不是最后一级时弹出选择框,否则直接保存并返回
			if (NEEDLAST.equals(needType) && !address1.isLast()){
				showPop(address1);
			} else {
				//直接存入到历史记录并返回
				 saveSearchAddress(address1);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Hides the loading popup shown in initData. The clear-history icon is hidden only for a
		// list that exists and is empty; a null list leaves it visible.
		hindLoadingPop();
		if (addressChildHostList != null && addressChildHostList.size() == 0){
    		removeHistory.setVisibility(View.GONE);
	    }else{
    		removeHistory.setVisibility(View.VISIBLE);
	   }
	}

}
