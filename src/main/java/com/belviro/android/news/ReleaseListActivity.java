/*
 * Lists the current user's released items for one of five category tabs and lets the user filter
 * by classification, flip time ordering, search, open, edit or delete them. Each load goes through
 * getListData, which posts a request tagged with a status code; the reply returns through
 * onReceiveMsg or onError with that code, and processNewsList either replaces or appends to
 * newsSearchVos. That shared list backs ReleaseLvAdapter, and also drives row selection, deletion
 * and edit results. Each tab remembers its own chosen classification in paired id/name fields,
 * written by setCurrentSort and restored by rbButtonClick. The state field decides whether a row
 * tap opens the action popup or toggles the row's check.
 */
package com.belviro.android.news;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.news.activity.NewsDetailActivity;
import com.belviro.android.news.activity.ReleaseActivity;
import com.belviro.android.news.activity.ReleaseListSearchActivity;
import com.belviro.android.news.adapter.MyExpandableListViewAdapter;
import com.belviro.android.news.entity.AdminListEntity;
import com.belviro.android.news.entity.HotNewsSearchVo;
import com.belviro.android.news.entity.NewAdminListEntity;
import com.belviro.android.news.entity.NewClassifyListVo;
import com.belviro.android.news.entity.NewClassifyVo;
import com.belviro.android.news.entity.NewsSencondSortEntity;
import com.belviro.android.news.entity.Node;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Serves as its own click listener, network callback target (JsonInterface), pull listener for the
 * list layout, and receiver of second-level sort choices from the expandable adapter.
 */
public class ReleaseListActivity extends Activity implements View.OnClickListener, JsonInterface,PullToRefreshLayout.OnPullListener, MyExpandableListViewAdapter.ChooseSecondSort{

	private LinearLayout ly_back;
	private RadioButton hotnews;
	private RadioButton cppc;
	private RadioButton paradise;
	private RadioButton fascinating;
	private RadioButton hmfocusing;
	private PullToRefreshLayout prl;
	public ListView listView;

	public EditText edSearch;
	public LinearLayout lyClassfy;
	public LinearLayout lyArrange;
	public ImageView image_delete;
	public TextView selectClassfy;
	public RelativeLayout rlTop;
	public RelativeLayout rlBottom;
	public RelativeLayout rlSearch;
	public RadioGroup rg;
	public ImageView imgSearch;
	private TextView tvCancle;
	private TextView tvSelectAll;
	private TextView tvDeleteAll;

	private ImageView imageArrange;

	/**
	 * One-based page index sent as currentPage; every full reload resets it to 1, and onLoadMore
	 * advances it.
	 */
	private int currentPage;
	/**
	 * Reset to 9 on every full reload.
	 */
	private int pageSize;
	public String fatherClassfy;
	public int classfy;
	public String classfyName;
	/**
	 * Current tab, one of the TYPE constants 1 to 5; sent as "type" with list and delete requests
	 * and as "cateId" when fetching classifications.
	 */
	public int type;
	/**
	 * Comma-separated ids of checked items, rebuilt by deleteNewsItem with a trailing comma, e.g.
	 * checked ids 7 and 9 give "7,9,".
	 */
	public StringBuilder idss;
	/**
	 * Tracks whether the select-all button last checked or unchecked every row; lyJump resets it
	 * to false.
	 */
	public Boolean isSelectAll;
	/**
	 * Null until the first arrangeClick, then alternates between "escTo" and "descTo"; it is kept
	 * when switching tabs or classes.
	 */
	public String timeSorting;
	public String title;
	public int state;
	/**
	 * In STATE_JUMP a row tap opens the view/edit popup; in STATE_PITCH it toggles the row's
	 * check.
	 */
	public final static int STATE_JUMP = 0;
	public final static int STATE_PITCH = 1;
	public ListView dialogListview;
	private RelativeLayout rlLoadingFail;
	private TextView tv_logout;


	/**
	 * Raw list of HotNewsSearchVo. It stays null until the first LISTVIEW reply, is replaced on
	 * LISTVIEW, appended to on PULLLISTER, and filtered or cleared after deletes.
	 */
	public List newsSearchVos;
	/**
	 * Copied from the server's has-next-page flag on every list reply; onLoadMore uses it to
	 * decide whether to request another page.
	 */
	private boolean isNext;
	public ReleaseLvAdapter releaseLvAdapter;

	/**
	 * This and the paired id/name fields below hold each tab's last chosen class id and name,
	 * defaulting to 0 and null.
	 */
	public int cppcClassfy;
	public String cppcClassfyName;
	private static final int TYPECPPC = 3;

	public int hotnewsClassfy;
	public String hotnewsClassfyName;
	private static final int TYPEHOTNEWS = 1;

	public int fascinatingClassfy;
	public String fascinatingClassfyName;
	private static final int TYPEFASCINATING = 4;
	private int screen_width;

	public int customClassfy;
	public String customClassfyName;
	private static final int TYPEPARADISE = 2;

	public int hmfocusingClassfy;
	public String hmfocusingClassfyName;
	private static final int TYPEHMFOCUSING = 5;

