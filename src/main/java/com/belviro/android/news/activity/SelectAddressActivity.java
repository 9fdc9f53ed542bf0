/*
 * Lets the user walk an area hierarchy one level at a time and pick an area. Start-up requests the
 * child list of the app-wide current area's layer. AreaResultEntity replies are handled in
 * onReceiveMsg, which stores the parent area, shows its name and fills the list with its children.
 * Tapping a child requests that child's children. Back requests the parent's same-level list, and
 * the location button requests the children of the located area. Confirming stores the parent area
 * app-wide unless the intent carries a "Release" extra, then broadcasts it, returns it as the
 * result and finishes.
 */
package com.belviro.android.news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.Interface.MapLocationInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.GetEntity;
import com.belviro.android.common.tool.MapUtils;
import com.belviro.android.common.util.Const;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.news.adapter.SelectAddressAdapter;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.android.news.entity.AreaResultEntity;

import org.xutils.common.Callback.CancelledException;

import java.util.List;

/**
 * 选择地址页面 发送请求 拿到数据展示到listview中 页面有返回上一级按钮
 */
public class SelectAddressActivity extends Activity implements JsonInterface, View.OnClickListener, MapLocationInterface {

	private RelativeLayout back;
	private TextView address_back_tv, address_tv;
	private ListView addressListview;
	private Button confirm;
	/**
	 * Area whose children are listed; it is set from each reply and is the value confirmed.
	 */
	private AreaEntity fatherArea;
	private SelectAddressAdapter adapter;
	private AreaEntity currentEntity;
	/**
	 * Children from the latest reply; the list view and item clicks both read this list.
	 */
	private List<AreaEntity> areaSonlist;
	private boolean isConfirm;
	private Intent fromIntent;
	private ImageView location, lastpage_img;
	//当前地址
	private String currentLocationUrl;
	//子级地址接口
	private String baseSonUrl;
	//同级地址接口
	private String baseFatherUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_address);

		// Order matters: initViews builds the base URLs that initData appends the layer to.
		initViews();
		initListners();
		initData();

		// The back label depends on the name of the app-wide current area; the same name test
		// recurs in onReceiveMsg and exit.
		if (NewApplication.instance.getAreaEntity().getName().equals("中国")){
			address_back_tv.setText("返回");
		} else {
			address_back_tv.setText("上一级");
		}
	}

	private void initListners() {
		back.setOnClickListener(this);
		confirm.setOnClickListener(this);
		address_tv.setOnClickListener(this);
		location.setOnClickListener(this);
	}

	private void initViews() {
		back = (RelativeLayout) findViewById(R.id.back_news);
		address_back_tv = (TextView) findViewById(R.id.address_text);
		addressListview = (ListView) findViewById(R.id.address_listview);
		address_tv = (TextView) findViewById(R.id.adress_name);
		confirm = (Button) findViewById(R.id.confirm);
		location = (ImageView) findViewById(R.id.location);
		lastpage_img = (ImageView) findViewById(R.id.lastpage_img);
		// Both URLs end with "currentLayer=" so that a layer string can be appended directly.
		baseSonUrl = MyApplication.NEWS_HOST+"/getSonAreaList.do?currentLayer=";
		baseFatherUrl = MyApplication.NEWS_HOST+"/getLateralAreaList.do?currentLayer=";
	}

	private void initData() {
		fromIntent = this.getIntent();
		currentLocationUrl = NewApplication.instance.getAreaEntity().getLayer();
		Class<AreaResultEntity> clazz = AreaResultEntity.class;
		String url = baseSonUrl + currentLocationUrl;
		// Asks for the children of the app-wide current area's layer, typed as AreaResultEntity.
		GetEntity getEntity = new GetEntity(this, 0, clazz, url);
		HttpUtils.getInstance().getEntity(getEntity);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onReceiveMsg(Object object) {
		AreaResultEntity area = null;
		if (object instanceof AreaResultEntity) {
			area = (AreaResultEntity) object;
			fatherArea = area.getFatherAera();
			// A "SON" reply marks its own current area, while a "LATERAL" reply uses the parent;
			// any other status leaves currentEntity unchanged.
			if ("SON".equals(area.getStatus())) {
				currentEntity = area.getCurrentAera();
			} else if ("LATERAL".equals(area.getStatus())) {
				currentEntity = fatherArea;
			}
			address_tv.setText(area.getFatherAera().getName());

			if (area.getFatherAera().getName().equals("中国")){
				address_back_tv.setText("返回");
			}
			// For a non-AreaResultEntity object, areaSonlist keeps its previous value and the
			// checks below run on that.
			areaSonlist = area.getSonList();
		} else if (object instanceof AreaEntity) {

		}
		
		// An empty child list replaces the list with the last-page image. A non-empty one shows
		// the list again.
		if (areaSonlist.size() == 0){
			Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
			addressListview.setVisibility(View.GONE);
			lastpage_img.setVisibility(View.VISIBLE);
		} else {
			addressListview.setVisibility(View.VISIBLE);
			lastpage_img.setVisibility(View.GONE);
		}
		
		
		// The first reply creates the adapter over areaSonlist. Later replies refill the same
		// adapter and keep the list view bound to it.
		if (adapter == null) {
			adapter = new SelectAddressAdapter(this, R.id.item_address_name, areaSonlist);
			addressListview.setAdapter(adapter);

		} else {
			adapter.clear();
			adapter.addAll(areaSonlist);
			int pos = 0;
			// Picks the last child whose layer matches the reply's current area, defaulting to 0.
			// For example, with children at layers A, B, C and current B, the list scrolls to
			// index 1.
			for (int i = 0; i < areaSonlist.size(); i++) {
				AreaEntity ae = areaSonlist.get(i);
				if (ae.getLayer().equals(area.getCurrentAera().getLayer())) {
					pos = i;
				}
			}
			addressListview.setSelection(pos);
			adapter.notifyDataSetChanged();
		}
		// Re-registered on every reply; the handler reads areaSonlist at click time, so it always
		// indexes the latest list.
		addressListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				isConfirm = true;
				address_back_tv.setText("上一级");
				String layer = areaSonlist.get(position).getLayer();
				// Requests the tapped child's own children, so the next reply moves one level
				// down.
				HttpUtils.getInstance().getEntity(AreaResultEntity.class, SelectAddressActivity.this, baseSonUrl + layer);
			}
		});
	}

	@Override
	public void onReceiveMsg(Object object, int status) {

	}
	
	@Override
	public void onReceiveMsg(List<? extends Object> list) {

	}

	@Override
	public void onReceiveMsg(List<? extends Object> list, int objectType) {

	}


	@Override
	public void onError(Throwable ex) {
		Toast.makeText(SelectAddressActivity.this, "无法连接服务器", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onError(Throwable ex, int objectType) {

	}

	@Override
	public void onCancelled(CancelledException cex) {

	}

	@Override
	public void onFinished() {

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_news:
			// With no parent yet, no reply has arrived, so back just closes the screen.
			if (fatherArea != null){
				String layer = fatherArea.getLayer();
				isConfirm = true;
				// Requests the parent's same-level list; the reply then arrives like any other and
				// resets the list.
				HttpUtils.getInstance().getEntity(AreaResultEntity.class, this, baseFatherUrl + layer);
				exit();
			} else {
				finish();
			}
			break;
			
		case R.id.confirm:
			confirmAddress();
			finish();
			break;
			
		case R.id.adress_name:
			confirmAddress();
			finish();
			break;
			
		case R.id.location:
			MapUtils.getInstance().onCurrentLocation(SelectAddressActivity.this, SelectAddressActivity.this);
			break;
			
		}

	}

	/**
	 * 确认地址，发送广播并返回结果
	 */
	private void confirmAddress() {
		// A "Release" extra in the launching intent keeps the app-wide areas unchanged; the choice
		// is still returned below.
		if (fatherArea != null) {
			if(fromIntent.getStringExtra("Release") == null) {
				NewApplication.instance.setAreaEntity(fatherArea);
				NewApplication.instance.setMallAreaEntity(fatherArea);
			}
		}
		Intent data = new Intent();
		isConfirm = true;
		// The same intent is both broadcast and set as the result, so listeners and the caller get
		// the same area under KEY_SELECT_ADDRESS.
		data.putExtra(Const.KEY_SELECT_ADDRESS, fatherArea);
		sendBroadcast(data);
		setResult(RESULT_OK, data);
	}

	private void exit() {
		// Closes when the parent's name matches the name tested in onCreate; otherwise the screen
		// stays and the list is shown again.
		if(fatherArea.getName().equals("中国")) {
			finish();
		}
		if (areaSonlist.size() == 0){
			addressListview.setVisibility(View.VISIBLE);
			lastpage_img.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Multiplies by screen density and adds 0.5 before truncating, which rounds positive values.
	 * For example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5 px.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	@Override
	public void onLocationSuccess(AreaEntity areaEntity) {
		//获取当前位置的layer，发送请求
		String loUrl = areaEntity.getLayer();
		// The located area's children are then loaded through the same request path as a tapped
		// item.
		HttpUtils.getInstance().getEntity(AreaResultEntity.class,this,baseSonUrl +loUrl);
	}

	@Override
	public void onLocationError(String callBackMsg) {

	}
}
