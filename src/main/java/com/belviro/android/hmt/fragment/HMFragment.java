/*
 * Shows colleagues grouped by department in an expandable list and tracks their online state. On
 * first build it inflates the layout and requests the colleague list through a Call; the answer
 * comes back through getData on the instance held in the static mFragment. getData, onlineUpdate
 * and offLineUpdate update the shared department and colleague lists, then updateUI moves to the
 * UI thread to create the adapter once and refresh it afterwards.
 */
package com.belviro.android.hmt.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.hmt.activity.SearchPeopleActivity;
import com.belviro.android.hmt.adapter.HMAdapter;
import com.belviro.android.hmt.base.BaseFragment;
import com.belviro.android.hmt.tool.SFProgrssDialog;
import com.belviro.android.hmt.util.CallUtils;
import com.belviro.domain.Call;
import com.belviro.enums.EnumApp;
import com.belviro.enums.EnumClient;
import com.belviro.hmt.vo.Department;
import com.belviro.hmt.vo.UserIsFriend;

import java.util.ArrayList;
import java.util.List;

public class HMFragment extends BaseFragment{
    /**
     * Set on each initViews call, so outside code reaches the most recent instance.
     */
    public static HMFragment mFragment;
    private ExpandableListView mExpandableListView;
    private HMAdapter mHMAdapter;
    private SFProgrssDialog sfProgrssDialog;
    private View view;
    private RelativeLayout hmTopSearch;
    private ProgressBar progressBar;

    private List<UserIsFriend> userIsFriends;
    private List<Department> departments;
    private List<UserIsFriend> colleague;


    @Override
    public View initViews() {

        mFragment = this;

        // Reset on every call, including when the cached view is returned below; until getData
        // supplies lists, onlineUpdate and offLineUpdate loop over an empty list.
        colleague = new ArrayList<UserIsFriend>();//同事列表
        departments = new ArrayList<Department>();

        if (view != null){
            return view;
        }

        view = View.inflate(getActivity(), R.layout.fragment_hm, null);
        mExpandableListView = (ExpandableListView) view.findViewById(R.id.expandableListView);
        hmTopSearch = (RelativeLayout) view.findViewById(R.id.ly_head);
        progressBar = (ProgressBar) view.findViewById(R.id.pb);

        //搜索好友
        hmTopSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent hm = new Intent(getActivity(), SearchPeopleActivity.class);
                hm.putExtra("pageType","hm");
                startActivity(hm);
            }
        });

        // Reached only on first inflation, so the colleague request is made once per cached view.
        getServerData();

        return view;
    }

    @Override
    public void getServerData() {
        getColleagues();
    }

    private void getColleagues(){
        // Shown here and hidden only in updateUI, so it stays visible until getData or a presence
        // update runs.
        progressBar.setVisibility(View.VISIBLE);
        Call call = new Call(EnumApp.HDYAPP, EnumClient.ANDRIOD, "colleagueAction", "severGet",
                new Class[]{}, new Object[]{}, NewApplication.instance.getTicketKey());
        CallUtils.sendClient(call,false);
    }

    /**
     * Replaces both lists by reference and redraws; updateUI posts to the UI thread, so this may
     * be called from any thread.
     */
    public void getData(List<Department> departments,List<UserIsFriend> userIsFriends){
        this.departments = departments;
        this.colleague = userIsFriends;
        updateUI(departments,userIsFriends);
    }

    /**
     * Marks each colleague whose userId equals the given name as online and redraws once per
     * match.
     */
    public void onlineUpdate(String colleagueName){
        for (int i = 0; i < colleague.size(); i++) {
            boolean b = colleague.get(i).getUserId().equals(colleagueName);
            if(b){
                colleague.get(i).setIsOnline(true);
                updateUI(departments,colleague);
            }
        }
    }
    /**
     * Same as onlineUpdate but sets the colleague offline.
     */
    public void offLineUpdate(String colleagueName){
        for (int i = 0; i < colleague.size(); i++) {
            boolean b = colleague.get(i).getUserId().equals(colleagueName);
            if(b){
                colleague.get(i).setIsOnline(false);
                updateUI(departments,colleague);
            }
        }
    }




    /**
     * Posts to the activity's UI thread because adapter and view changes must happen there.
     */
    private void updateUI(final List<Department> departments,final List<UserIsFriend> userIsFriends) {
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                // The first call creates the adapter with these lists; later calls hand the new
                // lists to initData and notify the list.
                if (null == mHMAdapter) {
                    // 给适配器传递部门列表和好友列表
                    mHMAdapter = new HMAdapter(getActivity(), departments,userIsFriends);
                    // 设置适配器
                    mExpandableListView.setAdapter(mHMAdapter);
                } else {
                    mHMAdapter.initData(departments,userIsFriends);
                    mHMAdapter.notifyDataSetChanged();
                }
            }
        });
    }

}
