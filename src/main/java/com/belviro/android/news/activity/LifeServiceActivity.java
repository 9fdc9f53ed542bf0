/*
 * Shows a life-service screen: a four-column grid built from the string array life_link_arry, plus
 * the current city, weather and temperature for the application's area. initViews wires the back
 * button and builds the grid from that array. initDatas requests the weather through
 * KqLayerAreaEntityPresenter, and its listener either writes the first returned entry into the
 * three text views or shows the failure as a toast. The list and the array are fields that
 * initViews sets and initRecy then reads.
 */
package com.belviro.android.news.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.com.belviro.R;
import com.belviro.android.agricultural.common.utils.RxTaskUtils;
import com.belviro.android.chci.terminal.view.BaseActivity;
import com.belviro.android.common.activity.NewApplication;
import com.belviro.android.common.util.DiPUtils;
import com.belviro.android.mall.utils.ToastTools;
import com.belviro.android.mallnew.presenter.KqLayerAreaEntityPresenter;
import com.belviro.android.news.adapter.LifeServerAdapter;
import com.belviro.android.news.adapter.LifeServierItemDecoration;
import com.belviro.android.news.entity.LifeServiceVo;
import com.belviro.android.oa.entity.WeatherEntity;
import com.belviro.android.oa.listener.BeanResponseListener;
import com.belviro.android.oa.utils.RxViewUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LifeServiceActivity extends BaseActivity {
    @BindView(R.id.life_address)
    TextView lifeAddress;
    @BindView(R.id.life_back)
    ImageView lifeBack;
    @BindView(R.id.life_recyclerview)
    RecyclerView lifeRecyclerview;
    @BindView(R.id.life_temperature)
    TextView lifeTemperature;
    @BindView(R.id.life_weather)
    TextView lifeWeather;

    /**
     * Adapter over lifeServiceVos, created once in initRecy.
     */
    private LifeServerAdapter lifeServerAdapter;
    /**
     * Backing list for the grid; created empty in initViews and filled once in initRecy, with one
     * entry per link string.
     */
    private List<LifeServiceVo> lifeServiceVos;

    /**
     * Launches this screen from any Context with a plain explicit Intent and no extras.
     */
    public static void start(Context from){
        Intent intent=new Intent(from,LifeServiceActivity.class);
        from.startActivity(intent);
    }



    /**
     * Link strings from the life_link_arry resource, loaded in initViews; an item's position in
     * this array also becomes its ivFlag.
     */
    private String[] linkArry ;


    @Override
    public int getLayoutId() {
        return R.layout.activity_life_service;
    }

    @Override
    protected void initViews() {
        lifeServiceVos=new ArrayList<>();
        // The array must be loaded here, before initRecy reads its length.
        linkArry=getResources().getStringArray(R.array.life_link_arry);
        // The back icon closes the activity through RxViewUtils.aviodDoubleClick rather than
        // through a plain click listener.
        RxViewUtils.aviodDoubleClick(lifeBack, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                LifeServiceActivity.this.finish();
            }
        });
        initRecy();
    }

    private void initRecy() {
        // Each link becomes one item whose ivFlag is its index. A six-string array, for example,
        // yields flags 0 to 5, and the four-column grid below shows them as one row of four and a
        // second row of two. An empty array leaves the grid empty.
        for (int i = 0; i < linkArry.length; i++) {
            LifeServiceVo lifeServiceVo=new LifeServiceVo();
            lifeServiceVo.setIvFlag(i);
            lifeServiceVo.setLink(linkArry[i]);
            lifeServiceVos.add(lifeServiceVo);
        }
        lifeServerAdapter=new LifeServerAdapter(lifeServiceVos);
        // The decoration receives DiPUtils.dip2px(this, 10.0F) rather than a fixed pixel count.
        lifeRecyclerview.addItemDecoration(new LifeServierItemDecoration(DiPUtils.dip2px(this,10.0F)));
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,4);
        lifeRecyclerview.setLayoutManager(gridLayoutManager);
        lifeRecyclerview.setAdapter(lifeServerAdapter);

    }

    @Override
    protected void initDatas() {
        // Weather is requested for the layer of the area entity held by NewApplication.instance,
        // so that entity must be set before this screen loads its data.
        getWeather(NewApplication.instance.getAreaEntity().getLayer());
    }

    private void getWeather(String kqLayer) {
        KqLayerAreaEntityPresenter.getWeather(kqLayer, new BeanResponseListener<WeatherEntity>() {
            @Override
            public void onSuccess(final WeatherEntity result) {
                // Results are dropped if the activity has already begun finishing. Only the first
                // entry of getLives() is used, so the list must hold at least one entry.
                if (!LifeServiceActivity.this.isFinishing()){
                    final WeatherEntity.CityWeatherInfo cityWeatherInfo = result.getLives().get(0);
                    // The view updates are handed to RxTaskUtils.sendMain instead of being made
                    // directly inside the callback.
                    RxTaskUtils.sendMain(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            lifeAddress.setText(cityWeatherInfo.getCity());
                            lifeWeather.setText(cityWeatherInfo.getWeather());
                            // A degree sign is appended to the temperature value, so 23 shows as
                            // 23°.
                            lifeTemperature.setText(cityWeatherInfo.getTemperature()+"°");
                        }
                    });
                }
            }

            @Override
            public void onFail(final Object object) {
                if (!LifeServiceActivity.this.isFinishing()){
                    RxTaskUtils.sendMain(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            // The failure object is cast to String for the toast. onFail must
                            // therefore receive a String, or the cast throws ClassCastException.
                            ToastTools.show(LifeServiceActivity.this, (String) object);
                        }
                    });
                }
            }
        });
    }
}
