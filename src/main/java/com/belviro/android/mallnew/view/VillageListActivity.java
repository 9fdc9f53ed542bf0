/*
 * Shows a three-column grid of village entries for the area layer handed in by the caller, loaded
 * in a single request of up to 30 items through MallNewPresenter.getVillage. start() puts the
 * layer into the "layer" extra, and initViews reads it back into currentLayer before building the
 * adapter and its helper. initDatas turns off both refresh gestures and asks for the first page,
 * so the list loads once per screen. Tapping an item's cover or name opens MyCloudActivity for the
 * user name taken from its space URL, and tapping its village label opens its URL in a web view.
 */
package com.belviro.android.mallnew.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.tool.SystemNoticeUrlTools;
import com.belviro.android.hmt.activity.MyCloudActivity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.mallnew.adapter.VillageAdapter;
import com.belviro.android.mallnew.presenter.MallNewPresenter;
import com.belviro.android.mallnew.vo.NetVillageVo;
import com.belviro.android.oa.activity.CommonWebViewActivity;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.oa.listener.ListResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;
import com.belviro.android.tradecircle.utils.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class VillageListActivity extends BaseActivity {

  @BindView(R.id.tv_title)
  TextView mTvTitle;
  @BindView(R.id.iv_back)
  ImageView mIvBack;
  @BindView(R.id.rv_local_friends)
  RecyclerView mRecyclerView;
  public String currentLayer;
  public String areaName;
  private CommonAdapterHelper mAdapterHelper;
  private VillageAdapter mVillageAdapter;

  /**
   * Launch helper: the layer string becomes currentLayer, which is the only area key sent to
   * getVillage.
   */
  public static void start(Context context,String layer) {
    Intent starter = new Intent(context, VillageListActivity.class);
    starter.putExtra("layer", layer);
    context.startActivity(starter);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_brand_stores;
  }

  @Override
  protected void initViews() {
    mTvTitle.setText("村村通");

    // This is null when the activity is started without the "layer" extra, and it is passed to the
    // request unchanged.
    currentLayer = getIntent().getStringExtra("layer");


    initRecyclerView();
  }

  private void initRecyclerView() {
    mVillageAdapter = new VillageAdapter();
    // With both flags set, a header and footer stay visible alongside the empty view instead of
    // being hidden by it.
    mVillageAdapter.setHeaderFooterEmpty(true, true);

    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
    mAdapterHelper =
        new CommonAdapterHelper.Builder(this).setRecyclerView(mRecyclerView, gridLayoutManager)
            .setAdapter(mVillageAdapter)
            .setNoDataView(R.layout.mall_village_nodata_view).build();
    // The first argument equals the grid's span count of 3.
    mRecyclerView.addItemDecoration(new SpaceItemDecoration(3, 50, true));

    // This must run after mVillageAdapter is created, because the listener is attached to that
    // adapter.
    initClickLisenter();

  }

  private void initClickLisenter() {
    mVillageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A second tap on the same position within 500 ms is ignored, because the check is keyed
        // by position.
        if (RxViewUtils.isFastDoubleClick(position, 500)) {
          return;
        }
        // The position indexes the adapter's current data directly, so it reflects the list as
        // last set or appended.
        NetVillageVo netVillageVo = mVillageAdapter.getData().get(position);
        switch (view.getId()) {
          case R.id.iv_net_cover:
          case R.id.tv_net_name:
            Intent mct = new Intent(VillageListActivity.this, MyCloudActivity.class);
            // The "uName" extra carries the user name that SystemNoticeUrlTools derives from the
            // item's space URL.
            mct.putExtra("uName", SystemNoticeUrlTools.getCHCIUserName(netVillageVo.getSpaceUrl()));
            startActivity(mct);
            break;
          case R.id.tv_net_village:
            String belviroUrl = netVillageVo.getBelviroUrl();
            CommonWebViewActivity
                .start(VillageListActivity.this, "", belviroUrl.startsWith("http://") || belviroUrl.startsWith("https://") ? belviroUrl : "http://"+belviroUrl);
            break;

        }



      }
    });
  }

  @Override
  protected void initDatas() {
    // With both gestures off, nothing but initDatas triggers a load, so pageSize 30 caps how many
    // villages appear.
    mSmartRefresh.setEnableRefresh(false);
    mSmartRefresh.setEnableLoadMore(false);
    pageSize = 30;

    // The first load counts as a refresh, so the result replaces the data and an empty result
    // shows the no-data view.
    getListDatas(true);
  }

  @Override
  public void getListDatas(boolean isRefresh) {
    super.getListDatas(isRefresh);

    mAdapterHelper.loading();
    MallNewPresenter.getVillage(currentLayer, pageNo, pageSize, new ListResponseListener<NetVillageVo>() {
      @Override
      public void onSuccess(List<NetVillageVo> result) {

        refreshResult(true, result);


        // On an empty refresh, the no-data layout is shown. On an empty append, the rows already
        // loaded stay as they are.
        if (result.isEmpty()) {
          if (isRefresh) {
            mAdapterHelper.noData();
          }
        } else {
          // The result is copied into a new list before it goes to the adapter, so the adapter
          // works on its own list.
          List<NetVillageVo> distanceVos = new ArrayList<>();
          distanceVos.addAll(result);
          if (isRefresh) {
            mVillageAdapter.setNewData(distanceVos);
          }else {
            mVillageAdapter.addData(distanceVos);
          }
        }
      }

      @Override
      public void onFail(Object object) {
        refreshResult(false, null);
        ToastTools.show((String) object);

        // The no-data view appears only when a refresh fails and nothing has been loaded yet.
        // Otherwise the existing rows stay on screen.
        if (isRefresh && mVillageAdapter.getData().size() == 0) {
          mAdapterHelper.noData();
        }
      }
    });
  }





  /**
   * The back arrow simply closes the screen.
   */
  @OnClick({R.id.iv_back})
  public void onViewClicked(View view) {

    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;

    }
  }

  @Override
  public boolean enableSmartRefresh() {
    return true;
  }

  @Override
  public boolean useSmartLoadMore() {
    return true;
  }

}
