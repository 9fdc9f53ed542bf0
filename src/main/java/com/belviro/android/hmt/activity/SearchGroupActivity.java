/*
 * Searches groups by name on the server, page by page, and lists the matches with more loaded as
 * the user scrolls. search validates the trimmed input, resets the result list and paging to page
 * 1 of 10 rows, shows a progress dialog, reloads the current user's joined groups from the local
 * xUtils database and sends a "findGroup" request with the text and page. loadForPager runs on the
 * UI thread, appends each returned page, adopts the returned paging and hides the dialog.
 * onLoadMore requests the next page, using the state field to avoid overlapping requests. Rows
 * hide the join button for groups already in the joined list, and tapping a row or that button
 * opens GroupDetailActivity with the group id.
 */
package com.belviro.android.hmt.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.hmt.entity.CustomGroupEntivity;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.hmt.util.AdapteScreenUtils;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.android.hmt.util.SelectorUtils;
import com.belviro.base_library.utils.ImageLoadUtil;
import com.belviro.hmt.domain.CustomGroup;
import com.belviro.hmt.vo.Page;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class SearchGroupActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {

	/**
	 * Set in onCreate and cleared in onDestroy only while it still refers to this instance.
	 */
	public static SearchGroupActivity searchGroupActivity;
	private EditText etSearch;
	private TextView btSearch;
	/**
	 * Results accumulated across pages; search assigns a new list, so it stays null until the
	 * first search.
	 */
	private List<CustomGroup> list;
	private SearchGroupAdapter searchGroupAdapter;
	private TextView tvHint;
	private XListView listView;
	private RelativeLayout rlSearch;
	/**
	 * Values for state: onLoadMore skips requests while LOADING, and loadForPager sets FINASH
	 * after a non-empty page.
	 */
	private static final int START = 0;
	private static final int LOADING = 1;
	private static final int FINASH = 2;
	private LinearLayout button;
	private int state;
	private Page page;
	// 选中状态 0:输入状态 1:搜索结果
	private int searchState;
	private TextView tvTop;
	private String text;
	private LinearLayout lyBack;
	private String pageType;
	private static int i = 1;
	private DbManager db;
	/**
	 * Joined groups read from the local database for the current user; isContain scans it for
	 * every row.
	 */
	private List<CustomGroupEntivity> customGroups;
	private ImageView imgMore;
	private ImageView iv_delete;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hmt_search);
		searchGroupActivity = this;
		customGroups = new ArrayList<CustomGroupEntivity>();
		lyBack = (LinearLayout) findViewById(R.id.ly_back);
		listView = (XListView) findViewById(R.id.lv_search);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setAutoLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		Drawable drawable = new SelectorUtils(this).pressed(com.mingle.headsUp.R.color.white,
				R.color.grey_btn_color_pressed, com.mingle.headsUp.R.color.white);
		listView.setSelector(drawable);

		etSearch = (EditText) findViewById(R.id.et_search);
		InputFilter f[] = new InputFilter[1];
		// Limits the typed search text to 30 characters.
		f[0] = new InputFilter.LengthFilter(30);
		etSearch.setFilters(f);
		tvHint = (TextView) findViewById(R.id.tv_hint);
		btSearch = (TextView) findViewById(R.id.bt_search);
		rlSearch = (RelativeLayout) findViewById(R.id.rl_search);
		tvTop = (TextView) findViewById(R.id.top_tv);
		state = START;
		page = new Page();
		// Initial paging is page 1 with 10 rows; search resets to the same values before each new
		// query.
		page.setCurrentPage(1);
		page.setPageSize(10);
		initData();
		searchState = 0;
		iv_delete = (ImageView) findViewById(R.id.iv_delete);
		iv_delete.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (searchGroupActivity == this) {
			searchGroupActivity = null;
		}
	}

	public void initData() {
		Intent intent = getIntent();
		pageType = intent.getStringExtra("pageType");
		etSearch.setOnClickListener(this);
		btSearch.setOnClickListener(this);
		lyBack.setOnClickListener(this);
		tvTop.setText("查找群");
		tvHint.setText("搜索群名称");
		AdapteScreenUtils.adapteScreen(SearchGroupActivity.this, rlSearch, 339, 44);
		db = Dbutils.getInstance().getDM();
		etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action starts a search; returning false still lets
				// the editor apply its default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					search();
				}
				return false;
			}
		});

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reading through parent.getAdapter() can give null for the list's header or
				// footer positions, hence the null check before opening details.
				CustomGroup customGroup = (CustomGroup) parent.getAdapter().getItem(position);
				if (customGroup != null) {

					Intent intent = new Intent(SearchGroupActivity.this, GroupDetailActivity.class);
					// The id goes in as an int extra under "groupId", the same key and type the
					// row button uses.
					intent.putExtra("groupId", customGroup.getId().intValue());
					startActivity(intent);
				}
			}
		});
		etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The hint overlay is visible only while the field lacks focus.
				if (hasFocus) {
					tvHint.setVisibility(View.GONE);
				} else {
					tvHint.setVisibility(View.VISIBLE);
				}
			}
		});

		initCustomFromDataBase();
	}

	private void initCustomFromDataBase() {
		try {
			// Only rows whose userName column equals the current user's id from NewApplication are
			// read.
			WhereBuilder whereBuilder = WhereBuilder.b("userName", "=", NewApplication.instance.getHmtUser().getUserid());
			List<CustomGroupEntivity> rl = db.selector(CustomGroupEntivity.class).where(whereBuilder).findAll();
			// A null or empty result leaves customGroups empty.
			customGroups.clear();
			if (rl != null && !rl.isEmpty()) {
				customGroups.addAll(rl);
			}
		} catch (DbException e) {
			// clear runs only after the query succeeds, so a database error just logs and
			// customGroups keeps its previous contents.
			e.printStackTrace();
		}
	}

	public void getGroupData() {
		// The request reads the text and page fields, so search and onLoadMore must set them
		// before calling this.
		CallUtils.sendClient("CustomGroupAction", "findGroup", new Class[] { String.class, Page.class },
				new Object[] { text, page }, this);
	}

	public void loadForPager(final List<CustomGroup> list, final Page page) {

		// Posting to the UI thread lets this be called from any thread while list and adapter
		// changes stay on the main thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (sfProgrssDialog != null) {
					sfProgrssDialog.hideCustomProgressDialog();
				}
				// Pages are appended, so the list holds every page fetched since the last search
				// reset it.
				SearchGroupActivity.this.list.addAll(list);
				// Adopting the returned page means the next onLoadMore computes getNextPage from
				// the server's paging.
				SearchGroupActivity.this.page = page;
				if (list != null && list.size() > 0) {
					// The adapter is created on the first non-empty page and only notified
					// afterwards; it reads the list field directly.
					if (searchGroupAdapter == null) {
						searchGroupAdapter = new SearchGroupAdapter();
						listView.setAdapter(searchGroupAdapter);
					} else {
						searchGroupAdapter.notifyDataSetChanged();
					}
					// Load-more is switched off once the returned page reports no next page, and
					// back on while more exist.
					if (!page.isHasNext()) {
						listView.setPullLoadEnable(false);
					} else {
						listView.setPullLoadEnable(true);
					}
					state = FINASH;
					// Resetting searchState makes a later empty page count as the end of results:
					// a search returning 10 rows followed by an empty next page shows "无更多结果",
					// while an empty first page shows "无搜索结果".
					searchState = 0;
				} else {
					if (searchState == 1) {
						Toast.makeText(SearchGroupActivity.this, "无搜索结果", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SearchGroupActivity.this, "无更多结果", Toast.LENGTH_SHORT).show();
					}
					// An empty page also turns off load-more, so no further page is requested for
					// this search.
					listView.setPullLoadEnable(false);
				}
			}
		});
	}

	/**
	 * 按输入的群名称搜索
	 */
	private void search() {
		text = etSearch.getText().toString().trim();
		// Input made only of spaces becomes empty after trim and is rejected with a toast.
		if (text.equals("")) {
			Toast.makeText(SearchGroupActivity.this, "请输入要搜索的内容", Toast.LENGTH_SHORT).show();
		} else {
			searchState = 1;
			// A new list is assigned before notifying, so the existing adapter, which reads this
			// field, shows nothing while the new request runs.
			list = new ArrayList<CustomGroup>();
			if (searchGroupAdapter != null) {
				searchGroupAdapter.notifyDataSetChanged();
			}
			page = new Page();
			page.setCurrentPage(1);
			page.setPageSize(10);
			// loadForPager hides this dialog when the reply is handled.
			sfProgrssDialog = SFProgrssDialog.createProgrssDialog(SearchGroupActivity.this);
			sfProgrssDialog.showCustomProgrssDialog("");
			// Joined groups are reloaded before results arrive so that isContain reflects the
			// current database.
			initCustomFromDataBase();
			getGroupData();

		}

	}

	class SearchGroupAdapter extends BaseAdapter {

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
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Membership is checked per row with a linear scan of customGroups.
			Boolean iscontainGroup = isContain(list.get(position).getId());
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				// Rows are inflated once and their views cached in a Holder tag; recycled rows
				// reuse it.
				convertView = View.inflate(SearchGroupActivity.this, R.layout.hmt_mygroup_item, null);
				holder.tvName = (TextView) convertView.findViewById(R.id.tv_markName);
				holder.imgHead = (ImageView) convertView.findViewById(R.id.iv_head);
				holder.btDispose = (Button) convertView.findViewById(R.id.bt_dispose);
				holder.tvGroupId = (TextView) convertView.findViewById(R.id.tv_groupId);
				holder.viewLine = convertView.findViewById(R.id.view_line);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.tvGroupId.setVisibility(View.VISIBLE);
			// The divider above a row is hidden only for the first row.
			if (position == 0) {
				holder.viewLine.setVisibility(View.GONE);
			} else {
				holder.viewLine.setVisibility(View.VISIBLE);
			}

			if (iscontainGroup) {
				holder.btDispose.setVisibility(View.GONE);
			} else {
				holder.btDispose.setVisibility(View.VISIBLE);
			}
			holder.btDispose.setText("加群");
			holder.tvGroupId.setText("(群号:" + list.get(position).getId() + ")");
			holder.tvName.setText(list.get(position).getName().trim());
			// The head image URL is MyApplication.HMT_HOST followed by the group's head path,
			// loaded as a circle with R.mipmap.custom_group passed alongside.
			String url = MyApplication.HMT_HOST + list.get(position).getGrouphead();
			ImageLoadUtil.INSTANCE.loadCircle(SearchGroupActivity.this, url, holder.imgHead, R.mipmap.custom_group);
			// A new listener is set on each bind and captures the current position, so a recycled
			// row opens the group it now shows.
			holder.btDispose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SearchGroupActivity.this, GroupDetailActivity.class);
					intent.putExtra("groupId", list.get(position).getId().intValue());
					startActivity(intent);

				}
			});
			return convertView;
		}
	}

	class Holder {
		public TextView tvName;    // 群名字
		public Button btDispose;
		public ImageView imgHead;
		public TextView tvGroupId;
		public View viewLine;
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Only one page request runs at a time: state becomes LOADING here, and loadForPager sets
		// FINASH once a non-empty page arrives.
		if (state != LOADING) {
			// The next page number comes from the page last returned by the server, e.g. page 2
			// after the first result page.
			page.setCurrentPage(page.getNextPage());
			getGroupData();
			state = LOADING;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ly_back:
				finish();
				break;
			case R.id.bt_search:
				finish();
				break;
			case R.id.iv_delete:
				// Only the typed text is cleared; the current results stay listed.
				etSearch.setText("");
				break;
		}
	}

	/***
	 * 判断该用户是否加入了群
	 * 
	 * @param groupId
	 * @return
	 */
	public Boolean isContain(int groupId) {
		// Returns true on the first joined group whose group id equals the given id, and false for
		// an empty list.
		for (CustomGroupEntivity customGroupEntivity : customGroups) {
			if (customGroupEntivity.getGroupId() == groupId) {
				return true;
			}
		}
		return false;
	}

}
