/*
 * Lists a seller's products for one stock tab and category, with paging, checking rows one by one
 * or all at once, and quick editing. The tab index comes from newInstance or setCurrentPage and
 * maps to request state 1, 0 or 2. initData1 restarts at page 1 for a category, and onLoadMore
 * asks for the next page; both post to getCateProList with status STATUS_COUNT_STATE. dealData
 * appends each reply and builds or refreshes the adapter. Check changes come back from the adapter
 * through selectSale, which updates saleSelectList and reports to the AddSelect listener, so
 * setOnclick must be called before any row is checked.
 */
package com.belviro.android.seller.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.seller.activity.FastEditStockActivity;
import com.belviro.android.seller.adapter.SockSaleAdapter;
import com.belviro.android.seller.entity.FastEditStockResInfo;
import com.belviro.android.seller.entity.SellStockEntity;
import com.belviro.android.seller.entity.SellStockResInfo;
import com.belviro.android.seller.entity.SockSaleEntity;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * Implementing CheckIsSelected lets the adapter call selectSale and jumpToFastEdit on this
 * fragment.
 */
public class ManageStockFragment extends BaseFragment implements XListView.IXListViewListener, SockSaleAdapter.CheckIsSelected {
    /********************************** widget   **********************************/
    private View view;
    private XListView stock_listview;

    /********************************** other data **********************************/
    private int currentPage;
    /**
     * All loaded rows across pages; the adapter shows this list.
     */
    private List<SockSaleEntity> sockSaleEntityList;
    private SockSaleAdapter sockSaleAdapter;
    /**
     * The row opened by jumpToFastEdit, which onActivityResult updates when the edit screen
     * returns.
     */
    private SockSaleEntity currentSockSaleEntity;
    public static final String ARGS_PAGE = "args_page";


    /**************************************** url  *******************************************************/
    private String getStateCountUrl = MyApplication.MALL_HOST + "/product/getCateProList";
    /********************************** status  *******************************************************/
    private static final int STATUS_COUNT_STATE = 0x03;
    private static final int FAT_EDIT = 0x06;


    public static final int LOADING = 0;
    public static final int START = 4;
    /**
     * onLoadMore sets this to LOADING when it sends a request, and onFinished resets it to START.
     * This prevents a second page request while one is pending.
     */
    private int refreshState = START; // 刷新状态

    /******************************** fields ********************************/
    private int pageSize = 15;
    private int pageNo = 1;
    private int pageFlag = 0;
    private int currentpageNo = 1;
    /**
     * Kept from initData1 so that onLoadMore and changeStateSuccess request the same category.
     */
    private int currentCateId;

    private static final int SALE_PAGE = 0;
    private static final int ADVANCE_SALE_PAGE = 1;
    private static final int FROM_SALE_PAGE = 2;


    public ManageStockFragment() {
        // Required empty public constructor
    }

    /**
     * The checked subset of sockSaleEntityList; comparing the two sizes tells whether every row is
     * checked.
     */
    private List<SockSaleEntity> saleSelectList;

    private ManageStockFragment.AddSelect addSelect;

    /**
     * Receives the row, this fragment's tab index, whether the row is now checked, and whether
     * every loaded row is checked.
     */
    public interface AddSelect {
        void addSelect(SockSaleEntity sockSaleEntity, int currentPage, boolean isSelected, boolean isSelectAll);
    }


    /***********
     *******************************功能性函数    start*******************************************
     */

    /**
     * 获得Fragment实例的方法
     * 当需要创建Fragment的时候，只需要根据不同的参数
     * 调用该方法返回不同的Fragment
     */
    public static ManageStockFragment newInstance(int page) {
        Bundle args = new Bundle();
        args.putInt(ARGS_PAGE, page);
        ManageStockFragment fragment = new ManageStockFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only newInstance sets the arguments; without them getArguments() is null and this line
        // throws.
        currentPage = getArguments().getInt(ARGS_PAGE);
    }

    /***********
     *******************************功能性函数   end*******************************************
     */



