/*
 * Shows the saved search history as a list, newest first, and lets the user rerun, delete or clear
 * entries. initView inflates the layout once, sends item clicks to the host activity's
 * SearchInterface and adds a 'clean all' footer. getData loads every SearchNewsHistory row from
 * the xUtils database into historieList, which LvHisAdapter reads directly. Every delete reloads
 * through getData, which also hides the footer when the list is empty. The class also builds a
 * fixed list of default category entries and has an adapter that shows SearchClassfyHistory names.
 */
package com.belviro.android.news.fragment;

import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.news.Interface.SearchInterface;
import com.belviro.android.news.entity.SearchClassfyHistory;
import com.belviro.android.news.entity.SearchNewsHistory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class NewSearchHistoryFragment extends BaseAppFragment {

	private SearchInterface searchInterface;
	private View mainView;
	private DbManager dm = Dbutils.getInstance().getDM();
	/**
	 * Backing list of LvHisAdapter; getData replaces it with each new query result.
	 */
	private List<SearchNewsHistory> historieList;
	private LvHisAdapter lvHisAdapter;
	private View footView;
	private ListView lvHistory;

	public NewSearchHistoryFragment() {
	}

	@Override
	public View initView() {
		// On a repeat call the cached view is reloaded and returned, so listeners and the footer
		// are not attached twice.
		if (mainView != null) {
			getData();
			return mainView;
		}
		mainView = View.inflate(mActivity, R.layout.fragment_search_history_new, null);
		lvHistory = mainView.findViewById(R.id.lv_history);
		// The host activity must implement SearchInterface, or this cast throws
		// ClassCastException.
		searchInterface = ((SearchInterface) mActivity);

		lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With a footer added, the list wraps the adapter and the footer's position yields
				// null here, so tapping the footer row starts no search.
				SearchNewsHistory searchNewsHistory = (SearchNewsHistory) parent.getAdapter().getItem(position);
				if (searchNewsHistory != null) {
					searchInterface.historyItemClick(searchNewsHistory.getSearchStr());
				}
			}
		});

		footView = LayoutInflater.from(mActivity).inflate(R.layout.search_history_more, null);
		TextView tvCleanAll = footView.findViewById(R.id.tv_clean_all);
		tvCleanAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Deletes every history row; the reload then finds an empty list and removes
					// this footer.
					dm.delete(SearchNewsHistory.class);
					getData();
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		});
		lvHistory.addFooterView(footView);
		getData();

		return mainView;
	}

	@Override
	public void onDetach() {
		super.onDetach();

		try {
			// Clears android.app.Fragment's private child fragment manager field by reflection; if
			// the field is absent or cannot be set, the exception is rethrown unchecked and detach
			// fails.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public List<SearchClassfyHistory> getDefaultHis() {
		int[] cateIds = {6, 4, 3, 12, 4, 5, 8, 10};
		String[] cateNames = {"社会", "正能量", "健康长寿", "互帮互助", "娱乐", "体育", "好人好事", "美食"};

		int[] channelId = {1, 3, 2, 2, 1, 1, 4, 4};
		String[] channelNames = {"喜闻乐见", "街谈巷议", "乐乡乐土", "乐乡乐土", "鸡犬相闻", "鸡犬相闻", "美轮美奂", "美轮美奂"};
		List<SearchClassfyHistory> defps = new ArrayList<SearchClassfyHistory>();
		// Entry i pairs cateIds[i], cateNames[i], channelId[i] and channelNames[i]; the bound 8
		// matches the length of each array, and ids become strings, so 6 becomes "6".
		for (int i = 0; i < 8; i++) {
			SearchClassfyHistory scf = new SearchClassfyHistory();
			scf.setCateId(cateIds[i] + "");
			scf.setCateName(cateNames[i]);
			scf.setChanelId(channelId[i] + "");
			scf.setChanelName(channelNames[i]);
			defps.add(scf);
		}
		return defps;
	}

	public void getData() {
		try {
			// Passing true sorts by date descending, so the newest search comes first; if findAll
			// yields null, the list view and adapter are left as they were.
			historieList = dm.selector(SearchNewsHistory.class)
					.orderBy("date", true)
					.findAll();
			if (historieList != null) {
				if (historieList.size() == 0) {
					lvHistory.removeFooterView(footView);
				} else {
					// The count check keeps the footer from being added a second time while
					// entries exist.
					if (lvHistory.getFooterViewsCount() == 0) {
						lvHistory.addFooterView(footView);
					}
				}

				if (lvHisAdapter == null) {
					lvHisAdapter = new LvHisAdapter();
					lvHistory.setAdapter(lvHisAdapter);
				} else {
					// The adapter reads historieList directly, so invalidating it is enough to
					// show the new list.
					lvHisAdapter.notifyDataSetInvalidated();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class GvClassfyAdapter extends BaseAdapter {
		private List<SearchClassfyHistory> list;

		public GvClassfyAdapter(List<SearchClassfyHistory> list) {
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
			View view = LayoutInflater.from(mActivity).inflate(R.layout.search_hot_classfy_item, parent, false);
			TextView tvClassfyName = view.findViewById(R.id.tv_classfy_name);
			tvClassfyName.setText(list.get(position).getCateName());
			return view;
		}
	}

	class LvHisAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return historieList.size();
		}

		@Override
		public Object getItem(int position) {
			return historieList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final SearchNewsHistory searchNewsHistory = historieList.get(position);
			// A new row is inflated for every position; convertView is not reused.
			View view = LayoutInflater.from(mActivity).inflate(R.layout.search_news_history_item, parent, false);
			TextView tvSearchStr = view.findViewById(R.id.tv_search_str);
			tvSearchStr.setText(searchNewsHistory.getSearchStr());
			RelativeLayout layout = view.findViewById(R.id.rl_delete);
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Matches on the search text, so every stored row with the same text is
						// deleted together before the list reloads.
						WhereBuilder b = WhereBuilder.b("searchStr", "=", searchNewsHistory.getSearchStr());
						dm.delete(SearchNewsHistory.class, b);
						getData();
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
			});
			return view;
		}
	}
}