	private ProgressBar dialogProgress;
	private SFProgrssDialog sfProgrssDialog;
	public PopupWindow popupWindow;

	/**
	 * Status codes carried through PostEntity and handed back to onReceiveMsg/onError, so the
	 * handler knows which request answered; getListData(0) is the LISTVIEW case.
	 */
	public final static int LISTVIEW = 0;
	public final static int DIALOG = 1;
	public final static int PULLLISTER = 2;// 刷新界面
	public final static int BOOLEAN = 3;
	private ExpandableListView expandableListView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_release_list);
		ly_back = (LinearLayout) findViewById(R.id.ly_back);
		hotnews = (RadioButton) findViewById(R.id.rb_hotnews);
		cppc = (RadioButton) findViewById(R.id.rb_cppc);
		paradise = (RadioButton) findViewById(R.id.rb_paradise);
		fascinating = (RadioButton) findViewById(R.id.rb_fascinating);
		hmfocusing = (RadioButton) findViewById(R.id.rb_hmfocusing);
		prl = (PullToRefreshLayout) findViewById(R.id.regesit_lv);
		// Only pull-up load-more is used, which is why onRefresh does nothing.
		prl.setPullDownEnable(false);
		prl.setOnPullListener(this);
		// The list itself is the pullable child of the refresh layout, so load-more gestures come
		// from scrolling this ListView.
		listView = (ListView) prl.getPullableView();
		lyClassfy = (LinearLayout) findViewById(R.id.classfy);
		lyArrange = (LinearLayout) findViewById(R.id.arrange);
		edSearch = (EditText) findViewById(R.id.ed_search);
		image_delete = (ImageView) findViewById(R.id.image_delete);
		selectClassfy = (TextView) findViewById(R.id.select_calssfy);
		rlTop = (RelativeLayout) findViewById(R.id.rl_top);
		rlBottom = (RelativeLayout) findViewById(vn.soltarix.mediapicker.R.id.rl_bottom);
		rlSearch = (RelativeLayout) findViewById(R.id.rl_search);
		tvCancle = (TextView) findViewById(R.id.tv_cancle);
		tvSelectAll = (TextView) findViewById(R.id.tv_all_select);
		rg = (RadioGroup) findViewById(R.id.rg);
		imageArrange = (ImageView) findViewById(R.id.arrange_arrows);
		rlLoadingFail = (RelativeLayout) findViewById(R.id.loading_fail);
		tv_logout = (TextView) findViewById(R.id.tv_login_exit);
		imgSearch = (ImageView) findViewById(R.id.img_search);
		tvDeleteAll = (TextView) findViewById(R.id.tv_delete_all);
		idss = new StringBuilder();
		// initData wires the listeners and ends by calling initPage, which issues the first list
		// request.
		initData();

	}

	public void initData() {
		ly_back.setOnClickListener(this);
		hotnews.setOnClickListener(this);
		cppc.setOnClickListener(this);
		paradise.setOnClickListener(this);
		fascinating.setOnClickListener(this);
		hmfocusing.setOnClickListener(this);
		lyClassfy.setOnClickListener(this);
		lyArrange.setOnClickListener(this);
		imgSearch.setOnClickListener(this);
		image_delete.setOnClickListener(this);
		tvCancle.setOnClickListener(this);
		tvSelectAll.setOnClickListener(this);
		imageArrange.setOnClickListener(this);
		rlLoadingFail.setOnClickListener(this);

		tv_logout.setOnClickListener(this);
		tvDeleteAll.setOnClickListener(this);

		isSelectAll = false;
		// Long press checks the item, paints its row with the highlight color, and shows the
		// selection bars. lySelect sets state to STATE_JUMP, so STATE_PITCH must be assigned after
		// it for taps to toggle checks.
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				HotNewsSearchVo hotNewsSearchVo = (HotNewsSearchVo) parent.getAdapter().getItem(position);
				hotNewsSearchVo.setIsChecked(true);
				view.setBackgroundColor(Color.parseColor("#78c5f2"));
				lySelect();
				state = STATE_PITCH;
				return true;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				HotNewsSearchVo hotNewsSearchVo = (HotNewsSearchVo) parent.getAdapter().getItem(position);

				boolean checked = hotNewsSearchVo.isChecked();

				// Both branches read the item from the adapter by position, so the position
				// matches newsSearchVos and is later used to update or remove that row after an
				// edit.
				if (state == STATE_JUMP) {
					String infoId = hotNewsSearchVo.getInforId().toString();
					String imgUrl = hotNewsSearchVo.getPicURL();
					String newstitle = hotNewsSearchVo.getTitle();
					popupSmallWindow(infoId, type, position,imgUrl,newstitle);
				} else {
					// The row's background is changed directly for immediate feedback; getView
					// repaints from the same isChecked flag when rows are recycled.
					if (hotNewsSearchVo.isChecked()) {
						view.setBackgroundColor(Color.parseColor("#ffffff"));
						hotNewsSearchVo.setIsChecked(false);
					} else {
						view.setBackgroundColor(Color.parseColor("#78c5f2"));
						hotNewsSearchVo.setIsChecked(true);
					}

					for (HotNewsSearchVo hotNew : (List<HotNewsSearchVo>) newsSearchVos) {
						if (hotNew.isChecked() == true) {

						}

					}
				}
			}
		});
		// initPage runs first and starts the load; initcontrol only records the display width in
		// pixels into screen_width.
		initPage();
		initcontrol();
	}


	public void initcontrol()
	{
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		screen_width = metric.widthPixels;
	}

	public void getListData(int status) {
		// Builds a multipart POST from the current paging, ordering, tab and class fields, so
		// callers must set those fields before calling.
		String url = MyApplication.NEW_RELEA_HOST+"/phone/phoneInfoListIOS.vhtm";
		RequestParams params = new RequestParams(url);
		params.addQueryStringParameter("wd", "xUtils");
		params.setMultipart(true);
		params.addBodyParameter("orderType", timeSorting);
		params.addBodyParameter("pageSize", pageSize + "");
		params.addBodyParameter("currentPage", currentPage + "");
		params.addBodyParameter("type", type + "");
		params.addBodyParameter("classId", classfy + "");
		params.addBodyParameter("secondId", "");
		Log.i("ReleaseActivity", params.getUri());
		// The blocking progress dialog is shown only for full loads; load-more replies are closed
		// with prl.loadmoreFinish in processNewsList or onError.
		if(status!=PULLLISTER){
			sfProgrssDialog = SFProgrssDialog.createProgrssDialog(ReleaseListActivity.this);
			sfProgrssDialog.showCustomProgrssDialog("");
		}
		// Hides a previous failure panel before retrying so it cannot stay over a successful
		// reload.
		if(rlLoadingFail!=null){
			rlLoadingFail.setVisibility(View.GONE);
		}
		// The reply is parsed as NewAdminListEntity and delivered to this activity with the same
		// status.
		PostEntity postEntity = new PostEntity(this, status, NewAdminListEntity.class, params);
		HttpUtils.getInstance().postEntity(postEntity);
	}

	/**
	 * 获取筛选分类
	 */
	public void getDialoglistData(int status) {
		// Requests the classification tree for the current tab; the reply comes back as
		// NewsSencondSortEntity in onReceiveMsg, which opens the filter popup.
		String url = MyApplication.NEW_RELEA_HOST+"/phone/getInfoClass.vhtm";
		RequestParams params = new RequestParams(url);
		params.addQueryStringParameter("wd", "xUtils");
		params.setMultipart(true);
		params.addBodyParameter("cateId", type + "");
		PostEntity postListEntity = new PostEntity(this, status, NewsSencondSortEntity.class, params);
		HttpUtils.getInstance().postEntity(postListEntity);
	}

	public void deleteDate() {
		// Rebuilds idss from the checked rows first. An empty result means nothing is checked, so
		// the method stops before the login check and before any request.
		deleteNewsItem();
		if (idss.length() == 0) {
			Toast.makeText(this, "未选中任何信息", Toast.LENGTH_SHORT).show();
			return;
		}
		String url = MyApplication.NEW_RELEA_HOST+"/phone/deleteIOS.vhtm";
		RequestParams params = new RequestParams(url);
		params.addQueryStringParameter("wd", "xUtils");
		params.setMultipart(true);
		params.addBodyParameter("ids", idss.toString());
		params.addBodyParameter("type", type + "");

		// A null ticket means no login; otherwise the ticket is sent as the SSOID cookie.
		if (NewApplication.instance.getTicketKey() == null) {
			Toast.makeText(this, "未登录", Toast.LENGTH_SHORT).show();
			return;
		}
		params.addHeader("Cookie", "SSOID=" + NewApplication.instance.getTicketKey());
		sfProgrssDialog = SFProgrssDialog.createProgrssDialog(ReleaseListActivity.this);
		sfProgrssDialog.showCustomProgrssDialog("");
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {

				List newsSearchs = new ArrayList<HotNewsSearchVo>();
				Gson gson = new Gson();
				// The body is read as {"result": n}, and 0 is treated as success.
				DeleteResult deleteResult = gson.fromJson(result, DeleteResult.class);
				int resultCode = deleteResult.result;
				if (resultCode == 0) {

					// Keeps only unchecked rows in a new list and assigns it to the field. This
					// works because the adapter reads newsSearchVos on every call, so the notify
					// shows the shortened list.
					for (HotNewsSearchVo hotNewsSearchVo : (List<HotNewsSearchVo>) newsSearchVos) {
						if (!hotNewsSearchVo.isChecked()) {
							newsSearchs.add(hotNewsSearchVo);
						}
					}
					newsSearchVos = newsSearchs;
					releaseLvAdapter.notifyDataSetChanged();
					Toast.makeText(ReleaseListActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(ReleaseListActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
				}
				idss = new StringBuilder();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (sfProgrssDialog != null) {
					sfProgrssDialog.dismiss();
				}
				// On a failed delete the list is reloaded from page 1 so the display matches the
				// server again.
				currentPage = 1;
				getListData(0);
				idss = new StringBuilder();

			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {
				// Runs after success or error. It leaves selection mode, unchecking every
				// remaining row, and then closes the progress dialog.
				lyJump();
				if (sfProgrssDialog != null) {
					sfProgrssDialog.dismiss();
				}

			}
		});

	}

	public void deleteAllDate() {
		// Sends the current classification, tab and title filter, so the server-side delete covers
		// the rows matching what the list was loaded with; title is "" after any reset.
		String url = MyApplication.NEW_RELEA_HOST+"/phone/delAllByUserId.vhtm";
		RequestParams params = new RequestParams(url);
		params.addQueryStringParameter("wd", "xUtils");
		params.setMultipart(true);
		params.addBodyParameter("classify", classfy + "");
		params.addBodyParameter("type", type + "");
		params.addBodyParameter("title", title);

		if (NewApplication.instance.getTicketKey() == null) {
			Toast.makeText(this, "未登录", Toast.LENGTH_SHORT).show();
			return;
		}
		params.addHeader("Cookie", "SSOID=" + NewApplication.instance.getTicketKey());
		sfProgrssDialog = SFProgrssDialog.createProgrssDialog(ReleaseListActivity.this);
		sfProgrssDialog.showCustomProgrssDialog("");
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {

				List newsSearchs = new ArrayList<HotNewsSearchVo>();
				Gson gson = new Gson();
				DeleteResult deleteResult = gson.fromJson(result, DeleteResult.class);
				int resultCode = deleteResult.result;
				// On success the list is cleared in place, so the adapter keeps the same list
				// object and shows zero rows.
				if (resultCode == 0) {
					newsSearchVos.clear();
					releaseLvAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(ReleaseListActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {
				// lyJump also refreshes the adapter and unchecks items, so it needs
				// releaseLvAdapter and newsSearchVos to exist.
				lyJump();
				if (sfProgrssDialog != null) {
					sfProgrssDialog.hideCustomProgressDialog();
				}

			}
		});
	}

	/**
	 * 筛选窗口
	 */
	public void popupWindow(List<Node> groupList,List<List<Node>> childList) {
		// Each group row is a Node whose getSecondMenuList holds its children; childList is built
		// index for index from those lists in onReceiveMsg.
		View contentView = LayoutInflater.from(this).inflate(R.layout.pop_release_sort, null);
		expandableListView = (ExpandableListView) contentView.findViewById(R.id.expandableList);

		MyExpandableListViewAdapter adapter = new MyExpandableListViewAdapter(this,groupList,childList);
		expandableListView.setAdapter(adapter);
		// Child picks come back through chooseSort, which dismisses this popup and applies the
		// child node.
		adapter.setChooseSecondSort(this);
		expandableListView.setGroupIndicator(null);
		expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// A group with no children is chosen directly and the click is consumed (true), so
				// it does not try to expand. A group with children returns false, so the list
				// expands it and the user picks a child instead.
				boolean noChild = groupList.get(groupPosition).getSecondMenuList().isEmpty();
				if(noChild)  {
					if(popupWindow!=null){
						popupWindow.dismiss();
					}
					Node node = groupList.get(groupPosition);
					setCurrentSort(node);
				}
				return noChild;
			}

		});
		// Width is 328 dp converted to pixels and height wraps content. The last argument makes
		// the popup focusable.
		popupWindow = new PopupWindow(contentView, DiPUtils.dip2px(this,328f), ViewGroup.LayoutParams.WRAP_CONTENT, true);

		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.relea_classify_bg_popuwindow));
		// 设置透明度
		final WindowManager.LayoutParams params = getWindow().getAttributes();
		// Dims the activity window to 0.6 alpha while the popup is open; the dismiss listener
		// restores 1, and the same params object is reused for both changes.
		params.alpha = 0.6f;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setAttributes(params);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {//设置隐藏pop_choose_single回调监听器
			@Override
			public void onDismiss() {

				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});
		popupWindow.showAtLocation(lyClassfy, Gravity.CENTER, 0, 0);
	}

	/**
	 * Uses the node's getpId value as the class id and reloads page 1 through dialogListClick. It
	 * also saves the id and name into the current tab's fields so rbButtonClick restores them when
	 * the user returns to this tab.
	 */
	private void setCurrentSort(Node node){
		// 设置选中的二级菜单
		classfyName = node.getName();
		int layer = node.getpId();
		dialogListClick(layer);
		selectClassfy.setText(classfyName);
		if (TYPEHOTNEWS == type) {
			hotnewsClassfy = layer;
			hotnewsClassfyName = classfyName;
		}
		if (TYPECPPC == type) {
			cppcClassfy = layer;
			cppcClassfyName = classfyName;
		}
		if (TYPEPARADISE == type) {
			customClassfy = layer;
			customClassfyName = classfyName;
		}
		if (TYPEFASCINATING == type) {
			fascinatingClassfy = layer;
			fascinatingClassfyName = classfyName;
		}
		if (TYPEHMFOCUSING == type) {
			hmfocusingClassfy = layer;
			hmfocusingClassfyName = classfyName;
		}
	}

	public void popupSmallWindow(final String infoId, final int type, final int positon, final String imgUrl, final String title) {
		// The type parameter hides the field; onItemClick passes the field's current value.
		View view = View.inflate(this, R.layout.releaselist_dialog, null);
		TextView close = (TextView) view.findViewById(R.id.dialog_close);
		TextView tvEdit = (TextView) view.findViewById(R.id.tv_edit);
		TextView tvLookup = (TextView) view.findViewById(R.id.tv_lookup);


		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		tvEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				// Edit uses request code 0 and passes the row position, which comes back in
				// onActivityResult to update or remove that row. type is sent as a String here.
				Intent intent = new Intent(ReleaseListActivity.this, ReleaseActivity.class);
				intent.putExtra("infoId", infoId);
				intent.putExtra("type", type + "");
				intent.putExtra("position", positon);
				startActivityForResult(intent, 0);
			}
		});
		tvLookup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				Intent intent = new Intent(ReleaseListActivity.this, NewsDetailActivity.class);
				intent.putExtra("infoId", infoId);
				intent.putExtra("type", type + "");
				// Image URL and title are added only when present, so the detail screen sees
				// absent extras rather than null values.
				if(imgUrl!=null){
					intent.putExtra("imgUrl", imgUrl);
				}
				if(title!=null){
					intent.putExtra("newsTitle", title);
				}
				startActivity(intent);
			}
		});

		// The shared popupWindow field now refers to this popup, so the close, edit and lookup
		// handlers dismiss it through the field.
		popupWindow = new PopupWindow(this);
		popupWindow.setContentView(view);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);


		// 设置PopupWindow的背景
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		final WindowManager.LayoutParams params = getWindow().getAttributes();

		// Same dimming as the filter popup: 0.6 alpha while shown, back to 1 on dismiss.
		params.alpha = 0.6f;
		getWindow().setAttributes(params);
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {//设置隐藏popupwindow回调监听器
			@Override
			public void onDismiss() {

				params.alpha = 1f;
				getWindow().setAttributes(params);

			}
		});
		popupWindow.showAtLocation(listView, Gravity.CENTER, 0, 0);

	}

	public void deleteNewsItem() {

		// Starts fresh so ids from an earlier attempt are not sent again. Requires newsSearchVos
		// to be non-null.
		idss = new StringBuilder();

		for (HotNewsSearchVo hotNewsSearchVo : (List<HotNewsSearchVo>) newsSearchVos) {
			if (hotNewsSearchVo.isChecked()) {
				idss.append(hotNewsSearchVo.getInforId() + "");
				idss.append(",");
			}
		}

	}

	/**
	 * Toggles between checking and unchecking every loaded row, updates the button label to match,
	 * and notifies the adapter so getView repaints each row's background.
	 */
	public void selectAll() {

		if (isSelectAll == false) {
			isSelectAll = true;
			tvSelectAll.setText("取消全选");
			for (HotNewsSearchVo hotNewsSearchVo : (List<HotNewsSearchVo>) newsSearchVos) {
				hotNewsSearchVo.setIsChecked(true);
			}
			releaseLvAdapter.notifyDataSetChanged();
		} else {
			isSelectAll = false;
			tvSelectAll.setText("全选");
			for (HotNewsSearchVo hotNewsSearchVo : (List<HotNewsSearchVo>) newsSearchVos) {
				hotNewsSearchVo.setIsChecked(false);
			}

			releaseLvAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Restores the chosen tab's remembered class id and name; a tab never filtered gives class 0
	 * and the default label. Paging and title are reset, and this.type must be assigned before
	 * getListData because the request reads the field.
	 */
	public void rbButtonClick(int type) {
		if (type == TYPEHOTNEWS) {
			classfy = hotnewsClassfy;
			classfyName = hotnewsClassfyName;
		}
		if (type == TYPECPPC) {
			classfy = cppcClassfy;
			classfyName = cppcClassfyName;
		}
		if (type == TYPEPARADISE) {
			classfy = customClassfy;
			classfyName = customClassfyName;
		}
		if (TYPEFASCINATING == type) {
			classfy = fascinatingClassfy;
			classfyName = fascinatingClassfyName;
		}
		if (TYPEHMFOCUSING == type) {
			classfy = hmfocusingClassfy;
			classfyName = hmfocusingClassfyName;
		}
		if (classfyName != null) {
			selectClassfy.setText(classfyName);
		} else {
			selectClassfy.setText("选择分类");
		}
		currentPage = 1;
		pageSize = 9;
		title = "";
		this.type = type;

		getListData(0);
	}

	/**
	 * Reloads page 1 with the given class id while keeping the tab, ordering and pageSize.
	 */
	public void dialogListClick(int classfy) {
		currentPage = 1;
		pageSize = 9;
		this.classfy = classfy;
		title = "";
		getListData(0);
	}

	public void arrangeClick() {
		currentPage = 1;
		// Starting from null, the first click sets "escTo" with the up arrow; each later click
		// flips between the two values and reloads page 1.
		if ("escTo".equals(timeSorting)) {
			timeSorting = "descTo";
			imageArrange.setImageResource(R.mipmap.blue_arrows_down);
		} else {
			timeSorting = "escTo";
			imageArrange.setImageResource(R.mipmap.blue_arrows_top);
		}

		getListData(0);
	}

	public void searchClick() {
		Intent intent = new Intent(this, ReleaseListSearchActivity.class);
		// Passes type as an int, unlike the edit and detail screens; request code 1 makes
		// onActivityResult reload page 1 on RESULT_OK.
		intent.putExtra("type", type);
		startActivityForResult(intent, 1);
	}

	/**
	 * 根据传递的参数填充相应的页面
	 */
	public void initPage() {
		// Reads tab, class id and class name from the current intent, defaulting to the hot-news
		// tab and class 0, and checks the matching radio button. It then resets paging and loads.
		// The class read here is not copied into the per-tab fields.
		Intent intent = getIntent();
		int type = intent.getIntExtra("type", TYPEHOTNEWS);
		int classfy = intent.getIntExtra("classify", 0);
		String classfyName = intent.getStringExtra("classifyName");
		this.type = type;
		if (type == TYPEHOTNEWS) {
			hotnews.setChecked(true);
		}
		if (type == TYPECPPC) {
			cppc.setChecked(true);
		}
		if (type == TYPEPARADISE) {
			paradise.setChecked(true);
		}
		if (type == TYPEFASCINATING) {
			fascinating.setChecked(true);
		}
		if (type == TYPEHMFOCUSING) {
			hmfocusing.setChecked(true);
		}
		this.classfy = classfy;
		if (classfyName != null) {
			this.classfyName = classfyName;
			selectClassfy.setText(classfyName);
		} else {
			selectClassfy.setText("选择分类");
		}
		title = "";
		isNext = false;
		currentPage = 1;
		pageSize = 9;

		getListData(0);
	}

	/**
	 * Reloads without resetting currentPage, so it fetches whatever page the field currently
	 * holds.
	 */
	public void pullRefresh() {
		title = "";
		pageSize = 9;
		getListData(0);
	}

	/**
	 * Shows the top and bottom selection bars and hides the tab group and search bar. It sets
	 * state to STATE_JUMP; the long-press handler switches it to STATE_PITCH right afterwards.
	 */
	public void lySelect() {
		state = STATE_JUMP;
		rlBottom.setVisibility(View.VISIBLE);
		rlTop.setVisibility(View.VISIBLE);
		rg.setVisibility(View.INVISIBLE);
		rlSearch.setVisibility(View.INVISIBLE);
		rlSearch.setEnabled(false);
		rg.setEnabled(false);
		rlBottom.setEnabled(true);
		rlTop.setEnabled(true);


	}

	/**
	 * Leaves selection mode: resets the select-all flag and label, restores the tab and search
	 * bars, and unchecks every row. Needs a loaded list and adapter.
	 */
	public void lyJump() {
		state = STATE_JUMP;
		isSelectAll = false;
		tvSelectAll.setText("全选");
		rg.setVisibility(View.VISIBLE);
		rlSearch.setVisibility(View.VISIBLE);
		rlBottom.setVisibility(View.INVISIBLE);
		rlTop.setVisibility(View.INVISIBLE);
		rlSearch.setEnabled(true);
		rg.setEnabled(true);
		rlBottom.setEnabled(false);
		rlTop.setEnabled(false);

		for (HotNewsSearchVo hotNewsSearchVo : (List<HotNewsSearchVo>) newsSearchVos) {
			hotNewsSearchVo.setIsChecked(false);
		}
		releaseLvAdapter.notifyDataSetChanged();
	}

	/**
	 * Sends a broadcast that carries only the logout action string and no extras.
	 */
	private void sendBroast() {
		Intent intent = new Intent();
		intent.setAction("com.belviro.ReleaseListActivity.logout");
		sendBroadcast(intent);
	}

	/**
	 * Retries the last list request with the current tab, class, ordering and page, as a full
	 * load.
	 */
	public void loadFailClick() {
		rlLoadingFail.setVisibility(View.GONE);
		getListData(0);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.ly_back:
				finish();
				break;
			case R.id.rb_hotnews:
				rbButtonClick(TYPEHOTNEWS);
				break;
			case R.id.rb_cppc:
				rbButtonClick(TYPECPPC);
				break;
			case R.id.rb_paradise:
				rbButtonClick(TYPEPARADISE);
				break;
			case R.id.rb_fascinating:
				rbButtonClick(TYPEFASCINATING);
				break;
			case R.id.rb_hmfocusing:
				rbButtonClick(TYPEHMFOCUSING);
				break;
			// Only fetches the classification tree; the filter popup opens later, when the reply
			// reaches onReceiveMsg.
			case R.id.classfy:
				getDialoglistData(DIALOG);
				break;
			case R.id.arrange:
				arrangeClick();
				break;
			case R.id.img_search:
				searchClick();
				break;
			case R.id.image_delete:
				deleteDate();
				break;
			case R.id.tv_cancle:
				lyJump();
				break;
			case R.id.tv_all_select:
				selectAll();
				break;
			case R.id.tv_login_exit:
				// Opens the release screen with no extras.
				Intent intent = new Intent(this, ReleaseActivity.class);
				startActivity(intent);
				break;
			case R.id.loading_fail:
				loadFailClick();
				break;
			case R.id.tv_delete_all:
				deleteDialog();
				break;
			default:
				break;
		}
	}

	/**
	 * Caches a row's two text views so getView skips findViewById on recycled rows.
	 */
	class Holder {

		public TextView tv_date;
		public TextView tv_release;

	}


	public void printList(List list) {
		for (HotNewsSearchVo hotNewsSearchVo : (List<HotNewsSearchVo>) list) {
			hotNewsSearchVo.getInforId();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case 0:
				// A result without classifyName leaves the list
				// untouched.
				if (resultCode == RESULT_OK) {
					// Case 0 is the edit screen, which returns the edited title, tab type, class
					// name and the position that was sent to it.
					String newTitle = data.getStringExtra("reTitle");
					int type = data.getIntExtra("type", TYPEHOTNEWS);
					String classfyName = data.getStringExtra("classifyName");
					if (classfyName == null) {
						return;
					}
					int position = data.getIntExtra("position", 0);
					// If the item stays in this tab, its title is updated in place when the list
					// is unfiltered ("全部"), has no class name yet, or has the same class name. For
					// example, on class "A" an item moved to class "B" skips this branch and is
					// removed below.
					if (type == this.type) {
						boolean isFromAllTab = false;
						if ("全部".equals(this.classfyName)) {
							isFromAllTab = true;
						}
						boolean isFromThisTab = classfyName.equals(this.classfyName) |
								(this.classfyName == null ? true : false);
						if (isFromAllTab|isFromThisTab) {
							((HotNewsSearchVo) newsSearchVos.get(position)).setTitle(newTitle);
							releaseLvAdapter.notifyDataSetChanged();
							return;
						}
					}
					// The row is removed only when a class name is set; with no name the list is
					// only refreshed.
					if(this.classfyName!=null)
					{
						newsSearchVos.remove(position);
					}
					releaseLvAdapter.notifyDataSetChanged();
				}
				break;
			case 1:
				// Case 1 is the search screen; RESULT_OK reloads page 1.
				if (resultCode == RESULT_OK) {
					currentPage = 1;
					getListData(0);
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Reads the activity's newsSearchVos on every call, so assigning a new list to that field and
	 * notifying is enough to display it. Every item id is 0; callers work with positions.
	 */
	class ReleaseLvAdapter extends BaseAdapter {


		@Override
		public int getCount() {
			return newsSearchVos.size();
		}

		@Override
		public Object getItem(int position) {
			return newsSearchVos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(ReleaseListActivity.this, R.layout.relase_lv_item, null);
				holder.tv_release = (TextView) convertView.findViewById(R.id.tv_realse);
				holder.tv_date = (TextView) convertView.findViewById(R.id.tv_date);

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// The background is set in both branches because recycled rows keep the color of the
			// item they last showed.
			if (((HotNewsSearchVo) newsSearchVos.get(position)).isChecked()) {
				convertView.setBackgroundColor(Color.parseColor("#78c5f2"));
			} else {
				convertView.setBackgroundColor(Color.parseColor("#ffffff"));
			}
			holder.tv_release.setText(((HotNewsSearchVo) newsSearchVos.get(position)).getTitle());
			String createTime = ((HotNewsSearchVo) newsSearchVos.get(position)).getCreateTime();

			holder.tv_date.setText(dataParse(createTime));

			return convertView;
		}

		/**
		 * Turns server time text such as "yyyy-MM-dd HH:mm:ss" into the "MM月dd日" form. A null or
		 * unparsable string throws inside the try and yields "".
		 */
		public String dataParse(String string) {
			String time = "";
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd日");
			try {
				Date date = sdf.parse(string);
				time = sdf1.format(date);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return time;
		}
		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			// Null observers are ignored; only non-null ones reach BaseAdapter.
			if (observer != null) {
				super.unregisterDataSetObserver(observer);
			}
		}
	}

	@Override
	public void onReceiveMsg(Object t) {

	}

	@Override
	public void onReceiveMsg(Object t, int status) {

		// The reply type picks the handler: list pages go to processNewsList, classification trees
		// open the filter popup.
		if (t instanceof NewAdminListEntity) {
			processNewsList((NewAdminListEntity) t, status);
		}
		if (t instanceof NewsSencondSortEntity) {
			if (t == null) {
				return;
			}

			NewsSencondSortEntity newsSencondSortEntity = (NewsSencondSortEntity)t;
			List<Node> groupList = newsSencondSortEntity.getListCla();
			List<List<Node>> childList = new ArrayList<>();
			// Builds childList parallel to groupList, so childList.get(i) is group i's
			// second-level list, as the expandable adapter expects.
			for(int i=0;i<groupList.size();i++){
				List<Node> tempList = groupList.get(i).getSecondMenuList();
				childList.add(tempList);
			}

			popupWindow(groupList,childList);
		}
	}

	/**
	 * For DIALOG replies it inserts a "全部" entry at index 0 of the returned list itself, so that
	 * entry comes first in the dialog list.
	 */
	private void processClassify(NewClassifyListVo newClassifyListVo, int status) {

		if (status == DIALOG) {

			List<NewClassifyVo> list = newClassifyListVo.getListCla();
			NewClassifyVo classifyvo = new NewClassifyVo("全部");
			list.add(0, classifyvo);
			dialogListview.setAdapter(new DialogLvAdapter(list));
			if(dialogProgress!=null)
			{
				dialogProgress.setVisibility(View.GONE);
			}

		}

	}

	private void processNewsList(NewAdminListEntity newAdminListEntity, int status) {
		// Makes the list visible again in case a LISTVIEW failure had hidden it.
		if(prl!=null){
			prl.setVisibility(View.VISIBLE);
		}
		NewAdminListEntity newList = newAdminListEntity;
		AdminListEntity entity = newList.changeToAdminListEntity();
		List<HotNewsSearchVo> list = entity.getList();
		isNext = entity.isHaveNextPage();

		// LISTVIEW replaces the list and installs a new adapter. PULLLISTER appends to the
		// existing list and reports 0 to loadmoreFinish, but only when a first page was loaded.
		if (status == LISTVIEW) {
			newsSearchVos = list;
			releaseLvAdapter = new ReleaseLvAdapter();
			listView.setAdapter(releaseLvAdapter);
		} else if (status == PULLLISTER) {
			if(newsSearchVos!=null){
				newsSearchVos.addAll(list);
				releaseLvAdapter.notifyDataSetChanged();
				prl.loadmoreFinish(0);
			}
		}
		// The progress dialog is hidden for every status, including pull loads that never showed
		// one.
		if(sfProgrssDialog!=null) {
			sfProgrssDialog.hideCustomProgressDialog();
		}
	}

	@Override
	public void onReceiveMsg(List<? extends Object> list) {

	}

	@Override
	public void onReceiveMsg(List<? extends Object> list, int status) {

	}

	/**
	 * Shows a list of NewClassifyVo names. Each call inflates a new row without recycling, and the
	 * divider line is hidden on the first row.
	 */
	class DialogLvAdapter extends BaseAdapter {
		List list;

		public DialogLvAdapter(List list) {
			this.list = list;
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
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(ReleaseListActivity.this, R.layout.news_more_title_dialog_item, null);
			View line = view.findViewById(R.id.line);
			if (position == 0) {
				line.setVisibility(View.INVISIBLE);
			}
			TextView tv = (TextView) view.findViewById(R.id.tv_title_dialog);

			tv.setText(((NewClassifyVo) list.get(position)).getName());

			return view;
		}
	}

	@Override
	public void onError(Throwable ex) {

	}

	@Override
	public void onError(Throwable ex, int status) {
		// A failed full load hides the list and shows the failure panel, whose click handler
		// retries.
		if (status == LISTVIEW) {
			if(sfProgrssDialog!=null){
				sfProgrssDialog.hideCustomProgressDialog();
			}

			prl.setVisibility(View.GONE);
			rlLoadingFail.setVisibility(View.VISIBLE);

		}
		// Undoes onLoadMore's increment so the next pull asks for the same page again; e.g. a
		// failed request for page 3 sets the page back to 2, and the next pull requests 3 again.
		if (status == PULLLISTER) {
			currentPage--;
			if(prl!=null) {
				prl.loadmoreFinish(1);
			}
		}
		if (status == DIALOG) {
			if(dialogProgress!=null)
			{
				dialogProgress.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onCancelled(Callback.CancelledException cex) {

	}

	@Override
	public void onFinished() {
		if(dialogProgress!=null) {
			dialogProgress.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		if (isNext) {
			currentPage++;
			getListData(PULLLISTER);
		} else {
			prl.loadmoreFinish(2);
		}
	}

	@Override
	public void chooseSort(Node node) {
		if(popupWindow!=null){
			popupWindow.dismiss();
		}
		setCurrentSort(node);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent must come first so initPage reads the new extras through getIntent. Intents
		// without a startType extra leave the current page as it is.
		setIntent(intent);

		String startType = intent.getStringExtra("startType");
		if(startType==null){
			return;
		}
		initPage();
	}

	/**
	 * Gson target for delete replies; only the result field is read, and 0 means success.
	 */
	class DeleteResult {
		public int result;
	}

	/**
	 * Asks for confirmation before deleteAllDate; the negative button only closes the dialog.
	 */
	protected void deleteDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认删除全部吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteAllDate();
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}


	@Override
	public void onBackPressed() {
		// In selection mode Back leaves selection mode instead of closing the activity.
		if(state==STATE_PITCH){
			lyJump();
		}else{
			super.onBackPressed();
		}
	}
}
