/*
 * Shows a list of coupons fetched from the mall server, in one of two modes chosen by the
 * "storeId" intent extra. Without the extra it requests the user's own coupons. With it, it
 * requests that store's coupons and acts as a picker whose use button hands the chosen coupon back
 * to the caller. Both requests post through HttpUtils with this activity as the JsonInterface
 * callback, and only onReceiveMsg(Object, int) acts on a reply, filling CouponAdapter or showing
 * the empty view. The progress bar and no-data panel are switched at each request and each reply,
 * so the screen shows loading, the list or the empty view.
 */
package com.belviro.android.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.common.Interface.JsonInterface;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.tool.CheckNetwork;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.entity.Coupon;
import com.belviro.android.mall.entity.MyCouponList;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class MyCouponActivity extends BaseActivity implements JsonInterface {
    private ListView mListView;
    private List<Coupon> myCouponList;
    private CouponAdapter adapter;
    private ProgressBar mBar;
    /**
     * Set once in onCreate from the intent. Besides choosing the request, it decides in each row's
     * click handler whether the coupon opens its store or is returned as the result.
     */
    private String storeId;
    private LinearLayout mNoData,mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        mListView= (ListView)findViewById(R.id.id_coupon_list);
        mBack= (LinearLayout)findViewById(R.id.ly_back);
        mBar= (ProgressBar) findViewById(R.id.pb_loading);
        mNoData= (LinearLayout) findViewById(R.id.ly_no_order);
        // A null extra means the user's own coupons; any other value, including an empty string,
        // loads that store's list.
        storeId= getIntent().getStringExtra("storeId");
        if(storeId==null){
            initData();
        }else {
            getStoreCoupon(storeId);
        }
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    // 获取店铺优惠券
    private void getStoreCoupon(String stId) {
        // Offline, nothing is sent and the no-data panel stands in for the list.
        if (CheckNetwork.isNetworkAvailable(this)) {
            mBar.setVisibility(View.VISIBLE);
            mNoData.setVisibility(View.GONE);
            RequestParams params = new RequestParams(MyApplication.MALL_HOST
                    + "/businessCoupon/couponStoreList");
            params.setMultipart(true);
            params.addQueryStringParameter("wd", "xUtils");
            params.addBodyParameter("storeId",stId);
            // The activity itself is the callback, with request code 1 and MyCouponList as the
            // type the reply is mapped to.
            PostEntity postEntity = new PostEntity(this,1,
                    MyCouponList.class,params);
            HttpUtils.getInstance().postEntity(postEntity);
        } else {
            mBar.setVisibility(View.GONE);
            mNoData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same request shape as getStoreCoupon, but against myCoupons and with no storeId body
     * parameter.
     */
    private void initData() {
        if(CheckNetwork.isNetworkAvailable(this)) {
            mBar.setVisibility(View.VISIBLE);
            mNoData.setVisibility(View.GONE);
            RequestParams params = new RequestParams(MyApplication.MALL_HOST
                    + "/businessCoupon/myCoupons");
            params.setMultipart(true);
            params.addQueryStringParameter("wd", "xUtils");
            PostEntity postEntity = new PostEntity(this, 1,
                    MyCouponList.class, params);
            HttpUtils.getInstance().postEntity(postEntity);
        }else{
            mBar.setVisibility(View.GONE);
            mNoData.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onReceiveMsg(Object object) {
        Log.e("", "");
    }

    @Override
    public void onReceiveMsg(Object object, int requestCode) {
        // Replies of any other type are ignored, which leaves the progress bar as it was.
        if(object instanceof MyCouponList){
            MyCouponList myCouponListEntity = (MyCouponList) object;
            myCouponList=myCouponListEntity.getResInfo();
            // A null or empty resInfo counts as no data. For example, a reply with zero coupons
            // hides the bar and shows the no-data panel.
            if(myCouponList!=null&&!myCouponList.isEmpty()){
                // The adapter is built on the first non-empty reply only; later replies just
                // signal a change to the existing adapter.
                if (adapter==null){
                    adapter=new CouponAdapter(this,myCouponList);
                    mListView.setAdapter(adapter);
                }else{
                    adapter.notifyDataSetChanged();
                }
                mBar.setVisibility(View.GONE);
                mNoData.setVisibility(View.GONE);
            }else{
                mBar.setVisibility(View.GONE);
                mNoData.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onReceiveMsg(List<? extends Object> list) {
        Log.e("", "");
    }

    @Override
    public void onReceiveMsg(List<? extends Object> list, int requestCode) {
        Log.e("", "");
    }

    @Override
    public void onError(Throwable ex) {
        Log.e("", "");
    }

    @Override
    public void onError(Throwable ex, int requestCode) {
        Log.e("", "");
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        Log.e("", "");
    }

    @Override
    public void onFinished() {
        Log.e("", "");
    }

    class ViewHolder{
        TextView shopName,fullMoney,saveMoney,startTime,endTime,toUse;
    }

    /**
     * Binds each Coupon to one coupon_item_layout row, and item ids are simply list positions.
     */
    class CouponAdapter extends BaseAdapter{
        private Context mContext;
        private List<Coupon> mList;

        public CouponAdapter(Context mContext, List<Coupon> mList) {
            this.mContext = mContext;
            this.mList = mList;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as it is, and only a new row is inflated. It is inflated
            // without a parent, so the layout root's XML layout params are not applied.
            if(convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.coupon_item_layout,null);
            }
            ViewHolder holder = new ViewHolder();
            holder.shopName = convertView.findViewById(R.id.shop_name);
            holder.fullMoney = convertView.findViewById(R.id.down_left_up_text);
            holder.saveMoney = convertView.findViewById(R.id.id_save_momey);
            holder.startTime = convertView.findViewById(R.id.start_time);
            holder.endTime = convertView.findViewById(R.id.end_time);
            holder.toUse = convertView.findViewById(R.id.id_use);
            Coupon coupon = mList.get(position);
            holder.shopName.setText(coupon.getStoreName());
            // Both getUseCondition and getUsePrice must be non-null, because toString is called on
            // them. A condition printing as 100 and a price printing as 10 show "购物满100元立减" and
            // "¥10".
            holder.fullMoney.setText("购物满" + coupon.getUseCondition().toString() + "元立减");
            holder.saveMoney.setText("¥" + coupon.getUsePrice().toString());
            holder.startTime.setText(coupon.getStartDate());
            holder.endTime.setText("至" + coupon.getEndDate());
            holder.toUse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a store id, open the store; otherwise return the chosen coupon
                    if(storeId==null||storeId.isEmpty()){
                    ShopFrontPageActivity.start(mContext,String.valueOf(coupon.getStoreId()));
                    }else {
                       // Reuses the launching intent as the result data, so the caller gets back
                       // its own extras, storeId included, plus the coupon. putExtra here requires
                       // Coupon to be Serializable or Parcelable.
                       Intent intent= getIntent();
                       intent.putExtra("coupon",coupon);
                       setResult(RESULT_OK,intent);
                       finish();
                    }

                }
            });
            return convertView;
        }
    }
}
