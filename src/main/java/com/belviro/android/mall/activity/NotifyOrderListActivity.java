/*
 * Shows the current user's order notifications stored in the local xUtils database, newest first,
 * and opens the order detail page when a row is tapped. getOrderFromDb fills the shared
 * notifyOrders list, which the inner NotifyOrderAdapter reads for its count and rows, so it must
 * run before the adapter is attached in onCreate and again in onNewIntent before the list is
 * invalidated. Loading the list also marks every stored notification of the user as read and
 * resets NotifyOrderUtils.count to 0. For each row the adapter looks up that order's items through
 * getProductFromDb and shows either a single-product block or a horizontal product list.
 */
package com.belviro.android.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.com.belviro.R;
import com.markmao.pulltorefresh.widget.XListView;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.mall.adapter.NotifyOrderProductAdapter;
import com.belviro.android.mall.entity.Orders.NotifyOrderEntivity;
import com.belviro.android.mall.entity.Orders.NotifyOrderItemEntivity;
import com.belviro.android.mall.utils.NotifyOrderUtils;
import com.belviro.tools.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class NotifyOrderListActivity extends BaseActivity {

    private LinearLayout lyBack;
    private TextView tvTop;
    private XListView listView;

    /**
     * Replaced, never mutated, by getOrderFromDb; it is never null after that call because both
     * the null-result and the exception paths assign an empty list.
     */
    private List<NotifyOrderEntivity> notifyOrders;

    private NotifyOrderAdapter notifyOrderAdapter;

    /**
     * Evaluated when the activity object is constructed, before onCreate, so a logged-in user must
     * already exist on NewApplication.instance at that point.
     */
    private String userId = NewApplication.instance.getHmtUser().getUserid();
    private DbManager db = Dbutils.getInstance().getDM();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notify_order_list);
        listView = findViewById(R.id.lv_order);
        tvTop = findViewById(R.id.top_tv);
        lyBack = findViewById(R.id.ly_back);

        tvTop.setText("订单列表");
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        // Reset alongside the database read below, which turns every notification of this user to
        // hasRead.
        NotifyOrderUtils.count = 0;
        // Must come before the adapter is created, since getCount reads notifyOrders.size() and
        // would fail on a null list.
        getOrderFromDb();
        notifyOrderAdapter = new NotifyOrderAdapter();
        listView.setAdapter(notifyOrderAdapter);

        lyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NotifyOrderListActivity.this.finish();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row's entity comes from the adapter rather than notifyOrders directly; the
                // null check covers a position with no entity behind it.
                NotifyOrderEntivity notifyOrderEntivity = (NotifyOrderEntivity) adapterView.getAdapter().getItem(i);
                if (notifyOrderEntivity == null) {
                    return;
                }
                Intent intent = new Intent(NotifyOrderListActivity.this, OrderDetailActivity.class);
                intent.putExtra("orderId", notifyOrderEntivity.getOrderId());
                intent.putExtra("pageType", "sale");
                startActivity(intent);

            }
        });

    }

    /**
     * Reads first and updates second, so the entities held in notifyOrders keep the readState they
     * had before this call: rows unread until now still show their new-dot on this visit and lose
     * it on the next load.
     */
    public void getOrderFromDb() {
        WhereBuilder whereBuilder = WhereBuilder.b("userId", "=", userId);
        try {
            // Sorted by createDate descending, so the latest order is row 0.
            List<NotifyOrderEntivity> tempList = db.selector(NotifyOrderEntivity.class).where(whereBuilder).orderBy("createDate", true).findAll();//Time倒序
            KeyValue kv = new KeyValue("readState", "hasRead");
            // Applies to every row matching the same userId filter, not just the rows shown on
            // screen.
            db.update(NotifyOrderEntivity.class, whereBuilder, kv);
            if (tempList != null) {
                notifyOrders = tempList;
            } else
                notifyOrders = new ArrayList<>();
        } catch (DbException e) {
            e.printStackTrace();
            notifyOrders = new ArrayList<>();
            Toast.makeText(this, "数据库查询失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns an empty list rather than null on no match or a database error, so callers can test
     * size() without a null check.
     */
    public List<NotifyOrderItemEntivity> getProductFromDb(int orderId) {
        WhereBuilder whereBuilder = WhereBuilder.b("orderId", "=", orderId);
        try {
            List<NotifyOrderItemEntivity> tempList = db.selector(NotifyOrderItemEntivity.class).where(whereBuilder).findAll();
            if (tempList != null) {
                return tempList;
            } else
                return new ArrayList<>();
        } catch (DbException e) {
            e.printStackTrace();
            Toast.makeText(this, "数据库查询失败", Toast.LENGTH_SHORT).show();
            return new ArrayList<>();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getOrderFromDb();
        NotifyOrderUtils.count = 0;
        // Invalidating makes the list redraw from scratch against the freshly assigned
        // notifyOrders.
        notifyOrderAdapter.notifyDataSetInvalidated();
    }

    class NotifyOrderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return notifyOrders.size();
        }

        @Override
        public Object getItem(int position) {
            return notifyOrders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so the id argument of the item click listener carries no
            // information and the entity is taken from the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            NotifyOrderEntivity notifyOrderEntivity = notifyOrders.get(position);
            int orderId = notifyOrderEntivity.getOrderId();
            // Runs a database query for each row each time the row is bound, including when a
            // recycled view is reused.
            List<NotifyOrderItemEntivity> productEntityList = getProductFromDb(orderId);
            boolean isSingle = false;
            // Exactly one item picks the single-product layout; zero or several items, say 0 or 3,
            // take the list branch, where an empty list simply renders nothing.
            if (productEntityList.size() == 1) {
                isSingle = true;
            }
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(NotifyOrderListActivity.this, R.layout.order_list_item_notify, null);
                holder.rlSingleGood = convertView.findViewById(R.id.rl_good_single);
                holder.lyGoodsList = convertView.findViewById(R.id.ly_goods_list);

                holder.tvSpec = convertView.findViewById(R.id.tv_spec);
                holder.tvProductName = convertView.findViewById(R.id.tv_product_name);
                holder.tvUnit = convertView.findViewById(R.id.tv_unit);
                holder.tvAccount = convertView.findViewById(R.id.tv_account);

                holder.rcListGoods = convertView.findViewById(R.id.rc_coms);
                // The layout manager is set only once, when the row view is first inflated;
                // recycled views keep it and only receive a new adapter.
                holder.rcListGoods.setLayoutManager(getLayoutManager());

                holder.tvCode = convertView.findViewById(R.id.tv_code);
                holder.tvCreateDate = convertView.findViewById(R.id.tv_create_date);
                holder.ivCommodity = convertView.findViewById(R.id.iv_commodity);
                holder.ivNewDot = convertView.findViewById(R.id.iv_new_dot);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Any readState other than hasRead, including null, shows the new-dot.
            if ("hasRead".equals(notifyOrderEntivity.getReadState())) {
                holder.ivNewDot.setVisibility(View.GONE);
            } else {
                holder.ivNewDot.setVisibility(View.VISIBLE);
            }
            holder.tvCode.setText("订单编号：" + notifyOrderEntivity.getCode());
            String createDateStr = TimeUtils.getSimDate(notifyOrderEntivity.getCreateDate());
            holder.tvCreateDate.setText("下单时间：" + createDateStr);
            if (isSingle) {
                holder.rlSingleGood.setVisibility(View.VISIBLE);
                holder.lyGoodsList.setVisibility(View.GONE);
                NotifyOrderItemEntivity productEntity = productEntityList.get(0);
                holder.tvSpec.setText(productEntity.getProductParams());
                holder.tvProductName.setText(productEntity.getProductName());
                holder.tvUnit.setText("￥" + productEntity.getProductPrice());
                holder.tvAccount.setText("x" + productEntity.getAmount());
                x.image().bind(holder.ivCommodity, productEntity.getSnapshotImg());
            } else {
                holder.rlSingleGood.setVisibility(View.GONE);
                holder.lyGoodsList.setVisibility(View.VISIBLE);

                // A new adapter is built on each bind so the recycled RecyclerView shows this
                // order's products, not those of the row it was last used for.
                NotifyOrderProductAdapter notifyOrderProductAdapter = new NotifyOrderProductAdapter(NotifyOrderListActivity.this, productEntityList);
                holder.rcListGoods.setAdapter(notifyOrderProductAdapter);
            }


            return convertView;
        }
    }

    class ViewHolder {
        public RelativeLayout rlSingleGood;
        public LinearLayout lyGoodsList;

        public TextView tvSpec;
        public TextView tvProductName;
        public TextView tvUnit;
        public TextView tvAccount;

        public RecyclerView rcListGoods;

        public TextView tvCode;
        public TextView tvCreateDate;
        public ImageView ivCommodity;
        public ImageView ivNewDot;
    }

    /**
     * Gives each row's product RecyclerView its own horizontal manager, since a layout manager
     * instance cannot be shared between RecyclerViews.
     */
    public LinearLayoutManager getLayoutManager() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        return linearLayoutManager;
    }
}
