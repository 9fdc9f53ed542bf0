/*
 * Lists the user's bill entries page by page from the server and groups them under month headers.
 * onCreate and pull-to-refresh reload page 1 with tag LOADING, which replaces the list; load-more
 * requests the next page with tag START, which appends to it. Replies arrive in onReceiveMsg:
 * getList extracts the page and advances pageNo, and resetList inserts a header entity (itemType
 * 1) each time the month changes, continuing from the last month already shown. refreshState
 * blocks overlapping requests until onFinished resets it, and tapping a bill row opens
 * NewBillDetailActivity.
 */
package com.belviro.android.hmt.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.hmt.entity.NewBillEntity;
import com.belviro.android.hmt.entity.NewBillListEntity;
import com.belviro.android.sensor.view.StringUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.http.RequestParams;

public class NewBillListActivity extends BaseActivity implements XListView.IXListViewListener {

    private ImageView ivBack;
    private TextView titleView;

    private static final int START = 0;
    private static final int REFRESH = 1;
    /**
     * Holds REFRESH while a request is in flight and START otherwise; onRefresh and onLoadMore
     * ignore calls while it is REFRESH.
     */
    private int refreshState = START;
    private static final int GETDATE = 0;
    /**
     * LOADING tags a first-page reload, while appended pages use START (0) as their tag, so START
     * and GETDATE share a value.
     */
    private static final int LOADING = 1;
    private static final int GETCAROUSEL = 2;
    private BillAdapter billAdapter;

    private XListView listView;
    private TextView tvPrompt;
    private int pageSize = 15;
    /**
     * The next page to request; getList advances it only after a full page comes back.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_bill_list);
        ivBack = (ImageView) findViewById(R.id.back_ib);
        listView = (XListView) findViewById(R.id.lv_bill_list);
        tvPrompt = (TextView) findViewById(R.id.tv_prompt);
        titleView = (TextView) findViewById(R.id.income_detail_title);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions with no item behind them are ignored, and month header entries
                // (itemType 1) open no details.
                if(parent.getAdapter().getItem(position) == null){

                    return;
                }

                NewBillEntity billEntity = (NewBillEntity) parent.getAdapter().getItem(position);
                if(billEntity.getItemType() == 1){//是时间分组
                    return;
                }
                Intent intent = new Intent(NewBillListActivity.this, NewBillDetailActivity.class);
                // NewBillEntity travels as a Serializable extra under the key the detail screen
                // reads.
                intent.putExtra("billEntity",billEntity);
                startActivity(intent);
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Marks a request as in flight before the first load, so a pull-to-refresh started
        // meanwhile is ignored.
        refreshState = REFRESH;
        refresh();
    }

    private List<NewBillEntity> list=new ArrayList<>();

    /**
     * 重置list，按月份插入分组项
     */
    private List<NewBillEntity> resetList(List<NewBillEntity> list, String dateToday) {
        if (dateToday == null) {
            dateToday = "";
        }
        List<NewBillEntity> list1 = new ArrayList<>();
        if (list.size() == 0) {
            return list1;
        }
        for (NewBillEntity billEntity : list) {
            String itemDate = getDataStr(billEntity.getOperateTime(), "yyyy年MM月");
            billEntity.setItemDate(itemDate);
            if (!dateToday.equals(itemDate)) {//添加分组时间
                NewBillEntity item = new NewBillEntity();
                item.setItemType(1);
                item.setItemDate(itemDate);
                list1.add(item);
                dateToday = itemDate;
            }
            list1.add(billEntity);
        }
        return list1;
    }

