/*
 * Loads a paged news list for one category and area into a pull-to-refresh ListView. The
 * constructor reads type from the host, which must be a NewsMoreActivity, then wires the views and
 * sends the first request. getDataFromServer builds the query and passes a status through
 * HttpUtils. onReceiveMsg(Object,int) uses that status to replace the list (LISTVIEW), append to
 * it (PULLLISTER) or prepend to it (PULLTOP). The pull handlers first set newsId from the first or
 * last item and set timeSorting, and these values stay for later requests.
 */
package com.belviro.android.news.base.Pager;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.GetEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.news.activity.NewsDetailActivity;
import com.belviro.android.news.activity.NewsMoreActivity;
import com.belviro.android.news.entity.AdminListEntity;
import com.belviro.android.news.entity.HotNewsSearchVo;

import java.util.List;

import org.xutils.common.Callback;

public class Pager implements JsonInterface, PullToRefreshLayout.OnPullListener{
    public int pageSize;
    public int currentPage;
    public String newsId;
    public ListView listView;
    public PullToRefreshLayout ptrl;
    public List list;
    public Lis lis;
    public String title;
    public String timeSorting;
    public int status;
    public String area;
    public PagerLvAdapter pagerLvAdapter;
    public String type;
    public String classfy;
    public String layer;
    public View view;
    /**
     * The field is static, so each new Pager replaces the context that every instance's row
     * inflation and click handling use.
     */
    public static Context context;
    public Boolean isNext;
    public int count;

    public int Status;
    public static final int LISTVIEW = 0;
    public static final int PULLLISTER = 1;
    public static final int PULLTOP = 2;

    public Pager(Context context,String layer,View view,String area) {
        this.pageSize=6;
        this.currentPage=1;
        this.context=context;
        this.classfy = layer;
        this.view=view;
        this.area = area;
        isNext = false;
        // The cast throws ClassCastException for any other context. It runs before initData, so
        // nothing is wired when it fails.
        this.type=((NewsMoreActivity) context).type;
        //初始化数据
        initData();
        //联网获取数据
        getDataFromServer(LISTVIEW);
    }


    //为目标Url添加参数
    public String addParameter(String string,String parameter,String data){
        // Appends without encoding. For example ("…/getNewsList.do", "?pageSize", "6") gives
        // "…/getNewsList.do?pageSize=6", and a null data value is appended as the text "null".
        string+=parameter+"=";
        string+=data;
        return string;
    }

    //联网获取数据
    public void getDataFromServer(int status) {
        // Kept because onError(Throwable) receives no status and reads this field instead.
        this.status = status;
        String serviceUrl = MyApplication.NEWS_HOST +"/getNewsList.do";
        // pageSize must be the first parameter because it carries the "?". Every later parameter
        // starts with "&".
        serviceUrl = addParameter(serviceUrl,"?pageSize",""+this.pageSize);
        // newsId and timeSorting are null on the first load, so those parameters are left out.
        // Once a pull sets them, they are sent on every later request.
        if (newsId != null)
            serviceUrl = addParameter(serviceUrl,"&searchId",newsId);
        if (timeSorting != null)
            serviceUrl = addParameter(serviceUrl,"&timeSorting",timeSorting);
        serviceUrl = addParameter(serviceUrl,"&type",type);
        serviceUrl = addParameter(serviceUrl,"&area",area);
        serviceUrl = addParameter(serviceUrl,"&classify",classfy);
        Log.i("listURL", serviceUrl);
        // This Pager is the callback, and status travels with the entity, so the response comes
        // back to onReceiveMsg(Object,int) tagged with the request kind.
        GetEntity<AdminListEntity> entity = new GetEntity<AdminListEntity>(Pager.this,status,AdminListEntity.class,serviceUrl);
        HttpUtils.getInstance().getCacheEntity(entity);
    }

