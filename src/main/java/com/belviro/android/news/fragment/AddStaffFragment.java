/*
 * Shows a paged list of records for one personType, fetched with a POST to /authority/listForPage
 * and extended by manual load-more. Each row has an edit button that opens AddingStaffActivity
 * with the row, and a delete button that opens a confirmation dialog before posting to
 * /authority/deleteInfo. initview sets up the list, the refresh layout and the dialog, and
 * initData then loads the first page. The start page counter and deleteId are shared between these
 * callbacks. An UpDateAddStaff event carrying the same personType reloads the list from page 1.
 */
package com.belviro.android.news.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.com.belviro.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.belviro.android.advertisement.dialog.CustomAlertDialog;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.data.bean.BaseResult;
import com.belviro.android.data.bean.BaseResultList;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.activity.AddingStaffActivity;
import com.belviro.android.news.adapter.AddStaffAdapter;
import com.belviro.android.news.entity.AddStaffVo;
import com.belviro.android.news.entity.UpDateAddStaff;
import com.belviro.android.sensor.view.BaseFragment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddStaffFragment extends BaseFragment {
    public final static int COLLECTION = 1;
    public final static int EXTENSION = 2;

    /**
     * One-based page number sent as "start". It is reset to 1 on a refresh and advanced only after
     * a full page arrives.
     */
    private int start;
    /**
     * A response with at least this many rows is taken to mean that more pages may exist.
     */
    private int pageSize = 30;
    /**
     * Read from the arguments in onCreate; Bundle.getInt gives 0 when the key is absent.
     */
    private int personType;
    @BindView(R.id.recyclerView_Add_Staff)
    RecyclerView recyclerViewAddStaff;
    @BindView(R.id.refresh_Add_Staff)
    SmartRefreshLayout refreshAddStaff;
    private AddStaffAdapter addStaffAdapter;
    /**
     * deleteId and adapterPosition are captured on a row tap; deleteId is read later, when the
     * dialog confirms. A tap on another row before then overwrites both.
     */
    private String deleteId;
    private int adapterPosition;
    private CustomAlertDialog customAlertDialog;

    @Override
    protected int setLayout() {
        return R.layout.fragment_add_staff;
    }

    /**
     * Stores the type in the arguments under "personType", which onCreate reads back, so the value
     * survives when the framework recreates the fragment.
     */
    public static AddStaffFragment newInstance(int type) {
        AddStaffFragment addStaffFragment = new AddStaffFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("personType", type);
        addStaffFragment.setArguments(bundle);
        return addStaffFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            personType = getArguments().getInt("personType");
        }
    }

    @Override
    public void initview() {
        initRecyclerView();
        initRefreshLayout();
        initDialog();

    }

    /**
     * Built once and reused for every delete. The right button deletes whatever deleteId holds at
     * the moment it is pressed, which is the id of the last delete button tapped.
     */
    private void initDialog() {
        customAlertDialog = new CustomAlertDialog.Builder(getContext())
                .setTitle("确认删除")
                .setLeftButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customAlertDialog.dismiss();
                    }
                })
                .setRightButtonColor(Color.parseColor("#FF2F19"))
                .setRightButtonClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteInfo(deleteId);
                        customAlertDialog.dismiss();
                    }
                })
                .cerat();
    }

    /**
     * Pull-to-refresh is off and load-more fires only on a manual pull, not automatically at the
     * list bottom. Reloading from page 1 happens through initData or upDateData.
     */
    private void initRefreshLayout() {
        refreshAddStaff.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getListForPage(false,personType);
            }
        });
        refreshAddStaff.setEnableRefresh(false);
        refreshAddStaff.setEnableLoadMore(true);
        refreshAddStaff.setEnableAutoLoadMore(false);
    }

    private void initRecyclerView() {
        // Shown by the adapter whenever it holds no rows, for example after a refresh returns
        // nothing.
        View emptyView = View.inflate(getContext(), R.layout.empty_personne, null);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerViewAddStaff.setLayoutManager(linearLayoutManager);
        addStaffAdapter = new AddStaffAdapter(null);
        recyclerViewAddStaff.setAdapter(addStaffAdapter);
        addStaffAdapter.setEmptyView(emptyView);
        addStaffAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is looked up by the tapped position. adapterPosition is recorded for
                // both buttons.
                AddStaffVo data = addStaffAdapter.getData().get(position);
                adapterPosition = position;
                switch (view.getId()) {
                    case R.id.btn_edit:
                        AddingStaffActivity.start(getContext(), data);
                        break;
                    case R.id.btn_delete:
                        // This only records the id and opens the dialog; the server request is
                        // sent only when the user confirms.
                        deleteId = data.getId();
                        customAlertDialog.show();
                        break;
                }
            }
        });
    }


    @Override
    public void initData() {
        getListForPage(true,personType);
    }

    /**
     * The isRefresh flag decides two things: whether start is reset to 1 first, and whether the
     * response replaces the rows or is appended to them. The callback captures isRefresh, so each
     * response is handled the way its own request was made.
     */
    private void getListForPage(boolean isRefresh, int personType) {
        if (isRefresh) {
            start = 1;
        }
        String current_url = MyApplication.MALL_NEW_HOST + "/authority/listForPage";
        Map<String, String> params = new HashMap<String, String>();
        params.put("personType", personType + "");
        params.put("start", start + "");
        params.put("pageSize", pageSize + "");
        HttpManager.getInstance().post(current_url, params, new BaseCallBack<BaseResultList<AddStaffVo>>() {
            @Override
            public void onFailure(int status, Exception e) {
                // Ends the load-more animation as failed. start is unchanged, so the next pull
                // asks for the same page again.
                refreshAddStaff.finishLoadMore(false);
                ToastTools.show(getActivity(), NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(BaseResultList<AddStaffVo> addStaffVoBaseResultList) {
                refreshAddStaff.finishLoadMore(true);
                // A state of 0 is handled as success. Any other state only shows the server's
                // stateInfo and leaves the list as it is.
                if (addStaffVoBaseResultList.getState() == 0) {
                    List<AddStaffVo> addStaffVoList = addStaffVoBaseResultList.getResInfo();
                    if (addStaffVoList != null && addStaffVoList.size() != 0) {
                        if (isRefresh) {
                            addStaffAdapter.setNewData(addStaffVoList);
                        }else {
                            addStaffAdapter.addData(addStaffVoList);
                        }
                        // Example with pageSize 30: if start is 1 and 30 rows come back, start
                        // becomes 2 and load-more stays on. If only 12 rows come back, load-more
                        // is turned off and start stays 1.
                        if (addStaffVoList.size() >= pageSize) {
                            start++;
                            refreshAddStaff.setEnableLoadMore(true);
                        } else {
                            refreshAddStaff.setEnableLoadMore(false);
                        }
                    } else {
                        // On a refresh, an empty or null result replaces the old rows so that
                        // stale entries do not remain. On a load-more, the rows already shown are
                        // kept.
                        if (isRefresh) {
                            addStaffAdapter.setNewData(addStaffVoList);
                        }
                        refreshAddStaff.setEnableLoadMore(false);
                    }
                } else {
                    ToastTools.show(getActivity(), addStaffVoBaseResultList.getStateInfo());
                }
            }
        });
    }

    private void deleteInfo(String id) {
        String current_url = MyApplication.MALL_NEW_HOST + "/authority/deleteInfo";
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        HttpManager.getInstance().post(current_url, params, new BaseCallBack<BaseResult>() {

            @Override
            public void onFailure(int status, Exception e) {
                ToastTools.show(getActivity(), NewApplication.instance.getString(R.string.net_error));
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                if (baseResult.getState() == 0) {
                    // Removes the row whose id matches the deleted one.
                    List<AddStaffVo> rows = addStaffAdapter.getData();
                    // The row is found by id rather than by the stored adapterPosition, so a list
                    // that changed between the tap and the reply still loses the right row. Only
                    // the first match is removed, and nothing is removed if no row matches.
                    for (int i = 0; i < rows.size(); i++) {
                        if (TextUtils.equals(rows.get(i).getId(), id)) {
                            addStaffAdapter.remove(i);
                            break;
                        }
                    }
                } else {
                    ToastTools.show(getActivity(), baseResult.getStateInfo());
                }
            }
        });

    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Runs on the main thread. Only the fragment whose personType equals the event's type reloads,
     * from page 1; fragments for other types ignore the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateData(UpDateAddStaff upDateAddStaff){
        int personType = upDateAddStaff.getPersonType();
        if (personType == this.personType) {
            getListForPage(true,this.personType);
        }

    }
}