    private void getData(int start) {
        // isIncome switches to the today-finance endpoint, retitles the screen and limits the
        // request to financeType 1 (receipts).
        boolean isIncome = getIntent().getBooleanExtra("isIncome", false);
        String url = MyApplication.LOGIN_HOST + "/getFinanceDetial.do";
        if(isIncome){
            url = MyApplication.LOGIN_HOST + "/getTodayFinanceDetial.do";
            titleView.setText("明细");
        }
        RequestParams requestParams = new RequestParams(url);
        requestParams.addQueryStringParameter("wd", "xUtils");
        requestParams.addBodyParameter("currentPage",  pageNo + "");//分页，请求第几页
        requestParams.addBodyParameter("pageSize",  pageSize + "");//页面大小
        if(isIncome){
            requestParams.addBodyParameter("financeType",  "1");//是0 表示付款  1表示收款
        }
        // The start value travels with the request and comes back as the tag in onReceiveMsg,
        // which tells a reload from an append.
        PostEntity postEntity = new PostEntity(this, start, NewBillListEntity.class, requestParams);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    private void refresh(){
        // A refresh always restarts from page 1.
        pageNo = 1;
        getData(LOADING);
    }

    @Override
    public void onRefresh() {
        if (refreshState != REFRESH) {
            refreshState = REFRESH;
            refresh();
        } else {
            return;
        }
    }

    @Override
    public void onLoadMore() {
        if (refreshState != REFRESH) {
            refreshState = REFRESH;
            getData(START);
        } else {
            return;
        }
    }

    /**
     * Returns the page's items or an empty list. A short page (fewer than pageSize, for example 9
     * of 15) turns load-more off, while a full page of 15 advances pageNo and keeps it on. A
     * missing resInfo also turns load-more off, but a missing item list leaves it as it was.
     */
    private List<NewBillEntity> getList(Object result) {
        List<NewBillEntity> itemList;
        NewBillListEntity res = (NewBillListEntity) result;
        NewBillListEntity.ResInfo resInfo = res.getResInfo();
        if (resInfo == null) {
            listView.setPullLoadEnable(false);
            return new ArrayList<>();
        }
        itemList = resInfo.getFinanceDetailVoList();
        if(itemList == null){
            return new ArrayList<>();
        }
        if (itemList.size() < pageSize) { //获取到服务端返回的数据小于设置的分页数
            listView.setPullLoadEnable(false);
        } else {//获取到服务端返回的数据等于设置的分页数
            pageNo = pageNo + 1;
            listView.setPullLoadEnable(true);
        }
        return itemList;
    }

    @Override
    public void onReceiveMsg(Object result, int tag) {
        // A reload replaces the list and installs a fresh adapter; grouping starts from an empty
        // month, so the first bill always gets a header.
        if (tag == LOADING) {
            List<NewBillEntity> tempList = getList(result);
            list = resetList(tempList, "");
            billAdapter = new BillAdapter();
            listView.setAdapter(billAdapter);
        }
        if (tag == START) {
            List<NewBillEntity> tempList = getList(result);
            String dateToday = "";
            // Continues grouping from the last entry's month; header entries also carry itemDate,
            // so either kind of entry can be last.
            if(list.size() > 0){
                dateToday = list.get(list.size() - 1).getItemDate();
            }
            List<NewBillEntity> list1 = resetList(tempList, dateToday);
            list.addAll(list1);
            if (billAdapter == null) {
                billAdapter = new BillAdapter();
                listView.setAdapter(billAdapter);
            } else {
                billAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onFinished() {
        listView.stopRefresh();
        listView.stopLoadMore();
        refreshState = START;
        if(list == null || list.size() == 0){
            tvPrompt.setVisibility(View.VISIBLE);
        }else{
            tvPrompt.setVisibility(View.GONE);
        }
    }

     /**
      * Reads the activity's list field at call time, which is why a reload that swaps the list
      * object also sets a new adapter.
      */
     class BillAdapter extends BaseAdapter {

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
            return 0;
        }

         @Override
         public int getViewTypeCount() {
           return 2;
         }
         /**
          * The view type is the entity's itemType, 0 for a bill and 1 for a month header, matching
          * the two types declared above.
          */
         @Override
         public int getItemViewType(int position) {
             NewBillEntity billEntity = list.get(position);
             return billEntity.getItemType();
         }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NewBillEntity billEntity = list.get(position);
            int type = getItemViewType(position);
            ViewHolder viewHolder = null;
            // ListView recycles views per view type, so a reused view's holder already has the
            // fields for this position's type.
            if(convertView== null){
                viewHolder = new ViewHolder();
                if(type == 0){
                    convertView = LayoutInflater.from(NewBillListActivity.this).inflate(R.layout.new_bill_list_item,parent,false);
                    viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tv_titlle);
                    viewHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
                    viewHolder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);
                    viewHolder.tvPs = (TextView) convertView.findViewById(R.id.tv_postscript);
                }
                if(type == 1){
                    convertView = LayoutInflater.from(NewBillListActivity.this).inflate(R.layout.hmt_bill_group_item,parent,false);
                    viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_date);
                }
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (type == 0) {
                viewHolder.tvTitle.setText(""+billEntity.getTypeName());

                // Transfers (type 1) append the note to the title when one exists; type 10 instead
                // titles by payment direction followed by the note.
                if (billEntity.getType() == 1) {
                    if(!StringUtil.isNull(billEntity.getNote())) {
                        viewHolder.tvTitle.setText(billEntity.getTypeName() +"-"+ billEntity.getNote());
                    }
                }

                if (billEntity.getType() == 10) {
                    if (billEntity.getFinanceType() == 0) {
                        viewHolder.tvTitle.setText("扫二维码付款-" + billEntity.getNote());
                    } else if (billEntity.getFinanceType() == 1) {
                        viewHolder.tvTitle.setText("二维码收款-" + billEntity.getNote());
                    }
                }

                boolean isRefund = false;
                if (billEntity.getHaveRefund() == 1) {
                    isRefund = true;
                }
                // Refunded rows show a full refund when the paid amount is not above the refunded
                // amount, and a partial refund otherwise. Rows without a refund clear the
                // postscript, which also matters for recycled views.
                if (isRefund) {
                    billEntity.getRefundTime();
                    String info = "";
                    if (!isBig(billEntity.getFinance(), billEntity.getRefundFinance())) {
                        info = "已全额退款";
                    } else {
                        info = "已部分退款";
                    }

                    viewHolder.tvPs.setText(info);
                } else {
                    billEntity.getOperateTime();
                    viewHolder.tvPs.setText("");
                }
                String color = "#333333";
                String money = "";
                if (billEntity.getFinance() != null) {
                    money =  String.format("%.2f", billEntity.getFinance());
                }

                // Payments (financeType 0) get a minus sign in dark text; anything else gets a
                // plus sign in #fbb10d. For example, 12.5 paid shows -12.50.
                if (billEntity.getFinanceType() == 0) {
                    money = "-" + money;
                } else {
                    color = "#fbb10d";
                    money = "+" + money;
                }
                viewHolder.tvMoney.setText(money);
                viewHolder.tvMoney.setTextColor(Color.parseColor(color));

                String dataStr = getDataStr(billEntity.getOperateTime(), "yyyy-MM-dd HH:mm:ss");
                viewHolder.tvDate.setText(dataStr);
            }
            if(type == 1){//时间分组
                viewHolder.tvTime.setText(billEntity.getItemDate());
            }
            return convertView;
        }
    }

     class ViewHolder{
        public TextView tvTime;

        public TextView tvTitle;
        public TextView tvDate;
        public TextView tvMoney;
        public TextView tvPs;

    }

    /**
     * Formats epoch milliseconds with the given pattern in the default time zone; the month
     * pattern yields the header label that resetList compares.
     */
    private String getDataStr(long millis,String type) {
        Date date = new Date(millis);
        SimpleDateFormat format = new SimpleDateFormat(type);
        String timeStr = format.format(date);
        return timeStr;
    }

    /**
     * 比较大小
     */
    private boolean isBig(double money ,double moneyRefund) {
        BigDecimal bdMoney = new BigDecimal(money);

        BigDecimal bdMoneyRefund = new BigDecimal(moneyRefund);
        int result = bdMoney.compareTo(bdMoneyRefund);
        return bdMoney.compareTo(bdMoneyRefund) > 0;
    }
}
