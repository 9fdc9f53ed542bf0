/*
 * Shows an AgriMainAdapter list in a six-column grid inside the common RecyclerView layout, with a
 * no-data layout handled by CommonAdapterHelper. initview builds the adapter, the layout manager
 * and the helper. initData then gives the adapter an empty list, so the list starts with no rows.
 */
package com.belviro.android.agricultural.intelligent;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.data.vo.AgriBaseVo;
import com.belviro.android.agricultural.index.adapter.AgriItemDecoration;
import com.belviro.android.agricultural.index.adapter.AgriMainAdapter;
import com.belviro.android.oa.adapterhelper.CommonAdapterHelper;
import com.belviro.android.sensor.view.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ProductTraceabilityFragment extends BaseFragment {
    @BindView(R.id.rv_info)
    RecyclerView mRecyclerView;
    private AgriMainAdapter mAgriMainAdapter;
    private CommonAdapterHelper mAdapterHelper;

    /**
     * The type is stored in the arguments bundle under "type".
     */
    public static ProductTraceabilityFragment newInstance(int type) {
        ProductTraceabilityFragment fragment = new ProductTraceabilityFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
    }

    @Override
    protected int setLayout() {
        return R.layout.common_rv_layout;
    }

    @Override
    public void initview() {
        mAgriMainAdapter = new AgriMainAdapter(null);
        // Lets header and footer views show together with the empty view when the list has no
        // rows.
        mAgriMainAdapter.setHeaderFooterEmpty(true, true);
        GridLayoutManager mgr = new GridLayoutManager(this.getActivity(), 6);
        mAdapterHelper = new CommonAdapterHelper.Builder(getActivity())
                .setRecyclerView(mRecyclerView, mgr)
                .setAdapter(mAgriMainAdapter)
                .setNoDataView(R.layout.info_nodata_view)
                .build();
        mRecyclerView.addItemDecoration(new AgriItemDecoration());
    }

    @Override
    public void initData() {
        List<AgriBaseVo> allDatas = new ArrayList<>();
        // setNewData replaces whatever the adapter held with this empty list.
        mAgriMainAdapter.setNewData(allDatas);

    }


}
