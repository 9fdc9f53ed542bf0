/*
 * Shows the exhibitions found in the newest feed as a list and opens an exhibition's detail screen
 * on tap. initViews inflates the list and requests the first page, and the reply comes back
 * through onReceiveMsg(Object, int) tagged REFRESH or LOAD. getExhibitionList filters that reply
 * and moves the paging cursor lastId. This class does not register itself as the list's pull
 * listener, and getNewsList is called here only with REFRESH.
 */
package com.belviro.android.tradecircle.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.com.belviro.R;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.tradecircle.activity.ExhibationDetailActivity;
import com.belviro.android.tradecircle.adapter.ExhivationAdapter;
import com.belviro.android.tradecircle.entity.Exhibation;
import com.belviro.android.tradecircle.entity.myArea.MyAreaData;
import com.belviro.android.tradecircle.entity.myArea.NewestVo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class ExhibitionView implements JsonInterface {

    private MyXListView listView;
    private List<NewestVo> listVo;
    /**
     * Rows shown by the adapter. A refresh sets it and a load-more appends to it, so a LOAD reply
     * needs an earlier REFRESH result.
     */
    private List<Exhibation> exhibationList;
    private ExhivationAdapter myAdapter;
    private Activity mActivity;
    private View view;

    private static final int REFRESH = 0;
    private static final int LOAD = 1;
    /**
     * Only onFinished writes this field, and nothing in this class reads it.
     */
    private int refreshState = 1;

    /**
     * 正在刷新
     */
    public static final int LOADING = 0;
    /**
     * 已经刷新
     */
    public static final int START = 1;

    /**
     * Id of the last raw entry of the latest page, sent as the cursor when a LOAD request is made.
     */
    private int lastId;
    private int pageSize = 20;

    public ExhibitionView(Activity act) {
        mActivity = act;
    }

    public View initViews() {
        listVo = new ArrayList<NewestVo>();

        view = View.inflate(mActivity, R.layout.fragment_mine_layout, null);
        listView = (MyXListView) view.findViewById(R.id.mNewsListView);

        getNewsList(REFRESH);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A null item opens nothing. Otherwise the exhibition id and the tapped list
                // position go to the detail screen.
                Exhibation exhibation = (Exhibation) parent.getAdapter().getItem(position);
                if (exhibation != null) {
                    Intent intent = new Intent(mActivity, ExhibationDetailActivity.class);
                    intent.putExtra("exId", exhibation.getId());
                    intent.putExtra("position", position);
                    mActivity.startActivity(intent);
                }
            }
        });
        return view;
    }

    /**
     * Posts one feed request of type 2. The refresh argument chooses between the first page and
     * the next one, and it is also the tag its reply returns with.
     */
    private void getNewsList(int refresh) {
        RequestParams params = new RequestParams(MyApplication.EXHIBATION_HOST + "/phone/newest/get.do");
        params.addQueryStringParameter("wd", "xUtils");
        // The fixed "20" must match pageSize, which getExhibitionList uses to decide whether more
        // pages exist.
        params.addBodyParameter("pageSize", "20");
        params.addBodyParameter("type", "2");
        if (refresh == LOAD) {
            params.addBodyParameter("lastId", lastId + "");
        }
        PostEntity entity = new PostEntity(this, refresh, MyAreaData.class, params);
        HttpUtils.getInstance().postEntity(entity);
    }

    @Override
    public void onReceiveMsg(Object object) {

    }

    /**
     * Keeps only entries that carry an exhibition. Load-more stays enabled only when at least
     * pageSize raw entries came back, e.g. 20 ≥ 20 keeps it on. lastId comes from the last raw entry. An
     * empty page leaves it unchanged.
     */
    private List<Exhibation> getExhibitionList(Object obj) {
        MyAreaData data = (MyAreaData) obj;
        // There are no null checks, so the reply must carry resInfo and a list.
        List<NewestVo> listVo = data.getResInfo().getListNewestVo();
        List<Exhibation> exhibationList = new ArrayList<Exhibation>();
        for (NewestVo newestVo : listVo) {
            if (newestVo.getExhibitionVo() != null) {
                exhibationList.add(newestVo.getExhibitionVo());
            }
        }
        if (listVo.size() < pageSize) {
            listView.setPullLoadEnable(false);
        } else {
            listView.setPullLoadEnable(true);
        }

        if (listVo.size() > 0) {
            lastId = listVo.get(listVo.size() - 1).getId();
        }

        return exhibationList;
    }

    @Override
    public void onReceiveMsg(Object obj, int type) {
        if (type == REFRESH) {
            exhibationList = getExhibitionList(obj);
            // The adapter also receives the root view inflated in initViews.
            myAdapter = new ExhivationAdapter(exhibationList, mActivity, view);
            listView.setAdapter(myAdapter);
        }

        if (type == LOAD) {
            List<Exhibation> exhibationL = getExhibitionList(obj);
            // This appends to the list given to the adapter and then notifies the adapter. It
            // throws if no refresh result has set exhibationList.
            exhibationList.addAll(exhibationL);
            if (myAdapter != null) {
                myAdapter.notifyDataSetChanged();
            } else {
                myAdapter = new ExhivationAdapter(exhibationList, mActivity, view);
                listView.setAdapter(myAdapter);
            }
        }
    }

    @Override
    public void onReceiveMsg(List<? extends Object> objs) {

    }

    @Override
    public void onReceiveMsg(List<? extends Object> objs, int type) {

    }

    @Override
    public void onError(Throwable ex) {

    }

    @Override
    public void onError(Throwable ex, int type) {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {
        // Stops both list indicators after each request finishes.
        listView.stopLoadMore();
        listView.stopRefresh();
        refreshState = START;
    }
}
