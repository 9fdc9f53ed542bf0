/*
 * Shows the saved search queries as a list, newest date first, and eight category shortcuts in a
 * grid, both read from the local xUtils database. Tapping a query passes its text to the hosting
 * activity through SearchInterface. Tapping a category rebuilds a ClassfyEntity and Node from the
 * stored ids and names and passes both on. initView builds the views once and afterwards only
 * reloads; getData refills the list and getHisClassfy refills the grid. Deleting one query or all
 * of them writes to the database and then calls getData, so the list follows the table.
 */
package com.belviro.android.news.fragment;

import android.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.news.Interface.SearchInterface;
import com.belviro.android.news.entity.ClassfyEntity;
import com.belviro.android.news.entity.Node;
import com.belviro.android.news.entity.SearchClassfyHistory;
import com.belviro.android.news.entity.SearchNewsHistory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class SearchHistoryFragment extends BaseAppFragment {

    private View mainView;
    private ListView lvHistory;
    /**
     * Rows shown by LvHisAdapter. getData replaces this list wholesale, and the adapter reads the
     * field on every call, so replacing it is enough for the next redraw.
     */
    private List<SearchNewsHistory> historieList;
    private DbManager dm = Dbutils.getInstance().getDM();
    private LvHisAdapter lvHisAdapter;
    private GridView gvContent;
    private SearchInterface searchInterface;
    /**
     * Stored category picks followed by defaults, cut to eight by getHisClassfy; the grid adapter
     * receives this list when it is created.
     */
    private List<SearchClassfyHistory> classfyHistories;
    /**
     * Footer holding the clean-all button; getData keeps it attached only while at least one
     * search row exists.
     */
    private View footView;

    @Override
    public View initView() {
        // Later calls reuse the built view, whose listeners and footer are already in place, and
        // only reload both data sets; rebuilding would inflate a new layout and register every
        // listener again.
        if (mainView != null) {
            getData();
            getHisClassfy();
            return mainView;
        }
        mainView = View.inflate(mActivity, R.layout.fragment_search_history, null);
        lvHistory = (ListView) mainView.findViewById(R.id.lv_history);
        gvContent = (GridView) mainView.findViewById(R.id.fl_spec_container);
        // The hosting activity must implement SearchInterface, otherwise this cast throws
        // ClassCastException.
        searchInterface = (SearchInterface) mActivity;
        lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Because the list has a footer, this adapter is the ListView's header/footer
                // wrapper; tapping the footer row yields a null item, which the check below skips.
                SearchNewsHistory searchNewsHistory = (SearchNewsHistory) parent
                        .getAdapter().getItem(position);
                if (searchNewsHistory != null) {
                    searchInterface.historyItemClick(searchNewsHistory
                            .getSearchStr());
                }
            }
        });
        gvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                SearchClassfyHistory searchClassfyHistory = (SearchClassfyHistory) parent
                        .getAdapter().getItem(position);
                if (searchClassfyHistory != null) {

                    ClassfyEntity classfyEntity = new ClassfyEntity();
                    Node node = new Node();
                    // Stored ids are strings, and Integer.parseInt throws NumberFormatException on
                    // a non-numeric value, which is not caught here. Example: the first default
                    // entry becomes channel 1 and category 6.
                    classfyEntity.setId(Integer.parseInt(searchClassfyHistory
                            .getChanelId()));
                    classfyEntity.setTitle(searchClassfyHistory.getChanelName());
                    node.setId(Integer.parseInt(searchClassfyHistory
                            .getCateId()));
                    node.setName(searchClassfyHistory.getCateName());
                    searchInterface.scClassfyItemClick(classfyEntity,
                            node);
                }
            }
        });

        //设置更多
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        footView = inflater.inflate(R.layout.search_history_more, null);
        TextView tvCleanAll = (TextView) footView.findViewById(R.id.tv_clean_all);
        tvCleanAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Deletes every search-history row; getData then sees an empty list and
                    // removes this footer.
                    dm.delete(SearchNewsHistory.class);

                    getData();
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
        // The footer is attached before getData first sets the adapter, and getData may detach it
        // again at once if the table is empty.
        lvHistory.addFooterView(footView);
        getData();
        getHisClassfy();
        return mainView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After the normal detach, the framework Fragment's private mChildFragmentManager field is
        // set back to null by reflection. A missing or inaccessible field is rethrown unchecked,
        // so detach fails instead of continuing.
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private void getHisClassfy() {
        try {
            // Stored category picks, newest date first; findAll can return null, which is replaced
            // by an empty list.
            this.classfyHistories = dm.selector(SearchClassfyHistory.class).orderBy("date", true).findAll();
            if (classfyHistories == null) {
                classfyHistories = new ArrayList<SearchClassfyHistory>();
            }

            // Defaults equal to a stored pick are dropped and the rest are appended after the
            // stored rows, so stored picks come first and defaults only fill the remaining places.
            List<SearchClassfyHistory> defaultHis = getDefaultHis();
            for (SearchClassfyHistory sch : classfyHistories) {
                if (defaultHis.contains(sch))
                    defaultHis.remove(sch);
            }
            classfyHistories.addAll(defaultHis);

            // Keeps the first eight entries; if there are fewer than eight, subList throws and the
            // catch below leaves the grid unchanged.
            classfyHistories = classfyHistories.subList(0, 8);
            gvContent.setAdapter(new GvClassfyAdapter(classfyHistories));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取默认的8个分类
     */
    public List<SearchClassfyHistory> getDefaultHis() {
        // The four arrays are read in parallel by index: index 0 gives category 6 named 社会 in
        // channel 1 named 喜闻乐见. Category id 4 occurs twice, at index 1 and index 4, under
        // different channels. No date is set on these entries.
        int[] ints = new int[]{6, 4, 3, 12, 4, 5, 8, 10};
        String[] strings = new String[]{"社会", "正能量", "健康长寿", "互帮互助", "娱乐", "体育", "好人好事", "美食"};
        int[] channelId = new int[]{1, 3, 2, 2, 1, 1, 4, 4};
        String[] channelNames = new String[]{"喜闻乐见", "街谈巷议", "乐乡乐土", "乐乡乐土", "鸡犬相闻", "鸡犬相闻", "美轮美奂", "美轮美奂"};
        List<SearchClassfyHistory> classfyHistories = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            SearchClassfyHistory classfyHistory = new SearchClassfyHistory();
            classfyHistory.setCateId(ints[i] + "");
            classfyHistory.setCateName(strings[i]);
            classfyHistory.setChanelId(channelId[i] + "");
            classfyHistory.setChanelName(channelNames[i]);
            classfyHistories.add(classfyHistory);
        }

        return classfyHistories;
    }

    /**
     * 获取历史搜索数据
     */
    public void getData() {
        // This local list shadows the field; the field is assigned just below, so the adapter
        // reads the new rows.
        List<SearchNewsHistory> historieList = null;
        try {
            historieList = dm.selector(SearchNewsHistory.class).orderBy("date", true).findAll();
            this.historieList = historieList;
            if (historieList != null) {
                // The clean-all footer is removed when there are no rows and re-added only if no
                // footer is attached, which keeps at most one copy.
                if (historieList.size() == 0)
                    lvHistory.removeFooterView(footView);
                else if (lvHistory.getFooterViewsCount() == 0)
                    lvHistory.addFooterView(footView);
                // The adapter is created on the first successful load. Later loads only invalidate
                // it, because it reads the historieList field directly.
                if (lvHisAdapter == null) {
                    lvHisAdapter = new LvHisAdapter();
                    lvHistory.setAdapter(lvHisAdapter);
                } else {
                    lvHisAdapter.notifyDataSetInvalidated();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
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
            // Every row reports id 0; the click handlers use the position, not the id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row view is inflated on each call; convertView is not reused.
            final SearchNewsHistory searchNewsHistory = historieList.get(position);

            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View view = inflater.inflate(R.layout.search_news_history_item, parent, false);
            TextView tvSearchStr = (TextView) view.findViewById(R.id.tv_search_str);
            tvSearchStr.setText(searchNewsHistory.getSearchStr());
            RelativeLayout rlDelete = (RelativeLayout) view.findViewById(R.id.rl_delete);
            rlDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Deletes every row whose searchStr equals this row's text, so duplicates
                        // of the same query go together, then reloads the list.
                        WhereBuilder whereBuilder = WhereBuilder.b("searchStr", "=", searchNewsHistory.getSearchStr());
                        dm.delete(SearchNewsHistory.class, whereBuilder);
                        getData();

                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
            });
            return view;
        }
    }

    class GvClassfyAdapter extends BaseAdapter {
        /**
         * Holds the list it was given; getHisClassfy creates a new adapter on each reload instead
         * of updating this one.
         */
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
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View view = inflater.inflate(R.layout.search_hot_classfy_item, parent, false);

            TextView tvClassfyName = (TextView) view.findViewById(R.id.tv_classfy_name);
            // Only the category name is shown; the channel fields stay on the item for the grid's
            // click handler.
            tvClassfyName.setText(list.get(position).getCateName());

            return view;
        }

    }
}
