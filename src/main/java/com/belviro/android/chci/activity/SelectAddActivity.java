/*
 * Lets the user pick a location by panning a map and returns it to the caller as an area entry.
 * The map first centres on the place named by the "area" extra, or on the application's current
 * area when that extra is empty. Each time the camera stops, the centre is reverse-geocoded and
 * shown as an address. Confirming sends that address to the area service to get a layer code, then
 * fetches that layer's child areas and compares the layer with the "kqLayer" extra. Depending on
 * the result it returns at once, rejects the spot, or opens a bottom popup that walks down the
 * child areas one level at a time until one is confirmed.
 */
package com.belviro.android.chci.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.example.com.belviro.R;
import com.belviro.android.common.activity.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.network.BaseCallBack;
import com.belviro.android.common.network.HttpManager;
import com.belviro.android.mall.adapter.SelectAddressListAdapter;
import com.belviro.android.mall.entity.AddressChildHost;
import com.belviro.android.mall.entity.AddressEntity;
import com.belviro.android.mall.utils.NoDoubleClickUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.entity.AreaEntity;

import java.util.HashMap;
import java.util.Map;

public class SelectAddActivity extends BaseActivity implements View.OnClickListener, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {

    private TextView mTvAdd;//地址
    private TextView mTvAddCode;//街道门牌
    private TextView mTvSure;//确定

    private AMap aMap;
    private MapView mMapView;

    private RelativeLayout mRlBottom;
    private ImageView mIvBack;
    /**
     * Map centre from the last finished camera move. getLayer and upAddress read it, so it holds
     * no value until the camera has settled once.
     */
    private LatLng latLng;
    private GeocodeSearch geocoderSearch;
    private GeocodeQuery query;

    /**
     * Latest complete reverse-geocode result; getLayer builds its request from it when the user
     * confirms.
     */
    private RegeocodeResult mResult;

