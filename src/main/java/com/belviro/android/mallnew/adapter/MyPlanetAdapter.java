/*
 * Supplies labelled planet views to the soulplanet library from a list of MallTradeVo. Each
 * getView call builds a new PlanetView 50 dp wide and 25 dp tall, and picks one of two star
 * colours by whether the index is even or odd. getCount and getItem treat a null list as empty.
 * Popularity comes from the index alone, not from the data.
 */
package com.belviro.android.mallnew.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belviro.android.mallnew.vo.MallTradeVo;

import java.util.List;

import me.haowen.soulplanet.adapter.PlanetAdapter;
import me.haowen.soulplanet.utils.SizeUtils;
import me.haowen.soulplanet.view.PlanetView;

public class MyPlanetAdapter extends PlanetAdapter {
    private List<MallTradeVo> mMallTradeVos;

    public MyPlanetAdapter() {
    }

    public MyPlanetAdapter(List<MallTradeVo> mallTradeVos) {
        mMallTradeVos = mallTradeVos;
    }

    public List<MallTradeVo> getMallTradeVos() {
        return mMallTradeVos;
    }

    /**
     * Keeps the given list object itself, so a later clear() also empties the caller's list.
     */
    public void setMallTradeVos(List<MallTradeVo> mallTradeVos) {
        mMallTradeVos = mallTradeVos;
        notifyDataSetChanged();
    }

    /**
     * Empties and then drops the list, so getCount() reports 0 until a new list is set.
     */
    public void clear() {
        if (mMallTradeVos != null) {
            mMallTradeVos.clear();
            mMallTradeVos = null;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMallTradeVos == null ? 0 : mMallTradeVos.size();
    }

    @Override
    public View getView(Context context, int position, ViewGroup parent) {
        // Expects a list to be set and the position to be below getCount().
        MallTradeVo mallTradeVo = mMallTradeVos.get(position);
        PlanetView planetView = new PlanetView(context);
        planetView.setSign(mallTradeVo.getLabel());

        int color;
        if (position % 2 == 0) {
            color = 0xFBD8D8;
        } else {
            color = 0xC1F1F2;
        }

        boolean flag = false;
        planetView.setStarColor(color);
        planetView.setHasShadow(flag);
        if (flag) {
            planetView.setMatchColor(color);
        } else {
            planetView.setMatchColor(0xFFFFFF);
        }

        int width = SizeUtils.dp2px(context, 50f);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width, width / 2);
        planetView.setPadding(0, 0, 0, 0);
        planetView.setLayoutParams(lp);
        return planetView;
    }

    @Override
    public void onThemeColorChanged(View view, int themeColor) {
    }

    @Override
    public Object getItem(int position) {
        return mMallTradeVos == null ? null : mMallTradeVos.get(position);
    }

    @Override
    public int getPopularity(int position) {
        // Cycles from 0 to 9 with the index, e.g. position 23 gets popularity 3.
        return position % 10;
    }
}
