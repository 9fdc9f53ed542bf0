/*
 * Lists the store's coupons in their normal-use state and changes a coupon's status. initViews
 * publishes the instance in mFragment, finds the list and requests the coupons at once.
 * onReceiveMsg takes replies with code 0 as the coupon list and code 1 as a status change. A
 * successful status change calls getData again, so the list reloads from the server.
 */
package com.belviro.android.seller.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.example.com.belviro.R;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.entity.PostEntity;
import com.belviro.android.common.util.HttpUtils;
import com.belviro.android.mall.base.BaseFragment;
import com.belviro.android.mall.entity.MallBaseData;
import com.belviro.android.seller.adapter.BackstageCouponAdapter;
import com.belviro.android.seller.entity.ShopBackstageCoupon.Coupon;
import com.belviro.android.seller.entity.ShopBackstageCoupon.CouponData;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

//卖家正常使用的优惠券
public class UsingFragment extends BaseFragment{
    private View view;
    private ListView lv;
    private BackstageCouponAdapter adapter;
    private List<Coupon> couList;

    /**
     * Set to the newest instance each time initViews runs, giving outside code a way to reach it,
     * for example to call stopCoupon.
     */
    public static UsingFragment mFragment;


    @Override
    public View initViews() {
        mFragment = this;
        view = View.inflate(getActivity(), R.layout.fragment_using,null );
        initView();
        getData();
        return view;
    }

    /**
     *关闭优惠券
     */
    public void stopCoupon(int couponId,int status){
        // Multipart post of the coupon id and new status, tagged with reply code 1.
        RequestParams params = new RequestParams(MyApplication.MALL_HOST+"/businessCoupon/couponStatusModify");
        params.setMultipart(true);
        params.addQueryStringParameter("wd", "xUtils");
        params.addBodyParameter("couponId",couponId+"");
        params.addBodyParameter("status",status+"");
        PostEntity postEntity = new PostEntity(this,1,MallBaseData.class, params);
        HttpUtils.getInstance().postEntity(postEntity);
    }


    /**
     *获取优惠券信息
     */
    public void getData(){
        RequestParams params = new RequestParams(MyApplication.MALL_HOST+"/businessCoupon/storeCouponList");
        params.setMultipart(true);
        params.addQueryStringParameter("wd", "xUtils");
        // Asks for state 1, first page only, at most 40 coupons.
        params.addBodyParameter("state","1");
        params.addBodyParameter("pageNo","1");
        params.addBodyParameter("pageSize","40");
        PostEntity postEntity = new PostEntity(this,0,CouponData.class , params);
        HttpUtils.getInstance().postEntity(postEntity);
    }

    private void initView() {
        lv = (ListView) view.findViewById(R.id.lv);
        couList = new ArrayList<Coupon>();
    }

    @Override
    public void onReceiveMsg(Object t, int status) {
        // The type check makes sure a reply is handled only when its code and class match.
        if (0 == status && t instanceof CouponData){
            CouponData data = (CouponData) t;
            // Success needs both state 0 and the text "success". State 1 shows the server message,
            // state -1 shows a busy toast, and any other state changes nothing.
            if (0 == data.getState() && "success".equals(data.getStateInfo())){
                couList = data.getResInfo().getList();
                // Each successful load builds a new adapter on the returned list, replacing the
                // previous one.
                adapter = new BackstageCouponAdapter(getActivity(), couList, 0);
                lv.setAdapter(adapter);
            }
            if (1 == data.getState()){
                Toast.makeText(getActivity(),data.getStateInfo(),Toast.LENGTH_SHORT).show();
            }
            if (-1 == data.getState()){
                Toast.makeText(getActivity(),"服务器繁忙",Toast.LENGTH_SHORT).show();
            }
        }
        if (1 == status && t instanceof MallBaseData){
            MallBaseData data = (MallBaseData) t;
            if (0 == data.getState() && "success".equals(data.getStateInfo())){
                // Reloads the list so the changed coupon's new status shows.
                getData();
            }
            if (1 == data.getState()){
                Toast.makeText(getActivity(),data.getStateInfo(),Toast.LENGTH_SHORT).show();
            }
            if (-1 == data.getState()){
                Toast.makeText(getActivity(),"服务器繁忙",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