    //初始化数据
    public void initData() {
        //判断view是否为null

        if(view == null)
            return;

        // The layout with id pager_lv is the PullToRefreshLayout, and its pullable view is the
        // ListView that gets the adapter.
        ptrl = (PullToRefreshLayout) view.findViewById(R.id.pager_lv);
        ptrl.setOnPullListener(this);
        listView = (ListView) ptrl.getPullableView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // toString is called on the info id and type without a null check, so a row
                // missing either throws. Picture URL and title are added only when present.
                HotNewsSearchVo vo = (HotNewsSearchVo) parent.getAdapter().getItem(position);
                Intent intent = new Intent(context,NewsDetailActivity.class);
                intent.putExtra("infoId",vo.getInforId().toString());
                intent.putExtra("type",vo.getType().toString());
                if (vo.getPicURL() != null){
                    intent.putExtra("imgUrl",vo.getPicURL().toString());
                }
                if (vo.getTitle() != null){
                    intent.putExtra("newsTitle",vo.getTitle().toString());
                }
                context.startActivity(intent);
            }
        });
    }
    /**
     *定义一个Pager界面的接口 ，对外提供一个方法
     */
    public interface Lis{
        public void setView(View view);
    }

    public void setOnListener(Lis lis){
        this.lis=lis;
    }

    @Override
    public void onReceiveMsg(Object data) {
    }

    /**
     * 真正的接口回调方法实现
     */
    @Override
    public void onReceiveMsg(Object jsonEntity,int status) {
        AdminListEntity data = (AdminListEntity) jsonEntity;
        Log.i("listURL","success11111111111");
        List<HotNewsSearchVo> tempInfor = data.getList();
        // Only LISTVIEW creates list and pagerLvAdapter. The other two branches depend on an
        // earlier LISTVIEW response having done so. PULLTOP leaves isNext unchanged.
        if (status == LISTVIEW){
            isNext = data.isHaveNextPage();
            list = tempInfor;
            //创建适配器
            pagerLvAdapter=new PagerLvAdapter();
            //绑定适配器
            listView.setAdapter(pagerLvAdapter);
        }
        if (status == PULLLISTER){
            isNext = data.isHaveNextPage();
            list.addAll(tempInfor);
            ptrl.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            pagerLvAdapter.notifyDataSetChanged();
        }
        if (status == PULLTOP){
            // New entries go in at index 0, keeping their response order ahead of the existing
            // rows.
            list.addAll(0,tempInfor);
            ptrl.refreshFinish(PullToRefreshLayout.SUCCEED);
            pagerLvAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void onReceiveMsg(List<?> data) {

    }

    @Override
    public void onReceiveMsg(List<?> data, int status) {

    }

    @Override
    public void onError(Throwable ex) {
        // Only a failed load-more is closed with FAIL. Any other failure leaves the layout's state
        // as it is.
        if (ptrl != null){
            if(this.status == PULLLISTER)
                ptrl.loadmoreFinish(PullToRefreshLayout.FAIL);
        }

    }

    @Override
    public void onError(Throwable ex, int status) {
        if (ptrl != null && status == PULLLISTER)
            ptrl.loadmoreFinish(PullToRefreshLayout.FAIL);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }

    /**
     *listView的数据适配器
     */
    class PagerLvAdapter extends BaseAdapter{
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
            // Every row reports id 0, so the id passed to the click listener carries no
            // information. The listener reads the item by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh row and ignores convertView. A null summary throws at
            // trim.
            View view=View.inflate(context, R.layout.news_more_pager_item, null);
            TextView tv_title=(TextView)view.findViewById(R.id.tv_title);
            TextView tv_summary=(TextView)view.findViewById(R.id.tv_summary);
            tv_title.setText(((HotNewsSearchVo)list.get(position)).getTitle());
            tv_summary.setText(((HotNewsSearchVo)list.get(position)).getSummary().trim());
            return view;
        }

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Set before the empty check, so it stays "ASC" even when no request is sent.
        timeSorting = "ASC";
        if (list == null || list.size() == 0) {
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            return;
        }
        if (list != null && list.size() > 0){
            // The newest item anchors the refresh. For example, first id 120 sends
            // "&searchId=120&timeSorting=ASC" with status PULLTOP.
            newsId = "" + ((HotNewsSearchVo)list.get(0)).getId();
            getDataFromServer(PULLTOP);
        }

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        timeSorting = "DESC";
        // isNext starts false and is replaced only by response values. If a response leaves it
        // null, this returns without ending the load-more state.
        if (isNext == null)
            return;
        if (list == null) {
            pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            return;
        }
        // With a next page, the last item's id becomes the anchor and "DESC" ordering is sent.
        // Otherwise load-more ends with code 2 and no request goes out.
        if (isNext){
            newsId = "" + ((HotNewsSearchVo)list.get(list.size()-1)).getId();
            getDataFromServer(PULLLISTER);
        }else {
            this.ptrl.loadmoreFinish(2);
        }
    }

}
