/*
 * Collects a site name, an area and an industry for the current user, checks them, and sends them
 * through ChciMaterialPresenter, which reports back through disposeData, showProgress,
 * hideProgress and showError. The area can come from a stored ChciMaterial row, a JSON "resInfo"
 * extra, the location picker's result or the address pop. Every one of those routes ends in
 * setAddressName, which fills the five area labels and enables the location row. The industry
 * arrives as an EventBus event after SelectIndustryActivity is opened. The back button saves the
 * current fields to the local database under the user id, so initDatas can restore them on the
 * next visit.
 */
package com.belviro.android.chci.openchci;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.com.belviro.R;
import com.belviro.android.chci.entity.ChciMaterial;
import com.belviro.android.chci.openchci.persenter.ChciMaterialPresenter;
import com.belviro.android.chci.openchci.view.ChciMateriallView;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.MyApplication;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.activity.SelectIndustryActivity;
import com.belviro.android.common.event.IndustryEvent;
import com.belviro.android.common.tool.UrlTools;
import com.belviro.android.common.util.Dbutils;
import com.belviro.android.common.util.SelecectAddressPop;
import com.belviro.android.data.bean.chci.IndustryChildBean;
import com.belviro.android.hmt.activity.PushCloudDetailActivity;
import com.belviro.android.hmt.activity.SelectLocationActivity;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.news.entity.AreaEntity;
import com.belviro.android.oa.utils.RxViewUtils;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class ChciMaterialActivity extends BaseActivity implements ChciMateriallView {

    @BindView(R.id.iv_back_material)
    ImageView ivBackMaterial;
    @BindView(R.id.tv_default_url_material)
    TextView tvDefaultUrlMaterial;
    @BindView(R.id.tv_default_name_material)
    EditText tvDefaultNameMaterial;
    @BindView(R.id.tv_industry_material)
    TextView tvIndustryMaterial;
    @BindView(R.id.province_material)
    TextView provinceMaterial;
    @BindView(R.id.city_material)
    TextView cityMaterial;
    @BindView(R.id.area_material)
    TextView areaMaterial;
    @BindView(R.id.county_material)
    TextView countyMaterial;
    @BindView(R.id.village_material)
    TextView villageMaterial;
    @BindView(R.id.next_material)
    TextView nextMaterial;
    @BindView(R.id.iv_add_location_material)
    ImageView ivAddLocationMaterial;

    /**
     * resInfo is a JSON string that initDatas hands to setChciDate; it is ignored unless it
     * carries a non-empty siteName.
     */
    public static void start(Context context, String resInfo) {
        Intent intent = new Intent(context, ChciMaterialActivity.class);
        intent.putExtra("resInfo",resInfo);
        context.startActivity(intent);
    }
    public static void start(Context context) {
        Intent intent = new Intent(context, ChciMaterialActivity.class);
        context.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_chci_material;
    }

    @BindView(R.id.ll_industry_material)
    LinearLayout llIndustryMaterial;

    private ChciMaterialPresenter chciMaterialPresenter;
    /**
     * Request code for SelectLocationActivity, matched again in onActivityResult.
     */
    private static final int SELECT_ADDRESS=100;
    @BindView(R.id.ll_location)
    LinearLayout llLocation;
    /**
     * Built in setAddressName from the area layer and the last segment of the area path, and
     * passed to the address pop as its starting point.
     */
    private AreaEntity currentAreaEntity;
    private String areaName;
    private String arealayer;
    private String tradelayer;
    private String tradename;
    private String coordinate;
    private double latitude;
    private double longitude;
    /**
     * Filled from the picker result, the stored row or resInfo, and passed to the address pop when
     * it opens.
     */
    private int level;
    /**
     * Holds "YES" or "NO". The next button rejects only "NO", so a null value passes the check.
     */
    private String islast;
    private ChciMaterial chciMaterial;
    private DbManager dbManager;

    @Override
    protected void initViews() {
        dbManager = Dbutils.getInstance().getDM();
        // Stays disabled until setAddressName runs, so the area pop cannot open before some area
        // exists.
        llLocation.setEnabled(false);
        chciMaterialPresenter=new ChciMaterialPresenter(this);
        tvDefaultUrlMaterial.setText("http://"+NewApplication.instance.getHmtUser().getUserid()+".site.example");

        // The checks run in this order: name, area layer, last-level area, industry. The first one
        // that fails shows a toast and stops the submission.
        RxViewUtils.aviodDoubleClick(nextMaterial, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                String name = tvDefaultNameMaterial.getText().toString();
                if (TextUtils.isEmpty(name)) {
                    ToastTools.show("请填写网站名称");
                    return;
                }
                if(arealayer ==null){
                    ToastTools.show("请选择地区");
                    return;
                }
                if("NO".equals(islast)){
                    ToastTools.show("请选择到最后一级地区");
                    return;
                }
                if(tradelayer==null){
                    ToastTools.show("请选择行业");
                    return;
                }
                next();
            }
        });

       RxViewUtils.aviodDoubleClick(ivBackMaterial, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Reuses the row loaded in initDatas when there is one, so saveOrUpdate updates
                // that row instead of adding a second one for the same user. Null text fields are
                // stored as empty strings, while islast is stored as it stands.
                if(chciMaterial==null){
                    chciMaterial =new ChciMaterial();
                }
                chciMaterial.setArealayer(arealayer ==null?"":arealayer);
                chciMaterial.setAreaName(areaName ==null?"":areaName);
                chciMaterial.setUserName(NewApplication.instance.getHmtUser().getUserid());
                chciMaterial.setSiteName(tvDefaultNameMaterial.getText().toString());
                chciMaterial.setTradeLayer(tradelayer==null?"":tradelayer);
                chciMaterial.setTradeName(tradename==null?"":tradename);
                chciMaterial.setCoordinate(coordinate==null?"":coordinate);
                chciMaterial.setLevel(level);
                chciMaterial.setIslast(islast);
                dbManager.saveOrUpdate(chciMaterial);
                finish();
            }
        });

        RxViewUtils.aviodDoubleClick(ivAddLocationMaterial, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                Intent intent=new Intent(ChciMaterialActivity.this, SelectLocationActivity.class);
                // The picker answers in onActivityResult under SELECT_ADDRESS.
                intent.putExtra("type", 300);

                startActivityForResult(intent, SELECT_ADDRESS);
            }
        });

        RxViewUtils.aviodDoubleClick(llIndustryMaterial, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                hideSoftInputViewNew();
                // The current tradelayer is passed on, and the chosen industry comes back through
                // OnChangeIndustryEvent.
                SelectIndustryActivity.start(ChciMaterialActivity.this,tradelayer);
            }
        });

        RxViewUtils.aviodDoubleClick(llLocation, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                hideSoftInputViewNew();
                showAddressPop();
            }
        });
    }

    /**
     * 缓存数据.
     */
    @Override
    protected void initDatas() {
        // Loads the first row whose userName equals the current user id. A DbException is only
        // logged, and the form then starts empty.
        try {
            chciMaterial =dbManager.selector(ChciMaterial.class).where(WhereBuilder.b("userName", "=",NewApplication.instance.getHmtUser().getUserid())).findFirst();
            if(chciMaterial !=null){
                arealayer = chciMaterial.getArealayer();
                coordinate = chciMaterial.getCoordinate();
                tvDefaultNameMaterial.setText(chciMaterial.getSiteName());
                tradename = chciMaterial.getTradeName();
                tvIndustryMaterial.setText(tradename);
                tradelayer = chciMaterial.getTradeLayer();
                areaName = chciMaterial.getAreaName();
                level = chciMaterial.getLevel();
                islast = chciMaterial.getIslast();
                if(!TextUtils.isEmpty(areaName)) setAddressName(areaName);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }

        // Runs after the database restore, so a resInfo with a siteName overrides the values that
        // were restored.
        String resInfo = getIntent().getStringExtra("resInfo");
        if(!TextUtils.isEmpty(resInfo)){
            setChciDate (resInfo);
        }

    }

    //是否使用eventBus
    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * 回显行业
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnChangeIndustryEvent(IndustryEvent.OnChangeIndustryEvent event){
        // Stores both the industry text and its layer. The layer also becomes the label's hint.
        IndustryChildBean industryChildBean = event.getIndustryChildBean();
        this.tradename = industryChildBean.getText();
        this.tradelayer = industryChildBean.getLayer();
        tvIndustryMaterial.setText(tradename);
        tvIndustryMaterial.setHint(tradelayer);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled. The "address" extra must be JSON holding a kqBean
        // object; on a JSONException the stack trace is printed and the fields stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case SELECT_ADDRESS:
                    String address = data.getStringExtra("address");
                    try {
                        JSONObject json=new JSONObject(address);
                        setAddress(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

    }

    /**
     * 初始化 pop
     */
    private void showAddressPop() {
        // The pop gets the location row as its anchor, the current level and currentAreaEntity. On
        // confirm it replaces the layer, the name and islast, then redraws the labels.
        SelecectAddressPop areaPop =new SelecectAddressPop(this,llLocation,"needLast",level, true);
        areaPop.setConFirmAddressInterface(new SelecectAddressPop.ConFirmAddressInterface() {
            @Override
            public void confirmAddress(AreaEntity areaEntity) {
                arealayer = areaEntity.getLayer();
                areaName = areaEntity.getDetailName();
                islast = areaEntity.isLast()?"YES":"NO";
                setAddressName(areaName);
            }
        });
        areaPop.show(currentAreaEntity);
    }

    private void setAddressName(String detailName){
        // Splits the path on "-". For example, "A-B-C" shows A, B and C, puts the placeholder on
        // the county label in c289fff and hides the village label. "A-B-C-D-E" shows all five
        // labels in c222222.
        String[] name = detailName.split("-");
        if(name.length > 0){
            provinceMaterial.setText(name[0]);
            provinceMaterial.setVisibility(View.VISIBLE);
        }

        if(name.length > 1){
            cityMaterial.setText(name[1]);
            cityMaterial.setVisibility(View.VISIBLE);
        }

        if(name.length > 2){
            areaMaterial.setText(name[2]);
            areaMaterial.setVisibility(View.VISIBLE);
        }


        if(name.length > 3){
            countyMaterial.setText(name[3]);
            countyMaterial.setTextColor(getResources().getColor(R.color.c222222));
            countyMaterial.setVisibility(View.VISIBLE);


            if(name.length > 4){
                villageMaterial.setText(name[4]);
                villageMaterial.setTextColor(getResources().getColor(R.color.c222222));
                villageMaterial.setVisibility(View.VISIBLE);
            }else{
                villageMaterial.setText("请选择");
                villageMaterial.setTextColor(getResources().getColor(R.color.c289fff));
                villageMaterial.setVisibility(View.VISIBLE);
            }
        }else{
            countyMaterial.setText("请选择");
            countyMaterial.setTextColor(getResources().getColor(R.color.c289fff));
            countyMaterial.setVisibility(View.VISIBLE);
            villageMaterial.setVisibility(View.GONE);
        }

        // Reads the areaName field rather than the parameter; every caller passes areaName. For
        // "A-B-C" the entity gets the name "C".
        currentAreaEntity = new AreaEntity(arealayer,areaName.substring(areaName.lastIndexOf("-")+1),true);
        llLocation.setEnabled(true);
    }

    /**
     * Sends the current field values. The coordinate stays null if no location was ever picked,
     * restored or passed in.
     */
    private void next() {
        chciMaterialPresenter.material(
                tvDefaultNameMaterial.getText().toString(),
                tradelayer,
                tradename,
                arealayer,
                coordinate
        );
    }

    @Override
    public void disposeData(String json) {
        try {
            // A state of 0 means success. The screen then opens the push-cloud page and closes,
            // unless resInfo.toAuthenticate is true, in which case it stays open. Any other state
            // shows stateInfo.
            JSONObject response=new JSONObject(json);
            int state = response.optInt("state");
            if (state==0){
                JSONObject resInfo = response.optJSONObject("resInfo");
                boolean toAuthenticate = resInfo.optBoolean("toAuthenticate");
                if(!toAuthenticate){
                    startPushCloud();
                    finish();
                }

            }else{
                ToastTools.show(response.optString("stateInfo"));

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void showProgress() {
        showLoadingPop("");

    }

    @Override
    public void hideProgress() {
        hindLoadingPop();
    }

    @Override
    public void showError() {
        ToastTools.show(this);
    }
    private void setAddress(JSONObject object) {
        // Every value comes from the kqBean object. The coordinate is written longitude first:
        // longitude 116.4 and latitude 39.9 give "116.4,39.9".
        arealayer = object.optJSONObject("kqBean").optString("kqlayer");
        latitude = object.optJSONObject("kqBean").optDouble("latitude");
        longitude = object.optJSONObject("kqBean").optDouble("longitude");
        coordinate=longitude+","+latitude;
        islast=object.optJSONObject("kqBean").optString("islast");
        level=object.optJSONObject("kqBean").optInt("level");
        areaName = object.optJSONObject("kqBean").optString("areapath");
        if(!TextUtils.isEmpty(areaName)) setAddressName(areaName);
    }


    //推云
    private void startPushCloud(){
        // The page URL is built from two host constants in MyApplication; "istoShow" is passed as
        // false.
        String processUrl= UrlTools.getTotalPathURL(MyApplication.LOGIN_HOST2,MyApplication.CHCI_MOBILE_ADMIN_HOST2);
        Intent intent =new Intent(this, PushCloudDetailActivity.class);
        intent.putExtra("url", processUrl);
        intent.putExtra("istoShow",false);
        intent.putExtra("title", "终端");
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        // The presenter is detached before the base class tears down, so presenter callbacks no
        // longer reach this screen.
        chciMaterialPresenter.detachView();
        super.onDestroy();
    }

    /**
     * Returns early when siteName is empty, leaving the other fields untouched. The area path is
     * read from the "areapath" key, and islast is not changed here.
     */
    public void setChciDate(String resInfo){
        try {
            JSONObject jsonObject =new JSONObject(resInfo);
            String siteName = jsonObject.optString("siteName");
            if(TextUtils.isEmpty( siteName))return;
            tvDefaultNameMaterial.setText(siteName);
            tradename = jsonObject.optString("tradename");
            tvIndustryMaterial.setText(tradename);
            coordinate = jsonObject.optString("coordinate");
            tradelayer = jsonObject.optString("tradelayer");
            arealayer = jsonObject.optString("arealayer");
            level = jsonObject.optInt("level");
            areaName = jsonObject.optString("areapath");
            if(!TextUtils.isEmpty(areaName)) setAddressName(areaName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
