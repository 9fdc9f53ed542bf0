/*
 * Searches orders by the code typed into the search field and lists the results page by page in an
 * XListView, whose load-more fetches further pages. searchClick and onLoadMore both call getData,
 * which posts the request through HttpUtils with a request index. The reply arrives in
 * onReceiveMsg, where that index decides whether the list is cleared first. inserData then appends
 * the page, updates paging state and creates or refreshes OrderAdapter. onFinished releases the
 * load-more guard and shows the empty notice when no orders are held.
 */
package com.belviro.android.seller.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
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
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.common.util.TextSpanColorUtils;
import com.belviro.android.mall.adapter.GalleryAdapter;
import com.belviro.android.seller.adapter.SellerOrderProductAdapter;
import com.belviro.android.seller.entity.SellerOrdersEntity;
import com.belviro.tools.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class SearchOrderActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener{


    /**
     * Row types returned by getItemViewType: exactly one product shows the single-product block,
     * and any other count shows the horizontal product list.
     */
    private static final int SINGPRODUCT = 0;//单个商品
    private static final int LISTPRODUCT = 1;//多个商品列表

    private OrderAdapter orderAdapter;
    private List<SellerOrdersEntity.OrderEntity> list;

    /**
     * Values of refreshState. START is also passed as the request index of a new search, where it
     * equals SEARCHDATA, so search replies take the clearing branch of onReceiveMsg.
     */
    public static final int LOADING = 0;
    public static final int START = 1;
    /**
     * Guards against overlapping load-more requests: onLoadMore sets LOADING, and only onFinished
     * sets it back to START.
     */
    private int refreshState = START;

    private static final int LOADDATA = 0;
    private static final int SEARCHDATA = 1;
    /**
     * Copy of the reply's isLastPage; a value of -1 turns load-more off in inserData.
     */
    private int pageFlag;
    /**
     * Counts the searches started; load-more requests are tagged 2*searchCount, so each search
     * gets its own even request index.
     */
    private int searchCount;
    private XListView lvOrders;
    private TextView tvHint,tvSearch;
    private EditText edSearch;
    private ImageView ivBack;
    private RelativeLayout rlNothing;

    //订单状态
    public static final String  NOPAY="NOPAY";//未支付
    public static final String  WAITCONFIRM="WAITCONFIRM";//待发货
    public static final String  GOODSARRIVE="GOODSARRIVE";//已发货（已送达）
    public static final String  DELIVERED="DELIVERED";//已发货
    /**
     * In getView, RECEIVED and COMMENT share the completed title, and CANCEL, REJECTGOODS and
     * REJECTORDER share the cancelled title.
     */
    public static final String  RECEIVED="RECEIVED";//已完成
    public static final String  COMMENT="COMMENT";//已完成
    public static final String  CANCEL="CANCEL";//已取消
    public static final String  REJECTGOODS="REJECTGOODS";//已取消
    public static final String  REJECTORDER="REJECTORDER";//已取消
    /**
     * The page requested next. searchClick resets it to 1 and onLoadMore sets it to currentPage+1;
     * getData reads this field rather than taking the page as an argument.
     */
    private int pageNo = 1;
    private int pageSize = 12;
    
    private int currentPage = 1;
    
    /**
     * Code of the last search, reused by onLoadMore so that later pages ask for the same code.
     */
    private String code = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_order);
        this.tvHint=findViewById(R.id.tv_hint);
        this.lvOrders=findViewById(R.id.lv_orders);
        this.tvSearch=findViewById(R.id.tv_search);
        this.edSearch=findViewById(R.id.et_search);
        this.ivBack=findViewById(R.id.iv_back);
        rlNothing=findViewById(R.id.rl_nothing_remind);
        list=new ArrayList<>();
        this.initView();
    }

    private void initView() {
        // The hint over the field is hidden while the field has focus and shown again when focus
        // leaves.
        this.edSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvHint.setVisibility(View.GONE);
                } else {
                    tvHint.setVisibility(View.VISIBLE);
                }
            }
        });
        // Only load-more is used; pull-to-refresh stays off, which is why onRefresh does nothing.
        this.lvOrders.setPullRefreshEnable(false);
        this.lvOrders.setAutoLoadEnable(true);
        this.lvOrders.setXListViewListener(this);
        this.tvSearch.setOnClickListener(this);
        this.ivBack.setOnClickListener(this);
        this.lvOrders.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is taken from the parent's adapter and a null result is ignored, so a
                // tap on a position with no order opens nothing.
                SellerOrdersEntity.OrderEntity orderEntity = (SellerOrdersEntity.OrderEntity)parent.getAdapter().getItem(position);
                if(orderEntity==null)return;
                Intent intent=new Intent(SearchOrderActivity.this,SellerOrderDetailActivity.class);
                intent.putExtra("orderId",orderEntity.getOrderId());
                startActivity(intent);
            }
        });
    }
    
	/**
	 * 按订单编号请求订单数据
	 */
	public void getData(int index, String code) {
		String url=MyApplication.MALL_HOST+"/orders/searchOrders";
		RequestParams params = new RequestParams(url);
		
		params.addQueryStringParameter("wd", "xUtils");
		params.addBodyParameter("token", "1");
		params.addBodyParameter("code", code);
		params.addBodyParameter("pageNo", pageNo+"");
		params.addBodyParameter("pageSize", pageSize+"");

		// The index is handed to the request along with this activity; onReceiveMsg compares its
		// index argument against these same values.
		PostEntity<SellerOrdersEntity> postEntity=new PostEntity<SellerOrdersEntity>(this,index,SellerOrdersEntity.class,params);
		HttpUtils.getInstance().postEntity(postEntity);
		//请求时隐藏没有数据的提醒
		rlNothing.setVisibility(View.GONE);
	}

	/**
	 * 搜索按钮点击事件
	 */
    public void searchClick() {
        code =this.edSearch.getText().toString();
        // An empty field stops here with a toast, leaving the list, the page and the counter
        // untouched.
        if(code.isEmpty()){
            Toast.makeText(SearchOrderActivity.this,"搜索内容不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        // A new search starts again from page 1 and bumps searchCount, so load-more replies still
        // pending for the previous code no longer match the load-more index.
        pageNo = 1;
        searchCount++;
        getData(START, code);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                searchClick();
                break;
        }
    }

    public void inserData(Object result) {

        SellerOrdersEntity sellerOrdersEntity=(SellerOrdersEntity)result;
        // Any non-zero state drops the reply without touching the list or the paging state.
        if(sellerOrdersEntity.getState()!=0){
            return;
        }else if(sellerOrdersEntity.getState()==0){
            pageFlag = sellerOrdersEntity.getResInfo().getIsLastPage();
            // An isLastPage of -1 turns load-more off, and any other value turns it back on, so a
            // new search can re-enable paging that an earlier last page switched off.
            if(pageFlag == -1){
                lvOrders.setPullLoadEnable(false);
            }else{
                lvOrders.setPullLoadEnable(true);
            }
            currentPage = sellerOrdersEntity.getResInfo().getPageNo();
        }

        if(sellerOrdersEntity.getResInfo() == null)return;
        List<SellerOrdersEntity.OrderEntity> list1=sellerOrdersEntity.getResInfo().getList();
        // Results are appended, so each page after the first adds to what is shown; clearing for a
        // new search happens in onReceiveMsg before this call.
        list.addAll(list1);

        // The adapter is created on the first accepted reply and only notified after that.
        if(orderAdapter!=null){
            orderAdapter.notifyDataSetChanged();
        }else{
            orderAdapter=new OrderAdapter();
            lvOrders.setAdapter(orderAdapter);
        }
    }

    @Override
    public void onReceiveMsg(Object t,int index) {
        // Load-more replies carry 2*searchCount: after the first search that is 2, after the
        // second it is 4. A page still arriving from the first search (index 2) is therefore
        // ignored once the second search has started.
        if(index==LOADDATA + 2*searchCount){
            inserData(t);
        }
        // Search replies use index 1, which no even load-more index can equal; the list is cleared
        // and the adapter notified before the new results are inserted.
        if(index==SEARCHDATA){
        	list.clear();
            if(orderAdapter!=null){
                orderAdapter.notifyDataSetChanged();
            }
            inserData(t);
        }
    }

    @Override
    public void onFinished() {
        refreshState = START;
        lvOrders.stopLoadMore();
        lvOrders.stopRefresh();
        // getData hid the empty notice when the request went out; the notice comes back only if no
        // orders are held once the request finishes.
        if(list.size()<=0){
            rlNothing.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // A request already in flight makes this call a no-op.
        if(refreshState != LOADING){
            refreshState = LOADING;
            // Asks for the page after the last one the server reported; for example, currentPage 2
            // requests page 3.
            pageNo = currentPage+1;
            getData(LOADDATA + 2*searchCount, code);
        }
    }
    class OrderAdapter extends BaseAdapter {

        @Override
        public int getItemViewType(int position) {
            SellerOrdersEntity.OrderEntity orderEntity=(SellerOrdersEntity.OrderEntity) getItem(position);
            if(orderEntity==null)return -1;
            List<SellerOrdersEntity.Item> items = orderEntity.getItems();
            if(items==null)return -1;
            //判断列表只有一个商品还是多个商品
            if(items.size()==1){
                return SINGPRODUCT;
            }else{
                return LISTPRODUCT;
            }
        }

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
        public View getView(int position, View convertView, ViewGroup parent) {
            // getViewTypeCount is not overridden, so every row shares one view pool. Both product
            // layouts live in the same inflated row, and each call sets which one is visible.
            int itemViewType = getItemViewType(position);
            SellerOrdersEntity.OrderEntity orderEntity=( SellerOrdersEntity.OrderEntity)getItem(position);
            if(orderEntity==null)return null;
            String orderState = orderEntity.getOrderState();
            final ViewHolder holder;
            // A new row looks up its views once and keeps them in a ViewHolder tag; recycled rows
            // reuse that holder.
            if(convertView==null){
                holder=new ViewHolder();
                convertView= View.inflate(SearchOrderActivity.this,R.layout.seller_order_list_item,null);
                holder.tvTitle= convertView.findViewById(R.id.tv_order_title);
                holder.tvCode= convertView.findViewById(R.id.tv_code);
                holder.tvStoreName= convertView.findViewById(R.id.tv_store_name);
                holder.tvProductName= convertView.findViewById(R.id.tv_product_name);
                holder.tvSpec= convertView.findViewById(R.id.tv_spec);
                holder.tvUnit= convertView.findViewById(R.id.tv_unit);
                holder.lyListGoods = convertView.findViewById(R.id.ly_goods_list);
                holder.rlSingleGood = convertView.findViewById(R.id.rl_good_single);
                holder.rcListGoods = convertView.findViewById(R.id.rc_coms);
                //创建布局线性管理器
                holder.rcListGoods.setLayoutManager(getLayoutManager());
                holder.tvButton1= (TextView) convertView.findViewById(R.id.tv_button1);
                holder.tvButton2= (TextView) convertView.findViewById(R.id.tv_button2);
                holder.ivCommodity = convertView.findViewById(R.id.iv_commodity);
                holder.tvTotalMon = convertView.findViewById(R.id.tv_total_money);
                holder.tvAccount = convertView.findViewById(R.id.tv_account);
                holder.tvCreateTime = convertView.findViewById(R.id.tv_create_time);
                convertView.setTag(holder);
            }else{
                holder= (ViewHolder) convertView.getTag();
            }
            switch (itemViewType){
                case SINGPRODUCT:
                    holder.rlSingleGood.setVisibility(View.VISIBLE);
                    holder.lyListGoods.setVisibility(View.GONE);
                    holder.tvSpec.setText(orderEntity.getItems().get(0).getProductParams());
                    holder.tvProductName.setText(orderEntity.getItems().get(0).getProductName());
                    holder.tvUnit.setText("￥"+orderEntity.getItems().get(0).getProductPrice());
                    holder.tvAccount.setText("x"+orderEntity.getItems().get(0).getAmount());

                    //显示图片的配置
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f,1.0f);
                    alphaAnimation.setDuration(300);
                    ImageOptions imageOptions = new ImageOptions.Builder()
                            .setImageScaleType(ImageView.ScaleType.FIT_XY)//图片的样式
                            .setAnimation(alphaAnimation)//开启动画效果
                            .setConfig(null)
                            .build();
                    orderEntity.getItems().get(0).getSnapshotImg();
                    x.image().bind(holder.ivCommodity,orderEntity.getItems().get(0).getSnapshotImg(),imageOptions);
                    holder.tvCode.setText("订单编号："+orderEntity.getOrderCode());
                    break;
                case LISTPRODUCT:
                    holder.rlSingleGood.setVisibility(View.GONE);
                    holder.lyListGoods.setVisibility(View.VISIBLE);

                    // A new product adapter is built each time the row is bound, so a recycled row
                    // shows the current order's items.
                    SellerOrderProductAdapter orderProductAdapter =
                            new SellerOrderProductAdapter(SearchOrderActivity.this,
                                    orderEntity.getItems());

                    orderProductAdapter.setOnItemClickLitener(new GalleryAdapter.OnItemClickLitener() {
                        @Override
                        public void onItemClick(View view, int position, Object obj) {

                        }

                    });
                    holder.rcListGoods.setAdapter(orderProductAdapter);
                    holder.rcListGoods.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    //设置商品件数
                    String strlength = ""+orderEntity.getItems().size();
                    String strCode = "订单编号："+orderEntity.getOrderCode();
                    String strContent = strCode+"　共"+strlength+"件";

                    // The offsets skip the full-width space and 共 so that only the count digits
                    // are colored. For example, with a 7-character strCode and 3 items, the span
                    // runs from 9 to 10 and covers just the 3.
                    SpannableStringBuilder builder = TextSpanColorUtils.setTextColor(strContent, strCode.length()+2, strCode.length()+2+strlength.length(), Color.parseColor("#c91414"));
                    holder.tvCode.setText(builder);
                    break;
            }

            if(orderEntity.getCreateDate()!=null){
                String tvCreate1 = TimeUtils.getAllDateTime(orderEntity.getCreateDate());
                holder.tvCreateTime.setText("下单时间："+tvCreate1);
            }
            //设置订单状态所对应的标题
            if(NOPAY.equals(orderState)){
                holder.tvTitle.setText("未支付");
            }else if(WAITCONFIRM.equals(orderState)){
                holder.tvTitle.setText("待发货");
            }else if(GOODSARRIVE.equals(orderState)){
                holder.tvTitle.setText("已发货（已送达）");
            }else if(DELIVERED.equals(orderState)){
                holder.tvTitle.setText("已发货");
            }else if(RECEIVED.equals(orderState) || COMMENT.equals(orderState)){
                holder.tvTitle.setText("已完成");
            }else if(CANCEL.equals(orderState) || REJECTGOODS.equals(orderState) || REJECTORDER.equals(orderState)){
                holder.tvTitle.setText("已取消");
            }
            //隐藏按钮
            holder.tvButton1.setVisibility(View.GONE);
            holder.tvButton2.setVisibility(View.GONE);
            return convertView;
        }
        public LinearLayoutManager getLayoutManager() {

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(SearchOrderActivity.this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

            return linearLayoutManager;
        }
    }
    /**
     * Caches one row's views; it is stored as the row's tag and reused when the list recycles that
     * row.
     */
    class ViewHolder{
        public TextView tvCode;
        public TextView tvTitle;
        public TextView tvStoreName;
        public TextView tvProductName;//商品名字
        public TextView tvSpec;// 规格
        public TextView tvUnit;//单价
        public TextView tvButton1;
        public TextView tvButton2;//按钮
        private ImageView ivCommodity; //商品的图片
        public TextView tvTotalMon; //订单总金额
        public LinearLayout lyListGoods; //列表商品 布局
        public RelativeLayout rlSingleGood; //单个商品布局
        public RecyclerView rcListGoods;//水平滑动列表控件
        public TextView tvAccount;//商品数量
        private TextView tvCreateTime;//下单时间
    }

}
