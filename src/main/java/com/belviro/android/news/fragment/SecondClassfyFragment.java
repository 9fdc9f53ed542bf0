/*
 * Lists the subcategories of the parent category passed in the fragment arguments, fetched from
 * the server, and reports a tapped subcategory to the hosting activity. initView starts the
 * request through getClassfy. The response arrives in onReceiveMsg, which switches to the UI
 * thread and installs a new adapter over the received nodes. Each tap also saves the parent and
 * child as a SearchClassfyHistory row, the table SearchHistoryFragment shows in its grid, and
 * trims that table to eight rows.
 */
package com.belviro.android.news.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.news.Interface.SearchInterface;
import com.belviro.android.news.entity.ClassfyEntity;
import com.belviro.android.news.entity.NewsSencondSortEntity;
import com.belviro.android.news.entity.Node;
import com.belviro.android.news.entity.SearchClassfyHistory;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.DbModel;
import org.xutils.http.RequestParams;

public class SecondClassfyFragment extends BaseAppFragment {

    private View mainView;
    private XListView lvClassfy;
    private List<Node> classfyEntities;
    /**
     * Parent category taken from the "classfyEntity" argument; the argument bundle must carry it,
     * since getClassfy reads its id right away.
     */
    private ClassfyEntity faclassfyEntity;
    private DbManager dm = Dbutils.getInstance().getDM();

    @Override
    public View initView() {
        mainView = View.inflate(mActivity, R.layout.fragment_classfy_list, null);
        lvClassfy = (XListView) mainView.findViewById(R.id.lv_classfy);
        // Both pull gestures are switched off; the list is filled once by the request started at
        // the end of initView.
        lvClassfy.setPullLoadEnable(false);
        lvClassfy.setPullRefreshEnable(false);
        Bundle bundle = getArguments();
        faclassfyEntity = (ClassfyEntity) bundle.getSerializable("classfyEntity");
        lvClassfy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Node classfyEntity = (Node) parent.getAdapter().getItem(
                        position);
                SearchInterface searchInterface = (SearchInterface) mActivity;
                // The activity receives the parent and child first; the pair is then stored as a
                // history entry.
                searchInterface.scClassfyItemClick(faclassfyEntity, classfyEntity);

                addToHistory(faclassfyEntity, classfyEntity);
            }
        });
        getClassfy(0);
        return mainView;
    }

    /**
     * 加入历史记录
     */
    public void addToHistory(ClassfyEntity classfyEntity, Node node) {
        try {
            SearchClassfyHistory searchClassfyHistory = new SearchClassfyHistory();

            // Concatenating with an empty string turns a null title or name into the text "null".
            searchClassfyHistory.setChanelId(classfyEntity.getId() + "");
            searchClassfyHistory.setChanelName(classfyEntity.getTitle() + "");
            searchClassfyHistory.setCateId(node.getId() + "");
            searchClassfyHistory.setCateName(node.getName() + "");
            // The date stamps the entry and is also the key used below to pick rows for trimming.
            searchClassfyHistory.setDate(new Date());

            // Afterwards the table is trimmed to the 8 newest entries by date. Example: count 10
            // gives offset 8 and limit 10, which selects the 2 oldest rows. The rows carrying
            // their dates are then deleted.
            dm.saveOrUpdate(searchClassfyHistory);
            long count = dm.selector(SearchClassfyHistory.class).count();
            if (count > 8) {
                List<DbModel> selector = dm.selector(SearchClassfyHistory.class).select("date")
                        .orderBy("date", true)
                        .limit((int) count)
                        .offset(8)
                        .findAll();
                // Collects the date values, read as long, of the rows past the eighth; the delete
                // then removes any row whose date is in this list.
                List listStr = new ArrayList<>();
                for (DbModel dbModel : selector) {
                    listStr.add(dbModel.getLong("date"));
                }
                WhereBuilder whereBuilder = WhereBuilder.b("date", "IN", listStr);
                dm.delete(SearchClassfyHistory.class, whereBuilder);
            }

        } catch (Exception e) {
            // Any database error is printed and ignored, so a failed save or trim does not affect
            // the click.
            e.printStackTrace();
        }

    }

    public void getClassfy(int type) {
        // An empty user name is sent when no user is logged in.
        String userName = "";
        if (NewApplication.instance.getHmtUser() != null) {
            userName = NewApplication.instance.getHmtUser().getUserid();
        }
        String url = MyApplication.NEW_RELEA_HOST + "/phone/getInfoClass.vhtm";
        RequestParams params = new RequestParams(url);

        params.addQueryStringParameter("wd", "xUtils");
        params.setMultipart(true);
        // Asks the server for the children of the parent category id. type is handed to PostEntity
        // together with this fragment, and onReceiveMsg below ignores the type it receives.
        params.addBodyParameter("cateId", "" + faclassfyEntity.getId());
        params.addBodyParameter("userName", userName);
        Log.e("classify", params.toString());
        PostEntity postListEntity = new PostEntity(this, type, NewsSencondSortEntity.class, params);
        HttpUtils.getInstance().postEntity(postListEntity);
    }

    public List getData() {
        ArrayList<ClassfyEntity> datas = new ArrayList<>();
        // Builds 16 entries titled "secTit" plus the index plus the parent title; for i = 3 and
        // parent title "A" the title is "secTit3A".
        for (int i = 0; i < 16; i++) {
            ClassfyEntity classfyEntity = new ClassfyEntity();
            classfyEntity.setTitle("secTit" + i + faclassfyEntity.getTitle());
            datas.add(classfyEntity);
        }
        return datas;
    }

    @Override
    public void onReceiveMsg(Object t, int type) {
        // The response object is cast to NewsSencondSortEntity, the class passed to PostEntity in
        // getClassfy.
        updateAdapter((NewsSencondSortEntity) t);
    }

    private void updateAdapter(final NewsSencondSortEntity t) {
        // The list and its adapter are touched only on the UI thread; each response replaces
        // classfyEntities and installs a new adapter.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NewsSencondSortEntity sencondSortEntity = t;
                classfyEntities = sencondSortEntity.getListCla();
                lvClassfy.setAdapter(new ScClassfyAdapter());
            }
        });
    }

    class ScClassfyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Reads the field at call time, so the count follows the latest response.
            return classfyEntities.size();
        }

        @Override
        public Object getItem(int position) {
            return classfyEntities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(mActivity);
            View view = inflater.inflate(R.layout.search_news_scclassfy_item, parent, false);

            TextView tvTit = (TextView) view.findViewById(R.id.tv_tit);
            tvTit.setText(classfyEntities.get(position).getName());

            return view;
        }
    }
}
