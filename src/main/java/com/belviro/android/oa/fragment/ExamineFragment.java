/*
 * Shows one page-by-page list of OA entries: either the user's own applications or their approval
 * records, picked by the type argument and filtered by the status sent as classify. newInstance
 * stores both values in the arguments, initVariable reads them back, and initViews builds the
 * XListView and asks for page one. Each request goes out through HttpUtils tagged REFRESH or LOAD.
 * onReceiveMsg then either replaces the list or appends to it and moves pageNo forward, while
 * refreshState keeps pull gestures from overlapping until onFinished clears it.
 */
package com.belviro.android.oa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.oa.activity.ExamineDetailActivity;
import com.belviro.android.oa.adapter.ExamineAdapter;
import com.belviro.android.oa.entity.ExamineInfo;
import com.belviro.android.oa.entity.ExamineListEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 已申请 和 审批记录
 */
public class ExamineFragment extends BaseFragment implements XListView.IXListViewListener {

    /**
     * 申请的各种状态
     */
    public static final int APPLY_WAIT=0;//待审批
    public static final int APPLY_PASS=1;//审核通过
    public static final int APPLY_REJECT=2;//审核拒绝
    /**
     *  类别
     */
    public static final int MY_APPLY=0;//已申请
    public static final int MY_APPROVAL=1;//审批记录
    /**
     * 审批记录 状态
     */
    public static final int APPROVAL_WAIT=1;//待审批
    public static final int APPROVAL_DONE=2;//审批完成

    private View mainView;
    private XListView listView;
    private ExamineAdapter adapter;
    /**
     * Stays -1 until initVariable reads the arguments, so -1 means no filter is known yet.
     */
    private int type=-1;//类别
    private int classfy = -1;
    private int pageSize=15;//15条数据为一页
    private int pageNo=1;//第一页
    private List<ExamineInfo> examineList;

    /**
     * 刷新状态，防止重复请求
     */
    private static final int START = 0;
    private static final int REFRESH = 1;
    private int refreshState = START;
    private  ArrayList<String> list;
    private boolean hasStarted = false;

    private static final int LOAD=0;
    private static final int LOADING=1;


    @Override
    public View initViews() {
        // Reuses the view built earlier, so a recreated view neither inflates again nor sends
        // another first-page request.
        if(mainView!=null){
            return mainView;
        }
        mainView = View.inflate(getActivity(), R.layout.fragment_examine, null);
        listView = (XListView) mainView.findViewById(R.id.listView);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ExamineInfo item = (ExamineInfo) parent.getAdapter().getItem(position);
                if(item==null){
                    return ;
                }
                Intent intent=new Intent(getActivity(), ExamineDetailActivity.class);
                // The detail screen gets the tapped row plus the same type and classify filters,
                // under the keys "type" and "classify".
                intent.putExtra("examineInfo", item);
                intent.putExtra("type", type);
                intent.putExtra("classify", classfy);
                startActivity(intent);
            }
        });

        refresh();//进去就刷新一下
        return mainView;
    }

    public static ExamineFragment newInstance(int id, int classfy) {
        ExamineFragment examineFragment = new ExamineFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", id);
        bundle.putInt("classify", classfy);
        examineFragment.setArguments(bundle);
        return examineFragment;
    }

    @Override
    public void initVariable() {
        Bundle arguments = getArguments();
        // Both values fall back to -1 when the caller did not go through newInstance.
        type = arguments.getInt("type", -1);
        classfy = arguments.getInt("classify", -1);
    }

    private void getData(int what) {
        String url;
        // Type 0 (the MY_APPLY value) loads the user's applications; any other value, -1 included,
        // loads approval records.
        if(type==0){
            url =MyApplication.OA_HOST + "/getMyApplicationList.do";
        }else{
            url = MyApplication.OA_HOST + "/getMyApprovalList.do";
        }

        RequestParams params=new RequestParams(url);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("status", classfy + "");
        params.addBodyParameter("currentPage", pageNo + "");
        params.addBodyParameter("pageSize", pageSize + "");

        // The what tag travels with the request so onReceiveMsg can tell a reload (REFRESH) from
        // an append (LOAD).
        PostEntity<ExamineListEntity> postEntity =new PostEntity<>(this,what, ExamineListEntity.class,params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    private void refresh(){
        // A reload always restarts at page one; onReceiveMsg then moves pageNo to 2.
        pageNo = 1;
        getData(REFRESH);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            // Reloads each time the page becomes visible, but only once the arguments have been
            // read.
            if(type!=-1){
                refresh();
            }
        }
    }


    @Override
    public void onReceiveMsg(Object obj,int cmd) {
        if (cmd == REFRESH) {
            ExamineListEntity receiveEntity = (ExamineListEntity) obj;
            examineList=receiveEntity.getResInfo().getApplicationList();
            if(examineList==null){
                examineList=new ArrayList<>();
            }
            listView.setPullLoadEnable(true);
            // Example: a reload sets pageNo to 1, and a reply then moves it to 2, so the next
            // load-more asks for page 2.
            pageNo++;//第一页拿完了拿第二页
            adapter=new ExamineAdapter(getActivity(),examineList);
            adapter.setType(type);
            listView.setAdapter(adapter);
            // A full page of 15 rows suggests more may follow, so load-more stays on; 9 rows turn
            // it off.
            if(examineList.size()==pageSize){
                listView.setPullLoadEnable(true);
            }else{
                listView.setPullLoadEnable(false);
            }
        }

        if(cmd==LOAD){
            ExamineListEntity receiveEntity = (ExamineListEntity) obj;
            List<ExamineInfo> applicationList = receiveEntity.getResInfo().getApplicationList();
            if(applicationList==null){
                applicationList=new ArrayList<>();
            }
            // An empty page changes neither the list nor pageNo, so a later load-more asks for the
            // same page again.
            if(!applicationList.isEmpty()){
                listView.setPullLoadEnable(true);
                examineList.addAll(applicationList);
                pageNo++;
                if(adapter==null){
                    adapter=new ExamineAdapter(getActivity(),examineList);
                    adapter.setType(type);
                    listView.setAdapter(adapter);
                }else{
                    adapter.notifyDataSetChanged();
                }
            }
            // Example: 15 appended rows move pageNo from 2 to 3 and keep load-more on; 0 rows
            // switch it off.
            if(applicationList.size()==pageSize){
                listView.setPullLoadEnable(true);
            }else{
                listView.setPullLoadEnable(false);
            }
        }
    }


    /**
     * Needs an earlier REFRESH reply, because examineList is only assigned there.
     */
    public void deleteItem(int oaid) {
        List<ExamineInfo> list = examineList;
        for (ExamineInfo info : list) {
            if (oaid == info.getId()) {
                list.remove(info);
                // Stopping right after the removal ends the for-each before the changed list is
                // iterated again, which would throw ConcurrentModificationException.
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // While a request is pending, a further pull or load-more is ignored.
        if (refreshState != REFRESH) {
            refreshState = REFRESH;
            refresh();
        }
    }

    @Override
    public void onLoadMore() {
        if (refreshState != REFRESH) {
            refreshState = REFRESH;
            getData(LOAD);
        }
    }

    @Override
    public void onFinished() {
        listView.stopRefresh();
        listView.stopLoadMore();
        // Reopens gestures for the next request after both list indicators are stopped.
        refreshState = START;
    }
}