    /***********
     *******************************继承        start*******************************************
     */
    @Override
    public View initViews() {
        // Built once, so loaded rows and selections survive repeated initViews calls.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_manage_stock, null);
            stock_listview = (XListView) view.findViewById(R.id.stock_listview);
            stock_listview.setPullLoadEnable(true);
            stock_listview.setPullRefreshEnable(false);
            stock_listview.setXListViewListener(this);
            sockSaleEntityList = new ArrayList<SockSaleEntity>();
            saleSelectList = new ArrayList<SockSaleEntity>();

            initListners();
        }
        return view;
    }

    private void initListners() {

    }

    /**
     * The adapter keeps the tab index it was created with, so this value only affects later
     * requests and an adapter not yet built.
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Always restarts at page 1 for the given category. With isClear true, the rows and selections
     * are emptied and the adapter is notified at once; with false, the reply is appended to
     * existing rows.
     */
    public void initData1(boolean isClear, int currentCateId) {

        if (isClear) {
            sockSaleEntityList.clear();
            saleSelectList.clear();
            if (sockSaleAdapter != null) {
                sockSaleAdapter.notifyDataSetChanged();
            }
        }
        this.pageNo = 1;
        this.currentCateId = currentCateId;
        RequestParams params = null;
        // Tab 0 sends state 1, tab 1 sends 0, and tab 2 sends 2; any other tab sends no request.
        if (currentPage == 0) {
            params = getParams(1); // 销售
            getDataFromNet(params, STATUS_COUNT_STATE, SellStockEntity.class);
        } else if (currentPage == 1) {
            params = getParams(0); // 预售
            getDataFromNet(params, STATUS_COUNT_STATE, SellStockEntity.class);
        } else if (currentPage == 2) {
            params = getParams(2); //已售完
            getDataFromNet(params, STATUS_COUNT_STATE, SellStockEntity.class);
        }
    }

    private RequestParams getParams(int state) {
        RequestParams params = new RequestParams(getStateCountUrl);
        params.addBodyParameter("state", "" + state); // 1:销售, 0;预售，2已售完
        params.addBodyParameter("cateId", ""+currentCateId); //一级分类
        params.addBodyParameter("pageNo", "" + pageNo);
        params.addBodyParameter("pageSize", "" + pageSize);
        return params;
    }

    /**
     * 从网络获取数据
     */
    private void getDataFromNet(RequestParams params, int status, Class classObj) {
        // 8-second connection timeout, retried up to 5 times.
        params.setConnectTimeout(8000); // 连接超时时间.
        params.setMaxRetryCount(5);
        PostEntity mPostEntity = new PostEntity(this, status, classObj, params, getActivity());
        HttpUtils.getInstance().newPostEntity(mPostEntity);
    }

    /**
     * 提交数据之后处理的逻辑
     */
    @Override
    protected void dealData(Object t, int status) {
        super.dealData(t, status);

        if (status == STATUS_COUNT_STATE) {
            SellStockEntity sellStockEntity = (SellStockEntity) t;
            // State 1 shows the server's message and leaves rows and load-more as they were.
            if (sellStockEntity.getState() == 1) {
                ToastTools.show(getActivity(), sellStockEntity.getStateInfo());
                return;
            }
            SellStockResInfo sellStockResInfo = sellStockEntity.getResInfo();
            int isLastPage = sellStockResInfo.getIsLastPage();
            // -1 turns load-more off so no further page is requested; any other value turns it on.
            if (isLastPage ==-1) {
                stock_listview.setPullLoadEnable(false); // 开始不能上啦加载
            } else {
                stock_listview.setPullLoadEnable(true);
            }

            // Example: the server reports pageNo 3, so the next onLoadMore requests page 4.
            currentpageNo = sellStockResInfo.getPageNo();
            List<SockSaleEntity> tempSockSaleEntityList = sellStockResInfo.getList();
            sockSaleEntityList.addAll(tempSockSaleEntityList);

            if (sockSaleEntityList.isEmpty()) return;
            // The parameter shadows the field, so the field must be reassigned from the returned
            // adapter.
            sockSaleAdapter = getSockAdapter(sockSaleAdapter, sockSaleEntityList);
        }
    }



    /**
     * The first call creates the adapter with the tab index, registers this fragment for its
     * callbacks and attaches it to the list. Later calls pass the list again through setList and
     * notify.
     */
    private SockSaleAdapter getSockAdapter(SockSaleAdapter sockSaleAdapter, List<SockSaleEntity> sockSaleEntityList) {
        if (sockSaleAdapter == null) {
            sockSaleAdapter = new SockSaleAdapter(getActivity(), sockSaleEntityList, currentPage);
            sockSaleAdapter.setClicked(this);
            stock_listview.setAdapter(sockSaleAdapter);
        } else {
            sockSaleAdapter.setList(sockSaleEntityList);
            sockSaleAdapter.notifyDataSetChanged();
        }
        return sockSaleAdapter;
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        if (refreshState != LOADING) {
            RequestParams params = null;
            // The next page is based on the page the server last reported.
            pageNo = currentpageNo + 1;
            if (currentPage == 0) {
                params = getParams(1);
            } else if (currentPage == 1) {
                params = getParams(0);
            } else if (currentPage == 2) {
                params = getParams(2);
            }
            getDataFromNet(params, STATUS_COUNT_STATE, SellStockEntity.class);
            // Set after posting; onFinished sets it back to START.
            refreshState = LOADING;
        }
    }

    @Override
    public void onFinished() {
        super.onFinished();
        stock_listview.stopRefresh();
        stock_listview.stopLoadMore();
        refreshState = START;
    }
    /***********
     *******************************继承   end*******************************************
     */


    @Override
    public void selectSale(SockSaleEntity sockSaleEntity) {

        // The branch follows the row's own isChecked flag, which must already be updated;
        // selectAll sets it itself before calling.
        if (sockSaleEntity.isChecked()) {    // 选择
            saleSelectList.add(sockSaleEntity);
            boolean isSelectAll = false;

            // Example: 15 rows are loaded and the 15th gets checked, so both sizes are 15 and
            // isSelectAll is reported as true.
            if (saleSelectList.size() == sockSaleEntityList.size()) {
                isSelectAll = true;
            }
            addSelect.addSelect(sockSaleEntity, currentPage, true, isSelectAll);
        } else {  // 取消
            saleSelectList.remove(sockSaleEntity);
            boolean isSelectAll = false;

            if (saleSelectList.size() == sockSaleEntityList.size()) {
                isSelectAll = true;
            }
            addSelect.addSelect(sockSaleEntity, currentPage, false, isSelectAll);
        }
    }

    @Override
    public void jumpToFastEdit(SockSaleEntity sockSaleEntity) {
        // The row is remembered so the edit result can be written back into it.
        this.currentSockSaleEntity = sockSaleEntity;
        Intent intent = new Intent(getActivity(), FastEditStockActivity.class);
        intent.putExtra("pId", sockSaleEntity.getId());
        intent.putExtra("type", sockSaleEntity.getType());
        // onActivityResult matches the FAT_EDIT request code to handle this screen's result.
        startActivityForResult(intent, FAT_EDIT);
    }

    /**
     * Must be called before any check change, because selectSale calls this listener directly.
     */
    public void setOnclick(AddSelect addSelect) {
        this.addSelect = addSelect;
    }

    /**
     * 改变状态成功后的处理逻辑
     */
    public void changeStateSuccess(int page, int modifyState) {
        // The rows and selections are emptied and the adapter is notified first. initData1(false)
        // then reloads page 1 without clearing again. The adapter must already exist at this
        // point.
        sockSaleEntityList.clear();
        sockSaleAdapter.notifyDataSetChanged();
        saleSelectList.clear();
        initData1(false, currentCateId);

    }


    /**
     * Empties the selection, then passes every row through selectSale with the new flag, so the
     * listener is called once per row. Example: checking 3 rows reports isSelectAll false, false,
     * then true.
     */
    public void selectAll(int page, boolean isCheckAll) {

        saleSelectList.clear();
        // An empty list returns before the adapter, which may still be null, is touched.
        if (sockSaleEntityList.isEmpty()) return;
        for (SockSaleEntity sockSaleEntity : sockSaleEntityList) {
            sockSaleEntity.setIsChecked(isCheckAll);
            selectSale(sockSaleEntity);
        }
        sockSaleAdapter.notifyDataSetChanged();
    }


    /***********
     *******************************当activity返回时执行的方法  start*******************************************
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as a cancelled edit, changes nothing.
        if (data == null) return;
        if (requestCode == FAT_EDIT) {
            FastEditStockResInfo fastEditStockResInfo = (FastEditStockResInfo) data.getSerializableExtra("fastEditStockResInfo");
            currentSockSaleEntity.setSellPrice(fastEditStockResInfo.getSellPrice());
            // A market price of -1.0 keeps the row's current value; the other fields are always
            // copied.
            if (fastEditStockResInfo.getMarketPrice() != -1.0)
                currentSockSaleEntity.setMarketPrice(fastEditStockResInfo.getMarketPrice());
            currentSockSaleEntity.setTotalCount(fastEditStockResInfo.getTotalCount());
            currentSockSaleEntity.setName(fastEditStockResInfo.getName());
            currentSockSaleEntity.setImage(fastEditStockResInfo.getImage());
            if (sockSaleAdapter != null){
                sockSaleAdapter.notifyDataSetChanged();
            }
        }
    }
    /***********
     *******************************当activity返回时执行的方法  end*******************************************
     */

}
