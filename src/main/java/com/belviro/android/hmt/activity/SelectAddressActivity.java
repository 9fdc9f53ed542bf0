/*
 * Lets the user walk an area hierarchy and return the chosen area. onCreate starts by asking the
 * server for the children of the "area_num" layer. loadSonArealist and loadLateralAreaList take a
 * reply, fill the list, set the title and record fatherArea. Tapping a row loads that row's
 * children, and back steps up by fetching the lateral list for fatherArea's layer. Confirming
 * sends fatherArea under Const.KEY_SELECT_ADDRESS as both a broadcast and the activity result.
 */
package com.belviro.android.hmt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Const;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.hmt.adapter.SelectAddressAdapter;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.news.entity.AreaResultEntity;
import com.belviro.hmt.vo.AreaVo;

import java.util.ArrayList;
import java.util.List;

public class SelectAddressActivity extends BaseActivity implements View.OnClickListener {
	private TextView address_back_tv;
	private ListView addressListview;
	private SelectAddressAdapter adapter;
	private Button confirm;
	private RelativeLayout back;
	private List<AreaVo> areaSonlist;
	private TextView address_tv;
	private AreaVo fatherArea;
	private ImageView location;
	private ImageView lastpage_img;

	private String currentLocationUrl;

	/**
	 * Static handle set in onCreate; onDestroy clears it only while it still points at this
	 * instance, so a handle set by a newer screen survives.
	 */
	public static SelectAddressActivity selectAddressActivity;

	/**
	 * URL prefixes built in initViews; of the two, baseFatherUrl is the one the back key uses.
	 */
	private String baseSonUrl;
	private String baseFatherUrl;

	/**
	 * Set true once a row is tapped or the choice is confirmed; until then the back key simply
	 * finishes.
	 */
	private boolean isConfirm;

	private AreaVo currentEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selectAddressActivity = this;

		setContentView(R.layout.activity_select_address);

		// Layer code of the starting area, sent to the server unchanged.
		currentLocationUrl = getIntent().getStringExtra("area_num");

		initViews();

		initListners();

		initData(currentLocationUrl);

		// At the root area the back label reads return; anywhere else it reads up one level.
		if (NewApplication.instance.getAreaEntity().getName().equals("中国")) {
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
		location.setVisibility(View.GONE);
		lastpage_img = (ImageView) findViewById(R.id.lastpage_img);

		baseSonUrl = MyApplication.NEWS_HOST + "/getSonAreaList.do?currentLayer=";
		baseFatherUrl = MyApplication.NEWS_HOST + "/getLateralAreaList.do?currentLayer=";

	}

	private void initData(String layer) {
		// Asks the server for the children of the given layer, with this activity as callback
		// target.
		CallUtils.sendClient("areaAction", "getSonAreaList", new Class[] {String.class},
				new Object[] {layer}, this);
	}