    /**
     * 地址选择popwindow
     */
    private View locationPopupWindow;
    private PopupWindow selectPopupWindow;
    private LinearLayout close_select_address;
    private ListView addressListView;
    private TextView select_country;
    private TextView select_province;
    private TextView select_city;
    private TextView select_county;
    private TextView select_street;
    private TextView select_towm;
    private Button confirm_address;
    private TextView textSelectOne[]; //地址选择文本框数组
    /**
     * Path of the first child area, split on "-". Its last entry is the level now being chosen and
     * the earlier entries are its parents, so its length picks which label in textSelectOne shows
     * the choice.
     */
    private String strings[];
    /**
     * Reply whose child areas fill the popup list; the confirm button reads the picked child from
     * it at index pos.
     */
    private AddressEntity  mAddressEntity;
    /**
     * It decides whether booleanIsLast builds a new popup or refills the open one. It goes back to
     * 0 when the popup closes.
     */
    private int index = 0; // 0 第一次进入  1 意味的递归调用
    /**
     * Index into mAddressEntity's child list, set by the list click.
     */
    private int pos; //选中的地址
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_select_add);
        mMapView = (MapView) findViewById(R.id.mapView);
        // The SDK map view needs the activity's lifecycle calls forwarded, starting here with the
        // saved state; the overrides at the end forward resume, pause, save and destroy.
        mMapView.onCreate(bundle);
        initView();
    }

    private void initView()
    {
        mIvBack = (ImageView) findViewById(R.id.ll_add_close);
        mTvAdd = (TextView) findViewById(R.id.tv_add);
        mTvAddCode = (TextView) findViewById(R.id.tv_addCode);
        mTvSure = (TextView) findViewById(R.id.tv_sure);

        mRlBottom = (RelativeLayout) findViewById(R.id.rl_bottom);

        mIvBack.setOnClickListener(this);
        mTvSure.setOnClickListener(this);

        // The map is fetched once, and this activity listens for camera moves, which drive the
        // reverse geocoding.
        if (aMap == null) {
            aMap = mMapView.getMap();
            aMap.setOnCameraChangeListener(this);
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setRotateGesturesEnabled(false);
        aMap.getUiSettings().setTiltGesturesEnabled(false);


        geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);

        //如果传递过来的地址编码为空 就用定最初的定位进行展示位置，否则显示编码地址
        if(getIntent().getStringExtra("area").isEmpty()){
            // The same name is passed as both the place name and the city of the geocode query.
            query= new GeocodeQuery(NewApplication.instance.getAreaEntity().getName(), NewApplication.instance.getAreaEntity().getName());
        }else{
            query= new GeocodeQuery(getIntent().getStringExtra("area"), getIntent().getStringExtra("area"));
        }
        // The reply comes back in onGeocodeSearched.
        geocoderSearch.getFromLocationNameAsyn(query);

        //初始化PopWindow
        locationPopupWindow = getLayoutInflater().inflate(R.layout.temp_pop_selecec_address, (ViewGroup) null, false);
        HorizontalScrollView scrollView = (HorizontalScrollView) locationPopupWindow.findViewById(R.id.scroll_view);
        select_country = (TextView) locationPopupWindow.findViewById(R.id.select_country);
        select_province = (TextView) locationPopupWindow.findViewById(R.id.select_province);
        select_city = (TextView) locationPopupWindow.findViewById(R.id.select_city);
        select_county = (TextView) locationPopupWindow.findViewById(R.id.select_county);
        select_street = (TextView) locationPopupWindow.findViewById(R.id.select_street);
        select_towm = (TextView) locationPopupWindow.findViewById(R.id.select_towm);
        addressListView = (ListView) locationPopupWindow.findViewById(R.id.address_listview);
        close_select_address = (LinearLayout) locationPopupWindow.findViewById(R.id.close_select_address);
        confirm_address = (Button) locationPopupWindow.findViewById(R.id.confirm_address);

        // Country has its own label and is left out of this array, so index i labels the i-th part
        // of a split child path, starting with the province.
        textSelectOne = new TextView[]{select_province, select_city, select_county, select_street, select_towm};

        // Confirm starts grey and unclickable, and stays so until a child area is picked from the
        // list.
        confirm_address.setBackgroundColor(getResources().getColor(R.color.color999999));
        confirm_address.setClickable(false);
        close_select_address.setOnClickListener(this);
        confirm_address.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add_close:
                finish();
                break;
            case R.id.tv_sure:
                // Taps that NoDoubleClickUtils reports as a double click are ignored, so quick
                // repeats do not start a second lookup chain.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                getLayer();
                break;
            //关闭选择列表
            case R.id.close_select_address:
                // Closing resets the current level's label to the prompt text and greys out
                // confirm. index goes back to 0, so the next lookup builds a fresh popup.
                if (selectPopupWindow != null && selectPopupWindow.isShowing()) {
                    selectPopupWindow.dismiss();
                    textSelectOne[strings.length - 1].setTextAppearance(this,R.style.selectAddressTextViewWhite);
                    textSelectOne[strings.length - 1].setText("请选择");
                    confirm_address.setBackgroundColor(getResources().getColor(R.color.color999999));
                    confirm_address.setClickable(false);
                    index=0;
                }
                break;
            //确定地址
            case R.id.confirm_address:
                // The chosen child's layer is returned. upAddress later overwrites the path set
                // here with the address shown on the map.
                if (selectPopupWindow != null) {
                    selectPopupWindow.dismiss();
                }
                textSelectOne[strings.length - 1].setTextAppearance(this,R.style.selectAddressTextViewWhite);
                textSelectOne[strings.length - 1].setText("请选择");
                confirm_address.setBackgroundColor(getResources().getColor(R.color.color999999));
                confirm_address.setClickable(false);

                AddressChildHost  addressChildHost=  mAddressEntity.getResInfo().getChildHots().get(pos);
                AreaEntity  address=new AreaEntity();
                address.setLayer(addressChildHost.getLayer());
                address.setPath(addressChildHost.getPath());
                upAddress(address);
                break;

        }
    }

    /**
     * Runs when the user confirms the map spot. It sends the names from the latest reverse
     * geocode, the adCode and the map centre to the area service, then passes the returned layer
     * code to booleanIsLast, or shows a network-failure toast.
     */
    private void getLayer(){
        //查询要上传名字
        String province = mResult.getRegeocodeAddress().getProvince();
        String city =  "";
        String county = "";
        String town = "";
        String adCode = "";
        // When the city is empty or equals the province, each name moves up one level: the
        // district is sent as city, the township as county, and town stays empty. Otherwise city,
        // district and township are sent as city, county and town.
        if (!province.equals(mResult.getRegeocodeAddress().getCity()) && !"".equals(mResult.getRegeocodeAddress().getCity())) {
            city = mResult.getRegeocodeAddress().getCity();
            county = mResult.getRegeocodeAddress().getDistrict();
            town = mResult.getRegeocodeAddress().getTownship();
            adCode = mResult.getRegeocodeAddress().getAdCode();

        } else {
            city = mResult.getRegeocodeAddress().getDistrict();
            county = mResult.getRegeocodeAddress().getTownship();
            adCode = mResult.getRegeocodeAddress().getAdCode();
        }

        String url = MyApplication.AREA_HOST + "/getCurrentByPosition.do";
        Map<String,String>  params=new HashMap<>();
        params.put("wd", "xUtils");
        params.put("provice", province);
        params.put("city", city);
        params.put("county", county);
        params.put("town", town);
        params.put("adCode",adCode);
        params.put("longitude",String.valueOf(latLng.longitude));
        params.put("latitude",String.valueOf(latLng.latitude));

        HttpManager.getInstance().post(url, params, new BaseCallBack<AreaEntity>() {
            @Override
            public void onFailure(int errorNo, Exception e) {
                ToastTools.show(SelectAddActivity.this,"网络不畅");
            }
            @Override
            public void onSuccess(AreaEntity areaEntity) {
                booleanIsLast(areaEntity.getLayer());
            }
        });
    }

    /**
     * Looks up the current area and the child areas for layer. It then compares layer with the
     * caller's kqLayer extra by string prefix to decide whether to return a result, offer the
     * children in the popup, or reject the spot.
     */
    private  void booleanIsLast(final  String layer){
        String url = MyApplication.AREA_HOST + "/virtualHost/areaHost.do";
        Map<String,String> params=new HashMap<>();
        params.put("wd", "xUtils");
        params.put("areaLayer",layer);
        HttpManager.getInstance().post(url, params, new BaseCallBack<AddressEntity>() {
            @Override
            public void onFailure(int errorNo, Exception e) {
                ToastTools.show(SelectAddActivity.this,"网络不畅");

            }

            @Override
            public void onSuccess(AddressEntity addressEntity) {
                AreaEntity address=new AreaEntity();
                String  transferKqLayer= getIntent().getStringExtra("kqLayer");
                AddressChildHost  currentAddressChildHost=addressEntity.getResInfo().getCurrentHost();
                if(currentAddressChildHost!=null){
                    address.setPath(currentAddressChildHost.getPath());
                    address.setName(currentAddressChildHost.getText());
                }
                // This returns the layer as it is when there is no kqLayer, or when layer starts
                // with kqLayer and has no children left to choose from. For example, kqLayer "AB"
                // and a childless layer "ABCD" end here.
                if(TextUtils.isEmpty(transferKqLayer)||(layer.startsWith(transferKqLayer)&&addressEntity.getResInfo().getChildHots().size()==0)){
                    address.setLayer(layer);
                    upAddress(address);
                }else if(transferKqLayer.startsWith(layer)&&layer.length()>12){
                    if(index==0){
                        address.setLayer(transferKqLayer);
                        upAddress(address);
                    }
                    index=0;
                }else{
                    // The popup is offered only when one layer is a prefix of the other and there
                    // are child areas to pick from. For example, kqLayer "AB" and layer "ABCD"
                    // with children land here, while layers such as "AB" and "XY" are rejected
                    // with a toast.
                    if((transferKqLayer.startsWith(layer)||layer.startsWith(transferKqLayer))&&addressEntity.getResInfo().getChildHots().size()!=0){
                        mAddressEntity =addressEntity;
                        confirm_address.setBackgroundColor(getResources().getColor(R.color.color999999));
                        confirm_address.setClickable(false);
                        if (index == 0)
                        {
                            // The popup is built and shown only on the first lookup. A lookup
                            // started by a list click reuses the open popup and just refills its
                            // labels and list.
                            selectPopupWindow = new PopupWindow(locationPopupWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                            selectPopupWindow.setBackgroundDrawable(new BitmapDrawable());
                            selectPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
                            selectPopupWindow.setFocusable(true);
                            selectPopupWindow.setOutsideTouchable(false);
                            // Dims the activity window behind the popup; the dismiss listener
                            // restores full opacity and resets index.
                            backgroundAlpha(0.5f);
                            selectPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    backgroundAlpha(1f);
                                    index=0;
                                }
                            });
                            selectPopupWindow.showAtLocation(mMapView, Gravity.BOTTOM, 0, 0);
                            select_country.setVisibility(View.VISIBLE);

                            select_country.setText("中国");
                        }
                        // The first child's path sets the level count. A path "X-Y-Z" gives three
                        // parts: labels 0 and 1 show X and Y in grey and cannot be clicked, and
                        // label 2 is left for the choice.
                        strings =mAddressEntity.getResInfo().getChildHots().get(0).getPath().split("-");
                        for (int i = 0; i < strings.length; i++) {
                            textSelectOne[i].setVisibility(View.VISIBLE);
                            if (i != strings.length - 1) {
                                textSelectOne[i].setText(strings[i]);
                                textSelectOne[i].setClickable(false);
                                textSelectOne[i].setTextColor(getResources().getColor(R.color.color999999));
                            }
                        }

                        // Each click records the pick, shows its name on the current level's label
                        // and enables confirm. It then sets index to 1 and looks up that child's
                        // layer, so deeper levels load into the same popup.
                        final SelectAddressListAdapter selectAddressListAdapter = new SelectAddressListAdapter(SelectAddActivity.this, mAddressEntity.getResInfo().getChildHots());
                        addressListView.setAdapter(selectAddressListAdapter);
                        addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                                pos=position;
                                textSelectOne[strings.length - 1].setText(mAddressEntity.getResInfo().getChildHots().get(position).getText());
                                textSelectOne[strings.length - 1].setTextColor(getResources().getColor(R.color.select_address_selected));

                                confirm_address.setBackgroundColor(getResources().getColor(R.color.select_address_selected));
                                confirm_address.setClickable(true);
                                confirm_address.setAlpha(1.0f);

                                selectAddressListAdapter.setSelectItem(position);
                                selectAddressListAdapter.notifyDataSetChanged();
                                index=1;
                                // The child's layer runs through the same checks, so it either
                                // ends the flow with a result or a rejection, or lists its own
                                // children.
                                booleanIsLast(mAddressEntity.getResInfo().getChildHots().get(position).getLayer());
                            }
                        });
                    }else{
                        ToastTools.showCenter(SelectAddActivity.this,"此位置已超出您所属地区范围，请重新选择");
                    }
                }
            }
        });
    }


    //设置添加屏幕的背景透明度
    public void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    //返回选中地址到之前页面
    public void upAddress(AreaEntity  areaEntity) {
        // Every result carries the map centre and the formatted address shown on screen as its
        // path, replacing any path set by the caller.
        areaEntity.setLatitude(latLng.latitude);
        areaEntity.setLongitude(latLng.longitude);
        areaEntity.setPath(mTvAdd.getText().toString());

        Intent intent=new Intent();
        intent.putExtra("areaEntity",areaEntity);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Only the final camera position is geocoded. The query searches within 200 metres of the
        // centre using AMap coordinates.
        latLng = cameraPosition.target;
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocoderSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int i) {
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                // mResult is replaced only by complete results, so getLayer works from the last
                // address that was displayed.
                mResult = result;
                mRlBottom.setVisibility(View.VISIBLE);
                String addressName = result.getRegeocodeAddress().getFormatAddress();
                mTvAdd.setText(addressName);
                mTvAddCode.setText(result.getRegeocodeAddress().getStreetNumber().getStreet()+result.getRegeocodeAddress().getStreetNumber().getNumber());
            } else {
                ToastTools.showCenter(this, "对不起，没有搜索到相关数据！");
            }
        } else {
            ToastTools.showerror(this, i);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int i) {
        if (i == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getGeocodeAddressList() != null
                    && result.getGeocodeAddressList().size() > 0) {
                // Only the first geocode match is used. Animating the camera to it at zoom 17 ends
                // in onCameraChangeFinish, which starts the first reverse geocode.
                GeocodeAddress address = result.getGeocodeAddressList().get(0);
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        new LatLng(address.getLatLonPoint().getLatitude(), address.getLatLonPoint().getLongitude()), 17));
            } else {
                ToastTools.showCenter(this, "对不起，没有搜索到相关数据！");
            }
        } else {
            ToastTools.showerror(this, i);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // The popup is dismissed along with the activity so it is not left attached to a destroyed
        // window.
        if(selectPopupWindow!=null){
            selectPopupWindow.dismiss();
        }

    }

}
