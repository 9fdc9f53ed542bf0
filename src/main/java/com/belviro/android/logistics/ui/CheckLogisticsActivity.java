/*
 * Shows the delivery details of one order and, depending on the caller's role, lets a seller edit
 * them or a buyer contact the seller. The order id and the isSeller flag come from the Intent that
 * start builds, and getData fetches the order from the logistics endpoint. setData then fills six
 * text rows, the optional trace list and the action button, choosing by deliverWay (1 courier, 2
 * merchant delivery) and by isSeller. The fields setData stores are the ones setOnClick later
 * passes on, and any LogisticsEvent triggers a new fetch.
 */
package com.belviro.android.logistics.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.com.belviro.R;
import com.google.gson.Gson;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.circle.spannable.SpannableClickable;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.logistics.LogisticsUrl;
import com.belviro.android.logistics.adapter.LogisticsAdapter;
import com.belviro.android.logistics.event.LogisticsEvent;
import com.belviro.android.logistics.vo.Logistics;
import com.belviro.android.mall.utils.ContactSellerUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.oa.utils.RxViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CheckLogisticsActivity extends BaseActivity {
    @BindView(R.id.logistics1)
    TextView logistics1;
    @BindView(R.id.logistics2)
    TextView logistics2;
    @BindView(R.id.logistics3)
    TextView logistics3;
    @BindView(R.id.logistics4)
    TextView logistics4;
    @BindView(R.id.logistics5)
    TextView logistics5;
    @BindView(R.id.logistics6)
    TextView logistics6;
    @BindView(R.id.logistics_modify)
    TextView logisticsModify;
    @BindView(R.id.check_recy)
    RecyclerView checkRecy;
    @BindView(R.id.logistics_content)
    LinearLayout logisticsContent;
    private Gson gson=new Gson();
    /**
     * Comes from the Intent extra; if the extra is missing it defaults to 0, and that 0 is still
     * sent in the request.
     */
    private int orderId;//订单id
    /**
     * Read with optInt, so a missing key gives 0, which matches neither branch in setData or
     * setOnClick.
     */
    private int deliverWay;//配送方式 1物流配送 2 商家配送
    private boolean isSeller;
    private LogisticsAdapter logisticsAdapter;
    //物流信息
    private String shipperName;//物流公司名称
    /**
     * This field and the rest of the shipping fields below stay null until a response fills them;
     * setOnClick passes whatever they hold at tap time.
     */
    private String shipperCode;//物流公司代码
    private String logisticCode;//运单号
    private String  customerName;
    //商家配送信息
    private String deliverPeople;//配送人
    private String tel;//联系方式
    /**
     * The same list instance is passed to the adapter and refilled on each response, so it is
     * cleared first to avoid duplicate traces after a reload.
     */
    private List<Logistics> logisticsList=new ArrayList<>();
    private String shipUserName;

    public static void start(Context context,int orderId,boolean isSeller){
        Intent intent = new Intent(context, CheckLogisticsActivity.class);
        intent.putExtra("isSeller",isSeller);
        intent.putExtra("orderId",orderId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_logistics;
    }

    @Override
    protected void initViews() {
        orderId=getIntent().getIntExtra("orderId", 0);
        isSeller=getIntent().getBooleanExtra("isSeller", false);
        initRecy();
    }

    private void initRecy() {
        // Vertical scrolling is turned off for this list, so it never scrolls by itself.
        checkRecy.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        logisticsAdapter = new LogisticsAdapter(logisticsList);
        checkRecy.setAdapter(logisticsAdapter);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected void initDatas() {
        getData();
    }

    @OnClick({R.id.check_back, R.id.logistics_modify})
    public void onViewClicked(View view) {
        // A tap that isFastDoubleClick(500) flags is dropped, so a quick repeat cannot finish the
        // screen or open the edit screen twice.
        if(RxViewUtils.isFastDoubleClick(500)){
            return;
        }
        switch (view.getId()) {
            case R.id.check_back:
                finish();
                break;
            case R.id.logistics_modify:
                setOnClick();
                break;
        }
    }
    private void getData(){
        showLoadingPop("");
        // For orderId 42 this builds LOGISTICS + "?SSOID=<ticket key>&orderId=42"; the ticket key
        // is read at call time.
        String url= LogisticsUrl.LOGISTICS+"?SSOID="+ NewApplication.instance.getTicketKey()+"&orderId="+orderId;
        HttpManager.getInstance().get(url, new BaseCallBack<String>() {
            @Override
            public void onFailure(int code, Exception e) {
                // On failure only a toast is shown, and the content block is left as it was.
                ToastTools.show(NewApplication.instance.getString(R.string.net_error));
                hindLoadingPop();
            }

            @Override
            public void onSuccess(String s){
                // The loading popup is hidden before parsing, so a malformed body or a missing
                // resInfo hides it without filling the screen.
                hindLoadingPop();
                try {
                    JSONObject jsonObject=new JSONObject(s);
                    JSONObject resInfo = jsonObject.optJSONObject("resInfo");
                    if(resInfo!=null){
                        setData(resInfo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    private void setData(JSONObject resInfo){
        logisticsList.clear();
        // Each value below comes from opt* calls, so a missing key gives 0 or an empty string
        // rather than an exception.
        deliverWay = resInfo.optInt("deliverWay");
        String sellerNickName = resInfo.optString("sellerNickName");
        String shipPhone = resInfo.optString("shipPhone");
        String receivingPhone = resInfo.optString("receivingPhone");
        String receivingPerson = resInfo.optString("receivingPerson");
        // Both address lines end with the phone number on purpose, because setPhone makes the last
        // 11 characters the dial link.
        String shipAddress2= "发货地址："+resInfo.optString("shipAddress")+ "   "+sellerNickName +" "+ shipPhone;
        String receivingAddress="收货地址："+resInfo.optString("receivingAddress")+ "  "+receivingPerson+" "+ receivingPhone;
        if(deliverWay==1){
            // Only courier delivery gets an empty view, which shows when there are no trace rows.
            View view = View.inflate(this, R.layout.logistics_empty_view, null);
            logisticsAdapter.setEmptyView(view);
            JSONObject deliverInfo = resInfo.optJSONObject("deliverInfo");
            if(deliverInfo!=null){
                shipperName = deliverInfo.optString("shipperName");
                shipperCode = deliverInfo.optString("shipperCode");
                logisticCode = deliverInfo.optString("logisticCode");
                customerName = deliverInfo.optString("customerName");
                logistics1.setText("运单号码："+logisticCode);
                logistics2.setText("物流公司："+shipperName);
                JSONArray traces = deliverInfo.optJSONArray("traces");
                // The null check sits in the loop condition, so a missing traces array runs zero
                // times. Each trace object is turned back into a string and parsed into a
                // Logistics by Gson.
                for(int i=0;traces!=null&&i<traces.length();i++){
                    JSONObject jsonObject = traces.optJSONObject(i);
                    Logistics logistics = gson.fromJson(jsonObject.toString(), Logistics.class);
                    logisticsList.add(logistics);
                }
                logisticsAdapter.setNewData(logisticsList);
            }
            // shipUserName is what a buyer's "contact seller" tap uses in setOnClick.
            shipUserName = resInfo.optString("shipUserName");
            // A seller sees order code, order time, receiving address and shipping address in rows
            // 3 to 6. A buyer sees the store name and the two addresses in rows 3 to 5, and row 6
            // is hidden.
            if(isSeller){
                logistics3.setText("订单编号："+ resInfo.optString("orderCode"));
                logistics4.setText("下单时间："+resInfo.optString("createDate"));
                // A LinkMovementMethod must be set, or the clickable phone span does not react to
                // taps.
                logistics5.setMovementMethod(LinkMovementMethod.getInstance());
                logistics6.setMovementMethod(LinkMovementMethod.getInstance());
                logistics5.setText(setPhone(receivingAddress));
                logistics6.setText(setPhone(shipAddress2));
                logisticsModify.setText("运单修改");
            }else{
                logistics3.setText("卖家昵称："+ resInfo.optString("storeName"));
                logistics4.setMovementMethod(LinkMovementMethod.getInstance());
                logistics5.setMovementMethod(LinkMovementMethod.getInstance());
                logistics4.setText(setPhone(receivingAddress));
                logistics5.setText(setPhone(shipAddress2));
                logistics6.setVisibility(View.GONE);
                logisticsModify.setText("联系卖家");
            }
        }else if(deliverWay==2){
            shipUserName = resInfo.optString("shipUserName");
            JSONObject deliverInfo = resInfo.optJSONObject("deliverInfo");
            if(deliverInfo!=null){
                deliverPeople = deliverInfo.optString("deliverPeople");
                logistics1.setText("配送人："+deliverPeople);
                tel = deliverInfo.optString("tel");
                logistics2.setText("联系方式："+tel);
            }
            if(isSeller){
                logistics3.setText("订单编号："+ resInfo.optString("orderCode"));
                logistics4.setText("下单时间："+resInfo.optString("createDate"));
                logistics5.setMovementMethod(LinkMovementMethod.getInstance());
                logistics6.setMovementMethod(LinkMovementMethod.getInstance());
                logistics5.setText(setPhone(receivingAddress));
                logistics6.setText(setPhone(shipAddress2));
                logisticsModify.setText("配送人修改");
            }else{
                logistics3.setText("卖家昵称："+ resInfo.optString("storeName"));
                logistics4.setMovementMethod(LinkMovementMethod.getInstance());
                logistics5.setMovementMethod(LinkMovementMethod.getInstance());
                logistics4.setText(setPhone(receivingAddress));
                logistics5.setText(setPhone(shipAddress2));
                logistics6.setVisibility(View.GONE);
                logisticsModify.setText("联系卖家");
            }
        }
        // The content block is shown even when deliverWay is neither 1 nor 2; in that case only
        // what the layout already holds appears.
        logisticsContent.setVisibility(View.VISIBLE);
    }
    //卖家修改配送信息，买家联系卖家
    public void setOnClick() {
       // A seller reuses SetLogisticsActivity's slots for both kinds of delivery: courier passes
       // code, name, waybill and customer name, while merchant delivery passes null, person, phone
       // and null. Any other deliverWay does nothing for a seller. A buyer always goes to
       // contactServer with shipUserName.
       if(isSeller){
           if(deliverWay==1){
               SetLogisticsActivity.start(this,orderId,shipperCode,shipperName,logisticCode,customerName);
           }else if(deliverWay==2){
               SetLogisticsActivity.start(this,orderId,null,deliverPeople,tel,null);
           }
       }else{
           ContactSellerUtils.contactServer(this, shipUserName);
       }
    }

    /**
     * Runs on the main thread because getData ends in view updates; every LogisticsEvent causes a
     * full new request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upData(LogisticsEvent logisticsEvent) {
        getData();
    }

    /**
     * 地址末尾11位电话号码可点击拨号
     */
    private SpannableStringBuilder setPhone(final String content) {
        // The span runs from length-11 to length, so content must be at least 11 characters. For a
        // 30-character line, characters 19 to 29 become the link, and a tap opens the dialer with
        // "tel:" followed by those 11 characters.
        SpannableStringBuilder sp = new SpannableStringBuilder(content);
        sp.setSpan(new SpannableClickable(getResources().getColor(R.color.c4C93FD)) {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ content.substring(content
                        .length() - 11, content.length())));
                //跳转  拨号页面
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }, content.length() - 11, content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

}