	private void initData2(String layer) {
		// Asks the server for the areas on the same level as the given layer, used when stepping
		// up.
		CallUtils.sendClient("areaAction", "getLateralAreaList", new Class[] {String.class},
				new Object[] {layer}, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * 加载Adapter
	 *
	 * @param fatherEntity 标题显示的区域
	 * @param currentEntity 当前区域
	 * @param areaSonlist 当作数据源
	 */
	public void loadSonArealist(AreaVo fatherEntity, AreaVo currentEntity, List<AreaVo> areaSonlist) {

		if (areaSonlist == null) {
			areaSonlist = new ArrayList<AreaVo>();
		}

		// For a child list the current area becomes fatherArea, so confirm returns it and back
		// steps up from it.
		fatherArea = currentEntity;

		address_tv.setText(fatherEntity.getName());

		if (currentEntity.getName().equals("中国")) {
			address_back_tv.setText("返回");
		} else {
			address_back_tv.setText("上一级");
		}

		this.areaSonlist = areaSonlist;

		// An empty list hides the list view and shows the last-page image; exit restores the list
		// when stepping back.
		if (areaSonlist.size() == 0) {
			Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
			addressListview.setVisibility(View.GONE);
			lastpage_img.setVisibility(View.VISIBLE);
		}

		// The first load creates the adapter; later loads reuse it and replace its contents.
		if (adapter == null) {
			adapter = new SelectAddressAdapter(this, R.id.item_address_name, this.areaSonlist);
			addressListview.setAdapter(adapter);
		} else {
			adapter.clear();
			adapter.addAll(this.areaSonlist);
			int position = 0;
			// Scrolls to the row whose layer equals the current area's; if none matches the list
			// stays at row 0, and if several match the last one wins.
			for (int i = 0; i < this.areaSonlist.size(); i++) {
				AreaVo entity = this.areaSonlist.get(i);
				if (entity.getLayer().equals(currentEntity.getLayer())) {
					position = i;
				}
			}
			addressListview.setSelection(position);
			adapter.notifyDataSetChanged();
		}

		// The listener is replaced on each load and reads the areaSonlist field at click time, so
		// the position indexes the list just shown.
		addressListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				isConfirm = true;
				address_back_tv.setText("上一级");
				String url = SelectAddressActivity.this.areaSonlist.get(position).getLayer();
				initData(url);
			}
		});

	}

	public void loadLateralAreaList(AreaVo fatherEntity, AreaVo currentEntity, List<AreaVo> areaSonlist) {

		if (areaSonlist == null) {
			areaSonlist = new ArrayList<AreaVo>();
		}

		// Unlike loadSonArealist, the parent entity itself is recorded here, so a further back
		// step uses the parent's layer.
		fatherArea = fatherEntity;

		address_tv.setText(fatherEntity.getName());

		if (fatherEntity.getName().equals("中国")) {
			address_back_tv.setText("返回");
		} else {
			address_back_tv.setText("上一级");
		}

		this.areaSonlist = areaSonlist;

		if (areaSonlist.size() == 0) {
			Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
			addressListview.setVisibility(View.GONE);
			lastpage_img.setVisibility(View.VISIBLE);
		}

		if (adapter == null) {
			adapter = new SelectAddressAdapter(this, R.id.item_address_name, this.areaSonlist);
			addressListview.setAdapter(adapter);
		} else {
			adapter.clear();
			adapter.addAll(this.areaSonlist);
			int position = 0;
			for (int i = 0; i < this.areaSonlist.size(); i++) {
				AreaVo entity = this.areaSonlist.get(i);
				if (entity.getLayer().equals(currentEntity.getLayer())) {
					position = i;
				}
			}
			addressListview.setSelection(position);
			adapter.notifyDataSetChanged();
		}

		addressListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				isConfirm = true;
				address_back_tv.setText("上一级");
				String url = SelectAddressActivity.this.areaSonlist.get(position).getLayer();
				initData(url);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_news:
			// With no area loaded yet the screen just closes; otherwise the lateral list for
			// fatherArea is requested and exit runs.
			if (fatherArea != null) {
				String layer = fatherArea.getLayer();
				initData2(layer);
				exit();
			} else {
				finish();
			}
			break;

		case R.id.confirm:
			// The confirm button and the title both return fatherArea and close the screen.
			confirmAddress();
			finish();
			break;
		case R.id.adress_name:
			confirmAddress();
			finish();
			break;
		}

	}

	private void confirmAddress() {
		isConfirm = true;
		Intent intent = new Intent();
		intent.putExtra(Const.KEY_SELECT_ADDRESS, fatherArea); // 点击确定之后返回要选择的地区
		// The same action-less intent goes out as a broadcast and as the result for the caller.
		sendBroadcast(intent);
		setResult(RESULT_OK, intent);
	}

	private void exit() {

		// At the root area the screen closes here.
		if (fatherArea.getName().equals("中国")) {
			finish();
		}

		if (areaSonlist.size() == 0) {
			addressListview.setVisibility(View.VISIBLE);
			lastpage_img.setVisibility(View.GONE);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back-key event enters this block; held-key repeats skip it.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

			if (fatherArea != null) {
				String url = fatherArea.getLayer();

				if (isConfirm) {
					// Reaching the app's current area ends the walk; otherwise the lateral list is
					// fetched by direct HTTP against baseFatherUrl, with this activity receiving
					// the AreaResultEntity.
					if (url.equals(NewApplication.instance.getAreaEntity().getLayer())) {
						finish();

					} else {
						HttpUtils.getInstance().getEntity(AreaResultEntity.class, this,
								baseFatherUrl + url);
						exit();
					}
				} else {
					finish();
				}
				return true;
			}
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		if (selectAddressActivity == this) {
			selectAddressActivity = null;
		}
		super.onDestroy();
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel; 3 dp at density 1.5 gives 4.5
		// + 0.5 = 5.0, so 5 px.
		return (int) (dpValue * scale + 0.5f);
	}

}
