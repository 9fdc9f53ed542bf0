/*
 * Lists a goods item's delivery areas taken from the serialized "goodsDetailResInfo" extra.
 * Tapping a row returns that DeliverInfo to the caller under the "deliverInfo" result extra with
 * RESULT_OK, then closes the screen.
 */
package com.belviro.android.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.mall.adapter.DeliverAdapter;
import com.belviro.android.mall.entity.DeliverInfo;
import com.belviro.android.mall.entity.GoodsDetailResInfo;
import com.belviro.android.mall.fragment.GoodsFragment;

import java.util.List;

public class DeliverInfoActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private TextView adress_finish;
    private TextView adress_name;
    private RelativeLayout back_malls;
    private ListView listView;

    /**
     * Stays null when the extra is missing, and then no adapter is set, so no row can be tapped.
     */
    private List<DeliverInfo> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_info);
        initViews();
        initData();
    }

    private void initViews() {
        adress_finish = (TextView) findViewById(R.id.adress_finish);
        // Hidden, since a choice is made by tapping a row rather than by confirming.
        adress_finish.setVisibility(View.GONE);
        adress_name = (TextView) findViewById(R.id.adress_name);
        adress_name.setText("配送范围");
        back_malls = (RelativeLayout) findViewById(R.id.back_malls);
        back_malls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (ListView) findViewById(R.id.deliverInfo);
        listView.setOnItemClickListener(this);
    }

    private void initData() {
        GoodsDetailResInfo goodsDetailResInfo= (GoodsDetailResInfo) getIntent().getSerializableExtra("goodsDetailResInfo");
        if(goodsDetailResInfo==null){
            return;
        }
        list = goodsDetailResInfo.getDeliverInfo();
        // With a null or empty list no adapter is attached and the list stays blank.
        if(list!=null&&!list.isEmpty()){
            DeliverAdapter adapter = new DeliverAdapter(DeliverInfoActivity.this,list);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeliverInfo deliverInfo=list.get(position);
        // This intent only carries the result data for setResult and is never started itself.
        Intent intent=new Intent(DeliverInfoActivity.this, GoodsFragment.class);
        intent.putExtra("deliverInfo",deliverInfo);
        setResult(RESULT_OK,intent);
        //关闭当前的活动窗体
        finish();
    }
}
