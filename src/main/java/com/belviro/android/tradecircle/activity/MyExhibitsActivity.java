/*
 * Loads an exhibit list for a fixed booth and shows it below a header row. onCreate adds the
 * header and then sends one POST, whose reply arrives in onReceiveMsg with type 0. A state-0 reply
 * replaces exhibits and sets a new adapter, state -1 shows a default toast, and any other state
 * shows the server's message.
 */
package com.belviro.android.tradecircle.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.adapter.MyExhibitionAdapter;
import com.belviro.android.tradecircle.entity.myArea.ExhibitionExhibit;
import com.belviro.android.tradecircle.entity.myArea.MyExhibition;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 *   我的展品列表界面
 */

public class MyExhibitsActivity extends BaseActivity {
    private ListView mListView;
    private View headView;

    private MyExhibitionAdapter adapter;
    private List<ExhibitionExhibit> exhibits;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_exhibits);
        exhibits = new ArrayList<>();

        initView();
        getExhibitionData();    //  请求展品数据接口
    }

    private void initView() {
        mListView = (ListView)findViewById(R.id.list);

        //  创建一个头布局并添加到列表
        headView = View.inflate(this, R.layout.edit_exhibi_head_view_layout, null);
        // The header is added before any adapter is set, so it sits above the exhibit rows.
        mListView.addHeaderView(headView);
    }

    /**
     *      获取我的展品数据列表
     */
    private void getExhibitionData() {
        RequestParams params = new RequestParams(MyApplication.EXHIBATION_HOST + "/phone/exhibit/getExhibit.do");
        params.addQueryStringParameter("wd", "xUtils");
        // The request uses a fixed booth id of 15 and allValid 0 rather than values passed in.
        params.addBodyParameter("boothId","15");
        params.addBodyParameter("allValid","0");

        // Status 0 here is the type value that onReceiveMsg checks.
        PostEntity postEntity = new PostEntity(this, 0, MyExhibition.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    @Override
    public void onReceiveMsg(Object o, int type) {
        Log.e("","");
        // Only replies tagged 0 and mapped to MyExhibition are handled; any other callback is
        // ignored.
        if (type == 0 && o instanceof MyExhibition) {
            MyExhibition myExhibition = (MyExhibition) o;
            if (-1 == myExhibition.getState()) {
                ToastTools.show(this);
            } else if (myExhibition.getState() == 0) {
                // Each successful reply builds a new adapter on the returned list instead of
                // updating the old one.
                exhibits = myExhibition.getResInfo().getExhibits();
                adapter = new MyExhibitionAdapter(this,exhibits);
                mListView.setAdapter(adapter);
            } else {
                Toast.makeText(this, myExhibition.getStateInfo(), Toast.LENGTH_LONG).show();
            }
        }
    }
}
