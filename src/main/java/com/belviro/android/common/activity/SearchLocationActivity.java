/*
 * Lets the user type a search text, lists matching addresses from the area server, and returns the
 * tapped one to the caller. Each edit stores the text, shows or hides the clear icon, raises
 * lastSearch and posts a request through HttpUtils. The request carries the trimmed text and
 * pageSize, and lastSearch travels with it as its goal code. Replies arrive in onReceiveMsg, and
 * only the one whose goal code equals lastSearch replaces addresseList and refreshes the adapter.
 * onFinished shows the "nothing found" panel when addresseList is empty and hides it otherwise.
 * Tapping a row sets RESULT_OK with the Address under "address" and finishes after 100 ms.
 */
package com.belviro.android.common.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.entity.SearchAddressEntity;
import com.belviro.android.common.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 搜索地址
 * 
 */
public class SearchLocationActivity extends BaseActivity {

	/*** 刷新页面 **/
	private final static int REFRESH = 1;
	/**
	 * Declared alongside REFRESH; a search's goal code is its number (lastSearch).
	 */
	private static final int GETDATE = 0;

	// 地址列表
	private ListView listView;
	private TextView tvAddreFinish; // 完成Button
	private TextView tvTop;

	private RelativeLayout rlBack; // 返回按钮
	private AddressListAdapter addressListAdapter;

	/**
	 * Sent as the "pageSize" body parameter of every request, so the server is asked for at most
	 * 15 rows each time.
	 */
	private int pageSize = 15;
	/**
	 * Written in afterTextChanged before the request is posted; getDataFromServer reads this field
	 * rather than taking the text as an argument, so each request uses the text as it was when
	 * sent.
	 */
	private String searchText = "";// 输入框文字
	private ImageView ivClearText;// 清除文字
	private EditText edSearch; // 输入框

	private RelativeLayout rlNothingSearch;
	/** 上次刷新Time **/
	private long firstTime = System.currentTimeMillis();

	/**
	 * Shared with AddressListAdapter, which reads it directly for count, items and rows.
	 * refreshPage replaces it as a whole and turns null into an empty list, so it is never null.
	 */
	private List<SearchAddressEntity.Address> addresseList = new ArrayList<>();

	/**
	 * Set false right after each request is posted and true when any reply arrives, stale or not;
	 * setBuilderColor does nothing while it is false.
	 */
	private boolean isSendStart = false;// 是否收到了请求结果

	/** Number of the newest search sent, its goal code: only its reply refreshes the list. */
	private int lastSearch = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置Activity界面始终显示输入键盘
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		setContentView(R.layout.activity_search_location);
		listView = findViewById(R.id.lv_search);
		edSearch = findViewById(R.id.et_search);
		ivClearText = findViewById(R.id.iv_clear_text);
		rlBack = findViewById(R.id.back_malls);
		tvTop = findViewById(R.id.adress_name);
		tvTop.setText("搜索");
		tvAddreFinish = findViewById(R.id.adress_finish);
		rlNothingSearch = findViewById(R.id.rl_search_nothing);
		// 隐藏完成按钮
		tvAddreFinish.setVisibility(View.GONE);

		rlBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ivClearText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				edSearch.setText("");
			}
		});
		edSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				searchText = s.toString();
				// The clear icon is visible only while the box holds text.
				if (TextUtils.isEmpty(searchText)) {
					// 刷新控件View
					ivClearText.setVisibility(View.GONE);

				} else {
					ivClearText.setVisibility(View.VISIBLE);
				}
				// 刷新数据
				// 获取此次Time
				long secondTime = System.currentTimeMillis();
				// Every edit, including clearing the box, sends a fresh search with the current
				// text, numbered so that a late reply to an earlier text can be told apart.
				getDataFromServer(++lastSearch);
				// 取本次Time到下次
				firstTime = secondTime;
				// Reset after sending so highlighting waits until a reply to this round arrives.
				isSendStart = false;

			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

				hideSoftInputView();// 关闭键盘
			   // 获取地址对象，传递地址，关闭页面
				SearchAddressEntity.Address address = (SearchAddressEntity.Address) adapterView.getAdapter().getItem(i);

				Intent intent = new Intent();
				intent.putExtra("address", address);
				// The result is set before finish is scheduled, so it is in place when the
				// activity closes.
				setResult(RESULT_OK, intent);
				// 关闭页面
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 100);
			}
		});

	}

	/**
	 * 读取地址列表
	 */
	public void getDataFromServer(final int goal) {
		String url = MyApplication.AREA_HOST + "/searchArea.do";
		RequestParams params = new RequestParams(url);
		params.addQueryStringParameter("wd", "xUtils");
		// 读取数据条数
		params.addBodyParameter("pageSize", pageSize + "");
		// 文字输入框内容
		params.addBodyParameter("vague", searchText.trim());

		// The goal number rides with the entity as its goal code, which onReceiveMsg compares with
		// lastSearch.
		PostEntity<SearchAddressEntity> entity = new PostEntity<SearchAddressEntity>(this, goal,
				SearchAddressEntity.class, params);
		HttpUtils.getInstance().postEntity(entity);

	}

	@Override
	public synchronized void onReceiveMsg(Object object, int goalCode) {

		// Marked for every reply, including ones that the check below discards.
		isSendStart = true;
		super.onReceiveMsg(object, goalCode);
		// The cast assumes every reply delivered here is a SearchAddressEntity.
		SearchAddressEntity bean = (SearchAddressEntity) object;
		List<SearchAddressEntity.Address> addressesList = bean.getKqbeans();

		// Only the reply to the newest search reaches the list; a late reply to an earlier text
		// is ignored.
		if (goalCode == lastSearch) {
			refreshPage(addressesList);
		}
	}

	@Override
	public void onFinished() {
		// refreshPage never leaves addresseList null, so one of the two branches always runs.
		if (addresseList != null && addresseList.size() == 0) {
			rlNothingSearch.setVisibility(View.VISIBLE);
		} else if (addresseList != null && addresseList.size() > 0) {
			rlNothingSearch.setVisibility(View.GONE);
		}
	}

	private void refreshPage(List<SearchAddressEntity.Address> addressesList) {
		// 刷新控件View

		addresseList = addressesList;
		if (addresseList == null) {
			addresseList = new ArrayList<>();
		}

		// The first reply creates and attaches the adapter; later replies only invalidate it so
		// the rows are rebuilt from the new addresseList.
		if (addressListAdapter == null) {
			addressListAdapter = new AddressListAdapter();
			listView.setAdapter(addressListAdapter);
		} else {
			addressListAdapter.notifyDataSetInvalidated();
		}

	}

	/**
	 * 地址列表适配器
	 * 
	 */
	class AddressListAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return addresseList.size();
		}

		@Override
		public Object getItem(int i) {
			return addresseList.get(i);
		}

		@Override
		public long getItemId(int i) {
			// Every row reports id 0.
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			SearchAddressEntity.Address address = addresseList.get(i);
			// A new row is inflated on every call; the recycled view passed in is not reused.
			view = LayoutInflater.from(SearchLocationActivity.this).inflate(R.layout.search_address_item, viewGroup,
					false);

			TextView tvLocation = view.findViewById(R.id.tv_location);

			// A null entry leaves the row's text as inflated.
			if (address != null) {
				tvLocation.setText(address.getAreaPath());
			}
			return view;
		}

		/**
		 * For a non-empty searchText, colors each occurrence in location red inside builder;
		 * lastIndex is where location starts within builder. For "ab" in "xabyab" from 0, the
		 * first match spans 1–3, then the rest "yab" is searched from offset 3 and its match spans
		 * 4–6; the remaining "" has no match, so recursion stops.
		 */
		private void setBuilderColor(SpannableStringBuilder builder, String location, int lastIndex) {
			if (!isSendStart) {
				return;
			}
			if (searchText == null) {
				return;
			}
			int index = location.indexOf(searchText);
			if (index > -1) {
				ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
				builder.setSpan(redSpan, lastIndex + index, lastIndex + index + searchText.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// 判断字符串内是否还存在此文字
				String residue = location.substring(index + searchText.length());
				setBuilderColor(builder, residue, lastIndex + index + searchText.length());
			}
		}
	}

}
