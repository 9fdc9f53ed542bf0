/*
 * Manages the booths of one exhibition, which arrives as a serialized ExhibitionVo: it lists them
 * in a drag-reorderable list, deletes single booths, and submits a new order. positionList keeps
 * each booth's original number in the original order. Dragging swaps only entries of list, so on
 * submit each booth at index i is paired with the i-th original number. Delete and reorder
 * requests both go through connetNet with a status code, and DealData handles the replies; each
 * success sends an "editBoothsuccess" broadcast. Tapping a row opens SingleExhibiDetailActivity
 * for that booth.
 */
package com.belviro.android.tradecircle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.view.CanDragListView;
import com.belviro.android.common.view.LoadingDialogUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.tradecircle.adapter.EditBoothVoAdapter;
import com.belviro.android.tradecircle.entity.DragBoothCommitEntuty;
import com.belviro.android.tradecircle.entity.ExhibitionBoothVo;
import com.belviro.android.tradecircle.entity.ExhibitionVo;
import com.belviro.android.tradecircle.entity.TradeBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.http.RequestParams;

public class EditBoothActivity extends BaseActivity implements CanDragListView.OnChanageListener,EditBoothVoAdapter.DeleteBooth,
        AdapterView.OnItemClickListener {
    /**
     * Status codes passed to connetNet and used by DealData to tell the replies apart.
     */
    private static final int STATUS_DELETE_BOOTH = 0;
    private static final int STATUS_DRAGE_BOOTH = 1;

    private LinearLayout ly_back;
    private TextView top_tv;
    private TextView top_iv_right3;
    private CanDragListView listview;
    private List<ExhibitionBoothVo> list;
    /**
     * Index of the booth whose delete request is pending; it is removed from list only when the
     * server confirms.
     */
    private int deletePosition;
    /**
     * Original booth numbers, read once from the intent and not changed by dragging.
     */
    private List<Integer> positionList;
    private ExhibitionVo exhibitionVo;
    private EditBoothVoAdapter editBoothVoAdapter;

    /**
     * Server endpoints for deleting one booth and for saving the booth order.
     */
    private String   deleteBoothUrl= MyApplication.EXHIBATION_HOST+"/phone/exhibition/deleteBooth.do";
    private String   dragBoothUrl= MyApplication.EXHIBATION_HOST+"/phone/exhibition/boothSort.do";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_booth);
        // initView must run first, because getDataFromIntent uses listview and appends to
        // positionList, which initView creates.
        initView();
        getDataFromIntent();
        initListners();

    }

    private void getDataFromIntent() {
        exhibitionVo = (ExhibitionVo) getIntent().getSerializableExtra("exhibitionVo");
        // With no exhibition or an empty booth list, no adapter is attached and the list stays
        // empty.
        if(exhibitionVo==null){
            return  ;
        }
        list = exhibitionVo.getBoothVos();
        if(list==null|| list.isEmpty()) return ;
         editBoothVoAdapter = new EditBoothVoAdapter(this, list);
        editBoothVoAdapter.setDeleteBooth(this);
        listview.setAdapter(editBoothVoAdapter);
        for (ExhibitionBoothVo vo:list) {
            // Records each booth's number in list order, for example booths A, B, C with numbers
            // 1, 2, 3 give [1, 2, 3].
            positionList.add(vo.getNumber());
        }
    }

    private void initView() {
        ly_back=(LinearLayout)findViewById(R.id.ly_back);
        top_tv=(TextView)findViewById(R.id.top_tv);
        top_tv.setText("管理展位");
        listview=(CanDragListView)findViewById(R.id.listview);
        top_iv_right3=(TextView)findViewById(R.id.top_iv_right3);
        top_iv_right3.setText("完成");
        top_iv_right3.setVisibility(View.VISIBLE);
        positionList=new ArrayList<>();


    }
    private void initListners() {
        ly_back.setOnClickListener(this);
        listview.setOnChangeListener(this);
        top_iv_right3.setOnClickListener(this);
        listview.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.ly_back:
                finish();
                break;
            case R.id.top_iv_right3:
                // Without booth data there is nothing to submit, so the tap does nothing.
                if (list == null) {
                    break;
                }
                Gson gson=new Gson();
                List<DragBoothCommitEntuty> tempList=new ArrayList<>();
                for (int i=0;i<list.size();i++){
                    ExhibitionBoothVo vo=list.get(i);
                    // Pairs the booth now at index i with the i-th original number; after dragging
                    // C to the top, list C, A, B submits C→1, A→2, B→3.
                    DragBoothCommitEntuty dragEntity=new DragBoothCommitEntuty(vo.getId(),positionList.get(i));
                    tempList.add(dragEntity);
                }
                RequestParams dragParams=new RequestParams(dragBoothUrl);
                dragParams.addBodyParameter("exId",""+exhibitionVo.getId());
                // The whole order is sent as one JSON array of id and position pairs, together
                // with the exhibition id.
                dragParams.addBodyParameter("booths",gson.toJson(tempList));
                connetNet(dragParams,STATUS_DRAGE_BOOTH,TradeBase.class);
                break;
        }
    }

    @Override
    public void onChange(int start, int to) {
        // Moves the dragged item one adjacent swap at a time, so the items in between shift by
        // one; moving 0 to 2 turns [A, B, C] into [B, C, A].
        if (start < to) {
            for (int i = start; i < to; i++) {
                Collections.swap(list, i, i + 1);
            }
        } else if (start > to) {
            for (int i = start; i > to; i--) {
                Collections.swap(list, i, i - 1);
            }
        }

        // Redraws the rows after list has been reordered in place.
        editBoothVoAdapter.notifyDataSetChanged();
    }

    @Override
    public void delete(ExhibitionBoothVo vo, int position) {
        // Only one pending delete is tracked, so a second delete before the reply overwrites this
        // index.
        this.deletePosition=position;
        RequestParams deleteParams=new RequestParams(deleteBoothUrl);
        deleteParams.addBodyParameter("boothId",""+vo.getId());
        connetNet(deleteParams,STATUS_DELETE_BOOTH,TradeBase.class);
    }

    private void connetNet(RequestParams params,int status,Class classObj) {
        // Every request here gets an 8-second connect timeout and up to 5 retries, and a "please
        // wait" loading dialog that onFinished closes.
        params.setConnectTimeout(8 * 1000);
        params.setMaxRetryCount(5);
        PostEntity postEntity = new PostEntity(this, status, classObj, params);
        HttpUtils.getInstance().newPostEntity(postEntity);
        this.loadingDilog = LoadingDialogUtils.createLoadingDialog(this, "请稍等...");
    }

    @Override
    public void onFinished() {
        super.onFinished();
        // Closes the loading dialog that connetNet opened, after the base handling.
        LoadingDialogUtils.closeDialog(this.loadingDilog);

    }

    @Override
    protected void DealData(Object t, int cmd) {
        super.DealData(t, cmd);
        switch (cmd){
            case STATUS_DELETE_BOOTH:
                TradeBase tradeBase = (TradeBase)t;
                // Only state 1 counts as failure here; any other state is treated as success.
                if (1 == tradeBase.getState()) {
                    ToastTools.show(EditBoothActivity.this, tradeBase.getStateInfo());
                } else {

                    ToastTools.show(EditBoothActivity.this,"删除成功");
                    // Removes the booth at the index saved in delete(), then tells any listeners
                    // for "editBoothsuccess" that the booths changed.
                    list.remove(deletePosition);
                    editBoothVoAdapter.notifyDataSetChanged();
                    Intent intent=new Intent("editBoothsuccess");
                    sendBroadcast(intent);

                }
                break;
            case STATUS_DRAGE_BOOTH:
                TradeBase tradeBase1 = (TradeBase)t;
                if (1 == tradeBase1.getState()) {
                    ToastTools.show(EditBoothActivity.this, tradeBase1.getStateInfo());
                } else {
                    ToastTools.show(EditBoothActivity.this,"修改成功");
                    Intent intent=new Intent("editBoothsuccess");
                    sendBroadcast(intent);
                    // A saved order closes the screen, while a delete keeps it open for more
                    // edits.
                    finish();
                }
                break;

        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        // Takes the booth from the list's adapter, so the row matches the current order after
        // dragging, and passes its id to the detail screen as a string.
        ExhibitionBoothVo boothVo = (ExhibitionBoothVo) adapter.getItem(position);
        Intent intent=new Intent(this,SingleExhibiDetailActivity.class);
        intent.putExtra("boothId",""+boothVo.getId());
        startActivity(intent);
    }
}
