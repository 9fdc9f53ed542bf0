/*
 * Binds a single-layout list of life-service entries: each row gets an icon chosen by the entry's
 * numeric flag and a click action that opens the entry's link through an ACTION_VIEW intent.
 */
package com.belviro.android.news.adapter;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.com.belviro.R;
import com.belviro.android.news.entity.LifeServiceVo;
import com.belviro.android.oa.utils.RxViewUtils;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 生活服务的adapter
 */
public class LifeServerAdapter extends BaseQuickAdapter<LifeServiceVo, BaseViewHolder> {

    public LifeServerAdapter(List<LifeServiceVo> data) {
        super(R.layout.life_server_item, data);
    }

    @Override

    protected void convert(BaseViewHolder helper, final LifeServiceVo item) {
        // Binding consists only of the icon and its click handler; no text is set on the row here.
        setImage(helper,item);
    }

    /**
     * 设置图标及点击打开链接
     * */
    private void setImage(BaseViewHolder helper, final LifeServiceVo item){
        ImageView lifeIv = helper.getView(R.id.life_item_iv);
        // Flags 0 to 17 each map to a selector drawable set as the view background; any other flag
        // sets nothing, so a recycled view keeps the background from the entry it showed before.
        switch (item.getIvFlag()){
            case 0 :
                lifeIv.setBackgroundResource(R.drawable.phone_cost_selector);
                break;
            case 1 :
                lifeIv.setBackgroundResource(R.drawable.train_tickets_selector);
                break;
            case 2 :
                lifeIv.setBackgroundResource(R.drawable.plane_ticket_selector);
                break;
            case 3 :
                lifeIv.setBackgroundResource(R.drawable.cinema_ticket_selector);
                break;
            case 4 :
                lifeIv.setBackgroundResource(R.drawable.limit_row_selector);
                break;
            case 5 :
                lifeIv.setBackgroundResource(R.drawable.phones_selector);
                break;
            case 6 :
                lifeIv.setBackgroundResource(R.drawable.weather_selector);
                break;
            case 7 :
                lifeIv.setBackgroundResource(R.drawable.idiom_selector);
                break;
            case 8 :
                lifeIv.setBackgroundResource(R.drawable.zip_code_selector);
                break;
            case 9 :
                lifeIv.setBackgroundResource(R.drawable.vehicle_selector);
                break;
            case 10 :
                lifeIv.setBackgroundResource(R.drawable.driving_license_selector);
                break;
            case 11 :
                lifeIv.setBackgroundResource(R.drawable.joke_selector);
                break;
            case 12 :
                lifeIv.setBackgroundResource(R.drawable.enterprise_selector);
                break;
            case 13 :
                lifeIv.setBackgroundResource(R.drawable.ip_selector);
                break;
            case 14 :
                lifeIv.setBackgroundResource(R.drawable.menus_selector);
                break;
            case 15 :
                lifeIv.setBackgroundResource(R.drawable.perpetual_calendar_selector);
                break;
            case 16 :
                lifeIv.setBackgroundResource(R.drawable.fortune_selector);
                break;
            case 17 :
                lifeIv.setBackgroundResource(R.drawable.constellation_selector);
                break;
        }
        // The click handler is registered through RxViewUtils rather than a plain OnClickListener.
        // It is rebound on every bind, so it refers to the current item.
        RxViewUtils.aviodDoubleClick(lifeIv, new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // The link string is parsed as a URI and handed to whichever activity handles
                // ACTION_VIEW for it, started from the adapter's context.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink()));
                mContext.startActivity(browserIntent);
            }
        });

    }

}
