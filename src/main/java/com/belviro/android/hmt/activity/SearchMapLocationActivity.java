/*
 * Lets the user type a place name, runs an AMap POI search on each text change, lists the hits and
 * returns the tapped one to the caller. The text watcher calls searchList, whose asynchronous
 * callback converts the result with changeToMyPoi. It passes that to OnPoiSearched, which refills
 * myList, the same list the adapter shows. mLatestQuery holds the most recent query so that
 * replies to older queries are dropped; clearing the box sets it to null and shows the empty
 * state. A tap sets RESULT_OK with the chosen PoiItem and finishes.
 */
package com.belviro.android.hmt.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.hmt.adapter.LocationListAdapter;
import com.belviro.android.hmt.entity.MyPoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：搜索地址
 */
public class SearchMapLocationActivity extends BaseActivity {
    @BindView(R.id.address_pic)
    ImageView addressPic;
    @BindView(R.id.address_text)
    TextView addressText;
    @BindView(R.id.back_malls)
    RelativeLayout backMalls;
    @BindView(R.id.adress_name)
    TextView adressName;
    @BindView(R.id.adress_finish)
    TextView adressFinish;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.iv_search_glass)
    ImageView ivSearchGlass;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.lv_search)
    ListView lvSearch;
    @BindView(R.id.iv_no_search)
    ImageView ivNoSearch;
    @BindView(R.id.rl_search_nothing)
    RelativeLayout rlSearchNothing;
    private Context mContext;
    private LocationListAdapter listAdapter;
    /**
     * Backing list shared with listAdapter. It is only changed in OnPoiSearched, and item clicks
     * index into it by position.
     */
    private List<MyPoiItem> myList;
    private PoiSearch.Query mLatestQuery;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_location;
    }

    @Override
    protected void initViews() {
        mContext = this;
        myList = new ArrayList<>();
        listAdapter = new LocationListAdapter(mContext, myList);
        lvSearch.setAdapter(listAdapter);
        // Starts with the no-results panel visible and the list hidden until a search returns
        // hits.
        OnPoiSearched(null);
        adressFinish.setVisibility(View.GONE);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    searchList(s.toString());
                } else {
                    // Nulling the latest query makes any reply still in flight fail the identity
                    // check in the callback, so stale results cannot refill the list after the box
                    // is cleared.
                    mLatestQuery = null;
                    OnPoiSearched(null);
                }

            }
        });
        lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position matches myList because the adapter was built over that same list.
                MyPoiItem myPoiItem = myList.get(position);
                Intent intent = new Intent();
                // The caller receives the bare PoiItem under "myPoiItem", not the MyPoiItem
                // wrapper.
                intent.putExtra("myPoiItem", myPoiItem.getPoiItem());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void initDatas() {

    }

    @OnClick(R.id.back_malls)
    @Override
    public void onClick(View v) {
        // Only the back area finishes the screen; other ids are ignored.
        if (v.getId() == R.id.back_malls) {
            finish();
        }

    }

    private void searchList(String type) {
        final PoiSearch.Query query = new PoiSearch.Query(type, "", "");
        mLatestQuery = query;
        // Only the first page of up to 30 hits is requested; no further pages are fetched.
        query.setPageSize(30);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(mContext, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // A missing result leaves the current list as it is.
                if (poiResult == null || poiResult.getQuery() == null) {
                    return;
                }
                // Compares by reference. Typing "ca" then "caf" starts two searches; if the reply
                // for "ca" arrives last, it is dropped because mLatestQuery now points to the
                // "caf" query.
                if (query != mLatestQuery) {
                    return;
                }
                OnPoiSearched(changeToMyPoi(poiResult));
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    private List<MyPoiItem> changeToMyPoi(PoiResult poiResult) {
        ArrayList<PoiItem> poiItems = poiResult.getPois();
        List<MyPoiItem> myPoiList = new ArrayList<MyPoiItem>();
        // Wraps each PoiItem one to one, keeping the order of the search result.
        for (PoiItem poiItem : poiItems) {
            MyPoiItem myPoi = new MyPoiItem();
            myPoi.setPoiItem(poiItem);
            myPoiList.add(myPoi);
        }
        return myPoiList;
    }

    /**
     * 根据返回的结果展示列表
     */
    private void OnPoiSearched(List<MyPoiItem> myPoiList) {
        // Clearing first makes each result replace the previous list rather than add to it. With
        // null or an empty list, the no-results panel is shown instead of the list.
        myList.clear();
        if (myPoiList != null && myPoiList.size() > 0) {
            rlSearchNothing.setVisibility(View.GONE);
            lvSearch.setVisibility(View.VISIBLE);
            myList.addAll(myPoiList);
            listAdapter.notifyDataSetChanged();
        } else {
            //搜索不到的时候
            rlSearchNothing.setVisibility(View.VISIBLE);
            lvSearch.setVisibility(View.GONE);
        }
    }
}
