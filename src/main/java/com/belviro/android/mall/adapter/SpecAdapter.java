/*
 * Shows specification options as text cells and highlights the cell at mIndex. Items are
 * FatherData values that are ColorNames or SizeNames. setGoodsSelect only stores the index, so the
 * caller refreshes the view for the highlight to move. The list must be non-null, because getCount
 * calls size() on it.
 */
package com.belviro.android.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.com.belviro.R;
import com.belviro.android.mall.entity.Specification.ColorNames;
import com.belviro.android.mall.entity.Specification.FatherData;
import com.belviro.android.mall.entity.Specification.SizeNames;

import java.util.List;

public class SpecAdapter extends BaseAdapter {

    private Context mContext;
    private List<FatherData> mList;
    /**
     * -1 matches no position, so no cell is highlighted at first.
     */
    private int mIndex = -1;

    public SpecAdapter(Context context, List<FatherData> list) {
        this.mContext = context;
        this.mList = list;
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

        // No holder is kept, so the text view is looked up again on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.market_spec_item_layout, null);
        }

        TextView tv = convertView.findViewById(R.id.id_spec_item);

        // Both branches set the background and text colour because a reused convertView may still
        // show another cell's state.
        if (position == mIndex) {
            tv.setBackgroundResource(R.drawable.spec_select_bg);
            tv.setTextColor(mContext.getResources().getColor(R.color.mid_item_search));
            if (mList.get(position) instanceof ColorNames) {
                ColorNames colorNames = (ColorNames) mList.get(position);

            }
            if (mList.get(position) instanceof SizeNames) {
                SizeNames sizeNames = (SizeNames) mList.get(position);

            }

        } else if (position != mIndex) {
            tv.setBackgroundResource(R.drawable.spec_blank_bg);
            tv.setTextColor(mContext.getResources().getColor(R.color.mall_spec_cell_text_color));
        }

        // Text comes from getValue of ColorNames or SizeNames. An item of any other FatherData
        // type leaves the text the reused view already had.
        if (mList.get(position) instanceof ColorNames) {
            ColorNames colorNames = (ColorNames) mList.get(position);
            tv.setText(colorNames.getValue());
        }
        if (mList.get(position) instanceof SizeNames) {
            SizeNames sizeNames = (SizeNames) mList.get(position);
            tv.setText(sizeNames.getValue());
        }
        return convertView;
    }


    public void setGoodsSelect(int index) {
        this.mIndex = index;
    }

}
