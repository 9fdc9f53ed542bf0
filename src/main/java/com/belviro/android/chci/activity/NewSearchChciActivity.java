/*
 * Searches a server-side list of spaces by name and shows the matches in a pull-to-refresh list
 * that loads further pages on demand. Tapping the search label stores the query and reloads from
 * page 1, pulling down reloads the same way, and pulling up asks for the next page. Each request
 * posts the page number, page size and search text. The reply reaches onReceiveMsg, where
 * insertData either replaces or extends the list and decides whether more pages remain. onFinished
 * then stops the list's spinners, clears the loading flag and shows or hides the empty-result
 * view.
 */
package com.belviro.android.chci.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class NewSearchChciActivity extends BaseActivity implements XListView.IXListViewListener {

    /**
     * Values of refreshState: LOADING while a pull-started request is running, GETDATE otherwise.
     * onRefresh and onLoadMore ignore pulls while it is LOADING.
     */
    private static final int GETDATE = 0;
    private static final int LOADING = 1;
    private int refreshState = 0;

    private EditText edSearch;
    private ImageView ivClearText;
    private TextView tvSearch;
    private LinearLayout lyBack;
    private XListView listView;
    private ChciAdapter chciAdapter;
    private RelativeLayout rlNoSearch;

    /**
     * Request types passed to the server call and handed back with the reply. START asks for the
     * page after pageNo and appends it; REFRESH asks for pageNo itself and replaces the list.
     */
    private static final int START = 0;
    private static final int REFRESH = 1;

    private int pageSize = 15;
    /**
     * Number of pages now shown. refreshData sets it back to 1, and insertData raises it only
     * after a START reply is handled.
     */
    private int pageNo = 1;
    private String searchStr="";

    private List<ChciListEntity.ChciEntity> list=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_chci_search);

        edSearch=(EditText)findViewById(R.id.ed_search);
        ivClearText=(ImageView)findViewById(R.id.iv_clear_text);
        tvSearch=(TextView)findViewById(R.id.tv_search);
        listView=(XListView)findViewById(R.id.lv_chci);
        lyBack=(LinearLayout) findViewById(R.id.ly_back);
        rlNoSearch=(RelativeLayout)findViewById(R.id.rl_no_search);

        listView.setXListViewListener(this);

        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box leaves searchStr and the current results as they are.
                if(edSearch.getText().toString().isEmpty()){
                    return;
                }
                searchStr=edSearch.getText().toString();
                refreshData();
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
                // The clear icon is shown only while there is text to clear.
                if(TextUtils.isEmpty(s)){
                    ivClearText.setVisibility(View.GONE);
                }else{
                    ivClearText.setVisibility(View.VISIBLE);
                }
            }
        });

        ivClearText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edSearch.setText("");
            }
        });


        lyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }



    /**
     * 获取数据
     */
    public void getDateFromServer(int type)
    {
        String url = MyApplication.CHCI_HOST + "/jsonListSpace.vhtm";
        RequestParams params = new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        // pageNo is not changed here; insertData raises it when the START reply is handled.
        params.addBodyParameter("pageNo",(type==START?pageNo+1:pageNo)+"");
        params.addBodyParameter("pageSize",pageSize+"");
        params.addBodyParameter("spaceName",searchStr);
        params.addBodyParameter("kqLayer","bbbbbbbb");
        PostEntity<ChciListEntity> postEntity = new PostEntity<ChciListEntity>(this,type,
                ChciListEntity.class,params);
        HttpUtils.getInstance().postEntity(postEntity);
    }


    public void refreshData(){
        // Starting again from page 1 means the next load-more asks for page 2.
        pageNo=1;
        getDateFromServer(REFRESH);
    }


    @Override
    public void onRefresh() {
        if(refreshState!=LOADING){
            refreshState=LOADING;

            refreshData();
        }
    }

    @Override
    public void onLoadMore() {
        if(refreshState!=LOADING){
            refreshState=LOADING;
            // The request asks for the next page, and the page number goes up once it arrives;
            // with 15 per page, page 2 covers items 16–30.
            getDateFromServer(START);
        }

    }

    @Override
    public void onReceiveMsg(Object object, int type) {
        insertData(object,type);
    }

    @Override
    public void onFinished() {
        listView.stopLoadMore();
        listView.stopRefresh();

        // Clearing the flag here lets the next pull start a request.
        refreshState=GETDATE;
        // An empty list shows the no-result view, a non-empty one hides it, and a null list leaves
        // it as it was.
        if(list!=null&&list.size()==0){
            rlNoSearch.setVisibility(View.VISIBLE);
        }else if(list!=null&&list.size()>0){
            rlNoSearch.setVisibility(View.GONE);
        }
    }

    private void insertData(Object object, int type) {

        ChciListEntity chciListEntity=(ChciListEntity)object;
        if(type==START){
            // The page is counted before the check below, so the check uses the number of pages
            // now shown.
            pageNo++;
        }
        int count= chciListEntity.getResultSet().getTotal();
        // Load-more stays on while the total exceeds pages shown times page size. With 40 results,
        // page 1 gives 40-15=25 and page 2 gives 10, both enabling it; page 3 gives 40-45=-5 and
        // turns it off.
        if(count-pageSize*pageNo>0){
            listView.setPullLoadEnable(true);
        }else{
            listView.setPullLoadEnable(false);
        }
        if(type==REFRESH){
            // A REFRESH reply replaces the list and builds a new adapter, so rows from earlier
            // pages are dropped.
            list=chciListEntity.getResultSet().getListSpace();
            chciAdapter=new ChciAdapter(this,list);
            listView.setAdapter(chciAdapter);
        }else{
            List<ChciListEntity.ChciEntity> dataChci= chciListEntity.getResultSet().getListSpace();
            // A null page adds no rows, but the adapter is still refreshed or created.
            if(dataChci!=null){
                list.addAll(dataChci);
            }
            if(chciAdapter!=null){
                chciAdapter.notifyDataSetChanged();
            }else{
                // With no adapter yet, one is built on this page's rows only.
                chciAdapter=new ChciAdapter(this,dataChci);
                listView.setAdapter(chciAdapter);
            }
        }
    }
}
